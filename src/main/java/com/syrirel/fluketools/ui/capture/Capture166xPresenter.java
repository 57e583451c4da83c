/*
 * Connects a 166x device's reactive streams to a capture view. The constructor subscribes once to
 * each device stream and passes every value to the matching view update method. When an
 * availability update reports a saved or transient result, a results download starts through the
 * device. The Uri it returns is read by createResultsData into bytes, parsed as records data and
 * passed to the view. Each download joins one CompositeSubscription, so cleanup() can end running
 * downloads along with the fixed subscriptions.
 */
package com.syrirel.fluketools.ui.capture;

import android.net.Uri;
import android.util.Log;

import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for a 166x device. The constructor subscribes to five device streams and delivers each
 * one on the main thread to the view. cleanup() ends all five and any transient results download
 * still running. Because the fields are final, an instance cannot be restarted after cleanup.
 */
public class Capture166xPresenter implements Capture166xContract.Presenter {
    private static final String TAG = "Capture166xPresenter";

    /**
     * Number of resubscriptions after a download error: with 3, getTransientResultsData is tried
     * up to four times before the error reaches doOnError and the subscriber's error handler.
     */
    private static final int RETRY_COUNT = 3;
    private final Capture166xContract.View mView;

    private final Fluke166xDevice mDeviceInfo;

    /**
     * Each Action1 below runs on the main thread, because every subscription that uses one applies
     * observeOn(mainThread) first, so it may call the view directly.
     */
    private final Action1<FlukeMFTStatus> mProcessStatus = new Action1<FlukeMFTStatus>() {
        @Override
        public void call(FlukeMFTStatus status) {
            mView.updateStatus(status);
        }
    };

    private final Action1<FlukeMFTTestConfiguration> mProcessTestConfiguration = new Action1<FlukeMFTTestConfiguration>() {
        @Override
        public void call(FlukeMFTTestConfiguration configuration) {
            mView.updateTestConfiguration(configuration);
        }
    };

    /**
     * Runs only for updates that pass distinctUntilChanged. A saved result marks stored results
     * available and also starts a download, as a transient result does. An update with neither
     * flag only refreshes the view.
     */
    private final Action1<FlukeMFTResultAvailabilityStatus> mProcessResultAvailabilityStatus = new Action1<FlukeMFTResultAvailabilityStatus>() {
        @Override
        public void call(FlukeMFTResultAvailabilityStatus resultAvailabilityStatus) {
            Log.d(TAG, "Processing ResultAvailabilityStatus");
            mView.updateResultsAvailabilityStatus(resultAvailabilityStatus);
            // Only ever sets true here; the flag is cleared only by values from the
            // areStoredResultsAvailable stream.
            if (resultAvailabilityStatus.isSavedResult()) {
                mView.updateStoredResultsAvailable(true);
            }
            if (resultAvailabilityStatus.isSavedResult() ||
                    resultAvailabilityStatus.isTransientResultAvailable()) {
                Log.d(TAG, "Getting transient results data");

                // Every qualifying update starts a new download, so overlapping updates can run
                // several at once. doOnError logs the full stack trace once retries are used up,
                // and the subscriber then logs only the message.
                mTransientResultsSubscriptions.add(mDeviceInfo.getTransientResultsData().retry(RETRY_COUNT).doOnError(throwable -> {
                    Log.e(TAG, "error occurred while downloading transient data", throwable);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        uri -> {
                            // createResultsData does file I/O on the main thread, since it runs
                            // after observeOn. It returns null when reading fails, and that null
                            // is what the view receives.
                            FlukeMFTResultsRecordsData flukeMFTResultsRecordsData = createResultsData(uri);
                            mView.updateResultsRecords(flukeMFTResultsRecordsData);
                        },
                        error -> Log.w(TAG, "getTransientResultsData Error: " + error.getMessage())
                ));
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
        public void call(Boolean available) {
            mView.updateStoredResultsAvailable(available);
        }
    };

    private final Subscription mStatusSubscription;
    private final Subscription mTestConfigurationSubscription;
    private final Subscription mResultsAvailabilityStatusSubscription;
    private final Subscription mReadingSubscription;
    private final Subscription mStoredResultsAvailableSubscription;
    /**
     * After cleanup unsubscribes this composite, RxJava unsubscribes any later add at once, so a
     * download started afterwards never delivers.
     */
    private final CompositeSubscription mTransientResultsSubscriptions = new CompositeSubscription();

    public Capture166xPresenter(Capture166xContract.View view, Fluke166xDevice device) {
        mView = view;
        mDeviceInfo = device;

        // distinctUntilChanged forwards only changes: the sequence true, true, false reaches the
        // view as true then false.
        mStoredResultsAvailableSubscription =
                device
                        .areStoredResultsAvailable()
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mProcessStoredResultsAreAvailable,
                                error -> Log.w(TAG, "mStoredResultsAvailableSubscription Error: " + error.getMessage()));

        // Status has no backpressure operator, unlike configuration and reading, so every status
        // value is queued for the main thread.
        mStatusSubscription = device.getTestStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mProcessStatus,
                        error -> Log.w(TAG, "mStatusSubscription Error: " + error.getMessage()));

        // onBackpressureDrop discards configurations the main-thread observeOn cannot yet accept,
        // so a fast device stream does not overflow the buffer, and the view may skip intermediate
        // values.
        mTestConfigurationSubscription = device.getTestConfiguration()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mProcessTestConfiguration,
                        error -> Log.w(TAG, "mTestConfigurationSubscription Error: " + error.getMessage()));

        // Equal consecutive statuses (by equals) are dropped here, so repeating the same status
        // does not start another download. An error is logged twice: once by doOnError and once by
        // the subscriber's handler.
        mResultsAvailabilityStatusSubscription = device
                .getResultAvailabilityStatus()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Log.w(TAG, "mResultsAvailabilityStatusSubscription doOnError:" + throwable.getMessage());
                })
                .subscribe(mProcessResultAvailabilityStatus,
                        error -> Log.w(TAG, "mResultsAvailabilityStatusSubscription Error: " + error.getMessage()));

        // Readings use the same drop strategy as configurations, so only readings the main thread
        // can take are shown.
        mReadingSubscription = device.getReading()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mProcessReading,
                        error -> Log.w(TAG, "mReadingSubscription onError: " + error.getMessage())
                );

    }

    @Override
    public void cleanup() {
        mStatusSubscription.unsubscribe();
        mTestConfigurationSubscription.unsubscribe();
        mResultsAvailabilityStatusSubscription.unsubscribe();
        mReadingSubscription.unsubscribe();
        mStoredResultsAvailableSubscription.unsubscribe();
        // Ends every download still running, so no Uri reaches the view after cleanup.
        mTransientResultsSubscriptions.unsubscribe();
    }

    @Override
    public void refresh() {
        // Subscribes with no actions and unsubscribes as soon as subscribe returns. Nothing from
        // this call reaches the view; updates still arrive only through
        // mResultsAvailabilityStatusSubscription.
        mDeviceInfo.getResultAvailabilityStatus()
                .doOnError(throwable -> Log.w(TAG, "mResultsAvailabilityStatusSubscription doOnError:" + throwable.getMessage()))
                .subscribe().unsubscribe();
    }

    /**
     * Sizes a byte array from the file channel's length and reads the file at the Uri's path into
     * it. The length is cast to int, so the file must fit in an int. On IOException it reports to
     * FirebaseCrashlyticsUtil and returns null.
     */
    public static FlukeMFTResultsRecordsData createResultsData(Uri record) {
        byte[] bytes = null;
        BufferedInputStream inputStream = null;
        FileInputStream fis = null;
        FlukeMFTResultsRecordsData flukeMFTResultsRecordsData = null;
        try {
            // Only the path part of the Uri is used, so the Uri must point to a local file.
            File file = new File(record.getPath());
            fis = new FileInputStream(file);
            inputStream = new BufferedInputStream(fis);
            bytes = new byte[(int) fis.getChannel().size()];
            inputStream.read(bytes);
            flukeMFTResultsRecordsData = new FlukeMFTResultsRecordsData(bytes);
        } catch (IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            try {
                // Both null checks matter when the constructor of either stream threw. Closing the
                // buffered stream also closes fis, and closing fis a second time has no effect.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                FirebaseCrashlyticsUtil.recordException(e);

            }
        }
        return flukeMFTResultsRecordsData;
    }
}
