/*
 * Polls the gateway for the WiFi networks it sees and hands each list to one registered observer
 * on the Android main thread. startPolling subscribes to the gateway's SSID list request, repeats
 * it after a fixed pause, and restarts the whole chain after an error; stopPolling ends it. The
 * observer is held only through a weak reference that all callbacks share, so polling does not
 * keep it alive. Once that reference is cleared or collected, updates are dropped and no restart
 * follows.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;
import android.util.Log;

import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSIDList;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class FlukeGWSSIDListPolling {
    private static final String TAG = FlukeGWSSIDListPolling.class.getSimpleName();

    private final FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Five seconds in milliseconds, 5000: after each response the next request is sent 5000 ms
     * later.
     */
    private static final int SSID_LIST_POLL_FREQUENCY = (int) TimeUnit.SECONDS.toMillis(5);
    private WeakReference<SSIDListObserver> mObserver;
    private DisposableSubscriber mSSIDListObserver;


    public interface SSIDListObserver {
        void updateSSIDList(FlukeGWSSIDList ssidList);
        void communicationError(Throwable error);
    }

    public FlukeGWSSIDListPolling(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context must not be null");
        }

        mGatewayDevice = new FlukeGWSensorsDevice(context);
    }


    protected FlukeGWSensorsDevice getGateway() {
        return mGatewayDevice;
    }


    /**
     * Calling it again without stopPolling replaces the previous observer and disposes its
     * subscription, so only the newest observer receives lists.
     */
    public void startPolling(SSIDListObserver observer) {
        if (observer == null) {
            throw new InvalidParameterException("SSID list observer must not be null");
        }

        // throw error instead?
        if (mObserver != null) {

            // Did user forget to stop polling?
            mObserver.clear();
            if (mSSIDListObserver != null) {
                mSSIDListObserver.dispose();
            }
        }

        mObserver = new WeakReference<>(observer);


        Log.d(TAG, "SSID list polling starting.");

        mSSIDListObserver = getGateway().getSSIDList()
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> objectFlowable) throws Exception {
                        // This function runs once per subscription, not once per repeat, so the
                        // check only decides whether this subscription repeats at all; a later
                        // clear does not stop the repeats, only dispose does.
                        if (mObserver.get() != null) {
                            return objectFlowable.delay(SSID_LIST_POLL_FREQUENCY, TimeUnit.MILLISECONDS);
                        }

                        return Flowable.empty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on the main thread on error or completion, after the subscriber is
                        // told. If the observer is still reachable, polling restarts, and that
                        // restart disposes this subscription.
                        Log.d(TAG, "Restarting SSID list polling");
                        SSIDListObserver theObserver = mObserver.get();

                        if (theObserver != null) {
                            startPolling(theObserver);
                        }
                    }
                })
                .subscribeWith(new DisposableSubscriber<FlukeGWSSIDList>() {
                    @Override
                    public void onNext(FlukeGWSSIDList flukeGWSSIDList) {
                        updateSSIDList(flukeGWSSIDList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error while getting SSID list", e);
                        communicationError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "SSID list polling un-subscribed.");
                        // This runs before doAfterTerminate, so a normal completion leaves no
                        // observer to restart with and polling ends.
                        if (mObserver != null) {
                            mObserver.clear();
                        }
                    }
                });
    }


    /**
     * Works before startPolling or when called repeatedly, as both fields are null-checked;
     * clearing the reference first means no restart follows.
     */
    public void stopPolling() {
        if (mObserver != null) {
            mObserver.clear();
        }
        if (mSSIDListObserver != null) {
            Log.d(TAG, "Stopping SSID list polling");
            mSSIDListObserver.dispose();
        }
    }


    private void updateSSIDList(FlukeGWSSIDList ssidList) {
        // mObserver is set before the subscription starts, so it is non-null here; a cleared or
        // collected observer simply receives nothing.
        SSIDListObserver observer = mObserver.get();
        if (observer != null) {
            observer.updateSSIDList(ssidList);
        }
    }


    private void communicationError(Throwable throwable) {
        SSIDListObserver observer = mObserver.get();
        if (observer != null) {
            observer.communicationError(throwable);
        }
    }
}
