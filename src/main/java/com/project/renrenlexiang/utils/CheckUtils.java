/*
 * Provides two checks used around loading: whether the device has a connected network, and how a
 * loaded result maps to the ERROR or SUCCESS state of LoadingPager.
 */
package com.project.renrenlexiang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.project.renrenlexiang.base.LoadingPager;

/**
 * 检查网络和返回数据的工具类
 */
public class CheckUtils {

    public static boolean checkNetworkIsAvailable() {
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 根据返回的数据判断加载结果: null为失败
     */
    public static LoadingPager.LoadedResult checkResData(Object resData) {
        // Any non-null object counts as SUCCESS, even an empty list.
        return resData == null ? LoadingPager.LoadedResult.ERROR : LoadingPager.LoadedResult.SUCCESS;
    }
}
