/*
 * Wraps one private SharedPreferences file named spName. Each put or remove opens its own editor
 * and calls apply, so every call is saved separately. The getters return the caller's default when
 * a key is absent.
 */
package com.unity3d.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named private SharedPreferences store. Writes are applied at once in memory and saved in
 * the background.
 */
public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context, String spName) {
        // MODE_PRIVATE limits the file to this app.
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply reports no result, so a failed disk write goes unnoticed here.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue only when the key is absent; a stored value is returned as is.
     */
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type.
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        // Removing a key that is not present changes nothing.
        sp.edit().remove(key).apply();
    }
}
