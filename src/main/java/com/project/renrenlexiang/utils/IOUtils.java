/*
 * Closes any Closeable, skipping null and printing rather than throwing an IOException from close,
 * which keeps finally blocks short.
 */
package com.project.renrenlexiang.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
