/*
 * Sends error messages to the Android log under one fixed tag.
 */
package com.lanritra.basicprj.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "csdk_log";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
