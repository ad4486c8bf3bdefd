/*
 * Builds a URL query string from a parameter map, encoding values but not keys.
 */
package com.project.renrenlexiang.utils;

import android.net.Uri;

import java.util.Map;

public class HttpUtils {

    /**
     * 把map拼接成url参数: key1=value1&key2=value2 (值做url编码)
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The separator goes before every pair except the first. For example, {page=2, q=a b}
            // gives page=2&q=a%20b. The order follows the map's iteration, and a null value gives
            // "key=".
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=")
                    .append(entry.getValue() == null ? "" : Uri.encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }
}
