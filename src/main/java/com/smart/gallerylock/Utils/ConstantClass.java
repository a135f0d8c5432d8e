/*
 * Folder type strings passed to DBHelper.retreiveFolderName to pick photo or video folders.
 */
package com.smart.gallerylock.Utils;

public class ConstantClass {

    public static  String PHOTO = "Photo";

    public static  String VIDEO = "Video";


}
