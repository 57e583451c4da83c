/*
 * Target type for the reply of Fluke173xClient.getHeartbeat, which Gson parses through the
 * @SerializedName keys. It carries the live status and typed values and is passed whole to the
 * Fluke173xData constructor, which copies every field and adds the identity strings. There are no
 * setters, and a key missing from the JSON leaves 0 in the numeric fields and null in the object
 * fields.
 */
package com.syrirel.deviceService.Fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Fluke173xHeartbeatData {


        @SerializedName("averaging_interval")
        private int mAveragingInterval;
        @SerializedName("energy_duration")
        private int mEnergyDuration;
        @SerializedName("instrument_uuid")
        private UUID mInstrumentId;
        /**
         * Uses Fluke173xData's inner DeviceStatus type, so the parsed object can be handed to
         * Fluke173xData unchanged.
         */
        @SerializedName("status")
        private Fluke173xData.DeviceStatus mStatus;
        @SerializedName("time")
        private long mCurrentTime;
        @SerializedName("last_screenshot")
        private long mLastScreenshotTime;
        @SerializedName("time_zone")
        private String mTimezone;
        @SerializedName("typed_values")
        private Fluke173xData.TypedValue[] mTypedValues;

        public int getAveragingInterval() {
            return mAveragingInterval;
        }

        public int getEnergyDuration() {
            return mEnergyDuration;
        }

        public UUID getInstrumentId() {
            return mInstrumentId;
        }

        public long getLastScreenshotTime() { return mLastScreenshotTime; }

        public Fluke173xData.DeviceStatus getStatus() {
            return mStatus;
        }

        public long getCurrentTime() {
            return mCurrentTime;
        }

        public String getTimezone() {
            return mTimezone;
        }

        public Fluke173xData.TypedValue[] getTypedValues() {
            return mTypedValues;
        }
}
