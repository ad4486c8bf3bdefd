/*
 * Gives app-wide access to the application context, the main-thread Handler and resources, all
 * taken from MyApplication, plus helpers for toasts, dialogs and unit conversion.
 */
package com.project.renrenlexiang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.project.renrenlexiang.base.MyApplication;

/**
 * 和UI相关的工具方法
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Handler getHandle() {
        return MyApplication.getMainHandler();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 可以在任意线程弹出吐司
     */
    public static void showToast(final String msg) {
        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // main Handler, because a Toast needs the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
        } else {
            getHandle().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 屏幕中间的提示框
     */
    public static AlertDialog showCenterDialog(Activity activity, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create();
        // The window exists once create returns, so gravity can be set before show.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static int sp2px(int sp) {
        // Uses the current scaled density, so the result follows the user's font size: 14sp at
        // scale 3.0 gives 42px, with any fraction cut off by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }
}
