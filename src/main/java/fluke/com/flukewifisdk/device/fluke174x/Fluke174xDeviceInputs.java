/*
 * Holds a device's input configuration as a tree of plain Gson-mapped objects: amp probe settings,
 * amp and voltage ratios, auxiliary probes, amp polarity, phase mapping and a correction block
 * with readings and phasor data. Each @SerializedName ties a private field to a snake_case JSON
 * key, and Gson fills or reads those fields by reflection. The getters and setters serve code that
 * builds or inspects the objects by hand. The nested classes are static and declare no
 * constructor, so Gson can create them through the default no-arg constructor without an outer
 * instance. No method checks values, array lengths or nulls, and the toString methods render the
 * whole tree as multi-line text that prints absent parts as null.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Root of the tree. Each field stays null until JSON or a setter supplies it, because Gson leaves
 * the field for an absent key at its Java default.
 */
public class Fluke174xDeviceInputs {

    /**
     * Gson maps the JSON key named in each annotation to the field below it. Changing a key string
     * changes the JSON format, while renaming the Java field does not.
     */
    @SerializedName("amp_probes")
    private AmpProbes mAmpProbes;
    /**
     * Amp and voltage ratios share the Ratio type, so both JSON objects must have the same
     * value/range shape to parse.
     */
    @SerializedName("amp_ratio")
    private Ratio mAmpRatio;
    /**
     * A JSON array under aux_probes, where each element becomes one AuxProbes. An absent key
     * leaves this field null rather than an empty array.
     */
    @SerializedName("aux_probes")
    private AuxProbes[] mAuxProbes;
    @SerializedName("voltage_ratio")
    private Ratio mVoltageRatio;
    @SerializedName("amp_polarity")
    private AmpPolarity mAmpPolarity;
    @SerializedName("mapping")
    private Mapping mMapping;
    @SerializedName("correction")
    private Correction mCorrection;

    /**
     * Setters store the given reference as is. With Gson's default settings a null field is left
     * out when the object is serialized, so setting only some parts produces JSON with only those
     * keys.
     */
    public void setAmpProbes(AmpProbes ampProbes) {
        mAmpProbes = ampProbes;
    }

    public void setAmpRatio(Ratio ampRatio) {
        mAmpRatio = ampRatio;
    }

    /**
     * The array is kept without a copy, so later writes the caller makes into it show up in this
     * object.
     */
    public void setAuxProbes(AuxProbes[] auxProbes){
        mAuxProbes = auxProbes;
    }

    public void setVoltageRatio(Ratio voltageRatio) {
        mVoltageRatio = voltageRatio;
    }

    public void setAmpPolarity(AmpPolarity ampPolarity) {
        mAmpPolarity = ampPolarity;
    }

    public void setMapping(Mapping mapping) {
        mMapping = mapping;
    }

    public void setCorrection(Correction correction) {
        mCorrection = correction;
    }

    /**
     * Getters return the stored references with no default, so each can return null when its key
     * was missing from the JSON.
     */
    public AmpProbes getAmpProbes() {
        return mAmpProbes;
    }

    public Ratio getAmpRatio() {
        return mAmpRatio;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object.
     */
    public AuxProbes[] getAuxProbes() {
        return mAuxProbes;
    }

    public Ratio getVoltageRatio() {
        return mVoltageRatio;
    }

    public AmpPolarity getAmpPolarity() {
        return mAmpPolarity;
    }

    public Mapping getMapping() {
        return mMapping;
    }

    public Correction getCorrection() {
        return mCorrection;
    }

    @Override
    public String toString() {
        // Each nested object is null-checked before its toString is called, which avoids a
        // NullPointerException; the ternary's null then concatenates as the text null.
        // Arrays.toString needs no check because it returns null text for a null array. For
        // example, with only mAmpRatio unset, the second line reads AmpRatio : { null }.
        return "Inputs AmpProbes : { " + (mAmpProbes != null ? mAmpProbes.toString() : null) +
                " }\nAmpRatio : { " + (mAmpRatio != null ? mAmpRatio.toString() : null) +
                " }\nAuxProbes : " + Arrays.toString(mAuxProbes) +
                "\nVoltageRatio : { " + (mVoltageRatio != null ? mVoltageRatio.toString() : null) +
                " }\nAmpPolarity : { " + (mAmpPolarity != null ? mAmpPolarity.toString() : null) +
                " }\nMapping : { " + (mMapping != null ? mMapping.toString() : null) +
                " }\nCorrection : { " + (mCorrection != null ? mCorrection.toString() : null) + " }";
    }

    /**
     * Amp probe setup: a probe type and an input range, each an options/value object, plus string
     * arrays of probe models and serials. Nothing here ties the lengths of these arrays to one
     * another.
     */
    public static class AmpProbes {
        @SerializedName("probe_type")
        private ProbeType mProbeType;
        @SerializedName("input_range")
        private InputRange mInputRange;
        /**
         * Plain string arrays, unlike the options/value objects used for probe_type and
         * input_range.
         */
        @SerializedName("probe_model")
        private String[] mProbeModel;
        @SerializedName("probe_serial")
        private String[] mProbeSerial;

        public void setProbeType(ProbeType probeType) {
            mProbeType = probeType;
        }

        public ProbeType getProbeType() {
            return mProbeType;
        }

        public void setInputRange(InputRange inputRange) {
            mInputRange = inputRange;
        }

        public InputRange getInputRange() {
            return mInputRange;
        }

        public void setProbeModel(String[] probeModel) {
            mProbeModel = probeModel;
        }

        public String[] getProbeModel() {
            return mProbeModel;
        }

        public void setProbeSerial(String[] probeSerial) {
            mProbeSerial = probeSerial;
        }

        public String[] getProbeSerial() {
            return mProbeSerial;
        }

        @Override
        public String toString() {
            // The arrays here are null-checked by hand as well, which yields the same null text
            // that Arrays.toString would give on its own.
            return "ProbeType : { " + (mProbeType != null ? mProbeType.toString() : null) +
                    " }\nInputRange : { " + (mInputRange != null ? mInputRange.toString() : null) +
                    " }\nProbeModel : { " + (mProbeModel != null ? Arrays.toString(mProbeModel) : null) +
                    " }\nProbeSerial : { " + (mProbeSerial != null ? Arrays.toString(mProbeSerial) : null) + " }";
        }

        /**
         * Pairs an options array with a range array and a value array, all read from the
         * input_range object. No method checks that a value appears among the options or lies
         * within a range.
         */
        public static class InputRange {
            @SerializedName("options")
            private String[] mOptions;
            @SerializedName("range")
            private Fluke174xMinMaxRange[] mRange;
            @SerializedName("value")
            private String[] mValue;

            public void setOptions(String[] options) {
                mOptions = options;
            }

            public void setRange(Fluke174xMinMaxRange[] range) {
                mRange = range;
            }

            public void setValue(String[] value) {
                mValue = value;
            }

            public String[] getOptions() {
                return mOptions;
            }

            public Fluke174xMinMaxRange[] getRange() {
                return mRange;
            }

            public String[] getValue() {
                return mValue;
            }

            @Override
            public String toString() {
                // Arrays.toString joins elements with commas inside brackets and calls toString on
                // each range element. For example, options a and b print as Options : [a, b].
                return "Options : " + Arrays.toString(mOptions) + "\nRange : " + Arrays.toString(mRange) +
                        "\nValue : " + Arrays.toString(mValue);
            }
        }
    }

    /**
     * The same options/value pair of string arrays as InputRange, but without a range array;
     * AmpProbes refers to it through probe_type.
     */
    public static class ProbeType {
        @SerializedName("options")
        private String[] mOptions;
        @SerializedName("value")
        private String[] mValue;

        public String[] getOptions() {
            return mOptions;
        }

        public String[] getValue() {
            return mValue;
        }

        public void setOptions(String[] options) {
            mOptions = options;
        }

        public void setValue(String[] value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return "Options : " + Arrays.toString(mOptions) + "\nValue : " + Arrays.toString(mValue);
        }
    }

    /**
     * A flatter shape for the same input_range key: a bare string array instead of the
     * options/range/value object in AmpProbes.InputRange. Nothing in this class converts between
     * the two forms.
     */
    public static class AmpProbesUpdate {
        @SerializedName("input_range")
        private String[] mInputRange;

        public String[] getInputRange() {
            return mInputRange;
        }

        public void setInputRange(String[] inputRange) {
            mInputRange = inputRange;
        }

        @Override
        public String toString() {
            return "InputRange : " + Arrays.toString(mInputRange);
        }
    }

    /**
     * Ratio values are boxed Float, so a JSON null element stays null instead of becoming 0. The
     * value and range arrays are independent, and nothing checks one against the other.
     */
    public static class Ratio {
        @SerializedName("value")
        private Float[] mValue;
        @SerializedName("range")
        private Fluke174xMinMaxRange[] mRange;

        public void setRange(Fluke174xMinMaxRange[] range) {
            mRange = range;
        }

        public void setValue(Float[] value) {
            mValue = value;
        }

        public Float[] getValue() {
            return mValue;
        }

        public Fluke174xMinMaxRange[] getRange() {
            return mRange;
        }

        @Override
        public String toString() {
            return "Value : " + Arrays.toString(mValue) +
                    "\nRange : " + Arrays.toString(mRange);
        }
    }

    /**
     * One element of the aux_probes array. It mixes range/value models for channel, gain and
     * offset with plain strings and boxed integers under the fc_ and ble_ keys, plus one
     * measurement reading.
     */
    public static class AuxProbes {
        @SerializedName("aux_channel")
        private Fluke174xRangeValueModel mAuxChannel;
        @SerializedName("gain")
        private Fluke174xRangeValueModel mGain;
        @SerializedName("name")
        private String mName;
        @SerializedName("offset")
        private Fluke174xRangeValueModel mOffset;
        /**
         * The type field uses a string options/value model rather than the range/value model of
         * channel, gain and offset.
         */
        @SerializedName("type")
        private Fluke174xStringOptionsValue mType;
        @SerializedName("unit")
        private String mUnit;
        @SerializedName("fc_model")
        private String mFCModel;
        @SerializedName("ble_address")
        private String mBLEAddress;
        @SerializedName("ble_status")
        private String mBLEStatus;
        /**
         * fc_id and fc_range are boxed Integer, so an absent key reads back as null; unboxing
         * either into an int without a check throws.
         */
        @SerializedName("fc_id")
        private Integer mFCId;
        @SerializedName("fc_range")
        private Integer mFCRange;
        @SerializedName("fc_state")
        private String mFCState;
        @SerializedName("fc_unit")
        private String mFCUnit;
        /**
         * Reuses ReadingValues from the correction readings, so an aux measurement carries the
         * same channel, prefix, precision, value and value_null fields.
         */
        @SerializedName("measurement")
        private ReadingValues mMeasurement;

        public void setAuxChannel(Fluke174xRangeValueModel auxChannel) {
            mAuxChannel = auxChannel;
        }

        public void setGain(Fluke174xRangeValueModel gain) {
            mGain = gain;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setOffset(Fluke174xRangeValueModel offset) {
            mOffset = offset;
        }

        public void setType(Fluke174xStringOptionsValue type) {
            mType = type;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }

        public Fluke174xRangeValueModel getAuxChannel() {
            return mAuxChannel;
        }

        public Fluke174xRangeValueModel getGain() {
            return mGain;
        }

        public String getName() {
            return mName;
        }

        public Fluke174xRangeValueModel getOffset() {
            return mOffset;
        }

        public Fluke174xStringOptionsValue getType() {
            return mType;
        }

        public String getUnit() {
            return mUnit;
        }

        public ReadingValues getMeasurement() {
            return mMeasurement;
        }

        public void setMeasurement(ReadingValues measurement) {
            this.mMeasurement = measurement;
        }

        public String getFCModel() {
            return mFCModel;
        }

        public void setFCModel(String FCModel) {
            this.mFCModel = FCModel;
        }

        public String getBLEAddress() {
            return mBLEAddress;
        }

        public void setBLEAddress(String BLEAddress) {
            this.mBLEAddress = BLEAddress;
        }

        public String getBLEStatus() {
            return mBLEStatus;
        }

        public void setBLEStatus(String BLEStatus) {
            this.mBLEStatus = BLEStatus;
        }

        public Integer getFCId() {
            return mFCId;
        }

        public void setFCId(Integer FCId) {
            this.mFCId = FCId;
        }

        public Integer getFCRange() {
            return mFCRange;
        }

        public void setFCRange(Integer FCRange) {
            this.mFCRange = FCRange;
        }

        public String getFCState() {
            return mFCState;
        }

        public void setFCState(String FCState) {
            this.mFCState = FCState;
        }

        public String getFCUnit() {
            return mFCUnit;
        }

        public void setFCUnit(String FCUnit) {
            this.mFCUnit = FCUnit;
        }

        @Override
        public String toString() {
            // Nested models are null-checked before toString, while the String and Integer fields
            // concatenate directly, which prints null without a check.
            return "AuxProbes AuxChannel : { " + (mAuxChannel != null ? mAuxChannel.toString() : null) +
                    " }\nGain : { " + (mGain != null ? mGain.toString() : null) +
                    " }\nName : " + mName + "\nOffset : { " +
                    (mOffset != null ? mOffset.toString() : null) + " }\nType : { " +
                    (mType != null ? mType.toString() : null) + " }\nUnit : " + mUnit +
                    "\nFCModel : " + mFCModel + "\nBLEAddress : " + mBLEAddress +
                    "\nBLEStatus : " + mBLEStatus + "\nFCId : " + mFCId +
                    "\nFCRange : " + mFCRange + "\nFCState : " + mFCState + "\nFCUnit : " + mFCUnit;
        }
    }

    /**
     * One boxed Boolean per array slot under the inverted key. Because a slot can be null from
     * JSON null, unboxing an element without a check can throw.
     */
    public static class AmpPolarity {
        @SerializedName("inverted")
        private Boolean[] mInverted;

        /**
         * The C-style parameter Boolean inverted[] is the same type as Boolean[].
         */
        public void setInverted(Boolean inverted[]) {
            mInverted = inverted;
        }

        public Boolean[] getInverted() {
            return mInverted;
        }

        @Override
        public String toString() {
            return "Inverted : " + Arrays.toString(mInverted);
        }
    }

    /**
     * Two integer arrays read from voltage_phase_map and amp_phase_map. No method checks their
     * lengths or the range of their values.
     */
    public static class Mapping {
        @SerializedName("voltage_phase_map")
        private Integer[] mVoltagePhaseMap;
        @SerializedName("amp_phase_map")
        private Integer[] mAmpPhaseMap;

        public Integer[] getVoltagePhaseMap() {
            return mVoltagePhaseMap;
        }

        public void setVoltagePhaseMap(Integer[] voltagePhaseMap) {
            mVoltagePhaseMap = voltagePhaseMap;
        }

        public Integer[] getAmpPhaseMap() {
            return mAmpPhaseMap;
        }

        public void setAmpPhaseMap(Integer[] ampPhaseMap) {
            mAmpPhaseMap = ampPhaseMap;
        }

        @Override
        public String toString() {
            return "VoltagePhaseMap : " + Arrays.toString(mVoltagePhaseMap) +
                    "\nAmpPhaseMap : " + Arrays.toString(mAmpPhaseMap);
        }
    }

    /**
     * Groups status strings, suggested phase maps and polarity flags, descriptive strings, and
     * nested readings and phasor chart data. The suggestion arrays have the same element types as
     * Mapping's two maps and AmpPolarity's inverted array, so they can be passed to
     * setVoltagePhaseMap, setAmpPhaseMap and setInverted unchanged.
     */
    public static class Correction {
        @SerializedName("voltage_rotation_status")
        private String mVoltageRotationStatus;
        @SerializedName("voltage_mapping_status")
        private String mVoltageMappingStatus;
        @SerializedName("voltage_phase_map_suggestion")
        private Integer[] mVoltagePhaseMapSuggestion;
        @SerializedName("amp_rotation_status")
        private String mAmpRotationStatus;
        @SerializedName("amp_mapping_status")
        private String mAmpMappingStatus;
        @SerializedName("amp_phase_map_suggestion")
        private Integer[] mAmpPhaseMapSuggestion;
        @SerializedName("amp_polarity_status")
        private String mAmpPolarityStatus;
        /**
         * A boxed Boolean array like AmpPolarity.inverted, so null elements must be handled before
         * unboxing.
         */
        @SerializedName("amp_polarity_suggestion")
        private Boolean[] mAmpPolaritySuggestion;
        @SerializedName("energy_flow")
        private String mEnergyFlow;
        @SerializedName("topology")
        private String mTopology;
        @SerializedName("study_type")
        private String mStudyType;
        @SerializedName("readings")
        private Readings mReadings;
        /**
         * This field has no getter or setter in this class. It is filled through the field itself,
         * as Gson does by reflection, and within this class only toString reads it.
         */
        @SerializedName("phasor_chart")
        private PhasorChart mPhasorChart;

        public String getVoltageRotationStatus() {
            return mVoltageRotationStatus;
        }

        public void setVoltageRotationStatus(String voltageRotationStatus) {
            mVoltageRotationStatus = voltageRotationStatus;
        }

        public String getVoltageMappingStatus() {
            return mVoltageMappingStatus;
        }

        public void setVoltageMappingStatus(String voltageMappingStatus) {
            mVoltageMappingStatus = voltageMappingStatus;
        }

        public Integer[] getVoltagePhaseMapSuggestion() {
            return mVoltagePhaseMapSuggestion;
        }

        public void setVoltagePhaseMapSuggestion(Integer voltagePhaseMapSuggestion[]) {
            mVoltagePhaseMapSuggestion = voltagePhaseMapSuggestion;
        }

        public String getAmpRotationStatus() {
            return mAmpRotationStatus;
        }

        public void setAmpRotationStatus(String ampRotationStatus) {
            mAmpRotationStatus = ampRotationStatus;
        }

        public String getAmpMappingStatus() {
            return mAmpMappingStatus;
        }

        public void setAmpMappingStatus(String ampMappingStatus) {
            mAmpMappingStatus = ampMappingStatus;
        }

        public Integer[] getAmpPhaseMapSuggestion() {
            return mAmpPhaseMapSuggestion;
        }

        public void setAmpPhaseMapSuggestion(Integer ampPhaseMapSuggestion[]) {
            mAmpPhaseMapSuggestion = ampPhaseMapSuggestion;
        }

        public String getAmpPolarityStatus() {
            return mAmpPolarityStatus;
        }

        public void setAmpPolarityStatus(String ampPolarityStatus) {
            mAmpPolarityStatus = ampPolarityStatus;
        }

        public Boolean[] getAmpPolaritySuggestion() {
            return mAmpPolaritySuggestion;
        }

        public void setAmpPolaritySuggestion(Boolean ampPolaritySuggestion[]) {
            mAmpPolaritySuggestion = ampPolaritySuggestion;
        }

        public String getEnergyFlow() {
            return mEnergyFlow;
        }

        public void setEnergyFlow(String energyFlow) {
            mEnergyFlow = energyFlow;
        }

        public String getTopology() {
            return mTopology;
        }

        public void setTopology(String topology) {
            mTopology = topology;
        }

        public String getStudyType() {
            return mStudyType;
        }

        public void setStudyType(String studyType) {
            mStudyType = studyType;
        }

        public Readings getReadings() {
            return mReadings;
        }

        public void setReadings(Readings readings) {
            mReadings = readings;
        }

        @Override
        public String toString() {
            // Strings and arrays go in directly, since concatenation and Arrays.toString both
            // render null as null. Only the two nested objects are checked before their toString
            // is called.
            return "VoltageRotationStatus : " + mVoltageRotationStatus +
                    "\nVoltageMappingStatus : " + mVoltageMappingStatus +
                    "\nVoltagePhaseMapSuggestion" + Arrays.toString(mVoltagePhaseMapSuggestion) +
                    "\nAmpRotationStatus : " + mAmpRotationStatus + "\nAmpMappingStatus : " + mAmpMappingStatus +
                    "\nAmpPhaseMapSuggestion" + Arrays.toString(mAmpPhaseMapSuggestion) +
                    "\nAmpPolarityStatus : " + mAmpPolarityStatus +
                    "\nAmpPolaritySuggestion" + Arrays.toString(mAmpPolaritySuggestion) +
                    "\nEnergyFlow : " + mEnergyFlow + "\nTopology : " +
                    mTopology + "\nStudyType : " + mStudyType +
                    "\nReadings : { " + (mReadings != null ? mReadings.toString() : null) +
                    " }\nPhasorChart : { " + (mPhasorChart != null ? mPhasorChart.toString() : null) + " }";
        }
    }

    /**
     * Arrays of ReadingValues for amps, voltages, power, fundamentals and phase angles, plus two
     * unbalance readings that each hold a single object rather than an array.
     */
    public static class Readings {
        /**
         * Each of these keys expects a JSON array of reading objects. An absent key leaves the
         * field null rather than an empty array.
         */
        @SerializedName("amp_values")
        private ReadingValues[] mAmpValues;
        @SerializedName("voltage_values")
        private ReadingValues[] mVoltageValues;
        @SerializedName("power_values")
        private ReadingValues[] mPowerValues;
        @SerializedName("amp_fundamental_values")
        private ReadingValues[] mAmpFundamentalValues;
        @SerializedName("amp_phase_angle_values")
        private ReadingValues[] mAmpPhaseAngleValues;
        @SerializedName("voltage_fundamental_values")
        private ReadingValues[] mVoltageFundamentalValues;
        @SerializedName("voltage_phase_angle_values")
        private ReadingValues[] mVoltagePhaseAngleValues;
        /**
         * These two keys each hold one object, so Gson fails to parse a JSON array placed under
         * either of them into this field.
         */
        @SerializedName("negative_sequence_voltage_unbalance")
        private ReadingValues mNegativeSequenceVoltageUnbalance;
        @SerializedName("zero_sequence_voltage_unbalance")
        private ReadingValues mZeroSequenceVoltageUnbalance;

        public ReadingValues[] getAmpValues() {
            return mAmpValues;
        }

        public void setAmpValues(ReadingValues[] ampValues) {
            mAmpValues = ampValues;
        }

        public ReadingValues[] getVoltageValues() {
            return mVoltageValues;
        }

        public void setVoltageValues(ReadingValues[] voltageValues) {
            mVoltageValues = voltageValues;
        }

        public ReadingValues[] getPowerValues() {
            return mPowerValues;
        }

        public void setPowerValues(ReadingValues[] powerValues) {
            mPowerValues = powerValues;
        }

        public ReadingValues[] getAmpFundamentalValues() {
            return mAmpFundamentalValues;
        }

        public void setAmpFundamentalValues(ReadingValues[] ampFundamentalValues) {
            mAmpFundamentalValues = ampFundamentalValues;
        }

        public ReadingValues[] getAmpPhaseAngleValues() {
            return mAmpPhaseAngleValues;
        }

        public void setAmpPhaseAngleValues(ReadingValues[] ampPhaseAngleValues) {
            mAmpPhaseAngleValues = ampPhaseAngleValues;
        }

        public ReadingValues[] getVoltageFundamentalValues() {
            return mVoltageFundamentalValues;
        }

        public void setVoltageFundamentalValues(ReadingValues[] voltageFundamentalValues) {
            mVoltageFundamentalValues = voltageFundamentalValues;
        }

        public ReadingValues[] getVoltagePhaseAngleValues() {
            return mVoltagePhaseAngleValues;
        }

        public void setVoltagePhaseAngleValues(ReadingValues[] voltagePhaseAngleValues) {
            mVoltagePhaseAngleValues = voltagePhaseAngleValues;
        }

        public ReadingValues getNegativeSequenceVoltageUnbalance() {
            return mNegativeSequenceVoltageUnbalance;
        }

        public void setNegativeSequenceVoltageUnbalance(ReadingValues negativeSequenceVoltageUnbalance) {
            mNegativeSequenceVoltageUnbalance = negativeSequenceVoltageUnbalance;
        }

        public ReadingValues getZeroSequenceVoltageUnbalance() {
            return mZeroSequenceVoltageUnbalance;
        }

        public void setZeroSequenceVoltageUnbalance(ReadingValues zeroSequenceVoltageUnbalance) {
            mZeroSequenceVoltageUnbalance = zeroSequenceVoltageUnbalance;
        }

        @Override
        public String toString() {
            // Arrays.toString calls ReadingValues.toString on each element, and that output spans
            // several lines. One array therefore prints as a bracketed, comma-separated block of
            // multi-line entries, while the two single readings concatenate directly and print
            // null when absent.
            return "AmpValues : " + Arrays.toString(mAmpValues) +
                    "\nVoltageValues : " + Arrays.toString(mVoltageValues) +
                    "\nPowerValues : " + Arrays.toString(mPowerValues) +
                    "\nAmpFundamentalValues : " + Arrays.toString(mAmpFundamentalValues) +
                    "\nAmpPhaseAngleValues : " + Arrays.toString(mAmpPhaseAngleValues) +
                    "\nVoltageFundamentalValues : " + Arrays.toString(mVoltageFundamentalValues) +
                    "\nVoltagePhaseAngleValues : " + Arrays.toString(mVoltagePhaseAngleValues) +
                    "\nNegativeSequenceVoltageUnbalance : " + mNegativeSequenceVoltageUnbalance +
                    "\nZeroSequenceVoltageUnbalance : " + mZeroSequenceVoltageUnbalance;
        }
    }

    /**
     * One reading: a channel string, an integer prefix and prefixed precision, a boxed Float value
     * and a separate value_null string. Because mValue is a Float, it is null when the key is
     * absent or JSON null, so callers that unbox it need to check it first.
     */
    public static class ReadingValues {
        @SerializedName("channel")
        private String mChannel;
        @SerializedName("prefix")
        private Integer mPrefix;
        @SerializedName("prefixed_precision")
        private Integer mPrefixedPrecision;
        @SerializedName("value")
        private Float mValue;
        /**
         * Kept as a String separate from value. Nothing in this class sets or reads either field
         * based on the other.
         */
        @SerializedName("value_null")
        private String mValueNull;

        public String getChannel() {
            return mChannel;
        }

        public void setChannel(String channel) {
            mChannel = channel;
        }

        public Integer getPrefix() {
            return mPrefix;
        }

        public void setPrefix(Integer prefix) {
            mPrefix = prefix;
        }

        public Integer getPrefixedPrecision() {
            return mPrefixedPrecision;
        }

        public void setPrefixedPrecision(Integer prefixedPrecision) {
            mPrefixedPrecision = prefixedPrecision;
        }

        public Float getValue() {
            return mValue;
        }

        public void setValue(Float value) {
            mValue = value;
        }

        public String getValueNull() {
            return mValueNull;
        }

        public void setValueNull(String valueNull) {
            mValueNull = valueNull;
        }

        @Override
        public String toString() {
            return "Channel : " + mChannel +
                    "\nPrefix : " + mPrefix +
                    " \nPrefixedPrecision : " + mPrefixedPrecision +
                    " \nValue : " + mValue +
                    " \nValueNull : " + mValueNull;
        }
    }

    /**
     * Amplitude and angle arrays for amps and voltages, plus a chart type string. Nothing here
     * checks that an amplitude array and its matching angle array have the same length.
     */
    public static class PhasorChart {
        @SerializedName("amp_amplitudes")
        private Float[] mAmpAmplitudes;
        @SerializedName("voltage_amplitudes")
        private Float[] mVoltageAmplitudes;
        @SerializedName("amp_angles")
        private Float[] mAmpAngles;
        @SerializedName("voltage_angles")
        private Float[] mVoltageAngles;
        @SerializedName("voltage_phasor_chart_type")
        private String mVoltagePhasorChartType;

        public Float[] getAmpAmplitudes() {
            return mAmpAmplitudes;
        }

        public Float[] getVoltageAmplitudes() {
            return mVoltageAmplitudes;
        }

        public Float[] getAmpAngles() {
            return mAmpAngles;
        }

        public Float[] getVoltageAngles() {
            return mVoltageAngles;
        }

        public String getVoltagePhasorChartType() {
            return mVoltagePhasorChartType;
        }

        public void setAmpAmplitudes(Float[] ampAmplitudes) {
            mAmpAmplitudes = ampAmplitudes;
        }

        public void setVoltageAmplitudes(Float[] voltageAmplitudes) {
            mVoltageAmplitudes = voltageAmplitudes;
        }

        public void setAmpAngles(Float[] ampAngles) {
            mAmpAngles = ampAngles;
        }

        public void setVoltageAngles(Float[] voltageAngles) {
            mVoltageAngles = voltageAngles;
        }

        public void setVoltagePhasorChartType(String voltagePhasorChartType) {
            mVoltagePhasorChartType = voltagePhasorChartType;
        }

        @Override
        public String toString() {
            // Every field prints as is; a null array shows as null through Arrays.toString, and a
            // null chart type concatenates as null.
            return "AmpAmplitudes : " + Arrays.toString(mAmpAmplitudes) +
                    "\nVoltageAmplitudes : " + Arrays.toString(mVoltageAmplitudes) +
                    "\nAmpAngles : " + Arrays.toString(mAmpAngles) +
                    "\nVoltageAngles : " + Arrays.toString(mVoltageAngles) +
                    "\nVoltagePhasorChartType : " + mVoltagePhasorChartType;
        }
    }
}
