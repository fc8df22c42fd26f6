/*
 * Runs submitted tasks on one shared pool of three threads; extra tasks wait in the pool's queue.
 */
package com.peldanex.locations;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，网络和数据库操作在这里执行
 */
public class AppExecutors {
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3);

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
