/*
 * Routes the app's background image work onto the main looper for the length of a test. before()
 * saves TaskExecutor's executor and then puts one shared MainLooperExecutor in its place, behind
 * AsyncTask, behind a re-initialised ImageLoader and behind a new Glide instance. after() restores
 * TaskExecutor's executor and tears down ImageLoader and Glide. Tasks handed over this way run
 * only when the test idles the main looper, for example through Backend.waitFor.
 */
package com.valmetix.code.foodtalent;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import shared.app.core.common.util.TaskExecutor;

/**
 * The host's part for tests in native graphics mode: Robolectric's native graphics decode bitmaps
 * only on its main thread, so the app's image work (TaskExecutor, Universal Image Loader, Glide,
 * Palette's AsyncTask) is handed an executor that runs its tasks on the main looper.
 */
public class MainThreadDecodes extends ExternalResource {
    /**
     * AbstractExecutorService routes submit, invokeAll and invokeAny through execute, so every
     * task becomes a message posted to the main looper's queue.
     */
    static class MainLooperExecutor extends AbstractExecutorService {
        final Handler main = new Handler(Looper.getMainLooper());

        @Override public void execute(Runnable task) { main.post(task); }
        /**
         * Shutdown does nothing, so tasks already posted stay queued on the main looper and run at
         * its next idle.
         */
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return new ArrayList<>(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; } // no threads of its own
    }

    /**
     * Holds the app's own TaskExecutor executor from before() to after(), so the two calls must
     * come in that order.
     */
    ExecutorService appExecutor;

    @Override
    protected void before() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        ExecutorService main = new MainLooperExecutor();
        appExecutor = TaskExecutor.getInstance().executor;
        TaskExecutor.getInstance().executor = main;
        ShadowPausedAsyncTask.overrideExecutor(main);
        // destroy() comes first so that init takes this configuration instead of keeping one set
        // up earlier.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                .taskExecutor(main).taskExecutorForCachedImages(main).build());
        // GlideExecutor's constructor that wraps an ExecutorService is not public, so reflection
        // reaches it; the one wrapped executor then serves source, disk-cache and animation work.
        Constructor<GlideExecutor> wrap = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        wrap.setAccessible(true);
        GlideExecutor glideMain = wrap.newInstance(main);
        Glide.init(app, new GlideBuilder().setSourceExecutor(glideMain).setDiskCacheExecutor(glideMain)
                .setAnimationExecutor(glideMain));
    }

    @Override
    protected void after() {
        // Glide.tearDown drops the Glide instance built in before(), so the next test's init
        // starts from scratch.
        TaskExecutor.getInstance().executor = appExecutor;
        ImageLoader.getInstance().destroy();
        Glide.tearDown();
    }
}
