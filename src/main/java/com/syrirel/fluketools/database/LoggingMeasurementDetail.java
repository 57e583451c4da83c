/*
 * Holds the maximum, average and minimum statistics of one logged interval, each group with its
 * own scaled value, state, sign, decimal places and magnitude, tied to a parent header through
 * measHeaderId. A detail is built either by decoding a packed device record, where the byte-array
 * constructor fills the average, maximum and minimum groups in that order, or by restoring it from
 * a database cursor, a Parcel, a binary stream or JSON. Each restore path has a matching write
 * path, and the two must keep the same field order. The maximum group uses the unprefixed fields
 * measValue, measDisplayValue, magnitudeId and captureDate. Display helpers turn the scaled values
 * back into text in a chosen magnitude, write a CSV row, or split the detail into two time-ordered
 * FlukeReading objects.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeDevice.BLE_READING_MAGNITUDE;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeReading;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.StringUtil;
import com.syrirel.util.TimeConversion;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.avro.reflect.AvroIgnore;
import org.apache.avro.reflect.AvroName;
import org.apache.avro.reflect.Nullable;

/**
 * Overrides the ManagedObject persistence hooks by hand: cursor, parcel, stream, JSON and content
 * values. Adding or renaming a persisted field means editing each of those methods, plus
 * getFieldNames, and keeping the parcel and stream methods in the same relative order.
 */
public class LoggingMeasurementDetail extends ManagedObject {

    /**
     * Offsets into the device record read by the byte-array constructor. Each START/END pair
     * bounds one two-byte little-endian signed value and is inclusive at both ends, which is why
     * the constructor copies up to END + 1. Bytes 4-5 hold the average, 6-7 the maximum and 8-9
     * the minimum.
     */
    private static final int MAX_START_BYTE_INDEX = 6;
    private static final int MAX_END_BYTE_INDEX = 7;
    private static final int AVG_START_BYTE_INDEX = 4;
    private static final int AVG_END_BYTE_INDEX = 5;
    private static final int MIN_START_BYTE_INDEX = 8;
    private static final int MIN_END_BYTE_INDEX = 9;

    /**
     * Start offsets of two four-byte little-endian second counts: 10-13 for the maximum and 14-17
     * for the minimum. A record shorter than 14 bytes makes one of the Arrays.copyOfRange calls
     * throw. A record of 14 to 17 bytes is zero-padded by that call.
     */
    private static final int MAX_TIME_START_BYTE_INDEX = 10;
    private static final int MIN_TIME_START_BYTE_INDEX = 14;

    /**
     * Fallback used when a state is not normal and when getValue gets an unknown selector.
     * getMagnitudeMultiplier also uses it as a zero exponent, so its fallback multiplier is 10^0 =
     * 1.
     */
    private static final double DEFAULT_LOGGING_VALUE = 0.0;

    /**
     * Selectors passed to getValue, getMagnitudeId and getMagnitudeConvertedValue to pick the
     * maximum, minimum or average group. Any other number falls to the default branch of each of
     * those methods.
     */
    public static final int LOGGING_MAX_VALUE = 1;
    public static final int LOGGING_MIN_VALUE = 2;
    public static final int LOGGING_AVG_VALUE = 3;

    /**
     * readAvgFields sets this to the none function for every decoded record. The other paths copy
     * whatever value was stored.
     */
    @FieldName("avgFunction")
    @AvroName("avgFunction")
    public int avgFunction;

    /**
     * Taken from the first field, two bits wide, that BitUtils.getIntsLSB splits out of the
     * average info byte.
     */
    @FieldName("avgDecimalPlaces")
    @AvroName("avgDecimalPlaces")
    public int avgDecimalPlaces;

    /**
     * True when the raw signed average is below zero, or when its raw state code was 4.
     */
    @FieldName("avgIsNegative")
    @AvroName("avgIsNegative")
    public boolean avgIsNegative;

    /**
     * State value produced by getState: raw codes 0 to 3 become fixed enum values, code 4 becomes
     * the range-overload value with the negative flag set, and other codes pass through unchanged.
     */
    @FieldName("avgState")
    @AvroName("avgState")
    public int avgState;

    /**
     * Unlike measDisplayValue, which is a String, the average and minimum display values are
     * doubles parsed from getValue output. They are 0.0 when the group state is not normal.
     */
    @FieldName("avgMeasDisplayValue")
    @AvroName("avgMeasDisplayValue")
    public double avgMeasDisplayValue;

    /**
     * Raw reading scaled to base units, computed as raw × 10^(magnitude exponent − decimal
     * places).
     */
    @FieldName("avgMeasValue")
    @AvroName("avgMeasValue")
    public double avgMeasValue;

    @Nullable
    @FieldName("avgMagnitudeId")
    @AvroName("avgMagnitudeId")
    public String avgMagnitudeId;

    /**
     * Time of the maximum. When decoded from a device record it is in milliseconds: the header
     * time plus the second offset × 1000. The average has no time of its own, so writeToXLS places
     * it after the maximum's time.
     */
    @FieldName("captureDate")
    @AvroName("captureDate")
    public long captureDate;

    /**
     * When decoding, readMaxFields sets this and modifiedDate equal to captureDate.
     */
    @FieldName("createdDate")
    @AvroName("createdDate")
    public long createdDate;

    /**
     * The decoder does not set this field or the other nullable text fields below, apart from the
     * magnitude ids. They are only carried through storage and transport.
     */
    @Nullable
    @FieldName("measFile")
    @AvroName("measFile")
    public String measFile;

    /**
     * readFromDatabase and readListFromDatabase select rows by this column. Update and delete use
     * measDetailId instead.
     */
    @ReferenceField("MeasurementHeader.measHeaderId")
    @FieldName("measHeaderId")
    @AvroName("measHeaderId")
    public String measHeaderId;

    /**
     * Scaled maximum value. It belongs to the maximum group together with measDisplayValue,
     * magnitudeId and captureDate.
     */
    @FieldName("measValue")
    @AvroName("measValue")
    public double measValue;

    /**
     * The maximum's getValue string, or "0.0" when the maximum state is not normal. writeJson
     * rewrites any commas in it to dots.
     */
    @FieldName("measDisplayValue")
    @AvroName("measDisplayValue")
    public String measDisplayValue;

    @Nullable
    @FieldName("metaData")
    @AvroName("metaData")
    public String metaData;

    /**
     * Stored under the column and JSON name measurementMagnitudeId, not under the Java field name.
     * The cursor readers, writeContentValues, writeJson and readFromJson all use that name.
     */
    @FieldName("measurementMagnitudeId")
    @AvroName("measurementMagnitudeId")
    public String magnitudeId;

    @FieldName("modifiedDate")
    @AvroName("modifiedDate")
    public long modifiedDate;

    /**
     * The maximum group's state, sign, decimal places and function fields mirror the average ones
     * and take the max prefix. Its value, display text, magnitude and time use the unprefixed
     * fields.
     */
    @FieldName("maxState")
    @AvroName("maxState")
    public int maxState;

    @FieldName("maxIsNegative")
    @AvroName("maxIsNegative")
    public boolean maxIsNegative;

    @FieldName("maxDecimalPlaces")
    @AvroName("maxDecimalPlaces")
    public int maxDecimalPlaces;

    @FieldName("unit")
    @AvroName("unit")
    public int unit;

    @FieldName("maxFunction")
    @AvroName("maxFunction")
    public int maxFunction;

    /**
     * Time of the minimum, built the same way as captureDate but independently of it. The minimum
     * may therefore come before or after the maximum.
     */
    @FieldName("minCaptureDate")
    @AvroName("minCaptureDate")
    public long minCaptureDate;

    @FieldName("minMeasValue")
    @AvroName("minMeasValue")
    public double minMeasValue;

    @FieldName("minMeasDisplayValue")
    @AvroName("minMeasDisplayValue")
    public double minMeasDisplayValue;

    @FieldName("minState")
    @AvroName("minState")
    public int minState;

    @Nullable
    @FieldName("minMagnitudeId")
    @AvroName("minMagnitudeId")
    public String minMagnitudeId; // fk to MeasurementMagnitude.measMagnitudeId

    @FieldName("minIsNegative")
    @AvroName("minIsNegative")
    public boolean minIsNegative;

    @FieldName("minDecimalPlaces")
    @AvroName("minDecimalPlaces")
    public int minDecimalPlaces;

    @FieldName("minFunction")
    @AvroName("minFunction")
    public int minFunction;

    /**
     * Exponent of the decoded maximum magnitude, held only in memory. It is not written to the
     * parcel, stream, JSON or database, so it is zero on any restored object. The average group
     * has no such field.
     */
    @LocalOnly
    public int maxMagnitudeExponent;

    @LocalOnly
    public int minMagnitudeExponent;

    /**
     * The decoder does not set this field or objectStatusId. Both only pass through the storage
     * and transport paths.
     */
    @Nullable
    @FieldName("aggregationTypeId")
    @AvroName("aggregationTypeId")
    public String aggregationTypeId;

    @Nullable
    @FieldName("objectStatusId")
    @AvroName("objectStatusId")
    public String objectStatusId;

    /**
     * Primary key. Decoded records get a random UUID string, and updateInDatabase and
     * deleteFromDatabase match rows on it.
     */
    @PrimaryKey
    @FieldName("measDetailId")
    @AvroName("measDetailId")
    public String measDetailId;

    @Nullable
    @FieldName("annotMeasFile")
    @AvroName("annotMeasFile")
    public String annotMeasFile;

    /**
     * toFlukeReading copies this onto both readings only when it is neither null nor empty.
     */
    @Nullable
    @FieldName("readingIndex")
    @AvroName("readingIndex")
    public String readingIndex;

    /**
     * Hand-off from getState to the read*Fields method that called it. It is set when the raw
     * state code is 4, folded into that group's IsNegative flag, then cleared at once so the next
     * group starts false. It is excluded from Avro and never persisted.
     */
    @AvroIgnore
    private boolean mIsOLNegative;

    @LocalOnly
    public boolean noData;

    /**
     * No-argument constructor. newObject's reflective newInstance needs it, and the JSON and list
     * readers create blank objects with it before filling their fields.
     */
    public LoggingMeasurementDetail() {
    }

    /**
     * Reads a row through the one-argument readFromCursor, which copies states exactly as stored.
     * It does not apply the state-4 adjustment done by the three-argument cursor reader.
     */
    public LoggingMeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        this.readFromCursor(c);
    }

    /**
     * Used by CREATOR. The parcel must have been written by writeToParcel, because fields are read
     * purely by position.
     */
    public LoggingMeasurementDetail(Parcel source) {
        this.readFromParcel(source);
    }

    /**
     * Decodes one packed device record. Byte 0 is not read. Bytes 1, 2 and 3 are the info bytes of
     * the average, maximum and minimum groups, followed by their two-byte values and the two
     * second offsets at the offsets named above.
     */
    public LoggingMeasurementDetail(byte[] data, CompactMeasurementHeader parentHeader, FlukeDevice.BLE_READING_UNIT unit) {
        // A fresh random id, so decoding the same bytes twice gives two distinct rows.
        this.measDetailId = UUID.randomUUID().toString();
        this.measHeaderId = parentHeader.measHeaderId;
        this.unit = unit.getValue();

        //max capture time: seconds offset from the header time
        int secStartByte = MAX_TIME_START_BYTE_INDEX;
        // copyOfRange's end index is exclusive, so start + 4 copies exactly four bytes.
        byte [] secByte = Arrays.copyOfRange(data, secStartByte, secStartByte + 4);
        // The offset is a signed little-endian count of seconds. Multiplying by the long 1000L
        // widens the value before the product, so a large offset does not overflow int. Example:
        // header time 5,000 and offset 90 give 5,000 + 90,000 = 95,000.
        this.captureDate = parentHeader.captureDate + (ByteBuffer.wrap(secByte).order(ByteOrder.LITTLE_ENDIAN).getInt() * 1000L);

        //min capture time: seconds offset from the header time
        int minSecStartByte = MIN_TIME_START_BYTE_INDEX;
        byte [] minSecByte = Arrays.copyOfRange(data, minSecStartByte, minSecStartByte + 4);
        // Same arithmetic for the minimum, with its own offset. This is what lets
        // isMinOccurredFirst compare the two times.
        this.minCaptureDate = parentHeader.captureDate + (ByteBuffer.wrap(minSecByte).order(ByteOrder.LITTLE_ENDIAN).getInt() * 1000L);

        // captureDate must already be set here, because readMaxFields copies it into createdDate
        // and modifiedDate. Each info byte is wrapped in a one-byte array for BitUtils. Each value
        // range ends at END + 1, which is exclusive, giving two bytes.
        readAvgFields(new byte[]{data[1]}, Arrays.copyOfRange(data, AVG_START_BYTE_INDEX, AVG_END_BYTE_INDEX + 1));
        readMaxFields(new byte[]{data[2]}, Arrays.copyOfRange(data, MAX_START_BYTE_INDEX, MAX_END_BYTE_INDEX + 1));
        readMinFields(new byte[]{data[3]}, Arrays.copyOfRange(data, MIN_START_BYTE_INDEX, MIN_END_BYTE_INDEX + 1));
    }

    /**
     * Decodes the average group. BitUtils.getIntsLSB splits the info byte into three fields of
     * widths 2, 3 and 3. The code then uses infoData[0] as decimal places, infoData[1] as the
     * magnitude code and infoData[2] as the raw state.
     */
    private void readAvgFields(byte[] stateFuncDecPlaces, byte[] data) {
        short avgValue;
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // getShort is signed, so the raw value runs from −32768 to 32767. A negative raw value
        // sets the negative flag directly.
        avgValue = bb.getShort();
        int[] infoData = new int[3];
        BitUtils.getIntsLSB(stateFuncDecPlaces, new int[]{2,3,3}, infoData);
        FlukeDevice.BLE_READING_MAGNITUDE magnitude = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(infoData[1]);
        // When no MeasurementMagnitude matches the decoded magnitude, avgMagnitudeId is left
        // unchanged, which is null on a freshly built object.
        MeasurementMagnitude magnitudeId = MeasurementMagnitude.fromReadingMagnitude(magnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        if (null != magnitudeId)
            this.avgMagnitudeId = magnitudeId.measMagnitudeId;
        this.avgDecimalPlaces = infoData[0];
        // getState must run before the sign line below, because it is the call that sets
        // mIsOLNegative for state code 4.
        this.avgState = getState(infoData[2]);
        this.avgFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue();
        this.avgIsNegative = avgValue < 0 || mIsOLNegative;
        // Cleared here so that a negative overload on the average cannot leak into the maximum or
        // minimum group decoded next.
        mIsOLNegative = false;
        // Worked example: raw 1234 with 2 decimal places and magnitude exponent 3 gives 1234 ×
        // 10^(3 − 2) = 12340.
        avgMeasValue = (avgValue * Math.pow(10, magnitude.getExponent() - avgDecimalPlaces));
        if (avgState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) {
            // getValue divides avgMeasValue by 10^exponent of avgMagnitudeId, so both fields must
            // already be set. For the example above, with an id that maps back to exponent 3, it
            // returns "12.34", which is parsed back to 12.34.
            this.avgMeasDisplayValue = Double.parseDouble(getValue(LoggingMeasurementDetail.LOGGING_AVG_VALUE));
        } else {
            avgMeasDisplayValue = DEFAULT_LOGGING_VALUE;
        }
    }

    /**
     * Decodes the maximum group into the unprefixed fields, using the same bit split and scaling
     * as readAvgFields. It also stamps the created and modified dates and records the in-memory
     * maximum exponent.
     */
    private void readMaxFields(byte[] stateFuncDecPlaces, byte[] data) {
        short maxValue;
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        maxValue = bb.getShort();
        int[] infoData = new int[3];
        BitUtils.getIntsLSB(stateFuncDecPlaces, new int[]{2,3,3}, infoData);
        FlukeDevice.BLE_READING_MAGNITUDE magnitude = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(infoData[1]);
        MeasurementMagnitude magnitudeId = MeasurementMagnitude.fromReadingMagnitude(magnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        // Copies captureDate, which is why the constructor decodes the times before this call.
        this.modifiedDate = this.createdDate = this.captureDate;
        if (null != magnitudeId)
            this.magnitudeId = magnitudeId.measMagnitudeId;
        this.maxDecimalPlaces = infoData[0];
        this.maxState = getState(infoData[2]);
        this.maxFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue();
        this.maxIsNegative = maxValue < 0 || mIsOLNegative;
        mIsOLNegative = false;
        measValue = (maxValue * Math.pow(10, magnitude.getExponent() - maxDecimalPlaces));
        if (maxState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) {
            // Kept as the getValue string rather than parsed to a double, unlike the average and
            // minimum display values.
            this.measDisplayValue = this.getValue(LoggingMeasurementDetail.LOGGING_MAX_VALUE);
        } else {
            // String form of the 0.0 fallback, "0.0".
            measDisplayValue = String.valueOf(DEFAULT_LOGGING_VALUE);
        }
        this.maxMagnitudeExponent = magnitude.getExponent();
    }

    /**
     * Decodes the minimum group into the min-prefixed fields, mirroring readAvgFields, and records
     * the minimum's exponent in memory.
     */
    private void readMinFields(byte[] stateFuncDecPlaces, byte[] data) {
        short minValue;
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        minValue = bb.getShort();
        int[] infoData = new int[3];
        BitUtils.getIntsLSB(stateFuncDecPlaces, new int[]{2,3,3}, infoData);
        FlukeDevice.BLE_READING_MAGNITUDE magnitude = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(infoData[1]);
        MeasurementMagnitude magnitudeId = MeasurementMagnitude.fromReadingMagnitude(magnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        if (null != magnitudeId)
            this.minMagnitudeId = magnitudeId.measMagnitudeId;
        this.minDecimalPlaces = infoData[0];
        this.minState = getState(infoData[2]);
        this.minFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue();
        // Same hand-off as in readAvgFields: the flag that getState may have set just above is
        // consumed here and cleared on the next line.
        this.minIsNegative = minValue < 0 || mIsOLNegative;
        mIsOLNegative = false;
        minMeasValue = (minValue * Math.pow(10, magnitude.getExponent() - minDecimalPlaces));
        if (minState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) {
            this.minMeasDisplayValue = Double.parseDouble(getValue(LoggingMeasurementDetail.LOGGING_MIN_VALUE));
        } else {
            minMeasDisplayValue = DEFAULT_LOGGING_VALUE;
        }
        this.minMagnitudeExponent = magnitude.getExponent();
    }

    /**
     * Translates a raw state code from the info byte into a stored BLE_READING_STATE value. Codes
     * 0 to 3 map to fixed enum values. Code 4 maps to the range-overload value and also marks the
     * sign as negative. Any other code is returned unchanged.
     */
    private int getState(int value) {
        int state;
        switch (value) {
            case 0:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue();
                break;
            case 1:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getValue();
                break;
            case 2:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OPEN_TC.getValue();
                break;
            case 3:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                break;
            case 4:// converted to negative OL state
                // Side effect on shared instance state: the calling read*Fields method reads this
                // flag immediately after getState returns.
                mIsOLNegative = true;
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                break;
            default:
                state = value;
        }
        return state;
    }

    /**
     * Returns the chosen group's scaled value divided by 10^exponent of that group's magnitude id,
     * as String.valueOf text. When the state is not normal it returns the state's label instead.
     * An unknown selector gives "0.0".
     */
    public String getValue(int headerType) {
        String value = String.valueOf(DEFAULT_LOGGING_VALUE);
        switch (headerType) {
            case LoggingMeasurementDetail.LOGGING_MAX_VALUE:
                value = getValueString(measValue, magnitudeId, maxState);
                break;
            case LoggingMeasurementDetail.LOGGING_MIN_VALUE:
                value = getValueString(minMeasValue, minMagnitudeId, minState);
                break;
            case LoggingMeasurementDetail.LOGGING_AVG_VALUE:
                value = getValueString(avgMeasValue, avgMagnitudeId, avgState);
                break;
        }
        return value;
    }

    /**
     * Re-expresses the chosen group's value in targetMagnitudeId and formats it for display with
     * StringUtil. It takes the value in the group's own magnitude from getValue, then multiplies
     * by source multiplier ÷ target multiplier. Example: "12.34" in a magnitude with exponent 3,
     * converted to one with exponent 0, gives 12.34 × 1000 ÷ 1 = 12340.
     */
    public String getMagnitudeConvertedValue(Context context, int headerType, String targetMagnitudeId) {
        String valueString = getValue(headerType);
        String magnitudeId = getMagnitudeId(headerType);
        int state;
        boolean isNegative;
        switch (headerType) {
            case LoggingMeasurementDetail.LOGGING_MAX_VALUE:
                state = maxState;
                isNegative = maxIsNegative;
                break;
            case LoggingMeasurementDetail.LOGGING_MIN_VALUE:
                state = minState;
                isNegative = minIsNegative;
                break;
            case LoggingMeasurementDetail.LOGGING_AVG_VALUE:
                state = avgState;
                isNegative = avgIsNegative;
                break;
            default:
                // An unknown selector gets state 0 and a positive sign. getValue also returns
                // "0.0" for it.
                state = 0;
                isNegative = false;
                break;
        }
        float outputValue;
        BLE_READING_STATE bleState = FlukeDevice.BLE_READING_STATE.getEnum(state);
        if (bleState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL) {
            // String.valueOf on a double always contains a decimal point, an exponent or letters,
            // so text from getValueString takes the parse branch. Only text made purely of digits
            // falls to the 0 output.
            if (!TextUtils.isDigitsOnly(valueString)) {
                // The cast to float drops digits beyond float precision before formatting.
                outputValue = (float) (Double.parseDouble(valueString) * (getMagnitudeMultiplier(magnitudeId) / getMagnitudeMultiplier(targetMagnitudeId)));
            } else {
                outputValue = (float) DEFAULT_LOGGING_VALUE;
            }
            return StringUtil.getFormatedString(context, outputValue);
        } else {
            // An overload state from either the A2D or the range source prints as " -OL", with a
            // leading space, when the group's sign is negative. Other non-normal states, including
            // a positive overload, print their enum label.
            if (((bleState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_A2D) || (bleState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE)) && isNegative) {
                return " -OL";
            }
            return FlukeDevice.BLE_READING_STATE.getEnum(state).getLabel();
        }
    }

    /**
     * Returns the magnitude id of the chosen group, or an empty string for an unknown selector.
     * getMagnitudeMultiplier then looks that up like any other id.
     */
    private String getMagnitudeId(int headerType) {
        switch (headerType) {
            case LoggingMeasurementDetail.LOGGING_MAX_VALUE:
                return magnitudeId;
            case LoggingMeasurementDetail.LOGGING_MIN_VALUE:
                return minMagnitudeId;
            case LoggingMeasurementDetail.LOGGING_AVG_VALUE:
                return avgMagnitudeId;
        }
        return "";
    }

    /**
     * Undoes the magnitude scaling for normal states by computing value ÷ 10^exponent. For any
     * other state the number is ignored and the state label is returned.
     */
    private String getValueString(double value, String magnitudeId, int state) {
        if (BLE_READING_STATE.getEnum(state) == BLE_READING_STATE.BLE_READING_STATE_NORMAL) {
            return String.valueOf(value / getMagnitudeMultiplier(magnitudeId));
        } else {
            return BLE_READING_STATE.getEnum(state).getLabel();
        }
    }

    /**
     * Returns 10^exponent of the magnitude that magnitudeId maps to. When the magnitude list is
     * null, the NONE magnitude's exponent is used. When the lookup returns null, the multiplier is
     * 10^0 = 1, so an unmatched id leaves values unscaled.
     */
    private double getMagnitudeMultiplier(String magnitudeId) {
        BLE_READING_MAGNITUDE magnitude = BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;
        List<MeasurementMagnitude> magnitudes = MeasurementMagnitude.getMeasurementMagnitudes();
        if (magnitudes != null) {
            magnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId, magnitudes);
        }
        if (magnitude != null) {
            return Math.pow(10, magnitude.getExponent());
        }
        return Math.pow(10, DEFAULT_LOGGING_VALUE);
    }

    /**
     * Maps the stored unit code back to the enum. The byte-array constructor stored it through
     * getValue().
     */
    public FlukeDevice.BLE_READING_UNIT getReadingUnit() {

        return FlukeDevice.BLE_READING_UNIT.getEnum(this.unit);
    }

    /**
     * Copies one group's state, sign, scaled value, decimal places and magnitude onto an existing
     * reading. The reading's timestamp, unit, function and index stay as the caller set them.
     * isMin selects the minimum group and false selects the maximum; the average is never copied
     * here. The value copied is the base-unit scaled number, not the magnitude-divided display
     * value.
     */
    public void convertLogDetailToFlukeReading(FlukeReading fReading, boolean isMin) {
        if (isMin) {
            fReading.mState = FlukeDevice.BLE_READING_STATE.getEnum(this.minState);
            fReading.mSign = minIsNegative;
            fReading.mValue = this.minMeasValue;
            fReading.mDecimalPlaces = minDecimalPlaces;
            fReading.mMagnitude = MeasurementMagnitude.toReadingMagnitude(this.minMagnitudeId, MeasurementMagnitude.getMeasurementMagnitudes());
        } else {
            fReading.mState = FlukeDevice.BLE_READING_STATE.getEnum(this.maxState);
            fReading.mSign = maxIsNegative;
            fReading.mValue = this.measValue;
            fReading.mDecimalPlaces = maxDecimalPlaces;
            fReading.mMagnitude = MeasurementMagnitude.toReadingMagnitude(this.magnitudeId, MeasurementMagnitude.getMeasurementMagnitudes());
        }
    }

    /**
     * Distance from the header time to the minimum, in captureDate's units, returned as a float.
     * For a record decoded against the same header, this is the device's second offset × 1000.
     */
    public float getMinCaptureTime(CompactMeasurementHeader header) {
        return this.minCaptureDate - header.captureDate;
    }

    /**
     * Same as getMinCaptureTime but for the maximum's time.
     */
    public float getCaptureTime(CompactMeasurementHeader header) {
        return this.captureDate - header.captureDate;
    }

    /**
     * Uses only the maximum group's magnitudeId and joins the magnitude label directly to the unit
     * label, with no separator.
     */
    public String unitsToString() {
        return MeasurementMagnitude.toReadingMagnitude(this.magnitudeId, MeasurementMagnitude.getMeasurementMagnitudes()).getLabel() +
                FlukeDevice.BLE_READING_UNIT.getEnum(unit).getLabel();
    }

    /**
     * Writes one separator-delimited row ending in a newline. The columns, in order, are:
     * indexCount, the formatted timeStamp, baseTime as elapsed seconds, the maximum's time, the
     * maximum value, the average value, the minimum's time, the minimum value, and timeStamp plus
     * baseTime. Each value is converted into defaultMagnitudeId_for_LOG, then formatted by the
     * user's CSV preference.
     */
    public void writeToXLS(Writer writer, Context context, long baseTime, String INTERVAL_SEPARATOR,
                           int indexCount, long timeStamp, String meterFamily,
                           String defaultMagnitudeId_for_LOG) throws IOException {
        // Each value is wrapped in double quotes so that a separator inside a formatted number
        // stays within one field. baseTime is treated as seconds both by formatSeconds and in the
        // last column. Example: timeStamp 60,000 ms with baseTime 30 prints the time for 90,000
        // ms.
        String rowStartData = indexCount +
                INTERVAL_SEPARATOR +
                TimeUtil.getDateWithTimeForXLS(timeStamp, context) +
                INTERVAL_SEPARATOR + TimeConversion.formatSeconds(baseTime) +
                INTERVAL_SEPARATOR +
                TimeUtil.getDateWithTimeForXLS(new Date(captureDate).getTime(), context) +
                INTERVAL_SEPARATOR + "\"" + MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, meterFamily, this.getMagnitudeConvertedValue(context, LOGGING_MAX_VALUE, defaultMagnitudeId_for_LOG)) + "\"" +
                INTERVAL_SEPARATOR + "\"" + MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, meterFamily, this.getMagnitudeConvertedValue(context, LOGGING_AVG_VALUE, defaultMagnitudeId_for_LOG)) + "\"" +
                INTERVAL_SEPARATOR +
                TimeUtil.getDateWithTimeForXLS(new Date(minCaptureDate).getTime(), context) +
                INTERVAL_SEPARATOR + "\"" + MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, meterFamily, this.getMagnitudeConvertedValue(context, LOGGING_MIN_VALUE, defaultMagnitudeId_for_LOG)) + "\"" +
                INTERVAL_SEPARATOR +
                TimeUtil.getDateWithTimeForXLS(timeStamp + (baseTime * 1000), context) +
                "\n";

        // The whole row is built before this single write, so an exception while formatting leaves
        // nothing written for this row.
        writer.write(rowStartData);
    }

    /**
     * Splits the detail into two readings, minimum and maximum, each stamped with its own capture
     * time; the average is not included. The fields that convertLogDetailToFlukeReading leaves
     * alone (timestamp, unit, function, index) are set first. That helper then fills state, sign,
     * value, decimal places and magnitude.
     */
    public List<FlukeReading> toFlukeReading() {
        List<FlukeReading> readings = new ArrayList<>(2);

        FlukeReading minReading = new FlukeReading();
        FlukeReading maxReading = new FlukeReading();

        //populate min reading
        minReading.mTimestamp = minCaptureDate;
        minReading.mUnit = FlukeDevice.BLE_READING_UNIT.getEnum(unit);
        minReading.mFunction = FlukeDevice.BLE_READING_FUNC.getEnum(minFunction);
        // A null or empty index leaves the reading's own default in place rather than overwriting
        // it.
        if (!TextUtils.isEmpty(readingIndex)) {
            minReading.mReadingIndex = readingIndex;
        }
        //populate max reading
        maxReading.mTimestamp = captureDate;
        maxReading.mUnit = FlukeDevice.BLE_READING_UNIT.getEnum(unit);
        maxReading.mFunction = FlukeDevice.BLE_READING_FUNC.getEnum(maxFunction);
        if (!TextUtils.isEmpty(readingIndex)) {
            maxReading.mReadingIndex = readingIndex;
        }

        //add max and min data to flukes reading
        convertLogDetailToFlukeReading(minReading, true);
        convertLogDetailToFlukeReading(maxReading, false);

        //add min/max in occurrence order
        if (isMinOccurredFirst()) {
            readings.add(minReading);
            readings.add(maxReading);
        } else {
            readings.add(maxReading);
            readings.add(minReading);
        }
        return readings;
    }

    public boolean isMinOccurredFirst() {
        // Equal times return false.
        return minCaptureDate < captureDate;
    }

    /**
     * Writes the 34 persisted fields in a fixed order that readFromParcel reads back one for one,
     * with booleans as 1 or 0. The in-memory exponents, noData and the negative-overload flag are
     * not written. Changing the order in one method without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxState);
        dest.writeInt(this.maxIsNegative ? 1 : 0);
        dest.writeInt(this.maxDecimalPlaces);
        dest.writeInt(this.unit);
        dest.writeInt(this.maxFunction);
        dest.writeLong(this.minCaptureDate);
        dest.writeDouble(this.minMeasValue);
        dest.writeDouble(this.minMeasDisplayValue);
        dest.writeInt(this.minState);
        dest.writeString(this.minMagnitudeId);
        dest.writeInt(this.minIsNegative ? 1 : 0);
        dest.writeInt(this.minDecimalPlaces);
        dest.writeInt(this.minFunction);
        dest.writeString(this.avgMagnitudeId);
        dest.writeDouble(this.avgMeasValue);
        dest.writeDouble(this.avgMeasDisplayValue);
        dest.writeInt(this.avgState);
        dest.writeInt(this.avgIsNegative ? 1 : 0);
        dest.writeInt(this.avgDecimalPlaces);
        dest.writeInt(this.avgFunction);
        dest.writeString(this.measDetailId);
        dest.writeString(this.annotMeasFile);
        dest.writeLong(this.captureDate);
        dest.writeLong(this.createdDate);
        dest.writeString(this.measFile);
        dest.writeString(this.measHeaderId);
        dest.writeDouble(this.measValue);
        dest.writeString(this.measDisplayValue);
        dest.writeString(this.metaData);
        dest.writeString(this.magnitudeId);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.aggregationTypeId);
        dest.writeString(this.objectStatusId);
        dest.writeString(this.readingIndex);
    }

    /**
     * The extra named valueName must be a Bundle that holds the detail under the key "data". If no
     * such extra exists, getBundleExtra returns null and the chained call throws.
     */
    public static LoggingMeasurementDetail getExtra(Intent intent, String valueName) {
        return (LoggingMeasurementDetail) intent.getBundleExtra(valueName).getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.maxState = source.readInt();
        // Only the int 1 reads as true, matching the 1/0 written by writeToParcel.
        this.maxIsNegative = source.readInt() == 1;
        this.maxDecimalPlaces = source.readInt();
        this.unit = source.readInt();
        this.maxFunction = source.readInt();
        this.minCaptureDate = source.readLong();
        this.minMeasValue = source.readDouble();
        this.minMeasDisplayValue = source.readDouble();
        this.minState = source.readInt();
        this.minMagnitudeId = source.readString();
        this.minIsNegative = source.readInt() == 1;
        this.minDecimalPlaces = source.readInt();
        this.minFunction = source.readInt();
        this.avgMagnitudeId = source.readString();
        this.avgMeasValue = source.readDouble();
        this.avgMeasDisplayValue = source.readDouble();
        this.avgState = source.readInt();
        this.avgIsNegative = source.readInt() == 1;
        this.avgDecimalPlaces = source.readInt();
        this.avgFunction = source.readInt();
        this.measDetailId = source.readString();
        this.annotMeasFile = source.readString();
        this.captureDate = source.readLong();
        this.createdDate = source.readLong();
        this.measFile = source.readString();
        this.measHeaderId = source.readString();
        this.measValue = source.readDouble();
        this.measDisplayValue = source.readString();
        this.metaData = source.readString();
        this.magnitudeId = source.readString();
        this.modifiedDate = source.readLong();
        this.aggregationTypeId = source.readString();
        this.objectStatusId = source.readString();
        this.readingIndex = source.readString();
    }

    /**
     * Reads the detail stored under "data" in a saved-state bundle. The object is unmarshalled
     * through CREATOR.
     */
    public static LoggingMeasurementDetail staticReadFromBundle(Bundle savedInstanceState) throws IllegalAccessException {
        return savedInstanceState.getParcelable("data");
    }

    /**
     * Column names in the same order as the parcel and stream layouts; withManagedVars does not
     * change the result. This array is the projection in readFromDatabase and
     * readListFromDatabase, so every column the three-argument cursor reader asks for must appear
     * here.
     */
    @Override
    public String[] getFieldNames(boolean withManagedVars) {
        return new String[]{
                "maxState",
                "maxIsNegative",
                "maxDecimalPlaces",
                "unit",
                "maxFunction",
                "minCaptureDate",
                "minMeasValue",
                "minMeasDisplayValue",
                "minState",
                "minMagnitudeId",
                "minIsNegative",
                "minDecimalPlaces",
                "minFunction",
                "avgMagnitudeId",
                "avgMeasValue",
                "avgMeasDisplayValue",
                "avgState",
                "avgIsNegative",
                "avgDecimalPlaces",
                "avgFunction",
                "measDetailId",
                "annotMeasFile",
                "captureDate",
                "createdDate",
                "measFile",
                "measHeaderId",
                "measValue",
                "measDisplayValue",
                "metaData",
                "measurementMagnitudeId",
                "modifiedDate",
                "aggregationTypeId",
                "objectStatusId",
                "readingIndex"
        };
    }

    /**
     * Reads a parcelable list stored under the key "list". Each element is built through CREATOR.
     */
    public static List<LoggingMeasurementDetail> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads the binary layout written by writeToStream. Ints take 4 bytes, longs and doubles 8,
     * and booleans 1 byte, where any nonzero byte means true. Strings are a 4-byte byte count
     * followed by that many bytes, with −1 meaning null and no bytes following. Each number goes
     * through a fresh buffer from getByteBuffer, so both sides share that helper's byte order.
     */
    @Override
    public void readFromStream(InputStream in) throws Exception {
        int len;
        byte[] bytes;
        byte[] deStreamBuffer;
        ByteBuffer byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.maxState = byteBuffer.getInt();
        // A single raw byte, not a 4-byte int, because writeToStream writes booleans with a bare
        // out.write.
        this.maxIsNegative = (byte) in.read() != (byte) 0;
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.maxDecimalPlaces = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.unit = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.maxFunction = byteBuffer.getInt();
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.minCaptureDate = byteBuffer.getLong();
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.minMeasValue = byteBuffer.getDouble();
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.minMeasDisplayValue = byteBuffer.getDouble();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.minState = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        // Length prefix of minMagnitudeId. −1 restores null. Any other count allocates exactly
        // that many bytes, so a count of 2 reads the next two bytes as the string.
        len = byteBuffer.getInt();
        if (len != -1) {
            byte[] sBytes = new byte[len];
            in.read(sBytes);
            // new String uses the platform default charset, matching getBytes() in writeToStream.
            // The prefix therefore counts bytes, not characters, for non-ASCII text.
            this.minMagnitudeId = new String(sBytes);
        } else {
            this.minMagnitudeId = null;
        }
        this.minIsNegative = (byte) in.read() != (byte) 0;
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.minDecimalPlaces = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.minFunction = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.avgMagnitudeId = new String(bytes);
        } else {
            this.avgMagnitudeId = null;
        }
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.avgMeasValue = byteBuffer.getDouble();
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.avgMeasDisplayValue = byteBuffer.getDouble();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.avgState = byteBuffer.getInt();
        this.avgIsNegative = (byte) in.read() != (byte) 0;
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.avgDecimalPlaces = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        this.avgFunction = byteBuffer.getInt();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        // measDetailId sits after the average group in the stream rather than first, the same
        // position writeToStream and writeToParcel give it.
        len = byteBuffer.getInt();
        if (len != -1) {
            deStreamBuffer = new byte[len];
            in.read(deStreamBuffer);
            this.measDetailId = new String(deStreamBuffer);
        } else {
            this.measDetailId = null;
        }
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.annotMeasFile = new String(bytes);
        } else {
            this.annotMeasFile = null;
        }
        // The two dates come right after annotMeasFile, as in writeToStream. Putting a string
        // field between them would move every later field.
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.captureDate = byteBuffer.getLong();
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.createdDate = byteBuffer.getLong();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            deStreamBuffer = new byte[len];
            in.read(deStreamBuffer);
            this.measFile = new String(deStreamBuffer);
        } else {
            this.measFile = null;
        }
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.measHeaderId = new String(bytes);
        } else {
            this.measHeaderId = null;
        }
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.measValue = byteBuffer.getDouble();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            deStreamBuffer = new byte[len];
            in.read(deStreamBuffer);
            this.measDisplayValue = new String(deStreamBuffer);
        } else {
            this.measDisplayValue = null;
        }
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            deStreamBuffer = new byte[len];
            in.read(deStreamBuffer);
            this.metaData = new String(deStreamBuffer);
        } else {
            this.metaData = null;
        }
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.magnitudeId = new String(bytes);
        } else {
            this.magnitudeId = null;
        }
        // modifiedDate comes between magnitudeId and aggregationTypeId, the same slot it takes in
        // the parcel order.
        byteBuffer = getByteBuffer(8);
        in.read(byteBuffer.array(), 0, 8);
        this.modifiedDate = byteBuffer.getLong();
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.aggregationTypeId = new String(bytes);
        } else {
            this.aggregationTypeId = null;
        }
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.objectStatusId = new String(bytes);
        } else {
            this.objectStatusId = null;
        }
        // readingIndex is the last field. A stream written before this field existed would end
        // here, and this read would then get fewer than four bytes.
        byteBuffer = getByteBuffer(4);
        in.read(byteBuffer.array(), 0, 4);
        len = byteBuffer.getInt();
        if (len != -1) {
            bytes = new byte[len];
            in.read(bytes);
            this.readingIndex = new String(bytes);
        } else {
            this.readingIndex = null;
        }
    }

    /**
     * Writes fields in exactly the order readFromStream consumes them, which is also the parcel
     * order. A string is the 4-byte length of its getBytes() output followed by those bytes, or a
     * lone −1 for null. Example: a two-byte string becomes length 2 then its two bytes, while null
     * becomes only the four bytes of −1.
     */
    @Override
    public void writeToStream(OutputStream out) throws Exception {
        int len;
        byte[] bytes;
        ByteBuffer storeByteBuffer;
        ByteBuffer byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.maxState);
        // ManagedObject.writeBuffer writes the filled buffer to the stream. A new buffer is taken
        // for each value, so no position state carries over between fields.
        ManagedObject.writeBuffer(out, byteBuffer);
        // Booleans take one byte here, unlike the 4-byte ints around them.
        out.write((byte) (this.maxIsNegative ? 1 : 0));
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.maxDecimalPlaces);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.unit);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.maxFunction);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putLong(this.minCaptureDate);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putDouble(this.minMeasValue);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putDouble(this.minMeasDisplayValue);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.minState);
        ManagedObject.writeBuffer(out, byteBuffer);
        // Null and non-null strings both start with a 4-byte prefix, so the reader can always read
        // the length first and then decide whether bytes follow.
        if (this.minMagnitudeId != null) {
            bytes = this.minMagnitudeId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        out.write((byte) (this.minIsNegative ? 1 : 0));
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.minDecimalPlaces);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.minFunction);
        ManagedObject.writeBuffer(out, byteBuffer);
        if (this.avgMagnitudeId != null) {
            bytes = this.avgMagnitudeId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        byteBuffer = getByteBuffer(8);
        byteBuffer.putDouble(this.avgMeasValue);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putDouble(this.avgMeasDisplayValue);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.avgState);
        ManagedObject.writeBuffer(out, byteBuffer);
        out.write((byte) (this.avgIsNegative ? 1 : 0));
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.avgDecimalPlaces);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(this.avgFunction);
        ManagedObject.writeBuffer(out, byteBuffer);
        if (this.measDetailId != null) {
            bytes = this.measDetailId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        if (this.annotMeasFile != null) {
            bytes = this.annotMeasFile.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        byteBuffer = getByteBuffer(8);
        byteBuffer.putLong(this.captureDate);
        ManagedObject.writeBuffer(out, byteBuffer);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putLong(this.createdDate);
        ManagedObject.writeBuffer(out, byteBuffer);
        if (this.measFile != null) {
            bytes = this.measFile.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        if (this.measHeaderId != null) {
            bytes = this.measHeaderId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        byteBuffer = getByteBuffer(8);
        byteBuffer.putDouble(this.measValue);
        ManagedObject.writeBuffer(out, byteBuffer);
        if (this.measDisplayValue != null) {
            bytes = this.measDisplayValue.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        if (this.metaData != null) {
            bytes = this.metaData.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        if (this.magnitudeId != null) {
            bytes = this.magnitudeId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        byteBuffer = getByteBuffer(8);
        byteBuffer.putLong(this.modifiedDate);
        ManagedObject.writeBuffer(out, byteBuffer);
        if (this.aggregationTypeId != null) {
            bytes = this.aggregationTypeId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        if (this.objectStatusId != null) {
            bytes = this.objectStatusId.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
        } else {
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(-1);
            ManagedObject.writeBuffer(out, storeByteBuffer);
        }
        if (this.readingIndex != null) {
            bytes = this.readingIndex.getBytes();
            len = bytes.length;
            storeByteBuffer = getByteBuffer(4);
            storeByteBuffer.putInt(len);
            ManagedObject.writeBuffer(out, storeByteBuffer);
            out.write(bytes);
            // The early return takes the place of an else: the −1 marker below is written only
            // when readingIndex is null.
            return;
        }
        storeByteBuffer = getByteBuffer(4);
        storeByteBuffer.putInt(-1);
        ManagedObject.writeBuffer(out, storeByteBuffer);
    }

    /**
     * Reads each column by name, so the cursor's column order does not matter, but every name must
     * be present in it. Booleans are read as ints, and only 1 counts as true. States are taken
     * exactly as stored, without the state-4 adjustment.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        this.maxState = c.getInt(c.getColumnIndex("maxState"));
        this.maxIsNegative = c.getInt(c.getColumnIndex("maxIsNegative")) == 1;
        this.maxDecimalPlaces = c.getInt(c.getColumnIndex("maxDecimalPlaces"));
        this.unit = c.getInt(c.getColumnIndex("unit"));
        this.maxFunction = c.getInt(c.getColumnIndex("maxFunction"));
        this.minCaptureDate = c.getLong(c.getColumnIndex("minCaptureDate"));
        this.minMeasValue = c.getDouble(c.getColumnIndex("minMeasValue"));
        this.minMeasDisplayValue = c.getDouble(c.getColumnIndex("minMeasDisplayValue"));
        this.minState = c.getInt(c.getColumnIndex("minState"));
        this.minMagnitudeId = c.getString(c.getColumnIndex("minMagnitudeId"));
        this.minIsNegative = c.getInt(c.getColumnIndex("minIsNegative")) == 1;
        this.minDecimalPlaces = c.getInt(c.getColumnIndex("minDecimalPlaces"));
        this.minFunction = c.getInt(c.getColumnIndex("minFunction"));
        this.avgMagnitudeId = c.getString(c.getColumnIndex("avgMagnitudeId"));
        this.avgMeasValue = c.getDouble(c.getColumnIndex("avgMeasValue"));
        this.avgMeasDisplayValue = c.getDouble(c.getColumnIndex("avgMeasDisplayValue"));
        this.avgState = c.getInt(c.getColumnIndex("avgState"));
        this.avgIsNegative = c.getInt(c.getColumnIndex("avgIsNegative")) == 1;
        this.avgDecimalPlaces = c.getInt(c.getColumnIndex("avgDecimalPlaces"));
        this.avgFunction = c.getInt(c.getColumnIndex("avgFunction"));
        this.measDetailId = c.getString(c.getColumnIndex("measDetailId"));
        this.annotMeasFile = c.getString(c.getColumnIndex("annotMeasFile"));
        this.captureDate = c.getLong(c.getColumnIndex("captureDate"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.measFile = c.getString(c.getColumnIndex("measFile"));
        this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        this.measValue = c.getDouble(c.getColumnIndex("measValue"));
        this.measDisplayValue = c.getString(c.getColumnIndex("measDisplayValue"));
        this.metaData = c.getString(c.getColumnIndex("metaData"));
        // The magnitude column is named measurementMagnitudeId, not magnitudeId.
        this.magnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        this.readingIndex = c.getString(c.getColumnIndex("readingIndex"));
    }

    /**
     * Writes one JSON object using the same names readFromJson accepts. Ints are cast to long to
     * pick JsonWriter's integer overload. Nullable strings are omitted when null, and modifiedDate
     * is omitted when 0, so a reader keeps its own default for those keys.
     */
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        jsonWriter.name("maxState");
        jsonWriter.value((long) this.maxState);
        jsonWriter.name("maxIsNegative");
        jsonWriter.value(this.maxIsNegative);
        jsonWriter.name("maxDecimalPlaces");
        jsonWriter.value((long) this.maxDecimalPlaces);
        jsonWriter.name("unit");
        jsonWriter.value((long) this.unit);
        jsonWriter.name("maxFunction");
        jsonWriter.value((long) this.maxFunction);
        jsonWriter.name("minCaptureDate");
        jsonWriter.value(this.minCaptureDate);
        jsonWriter.name("minMeasValue");
        jsonWriter.value(this.minMeasValue);
        jsonWriter.name("minMeasDisplayValue");
        jsonWriter.value(this.minMeasDisplayValue);
        jsonWriter.name("minState");
        jsonWriter.value((long) this.minState);
        if (this.minMagnitudeId != null) {
            jsonWriter.name("minMagnitudeId");
            jsonWriter.value(this.minMagnitudeId);
        }
        jsonWriter.name("minIsNegative");
        jsonWriter.value(this.minIsNegative);
        jsonWriter.name("minDecimalPlaces");
        jsonWriter.value((long) this.minDecimalPlaces);
        jsonWriter.name("minFunction");
        jsonWriter.value((long) this.minFunction);
        if (this.avgMagnitudeId != null) {
            jsonWriter.name("avgMagnitudeId");
            jsonWriter.value(this.avgMagnitudeId);
        }
        jsonWriter.name("avgMeasValue");
        jsonWriter.value(this.avgMeasValue);
        jsonWriter.name("avgMeasDisplayValue");
        jsonWriter.value(this.avgMeasDisplayValue);
        jsonWriter.name("avgState");
        jsonWriter.value((long) this.avgState);
        jsonWriter.name("avgIsNegative");
        jsonWriter.value(this.avgIsNegative);
        jsonWriter.name("avgDecimalPlaces");
        jsonWriter.value((long) this.avgDecimalPlaces);
        jsonWriter.name("avgFunction");
        jsonWriter.value((long) this.avgFunction);
        if (this.measDetailId != null) {
            jsonWriter.name("measDetailId");
            jsonWriter.value(this.measDetailId);
        }
        if (this.annotMeasFile != null) {
            jsonWriter.name("annotMeasFile");
            jsonWriter.value(this.annotMeasFile);
        }
        jsonWriter.name("captureDate");
        jsonWriter.value(this.captureDate);
        jsonWriter.name("createdDate");
        jsonWriter.value(this.createdDate);
        if (this.measFile != null) {
            jsonWriter.name("measFile");
            jsonWriter.value(this.measFile);
        }
        if (this.measHeaderId != null) {
            jsonWriter.name("measHeaderId");
            jsonWriter.value(this.measHeaderId);
        }
        jsonWriter.name("measValue");
        jsonWriter.value(this.measValue);
        if (this.measDisplayValue != null) {
            // This rewrites the field itself, not only the output, so after export the object
            // holds the dot form. Example: "12,34" becomes "12.34".
            this.measDisplayValue = this.measDisplayValue.replace(',', '.');
            jsonWriter.name("measDisplayValue");
            jsonWriter.value(this.measDisplayValue);
        }
        if (this.metaData != null) {
            jsonWriter.name("metaData");
            jsonWriter.value(this.metaData);
        }
        if (this.magnitudeId != null) {
            jsonWriter.name("measurementMagnitudeId");
            jsonWriter.value(this.magnitudeId);
        }
        // A zero modifiedDate is treated as unset and left out of the object.
        if (this.modifiedDate != 0) {
            jsonWriter.name("modifiedDate");
            jsonWriter.value(this.modifiedDate);
        }
        if (this.aggregationTypeId != null) {
            jsonWriter.name("aggregationTypeId");
            jsonWriter.value(this.aggregationTypeId);
        }
        if (this.objectStatusId != null) {
            jsonWriter.name("objectStatusId");
            jsonWriter.value(this.objectStatusId);
        }
        if (this.readingIndex != null) {
            jsonWriter.name("readingIndex");
            jsonWriter.value(this.readingIndex);
        }
        jsonWriter.endObject();
    }

    /**
     * Reads one JSON object into this detail by walking tokens and tracking object and array
     * depth. Only field names at object depth 1, with no open array, are matched. For a known name
     * the value token is consumed at once. An unknown name leaves its value to the loop, which
     * ignores scalars and skips nested objects or arrays by depth counting. Returns false only
     * when the first token is a JSON null.
     */
    @Override
    public boolean readFromJson(JsonParser jsonReader, boolean previousNameWasObjectStart) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        // A true previousNameWasObjectStart means the caller already consumed the opening brace,
        // so depth starts at 1 instead of waiting for START_OBJECT.
        int objectLevel = previousNameWasObjectStart ? 1 : 0;
        int arrayLevel = 0;
        boolean firstTime = true;
        do {
            token = jsonReader.nextToken();
            // Only the very first token is checked, so a detail written as a bare JSON null reads
            // as absent and no field is touched.
            if (firstTime && token == JsonToken.VALUE_NULL) {
                return false;
            }
            firstTime = false;
            // Example: in {"maxState":3,"extra":{"maxState":9}} the first maxState is read at
            // depth 1. The inner one is at depth 2 and is skipped, so maxState ends as 3.
            if ((token == JsonToken.FIELD_NAME) && objectLevel == 1 && arrayLevel == 0) {
                String s = jsonReader.getText();
                switch (s) {
                    case "maxState":
                        token = jsonReader.nextToken();
                        this.maxState = jsonReader.getIntValue();
                        break;
                    case "maxIsNegative":
                        token = jsonReader.nextToken();
                        String maxValue = jsonReader.getText();
                        // The value's text is compared with "true", so false, null or any other
                        // text gives false.
                        this.maxIsNegative = maxValue != null && maxValue.equals("true");
                        break;
                    case "maxDecimalPlaces":
                        token = jsonReader.nextToken();
                        this.maxDecimalPlaces = jsonReader.getIntValue();
                        break;
                    case "unit":
                        token = jsonReader.nextToken();
                        this.unit = jsonReader.getIntValue();
                        break;
                    case "maxFunction":
                        token = jsonReader.nextToken();
                        this.maxFunction = jsonReader.getIntValue();
                        break;
                    case "minCaptureDate":
                        token = jsonReader.nextToken();
                        this.minCaptureDate = jsonReader.getLongValue();
                        break;
                    case "minMeasValue":
                        token = jsonReader.nextToken();
                        this.minMeasValue = jsonReader.getDoubleValue();
                        break;
                    case "minMeasDisplayValue":
                        token = jsonReader.nextToken();
                        this.minMeasDisplayValue = jsonReader.getDoubleValue();
                        break;
                    case "minState":
                        token = jsonReader.nextToken();
                        this.minState = jsonReader.getIntValue();
                        break;
                    case "minMagnitudeId":
                        token = jsonReader.nextToken();
                        this.minMagnitudeId = jsonReader.getText();
                        break;
                    case "minIsNegative":
                        token = jsonReader.nextToken();
                        String minValue = jsonReader.getText();
                        this.minIsNegative = minValue != null && minValue.equals("true");
                        break;
                    case "minDecimalPlaces":
                        token = jsonReader.nextToken();
                        this.minDecimalPlaces = jsonReader.getIntValue();
                        break;
                    case "minFunction":
                        token = jsonReader.nextToken();
                        this.minFunction = jsonReader.getIntValue();
                        break;
                    case "avgMagnitudeId":
                        token = jsonReader.nextToken();
                        this.avgMagnitudeId = jsonReader.getText();
                        break;
                    case "avgMeasValue":
                        token = jsonReader.nextToken();
                        this.avgMeasValue = jsonReader.getDoubleValue();
                        break;
                    case "avgMeasDisplayValue":
                        token = jsonReader.nextToken();
                        this.avgMeasDisplayValue = jsonReader.getDoubleValue();
                        break;
                    case "avgState":
                        token = jsonReader.nextToken();
                        this.avgState = jsonReader.getIntValue();
                        break;
                    case "avgIsNegative":
                        token = jsonReader.nextToken();
                        String avgValue = jsonReader.getText();
                        this.avgIsNegative = avgValue != null && avgValue.equals("true");
                        break;
                    case "avgDecimalPlaces":
                        token = jsonReader.nextToken();
                        this.avgDecimalPlaces = jsonReader.getIntValue();
                        break;
                    case "avgFunction":
                        token = jsonReader.nextToken();
                        this.avgFunction = jsonReader.getIntValue();
                        break;
                    case "measDetailId":
                        token = jsonReader.nextToken();
                        this.measDetailId = jsonReader.getText();
                        break;
                    case "annotMeasFile":
                        token = jsonReader.nextToken();
                        this.annotMeasFile = jsonReader.getText();
                        break;
                    case "captureDate":
                        token = jsonReader.nextToken();
                        this.captureDate = jsonReader.getLongValue();
                        break;
                    case "createdDate":
                        token = jsonReader.nextToken();
                        this.createdDate = jsonReader.getLongValue();
                        break;
                    case "measFile":
                        token = jsonReader.nextToken();
                        this.measFile = jsonReader.getText();
                        break;
                    case "measHeaderId":
                        token = jsonReader.nextToken();
                        this.measHeaderId = jsonReader.getText();
                        break;
                    case "measValue":
                        token = jsonReader.nextToken();
                        this.measValue = jsonReader.getDoubleValue();
                        break;
                    case "measDisplayValue":
                        token = jsonReader.nextToken();
                        this.measDisplayValue = jsonReader.getText();
                        break;
                    case "metaData":
                        token = jsonReader.nextToken();
                        this.metaData = jsonReader.getText();
                        break;
                    case "measurementMagnitudeId":
                        token = jsonReader.nextToken();
                        // The JSON name measurementMagnitudeId fills the magnitudeId field,
                        // matching what writeJson emits.
                        this.magnitudeId = jsonReader.getText();
                        break;
                    case "modifiedDate":
                        token = jsonReader.nextToken();
                        this.modifiedDate = jsonReader.getLongValue();
                        break;
                    case "aggregationTypeId":
                        token = jsonReader.nextToken();
                        this.aggregationTypeId = jsonReader.getText();
                        break;
                    case "objectStatusId":
                        token = jsonReader.nextToken();
                        this.objectStatusId = jsonReader.getText();
                        break;
                    case "readingIndex":
                        token = jsonReader.nextToken();
                        this.readingIndex = jsonReader.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectLevel++;
            } else if (token == JsonToken.END_OBJECT) {
                objectLevel--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayLevel++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayLevel--;
            }
        } while (!(((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && objectLevel == 0 && arrayLevel == 0));
        return true;
    }

    /**
     * Reads an array of detail objects. On each START_OBJECT a new detail's readFromJson consumes
     * through the matching END_OBJECT, so this loop only sees element boundaries. Reading ends at
     * END_ARRAY or a JSON null, and scalar elements are passed over.
     */
    static List<LoggingMeasurementDetail> readLoggingArrayFromJson(JsonParser jsonReader) throws ManagedObjectTypeException, IOException, ParseException {
        List<LoggingMeasurementDetail> details = new ArrayList<>();
        JsonToken token;
        do {
            token = jsonReader.nextToken();
            if (token == JsonToken.START_OBJECT) {
                LoggingMeasurementDetail loggingMeasurementDetail = new LoggingMeasurementDetail();
                loggingMeasurementDetail.readFromJson(jsonReader, true);
                details.add(loggingMeasurementDetail);
            }
        }
        while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return details;
    }

    /**
     * Creates a blank instance of the runtime class through its no-argument constructor. On any
     * reflection failure it prints the stack trace and returns null, so callers get null rather
     * than an exception.
     */
    @Override
    public LoggingMeasurementDetail newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same columns as the one-argument reader, but reads the two states last and then
     * raises a stored state of 4 by one when that group's sign is negative. All four database
     * readers in this class, single-row and list, go through this method.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean joinChildren) throws Exception {
        this.maxIsNegative = c.getInt(c.getColumnIndex("maxIsNegative")) == 1;
        this.maxDecimalPlaces = c.getInt(c.getColumnIndex("maxDecimalPlaces"));
        this.unit = c.getInt(c.getColumnIndex("unit"));
        this.maxFunction = c.getInt(c.getColumnIndex("maxFunction"));
        this.minCaptureDate = c.getLong(c.getColumnIndex("minCaptureDate"));
        this.minMeasValue = c.getDouble(c.getColumnIndex("minMeasValue"));
        this.minMeasDisplayValue = c.getDouble(c.getColumnIndex("minMeasDisplayValue"));
        this.minMagnitudeId = c.getString(c.getColumnIndex("minMagnitudeId"));
        this.minIsNegative = c.getInt(c.getColumnIndex("minIsNegative")) == 1;
        this.minDecimalPlaces = c.getInt(c.getColumnIndex("minDecimalPlaces"));
        this.minFunction = c.getInt(c.getColumnIndex("minFunction"));
        this.avgMagnitudeId = c.getString(c.getColumnIndex("avgMagnitudeId"));
        this.avgMeasValue = c.getDouble(c.getColumnIndex("avgMeasValue"));
        this.avgMeasDisplayValue = c.getDouble(c.getColumnIndex("avgMeasDisplayValue"));
        this.avgState = c.getInt(c.getColumnIndex("avgState"));
        this.avgIsNegative = c.getInt(c.getColumnIndex("avgIsNegative")) == 1;
        this.avgDecimalPlaces = c.getInt(c.getColumnIndex("avgDecimalPlaces"));
        this.avgFunction = c.getInt(c.getColumnIndex("avgFunction"));
        this.measDetailId = c.getString(c.getColumnIndex("measDetailId"));
        this.annotMeasFile = c.getString(c.getColumnIndex("annotMeasFile"));
        this.captureDate = c.getLong(c.getColumnIndex("captureDate"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.measFile = c.getString(c.getColumnIndex("measFile"));
        this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        this.measValue = c.getDouble(c.getColumnIndex("measValue"));
        this.measDisplayValue = c.getString(c.getColumnIndex("measDisplayValue"));
        this.metaData = c.getString(c.getColumnIndex("metaData"));
        this.magnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        this.readingIndex = c.getString(c.getColumnIndex("readingIndex"));
        // Read after the sign columns so the checks below see both values. avgState is read
        // earlier, but avgIsNegative is also read before its check.
        this.maxState = c.getInt(c.getColumnIndex("maxState"));
        this.minState = c.getInt(c.getColumnIndex("minState"));
        // stored state 4 with a negative sign is moved to the next state
        if ((this.maxState == 4) && this.maxIsNegative) {
            // Example: maxState 4 with maxIsNegative true becomes 5, while a positive sign leaves
            // 4. Only the exact value 4 is moved.
            this.maxState++;
        }
        if ((this.minState == 4) && this.minIsNegative) {
            this.minState++;
        }
        if ((this.avgState == 4) && this.avgIsNegative) {
            this.avgState++;
        }
    }


    /**
     * Puts the same 34 columns that getFieldNames lists, in a different order, which does not
     * matter for ContentValues. Booleans are stored by SQLite as integers 1 or 0, matching the ==
     * 1 checks in the cursor readers. States are written as held, so a state raised to 5 by the
     * cursor reader is stored as 5.
     */
    @Override
    public void writeContentValues(ContentValues contentValue) throws IllegalAccessException, ManagedObjectTypeException {

        contentValue.put("measDetailId", this.measDetailId);
        contentValue.put("measHeaderId", this.measHeaderId);
        contentValue.put("captureDate", this.captureDate);
        contentValue.put("createdDate", this.createdDate);
        contentValue.put("modifiedDate", this.modifiedDate);
        contentValue.put("measFile", this.measFile);
        contentValue.put("annotMeasFile", this.annotMeasFile);
        contentValue.put("measValue", this.measValue);
        contentValue.put("measDisplayValue", this.measDisplayValue);
        contentValue.put("metaData", this.metaData);
        contentValue.put("measurementMagnitudeId", this.magnitudeId);
        contentValue.put("aggregationTypeId", this.aggregationTypeId);
        contentValue.put("objectStatusId", this.objectStatusId);
        contentValue.put("maxState", this.maxState);
        contentValue.put("maxIsNegative", this.maxIsNegative);
        contentValue.put("maxDecimalPlaces", this.maxDecimalPlaces);
        contentValue.put("unit", this.unit);
        contentValue.put("maxFunction", this.maxFunction);
        contentValue.put("minCaptureDate", this.minCaptureDate);
        contentValue.put("minMeasValue", this.minMeasValue);
        contentValue.put("minMeasDisplayValue", this.minMeasDisplayValue);
        contentValue.put("minState", this.minState);
        contentValue.put("minMagnitudeId", this.minMagnitudeId);
        contentValue.put("minIsNegative", this.minIsNegative);
        contentValue.put("minDecimalPlaces", this.minDecimalPlaces);
        contentValue.put("minFunction", this.minFunction);
        contentValue.put("avgMagnitudeId", this.avgMagnitudeId);
        contentValue.put("avgMeasValue", this.avgMeasValue);
        contentValue.put("avgMeasDisplayValue", this.avgMeasDisplayValue);
        contentValue.put("avgIsNegative", this.avgIsNegative);
        contentValue.put("avgDecimalPlaces", this.avgDecimalPlaces);
        contentValue.put("avgFunction", this.avgFunction);
        contentValue.put("avgState", this.avgState);
        contentValue.put("readingIndex", this.readingIndex);

    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);
        // CONFLICT_REPLACE removes any existing row that clashes on a unique or primary key and
        // then inserts this one, so re-inserting a detail overwrites the older row instead of
        // failing.
        db.insertWithOnConflict(this.getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row with this measDetailId. When no row matched and insertIfNecessary is true,
     * it falls back to insertIntoDatabase, so the call works as an upsert. With insertIfNecessary
     * false, a missing row stays missing and no error is raised.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNecessary) throws Exception {
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);
        int rc = db.update(this.getTableName(), cv, "measDetailId = ?", new String[]{this.measDetailId});
        if (rc == 0) {
            if (insertIfNecessary) {
                this.insertIntoDatabase(db);
            }
        }
    }

    /**
     * Deletes rows by measDetailId and returns true only when exactly one row was removed. Zero
     * rows return false, and so do two or more, although those rows are still gone.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int rc = db.delete(this.getTableName(), "measDetailId = ?", new String[]{this.measDetailId});
        if (rc == 1) {
            return true;
        }
        return false;
    }

    /**
     * Loads the first row SQLite returns for the header's measHeaderId, with no ordering given.
     * Returns false and leaves this object untouched when no row exists. try-with-resources closes
     * the cursor on every path.
     */
    public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader header, boolean readForeignKeyChildren) throws Exception {
        try (Cursor cursor = db.query(this.getTableName(), this.getFieldNames(false), "measHeaderId = ?", new String[]{header.measHeaderId}, null, null, null, null)) {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }
            this.readFromCursor(cursor, db, readForeignKeyChildren);
            return true;
        }
    }

    /**
     * Same as the header overload, keyed by the history's measHeaderId.
     */
    public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory history, boolean readForeignKeyChildren) throws Exception {
        try (Cursor cursor = db.query(this.getTableName(), this.getFieldNames(false), "measHeaderId = ?", new String[]{history.measHeaderId}, null, null, null, null)) {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }
            this.readFromCursor(cursor, db, readForeignKeyChildren);
            return true;
        }
    }

    /**
     * Returns one new detail per row for the header, in cursor order, or an empty list when there
     * are none.
     */
    protected static List<LoggingMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader header, boolean readForeignKeyChildren) throws Exception {
        List<LoggingMeasurementDetail> list = new ArrayList<LoggingMeasurementDetail>();
        // Created before the query because getTableName and getFieldNames are instance methods.
        // After each row a fresh object replaces it, so list entries are distinct objects. The
        // last spare one is never added.
        LoggingMeasurementDetail listItem = new LoggingMeasurementDetail();
        try (Cursor cursor = db.query(listItem.getTableName(), listItem.getFieldNames(false), "measHeaderId = ?", new String[]{header.measHeaderId}, null, null, null, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listItem.readFromCursor(cursor, db, readForeignKeyChildren);
                list.add(listItem);
                listItem = new LoggingMeasurementDetail();
                cursor.moveToNext();
            }
        }
        return list;
    }

    /**
     * Same as the header version, keyed by the history's measHeaderId.
     */
    protected static List<LoggingMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory header, boolean readForeignKeyChildren) throws Exception {
        List<LoggingMeasurementDetail> list = new ArrayList<>();
        LoggingMeasurementDetail listItem = new LoggingMeasurementDetail();
        try (Cursor cursor = db.query(listItem.getTableName(), listItem.getFieldNames(false), "measHeaderId = ?", new String[]{header.measHeaderId}, null, null, null, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listItem.readFromCursor(cursor, db, readForeignKeyChildren);
                list.add(listItem);
                listItem = new LoggingMeasurementDetail();
                cursor.moveToNext();
            }
        }
        return list;
    }

    /**
     * Required by Parcelable. createFromParcel goes through the Parcel constructor, which calls
     * readFromParcel, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<LoggingMeasurementDetail> CREATOR = new Parcelable.Creator<LoggingMeasurementDetail>() {
        public LoggingMeasurementDetail createFromParcel(Parcel source) {
            return new LoggingMeasurementDetail(source);
        }

        public LoggingMeasurementDetail[] newArray(int size) {
            return new LoggingMeasurementDetail[size];
        }
    };
}
