/**
 * Stand-in for ShareSDK's WeChat Moments platform (not served by any registry): no WeChat
 * service is reached; it is a Platform that shares through Android's share chooser.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    /**
     * No WeChat client is checked here, unlike ShareSDK, which reports an error when WeChat is
     * missing.
     */
    public WechatMoments(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
