package com.smart.gallerylock.Model;

import android.net.Uri;

import com.smart.gallerylock.Utils.MediaType;

import java.io.File;

/**
 * One photo or video of the device's media store; as an album entry it also names its bucket.
 * The id and the time are not kept: the list order already follows the time.
 */
public class MediaObject {

    private String path;
    private MediaType mediaType;
    private String bucketName;

    public MediaObject(int id, String path, MediaType mediaType, long time) {
        this.path = path;
        this.mediaType = mediaType;
    }

    public Uri getMediaUri() {
        return Uri.fromFile(new File(path));
    }

    public String getPath() {
        return path;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
