/*
 * Drives FolderActivity through Robolectric with a fresh media store and database for each test:
 * hiding a whole album of photos or videos via PhotosActivity and AlbumActivity, viewing, sharing,
 * unhiding and deleting in the pager, and unhiding or deleting a multi-selection. Album tests
 * write real files under the external storage camera folder and list them in MediaStoreStandIn,
 * while the pager and selection tests put photos straight into DBHelper. Results between stacked
 * activities are delivered by hand, innermost first.
 */
package com.smart.gallerylock;

import static com.smart.gallerylock.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.ConstantClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    DBHelper dbHelper;
    File camera;

    @Before
    public void setUp() {
        resetFlags();
        // Clears the rows left by earlier tests and registers the provider under the media
        // authority that the MediaStore content URIs use.
        MediaStoreStandIn.register();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        // Files made here get the bucket name Camera, the folder's own name.
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /**
     * An 8 by 8 bitmap of one colour compressed as JPEG at quality 90; tests call it again with
     * the same colour to get the bytes they expect to find.
     */
    static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    String makeFolder(String type) {
        GalleryDetails folder = new GalleryDetails();
        folder.setFolder_name("Secret");
        folder.setFolder_type(type);
        dbHelper.insertFolder(folder);
        // Reads back the first folder of the type, which is the one just made because each test
        // makes at most one folder of a type.
        return dbHelper.retreiveFolderName(type).get(0).getFolder_id();
    }

    /** Photos hidden in the folder straight through DBHelper, the first one hidden first. */
    void hidePhotos(String folderId, int count) {
        for (int i = 0; i < count; i++) {
            GalleryDetails photo = new GalleryDetails();
            photo.setFolder_id(folderId);
            photo.setImageByte(jpeg(i));
            // Only a path is recorded and no file is written, so a photoN.jpg in the camera folder
            // exists only after that photo is unhidden.
            photo.setImageOrignalPath(new File(camera, "photo" + i + ".jpg").getPath());
            dbHelper.insertImage(photo);
        }
    }

    ActivityController<FolderActivity> openFolder(String type) {
        return openFolder(makeFolder(type), type);
    }

    ActivityController<FolderActivity> openFolder(String folderId, String type) {
        Intent intent = new Intent().putExtra("folderId", folderId)
                .putExtra("foldername", "Secret").putExtra("foldertype", type);
        ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class, intent).setup();
        // Laid out so the RecyclerView has child views for the touch helpers to hit.
        layout(controller.get().imagesList);
        return controller;
    }

    /** Add, pick the first album, long-press its first item, select all, done. */
    static void hideFirstAlbum(ActivityController<FolderActivity> folder) {
        shadowOf(folder.get()).clickMenuItem(R.id.add);
        Intent toPhotos = next(folder.get());
        // Paused while PhotosActivity and AlbumActivity are on top and resumed only after both
        // results arrive, like an activity covered by the two screens it started.
        folder.pause();
        // The first album, clicked next, is the one holding the newest item overall, because
        // PhotosActivity keeps albums in order of first appearance in a newest-first query.
        PhotosActivity photos = start(PhotosActivity.class, toPhotos);
        ((GridView) photos.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Intent toAlbum = next(photos);
        AlbumActivity album = start(AlbumActivity.class, toAlbum);
        GridView media = album.findViewById(R.id.gridview);
        layout(media);
        // The long press on the first item is followed by Select all, so every item of the album
        // ends up picked.
        touch(media, media.getChildAt(0), true);
        tapAction(album, R.id.selectAll);
        tapAction(album, R.id.donebtn);
        // AlbumActivity's result goes to PhotosActivity first, which copies it into its own result
        // on RESULT_OK, and that result is then given to FolderActivity.
        shadowOf(photos).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        shadowOf(folder.get()).receiveResult(toPhotos, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        folder.resume();
        layout(folder.get().imagesList);
    }

    @Test
    public void hidesEveryPhotoOfAnAlbum() throws Exception {
        File old = MediaStoreStandIn.add(false, camera, "old.jpg", jpeg(1), 1000L);
        File recent = MediaStoreStandIn.add(false, camera, "new.jpg", jpeg(2), 2000L);
        // The Other bucket's single photo is older than both Camera photos, so Camera is the first
        // album and Other must stay unhidden.
        MediaStoreStandIn.add(false, new File(camera.getParentFile(), "Other"), "other.jpg", jpeg(3), 500L);
        ActivityController<FolderActivity> folder = openFolder(ConstantClass.PHOTO);
        assertEquals(View.VISIBLE, folder.get().line1.getVisibility());

        hideFirstAlbum(folder);
        ArrayList<GalleryDetails> shown = folder.get().imageDetails;
        // Two, not three: only the Camera album was picked.
        assertEquals(2, shown.size());
        assertEquals(2, folder.get().imagesList.getAdapter().getItemCount());
        assertEquals(View.GONE, folder.get().line1.getVisibility());
        // The test expects the later insert, with the higher id, at index 0: that is old.jpg,
        // while index 1 carries new.jpg's bytes.
        assertTrue(shown.get(0).getId() > shown.get(1).getId());
        assertEquals(old.getPath(), shown.get(0).getImageOrignalPath());
        assertArrayEquals(jpeg(2), shown.get(1).getImageByte());
        // Hiding removes both originals from the camera folder.
        assertFalse(old.exists());
        assertFalse(recent.exists());
    }

    @Test
    public void hidesVideosInTheHiddenFolderAndPlaysThem() throws Exception {
        // Three arbitrary bytes are enough, since the test only checks that they are moved
        // unchanged into the hidden folder.
        File clip = MediaStoreStandIn.add(true, camera, "clip.mp4", new byte[]{1, 2, 3}, 1000L);
        ActivityController<FolderActivity> folder = openFolder(ConstantClass.VIDEO);

        hideFirstAlbum(folder);
        GalleryDetails video = folder.get().imageDetails.get(0);
        File hidden = new File(video.getPath());
        assertFalse(clip.exists());
        assertEquals(clip.getPath(), video.getImageOrignalPath());
        assertEquals(".GalleryHidden", hidden.getParentFile().getName());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(hidden.toPath()));
        RecyclerView grid = folder.get().imagesList;
        View item = grid.getLayoutManager().findViewByPosition(0);
        // The play button marks a video item.
        assertEquals(View.VISIBLE, item.findViewById(R.id.playbutton).getVisibility());

        touchItem(grid, 0, false);
        Intent play = next(folder.get());
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(hidden), play.getData());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void pagerSwipesSharesUnhidesAndDeletes() throws Exception {
        String folderId = makeFolder(ConstantClass.PHOTO);
        // The folder lists higher ids first, so index 0 is photo1 and index 1 is photo0.
        hidePhotos(folderId, 2);
        FolderActivity folder = openFolder(folderId, ConstantClass.PHOTO).get();
        touchItem(folder.imagesList, 0, false);
        PhotoDisplayActivity display = follow(folder, PhotoDisplayActivity.class);
        ViewPager pager = display.findViewById(R.id.vp_base_app);
        assertEquals(0, pager.getCurrentItem());
        // Page 1 is therefore photo0, holding jpeg(0), which is what share and unhide act on
        // below.
        pager.setCurrentItem(1);
        assertEquals(1, display.current);

        View page = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        // Each tap on the page flips the bottom bar and the toolbar between gone and visible.
        tap(page);
        assertEquals(View.GONE, PhotoDisplayActivity.llfirst.getVisibility());
        assertEquals(View.GONE, PhotoDisplayActivity.toolbar.getVisibility());
        tap(page);
        assertEquals(View.VISIBLE, PhotoDisplayActivity.llfirst.getVisibility());

        tap(display.findViewById(R.id.imgShare));
        Intent chooser = next(display);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(jpeg(0), Files.readAllBytes(new File(stream.getPath()).toPath()));

        // Unhiding writes photo0's bytes back to its original path and removes its row, leaving
        // one page.
        tap(display.findViewById(R.id.imgunhide));
        assertArrayEquals(jpeg(0), Files.readAllBytes(new File(camera, "photo0.jpg").toPath()));
        assertEquals(1, dbHelper.retreiveImageFromDB(folderId).size());
        assertEquals(1, pager.getAdapter().getCount());

        // With photo1 left, delete asks for confirmation, removes the last row, writes no file and
        // closes the viewer.
        tap(display.findViewById(R.id.imgdelete));
        tap(dialog().findViewById(R.id.oKAttension));
        assertTrue(dbHelper.retreiveImageFromDB(folderId).isEmpty());
        assertFalse(new File(camera, "photo1.jpg").exists());
        assertTrue(display.isFinishing());
    }

    @Test
    public void selectionUnhidesOrDeletesSeveral() throws Exception {
        String folderId = makeFolder(ConstantClass.PHOTO);
        hidePhotos(folderId, 3);
        ActivityController<FolderActivity> controller = openFolder(folderId, ConstantClass.PHOTO);
        FolderActivity folder = controller.get();
        // A long press on index 0 starts the selection with photo2 and a tap on index 2 adds
        // photo0; photo1 at index 1 is left alone.
        touchItem(folder.imagesList, 0, true);
        touchItem(folder.imagesList, 2, false);
        tapAction(folder, R.id.action_unhide);
        assertTrue(new File(camera, "photo2.jpg").exists());
        assertTrue(new File(camera, "photo0.jpg").exists());
        assertFalse(new File(camera, "photo1.jpg").exists());
        assertEquals(1, folder.imageDetails.size());
        // Unhiding from the selection opens no new screen.
        assertEquals(null, next(folder));

        touchItem(folder.imagesList, 0, true);
        tapAction(folder, R.id.action_delete);
        tap(dialog().findViewById(R.id.oKAttension));
        assertTrue(dbHelper.retreiveImageFromDB(folderId).isEmpty());
        // With every row gone the empty view shows again.
        assertEquals(View.VISIBLE, folder.line1.getVisibility());
    }
}
