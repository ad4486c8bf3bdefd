/*
 * Wraps a ThreadPoolExecutor that is built on first use and rebuilt if it has been shut down.
 */
package com.project.renrenlexiang.factory;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的代理, 第一次使用时才创建线程池
 */
public class ThreadPoolProxy {
    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
    }

    /**
     * Synchronized so that two first calls cannot each build an executor. Because the queue is
     * unbounded, tasks wait in it once all core threads are busy, instead of starting extra
     * threads.
     */
    private synchronized ThreadPoolExecutor getExecutor() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return mExecutor;
    }

    public void execute(Runnable task) {
        getExecutor().execute(task);
    }

    /**
     * Unlike execute, an exception from the task is held in the returned Future rather than thrown
     * on the worker thread.
     */
    public Future<?> submit(Runnable task) {
        return getExecutor().submit(task);
    }
}
