/*
 * Bridges a Fluke166xDevice to a Capture166xContract.View. The constructor subscribes to five
 * device streams, moves each onto the Android main thread and forwards every value to the matching
 * view update. When an availability status reports a saved or transient result, a file download
 * starts; createResultsData parses the file and the view gets the records. Every subscription
 * stays open until cleanup ends it.
 */
package com.syrirel.ui.Fluke166x;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class Capture166xPresenter implements Capture166xContract.Presenter {

    /**
     * Number of resubscriptions after a failed transient download, so up to four attempts are made
     * before the error reaches the subscriber.
     */
    private static final int RETRY_COUNT = 3;
    private static final String TAG = Capture166xPresenter.class.getSimpleName();
    private final Capture166xContract.View mView;
    private final Subscription mReadingSubscription;
    private final Subscription mResultsAvailabilityStatusSubscription;
    private final Subscription mTestConfigurationSubscription;
    private final Subscription mStatusSubscription;
    private final Subscription mStoredResultsAvailableSubscription;
    /**
     * Collects every transient results download started by the availability handler so cleanup can
     * end them together; once it has been unsubscribed, anything later added to it is unsubscribed
     * at once.
     */
    private final CompositeSubscription mTransientResultsSubscriptions = new CompositeSubscription();
    private final Fluke166xDevice mDeviceInfo;

    private final Action1<FlukeMFTStatus> mProcessStatus = new Action1<FlukeMFTStatus>() {
        @Override
        public void call(FlukeMFTStatus status) {
            mView.updateStatus(status);
        }

    };

    private final Action1<FlukeMFTTestConfiguration> mProcessTestConfiguration = new Action1<FlukeMFTTestConfiguration>() {
        @Override
        public void call(FlukeMFTTestConfiguration testConfiguration) {
            mView.updateTestConfiguration(testConfiguration);
        }

    };

    private final Action1<FlukeMFTResultAvailabilityStatus> mProcessResultAvailabilityStatus = new Action1<FlukeMFTResultAvailabilityStatus>() {
        @Override
        public void call(FlukeMFTResultAvailabilityStatus resultAvailabilityStatus) {
            mView.updateResultsAvailabilityStatus(resultAvailabilityStatus);

            // A saved result raises the stored-results flag in the view; this handler never lowers
            // it, which is left to the stored-results stream.
            if (resultAvailabilityStatus.isSavedResult()) {
                mView.updateStoredResultsAvailable(true);
            }

            if (resultAvailabilityStatus.isSavedResult() ||
                    resultAvailabilityStatus.isTransientResultAvailable()) {
                Log.d(TAG, "Getting transient results data");
                // doOnError is placed after retry, so only the error from the last of the four
                // attempts is logged, and the subscriber's error action then logs it again as a
                // warning. Parsing happens on the main thread, and if the file cannot be read,
                // createResultsData returns null and null records are passed to the view.
                mTransientResultsSubscriptions.add(mDeviceInfo.getTransientResultsData().retry(RETRY_COUNT)
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "error occurred while downloading transient data", throwable);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri file) {

                        FlukeMFTResultsRecordsData results = createResultsData(file);
                        mView.updateResultsRecords(results);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "getTransientResultsData Error: " + throwable.getMessage());
                    }
                }));
            }
        }
    };

    private final Action1<FlukeMFTReading> mProcessReading = new Action1<FlukeMFTReading>() {
        @Override
        public void call(FlukeMFTReading reading) {
            mView.updateReading(reading);
        }

    };

    private final Action1<Boolean> mProcessStoredResultsAreAvailable = new Action1<Boolean>() {
        @Override
        public void call(Boolean storedResultsAvailable) {
            mView.updateStoredResultsAvailable(storedResultsAvailable);
        }
    };

    public Capture166xPresenter(@NonNull Capture166xContract.View view,
                                @NonNull Fluke166xDevice deviceInfo){
        mView = view;
        mDeviceInfo =deviceInfo;
        // distinctUntilChanged drops a value equal to the one before it, so the view sees only
        // changes; for example, true, true, false reaches it as true, false.
        mStoredResultsAvailableSubscription = mDeviceInfo.areStoredResultsAvailable()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mProcessStoredResultsAreAvailable,new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w(TAG, "mStoredResultsAvailableSubscription Error: " + throwable.getMessage());
            }
         });

        // Status values get neither deduplication nor backpressure handling, so each emitted
        // status reaches updateStatus in order.
        mStatusSubscription = mDeviceInfo.getTestStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mProcessStatus, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "mStatusSubscription Error: " + throwable.getMessage());
                    }
                });

        // onBackpressureDrop discards configuration values that arrive while the main thread
        // consumer is still behind, rather than buffering them.
        mTestConfigurationSubscription = mDeviceInfo.getTestConfiguration()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mProcessTestConfiguration, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w (TAG, "mTestConfigurationSubscription Error: " + throwable.getMessage());
            }
        });

        // Suppressing repeated equal statuses also keeps an unchanged status from starting a
        // second transient download in mProcessResultAvailabilityStatus.
        mResultsAvailabilityStatusSubscription = mDeviceInfo.getResultAvailabilityStatus()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "mResultsAvailabilityStatusSubscription Error:" + throwable.getMessage());
                    }
                })
                .subscribe(mProcessResultAvailabilityStatus, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG,"mResultsAvailabilityStatusSubscription doOnError: " + throwable.getMessage());
                    }
                });

        // Live readings use the same drop strategy as the configuration stream, so a burst of
        // readings may reach the view only partly.
        mReadingSubscription = mDeviceInfo.getReading()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mProcessReading, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w(TAG, "mReadingSubscription onError: " + throwable.getMessage());
            }
         });

    }

    @Override
    public void cleanup() {
        // The five constructor subscriptions and any transient results download still running
        // are ended here.
        mStatusSubscription.unsubscribe();
        mTestConfigurationSubscription.unsubscribe();
        mResultsAvailabilityStatusSubscription.unsubscribe();
        mReadingSubscription.unsubscribe();
        mStoredResultsAvailableSubscription.unsubscribe();
        mTransientResultsSubscriptions.unsubscribe();

    }

    @Override
    public void refresh() {
        // Subscribes to the availability stream with no handlers and unsubscribes at once, so no
        // value reaches the presenter through this call; any effect comes from what subscribing
        // triggers on the device side.
        mDeviceInfo.getResultAvailabilityStatus().subscribe().unsubscribe();
    }

    /**
     * Reads the whole file at the URI's path into a byte array sized from the file channel and
     * builds records from those bytes. Any IOException is logged to Crashlytics and leaves the
     * result null. Both streams are closed in finally, the buffered one first, and close errors
     * are logged the same way.
     */
    public static FlukeMFTResultsRecordsData createResultsData(Uri file) {
        FileInputStream fs = null;
        BufferedInputStream bs = null;
        FlukeMFTResultsRecordsData results = null;
        try {
            fs = new FileInputStream(new File(file.getPath()));
            bs = new BufferedInputStream(fs);
            byte[] measData = new byte[(int) fs.getChannel().size()];
            bs.read(measData);
            results = new FlukeMFTResultsRecordsData(measData);
        } catch (IOException e) {
            Crashlytics.logException(e);
        } finally {
            try {
                if (bs != null) {
                    bs.close();
                }

                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
        return results;
    }
}
