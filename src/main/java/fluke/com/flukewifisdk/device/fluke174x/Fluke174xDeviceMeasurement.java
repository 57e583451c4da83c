/*
 * Describes the measurement setup of a Fluke 174x instrument as Gson reads it: each setting pairs
 * a current value with what the device allows. Integer settings use Fluke174xIntegerOptionsValue,
 * string settings use Fluke174xStringOptionsValue, nominal voltage is a value with a min/max
 * range, and mains signalling is an array of MainsSignalling entries. NominalVoltageDefaults is
 * defined here, but no field of the outer class holds it. toString nests the toString of each part
 * in braces.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Fluke174xDeviceMeasurement {

    @SerializedName("flicker_lamp_model")
    private Fluke174xIntegerOptionsValue mFlickerLampModel;

    @SerializedName("harmonics_grouping")
    private Fluke174xStringOptionsValue mHarmonicsGrouping;

    /**
     * One entry per mains signalling channel. Each entry's toString is used when the outer
     * toString formats this array.
     */
    @SerializedName("mains_signalling")
    private MainsSignalling []mMainsSignalling;

    @SerializedName("nominal_frequency")
    private Fluke174xIntegerOptionsValue mNominalFrequency;

    /**
     * Value plus allowed range, not an option list, unlike the neighbouring settings.
     */
    @SerializedName("nominal_voltage")
    private Fluke174xRangeValueModel mNominalVoltage;

    @SerializedName("study_type")
    private Fluke174xStringOptionsValue mStudyType;

    @SerializedName("topology")
    private Fluke174xStringOptionsValue mTopology;

    public void setFlickerLampModel(Fluke174xIntegerOptionsValue mFlickerLampModel) {
        this.mFlickerLampModel = mFlickerLampModel;
    }

    public void setHarmonicsGrouping(Fluke174xStringOptionsValue mHarmonicsGrouping) {
        this.mHarmonicsGrouping = mHarmonicsGrouping;
    }

    public void setMainsSignalling(MainsSignalling[] mMainsSignalling) {
        this.mMainsSignalling = mMainsSignalling;
    }

    public void setNominalFrequency(Fluke174xIntegerOptionsValue mNominalFrequency) {
        this.mNominalFrequency = mNominalFrequency;
    }

    public void setNominalVoltage(Fluke174xRangeValueModel mNominalVoltage) {
        this.mNominalVoltage = mNominalVoltage;
    }

    public void setStudyType(Fluke174xStringOptionsValue mStudyType) {
        this.mStudyType = mStudyType;
    }

    public void setTopology(Fluke174xStringOptionsValue mTopology) {
        this.mTopology = mTopology;
    }

    public Fluke174xIntegerOptionsValue getFlickerLampModel() {
        return mFlickerLampModel;
    }

    public Fluke174xStringOptionsValue getHarmonicsGrouping() {
        return mHarmonicsGrouping;
    }

    public MainsSignalling[] getMainsSignalling() {
        return mMainsSignalling;
    }

    public Fluke174xIntegerOptionsValue getNominalFrequency() {
        return mNominalFrequency;
    }

    public Fluke174xRangeValueModel getNominalVoltage() {
        return mNominalVoltage;
    }

    public Fluke174xStringOptionsValue getStudyType() {
        return mStudyType;
    }

    public Fluke174xStringOptionsValue getTopology() {
        return mTopology;
    }

    /**
     * A single mains signalling setting: on/off, frequency and its permitted min/max range. All
     * fields are boxed, so keys missing from the JSON stay null.
     */
    @SuppressWarnings("unused")
    public static class MainsSignalling{

        @SerializedName("enabled")
        private Boolean mIsEnabled;

        @SerializedName("frequency")
        private Float mFrequency;

        /**
         * Range limits are read from either min/max or low/high keys, as declared in
         * Fluke174xMinMaxRange.
         */
        @SerializedName("range")
        private Fluke174xMinMaxRange mRange;

        public void setIsEnabled(Boolean mIsEnabled) {
            this.mIsEnabled = mIsEnabled;
        }

        public void setFrequency(Float mFrequency) {
            this.mFrequency = mFrequency;
        }

        public void setRange(Fluke174xMinMaxRange mRange) {
            this.mRange = mRange;
        }

        public Boolean getIsEnabled() {
            return mIsEnabled;
        }

        public Float getFrequency() {
            return mFrequency;
        }

        public Fluke174xMinMaxRange getRange() {
            return mRange;
        }

        @Override
        public String toString() {
            // A null range prints as "null" inside the braces, because the ternary yields a null
            // reference that concatenation turns into text.
            return "Enabled : " + mIsEnabled +
                    "\nFrequency : " + mFrequency +
                    "\nRange : { " + (mRange != null ? mRange.toString() : null) + " }";
        }
    }

    /**
     * Pairs a topology name with a list of integer nominal voltage options. No field of
     * Fluke174xDeviceMeasurement has this type, so Gson fills it only where other code names it as
     * a target.
     */
    @SuppressWarnings("unused")
    public static class NominalVoltageDefaults {
        @SerializedName("options")
        private Integer []mOptions;

        @SerializedName("topology")
        private String mTopology;

        public void setOptions(Integer[] mOptions) {
            this.mOptions = mOptions;
        }

        public void setTopology(String mTopology) {
            this.mTopology = mTopology;
        }

        public Integer[] getOptions() {
            return mOptions;
        }

        public String getTopology() {
            return mTopology;
        }

        @Override
        public String toString() {
            return "Topology : " + mTopology +
                    "\nOptions : " + Arrays.toString(mOptions);
        }
    }

    @Override
    public String toString() {
        // Every nested object is null-checked before its toString is called, so a sparse JSON
        // response still prints, showing "null" for each missing part. Arrays.toString calls
        // MainsSignalling.toString for each element.
        return "Measurement - FlickerLampModel : { " + (mFlickerLampModel != null ? mFlickerLampModel.toString() : null) + " }" +
                "\nHarmonicsGrouping : { " + (mHarmonicsGrouping != null ? mHarmonicsGrouping.toString() : null) + " }" +
                "\nMainsSignalling : { " + Arrays.toString(mMainsSignalling) + " }" +
                "\nNominalFrequency : { " + (mNominalFrequency != null ? mNominalFrequency.toString() : null) + " }" +
                "\nNominalVoltage : { " + (mNominalVoltage != null ? mNominalVoltage.toString() : null) + " }" +
                "\nStudyType : { " + (mStudyType != null ? mStudyType.toString() : null) + " }" +
                "\nTopology : { " + (mTopology != null ? mTopology.toString() : null) + " }";
    }
}
