/*
 * Shares a web page to WeChat Moments through ShareSDK. init must run first, because onekeyShare
 * looks up the platform with the stored context. Results reach the user only as toasts.
 */
package com.project.renrenlexiang.utils.share.wxshare;

import android.content.Context;

import com.project.renrenlexiang.utils.UIUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 通过ShareSDK分享到微信
 */
public class HongRenShareUtils {
    /**
     * The only supported type; any other value makes onekeyShare return without sharing.
     */
    public static final int SHARE_TYPE_WEINXIN_MOMENTS = 1;

    private static Context sContext;

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so the static field never holds
        // an activity.
        sContext = context.getApplicationContext();
    }

    /**
     * 一键分享网页
     */
    public static void onekeyShare(int type, String url, String content, String imageUrl, String title) {
        if (type != SHARE_TYPE_WEINXIN_MOMENTS) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(sContext, WechatMoments.NAME);
        // The listener is set before each share, so the toasts belong to this share. showToast
        // works from any thread, so it does not matter which thread the callbacks run on.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIUtils.showToast("分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                UIUtils.showToast("分享取消");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIUtils.showToast("分享失败");
            }
        });
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        // SHARE_WEBPAGE makes the url the link target, with the title, text and image forming its
        // card.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setImageUrl(imageUrl);
        shareParams.setUrl(url);
        platform.share(shareParams);
    }
}
