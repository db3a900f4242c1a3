package com.zalrivik.truelysell.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored session and settings. The Application gives it its Context before any screen runs.
 */
public class PreferenceStorage {

    private static final String PREFS_NAME = "truelysell";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Only the application context is kept, so this static field holds no screen.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key was never set. */
    public static String getKey(String key) {
        // This throws NullPointerException if init has not run.
        return preferences.getString(key, null);
    }

    public static void setKey(String key, String value) {
        // apply writes in the background, but getKey sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
