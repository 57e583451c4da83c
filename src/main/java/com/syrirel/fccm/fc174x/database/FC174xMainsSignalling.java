/*
 * Holds one mains-signalling setting, an enabled flag and a limit percentage keyed by configId,
 * and converts it to and from Android parcels and bundles, a length-prefixed binary stream, SQLite
 * rows and JSON. Each pair of writer and reader methods must agree on field order: parcel and
 * stream both use configId, enabled, limitPercentage. The database methods share the three column
 * names from getFieldNames and select rows by configId. JSON carries only enabled and
 * limit_percentage, so configId must come from elsewhere, such as a cursor or the parcel.
 */
package com.syrirel.fccm.fc174x.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FC174xMainsSignalling extends ManagedObject
{
    /**
     * Primary key and the sole selection argument in update, delete and readFromDatabase; in the
     * stream format a null value is written as length -1.
     */
    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xDeviceConfigEvents.configId")
    @LocalOnly
    public String configId; // DeviceConfig

    @FieldName("enabled")
    public boolean enabled;

    @FieldName("limit_percentage")
    public float limitPercentage;

    /**
     * Needed by newObject, which creates instances reflectively, and by the list readers and JSON
     * array reader.
     */
    public FC174xMainsSignalling()
    {

    }

    /**
     * Used by CREATOR; fields are filled in the order written by writeToParcel.
     */
    public FC174xMainsSignalling(Parcel in)
    {
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order must match readFromParcel exactly: string, int, float.
        dest.writeString(configId);
        // Stored as 1 or 0; readFromParcel treats only 1 as true.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeFloat(limitPercentage);
    }

    public static FC174xMainsSignalling getExtra(Intent intent, String name)
    {
        // The bundle is used without a check, so the intent must carry one under name, with the
        // object stored under the key "data".
        Bundle extra = intent.getBundleExtra(name);
        return extra.getParcelable("data");
    }

    public static ArrayList<FC174xMainsSignalling> getListExtra(Intent intent, String name)
    {
        Bundle extra = intent.getBundleExtra(name);
        // Same bundle layout as getExtra, but the list sits under the key "list".
        return extra.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel source)
    {
        configId = source.readString();
        enabled = (source.readInt() == 1);
        limitPercentage = source.readFloat();
    }

    public static FC174xMainsSignalling staticReadFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelable("data");
    }

    public static List<FC174xMainsSignalling> readListFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream inputStream) throws Exception
    {
        // Reads the 4-byte length prefix; the buffer from getByteBuffer must decode with the same
        // byte order that writeToStream used to encode.
        ByteBuffer bb4 = getByteBuffer(4);
        System.arraycopy(readBytes(inputStream, 4), 0, bb4.array(), 0, 4);

        int configIdLength = bb4.getInt();
        // -1 is the null marker written by writeToStream; any other negative length makes
        // readBytes throw.
        if (configIdLength != -1)
        {
            byte[] configIdBytes = readBytes(inputStream, configIdLength);
            // Decodes with the platform default charset, as getBytes does on the writing side, so
            // text only round-trips when both ends share that charset.
            this.configId = new String(configIdBytes);
        }
        else
        {
            this.configId = null;
        }

        // Any non-zero byte counts as true, although writeToStream only emits 0 or 1.
        byte b = readBytes(inputStream, 1)[0];
        this.enabled = (b != 0);

        ByteBuffer bbFloat = getByteBuffer(4);
        System.arraycopy(readBytes(inputStream, 4), 0, bbFloat.array(), 0, 4);
        this.limitPercentage = bbFloat.getFloat();
    }

    private static byte[] readBytes(InputStream inputStream, int length) throws IOException
    {
        // Rejects lengths such as -2 rather than reading nothing.
        if (length < 0)
        {
            throw new IOException("Invalid field length: " + length);
        }
        // Capacity is capped at 8192 so a large declared length does not allocate everything up
        // front; data arrives in chunks of at most 8192 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0)
        {
            // read may return fewer bytes than asked; for a length of 10, a read of 6 leaves
            // remaining at 4 and the loop reads again.
            int n = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            // The stream ended before length bytes arrived.
            if (n < 0)
            {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception
    {
        // Layout: 4-byte length then the string bytes, or just -1 for null, followed by one flag
        // byte and a 4-byte float.
        if (configId != null)
        {
            byte[] configIdBytes = configId.getBytes();
            ByteBuffer bb = getByteBuffer(4);
            bb.putInt(configIdBytes.length);
            writeBuffer(stream, bb);
            stream.write(configIdBytes);
        }
        else
        {
            // for NULL field
            ByteBuffer bb = getByteBuffer(4);
            bb.putInt(-1);
            writeBuffer(stream, bb);
        }

        // write(int) emits only the low byte, so this is exactly one byte.
        stream.write(enabled ? 1 : 0);  // booleans

        ByteBuffer bbFloat = getByteBuffer(4);
        bbFloat.putFloat(this.limitPercentage);
        writeBuffer(stream, bbFloat);
    }

    @Override
    public void writeContentValues(ContentValues dbValues) throws IllegalAccessException, ManagedObjectTypeException
    {
        // Keys must match getFieldNames and the names read in readFromCursor.
        dbValues.put("configId", configId);
        dbValues.put("enabled", enabled);
        dbValues.put("limit_percentage", limitPercentage);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues dbValues = new ContentValues();
        writeContentValues(dbValues);
        // With CONFLICT_REPLACE, an existing row with the same configId is replaced instead of
        // causing a failure.
        db.insertWithOnConflict(getTableName(), null, dbValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean writeReferenceObjects, boolean writeReferenceIds) throws Exception
    {
        ContentValues dbValues = new ContentValues();
        writeContentValues(dbValues);
        int rowsAffected = db.update(getTableName(), dbValues, "configId = ?", new String[] { configId });
        // Falls back to an insert only when no row matched and writeReferenceObjects is true;
        // otherwise a missing row stays missing.
        if (rowsAffected == 0 && writeReferenceObjects)
        {
            insertIntoDatabase(db);
        }
    }

    public static List<FC174xMainsSignalling> readListFromDatabase(SQLiteDatabase db, String whereStatement,
                                                                                     boolean deepRead) throws Exception
    {
        FC174xMainsSignalling mainsSignalling = new FC174xMainsSignalling();
        List<FC174xMainsSignalling> list = new ArrayList<FC174xMainsSignalling>();
        // whereStatement is used as given with no bind arguments; null selects every row.
        Cursor c = db.query(mainsSignalling.getTableName(), mainsSignalling.getFieldNames(false), whereStatement, null, null, null, null, null);
        try
        {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mainsSignalling.readFromCursor(c, db, deepRead);
                list.add(mainsSignalling);
                // A fresh object per row is needed because readFromCursor overwrites fields;
                // reusing one would add the same instance many times.
                mainsSignalling = new FC174xMainsSignalling();
                c.moveToNext();
            }
        }
        finally
        {
            // Closes the cursor even when reading a row throws.
            c.close();
        }
        return list;
    }

    public static List<FC174xMainsSignalling> selectListFromDatabase(SQLiteDatabase db,
                                                                   String query,
                                                                   String[] queryArgs,
                                                                   boolean deepRead) throws Exception
    {
        FC174xMainsSignalling mainsSignalling = new FC174xMainsSignalling();
        List<FC174xMainsSignalling> list = new ArrayList<FC174xMainsSignalling>();
        mainsSignalling.getTableName();
        mainsSignalling.getFieldNames(false);
        // The query must return columns named configId, enabled and limit_percentage, since rows
        // are read by column name.
        Cursor c = db.rawQuery(query, queryArgs);
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mainsSignalling.readFromCursor(c, db, deepRead);
                list.add(mainsSignalling);
                mainsSignalling = new FC174xMainsSignalling();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        int rowsAffected = db.delete(getTableName(), "configId = ?", new String[] { configId });
        // True only when exactly one row was removed; no match gives false.
        return (rowsAffected == 1);
    }

    @Override
    public String[] getFieldNames(boolean includeReferencesAndDescendants)
    {
        // Returns the same three columns whatever the flag.
        return new String[] { "configId", "enabled", "limit_percentage" };
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        configId = c.getString(c.getColumnIndex("configId"));
        // Only a stored 1 reads as true.
        enabled = (c.getInt(c.getColumnIndex("enabled")) == 1);
        limitPercentage = c.getFloat(c.getColumnIndex("limit_percentage"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Produces, for example, {"enabled":true,"limit_percentage":50.0}; configId is not
        // written.
        writer.beginObject();

        writer.name("enabled");
        writer.value(enabled);

        writer.name("limit_percentage");
        writer.value(limitPercentage);

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean newObject) throws ParseException, ManagedObjectTypeException,
            IOException
    {
        // nesting depths; only fields directly inside this object are read
        int objectDepth = newObject ? 1 : 0;
        // Counts open arrays so that field names inside arrays are not taken as this object's
        // fields.
        int arrayDepth = 0;
        boolean firstToken = true;
        while (true)
        {
            JsonToken jt = jp.nextToken();
            // A JSON null in place of the object returns false and leaves all fields untouched.
            if (firstToken && jt == JsonToken.VALUE_NULL)
            {
                return false;
            }
            // With newObject true the opening brace was already consumed by the caller, so depth
            // starts at 1; with false, the first START_OBJECT raises it to 1. In
            // {"enabled":true,"x":{"enabled":false}} the inner brace raises depth to 2, so the
            // inner enabled is skipped.
            if (jt == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                String fieldName = jp.getText();
                if (fieldName.equals("enabled"))
                {
                    // Moves to the value token; getBooleanValue fails if that token is not a
                    // boolean.
                    jt = jp.nextToken();
                    enabled = jp.getBooleanValue();
                }
                else if (fieldName.equals("limit_percentage"))
                {
                    jt = jp.nextToken();
                    limitPercentage = jp.getFloatValue();
                }
            }
            else if (jt == JsonToken.START_OBJECT)
                objectDepth++;
            else if (jt == JsonToken.END_OBJECT)
                objectDepth--;
            else if (jt == JsonToken.START_ARRAY)
                arrayDepth++;
            else if (jt == JsonToken.END_ARRAY)
                arrayDepth--;
            // Returns once the closing token brings both depths back to zero, leaving the parser
            // on this object's end.
            if ((jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
            {
                return true;
            }
            firstToken = false;
        }
    }

    public static List<FC174xMainsSignalling> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException,
            JsonParseException, IOException, ParseException
    {
        List<FC174xMainsSignalling> list = new ArrayList<FC174xMainsSignalling>();

        // Stops on END_ARRAY, on a VALUE_NULL token, or when the input ends; each START_OBJECT met
        // is handed to readFromJson with newObject true because its opening brace is already
        // consumed.
        for (JsonToken jt = null; jt != JsonToken.VALUE_NULL && jt != JsonToken.END_ARRAY;)
        {
            jt = jp.nextToken();
            if (jt == null)
                break;
            if (jt == JsonToken.START_OBJECT)
            {
                FC174xMainsSignalling newObj = new FC174xMainsSignalling();
                newObj.readFromJson(jp, true);
                list.add(newObj);
            }
        }
        return list;
    }

    @Override
    public FC174xMainsSignalling newObject()
    {
        try
        {
            // Needs the public no-arg constructor; any failure is printed and null is returned.
            return this.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean deepRead) throws Exception
    {
        configId = c.getString(c.getColumnIndex("configId"));
        enabled = (c.getInt(c.getColumnIndex("enabled")) == 1);
        limitPercentage = c.getFloat(c.getColumnIndex("limit_percentage"));
    }

    public boolean readFromDatabase(SQLiteDatabase db, FC174xDeviceConfigEvents deviceConfigEvents,
                                    boolean deepRead) throws Exception
    {
        // Selects by the configId of the given config object, not by this object's own field.
        Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {
            deviceConfigEvents.configId }, null, null, null, null);
        try
        {
            c.moveToFirst();
            // No matching row returns false and leaves this object's fields as they were;
            // otherwise only the first row is read.
            if (c.isAfterLast())
            {
                return false;
            }
            readFromCursor(c, db, deepRead);
        }
        finally
        {
            c.close();
        }
        return true;
    }

    /**
     * Required by Parcelable so that getParcelable and getParcelableArrayList can rebuild
     * instances from a parcel.
     */
    public final static Parcelable.Creator<FC174xMainsSignalling> CREATOR = new Parcelable.Creator<FC174xMainsSignalling>()
    {
        public FC174xMainsSignalling createFromParcel(Parcel in)
        {
            return new FC174xMainsSignalling(in);
        }

        public FC174xMainsSignalling[] newArray(int size)
        {
            return new FC174xMainsSignalling[size];
        }
    };
}
