/*
 * A SensorReading tagged with the id of the sensor it belongs to. The Builder sets only that id,
 * parcelling appends it after the base fields, and equality and hashing combine the base class's
 * result with the id; toString lists the id along with the inherited reading fields.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FlukeSensorReadingData extends SensorReading {

    @SerializedName("id")
    private String mSensorId = null;

    /**
     * Base fields come from SensorReading's no-argument constructor, since only the id is set
     * here.
     */
    private FlukeSensorReadingData(FlukeSensorReadingData.Builder builder) {
        mSensorId = builder.mSensorId;
    }

    /**
     * Base fields are read first, matching writeToParcel.
     */
    private FlukeSensorReadingData(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    public String getSensorId() {
        return mSensorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mSensorId);
    }

    private void readFromParcel(Parcel in) {
        mSensorId = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Unlike FlukeSensorData, two readings must match in the base fields as well as the id.
        if (!super.equals(o)) return false;
        FlukeSensorReadingData that = (FlukeSensorReadingData) o;
        return Objects.equals(mSensorId, that.mSensorId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mSensorId);
    }

    @Override
    public String toString() {
        return "FlukeSensorReadingData{" +
                "mSensorId='" + mSensorId + '\'' +
                ", mValue=" + getValue() +
                ", mUnit=" + getUnit() +
                ", mDecimalPlaces=" + getDecimalPlaces() +
                ", mMagnitude='" + getMagnitude() + '\'' +
                ", mReadingState='" + getReadingState() + '\'' +
                ", mConnectionState='" + getConnectionState() + '\'' +
                '}';
    }

    public static final class Builder {
        private String mSensorId;

        public Builder() {
        }

        /**
         * Only the id of initialData is copied; its reading fields are not carried over to the
         * built object.
         */
        public Builder(FlukeSensorReadingData initialData) {
            mSensorId = initialData.mSensorId;
        }

        public FlukeSensorReadingData.Builder sensorId(String sensorId) {
            mSensorId = sensorId;
            return this;
        }

        public FlukeSensorReadingData build() {
            return new FlukeSensorReadingData(this);
        }
    }

    public static final Parcelable.Creator<FlukeSensorReadingData> CREATOR = new Parcelable.Creator<FlukeSensorReadingData>() {
        @Override
        public FlukeSensorReadingData createFromParcel(Parcel source) {
            return new FlukeSensorReadingData(source);
        }

        @Override
        public FlukeSensorReadingData[] newArray(int size) {
            return new FlukeSensorReadingData[size];
        }
    };
}
