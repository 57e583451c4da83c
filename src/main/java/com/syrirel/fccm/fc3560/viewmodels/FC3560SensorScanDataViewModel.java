/*
 * Backs one FC3560 sensor's live status and pushes the results into the observable fields the
 * layout binds. A Handler-driven poll, started with startDataScanningTimer and stopped with
 * stopDataScanningTimer, asks the beacon for its scan data and job list every ten seconds. From
 * each poll, the strongest-RSSI reading sets the signal image, the strength text and the text
 * colour. The first job's state sets the status text and is also written into the sensor's
 * metadata. The installation-details view model extends this class and sets the details flag,
 * which selects the signal images used.
 */
package com.syrirel.fccm.fc3560.viewmodels;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;

import com.bratavio.sdk.cloud.DeviceJob;
import com.bratavio.sdk.cloud.ScanData;
import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.ui.fc3560.FC3560Util;

public class FC3560SensorScanDataViewModel extends ActivityViewModel<BindingActivity> {

    public static final String TAG = "FC3560SensorScanDataViewModel";
    /**
     * Delay between polls in milliseconds, so 10000 gives one poll every 10 seconds.
     */
    public static final int SCAN_DATA_POLLING_FREQUENCY = 10000;
    /**
     * True on the installation-details screen; passed to FC3560Util when choosing signal-strength
     * images.
     */
    private boolean mIsSensorInstallationDetails;

    public ObservableField<ScanData> mBeaconScanData;
    public ObservableField<Drawable> mSignalStrengthImage;
    public ObservableField<Boolean> mIsSensorInstalled;
    public ObservableField<String> mDeviceJobStatus;
    public ObservableField<String> mConnectionStrength;
    public ObservableField<Integer> mConnectionStrengthTextColor;
    /**
     * Holds the isMarkAsInstalled value given at construction; this class only sets it.
     */
    public ObservableField<Boolean> mIsMarkSensorAsInstalledEnable;

    /**
     * List position passed on to the installation-details screen, which hands it back in its
     * result.
     */
    public int mListItemPosition;
    private BindingActivity mActivity;
    /**
     * Handler used for polling sensors for updates
     */
    private Handler mHandler;

    public final Sensor mSensor;
    public Beacon mBeacon;
    private boolean mIsOnlyOneSensor;

    /**
     * Each run schedules the next one before fetching, so a poll that is slow to answer does not
     * delay the timer; once the activity is finishing or destroyed it stops instead of
     * rescheduling.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                mHandler.postDelayed(this, SCAN_DATA_POLLING_FREQUENCY);
                getBeaconScanData();
            } else {
                stopDataScanningTimer();
            }
        }
    };

    public FC3560SensorScanDataViewModel(BindingActivity activity, Sensor sensor, Beacon beacon, boolean isOnlyOneSensor,
                                         boolean isMarkAsInstalled) {
        super(activity);
        mActivity = activity;
        mSensor = sensor;
        mBeacon = beacon;
        mIsOnlyOneSensor = isOnlyOneSensor;
        mIsMarkSensorAsInstalledEnable = new ObservableField<>();
        mIsMarkSensorAsInstalledEnable.set(isMarkAsInstalled);
        mBeaconScanData = new ObservableField<>();
        mSignalStrengthImage = new ObservableField<>();

        mIsSensorInstalled = new ObservableField<>();

        mDeviceJobStatus = new ObservableField<>();
        mConnectionStrength = new ObservableField<>();
        // The text colour starts dark grey until checkPoorConnection decides it.
        mConnectionStrengthTextColor = new ObservableField<>(activity.getResources().getColor(R.color.color_333333));
        mIsSensorInstalled.set(false);
    }

    /**
     * Stars a constant timer to scan job status and RSSI value.
     */
    public void startDataScanningTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Message 0 marks the timer as started: while it is still queued, a second call does not
        // post the runnable again, which would double the polling rate.
        if (!mHandler.hasMessages(0)) {
            mHandler.post(runnable);
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Stops the scanning timer and remove all the call back from running.
     */
    public void stopDataScanningTimer() {
        if (mHandler != null) {
            // Removes both the pending runnable and the marker message, so a later start posts
            // afresh.
            mHandler.removeCallbacks(runnable);
            mHandler.removeMessages(0);
        }
    }

    /**
     * Scans for sensor data from cloud and from this retrieves its RSSI values and Jobs status.
     */
    private void getBeaconScanData() {
        if (mBeacon != null) {
            mBeacon.getScanData((beaconScans, e) -> {
                if (beaconScans != null && !beaconScans.isEmpty()) {
                    ScanData strongSignalSensorScanData = null;
                    // Keeps the reading with the highest RSSI; for values -80, -60 and -70 the -60
                    // one is kept, and on a tie the first one seen stays.
                    for (ScanData scanData : beaconScans.values()) {
                        if (strongSignalSensorScanData == null) {
                            strongSignalSensorScanData = scanData;
                        } else {
                            if (scanData.getRssi() > strongSignalSensorScanData.getRssi()) {
                                strongSignalSensorScanData = scanData;
                            }
                        }
                    }
                    mBeaconScanData.set(strongSignalSensorScanData);
                    mSignalStrengthImage.set(getActivity().getDrawable(FC3560Util.getSignalStrengthImage(mBeaconScanData.get().getRssi(), isSensorInstallationDetails())));
                    mConnectionStrength.set(FC3560Util.getSensorSignalStrengthText(mBeaconScanData.get().getRssi(), getContext()));
                    // notifyChange forces a rebind even when the new value equals the old one.
                    mBeaconScanData.notifyChange();
                    mSignalStrengthImage.notifyChange();
                    mConnectionStrength.notifyChange();
                    checkPoorConnection();
                    Log.d(TAG, strongSignalSensorScanData.toString());
                } else {
                    // With no readings this time, mBeaconScanData keeps any earlier value, so the
                    // screen shows Unavailable only if no reading has ever arrived.
                    checkPoorConnection();
                }
            });
            // Job status is fetched only when a user is signed in.
            if (User.getCurrentUser() != null) {
                DeviceJob.jobsForBeacon(mBeacon.getDeviceId(), (list, e) -> {
                    if (list != null && !list.isEmpty()) {
                        // Only the first job in the list is used; its state is also stored in
                        // sensorMetaData.deviceJobStatus, which FC3560VerifyInstallationViewModel
                        // compares with COMPLETED when deciding on a firmware update.
                        mDeviceJobStatus.set(FC3560Util.getSensorStatus(list.get(0).getState(), "", getContext()));
                        mDeviceJobStatus.notifyChange();
                        if (mSensor != null) {
                            mSensor.sensorMetaData.deviceJobStatus = list.get(0).getState();
                        }
                    } else {
                        // An empty or missing job list shows Initializing.
                        mDeviceJobStatus.set(getString(R.string.initializing));
                    }
                });
            }
        }
    }

    /**
     * In case of poor beacon detection this method set the text to 'Unavailable' and change the
     * signal strength image to no signal image and if data is available then change the color of
     * the signal strength text to red, if signal strength is -75 or lower
     */
    private void checkPoorConnection() {
        if (mBeaconScanData.get() == null) {
            mConnectionStrengthTextColor.set(getContext().getResources().getColor(R.color.color_D0021B));
            mConnectionStrength.set(getString(R.string.unavailable));
            // FC3560Util is asked for the image of RSSI 0 when no reading exists.
            mSignalStrengthImage.set(getActivity().getDrawable(FC3560Util.getSignalStrengthImage(0, mIsSensorInstallationDetails)));
        } else {
            // The threshold is inclusive: -75 turns red, -74 stays dark grey.
            if (mBeaconScanData.get().getRssi() <= -75) {
                mConnectionStrengthTextColor.set(getContext().getResources().getColor(R.color.color_D0021B));
            } else {
                mConnectionStrengthTextColor.set(getContext().getResources().getColor(R.color.color_333333));
            }
        }
        mConnectionStrengthTextColor.notifyChange();
    }

    public String getAssetName() {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
        // Builds "grouping > asset" from the sensor's asset id; an asset with no container is
        // shown under the ungrouped-assets label.
        String asset = Asset.getAssetFullPath(mSensor.assetId, db);
        String assetGrouping = Asset.getContainerFullPath(mSensor.assetId, db);
        if (assetGrouping == null) {
            assetGrouping = getContext().getString(R.string.ungrouped_assets);
        }
        return assetGrouping + " > " + asset;
    }

    public void onInstallationDetailsClick(View view){
        // Opens the details screen with mark-as-installed enabled and this item's position; its
        // result goes to the hosting activity.
        FC3560SensorInstallationDetailsViewModel.launchActivity(getActivity(),mBeacon,mSensor,
                mListItemPosition, mIsOnlyOneSensor, true);
    }

    public String getSensorName() {
        return FC3560Util.getHexIdentifier(mBeacon.getDeviceId(), getActivity(), R.string.beacon_identifier).toString();
    }

    public void markSensorAsInstalled(int status) {

        // Only status 1 shows the sensor as installed; any other value clears it.
        if (status == 1) {
            mIsSensorInstalled.set(true);
            mIsSensorInstalled.notifyChange();
        }else {
            mIsSensorInstalled.set(false);
            mIsSensorInstalled.notifyChange();
        }
    }

    public void setListItemPosition(int position) {
        this.mListItemPosition = position;
    }

    public void setIsSensorInstallationDetails(boolean isSensorInstallationDetails){
        this.mIsSensorInstallationDetails = isSensorInstallationDetails;
    }

    public boolean isSensorInstallationDetails(){
        return mIsSensorInstallationDetails;
    }
}
