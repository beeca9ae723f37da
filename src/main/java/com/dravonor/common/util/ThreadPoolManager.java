/*
 * Keeps one process-wide executor for background tasks, created lazily. getInstance uses
 * double-checked locking on a volatile field. execute rebuilds the pool first if it was shut down,
 * ignores null tasks, and sends the rest to a fixed-size pool with an unbounded queue. Threads
 * come from NamedThreadFactory and carry numbered names.
 */
package com.dravonor.common.util;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;

    private final String simpleName = ThreadPoolManager.class.getSimpleName();

    private ThreadPoolExecutor executor;

    private final long keepAliveTime = 1L;

    /**
     * Twice the processor count plus one: 4 processors give 9 threads. Core and maximum sizes are
     * equal, so the pool never grows past that.
     */
    private final int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private final int maximumPoolSize = corePoolSize;

    private ThreadPoolManager() {
        // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of adding
        // threads, so AbortPolicy only rejects once the pool is shut down. Core threads do not
        // time out by default, so the keep-alive time has no effect.
        executor = new ThreadPoolExecutor(
            maximumPoolSize,
            maximumPoolSize,
            keepAliveTime,
            TimeUnit.HOURS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(Thread.NORM_PRIORITY, "thread-pool-"),
            new ThreadPoolExecutor.AbortPolicy());
    }

    public static ThreadPoolManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance; volatile makes the finished object visible to other threads.
        if (null == instance) {
            synchronized (ThreadPoolManager.class) {
                if (null == instance) {
                    instance = new ThreadPoolManager();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable command) {
        // A pool shut down with the activity is built again for the next task.
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(Thread.NORM_PRIORITY, "thread-pool-"),
                new ThreadPoolExecutor.AbortPolicy());
        }
        // A null command is dropped silently instead of reaching the executor.
        if (null != command) {
            executor.execute(command);
        }
    }

    /**
     * getInstance keeps returning this same instance; the next execute builds a new pool.
     */
    public void shutdown() {
        executor.shutdown();
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final ThreadGroup group;

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        private final int priority;

        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        NamedThreadFactory(int priority, String namePrefix) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // poolNumber is static, so every pool built, including a rebuilt one, takes the next
            // number: "thread-pool-1-thread-1", "thread-pool-1-thread-2", then
            // "thread-pool-2-thread-1" after a rebuild.
            this.namePrefix = namePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Stack size 0 means the platform default; threads are forced to non-daemon and given
            // the factory's priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            t.setPriority(priority);
            return t;
        }
    }
}
