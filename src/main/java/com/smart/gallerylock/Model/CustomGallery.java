/*
 * Holds one gallery item's sdcard path and whether it is selected, which starts out false.
 */
package com.smart.gallerylock.Model;

public class CustomGallery {

    public boolean isSeleted = false;

    public String sdcardPath;
}
