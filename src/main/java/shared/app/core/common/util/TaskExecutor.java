/*
 * A lazily created singleton with a four-thread pool for background work and a Handler bound to
 * the main looper. submit and execute pass tasks to the pool, and runOnMainThread queues them on
 * the main thread.
 */
package shared.app.core.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台线程池和主线程 Handler
 */
public class TaskExecutor {
    /**
     * volatile, so the double-checked lock publishes a fully built instance to other threads.
     */
    private static volatile TaskExecutor instance;

    public ExecutorService executor = Executors.newFixedThreadPool(4);
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        // The outer check avoids taking the lock after creation; the inner check stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public <T> Future<T> submit(Callable<T> task) {
        // Unlike execute, submit returns a Future that carries the task's result or the exception
        // it threw.
        return executor.submit(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }
}
