/*
 * Shows the images returned by DBHelper.retreiveForgotImageFromDB in a three-column grid and lets
 * the user open or delete them. A tap opens WrongPasswordPhotoDisplayActivity with the tapped
 * position. A long press starts an action mode in which taps toggle items in multiselect_list, and
 * its delete item asks for confirmation before removing the files and their database rows. The
 * static wrongimageDetails list feeds both the grid and the positions passed out. The static flg
 * is set on each resume and cleared before in-app navigation, and it decides whether the next
 * resume sends the user to SplashScreen.
 */
package com.smart.gallerylock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.gallerylock.Adapter.FolderImageAdapterZAd;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class ForgotPasswordImageActivity extends AppCompatActivity {
    RecyclerView imagesList;
    DBHelper dbHelper;
    /**
     * Static and replaced on every load; the position put in the intent on a tap is an index into
     * this list.
     */
    public static ArrayList<GalleryDetails> wrongimageDetails;
    FolderImageAdapterZAd folderImageAdapter;
    LinearLayout line1;
    Toolbar toolbar;
    /**
     * True after a resume; cleared before starting another screen or going back, so the following
     * resume does not redirect to SplashScreen.
     */
    public static boolean flg = false;

    ActionMode mActionMode;
    Menu context_menu;
    /**
     * Items chosen in action mode; replaced with a new list when selection starts or ends, so
     * refreshAdapter must hand the adapter the current instance.
     */
    ArrayList<GalleryDetails> multiselect_list = new ArrayList<>();
    boolean isMultiSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_image);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesList = (RecyclerView) findViewById(R.id.imagesList);
        line1 = (LinearLayout) findViewById(R.id.line1);

        dbHelper = new DBHelper(this);

        // Fills wrongimageDetails and, when images exist, builds the adapter that multi_select and
        // refreshAdapter later update.
        loadImageFromDB();

        imagesList.addOnItemTouchListener(new RecyclerItemClickListener(this, imagesList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect) {
                    multi_select(position);
                } else {
                    // Cleared so that coming back from the detail screen does not trigger the
                    // SplashScreen redirect in onResume.
                    flg = false;
                    Intent i = new Intent(ForgotPasswordImageActivity.this, WrongPasswordPhotoDisplayActivity.class);
                    // The grid position equals the index of the image in wrongimageDetails.
                    i.putExtra("imageId", position);
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!isMultiSelect) {
                    // A long press outside selection mode starts a fresh selection; the
                    // multi_select call below then adds the pressed item, giving a count of 1.
                    multiselect_list = new ArrayList<GalleryDetails>();
                    isMultiSelect = true;

                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }

                multi_select(position);
            }
        }));
    }

    /**
     * Hides the toolbar while selection is active; when the mode ends it restores the toolbar,
     * clears the selection and redraws the grid.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            context_menu = menu;
            toolbar.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            boolean return_value = false;

            switch (item.getItemId()) {

                case R.id.action_delete:
                    deleteDialog();
                    return_value = true;
                    break;
            }

            return return_value;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs after a delete (through finish) and when the user leaves the mode, so all
            // selection state is reset here.
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<GalleryDetails>();
            refreshAdapter();
            toolbar.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Toggles the item at position in or out of multiselect_list, using contains and remove, and
     * shows the count as the mode title, or an empty title when nothing is selected. For example,
     * selecting items 0 and 2 and then tapping 0 again leaves the title 1. Does nothing when no
     * action mode is active.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(wrongimageDetails.get(position)))
                multiselect_list.remove(wrongimageDetails.get(position));
            else
                multiselect_list.add(wrongimageDetails.get(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            refreshAdapter();

        }
    }

    /**
     * Both lists are reassigned because multiselect_list and wrongimageDetails are replaced with
     * new instances elsewhere, and the adapter would otherwise keep drawing the old ones.
     */
    public void refreshAdapter() {
        folderImageAdapter.selected_usersList = multiselect_list;
        folderImageAdapter.imageDetails = wrongimageDetails;
        folderImageAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the images. When any exist it shows the grid with a fresh adapter; otherwise it
     * shows line1 in place of the grid.
     */
    public void loadImageFromDB() {
        wrongimageDetails = dbHelper.retreiveForgotImageFromDB();
        Log.e("imageDetails", "" + wrongimageDetails.size());
        if (!wrongimageDetails.isEmpty() && wrongimageDetails != null && wrongimageDetails.size() != 0) {
            line1.setVisibility(View.GONE);
            imagesList.setVisibility(View.VISIBLE);
            folderImageAdapter = new FolderImageAdapterZAd(this, wrongimageDetails, multiselect_list);
            // Three columns per row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            imagesList.setLayoutManager(mLayoutManager);
            imagesList.setNestedScrollingEnabled(false);
            imagesList.setItemAnimator(new DefaultItemAnimator());
            imagesList.setAdapter(folderImageAdapter);
            folderImageAdapter.notifyDataSetChanged();
        } else {
            line1.setVisibility(View.VISIBLE);
            imagesList.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before deleting the current selection; the two buttons come from the
     * inflated custom layout, so they are looked up only after show.
     */
    public void deleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Attention")
                .setView(R.layout.cst_delete_folder)
                .create();

        dialog.show();
        TextView cancelAttension = (TextView) dialog.findViewById(R.id.cancelAttension);
        final TextView oKAttension = (TextView) dialog.findViewById(R.id.oKAttension);


        cancelAttension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        oKAttension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the OK button only closes the dialog.
                if (multiselect_list.size() > 0) {
                    for (int i = 0; i < multiselect_list.size(); i++) {
                        // The file is deleted if present and a failed delete is only logged; the
                        // database row is removed in both cases.
                        File file = new File(multiselect_list.get(i).getImageOrignalPath());
                        if (file.exists()) {
                            if (file.delete()) {
                                Log.e("file_video", "file delete");
                            } else {
                                Log.e("file_video", "file not delete");
                            }
                        }
                        dbHelper.deleteForgotImage(multiselect_list.get(i).getId());
                        wrongimageDetails.remove(multiselect_list.get(i));
                    }
                    // Reloads from the database so the grid matches the deletions, then ends
                    // action mode, whose onDestroyActionMode clears the selection.
                    loadImageFromDB();
                    if (mActionMode != null)
                        mActionMode.finish();
                    Toast.makeText(getApplicationContext(), "Remove image", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            flg = false;
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        flg = false;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flg is still true only if nothing cleared it since the last resume, so the screen is
        // replaced by SplashScreen; otherwise flg is set for the next resume.
        if (flg) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            flg = false;
        } else
            flg = true;
    }
}
