/*
 * Models the logger's live readings and status as Gson parses them from JSON. The enums turn
 * numeric or short word codes into constants that carry a value and an English label, and
 * DeviceStatus groups four of them. TypedValue collects the readings of one named quantity with
 * its unit, and Value turns one channel reading into display text. The outer class is built from a
 * Fluke173xHeartbeatData plus identity strings that the heartbeat does not carry, copying the
 * heartbeat fields one by one so the result combines both sources.
 */
package com.syrirel.deviceService.Fluke173x;

import android.content.Context;

import com.syrirel.flukeDeviceService.R;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.interfaces.INamedEnum;

import java.security.InvalidParameterException;
import java.util.UUID;

@SuppressWarnings("unused")
public class Fluke173xData {

    public enum BatteryCapacity implements INamedEnum {

        @SerializedName("0") CAPACITY_VERY_LOW(0, "Very Low"),
        @SerializedName("15") CAPACITY_LOW(15, "Low"),
        @SerializedName("40") CAPACITY_MEDIUM(40, "Medium"),
        @SerializedName("60") CAPACITY_HIGH(60, "High"),
        @SerializedName("80") CAPACITY_FULL(80, "Full"),
        @SerializedName("101") CAPACITY_POWERED(101, "Powered"),
        @SerializedName("102") CAPACITY_UNKNOWN(102, "Unknown");

        private int mValue;
        private String mLabel;

        private BatteryCapacity(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }
    }

    /**
     * Codes 0 to 3 of session_state map one to one onto these constants, and getValue returns the
     * same number as the JSON code.
     */
    public enum SessionState implements INamedEnum {

        @SerializedName("0") INACTIVE(0, "Inactive"),
        @SerializedName("1") PENDING(1, "Pending"),
        @SerializedName("2") RUNNING(2, "Running"),
        @SerializedName("3") FINISHED(3, "Finished");

        private int mValue;
        private String mLabel;

        private SessionState(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }
    }

    public enum StudyType implements INamedEnum {

        @SerializedName("0") UNKNOWN(0, "Unknown"),
        @SerializedName("1") ENERGY(1, "Energy Study"),
        @SerializedName("2") LOAD(2, "Load Study");

        private int mValue;
        private String mLabel;

        private StudyType(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }

        /**
         * Reads a localized label from Android string resources for a code given as text; for
         * example "1" gives the energy study string. Any other non-null code falls back to the
         * unknown string, but a null code makes the String switch throw NullPointerException.
         */
        public static String getStudyTypeLabel(Context context, String studyType) {
            String label;
            switch(studyType) {
                case "0":
                    label = context.getResources().getString(R.string.power_logger_study_type_unknown);
                    break;
                case "1":
                    label = context.getResources().getString(R.string.power_logger_study_type_energy);
                    break;
                case "2":
                    label = context.getResources().getString(R.string.power_logger_study_type_load);
                    break;
                default:
                    label = context.getResources().getString(R.string.power_logger_study_type_unknown);
                    break;
            }
            return label;
        }
    }

    /**
     * Codes 8 and 10 have no constant, so such a topology arrives as null. The labels here are
     * fixed English text, while getTopologyLabel reads localized resources.
     */
    public enum Topology implements INamedEnum {

        @SerializedName("0") SINGLE_PHASE(0, "Single Phase"),
        @SerializedName("1") THREE_PHASE_WHE(1, "3 \u0278 Wye"),
        @SerializedName("2") THREE_PHASE_DELTA(2, "3 \u0278 Delta"),
        @SerializedName("3") SPLIT_PHASE(3, "Split Phase"),
        @SerializedName("4") SINGLE_PHASE_IT(4, "Single Phase IT (isolated terra)"),
        @SerializedName("5") THREE_PHASE_WHE_IT(5, "3-\u0278 Wye IT (isolated terra)"),
        @SerializedName("6") THREE_PHASE_HIGH_LEG_DELTA(6, "3-\u0278 High Leg Delta"),
        @SerializedName("7") THREE_PHASE_DELTA_OPEN_LEG(7, "3-\u0278 Delta Open Leg"),
        @SerializedName("9") THREE_PHASE_TWO_ELEMENT_DELTA(9, "3-\u0278 2 Element Delta"),
        @SerializedName("11") THREE_PHASE_WHE_BALANCED(11, "3-\u0278 Wye balanced"),
        @SerializedName("12") THREE_PHASE_DELTA_BALANCED(12, "3-\u0278 Delta balanced");

        private int mValue;
        private String mLabel;

        private Topology(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }

        /**
         * Unlike getStudyTypeLabel, an unmatched code such as "8" returns an empty string instead
         * of a fallback resource, and a null code throws NullPointerException from the switch.
         */
        public static String getTopologyLabel(Context context, String topology) {
            String label;
            switch(topology) {
                case "0":
                    label = context.getResources().getString(R.string.power_logger_topology_single_phase);
                    break;
                case "1":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_whe);
                    break;
                case "2":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_delta);
                    break;
                case "3":
                    label = context.getResources().getString(R.string.power_logger_topology_split_phase);
                    break;
                case "4":
                    label = context.getResources().getString(R.string.power_logger_topology_single_phase_it);
                    break;
                case "5":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_whe_it);
                    break;
                case "6":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_high_leg_delta);
                    break;
                case "7":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_delta_open_leg);
                    break;
                case "9":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_two_element_delta);
                    break;
                case "11":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_whe_balanced);
                    break;
                case "12":
                    label = context.getResources().getString(R.string.power_logger_topology_three_phase_delta_balanced);
                    break;
                default:
                    label = "";
            }
            return label;
        }

    }

    /**
     * Each value is the power-of-ten exponent of the prefix (KILO is 3, MICRO is -6), and each
     * label is the symbol shown before the unit.
     */
    public enum UnitsPrefix implements INamedEnum {

        @SerializedName("0") NORMAL(0, ""),
        @SerializedName("-12") PICO(-12, "p"),
        @SerializedName("-9") NANO(-9, "n"),
        @SerializedName("-6") MICRO(-6, "\u00B5"),
        @SerializedName("-3") MILLI(-3, "m"),
        @SerializedName("3") KILO(3, "k"),
        @SerializedName("6") MEGA(6, "M"),
        @SerializedName("9") GIGA(9, "G");

        private int mValue;
        private String mLabel;

        private UnitsPrefix(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }

        /**
         * Divides by ten to the exponent to express a base-unit value in this prefix. KILO turns
         * 1500.0 into 1.5, and MILLI turns 0.25 into 250.0 because 0.25 / 10^-3 = 250. NaN and
         * infinities pass through unchanged.
         */
        public double normalizeValue(double value) {
            return value / (Math.pow(10, mValue));
        }

        /**
         * Maps an exponent straight to its symbol without going through the constants. 0, and any
         * exponent not listed such as 2, give an empty string.
         */
        public static String getPrefixLabel(int prefix) {
            String label = "";
            switch (prefix) {
                case -12:
                    label = "p";
                    break;
                case -9:
                    label = "n";
                    break;
                case -6:
                    label = "\u00B5";
                    break;
                case -3:
                    label = "m";
                    break;
                case 3:
                    label = "k";
                    break;
                case 6:
                    label = "M";
                    break;
                case 9:
                    label = "G";
                    break;
            }
            return label;
        }
    }

    /**
     * Unlike the other enums, the JSON codes here are the words cap and ind; the numbers 1 and 2
     * exist only on the Java side.
     */
    public enum PowerFactorSymbol implements INamedEnum {

        //Symbol refers to phase capacitance or inductance
        @SerializedName("cap") CAPACITANCE(1, "Capacitance"),
        @SerializedName("ind") INDUCTANCE(2, "Inductance");

        private int mValue;
        private String mLabel;

        private PowerFactorSymbol(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }
    }

    /**
     * One named quantity with its unit and one Value per channel. Gson fills the fields, and the
     * getters return the same array the object holds.
     */
    public class TypedValue {

        @SerializedName("name")
        private String mName;
        @SerializedName("unit")
        private String mUnit;
        @SerializedName("values")
        private Value[] mValues;

        public String getName() {
            return mName;
        }

        public String getUnit() {
            return mUnit;
        }

        public Value[] getValues() {
            return mValues;
        }

    }

    /**
     * Holds one channel reading either as a number or, when the device sends no finite number, as
     * a value_null word. The format methods turn both forms into display text.
     */
    public class Value {

        /**
         * Display text for NaN readings. It is public, while the over-range, under-range and blank
         * texts are private.
         */
        public static final String INVALID_READING = "----";
        private static final String UNDER_RANGE_READING = "-OL";
        private static final String OVER_RANGE_READING = "OL";
        private static final String BLANK_READING = "";

        //value_null for inf and NaN
        private static final String NAN = "NAN";
        /**
         * These three words are the only value_null contents getValue accepts, and they are
         * compared case-sensitively.
         */
        private static final String INFINITY = "INFINITY";
        private static final String NEGATIVE_INFINITY = "-" + INFINITY;

        @SerializedName("channel")
        private String mChannel;
        @SerializedName("prefix")
        private UnitsPrefix mPrefix;
        /**
         * Number of digits after the decimal point that the no-argument getFormattedValue uses.
         */
        @SerializedName("prefixed_precision")
        private Integer mPrecision;
        @SerializedName("value")
        private Double mValue;
        /**
         * Read only when value is absent.
         */
        @SerializedName("value_null")
        private String mNullValue;
        @SerializedName("symbol")
        private PowerFactorSymbol mSymbol;

        public String getChannel() {
            return mChannel;
        }

        public UnitsPrefix getPrefix() {
            return mPrefix;
        }

        public Integer getPrecision() {
            return mPrecision;
        }

        /**
         * Returns the number when present. Otherwise it converts the value_null word: "NAN" to
         * NaN, "INFINITY" to positive infinity and "-INFINITY" to negative infinity. Any other
         * word throws InvalidParameterException, and a null value_null makes the String switch
         * throw NullPointerException.
         */
        public double getValue() {
            if (mValue == null) {
                switch (mNullValue) {
                    case NAN:
                        return Double.NaN;
                    case INFINITY:
                        return Double.POSITIVE_INFINITY;
                    case NEGATIVE_INFINITY:
                        return Double.NEGATIVE_INFINITY;
                    default:
                        throw new InvalidParameterException("Unexpected 'value_null' value.");
                }
            }
            return mValue;
        }

        /**
         * Builds a pattern such as "%.2f" from the reading's own precision and scales by its own
         * prefix when one is set. It then checks the special values before formatting. For
         * example, 1234.5 with prefix KILO and precision 2 becomes 1.2345 and prints as "1.23"
         * using the default locale. NaN shows "----", positive infinity "OL" and negative infinity
         * "-OL". Any exception on the way, such as one from getValue, is caught and yields an
         * empty string.
         */
        public String getFormattedValue() {
            try {
                String formattedValue;
                String precision = String.format("%%.%sf", getPrecision());
                UnitsPrefix unitsPrefix = getPrefix();
                double value = getValue();
                if (unitsPrefix != null) {
                    value = getPrefix().normalizeValue(getValue());
                }
                // isNaN is needed here because NaN never compares equal to itself, even after
                // normalizeValue.
                if (Double.isNaN(value)) {
                    formattedValue = INVALID_READING;
                } else if (Double.POSITIVE_INFINITY == value) {
                    formattedValue = OVER_RANGE_READING;
                } else if (Double.NEGATIVE_INFINITY == value) {
                    formattedValue = UNDER_RANGE_READING;
                } else {
                    formattedValue = String.format(precision, value);
                }
                return formattedValue;
            } catch (Exception exception) {
                exception.getMessage();
            }
            return BLANK_READING;
        }

        /**
         * Same steps as the no-argument form, but the caller picks the prefix and precision, so a
         * reading can be shown at a scale other than the one the device sent. A null prefix leaves
         * the value in base units.
         */
        public String getFormattedValue(UnitsPrefix unitsPrefix, int precision) {
            try {
                String formattedValue;
                String formatPrecision = String.format("%%.%sf", precision);
                double value = getValue();
                if (unitsPrefix != null) {
                    value = unitsPrefix.normalizeValue(getValue());
                }
                if (Double.isNaN(value)) {
                    formattedValue = INVALID_READING;
                } else if (Double.POSITIVE_INFINITY == value) {
                    formattedValue = OVER_RANGE_READING;
                } else if (Double.NEGATIVE_INFINITY == value) {
                    formattedValue = UNDER_RANGE_READING;
                } else {
                    formattedValue = String.format(formatPrecision, value);
                }
                return formattedValue;
            } catch (Exception exception) {
                exception.getMessage();
            }
            return BLANK_READING;
        }

        public PowerFactorSymbol getSymbol(){
            return mSymbol;
        }

    }

    /**
     * Parsed from the status object. Each field is one of the enums above, so an unknown code
     * arrives as null and callers must check before calling getValue or getLabel.
     */
    public class DeviceStatus {

        @SerializedName("battery_level")
        private BatteryCapacity mBatteryLevel;
        @SerializedName("session_state")
        private SessionState mSessionState;
        @SerializedName("study_type")
        private StudyType mStudyType;
        @SerializedName("topology")
        private Topology mTopology;

        public BatteryCapacity getBatteryLevel() {
            return mBatteryLevel;
        }

        public SessionState getSessionState() {
            return mSessionState;
        }

        public StudyType getStudyType() {
            return mStudyType;
        }

        public Topology getTopology() {
            return mTopology;
        }
    }

    private String mSerialNumber;
    private String mToolName;
    private String mDeviceType;
    private String mDeviceFWVersion;
    private String mProtocolVersion;

    /**
     * From here on, the fields mirror Fluke173xHeartbeatData key for key.
     */
    @SerializedName("averaging_interval")
    private int mAveragingInterval;
    @SerializedName("energy_duration")
    private int mEnergyDuration;
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("status")
    private DeviceStatus mStatus;
    @SerializedName("time")
    private long mCurrentTime;
    @SerializedName("last_screenshot")
    private long mLastScreenshotTime;
    @SerializedName("time_zone")
    private String mTimezone;
    @SerializedName("typed_values")
    private TypedValue[] mTypedValues;

    /**
     * Assigns each heartbeat field by reference, so the status object and the typed values array
     * are shared with heartbeatData rather than duplicated. A null heartbeatData throws
     * NullPointerException on the first line.
     */
    public Fluke173xData(Fluke173xHeartbeatData heartbeatData, String protocolVersion, String serialNumber, String toolName, String deviceType, String deviceFwVersion) {
        mAveragingInterval = heartbeatData.getAveragingInterval();
        mEnergyDuration = heartbeatData.getEnergyDuration();
        mInstrumentId = heartbeatData.getInstrumentId();
        mStatus = heartbeatData.getStatus();
        mTimezone = heartbeatData.getTimezone();
        mTypedValues = heartbeatData.getTypedValues();
        mCurrentTime = heartbeatData.getCurrentTime();
        mLastScreenshotTime = heartbeatData.getLastScreenshotTime();
        mSerialNumber = serialNumber;
        mToolName = toolName;
        mDeviceType = deviceType;
        mDeviceFWVersion = deviceFwVersion;
        mProtocolVersion = protocolVersion;
    }

    public int getAveragingInterval() {
        return mAveragingInterval;
    }

    public int getEnergyDuration() {
        return mEnergyDuration;
    }

    public UUID getInstrumentId() {
        return mInstrumentId;
    }

    public DeviceStatus getStatus() {
        return mStatus;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public TypedValue[] getTypedValues() {
        return mTypedValues;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public long getLastScreenshotTime() {
        return mLastScreenshotTime;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getToolName() {
        return mToolName;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceFWVersion() {
        return mDeviceFWVersion;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }
}
