package com.smart.gallerylock;

/**
 * Holds only the relock flag that the screens clear before an interstitial ad.
 */
public class MoreActivity {
    public static boolean flg = false;
}
