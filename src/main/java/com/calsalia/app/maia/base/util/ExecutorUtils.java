/*
 * Every task runs on one shared cached thread pool, which makes threads as needed and reuses idle
 * ones. submit drops the returned Future, so nothing reports a task's result or exception.
 */
package com.calsalia.app.maia.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class ExecutorUtils {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void submit(Runnable runnable) {
        EXECUTOR.submit(runnable);
    }
}
