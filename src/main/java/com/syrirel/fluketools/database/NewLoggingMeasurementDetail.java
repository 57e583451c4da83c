package com.syrirel.fluketools.database;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC;
import com.syrirel.device.FlukeDevice.BLE_READING_MAGNITUDE;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.StringUtil;
import com.syrirel.util.TimeConversion;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.apache.avro.reflect.AvroIgnore;
import org.apache.avro.reflect.AvroName;

/**
 * Holds one logging record's max, min and average readings, all stored as strings. The byte
 * constructor expects at least 18 bytes: byte 1 is the avg filter, byte 2 the max filter and byte
 * 3 the min filter. Bytes 4-5 hold avg, 6-7 max and 8-9 min, as little-endian shorts. Bytes 10-13
 * and 14-17 hold the max and min time offsets as little-endian ints. mIsOLNegative is marked
 * AvroIgnore, so it is left out of the Avro schema.
 */
public class NewLoggingMeasurementDetail {

    // Logging Report POJO:

    private static final double DEFAULT_LOGGING_VALUE = 0.0; // Default logging value to 0

    /**
     * Start and End bytes index for Avergage Value
     */
    private static final int AVG_START_BYTE_INDEX = 4;
    private static final int AVG_END_BYTE_INDEX   = 5;

    /**
     * Start and End bytes index for Min Value
     */
    private static final int MIN_START_BYTE_INDEX = 8;
    private static final int MIN_END_BYTE_INDEX   = 9;

    /**
     * Start and End bytes index for Max Value
     */
    private static final int MAX_START_BYTE_INDEX = 6;
    private static final int MAX_END_BYTE_INDEX   = 7;

    /**
     * Min start index
     */
    private static final int MIN_TIME_START_BYTE_INDEX  = 14;

    /**
     * Max start index
     */
    private static final int MAX_TIME_START_BYTE_INDEX  = 10;
    /**
     * Selectors for getValue, getMagnitudeConvertedValue and getMagnitudeId. Any other number
     * makes getValue return "0.0" and getMagnitudeId return "".
     */
    public static final int LOGGING_MAX_VALUE = 1;
    public static final int LOGGING_MIN_VALUE = 2;
    public static final int LOGGING_AVG_VALUE = 3;

    /**
     * Meas detail Id.
     */
    @FieldName("measDetailId")
    @PrimaryKey
    @AvroName("measDetailId")
    public String measDetailId = "";
    /**
     * The annotated measurement file path
     */
    @FieldName("annotMeasFile")
    @AvroName("annotMeasFile")
    public String annotMeasFile = "";
    /**
     * The capture date of the measurement (Max Time)
     */
    @FieldName("captureDate")
    @AvroName("captureDate")
    public String captureDate = "";
    /**
     * The created date.
     */
    @FieldName("createdDate")
    @AvroName("createdDate")
    public String createdDate = "";
    /**
     * The measurement file path
     */
    @FieldName("measFile")
    @AvroName("measFile")
    public String measFile = "";
    /**
     * The measurement header id
     */
    @FieldName("measHeaderId")
    @ReferenceField("MeasurementHeader.measHeaderId")
    @AvroName("measHeaderId")
    public String measHeaderId = "";
    /**
     * The max value
     */
    @FieldName("measValue")
    @AvroName("measValue")
    public String measValue = "";
    /**
     * The max display value
     */
    @FieldName("measDisplayValue")
    @AvroName("measDisplayValue")
    public String measDisplayValue = "";
    /**
     * The meta data.
     */
    @FieldName("metaData")
    @AvroName("metaData")
    public String metaData = "";
    /**
     * The max magnitude id.
     */
    @FieldName("measurementMagnitudeId")
    @AvroName("measurementMagnitudeId")
    public String magnitudeId = "";
    /**
     * The modified date.
     */
    @FieldName("modifiedDate")
    @AvroName("modifiedDate")
    public String modifiedDate = "";
    /**
     * Aggregation Type
     */
    @FieldName("aggregationTypeId")
    @AvroName("aggregationTypeId")
    public String aggregationTypeId = "";
    /**
     * This column will store the object status for local measurements.
     */
    @FieldName("objectStatusId")
    @AvroName("objectStatusId")
    public String objectStatusId = "";
    /**
     * Max Reading State (i.e. BLE_READING_STATE_NORMAL)
     */
    @FieldName("maxState")
    @AvroName("maxState")
    public String maxState = "";
    /**
     * boolean to indicate whether max value is negative or not
     */
    @FieldName("maxIsNegative")
    @AvroName("maxIsNegative")
    public String maxIsNegative  = "false";
    /**
     * max decimal places
     */
    @FieldName("maxDecimalPlaces")
    @AvroName("maxDecimalPlaces")
    public String maxDecimalPlaces = "";
    /**
     * Meas Unit indicator. (i.e. BLE_READING_UNIT_DEGF, BLE_READING_UNIT_DEGC, etc).
     */
    @FieldName("unit")
    @AvroName("unit")
    public String unit = "";
    /**
     * Max function
     */
    @FieldName("maxFunction")
    @AvroName("maxFunction")
    public String maxFunction = "";
    /**
     * Time of min value
     */
    @FieldName("minCaptureDate")
    @AvroName("minCaptureDate")
    public String minCaptureDate = "";
    /**
     * Min value with the magnitude exponent applied, same formula as measValue.
     */
    @FieldName("minMeasValue")
    @AvroName("minMeasValue")
    public String minMeasValue = "";
    /**
     * Min display value
     */
    @FieldName("minMeasDisplayValue")
    @AvroName("minMeasDisplayValue")
    public String minMeasDisplayValue = "";
    /**
     * Min Reading State (i.e. BLE_READING_STATE_NORMAL)
     */
    @FieldName("minState")
    @AvroName("minState")
    public String minState = "";
    /**
     * Measurement magnitude id for min
     */
    @FieldName("minMagnitudeId")
    @AvroName("minMagnitudeId")
    public String minMagnitudeId = "";
    /**
     * boolean to indicate whether min value is negative or not
     */
    @FieldName("minIsNegative")
    @AvroName("minIsNegative")
    public String minIsNegative = "";
    /**
     * Min decimal places
     */
    @FieldName("minDecimalPlaces")
    @AvroName("minDecimalPlaces")
    public String minDecimalPlaces = "";
    /**
     * Min Function (i.e. BLE_READING_FUNC value)
     */
    @FieldName("minFunction")
    @AvroName("minFunction")
    public String minFunction = "";
    /**
     * Measurement magnitude id for average
     */
    @FieldName("avgMagnitudeId")
    @AvroName("avgMagnitudeId")
    public String avgMagnitudeId = "";

    /**
     * Average value
     */
    @FieldName("avgMeasValue")
    @AvroName("avgMeasValue")
    public String avgMeasValue = "";
    /**
     * Average display value
     */
    @FieldName("avgMeasDisplayValue")
    @AvroName("avgMeasDisplayValue")
    public String avgMeasDisplayValue = "";
    /**
     * Avg Reading State (i.e. BLE_READING_STATE value)
     */
    @FieldName("avgState")
    @AvroName("avgState")
    public String avgState = "";
    /**
     * boolean to indicate whether avg value is negative or not
     */
    @FieldName("avgIsNegative")
    @AvroName("avgIsNegative")
    public String avgIsNegative = "false";
    /**
     * Average decimal places
     */
    @FieldName("avgDecimalPlaces")
    @AvroName("avgDecimalPlaces")
    public String avgDecimalPlaces = "";
    /**
     * Average Function (i.e. BLE_READING_FUNC value)
     */
    @FieldName("avgFunction")
    @AvroName("avgFunction")
    public String avgFunction = "";
    /**
     * Slot index number of the reading
     */
    @FieldName("readingIndex")
    @AvroName("readingIndex")
    public String readingIndex = "";

    /**
     * Incase of no data from instrument this flag will be used
     */
    @LocalOnly
    public String noData = "false";

    /**
     * Max magnitude exponent
     */
    @LocalOnly
    public String maxMagnitudeExponent = "";

    /**
     * Min magnitude exponent
     */
    @LocalOnly
    public String minMagnitudeExponent ="";

    /**
     * Set when the instrument reports a negative OL state
     */
    @AvroIgnore
    private boolean mIsOLNegative;

    /**
     * Leaves every field at its default. Until they are filled, anything that parses a state,
     * value, unit or date throws NumberFormatException on the empty strings.
     */
    public NewLoggingMeasurementDetail()
    {

    }

    /**
     * Constuctor
     *
     * @param loggingDetail binary data of the logging session detail
     */
    public NewLoggingMeasurementDetail(byte[] loggingDetail, CompactMeasurementHeader header,
                                       FlukeDevice.BLE_READING_UNIT reading_unit) {

            // A shorter array throws ArrayIndexOutOfBoundsException or IndexOutOfBoundsException
            // from ByteBuffer.wrap before any value field is read.
            measDetailId = UUID.randomUUID().toString();
            measHeaderId = header.measHeaderId;
            unit = String.valueOf(reading_unit.getValue());
            // Capture dates are the header date plus the max and min time offsets in ms.
            captureDate = String.valueOf(header.captureDate + ByteBuffer.wrap(loggingDetail,
                                                                              MAX_TIME_START_BYTE_INDEX,
                                                                              4)
                    .order(ByteOrder.LITTLE_ENDIAN).getInt() * 1000L);
            // captureDate must be set before readMaxFields, which copies it into createdDate and
            // modifiedDate.
            minCaptureDate = String.valueOf(header.captureDate + ByteBuffer.wrap(loggingDetail,
                                                                                 MIN_TIME_START_BYTE_INDEX,
                                                                                 4)
                    .order(ByteOrder.LITTLE_ENDIAN).getInt() * 1000L);

            // Populate the average value fields
            readAvgFields(new byte[]{loggingDetail[1]},
                          new byte[]{loggingDetail[AVG_START_BYTE_INDEX],
                                  loggingDetail[AVG_END_BYTE_INDEX]});

            // Populate the max value fields
            readMaxFields(new byte[]{loggingDetail[2]},
                          new byte[]{loggingDetail[MAX_START_BYTE_INDEX],
                                  loggingDetail[MAX_END_BYTE_INDEX]});

            // Populate the min value fields
            readMinFields(new byte[]{loggingDetail[3]},
                          new byte[]{loggingDetail[MIN_START_BYTE_INDEX],
                                  loggingDetail[MIN_END_BYTE_INDEX]});
    }

    /**
     * Reads dataTypes, magnitudeType, decimal places and average value
     *
     * @param avgLoggingFilter - LoggingFilter Bit data
     * @param avgValue         - Average value
     */
    private void readAvgFields(byte[] avgLoggingFilter, byte[] avgValue) {

        // Read 2 bytes of average value
        short value = ByteBuffer.wrap(avgValue)
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();

        // Get the decimal places,magnitude and state
        int[] avgLoggingFilterValue = new int[3];
        int avgLoggingFilterSize[] = {2, 3, 3};

        // Splits the one filter byte into fields of 2, 3 and 3 bits, which fill all 8 bits. [0] is
        // decimal places, [1] is the magnitude index and [2] is the raw state.
        BitUtils.getIntsLSB(avgLoggingFilter, avgLoggingFilterSize, avgLoggingFilterValue);

        FlukeDevice.BLE_READING_MAGNITUDE avgReadingMagnitude = BLE_READING_MAGNITUDE.getEnum(avgLoggingFilterValue[1]);
        // If no magnitude matches, avgMagnitudeId keeps its previous value, which is "" by
        // default.
        MeasurementMagnitude avgMeasMagnitude = MeasurementMagnitude.fromReadingMagnitude(
                avgReadingMagnitude,
                MeasurementMagnitude.getMeasurementMagnitudes());
        // average's magnitude id
        if (avgMeasMagnitude != null) {
            this.avgMagnitudeId = avgMeasMagnitude.measMagnitudeId;
        }
        // decimal place value
        this.avgDecimalPlaces = String.valueOf(avgLoggingFilterValue[0]);
        // average's state
        this.avgState = String.valueOf(getState(avgLoggingFilterValue[2]));
        // average's function
        this.avgFunction = String.valueOf(BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue());
        // getState has already run above, so a raw state 4 (negative OL) marks this value negative
        // even when the raw short is not below zero.
        this.avgIsNegative = String.valueOf(value < 0 || mIsOLNegative);
        // Cleared because the same instance reads avg, max and min in turn. A leftover flag would
        // mark the next reading negative.
        mIsOLNegative = false;

        // Example: raw short 1234, 2 decimal places and a magnitude exponent of 3 give 1234 *
        // 10^(3-2) = 12340.0.
        this.avgMeasValue = String.valueOf(value * Math.pow(10,
                                                            avgReadingMagnitude.getExponent() - Integer
                                                                    .parseInt(
                                                                            this.avgDecimalPlaces)));
        // Only a normal state yields a number from getValue. For other states the display value is
        // stored as "0.0", and the state label comes from getValue later.
        if (Objects.equals(this.avgState, String.valueOf(
                FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()))) {
            this.avgMeasDisplayValue =
                    String.valueOf(Double.parseDouble(getValue(LOGGING_AVG_VALUE)));
        } else {
            this.avgMeasDisplayValue = String.valueOf(DEFAULT_LOGGING_VALUE);
        }
    }

    /**
     * Reads dataTypes, magnitudeType max decimal places and max value
     *
     * @param maxLoggingFilter - LoggingFilter Bit data
     * @param maxValue         - Max value
     */
    private void readMaxFields(byte[] maxLoggingFilter, byte[] maxValue) {
        // Read 2 bytes of max value
        short value = ByteBuffer.wrap(maxValue)
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();

        // Get the decimal places,magnitude and state
        int[] maxLoggingFilterValue = new int[3];
        int maxLoggingFilterSize[] = {2, 3, 3};

        BitUtils.getIntsLSB(maxLoggingFilter, maxLoggingFilterSize, maxLoggingFilterValue);

        BLE_READING_MAGNITUDE maxReadingMagnitude = BLE_READING_MAGNITUDE.getEnum(maxLoggingFilterValue[1]);
        MeasurementMagnitude maxMeasMagnitude = MeasurementMagnitude.fromReadingMagnitude(
                maxReadingMagnitude,
                MeasurementMagnitude.getMeasurementMagnitudes());
        // created and modified dates are the same as capture date in case of logging
        this.createdDate = this.modifiedDate = this.captureDate;
        // Max's magnitude id
        if (maxMeasMagnitude != null) {
            this.magnitudeId = maxMeasMagnitude.measMagnitudeId;
        }
        // max's decimal place
        this.maxDecimalPlaces = String.valueOf(maxLoggingFilterValue[0]);
        // max's state
        this.maxState = String.valueOf(getState(maxLoggingFilterValue[2]));
        // max's function
        this.maxFunction = String.valueOf(BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue());

        this.maxIsNegative = String.valueOf(value < 0 || mIsOLNegative);
        mIsOLNegative = false;

        // Same scaling as the average. measValue and magnitudeId are the max reading's value and
        // magnitude, despite their generic names.
        this.measValue = String.valueOf(value * Math.pow(10,
                                                         maxReadingMagnitude.getExponent() - Integer
                                                                 .parseInt(this.maxDecimalPlaces)));
        // For a normal state, the display value is measValue divided by 10^exponent of
        // magnitudeId. Example: 12340.0 with exponent 3 gives "12.34".
        if (Objects.equals(this.maxState, String.valueOf(
                FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()))) {
            this.measDisplayValue = getValue(LOGGING_MAX_VALUE);
        } else {
            this.measDisplayValue = String.valueOf(DEFAULT_LOGGING_VALUE);
        }

        // Stored for max and min only. The average keeps no exponent.
        this.maxMagnitudeExponent = String.valueOf(maxReadingMagnitude.getExponent());
    }

    /**
     * Reads dataTypes, magnitudeType max decimal places and min value
     *
     * @param minLoggingFilter - LoggingFilter Bit data
     * @param minValue         - Min value
     */
    private void readMinFields(byte[] minLoggingFilter, byte[] minValue) {
        // Read 2 bytes of min value
        short value = ByteBuffer.wrap(minValue)
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();

        // Get the decimal places,magnitude and state
        int[] minLoggingFilterValue = new int[3];
        int minLoggingFilterSize[] = {2, 3, 3};

        BitUtils.getIntsLSB(minLoggingFilter, minLoggingFilterSize, minLoggingFilterValue);

        BLE_READING_MAGNITUDE minReadingMagnitude = BLE_READING_MAGNITUDE.getEnum(minLoggingFilterValue[1]);
        MeasurementMagnitude minMeasMagnitude = MeasurementMagnitude.fromReadingMagnitude(
                minReadingMagnitude,
                MeasurementMagnitude.getMeasurementMagnitudes());
        // Min's magnitude id
        if (minMeasMagnitude != null) {
            this.minMagnitudeId = minMeasMagnitude.measMagnitudeId;
        }
        // min decimal places
        this.minDecimalPlaces = String.valueOf(minLoggingFilterValue[0]);
        // min's function
        this.minFunction = String.valueOf(BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue());

        this.minMeasValue = String.valueOf(value * Math.pow(10,
                                                            minReadingMagnitude.getExponent() - Integer
                                                                    .parseInt(
                                                                            this.minDecimalPlaces)));
        // The raw state is kept before mapping because the special cases below depend on the sign
        // of minMeasValue. minMeasValue must therefore be computed first. A value of exactly zero
        // never matches and goes through getState.
        int state = minLoggingFilterValue[2];
        // raw state 3 with a negative value or raw state 4 with a positive value is stored as state 3
        if (((Double.parseDouble(this.minMeasValue) < 0)
                && (state == 3)) || (
                (Double.parseDouble(this.minMeasValue) > 0) && (state == 4))) {
            // Written as a literal rather than through getState, so getState's negative flag is
            // not touched in this branch.
            this.minState = "3";
        } else {
            this.minState = String.valueOf(getState(minLoggingFilterValue[2]));
        }
        // min's negative flag
        this.minIsNegative = String.valueOf(value < 0 || mIsOLNegative);
        mIsOLNegative = false;
        if (Objects.equals(this.minState, String.valueOf(
                FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()))) {
            this.minMeasDisplayValue =
                    String.valueOf(Double.parseDouble(getValue(LOGGING_MIN_VALUE)));
        } else {
            this.minMeasDisplayValue = String.valueOf(DEFAULT_LOGGING_VALUE);
        }

        this.minMagnitudeExponent = String.valueOf(minReadingMagnitude.getExponent());
    }

    /**
     * this function returns reading state enum value
     *
     * @param state - reading state
     * @return enum value
     */
    private int getState(int state) {
        // Maps the raw 3-bit field to BLE_READING_STATE values. Raw values 5-7 fall through to
        // default and are returned unchanged.
        switch (state) {

            case 0:
                state = BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue();
                break;
            case 1:
                state = BLE_READING_STATE.BLE_READING_STATE_INVALID.getValue();
                break;
            case 2:
                state = BLE_READING_STATE.BLE_READING_STATE_OPEN_TC.getValue();
                break;
            case 3:
                state = BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                break;
            // Besides the mapping, this sets mIsOLNegative for the calling read method to pick up
            // and then clear.
            case 4:
                // negative OL
                mIsOLNegative = true;
                state = BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                break;
            default:
                break;
        }
        return state;
    }

    /**
     * Returns the value divided by its magnitude multiplier, or the state label when the state isn't normal.
     *
     * @return value or state label
     */
    public String getValue(int logValue) {
        // Returns the reading in its own magnitude, or the state label when the state isn't
        // normal. Throws NumberFormatException if the chosen value or state field is empty.
        switch (logValue) {
            case LOGGING_MAX_VALUE:
                return getValueString(Double.parseDouble(this.measValue),
                                      this.magnitudeId,
                                      Integer.parseInt(this.maxState));

            case LOGGING_MIN_VALUE:
                return getValueString(Double.parseDouble(this.minMeasValue),
                                      this.minMagnitudeId,
                                      Integer.parseInt(this.minState));
            case LOGGING_AVG_VALUE:
                return getValueString(Double.parseDouble(this.avgMeasValue),
                                      this.avgMagnitudeId,
                                      Integer.parseInt(this.avgState));
        }
        return String.valueOf(DEFAULT_LOGGING_VALUE);
    }

    /**
     * Returns the formatted magnitude converted value:
     *
     * @param context   context.
     * @param compareTo Magnitude to which our reading to be converted.
     *
     * @return formatted, magnitude converted reading.
     */
    public String getMagnitudeConvertedValue(Context context, int logValue,
                                             BLE_READING_MAGNITUDE compareTo)
    {

        String value = getValue(logValue);

        // An unknown selector leaves state 0 and isNegative false.
        int state = 0;
        boolean isNegative = false;
        switch (logValue) {
            case LOGGING_MAX_VALUE:
                state = Integer.parseInt(this.maxState);
                isNegative = Boolean.parseBoolean(this.maxIsNegative);
                break;
            case LOGGING_MIN_VALUE:
                state = Integer.parseInt(this.minState);
                isNegative = Boolean.parseBoolean(this.minIsNegative);
                break;
            case LOGGING_AVG_VALUE:
                state = Integer.parseInt(this.avgState);
                isNegative = Boolean.parseBoolean(this.avgIsNegative);
                break;
        }


        BLE_READING_STATE reading_state = BLE_READING_STATE.getEnum(state);

        if (reading_state == BLE_READING_STATE.BLE_READING_STATE_NORMAL) {
            // Rescales from the reading's magnitude to compareTo by 10^own / 10^target. Example:
            // 12.34 with own exponent 3 and target exponent 0 gives 12.34 * 1000 / 1 = 12340.
            double val = TextUtils.isDigitsOnly(value) ? 0 : Double.parseDouble(value) *
                    (getMagnitudeMultiplier(getMagnitudeId(logValue)) / getMagnitudeMultiplier(compareTo));
            return StringUtil.getFormatedString(context, (float)val);
        } else if ((reading_state == BLE_READING_STATE.BLE_READING_STATE_OL_A2D ||
                reading_state == BLE_READING_STATE.BLE_READING_STATE_OL_RANGE) && isNegative)
        {
            // Returned as-is, including its leading space, in place of the OL label when the
            // reading was flagged negative.
            return " -OL";
        }

        // All other non-normal states, including an OL that isn't negative, return the state's
        // label.
        return FlukeDevice.BLE_READING_STATE.getEnum(state).getLabel();

    }

    /**
     * Picks the magnitude id stored for the selected reading. The max reading's id is kept in
     * magnitudeId.
     */
    private String getMagnitudeId(int logValue)
    {
        switch (logValue) {
            case LOGGING_MAX_VALUE:
                return this.magnitudeId;
            case LOGGING_MIN_VALUE:
                return minMagnitudeId;
            case LOGGING_AVG_VALUE:
                return avgMagnitudeId;
        }
        return "";
    }

    /**
     * Helper method to get the String from state
     *
     * @param value - Value ,  magnitudeId, state
     * @return String
     */
    private String getValueString(double value, String magnitudeId, int state) {
        // Both here and in getMagnitudeConvertedValue, the state is compared as a
        // BLE_READING_STATE enum, not as a string.
        if (BLE_READING_STATE.getEnum(state) == BLE_READING_STATE.BLE_READING_STATE_NORMAL) {
            return String.valueOf(value / getMagnitudeMultiplier(magnitudeId));
        } else {
            return BLE_READING_STATE.getEnum(state).getLabel();
        }
    }

    /**
     * Returns the magnitude multiplier for the given magnitude id:
     *
     * @param magnitudeId Measurement Magnitude ID used for the reading.
     *
     * @return magnitude multiplier
     */
    private double getMagnitudeMultiplier(String magnitudeId) {

        // When the magnitude table isn't available, NONE's exponent is used.
        BLE_READING_MAGNITUDE reading_magnitude = BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;

        List<MeasurementMagnitude> magnitudes = MeasurementMagnitude.getMeasurementMagnitudes();
        if (magnitudes != null) {
            reading_magnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId, magnitudes);
        }

        // A null result from toReadingMagnitude falls through to a multiplier of 1.
        if (reading_magnitude != null) {
            // Example: exponent -3 gives 0.001, and exponent 3 gives 1000.
            return Math.pow(10, reading_magnitude.getExponent());
        }

        // No magnitude found to convert to, return multiplier as 1.
        return Math.pow(10, 0);
    }

    /**
     * Returns the magnitude multiplier for the given reading magnitude:
     *
     * @param reading_magnitude, BLE_READING_MAGNITUDE
     *
     * @return magnitude multiplier
     */
    private double getMagnitudeMultiplier(BLE_READING_MAGNITUDE reading_magnitude) {
        if (reading_magnitude != null) {
            return Math.pow(10, reading_magnitude.getExponent());
        }

        // No magnitude found to convert to, return multiplier as 1.
        return Math.pow(10, 0);
    }

    /**
     * Returns the unit concatenated to magnitude Label
     *
     * @return unit concatenated to magnitude Label
     */
    public String unitsToString() {
        //retrieve the magnitude label from the reading magnitude to index and append to unit label //based on the enum value.
        BLE_READING_MAGNITUDE readingMagnitude = MeasurementMagnitude.toReadingMagnitude(this.magnitudeId,
                                                                                         MeasurementMagnitude.getMeasurementMagnitudes());

        // Uses the max reading's magnitude only. Throws NumberFormatException if unit is still
        // empty. unit holds a BLE_READING_UNIT value, as set by the byte constructor.
        return readingMagnitude.getLabel() +
                BLE_READING_UNIT.getEnum(Integer.parseInt(unit)).getLabel();
    }

    /**
     * This function will write report data to csv file
     *
     * @param bufferedWriter - writer to write the file
     * @param context        - context
     * @param duration       - duration of report
     * @param separation     - column/cell separator
     * @param count          - record number written in the first column
     * @param startDate      - start date of report
     * @param unit           - selected unit
     * @throws IOException
     */
    public void writeToXLS(Writer bufferedWriter, final Context context, long duration, String separation,
                           int count, long startDate, String unit, BLE_READING_MAGNITUDE readingMagnitude)
            throws IOException {

        // Each value cell is wrapped in double quotes, so a separator character inside a formatted
        // number stays within one cell.
        String cellFormat = "\"" + "%1$s" + "\"";
        // Column order: record number, start date, duration, max time, max, avg, min time, min,
        // end date. The unit parameter hides the unit field. The end date adds duration in seconds
        // times 1000 to startDate in ms.
        String build = count + separation + TimeUtil.getDateWithTimeForXLS(startDate, context) + separation + TimeConversion.formatSeconds(duration) + separation +
                TimeUtil.getDateWithTimeForXLS(new Date(Long.parseLong(this.captureDate)).getTime(), context) + separation +
                String.format(cellFormat, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, unit, getMagnitudeConvertedValue(context, NewLoggingMeasurementDetail.LOGGING_MAX_VALUE, readingMagnitude))) + separation +
                String.format(cellFormat, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, unit, getMagnitudeConvertedValue(context, NewLoggingMeasurementDetail.LOGGING_AVG_VALUE, readingMagnitude))) + separation +
                TimeUtil.getDateWithTimeForXLS(new Date(Long.parseLong(this.minCaptureDate)).getTime(), context) + separation +
                String.format(cellFormat, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, unit, getMagnitudeConvertedValue(context, NewLoggingMeasurementDetail.LOGGING_MIN_VALUE, readingMagnitude))) + separation +
                TimeUtil.getDateWithTimeForXLS(startDate + (duration * 1000), context) + "\n";

        bufferedWriter.write(build);

    }

    /**
     * This function will return whether min value occurred first.
     * @return true or false based on minimum reading occurred in logging
     */
    public boolean isMinOccurredFirst(){
        // Both dates are epoch milliseconds stored as strings. Equal times return false.
        return Long.parseLong(this.minCaptureDate) < Long.parseLong(this.captureDate);
    }

}
