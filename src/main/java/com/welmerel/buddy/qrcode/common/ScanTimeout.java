/*
 * Schedules the activity to finish 300 seconds after construction or after the latest restart,
 * using a single daemon thread.
 */
package com.welmerel.buddy.qrcode.common;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes the activity after a period without restart.
 */
public final class ScanTimeout {

    private static final int TIMEOUT_SECONDS = 300;

    private final Activity activity;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private ScheduledFuture<?> timeoutFuture = null;

    public ScanTimeout(Activity activity) {
        this.activity = activity;
        restart();
    }

    public void restart() {
        // Cancelling first keeps at most one timeout pending; cancel(true) also interrupts a
        // finish that is already running.
        cancelTimeout();
        timeoutFuture = executor.schedule(new FinishActivityListener(activity), TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    /**
     * Do not call restart after shutdown: scheduling on a shut-down executor throws
     * RejectedExecutionException.
     */
    public void shutdown() {
        cancelTimeout();
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Daemon threads do not keep the JVM alive while a timeout is pending.
            thread.setDaemon(true);
            return thread;
        }
    }

}
