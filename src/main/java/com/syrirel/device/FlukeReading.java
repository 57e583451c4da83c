package com.syrirel.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.FlukeDevice.BLE_READING_ATTRIB;
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC;
import com.syrirel.device.FlukeDevice.BLE_READING_MAGNITUDE;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.dorvalia.util.BitUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeReading implements Parcelable {

    public static final long DEVICE_REQUEST_TIMEOUT = 2000;

    public static final int OL_RANGE_VALUE = 999;                    // value reported by getValue() for an OL reading

    /**
     * BIT_WIDTHS, the OFFSET_ constants, the read order in init and the write order in getData
     * must all list these eleven fields in this same order.
     */
    public static final int NUM_FIELDS = 11;
    /**
     * Each offset is the previous offset plus the previous width: OFFSET_STATE is 0 + 21. The last
     * field ends at 63 + 1 = 64 bits, exactly BYTE_COUNT_DATA bytes.
     */
    public static final int OFFSET_MEASUREMENT_COUNTS = 0;
    public static final int OFFSET_STATE = 21;
    public static final int OFFSET_DECIMAL_PLACES = 25;
    public static final int OFFSET_MAGNITUDE = 28;
    public static final int OFFSET_SIGN = 31;
    public static final int OFFSET_UNIT = 32;
    public static final int OFFSET_FUNCTION = 40;
    public static final int OFFSET_RANGE = 48;
    public static final int OFFSET_RANGE_DECADE = 55;
    public static final int OFFSET_ATTRIBUTE = 58;
    public static final int OFFSET_CAPTURE_FLAG = 63;

    public static final int BYTE_COUNT_DATA = 8;
    public static final int BYTE_COUNT_TIMESTAMP = 16;

    public static final int WIDTH_MEASUREMENT_COUNTS = 21;
    public static final int WIDTH_STATE = 4;
    public static final int WIDTH_DECIMAL_PLACES = 3;
    public static final int WIDTH_MAGNITUDE = 3;
    public static final int WIDTH_SIGN = 1;
    public static final int WIDTH_UNIT = 8;
    public static final int WIDTH_FUNCTION = 8;
    public static final int WIDTH_RANGE = 7;
    public static final int WIDTH_RANGE_DECADE = 3;
    public static final int WIDTH_ATTRIBUTE = 5;
    public static final int WIDTH_CAPTURE_FLAG = 1;

    /**
     * The widths sum to 64 bits (21+4+3+3+1+8+8+7+3+5+1). So the raw count holds 0 to 2097151 and
     * the decimal places hold 0 to 7.
     */
    public static final int[] BIT_WIDTHS = {
            WIDTH_MEASUREMENT_COUNTS,
            WIDTH_STATE,
            WIDTH_DECIMAL_PLACES,
            WIDTH_MAGNITUDE,
            WIDTH_SIGN,
            WIDTH_UNIT,
            WIDTH_FUNCTION,
            WIDTH_RANGE,
            WIDTH_RANGE_DECADE,
            WIDTH_ATTRIBUTE,
            WIDTH_CAPTURE_FLAG,
    };

    public static int SAME_VALUE = 1;
    public static int SAME_METADATA = 2;

    /**
     * Scaled value of the reading.
     */
    public double mValue;
    /**
     * Message state.
     */
    public FlukeDevice.BLE_READING_STATE mState;
    /**
     * Number of decimal places.
     */
    public int mDecimalPlaces;
    /**
     * Scale factor for value.
     */
    public FlukeDevice.BLE_READING_MAGNITUDE mMagnitude;
    /**
     * Whether this reading is positive, or negative.
     * true = negative value
     */
    public boolean mSign;
    /**
     * The unit of measurement.
     */
    public FlukeDevice.BLE_READING_UNIT mUnit;
    /**
     * Measure type.
     */
    public FlukeDevice.BLE_READING_FUNC mFunction;
    /**
     * Nominal range value.
     */
    public int mValueRange;
    /**
     * Range decade (power of 10).
     */
    public FlukeDevice.BLE_READING_ATTRIB_RNG_DECADE mRangeDecade;
    /**
     * Various attributes.
     */
    public FlukeDevice.BLE_READING_ATTRIB mAttrib;
    /**
     * Indicates whether this reading represents a record flag.
     */
    public boolean mCaptureFlag;
    /**
     * Timestamp of the measurement.
     */
    public long mTimestamp;

    /**
     * Scale factor for the value.
     */
    public double mMultiplier;

    /**
     * Reading Index
     */
    public String mReadingIndex;

    /**
     * Nominal range as a scale value.
     */
    public double mRange;

    public int mAvgStatus;

    public double mAvgScaledValue;

    public int mAvgDecimalPlaces;

    public boolean mAvgSign;

    public FlukeReading() {
    }

    /**
     * Expects at least 16 bytes. The first 8 are read as the timestamp and bytes 8 to 15 as the
     * packed reading. A shorter array makes the copy loop throw ArrayIndexOutOfBoundsException.
     */
    public FlukeReading(byte[] bytes) {
        int measurement_count_bytes = FlukeReading.BYTE_COUNT_DATA;

        long timestamp = BitUtils.bytesToLong(bytes, 0);
        byte[] bytes_measurement_count = new byte[measurement_count_bytes];

        for (int index = 0; index < measurement_count_bytes; index++) {

            bytes_measurement_count[index] = bytes[index + measurement_count_bytes];
        }

        init(bytes_measurement_count, timestamp);
    }

    /**
     * Here bytes is only the 8-byte packed reading, with no timestamp in front.
     */
    public FlukeReading(byte[] bytes, long timestamp){
        init(bytes, timestamp);
    }


    protected void init(byte[] bytes, long timestamp) {
        int[] values = new int[NUM_FIELDS];

        // An empty array leaves every field at its default: the enums stay null, the numbers stay
        // 0, and the timestamp argument is not stored.
        if (bytes.length == 0) {
            return;
        }

        // Obtain int value for specific message element
        BitUtils.getIntsLSB(bytes, BIT_WIDTHS, values);

        int index = 0;

        // The count carries no sign. The separate sign bit is applied after scaling.
        int raw_value = values[index++];

        mState = BLE_READING_STATE.getEnum(values[index++]);
        mDecimalPlaces = values[index++];
        mMagnitude = BLE_READING_MAGNITUDE.getEnum(values[index++]);
        mSign = values[index++] != 0;
        mUnit = BLE_READING_UNIT.getEnum(values[index++]);
        mFunction = BLE_READING_FUNC.getEnum(values[index++]);
        mValueRange = values[index++];
        mRangeDecade = FlukeDevice.BLE_READING_ATTRIB_RNG_DECADE.getEnum(values[index++]);
        mAttrib = BLE_READING_ATTRIB.getEnum(values[index++]);
        mCaptureFlag = values[index] != 0;

        // With 3 decimal places and a magnitude exponent of 0, a count of 12345 gives a multiplier
        // of 0.001 and mValue 12.345. With an exponent of 3 the multiplier is 1 and mValue is
        // 12345, so mValue is in unprefixed units.
        mMultiplier = Math.pow(10, mMagnitude.getExponent() - mDecimalPlaces);
        mValue = raw_value * mMultiplier;

        if (mSign) {
            mValue = -mValue;
        }

        // A decade exponent of 2 with a magnitude exponent of 3 gives 10^5 = 100000.
        mRange = Math.pow(10, mRangeDecade.getExponent() + mMagnitude.getExponent());

        mTimestamp = timestamp;
    }

    public byte[] getData() {
        int[] values = new int[NUM_FIELDS];

        int index = 0;

        // This reverses the scaling in init: with exponent 0 and 3 decimal places, 12.345 becomes
        // 12345. The count is rounded to the nearest integer and carries no sign.
        double multiplier = Math.pow(10, -(mMagnitude.getExponent() - mDecimalPlaces));
        values[index++] = (int) Math.round(Math.abs(mValue * multiplier));
        values[index++] = mState.getValue();
        values[index++] = mDecimalPlaces;
        values[index++] = mMagnitude.getValue();
        values[index++] = mSign ? 1 : 0;
        values[index++] = mUnit.getValue();
        values[index++] = mFunction.getValue();
        values[index++] = mValueRange;
        values[index++] = mRangeDecade.getValue();
        values[index++] = mAttrib.getValue();
        values[index++] = mCaptureFlag ? 1 : 0;

        mState = BLE_READING_STATE.getEnum(values[1]);

        // Only the 8 packed bytes are returned and the timestamp is not included. The output suits
        // FlukeReading(byte[], long) and isCaptureFlag, not the 16-byte constructor.
        byte[] data = new byte[BYTE_COUNT_DATA];
        BitUtils.putIntsLSB(data, BIT_WIDTHS, values);

        return data;
    }

    @Override
    public String toString() {
        return valueToString() + " " + unitToString();
    }

    /**
     * Returns a floating point value suitable for use in calculations. Returns +/-999
     * if this message represents an OL range condition.
     *
     * @return The value, or +/-999 if OL range.
     */
    public double getValue() {
        double value = 0;

        // Only OL_RANGE maps to +/-999. OL_A2D takes the else branch and returns the scaled value.
        if (mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_RANGE)) {
            value = mSign ? -OL_RANGE_VALUE : OL_RANGE_VALUE;
        } else {
            double divisor;

            if (mMagnitude != null) {
                // Dividing by 10^exponent returns mValue to units of the magnitude: mValue 12345
                // with exponent 3 gives 12.345.
                divisor = Math.pow(10, mMagnitude.getExponent());
            } else {
                divisor = 1;
            }
            // This replaces the multiplier set in init, 10^(exponent - decimal places), with
            // 10^exponent. equals and hashCode leave out mMultiplier, so their results do not
            // change after this call, valueToString or valueToStringForShare.
            mMultiplier = divisor;

            value = mValue / divisor;
        }

        return value;
    }

    /**
     * Returns the magnitude.
     *
     * @return The magnitude of this reading.
     */
    public BLE_READING_MAGNITUDE getMagnitude() {
        return mMagnitude;
    }

    /**
     * Returns a String representation of the value. If out of range, the result is the
     * state label, prefixed with "-" for negative readings.
     *
     * @return The String representation.
     */
    public String valueToString() {
        String result = "";

        // Unlike getValue, these branches do not check mMagnitude for null.
        if(BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(mState)) {
            double divisor = Math.pow(10, mMagnitude.getExponent());
            mMultiplier = divisor;
            result = doubleToStringWithDecimalFormat("", mValue / divisor);
        } else if (BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN.equals(mState)) {
            double divisor = Math.pow(10, mMagnitude.getExponent());
            mMultiplier = divisor;
            result = doubleToStringWithDecimalFormat("> ", mValue / divisor);
        } else if (BLE_READING_STATE.BLE_READING_STATE_LESS_THAN.equals(mState)) {
            double divisor = Math.pow(10, mMagnitude.getExponent());
            mMultiplier = divisor;
            result = doubleToStringWithDecimalFormat("< ", mValue / divisor);
        }else if(BLE_READING_STATE.BLE_READING_STATE_EMPTY.equals(mState)){
            result = "";
        }else if (BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.equals(mState) || BLE_READING_STATE.BLE_READING_STATE_OL_A2D.equals(mState)) {
            if (mSign) {
                result = "-" + mState.getLabel();
            } else {
                result = mState.getLabel();
            }
        } else if(BLE_READING_STATE.BLE_READING_STATE_BLANK.equals(mState)) {
            // A BLANK state is shown with the INVALID label.
            result = BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel();
        } else {
            result = mState.getLabel();
        }

        return result;
    }

    public String valueToStringForShare() {
        String result = "";
        if(BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(mState)) {
            double divisor = Math.pow(10, mMagnitude.getExponent());
            mMultiplier = divisor;
            Double value = mValue / divisor;
            // String.format keeps trailing zeros and adds no grouping. With 2 decimal places,
            // 1234.5 gives "1234.50" here but "1,234.5" from valueToString in an English locale.
            result = String.format("%." + mDecimalPlaces + "f", value);
        } else if (BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN.equals(mState)) {
            double divisor = Math.pow(10, mMagnitude.getExponent());
            mMultiplier = divisor;
            Double value = mValue / divisor;
            result = String.format("> %." + mDecimalPlaces + "f", value);
        } else if (BLE_READING_STATE.BLE_READING_STATE_LESS_THAN.equals(mState)) {
            double divisor = Math.pow(10, mMagnitude.getExponent());
            mMultiplier = divisor;
            Double value = mValue / divisor;
            result = String.format("< %." + mDecimalPlaces + "f", value);
        }else if(BLE_READING_STATE.BLE_READING_STATE_EMPTY.equals(mState)){
            result = "";
        }
        else if(BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.equals(mState) || BLE_READING_STATE.BLE_READING_STATE_OL_A2D.equals(mState)) {
            if(mSign) {
                result = "-" + mState.getLabel();
            } else {
                result = mState.getLabel();
            }
        } else if(BLE_READING_STATE.BLE_READING_STATE_BLANK.equals(mState)) {
            result = BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel();
        } else {
            result = mState.getLabel();
        }

        return result;
    }

    /**
     * Formats a value with the pattern #,###.## (one # per decimal place), prefixed with the label.
     * @param label Prefix for the formatted value.
     * @param value The value to format.
     * @return The formatted value.
     */
    private String doubleToStringWithDecimalFormat(String label, double value) {
        try {
            StringBuilder patternBuilder = new StringBuilder();
            // Each '#' after the point is an optional digit, so trailing zeros are dropped: 12.300
            // with 3 places prints as "12.3". Grouping and decimal separators follow the default
            // locale.
            patternBuilder.append("#,###");
            if (mDecimalPlaces > 0) {
                patternBuilder.append(".");
            }
            for (int i = 0; i < mDecimalPlaces; i++) {
                patternBuilder.append("#");
            }
            // The catch covers a NumberFormat that is not a DecimalFormat, and a pattern that
            // applyPattern rejects. The fallback keeps every decimal place and has no grouping.
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
            // The label becomes a literal prefix of the pattern, e.g. "> #,###.##" for two decimal
            // places.
            df.applyPattern(label + patternBuilder);
            return df.format(value);
        } catch (Exception e) {
            // If something else happened, fall back to String.format.
            String pattern = label + "%." + mDecimalPlaces + "f";
            return String.format(Locale.getDefault(), pattern, value);
        }
    }

    /**
     * Returns a String representation of the unit type for this value.
     *
     * @return The String representation of the unit type.
     */
    public String unitToString() {
        boolean bOLA2D = mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_A2D);
        boolean bOLRange = mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_RANGE);
        boolean bNormalState = mState.equals(BLE_READING_STATE.BLE_READING_STATE_NORMAL);
        boolean bGreaterThanState = mState.equals(BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN);
        boolean bLessThanState = mState.equals(BLE_READING_STATE.BLE_READING_STATE_LESS_THAN);
        // validState accepts these same five states. For them the label is the magnitude prefix
        // plus the unit label, except for Hz, where the function label replaces the unit label.
        if (bNormalState || bOLA2D || bOLRange || bGreaterThanState || bLessThanState) {
            String tempUuid;
            if(mUnit.equals(BLE_READING_UNIT.BLE_READING_UNIT_HZ)){
                tempUuid = mMagnitude.getLabel() + mFunction.getLabel();
            }
            else {
                tempUuid = mMagnitude.getLabel() + mUnit.getLabel();
            }
            return tempUuid;
        }
        String unitLabel;
        if (mFunction.equals(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_AAC_INRUSH)) {
            unitLabel = mMagnitude.getLabel() + mUnit.getLabel();
        }else if (mState.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID) &&
                (mFunction.equals(BLE_READING_FUNC.BLE_READING_FUNC_AAC) ||
                        mFunction.equals(BLE_READING_FUNC.BLE_READING_FUNC_ADC))) {
            unitLabel = mUnit.getLabel();
        }else {
            unitLabel = mMagnitude.getLabel() + mUnit.getLabel();
        }
        return unitLabel;
    }

    /**
     * Follows the same rules as unitToString but takes the unit text from getNewLabel. The Hz
     * branch and the magnitude prefix still use getLabel.
     */
    public String newUnitToString() {
        boolean bOLA2D = mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_A2D);
        boolean bOLRange = mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_RANGE);
        boolean bNormalState = mState.equals(BLE_READING_STATE.BLE_READING_STATE_NORMAL);
        boolean bGreaterThanState = mState.equals(BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN);
        boolean bLessThanState = mState.equals(BLE_READING_STATE.BLE_READING_STATE_LESS_THAN);
        if (bNormalState || bOLA2D || bOLRange || bGreaterThanState || bLessThanState) {
            String tempUuid;
            if(mUnit.equals(BLE_READING_UNIT.BLE_READING_UNIT_HZ)){
                tempUuid = mMagnitude.getLabel() + mFunction.getLabel();
            }
            else {
                tempUuid = mMagnitude.getLabel() + mUnit.getNewLabel();
            }
            return tempUuid;
        }
        String unitLabel;
        if (mFunction.equals(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_AAC_INRUSH)) {
            unitLabel = mMagnitude.getLabel() + mUnit.getNewLabel();
        }else if (mState.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID) &&
                (mFunction.equals(BLE_READING_FUNC.BLE_READING_FUNC_AAC) ||
                        mFunction.equals(BLE_READING_FUNC.BLE_READING_FUNC_ADC))) {
            unitLabel = mUnit.getNewLabel();
        }else {
            unitLabel = mMagnitude.getLabel() + mUnit.getNewLabel();
        }
        return unitLabel;
    }

    public boolean isOLState() {
        boolean bIsOL = false;
        if (mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_RANGE) || mState.equals(BLE_READING_STATE.BLE_READING_STATE_OL_A2D)) {
            bIsOL = true;
        }

        return bIsOL;
    }

    public FlukeReading(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match readFromParcel exactly. mMultiplier, mReadingIndex and
        // the mAvg fields are not written, so a copy read back has them at 0 or null. equals
        // leaves these fields out, so the copy can still equal the original.
        dest.writeDouble(mValue);
        dest.writeInt(mState.getValue());
        dest.writeInt(mDecimalPlaces);
        dest.writeInt(mMagnitude.getValue());
        dest.writeInt(mSign ? 1 : 0);
        dest.writeInt(mUnit.getValue());
        dest.writeInt(mFunction.getValue());
        dest.writeInt(mValueRange);
        dest.writeDouble(mRange);
        dest.writeInt(mRangeDecade.getValue());
        dest.writeInt(mAttrib.getValue());
        dest.writeInt(mCaptureFlag ? 1 : 0);
        dest.writeLong(mTimestamp);
    }

    private void readFromParcel(Parcel in) {
        // N.B. values of data read in must be done in the same order as writing
        mValue = in.readDouble();
        mState = BLE_READING_STATE.getEnum(in.readInt());
        mDecimalPlaces = in.readInt();
        mMagnitude = BLE_READING_MAGNITUDE.getEnum(in.readInt());
        // Any value other than 1 reads as false, whereas init treats any nonzero bit as true.
        mSign = in.readInt() == 1 ? true : false;
        mUnit = BLE_READING_UNIT.getEnum(in.readInt());
        mFunction = BLE_READING_FUNC.getEnum(in.readInt());
        mValueRange = in.readInt();
        mRange = in.readDouble();
        mRangeDecade = FlukeDevice.BLE_READING_ATTRIB_RNG_DECADE.getEnum(in.readInt());
        mAttrib = BLE_READING_ATTRIB.getEnum(in.readInt());
        mCaptureFlag = in.readInt() == 1 ? true : false;
        mTimestamp = in.readLong();
    }

    /**
     * Does this data represent a record flag?
     *
     * @param bytes  Raw data.
     * @return true only if this data represents a record flag.
     */
    public static boolean isCaptureFlag(byte[] bytes) {
        // Offsets count from the start of the 8-byte packed reading. bytes must be that block, not
        // the 16-byte form with the timestamp in front.
        return BitUtils.getIntLSB(bytes, OFFSET_CAPTURE_FLAG, WIDTH_CAPTURE_FLAG) != 0;
    }

    /**
     * Is this FlukeReading in a state which we consider a valid reading?
     *
     * @return  True if valid, false otherwise.
     */
    public boolean validState() {
        return mState == BLE_READING_STATE.BLE_READING_STATE_NORMAL ||
                mState == BLE_READING_STATE.BLE_READING_STATE_OL_RANGE ||
                mState == BLE_READING_STATE.BLE_READING_STATE_OL_A2D ||
                mState == BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN ||
                mState == BLE_READING_STATE.BLE_READING_STATE_LESS_THAN;
    }

    /**
     * Is this FlukeReading in TC open state.
     * @return True if open, false otherwise.
     */
    public boolean isOpenState() {
        return mState == BLE_READING_STATE.BLE_READING_STATE_OPEN_TC;
    }

    /**
     * Is this device in a low pass filter state?
     *
     * @return True if low pass filter is enabled, false otherwise.
     */
    public boolean isLowPassFilterEnabled() {
        return mFunction == BLE_READING_FUNC.BLE_READING_FUNC_VAC_LOPASS ||
                mFunction == BLE_READING_FUNC.BLE_READING_FUNC_MVAC_LOPASS ||
                mFunction == BLE_READING_FUNC.BLE_READING_FUNC_HZ_MVAC_LOPASS ||
                mFunction == BLE_READING_FUNC.BLE_READING_FUNC_HZ_VAC_LOPASS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeReading that = (FlukeReading) o;

        // mMultiplier, mReadingIndex and the mAvg fields are left out of both equals and hashCode. The two
        // methods must keep the same field set.
        return new EqualsBuilder()
                .append(mValue, that.mValue)
                .append(mDecimalPlaces, that.mDecimalPlaces)
                .append(mSign, that.mSign)
                .append(mRange, that.mRange)
                .append(mValueRange, that.mValueRange)
                .append(mCaptureFlag, that.mCaptureFlag)
                .append(mTimestamp, that.mTimestamp)
                .append(mState, that.mState)
                .append(mMagnitude, that.mMagnitude)
                .append(mUnit, that.mUnit)
                .append(mFunction, that.mFunction)
                .append(mRangeDecade, that.mRangeDecade)
                .append(mAttrib, that.mAttrib)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mValue)
                .append(mState)
                .append(mDecimalPlaces)
                .append(mMagnitude)
                .append(mSign)
                .append(mUnit)
                .append(mFunction)
                .append(mRange)
                .append(mValueRange)
                .append(mRangeDecade)
                .append(mAttrib)
                .append(mCaptureFlag)
                .append(mTimestamp)
                .toHashCode();
    }

    public FlukeReading getPrimaryReading() {
        return this;
    }

    public static final Creator<FlukeReading> CREATOR = new Creator<FlukeReading>() {
        @Override
        public FlukeReading createFromParcel(Parcel in) {
            return new FlukeReading(in);
        }

        @Override
        public FlukeReading[] newArray(int size) {
            return new FlukeReading[size];
        }
    };

}
