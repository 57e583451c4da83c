/*
 * Holds one stored measurement reading that belongs to a measurement header, and moves it between
 * several forms: SQLite rows, Android Parcels, a length-prefixed binary stream, and JSON read with
 * Jackson and written with Android's JsonWriter. Every database query method ends in
 * readFromCursor, and insert and update both build their row through writeContentValues. Display
 * text comes from toString, which parses the XML in metaData into a key/value map and combines it
 * with measValue and the device enums. The parcel and stream formats carry no field names, so each
 * write method and its matching read method must list fields in the same order. A separate method
 * uploads a file on a background thread through the application's S3 client.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MeasurementDetail extends ManagedObject
{
    /**
     * Log tag used when toString falls back after a metadata failure.
     */
    private static final String TAG = "MeasurementDetail";

    /**
     * Dictionary keys for reading data; FLK805State and FLK805DecimalPlaces have the same string
     * values as the FLKReadingDictionary state and decimalPlaces keys, so a map built with either
     * set is read the same way.
     */
    public static final String FLK805ReadingData = "readingData";
    public static final String FLK805DecimalPlaces = "decimalPlaces";
    public static final String FLK805State = "state";
    public static final String FLK805Type = "type";
    public static final String FLK805Version = "version";

    /**
     * Keys of the map produced from metaData; toString, getState and getFunction look up the same
     * strings ("state", "unit", "magnitude", "decimalPlaces", "function") as literals rather than
     * through these constants.
     */
    public static final String FLKReadingDictionaryStateKey = "state";
    public static final String FLKReadingDictionaryUnitKey = "unit";
    public static final String FLKReadingDictionaryMagnitudeKey = "magnitude";
    public static final String FLKReadingDictionaryRangeKey = "range";
    public static final String FLKReadingDictionaryDecimalPlacesKey = "decimalPlaces";
    public static final String FLKReadingDictionaryFunctionKey = "function";
    public static final String FLKReadingDictionaryIsNegativeKey = "isNegative";
    public static final String FLKReadingDictionaryAttributeKey = "attribute";

    /**
     * Keys for average-related entries, under names distinct from the plain reading keys.
     */
    public static final String FLKReadingAVGDecimalPlacesKey = "averageDecimalPlaces";
    public static final String FLKReadingAVGStatusKey = "averageStatus";
    public static final String FLKReadingAVGSignKey = "averageSign";
    public static final String FLKReadingAVGScaledValueKey =  "averageScaledValue";

    /**
     * Identity of the row: update and delete match on this column, and the creating constructor
     * fills it with a random UUID string.
     */
    @FieldName("measDetailId")
    public String measDetailId;

    @FieldName("annotMeasFile")
    public String annotMeasFile;

    @FieldName("captureDate")
    public long captureDate;

    @FieldName("createdDate")
    public long createdDate;

    @FieldName("measFile")
    public String measFile;

    /**
     * Local file path; only the creating constructor and readFromJson set it, and none of the
     * write methods here (parcel, stream, content values, JSON) emit it.
     */
    @FieldName("measFileLocation")
    @LocalOnly
    public String measFileLocation;

    /**
     * Links the detail to its header row; every header-based query below filters on this column.
     */
    @FieldName("measHeaderId")
    @ReferenceField("MeasurementHeader.measHeaderId")
    public String measHeaderId;

    /**
     * Raw reading; toString divides it by ten to the power of the magnitude's exponent before
     * formatting.
     */
    @FieldName("measValue")
    public double measValue;

    @FieldName("measDisplayValue")
    public String measDisplayValue;

    /**
     * The max/min display strings and the max/min float values travel only through JSON; the
     * parcel, stream and database paths neither write nor read them.
     */
    @FieldName("maxMeasDisplayValue")
    public String maxDisplayValue;

    @FieldName("minMeasDisplayValue")
    public String minDisplayValue;

    @FieldName("maxMeasValue")
    public float maxMeasValue;

    @FieldName("minMeasValue")
    public float minMeasValue;

    /**
     * XML text that getMetaData parses into a string map; null or empty means there is no
     * metadata.
     */
    @FieldName("metaData")
    public String metaData;

    /**
     * Stored under the column and JSON name measurementMagnitudeId, not magnitudeId.
     */
    @FieldName("measurementMagnitudeId")
    public String magnitudeId;

    @FieldName("modifiedDate")
    public long modifiedDate;

    @FieldName("aggregationTypeId")
    public String aggregationTypeId;

    @FieldName("objectStatusId")
    public String objectStatusId;

    /**
     * Integer code that getUnit turns into a reading unit.
     */
    @FieldName("unit")
    public int unit;

    @FieldName("maxState")
    public int maxState;

    @FieldName("readingIndex")
    public String readingIndex;

    /**
     * No-argument form used by the list readers and readArrayFromJson, which fill the fields
     * afterwards.
     */
    public MeasurementDetail()
    {
    }

    /**
     * Creates a new detail with a fresh random id; measFile joins the first user id and the bare
     * file name, so a location of /data/files/run1.fel for user id u1 gives u1/run1.fel when
     * File.separator is '/'.
     */
    public MeasurementDetail(FlukeApplication application, String measHeaderId,
                             long createdDate, String measFileLocation)
    {
        this.createdDate = createdDate;
        this.measHeaderId = measHeaderId;
        this.measDetailId = UUID.randomUUID().toString();
        this.measFile = application.getFirstUserId() + File.separator +
                new File(measFileLocation).getName();
        this.measFileLocation = measFileLocation;
    }

    /**
     * Fills the fields from the row the cursor currently points at.
     */
    public MeasurementDetail(Cursor cursor)
            throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    /**
     * Used by CREATOR; fields come back in writeToParcel order.
     */
    public MeasurementDetail(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Builds display text in three tiers: without metadata it formats measValue alone, with a
     * nonzero state it returns only the state label, and with a unit it scales and formats the
     * value. Any exception while parsing or looking up values falls back to the plain value.
     */
    public String toString()
    {
        try
        {
            HashMap<String, String> map = getMetaData();

            if (map == null)
            {
                // No metadata, so there is no unit or magnitude to scale by.
                return CommonUtils.getStringFormat((float) measValue);
            }

            // All entries are strings; decimals is spliced straight into the format pattern below.
            String decimals = map.get("decimalPlaces");
            String unit = map.get("unit");
            String magnitude = map.get("magnitude");
            String state = map.get("state");
            String stateLabel;

            // A state other than "0" replaces the value entirely, so the reading is shown only as
            // its state label; non-numeric state text throws and lands in the catch.
            if(state != null && !state.equals("0"))
            {
                FlukeDevice.BLE_READING_STATE stateEnum = FlukeDevice.BLE_READING_STATE.getEnum(Integer.parseInt(state));
                stateLabel = stateEnum.getLabel();
                return stateLabel;
            }

            if(unit != null)
            {
                FlukeDevice.BLE_READING_UNIT unitEnum = FlukeDevice.BLE_READING_UNIT.getEnum(Integer.parseInt(unit));
                // stateLabel now holds the unit label, which is appended after the scale label.
                stateLabel = unitEnum.getLabel();

                FlukeDevice.BLE_READING_MAGNITUDE eM = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(Integer.parseInt(magnitude));
                String scaleStr = eM.getLabel();
                // Example: measValue 1500 with a magnitude whose exponent is 3 gives 1.5, and
                // decimals "2" formats it as "1.50 " followed by the scale and unit labels. A
                // missing decimals or magnitude entry makes the format or parse throw, which is
                // handled by the catch below.
                double value = measValue / Math.pow(10, (double) eM.getExponent());
                return String.format("%." + decimals + "f %s%s", value, scaleStr, stateLabel);
            }
            else
            {
                // Metadata is present but has no unit entry.
                return CommonUtils.getStringFormat((float) measValue);
            }
        }
        catch(Exception e)
        {
            // The failure is reported and logged, and the caller still gets the unscaled value
            // instead of an exception.
            FirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "toString(), error getting metadata " + e.getMessage());
            return CommonUtils.getStringFormat((float) measValue);
        }
    }

    /**
     * Returns null when metaData is null or empty; otherwise hands the XML text to
     * XMLDictionaryTransformer, so malformed XML surfaces as the declared parse exceptions.
     */
    public HashMap<String, String> getMetaData()
            throws IOException, ParserConfigurationException, SAXException
    {
        if (TextUtils.isEmpty(metaData))
        {
            return null;
        }

        InputSource inputSource = new InputSource(new StringReader(metaData));
        XMLDictionaryTransformer dictionaryTransformer = new XMLDictionaryTransformer();
        return dictionaryTransformer.parse(inputSource);
    }

    /**
     * Returns 0 both for a missing key and for text that is not an integer, so "12" gives 12 while
     * "12.5" or "abc" give 0; callers cannot tell an absent entry from zero.
     */
    public static int getMetaMapInt(HashMap<String, String> map, String key)
    {
        String value = map.get(key);

        if (value == null)
        {
            return 0;
        }

        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; a missing key (null) or any
     * other text gives false.
     */
    public static boolean getMetaMapBoolean(HashMap<String, String> map, String key)
    {
        return Boolean.valueOf(map.get(key));
    }

    /**
     * Same defaults as getMetaMapInt: missing or unparsable text gives 0.0, while "3.25" gives
     * 3.25.
     */
    public static double getMetaMapDouble(HashMap<String, String> map, String key)
    {
        String value = map.get(key);

        if (value == null)
        {
            return 0;
        }

        try
        {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Maps the stored unit code to the enum through its getEnum lookup.
     */
    public FlukeDevice.BLE_READING_UNIT getUnit()
    {
        return FlukeDevice.BLE_READING_UNIT.getEnum(unit);
    }

    /**
     * Resolves magnitudeId against the list returned by
     * MeasurementMagnitude.getMeasurementMagnitudes.
     */
    public FlukeDevice.BLE_READING_MAGNITUDE getMagnitude()
    {
        return MeasurementMagnitude.toReadingMagnitude(magnitudeId, MeasurementMagnitude.getMeasurementMagnitudes());
    }

    /**
     * Precondition: metaData must be non-empty and contain a numeric "state" entry; getMetaData
     * returns null for empty metadata, so otherwise the lookup throws.
     */
    public FlukeDevice.BLE_READING_STATE getState()
            throws ParserConfigurationException, SAXException, IOException
    {
        return FlukeDevice.BLE_READING_STATE.getEnum(Integer.parseInt(getMetaData().get("state")));
    }

    /**
     * Same precondition as getState, but for the "function" entry.
     */
    public FlukeDevice.BLE_READING_FUNC getFunction()
            throws ParserConfigurationException, SAXException, IOException
    {
        return FlukeDevice.BLE_READING_FUNC.getEnum(Integer.parseInt(getMetaData().get("function")));
    }

    /**
     * Loads the first row found for the header; with several details per header, which row comes
     * first is up to SQLite, since no ORDER BY is passed. Returns false when db is null or nothing
     * matches.
     */
    public boolean readFromDatabase(SQLiteDatabase db, String measurementHeaderId, boolean remote)
            throws Exception
    {
        if (db != null)
        {
            Cursor cursor =
                    db.query(getTableName(), getFieldNames(false), "measHeaderId = ?",
                             new String[]{measurementHeaderId}, null, null, null, null);

            try
            {
                // On an empty result moveToFirst leaves the cursor after the last row, which the
                // next check detects.
                cursor.moveToFirst();

                if (cursor.isAfterLast())
                {
                    return false;
                }

                // Copies the current row into this object's fields.
                readFromCursor(cursor);

                return true;
            }
            finally
            {
                // The finally block runs on both returns and on exceptions from readFromCursor, so
                // the cursor is closed in each of these cases.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        return false;
    }

    /**
     * Loads a different detail of the same header by skipping the row whose id is
     * measurementDetailId; unlike the first overload it does not check db for null.
     */
    public boolean readFromDatabase(SQLiteDatabase db, String measurementHeaderId,
                                    String measurementDetailId, boolean remote)
            throws Exception
    {
        Cursor cursor =
                db.query(getTableName(), getFieldNames(false),
                         "measHeaderId = ? AND measDetailId != ?",
                         new String[]{measurementHeaderId, measurementDetailId},
                         null, null, null, null);

        try
        {
            cursor.moveToFirst();

            if (cursor.isAfterLast())
            {
                return false;
            }

            readFromCursor(cursor);

            return true;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Loads the exact detail identified by both ids; the parameter order, with db last, is what
     * sets it apart from the overload above, which excludes the detail id instead of matching it.
     */
    public boolean readFromDatabase(String measurementHeaderId, String measurementDetailId,
                                    boolean remote, SQLiteDatabase db)
            throws Exception
    {
        Cursor cursor =
                db.query(getTableName(), getFieldNames(false),
                         "measHeaderId = ? AND measDetailId = ?",
                         new String[]{measurementHeaderId, measurementDetailId},
                         null, null, null, null);

        try
        {
            cursor.moveToFirst();

            if (cursor.isAfterLast())
            {
                return false;
            }

            readFromCursor(cursor);

            return true;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /* Read Single Detail Object based on Detail Id */
    boolean readDetailFromDatabase(SQLiteDatabase db, String measurementDetailId, boolean remote)
            throws Exception
    {
        // The try-with-resources closes the cursor; the match uses the detail id alone, with no
        // header filter.
        try (Cursor cursor = db.query(getTableName(), getFieldNames(false),"measDetailId = ?",
                         new String[]{measurementDetailId},null, null, null, null)) {
            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return false;
            }

            readFromCursor(cursor);

            return true;
        }
    }

    /**
     * Collects every detail of the header except the two given ids, with one object per row.
     */
    public static List<MeasurementDetail> readListFromDatabase(SQLiteDatabase db,
                                                               String measurementHeaderId,
                                                               String measDetailId,
                                                               String currentMeasDetailId,
                                                               boolean remote) throws Exception
    {
        MeasurementDetail detail = new MeasurementDetail();
        List<MeasurementDetail> mdListFrmOtherDetails = new ArrayList<>();

        Cursor cursor =
                db.query(detail.getTableName(), detail.getFieldNames(false),
                         "measHeaderId = ? AND measDetailId != ? AND measDetailId != ?",
                         new String[]{measurementHeaderId, measDetailId, currentMeasDetailId},
                         null, null, null, null);

        try
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                detail.readFromCursor(cursor);
                mdListFrmOtherDetails.add(detail);
                // A fresh object is needed before the next row; reusing detail would fill every
                // list slot with the same instance holding the last row's values.
                detail = new MeasurementDetail();
                cursor.moveToNext();
            }

            return mdListFrmOtherDetails;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * whereCondition is passed as raw SQL with no bound arguments, so the caller supplies the full
     * condition text; a null condition selects every row in the table.
     */
    public static List<MeasurementDetail> readListFromDatabase(SQLiteDatabase db,
                                                               String whereCondition) throws Exception
    {
        MeasurementDetail detail = new MeasurementDetail();
        List<MeasurementDetail> measurementDetailsList = new ArrayList<>();
        Cursor cursor =
                db.query(detail.getTableName(), detail.getFieldNames(false),
                         whereCondition,
                         null, null, null, null, null);
        try
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                detail.readFromCursor(cursor);
                measurementDetailsList.add(detail);
                // Fresh instance per row, for the same reason as in the overload above.
                detail = new MeasurementDetail();
                cursor.moveToNext();
            }

            return measurementDetailsList;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * The field order here is the parcel format and must match readFromParcel one for one; a new
     * field has to go in at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(measDetailId);
        dest.writeString(annotMeasFile);
        dest.writeLong(captureDate);
        dest.writeLong(createdDate);
        dest.writeString(measFile);
        dest.writeString(measHeaderId);
        dest.writeDouble(measValue);
        dest.writeString(measDisplayValue);
        dest.writeString(metaData);
        dest.writeString(magnitudeId);
        dest.writeLong(modifiedDate);
        dest.writeString(aggregationTypeId);
        dest.writeString(objectStatusId);
        dest.writeInt(unit);
        dest.writeInt(maxState);
        dest.writeString(readingIndex);
    }

    /**
     * Parcelable creator that rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<MeasurementDetail> CREATOR = new Parcelable.Creator<MeasurementDetail>()
    {
        @Override
        public MeasurementDetail createFromParcel(Parcel in)
        {
            return new MeasurementDetail(in);
        }

        @Override
        public MeasurementDetail[] newArray(int size)
        {
            return new MeasurementDetail[size];
        }
    };

    /**
     * Expects the extra to be a Bundle holding the object under the key "data"; if there is no
     * bundle under extraLabel, the getParcelable call throws.
     */
    public static MeasurementDetail getExtra(Intent intent, String extraLabel)
    {
        Bundle bundle = intent.getBundleExtra(extraLabel);
        return (MeasurementDetail) bundle.getParcelable("data");
    }

    /**
     * Same bundle convention as getExtra, with the list stored under the key "list".
     */
    public static ArrayList<MeasurementDetail> getListExtra(Intent intent, String extraLabel)
    {
        Bundle bundle = intent.getBundleExtra(extraLabel);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    public void readFromParcel(Parcel source)
    {
        measDetailId = source.readString();
        annotMeasFile = source.readString();
        captureDate = source.readLong();
        createdDate = source.readLong();
        measFile = source.readString();
        measHeaderId = source.readString();
        measValue = source.readDouble();
        measDisplayValue = source.readString();
        metaData = source.readString();
        magnitudeId = source.readString();
        modifiedDate = source.readLong();
        aggregationTypeId = source.readString();
        objectStatusId = source.readString();
        unit = source.readInt();
        maxState = source.readInt();
        readingIndex = source.readString();
    }

    /**
     * Decodes the binary form made by writeToStream: each string is a 4-byte length followed by
     * that many bytes, with length -1 meaning null, and each long, double or int takes a fixed 8,
     * 8 or 4 bytes. The stream is first passed through fullReads.
     */
    public void readFromStream(InputStream stream) throws Exception
    {
        stream = fullReads(stream);
        ByteBuffer buffer = getByteBuffer(4);

        // Example: a 36-character ASCII id is preceded by the length 36, 40 bytes in all; an empty
        // string has length 0 and comes back as "", not null.
        stream.read(buffer.array(), 0, 4);
        int n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            measDetailId = new String(bytes);
        }
        else
        {
            measDetailId = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            annotMeasFile = new String(bytes);
        }
        else
        {
            annotMeasFile = null;
        }

        // Dates are fixed-width longs with no null marker.
        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        captureDate = buffer.getLong();

        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        createdDate = buffer.getLong();

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            measFile = new String(bytes);
        }
        else
        {
            measFile = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            measHeaderId = new String(bytes);
        }
        else
        {
            measHeaderId = null;
        }

        // measValue is an 8-byte double.
        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        measValue = buffer.getDouble();

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            measDisplayValue = new String(bytes);
        }
        else
        {
            measDisplayValue = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            metaData = new String(bytes);
        }
        else
        {
            metaData = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            magnitudeId = new String(bytes);
        }
        else
        {
            magnitudeId = null;
        }

        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        modifiedDate = buffer.getLong();

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            aggregationTypeId = new String(bytes);
        }
        else
        {
            aggregationTypeId = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            objectStatusId = new String(bytes);
        }
        else
        {
            objectStatusId = null;
        }

        // unit and maxState are fixed 4-byte ints.
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        unit = buffer.getInt();

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        maxState = buffer.getInt();

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        n = buffer.getInt();

        if (n != -1)
        {
            byte[] bytes = new byte[n];
            stream.read(bytes);
            readingIndex = new String(bytes);
        }
        else
        {
            readingIndex = null;
        }
    }

    /**
     * Writes the fields in the order readFromStream expects; strings are encoded with the platform
     * default charset, and the length prefix is the byte count rather than the character count, so
     * multi-byte characters keep their full length.
     */
    public void writeToStream(OutputStream stream) throws Exception
    {
        if (measDetailId != null)
        {
            byte[] bytes = measDetailId.getBytes();

            int n = bytes.length;

            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            ByteBuffer buffer = getByteBuffer(4);
            // -1 marks null, distinct from 0, which marks an empty string.
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        if (annotMeasFile != null)
        {
            byte[] bytes = annotMeasFile.getBytes();

            int n = bytes.length;

            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        // buffer is declared at method level here and reused for every later field.
        ByteBuffer buffer = getByteBuffer(8);
        buffer.putLong(captureDate);
        writeBuffer(stream, buffer);

        buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        writeBuffer(stream, buffer);

        if (measFile != null)
        {
            byte[] bytes = measFile.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        if (measHeaderId != null)
        {
            byte[] bytes = measHeaderId.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        buffer = getByteBuffer(8);
        buffer.putDouble(measValue);
        writeBuffer(stream, buffer);

        if (measDisplayValue != null)
        {
            byte[] bytes = measDisplayValue.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        if (metaData != null)
        {
            byte[] bytes = metaData.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        if (magnitudeId != null)
        {
            byte[] bytes = magnitudeId.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        buffer = getByteBuffer(8);
        buffer.putLong(modifiedDate);
        writeBuffer(stream, buffer);

        if (aggregationTypeId != null)
        {
            byte[] bytes = aggregationTypeId.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        if (objectStatusId != null)
        {
            byte[] bytes = objectStatusId.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        buffer = getByteBuffer(4);
        buffer.putInt(unit);
        writeBuffer(stream, buffer);

        buffer = getByteBuffer(4);
        buffer.putInt(maxState);
        writeBuffer(stream, buffer);

        if (readingIndex != null)
        {
            byte[] bytes = readingIndex.getBytes();

            int n = bytes.length;

            buffer = getByteBuffer(4);
            buffer.putInt(n);
            writeBuffer(stream, buffer);

            stream.write(bytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
    }

    public void writeContentValues(ContentValues cv)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        cv.put("measDetailId", measDetailId);
        cv.put("annotMeasFile", annotMeasFile);
        cv.put("captureDate", captureDate);
        cv.put("createdDate", createdDate);
        cv.put("measFile", measFile);
        cv.put("measHeaderId", measHeaderId);
        cv.put("measValue", measValue);
        cv.put("measDisplayValue", measDisplayValue);
        cv.put("metaData", metaData);
        cv.put("measurementMagnitudeId", magnitudeId);
        cv.put("modifiedDate", modifiedDate);
        cv.put("aggregationTypeId", aggregationTypeId);
        cv.put("objectStatusId", objectStatusId);
        cv.put("unit", unit);
        cv.put("maxState", maxState);
        cv.put("readingIndex", readingIndex);
    }

    /**
     * CONFLICT_REPLACE makes an insert that collides with an existing key replace the old row
     * instead of failing.
     */
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        database.insertWithOnConflict(
                getTableName(),
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row with this measDetailId; when no row matched and insert is true it falls back
     * to insertIntoDatabase, so the pair acts as an upsert. With insert false a missing row stays
     * missing.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insert, boolean remote)
            throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        int updateCount =
                db.update(getTableName(), cv, "measDetailId = ?",
                          new String[] { measDetailId });

        if (updateCount == 0 && insert)
        {
            insertIntoDatabase(db);
        }
    }

    /**
     * True only when exactly one row was deleted; an unknown id deletes nothing and gives false.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        return db.delete(getTableName(), "measDetailId = ?",
                         new String[] { measDetailId }) == 1;
    }

    // database cursor
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        // Columns are found by name, so projection order does not matter, but every column read
        // here must be in the projection, which the query methods supply through
        // getFieldNames(false). The cursor must already sit on a row.
        measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
        annotMeasFile = cursor.getString(cursor.getColumnIndex("annotMeasFile"));
        captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        measFile = cursor.getString(cursor.getColumnIndex("measFile"));
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
        measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
        metaData = cursor.getString(cursor.getColumnIndex("metaData"));
        magnitudeId = cursor.getString(cursor.getColumnIndex("measurementMagnitudeId"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        aggregationTypeId = cursor.getString(cursor.getColumnIndex("aggregationTypeId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        unit = cursor.getInt(cursor.getColumnIndex("unit"));
        maxState = cursor.getInt(cursor.getColumnIndex("maxState"));
        readingIndex = cursor.getString(cursor.getColumnIndex("readingIndex"));
    }

    // json
    public void writeJson(JsonWriter jw)
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Nullable strings are left out when null and the three dates when 0; measValue, the
        // max/min values, unit and maxState are written every time, even when zero. Names follow
        // the @FieldName values, so readFromJson must match the same names.
        jw.beginObject();

        if (measDetailId != null)
        {
            jw.name("measDetailId");
            jw.value(measDetailId);
        }

        if (annotMeasFile != null)
        {
            jw.name("annotMeasFile");
            jw.value(annotMeasFile);
        }

        if (captureDate != 0)
        {
            jw.name("captureDate");
            jw.value(captureDate);
        }

        if (createdDate != 0)
        {
            jw.name("createdDate");
            jw.value(createdDate);
        }

        if (measFile != null)
        {
            jw.name("measFile");
            jw.value(measFile);
        }

        if (measHeaderId != null)
        {
            jw.name("measHeaderId");
            jw.value(measHeaderId);
        }

        if (true)
        {
            jw.name("measValue");
            jw.value(measValue);
        }

        if (measDisplayValue != null)
        {
            jw.name("measDisplayValue");
            jw.value(measDisplayValue);
        }

        if (maxDisplayValue != null)
        {
            jw.name("maxMeasDisplayValue");
            jw.value(maxDisplayValue);
        }

        if (minDisplayValue != null)
        {
            jw.name("minMeasDisplayValue");
            jw.value(minDisplayValue);
        }

        if (true)
        {
            jw.name("maxMeasValue");
            jw.value(maxMeasValue);
        }

        if (true)
        {
            jw.name("minMeasValue");
            jw.value(minMeasValue);
        }

        if (metaData != null)
        {
            jw.name("metaData");
            jw.value(metaData);
        }

        if (magnitudeId != null)
        {
            jw.name("measurementMagnitudeId");
            jw.value(magnitudeId);
        }

        if (modifiedDate != 0)
        {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }

        if (aggregationTypeId != null)
        {
            jw.name("aggregationTypeId");
            jw.value(aggregationTypeId);
        }

        if (objectStatusId != null)
        {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }

        if (true)
        {
            jw.name("unit");
            jw.value(unit);
        }

        if (true)
        {
            jw.name("maxState");
            jw.value(maxState);
        }

        if (readingIndex != null)
        {
            jw.name("readingIndex");
            jw.value(readingIndex);
        }
        // Closes the object opened at the top of the method.
        jw.endObject();
    }

    /**
     * Reads one object's fields from a Jackson stream, counting object depth and array depth so
     * that only fields directly inside the target object are taken and nested values are skipped.
     * remote true means the caller has already consumed the object's opening brace. Returns false
     * when the first token is a JSON null, and true once the object closes.
     */
    public boolean readFromJson(JsonParser jp, boolean remote)
            throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean first = true;
        // remote true starts at depth 1 because readArrayFromJson consumed the opening brace; with
        // remote false the START_OBJECT read in the loop raises depth from 0 to 1.
        int depth = remote ? 1 : 0;
        int indentDepth = 0;

        while (true)
        {
            JsonToken jt = jp.nextToken();

            // Only the first token is checked this way; a null field value later in the object
            // goes through the normal path.
            if (first && jt == JsonToken.VALUE_NULL)
            {
                // A null value means we are reading past the end of the current object
                return false;
            }

            first = false;

            // Only top-level fields of this object are assigned; a field at depth 2 or inside any
            // array is passed over.
            if (jt == JsonToken.FIELD_NAME && depth == 1 && indentDepth == 0)
            {
                String name = jp.getText();

                switch (name)
                {
                 case "measDetailId" :
                       // Each case consumes its own value token, so a scalar value never reaches
                       // the depth counters below.
                       jt = jp.nextToken();
                       measDetailId = jp.getText();
                        break;
                    case "annotMeasFile" :
                        jt = jp.nextToken();
                        annotMeasFile = jp.getText();
                        break;
                    case "captureDate" :
                        jt = jp.nextToken();
                        captureDate = jp.getLongValue();
                        break;
                    case "createdDate" :
                        jt = jp.nextToken();
                        createdDate = jp.getLongValue();
                        break;
                    case "measFile" :
                        jt = jp.nextToken();
                        measFile = jp.getText();
                        break;
                    case "measFileLocation" :
                        jt = jp.nextToken();
                        measFileLocation = jp.getText();
                        break;
                    case "measHeaderId" :
                        jt = jp.nextToken();
                        measHeaderId = jp.getText();
                        break;
                    case "measValue" :
                        jt = jp.nextToken();
                        measValue = jp.getDoubleValue();
                        break;
                    case "measDisplayValue" :
                        jt = jp.nextToken();
                        measDisplayValue = jp.getText();
                        break;
                    case "maxMeasDisplayValue" :
                        jt = jp.nextToken();
                        maxDisplayValue = jp.getText();
                        break;
                    case "minMeasDisplayValue" :
                        jt = jp.nextToken();
                        minDisplayValue = jp.getText();
                        break;
                    case "maxMeasValue" :
                        jt = jp.nextToken();
                        maxMeasValue = jp.getFloatValue();
                        break;
                    case "minMeasValue" :
                        jt = jp.nextToken();
                        minMeasValue = jp.getFloatValue();
                        break;
                    case "metaData" :
                        jt = jp.nextToken();
                        metaData = jp.getText();
                        break;
                    case "measurementMagnitudeId" :
                        jt = jp.nextToken();
                        magnitudeId = jp.getText();
                        break;
                    case "modifiedDate" :
                        jt = jp.nextToken();
                        modifiedDate = jp.getLongValue();
                        break;
                    case "aggregationTypeId" :
                        jt = jp.nextToken();
                        aggregationTypeId = jp.getText();
                        break;
                    case "objectStatusId" :
                        jt = jp.nextToken();
                        objectStatusId = jp.getText();
                        break;
                    case "unit" :
                        jt = jp.nextToken();
                        unit = jp.getIntValue();
                        break;
                    case "maxState" :
                        jt = jp.nextToken();
                        maxState = jp.getIntValue();
                        break;
                    case "readingIndex" :
                        jt = jp.nextToken();
                        readingIndex = jp.getText();
                        break;
                    // Unknown names are ignored; if their value is an object or array, the next
                    // loop steps count its braces and brackets, so its contents are skipped.
                    default :
                        break;
                }
            }
            else if (jt == JsonToken.START_OBJECT)
            {
                // Entering a nested object; its fields are now at depth 2 and are not assigned.
                depth += 1;
            }
            else if (jt == JsonToken.END_OBJECT)
            {
                depth -= 1;
            }
            else if (jt == JsonToken.START_ARRAY)
            {
                indentDepth += 1;
            }
            else if (jt == JsonToken.END_ARRAY)
            {
                indentDepth -= 1;
            }

            // Stops when a closing token brings both counters back to zero. Trace with remote
            // true: the tokens FIELD_NAME unit, 5 and END_OBJECT first set unit to 5, then lower
            // depth from 1 to 0 and end the loop.
            if ((jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY) &&
                    depth == 0 && indentDepth == 0)
            {
                break;
            }
        }

        return true;
    }

    /**
     * Collects objects until an END_ARRAY or a JSON null at this level; each START_OBJECT is
     * handed to readFromJson with remote true, since the brace has just been consumed here. A
     * leading START_ARRAY is read and passed over.
     */
    public static List<MeasurementDetail> readArrayFromJson(JsonParser jp)
            throws ManagedObjectTypeException, IOException, ParseException
    {
        List<MeasurementDetail> list = new ArrayList<>();

        while (true)
        {
            JsonToken jt = jp.nextToken();

            if (jt == JsonToken.START_OBJECT)
            {
                // A new instance per element keeps the list items separate.
                MeasurementDetail item = new MeasurementDetail();
                item.readFromJson(jp, true);
                list.add(item);
            }

            // readFromJson consumes each object through its closing brace, so the END_ARRAY seen
            // here is the one that closes the list.
            if (jt == JsonToken.VALUE_NULL || jt == JsonToken.END_ARRAY)
            {
                break;
            }
        }

        return list;
    }


    /**
     * Starts a new thread on each call and returns without waiting, so this method tells the
     * caller nothing of the outcome; the two receiver tags are passed to uploadFile unchanged.
     */
    public void uploadsessionFelData(FlukeApplication flukeApplication, File felfile, String receiverTag, String errorReceiverTag) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try
                {
                    AWSS3Client awsS3Client = flukeApplication.getS3Client();
                    // Uses the canonical path, with relative parts and links resolved, before the
                    // upload.
                    File felFileName = new File(felfile.getCanonicalPath());
                    // The upload is made under the application's first user id.
                    awsS3Client.uploadFile(flukeApplication, flukeApplication.getFirstUserId(),
                            felFileName, receiverTag,errorReceiverTag);
                }
                catch (Exception e)
                {
                    // Failures are only printed and are not reported back to the caller.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

}
