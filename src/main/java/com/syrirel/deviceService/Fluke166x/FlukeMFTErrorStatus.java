/*
 * Turns the tester's error status byte into one of seven named error codes and carries that code
 * through Android Parcels and JSON. The outer class wraps a single MFTErrorStatus. The enum maps
 * raw bytes to constants in convert, and maps constants to lowercase text keys for parceling.
 * Writing a FlukeMFTErrorStatus writes only the enum's text key, and reading goes back through the
 * enum's CREATOR, so both directions stay in step.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTErrorStatus implements Parcelable {

    private final MFTErrorStatus mErrorStatus;

    /**
     * Throws InvalidParameterException for any byte that convert does not list, so only the seven
     * known codes can be wrapped.
     */
    public FlukeMFTErrorStatus(byte errorStatus) {
        mErrorStatus = MFTErrorStatus.convert(errorStatus);
    }

    public MFTErrorStatus getErrorStatus() {
        return mErrorStatus;
    }

    @Override
    public String toString() {
        return "FlukeMFTErrorStatus{" +
                "mErrorStatus=" + mErrorStatus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the enum's text key, for example "fault_voltage" for
        // FAULT_VOLTAGE.
        this.mErrorStatus.writeToParcel(dest, flags);
    }

    /**
     * Reads that one string back. A string with no mapping leaves mErrorStatus null.
     */
    protected FlukeMFTErrorStatus(Parcel in) {
        this.mErrorStatus = MFTErrorStatus.CREATOR.createFromParcel(in);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTErrorStatus that = (FlukeMFTErrorStatus) o;

        // Enum equality is identity, so two wrappers are equal exactly when they hold the same
        // constant.
        return new EqualsBuilder()
                .append(mErrorStatus, that.mErrorStatus)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mErrorStatus)
                .toHashCode();
    }

    public static final Parcelable.Creator<FlukeMFTErrorStatus> CREATOR = new Parcelable.Creator<FlukeMFTErrorStatus>() {
        @Override
        public FlukeMFTErrorStatus createFromParcel(Parcel source) {
            return new FlukeMFTErrorStatus(source);
        }

        @Override
        public FlukeMFTErrorStatus[] newArray(int size) {
            return new FlukeMFTErrorStatus[size];
        }
    };

    /**
     * Lists the known error codes with their raw byte values. The values are not contiguous, so
     * 0x03, 0x07 and 0x08 have no constant.
     */
    public enum MFTErrorStatus implements Parcelable {
        NONE(0x00),
        SELF_TEST_FAILED(0x01),
        OVER_TEMPERATURE(0x02),
        FAULT_VOLTAGE(0x04),
        EXCESSIVE_NOISE(0x05),
        EXCESSIVE_PROBE_RESISTANCE(0x06),
        DATA_MEMORY_ERROR(0x09);

        /**
         * Maps each constant to its text for writing to a Parcel. unMarshalState is its exact
         * inverse, so the two maps must be edited together.
         */
        private static final Map<MFTErrorStatus, String> marshalState;
        private static final Map<String, MFTErrorStatus> unMarshalState;

        static {
            final Map<MFTErrorStatus, String> localMarshalMap = new HashMap<>(3);
            localMarshalMap.put(NONE, "none");
            localMarshalMap.put(SELF_TEST_FAILED, "self_test_failed");
            localMarshalMap.put(OVER_TEMPERATURE, "over_temperature");
            localMarshalMap.put(FAULT_VOLTAGE, "fault_voltage");
            localMarshalMap.put(EXCESSIVE_NOISE, "excessive_noise");
            localMarshalMap.put(EXCESSIVE_PROBE_RESISTANCE, "excessive_probe_resistance");
            localMarshalMap.put(DATA_MEMORY_ERROR, "data_memory_error");
            marshalState = Collections.unmodifiableMap(localMarshalMap);

            final Map<String, MFTErrorStatus> localUnMarshalMap = new HashMap<>(3);
            localUnMarshalMap.put("none", NONE);
            localUnMarshalMap.put("self_test_failed", SELF_TEST_FAILED);
            localUnMarshalMap.put("over_temperature", OVER_TEMPERATURE);
            localUnMarshalMap.put("fault_voltage", FAULT_VOLTAGE);
            localUnMarshalMap.put("excessive_noise", EXCESSIVE_NOISE);
            localUnMarshalMap.put("excessive_probe_resistance", EXCESSIVE_PROBE_RESISTANCE);
            localUnMarshalMap.put("data_memory_error", DATA_MEMORY_ERROR);
            unMarshalState = Collections.unmodifiableMap(localUnMarshalMap);
        }

        /**
         * Holds the raw code from the tester, which getValue returns as a byte.
         */
        @SerializedName("error_status")
        final int mStatus;

        MFTErrorStatus(int status) {
            mStatus = status;
        }

        /**
         * Maps each listed raw byte to its constant. Any other value, for example 0x03, throws
         * InvalidParameterException with the value in the message.
         */
        protected static MFTErrorStatus convert(byte errorStatus) {
            switch (errorStatus) {
                case 0x00:
                    return NONE;
                case 0x01:
                    return SELF_TEST_FAILED;
                case 0x02:
                    return OVER_TEMPERATURE;
                case 0x04:
                    return FAULT_VOLTAGE;
                case 0x05:
                    return EXCESSIVE_NOISE;
                case 0x06:
                    return EXCESSIVE_PROBE_RESISTANCE;
                case 0x09:
                    return DATA_MEMORY_ERROR;
                default:
                    throw new InvalidParameterException("Unexpected MFTErrorStatus. Could not convert: " + errorStatus);
            }
        }

        /**
         * Every raw value fits in a byte, so the cast leaves it unchanged; EXCESSIVE_NOISE returns
         * 5.
         */
        public byte getValue() {
            return (byte) mStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the text key rather than the ordinal, so reordering the constants does not change
         * the parceled form.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(marshalState.get(this));
        }

        public static final Parcelable.Creator<MFTErrorStatus> CREATOR = new Parcelable.Creator<MFTErrorStatus>() {
            @Override
            public MFTErrorStatus createFromParcel(Parcel source) {
                // Looks up the text key; an unknown string returns null rather than throwing.
                return unMarshalState.get(source.readString());
            }

            @Override
            public MFTErrorStatus[] newArray(int size) {
                return new MFTErrorStatus[size];
            }
        };
    }
}
