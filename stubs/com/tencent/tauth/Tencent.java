/**
 * Stand-in for the QQ open SDK entry point (not served by any registry): the QQ sign-in and
 * share service is not rebuilt; this only keeps the app id and the application context.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context);
    }
}
