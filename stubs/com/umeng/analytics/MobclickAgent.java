/**
 * Stand-in for the Umeng analytics agent (not served by any registry): no data is sent
 * anywhere; it keeps the name of the page currently resumed and logs page changes.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static String sResumedPage;

    private MobclickAgent() {
    }

    public static synchronized void onResume(Context context) {
        if (context == null) {
            return;
        }
        sResumedPage = context.getClass().getSimpleName();
        Log.d(TAG, "page resumed: " + sResumedPage);
    }

    public static synchronized void onPause(Context context) {
        if (context == null) {
            return;
        }
        String page = context.getClass().getSimpleName();
        if (page.equals(sResumedPage)) {
            sResumedPage = null;
        }
        Log.d(TAG, "page paused: " + page);
    }
}
