package com.smart.gallerylock.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class Utils {

    /**
     * Decodes a hidden photo's stored bytes.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * The app's hidden folder, the one SetPinActivity.storeImage keeps its pictures in.
     */
    public static File getHiddenFolder() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.freeapp.gallerylock/.GalleryHidden");
        folder.mkdirs();
        return folder;
    }
}
