/*
 * Wraps one private SharedPreferences file. Every getInstance builds a new wrapper over the same
 * "csdk_sp" file, so values written through one instance can be read through any later one.
 * getString gives an empty string for a missing key, so a missing key and an empty value look the
 * same.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储，写入的值在之后的getInstance中仍可读到
 */
public class PreferenceStore {

    private static final String SP_NAME = "csdk_sp";

    private final SharedPreferences sp;

    private PreferenceStore(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
