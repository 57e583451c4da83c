/*
 * Wraps one FlukeSensorData reading together with its alarms, asset id and asset path, so the
 * bundle can be passed between Android components as a Parcelable. buildSensorData turns a list of
 * sensor readings into items, and the asset fields and alarms are then filled in by the setters.
 * writeToParcel and readFromParcel must handle the fields in the same order: sensor data, alarm
 * list, a presence byte for the asset id, the optional UUID, and then the path.
 */
package com.syrirel.database;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeSensorItem implements Parcelable {

    private FlukeSensorData mSensorData;
    /**
     * Starts empty so getAlarm returns an empty list rather than null until setAlarm is called.
     */
    private ArrayList<Alarm> mAlarmList = new ArrayList<>();
    private UUID mAssetId;
    private String mAssetPath;

    public FlukeSensorItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The asset id and path stay null and the alarm list stays empty until the setters run.
     */
    public FlukeSensorItem(FlukeSensorData listData) {
        this.mSensorData = listData;

    }

    public FlukeSensorData getSensorData() {
        return mSensorData;
    }

    public List<Alarm> getAlarm() {
        return mAlarmList;
    }

    public UUID getAssetId() {
        return mAssetId;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getAlarm.
     */
    public void setAlarm(ArrayList alarmList) {
        mAlarmList = alarmList;
    }

    public void setAssetId(UUID assetId) {
        mAssetId = assetId;
    }

    public void setAssetPath(String assetPath) {
        mAssetPath = assetPath;
    }

    /**
     * Makes one item per entry, in input order; an empty input gives an empty list.
     */
    public static ArrayList<FlukeSensorItem> buildSensorData(ArrayList<FlukeSensorData> sensorList) {

        ArrayList<FlukeSensorItem> sensorItem = new ArrayList<>();

        for (FlukeSensorData listData : sensorList) {
            FlukeSensorItem item = new FlukeSensorItem(listData);
            sensorItem.add(item);
        }
        return sensorItem;
    }

    @Override
    public boolean equals(Object o) {
        FlukeSensorItem sensorItemObject = (FlukeSensorItem) o;
        // Two items are equal when their sensor models are equal and their asset ids are both null
        // or equal; alarms and path are not compared.
        return this.mSensorData.getSensorModel().equals(sensorItemObject.getSensorData().getSensorModel()) &&
                (this.mAssetId == null ? sensorItemObject.getAssetId() == null
                        : this.mAssetId.equals(sensorItemObject.getAssetId()));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items get equal hash codes.
        return new HashCodeBuilder(17, 37).append(mAssetId).append(mSensorData.getSensorModel()).toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSensorData, flags);
        dest.writeList(mAlarmList);
        // Writes 1 when an asset id follows and 0 when none does, so readFromParcel knows whether
        // to read a ParcelUuid.
        dest.writeByte((byte) (mAssetId == null ? 0 : 1));
        if (mAssetId != null) {
            dest.writeParcelable(new ParcelUuid(mAssetId), flags);
        }
        dest.writeString(mAssetPath);
    }

    public static <T extends Parcelable> T readParcelable(Parcel in) {
        T parcelable = null;
        // Reads a presence byte and returns null unless it is 1.
        boolean hasValue = in.readByte() == 1;

        if (hasValue) {
            parcelable = in.readParcelable(null);
        }
        return parcelable;
    }

    private void readFromParcel(Parcel in) {
        mSensorData = in.readParcelable(FlukeSensorData.class.getClassLoader());
        // The alarm list is read right after the sensor data to match the write order.
        mAlarmList = in.readArrayList(Alarm.class.getClassLoader());
        boolean hasValue = in.readByte() == 1;

        if (hasValue) {
            ParcelUuid pu = in.readParcelable(ParcelUuid.class.getClassLoader());
            mAssetId = pu.getUuid();
        } else {
            mAssetId = null;
        }
        mAssetPath = in.readString();
    }

    public static final Parcelable.Creator<FlukeSensorItem> CREATOR
            = new Parcelable.Creator<FlukeSensorItem>() {
        @Override
        public FlukeSensorItem createFromParcel(Parcel in) {
            return new FlukeSensorItem(in);
        }

        @Override
        public FlukeSensorItem[] newArray(int size) {
            return new FlukeSensorItem[size];
        }
    };
}
