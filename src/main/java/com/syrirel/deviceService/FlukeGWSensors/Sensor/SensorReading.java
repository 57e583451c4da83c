/*
 * Holds one sensor reading: its value, unit id, decimal places, magnitude, reading state and
 * connection state. A reading is filled from a FlukeSensorReadingData, from the Builder, from a
 * Parcel, or by Gson through the @SerializedName keys. formattedValue and getUnit turn these
 * fields into display text. Both show nothing numeric while the sensor is connecting, and give a
 * number and a unit only for the NORMAL, GREATER_THAN, LESS_THAN and OL_RANGE states. The
 * connection state can be changed after construction and is left out of equals and hashCode.
 * writeToParcel and readFromParcel must keep the same field order.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.flukeDeviceService.R;
import com.syrirel.util.MeasurementTypes;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.util.UUIDUtils;

import java.util.Objects;
import java.util.UUID;

public class SensorReading implements Parcelable {

    /**
     * NaN until a real value is supplied, so a reading built without a value formats as "NaN" if
     * its state is NORMAL.
     */
    @SerializedName("value")
    protected float mValue = Float.NaN;

    @SerializedName("unit")
    protected UUID mUnit;

    @SerializedName("decimal_places")
    protected int mDecimalPlaces = 0;

    @SerializedName("magnitude")
    protected FlukeGWSensorsDevice.ReadingMagnitude mMagnitude = FlukeGWSensorsDevice.ReadingMagnitude.NORMAL;

    @SerializedName("reading_state")
    protected FlukeGWSensorsDevice.ReadingState mReadingState = FlukeGWSensorsDevice.ReadingState.INVALID;

    @SerializedName("connection_state")
    protected FlukeGWSensorsDevice.SensorConnectionState mConnectionState = FlukeGWSensorsDevice.SensorConnectionState.DISCONNECTED;

    protected SensorReading() {}

    protected SensorReading(Parcel in) {
        readFromParcel(in);
    }


    /**
     * When data is null, every field keeps its default (NaN value, NORMAL magnitude, INVALID
     * state) except the connection state. That state becomes CONNECTED, so formattedValue shows
     * the INVALID label rather than the connecting message.
     */
    protected SensorReading(FlukeSensorReadingData data) {
        if (data != null) {
            mValue = data.mValue;
            mUnit = data.mUnit;
            mDecimalPlaces = data.mDecimalPlaces;
            mMagnitude = data.mMagnitude;
            mReadingState = data.mReadingState;
            mConnectionState = data.mConnectionState;
        }
        else {
            mConnectionState = FlukeGWSensorsDevice.SensorConnectionState.CONNECTED;
        }
    }


    /**
     * The connection state is the only field assigned through an overridable setter, so a subclass
     * override of setConnectionState also runs during construction.
     */
    protected SensorReading(Builder builder) {
        mValue = builder.mValue;
        mUnit = builder.mUnit;
        mDecimalPlaces = builder.mDecimalPlaces;
        mMagnitude = builder.mMagnitude;
        mReadingState = builder.mReadingState;
        setConnectionState(builder.mConnectionState);
    }

    /**
     * Returns an empty string while connecting, when the state is null, or for any state other
     * than the four listed below.
     */
    public String getUnit() {
        String retVal = "";
        if ((mReadingState != null) && !FlukeGWSensorsDevice.SensorConnectionState.CONNECTING.equals(mConnectionState)) {
            switch (mReadingState) {
                case OL_RANGE:
                case NORMAL:
                case GREATER_THAN:
                case LESS_THAN:
                    // Joins the magnitude label to the measurement type looked up for mUnit, so
                    // these states need mMagnitude to be non-null.
                    retVal = mMagnitude.getLabel() + MeasurementTypes.getMeasurementType(mUnit);
                    break;
                default:
            }
        }
        return retVal;
    }

    public float getValue() {
        return mValue;
    }

    public int getDecimalPlaces() {
        return mDecimalPlaces;
    }

    public FlukeGWSensorsDevice.ReadingMagnitude getMagnitude() {
        return mMagnitude;
    }

    public FlukeGWSensorsDevice.ReadingState getReadingState() {
        return mReadingState;
    }

    public FlukeGWSensorsDevice.SensorConnectionState getConnectionState() {
        return mConnectionState;
    }

    public void setConnectionState(FlukeGWSensorsDevice.SensorConnectionState state) {
        mConnectionState = state;
    }

    /**
     * Returns the connecting message first. Otherwise it normalizes the value through the
     * magnitude and picks the text by reading state: a number for NORMAL, a number with a
     * comparison sign for GREATER_THAN and LESS_THAN, and a label for any other state.
     */
    public String formattedValue(Context ctx) {
        float value = mValue;
        String readingStr = "";
        if (FlukeGWSensorsDevice.SensorConnectionState.CONNECTING.equals(mConnectionState)) {
            return ctx.getString(R.string.connecting_msg);
        }
        // A null reading state is treated as INVALID, which falls through to the final branch and
        // shows only that state's label.
        FlukeGWSensorsDevice.ReadingState state = mReadingState == null ? FlukeGWSensorsDevice.ReadingState.INVALID : mReadingState;

        // The displayed number is the normalized value, so it can differ from what getValue
        // returns.
        if (getMagnitude() != null) {
            value = getMagnitude().normalizeValue(mValue);
        }

        if (state.equals(FlukeGWSensorsDevice.ReadingState.NORMAL)) {
            // The pattern is built from mDecimalPlaces, which must be zero or more to form a valid
            // format. For example, 2 gives "%.2f", and 3.14159 becomes "3.14".
            readingStr = String.format("%." + mDecimalPlaces + "f", value);
        }
        else if (state.equals(FlukeGWSensorsDevice.ReadingState.GREATER_THAN)) {
            // With 2 decimal places and a value of 12.5, this gives "> 12.50".
            readingStr = String.format(">" + " %." + mDecimalPlaces + "f", value);
        }
        else if (state.equals(FlukeGWSensorsDevice.ReadingState.LESS_THAN)) {
            readingStr = String.format("<" + " %." + mDecimalPlaces + "f", value);
        }
        else if (state.equals(FlukeGWSensorsDevice.ReadingState.OL_RANGE)) {
            CharSequence prefix = "";
            // Tests the sign bit of the normalized value. For example, -1.5 shows as "-" followed
            // by the OL_RANGE label, and -0.0 also gets the minus sign.
            if (Float.floatToIntBits(value) < 0)
                prefix = "-";
            readingStr = prefix + state.getLabel();
        }
        else {
            readingStr = state.getLabel();
        }
        return readingStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SensorReading reading = (SensorReading) o;
        // The connection state is not compared, so readings that differ only in connection state
        // are equal and hash alike.
        return Float.compare(reading.mValue, mValue) == 0 &&
                mDecimalPlaces == reading.mDecimalPlaces &&
                Objects.equals(mUnit, reading.mUnit) &&
                Objects.equals(mMagnitude, reading.mMagnitude) &&
                Objects.equals(mReadingState, reading.mReadingState);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mValue, mUnit, mDecimalPlaces, mMagnitude, mReadingState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that readFromParcel reads back one for one. Adding or
     * reordering a field here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(mValue);
        UUIDUtils.writeToParcel(mUnit, parcel);
        parcel.writeInt(mDecimalPlaces);
        parcel.writeParcelable(mMagnitude, i);
        parcel.writeParcelable(mReadingState, i);
        parcel.writeParcelable(mConnectionState, i);
    }

    private void readFromParcel(Parcel parcel) {
        mValue = parcel.readFloat();
        mUnit = UUIDUtils.readFromParcel(parcel);
        mDecimalPlaces = parcel.readInt();
        mMagnitude = (FlukeGWSensorsDevice.ReadingMagnitude) parcel.readParcelable(FlukeGWSensorsDevice.ReadingMagnitude.class.getClassLoader());
        mReadingState = parcel.readParcelable(FlukeDevice.class.getClassLoader());
        mConnectionState = parcel.readParcelable(FlukeGWSensorsDevice.SensorConnectionState.class.getClassLoader());
    }

    /**
     * The defaults match the field defaults, including DISCONNECTED, unlike the null-data
     * constructor, which sets CONNECTED.
     */
    public final static class Builder {
        private float mValue = Float.NaN;
        private UUID mUnit;
        private int mDecimalPlaces = 0;
        private FlukeGWSensorsDevice.ReadingMagnitude mMagnitude = FlukeGWSensorsDevice.ReadingMagnitude.NORMAL;
        private FlukeGWSensorsDevice.ReadingState mReadingState = FlukeGWSensorsDevice.ReadingState.INVALID;
        private FlukeGWSensorsDevice.SensorConnectionState mConnectionState = FlukeGWSensorsDevice.SensorConnectionState.DISCONNECTED;

        public Builder() {}

        /**
         * Copies every field, including the connection state, so a modified reading can be derived
         * from an existing one.
         */
        public Builder(SensorReading copy) {
            mValue = copy.mValue;
            mUnit = copy.mUnit;
            mDecimalPlaces = copy.mDecimalPlaces;
            mMagnitude = copy.mMagnitude;
            mReadingState = copy.mReadingState;
            mConnectionState = copy.mConnectionState;
        }

        public Builder value(float value) {
            mValue = value;
            return this;
        }

        public Builder unit(UUID unit){
            mUnit = unit;
            return this;
        }

        public Builder decimalPlaces(int decimalPlaces){
            mDecimalPlaces = decimalPlaces;
            return this;
        }

        public Builder magnitude(FlukeGWSensorsDevice.ReadingMagnitude magnitude){
            mMagnitude = magnitude;
            return this;
        }

        public Builder readingState(FlukeGWSensorsDevice.ReadingState state){
            mReadingState = state;
            return this;
        }

        public Builder connectionState(FlukeGWSensorsDevice.SensorConnectionState state){
            mConnectionState = state;
            return this;
        }

        public SensorReading build() {
            return new SensorReading(this);
        }
    }

    /**
     * Recreates readings from a Parcel through the Parcel constructor, which delegates to
     * readFromParcel.
     */
    public static final Parcelable.Creator<SensorReading> CREATOR = new Parcelable.Creator<SensorReading>()
    {
        @Override
        public SensorReading createFromParcel(Parcel in)
        {
            return new SensorReading(in);
        }

        @Override
        public SensorReading[] newArray(int size)
        {
            return new SensorReading[size];
        }
    };
}
