package com.valmetix.code.foodtalent;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.FoodBackend;

import static org.junit.Assert.fail;

/** A test's own stand-in backend, with the app pointed at it; and a wait that lets the main looper run. */
public class Backend extends ExternalResource {
    public FoodBackend server;

    @Override
    protected void before() throws Throwable {
        server = FoodBackend.start(0);
        System.setProperty("foodtalent.backend", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.setProperty("foodtalent.backend", "http://127.0.0.1:9/");
    }

    /** Runs the main looper until the condition holds (network work runs on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                // not yet
            }
        }
        fail("condition not met in 10 s");
    }
}
