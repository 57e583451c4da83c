/*
 * Builds one snapshot of the instrument's live state by copying a Gson-parsed heartbeat and adding
 * identity fields that the heartbeat lacks. The nested classes mirror the JSON structure: each
 * TypedValue holds per-channel Value readings, and DeviceStatus holds status codes. Each enum maps
 * a JSON code to a constant through @SerializedName, so a code with no matching constant
 * deserializes to null. Value turns either a numeric reading or a textual null marker into a
 * double, then into a display string scaled by a units prefix and rounded to a precision.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

import fluke.com.flukewifisdk.device.FlukeNamedEnumInterface;

import java.security.InvalidParameterException;
import java.util.UUID;

public class FLKFluke173xData
{
    /**
     * These are the exact, case-sensitive marker strings that Value.getValue accepts in value_null
     * when a reading carries no finite number.
     */
    private final static String NAN = "NAN";
    private final static String INFINITY = "INFINITY";
    private final static String NEGATIVE_INFINITY = "-INFINITY";

    @SerializedName("averaging_interval")
    private int mAveragingInterval;
    @SerializedName("energy_duration")
    private int mEnergyDuration;
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("status")
    private DeviceStatus mStatus;
    @SerializedName("time_zone")
    private String mTimezone;
    @SerializedName("typed_values")
    private TypedValue[] mTypedValues;
    @SerializedName("time")
    private long mCurrentTime;
    @SerializedName("last_screenshot")
    private long mLastScreenshotTime;

    /**
     * These fields have no JSON names. They are filled only from the constructor arguments, not
     * from the heartbeat payload.
     */
    private String mSerialNumber;
    private String mToolName;
    private String mDeviceType;
    private String mDeviceFWVersion;
    private String mProtocolVersion;

    /**
     * The heartbeat must be non-null, or the first getter call throws NullPointerException. Fields
     * are copied by reference, so mTypedValues is the same array the heartbeat holds, and edits
     * through either object show in both.
     */
    public FLKFluke173xData(FLKFluke173xHeartbeatData data, String protocolVersion, String serialNumber, String toolName, String deviceType, String deviceFWVersion)
    {
        mAveragingInterval = data.getAveragingInterval();
        mEnergyDuration = data.getEnergyDuration();
        mInstrumentId = data.getInstrumentId();
        mStatus = data.getStatus();
        mTimezone = data.getTimezone();
        mTypedValues = data.getTypedValues();
        mCurrentTime = data.getCurrentTime();
        mLastScreenshotTime = data.getLastScreenshotTime();

        mSerialNumber = serialNumber;
        mToolName = toolName;
        mDeviceType = deviceType;
        mDeviceFWVersion = deviceFWVersion;
        mProtocolVersion = protocolVersion;
    }

    public int getAveragingInterval()
    {
        return mAveragingInterval;
    }

    public int getEnergyDuration()
    {
        return mEnergyDuration;
    }

    public UUID getInstrumentId()
    {
        return mInstrumentId;
    }

    public DeviceStatus getStatus()
    {
        return mStatus;
    }

    public String getTimezone()
    {
        return mTimezone;
    }

    public TypedValue[] getTypedValues()
    {
        return mTypedValues;
    }

    public long getCurrentTime()
    {
        return mCurrentTime;
    }

    public long getLastScreenshotTime()
    {
        return mLastScreenshotTime;
    }

    public String getSerialNumber()
    {
        return mSerialNumber;
    }

    public String getToolName()
    {
        return mToolName;
    }

    public String getDeviceType()
    {
        return mDeviceType;
    }

    public String getDeviceFWVersion()
    {
        return mDeviceFWVersion;
    }

    public String getProtocolVersion()
    {
        return mProtocolVersion;
    }

    /**
     * Represents one named quantity with its unit and an array of per-channel readings. The
     * no-argument constructor gives Gson a way to create the object before filling the fields by
     * reflection.
     */
    public static class TypedValue
    {
        @SerializedName("name")
        private String mName;
        @SerializedName("unit")
        private String mUnit;
        @SerializedName("values")
        private Value[] mValues;

        TypedValue() {}

        TypedValue(String name, String unit, Value[] values)
        {
            mName = name;
            mUnit = unit;
            mValues = values;
        }

        public String getName()
        {
            return mName;
        }

        public String getUnit()
        {
            return mUnit;
        }

        public Value[] getValues()
        {
            return mValues;
        }
    }

    /**
     * Represents one channel's reading. A finite reading arrives in value. A missing one arrives
     * as a marker in value_null, with value left null.
     */
    public static class Value
    {
        /**
         * These are the display strings returned for positive infinity, negative infinity, NaN and
         * any failure during formatting.
         */
        private final static String OVER_RANGE_READING = "OL";
        private final static String UNDER_RANGE_READING = "-OL";
        private static final String BLANK_READING = "";
        public static final String INVALID_READING = "----";

        @SerializedName("channel")
        private String mChannel;
        @SerializedName("prefix")
        private UnitsPrefix mPrefix;
        /**
         * Sets the number of decimals used by the no-argument getFormattedValue. It is boxed, so
         * if the key is absent it is null, the format string becomes "%.nullf", String.format
         * throws, and the catch returns the blank reading.
         */
        @SerializedName("prefixed_precision")
        private Integer mPrecision;
        @SerializedName("value")
        private Double mValue;
        @SerializedName("value_null")
        private String mNullValue;
        @SerializedName("symbol")
        private PowerFactorSymbol mSymbol;

        Value() {}

        Value(String channel, UnitsPrefix prefix, Integer precision, Double value, String nullValue, PowerFactorSymbol symbol)
        {
            mChannel = channel;
            mPrefix = prefix;
            mPrecision = precision;
            mValue = value;
            mNullValue = nullValue;
            mSymbol = symbol;
        }

        public String getChannel()
        {
            return mChannel;
        }

        public UnitsPrefix getPrefix()
        {
            return mPrefix;
        }

        public Integer getPrecision()
        {
            return mPrecision;
        }

        public void setValue(Double value)
        {
            mValue = value;
        }

        public void setNullValue(String nullValue)
        {
            mNullValue = nullValue;
        }

        /**
         * Returns the numeric reading when present, with auto-unboxing. Otherwise it translates
         * the marker: for example, value null with value_null "INFINITY" gives positive infinity.
         * An unrecognized marker throws InvalidParameterException. If the marker is also null,
         * switching on it throws NullPointerException.
         */
        public double getValue()
        {
            if(mValue == null)
            {
                // no numeric value: map the null marker to a special double
                switch(mNullValue)
                {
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
         * Scales the reading by its own prefix and rounds it to its own precision. For example,
         * 1500 with KILO and precision 2 gives 1500 / 10^3 = 1.5, shown as "1.50". Dividing keeps
         * NaN and infinities as they are, so the special-value checks still work after
         * normalizing. Any exception, including one from getValue, ends in the blank reading.
         */
        public String getFormattedValue()
        {
            try
            {
                // "%%" produces a literal percent sign, so a precision of 2 builds the pattern
                // "%.2f".
                String formatter = String.format("%%.%sf", getPrecision());
                double value = getValue();
                if(getPrefix() != null)
                    value = getPrefix().normalizeValue(getValue());
                if(Double.isNaN(value))
                    return INVALID_READING;
                if(Double.POSITIVE_INFINITY == value)
                    return OVER_RANGE_READING;
                if(Double.NEGATIVE_INFINITY == value)
                    return UNDER_RANGE_READING;
                return String.format(formatter, value);
            }
            catch(Exception e)
            {
                e.getMessage();
            }

            return BLANK_READING;
        }

        /**
         * Works like the no-argument version, but the caller's prefix and precision replace the
         * reading's own, and a null prefix leaves the value unscaled. For example, 0.0042 with
         * MILLI and precision 1 gives 0.0042 / 10^-3 = 4.2, shown as "4.2".
         */
        public String getFormattedValue(UnitsPrefix prefix, int precision)
        {
            try
            {
                String formatter = String.format("%%.%sf", precision);
                double value = getValue();
                if(prefix != null)
                    value = prefix.normalizeValue(getValue());

                if(Double.isNaN(value))
                    return INVALID_READING;
                if(Double.POSITIVE_INFINITY == value)
                    return OVER_RANGE_READING;
                if(Double.NEGATIVE_INFINITY == value)
                    return UNDER_RANGE_READING;

                return String.format(formatter, value);
            }
            catch (Exception e)
            {
                e.getMessage();
            }

            return BLANK_READING;
        }

        public PowerFactorSymbol getSymbol()
        {
            return mSymbol;
        }
    }

    /**
     * Groups the instrument's status codes. Gson turns each one into its enum constant, or into
     * null when the code is absent or unknown.
     */
    public static class DeviceStatus
    {
        @SerializedName("battery_level")
        private BatteryCapacity mBatteryLevel;
        @SerializedName("session_state")
        private SessionState mSessionState;
        @SerializedName("study_type")
        private StudyType mStudyType;
        @SerializedName("topology")
        private Topology mTopology;

        DeviceStatus() {}

        DeviceStatus(BatteryCapacity batteryLevel, SessionState sessionState, StudyType studyType, Topology topology)
        {
            mBatteryLevel = batteryLevel;
            mSessionState = sessionState;
            mStudyType = studyType;
            mTopology = topology;
        }

        public BatteryCapacity getBatteryLevel()
        {
            return mBatteryLevel;
        }

        public SessionState getSessionState()
        {
            return mSessionState;
        }

        public StudyType getStudyType()
        {
            return mStudyType;
        }

        public Topology getTopology()
        {
            return mTopology;
        }
    }

    /**
     * Each constant's int matches its JSON code, so getValue returns the same number the device
     * sent.
     */
    public enum BatteryCapacity implements FlukeNamedEnumInterface
    {
        @SerializedName("0")
        CAPACITY_VERY_LOW(0, "Very Low"),
        @SerializedName("15")
        CAPACITY_LOW(15, "Low"),
        @SerializedName("40")
        CAPACITY_MEDIUM(40, "Medium"),
        @SerializedName("60")
        CAPACITY_HIGH(60, "High"),
        @SerializedName("80")
        CAPACITY_FULL(80, "Full"),
        @SerializedName("101")
        CAPACITY_POWERED(101, "Powered"),
        @SerializedName("102")
        CAPACITY_UNKNOWN(102, "Unknown");

        private int mValue;
        private String mLabel;

        BatteryCapacity(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue()
        {
            return mValue;
        }

        public String getLabel()
        {
            return mLabel;
        }
    }

    public enum SessionState implements FlukeNamedEnumInterface
    {
        @SerializedName("0")
        INACTIVE(0, "Inactive"),
        @SerializedName("1")
        PENDING(1, "Pending"),
        @SerializedName("2")
        RUNNING(2, "Running"),
        @SerializedName("3")
        FINISHED(3, "Finished");

        private int mValue;
        private String mLabel;

        SessionState(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue()
        {
            return mValue;
        }

        public String getLabel()
        {
            return mLabel;
        }
    }

    public enum StudyType implements FlukeNamedEnumInterface
    {
        @SerializedName("0")
        UNKNOWN(0, "Unknown"),
        @SerializedName("1")
        ENERGY(1, "Energy Study"),
        @SerializedName("2")
        LOAD(2, "Load Study");

        private int mValue;
        private String mLabel;

        StudyType(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue()
        {
            return mValue;
        }

        public String getLabel()
        {
            return mLabel;
        }

        /**
         * Maps a code string to the same labels the constants carry, with "0" and any unlisted
         * code giving "Unknown". A null argument throws NullPointerException. The label literals
         * are repeated here, so a label change must be made in both places.
         */
        public static String getStudyTypeLabel(String studyType)
        {
            switch (studyType)
            {
                case "1":
                    return "Energy Study";
                case "2":
                    return "Load Study";
                case "0":
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * No constant exists for codes 8 or 10, so Gson yields a null topology for those values.
     */
    public enum Topology implements FlukeNamedEnumInterface
    {
        @SerializedName("0")
        SINGLE_PHASE(0, "Single Phase"),
        @SerializedName("1")
        THREE_PHASE_WHE(1, "3 \u0278 Wye"),
        @SerializedName("2")
        THREE_PHASE_DELTA(2, "3 \u0278 Delta"),
        @SerializedName("3")
        SPLIT_PHASE(3, "Split Phase"),
        @SerializedName("4")
        SINGLE_PHASE_IT(4, "Single Phase IT (isolated terra)"),
        @SerializedName("5")
        THREE_PHASE_WHE_IT(5, "3-\u0278 Wye IT (isolated terra)"),
        @SerializedName("6")
        THREE_PHASE_HIGH_LEG_DELTA(6, "3-\u0278 High Leg Delta"),
        @SerializedName("7")
        THREE_PHASE_DELTA_OPEN_LEG(7,"3-\u0278 Delta Open Leg"),
        @SerializedName("9")
        THREE_PHASE_TWO_ELEMENT_DELTA(9, "3-\u0278 2 Element Delta"),
        @SerializedName("11")
        THREE_PHASE_WHE_BALANCED(11, "3-\u0278 Wye balanced"),
        @SerializedName("12")
        THREE_PHASE_DELTA_BALANCED(12, "3-\u0278 Delta balanced");

        private int mValue;
        private String mLabel;

        Topology(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue()
        {
            return mValue;
        }

        public String getLabel()
        {
            return mLabel;
        }

        /**
         * Mirrors the constants' labels for a code string. Unlike getStudyTypeLabel, an unlisted
         * code returns an empty label, and null throws NullPointerException. These literals must
         * be kept in step with the constants above.
         */
        public static String getTopologyLabel(String value)
        {
            switch (value)
            {
                case "0":
                    return "Single Phase";
                case "1":
                    return "3 \u0278 Wye";
                case "2":
                    return "3 \u0278 Delta";
                case "3":
                    return "Split Phase";
                case "4":
                    return "Single Phase IT (isolated terra)";
                case "5":
                    return "3-\u0278 Wye IT (isolated terra)";
                case "6":
                    return "3-\u0278 High Leg Delta";
                case "7":
                    return "3-\u0278 Delta Open Leg";
                case "9":
                    return "3-\u0278 2 Element Delta";
                case "11":
                    return "3-\u0278 Wye balanced";
                case "12":
                    return "3-\u0278 Delta balanced";
                default:
                    return "";
            }
        }
    }

    /**
     * The JSON uses the strings "cap" and "ind". The int values exist only locally and are never
     * read from the payload.
     */
    public enum PowerFactorSymbol implements FlukeNamedEnumInterface
    {
        @SerializedName("cap")
        CAPACITANCE(1, "Capacitance"),
        @SerializedName("ind")
        INDUCTANCE(2, "Inductance");

        private int mValue;
        private String mLabel;

        PowerFactorSymbol(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue()
        {
            return mValue;
        }

        public String getLabel()
        {
            return mLabel;
        }
    }

    /**
     * Each constant's int is a power-of-ten exponent, used both as the JSON code and as the
     * scaling factor in normalizeValue.
     */
    public enum UnitsPrefix implements FlukeNamedEnumInterface
    {
        @SerializedName("0")
        NORMAL(0, ""),
        @SerializedName("-12")
        PICO(-12, "p"),
        @SerializedName("-9")
        NANO(-9, "n"),
        @SerializedName("-6")
        MICRO(-6, "\u00b5"),
        @SerializedName("-3")
        MILLI(-3, "m"),
        @SerializedName("3")
        KILO(3, "k"),
        @SerializedName("6")
        MEGA(6, "M"),
        @SerializedName("9")
        GIGA(9, "G");

        private int mValue;
        private String mLabel;

        UnitsPrefix(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue()
        {
            return mValue;
        }

        public String getLabel()
        {
            return mLabel;
        }

        /**
         * Normalize given value with this UnitsPrefix
         * @param value value to normalize
         * @return normalized value
         */
        public double normalizeValue(double value)
        {
            // Divides by ten raised to the exponent. For example, 2500000 with MEGA gives 2500000
            // / 10^6 = 2.5, and 0.003 with MILLI gives 3.0.
            return value / Math.pow(10, mValue);
        }

        /**
         * Maps an exponent to its label. Any unlisted exponent, including 0, falls to NORMAL's
         * label.
         */
        public static String getPrefixLabel(int prefix)
        {
            switch (prefix) {
                case 9:
                    return GIGA.getLabel();
                case 6:
                    return MEGA.getLabel();
                case 3:
                    return KILO.getLabel();
                case -3:
                    return MILLI.getLabel();
                case -6:
                    return MICRO.getLabel();
                case -9:
                    return NANO.getLabel();
                case -12:
                    return PICO.getLabel();
                default:
                    return NORMAL.getLabel();
            }
        }
    }
}
