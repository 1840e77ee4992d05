/*
 * Thin wrapper over one private shared-preferences file named by StringUtils.mypreference; every
 * instance reads and writes that same file.
 */
package com.briravik.camscannerdocscanner.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.briravik.camscannerdocscanner.utils.StringUtils;

/**
 * Int values kept in the app's shared preferences, such as the open counter.
 */
public class PrefManager {
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(StringUtils.mypreference, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        // apply writes to disk in the background, but a getInt right after it already sees the new
        // value in memory.
        preferences.edit().putInt(key, value).apply();
    }
}
