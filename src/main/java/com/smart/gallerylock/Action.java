/*
 * Declares two public constant strings named as pick intent actions.
 */
package com.smart.gallerylock;

public class Action {
    public final static String ACTION_PICK = "luminous.ACTION_PICK";
    public final static String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
}
