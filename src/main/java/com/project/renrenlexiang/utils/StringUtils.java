/*
 * Small string helpers for empty checks and money display.
 */
package com.project.renrenlexiang.utils;

import java.util.Locale;

/**
 * 字符串的工具方法
 */
public class StringUtils {

    /**
     * null或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 金额保留两位小数
     */
    public static String formatMoney(double money) {
        // Always gives two decimals with a dot separator, e.g. 3 becomes 3.00 and 1.5 becomes
        // 1.50.
        return String.format(Locale.CHINA, "%.2f", money);
    }
}
