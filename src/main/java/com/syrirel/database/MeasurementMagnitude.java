/*
 * Holds one measurement magnitude (string id, integer key, description, symbol and multiplier) and
 * converts it between forms: Android Parcel and Bundle extras, a length-prefixed binary stream,
 * SQLite rows through ContentValues and Cursor, and JSON through JsonWriter and a Jackson
 * streaming parser. A static list shared across the process is filled once from a bundled JSON
 * asset, parsed through MeasurementMagnitudeListAPIResponse. Two static lookups map between that
 * list and the device's reading-magnitude enum through the integer key. The parcel and stream
 * writers and readers must keep the same field order.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MeasurementMagnitude extends ManagedObject
{
    /**
     * Shared cache that stays null until getMeasurementMagnitudes(Context) parses the asset
     * without error, so a failed load is tried again on the next call with a Context.
     */
    protected static List<MeasurementMagnitude> sMeasurementMagnitudeList = null;
    
    /**
     * Used as the match column in the update and delete where clauses.
     */
    @PrimaryKey
    @FieldName("measMagnitudeId")
    public String measMagnitudeId;

    /**
     * Compared against the enum's getValue() in both lookup methods.
     */
    @FieldName("measMagnitudeKey")
    public int measMagnitudeKey;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("symbol")
    public String symbol;

    @FieldName("multiplier")
    public double multiplier;


    public MeasurementMagnitude()
    {
    }

    /**
     * Fills the fields from the cursor's current row, finding each column by name.
     */
    public MeasurementMagnitude(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

    /**
     * Used by CREATOR; reads the fields back in the order writeToParcel wrote them.
     */
    public MeasurementMagnitude(Parcel in)
    {
        readFromParcel(in);
    }


    /**
     * Linear scan that returns the first entry whose key equals the enum's value, so with
     * duplicate keys the earlier entry wins; returns null when nothing matches, and magList must
     * not be null.
     */
    public static MeasurementMagnitude fromReadingMagnitude(FlukeDevice.BLE_READING_MAGNITUDE magEnum, List<MeasurementMagnitude> magList)
    {
        for (MeasurementMagnitude magnitude: magList)
        {
            if (magnitude.measMagnitudeKey == magEnum.getValue()) return magnitude;
        }

        return null;
    }

    /**
     * Reverse lookup by id string that returns whatever getEnum yields for the first matching
     * entry's key, or null when no id matches; every entry scanned before the match needs a
     * non-null id, since equals is called on it.
     */
    public static FlukeDevice.BLE_READING_MAGNITUDE toReadingMagnitude(String magnitudeId, List<MeasurementMagnitude> magList)
    {
        for (MeasurementMagnitude magnitude: magList)
        {
            if (magnitude.measMagnitudeId.equals(magnitudeId))
            {
                FlukeDevice.BLE_READING_MAGNITUDE magEnum = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitude.measMagnitudeKey);
                return magEnum;
            }
        }

        return null;
    }

    /**
     * Returns the cache without loading it, so this is null until the Context overload has
     * succeeded once.
     */
    public static List<MeasurementMagnitude> getMeasurementMagnitudes()
    {
        return sMeasurementMagnitudeList;
    }

    /**
     * On the first call, reads the asset text, builds a Jackson parser over it and lets the
     * response wrapper read the whole document; any exception is logged to Crashlytics and the
     * still-null cache is returned.
     */
    public static List<MeasurementMagnitude> getMeasurementMagnitudes(Context context)
    {
        if (sMeasurementMagnitudeList == null)
        {
            JsonFactory jfactory = new JsonFactory();
            try
            {
                String json = FileUtils.readAsset(context,"measurement_magnitudes.json");
                JsonParser jParser = jfactory.createJsonParser(json);
                MeasurementMagnitudeListAPIResponse apiResponse = new  MeasurementMagnitudeListAPIResponse();
                // fStarted is false because the parser has not yet consumed the opening brace, so
                // the wrapper's depth count starts at 0 and reaches 1 on that brace.
                apiResponse.readFromJson(jParser, false);

                // Only the magnitude array is kept; the response's count and status are dropped.
                sMeasurementMagnitudeList = apiResponse.measurementMagnitude;
            }
            catch (Exception ex)
            {
                Crashlytics.logException(ex);
            }
        }

        return sMeasurementMagnitudeList;
    }

    /**
     * Order is id, key, description, symbol, multiplier, and readFromParcel must read them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(measMagnitudeId);
        dest.writeInt(measMagnitudeKey);
        dest.writeString(adminDesc);
        dest.writeString(symbol);
        dest.writeDouble(multiplier);
    }

    /**
     * Needed by the Parcelable contract so Bundle.getParcelable and getParcelableArrayList can
     * rebuild instances.
     */
    public static final Parcelable.Creator<MeasurementMagnitude> CREATOR = new Parcelable.Creator<MeasurementMagnitude>() {
        public MeasurementMagnitude createFromParcel(Parcel in) {
            return new MeasurementMagnitude(in);
        }

        public MeasurementMagnitude[] newArray(int size) {
            return new MeasurementMagnitude[size];
        }
    };

    /**
     * Expects the object wrapped in a Bundle stored under the given extra key, itself holding the
     * object under "data"; when the extra is absent b is null and the next line throws.
     */
    public static MeasurementMagnitude getExtra(Intent intent, String key)
    {
        Bundle b = intent.getBundleExtra(key);
        MeasurementMagnitude mo = b.getParcelable("data");
        return mo;
    }


    /**
     * Same layout as getExtra but with the list stored under "list" inside the wrapping Bundle.
     */
    public static ArrayList<MeasurementMagnitude> getListExtra(Intent intent, String key)
    {
        Bundle b = intent.getBundleExtra(key);
        ArrayList<MeasurementMagnitude> list = b.getParcelableArrayList("list");
        return list;
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        this.measMagnitudeId = in.readString();
        this.measMagnitudeKey = in.readInt();
        this.adminDesc = in.readString();
        this.symbol = in.readString();
        this.multiplier = in.readDouble();
    }

    /**
     * Reads the "data" entry straight from a Bundle, for callers that already unwrapped the intent
     * extra.
     */
    public static MeasurementMagnitude staticReadFromBundle(Bundle bundle) throws IllegalAccessException
    {
        MeasurementMagnitude mo = bundle.getParcelable("data");
        return mo;
    }

    public static List<MeasurementMagnitude> readListFromBundle(Bundle bundle) throws IllegalAccessException
    {
        List<MeasurementMagnitude> list = bundle.getParcelableArrayList("list");
        return list;
    }


    /**
     * Reads the layout writeToStream produces: each string as a 4-byte length followed by its
     * bytes, the key as a 4-byte int and the multiplier as an 8-byte double, all in that order.
     * For example, an id "ab" arrives as length 2 and then two bytes.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception
    {
        is = fullReads(is);
        ByteBuffer buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        int length = buf.getInt();
        // -1 marks a null string; a length of 0 produces an empty string instead.
        if (length != -1)
        {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            // Decodes with the platform default charset, matching getBytes() in writeToStream.
            measMagnitudeId = new String(strBytes);
        }
        else
        {
            measMagnitudeId = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        measMagnitudeKey = buf.getInt();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1)
        {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            adminDesc = new String(strBytes);
        }
        else
        {
            adminDesc = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1)
        {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            symbol = new String(strBytes);
        }
        else
        {
            symbol = null;
        }
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        multiplier = buf.getDouble();
    }

    /**
     * Writes the fields in the order readFromStream expects, each string prefixed by its byte
     * length.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception
    {
        ByteBuffer buf;
        if (measMagnitudeId != null)
        {
            // The prefix counts encoded bytes, not characters, so a string whose characters take
            // more than one byte each gets a prefix longer than its length().
            byte[] byteData = measMagnitudeId.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            // Writes the -1 sentinel so the reader sets this field to null.
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        buf = getByteBuffer(4);
        buf.putInt(measMagnitudeKey);
        writeBuffer(os, buf);
        if (adminDesc != null)
        {
            byte[] byteData = adminDesc.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        if (symbol != null)
        {
            byte[] byteData = symbol.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        buf = getByteBuffer(8);
        buf.putDouble(multiplier);
        writeBuffer(os, buf);
    }

    /**
     * Keys match the names in getFieldNames and the columns readFromCursor looks up.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("measMagnitudeId", measMagnitudeId);
        values.put("measMagnitudeKey", measMagnitudeKey);
        values.put("adminDesc", adminDesc);
        values.put("symbol", symbol);
        values.put("multiplier", multiplier);
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes on a unique or primary-key constraint is replaced
     * instead of making the insert fail.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row whose id matches this object's id.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String where = "measMagnitudeId = ?";
        String[] params = { measMagnitudeId };
        int count = db.update(tableName, cv, where, params);
        // A count of 0 means no row had this id, and only then, and only when asked, is the row
        // inserted.
        if (count == 0 && insertIfNotExist)
        {
            insertIntoDatabase(db);
        }
    }

    /**
     * Runs a table query using the column list from getFieldNames and the caller's where clause,
     * which takes no bound arguments, and builds one object per row.
     */
    public static List<MeasurementMagnitude> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted)
            throws Exception
    {
        MeasurementMagnitude mo = new MeasurementMagnitude();
        List<MeasurementMagnitude> moList = new ArrayList<MeasurementMagnitude>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try
        {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A fresh instance for each row keeps the list entries distinct; reusing one
                // object would leave every entry showing the last row.
                mo = new MeasurementMagnitude();
            }
        }
        finally
        {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs caller-supplied SQL with bound params; the selected columns must include every name
     * readFromCursor looks up.
     */
    public static List<MeasurementMagnitude> selectListFromDatabase(SQLiteDatabase db, String select, String[] params,
                                                                    boolean returnDeleted) throws Exception
    {
        MeasurementMagnitude mo = new MeasurementMagnitude();
        List<MeasurementMagnitude> moList = new ArrayList<MeasurementMagnitude>();
        mo.getTableName();
        mo.getFieldNames(false);
        Cursor cursor = db.rawQuery(select, params);
        try
        {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new MeasurementMagnitude();
            }
        }
        finally
        {
            cursor.close();
        }
        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        String tableName = getTableName();
        String where = "measMagnitudeId = ?";
        String[] params = { measMagnitudeId };
        int count = db.delete(tableName, where, params);
        // True only when exactly one row was deleted; no match gives false.
        return (count == 1);
    }

    /**
     * Supplies the column projection used by readListFromDatabase.
     */
    @Override
    public String[] getFieldNames(boolean fDeep)
    {
        String[] fieldNames = {"measMagnitudeId", "measMagnitudeKey", "adminDesc", "symbol", "multiplier"};
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        measMagnitudeId = c.getString(c.getColumnIndex("measMagnitudeId"));
        measMagnitudeKey = c.getInt(c.getColumnIndex("measMagnitudeKey"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        symbol = c.getString(c.getColumnIndex("symbol"));
        multiplier = c.getDouble(c.getColumnIndex("multiplier"));
    }

    /**
     * Null strings and a key of 0 are left out, while the multiplier is always written. Because
     * readFromJson leaves absent fields untouched, a key of 0 reads back as the int default of 0.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        if (measMagnitudeId != null)
        {
            jw.name("measMagnitudeId");
            jw.value(measMagnitudeId);
        }
        if (measMagnitudeKey != 0)
        {
            jw.name("measMagnitudeKey");
            jw.value(measMagnitudeKey);
        }
        if (adminDesc != null)
        {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        if (symbol != null)
        {
            jw.name("symbol");
            jw.value(symbol);
        }
        jw.name("multiplier");
        jw.value(multiplier);            
        jw.endObject();
    }

    /**
     * Walks tokens while counting object and array depth, and reads known fields only at object
     * depth 1 outside any array. Values of unknown fields are skipped: scalars are ignored, and
     * nested objects or arrays only change the counts. Given {"symbol":"V"} with fStarted false:
     * START_OBJECT raises depth to 1, FIELD_NAME symbol reads "V", END_OBJECT drops depth to 0 and
     * the loop ends. Returns false only when the very first token is a null.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException,
            IOException 
    {
        int objectDepth = 0;
        if (fStarted)  objectDepth++;
        int arrayDepth = 0;
        boolean firstToken = true;
        while (true) 
        {
            JsonToken token = jParser.nextToken();
            // A JSON null in place of the object leaves every field unchanged and reports that
            // nothing was read.
            if (firstToken && token == JsonToken.VALUE_NULL) 
            {
                return false;
            }
            firstToken = false;
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) 
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("measMagnitudeId")) 
                {
                    // Moves onto the value token so getText reads the value and not the field
                    // name.
                    token = jParser.nextToken();
                    measMagnitudeId = jParser.getText();
                }
                else if (fieldName.equals("measMagnitudeKey")) 
                {
                    token = jParser.nextToken();
                    measMagnitudeKey = jParser.getIntValue();
                }
                else if (fieldName.equals("adminDesc")) 
                {
                    token = jParser.nextToken();
                    adminDesc = jParser.getText();
                }
                else if (fieldName.equals("symbol")) 
                {
                    token = jParser.nextToken();
                    symbol = jParser.getText();
                }
                else if (fieldName.equals("multiplier")) 
                {
                    token = jParser.nextToken();
                    multiplier = jParser.getDoubleValue();
                }
            }
            else if (token == JsonToken.START_OBJECT) 
            {
                objectDepth++;
            }
            else if (token == JsonToken.END_OBJECT) 
            {
                objectDepth--;
            }
            else if (token == JsonToken.START_ARRAY) 
            {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY) 
            {
                arrayDepth--;
            }
            // Stops once the object that started the read has closed, leaving the parser just past
            // it.
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (objectDepth == 0) && (arrayDepth == 0)) 
            {
                break;
            }
        } 
        return true;
    }

    /**
     * Called right after a field name, so the first token is START_ARRAY, which the loop passes
     * over. Each START_OBJECT is read with fStarted true because its brace is already consumed,
     * and the loop ends at END_ARRAY or at a null value. Both [] and null give an empty list.
     */
    public static List<MeasurementMagnitude> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException,
            IOException, ParseException 
    {
        List<MeasurementMagnitude> moList = new ArrayList<MeasurementMagnitude>();
        while (true)
        {
            JsonToken token = jParser.nextToken();
            if (token == JsonToken.START_OBJECT)
            {
                MeasurementMagnitude mo = new MeasurementMagnitude();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            else if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
            {
                break;
            }
        }
        return moList;
    }

    /**
     * Builds an instance by reflection; on failure logs to Crashlytics and returns null.
     */
    @Override
    public MeasurementMagnitude newObject()
    {
        MeasurementMagnitude mo = null;
        try
        {
            mo = this.getClass().newInstance();
        }
        catch (Exception ex)
        {
            Crashlytics.logException(ex);
        }
        return mo;
    }

    /**
     * Reads the current row by column name, the same way as readFromCursor(Cursor).
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readDeleted) throws Exception
    {
        measMagnitudeId = c.getString(c.getColumnIndex("measMagnitudeId"));
        measMagnitudeKey = c.getInt(c.getColumnIndex("measMagnitudeKey"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        symbol = c.getString(c.getColumnIndex("symbol"));
        multiplier = c.getDouble(c.getColumnIndex("multiplier"));
    }
}
