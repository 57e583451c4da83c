/*
 * Maps one nullable Boolean, stored under the column and JSON key align_to_pq_interval, plus a
 * supported flag to a row keyed by configId. It converts that row to and from a Parcel, a
 * length-prefixed byte stream, SQLite ContentValues and cursors, and JSON. Each format has a
 * writer and a matching reader that must agree on field order: configId, then value, then
 * supported. The static list readers run a query and fill one new instance per cursor row through
 * readFromCursor. The single-row methods insert, update, delete or look up by configId, while JSON
 * carries only the two flags and never configId.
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FC174xSessionPQInterval extends ManagedObject {

    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xSessionConfig.configId")
    @LocalOnly
    public String configId;

    @FieldName("align_to_pq_interval")
    public Boolean value;

    @FieldName("supported")
    public boolean supported;

    public FC174xSessionPQInterval() {
    }

    public FC174xSessionPQInterval(Parcel in) {
        readFromParcel(in);
    }

    public FC174xSessionPQInterval(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configId);
        dest.writeInt(Boolean.TRUE.equals(value) ? 1 : 0);
        dest.writeInt(supported ? 1 : 0);
    }

    public static FC174xSessionPQInterval getExtra(Intent intent, String name) {
        // The intent must carry a Bundle extra under name, with the object stored inside it under
        // the key data.
        Bundle bundle = intent.getBundleExtra(name);
        return (FC174xSessionPQInterval)bundle.getParcelable("data");
    }

    public static ArrayList<FC174xSessionPQInterval> getListExtra(Intent intent, String name) {
        // Same layout as getExtra, but the list sits under the key list.
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads in the order writeToParcel wrote: string, value int, supported int; only 1 counts
        // as true.
        configId = in.readString();
        value = in.readInt() == 1;
        supported = in.readInt() == 1;
    }

    /**
     * Android calls this creator to rebuild instances when a Bundle or Parcel holding them is
     * unparcelled; it routes through the Parcel constructor.
     */
    public static final Parcelable.Creator<FC174xSessionPQInterval> CREATOR = new Parcelable.Creator<FC174xSessionPQInterval>() {
        @Override
        public FC174xSessionPQInterval createFromParcel(Parcel in) {
            return new FC174xSessionPQInterval(in);
        }

        @Override
        public FC174xSessionPQInterval[] newArray(int size) {
            return new FC174xSessionPQInterval[size];
        }
    };

    public static FC174xSessionPQInterval staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<FC174xSessionPQInterval> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream stream) throws Exception {
        int size;
        // Layout read here: a 4-byte length, then that many configId bytes, or none when the
        // length is -1, then one byte per flag; for configId "ab" that is length 2, two bytes and
        // two flag bytes, eight bytes in all.
        ByteBuffer buffer = getByteBuffer(4);
        byte[] bytes = buffer.array();
        // The length is read into the buffer's backing array and decoded with getInt, so the
        // buffer's byte order decides how the four bytes become the length.
        stream.read(bytes, 0, 4);
        size = buffer.getInt();
        if (size != -1) {
            bytes = new byte[size];
            stream.read(bytes);
            // Decodes with the platform default charset, the same one getBytes uses in
            // writeToStream, so writer and reader must share that default.
            configId = new String(bytes);
        } else {
            configId = null;
        }
        // Any nonzero byte reads as true.
        value = stream.read() != 0;
        supported = stream.read() != 0;
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        // A null configId is written as length -1 with no bytes following, which readFromStream
        // turns back into null.
        if (configId != null) {
            byte[] bytes = configId.getBytes();
            int size = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(stream, buffer);
            stream.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        stream.write(Boolean.TRUE.equals(value) ? 1 : 0);
        stream.write(supported ? 1 : 0);
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        // A null value is put as SQL NULL rather than as false.
        values.put("align_to_pq_interval", value);
        values.put("supported", supported);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE turns this into an upsert: a row that clashes on a unique key such as
        // configId is replaced instead of raising a constraint error.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfUpdateFails, boolean insertReferences) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // Matches on configId only; when no row matched and insertIfUpdateFails is set, it falls
        // back to insertIntoDatabase.
        int rowUpdateCount = database.update(getTableName(), values, "configId = ?", new String[]{configId});
        if (rowUpdateCount == 0 && insertIfUpdateFails) {
            insertIntoDatabase(database);
        }
    }



    public static List<FC174xSessionPQInterval> readListFromDatabase(SQLiteDatabase database, String where, boolean readReferences) throws Exception {
        FC174xSessionPQInterval object = new FC174xSessionPQInterval();
        String[] fields = object.getFieldNames(false);
        List<FC174xSessionPQInterval> objects = new ArrayList<>();
        // where is passed as raw SQL with no bound arguments, so any values must already be inside
        // it; null selects every row.
        final Cursor cursor = database.query(object.getTableName(), fields, where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                object.readFromCursor(cursor, database, readReferences);
                objects.add(object);
                // A new instance is made after each add because the list keeps references; reusing
                // one object would leave every entry holding the last row.
                object = new FC174xSessionPQInterval();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return objects;

    }

    public static List<FC174xSessionPQInterval> selectListFromDatabase(SQLiteDatabase database, String sql, String[] values, boolean readReferences) throws Exception {
        FC174xSessionPQInterval object = new FC174xSessionPQInterval();
        String tableName = object.getTableName();
        String[] fields = object.getFieldNames(false);
        List<FC174xSessionPQInterval> objects = new ArrayList<>();
        // The caller's SQL must return columns named configId, align_to_pq_interval and supported,
        // because readFromCursor looks them up by name.
        final Cursor cursor = database.rawQuery(sql, values);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                object.readFromCursor(cursor, database, readReferences);
                objects.add(object);
                object = new FC174xSessionPQInterval();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return objects;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        int count = database.delete(getTableName(), "configId = ?", new String[]{configId});
        // True only when exactly one row was removed; no match and several matches both give
        // false.
        return count == 1;
    }

    @Override
    public String[] getFieldNames(boolean includeVirtualFields) {
        return new String[]{
                "configId",
                "align_to_pq_interval",
                "supported",
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        // Only a stored 1 reads back as true.
        value = cursor.getInt(cursor.getColumnIndex("align_to_pq_interval")) == 1;
        supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
    }

    @Override
    public void writeJson(android.util.JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Writes only flags that are true and never configId, so an object with both flags false
        // becomes {}.
        writer.beginObject();
        if(Boolean.TRUE.equals(value)){
            writer.name("align_to_pq_interval");
            writer.value(value);
        }
        if(supported){
            writer.name("supported");
            writer.value(supported);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean startOnToken) throws ParseException, ManagedObjectTypeException, IOException {
        // Walks tokens until the object it started in closes, tracking object and array depth so
        // only field names directly in that object are read. Example with startOnToken true on
        // {"supported":true,"x":{"a":1}}: nesting starts at 1 and supported is read. The inner
        // object raises nesting to 2, so a is ignored, and its close brings nesting back to 1. The
        // outer close then drops nesting to 0 and returns true.
        boolean first = true;

        // when the opening token has already been consumed, we start inside the object
        int nesting = startOnToken ? 1 : 0;
        int arrayNesting = 0;

        while (true) {
            JsonToken token = jp.nextToken();
            // a null value in place of the object means there is nothing to read
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }

            if (token == JsonToken.FIELD_NAME && nesting == 1 && arrayNesting == 0) {
                String fieldName = jp.getText();
                // configId is not read from JSON, so it keeps whatever value the object already
                // had.
                if (fieldName.equals("align_to_pq_interval")) {
                    // Advances to the value token; getBooleanValue expects a true or false literal
                    // there.
                    token = jp.nextToken();
                    value = jp.getBooleanValue();
                } else if (fieldName.equals("supported")) {
                    token = jp.nextToken();
                    supported = jp.getBooleanValue();
                }
            } else {
                if (token == JsonToken.START_OBJECT) nesting++;
                else if (token == JsonToken.END_OBJECT) nesting--;
                else if (token == JsonToken.START_ARRAY) arrayNesting++;
                else if (token == JsonToken.END_ARRAY) arrayNesting--;
            }

            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nesting == 0 && arrayNesting == 0) {
                return true;
            }

            first = false;
        }
    }

    public static List<FC174xSessionPQInterval> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xSessionPQInterval> result = new ArrayList<FC174xSessionPQInterval>();
        JsonToken token = null;
        // Reads until the array's closing bracket or a null. Each START_OBJECT goes to
        // readFromJson with startOnToken true, which consumes through the matching END_OBJECT, so
        // the next token fetched belongs to the following element. Other tokens, such as the
        // opening bracket, are passed over.
        while (true) {
            token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                FC174xSessionPQInterval object = new FC174xSessionPQInterval();
                object.readFromJson(jp, true);
                result.add(object);
            }
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) break;
        }
        return result;
    }

    @Override
    public FC174xSessionPQInterval newObject() {
        try {
            // Reflection needs the public no-argument constructor; on failure the stack trace is
            // printed and null is returned.
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean readReferences) throws Exception {
        // Same column reads as readFromCursor(Cursor); database and readReferences are not
        // consulted.
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getInt(cursor.getColumnIndex("align_to_pq_interval")) == 1;
        supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
    }

    public boolean readFromDatabase(SQLiteDatabase database, FC174xSessionConfig object, boolean readReferences) throws Exception {
        boolean success = false;
        String[] fields = getFieldNames(false);
        // Looks up the row whose configId equals the given config's and reads only the first
        // match; with no match the fields stay unchanged and false is returned.
        final Cursor cursor = database.query(getTableName(), fields, "configId = ?", new String[]{object.configId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                readFromCursor(cursor, database, readReferences);
                success = true;
            }
        } finally {
            cursor.close();
        }
        return success;
    }
}
