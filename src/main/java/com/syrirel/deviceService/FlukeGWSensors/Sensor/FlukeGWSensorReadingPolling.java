/*
 * Polls each sensor's reading and battery level from the gateway in its own self-repeating chain
 * and delivers a merged FlukeSensorData to a weakly held observer on the main thread. startPolling
 * builds one SensorReadingScheduler per sensor id in mSensorWatchdogMap, pairing a watchdog with
 * the connection state of the last reading; each delivered reading resets that watchdog, and a
 * timeout for a sensor last seen connected sends the observer a copy with no reading data. The map
 * instance also marks the polling generation: startPolling replaces it and stopPolling empties it,
 * and either ends older chains at their next termination.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import android.content.Context;
import android.util.Log;

import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.SensorReadingWatchdog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class FlukeGWSensorReadingPolling implements SensorReadingWatchdog.WatchdogObserver {

    private static final String TAG = "FlukeGWSensorReadingPolling";

    public interface SensorReadingsObserver {
        void updateSensorReading(FlukeSensorData reading);
        void communicationError(String sensorId, Throwable reason);
    }

    /**
     * Per-sensor state; connected starts false, so a watchdog timeout before any connected reading
     * sends nothing.
     */
    private static class SensorReadingScheduler {
        public SensorReadingWatchdog watchDog;
        public FlukeSensorData sensor;
        public boolean connected;
    }

    private WeakReference<SensorReadingsObserver> mObserver;
    private final FlukeSensors mSensors;
    private HashMap<String, SensorReadingScheduler> mSensorWatchdogMap;
    private final FlukeGWSensorsDevice mGatewayDevice;

    public FlukeGWSensorReadingPolling(Context context, Collection<? extends FlukeSensorData> sensors) {
        if (context == null) {
            throw new InvalidParameterException("context must not be null");
        }

        if (sensors == null) {
            throw new InvalidParameterException("sensors collection must not be null");
        }

        // The caller's collection is copied into a new list, so later changes to that collection
        // do not change which sensors are polled.
        mSensors = new FlukeSensors(sensors);
        mGatewayDevice = new FlukeGWSensorsDevice(context);
    }

    public void startPolling(final SensorReadingsObserver observer) {
        if (observer == null) {
            throw new InvalidParameterException("Sensor reading observer must not be null");
        }

        if (mObserver != null) {
            mObserver.clear();
        }

        mObserver = new WeakReference<>(observer);
        // A new map on every call, even when one exists, is what lets chains from the previous
        // call see the change and stop.
        mSensorWatchdogMap = new HashMap<>(mSensors.size());

        for (FlukeSensorData sensor : mSensors) {
            final String sensorId = sensor.getSensorId();

            // An id listed twice keeps the first entry's scheduler, yet a chain is still started
            // for each entry.
            if (!mSensorWatchdogMap.containsKey(sensorId)) {
                SensorReadingScheduler scheduler = new SensorReadingScheduler();
                scheduler.watchDog = new SensorReadingWatchdog(this, sensorId);
                scheduler.connected = false;
                scheduler.sensor = sensor;
                mSensorWatchdogMap.put(sensorId, scheduler);
            }
            getSensorReading(sensorId);
        }
    }

    /**
     * Stopping every watchdog and clearing the same map instance makes running chains pass the
     * generation check but stop at the empty-map guard; a reading already in flight still reaches
     * the observer without touching any watchdog.
     */
    public void stopPolling() {
        if (mSensorWatchdogMap != null) {
            for (SensorReadingScheduler scheduler : mSensorWatchdogMap.values()) {
                scheduler.watchDog.stop();
            }
            mSensorWatchdogMap.clear();
        }
    }

    /**
     * Builds a copy of the stored sensor's identity with no reading; returns null for a null or
     * unknown id, and if the id occurs more than once the last match wins. Polling need not be
     * running.
     */
    public FlukeSensorData clearedSensorReading(String sensorId) {
        if (sensorId == null) {
            return null;
        }

        FlukeSensorData reading = null;

        for (FlukeSensorData sensor : mSensors) {
            if (sensorId.equals(sensor.getSensorId())) {
                reading = new FlukeSensorData(sensor, null);
            }
        }

        return reading;
    }

    private void getSensorReading(final String sensorId) {
        if (mSensorWatchdogMap.isEmpty()) {
            return;
        }
        // Captured so the repeat step can tell whether startPolling has since installed a
        // different map.
        final HashMap<String, SensorReadingScheduler> pollingMap = mSensorWatchdogMap;

        Flowable.zip(
                Flowable.fromIterable(mSensors).subscribeOn(Schedulers.io()).filter(new Predicate<FlukeSensorData>() {
                    @Override
                    public boolean test(FlukeSensorData sensorData) throws Exception {
                        return sensorData.getSensorId().equals(sensorId);
                    }
                }),
                mGatewayDevice.getSensorReading(sensorId).toFlowable(),
                mGatewayDevice.getSensorBattery(sensorId).toFlowable(),
                new Function3<FlukeSensorData, FlukeSensorReadingData, FlukeSensorData.BatteryLevel, FlukeSensorData>() {
                    @Override
                    public FlukeSensorData apply(FlukeSensorData sensorData, FlukeSensorReadingData readingData,
                                              FlukeSensorData.BatteryLevel batteryLevel) throws Exception {

                        // Identity fields come from the stored sensor, the id from the reading and
                        // the battery from the battery call.
                        return new FlukeSensorData(sensorData, readingData, batteryLevel);
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    // Runs after success or error and polls the same sensor again, unless polling
                    // has been started again with a new map since this chain began. delay holds
                    // back items only, so after an error the next request starts without the
                    // one-second pause.
                    @Override
                    public void run() throws Exception {
                        if (pollingMap != mSensorWatchdogMap) {
                            return;
                        }
                        Log.d(TAG, "Getting sensor reading for sensor: " + sensorId);
                        getSensorReading(sensorId);
                    }
                })
                .subscribe(new DisposableSubscriber<FlukeSensorData>() {
                    @Override
                    public void onNext(FlukeSensorData data) {
                        updateSensorReading(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error goes to the observer with the sensor id; the terminate action
                        // then polls this sensor again.
                        Log.e(TAG, "Error while getting sensor reading for sensor: " + sensorId, t);
                        communicationError(sensorId, t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void watchdogTimeout(String sensorId, long timeOfTimeout) {
        Log.v(TAG, "Watchdog timed out for sensor: " + sensorId + " elapsed time: " + timeOfTimeout);
        invalidSensorReading(sensorId);
    }

    private void invalidSensorReading(String sensorId) {
        SensorReadingsObserver observer = mObserver.get();

        if (observer != null) {
            SensorReadingScheduler scheduler = mSensorWatchdogMap.get(sensorId);

            // A sensor whose last reading was not connected, or whose scheduler is gone after
            // stopPolling, gets no reading-less update.
            if (scheduler != null && scheduler.connected) {
                FlukeSensorData data = new FlukeSensorData(scheduler.sensor, null);
                observer.updateSensorReading(data);
            }
        }
    }

    private void updateSensorReading(FlukeSensorData reading) {
        SensorReadingsObserver observer = mObserver.get();

        if (observer != null) {
            SensorReadingScheduler scheduler = mSensorWatchdogMap.get(reading.getSensorId());
            if (scheduler != null) {
                // Resetting the watchdog and recording the connection state before forwarding sets
                // what a later timeout does: a CONNECTING reading sets connected false, so its
                // timeout stays silent.
                scheduler.watchDog.reset();
                scheduler.connected = reading.isSensorConnected();
                Log.d(TAG, "Sensor reading watchdog reset for sensor: " + reading.getSensorId());
            }
            observer.updateSensorReading(reading);
        }
    }

    private void communicationError(String sensorId, Throwable reason) {
        SensorReadingsObserver observer = mObserver.get();
        if (observer != null) {
            observer.communicationError(sensorId, reason);
        }
    }

}
