/*
 * Describes a measurement magnitude as an id, an integer key, a description, a symbol and a
 * multiplier, and maps between these records and FlukeDevice.BLE_READING_MAGNITUDE values by
 * comparing the key with the enum's value. A shared list is loaded once from the
 * measurement_magnitudes.json asset through MeasurementMagnitudeListAPIResponse and cached in a
 * static field; the Context overload fills that cache and the no-argument getter only returns it.
 * The same five fields move through Parcel, a length-prefixed binary stream, SQLite ContentValues
 * and Cursor rows, and JSON, and each reader takes them in the order its writer produced them: id,
 * key, adminDesc, symbol, multiplier.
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
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.syrirel.util.FirebaseCrashlyticsUtil;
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
     * Rebuilds instances through the Parcel constructor, which reads the five fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<MeasurementMagnitude> CREATOR = new Parcelable.Creator<MeasurementMagnitude>()
    {
        public MeasurementMagnitude createFromParcel(Parcel in)
        {
            return new MeasurementMagnitude(in);
        }

        public MeasurementMagnitude[] newArray(int size)
        {
            return new MeasurementMagnitude[size];
        }
    };
    /**
     * Cache shared by every caller; it stays null until getMeasurementMagnitudes(Context) has
     * loaded the asset without an exception.
     */
    protected static List<MeasurementMagnitude> sMeasurementMagnitudeList = null;
    //------------------------------------------------------------------------------
    //	Local Data
    //------------------------------------------------------------------------------
    @PrimaryKey
    @FieldName(value = "measMagnitudeId")
    public String measMagnitudeId;
    /**
     * Matched against BLE_READING_MAGNITUDE.getValue() in fromReadingMagnitude and turned back
     * into the enum through getEnum in toReadingMagnitude.
     */
    @FieldName(value = "measMagnitudeKey")
    public int measMagnitudeKey;
    @FieldName(value = "adminDesc")
    public String adminDesc;
    @FieldName(value = "symbol")
    public String symbol;
    /**
     * Unlike the key, this is written to JSON even when it is 0.
     */
    @FieldName(value = "multiplier")
    public double multiplier;

    //------------------------------------------------------------------------------
    //	Constructors
    //------------------------------------------------------------------------------
    public MeasurementMagnitude()
    {
        super();
    }

    public MeasurementMagnitude( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException
    {
        super();
        this.readFromCursor(cursor);
    }

    public MeasurementMagnitude( Parcel source )
    {
        super();
        this.readFromParcel(source);
    }

    //------------------------------------------------------------------------------
    //
    //	STATIC METHODS
    //
    //------------------------------------------------------------------------------
    public static MeasurementMagnitude fromReadingMagnitude(FlukeDevice.BLE_READING_MAGNITUDE readingMagnitude, List<MeasurementMagnitude> magnitudes )
    {
        // A null list yields null rather than throwing; otherwise the first entry whose key equals
        // the enum's value is returned, or null when none matches.
        if( magnitudes != null )
        {
            for (MeasurementMagnitude magnitude : magnitudes)
            {
                // getValue() is called once per entry, so a null readingMagnitude throws only when
                // the list has entries.
                if (magnitude.measMagnitudeKey == readingMagnitude.getValue())
                    return magnitude;
            }
        }
        return null;
    }

    /**
     * Unlike fromReadingMagnitude, the list must not be null here, and the first entry whose id
     * equals the given id decides the result.
     */
    public static FlukeDevice.BLE_READING_MAGNITUDE toReadingMagnitude(String id, List<MeasurementMagnitude> magnitudes )
    {
        for( MeasurementMagnitude magnitude : magnitudes )
        {
            if (magnitude.measMagnitudeId.equals(id))
                return FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitude.measMagnitudeKey);
        }
        // No matching id falls back to the NONE value instead of returning null.
        return FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;
    }

    public static List<MeasurementMagnitude> getMeasurementMagnitudes()
    {
        // Returns the cache as it stands without loading it, so it is null until the Context
        // overload has succeeded.
        return sMeasurementMagnitudeList;
    }

    public static List<MeasurementMagnitude> getMeasurementMagnitudes(Context context)
    {
        // Only the first successful call reads the asset; later calls return the same list
        // instance.
        if (sMeasurementMagnitudeList == null)
        {
            JsonFactory jFactory = new JsonFactory();
            JsonParser jParser;
            try
            {
                jParser = jFactory.createJsonParser(FileUtils.readAsset(context, "measurement_magnitudes.json"));
                MeasurementMagnitudeListAPIResponse measurementMagnitudeList = new MeasurementMagnitudeListAPIResponse();
                // The asset is parsed as a top-level object, so bInsideObject is false, and its
                // measurementMagnitude list becomes the cache.
                measurementMagnitudeList.readFromJson(jParser, false);
                sMeasurementMagnitudeList = measurementMagnitudeList.measurementMagnitude;
            }
            catch (Exception e)
            {
                // Any failure is recorded and swallowed, leaving the cache null so the method
                // returns null and the next call tries again.
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        return sMeasurementMagnitudeList;
    }

    //------------------------------------------------------------------------------
    //
    //	UTILITY METHODS
    //
    //------------------------------------------------------------------------------
    public void writeToParcel( Parcel dest, int flags )
    {
        // This order must match readFromParcel: id, key, description, symbol, multiplier.
        dest.writeString( this.measMagnitudeId );
        dest.writeInt( this.measMagnitudeKey );
        dest.writeString( this.adminDesc );
        dest.writeString( this.symbol );
        dest.writeDouble( this.multiplier );
    }

    public static MeasurementMagnitude getExtra(Intent intent, String key)
    {
        // The extra is expected to be a Bundle holding one object under "data"; when the key is
        // absent getBundleExtra returns null and the next call throws a NullPointerException.
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public static ArrayList<MeasurementMagnitude> getListExtra(Intent intent, String key)
    {
        Bundle bundle = intent.getBundleExtra(key);
        // Lists are stored in the same kind of Bundle under the "list" key instead of "data".
        return bundle.getParcelableArrayList("list");
    }

    public void readFromParcel( Parcel in )
    {
        this.measMagnitudeId = in.readString();
        this.measMagnitudeKey = in.readInt();
        this.adminDesc = in.readString();
        this.symbol = in.readString();
        this.multiplier = in.readDouble();
    }

    //------------------------------------------------------------------------------
    //
    //	STATIC BUNDLE METHODS
    //
    //------------------------------------------------------------------------------
    public static MeasurementMagnitude staticReadFromBundle( Bundle bundle ) throws IllegalAccessException
    {
        // Reads a single object from the same "data" key that getExtra uses.
        return bundle.getParcelable("data");
    }

    public static List<MeasurementMagnitude> readListFromBundle( Bundle bundle ) throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    //------------------------------------------------------------------------------
    //
    //	BINARY METHODS
    //
    //------------------------------------------------------------------------------
    public void readFromStream( InputStream stream ) throws Exception
    {
        // Each string is stored as a 4-byte length followed by its bytes, with a length of -1
        // meaning null; e.g. a three-byte id is read as the int 3 and then three bytes.
        stream = fullReads(stream);
        int nLength;
        ByteBuffer buff = getByteBuffer(4);
        stream.read(buff.array(), 0, 4 );
        nLength = buff.getInt();
        if( nLength != -1 )
        {
            byte[] rStringBytes = new byte[nLength];
            stream.read(rStringBytes);
            // Decoded with the platform default charset, the same one getBytes() uses in
            // writeToStream.
            this.measMagnitudeId = new String(rStringBytes);
        }
        else
            this.measMagnitudeId = null;

        buff = getByteBuffer(4);
        stream.read(buff.array(), 0, 4 );
        // The key has no null marker; it is always the next 4 bytes.
        this.measMagnitudeKey = buff.getInt();

        buff = getByteBuffer(4);
        stream.read(buff.array(), 0, 4 );
        nLength = buff.getInt();
        if( nLength != -1 )
        {
            byte[] rStringBytes = new byte[nLength];
            stream.read(rStringBytes);
            this.adminDesc = new String(rStringBytes);
        }
        else
            this.adminDesc = null;

        buff = getByteBuffer(4);
        stream.read(buff.array(), 0, 4 );
        nLength = buff.getInt();
        if( nLength != -1 )
        {
            byte[] rStringBytes = new byte[nLength];
            stream.read(rStringBytes);
            this.symbol = new String(rStringBytes);
        }
        else
            this.symbol = null;

        // The multiplier is the final 8 bytes, read back as a double.
        buff = getByteBuffer(8);
        stream.read(buff.array(), 0, 8 );
        this.multiplier = buff.getDouble();
    }

    public void writeToStream( OutputStream os ) throws Exception
    {
        // A null string is written as just the length -1 with no bytes, which readFromStream turns
        // back into null.
        if( this.measMagnitudeId != null )
        {
            byte rBytes[] = this.measMagnitudeId.getBytes();
            int nLength = rBytes.length;
            ByteBuffer buff = getByteBuffer(4);
            buff.putInt(nLength);
            ManagedObject.writeBuffer(os, buff);
            os.write(rBytes);
        }
        else
        {
            ByteBuffer buff = getByteBuffer(4);
            buff.putInt(-1);
            ManagedObject.writeBuffer(os, buff);
        }

        // The key is always written as 4 bytes, matching the unconditional read in readFromStream.
        ByteBuffer buff = getByteBuffer(4);
        buff.putInt(this.measMagnitudeKey);
        ManagedObject.writeBuffer(os, buff);

        if( this.adminDesc != null )
        {
            byte rBytes[] = this.adminDesc.getBytes();
            int nLength = rBytes.length;
            buff = getByteBuffer(4);
            buff.putInt(nLength);
            ManagedObject.writeBuffer(os, buff);
            os.write(rBytes);
        }
        else
        {
            buff = getByteBuffer(4);
            buff.putInt(-1);
            ManagedObject.writeBuffer(os, buff);
        }

        if( this.symbol != null )
        {
            byte rBytes[] = this.symbol.getBytes();
            int nLength = rBytes.length;
            buff = getByteBuffer(4);
            buff.putInt(nLength);
            ManagedObject.writeBuffer(os, buff);
            os.write(rBytes);
        }
        else
        {
            buff = getByteBuffer(4);
            buff.putInt(-1);
            ManagedObject.writeBuffer(os, buff);
        }

        // Written last as 8 bytes so the reader finishes with getDouble.
        buff = getByteBuffer(8);
        buff.putDouble(this.multiplier);
        ManagedObject.writeBuffer(os, buff);
    }

    //------------------------------------------------------------------------------
    //
    //	DATABASE METHODS
    //
    //------------------------------------------------------------------------------
    public static List<MeasurementMagnitude> readListFromDatabase(SQLiteDatabase db, String clause, boolean bLoadRelations ) throws Exception
    {
        // Each row fills one object, and a new one is created after it is added, so every list
        // entry is a separate instance; a query with no rows returns an empty list.
        MeasurementMagnitude            dbObj = new MeasurementMagnitude();
        List<MeasurementMagnitude>      dbList = new ArrayList<>();
        // Columns come from getFieldNames, and the clause is passed as the WHERE text with no
        // selection arguments.
        final Cursor            cursor = db.query(dbObj.getTableName(), dbObj.getFieldNames(false), clause, null, null, null, null, null);
        try
        {
            // loop through the results
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext())
            {
                dbObj.readFromCursor(cursor, db, bLoadRelations);
                dbList.add(dbObj);
                dbObj = new MeasurementMagnitude();
            }
        }
        finally
        {
            cursor.close();
        }
        return dbList;
    }

    public static List<MeasurementMagnitude> selectListFromDatabase(SQLiteDatabase db, String query, String selectionArgs[], boolean bLoadRelations ) throws Exception
    {
        MeasurementMagnitude dbObj = new MeasurementMagnitude();
        List<MeasurementMagnitude> dbList = new ArrayList<>();
        dbObj.getTableName();
        dbObj.getFieldNames(false);
        // The caller's SQL decides which columns come back; readFromCursor looks each one up by
        // name, so the query should select all five column names.
        final Cursor cursor = db.rawQuery(query, selectionArgs);
        try
        {
            // loop through the results
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext())
            {
                dbObj.readFromCursor(cursor, db, bLoadRelations);
                dbList.add(dbObj);
                dbObj = new MeasurementMagnitude();
            }
        }
        finally
        {
            cursor.close();
        }
        return dbList;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db ) throws IllegalAccessException, ManagedObjectTypeException
    {
        // Deletes by the primary key column and returns true only when exactly one row was
        // removed.
        return db.delete(this.getTableName(), "measMagnitudeId = ?", new String[]{this.measMagnitudeId}) == 1;
    }

    public void writeContentValues(ContentValues values ) throws IllegalAccessException, ManagedObjectTypeException
    {
        // These keys are the column names that getFieldNames lists and readFromCursor reads.
        values.put( "measMagnitudeId", this.measMagnitudeId );
        values.put( "measMagnitudeKey", this.measMagnitudeKey );
        values.put( "adminDesc", this.adminDesc );
        values.put( "symbol", this.symbol );
        values.put( "multiplier", this.multiplier );
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        final ContentValues values = new ContentValues();
        this.writeContentValues(values);
        // With CONFLICT_REPLACE, a row that already has the same primary key is replaced instead
        // of the insert failing.
        db.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean bInsertIfNotExists, boolean bUpdateRelated ) throws Exception
    {
        final ContentValues values = new ContentValues();
        this.writeContentValues(values);

        // Updates by primary key; when no row matched and bInsertIfNotExists is true, the same
        // values are inserted instead.
        int update = db.update( this.getTableName(), values, "measMagnitudeId = ?", new String[]{this.measMagnitudeId} );
        if( update == 0 && bInsertIfNotExists )
            this.insertIntoDatabase(db);
    }

    public String[] getFieldNames( boolean bIncludeRelations )
    {
        // Column order follows the field order used by every other serializer in this class.
        String[] fieldNames = { "measMagnitudeId", "measMagnitudeKey", "adminDesc", "symbol", "multiplier" };
        return fieldNames;
    }

    public void readFromCursor(final Cursor cursor) throws ManagedObjectTypeException
    {
        // Columns are found by name, so their position in the query's column list does not matter.
        this.measMagnitudeId = cursor.getString(cursor.getColumnIndex("measMagnitudeId"));
        this.measMagnitudeKey = cursor.getInt(cursor.getColumnIndex("measMagnitudeKey"));
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        this.multiplier = cursor.getDouble(cursor.getColumnIndex("multiplier"));
    }

    //------------------------------------------------------------------------------
    //
    //	JSON METHODS
    //
    //------------------------------------------------------------------------------
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        // Null strings and a key of 0 are left out, so they read back as the fields' defaults; the
        // multiplier is always written.
        if (this.measMagnitudeId != null)
            writer.name("measMagnitudeId").value(this.measMagnitudeId);
        if (this.measMagnitudeKey != 0)
            writer.name("measMagnitudeKey").value(this.measMagnitudeKey);
        if (this.adminDesc != null)
            writer.name("adminDesc").value(this.adminDesc);
        if (this.symbol != null)
            writer.name("symbol").value(this.symbol);
        writer.name("multiplier").value(this.multiplier);
        writer.endObject();
    }

    public boolean readFromJson(final JsonParser parser, boolean bInsideObject) throws ParseException, ManagedObjectTypeException, IOException
    {
        // Callers that have already consumed the opening brace, such as readArrayFromJson, pass
        // true so depth starts at 1.
        int levelCount = (bInsideObject) ? 1 : 0;
        int arrayLevel = 0;
        boolean bFirstToken = true;
        while (true)
        {
            JsonToken token = parser.nextToken();
            // A literal null where the object was expected returns false and leaves every field
            // unchanged.
            if (bFirstToken && (token == JsonToken.VALUE_NULL))
                return false;
            // Only names at depth 1 outside any array are this object's fields; nested ones are
            // passed over by the counters below.
            if ((token == JsonToken.FIELD_NAME) && (levelCount == 1) && (arrayLevel == 0))
            {
                final String currentName = parser.getText();
                switch(currentName)
                {
                    case "measMagnitudeId":
                        // Each case first moves from the field name to its value token, then reads
                        // it with the matching getter.
                        token = parser.nextToken();
                        this.measMagnitudeId = parser.getText();
                        break;
                    case "measMagnitudeKey":
                        token = parser.nextToken();
                        this.measMagnitudeKey = parser.getIntValue();
                        break;
                    case "adminDesc":
                        token = parser.nextToken();
                        this.adminDesc = parser.getText();
                        break;
                    case "symbol":
                        token = parser.nextToken();
                        this.symbol = parser.getText();
                        break;
                    case "multiplier":
                        token = parser.nextToken();
                        // getDoubleValue accepts the number as written, so a whole number such as
                        // 1000 yields 1000.0.
                        this.multiplier = parser.getDoubleValue();
                        break;
                }
            }
            else if (token == JsonToken.START_OBJECT)
                ++levelCount;
            else if (token == JsonToken.END_OBJECT)
                --levelCount;
            else if (token == JsonToken.START_ARRAY)
                ++arrayLevel;
            else if (token == JsonToken.END_ARRAY)
                --arrayLevel;
            // Ends on the closing token that returns both counters to zero; e.g. started with
            // true, the first closing brace drops depth from 1 to 0 and ends the loop.
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
                    && (levelCount == 0) && (arrayLevel == 0))
                break;
            bFirstToken = false;
        }
        return true;
    }

    /**
     * Builds one entry per object in the array, e.g. an array of two objects gives a two-item
     * list; a JSON null value gives an empty list, not null.
     */
    public static List<MeasurementMagnitude> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<MeasurementMagnitude>   list = new ArrayList<>();
        JsonToken   token;
        do
        {
            token = parser.nextToken();
            // This loop consumes the object's opening brace itself, so the entry is read with
            // bInsideObject set to true.
            if( token == JsonToken.START_OBJECT )
            {
                MeasurementMagnitude entry = new MeasurementMagnitude();
                entry.readFromJson(parser, true);
                list.add( entry );
            }
        }
        while( token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY );
        return list;
    }

    //------------------------------------------------------------------------------
    //	Construction Methods
    //------------------------------------------------------------------------------
    @Override
    public MeasurementMagnitude newObject()
    {
        try
        {
            // Uses the runtime class, so a subclass gets an instance of its own type; it needs an
            // accessible no-argument constructor.
            Class<? extends MeasurementMagnitude>   klass = this.getClass();
            return klass.newInstance();
        }
        catch(Exception e)
        {
            // Any reflection failure is recorded and turned into a null result.
            FirebaseCrashlyticsUtil.recordException(e);
            return null;
        }
    }

    /**
     * Reads the same five columns by name as readFromCursor(Cursor), with nothing loaded beyond
     * this row's fields.
     */
    @Override
    public void readFromCursor(final Cursor cursor, SQLiteDatabase db, boolean loadRelations) throws Exception
    {
        this.measMagnitudeId = cursor.getString(cursor.getColumnIndex("measMagnitudeId"));
        this.measMagnitudeKey = cursor.getInt(cursor.getColumnIndex("measMagnitudeKey"));
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        this.multiplier = cursor.getDouble(cursor.getColumnIndex("multiplier"));
    }
}
