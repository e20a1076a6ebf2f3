package com.dravevel.jingguan;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The in-process stand-in server, one per sandbox, started before the app's classes read its
 * address; and waits that idle the main looper until the app has shown a reply.
 */
public class StandIn {
    public static StandInServer server;

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
            System.setProperty("jingguan.server", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Waits with the clock running, for lists that show their reply a second later. */
    public static void waitWithClockRunning(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }
}
