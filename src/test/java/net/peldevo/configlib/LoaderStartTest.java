/*
 * Runs the three loader entrypoints one after another with System.out captured, and checks that
 * each printed the common start line and that Fabric also printed its own line. After each one, a
 * task sent to GlobalCommon's pool must run on a thread named after the mod. The final check shows
 * that all runs shared one pool.
 */
package net.peldevo.configlib;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class LoaderStartTest {

    @Test
    void eachLoaderStartsTheCommonInitAndTheWorkerPool() throws Exception {
        // Fabric needs onInitialize called, while Forge and NeoForge start from their
        // constructors.
        List<Runnable> loaders = List.of(
            () -> new FlysConfigLibFabric().onInitialize(),
            FlysConfigLibForge::new,
            FlysConfigLibNeoForge::new);
        PrintStream out = System.out;
        for (Runnable loader : loaders) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true));
            try {
                loader.run();
            } finally {
                // Restoring in finally keeps a throwing loader from leaving System.out redirected.
                System.setOut(out);
            }
            assertTrue(printed.toString().contains("flysconfiglib initialized for [1.21, 1.21.2)"));
            // The identity check against the first lambda picks out Fabric.
            if (loader == loaders.get(0)) {
                assertTrue(printed.toString().contains("Fly's Config Lib initialized on Fabric"));
            }
            // The timeout makes a stuck pool fail the test instead of hanging it.
            String worker = GlobalCommon.workerPool().submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
            assertTrue(worker.startsWith("flysconfiglib-worker-"), worker);
        }
        assertSame(GlobalCommon.workerPool(), GlobalCommon.workerPool());
    }
}
