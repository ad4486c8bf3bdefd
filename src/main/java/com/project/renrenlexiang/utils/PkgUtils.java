/*
 * Returns the app's package name through the application context.
 */
package com.project.renrenlexiang.utils;

/**
 * 应用包信息
 */
public class PkgUtils {

    public static String getPackageName() {
        return UIUtils.getContext().getPackageName();
    }
}
