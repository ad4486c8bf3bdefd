/*
 * Acts as a global on/off switch for debug logging under one tag. Nothing prints until openAll
 * sets the static flag, and no method turns it back off.
 */
package com.project.renrenlexiang.utils;

import android.util.Log;

/**
 * 简单的日志框架, 默认关闭, 由MyApplication打开
 */
public class Logger {
    private static final String TAG = "Logger";
    private static boolean sOpen;

    public static void openAll() {
        sOpen = true;
    }

    public static void d(String msg) {
        if (sOpen) {
            Log.d(TAG, "" + msg);
        }
    }

    public static void e(String msg) {
        if (sOpen) {
            Log.e(TAG, "" + msg);
        }
    }
}
