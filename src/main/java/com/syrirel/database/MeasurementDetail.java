/*
 * Holds one measurement reading and moves it between a SQLite table, Android parcels and intents,
 * a length-prefixed binary stream and JSON. Each format reads and writes the same fields in a
 * fixed order. The public fields are the shared state: readers fill them, writers emit them, and
 * toString turns measValue plus the XML metadata dictionary into display text. Database helpers
 * query rows by header id, write through ContentValues, and key updates and deletes on
 * measDetailId. The SQL format strings and dictionary key constants are exposed for callers, and
 * one method uploads a file to S3 on a background thread.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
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

/**
 * Fluke managed object <tt>MeasurementDetail</tt>
 */
public class MeasurementDetail extends ManagedObject {

    /**
     * Log tag, equal to the simple class name.
     */
    private static final String TAG = MeasurementDetail.class.getSimpleName();

    /**
     * Row identity: updateInDatabase and deleteFromDatabase match on this column, so it must be
     * non-null before either is called.
     */
    @FieldName("measDetailId")
    public String measDetailId;
    @FieldName("annotMeasFile")
    public String annotMeasFile;
    /**
     * Dates are longs that stay 0 when unset; writeJson treats 0 as absent and leaves the key out.
     */
    @FieldName("captureDate")
    public long captureDate;
    @FieldName("createdDate")
    public long createdDate;
    @FieldName("measFile")
    public String measFile;
    /**
     * Links the detail to its MeasurementHeader row; both readFromDatabase forms and
     * readListFromDatabase filter on it.
     */
    @FieldName("measHeaderId")
    @ReferenceField("MeasurementHeader.measHeaderId")
    public String measHeaderId;
    /**
     * Raw reading; toString divides it by ten to the magnitude exponent taken from metaData before
     * formatting.
     */
    @FieldName("measValue")
    public double measValue;
    @FieldName("measDisplayValue")
    public String measDisplayValue;
    /**
     * XML dictionary text that getMetaData parses into string keys and values such as unit,
     * magnitude, decimalPlaces and state.
     */
    @FieldName("metaData")
    public String metaData;
    /**
     * The field name differs from its column: ContentValues, cursor and JSON all use
     * "measurementMagnitudeId".
     */
    @FieldName("measurementMagnitudeId")
    public String magnitudeId;
    @FieldName("modifiedDate")
    public long modifiedDate;
    /**
     * Marked local only; writeToParcel, writeToStream, writeContentValues and writeJson never emit
     * it. It is set only by the four-argument constructor or readFromJson, and it does not survive
     * the other round trips.
     */
    @FieldName("measFileLocation")
    @LocalOnly
    public String measFileLocation; // the local file path.
    @FieldName("aggregationTypeId")
    public String aggregationTypeId;
    @FieldName("objectStatusId")
    public String objectStatusId;

    /**
     * Each format string takes one id through String.format at %s, placed inside single quotes.
     * The variants with measurementIndex = 0 keep only the first detail of each header, while the
     * ALLDETAILS one keeps every detail of the test point.
     */
    public static final String SELECT_DETAILS_EQUIPMENT_FMT = "select MeasurementDetail.* from MeasurementDetail, MeasurementHeader, TestPoint, Equipment where MeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId and MeasurementHeader.testPointId = TestPoint.testPointId and TestPoint.equipmentId = Equipment.equipmentId and TestPoint.equipmentId = '%s' and MeasurementDetail.measurementIndex = 0";
    public static final String SELECT_ALLDETAILS_TESTPOINT_FMT = "select MeasurementDetail.* from MeasurementDetail, MeasurementHeader where MeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId and MeasurementHeader.testPointId = '%s'";
    public static final String SELECT_DETAILS_TESTPOINT_FMT = "select MeasurementDetail.* from MeasurementDetail, MeasurementHeader where MeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId and MeasurementHeader.testPointId = '%s' and MeasurementDetail.measurementIndex = 0";
    /**
     * Both strings select the first detail of every header with no further filter.
     */
    public static final String SELECT_DETAILS = "select * from MeasurementDetail where measurementIndex = 0";
    public static final String SELECT_DETAILS_UNASSIGNED = "select * from MeasurementDetail where measurementIndex = 0";

    /**
     * Table lists and where clauses are split apart for callers that build their own query; the
     * where strings take the same single %s id as the select strings above.
     */
    public static final String TESTPOINT_TABLES = "MeasurementDetail, MeasurementHeader";
    public static final String TESTPOINT_WHERE = "MeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId and MeasurementHeader.testPointId = '%s'";
    public static final String EQUIPMENT_TABLES = "MeasurementDetail, MeasurementHeader, TestPoint, Equipment";
    public static final String EQUIPMENT_WHERE = "MeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId and MeasurementHeader.testPointId = TestPoint.testPointId and TestPoint.equipmentId = Equipment.equipmentId and TestPoint.equipmentId = '%s' and MeasurementDetail.measurementIndex = 0";
    /**
     * Extra condition that restricts a join to the first detail per header.
     */
    public static final String FIRST_DETAIL = "MeasurementDetail.measurementIndex = 0";

    public MeasurementDetail() {
        super();
    }

    /**
     * Builds a new detail for a file on disk, with a fresh random UUID as measDetailId. measFile
     * keeps only the first user id and the bare file name, while measFileLocation keeps the full
     * path. For user id u1 and file /sdcard/run/a.fel, measFile becomes u1/a.fel. captureDate,
     * measValue and metaData stay at their defaults.
     */
    public MeasurementDetail( FlukeApplication flukeApp, String headerId, long createdDate, String file ) {
        super();
        this.createdDate = createdDate;
        measHeaderId = headerId;
        measDetailId = UUID.randomUUID().toString();
        // File.getName drops the directories, so only the last path element follows the user id
        // and separator.
        this.measFile = flukeApp.getFirstUserId() + File.separator + new File(file).getName(); // get the filename,
        this.measFileLocation = file;                   // the full file path.
    }

    /**
     * The cursor must already point at a row; readFromCursor reads only that row.
     */
    public MeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    /**
     * Used by CREATOR; the parcel must have been written by writeToParcel so that the field order
     * matches.
     */
    public MeasurementDetail(Parcel in) {
        super();
        readFromParcel( in );
    }

    /*
     * Returns a user readable string version of this detail
     * @return A string formatted version of this detail
     */
    @Override
    public String toString() {
        // Picks one of three forms. A non-zero state wins and yields only the state label.
        // Otherwise a unit gives value / 10^exponent with decimalPlaces digits, followed by the
        // magnitude and unit labels: measValue 12345, exponent 3 and decimalPlaces "2" give "12.35
        // " and then the two labels. Missing metadata or a missing unit falls back to two
        // decimals. Any exception, such as a null magnitude or decimalPlaces while a unit is
        // present, is logged and also falls back to the value alone.
        String retVal;
        try {
            HashMap<String, String> metaData = getMetaData();
            if(metaData != null) {
                String sDecimalPlaces = metaData.get(FLKReadingDictionaryDecimalPlacesKey);
                String unit = metaData.get(FLKReadingDictionaryUnitKey);
                String magnitude = metaData.get(FLKReadingDictionaryMagnitudeKey);
                String state = metaData.get(FLKReadingDictionaryStateKey);
                // "0" counts as no state, so an ordinary reading goes on to the unit branch.
                if(state != null && !state.equals("0")) {
                    FlukeDevice.BLE_READING_STATE nState = FlukeDevice.BLE_READING_STATE.getEnum(Integer.parseInt(state));
                    retVal = nState.getLabel();
                } else if(unit != null ) {
                    FlukeDevice.BLE_READING_UNIT nUnit = FlukeDevice.BLE_READING_UNIT.getEnum(Integer.parseInt(unit));
                    String strUnit = nUnit.getLabel();

                    FlukeDevice.BLE_READING_MAGNITUDE nMagnitude = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(Integer.parseInt(magnitude));
                    String strMagnitude = nMagnitude.getLabel();

                    // Example: exponent 3 turns 12345 into 12.345; a negative exponent multiplies
                    // instead.
                    double dValue = measValue / Math.pow(10, nMagnitude.getExponent());

                    // The pattern is built in two steps because the precision comes from metadata:
                    // decimalPlaces "3" gives "%.3f %s%s".
                    String sFormat = String.format("%%.%sf %%s%%s", sDecimalPlaces);
                    retVal = String.format(sFormat, dValue, strMagnitude, strUnit);
                } else {
                    retVal = String.format("%.2f", measValue);
                }
            } else {
                retVal = String.format("%.2f", measValue);
            }
        } catch( Exception ex ) {
            // Just return value in string format.
            Crashlytics.logException(ex);
            Log.e(TAG, "toString(), error getting metadata " + ex.getMessage());
            // Width 2 never pads, since a two-decimal number has at least four characters, so this
            // prints the same text as the other fallbacks.
            retVal = String.format("%2.2f", measValue);
        }
        return retVal;

    }

    /**
     * Returns null when no metadata is stored, which toString treats as a plain value. Otherwise
     * it parses the XML text, and parse errors reach the caller as the declared exceptions.
     */
    protected HashMap<String,String> getMetaData() throws IOException, ParserConfigurationException, SAXException {
       // deserialize metadata to a hash.
        HashMap<String, String> retVal = null;
        if( metaData == null ) {
            retVal = null;
        } else {
            InputSource is = new InputSource(new StringReader(metaData));
            XMLDictionaryTransformer t = new XMLDictionaryTransformer();
            // XMLDictionaryTransformer turns the dictionary XML into the HashMap that is returned.
            retVal = t.parse(is);
        }
        return retVal;
    }

    /**
     * Reads an int from a metadata map, returning 0 for a missing key and also for text that is
     * not an int. A stored "0" and a bad value therefore look the same to the caller. metaMap
     * itself must not be null.
     */
    public static int getMetaMapInt( HashMap<String, String> metaMap, String key ) {
        int retVal;
        String value = metaMap.get(key);
        if (value == null) {
            retVal = 0;
        } else
        {
            try {
                retVal = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                retVal = 0;
            }
        }
        return retVal;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; "1", "yes" and a missing
     * key all give false.
     */
    public static boolean getMetaMapBoolean( HashMap<String, String> metaMap, String key ) {
        boolean retVal = false;
        String value = metaMap.get(key);
        if (value == null) {
            retVal = false;
        } else
            retVal = Boolean.parseBoolean(value);
        return retVal;
    }

    /**
     * Same rules as getMetaMapInt: missing or unparsable text gives 0.0, while "1e3" parses to
     * 1000.0.
     */
    public static double getMetaMapDouble( HashMap<String, String> metaMap, String key ) {
        double retVal;
        String value = metaMap.get(key);
        if (value == null) {
            retVal = 0;
        } else
        {
            try {
                retVal = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                retVal = 0;
            }
        }
        return retVal;
    }

    /**
     * Read single MeasurementDetail
     * @param db SQLiteDatabase
     * @param whereValue1 String - measurement header id
     * @param returnDeleted boolean - not used
     * @return boolean - true:if there is row to return
     * @throws Exception
     */
    public boolean readFromDatabase( SQLiteDatabase db, String whereValue1, boolean returnDeleted ) throws Exception {
        // Loads the first row whose measHeaderId matches into this object. With no orderBy, SQLite
        // decides which of several matching rows comes first. When no row matches, the fields stay
        // unchanged and false is returned.
        boolean retVal = false;
        String tableName = this.getTableName();

        String[] columns = this.getFieldNames(false);

        String where = "measHeaderId = ?";

        // The id is bound as a selection argument rather than placed into the SQL text.
        String[] sWhereValues = { whereValue1 };

        Cursor c = db.query(tableName, columns, where, sWhereValues,
                null, null, null, null);

        try {
            c.moveToFirst();
            // moveToFirst on an empty cursor leaves it after the last row, so isAfterLast detects
            // that nothing matched.
            if (!c.isAfterLast()) {
                readFromCursor(c);
                retVal = true;
            }
        } finally {
            // Closed in finally so that an exception from readFromCursor does not leave the cursor
            // open.
            c.close();
        }
        return retVal;
    }

    /**
     * Read single MeasurementDetail
     * @param db SQLiteDatabase
     * @param whereValue1 String - measurement header id
     * @param whereValue2 String - measurement detail id to exclude
     * @param returnDeleted boolean - not used
     * @return boolean - true:if there is row to return
     * @throws Exception
     */
    public boolean readFromDatabase( SQLiteDatabase db, String whereValue1, String whereValue2, boolean returnDeleted ) throws Exception {
        // Same as the two-argument form, except the detail whose id is whereValue2 is skipped, so
        // the result is some other detail of the same header.
        boolean retVal = false;
        String tableName = this.getTableName();

        String[] columns = this.getFieldNames(false);

        String where = "measHeaderId = ? AND measDetailId != ?";

        String[] sWhereValues = { whereValue1, whereValue2 };

        Cursor c = db.query(tableName, columns, where, sWhereValues,
                null, null, null, null);

        try {
            c.moveToFirst();
            if (!c.isAfterLast()) {
                readFromCursor(c);
                retVal = true;
            }
        } finally {
            c.close();
        }
        return retVal;
    }

    /**
     * Read list of MeasurementDetail
     * @param db SQLiteDatabase
     * @param whereValue1 String - measurement header id
     * @param whereValue2 String - measurement detail id to exclude
     * @param whereValue3 String - measurement detail id to exclude
     * @param returnDeleted boolean - not used
     * @return List - the matching rows
     * @throws Exception
     */
    public static List<MeasurementDetail> readListFromDatabase( SQLiteDatabase db, String whereValue1, String whereValue2, String whereValue3, boolean returnDeleted ) throws Exception {
        // Returns every detail of the header except the two given ids, each as a separate object.
        // When nothing matches, the result is an empty list rather than null.
        List<MeasurementDetail> retVal = null;

        // This first instance supplies the table name and columns, then receives the first row.
        MeasurementDetail model = new MeasurementDetail();
        List<MeasurementDetail> models = new ArrayList<>();
        String tableName = model.getTableName();

        String[] columns = model.getFieldNames(false);

        String where = "measHeaderId = ? AND measDetailId != ? AND measDetailId != ?";

        String[] sWhereValues = { whereValue1, whereValue2, whereValue3 };
        Cursor c = db.query(tableName, columns, where, sWhereValues,
                null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                model.readFromCursor(c);
                models.add(model);
                // A fresh instance per row; reusing one would fill the list with the same object
                // repeated.
                model = new MeasurementDetail();
                c.moveToNext();
            }
            // Assigned only after the loop completes, so an exception inside the loop propagates
            // instead of returning a partial list.
            retVal = models;
        } finally {
            c.close();
        }

        return retVal;
    }

    /*
     * Write the managed object to a parcel
     */
    public void writeToParcel( Parcel dest, int flags )
    {
        // Field order here must match readFromParcel exactly; measFileLocation is not written, and
        // flags is not read.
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
    }

    /**
     * Retrieve an Extra from an intent.
     * @param intent the intent to retrieve the extra from
     * @param label the extra label
     * @return  the recovered measurement detail.
     */
    public static MeasurementDetail getExtra( Intent intent, String label ) {
        // The extra must be a Bundle stored under label that holds the detail under the key
        // "data"; a missing bundle makes this throw a NullPointerException.
        Bundle bundle = intent.getBundleExtra(label);
        return (MeasurementDetail)bundle.getParcelable("data");
    }
    /**
     * Retrieve a list Extra from an intent.
     * @param intent the intent to retrieve the extra from
     * @param label the extra label
     * @return  the recovered measurement details.
     */
    public static ArrayList<MeasurementDetail> getListExtra( Intent intent, String label ) {
        // Same layout as getExtra, with the list stored under the key "list".
        Bundle bundle = intent.getBundleExtra(label);
        return bundle.getParcelableArrayList("list" );
    }

    /*
     * Initialize the managed object from a provided parcel
     */
    public void readFromParcel( Parcel in )
    {
        // Reads in the order writeToParcel wrote; measFileLocation keeps whatever value it already
        // had.
        measDetailId = in.readString();
        annotMeasFile = in.readString();
        captureDate = in.readLong();
        createdDate = in.readLong();
        measFile = in.readString();
        measHeaderId = in.readString();
        measValue = in.readDouble();
        measDisplayValue = in.readString();
        metaData = in.readString();
        magnitudeId = in.readString();
        modifiedDate = in.readLong();
        aggregationTypeId = in.readString();
        objectStatusId = in.readString();
    }

    /*
     * Initialize the managed object from a provided input stream
     */
    public void readFromStream(InputStream is) throws Exception {

        is = fullReads(is);
        // The stream is first passed through fullReads, and the result is used for every read.
        // Each string is a 4-byte int length followed by that many bytes decoded with the platform
        // charset: -1 means null and 0 means an empty string. Longs and the double take 8 bytes
        // each. The field order must match writeToStream.
        ByteBuffer buf;

        int len;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        // Example: a 36-character UUID id reads as length 36 followed by 36 bytes.
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            measDetailId = new String(strBytes);
        }
        else
            measDetailId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            annotMeasFile = new String(strBytes);
        }
        else
            annotMeasFile = null;

        // Dates are raw 8-byte longs with no null marker, so an unset 0 round-trips as 0.
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        captureDate = buf.getLong();

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        createdDate = buf.getLong();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            measFile = new String(strBytes);
        }
        else
            measFile = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            measHeaderId = new String(strBytes);
        }
        else
            measHeaderId = null;

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        // The reading is stored as a raw 8-byte double, so its exact bits are preserved.
        measValue = buf.getDouble();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            measDisplayValue = new String(strBytes);
        }
        else
            measDisplayValue = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            metaData = new String(strBytes);
        }
        else
            metaData = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            magnitudeId = new String(strBytes);
        }
        else
            magnitudeId = null;

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        modifiedDate = buf.getLong();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            aggregationTypeId = new String(strBytes);
        }
        else
            aggregationTypeId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        len = buf.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            is.read(strBytes);
            objectStatusId = new String(strBytes);
        }
        else
            objectStatusId = null;
    }


    /*
     * Write the managed object to an output stream
     */
    public void writeToStream(OutputStream os) throws Exception {
        // Mirror of readFromStream: each string is written as a 4-byte length plus its getBytes in
        // the platform charset, or -1 with no bytes when it is null. Longs and the double are
        // written as 8 bytes. The buffer byte order comes from getByteBuffer, which the reader
        // also uses, and measFileLocation is not written.
        ByteBuffer buf;

        if (measDetailId != null) {
            byte[] byteData = measDetailId.getBytes();
            // The length counts bytes, not characters, so multi-byte text still reads back whole.
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            // -1 marks null and is distinct from the length 0 of an empty string.
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        if (annotMeasFile != null) {
            byte[] byteData = annotMeasFile.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        buf = getByteBuffer(8);
        buf.putLong(captureDate);
        writeBuffer(os,buf);

        buf = getByteBuffer(8);
        buf.putLong(createdDate);
        writeBuffer(os,buf);

        if (measFile != null) {
            byte[] byteData = measFile.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        if (measHeaderId != null) {
            byte[] byteData = measHeaderId.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        buf = getByteBuffer(8);
        buf.putDouble(measValue);
        writeBuffer(os,buf);

        if (measDisplayValue != null) {
            byte[] byteData = measDisplayValue.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        if (metaData != null) {
            byte[] byteData = metaData.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        if (magnitudeId != null) {
            byte[] byteData = magnitudeId.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(os,buf);

        if (aggregationTypeId != null) {
            byte[] byteData = aggregationTypeId.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }

        if (objectStatusId != null) {
            byte[] byteData = objectStatusId.getBytes();
            int len = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os,buf);
        }
    }


    /*
     * Write the managed object to a provided ContentValues
     */
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // Column names match the @FieldName values, including "measurementMagnitudeId" for
        // magnitudeId; measFileLocation gets no column entry.
        cv.put("measDetailId",measDetailId);
        cv.put("annotMeasFile",annotMeasFile);
        cv.put("captureDate",captureDate);
        cv.put("createdDate",createdDate);
        cv.put("measFile",measFile);
        cv.put("measHeaderId",measHeaderId);
        cv.put("measValue",measValue);
        cv.put("measDisplayValue",measDisplayValue);
        cv.put("metaData",metaData);
        cv.put("measurementMagnitudeId",magnitudeId);
        cv.put("modifiedDate",modifiedDate);
        cv.put("aggregationTypeId",aggregationTypeId);
        cv.put("objectStatusId",objectStatusId);
    }

    /*
     * Insert object into a local sql database
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        // CONFLICT_REPLACE makes SQLite delete any row that collides on a unique constraint and
        // then insert this one, so inserting an existing detail again overwrites it instead of
        // failing.
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);
        String tableName = this.getTableName();

        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /*
     * Update object in local sql database
     * NOTE: The id field is used to lookup the object for updating
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist,
                                 boolean fRecursive)  throws Exception {

        // Updates the row that has this measDetailId. If none exists and insertIfNotExist is set,
        // it inserts instead. measDetailId must be non-null.
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);
        String tableName = this.getTableName();

        String where = "measDetailId = ?";
        String[] sWhereValues = {measDetailId.toString()};
        int count = db.update(tableName, cv, where, sWhereValues);
        // A count of zero means no row had this id, so the insert runs only in that case.
        if (count == 0 && insertIfNotExist)
            this.insertIntoDatabase(db);
    }

    /*
     * Delete object from local sql database
     */
    public boolean deleteFromDatabase( SQLiteDatabase db ) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was deleted; when no row matches, it returns
        // false.
        String tableName = this.getTableName();

        String where = "measDetailId = ?";
        String[] sWhereValues = { measDetailId.toString() };

        int count = db.delete(tableName, where, sWhereValues);
        return count == 1;
    }

    /*
     * Set this object according to data in cursor
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
            // The cursor must be on a row and must contain every listed column; the magnitude is
            // read from "measurementMagnitudeId". measFileLocation is not read.
            measDetailId = c.getString(c.getColumnIndex("measDetailId"));
            annotMeasFile = c.getString(c.getColumnIndex("annotMeasFile"));
            captureDate = c.getLong(c.getColumnIndex("captureDate"));
            createdDate = c.getLong(c.getColumnIndex("createdDate"));
            measFile = c.getString(c.getColumnIndex("measFile"));
            measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
            measValue = c.getDouble(c.getColumnIndex("measValue"));
            measDisplayValue = c.getString(c.getColumnIndex("measDisplayValue"));
            metaData = c.getString(c.getColumnIndex("metaData"));
            magnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));
            modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
            aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
            objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));

    }

    /*
     * Write the managed object to a provided JsonWriter object
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        // Null strings and zero dates are left out rather than written as null or 0, so a reader
        // sees them as absent; readFromJson then keeps their current values.
        jw.beginObject();

        if (measDetailId != null) {
            jw.name("measDetailId");
            jw.value(measDetailId);
        }

        if (annotMeasFile != null) {
            jw.name("annotMeasFile");
            jw.value(annotMeasFile);
        }

        if (captureDate != 0) {
            jw.name("captureDate");
            jw.value(captureDate);
        }

        if (createdDate != 0) {
            jw.name("createdDate");
            jw.value(createdDate);
        }

        if (measFile != null) {
            jw.name("measFile");
            jw.value(measFile);
        }

        if (measHeaderId != null) {
            jw.name("measHeaderId");
            jw.value(measHeaderId);
        }

        // Written unconditionally, so a reading of 0.0 is still emitted.
        jw.name("measValue");
        jw.value(measValue);

        if (measDisplayValue != null) {
            jw.name("measDisplayValue");
            jw.value(measDisplayValue);
        }

        if (metaData != null) {
            jw.name("metaData");
            jw.value(metaData);
        }

        if (magnitudeId != null) {
            jw.name("measurementMagnitudeId");
            jw.value(magnitudeId);
        }

        if (modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }

        if (aggregationTypeId != null) {
            jw.name("aggregationTypeId");
            jw.value(aggregationTypeId);
        }

        if (objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }

        jw.endObject();
    }


    /*
     * Read the managed object from a provided JsonParser object
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        // nDepth counts open objects and openArray counts open arrays. Only field names at depth 1
        // outside any array belong to this detail, so nested objects and arrays are stepped over.
        // With fStarted true the caller has already consumed START_OBJECT, so counting starts at
        // 1. A leading JSON null sets bNullObject and returns false, leaving the fields unchanged.
        int nDepth = 0;
        int openArray = 0;

        if (fStarted)
            nDepth = 1;
        boolean bNullObject = false;

        boolean firstTokenIsNull = true;

        JsonToken token;

        do {
            token = jParser.nextToken();

            //the object is null, so there is nothing to parse
            if (firstTokenIsNull && token == JsonToken.VALUE_NULL) {
                bNullObject = true;
                break;
            }

            firstTokenIsNull = false;

            // Each matched field consumes its value token right away, so the else branch sees only
            // structure and the values of unknown keys. Example: in
            // {"measValue":1.5,"x":{"measValue":2}} the inner measValue sits at depth 2 and is
            // ignored, leaving 1.5.
            if (token == JsonToken.FIELD_NAME && nDepth == 1 && openArray == 0) {
                String fieldName = jParser.getText();

                if (fieldName.equals("measDetailId")) {
                    token = jParser.nextToken();
                    measDetailId = jParser.getText();
                }
                else if (fieldName.equals("annotMeasFile")) {
                    token = jParser.nextToken();
                    annotMeasFile = jParser.getText();
                }
                else if (fieldName.equals("captureDate")) {
                    token = jParser.nextToken();
                    captureDate = jParser.getLongValue();
                }
                else if (fieldName.equals("createdDate")) {
                    token = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                }
                else if (fieldName.equals("measFile")) {
                    token = jParser.nextToken();
                    measFile = jParser.getText();
                }
                else if (fieldName.equals("measHeaderId")) {
                    token = jParser.nextToken();
                    measHeaderId = jParser.getText();
                }
                else if (fieldName.equals("measValue")) {
                    token = jParser.nextToken();
                    measValue = jParser.getDoubleValue();
                }
                else if (fieldName.equals("measDisplayValue")) {
                    token = jParser.nextToken();
                    measDisplayValue = jParser.getText();
                }
                else if (fieldName.equals("metaData")) {
                    token = jParser.nextToken();
                    metaData = jParser.getText();
                }
                else if (fieldName.equals("measurementMagnitudeId")) {
                    token = jParser.nextToken();
                    magnitudeId = jParser.getText();
                }
                else if (fieldName.equals("modifiedDate")) {
                    token = jParser.nextToken();
                    modifiedDate = jParser.getLongValue();
                }
                else if (fieldName.equals("measFileLocation")) {
                    // The JSON reader accepts measFileLocation even though writeJson never emits
                    // it.
                    token = jParser.nextToken();
                    measFileLocation = jParser.getText();
                }
                else if (fieldName.equals("aggregationTypeId")) {
                    token = jParser.nextToken();
                    aggregationTypeId = jParser.getText();
                }
                else if (fieldName.equals("objectStatusId")) {
                    token = jParser.nextToken();
                    objectStatusId = jParser.getText();
                }
            }
            else {
                // Scalar values of unknown keys fall through all four tests and are skipped. The
                // loop stops on a closing token only once both counters are back to zero. With
                // fStarted false, the first START_OBJECT raises the depth to 1, and its matching
                // END_OBJECT ends the loop.
                if (token == JsonToken.START_OBJECT)
                    nDepth++;
                else if (token == JsonToken.END_OBJECT)
                    nDepth--;
                else if (token == JsonToken.START_ARRAY)
                    openArray++;
                else if (token == JsonToken.END_ARRAY)
                    openArray--;
            }
        } while (!(token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY ) || nDepth != 0 || openArray != 0);
        // Returns false only for a null object.
        return !bNullObject;
    }


    /*
     * Read array of managed objects from provided JsonParser object
     */
    public static List<MeasurementDetail> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Scans forward until an END_ARRAY or a JSON null, turning each START_OBJECT it sees into
        // one detail. readFromJson consumes through that object's END_OBJECT, so the loop next
        // sees the following element or the array end. A START_ARRAY token is skipped, so the
        // parser may sit just before the array or just inside it. For [{...},{...}] the result has
        // two details; for null it is empty.
        List<MeasurementDetail> models = new ArrayList<MeasurementDetail>();

        JsonToken token;

        do {
            token = jParser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                MeasurementDetail model = new MeasurementDetail();
                model.readFromJson(jParser, true);
                models.add(model);
            }
        } while (!(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY));
        return models;

    }

    public void uploadsessionFelData(final FlukeApplication flukeApp,final File felFile, final String receiverTag,
                                     final String errorReceiverTag) {

        // The upload runs on a new thread, so this method returns at once and reports nothing
        // back. Exceptions are only logged. The upload uses felFile and the first user id, not
        // this detail's fields, and receiverTag and errorReceiverTag are passed to the client
        // unchanged.
        Thread thread = new Thread() {
            public void run() {
                try {
                    AWSS3Client client = flukeApp.getS3Client();
                    // Built from the absolute path, so a relative felFile is resolved against the
                    // working directory at this point.
                    File uploadFile = new File(felFile.getAbsolutePath());
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), uploadFile, receiverTag, errorReceiverTag);

                } catch ( Exception ex ) {
                    Log.e(TAG,"failed to upload session data from file " + felFile.getAbsolutePath(), ex);
                }
            }
        };
        thread.start();
    }


    /**
     * Metadata key names; the two groups repeat the same strings for version, type, decimalPlaces
     * and state.
     */
    public static final String FLK805Version = "version";
    public static final String FLK805Type = "type";
    public static final String FLK805DecimalPlaces = "decimalPlaces";
    public static final String FLK805ReadingData = "readingData";
    public static final String FLK805State = "state";

    /**
     * toString reads the decimalPlaces, unit, magnitude and state keys from the parsed metadata.
     */
    public static final String FLKReadingDictionaryVersionKey = "version";
    public static final String FLKReadingDictionaryTypeKey = "type";
    public static final String FLKReadingDictionaryDecimalPlacesKey = "decimalPlaces";
    public static final String FLKReadingDictionaryTimestampKey = "timestamp";
    public static final String FLKReadingDictionaryAttributeKey = "attribute";
    public static final String FLKReadingDictionaryCaptureKey = "capture";
    public static final String FLKReadingDictionaryIsNegativeKey = "isNegative";
    public static final String FLKReadingDictionaryRangeKey = "range";
    public static final String FLKReadingDictionaryFunctionKey = "function";
    public static final String FLKReadingDictionaryUnitKey = "unit";
    public static final String FLKReadingDictionaryMagnitudeKey = "magnitude";
    public static final String FLKReadingDictionaryValueNormalizedKey = "valueNormalized";
    public static final String FLKReadingDictionaryValueKey = "value";
    public static final String FLKReadingDictionaryStateKey = "state";

    /**
     * Parcelable factory that Android uses for getParcelable and getParcelableArrayList; it
     * rebuilds each detail through the Parcel constructor.
     */
    public static final Parcelable.Creator<MeasurementDetail> CREATOR =
            new Parcelable.Creator<MeasurementDetail>() {
                public MeasurementDetail createFromParcel(Parcel in) {
                    return new MeasurementDetail(in);
                }
                public MeasurementDetail[] newArray(int size) {
                    return new MeasurementDetail[size];
                }
            };
}
