/*
 * Reads and writes string and int settings in one private preferences file shared by the whole
 * app; every call opens that file through the given context.
 */
package com.project.renrenlexiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的工具类
 */
public class SPUtils {
    private static final String FILE_NAME = "renrenlexiang_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string.
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored when the method returns, and the
        // calling thread blocks until then.
        getSp(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }
}
