/*
 * Extends Device with three parts: scan data, a configuration and statistics. Fetch, save and
 * history requests are forwarded to static helpers, and fetch and history pass getDeviceId().
 * refresh and save both obtain another Beacon through a BeaconCallback and copy its fields into
 * this instance with updateProperties, so callers keep their existing reference. For parceling,
 * the three parts follow Device's own fields in one fixed order.
 */
package com.bratavio.sdk.cloud.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.cloud.Device;
import com.bratavio.sdk.cloud.Error;
import com.bratavio.sdk.cloud.HistoryController;
import com.bratavio.sdk.cloud.callbacks.BeaconCallback;
import com.orm.dsl.Ignore;

import java.util.Date;

public class Beacon extends Device {
    private ScanData scanData;
    @Ignore
    private BeaconConfiguration configuration;
    private Statistics stats;

    public static final Parcelable.Creator<Beacon> CREATOR = new Parcelable.Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel parcel) {
            return new Beacon(parcel);
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };

    public static void getBeacon(String sid, BeaconCallback beaconCallback) {
        Device.getBeacon(sid, beaconCallback);
    }

    public void beaconHistory(HistoryController.HistoricalMetric metric, Date startTime, Date endTime, HistoryController.HistoryInterval interval, HistoryController.HistoricalMetricCompletion completion) {
        HistoryController.beaconHistory(getDeviceId(), metric, startTime, endTime, interval, completion);
    }

    public void beaconHistory(Date startTime, Date endTime, HistoryController.HistoryInterval interval, HistoryController.HistoricalAggregateCompletion completion) {
        HistoryController.beaconHistory(getDeviceId(), startTime, endTime, interval, completion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void getBlufiSignalStrength(SignalCallback callback) {
        super.getBlufiSignalStrength(callback);
    }

    public Beacon() {

    }

    /**
     * Reads Device's fields first, then configuration, scanData and stats. This order must mirror
     * writeToParcel exactly, or every later value is misread.
     */
    protected Beacon(Parcel in) {
        super(in);
        this.configuration = in.readParcelable(BeaconConfiguration.class.getClassLoader());
        this.scanData = in.readParcelable(ScanData.class.getClassLoader());
        this.stats = in.readParcelable(Statistics.class.getClassLoader());
    }

    public BeaconConfiguration getConfiguration() {
        return configuration;
    }

    public ScanData getScanData() {
        return scanData;
    }

    public Statistics getStats() {
        return stats;
    }

    @Override
    public void refresh(DeviceCompletion callback) {
        // Refetches by this beacon's id, merges the result into this object and reports this
        // object rather than the fetched copy. On error the callback gets null and this object is
        // left unchanged.
        getBeacon(getDeviceId(), new BeaconCallback() {
            @Override
            public void onComplete(Beacon beacon, Error error) {
                if (error == null) {
                    updateProperties(beacon);

                    callback.onComplete(Beacon.this, null);
                } else {
                    callback.onComplete(null, error);
                }
            }
        });
    }

    @Override
    public void save(DeviceCompletion deviceCompletion) {
        // Same merge pattern as refresh. The Beacon handed back by saveBeacon overwrites the local
        // parts, and the callback receives this instance.
        saveBeacon(new BeaconCallback() {
            @Override
            public void onComplete(Beacon beacon, Error error) {
                if (error == null) {
                    updateProperties(beacon);

                    deviceCompletion.onComplete(Beacon.this, null);
                } else {
                    deviceCompletion.onComplete(null, error);
                }
            }
        });
    }

    public void setConfiguration(BeaconConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The cast requires device to be a Beacon; any other Device type throws ClassCastException.
     * The three parts are assigned by reference, so this object then shares them with the source.
     */
    @Override
    protected void updateProperties(Device device) {
        super.updateProperties(device);

        Beacon beacon = (Beacon) device;

        this.configuration = beacon.getConfiguration();
        this.scanData = beacon.getScanData();
        this.stats = beacon.getStats();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(configuration, i);
        parcel.writeParcelable(scanData, i);
        parcel.writeParcelable(stats, i);
    }

    public interface SignalCallback {
        void onComplete(int signal, Error error);
    }
}
