/*
 * Holds one insulation test result and moves it between a live device reading, Android Parcels, a
 * length-prefixed binary stream, SQLite rows and JSON. The reading-based constructor turns the
 * device reading into one primary MeasurementDetail, plus an optional secondary and an optional
 * time-sorted series, each with a fresh UUID and XML metadata, and derives string codes for the
 * test range, function, state, filter and temperature compensation. The database row holds only
 * scalar columns and child ids; the child details are stored through their own insert, update and
 * delete calls and are looked up again by measHeaderId in the four-argument readFromCursor. Parcel
 * and stream formats are positional, so each writer and its reader must be changed together.
 * captureDataFromMetaData rebuilds a packed 8-byte reading from a stored detail and its metadata.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.UUIDUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Declares an extra int column named measurementIndex; both getFieldNames arrays list it, but no
 * member of this class reads or writes a value for it.
 */
@DatabaseFields("measurementIndex,int")
public class InsulationMeasurementDetail extends ManagedObject {


    /**
     * Parcel factory; createFromParcel goes through the Parcel constructor to readFromParcel, so
     * it depends on writeToParcel's field order.
     */
    public static final Parcelable.Creator<InsulationMeasurementDetail> CREATOR
            = new Parcelable.Creator<InsulationMeasurementDetail>() {
        public InsulationMeasurementDetail createFromParcel(Parcel in) {
            return new InsulationMeasurementDetail(in);
        }

        public InsulationMeasurementDetail[] newArray(int size) {
            return new InsulationMeasurementDetail[size];
        }
    };

    /**
     * Primary key of the row. It is stored as its string form in SQLite, as two longs (least
     * significant half first) in the binary stream, and as the all-zero UUID string when null in
     * ContentValues.
     */
    @FieldName("insulationMeasDetailId")
    @PrimaryKey
    public UUID insulationMeasDetailId;

    /**
     * Links this record to its header; each child detail built here copies it, and every database
     * lookup in this class filters on it. readFromJson accepts it, but writeJson never emits it.
     */
    @DBIndex
    @FieldName("measHeaderId")
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @LocalOnly
    public String measHeaderId;

    /**
     * Set from the device timestamp at construction, so it starts equal to createdDate.
     */
    @FieldName("modifiedDate")
    public long modifiedDate;
    /**
     * Built by the reading-based constructor and stored as its own MeasurementDetail row, not as a
     * column of this table.
     */
    @FieldName("primaryReading")
    public MeasurementDetail primaryReading;
    /**
     * Null when the device reading has no secondary reading; its presence decides whether series
     * readings, test codes and temperature compensation are filled in.
     */
    @FieldName("secondaryReading")
    public MeasurementDetail secondaryReading;
    /**
     * Kept in ascending modifiedDate order whenever it is built or loaded here; may be null, and
     * writeJson swaps a null for an empty list.
     */
    @FieldName("seriesReading")
    public List<MeasurementDetail> seriesReading;

    @FieldName("createdDate")
    public long createdDate;
    /**
     * Decimal string of the reading's integer range; set only when a secondary reading exists.
     */
    @FieldName("insulationTestRange")
    public String insulationTestRange;
    /**
     * One of the codes "0" to "3" from getInsulationTestFunction; null when there is no secondary
     * reading.
     */
    @FieldName("insulationTestFunction")
    public String insulationTestFunction;
    /**
     * One of the codes "0" to "3" from getInsulationTestState; null when there is no secondary
     * reading.
     */
    @FieldName("insulationTestState")
    public String insulationTestState;
    /**
     * "YES" or "NO" when built from a device reading.
     */
    @FieldName("lowPassFilter")
    public String lowPassFilter;
    /**
     * The caller's temperature string, kept only for a reading with a secondary and function code
     * "0".
     */
    @FieldName("temperatureCompensation")
    public String temperatureCompensation;

    /**
     * Copy of primaryReading.measDetailId; the four-argument readFromCursor recomputes it from the
     * loaded child instead of reading the column.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("primaryMeasDetailId")
    public String primaryMeasDetailId;

    /**
     * Copy of secondaryReading.measDetailId, set by getSecondaryReading or by the four-argument
     * readFromCursor from the loaded child.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("secondaryMeasDetailId")
    public String secondaryMeasDetailId;

    /**
     * At construction this is a separate random UUID, unrelated to the ids of the series details;
     * after a database load it becomes the id of the earliest series detail.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("seriesMeasDetailId")
    public String seriesMeasDetailId;

    /**
     * Used by newObject, the list readers and the JSON readers; fields stay at defaults until a
     * read method fills them.
     */
    public InsulationMeasurementDetail() {
    }

    /**
     * Fills every field from the Parcel in writeToParcel's order.
     */
    public InsulationMeasurementDetail(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Builds the whole record from a live reading. The order matters: measHeaderId is set before
     * the child details are built because each copies it, and primaryReading is built before the
     * secondary because the secondary may reuse the primary's display text.
     */
    public InsulationMeasurementDetail(Fluke1587InsulationReading insulationReading, String measHeaderId, List<FlukeReading> seriesReadingsList, String temperature) {
        // The only place mFlukeData is set, so getReadingUnit works only on objects made by this
        // constructor.
        this.mFlukeData = insulationReading;

        // A new random key on each call, so building twice from the same reading gives two
        // distinct rows.
        this.insulationMeasDetailId = UUID.randomUUID();
        this.measHeaderId = measHeaderId;

        if(this.mFlukeData.isLowPassFilterEnabled()){
            this.lowPassFilter = "YES";
        } else {
            this.lowPassFilter = "NO";
        }

        // Chained assignment: both dates get the device timestamp.
        this.modifiedDate = this.createdDate = this.mFlukeData.mTimestamp;
        // Also sets primaryMeasDetailId as a side effect.
        this.primaryReading = getPrimaryReading(this.mFlukeData);

        // Reset before getSecondaryReading, which refills range, function, state and both child
        // ids only when a secondary exists; otherwise they stay null.
        this.insulationTestRange = null;
        this.insulationTestFunction = null;
        this.insulationTestState = null;
        this.secondaryMeasDetailId = null;
        this.seriesMeasDetailId = null;
        this.secondaryReading = getSecondaryReading(this.mFlukeData);
        // Series readings are built only when a secondary exists and the caller passed a list;
        // otherwise seriesReading stays null.
        if (this.secondaryReading != null && seriesReadingsList != null) {
            this.seriesReading = getSeriesReadings(seriesReadingsList);
        }

        // The && short-circuits on a null secondaryReading, so insulationTestFunction, which is
        // null in that case, is never dereferenced. Code "0" comes from the Spot function; for
        // example, a PI test gives "1", and the temperature is dropped.
        if(this.secondaryReading != null && this.insulationTestFunction.equals("0") && temperature != null){
            this.temperatureCompensation = temperature;
        } else {
            this.temperatureCompensation = null;
        }
    }

    /**
     * Converts the primary device reading into a detail whose capture, created and modified dates
     * all equal the reading timestamp. It records the new detail id in primaryMeasDetailId.
     */
    private MeasurementDetail getPrimaryReading(Fluke1587InsulationReading primary) {
        MeasurementDetail detail = new MeasurementDetail();
        detail.captureDate = primary.mTimestamp;
        detail.createdDate = detail.captureDate;
        detail.modifiedDate = detail.captureDate;
        detail.measHeaderId = this.measHeaderId;
        detail.measDetailId = UUID.randomUUID().toString();
        this.primaryMeasDetailId = detail.measDetailId;
        detail.measValue = primary.mValue;


        // The display text is the string form of getValue(); for example, a value of 12.5 gives
        // "12.5".
        String measDisplayValue = primary.getValue() + "";
        if (measDisplayValue != null) {
            detail.measDisplayValue = measDisplayValue;
        } else {
            detail.measDisplayValue = "" + 0.0;
        }

        // Maps the device magnitude to a MeasurementMagnitude from the full magnitude list and
        // stores only that record's id; captureDataFromMetaData maps the id back.
        MeasurementMagnitude readingMagnitude = MeasurementMagnitude.fromReadingMagnitude(primary.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        detail.magnitudeId = readingMagnitude.measMagnitudeId;
        // Raw device fields are kept as XML so that captureDataFromMetaData can later rebuild the
        // packed reading.
        detail.metaData = createMetaDataXML(primary);

        return detail;
    }

    /**
     * Returns null and changes nothing on this object when the reading has no secondary. Otherwise
     * it returns the new detail and also sets secondaryMeasDetailId, seriesMeasDetailId, and the
     * range, function and state codes on this object.
     */
    private MeasurementDetail getSecondaryReading(Fluke1587InsulationReading insulationReading) {
        MeasurementDetail detail = null;
        FlukeReading seconiday = insulationReading.getSecondaryReading();
        if (seconiday != null) {
            detail = new MeasurementDetail();
            detail.captureDate = insulationReading.mTimestamp;
            detail.createdDate = detail.captureDate;
            detail.modifiedDate = detail.captureDate;
            detail.measHeaderId = this.measHeaderId;
            detail.measDetailId = UUID.randomUUID().toString();
            this.secondaryMeasDetailId = detail.measDetailId;
            this.seriesMeasDetailId = UUID.randomUUID().toString();
            detail.measValue = seconiday.mValue;

            // When the secondary's text equals the INVALID state label, the primary's display text
            // is reused; this needs primaryReading to be assigned already, which the constructor
            // does.
            String measDisplayValue = seconiday.valueToString();
            if (measDisplayValue.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel())) {
                detail.measDisplayValue = primaryReading.measDisplayValue;
            } else if (measDisplayValue != null) {
                detail.measDisplayValue = measDisplayValue;
            } else {
                detail.measDisplayValue = "" + 0.0;
            }

            MeasurementMagnitude readingMagnitude = MeasurementMagnitude.fromReadingMagnitude(seconiday.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
            detail.magnitudeId = readingMagnitude.measMagnitudeId;
            detail.metaData = createMetaDataXML(seconiday);

            // For example, an integer range of 500 is stored as "500".
            this.insulationTestRange = String.valueOf(insulationReading.insulationRangeInInteger());

            this.insulationTestFunction = getInsulationTestFunction(insulationReading);

            this.insulationTestState = getInsulationTestState(insulationReading);
        }
        return detail;
    }

    /**
     * Converts each series reading into a detail in input order and then sorts the result by
     * timestamp; an empty input gives an empty list.
     */
    private List<MeasurementDetail> getSeriesReadings(List<FlukeReading> otherList) {
        List<MeasurementDetail> list = new ArrayList<MeasurementDetail>();
        for (FlukeReading reading : otherList) {
            MeasurementDetail measurement = getMeasurementDetail(reading);
            if (measurement != null) {
                list.add(measurement);
            }
        }
        sortFlukeReadings(list);
        return list;
    }

    /**
     * Sorts in place, oldest first, by modifiedDate, which equals the capture timestamp for
     * details built here. For example, timestamps 300, 100 and 200 become 100, 200 and 300.
     * Collections.sort is stable, so equal timestamps keep their input order. A null or empty list
     * is left as it is.
     */
    private void sortFlukeReadings(List<MeasurementDetail> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<MeasurementDetail>() {
                @Override
                public int compare(MeasurementDetail measurementReading1, MeasurementDetail measurementReading2) {
                    return Long.valueOf(measurementReading1.modifiedDate).compareTo(measurementReading2.modifiedDate);
                }
            });
        }
    }

    /**
     * Builds a series detail like getPrimaryReading does, but it does not record the id on this
     * object.
     */
    private MeasurementDetail getMeasurementDetail(FlukeReading series) {
        MeasurementDetail detail = new MeasurementDetail();
        detail.captureDate = series.mTimestamp;
        detail.createdDate = detail.captureDate;
        detail.modifiedDate = detail.captureDate;
        detail.measHeaderId = this.measHeaderId;
        detail.measDetailId = UUID.randomUUID().toString();
        detail.measValue = series.mValue;

        String measDisplayValue = series.valueToString();
        // A reading whose text is the INVALID label is shown as "0.0"; any other reading shows the
        // string of getValue(), not the valueToString text.
        if (measDisplayValue.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel())) {
            detail.measDisplayValue = "" + 0.0;
        } else if (measDisplayValue != null) {
            detail.measDisplayValue = series.getValue() + "";
        } else {
            detail.measDisplayValue = "" + 0.0;
        }

        MeasurementMagnitude readingMagnitude = MeasurementMagnitude.fromReadingMagnitude(series.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        detail.magnitudeId = readingMagnitude.measMagnitudeId;
        detail.metaData = createMetaDataXML(series);

        return detail;
    }

    /**
     * Packs eight raw reading attributes into an XML dictionary. captureDataFromMetaData reads
     * back state, unit, decimalPlaces, range, attribute and function under these same keys, so the
     * key strings must stay in sync. The sign and magnitude stored here are not read back there;
     * they come from measValue and magnitudeId instead.
     */
    private static String createMetaDataXML(FlukeReading reading) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("state", reading.mState.getValue());
        map.put("isNegative", reading.mSign);
        map.put("magnitude", reading.mMagnitude.getValue());
        map.put("decimalPlaces", reading.mDecimalPlaces);
        map.put("unit", reading.mUnit.getValue());
        map.put("range", reading.mRange);
        map.put("attribute", reading.mAttrib.getValue());
        map.put("function", reading.mFunction.getValue());

        return XMLDictionaryTransformer.toXML(map);
    }

    /**
     * The reading this instance was constructed from, for getReadingUnit; null when it was loaded.
     */
    private Fluke1587InsulationReading mFlukeData;

    /**
     * Maps the test type to a string code: PI gives "1", DAR gives "2", Spot gives "0", and any
     * other value gives "3". The constructor keys temperature compensation on "0".
     */
    private String getInsulationTestFunction(Fluke1587InsulationReading insulationReading) {
        String insulationTestFunction = "0";
        if (insulationReading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.PI) {
            insulationTestFunction = "1";
        } else if (insulationReading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.DAR) {
            insulationTestFunction = "2";
        } else if (insulationReading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) {
            insulationTestFunction = "0";
        } else {
            insulationTestFunction = "3";
        }
        return insulationTestFunction;
    }

    /**
     * Maps the test state to a string code: Pending gives "0", InProgress gives "1", Complete
     * gives "2", and any other value gives "3".
     */
    private String getInsulationTestState(Fluke1587InsulationReading insulationReading) {
        String insulationTestState = "0";
        if (insulationReading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress) {
            insulationTestState = "1";
        } else if (insulationReading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Pending) {
            insulationTestState = "0";
        } else if (insulationReading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Complete) {
            insulationTestState = "2";
        } else {
            insulationTestState = "3";
        }
        return insulationTestState;
    }

    /**
     * Reads the unit straight from the raw device bytes. Objects that were loaded, unparcelled or
     * parsed have a null mFlukeData and always get BLE_READING_UNIT_NONE.
     */
    public FlukeDevice.BLE_READING_UNIT getReadingUnit() {
        FlukeDevice.BLE_READING_UNIT result = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        byte[] data = mFlukeData != null ? mFlukeData.getData() : null;
        if (data != null) {
            // Extracts an 8-bit value at position 1 * 32 with BitUtils.getIntLSB and maps it to
            // the unit enum.
            int value = BitUtils.getIntLSB(data, 1 * 32, 8);
            result = FlukeDevice.BLE_READING_UNIT.getEnum(value);
        }
        return result;
    }

    /**
     * Rebuilds an 8-byte packed reading from a stored detail. The third argument is handed to
     * parseMetaData, and a null result from that call makes the method return null. The value,
     * sign and magnitude come from the detail; state, unit, decimals, range, attribute and
     * function come from the metadata map. The XML parser exceptions propagate.
     */
    public static byte[] captureDataFromMetaData(MeasurementDetail reading, List<MeasurementMagnitude> magnitudes, String normalizedValue) throws IOException, ParserConfigurationException, SAXException {
        byte[] result = null;

        HashMap<String, String> metaMap = parseMetaData(normalizedValue);
        if (metaMap != null) {
            int state = MeasurementDetail.getMetaMapInt(metaMap, "state");
            int unit = MeasurementDetail.getMetaMapInt(metaMap, "unit");
            int decimalPlaces = MeasurementDetail.getMetaMapInt(metaMap, "decimalPlaces");
            double range = MeasurementDetail.getMetaMapDouble(metaMap, "range");
            int attribute = MeasurementDetail.getMetaMapInt(metaMap, "attribute");
            int function = MeasurementDetail.getMetaMapInt(metaMap, "function");

            // The sign is taken from the stored value, not from the isNegative metadata entry.
            int isNegative = reading.measValue < 0d ? 1 : 0;

            String magnitudeId = reading.magnitudeId;
            // A detail without a magnitude id falls back to the first entry of the full magnitude
            // list.
            if (magnitudeId == null) {
                magnitudeId = MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId;
            }

            FlukeDevice.BLE_READING_STATE bleReadingState = FlukeDevice.BLE_READING_STATE.getEnum(state);
            FlukeDevice.BLE_READING_UNIT bleUnit = FlukeDevice.BLE_READING_UNIT.getEnum(unit);
            FlukeDevice.BLE_READING_MAGNITUDE bleReadingMagnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId, magnitudes);
            // Scales the absolute value to an integer mantissa. For example, measValue -12.34 with
            // decimalPlaces 2 and exponent 0 gives round(12.34 × 10^2) = 1234. If getExponent()
            // returned 3, 10^(2-3) would give 1.234, which rounds to 1.
            int normalizedValue1 = (int) Math.round(Math.abs(reading.measValue) * Math.pow(10, decimalPlaces - bleReadingMagnitude.getExponent()));

            int filterCode = 0;
            // The cast truncates toward zero. For example, range 1000.0 gives log10 3.0, so 3
            // minus the magnitude value; range 500 gives 2.69, which truncates to 2.
            int range1 = (int) Math.log10(range) - bleReadingMagnitude.getValue();
            FlukeDevice.BLE_READING_FUNC bleReadingFunc = FlukeDevice.BLE_READING_FUNC.getEnum(function);
            FlukeDevice.BLE_READING_ATTRIB bleReadingAttrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(attribute);
            // Fixed field values: filterCode is always 0 and this one is always 1 in the packed
            // record.
            final int TRMS_FILTER = 1;

            // The order of this array must match FlukeReading.BIT_WIDTHS entry for entry, because
            // putIntsLSB pairs them by position.
            int[] valuesToConvert = {normalizedValue1, bleReadingState.getValue(), decimalPlaces, bleReadingMagnitude.getValue(), isNegative, bleUnit.getValue(), bleReadingFunc.getValue(), filterCode, range1, bleReadingAttrib.getValue(), TRMS_FILTER};

            result = new byte[8];
            BitUtils.putIntsLSB(result, FlukeReading.BIT_WIDTHS, valuesToConvert);
        }

        return result;
    }

    /**
     * Layout: modifiedDate, a one-byte marker with the primary and secondary details, the series
     * list, createdDate, five strings, the id, measHeaderId and three child ids. readFromParcel
     * must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(modifiedDate);
        if (primaryReading != null) {
            // The marker byte 0x01 tells readFromParcel that a parcelable follows; 0x00 stands for
            // null.
            out.writeByte((byte) 0x01);
            out.writeParcelable(primaryReading, 0);
        } else {
            out.writeByte((byte) 0x00);
        }
        if (secondaryReading != null) {
            out.writeByte((byte) 0x01);
            out.writeParcelable(secondaryReading, 0);
        } else {
            out.writeByte((byte) 0x00);
        }
        if (seriesReading != null) {
            out.writeList(seriesReading);
        } else {
            // A null value written here is read back as a null list by readArrayList in
            // readFromParcel.
            out.writeValue(null);
        }
        out.writeLong(createdDate);
        out.writeString(insulationTestRange);
        out.writeString(insulationTestFunction);
        out.writeString(insulationTestState);
        out.writeString(lowPassFilter);
        out.writeString(temperatureCompensation);
        UUIDUtils.writeToParcel(insulationMeasDetailId, out);
        out.writeString(measHeaderId);

        out.writeString(primaryMeasDetailId);
        out.writeString(secondaryMeasDetailId);
        out.writeString(seriesMeasDetailId);
    }

    /**
     * Expects a Bundle stored under key with the object under "data"; if the intent has no such
     * bundle, the call on the null bundle throws NullPointerException.
     */
    public static InsulationMeasurementDetail getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list sits under "list".
     */
    public static ArrayList<InsulationMeasurementDetail> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Mirror of writeToParcel. The MeasurementDetail class loader is needed to rebuild the nested
     * details.
     */
    public void readFromParcel(Parcel in) {
        modifiedDate = in.readLong();
        if (in.readByte() == 0x01) {
            primaryReading = in.readParcelable(MeasurementDetail.class.getClassLoader());
        } else {
            primaryReading = null;
        }
        if (in.readByte() == 0x01) {
            secondaryReading = in.readParcelable(MeasurementDetail.class.getClassLoader());
        } else {
            secondaryReading = null;
        }
        seriesReading = in.readArrayList(MeasurementDetail.class.getClassLoader());
        createdDate = in.readLong();
        insulationTestRange = in.readString();
        insulationTestFunction = in.readString();
        insulationTestState = in.readString();
        lowPassFilter = in.readString();
        temperatureCompensation = in.readString();
        insulationMeasDetailId = UUIDUtils.readFromParcel(in);
        measHeaderId = in.readString();
        primaryMeasDetailId = in.readString();
        secondaryMeasDetailId = in.readString();
        seriesMeasDetailId = in.readString();
    }

    /**
     * Reads the same "data" entry that getExtra uses, from a Bundle already in hand.
     */
    public static InsulationMeasurementDetail staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    /**
     * Reads the same "list" entry that getListExtra uses.
     */
    public static List<InsulationMeasurementDetail> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Mirror of writeToStream: fixed-width numbers read through getByteBuffer, a marker byte
     * before each nested detail, and strings as a 4-byte length followed by bytes, where -1 means
     * null. Decoding uses the platform default charset, as getBytes does in the writer.
     */
    public void readFromStream(InputStream stream) throws Exception {
        ByteBuffer tempBuffer = getByteBuffer(8);
        stream.read(tempBuffer.array(), 0, 8);
        this.modifiedDate = tempBuffer.getLong();
        byte nullMarker = (byte) stream.read();
        // The writer emits 1 or 0; any positive byte counts as present.
        if (nullMarker > 0) {
            this.primaryReading = new MeasurementDetail();
            this.primaryReading.readFromStream(stream);
        } else {
            this.primaryReading = null;
        }
        nullMarker = (byte) stream.read();
        if (nullMarker > 0) {
            this.secondaryReading = new MeasurementDetail();
            this.secondaryReading.readFromStream(stream);
        } else {
            this.secondaryReading = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        // The writer emits -1 for a null list; any count of zero or less is read as null, so an
        // empty list comes back as null.
        int listCount = tempBuffer.getInt();
        if (listCount > 0) {
            seriesReading = new ArrayList<MeasurementDetail>(listCount);
            for (int i = 0; i < listCount; i++) {
                MeasurementDetail item = new MeasurementDetail();
                item.readFromStream(stream);
                seriesReading.add(item);
            }
        } else {
            seriesReading = null;
        }
        tempBuffer = getByteBuffer(8);
        stream.read(tempBuffer.array(), 0, 8);
        this.createdDate = tempBuffer.getLong();
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        int stringLength = tempBuffer.getInt();
        // For example, a length of 3 followed by the bytes of "YES" gives "YES", and -1 gives
        // null.
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            insulationTestRange = new String(stringData);
        } else {
            insulationTestRange = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            insulationTestFunction = new String(stringData);
        } else {
            insulationTestFunction = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            insulationTestState = new String(stringData);
        } else {
            insulationTestState = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            lowPassFilter = new String(stringData);
        } else {
            lowPassFilter = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            temperatureCompensation = new String(stringData);
        } else {
            temperatureCompensation = null;
        }
        tempBuffer = getByteBuffer(16);
        stream.read(tempBuffer.array(), 0, 16);
        // The least significant half is stored first, matching writeToStream.
        long lsb = tempBuffer.getLong();
        long msb = tempBuffer.getLong();
        // The writer stores a null id as two zero longs; this test also turns an id with either
        // half zero into null.
        if (lsb != 0 && msb != 0) {
            this.insulationMeasDetailId = new UUID(msb, lsb);
        } else {
            this.insulationMeasDetailId = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            measHeaderId = new String(stringData);
        } else {
            measHeaderId = null;
        }

        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            primaryMeasDetailId = new String(stringData);
        } else {
            primaryMeasDetailId = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            secondaryMeasDetailId = new String(stringData);
        } else {
            secondaryMeasDetailId = null;
        }
        tempBuffer = getByteBuffer(4);
        stream.read(tempBuffer.array(), 0, 4);
        stringLength = tempBuffer.getInt();
        if (stringLength != -1) {
            byte[] stringData = new byte[stringLength];
            stream.read(stringData);
            seriesMeasDetailId = new String(stringData);
        } else {
            seriesMeasDetailId = null;
        }
    }

    /**
     * Writes, in order: modifiedDate, the primary and secondary details each behind a 1/0 marker,
     * the series count (or -1) with its items, createdDate, five length-prefixed strings, the
     * 16-byte id, measHeaderId and the three child ids. readFromStream depends on this exact
     * order.
     */
    public void writeToStream(OutputStream stream) throws Exception {
        ByteBuffer tempBuffer = getByteBuffer(8);
        tempBuffer.putLong(modifiedDate);
        writeBuffer(stream, tempBuffer);
        if (primaryReading != null) {
            stream.write(1);
            primaryReading.writeToStream(stream);
        } else {
            stream.write(0);
        }
        if (secondaryReading != null) {
            stream.write(1);
            secondaryReading.writeToStream(stream);
        } else {
            stream.write(0);
        }
        // For example, three series items give the count 3 followed by three serialized details,
        // and a null list gives -1.
        if (seriesReading != null) {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(seriesReading.size());
            writeBuffer(stream, tempBuffer);
            for (MeasurementDetail item : seriesReading) {
                item.writeToStream(stream);
            }
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        tempBuffer = getByteBuffer(8);
        tempBuffer.putLong(createdDate);
        writeBuffer(stream, tempBuffer);
        if (insulationTestRange != null) {
            // The length counts bytes in the default charset, not characters.
            byte[] stringData = insulationTestRange.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        if (insulationTestFunction != null) {
            byte[] stringData = insulationTestFunction.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        if (insulationTestState != null) {
            byte[] stringData = insulationTestState.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        if (lowPassFilter != null) {
            byte[] stringData = lowPassFilter.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        if (temperatureCompensation != null) {
            byte[] stringData = temperatureCompensation.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        // Least significant half first, then most significant; null is written as 16 zero bytes.
        if (this.insulationMeasDetailId != null) {
            tempBuffer = getByteBuffer(16);
            tempBuffer.putLong(this.insulationMeasDetailId.getLeastSignificantBits());
            tempBuffer.putLong(this.insulationMeasDetailId.getMostSignificantBits());
            writeBuffer(stream, tempBuffer);
        } else {
            tempBuffer = getByteBuffer(16);
            tempBuffer.putLong(0L);
            tempBuffer.putLong(0L);
            writeBuffer(stream, tempBuffer);
        }
        if (measHeaderId != null) {
            byte[] stringData = measHeaderId.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }


        if (primaryMeasDetailId != null) {
            byte[] stringData = primaryMeasDetailId.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        if (secondaryMeasDetailId != null) {
            byte[] stringData = secondaryMeasDetailId.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
        if (seriesMeasDetailId != null) {
            byte[] stringData = seriesMeasDetailId.getBytes();
            int stringLength = stringData.length;
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(stringLength);
            writeBuffer(stream, tempBuffer);
            stream.write(stringData);
        } else {
            tempBuffer = getByteBuffer(4);
            tempBuffer.putInt(-1);
            writeBuffer(stream, tempBuffer);
        }
    }


    /**
     * Fills only this table's scalar columns; the nested details are separate rows written by
     * insertIntoDatabase and updateInDatabase. No value is written for measurementIndex.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("modifiedDate", modifiedDate);
        values.put("createdDate", createdDate);
        values.put("insulationTestRange", insulationTestRange);
        values.put("insulationTestFunction", insulationTestFunction);
        values.put("insulationTestState", insulationTestState);
        values.put("lowPassFilter", lowPassFilter);
        values.put("temperatureCompensation", temperatureCompensation);
        // A null id is stored as the all-zero UUID string, so readFromCursor's UUID.fromString
        // always finds a parseable value for rows written here.
        if (insulationMeasDetailId == null) {
            values.put("insulationMeasDetailId", new UUID(0, 0).toString());
        } else {
            values.put("insulationMeasDetailId", insulationMeasDetailId.toString());
        }
        // When the header id is missing, the primary detail's header id is used instead.
        if (measHeaderId == null && primaryReading != null) {
            values.put("measHeaderId", primaryReading.measHeaderId);
        } else {
            values.put("measHeaderId", measHeaderId);
        }
        values.put("primaryMeasDetailId", primaryMeasDetailId);
        values.put("secondaryMeasDetailId", secondaryMeasDetailId);
        values.put("seriesMeasDetailId", seriesMeasDetailId);
    }

    /**
     * Inserts or replaces this row, then inserts each child detail through its own
     * insertIntoDatabase. No transaction is opened here, so rows written before an exception stay
     * unless the caller's transaction rolls them back.
     */
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE deletes any row that conflicts on a unique key before inserting, so
        // re-saving the same id overwrites the row.
        database.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if (primaryReading != null) {
            primaryReading.insertIntoDatabase(database);
        }

        if (secondaryReading != null) {
            secondaryReading.insertIntoDatabase(database);
        }

        if (seriesReading != null && !seriesReading.isEmpty()) {
            for (MeasurementDetail reading : seriesReading) {
                reading.insertIntoDatabase(database);
            }
        }
    }

    /**
     * Updates the row matching insulationMeasDetailId and inserts it when nothing matched and
     * insertIfMissing is true; that insert also inserts the children. The children are then
     * updated only when updateAll is true. A null id throws NullPointerException at toString.
     */
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean updateAll) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int affectedRows = database.update(this.getTableName(), values, "insulationMeasDetailId = ?", new String[]{this.insulationMeasDetailId.toString()});
        if (affectedRows == 0 && insertIfMissing) {
            insertIntoDatabase(database);
        }
        if (updateAll) {
            if (primaryReading != null) {
                primaryReading.updateInDatabase(database, insertIfMissing, updateAll);
            }

            if (secondaryReading != null) {
                secondaryReading.updateInDatabase(database, insertIfMissing, updateAll);
            }

            if (seriesReading != null) {
                for (MeasurementDetail reading : seriesReading) {
                    reading.updateInDatabase(database, insertIfMissing, updateAll);
                }
            }
        }
    }

    /**
     * Loads the first row whose measHeaderId matches the header's and returns false if there is
     * none. It loads the child details, including the series, through the four-argument
     * readFromCursor.
     */
    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementHeader item, boolean deep) throws Exception {
        boolean result = true;
        Cursor cursor = database.query(this.getTableName(), getFieldNames(false), "measHeaderId = ?", new String[]{item.measHeaderId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                result = false;
            } else {
                readFromCursor(cursor, database, deep, false);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Same as the header overload, but it passes fromHistory true, so series readings are not
     * loaded and seriesReading keeps whatever it held before.
     */
    public boolean readFromDatabase(SQLiteDatabase database, MeasurementHistory item, boolean deep) throws Exception {
        boolean result = true;
        Cursor cursor = database.query(this.getTableName(), getFieldNames(false), "measHeaderId = ?", new String[]{item.measHeaderId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                result = false;
            } else {
                readFromCursor(cursor, database, deep, true);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds one object per matching row. A new instance is created after each add so that the
     * list entries do not share state.
     */
    protected static List<InsulationMeasurementDetail> readListFromDatabase(SQLiteDatabase database, CompactMeasurementHeader item, boolean deep) throws Exception {
        List<InsulationMeasurementDetail> results = new ArrayList<InsulationMeasurementDetail>();
        InsulationMeasurementDetail i = new InsulationMeasurementDetail();
        Cursor cursor = database.query(i.getTableName(), i.getFieldNames(false), "measHeaderId = ?", new String[]{item.measHeaderId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                i.readFromCursor(cursor, database, deep, false);
                results.add(i);
                i = new InsulationMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Unlike the single-row MeasurementHistory reader, this passes fromHistory false, so series
     * readings are loaded.
     */
    protected static List<InsulationMeasurementDetail> readListFromDatabase(SQLiteDatabase database, MeasurementHistory item, boolean deep) throws Exception {
        List<InsulationMeasurementDetail> results = new ArrayList<InsulationMeasurementDetail>();
        InsulationMeasurementDetail i = new InsulationMeasurementDetail();
        Cursor cursor = database.query(i.getTableName(), i.getFieldNames(false), "measHeaderId = ?", new String[]{item.measHeaderId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                i.readFromCursor(cursor, database, deep, false);
                results.add(i);
                i = new InsulationMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * The where clause is used as given with no bound arguments; a null clause selects every row.
     */
    public static List<InsulationMeasurementDetail> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean deep) throws Exception {
        InsulationMeasurementDetail i = new InsulationMeasurementDetail();
        List<InsulationMeasurementDetail> results = new ArrayList<InsulationMeasurementDetail>();
        Cursor cursor = database.query(i.getTableName(), i.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                i.readFromCursor(cursor, database, deep, false);
                results.add(i);
                i = new InsulationMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * The raw query's result set must include every column that readFromCursor looks up by name,
     * including measHeaderId and insulationMeasDetailId.
     */
    public static List<InsulationMeasurementDetail> selectListFromDatabase(SQLiteDatabase database, String sql, String[] selectionArgs, boolean deep) throws Exception {
        InsulationMeasurementDetail i = new InsulationMeasurementDetail();
        List<InsulationMeasurementDetail> results = new ArrayList<InsulationMeasurementDetail>();
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                i.readFromCursor(cursor, database, deep, false);
                results.add(i);
                i = new InsulationMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Deletes this row by id, then deletes each child detail whether or not the row existed. It
     * returns true only when exactly one row of this table was deleted and ignores the children's
     * results. A null id throws NullPointerException.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        boolean result = true;
        int affectedRows = database.delete(this.getTableName(), "insulationMeasDetailId = ?", new String[]{this.insulationMeasDetailId.toString()});

        if (primaryReading != null) {
            primaryReading.deleteFromDatabase(database);
        }

        if (secondaryReading != null) {
            secondaryReading.deleteFromDatabase(database);
        }

        if (seriesReading != null) {
            for (MeasurementDetail reading : seriesReading) {
                reading.deleteFromDatabase(database);
            }
        }

        if (affectedRows != 1) {
            result = false;
        }
        return result;
    }

    /**
     * With includeRelations true, the three nested-object names are added. Queries pass false
     * because those names are not columns of this table.
     */
    @Override
    public String[] getFieldNames(boolean includeRelations) {
        if (includeRelations) {
            return new String[]{
                    "modifiedDate",
                    "createdDate",
                    "insulationTestRange",
                    "insulationTestFunction",
                    "insulationTestState",
                    "lowPassFilter",
                    "temperatureCompensation",
                    "insulationMeasDetailId",
                    "measHeaderId",
                    "primaryMeasDetailId",
                    "secondaryMeasDetailId",
                    "seriesMeasDetailId",
                    "primaryReading",
                    "secondaryReading",
                    "seriesReading",
                    "measurementIndex",
            };
        }
        return new String[]{
                "modifiedDate",
                "createdDate",
                "insulationTestRange",
                "insulationTestFunction",
                "insulationTestState",
                "lowPassFilter",
                "temperatureCompensation",
                "insulationMeasDetailId",
                "measHeaderId",
                "primaryMeasDetailId",
                "secondaryMeasDetailId",
                "seriesMeasDetailId",
                "measurementIndex",
        };
    }

    /**
     * Flat read of this table's columns only; the nested details keep their previous values. A
     * null id column makes UUID.fromString throw.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        insulationTestRange = cursor.getString(cursor.getColumnIndex("insulationTestRange"));
        insulationTestFunction = cursor.getString(cursor.getColumnIndex("insulationTestFunction"));
        insulationTestState = cursor.getString(cursor.getColumnIndex("insulationTestState"));
        lowPassFilter = cursor.getString(cursor.getColumnIndex("lowPassFilter"));
        temperatureCompensation = cursor.getString(cursor.getColumnIndex("temperatureCompensation"));
        insulationMeasDetailId = UUID.fromString(cursor.getString(cursor.getColumnIndex("insulationMeasDetailId")));
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        primaryMeasDetailId = cursor.getString(cursor.getColumnIndex("primaryMeasDetailId"));
        secondaryMeasDetailId = cursor.getString(cursor.getColumnIndex("secondaryMeasDetailId"));
        seriesMeasDetailId = cursor.getString(cursor.getColumnIndex("seriesMeasDetailId"));
    }

    /**
     * Omits zero dates and null strings. The series array is always emitted, and a null list is
     * replaced on this object by an empty one. measHeaderId and the three child ids are never
     * written, although readFromJson accepts them.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        if (modifiedDate != 0) {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }
        if (primaryReading != null) {
            writer.name("primaryReading");
            primaryReading.writeJson(writer);
        }
        if (secondaryReading != null) {
            writer.name("secondaryReading");
            secondaryReading.writeJson(writer);
        }
        if (seriesReading == null) {
            seriesReading = new ArrayList<MeasurementDetail>();
        }
        writer.name("seriesReading");
        writer.beginArray();
        for (MeasurementDetail item : seriesReading) {
            item.writeJson(writer);
        }
        writer.endArray();
        if (createdDate != 0) {
            writer.name("createdDate");
            writer.value(createdDate);
        }
        if (insulationTestRange != null) {
            writer.name("insulationTestRange");
            writer.value(insulationTestRange);
        }
        if (insulationTestFunction != null) {
            writer.name("insulationTestFunction");
            writer.value(insulationTestFunction);
        }
        if (insulationTestState != null) {
            writer.name("insulationTestState");
            writer.value(insulationTestState);
        }
        if (lowPassFilter != null) {
            writer.name("lowPassFilter");
            writer.value(lowPassFilter);
        }
        if (temperatureCompensation != null) {
            writer.name("temperatureCompensation");
            writer.value(temperatureCompensation);
        }
        // The id is emitted only when both halves are non-zero, matching the all-zero form used
        // for a missing id.
        if (insulationMeasDetailId != null && insulationMeasDetailId.getLeastSignificantBits() != 0 && insulationMeasDetailId.getMostSignificantBits() != 0) {
            writer.name("insulationMeasDetailId");
            writer.value(insulationMeasDetailId.toString());
        }
        writer.endObject();
    }

    /**
     * With recursive true, the caller has already consumed this object's START_OBJECT, so the
     * depth starts at 1; with false, the next token is this object's START_OBJECT or null. Only
     * field names at object depth 1 outside any array are handled. Values of unknown fields are
     * skipped by depth counting, for example an unknown nested object raises the depth to 2 and
     * its names are ignored. The method returns true when a closing token brings both depths back
     * to 0.
     */
    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean recursive) throws ParseException, ManagedObjectTypeException, IOException {
        int objectDepth = recursive ? 1 : 0;
        boolean firstObject = true;
        int arrayDepth = 0;
        while (true) {
            JsonToken token = jsonParser.nextToken();
            // A JSON null in place of the object returns false, so callers can set the field to
            // null.
            if (firstObject && token == JsonToken.VALUE_NULL) {
                return false;
            }
            firstObject = false;
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jsonParser.getText();
                switch (fieldName) {
                    case "modifiedDate":
                        token = jsonParser.nextToken();
                        modifiedDate = jsonParser.getLongValue();
                        break;
                    // The nested reader consumes the detail's whole object, so these tokens never
                    // reach the depth counters here.
                    case "primaryReading":
                        primaryReading = new MeasurementDetail();
                        if (!primaryReading.readFromJson(jsonParser, false)) {
                            primaryReading = null;
                        }
                        break;
                    case "secondaryReading":
                        secondaryReading = new MeasurementDetail();
                        if (!secondaryReading.readFromJson(jsonParser, false)) {
                            secondaryReading = null;
                        }
                        break;
                    case "seriesReading":
                        seriesReading = MeasurementDetail.readArrayFromJson(jsonParser);
                        break;
                    case "createdDate":
                        token = jsonParser.nextToken();
                        createdDate = jsonParser.getLongValue();
                        break;
                    case "insulationTestRange":
                        token = jsonParser.nextToken();
                        insulationTestRange = jsonParser.getText();
                        break;
                    case "insulationTestFunction":
                        token = jsonParser.nextToken();
                        insulationTestFunction = jsonParser.getText();
                        break;
                    case "insulationTestState":
                        token = jsonParser.nextToken();
                        insulationTestState = jsonParser.getText();
                        break;
                    case "lowPassFilter":
                        token = jsonParser.nextToken();
                        lowPassFilter = jsonParser.getText();
                        break;
                    case "primaryMeasDetailId":
                        token = jsonParser.nextToken();
                        primaryMeasDetailId = jsonParser.getText();
                        break;
                    case "secondaryMeasDetailId":
                        token = jsonParser.nextToken();
                        secondaryMeasDetailId = jsonParser.getText();
                        break;
                    case "seriesMeasDetailId":
                        token = jsonParser.nextToken();
                        seriesMeasDetailId = jsonParser.getText();
                        break;
                    case "temperatureCompensation":
                        token = jsonParser.nextToken();
                        temperatureCompensation = jsonParser.getText();
                        break;
                    case "insulationMeasDetailId":
                        token = jsonParser.nextToken();
                        String text = jsonParser.getText();
                        // Both a JSON null and the literal text "null" leave the id unchanged; any
                        // other malformed text makes UUID.fromString throw.
                        if (text != null && !text.equals("null")) {
                            insulationMeasDetailId = UUID.fromString(jsonParser.getText());
                        }
                        break;
                    case "measHeaderId":
                        token = jsonParser.nextToken();
                        measHeaderId = jsonParser.getText();
                        break;
                }
            } else {
                if (token == JsonToken.START_OBJECT) {
                    objectDepth++;
                } else if (token == JsonToken.END_OBJECT) {
                    objectDepth--;
                } else if (token == JsonToken.START_ARRAY) {
                    arrayDepth++;
                } else if (token == JsonToken.END_ARRAY) {
                    arrayDepth--;
                }
            }
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                return true;
            }
        }
    }


    /**
     * For each START_OBJECT it creates an item and parses it with recursive true, because the
     * opening brace is already consumed. It stops at END_ARRAY, and a JSON null in place of the
     * array gives an empty list.
     */
    public static List<InsulationMeasurementDetail> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken token;
        List<InsulationMeasurementDetail> list = new ArrayList<InsulationMeasurementDetail>();
        do {
            token = jsonParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                InsulationMeasurementDetail item = new InsulationMeasurementDetail();
                item.readFromJson(jsonParser, true);
                list.add(item);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return list;
    }


    /**
     * Creates an instance of the runtime class by reflection, so a subclass gets a subclass
     * instance. On failure it reports the exception to the crash helper and returns null.
     */
    @Override
    public InsulationMeasurementDetail newObject() {
        InsulationMeasurementDetail returnMe = null;
        try {
            Class clazz = this.getClass();
            Object object = clazz.newInstance();
            returnMe = (InsulationMeasurementDetail) object;
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        return returnMe;
    }

    /**
     * Loads this row and its child details. measHeaderId is read first because every child lookup
     * uses it. The primary is loaded before the secondary because the secondary lookup is given
     * the primary's id, and the series lookup needs both ids. The child id fields are taken from
     * the loaded children, not from the columns. With fromHistory true, series readings are
     * skipped.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean deep, boolean fromHistory) throws Exception {
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));

        primaryReading = new MeasurementDetail();
        // When no primary detail is found, primaryReading becomes null and primaryMeasDetailId
        // below becomes null as well.
        if (!primaryReading.readFromDatabase(database, measHeaderId, deep)) {
            primaryReading = null;
        }
        primaryMeasDetailId = primaryReading != null ? primaryReading.measDetailId : null;

        secondaryReading = new MeasurementDetail();
        if (!secondaryReading.readFromDatabase(database, measHeaderId, primaryMeasDetailId, deep)) {
            secondaryReading = null;
        }
        // Without a secondary, the series is forced to null and secondaryMeasDetailId keeps its
        // previous value.
        if (secondaryReading != null) {
            secondaryMeasDetailId = secondaryReading.measDetailId;
            if (!fromHistory) {
                seriesReading = MeasurementDetail.readListFromDatabase(database, measHeaderId, primaryMeasDetailId, secondaryMeasDetailId, deep);
                sortFlukeReadings(seriesReading);
            }
        } else {
            seriesReading = null;
        }

        // After sorting, this is the earliest series detail's id; with no series loaded, the field
        // keeps its previous value.
        if (seriesReading != null && !seriesReading.isEmpty()) {
            seriesMeasDetailId = seriesReading.get(0).measDetailId;
        }

        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        insulationTestRange = cursor.getString(cursor.getColumnIndex("insulationTestRange"));
        insulationTestFunction = cursor.getString(cursor.getColumnIndex("insulationTestFunction"));
        insulationTestState = cursor.getString(cursor.getColumnIndex("insulationTestState"));
        lowPassFilter = cursor.getString(cursor.getColumnIndex("lowPassFilter"));
        temperatureCompensation = cursor.getString(cursor.getColumnIndex("temperatureCompensation"));
        // Read last; writeContentValues stores an all-zero UUID string for a missing id, so rows
        // it wrote always parse here.
        insulationMeasDetailId = UUID.fromString(cursor.getString(cursor.getColumnIndex("insulationMeasDetailId")));
    }
}
