/*
 * Reads a device's SSID list and reports each entry to an observer on the UI thread. startPolling
 * asks for the list size on an io thread. A size of zero raises InvalidParameterException, which
 * retryWhen turns into an immediate resubscription, so the size is asked for again until it is
 * non-zero. A non-zero size hands off to readSSIDList, which runs select, name and security-type
 * requests once per entry. The fields mSSIDIndex and mCurrentSSSIDName carry state between those
 * chained steps and the subscriber. stopPolling cancels both subscriptions, and startPolling also
 * cancels any earlier run before starting a new one.
 */
package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fluke355xSSIDListPolling class manages SSID list on Fluke 355x device.
 */
public class Fluke355xSSIDListPolling {

    private static final String TAG = Fluke355xSSIDListPolling.class.getSimpleName();
    /**
     * Five seconds expressed in milliseconds, i.e. 5000.
     */
    private static final int SSID_LIST_POLL_FREQUENCY = (int) TimeUnit.SECONDS.toMillis(5);

    private final Fluke355xDevice m355xDevice;
    /**
     * Weak handle used only by communicationError; the doOnUnsubscribe step clears it, so errors
     * after a stop reach no observer.
     */
    private WeakReference<SSIDListObserver> mObserver;
    /**
     * Count of entries already read in the current pass; the device index selected is this plus
     * one, so the device is addressed from 1.
     */
    private int mSSIDIndex = 0;

    /**
     * Strong handle to the same observer, used for per-entry updates and the completion callback.
     */
    private SSIDListObserver mSSIDObserver;

    /**
     * Subscription for the size-polling chain; it is replaced on each startPolling.
     */
    private Subscription mSSIDListObserver;
    /**
     * Subscription for the per-entry reading chain that readSSIDList creates.
     */
    private Subscription mReadSSIDObserver;
    private Context mContext;

    /**
     * Name read for the current entry, held until its security type arrives, because the chain
     * only passes the security string on to the subscriber.
     */
    private String mCurrentSSSIDName;

    /**
     * The context is only checked for null here and is not stored; the context used for UI-thread
     * callbacks is the one given to startPolling.
     */
    public Fluke355xSSIDListPolling(Context context,Fluke355xDevice fluke355xDevice) {
        if (context == null) {
            throw new InvalidParameterException("context must not be null");
        }
        this.m355xDevice = fluke355xDevice;
    }

    public void startPolling(SSIDListObserver ssidObserver, Context context) {
        if (ssidObserver == null) {
            throw new InvalidParameterException("SSID list observer must not be null");
        }

        // A previous run is cancelled first, so only one size-polling chain and one reading chain
        // are active at a time.
        if (mObserver != null) {
            mObserver.clear();
            mSSIDListObserver.unsubscribe();
        }
        if (mReadSSIDObserver != null) {
            mReadSSIDObserver.unsubscribe();
        }

        mObserver = new WeakReference<>(ssidObserver);
        mSSIDObserver = ssidObserver;
        // updateSSID and completeSSIDList cast this to Activity, so the context passed in must be
        // an Activity.
        mContext = context;

        Log.d(TAG, "SSID list polling starting.");
        mSSIDListObserver = Observable.just(null)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Object o) {
                        Observable<Integer> observable = Observable.empty();
                        // If the size request throws, the error is reported directly and an empty
                        // Observable is returned, so the chain completes without retrying; a null
                        // device also completes silently.
                        try {
                            if (m355xDevice != null) {
                                Log.d(TAG, "SSID list size requested");
                                observable = m355xDevice.getWiFiListSize();
                            }
                        } catch (RemoteException e) {
                            Log.e(TAG, "Fetching SSID list size failed", e);
                            communicationError(e);
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<Integer, Observable<ArrayList<FlukeGWSSID>>>() {
                    @Override
                    public Observable<ArrayList<FlukeGWSSID>> call(Integer listSize) {
                        Log.d(TAG, "3550 SSID List Size - " + listSize);
                        // A zero size is turned into this specific exception type so the retryWhen
                        // handler below can tell it apart from real failures and poll again.
                        if (listSize == 0) {
                            return Observable.error(new InvalidParameterException());
                        }
                        ArrayList<FlukeGWSSID> ssidListable = new ArrayList<>();
                        // The list starts empty and is filled asynchronously by readSSIDList's
                        // subscriber.
                        return readSSIDList(ssidListable, listSize);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                // Emitting an item from the errors stream resubscribes right away
                                // with no delay; returning an error instead ends the chain and
                                // reaches the error subscriber.
                                Observable<String> observable = null;
                                observable = Observable.just(null);
                                // An empty list is retried, any other error ends the polling
                                if (throwable instanceof InvalidParameterException) {
                                    return observable;
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                }, Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "SSID list polling un-subscribed.");
                        // Clearing the weak reference here silences communicationError for this
                        // run once the chain is unsubscribed.
                        mObserver.clear();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<FlukeGWSSID>>() {
                    @Override
                    public void call(ArrayList<FlukeGWSSID> deviceInfo) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while getting SSID list", throwable);
                        communicationError(throwable);
                    }
                });
    }

    /**
     * Each pass selects entry mSSIDIndex+1, then reads its name, then its security type.
     * repeat(listSize) resubscribes the whole chain, and the subscriber increments mSSIDIndex
     * between passes. For listSize 3, entries 1, 2 and 3 are selected, and after the third item
     * mSSIDIndex reaches 3 and completion is signalled. If a step throws RemoteException, only the
     * stack trace is printed, that pass emits nothing and mSSIDIndex stays put, so the next pass
     * selects the same entry again.
     */
    private Observable<ArrayList<FlukeGWSSID>> readSSIDList(final ArrayList<FlukeGWSSID> ssidListable, final int listSize) {
        mSSIDIndex = 0;
        mReadSSIDObserver = Observable.just(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object o) {
                        Observable<Boolean> observable = Observable.empty();
                        try {
                            if (m355xDevice != null) {
                                observable = m355xDevice.selectWiFiSSID(mSSIDIndex + 1);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return observable;
                    }
                }).flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isSuccess) {
                        Observable<String> observable = Observable.empty();
                        try {
                            if (m355xDevice != null) {
                                observable = m355xDevice.getSSIDName();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return observable;
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String name) {
                        // Saved in a field because the next step's Observable yields only the
                        // security type.
                        mCurrentSSSIDName = name;
                        Observable<String> observable = Observable.empty();
                        try {
                            if (m355xDevice != null) {
                                observable = m355xDevice.getSSIDSecurityType();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return observable;
                    }
                }).repeat(listSize)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "Reading SSID un-subscribed.");
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String security) {
                        // Pairs the security type with the name saved by the previous step of the
                        // same pass.
                        final FlukeGWSSID wifiItem = new FlukeGWSSID(mCurrentSSSIDName);
                        wifiItem.setSecurity(security);
                        ssidListable.add(wifiItem);

                        updateSSID(wifiItem);

                        mSSIDIndex++;
                        // Completion is tied to the count of items received, not to the repeated
                        // Observable completing.
                        if (mSSIDIndex >= listSize) {
                            completeSSIDList();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while reading SSID", throwable);
                        communicationError(throwable);
                    }
                });

        // Returns at once with the list object; reading continues in the background under
        // mReadSSIDObserver.
        return Observable.just(ssidListable);
    }

    /**
     * Unsubscribing the size chain runs its doOnUnsubscribe, which clears the weak observer
     * reference; the reading chain is cancelled separately.
     */
    public void stopPolling() {
        if (mSSIDListObserver != null) {
            Log.d(TAG, "Stopping SSID list polling");
            mSSIDListObserver.unsubscribe();
        }
        if (mReadSSIDObserver != null) {
            Log.d(TAG, "Stopping Reading SSID");
            mReadSSIDObserver.unsubscribe();
        }
    }

    private void updateSSID(final FlukeGWSSID flukeGWSSID) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSSIDObserver != null) {
                    mSSIDObserver.updateSSID(flukeGWSSID);
                }
            }
        });
    }

    private void completeSSIDList() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSSIDObserver != null) {
                    mSSIDObserver.onCompletedSSIDList();
                }
            }
        });
    }

    private void communicationError(Throwable throwable) {
        // mObserver is set by startPolling before either chain can call this; a collected or
        // cleared reference drops the error.
        SSIDListObserver observer = mObserver.get();
        if (observer != null) {
            observer.communicationError(throwable);
        }
    }

    /**
     * Callbacks through which the polling reports results; updateSSID and onCompletedSSIDList
     * arrive on the UI thread.
     */
    public interface SSIDListObserver {

        /**
         * Called when new SSID information is read from 3550 device.
         */
        void updateSSID(FlukeGWSSID flukeGWSSID);

        /**
         * Called when SSID list on 3550 device is completely read.
         */
        void onCompletedSSIDList();

        /**
         * Called when any error is received while communicating with device.
         */
        void communicationError(Throwable throwable);
    }
}
