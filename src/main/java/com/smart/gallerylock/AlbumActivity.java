/*
 * Shows one album's photos or videos in a grid and returns the file paths the user picks. The
 * album is chosen by the intent's pos extra, an index into PhotosActivity.arrayListAlbums, and its
 * media type decides whether the image or the video MediaStore table is queried by bucket name.
 * Matching rows whose files still exist become MediaObjects in the static allMedia list, which
 * backs an AlbumMediaAdapter on the grid. A modal multi-choice action bar tracks selections in the
 * adapter. Its done action passes the selected paths back through setResult under all_path and
 * then finishes.
 */
package com.smart.gallerylock;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.smart.gallerylock.Adapter.AlbumMediaAdapter;
import com.smart.gallerylock.Model.MediaObject;
import com.smart.gallerylock.Utils.MediaType;
import com.smart.gallerylock.Utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    /**
     * Static, so the grid is reachable without an instance; it is reassigned on every onCreate.
     */
    public static GridView mGridView = null;
    /**
     * Rebuilt only when a query returns rows, so an empty album keeps the previous list; the
     * Select All action takes its item count from here.
     */
    public static ArrayList<MediaObject> allMedia;
    private Cursor mPhotoCursor = null;
    private Cursor mVideoCursor = null;
    private AlbumMediaAdapter mAdapter;
    /**
     * Index into PhotosActivity.arrayListAlbums, taken from the launching intent and defaulting to
     * 0.
     */
    int pos = 0;
    /**
     * True when the next Select All press should check every item, false when it should clear
     * them; reset to true whenever the action mode ends.
     */
    boolean setCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mGridView = (GridView) findViewById(R.id.gridview);

        Intent in = getIntent();
        pos = in.getIntExtra("pos", 0);

        // The album's media type picks the MediaStore table; anything other than PHOTO is treated
        // as video.
        if (PhotosActivity.arrayListAlbums.get(pos).getMediaType().equals(MediaType.PHOTO)) {
            getSupportActionBar().setTitle(PhotosActivity.arrayListAlbums.get(pos).getBucketName());
            initPhotoImages(PhotosActivity.arrayListAlbums.get(pos).getBucketName());
        } else {
            getSupportActionBar().setTitle(PhotosActivity.arrayListAlbums.get(pos).getBucketName());
            initVideoImages(PhotosActivity.arrayListAlbums.get(pos).getBucketName());
        }

        // A long press starts the contextual action mode, and later taps change checks through the
        // listener below.
        mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        mGridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id, boolean checked) {
                // Here you can do something when items are selected/de-selected,
                // such as update the title in the CAB
                final int checkedCount = mGridView.getCheckedItemCount();
                mode.setTitle(checkedCount + " Selected");
                // Mirrors the grid's check change in the adapter, whose selected ids the done
                // action reads.
                mAdapter.toggleSelection(position);
            }

            @Override
            public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
                // Inflate the menu for the CAB
                MenuInflater inflater = actionMode.getMenuInflater();
                inflater.inflate(R.menu.multiple_delete, menu);
                // Hides the activity toolbar so the contextual bar takes its place until
                // onDestroyActionMode shows it again.
                toolbar.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
                // Here you can perform updates to the CAB due to
                // an invalidate() request
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                // Respond to clicks on the actions in the CAB
                switch (item.getItemId()) {
                    case R.id.donebtn:
                        // Each key of this sparse array is a grid position, so keyAt(i) maps the
                        // i-th entry back to its MediaObject; three entries yield three paths in
                        // key order.
                        SparseBooleanArray selectedItems = mAdapter.getSelectedIds();
                        String[] allPath = new String[selectedItems.size()];
                        for (int i = 0; i < allPath.length; i++) {
                            MediaObject selecteditem = mAdapter.getItem(selectedItems.keyAt(i));
                            allPath[i] = selecteditem.getMediaUri().getPath();
                        }

                        PreferenceUtils.setDone(AlbumActivity.this, false);

                        // The caller receives the paths under the all_path extra together with
                        // RESULT_OK.
                        Intent data = new Intent().putExtra("all_path", allPath);
                        setResult(RESULT_OK, data);
                        finish();
                        return true;

                    case R.id.selectAll:

                        item.setIcon(getResources().getDrawable(R.drawable.un_select));
                        int mediaCount = allMedia.size();
                        if (setCheck) {
                            // Clears the adapter's own selection first so it is rebuilt only from
                            // the grid checks that follow.
                            mAdapter.removeSelection();
                            for (int i = 0; i < mediaCount; i++) {
                                mGridView.setItemChecked(i, true);
                            }
                            // Title uses the full item count, e.g. a 12-item album shows "12
                            // Selected".
                            mode.setTitle(mediaCount + "  Selected");
                            setCheck = false;
                        } else {
                            // A second press unchecks every position and rearms the toggle for
                            // checking all.
                            mAdapter.removeSelection();
                            for (int i = 0; i < mediaCount; i++) {
                                mGridView.setItemChecked(i, false);
                            }
                            setCheck = true;
                        }
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode actionMode) {
                // Here you can make any necessary updates to the activity
                // when the CAB is removed. Selected items are deselected.
                actionMode.finish();
                // Drops the adapter's selection and rearms Select All so the next action mode
                // starts empty.
                mAdapter.removeSelection();
                setCheck = true;
                toolbar.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Loads every image whose bucket display name equals the album name, newest DATE_TAKEN first,
     * passing the name as a bound argument to the ? placeholder.
     */
    private void initPhotoImages(String bucket) {

        try {
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            mPhotoCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, selection, new String[]{bucket}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            // With no rows, neither allMedia nor the adapter is replaced.
            if (mPhotoCursor.getCount() > 0) {
                allMedia = new ArrayList<>();
                mPhotoCursor.moveToFirst();
                do {
                    File file = new File(mPhotoCursor.getString(mPhotoCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    // Rows whose DATA path no longer exists on disk are skipped, so 5 rows with 2
                    // missing files give 3 MediaObjects.
                    if (file.exists()) {
                        int mAlbumID = mPhotoCursor.getInt(mPhotoCursor
                                .getColumnIndex(MediaStore.Images.Media._ID));
                        String mAlbumPath = mPhotoCursor.getString(mPhotoCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        long mAlbumTime = mPhotoCursor.getLong(mPhotoCursor
                                .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

                        MediaObject mediamodel = new MediaObject(mAlbumID, mAlbumPath, MediaType.PHOTO, mAlbumTime);
                        allMedia.add(mediamodel);
                    }
                } while (mPhotoCursor.moveToNext());
                // The adapter is created only after the whole cursor has been read.
                setDataAdapter();
            }
            mPhotoCursor.close();

        } catch (Exception e) {
            // Any exception is printed and otherwise ignored, so the activity still opens with
            // whatever the grid already shows.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as initPhotoImages but against the video table, tagging each item as VIDEO.
     */
    private void initVideoImages(String bucket) {

        try {
            String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            mVideoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, selection, new String[]{bucket}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            if (mVideoCursor.getCount() > 0) {
                allMedia = new ArrayList<>();
                mVideoCursor.moveToFirst();
                do {
                    File file = new File(mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    if (file.exists()) {
                        int mAlbumID = mVideoCursor.getInt(mVideoCursor
                                .getColumnIndex(MediaStore.Video.Media._ID));
                        String mAlbumPath = mVideoCursor.getString(mVideoCursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        long mAlbumTime = mVideoCursor.getLong(mVideoCursor
                                .getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));

                        MediaObject mediamodel = new MediaObject(mAlbumID, mAlbumPath, MediaType.VIDEO, mAlbumTime);
                        allMedia.add(mediamodel);
                    }
                } while (mVideoCursor.moveToNext());
                setDataAdapter();
            }
            mVideoCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over allMedia and attaches it, replacing any earlier adapter along
     * with its selection state.
     */
    public void setDataAdapter() {
        mAdapter = new AlbumMediaAdapter(AlbumActivity.this, allMedia);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like Back,
        // which finishes without setResult, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // Only delegates; leaving this way returns no paths to the caller.
        super.onBackPressed();
    }

}
