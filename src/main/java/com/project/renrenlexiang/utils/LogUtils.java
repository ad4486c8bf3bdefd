/*
 * Provides tagged logging that stays silent unless Constants.DEBUGLEVEL is above
 * Constants.RELEASELEVEL; the level is read once into a static constant.
 */
package com.project.renrenlexiang.utils;

import android.util.Log;

import com.project.renrenlexiang.bean.Constants;

/**
 * 日志工具类, 级别由Constants.DEBUGLEVEL决定
 */
public class LogUtils {
    private static final String TAG = "renrenlexiang";
    private static final int LEVEL = Constants.DEBUGLEVEL;
    /** logcat一行的最大长度 */
    private static final int MAX_LENGTH = 3000;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LEVEL > Constants.RELEASELEVEL) {
            // Prefixing an empty string makes a null message print as the text null.
            Log.e(tag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LEVEL > Constants.RELEASELEVEL) {
            Log.d(tag, "" + msg);
        }
    }

    /**
     * 分段打印长文本
     */
    public static void sf(String msg) {
        if (LEVEL <= Constants.RELEASELEVEL || msg == null) {
            return;
        }
        // Prints in chunks of MAX_LENGTH characters. For example, a 7000-character message prints
        // as 0–3000, 3000–6000 and 6000–7000. An empty string prints nothing.
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.e(TAG, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
