/*
 * Models one EeVee measurement record that is linked by measHeaderId to a measurement header and
 * owns up to four single MeasurementDetail readings plus an ordered series list. The two data
 * constructors turn live FlukeReading objects into MeasurementDetail children, each with a fresh
 * id, the copied header id and XML metadata. captureDataFromMetaData goes the other way and packs
 * stored metadata back into an 8-byte raw reading. The record's own row holds the scalar results
 * and the child ids, while each child is stored as its own row, so insert, update and delete act
 * on this row and then walk the children. The same state also travels through JSON, a
 * length-prefixed byte stream and an Android Parcel, and each reader must consume fields in
 * exactly the order its writer emits them.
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
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeEeVeeReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Row type for one EeVee measurement. The reading fields are object links and are never columns of
 * this table. The matching *MeasDetailId strings are the stored links, and the constructors,
 * readFromCursor and readFromJson bring the two into line.
 */
@DatabaseFields("measurementIndex,int")
public class EeVeeMeasurementDetail extends ManagedObject
{
    /**
     * Factory Android uses to rebuild instances from a Parcel. createFromParcel goes through the
     * private Parcel constructor and so through readFromParcel, which has to read the fields in
     * the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<EeVeeMeasurementDetail> CREATOR = new Parcelable.Creator<EeVeeMeasurementDetail>()
    {
        // Delegates to the private constructor, which fills every field from the parcel stream.
        public EeVeeMeasurementDetail createFromParcel(Parcel in)
        {
            return new EeVeeMeasurementDetail(in);
        }

        // Returns an array of nulls of the requested size, as the Parcelable contract expects.
        public EeVeeMeasurementDetail[] newArray(int size)
        {
            return new EeVeeMeasurementDetail[size];
        }
    };

    /**
     * Primary key of the row, set to a fresh random UUID by both data constructors.
     * updateInDatabase and deleteFromDatabase call toString on it, so it must be non-null before
     * either call.
     */
    @PrimaryKey
    @FieldName("eeveeMeasDetailId")
    public UUID eeveeMeasDetailId;

    /**
     * Links this record and all of its children to one header. It has to be assigned before any
     * child reading is built, because getReadingDetails and FlukeEeVeeHelper copy its current
     * value into every child they create.
     */
    @DBIndex
    @LocalOnly
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @FieldName("measHeaderId")
    public String measHeaderId;

    /**
     * Stored id of the primary child row. The constructors leave it as an empty string when there
     * is no primary reading. readFromCursor and readFromJson overwrite it with the measDetailId of
     * the child they load.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("primaryMeasDetailId")
    public String primaryMeasDetailId;

    /**
     * Stored id of the secondary child. Besides linking the child, readFromCursor uses it as one
     * of the ids excluded when it selects the series rows.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("secondaryMeasDetailId")
    public String secondaryMeasDetailId;

    /**
     * The field is named capacitanceMeasDetailId, but the database column, the ContentValues key
     * and the JSON key are all capMeasDetailId.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("capMeasDetailId")
    public String capacitanceMeasDetailId;

    /**
     * Stored id of the tertiary child, handled the same way as the primary and secondary ids.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("tertiaryMeasDetailId")
    public String tertiaryMeasDetailId;

    /**
     * Null after both constructors. readFromCursor sets it to the id of the earliest series entry
     * once the series has been sorted by modifiedDate.
     */
    @LocalOnly
    @ReferenceField("MeasurementDetail.measDetailId")
    @FieldName("seriesMeasDetailId")
    public String seriesMeasDetailId;

    /**
     * The child reading objects are not columns of this table: getFieldNames(false) omits them.
     * Each one is saved as its own MeasurementDetail row and found again through the matching id
     * string.
     */
    @FieldName("primaryReading")
    public MeasurementDetail primaryReading;

    @FieldName("secondaryReading")
    public MeasurementDetail secondaryReading;

    @FieldName("capacitanceReading")
    public MeasurementDetail capacitanceReading;

    @FieldName("tertiaryReading")
    public MeasurementDetail tertiaryReading;

    /**
     * Ordered series of extra readings. It may be null or empty. writeJson replaces null with an
     * empty list, and a stream round trip turns an empty list back into null.
     */
    @FieldName("seriesReading")
    public List<MeasurementDetail> seriesReading;

    /**
     * Stored as text. The first constructor formats its long argument and the second formats
     * test.testDuration.
     */
    @FieldName("duration")
    public String duration;

    /**
     * No constructor here assigns this field or eeveeTestState; both arrive only from a cursor,
     * JSON, the byte stream or a parcel.
     */
    @FieldName("eeveeTestFunction")
    public String eeveeTestFunction;

    /**
     * Derived differently by each constructor: the secondary reading's mRange times mValueRange
     * truncated to an int, or testRangeReading.valueToString().
     */
    @FieldName("eeveeTestRange")
    public String eeveeTestRange;

    @FieldName("eeveeTestState")
    public String eeveeTestState;

    /**
     * Holds "1" or "0": derived from the primary reading's function in the first constructor and
     * from test.ramp in the second.
     */
    @FieldName("rampStatus")
    public String rampStatus;

    /**
     * In the second constructor this holds the fixed text "INVALID/UNSPEC" when the PI reading's
     * state is invalid. In the first it holds whatever string the caller passed. darResult follows
     * the same rules.
     */
    @FieldName("piResult")
    public String piResult;

    @FieldName("darResult")
    public String darResult;

    @FieldName("tagName")
    public String tagName;

    @FieldName("timeLimit")
    public String timeLimit;

    /**
     * Holds the numeric value of a test-end enum, as text. The first constructor always uses the
     * not-available value.
     */
    @FieldName("endedBy")
    public String endedBy;

    /**
     * The column and JSON key are spelled temparatureCompansation while the field is
     * temperatureCompensation. Renaming only one side would stop getColumnIndex and readFromJson
     * from finding the value.
     */
    @FieldName("temparatureCompansation")
    public String temperatureCompensation;

    /**
     * Kept as entered. getHumidity maps an empty value, a null value or the text "null" to "0".
     */
    @FieldName("humidity")
    public String humidity;

    /**
     * Both constructors set createdDate and modifiedDate to the main reading's timestamp. The
     * second one uses 0 when there is no primary reading.
     */
    @FieldName("createdDate")
    public long createdDate;

    @FieldName("modifiedDate")
    public long modifiedDate;

    /**
     * Kept only in memory: no serializer in this class writes it. Only the two data constructors
     * set it, and getReadingUnit is its only reader.
     */
    private FlukeReading mFlukeData = null;

    /**
     * Empty instance for the cursor, JSON, stream and list readers to fill.
     */
    public EeVeeMeasurementDetail()
    {
    }

    /**
     * Builds a record from a live reading pair. data and supportingData are both dereferenced, so
     * neither may be null. The test range comes from the secondary reading: for example, mRange
     * 2.5 and mValueRange 1000 give (int) 2500.0, stored as "2500", and a missing secondary gives
     * "0".
     */
    public EeVeeMeasurementDetail(FlukeEeVeeReading data, FlukeEeVeeReading supportingData, String headerId, String piResult, String darResult, long duration)
    {
        mFlukeData = data;
        eeveeMeasDetailId = UUID.randomUUID();
        measHeaderId = headerId; // FK (reference field): CompactMeasurementHeader.measHeaderId
        FlukeReading secondaryFlukeReading = data.getEeVeeSecondaryReading();
        FlukeReading primaryFlukeReading = data.getEeVeePrimaryReading();
        // Only the capacitance reading is taken from supportingData; the other three come from
        // data. getReadingDetails returns null for a null reading, so any child may be absent.
        capacitanceReading = getReadingDetails(supportingData.getCapacitanceReading());
        primaryReading = getReadingDetails(primaryFlukeReading);
        secondaryReading = getReadingDetails(secondaryFlukeReading);
        tertiaryReading = getReadingDetails(data.getEeVeeTertiaryReading());
        // An absent child gets an empty id rather than null, so writeToStream emits a zero-length
        // string for it instead of the -1 null marker.
        capacitanceMeasDetailId = (capacitanceReading != null) ? capacitanceReading.measDetailId : "";
        primaryMeasDetailId = (primaryReading != null) ? primaryReading.measDetailId : "";
        secondaryMeasDetailId = (secondaryReading != null) ? secondaryReading.measDetailId : ""; // FK: MeasurementDetail.measDetailId
        tertiaryMeasDetailId = (tertiaryReading != null) ? tertiaryReading.measDetailId : "";

        // Chained assignment: both dates equal the main reading's timestamp.
        createdDate = modifiedDate = data.mTimestamp;
        // This path fills no series, so the list starts empty. After a stream round trip it comes
        // back as null, because a count of 0 is read as no list.
        seriesReading = new ArrayList<>();
        seriesMeasDetailId = null;

        this.piResult = piResult;
        this.darResult = darResult;

        // set test range
        eeveeTestRange = String.valueOf(secondaryFlukeReading != null ? (int) (secondaryFlukeReading.mRange * secondaryFlukeReading.mValueRange) : 0);
        // The long duration argument is stored as text, so 60 becomes "60".
        this.duration = String.valueOf(duration);

        // below fields are not directly mapped to FlukeReading/ BLE READING
        this.tagName = "";
        // This path has no test-end reason, so endedBy is fixed to the numeric value of the
        // not-available marker.
        endedBy = String.valueOf(FlukeDevice.BLE_READING_TEST_END.BLE_READING_NOT_AVAILABLE.getValue());
        this.timeLimit = "";
        // rampStatus is derived from the primary reading's function code.
        rampStatus = getRampStatus(primaryFlukeReading);
        // humidity and temperatureCompensation are still null at this point, so both getters
        // return "0", and the text "0" is what gets stored.
        this.humidity = getHumidity();
        this.temperatureCompensation = getTemperatureCompensation();
    }

    /**
     * Returns "1" only when the reading is non-null and its function equals one of the two 1555
     * ramp functions. Otherwise, including when the reading is null, it returns "0".
     */
    private String getRampStatus(FlukeReading reading)
    {
        if (reading != null && (FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_1555_RAMP_VOLTS_DETECT.equals(reading.mFunction)
                || FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_1555_RAMP_VOLTS_TEST.equals(reading.mFunction)))
        {
            return "1";
        }
        else
        {
            return "0";
        }
    }

    /**
     * Builds a record from a completed MeasurementTest. test, testRangeReading, piReading and
     * darReading are dereferenced, so they must be non-null. The four single readings may be null,
     * and each null yields an absent child with an empty id.
     */
    public EeVeeMeasurementDetail(MeasurementTest test, FlukeReading testRangeReading, FlukeReading primaryReadingFlukeReading,
                                  FlukeReading secondaryReadingFlukeReading, FlukeReading tertiaryReadingFlukeReading,
                                  FlukeReading capacitanceFlukeReading, FlukeReading piReading, FlukeReading darReading,
                                  String headerId, List<FlukeReading> seriesReading)
    {
        // Here mFlukeData is the primary reading, which may be null.
        mFlukeData = primaryReadingFlukeReading;
        eeveeMeasDetailId = UUID.randomUUID();
        measHeaderId = headerId; // FK (reference field): CompactMeasurementHeader.measHeaderId
        capacitanceReading = getReadingDetails(capacitanceFlukeReading);
        primaryReading = getReadingDetails(primaryReadingFlukeReading);
        secondaryReading = getReadingDetails(secondaryReadingFlukeReading);
        tertiaryReading = getReadingDetails(tertiaryReadingFlukeReading);
        capacitanceMeasDetailId = (capacitanceReading != null) ? capacitanceReading.measDetailId : "";
        primaryMeasDetailId = (primaryReading != null) ? primaryReading.measDetailId : "";
        secondaryMeasDetailId = (secondaryReading != null) ? secondaryReading.measDetailId : ""; // FK: MeasurementDetail.measDetailId
        tertiaryMeasDetailId = (tertiaryReading != null) ? tertiaryReading.measDetailId : "";

        // createdDate and modifiedDate fall back to 0 when there is no primary reading.
        long createdTime = (primaryReadingFlukeReading != null) ? primaryReadingFlukeReading.mTimestamp : 0L;
        createdDate = modifiedDate = createdTime;
        // The series is converted after measHeaderId is set, so every series child receives this
        // record's header id.
        this.seriesReading = FlukeEeVeeHelper.getReadingMeasDetails(seriesReading, measHeaderId);
        seriesMeasDetailId = null;

        // If the PI reading is invalid, the fixed text replaces its value; the same check is
        // repeated for DAR below.
        if (piReading.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID)
        {
            this.piResult = "INVALID/UNSPEC";
        }
        else
        {
            this.piResult = piReading.valueToString();
        }

        if (darReading.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID)
        {
            this.darResult = "INVALID/UNSPEC";
        }
        else
        {
            this.darResult = darReading.valueToString();
        }

        // set test range
        eeveeTestRange = testRangeReading.valueToString();
        // duration and timeLimit are copied from the test as text.
        duration = String.valueOf(test.testDuration);
        timeLimit = String.valueOf(test.timeLimit);
        // The stored end reason is mapped to its enum with getEnum and back to the enum's numeric
        // value. This normalises it to the value the enum reports.
        endedBy = String.valueOf(FlukeDevice.BLE_READING_TEST_END.getEnum(test.testEndReason).getValue());

        // below fields are taken from the measurement test
        rampStatus = String.valueOf(test.ramp ? 1 : 0);
        // tagName comes from the test description and may be null, in which case writeJson and the
        // stream writer treat it as absent.
        tagName = test.testDesc;
        // As in the other constructor, both environment fields are still null here, so each getter
        // yields "0".
        this.humidity = getHumidity();
        this.temperatureCompensation = getTemperatureCompensation();
    }

    /**
     * Converts one FlukeReading into a new MeasurementDetail child, or returns null for a null
     * input. The capture, created and modified dates all equal the reading's timestamp. The child
     * gets a new random id string and a copy of the current measHeaderId, so the caller has to set
     * measHeaderId first.
     */
    private MeasurementDetail getReadingDetails(FlukeReading flukeData)
    {
        if (flukeData != null)
        {
            MeasurementDetail reading = new MeasurementDetail();
            reading.captureDate = flukeData.mTimestamp;
            reading.createdDate = reading.captureDate;
            reading.modifiedDate = reading.captureDate;
            reading.measHeaderId = measHeaderId;
            reading.measDetailId = UUID.randomUUID().toString();
            reading.measValue = flukeData.mValue;
            // measValue keeps the raw numeric value, while measDisplayValue is the text form of
            // getValue() built by string concatenation.
            reading.measDisplayValue = "" + flukeData.getValue();
            // The device magnitude is matched against the known magnitude list, and its id is
            // stored. The result is dereferenced at once, so the lookup is expected to return an
            // entry.
            MeasurementMagnitude magnitude = MeasurementMagnitude.fromReadingMagnitude(flukeData.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
            reading.magnitudeId = magnitude.measMagnitudeId;
            reading.metaData = createMetaDataXML(flukeData);
            return reading;
        }
        return null;
    }

    /**
     * Serialises the reading's state, sign, magnitude, decimal places, unit, range, attribute and
     * function into a key/value XML string via XMLDictionaryTransformer. Every enum field is
     * dereferenced, so none may be null. captureDataFromMetaData later reads these same keys back.
     */
    public static String createMetaDataXML(FlukeReading flukeData)
    {
        HashMap<String, Object> metaDataMap = new HashMap<>();
        metaDataMap.put("state", flukeData.mState.getValue());
        metaDataMap.put("isNegative", flukeData.mSign);
        metaDataMap.put("magnitude", flukeData.mMagnitude.getValue());
        metaDataMap.put("decimalPlaces", flukeData.mDecimalPlaces);
        metaDataMap.put("unit", flukeData.mUnit.getValue());
        metaDataMap.put("range", flukeData.mRange);
        metaDataMap.put("attribute", flukeData.mAttrib.getValue());
        metaDataMap.put("function", flukeData.mFunction.getValue());
        return XMLDictionaryTransformer.toXML(metaDataMap);
    }

    /**
     * Rebuilds an 8-byte raw reading from a stored detail plus its XML metadata. It returns an
     * empty array when the metadata cannot be parsed. The function field is always written as
     * NONE, so a function stored in the metadata is not restored here.
     */
    public static byte[] captureDataFromMetaData(MeasurementDetail measurementDetail, List<MeasurementMagnitude> magnitudes, String metaData)
    {
        HashMap<String, String> metaMap = parseMetaData(metaData);

        if (metaMap != null)
        {
            int stateValue = MeasurementDetail.getMetaMapInt(metaMap, "state");
            // a stored state of 16 is restored as "less than"
            FlukeDevice.BLE_READING_STATE state = FlukeDevice.BLE_READING_STATE.getEnum(stateValue == 16
                    ? FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_LESS_THAN.getValue() : stateValue);
            FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(metaMap, "unit"));
            // When the detail has no magnitude id, the id of the first entry in the global
            // magnitude list is used instead of the detail's own value.
            String magnitudeId = measurementDetail.magnitudeId;
            FlukeDevice.BLE_READING_MAGNITUDE magnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId == null
                    ? MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId
                    : magnitudeId, magnitudes);
            int decimalPlaces = MeasurementDetail.getMetaMapInt(metaMap, "decimalPlaces");
            double range = MeasurementDetail.getMetaMapDouble(metaMap, "range");
            FlukeDevice.BLE_READING_ATTRIB attrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(metaMap, "attribute"));
            FlukeDevice.BLE_READING_FUNC function = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;
            int isNegative = MeasurementDetail.getMetaMapBoolean(metaMap, "isNegative") ? 1 : 0;

            int value;
            // The magnitude-scaled value is turned into an unsigned integer with the given decimal
            // places. For example, measValue -1.5 with decimalPlaces 2 and a magnitude exponent of
            // 0 gives round(1.5 × 10^2) = 150. The sign is carried separately in isNegative.
            // Without a magnitude the value is 0.
            if (magnitude != null)
            {
                value = (int) Math.round(Math.abs(measurementDetail.measValue) * Math.pow(10.0, decimalPlaces - magnitude.getExponent()));
            }
            else
            {
                value = 0;
            }
            // The range is reduced to a power of ten relative to the magnitude's value. For
            // example, range 1000 gives (int) log10 = 3, minus a magnitude value of 0, which is 3.
            int rangeExponent = magnitude != null ? (int) Math.log10(range) - magnitude.getValue() : 0;

            // Eleven fields are packed in this order by BitUtils.putIntsLSB using
            // FlukeReading.BIT_WIDTHS. Reordering them would misalign every field after the
            // change. fields[3] stays 0 when there is no magnitude, because a new int array starts
            // zeroed.
            int[] fields = new int[11];
            fields[0] = value;
            fields[1] = state.getValue();
            fields[2] = decimalPlaces;

            boolean teraOhms = false;
            if (magnitude != null)
            {
                if (magnitude.getExponent() == FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_TERA.getExponent())
                {
                    // the tera magnitude is expressed through the tera-ohm unit instead
                    fields[3] = FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE.getValue();
                    teraOhms = true;
                }
                else
                {
                    fields[3] = magnitude.getValue();
                }
            }

            // When the tera branch ran above, the unit slot is overridden with the tera-ohm unit,
            // and the metadata unit is then ignored.
            fields[4] = isNegative;
            fields[5] = teraOhms ? FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS.getValue() : unit.getValue();
            fields[6] = function.getValue();
            fields[7] = 0;
            fields[8] = rangeExponent;
            fields[9] = attrib.getValue();
            fields[10] = 1;

            // The packed fields fill an 8-byte buffer, the size of one raw reading.
            byte[] data = new byte[8];
            BitUtils.putIntsLSB(data, FlukeReading.BIT_WIDTHS, fields);
            return data;
        }
        // An empty array signals metadata that parseMetaData could not turn into a map.
        return new byte[0];
    }

    /**
     * Extracts an integer from the raw bytes of mFlukeData with BitUtils.getIntLSB and maps it to
     * a unit enum. It returns NONE when the raw data is null. mFlukeData itself is set only by the
     * data constructors, so objects loaded from a cursor, JSON, stream or parcel have none.
     */
    FlukeDevice.BLE_READING_UNIT getReadingUnit()
    {
        FlukeDevice.BLE_READING_UNIT retVal = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;

        if (mFlukeData.getData() != null)
        {
            int unit = BitUtils.getIntLSB(mFlukeData.getData(), 32, 8);
            retVal = FlukeDevice.BLE_READING_UNIT.getEnum(unit);
        }

        return retVal;
    }

    /**
     * Fills one row with the same 21 columns that getFieldNames(false) lists. The child reading
     * objects are not written here; each child writes its own row.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("modifiedDate", modifiedDate);
        values.put("duration", duration);
        values.put("eeveeTestFunction", eeveeTestFunction);
        values.put("eeveeTestRange", eeveeTestRange);
        values.put("eeveeTestState", eeveeTestState);
        values.put("rampStatus", rampStatus);
        values.put("piResult", piResult);
        values.put("darResult", darResult);
        values.put("tagName", tagName);
        values.put("timeLimit", timeLimit);
        values.put("endedBy", endedBy);
        values.put("createdDate", createdDate);

        // A null id is written as new UUID(0, 0) rather than as a null key.
        if (eeveeMeasDetailId == null)
        {
            values.put("eeveeMeasDetailId", new UUID(0, 0).toString());
        }
        else
        {
            values.put("eeveeMeasDetailId", eeveeMeasDetailId.toString());
        }

        // If this record has no header id yet, it inherits the primary child's header id, so the
        // row still joins to its header.
        if (measHeaderId == null && primaryReading != null)
        {
            values.put("measHeaderId", primaryReading.measHeaderId);
        }
        else
        {
            values.put("measHeaderId", measHeaderId);
        }

        values.put("primaryMeasDetailId", primaryMeasDetailId);
        values.put("secondaryMeasDetailId", secondaryMeasDetailId);
        values.put("capMeasDetailId", capacitanceMeasDetailId);
        values.put("tertiaryMeasDetailId", tertiaryMeasDetailId);
        values.put("seriesMeasDetailId", seriesMeasDetailId);
        values.put("temparatureCompansation", temperatureCompensation);
        values.put("humidity", humidity);
    }

    /**
     * Writes this row and then each present child and series entry as their own rows. All of them
     * use the same database handle, so a transaction the caller opens covers the whole record.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE replaces an existing row with the same key instead of failing, so a
        // second insert of the same id overwrites the first.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if (primaryReading != null)
        {
            primaryReading.insertIntoDatabase(database);
        }
        if (secondaryReading != null)
        {
            secondaryReading.insertIntoDatabase(database);
        }
        if (tertiaryReading != null)
        {
            tertiaryReading.insertIntoDatabase(database);
        }
        if (capacitanceReading != null)
        {
            capacitanceReading.insertIntoDatabase(database);
        }
        // The empty check only skips the loop. Null and empty both insert no series rows.
        if (seriesReading != null && !seriesReading.isEmpty())
        {
            for (MeasurementDetail reading : seriesReading)
            {
                reading.insertIntoDatabase(database);
            }
        }
    }

    /**
     * Updates the row matched by eeveeMeasDetailId. If no row matched and insertWhenNeeded is set,
     * it inserts the row together with its children. When updateNestedClasses is set, the children
     * are then updated or inserted again through recursiveData.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertWhenNeeded, boolean updateNestedClasses) throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // update returns the number of matched rows, and 0 is what triggers the insert fallback
        // below.
        int updated = database.update(getTableName(), values, "eeveeMeasDetailId = ?", new String[]{eeveeMeasDetailId.toString()});

        if (updated == 0 && insertWhenNeeded)
        {
            insertIntoDatabase(database);
        }
        if (updateNestedClasses)
        {
            recursiveData(database, insertWhenNeeded);
        }
    }

    /**
     * Updates each present child and series entry, passing insertWhenNeeded through and always
     * asking the child to update its own nested data.
     */
    private void recursiveData(SQLiteDatabase database, boolean insertWhenNeeded) throws Exception
    {
        if (primaryReading != null)
        {
            primaryReading.updateInDatabase(database, insertWhenNeeded, true);
        }
        if (secondaryReading != null)
        {
            secondaryReading.updateInDatabase(database, insertWhenNeeded, true);
        }
        if (tertiaryReading != null)
        {
            tertiaryReading.updateInDatabase(database, insertWhenNeeded, true);
        }
        if (capacitanceReading != null)
        {
            capacitanceReading.updateInDatabase(database, insertWhenNeeded, true);
        }
        if (seriesReading != null)
        {
            for (MeasurementDetail reading : seriesReading)
            {
                reading.updateInDatabase(database, insertWhenNeeded, true);
            }
        }
    }

    /**
     * Loads the first EeVee row for the header's id, including its children and series, and
     * returns false when the header has none. Further rows for the same header are ignored.
     */
    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementHeader header, boolean incTriples) throws Exception
    {
        try (Cursor cursor = database.query(getTableName(), getFieldNames(false), "measHeaderId = ?", new String[]{header.measHeaderId}, null, null, null, null))
        {
            // moveToFirst on an empty result leaves the cursor after the last row, which is the
            // case the check below detects.
            cursor.moveToFirst();

            if (!cursor.isAfterLast())
            {
                readFromCursor(cursor, database, incTriples, false);
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Same lookup keyed by a history entry's header id, but with openFromHistory set, so the
     * series rows are not loaded.
     */
    public boolean readFromDatabase(SQLiteDatabase database, MeasurementHistory measurementHistory, boolean incTriples) throws Exception
    {
        try (Cursor cursor = database.query(getTableName(), getFieldNames(false), "measHeaderId = ?", new String[]{measurementHistory.measHeaderId}, null, null, null, null))
        {
            cursor.moveToFirst();

            if (!cursor.isAfterLast())
            {
                readFromCursor(cursor, database, incTriples, true);
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns every EeVee row for one header id in query order, or an empty list when there are
     * none. Each row is filled through the three-argument readFromCursor.
     */
    public static List<EeVeeMeasurementDetail> readListFromDatabase(SQLiteDatabase database, String measHeaderId, boolean includeTriples) throws Exception
    {
        EeVeeMeasurementDetail measurementDetail = new EeVeeMeasurementDetail();
        List<EeVeeMeasurementDetail> measurementDetails = new ArrayList<>();

        try (Cursor cursor = database.query(measurementDetail.getTableName(), measurementDetail.getFieldNames(false),
                "measHeaderId = ?", new String[]{measHeaderId}, null, null, null, null))
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                // The filled object is added before a new one is created, so each list entry is a
                // distinct instance and none is overwritten by the next row.
                measurementDetail.readFromCursor(cursor, database, includeTriples);
                measurementDetails.add(measurementDetail);
                measurementDetail = new EeVeeMeasurementDetail();
                cursor.moveToNext();
            }
        }

        return measurementDetails;
    }

    /**
     * Deletes this row by id and then asks each present child and series entry to delete itself.
     * The children are processed even when no row of this record matched.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
    {
        String whereClause = "eeveeMeasDetailId = ?";
        String[] whereValues = new String[]{eeveeMeasDetailId.toString()};
        int rowsDeleted = database.delete(getTableName(), whereClause, whereValues);

        if (primaryReading != null)
        {
            primaryReading.deleteFromDatabase(database);
        }
        if (secondaryReading != null)
        {
            secondaryReading.deleteFromDatabase(database);
        }
        if (tertiaryReading != null)
        {
            tertiaryReading.deleteFromDatabase(database);
        }
        if (capacitanceReading != null)
        {
            capacitanceReading.deleteFromDatabase(database);
        }
        if (seriesReading != null)
        {
            for (MeasurementDetail measurementDetail : seriesReading)
            {
                measurementDetail.deleteFromDatabase(database);
            }
        }

        // Reports success only when exactly one row of this table was removed; the children's
        // results are not counted.
        return rowsDeleted == 1;
    }

    /**
     * With forUpdateDB true, the five child reading names are added to the 21 column names, giving
     * 26. With false, only the 21 real columns are returned, which is the list the queries in this
     * class use.
     */
    @Override
    public String[] getFieldNames(boolean forUpdateDB)
    {
        if (forUpdateDB)
        {
            return new String[]{"modifiedDate", "duration", "eeveeTestFunction", "eeveeTestRange", "eeveeTestState",
                    "rampStatus", "piResult", "darResult", "tagName", "timeLimit", "endedBy", "createdDate",
                    "eeveeMeasDetailId", "measHeaderId", "primaryMeasDetailId", "secondaryMeasDetailId", "capMeasDetailId",
                    "tertiaryMeasDetailId", "seriesMeasDetailId", "primaryReading", "secondaryReading", "capacitanceReading",
                    "tertiaryReading", "seriesReading", "temparatureCompansation", "humidity"};
        }
        else
        {
            return new String[]{"modifiedDate", "duration", "eeveeTestFunction", "eeveeTestRange", "eeveeTestState",
                    "rampStatus", "piResult", "darResult", "tagName", "timeLimit", "endedBy", "createdDate",
                    "eeveeMeasDetailId", "measHeaderId", "primaryMeasDetailId", "secondaryMeasDetailId", "capMeasDetailId",
                    "tertiaryMeasDetailId", "seriesMeasDetailId", "temparatureCompansation", "humidity"};
        }
    }

    /**
     * Used only by CREATOR; the field order is defined by writeToParcel and readFromParcel.
     */
    private EeVeeMeasurementDetail(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Reads the scalar columns and id strings only. createdDate and the child reading objects are
     * left as they were, so a caller that needs them must use the four-argument overload.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        duration = cursor.getString(cursor.getColumnIndex("duration"));
        eeveeTestFunction = cursor.getString(cursor.getColumnIndex("eeveeTestFunction"));
        eeveeTestRange = cursor.getString(cursor.getColumnIndex("eeveeTestRange"));
        eeveeTestState = cursor.getString(cursor.getColumnIndex("eeveeTestState"));
        rampStatus = cursor.getString(cursor.getColumnIndex("rampStatus"));
        piResult = cursor.getString(cursor.getColumnIndex("piResult"));
        darResult = cursor.getString(cursor.getColumnIndex("darResult"));
        tagName = cursor.getString(cursor.getColumnIndex("tagName"));
        timeLimit = cursor.getString(cursor.getColumnIndex("timeLimit"));
        endedBy = cursor.getString(cursor.getColumnIndex("endedBy"));
        // The id column must hold a well-formed UUID string, otherwise UUID.fromString throws.
        eeveeMeasDetailId = UUID.fromString(cursor.getString(cursor.getColumnIndex("eeveeMeasDetailId")));
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        primaryMeasDetailId = cursor.getString(cursor.getColumnIndex("primaryMeasDetailId"));
        secondaryMeasDetailId = cursor.getString(cursor.getColumnIndex("secondaryMeasDetailId"));
        capacitanceMeasDetailId = cursor.getString(cursor.getColumnIndex("capMeasDetailId"));
        tertiaryMeasDetailId = cursor.getString(cursor.getColumnIndex("tertiaryMeasDetailId"));
        seriesMeasDetailId = cursor.getString(cursor.getColumnIndex("seriesMeasDetailId"));
        temperatureCompensation = cursor.getString(cursor.getColumnIndex("temparatureCompansation"));
        humidity = cursor.getString(cursor.getColumnIndex("humidity"));
    }

    /**
     * Since we have a backwards link to read out referenced MeasDetails,
     * it is important to call this method after all the above are read.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean incTriples, boolean openFromHistory) throws Exception
    {
        // Every id column is read before any child lookup, because the series filter below uses
        // the stored primary, secondary, capacitance and tertiary ids. seriesMeasDetailId is not
        // read from the cursor here; it is only derived from the loaded series.
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        duration = cursor.getString(cursor.getColumnIndex("duration"));
        eeveeTestFunction = cursor.getString(cursor.getColumnIndex("eeveeTestFunction"));
        eeveeTestRange = cursor.getString(cursor.getColumnIndex("eeveeTestRange"));
        eeveeTestState = cursor.getString(cursor.getColumnIndex("eeveeTestState"));
        rampStatus = cursor.getString(cursor.getColumnIndex("rampStatus"));
        piResult = cursor.getString(cursor.getColumnIndex("piResult"));
        darResult = cursor.getString(cursor.getColumnIndex("darResult"));
        tagName = cursor.getString(cursor.getColumnIndex("tagName"));
        timeLimit = cursor.getString(cursor.getColumnIndex("timeLimit"));
        endedBy = cursor.getString(cursor.getColumnIndex("endedBy"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        eeveeMeasDetailId = UUID.fromString(cursor.getString(cursor.getColumnIndex("eeveeMeasDetailId")));
        primaryMeasDetailId = cursor.getString(cursor.getColumnIndex("primaryMeasDetailId"));
        secondaryMeasDetailId = cursor.getString(cursor.getColumnIndex("secondaryMeasDetailId"));
        capacitanceMeasDetailId = cursor.getString(cursor.getColumnIndex("capMeasDetailId"));
        tertiaryMeasDetailId = cursor.getString(cursor.getColumnIndex("tertiaryMeasDetailId"));
        temperatureCompensation = cursor.getString(cursor.getColumnIndex("temparatureCompansation"));
        humidity = cursor.getString(cursor.getColumnIndex("humidity"));

        // readDetailFromDatabase returns false when no child row is found, and the reading is then
        // dropped. In that case the id field keeps the column value it already holds.
        primaryReading = new MeasurementDetail();

        if (!primaryReading.readDetailFromDatabase(database, primaryMeasDetailId, incTriples))
        {
            primaryReading = null;
        }
        if (primaryReading != null)
        {
            primaryMeasDetailId = primaryReading.measDetailId;
        }
        secondaryReading = new MeasurementDetail();

        if (!secondaryReading.readDetailFromDatabase(database, secondaryMeasDetailId, incTriples))
        {
            secondaryReading = null;
        }
        // Series rows are looked up only when a secondary reading exists. Without one, the series
        // is set to null.
        if (secondaryReading != null)
        {
            secondaryMeasDetailId = secondaryReading.measDetailId;

            // When the record is opened from history, the series is not queried and seriesReading
            // keeps whatever value it already had, which is null on a new instance.
            if (!openFromHistory)
            {
                // The series is every detail row of the same header except the four linked
                // children. For example, with header H and child ids p, s, c and t, the filter is
                // measHeaderId = 'H' AND measDetailId != 'p' AND … != 't'. Each value is escaped
                // before it is embedded.
                String whereClause = "measHeaderId = '" + escapeSqlValue(measHeaderId) + "' AND measDetailId != '" + escapeSqlValue(primaryMeasDetailId)
                        + "' AND measDetailId != '" + escapeSqlValue(secondaryMeasDetailId) + "' AND measDetailId != '" + escapeSqlValue(capacitanceMeasDetailId)
                        + "' AND measDetailId != '" + escapeSqlValue(tertiaryMeasDetailId) + "'";
                seriesReading = MeasurementDetail.readListFromDatabase(database, whereClause);
                // The list is sorted in place by modifiedDate, oldest first, before
                // seriesMeasDetailId is taken from its first entry.
                sortFlukeReadings(seriesReading);
            }
        }
        else
        {
            seriesReading = null;
        }

        // seriesMeasDetailId changes only when the series is non-empty. Otherwise it keeps its
        // previous value.
        if (seriesReading != null && !seriesReading.isEmpty())
        {
            seriesMeasDetailId = seriesReading.get(0).measDetailId;
        }
        // The capacitance and tertiary children are loaded after the series query, so that query
        // used their column ids, not ids replaced by a reload.
        capacitanceReading = new MeasurementDetail();

        if (!capacitanceReading.readDetailFromDatabase(database, capacitanceMeasDetailId, incTriples))
        {
            capacitanceReading = null;
        }
        if (capacitanceReading != null)
        {
            capacitanceMeasDetailId = capacitanceReading.measDetailId;
        }

        tertiaryReading = new MeasurementDetail();

        if (!tertiaryReading.readDetailFromDatabase(database, tertiaryMeasDetailId, incTriples))
        {
            tertiaryReading = null;
        }
        if (tertiaryReading != null)
        {
            tertiaryMeasDetailId = tertiaryReading.measDetailId;
        }
    }

    /**
     * Wraps String.valueOf, so a null id becomes the literal text null.
     */
    private static String escapeSqlValue(String value)
    {
        // doubles single quotes so a stored id cannot leave the quoted SQL literal
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Collections.sort is stable, so series entries with equal modifiedDate keep their query
     * order. Null and empty lists are left untouched.
     */
    private void sortFlukeReadings(List<MeasurementDetail> list)
    {
        if (list != null && !list.isEmpty())
        {
            Collections.sort(list, (o1, o2) -> Long.compare(o1.modifiedDate, o2.modifiedDate));
        }
    }

    /**
     * Writes one JSON object that omits zero dates, null strings and absent children, and always
     * includes a seriesReading array. measHeaderId and the child id strings are not written;
     * readFromJson recovers them from the nested readings instead.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        if (modifiedDate != 0)
        {
            writer.name("modifiedDate").value(modifiedDate);
        }
        if (primaryReading != null)
        {
            writer.name("primaryReading");
            primaryReading.writeJson(writer);
        }
        if (secondaryReading != null)
        {
            writer.name("secondaryReading");
            secondaryReading.writeJson(writer);
        }
        if (capacitanceReading != null)
        {
            writer.name("capacitanceReading");
            capacitanceReading.writeJson(writer);
        }
        if (tertiaryReading != null)
        {
            writer.name("tertiaryReading");
            tertiaryReading.writeJson(writer);
        }

        // Side effect: writing JSON replaces a null series with an empty list on this object.
        if (seriesReading == null)
        {
            seriesReading = new ArrayList<>();
        }

        writer.name("seriesReading");
        writer.beginArray();

        for (MeasurementDetail measurementDetail : seriesReading)
        {
            measurementDetail.writeJson(writer);
        }

        writer.endArray();

        // This brace-less if guards only the next line, as does the createdDate check below.
        if (duration != null)
            writer.name("duration").value(duration);

        if (eeveeTestFunction != null)
        {
            writer.name("eeveeTestFunction").value(eeveeTestFunction);
        }

        if (eeveeTestRange != null)
        {
            writer.name("eeveeTestRange").value(eeveeTestRange);
        }
        if (eeveeTestState != null)
        {
            writer.name("eeveeTestState").value(eeveeTestState);
        }

        if (rampStatus != null)
        {
            writer.name("rampStatus").value(rampStatus);
        }
        if (piResult != null)
        {
            writer.name("piResult").value(piResult);
        }
        if (darResult != null)
        {
            writer.name("darResult").value(darResult);
        }
        if (tagName != null)
        {
            writer.name("tagName").value(tagName);
        }
        if (timeLimit != null)
        {
            writer.name("timeLimit").value(timeLimit);
        }
        if (endedBy != null)
        {
            writer.name("endedBy").value(endedBy);
        }
        if (createdDate != 0)
            writer.name("createdDate").value(createdDate);

        // The id is written only when it is non-null and both of its 64-bit halves are nonzero. If
        // either half is zero, the key is left out.
        if (eeveeMeasDetailId != null && (eeveeMeasDetailId.getLeastSignificantBits() != 0 && eeveeMeasDetailId.getMostSignificantBits() != 0))
        {
            writer.name("eeveeMeasDetailId").value(eeveeMeasDetailId.toString());
        }
        if (temperatureCompensation != null)
        {
            writer.name("temparatureCompansation").value(temperatureCompensation);
        }
        if (humidity != null)
        {
            writer.name("humidity").value(humidity);
        }

        writer.endObject();
    }

    /**
     * Reads one JSON object token by token and tracks object and array depth itself, so nested
     * values under unknown keys are skipped safely. objectAlreadyStarted = true means the caller
     * has already consumed the opening brace, so depth starts at 1. It returns false for a JSON
     * null and true once the object closes.
     */
    @Override
    public boolean readFromJson(JsonParser parser, final boolean objectAlreadyStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean first = true;
        int objectDepth = objectAlreadyStarted ? 1 : 0;
        int arrayDepth = 0;

        while (true)
        {
            JsonToken token = parser.nextToken();

            // A null in place of the object means there is no record. This is checked only on the
            // very first token.
            if (first && token == JsonToken.VALUE_NULL)
            {
                return false;
            }
            else if (objectDepth == 1 && arrayDepth == 0 && token == JsonToken.FIELD_NAME)
            {
                String field = parser.getText();

                switch (field)
                {
                    case "eeveeMeasDetailId":
                        token = parser.nextToken();
                        // UUID.fromString throws on malformed text, and the exception aborts the
                        // whole parse.
                        eeveeMeasDetailId = UUID.fromString(parser.getText());
                        break;
                    case "measHeaderId":
                        token = parser.nextToken();
                        measHeaderId = parser.getText();
                        break;
                    case "createdDate":
                        token = parser.nextToken();
                        createdDate = parser.getLongValue();
                        break;
                    case "modifiedDate":
                        token = parser.nextToken();
                        modifiedDate = parser.getLongValue();
                        break;
                    case "primaryMeasDetailId":
                        token = parser.nextToken();
                        primaryMeasDetailId = parser.getText();
                        break;
                    case "secondaryMeasDetailId":
                        token = parser.nextToken();
                        secondaryMeasDetailId = parser.getText();
                        break;
                    case "capMeasDetailId":
                        token = parser.nextToken();
                        capacitanceMeasDetailId = parser.getText();
                        break;
                    case "tertiaryMeasDetailId":
                        token = parser.nextToken();
                        tertiaryMeasDetailId = parser.getText();
                        break;
                    case "seriesMeasDetailId":
                        token = parser.nextToken();
                        seriesMeasDetailId = parser.getText();
                        break;
                    // The nested reader gets false because the parser sits just before the child's
                    // opening brace. A parsed primary child also overrides measHeaderId with its
                    // own header id, even if a measHeaderId key came earlier.
                    case "primaryReading":
                        primaryReading = new MeasurementDetail();
                        if (!primaryReading.readFromJson(parser, false))
                        {
                            primaryReading = null;
                        }
                        if (primaryReading != null)
                        {
                            measHeaderId = primaryReading.measHeaderId;
                        }
                        if (primaryReading != null)
                        {
                            primaryMeasDetailId = primaryReading.measDetailId;
                        }
                        break;
                    case "secondaryReading":
                        secondaryReading = new MeasurementDetail();
                        if (!secondaryReading.readFromJson(parser, false))
                        {
                            secondaryReading = null;
                        }
                        if (secondaryReading != null)
                        {
                            secondaryMeasDetailId = secondaryReading.measDetailId;
                        }
                        break;
                    case "tertiaryReading":
                        tertiaryReading = new MeasurementDetail();
                        if (!tertiaryReading.readFromJson(parser, false))
                        {
                            tertiaryReading = null;
                        }
                        if (tertiaryReading != null)
                        {
                            tertiaryMeasDetailId = tertiaryReading.measDetailId;
                        }
                        break;
                    case "capacitanceReading":
                        capacitanceReading = new MeasurementDetail();
                        if (!capacitanceReading.readFromJson(parser, false))
                        {
                            capacitanceReading = null;
                        }
                        if (capacitanceReading != null)
                        {
                            capacitanceMeasDetailId = capacitanceReading.measDetailId;
                        }
                        break;
                    // The whole array is consumed by MeasurementDetail.readArrayFromJson, so its
                    // tokens never reach the depth counters here.
                    case "seriesReading":
                        seriesReading = MeasurementDetail.readArrayFromJson(parser);
                        break;
                    case "duration":
                        token = parser.nextToken();
                        duration = parser.getText();
                        break;
                    case "eeveeTestFunction":
                        token = parser.nextToken();
                        eeveeTestFunction = parser.getText();
                        break;
                    case "eeveeTestRange":
                        token = parser.nextToken();
                        eeveeTestRange = parser.getText();
                        break;
                    case "eeveeTestState":
                        token = parser.nextToken();
                        eeveeTestState = parser.getText();
                        break;
                    case "rampStatus":
                        token = parser.nextToken();
                        rampStatus = parser.getText();
                        break;
                    case "piResult":
                        token = parser.nextToken();
                        piResult = parser.getText();
                        break;
                    case "darResult":
                        token = parser.nextToken();
                        darResult = parser.getText();
                        break;
                    case "tagName":
                        token = parser.nextToken();
                        tagName = parser.getText();
                        break;
                    case "timeLimit":
                        token = parser.nextToken();
                        timeLimit = parser.getText();
                        break;
                    case "endedBy":
                        token = parser.nextToken();
                        endedBy = parser.getText();
                        break;
                    case "temparatureCompansation":
                        token = parser.nextToken();
                        temperatureCompensation = parser.getText();
                        break;
                    case "humidity":
                        token = parser.nextToken();
                        humidity = parser.getText();
                        break;
                    // An unknown key's value is left to the main loop. A scalar value matches no
                    // branch and is passed over, and a nested object or array raises the depth so
                    // its contents are ignored until the matching close.
                    default:
                        break;
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                ++objectDepth;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                --objectDepth;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                ++arrayDepth;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                --arrayDepth;
            }
            // Returns when a closing token brings both depths back to 0. For example, with
            // objectAlreadyStarted false the sequence START_OBJECT, FIELD_NAME, value, END_OBJECT
            // takes objectDepth 1 → 0, and the method returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
            {
                return true;
            }
            first = false;
        }
    }

    /**
     * Expects the record under the key "data", the same key getExtra reads.
     */
    public static EeVeeMeasurementDetail staticReadFromBundle(Bundle extras)
    {
        return extras.getParcelable("data");
    }

    /**
     * Expects the list under the key "list", matching getListExtra.
     */
    public static List<EeVeeMeasurementDetail> readListFromBundle(Bundle extras)
    {
        return extras.getParcelableArrayList("list");
    }

    /**
     * Binary layout: the 8-byte modifiedDate, then one presence byte per single child (primary,
     * secondary, capacitance, tertiary) followed by that child's own stream. Next come an int
     * series count or -1, then each string as an int byte length plus its bytes, or -1 for null,
     * then the 8-byte createdDate, the 16-byte id, and the id strings. readFromStream must mirror
     * this order exactly.
     */
    @Override
    public void writeToStream(OutputStream stream) throws Exception
    {
        int quantity = 0;
        ByteBuffer lengthBytes = getByteBuffer(8);

        lengthBytes.putLong(modifiedDate);
        writeBuffer(stream, lengthBytes);

        // The presence byte 1 or 0 tells the reader whether a nested MeasurementDetail stream
        // follows.
        if (primaryReading != null)
        {
            stream.write(1);
            primaryReading.writeToStream(stream);
        }
        else
        {
            stream.write(0);
        }

        if (secondaryReading != null)
        {
            stream.write(1);
            secondaryReading.writeToStream(stream);
        }
        else
        {
            stream.write(0);
        }

        if (capacitanceReading != null)
        {
            stream.write(1);
            capacitanceReading.writeToStream(stream);
        }
        else
        {
            stream.write(0);
        }

        if (tertiaryReading != null)
        {
            stream.write(1);
            tertiaryReading.writeToStream(stream);
        }
        else
        {
            stream.write(0);
        }

        // A null series is written as -1 and an empty one as 0. The reader turns both into null.
        if (seriesReading != null)
        {
            quantity = seriesReading.size();
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);

            for (MeasurementDetail flukeData : seriesReading)
            {
                flukeData.writeToStream(stream);
            }
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        // The length prefix counts bytes in the default charset, not characters. For example, "25"
        // is written as length 2 followed by two bytes, and an empty string as length 0 with no
        // bytes.
        if (duration != null)
        {
            byte[] stringBytes = duration.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (eeveeTestFunction != null)
        {
            byte[] stringBytes = eeveeTestFunction.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (eeveeTestRange != null)
        {
            byte[] stringBytes = eeveeTestRange.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (eeveeTestState != null)
        {
            byte[] stringBytes = eeveeTestState.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (rampStatus != null)
        {
            byte[] stringBytes = rampStatus.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (piResult != null)
        {
            byte[] stringBytes = piResult.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (darResult != null)
        {
            byte[] stringBytes = darResult.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (tagName != null)
        {
            byte[] stringBytes = tagName.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (timeLimit != null)
        {
            byte[] stringBytes = timeLimit.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (endedBy != null)
        {
            byte[] stringBytes = endedBy.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        // createdDate comes after all the result strings, not next to modifiedDate.
        lengthBytes = getByteBuffer(8);
        lengthBytes.putLong(createdDate);
        writeBuffer(stream, lengthBytes);

        // The least significant half is written first. readFromStream reads in the same order and
        // rebuilds the UUID as (msb, lsb).
        if (eeveeMeasDetailId != null)
        {
            lengthBytes = getByteBuffer(16);
            lengthBytes.putLong(eeveeMeasDetailId.getLeastSignificantBits());
            lengthBytes.putLong(eeveeMeasDetailId.getMostSignificantBits());
            writeBuffer(stream, lengthBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(16);
            lengthBytes.putLong(0);
            lengthBytes.putLong(0);
            writeBuffer(stream, lengthBytes);
        }

        if (measHeaderId != null)
        {
            byte[] stringBytes = measHeaderId.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (primaryMeasDetailId != null)
        {
            byte[] stringBytes = primaryMeasDetailId.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (secondaryMeasDetailId != null)
        {
            byte[] stringBytes = secondaryMeasDetailId.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (capacitanceMeasDetailId != null)
        {
            byte[] stringBytes = capacitanceMeasDetailId.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (tertiaryMeasDetailId != null)
        {
            byte[] stringBytes = tertiaryMeasDetailId.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (seriesMeasDetailId != null)
        {
            byte[] stringBytes = seriesMeasDetailId.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (temperatureCompensation != null)
        {
            byte[] stringBytes = temperatureCompensation.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }

        if (humidity != null)
        {
            byte[] stringBytes = humidity.getBytes();
            quantity = stringBytes.length;
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(quantity);
            writeBuffer(stream, lengthBytes);
            stream.write(stringBytes);
        }
        else
        {
            lengthBytes = getByteBuffer(4);
            lengthBytes.putInt(-1);
            writeBuffer(stream, lengthBytes);
        }
    }

    /**
     * Reads the layout written by writeToStream in the same order. Each field's position depends
     * on every field before it, so adding a field to one side alone shifts everything after it.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception
    {
        int quantity;
        ByteBuffer lengthBytes = getByteBuffer(8);
        stream.read(lengthBytes.array(), 0, 8);
        modifiedDate = lengthBytes.getLong();

        // Each presence byte is cast to byte and tested for > 0, so 0, and the -1 returned at end
        // of stream, both mean the child is absent.
        if ((byte) stream.read() > 0)
        {
            primaryReading = new MeasurementDetail();
            primaryReading.readFromStream(stream);
        }
        else
        {
            primaryReading = null;
        }

        if ((byte) stream.read() > 0)
        {
            secondaryReading = new MeasurementDetail();
            secondaryReading.readFromStream(stream);
        }
        else
        {
            secondaryReading = null;
        }

        if ((byte) stream.read() > 0)
        {
            capacitanceReading = new MeasurementDetail();
            capacitanceReading.readFromStream(stream);
        }
        else
        {
            capacitanceReading = null;
        }

        if ((byte) stream.read() > 0)
        {
            tertiaryReading = new MeasurementDetail();
            tertiaryReading.readFromStream(stream);
        }
        else
        {
            tertiaryReading = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        // Only a positive count builds a list. A count of 0 (an empty list) and -1 (null) both
        // leave seriesReading null.
        if (quantity > 0)
        {
            seriesReading = new ArrayList<>(quantity);

            for (int i = 0; i < quantity; ++i)
            {
                MeasurementDetail flukeData = new MeasurementDetail();
                flukeData.readFromStream(stream);
                seriesReading.add(flukeData);
            }
        }
        else
        {
            seriesReading = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        // Any length other than -1 reads that many bytes, so a length of 0 restores an empty
        // string rather than null. The same rule applies to every string below.
        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            duration = new String(stringBytes);
        }
        else
        {
            duration = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            eeveeTestFunction = new String(stringBytes);
        }
        else
        {
            eeveeTestFunction = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            eeveeTestRange = new String(stringBytes);
        }
        else
        {
            eeveeTestRange = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            eeveeTestState = new String(stringBytes);
        }
        else
        {
            eeveeTestState = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            rampStatus = new String(stringBytes);
        }
        else
        {
            rampStatus = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            piResult = new String(stringBytes);
        }
        else
        {
            piResult = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            darResult = new String(stringBytes);
        }
        else
        {
            darResult = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            tagName = new String(stringBytes);
        }
        else
        {
            tagName = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            timeLimit = new String(stringBytes);
        }
        else
        {
            timeLimit = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            endedBy = new String(stringBytes);
        }
        else
        {
            endedBy = null;
        }

        lengthBytes = getByteBuffer(8);
        stream.read(lengthBytes.array(), 0, 8);
        createdDate = lengthBytes.getLong();

        lengthBytes = getByteBuffer(16);
        stream.read(lengthBytes.array(), 0, 16);
        long lsb = lengthBytes.getLong();
        long msb = lengthBytes.getLong();
        // The id is restored only when both halves are nonzero, mirroring the check in writeJson.
        // Otherwise it becomes null.
        if (lsb != 0 && msb != 0)
            eeveeMeasDetailId = new UUID(msb, lsb);
        else
            eeveeMeasDetailId = null;

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            measHeaderId = new String(stringBytes);
        }
        else
        {
            measHeaderId = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            primaryMeasDetailId = new String(stringBytes);
        }
        else
        {
            primaryMeasDetailId = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            secondaryMeasDetailId = new String(stringBytes);
        }
        else
        {
            secondaryMeasDetailId = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            capacitanceMeasDetailId = new String(stringBytes);
        }
        else
        {
            capacitanceMeasDetailId = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            tertiaryMeasDetailId = new String(stringBytes);
        }
        else
        {
            tertiaryMeasDetailId = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            seriesMeasDetailId = new String(stringBytes);
        }
        else
        {
            seriesMeasDetailId = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            temperatureCompensation = new String(stringBytes);
        }
        else
        {
            temperatureCompensation = null;
        }

        lengthBytes = getByteBuffer(4);
        stream.read(lengthBytes.array(), 0, 4);
        quantity = lengthBytes.getInt();

        if (quantity != -1)
        {
            byte[] stringBytes = new byte[quantity];
            stream.read(stringBytes);
            humidity = new String(stringBytes);
        }
        else
        {
            humidity = null;
        }
    }

    /**
     * The intent extra under key must be a Bundle that holds the record under "data".
     */
    public static EeVeeMeasurementDetail getExtra(Intent intent, String key)
    {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    /**
     * Same as getExtra, but reads the ArrayList stored under "list" inside the bundle.
     */
    public static ArrayList<EeVeeMeasurementDetail> getListExtra(Intent intent, String key)
    {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Parcel layout: modifiedDate, then a presence byte plus a parcelable for each single child,
     * then the series list, all the strings, createdDate, the id via UUIDUtils, and the id
     * strings. readFromParcel reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(modifiedDate);

        if (primaryReading != null)
        {
            out.writeByte((byte) 1);
            out.writeParcelable(primaryReading, 0);
        }
        else
        {
            out.writeByte((byte) 0);
        }

        if (secondaryReading != null)
        {
            out.writeByte((byte) 1);
            out.writeParcelable(secondaryReading, 0);
        }
        else
        {
            out.writeByte((byte) 0);
        }

        if (capacitanceReading != null)
        {
            out.writeByte((byte) 1);
            out.writeParcelable(capacitanceReading, 0);
        }
        else
        {
            out.writeByte((byte) 0);
        }

        if (tertiaryReading != null)
        {
            out.writeByte((byte) 1);
            out.writeParcelable(tertiaryReading, 0);
        }
        else
        {
            out.writeByte((byte) 0);
        }

        // A null series is written with writeValue(null), and readFromParcel's readArrayList reads
        // that marker back as null rather than an empty list.
        if (seriesReading != null)
        {
            out.writeList(seriesReading);
        }
        else
        {
            out.writeValue(null);
        }

        out.writeString(duration);
        out.writeString(eeveeTestFunction);
        out.writeString(eeveeTestRange);
        out.writeString(eeveeTestState);
        out.writeString(rampStatus);
        out.writeString(piResult);
        out.writeString(darResult);
        out.writeString(tagName);
        out.writeString(timeLimit);
        out.writeString(endedBy);
        out.writeLong(createdDate);
        // UUIDUtils.writeToParcel and UUIDUtils.readFromParcel form a pair and must stay matched.
        UUIDUtils.writeToParcel(eeveeMeasDetailId, out);
        out.writeString(measHeaderId);
        out.writeString(primaryMeasDetailId);
        out.writeString(secondaryMeasDetailId);
        out.writeString(capacitanceMeasDetailId);
        out.writeString(tertiaryMeasDetailId);
        out.writeString(seriesMeasDetailId);
        out.writeString(temperatureCompensation);
        out.writeString(humidity);
    }

    /**
     * Mirrors writeToParcel field for field. The child parcelables are loaded with
     * MeasurementDetail's class loader.
     */
    @Override
    public void readFromParcel(Parcel in)
    {
        modifiedDate = in.readLong();

        // Only a presence byte of exactly 1 reads a child; any other value leaves it null.
        if (in.readByte() == 1)
        {
            primaryReading = in.readParcelable(MeasurementDetail.class.getClassLoader());
        }
        else
        {
            primaryReading = null;
        }

        if (in.readByte() == 1)
        {
            secondaryReading = in.readParcelable(MeasurementDetail.class.getClassLoader());
        }
        else
        {
            secondaryReading = null;
        }

        if (in.readByte() == 1)
        {
            capacitanceReading = in.readParcelable(MeasurementDetail.class.getClassLoader());
        }
        else
        {
            capacitanceReading = null;
        }

        if (in.readByte() == 1)
        {
            tertiaryReading = in.readParcelable(MeasurementDetail.class.getClassLoader());
        }
        else
        {
            tertiaryReading = null;
        }

        seriesReading = in.readArrayList(MeasurementDetail.class.getClassLoader());
        duration = in.readString();
        eeveeTestFunction = in.readString();
        eeveeTestRange = in.readString();
        eeveeTestState = in.readString();
        rampStatus = in.readString();
        piResult = in.readString();
        darResult = in.readString();
        tagName = in.readString();
        timeLimit = in.readString();
        endedBy = in.readString();
        createdDate = in.readLong();
        eeveeMeasDetailId = UUIDUtils.readFromParcel(in);
        measHeaderId = in.readString();
        primaryMeasDetailId = in.readString();
        secondaryMeasDetailId = in.readString();
        capacitanceMeasDetailId = in.readString();
        tertiaryMeasDetailId = in.readString();
        seriesMeasDetailId = in.readString();
        temperatureCompensation = in.readString();
        humidity = in.readString();
    }

    /**
     * Returns "0" when the stored value is null, empty or the text "null" in any letter case, so
     * callers always get a non-empty string.
     */
    public String getTemperatureCompensation()
    {
        if (TextUtils.isEmpty(temperatureCompensation) || temperatureCompensation.equalsIgnoreCase("null"))
            return "0";
        return temperatureCompensation;
    }

    /**
     * Changes only the in-memory value. Nothing is saved until the update method below runs.
     */
    private void setTemperatureCompensation(String temperatureCompensationValue)
    {
        temperatureCompensation = temperatureCompensationValue;
    }

    /**
     * Same normalisation as getTemperatureCompensation: null, empty or "null" yields "0".
     */
    public String getHumidity()
    {
        if (TextUtils.isEmpty(humidity) || humidity.equalsIgnoreCase("null"))
            return "0";
        return humidity;
    }

    /**
     * Like the other setter, this changes only memory. updateHumidity saves the value afterwards.
     */
    public void setHumidity(String humidityValue)
    {
        humidity = humidityValue;
    }

    /**
     * Saves this record with insert-if-missing and nested children, then re-saves the header found
     * by measHeaderId, if there is one. It returns 1 on success and 0 when the database is null or
     * any step throws.
     */
    private int updateTemperatureCompensation(SQLiteDatabase database)
    {
        try
        {
            if (database != null)
            {
                updateInDatabase(database, true, true);
                // The header is looked up by this record's measHeaderId and updated after this
                // record's own row has been written.
                CompactMeasurementHeader measurementHeader = CompactMeasurementHeader.getFromDatabase(database, measHeaderId);

                if (measurementHeader != null)
                    measurementHeader.update(database);

                return 1;
            }
        }
        catch (Exception e)
        {
            // The exception is reported to Crashlytics and not rethrown, so the caller only sees
            // the 0 result.
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return 0;
    }

    /**
     * Same steps as updateTemperatureCompensation: save this record and its children, then re-save
     * the header. It returns 1 on success and 0 on a null database or an exception.
     */
    private int updateHumidity(SQLiteDatabase database)
    {
        try
        {
            if (database != null)
            {
                updateInDatabase(database, true, true);
                CompactMeasurementHeader measurementHeader = CompactMeasurementHeader.getFromDatabase(database, measHeaderId);

                if (measurementHeader != null)
                    measurementHeader.update(database);

                return 1;
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return 0;
    }

    /**
     * Sets the field immediately on the calling thread. The returned Single does nothing until it
     * is subscribed; it then writes on the io scheduler and delivers true or false on the Android
     * main thread.
     */
    public Single<Boolean> updateTemperatureCompensation(Context context, String temperatureCompensationValue)
    {
        setTemperatureCompensation(temperatureCompensationValue);

        // fromCallable defers the work, so the database is opened and written only on
        // subscription, and every new subscription writes again.
        return Single.fromCallable(() ->
        {
            FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
            SQLiteDatabase database = helper.openDatabase();
            int result = updateTemperatureCompensation(database);
            return result > 0;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Humidity counterpart of updateTemperatureCompensation(Context, String): the value is set
     * eagerly, and the write runs on io when the Single is subscribed.
     */
    public Single<Boolean> updateHumidity(Context context, String humidityValue)
    {
        setHumidity(humidityValue);

        // The result is true only when the private update returned 1, which means the database
        // opened and both saves succeeded.
        return Single.fromCallable(() ->
        {
            FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
            SQLiteDatabase database = helper.openDatabase();
            int result = updateHumidity(database);
            return result > 0;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
