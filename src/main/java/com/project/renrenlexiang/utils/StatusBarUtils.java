/*
 * Switches an activity's status bar icons and text to dark. Below Android 6.0 the flag does not
 * exist, so the call does nothing there.
 */
package com.project.renrenlexiang.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    /**
     * 状态栏文字变成深色
     */
    public static void statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // ORs into the current flags so that other system UI settings stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
