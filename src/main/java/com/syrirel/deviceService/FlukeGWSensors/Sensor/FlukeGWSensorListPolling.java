/*
 * Polls the gateway for its sensor list and hands each FlukeSensors result, on the main thread, to
 * an observer held through a weak reference. getSensorList is re-subscribed one period after each
 * completion through repeatWhen; if the chain ends, by error or completion, the after-terminate
 * action schedules a fresh startPolling one period later. mObserver and mSensorListObserver are
 * shared by startPolling, the restart timer and stopPolling, and mSensorListObserver holds
 * whichever subscription is current, so stopPolling cancels either the running chain or a pending
 * restart.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import android.content.Context;
import android.util.Log;

import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class FlukeGWSensorListPolling {

    private static final String TAG = "FlukeGWSensorListPolling";

    public interface SensorListObserver {
        void updateSensorList(FlukeSensors ssidList);
        void communicationError(Throwable reason);
    }

    /**
     * One second expressed as 1000 ms; used as the wait both for the repeat delay and for the
     * restart timer.
     */
    private static final int SENSOR_LIST_POLL_FREQUENCY = (int) TimeUnit.SECONDS.toMillis(1);
    /**
     * Weak so the poller does not keep the observer alive; once it is collected, results are
     * dropped and no restart is scheduled after the chain ends.
     */
    private WeakReference<SensorListObserver> mObserver;
    private final FlukeGWSensorsDevice mGatewayDevice;

    private DisposableSubscriber mSensorListObserver;

    public FlukeGWSensorListPolling(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context must not be null");
        }
        mGatewayDevice = new FlukeGWSensorsDevice(context);
    }

    public void startPolling(final SensorListObserver observer) {
        if (observer == null) {
            throw new InvalidParameterException("Sensor list observer must not be null");
        }

        // A second call disposes the earlier subscription before the new chain is built, so the
        // earlier chain stops delivering.
        if (mObserver != null) {
            mObserver.clear();
            mSensorListObserver.dispose();
        }
        mObserver = new WeakReference<>(observer);

        Log.d(TAG, "Sensor list polling starting.");

        mSensorListObserver = mGatewayDevice.getSensorList()
                               .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Flowable<Object> objectFlowable) throws Exception {
                // If there is an observer, restart the polling based on the defined frequency
                // Note: This will restart the causation observable -> getSensorList() above
                return ((null != mObserver.get()) ? objectFlowable.delay(SENSOR_LIST_POLL_FREQUENCY,
                        TimeUnit.MILLISECONDS) : Flowable.empty());
            }
        }).observeOn(AndroidSchedulers.mainThread())
               .doAfterTerminate(new Action() {
            // Runs on the main thread after the subscriber has been told of the completion or
            // error; a new chain is started, one poll period later, only while the observer is
            // still reachable. stopPolling disposes that wait as it does the chain.
            @Override
            public void run() throws Exception {
                Log.d(TAG, "Restarting Sensor list polling");
                final SensorListObserver observer = mObserver.get();
                if (observer != null) {
                    // The timer fires once after 1000 ms on the main thread; its subscriber
                    // captures observer strongly, so the observer stays reachable through the
                    // wait, and onNext re-enters startPolling, which disposes this timer and
                    // builds a new chain.
                    mSensorListObserver = Flowable.timer(SENSOR_LIST_POLL_FREQUENCY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableSubscriber<Long>() {
                                @Override
                                public void onNext(Long tick) {
                                    startPolling(observer);
                                }
                                @Override
                                public void onError(Throwable e) {
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }).subscribeWith( new DisposableSubscriber<FlukeSensors>() {
                   @Override
                   public void onNext(FlukeSensors flukeSensors) {
                        updateSensorList(flukeSensors);
                   }
                   @Override
                   public void onError(Throwable e) {
                       // After the error reaches the observer the chain has terminated, and the
                       // after-terminate action then schedules the restart.
                       Log.e(TAG, "Error while getting SSID list", e);
                       communicationError(e);
                   }

                   @Override
                   public void onComplete() {
                       Log.d(TAG, "SSID list polling un-subscribed.");
                       // Completion arrives when the repeat handler returned empty; clearing the
                       // reference here, before the after-terminate action runs, keeps that action
                       // from scheduling a restart.
                       if (mObserver != null) {
                           mObserver.clear();
                       }
                   }
               });


    }

    public void stopPolling() {
        // Returns quietly if polling never started; mObserver is left in place, so startPolling
        // can be called again later.
        if (mSensorListObserver == null) {
            return;
        }

        Log.d(TAG, "Stopping sensor reading polling");
        mSensorListObserver.dispose();
    }

    private void updateSensorList(FlukeSensors sensorList) {
        // Runs on the main thread because of observeOn; a collected observer simply misses the
        // update.
        SensorListObserver observer = mObserver.get();
        if (observer != null) {
            observer.updateSensorList(sensorList);
        }
    }

    private void communicationError(Throwable reason) {
        SensorListObserver observer = mObserver.get();
        if (observer != null) {
            observer.communicationError(reason);
        }
    }

}
