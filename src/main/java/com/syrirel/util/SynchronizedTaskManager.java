package com.syrirel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued tasks one at a time, in the order they were queued, on a background thread, and
 * reports each finished task.
 */
public class SynchronizedTaskManager {

    public interface ExcecutionStatus {
        /**
         * Called after each queued task has run, on the task thread.
         */
        void onTaskCompleted();
    }

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final ExcecutionStatus mStatus;

    public SynchronizedTaskManager(ExcecutionStatus status) {
        mStatus = status;
    }

    public void enQueueTask(Runnable task) {
        mExecutor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            mStatus.onTaskCompleted();
        });
    }
}
