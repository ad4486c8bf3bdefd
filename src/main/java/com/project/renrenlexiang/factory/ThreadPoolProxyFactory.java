/*
 * Hands out one shared pool proxy with five threads, created on the first request under the class
 * lock.
 */
package com.project.renrenlexiang.factory;

/**
 * 线程池代理的工厂
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy mNormalThreadPoolProxy;

    public static synchronized ThreadPoolProxy getNormalThreadPoolProxy() {
        if (mNormalThreadPoolProxy == null) {
            mNormalThreadPoolProxy = new ThreadPoolProxy(5, 5);
        }
        return mNormalThreadPoolProxy;
    }
}
