/*
 * Switches a wireless sensor's indicator on the gateway between fast and slow blink and mirrors
 * that on an AnimationDrawable. Each request is retried, and only a successful reply updates the
 * remembered state and starts or stops the animation. For fast blink, a successful reply also
 * schedules a return to slow blink after 15 seconds. A newer success cancels any pending return,
 * so only the latest fast blink's timer stays scheduled.
 */
package com.syrirel.deviceApp.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;

import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice.SensorIndicator;

import rx.functions.Action1;

public class ToggleSensorIndicator {

    private static final String TAG = ToggleSensorIndicator.class.getSimpleName();
    private final FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Last state the gateway confirmed; it starts as slow blink, so the first toggle asks for fast
     * blink.
     */
    private SensorIndicator mCurrentStatus;
    private Handler mRevertHandler;
    private Runnable mRevertRunnable;


    public ToggleSensorIndicator(FlukeGWSensorsDevice device) {
        mCurrentStatus = SensorIndicator.SLOWBLINK;
        mGatewayDevice = device;
    }

    /**
     * Toggles the sensor indicator between fast blink and slow blink
     */
    public void toggleIndicator(final String sensorId, final AnimationDrawable animation) {
        // A failed request leaves this state unchanged, so the next toggle asks for the same
        // target again.
        if (mCurrentStatus.equals(SensorIndicator.FASTBLINK)) {
            postSensorIndicator(sensorId, SensorIndicator.SLOWBLINK, animation);
        } else {
            postSensorIndicator(sensorId, SensorIndicator.FASTBLINK, animation);
        }
    }

    /**
     * Sends sensor indicator command to the gateway
     *
     * @param sensorId  id of the wireless sensor
     * @param indicator desired sensor indicator state
     */
    private void postSensorIndicator(final String sensorId, final SensorIndicator indicator, final AnimationDrawable animation) {

        // retry(3) resubscribes up to three more times after an error before the error callback
        // runs.
        mGatewayDevice.postSensorIndicator(sensorId, indicator)
                .retry(3)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mRevertRunnable != null) {
                            mRevertHandler.removeCallbacks(mRevertRunnable);
                            mRevertRunnable = null;
                        }

                        if (indicator.equals(SensorIndicator.FASTBLINK)) {

                            //After 15 Sec disable the FastBlink
                            mRevertHandler = new Handler();
                            // The Handler binds to the looper of the thread running this callback.
                            // A later successful update cancels this pending revert.
                            mRevertRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The revert takes the same path as a normal request, so on
                                    // success it stops the animation and records slow blink.
                                    postSensorIndicator(sensorId, SensorIndicator.SLOWBLINK, animation);
                                }
                            };
                            mRevertHandler.postDelayed(mRevertRunnable, 15000);

                            Log.i(TAG, "Post Sensor Indicator Fast blink Success");
                            animation.start();

                        } else {
                            Log.i(TAG, "Post Sensor Indicator Slow blink Success");
                            animation.stop();
                            // Stopping leaves the current frame showing, so this resets the
                            // drawable to its first frame.
                            animation.selectDrawable(0);
                        }

                        mCurrentStatus = indicator;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the animation, the remembered state and any
                        // pending revert are left as they were.
                        Log.e(TAG, "Error while posting Sensor indicator", throwable);
                    }
                });
    }

}
