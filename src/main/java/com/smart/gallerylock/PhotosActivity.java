/*
 * Builds the list of albums for one media type by reading the media store newest first and keeping
 * the first row seen for each bucket, then shows the bucket names in a grid. The album list lives
 * in a static field, and a tapped grid position is sent on to AlbumActivity. A RESULT_OK result
 * from there is passed straight back to whoever started this screen. A static flag, toggled in
 * onResume and cleared before each in-app move, tells a return from the app's own screens apart
 * from a return from outside.
 */
package com.smart.gallerylock;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.smart.gallerylock.Model.MediaObject;
import com.smart.gallerylock.Utils.ConstantClass;
import com.smart.gallerylock.Utils.MediaType;

import java.util.ArrayList;

/**
 * Lists the device's photo or video albums, as the folder's type asks. A tap opens the album in
 * AlbumActivity, whose picked paths go back to FolderActivity.
 */
public class PhotosActivity extends AppCompatActivity {
    /**
     * False before the first onResume and after any in-app move; onResume turns it true, so only a
     * resume with no in-app step since the last one finds it true. Trace: create and resume make
     * it true, a tap clears it, the return from AlbumActivity sets it true again, and leaving the
     * app and coming back finds it true and goes to the splash screen.
     */
    public static boolean activity_flg = false;
    /**
     * One entry per album, holding the album's newest item and its bucket name.
     */
    public static ArrayList<MediaObject> arrayListAlbums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Albums");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any foldertype other than the PHOTO constant, a missing extra included, loads videos,
        // since equalsIgnoreCase with a null argument returns false.
        if (ConstantClass.PHOTO.equalsIgnoreCase(getIntent().getStringExtra("foldertype"))) {
            loadAlbums(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.PHOTO);
        } else {
            loadAlbums(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.VIDEO);
        }

        // Names are added in the same order as arrayListAlbums, so a grid position is also an
        // index into that list.
        ArrayList<String> names = new ArrayList<>();
        for (MediaObject album : arrayListAlbums) {
            names.add(album.getBucketName());
        }
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before leaving so the onResume after the return does not treat it as a
                // return from outside the app.
                activity_flg = false;
                Intent i = new Intent(PhotosActivity.this, AlbumActivity.class);
                i.putExtra("pos", position);
                // Request code 1 is not checked in onActivityResult; only the result code matters.
                startActivityForResult(i, 1);
            }
        });
    }

    private void loadAlbums(Uri uri, MediaType mediaType) {
        // Replaced on every load, so albums from an earlier load of the other media type do not
        // linger.
        arrayListAlbums = new ArrayList<>();
        ArrayList<String> buckets = new ArrayList<>();
        // Sorting by date taken, newest first, is what makes the first row of each bucket that
        // bucket's newest item.
        Cursor cursor = getContentResolver().query(uri, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Example: rows Camera at 2000, Camera at 1000 and Other at 500 give two albums,
            // Camera holding the 2000 item and then Other holding the 500 one.
            if (!buckets.contains(bucket)) {
                buckets.add(bucket);
                MediaObject album = new MediaObject(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), mediaType,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
                album.setBucketName(bucket);
                arrayListAlbums.add(album);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a back press in AlbumActivity, leaves this screen open on the
        // album list.
        if (resultCode == RESULT_OK) {
            activity_flg = false;
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // onBackPressed clears the flag and finishes before the superclass handles the item.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        activity_flg = false;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen from elsewhere sends the user through the splash screen again
        if (activity_flg) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing SplashScreen in
            // the task instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            activity_flg = false;
        } else {
            // The first resume after creation or after an in-app move arms the flag for the next
            // resume.
            activity_flg = true;
        }
    }
}
