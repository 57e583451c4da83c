/*
 * Translates the numeric codes, single characters and UUID strings that describe a meter reading
 * into enum constants that carry display labels, decimal exponents and units, and turns them back
 * into codes through getValue. Most enums share one shape: a private constructor stores a code and
 * a label, and a static getEnum scans values() in declaration order and returns the first constant
 * whose code matches, or a fixed fallback constant. Among the enums, two refer to others:
 * insulation units bundle a magnitude with a base unit, and the 1555 reading states turn the
 * device's own state codes into shared reading-state codes. The only shared state is a static map
 * from characteristic UUID strings to capture modes, filled once during class initialization and
 * never written by any method here, so the lookups need no particular call order.
 */
package com.syrirel.device;

import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.dorvalia.interfaces.INamedEnum;

import java.util.HashMap;
import java.util.UUID;

/**
 * Declares no fields, constructors or methods of its own and serves only as the enclosing scope
 * for the nested enums, which are referenced as FlukeDevice.<EnumName>.
 */
public class FlukeDevice {

    /**
     * Mode attribute with two codes, 0 and 1; any other code read from the device is reported as
     * NONE by getEnum.
     */
    public enum BLE_37x_MODE_ATTR5 implements INamedEnum {
        NONE(0, "None"),
        GROUND_NOT_CONNECTED(1, "Ground NOT Connected");

        int mValue;
        String mLabel;

        private BLE_37x_MODE_ATTR5(int _value, String _label) {
            mValue = _value;
            mLabel = _label;
        }

        public int getValue() { return mValue; }

        public String getLabel() { return mLabel; }

        /**
         * Linear scan over the two constants; for example a code of 4 matches neither, so the
         * method falls through and returns NONE, the same result as a real code of 0.
         */
        public static BLE_37x_MODE_ATTR5 getEnum(int value) {
            for(BLE_37x_MODE_ATTR5 readingAttrib : values() )
            {
                if (readingAttrib.getValue() == value) {
                    return readingAttrib;
                }
            }
            return NONE;
        }
    }

    /**
     * Mode attribute with codes 0 to 3, each stored with the label shown to the user.
     */
    public enum BLE_37x_MODE_ATTR4 implements INamedEnum {
        NONE(0, "None"),
        PHASE_TO_PHASE(1, "Phase to Phase"),
        HOLD(2, "HOLD"),
        IN_RUSH(3, "INRUSH");

        int mValue;
        String mLabel;

        private BLE_37x_MODE_ATTR4(int _value, String _label) {
            mValue = _value;
            mLabel = _label;
        }

        public int getValue() { return mValue; }

        public String getLabel() { return mLabel; }

        /**
         * Returns the constant whose code equals the argument, e.g. 2 gives HOLD; negative or
         * out-of-range codes such as 7 fall back to NONE instead of throwing.
         */
        public static BLE_37x_MODE_ATTR4 getEnum(int value) {
            for(BLE_37x_MODE_ATTR4 readingAttrib : values() )
            {
                if (readingAttrib.getValue() == value) {
                    return readingAttrib;
                }
            }
            return NONE;
        }
    }


    /**
     * Mode attribute whose codes 1 to 6 name line pairs and 7 and 8 name current-probe kinds, with
     * 0 as NONE.
     */
    public enum BLE_37x_MODE_ATTR3 implements INamedEnum {
        NONE(0, "None"),
        L1_N(1, "L1-N"),
        L2_N(2, "L2-N"),
        L3_N(3, "L3-N"),
        L1_L2(4, "L1-L2"),
        L2_L3(5, "L2-L3"),
        L3_L1(6, "L3-L1"),
        AAC_CLAMP(7, "CLAMP"),
        AAC_IFLEX(8, "IFLEX");

        int mValue;
        String mLabel;

        private BLE_37x_MODE_ATTR3(int _value, String _label) {
            mValue = _value;
            mLabel = _label;
        }

        public int getValue() { return mValue; }

        public String getLabel() { return mLabel; }

        /**
         * A code of 8 returns AAC_IFLEX, while 9 or higher matches nothing and returns NONE, so
         * callers cannot tell an unknown code from an explicit zero.
         */
        public static BLE_37x_MODE_ATTR3 getEnum(int value) {
            for(BLE_37x_MODE_ATTR3 readingAttrib : values() )
            {
                if (readingAttrib.getValue() == value) {
                    return readingAttrib;
                }
            }
            return NONE;
        }
    }

    /**
     * Mode attribute covering rotation direction (codes 1 to 3), min/max/avg statistics (codes 4
     * to 6) and two further display modes (codes 7 and 8).
     */
    public enum BLE_37x_MODE_ATTR2 implements INamedEnum {
        NONE(0, "None"),
        ROTATION_UNDETERMINED(1, "Rotation Undetermined"),
        CLOCKWISE(2, "Clockwise"),
        COUNTER_CLOCKWISE(3, "Counter Clockwise"),
        MINIMUM(4, "Min"),
        MAXIMUM(5, "Max"),
        AVERAGE(6, "Avg"),
        LIVE(7, ""),
        AUTO_HOLD(8, "");

        int mValue;
        String mLabel;

        private BLE_37x_MODE_ATTR2(int _value, String _label) {
            mValue = _value;
            mLabel = _label;
        }

        public int getValue() { return mValue; }

        public String getLabel() { return mLabel; }

        /**
         * Unknown codes map to NONE; e.g. 6 returns AVERAGE and 9 returns NONE.
         */
        public static BLE_37x_MODE_ATTR2 getEnum(int value) {
            for(BLE_37x_MODE_ATTR2 readingAttrib : values() )
            {
                if (readingAttrib.getValue() == value) {
                    return readingAttrib;
                }
            }
            return NONE;
        }
    }

    /**
     * The combined constants carry the sum of their parts' codes, e.g. PQ_VOLTS (1) plus PQ_AMPS
     * (2) gives 3 for PQ_VOLTS_PQ_AMPS, and 1 plus 2 plus 4 gives 7 for the triple; RELATIVE uses
     * 8, outside that sum range.
     */
    public enum BLE_37x_MODE_ATTR1 implements INamedEnum {
        NONE(0, "None"),
        PQ_VOLTS(1, "PQ-Volts"),
        PQ_AMPS(2, "PQ-Amps"),
        PQ_VOLTS_PQ_AMPS(3, "PQ-Volts + PQ-Amps"),
        PQ_PF(4, "PQ-PF"),
        PQ_VOLTS_PQ_PF(5, "PQ-Volts + PQ-PF"),
        PQ_AMPS_PQ_PF(6, "PQ-Amps + PQ-PF"),
        PQ_VOLTS_PQ_AMPS_PQ_PF(7, "PQ-Volts + PQ-Amps + PQ-PF"),
        RELATIVE(8, "Relative");

        int mValue;
        String mLabel;

        private BLE_37x_MODE_ATTR1(int _value, String _label) {
            mValue = _value;
            mLabel = _label;
        }

        public int getValue() { return mValue; }

        public String getLabel() { return mLabel; }

        /**
         * Matches the whole code exactly and does not split a combined value into parts, so 5
         * returns PQ_VOLTS_PQ_PF as one constant; codes above 8 return NONE.
         */
        public static BLE_37x_MODE_ATTR1 getEnum(int value) {
            for(BLE_37x_MODE_ATTR1 readingAttrib : values() )
            {
                if (readingAttrib.getValue() == value) {
                    return readingAttrib;
                }
            }
            return NONE;
        }
    }

    /**
     * Each insulation unit ties an integer code and a UUID-form identifier string to a display
     * label and to the magnitude and base unit used to scale a reading; the tera entry pairs the
     * TERA magnitude with the TERA_OHMS unit, while the other four use OHMS.
     */
    public enum INSULATION_MEASUREMENT_UNIT {
        MEAS_RESISTANCE         ( 0, "C7001B22-BC55-11E2-9678-15B654818C3B","\u03a9", BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE                                 , BLE_READING_UNIT.BLE_READING_UNIT_OHMS),
        MEAS_KILO_RESISTANCE    ( 1, "C7001AFA-BC55-11E2-9678-15B654818C3B","K\u03a9", BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_KILO                                 , BLE_READING_UNIT.BLE_READING_UNIT_OHMS),
        MEAS_MEGA_RESISTANCE    ( 2, "C7001AF0-BC55-11E2-9678-15B654818C3B","M\u03a9", BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_MEGA                                 , BLE_READING_UNIT.BLE_READING_UNIT_OHMS),
        MEAS_GIGA_RESISTANCE    ( 3, "6C8B3049-1C4E-4247-ACC3-5112CCBE3F98","G\u03a9", BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_GIGA                                 , BLE_READING_UNIT.BLE_READING_UNIT_OHMS),
        MEAS_TERA_RESISTANCE    ( 4, "F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9","T\u03a9", BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_TERA                                 , BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS);

        private int mValue;
        public int getValue() { return mValue; }

        private String mUnitId;
        public String getUnitId() {return mUnitId;}

        private String mLabel;
        public String getLabel() { return mLabel; }

        private BLE_READING_MAGNITUDE mReadingMagnitude;
        public BLE_READING_MAGNITUDE getReadingMagnitude() { return mReadingMagnitude; }

        private BLE_READING_UNIT mReadingUnit;
        public BLE_READING_UNIT getReadingUnit() { return mReadingUnit; }

        private INSULATION_MEASUREMENT_UNIT(int value, String unitId, String label, BLE_READING_MAGNITUDE magnitude, BLE_READING_UNIT unit ) {
            mValue = value;
            mUnitId = unitId;
            mLabel = label;
            mReadingMagnitude = magnitude;
            mReadingUnit = unit;

        }

        /**
         * Compares identifiers with String.equals, so the match is exact and case-sensitive; an
         * unknown identifier, and also a null argument (equals(null) is false), return
         * MEAS_MEGA_RESISTANCE rather than null.
         */
        public static INSULATION_MEASUREMENT_UNIT getEnum (String unitId) {
            for (INSULATION_MEASUREMENT_UNIT unit : values()) {
                if (unit.getUnitId().equals(unitId)) {
                    return unit;
                }
            }
            return MEAS_MEGA_RESISTANCE;
        }

        /**
         * A code of 2 really is MEAS_MEGA_RESISTANCE, but any unknown code such as 7 also yields
         * it, so the result alone does not show whether the code was recognised.
         */
        public static INSULATION_MEASUREMENT_UNIT getEnum (int value) {
            for (INSULATION_MEASUREMENT_UNIT unit : values()) {
                if (unit.getValue() == value) {
                    return unit;
                }
            }
            return MEAS_MEGA_RESISTANCE;
        }
    }


    /**
     * Test functions indexed by codes 0 to 4; the labels give the time ratio each function uses,
     * e.g. 1 minute against 30 seconds for DAR.
     */
    public enum BLE_1555_TEST_FUNCTION implements INamedEnum {
        BLE_1555_READING_FUNCTION_SPOT      (0, "Time Limited"),
        BLE_1555_READING_FUNCTION_RAMP      (1, "RAMP"),
        BLE_1555_READING_FUNCTION_DAR       (2, "DAR (1m : 30s)"),
        BLE_1555_READING_FUNCTION_PI        (3, "PI (10m : 1m)"),
        BLE_1555_READING_FUNCTION_DAR_CHINA (4, "DAR CN (1m : 15s)");

        private int mValue;
        public int getValue() { return mValue; }

        private String mLabel;
        public String getLabel() { return  mLabel; }

        private BLE_1555_TEST_FUNCTION(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        /**
         * Unlike most lookups here this one has no fallback constant: a code outside 0 to 4
         * returns null, so callers must check the result before calling getLabel or getValue on
         * it.
         */
        public static BLE_1555_TEST_FUNCTION getEnum(int value) {
            for(BLE_1555_TEST_FUNCTION testFunction : values())
            {
                if (testFunction.getValue() == value)
                {
                    return testFunction;
                }
            }
            return null;
        }
    }

    /**
     * Progress of a running test, codes 0 to 3, where 3 also serves as the fallback for
     * unrecognised codes.
     */
    public enum BLE_READING_TEST_STATE implements INamedEnum {
        BLE_READING_TEST_STATE_PENDING      (0, "pending"),
        BLE_READING_TEST_STATE_PROGRESS     (1, "progress"),
        BLE_READING_TEST_STATE_COMPLETE     (2, "complete"),
        BLE_READING_TEST_STATE_NONE			(3, "none");


        private int mValue;
        private String mLabel;

        private BLE_READING_TEST_STATE(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        public int getValue() { return mValue; }

        public String getLabel() {return mLabel; }

        /**
         * Any code other than 0, 1 or 2 returns BLE_READING_TEST_STATE_NONE, e.g. both 3 and 42
         * give NONE.
         */
        public static BLE_READING_TEST_STATE getEnum(int value) {
            for(BLE_READING_TEST_STATE testState : values()) {
                if (testState.getValue() == value) {
                    return testState;
                }
            }
            return BLE_READING_TEST_STATE_NONE;
        }
    }

    /**
     * Reason a test ended, codes 0 to 5, with code 0 doubling as the answer for unknown codes.
     */
    public enum BLE_READING_TEST_END implements INamedEnum {
        BLE_READING_NOT_AVAILABLE    (0, "Not Available"),
        BLE_READING_USER_STOP        (1, "By User"),
        BLE_READING_BREAK_DOWN       (2, "Breakdown"),
        BLE_READING_NOISE            (3, "Noise"),
        BLE_READING_TIME_LIMITED     (4, " Time Limited"),
        BLE_READING_BATTERY_DEPLETED (5, "Battery Depleted");


        private int mValue;
        private String mLabel;

        private BLE_READING_TEST_END(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        public int getValue() { return mValue; }

        public String getLabel() {return mLabel; }

        /**
         * Falls back to BLE_READING_NOT_AVAILABLE, the code-0 constant, so an unknown code such as
         * 9 is reported the same way as a device that sent 0.
         */
        public static BLE_READING_TEST_END getEnum(int value) {
            for(BLE_READING_TEST_END testEnd : values()) {
                if (testEnd.getValue() == value) {
                    return testEnd;
                }
            }
            return BLE_READING_NOT_AVAILABLE;
        }
    }

    /**
     * Command opcodes occupy the consecutive range 0x80 to 0x87 (128 to 135), one per constant in
     * declaration order. There is no getEnum here, so turning a received byte back into a constant
     * needs a scan of values().
     */
    public enum LOGGING_CONTROL_POINT {
        STOP_LOGGING_SESSION    (0x80),
        START_LOGGING_SESSION   (0x81),
        ERASE_LOGGED_DATA       (0x82),
        LOCK_FOR_DOWNLOAD       (0x83),
        DOWNLOAD_REQUEST        (0x84),
        CANCEL_DOWNLOAD_REQUEST (0x85),
        UNLOCK                  (0x86),
        CAPTURE                 (0x87);

        private int mValue;
        /**
         * Returns the opcode as an int; when written into a byte buffer it must be cast, and
         * (byte) 0x80 becomes -128, so compare received bytes after masking with 0xFF.
         */
        public int getValue() { return mValue; }

        private LOGGING_CONTROL_POINT(int value) {
            mValue = value;
        }
    }

    /**
     * Each aggregation type has an integer code, a UUID string and a label; lookups exist by code
     * and by UUID string, both with DISCRETE as fallback.
     */
    public enum MEASUREMENT_DETAIL_AGGREGRATION_TYPE implements INamedEnum  {
        MEASUREMENT_DETAIL_AGGREGRATION_TYPE_DISCRETE   (0, "6B3D0DCC-A57F-11E3-A8C9-9E2AF85EEB83", "discrete"),
        MEASUREMENT_DETAIL_AGGREGRATION_TYPE_AVERAGE    (1, "94B0ECD2-A57F-11E3-A8C9-9E2AF85EEB83", "average"),
        MEASUREMENT_DETAIL_AGGREGRATION_TYPE_MINIMUM    (2, "76EF3618-A57F-11E3-A8C9-9E2AF85EEB83", "minimum"),
        MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE(3, "ddd116a6-fcbb-11e3-846a-b2227cce2b54", "measured voltage"),
        MEASUREMENT_DETAIL_AGGREGRATION_CURRENT         (4, "65d71523-90ad-465b-a926-887c516dfd8d", "current"),
        MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE      (5, "564f76af-ee79-42d3-b388-8ffc61aacaf8", "resistance"),
        MEASUREMENT_DETAIL_AGGREGRATION_CAPACITANCE     (6, "a491e814-5da5-4253-bee2-4baca92e6a88", "capacitance"),
        MEASUREMENT_DETAIL_AGGREGRATION_PI              (7, "26d34dc5-bc34-4196-85f8-0809743bafef", "PI"),
        MEASUREMENT_DETAIL_AGGREGRATION_DAR             (8, "74b4e6a6-3fb8-4912-a5c5-30ead87f5105", "DAR"),
        MEASUREMENT_DETAIL_AGGREGRATION_TEST_VOLTAGE    (9, "9a93b4b1-cc12-45c9-81cb-2c5407371034", "test voltage");

        private int mValue;
        private String mUUID;
        private String mLabel;

        private MEASUREMENT_DETAIL_AGGREGRATION_TYPE(int value, String uuid, String label) {
            mValue = value;
            mUUID = uuid;
            mLabel = label;
        }

        public int getValue() { return mValue; }

        public String getUUIDString() {return mUUID; }

        public String getLabel() { return mLabel; }

        /**
         * Scans in declaration order; e.g. 8 returns the DAR entry and an unknown code such as 10
         * returns DISCRETE.
         */
        public static MEASUREMENT_DETAIL_AGGREGRATION_TYPE getEnum (int value) {
            for (MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregationType : values()) {
                if (aggregationType.getValue() == value) {
                    return aggregationType;
                }
            }
            return MEASUREMENT_DETAIL_AGGREGRATION_TYPE_DISCRETE;
        }

        /**
         * String.equals is case-sensitive and the stored UUIDs mix upper-case (codes 0 to 2) and
         * lower-case (codes 3 to 9) hex, so an argument must match the stored case exactly or it
         * falls back to DISCRETE; a null argument also falls back because equals(null) is false.
         */
        public static MEASUREMENT_DETAIL_AGGREGRATION_TYPE getEnum(String uuid) {
            for (MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregationType : values()) {
                if (aggregationType.getUUIDString().equals(uuid)) {
                    return aggregationType;
                }
            }
            return MEASUREMENT_DETAIL_AGGREGRATION_TYPE_DISCRETE;
        }
    }

    /**
     * Capture modes carry a code, a UUID string and a label, and can also be found from the UUID
     * of the characteristic a reading arrived on through the static map below.
     */
    public enum MEASUREMENT_HEADER_CAPTURE_MODE implements INamedEnum  {
        MEASUREMENT_HEADER_CAPTURE_STANDARD         (0, "FDAF3AE6-A57E-11E3-A8C9-9E2AF85EEB83", "Standard"),
        MEASUREMENT_HEADER_CAPTURE_MANUAL           (1, "0B068AC8-A57F-11E3-A8C9-9E2AF85EEB83", "Manual"),
        MEASUREMENT_HEADER_CAPTURE_LOGGING          (2, "158BEAF6-A57F-11E3-A8C9-9E2AF85EEB83", "Logging"),
        MEASUREMENT_HEADER_CAPTURE_3PHASE           (3, "22D5BDA4-A57F-11E3-A8C9-9E2AF85EEB83", "3 phase"),
        MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST  (4, "30FEFF0C-FCBA-11E3-846A-B2227CCE2B54", "Insulation Test"),
        MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER  (5, "8ef1553a-7c01-11e4-b116-123b93f75cba", "Vibration Meter");

        // reading characteristic UUID -> capture mode
        private static final HashMap<String,MEASUREMENT_HEADER_CAPTURE_MODE> mCaptureMode;
        static {
            // Enum constants are created before the rest of the static initializers run, so the
            // constants placed in the map already exist when this block executes; the map is built
            // once per class load.
            mCaptureMode = new HashMap<String,MEASUREMENT_HEADER_CAPTURE_MODE>();
            mCaptureMode.put("B698291B-7562-11E2-B50D-00163E46F8FE", MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER);
            mCaptureMode.put("B698290F-7562-11E2-B50D-00163E46F8FE", MEASUREMENT_HEADER_CAPTURE_STANDARD);
            mCaptureMode.put(FlukeLoggingService.Services.DeviceLogging.toString(), MEASUREMENT_HEADER_CAPTURE_LOGGING);
            mCaptureMode.put("B6982919-7562-11E2-B50D-00163E46F8FE", MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST);
        }

        private int mValue;
        private String mUUID;
        private String mLabel;

        private MEASUREMENT_HEADER_CAPTURE_MODE(int value, String uuid, String label) {
            mValue = value;
            mUUID = uuid;
            mLabel = label;
        }

        public int getValue() { return mValue; }

        public String getLabel() {return mLabel; }

        public String getUUID() { return mUUID; }

        /**
         * Unknown codes return MEASUREMENT_HEADER_CAPTURE_STANDARD, the code-0 constant, e.g. 6
         * gives STANDARD.
         */
        public static MEASUREMENT_HEADER_CAPTURE_MODE getEnum (int value) {
            for (MEASUREMENT_HEADER_CAPTURE_MODE captureMode : values()) {
                if (captureMode.getValue() == value) {
                    return captureMode;
                }
            }
            return MEASUREMENT_HEADER_CAPTURE_STANDARD;
        }

        public static MEASUREMENT_HEADER_CAPTURE_MODE fromReadingCharacteristic(String readingCharacteristic) {
            // UUID.fromString throws IllegalArgumentException when the text is not in UUID form
            // and NullPointerException for null, so the argument must be a well-formed UUID
            // string.
            UUID idUUID = UUID.fromString(readingCharacteristic);
            MEASUREMENT_HEADER_CAPTURE_MODE ret = mCaptureMode.get(idUUID);
            // A missing mapping is replaced by MEASUREMENT_HEADER_CAPTURE_STANDARD, so this method
            // never returns null.
            return ret == null ? MEASUREMENT_HEADER_CAPTURE_STANDARD : ret;
        }

        /**
         * True only for the four listed modes (manual, logging, standard, vibration meter); the
         * 3-phase and insulation-test UUIDs return false. Comparison is exact and case-sensitive
         * against the stored strings, and a null argument throws NullPointerException because
         * equals is called on it.
         */
        public static boolean isMeasurement(String uuid) {
            return (uuid.equals(MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID())
                    || uuid.equals(MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())
                    || uuid.equals(MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID())
                    || uuid.equals(MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID()));
        }
    }


    /**
     * Range decades store both a wire code and a base-10 exponent, and the two differ for the
     * sub-unit decades, e.g. MILLI has code 5 but exponent -3; code 4 is not used by any constant.
     */
    public enum BLE_READING_ATTRIB_RNG_DECADE implements INamedEnum {
        BLE_READING_ATTRIB_RNG_DECADE_NONE          (0, 0, "none"),
        BLE_READING_ATTRIB_RNG_DECADE_TENS          (1, 1, "tens"),
        BLE_READING_ATTRIB_RNG_DECADE_HUNDREDS      (2, 2, "hundreds"),
        BLE_READING_ATTRIB_RNG_DECADE_THOUSANDS     (3, 3, "thousands"),
        BLE_READING_ATTRIB_RNG_DECADE_MILLI         (5, -3, "milli"),
        BLE_READING_ATTRIB_RNG_DECADE_CENTI         (6, -2, "centi"),
        BLE_READING_ATTRIB_RNG_DECADE_DECI          (7, -1, "deci");

        private int mValue;
        private int mExponent;
        private String mLabel;

        private BLE_READING_ATTRIB_RNG_DECADE(int value, int exponent, String label) {
            mValue = value;
            mExponent = exponent;
            mLabel = label;
        }

        public int getValue() { return mValue; }
        public String getLabel() {return mLabel; }

        public int getExponent() {return mExponent; }

        /**
         * A code of 6 returns CENTI, whose exponent -2 scales a reading by 10^-2; the unused code
         * 4 and any other unknown code return the NONE decade, exponent 0.
         */
        public static BLE_READING_ATTRIB_RNG_DECADE getEnum(int value) {
            for(BLE_READING_ATTRIB_RNG_DECADE readingAttributeDecade : values()) {
                if (readingAttributeDecade.getValue() == value) {
                    return readingAttributeDecade;
                }
            }
            return BLE_READING_ATTRIB_RNG_DECADE_NONE;
        }
    }

    /**
     * Reading attributes with codes 0 to 16, each tagging a reading with a condition such as an
     * open circuit or a detected edge.
     */
    public enum BLE_READING_ATTRIB implements INamedEnum {
        BLE_READING_ATTRIB_NONE                 (0, "none"),
        BLE_READING_ATTRIB_OPEN_CIRCUIT         (1, "open circuit"),
        BLE_READING_ATTRIB_SHORT_CIRCUIT        (2, "short circuit"),
        BLE_READING_ATTRIB_GLITCH_CIRCUIT       (3, "glitch circuit"),
        BLE_READING_ATTRIB_GOOD_DIODE           (4, "good diode"),
        BLE_READING_ATTRIB_NEGATIVE_EDGE        (5, "negative edge"),
        BLE_READING_ATTRIB_POSITIVE_EDGE        (6, "positive edge"),
        BLE_READING_ATTRIB_HIGH_CURRENT         (7, "high current"),
        BLE_READING_ATTRIB_HAZARDOUS_VOLTAGE_INDICATOR (8, "hazardous voltage indicator"),
        BLE_READING_ATTRIB_LOW_OHMS             (9, "low ohms"),
        BLE_READING_ATTRIB_OPEN_GLITCH_CIRCUIT  (10, "open glitch circuit"),
        BLE_READING_ATTRIB_SHORT_GLITCH_CIRCUIT (11, "short glitch circuit"),
        BLE_READING_ATTRIB_PEAK                 (12, "peak"),
        BLE_READING_ATTRIB_SOURCED              (13, "sourced"),
        BLE_READING_ATTRIB_SIMULATED            (14, "simulated"),
        BLE_READING_ATTRIB_NOISE                (15, "noise"),
        BLE_READING_BREAK_DOWN                  (16, "Breakdown");



        private int mValue;
        private String mLabel;

        private BLE_READING_ATTRIB(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue() { return mValue; }
        public String getLabel() {return mLabel; }

        /**
         * Unknown codes, e.g. 17, return BLE_READING_ATTRIB_NONE, the code-0 constant.
         */
        public static BLE_READING_ATTRIB getEnum (int value) {

            for (BLE_READING_ATTRIB bleReadingAttrib : values()) {
                if (bleReadingAttrib.getValue() == value) {
                    return bleReadingAttrib;
                }
            }
            return BLE_READING_ATTRIB_NONE;
        }
    }

    /**
     * Display state of a reading, codes 0 to 13. Labels are not unique (codes 4 and 5 both show
     * "OL"), so a label cannot be turned back into a single state.
     */
    public enum BLE_READING_STATE implements INamedEnum {
        BLE_READING_STATE_NORMAL        (0, "normal"),
        BLE_READING_STATE_BLANK         (1, "blank"),
        BLE_READING_STATE_INACTIVE      (2, "inactive"),
        BLE_READING_STATE_INVALID       (3, "----"),
        BLE_READING_STATE_OL_RANGE      (4, "OL"),
        BLE_READING_STATE_OL_A2D        (5, "OL"),
        BLE_READING_STATE_OPEN_TC       (6, "Open TC"),
        BLE_READING_STATE_DISCHARGE     (7, "Discharge"),
        BLE_READING_STATE_LEADS         (8, "Leads"),
        BLE_READING_STATE_GREATER_THAN  (9, "greater than"),
        BLE_READING_STATE_MISSING_PHASE (10, "missing phase"),
        BLE_READING_STATE_ERROR         (11, "error"),
        BLE_READING_STATE_LESS_THAN     (12, "less than"),
        BLE_READING_STATE_EMPTY         (13, "empty");

        private int mValue;
        private String mLabel;

        private BLE_READING_STATE(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }

        public int getValue() { return mValue; }
        public String getLabel() {return mLabel; }

        /**
         * Unknown codes return BLE_READING_STATE_NORMAL, so a reading with an unrecognised state
         * is treated as an ordinary value rather than an error.
         */
        public static BLE_READING_STATE getEnum (int value){
            for(BLE_READING_STATE bleReadingState : values()) {
                if(bleReadingState.getValue() == value){
                    return bleReadingState;
                }
            }
            return BLE_READING_STATE_NORMAL;
        }
    }

    /**
     * Translation table for the 1555 device: the first constructor argument is the state code the
     * device sends, the third is the matching BLE_READING_STATE code, e.g. device code 3 maps to
     * shared code 9.
     */
    public enum BLE_1555_READING_STATE implements INamedEnum {
        BLE_READING_STATE_ERROR         (0, "empty", 1),
        BLE_READING_STATE_NORMAL        (1, "normal", 0),
        BLE_READING_STATE_LESS_THAN     (2, "less than", 12),
        BLE_READING_STATE_GREATER_THAN  (3, "greater than", 9),
        BLE_READING_STATE_INVALID       (4, "----", 3);

        /**
         * mEeVeeStateValue holds the device-side code used for matching, while mValue holds the
         * shared BLE_READING_STATE code that getValue exposes.
         */
        private int mEeVeeStateValue;
        private String mLabel;
        private int mValue;

        private BLE_1555_READING_STATE(int value, String label, int mappedValue) {
            mEeVeeStateValue = value;
            mLabel = label;
            mValue = mappedValue;
        }

        /**
         * Returns the mapped shared code, not the device code; use getEeVeeStateValue for the
         * value the device actually sent.
         */
        public int getValue() { return mValue; }
        public String getLabel() {return mLabel; }
        public int getEeVeeStateValue() { return mEeVeeStateValue; }

        // maps the device's own state value onto the common reading state
        public static BLE_READING_STATE getEnum(int eeVeeReadingState) {
            // Trace: device code 2 matches the LESS_THAN constant, whose mapped code 12 gives
            // BLE_READING_STATE_LESS_THAN; device code 0 maps to shared code 1,
            // BLE_READING_STATE_BLANK. An unknown device code such as 5 skips the loop and returns
            // NORMAL.
            for(BLE_1555_READING_STATE bleReadingSate : values() ) {
                if (bleReadingSate.getEeVeeStateValue() == eeVeeReadingState) {
                    return BLE_READING_STATE.getEnum(bleReadingSate.mValue);
                }
            }
            return BLE_READING_STATE.BLE_READING_STATE_NORMAL;
        }
    }


    /**
     * SI prefixes, each with a wire code, a power-of-ten exponent and a one-letter label. Codes
     * are not ordered by exponent (TERA is 10) and PETA, EXA, ATTO and FEMTO all share code 9,
     * while code 8 is used by none.
     */
    public enum BLE_READING_MAGNITUDE implements INamedEnum {
        BLE_READING_MAGNITUDE_NONE      (0, 0, ""),
        BLE_READING_MAGNITUDE_GIGA      (1, 9, "G"),
        BLE_READING_MAGNITUDE_MEGA      (2, 6, "M"),
        BLE_READING_MAGNITUDE_KILO      (3, 3, "k"),
        BLE_READING_MAGNITUDE_MILLI     (4, -3, "m"),
        BLE_READING_MAGNITUDE_MICRO     (5, -6, "\u00b5"),
        BLE_READING_MAGNITUDE_NANO      (6, -9, "n"),
        BLE_READING_MAGNITUDE_PICO      (7, -12, "p"),
        BLE_READING_MAGNITUDE_TERA      (10, 12, "T"),
        BLE_READING_MAGNITUDE_PETA      (9, 15, "P"),
        BLE_READING_MAGNITUDE_EXA       (9, 18, "E"),
        BLE_READING_MAGNITUDE_ATTO      (9, -18, "a"),
        BLE_READING_MAGNITUDE_FEMTO     (9, -15, "f");


        private int mValue;
        private int mExponent;
        private String mLabel;

        private BLE_READING_MAGNITUDE(int value, int exponent, String label)
        {
            mValue = value;
            mExponent = exponent;
            mLabel = label;
        }

        public int getValue() { return mValue; }
        public String getLabel() {return mLabel; }
        public int getExponent() { return mExponent; }

        /**
         * Returns the first declared constant with the code, so 9 yields PETA and EXA, ATTO and
         * FEMTO can never be returned by this lookup; 8 and other unknown codes return NONE.
         */
        public static BLE_READING_MAGNITUDE getEnum(int value)
        {
            for ( BLE_READING_MAGNITUDE bleReadingMagnitude : values())
            {
                if (bleReadingMagnitude.getValue() == value) {
                    return bleReadingMagnitude;
                }
            }
            return BLE_READING_MAGNITUDE_NONE;
        }

        /**
         * Exact match on the exponent, e.g. 3 returns KILO and -12 returns PICO; an exponent
         * between prefixes such as 2 has no match and returns NONE, and 0 also returns NONE
         * because NONE is declared first with exponent 0.
         */
        public static BLE_READING_MAGNITUDE getExponentBasedEnum (int exponent) {
            for (BLE_READING_MAGNITUDE magnitude : values()) {
                if (magnitude.mExponent == exponent) {
                    return magnitude;
                }
            }
            return BLE_READING_MAGNITUDE_NONE;
        }

        /**
         * Takes a multiplier such as 1000.0 rather than an exponent and accepts it when it lies
         * within a tenth of a prefix's exact power of ten; floating-point values like 0.0010000001
         * therefore still resolve. NONE is skipped in the loop, so 1.0 or any value far from every
         * prefix ends with the NONE fallback.
         */
        public static BLE_READING_MAGNITUDE fromMagnitude (double magnitude) {
            for (BLE_READING_MAGNITUDE bleMagnitude : values()) {
                if (!bleMagnitude.equals(BLE_READING_MAGNITUDE_NONE)) {
                    // Trace for 1000.0 against KILO: exponentValue is 10^3 = 1000 and delta is
                    // 10^2 = 100, and |1000 - 1000| = 0 is below 100, so KILO is returned; 1200.0
                    // gives 200, which is not below 100, so it does not match KILO.
                    double exponentValue = Math.pow(10, bleMagnitude.mExponent);
                    double delta = Math.pow(10, bleMagnitude.mExponent -1);
                    if ((Math.abs(magnitude-exponentValue) < delta)) {
                        return bleMagnitude;
                    }
                }
            }

            return BLE_READING_MAGNITUDE_NONE;
        }

        /**
         * Maps a prefix letter to a magnitude, returning the caller's defaultValue for any other
         * character; that default is returned as given, so passing null can yield null.
         */
        public static BLE_READING_MAGNITUDE getMagnitude (char c, BLE_READING_MAGNITUDE defaultValue)
        {
            // The character is upper-cased before matching, so 'm' and 'M' both give MEGA, 'k'
            // gives KILO and 'u' gives MICRO; no letter here returns MILLI.
            switch (Character.toUpperCase(c))
            {
                case 'G':
                    return BLE_READING_MAGNITUDE_GIGA;

                case 'M':
                    return BLE_READING_MAGNITUDE_MEGA;

                case 'K':
                    return BLE_READING_MAGNITUDE_KILO;

                case 'U':
                    return BLE_READING_MAGNITUDE_MICRO;

                case 'N':
                    return BLE_READING_MAGNITUDE_NANO;

                case 'P':
                    return BLE_READING_MAGNITUDE_PICO;

                case 'T':
                    return BLE_READING_MAGNITUDE_TERA;

                case 'E':
                    return BLE_READING_MAGNITUDE_EXA;

                case 'A':
                    return BLE_READING_MAGNITUDE_ATTO;

                case 'F':
                    return BLE_READING_MAGNITUDE_FEMTO;
            }

           return defaultValue;
        }
    }

    /**
     * Measurement functions with codes 0 to 89 plus 95; codes 90 to 94 are not assigned. Labels
     * are not unique (RESISTANCE and LOW_OHMS share the ohm sign, UADC and HZ_UADC share "uADC"),
     * so only the code identifies a function.
     */
    public enum BLE_READING_FUNC implements INamedEnum {
        BLE_READING_FUNC_NONE           (0, "none"),
        BLE_READING_FUNC_MVAC           (1, "mVAC"),
        BLE_READING_FUNC_VAC            (2, "VAC"),
        BLE_READING_FUNC_VAC_PLUS_DC    (3, "VAC+DC"),
        BLE_READING_FUNC_MVAC_AVG       (4, "mVAC avg"),
        BLE_READING_FUNC_VAC_AVG        (5, "VAC avg"),
        BLE_READING_FUNC_VAC_AVG_PLUS_DC(6, "VAC avg + DC"),
        BLE_READING_FUNC_VAC_LOZ        (7, "LOZ"),
        BLE_READING_FUNC_MVAC_LOPASS    (8, "Lopass"),
        BLE_READING_FUNC_VAC_LOPASS		(9, "VAC lopass"),
        BLE_READING_FUNC_UVDC           (10, "uVDC"),
        BLE_READING_FUNC_MVDC           (11, "mVDC"),
        BLE_READING_FUNC_VDC            (12, "VDC"),
        BLE_READING_FUNC_MAAC           (13, "mAAC"),
        BLE_READING_FUNC_AAC            (14, "AAC"),
        BLE_READING_FUNC_AAC_PLUS_DC    (15, "AAC+DC"),
        BLE_READING_FUNC_MAAC_AVG       (16, "mAAC avg"),
        BLE_READING_FUNC_AAC_AVG        (17, "AAC avg"),
        BLE_READING_FUNC_AAC_AVG_PLUS_DC(18, "AAC avg + DC"),
        BLE_READING_FUNC_UADC           (19, "uADC"),
        BLE_READING_FUNC_MADC           (20, "mADC"),
        BLE_READING_FUNC_ADC            (21, "ADC"),
        BLE_READING_FUNC_HZ_MVAC        (22, "Hz mVAC"),
        BLE_READING_FUNC_HZ_VAC         (23, "Hz VAC"),
        BLE_READING_FUNC_HZ_MVAC_LOPASS (24, "Hz mVAC lopass"),
        BLE_READING_FUNC_HZ_VAC_LOPASS	(25, "Hz VAC lopass"),
        BLE_READING_FUNC_HZ_MVDC        (26, "Hz mVDC"),
        BLE_READING_FUNC_HZ_VDC         (27, "Hz VDC"),
        BLE_READING_FUNC_HZ_UAAC        (28, "Hz uAAC"),
        BLE_READING_FUNC_HZ_MAAC        (29, "Hz mAAC"),
        BLE_READING_FUNC_HZ_AAC         (30, "Hz AAC"),
        BLE_READING_FUNC_HZ_UADC        (31, "uADC"),
        BLE_READING_FUNC_HZ_MADC        (32, "mADC"),
        BLE_READING_FUNC_HZ_ADC         (33, "Hz ADC"),
        BLE_READING_FUNC_TEMP           (34, "Temp"),
        BLE_READING_FUNC_DEGF           (35, "\u00b0F"),
        BLE_READING_FUNC_DEGC           (36, "\u00b0C"),
        BLE_READING_FUNC_DEG_RANKINE    (37, "\u00b0R"),
        BLE_READING_FUNC_KELVIN         (38, "\u00b0K"),
        BLE_READING_FUNC_CONTINUITY     (39, "cont"),
        BLE_READING_FUNC_RESISTANCE     (40, "\u2126"),
        BLE_READING_FUNC_CONDUCTANCE    (41, "conduct"),
        BLE_READING_FUNC_LOW_OHMS 	    (42, "\u2126"),
        BLE_READING_FUNC_DEGREES_PHASE  (43, "deg phase"),
        BLE_READING_FUNC_AAC_INRUSH     (44, "AAC inrush"),
        BLE_READING_FUNC_CAPS           (45, "caps"),
        BLE_READING_FUNC_DIODE          (46, "diode"),
        BLE_READING_FUNC_VAC_OVER_HZ    (47, "VAC/Hz"),
        BLE_READING_FUNC_MVAC_DC        (48, "mVAC+DC"),
        BLE_READING_FUNC_MAAC_DC        (49, "mAAC+DC"),
        BLE_READING_FUNC_UAAC           (50, "uAAC"),
        BLE_READING_FUNC_UAAC_DC        (51, "uAAC+DC"),
        BLE_READING_FUNC_TEST_VDC       (52, "Test DC Voltage (Insulation)"),
        BLE_READING_FUNC_FAULT_VAC      (53, "Fault AC Voltage"),
        BLE_READING_FUNC_TOUCH_VAC_LIMIT(54, "Touch AC Voltage Limit"),
        BLE_READING_FUNC_INSULATION     (55, "Insulation (Insulation Resistance)"),
        BLE_READING_FUNC_CONTINUITY_POSITIVE(56, "Continuity With Positive Test Current Polarity"),
        BLE_READING_FUNC_CONTINUITY_NEGATIVE(57, "Continuity With Positive Test Current Polarity"),
        BLE_READING_FUNC_CONTINUITY_AVERAGE (58, "Continuity Average across Positive and Negative Polarities"),
        BLE_READING_FUNC_LOOP_TRIP      (59, "Loop Trip (High Current)"),
        BLE_READING_FUNC_LOOP_NO_TRIP   (60, "Loop No Trip"),
        BLE_READING_FUNC_LOOP_IMPEDANCE (61, "Loop Impedance"),
        BLE_READING_FUNC_LOOP_IMPEDANCE_MAX(62, "Loop Impedance - Maximum"),
        BLE_READING_FUNC_LINE_IMPEDANCE (63, "Line Impedance"),
        BLE_READING_FUNC_LINE_IMPEDANCE_MAX(64, "Line Impedance Maximum"),
        BLE_READING_FUNC_RCD_TIME       (65, "RCD Time"),
        BLE_READING_FUNC_RCD_TIME_AUTO  (66, "RCD Time Auto"),
        BLE_READING_FUNC_RCD_RAMP       (67, "RCD Ramp"),
        BLE_READING_FUNC_PHASE_ROTATION (68, "Phase Rotation"),
        BLE_READING_FUNC_EARTH_RESISTANCE(69,"Earth Resistance"),
        BLE_READING_FUNC_EARTH_FAULT_CURRENT(70, "Earth Fault Current"),
        BLE_READING_FUNC_SHORT_CIRCUIT_CURRENT(71, "Short Circuit Current"),
        BLE_READING_FUNC_MFT_AUTO_TEST  (72, "MFT Auto Test"),
        BLE_READING_FUNC_INSULATION_SPOT_VOLTS_DETECT(73, "spot volts det"),
        BLE_READING_FUNC_INSULATION_SPOT_TEST  (74, "spot test"),
        BLE_READING_FUNC_INSULATION_PI_VOLTS_DETECT(75, "pi volts det"),
        BLE_READING_FUNC_INSULATION_PI_TEST    (76, "pi test"),
        BLE_READING_FUNC_INSULATION_PI_RESULT  (77, "pi results"),
        BLE_READING_FUNC_INSULATION_DAR_VOLTS_DETECT(78, "dar volts det"),
        BLE_READING_FUNC_INSULATION_DAR_TEST  (79, "dar test"),
        BLE_READING_FUNC_INSULATION_DAR_RESULT(80, "dar results"),
        BLE_READING_FUNC_1555_RAMP_VOLTS_DETECT (81, "ramp volts det"),
        BLE_READING_FUNC_1555_RAMP_VOLTS_TEST  (82, "ramp volts test"),
        BLE_READING_FUNC_1555_DAR_CHINA_VOLTS_DETECT(83,"dar china volts det"),
        BLE_READING_FUNC_1555_DAR_CHINA_VOLTS_TEST  (84, "dar china volts test"),
        BLE_READING_FUNC_1555_DAR_CHINA_RESULT      (85, "dar china volts result"),
        BLE_READING_FUNC_PRESSURE       (86, "Pressure"),
        BLE_READING_FUNC_37X_FIELD_SENSE(87, "Field Sense"),
        BLE_READING_FUNC_FIELD_SENSE_P2P(88, "Field Sense P2P"),
        BLE_READING_FUNC_VADC           (89, "VADC"),
        BLE_READING_FUNC_SELF_CHECK     (95, "Self Check");


        private int mValue;
        private String mLabel;

        private BLE_READING_FUNC(int value, String label) {
            mValue = value;
            mLabel = label;
        }

        public int getValue() {return mValue;}

        public String getLabel() { return mLabel; }

        /**
         * Unassigned codes such as 90 to 94, or anything above 95, return BLE_READING_FUNC_NONE.
         */
        public static BLE_READING_FUNC getEnum(int value) {
            for(BLE_READING_FUNC readingFunction : values()) {
                if(readingFunction.getValue() == value) {
                    return readingFunction;
                }
            }
            return BLE_READING_FUNC_NONE;
        }

    }

    /**
     * Reading units with codes 0 to 45 and 47; code 46 is not assigned. Each unit keeps two
     * display labels, a spaced form in mLabel and a compact form in mNewLabel, e.g. "V AC" and
     * "Vac".
     */
    public enum BLE_READING_UNIT implements INamedEnum {
        BLE_READING_UNIT_NONE           (0, "none", "none"),
        BLE_READING_UNIT_VAC            (1, "V AC", "Vac"),
        BLE_READING_UNIT_VDC            (2, "V DC", "Vdc"),
        BLE_READING_UNIT_AAC            (3, "A AC", "Aac"),
        BLE_READING_UNIT_ADC            (4, "A DC", "Adc"),
        BLE_READING_UNIT_HZ             (5, "Hz", "Hz"),
        BLE_READING_UNIT_RH_PCT         (6, "rH pct", "rH pct"),
        BLE_READING_UNIT_DEGC           (7, "\u00b0C", "\u00b0C"),
        BLE_READING_UNIT_DEGF           (8, "\u00b0F", "\u00b0F"),
        BLE_READING_UNIT_DEG_RANKINE    (9, "ranK", "ranK"),
        BLE_READING_UNIT_KELVIN         (10, "K", "K"),
        BLE_READING_UNIT_OHMS           (11, "\u2126", "\u2126"),
        BLE_READING_UNIT_SIEMENS        (12, "S", "S"),
        BLE_READING_UNIT_DUTY_PCT       (13, "duty %", "duty %"),
        BLE_READING_UNIT_SECONDS        (14, "sec", "sec"),
        BLE_READING_UNIT_FARADS         (15, "F", "F"),
        BLE_READING_UNIT_DB             (16, "dB", "dB"),
        BLE_READING_UNIT_DBM            (17, "dBM", "dBM"),
        BLE_READING_UNIT_WATTS          (18, "W", "W"),
        BLE_READING_UNIT_JOULE          (19, "J", "J"),
        BLE_READING_UNIT_HENRY          (20, "H", "H"),
        BLE_READING_UNIT_PSI            (21, "PSI", "PSI"),
        BLE_READING_UNIT_HG_METERS      (22, "m", "m"),
        BLE_READING_UNIT_HG_INCHES      (23, "in", "in"),
        BLE_READING_UNIT_H2O_FEET       (24, "ft", "ft"),
        BLE_READING_UNIT_H2O_METERS     (25, "m H2O", "m H2O"),
        BLE_READING_UNIT_H2O_INCHES     (26, "in H2O", "in H2O"),
        BLE_READING_UNIT_H2O_60F_INCHES (27, "in H2O", "in H2O"),
        BLE_READING_UNIT_BAR            (28, "Bar", "Bar"),
        BLE_READING_UNIT_PASCALS        (29, "Pa", "Pa"),
        BLE_READING_UNIT_G_PER_CM_SQUARED(30, "g/cm2", "g/cm2"),
        BLE_READING_UNIT_DBV            (31, "dBV", "dBV"),
        BLE_READING_UNIT_CREST_FACTOR   (32, "CF+", "CF+"),
        BLE_READING_UNIT_VAC_PLUS_DC    (33, "V AC+DC", "V AC+DC"),
        BLE_READING_UNIT_AAC_PLUS_DC    (34, "A AC+DC", "A AC+DC"),
        BLE_READING_UNIT_PERCENT        (35, "%", "%"),
        BLE_READING_UNIT_VAC_OVER_HZ    (36, "VAC/Hz", "VAC/Hz"),
        BLE_READING_UNIT_ACCELERATION_G (37, "\u0261", "\u0261"),
        BLE_READING_UNIT_ACCELERATION_MPS2(38, "m/s^2", "m/s^2" ),
        BLE_READING_UNIT_VELOCITY_IPS   (39, "in/s", "in/s"),
        BLE_READING_UNIT_VELOCITY_MMPS  (40, "mm/s", "mm/s"),
        BLE_READING_UNIT_DISPLACEMENT_MILS(41, "mils", "mils"),
        BLE_READING_UNIT_DISPLACEMENT_MICRON(42, "\u00b5m", "\u00b5m"),
        BLE_READING_UNIT_UNKNOWN           (43, "Unknown", "Unknown"),
        BLE_READING_UNIT_TERA_OHMS         (44, "T\u2126", "T\u2126"),
        BLE_READING_UNIT_VA_ADC            (45, "VADC", "VAdc"),
        BLE_READING_UNIT_VA_AC             (47, "VAAC", "VAac");

        private int mValue;
        private String mLabel;
        private String mNewLabel;

        private BLE_READING_UNIT(int value, String label, String newLabel) {
            mValue = value;
            mLabel = label;
            mNewLabel = newLabel;
        }

        public int getValue() { return mValue; }

        /**
         * The no-argument form returns the first (spaced) label, the same as getLabel(false).
         */
        public String getLabel() { return getLabel(false); }

        /**
         * bNew selects the compact label; for most units the two labels are identical and only the
         * AC/DC and VADC/VAAC entries differ.
         */
        public String getLabel(boolean bNew) { return bNew ? mNewLabel : mLabel; }

        public String getNewLabel() {return mNewLabel; }

        /**
         * Unknown codes, including the unassigned 46, return BLE_READING_UNIT_NONE.
         */
        public static BLE_READING_UNIT getEnum(int value) {
            for(BLE_READING_UNIT readingUnit : values()) {
                if(readingUnit.getValue()==value) {
                    return readingUnit;
                }
            }
            return BLE_READING_UNIT_NONE;

        }

        /**
         * True for exactly nine units: VAC, VDC, AAC, ADC, HZ, OHMS, VAC_PLUS_DC, AAC_PLUS_DC and
         * VAC_OVER_HZ; equals on enum constants compares identity, so every other unit, including
         * TERA_OHMS, returns false.
         */
        public boolean isPowerUnit() {
            return (this.equals(BLE_READING_UNIT_VAC) || this.equals(BLE_READING_UNIT_VDC) || this.equals(BLE_READING_UNIT_AAC)
                        || this.equals(BLE_READING_UNIT_ADC) || this.equals(BLE_READING_UNIT_HZ) || this.equals(BLE_READING_UNIT_OHMS)
                        || this.equals(BLE_READING_UNIT_VAC_PLUS_DC) || this.equals(BLE_READING_UNIT_AAC_PLUS_DC) || this.equals(BLE_READING_UNIT_VAC_OVER_HZ));
        }

        /**
         * Maps a unit letter, upper-cased first so case does not matter, to a unit: 'V' gives VDC,
         * 'F' gives FARADS, 'W' gives OHMS and 'A' gives ADC; any other character returns
         * defaultValue as passed in.
         */
        public static BLE_READING_UNIT getUnit (char c, BLE_READING_UNIT defaultValue) {
            switch (Character.toUpperCase(c)) {
                case 'V':
                    return BLE_READING_UNIT_VDC;

                case 'F':
                    return BLE_READING_UNIT_FARADS;

                case 'W':
                    return  BLE_READING_UNIT_OHMS;

                case 'A':
                    return BLE_READING_UNIT_ADC;

                default:
                    return defaultValue;
            }
        }
    }
}
