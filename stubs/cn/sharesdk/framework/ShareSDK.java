/**
 * Stand-in for ShareSDK's entry point (not served by any registry): no share service is
 * rebuilt; it hands out the platforms this stand-in knows, which share through Android's
 * own share chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private ShareSDK() {
    }

    /** Returns the platform with the given name, or null when the name is unknown. */
    public static Platform getPlatform(Context context, String name) {
        // Any name but WechatMoments gives null in this stub, unlike ShareSDK, which also has its
        // other platforms.
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        return null;
    }
}
