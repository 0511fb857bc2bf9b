package net.peldevo.configlib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the mod shares on every loader.
 */
public final class GlobalCommon {
    private static ExecutorService workerPool;

    private GlobalCommon() {}

    /**
     * The mod's one shared worker pool of daemon threads, created on the first call.
     */
    public static synchronized ExecutorService workerPool() {
        // synchronized so that two first callers can't create two pools.
        if (workerPool == null) {
            AtomicInteger count = new AtomicInteger();
            // This gives one thread per processor, and daemon threads don't keep the JVM alive at
            // exit; names run flysconfiglib-worker-1, -2 and on.
            workerPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), task -> {
                Thread thread = new Thread(task, FlysConfigLibCommon.MOD_ID + "-worker-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
        }
        return workerPool;
    }
}
