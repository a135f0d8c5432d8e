package com.smart.gallerylock.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the default SharedPreferences. Every write uses apply(), which updates
 * memory at once and writes to disk in the background.
 */
public class PreferenceUtils {

    /**
     * Changing these key strings leaves values saved under the old keys unread.
     */
    public static String KEY_PIN = "pin_password";

    public static String KEY_PATTERN = "pattern_password";

    public static String KEY_LOCK_TYPE = "locktype";

    private PreferenceUtils() {

    }

    //this method is get the sharedPreference
    public static SharedPreferences getPreferences(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //this method is to get the pin password
    public static String getPIN(Context context) {
        // Returns "0" when no PIN has been saved.
        return getPreferences(context).getString(KEY_PIN, "0");
    }

    //this method is to set the pin password
    public static void setPIN(Context context, String value) {

        getEditor(context).putString(KEY_PIN, value).apply();
    }

    //this method is to get pattern password
    public static String getPATTERN(Context context) {
        return getPreferences(context).getString(KEY_PATTERN, "");
    }

    //this method is to set pattern password
    public static void setPATTERN(Context context, String value) {

        getEditor(context).putString(KEY_PATTERN, value).apply();
    }

    //this method is to get the lock type
    public static String getLockType(Context context) {
        // The lock type is stored as a string, and "0" is returned when it has never been set.
        return getPreferences(context).getString(KEY_LOCK_TYPE, "0");
    }

    //this method is to set the lock type
    public static void setLockType(Context context, String value) {

        getEditor(context).putString(KEY_LOCK_TYPE, value).apply();
    }


    //this method is used to get the boolean to confirm the user pin is set or not
    public static boolean getPinFlag(Context context) {
        // Returns true until "flag" is first written.
        return getPreferences(context).getBoolean("flag", true);
    }

    //this methos is used to set the boolean flag to confirm the user pin is set or not
    public static void setPinFlag(Context context, boolean value) {
        getEditor(context).putBoolean("flag", value).apply();
    }

    public static boolean getDone(Context context) {
        // Returns true until "done" is first written.
        return getPreferences(context).getBoolean("done", true);
    }

    public static void setDone(Context context, boolean value) {
        getEditor(context).putBoolean("done", value).apply();
    }

    public static String getString(String key, String defValue, Context context) {
        return getPreferences(context).getString(key, defValue);

    }

    public static void putString(String key, String value, Context context) {
        getEditor(context).putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return getPreferences(context).getBoolean(key, defValue);

    }

    //to get an editor for the default preferences
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();

    }

    public static void remove(String key, Context context) {
        getEditor(context).remove(key).apply();

    }

    public static void clear(Context context) {
        // Removes every key in the default preferences, including PIN, pattern and lock type.
        getEditor(context).clear().apply();

    }

}
