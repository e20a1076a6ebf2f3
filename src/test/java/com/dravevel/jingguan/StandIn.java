package com.dravevel.jingguan;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/**
 * The in-process stand-in server, one per sandbox, started before the app's classes read its
 * address; and waits that idle the main looper until the app has shown a reply, or until all
 * its replies have run. Each test class extends it, so that no test ends with replies to come.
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

    /**
     * Waits until the app's HTTP calls, through the okhttp stand-in and xUtils, are all answered
     * and their replies have run, so that none runs in the next test.
     */
    public static void waitForReplies() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean answered = noCallsInFlight();
                ShadowLooper.idleMainLooper();
                return answered && noCallsInFlight();
            }
        });
    }

    private static boolean noCallsInFlight() {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtils.class, "client");
        Dispatcher okhttp = client.dispatcher();
        return okhttp.runningCallsCount() + okhttp.queuedCallsCount() == 0
                && idle(ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, "HTTP_EXECUTOR"))
                && idle(ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, "CACHE_EXECUTOR"));
    }

    private static boolean idle(PriorityExecutor executor) {
        ThreadPoolExecutor pool = executor.getThreadPoolExecutor();
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    @After
    public void waitForRepliesOfTheTest() throws Exception {
        waitForReplies();
    }
}
