/*
 * Exercises the folder tabs of MainScreenActivity: creating folders in the shown tab, refusing
 * empty and duplicate names, opening a folder with its id, name and type, renaming and deleting
 * through a long press, and binding a folder's cover. Fragment order in the fragment manager is
 * used as the tab index, 0 for photo folders and 1 for video folders.
 */
package com.smart.gallerylock;

import static com.smart.gallerylock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Fragment.AllImageFragment;
import com.smart.gallerylock.Fragment.AllVideoFragment;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.ConstantClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    MainScreenActivity main;

    @Before
    public void setUp() {
        resetFlags();
        main = start(MainScreenActivity.class);
    }

    /** New folder from the menu, named as given, then OK. */
    static void newFolder(MainScreenActivity main, String name) {
        // Each call fills the create dialog's name field and confirms, so name checks show up as
        // toasts.
        shadowOf(main).clickMenuItem(R.id.new_folder);
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.createAlbum)).setText(name);
        tap(dialog.findViewById(R.id.okAlbum));
    }

    /**
     * The fragment at the tab's index gives that tab's folder grid.
     */
    RecyclerView grid(int tab) {
        View page = main.getSupportFragmentManager().getFragments().get(tab).getView();
        return page.findViewById(R.id.imagesFolder);
    }

    @Test
    public void newFoldersShowInTheShownTabOnly() {
        assertEquals(View.VISIBLE, AllImageFragment.line1.getVisibility());
        assertEquals(View.VISIBLE, AllVideoFragment.line1.getVisibility());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1, selected just above, holds the video folders, so both new folders get the VIDEO
        // type and the photo tab stays empty.
        newFolder(main, "Clips");
        newFolder(main, "Films");
        assertEquals(View.GONE, AllVideoFragment.line1.getVisibility());
        assertEquals(2, grid(1).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, AllImageFragment.line1.getVisibility());

        // Neither the empty name nor the repeated Films is stored; the video table still has two
        // rows afterwards.
        newFolder(main, "");
        assertEquals("Please enter folder name.", ShadowToast.getTextOfLatestToast());
        newFolder(main, "Films");
        assertEquals("Folder name already present.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new DBHelper(main).retreiveFolderName(ConstantClass.VIDEO).size());

        // Index 1 is Films, the second folder created, and the intent that opens it carries its
        // name, type and id.
        touchItem(grid(1), 1, false);
        Intent open = next(main);
        assertEquals(FolderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Films", open.getStringExtra("foldername"));
        assertEquals(ConstantClass.VIDEO, open.getStringExtra("foldertype"));
        assertEquals(AllVideoFragment.folderName.get(1).getFolder_id(), open.getStringExtra("folderId"));
    }

    @Test
    public void longPressRenamesAndDeletesAFolder() {
        newFolder(main, "Trips");
        newFolder(main, "Family");
        RecyclerView grid = grid(0);
        layout(grid);

        // A long press on Trips, the first folder, brings up the dialog with rename and delete.
        grid.getLayoutManager().findViewByPosition(0).performLongClick();
        tap(dialog().findViewById(R.id.rename));
        Dialog rename = dialog();
        EditText name = rename.findViewById(R.id.createAlbum);
        // Rename applies the same checks as creating: empty and taken names are refused with
        // toasts, and the folder keeps its name until Holidays is accepted.
        name.setText("");
        tap(rename.findViewById(R.id.okAlbum));
        assertEquals("Please enter folder name.", ShadowToast.getTextOfLatestToast());
        name.setText("Family");
        tap(rename.findViewById(R.id.okAlbum));
        assertEquals("Folder name already present.", ShadowToast.getTextOfLatestToast());
        name.setText("Holidays");
        tap(rename.findViewById(R.id.okAlbum));
        assertEquals("Holidays", AllImageFragment.folderName.get(0).getFolder_name());

        // The grid is looked up and laid out again after the rename so the next long press finds a
        // laid-out child.
        grid = grid(0);
        layout(grid);
        // Index 1 is Family; after deleting it only Holidays remains.
        grid.getLayoutManager().findViewByPosition(1).performLongClick();
        tap(dialog().findViewById(R.id.delete));
        tap(dialog().findViewById(R.id.oKAttension));
        assertEquals(1, AllImageFragment.folderName.size());
        assertEquals("Holidays", AllImageFragment.folderName.get(0).getFolder_name());
    }

    @Test
    public void emptyFolderShowsNoOtherFoldersCover() {
        newFolder(main, "Full");
        newFolder(main, "Empty");
        GalleryDetails photo = new GalleryDetails();
        // Full is index 0 and gets one photo; Empty gets none.
        photo.setFolder_id(AllImageFragment.folderName.get(0).getFolder_id());
        photo.setImageByte(FolderTest.jpeg(Color.RED));
        new DBHelper(main).insertImage(photo);
        RecyclerView.Adapter adapter = grid(0).getAdapter();
        // One view holder is bound to each folder in turn, so the two drawables compared come from
        // the same ImageView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid(0), 0);
        ImageView cover = holder.itemView.findViewById(R.id.folderImage);
        adapter.bindViewHolder(holder, 0);
        Drawable fullCover = cover.getDrawable();
        adapter.bindViewHolder(holder, 1);
        assertNotSame(fullCover, cover.getDrawable());
    }
}
