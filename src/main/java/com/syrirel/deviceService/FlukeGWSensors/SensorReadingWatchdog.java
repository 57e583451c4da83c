/*
 * Watches one sensor for silence: each reset restarts a two-second timer on an Android Handler,
 * and if neither reset nor stop is called before it expires, the observer's watchdogTimeout gets
 * the sensor id and the time since that reset. The observer is held weakly, so a collected
 * observer simply gets no callback.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.os.Handler;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SensorReadingWatchdog {
    // Time-out if no data is received from the sensor in 2 seconds.
    private static final long SENSOR_READING_TIMEOUT = TimeUnit.SECONDS.toMillis(2);

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            WatchdogObserver watchdogObserver = mObserver.get();
            if (watchdogObserver != null) {
                watchdogObserver.watchdogTimeout(mSensorId, elapsedTime());
            }
        }
    };

    private final WeakReference<WatchdogObserver> mObserver;
    /**
     * Handler() binds to the constructing thread's Looper, so the watchdog must be created on a
     * thread that has one, and the timeout runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private final String mSensorId;

    private long mStartTime;

    public SensorReadingWatchdog(WatchdogObserver observer, String sensorId) {
        mSensorId = sensorId;
        mObserver = new WeakReference<>(observer);
    }

    /**
     * Removing before posting keeps at most one pending timeout, so calling this on every reading
     * pushes the deadline forward; a reset at 10000 ms with no later one fires near 12000 ms and
     * reports about 2000.
     */
    public void reset() {
        mHandler.removeCallbacks(mRunnable);
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mRunnable, SENSOR_READING_TIMEOUT);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

    private long elapsedTime() {
        if (mStartTime != 0) {
            return SystemClock.elapsedRealtime() - mStartTime;
        }
        return 0;
    }

    public interface WatchdogObserver {
        void watchdogTimeout(String sensorId, long elapsedTime);
    }
}
