package com.smart.gallerylock.Camera;

import java.util.TreeMap;

/**
 * Told of each picture that APictureCapturingService takes, then of all of them at once.
 */
public interface PictureCapturingListener {

    void onCaptureDone(String pictureUrl, byte[] pictureData);

    void onCaptureDone();

    void onDoneCapturingAllPhotos(TreeMap<String, byte[]> picturesTaken);

    void onDoneCapturingAllPhotos();
}
