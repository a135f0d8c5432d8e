package com.smart.gallerylock.Camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.smart.gallerylock.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeMap;

/**
 * Takes one JPEG picture with each camera of the device, one camera after the other, and keeps
 * each in the app's hidden folder.
 */
public class PictureCapturingServiceImpl extends APictureCapturingService {

    private PictureCapturingListener listener;
    private TreeMap<String, byte[]> picturesTaken;

    /**
     * The activity that asks is not needed: the cameras are opened directly.
     */
    public static APictureCapturingService getInstance(Activity activity) {
        return new PictureCapturingServiceImpl();
    }

    @Override
    public void startCapturing(PictureCapturingListener listener) {
        this.listener = listener;
        picturesTaken = new TreeMap<>();
        takePicture(0);
    }

    private void takePicture(final int cameraId) {
        if (cameraId >= Camera.getNumberOfCameras()) {
            listener.onDoneCapturingAllPhotos(picturesTaken);
            return;
        }
        final Camera camera = Camera.open(cameraId);
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
        } catch (Exception e) {
            Log.e("capturImage", "" + e.getMessage());
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                camera.release();
                File file = new File(Utils.getHiddenFolder(), "Image-" + cameraId + "-" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    picturesTaken.put(file.getPath(), data);
                    listener.onCaptureDone(file.getPath(), data);
                } catch (Exception e) {
                    Log.e("capturImage", "" + e.getMessage());
                }
                takePicture(cameraId + 1);
            }
        });
    }
}
