/*
 * Flips a gateway sensor's indicator between fast and slow blinking, and mirrors that state in an
 * on-screen animation. toggleIndicator picks the opposite of the last confirmed state, and
 * postSensorIndicator sends it to the device. Only a successful update changes mCurrentStatus,
 * moves the animation and manages the timer. A confirmed fast blink schedules a return to slow
 * blink after 15 seconds, and any later success cancels that pending return.
 */
package com.syrirel.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;

import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.concurrent.TimeUnit;

public class ToggleSensorIndicator {


    private static final String TAG = ToggleSensorIndicator.class.getSimpleName();
    private final FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Last state the device confirmed; starting at SLOWBLINK means the first toggle requests
     * FASTBLINK. Until a request completes this still holds the old state, so a second toggle
     * during a pending request asks for the same state again.
     */
    private FlukeGWSensorsDevice.SensorIndicator mCurrentStatus = FlukeGWSensorsDevice.SensorIndicator.SLOWBLINK;
    private static final int SENSOR_INDICATOR_TIME_INTERVAL = (int) TimeUnit.SECONDS.toMillis(15);
    /**
     * Both are null until a fast blink succeeds. mRevertRunnable is only ever set together with a
     * new mRevertHandler, which is what lets onComplete remove it.
     */
    private Handler mRevertHandler;
    private Runnable mRevertRunnable;

    public ToggleSensorIndicator(final FlukeGWSensorsDevice gatewayDevice){
        mGatewayDevice = gatewayDevice;
    }

    public void toggleIndicator(final String sensorId, final AnimationDrawable animation){
        if(mCurrentStatus.equals(FlukeGWSensorsDevice.SensorIndicator.FASTBLINK)){
            postSensorIndicator(sensorId, FlukeGWSensorsDevice.SensorIndicator.SLOWBLINK, animation);
        }else {
            postSensorIndicator(sensorId, FlukeGWSensorsDevice.SensorIndicator.FASTBLINK, animation);
        }
    }

    private void postSensorIndicator(final String sensorId,
                                     final FlukeGWSensorsDevice.SensorIndicator indicator,
                                     final AnimationDrawable animation){
        // A failed update is resubscribed up to three more times, so at most four attempts are
        // made before onError. Results arrive on the main thread, where the animation and the
        // Handler are touched.
        mGatewayDevice.updateSensorIndicator(sensorId, indicator)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (mRevertRunnable != null) {
                            mRevertHandler.removeCallbacks(mRevertRunnable);
                            mRevertRunnable = null;
                        }
                        if (indicator.equals(FlukeGWSensorsDevice.SensorIndicator.FASTBLINK)){
                            // Runs on the main thread because of observeOn, so this Handler posts
                            // to the main looper. A later successful update cancels this pending
                            // revert.
                            mRevertHandler = new Handler();
                            mRevertRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    postSensorIndicator(sensorId, FlukeGWSensorsDevice.SensorIndicator.SLOWBLINK, animation);
                                }
                            };
                            mRevertHandler.postDelayed(mRevertRunnable, SENSOR_INDICATOR_TIME_INTERVAL);
                            Log.i(TAG, "Post Sensor Indicator Fast blink Success");
                            animation.start();
                        } else {
                            Log.i(TAG, "Post Sensor Indicator Slow blink Success");
                            animation.stop();
                            // Shows the first frame of the animation rather than whichever frame
                            // it stopped on.
                            animation.selectDrawable(0);
                        }
                        mCurrentStatus = indicator;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only logs; mCurrentStatus, the animation and any pending revert
                        // stay as they were.
                        Log.e(TAG, "Error while posting Sensor indicator", e);
                    }
                });
    }
}
