/*
 * Keeps one process-wide list of open activities so a single call can finish them all; screens
 * register with addActToStack and leave through finishAct or killAllAct.
 */
package com.project.renrenlexiang;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity
 */
public class AppManager {
    private static AppManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * Creates the single instance on first use; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActToStack(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * 从栈中移除并结束这个Activity
     */
    public void finishAct(Activity activity) {
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束所有的Activity
     */
    public void killAllAct() {
        // Iterates a copy, so removals from mActivities while activities finish cannot break the
        // loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
