/*
 * Carries one sensor's readings and descriptive fields, filled by Gson through the @SerializedName
 * keys (fields without one use their own name) and passed between Android components as a
 * Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, and only the eleven fields written there survive a round trip, so sensorId and alarms come
 * back null.
 */
package com.syrirel.fccm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.fccm.IOTGraphViews;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.managedobject.FieldName;

import java.util.HashMap;
import java.util.List;

public class SensorData implements Parcelable {

    @SerializedName("dataType")
    public String dataType;
    @SerializedName("values")
    public List<DataPoint> values;
    @SerializedName("units")
    public String units;
    @SerializedName("assetId")
    public String assetId;
    public String model;
    @SerializedName("sensorTypeUnit")
    public String sensorTypeUnit;
    public int rotation;
    @FieldName("instrumentId")
    public String instrumentId;
    public String sensorId;
    public String sensorAssetDesc;
    public String containerDesc;
    public String machineLearningStatus;
    @SerializedName("alarms")
    public HashMap<String, IOTGraphViews.AlarmData> alarms;

    public SensorData() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel; a change to either method's
     * field order must be mirrored in the other, or later values are read from the wrong slots.
     */
    protected SensorData(Parcel in) {
        dataType = in.readString();
        // The DataPoint class loader lets the parcel recreate the list elements as DataPoint
        // objects.
        values = in.readArrayList(DataPoint.class.getClassLoader());
        units = in.readString();
        assetId = in.readString();
        model = in.readString();
        sensorTypeUnit = in.readString();
        rotation = in.readInt();
        instrumentId = in.readString();
        sensorAssetDesc = in.readString();
        containerDesc = in.readString();
        machineLearningStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataType);
        dest.writeList(values);
        dest.writeString(units);
        dest.writeString(assetId);
        dest.writeString(model);
        dest.writeString(sensorTypeUnit);
        dest.writeInt(rotation);
        dest.writeString(instrumentId);
        dest.writeString(sensorAssetDesc);
        dest.writeString(containerDesc);
        dest.writeString(machineLearningStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to unparcel instances and to create typed arrays
     * of them.
     */
    public static final Creator<SensorData> CREATOR = new Creator<SensorData>() {
        @Override
        public SensorData createFromParcel(Parcel in) {
            return new SensorData(in);
        }

        @Override
        public SensorData[] newArray(int size) {
            return new SensorData[size];
        }
    };
}
