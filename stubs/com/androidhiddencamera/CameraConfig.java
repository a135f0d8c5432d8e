/*
 * Stand-in for the hidden camera library's settings: the camera device is not rebuilt here, so the
 * settings are taken and not used.
 */
package com.androidhiddencamera;

import android.content.Context;

public class CameraConfig {

    public CameraConfig getBuilder(Context context) {
        return this;
    }

    public CameraConfig setCameraFacing(int cameraFacing) {
        return this;
    }

    public CameraConfig setCameraResolution(int resolution) {
        return this;
    }

    public CameraConfig setImageFormat(int imageFormat) {
        return this;
    }

    public CameraConfig setImageRotation(int rotation) {
        return this;
    }

    public CameraConfig build() {
        return this;
    }
}
