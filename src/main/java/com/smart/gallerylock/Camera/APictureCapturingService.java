package com.smart.gallerylock.Camera;

/**
 * Takes a picture with the device's cameras and reports them to a PictureCapturingListener.
 */
public abstract class APictureCapturingService {

    public abstract void startCapturing(PictureCapturingListener listener);
}
