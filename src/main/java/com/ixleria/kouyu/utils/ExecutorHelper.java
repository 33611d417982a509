/*
 * Lazy singleton that owns one single-thread executor, so tasks passed to submitTask run one at a
 * time, in submission order, off the calling thread.
 */
package com.ixleria.kouyu.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类，内部使用单线程执行任务
 */
public class ExecutorHelper {

    private static volatile ExecutorHelper instance;

    private static Object lock = new Object();

    /**
     * Static, but assigned in the private constructor, so it exists only after getInstance has run
     * once.
     */
    private static ExecutorService executor;


    private ExecutorHelper() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static ExecutorHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ExecutorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 提交任务
     */
    public void submitTask(Runnable runnable, String threadName) {
        executor.submit(runnable, threadName);
    }

}
