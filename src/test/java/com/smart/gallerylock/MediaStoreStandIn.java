/*
 * Answers media queries from two static row lists, one for photos and one for videos, which
 * register empties and add fills while writing the file itself. Each query copies the list chosen
 * by the URI path, sorts it newest first and keeps the rows whose bucket equals the first
 * selection argument. Inserts, deletes and updates change nothing and return null or 0.
 */
package com.smart.gallerylock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The device's media store for the tests: serves a row for each file a test makes, with the
 * columns and the bucket filter that PhotosActivity and AlbumActivity query.
 */
public class MediaStoreStandIn extends ContentProvider {

    static final ArrayList<Object[]> photos = new ArrayList<>();
    static final ArrayList<Object[]> videos = new ArrayList<>();

    static void register() {
        photos.clear();
        videos.clear();
        // The media authority is the one the MediaStore content URIs use, so queries on those URIs
        // reach this provider.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
    }

    /** Makes the file in the bucket's folder and lists it as taken at the given time. */
    static File add(boolean video, File folder, String name, byte[] content, long taken) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        ArrayList<Object[]> rows = video ? videos : photos;
        // Columns follow the cursor: an id counting from 1 within its own list, the file path, the
        // folder name as bucket and the time taken; the first photo added gets id 1.
        rows.add(new Object[]{rows.size() + 1, file.getPath(), folder.getName(), taken});
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection and sortOrder are ignored; these four columns are always served.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name", "datetaken"});
        // A path containing video picks the video rows; the copy keeps the sort from reordering
        // the stored list.
        ArrayList<Object[]> rows = new ArrayList<>(uri.getPath().contains("video") ? videos : photos);
        // Largest datetaken first: rows taken at 500, 2000 and 1000 come out as 2000, 1000, 500.
        rows.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
        for (Object[] row : rows) {
            // The selection string is ignored, and null arguments return every row.
            if (selectionArgs == null || selectionArgs[0].equals(row[2])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
