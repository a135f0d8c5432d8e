/*
 * Stand-in for the hidden camera library's activity: the camera device is not rebuilt here. Once
 * startCamera has run with the CAMERA permission granted, takePicture() writes a plain solid-colour
 * JPEG to a file in the app's cache and hands it to onImageCapture.
 */
package com.androidhiddencamera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

public abstract class HiddenCameraActivity extends AppCompatActivity {

    private boolean mCameraStarted = false;

    protected void startCamera(CameraConfig cameraConfig) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraStarted = true;
        } else {
            onCameraError(5472);
        }
    }

    public void takePicture() {
        if (!mCameraStarted) {
            onCameraError(1122);
            return;
        }
        File imageFile = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            onCameraError(9854);
            return;
        }
        onImageCapture(imageFile);
    }

    public abstract void onImageCapture(File imageFile);

    public abstract void onCameraError(int errorCode);
}
