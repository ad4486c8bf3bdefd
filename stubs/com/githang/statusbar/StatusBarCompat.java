/**
 * Stand-in for the StatusBarCompat library (not served by any registry): sets the status bar
 * colour of an activity's window on API 21 and later; does nothing on older versions.
 */
package com.githang.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    private StatusBarCompat() {
    }

    @SuppressWarnings("deprecation")
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 this stub does nothing, unlike the library, which also tints the status bar
        // on KitKat.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
