/**
 * Stand-in for the AutoLayout library's config (not served by any registry): a singleton
 * that only records whether the layout should be scaled to the device size.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static AutoLayoutConifg sInstance;

    private boolean mUseDeviceSize;

    private AutoLayoutConifg() {
    }

    public static synchronized AutoLayoutConifg getInstance() {
        if (sInstance == null) {
            sInstance = new AutoLayoutConifg();
        }
        return sInstance;
    }

    /** Records that the device's real screen size is the design base. */
    public void useDeviceSize() {
        mUseDeviceSize = true;
    }
}
