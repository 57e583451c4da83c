/*
 * Fluke device that combines three BLE services: live test updates, bulk download of stored and
 * transient results, and the Cnx name and ID service, while POSIX time and model ID calls are
 * unsupported. Most methods delegate straight to one service, but getResultAvailabilityStatus and
 * getTransientResultsData share counter and saved-flag state. The status stream records which
 * result counter was last seen and whether a saved result just appeared. getTransientResultsData
 * uses that record to choose between a fresh download and the cached Uri, so status updates must
 * be observed before a transient result is asked for.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.deviceService.BLEServices.FlukeBulkDownloadService.FlukeBulkDownloadService;
import com.syrirel.deviceService.BLEServices.FlukeBulkDownloadService.FlukeBulkDownloadServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import rx.Observable;
import rx.functions.Func1;

public class Fluke166xDevice extends DeviceInfo implements FlukeLiveUpdateServiceContract, FlukeBulkDownloadServiceContract, FlukeCnxServiceContract {

    /**
     * Sentinel for both counters before any status arrives; because they start equal, an early
     * getTransientResultsData call returns the cached Uri, which is still null.
     */
    private static final int NOT_AVAILABLE = -1;
    private final FlukeLiveUpdateService mLiveUpdateService;
    private final FlukeBulkDownloadService mDownloadService;
    private final FlukeCnxService mCnxService;
    private static final String TAG = Fluke166xDevice.class.getSimpleName();
    /**
     * Counter of the latest result availability status seen by the status stream.
     */
    private int mCurrentResultCounter = NOT_AVAILABLE;
    /**
     * Counter whose transient result was last downloaded and cached.
     */
    private int mPreviousResultCounter = NOT_AVAILABLE;
    private Uri mCachedResult;
    /**
     * True only for the update in which the saved flag rises under an unchanged counter; it forces
     * one more download.
     */
    private boolean mSavedResult = false;
    /**
     * Saved flag already accounted for under the current counter, used to detect its rising edge.
     */
    private boolean mPreviousSavedResult = false;
    public static final int DEVICE_REQUEST_TIMEOUT = 6000;

    public Fluke166xDevice(Context context, IFlukeDeviceCommand service, BluetoothDevice device) {
        super(context, service, device, FlukeLiveUpdateService.Services.LiveUpdate);

        this.mLiveUpdateService = FlukeLiveUpdateService.getInstance(this.getDeviceService(), this);
        this.mDownloadService = FlukeBulkDownloadService.getInstance(this.getDeviceService(), this);
        this.mCnxService = FlukeCnxService.getInstance(this.getDeviceService(), this);
        // A non-capturing device counts as ready in DeviceInfo.isDeviceReady when the connection
        // state is 260 rather than 262.
        setCanCapture(false);
    }

    private Fluke166xDevice(Parcel in) {
        super(in);

        // Services and result state are not parcelled, so a rebuilt instance starts with both
        // counters at -1 and no cached Uri.
        this.mLiveUpdateService = FlukeLiveUpdateService.getInstance(this.getDeviceService(), this);
        this.mDownloadService = FlukeBulkDownloadService.getInstance(this.getDeviceService(), this);
        this.mCnxService = FlukeCnxService.getInstance(this.getDeviceService(), this);
        setCanCapture(false);
    }

    @Override
    public String getModelIDNumber() {
        // Throws on every call, like the POSIX time and device ID writes below, so callers must
        // not use these on this model.
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public void readDeviceName() throws RemoteException {
        mCnxService.readDeviceName();
    }

    @Override
    public void readDeviceId() throws RemoteException {
        mCnxService.readDeviceId();
    }

    @Override
    public void requestPosixTimeNotification(long period, boolean enable) throws RemoteException {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public void writeDeviceId(int id) throws RemoteException {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public void writeDeviceName(String deviceName) throws RemoteException {
        mCnxService.writeDeviceName(deviceName);
    }

    @Override
    public void writePosixTime(byte[] time) throws RemoteException {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public void writePosixTime(int time) throws RemoteException {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public Observable<FlukeMFTStatus> getTestStatus() {
        return mLiveUpdateService.getTestStatus();
    }

    @Override
    public Observable<FlukeMFTTestConfiguration> getTestConfiguration() {
        return mLiveUpdateService.getTestConfiguration();
    }

    @Override
    public Observable<FlukeMFTResultAvailabilityStatus> getResultAvailabilityStatus() {
        return mLiveUpdateService.getResultAvailabilityStatus().concatMap(new Func1<FlukeMFTResultAvailabilityStatus, Observable<? extends FlukeMFTResultAvailabilityStatus>>() {
            @Override
            public Observable<? extends FlukeMFTResultAvailabilityStatus> call(FlukeMFTResultAvailabilityStatus resultsAvailableStatus) {
                Log.d(TAG, "Result Availability Status: Current status " + resultsAvailableStatus);
                Log.d(TAG, "Result Availability Status: Current Result Counter " + mCurrentResultCounter);
                // A new counter means a new result: its saved flag is kept as the baseline,
                // mSavedResult is cleared, and the status passes through untouched.
                if(resultsAvailableStatus.getCounter() != mCurrentResultCounter) {
                    Log.d(TAG, "Result Availability Status: status changed");
                    mCurrentResultCounter = resultsAvailableStatus.getCounter();
                    mPreviousSavedResult = resultsAvailableStatus.isSavedResult();
                    mSavedResult = false;
                } else {
                    // With the same counter, this is true only if the saved flag went from false
                    // to true since the baseline. For example, false then true gives true once,
                    // and false afterwards because mPreviousSavedResult is then set.
                    mSavedResult = resultsAvailableStatus.isSavedResult() && !mPreviousSavedResult;
                    if (mSavedResult) {
                        Log.d(TAG, "Result Availability Status: Saved Result True");
                        mPreviousSavedResult = true;
                    } else if(!resultsAvailableStatus.isResultNotAvailable()) {
                        Log.d(TAG, "Result Availability Status: Translating to request transient result");
                        // Rewrites an available result whose save was not just flagged as a
                        // transient-result request. The counter goes in the high nibble and 0x01
                        // in the low one, so counter 3 gives 0x31; counters above 15 lose their
                        // upper bits in the byte cast.
                        byte newStatus = (byte)((resultsAvailableStatus.getCounter() << 4) | 0x01); // Request transient result
                        return Observable.just(new FlukeMFTResultAvailabilityStatus(newStatus));
                    }
                }
                return Observable.just(resultsAvailableStatus);
            }
        });
    }

    @Override
    public Observable<FlukeMFTReading> getReading() {
        return mLiveUpdateService.getReading();
    }

    @Override
    public Observable<Boolean> areStoredResultsAvailable() {
        return mDownloadService.areStoredResultsAvailable();
    }

    @Override
    public Observable<Boolean> deleteStoredMemory() {
        return mDownloadService.deleteStoredMemory();
    }

    @Override
    public Observable<Uri> getTransientResultsData() {
        Log.d(TAG, "Result Availability Status: Saved = " + mSavedResult);
        // The choice is made when this method is called, not on subscription: it downloads if the
        // counter changed since the last cached result or a saved result was just flagged.
        if(mCurrentResultCounter != mPreviousResultCounter || mSavedResult) {
            Log.d(TAG, "Result Availability Status: Requesting Result");
            return mDownloadService.getTransientResultsData().concatMap(new Func1<Uri, Observable<? extends Uri>>() {
                @Override
                public Observable<? extends Uri> call(Uri uri) {
                    // Each emitted Uri replaces the cache and marks the current counter as
                    // downloaded, so the next call with no new status returns this Uri.
                    mCachedResult = uri;
                    mPreviousResultCounter = mCurrentResultCounter;
                    return Observable.just(uri);
                }
            });
        } else {
            Log.d(TAG, "Result Availability Status: Returning Cached Result");
            return Observable.just(mCachedResult);
        }
    }

    @Override
    public Observable<FlukeBulkDownloadService.BulkDownloadResults> getStoredResultsData() {
        return mDownloadService.getStoredResultsData();
    }

    @Override
    public Observable<Boolean> cancelDownload() {
        return mDownloadService.cancelDownload();
    }

    /**
     * Recreates this subclass from a parcel through the private constructor.
     */
    public static final Parcelable.Creator<Fluke166xDevice> CREATOR = new Parcelable.Creator<Fluke166xDevice>() {
        public Fluke166xDevice createFromParcel(Parcel in) {
            return new Fluke166xDevice(in);
        }

        public Fluke166xDevice[] newArray(int size) {
            return new Fluke166xDevice[size];
        }
    };
}
