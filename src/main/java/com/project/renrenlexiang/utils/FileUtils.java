/*
 * Resolves a named folder inside the app cache directory, creates it on first use, and returns its
 * absolute path.
 */
package com.project.renrenlexiang.utils;

import java.io.File;

/**
 * 文件目录工具类
 */
public class FileUtils {

    /**
     * 得到缓存目录下的某个文件夹, 不存在就创建
     */
    public static String getDir(String name) {
        File dir = new File(UIUtils.getContext().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
