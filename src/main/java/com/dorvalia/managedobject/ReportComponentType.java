/*
 * Holds one record of three strings, keyed by reportCompTypeId, and moves it between an SQLite
 * table, an Android Parcel, a length-prefixed byte stream and JSON. Every format carries the
 * fields in the same order, and each reader must consume them in the order its writer produced
 * them. Database writes go through writeContentValues, whose keys match the columns readFromCursor
 * reads and getFieldNames lists. The Parcelable CREATOR lets instances travel in Intent extras,
 * where getExtra and the bundle readers look under "data" and "list".
 */
package com.dorvalia.managedobject;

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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportComponentType extends ManagedObject {

    /**
     * Used as the key in the where clauses of updateInDatabase and deleteFromDatabase.
     */
    @PrimaryKey
    @FieldName(value = "reportCompTypeId")
    public String reportCompTypeId;

    @FieldName(value = "reportTypeId")
    public String reportTypeId;

    @FieldName(value = "adminDesc")
    public String adminDesc;


    /**
     * The cursor must already sit on a row that has all three columns.
     */
    public ReportComponentType(Cursor cur) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cur);
    }

    public ReportComponentType(Parcel parcel){
        readFromParcel(parcel);
    }

    public ReportComponentType() {

    }

    /**
     * The order must match readFromParcel; changing one without the other shifts values into the
     * wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportCompTypeId);
        dest.writeString(reportTypeId);
        dest.writeString(adminDesc);
    }

    /**
     * Expects a Bundle under key that holds the object under "data"; without that Bundle, extras
     * is null and the call throws NullPointerException.
     */
    public static ReportComponentType getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra(key);
        return extras.getParcelable("data");
    }

    public static ArrayList<ReportComponentType> getListExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra(key);
        return extras.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in) {
        reportCompTypeId = in.readString();
        reportTypeId = in.readString();
        adminDesc = in.readString();
    }

    public static ReportComponentType staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<ReportComponentType> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Each field is a 4-byte length and then that many bytes, with -1 meaning null, mirroring
     * writeToStream. For example "abc" arrives as 3 followed by three bytes, while an empty string
     * has length 0 and comes back as "" rather than null. If the stream ends early, readFully
     * throws EOFException and the earlier fields stay set.
     */
    public void readFromStream(InputStream in) throws IOException {
        ByteBuffer buf = getByteBuffer(4);

        new DataInputStream(in).readFully(buf.array(), 0, 4);
        int size = buf.getInt();
        if (size != -1) {
            byte[] bytes = new byte[size];
            // Wrapping the stream again loses nothing, since DataInputStream reads no further
            // ahead than asked; new String uses the default charset, as getBytes does in
            // writeToStream.
            new DataInputStream(in).readFully(bytes);
            reportCompTypeId = new String(bytes);
        } else {
            reportCompTypeId = null;
        }

        // Each field takes a fresh buffer, because getInt left the previous one at its end.
        buf = getByteBuffer(4);
        new DataInputStream(in).readFully(buf.array(), 0, 4);
        size = buf.getInt();
        if (size != -1) {
            byte[] bytes = new byte[size];
            new DataInputStream(in).readFully(bytes);
            reportTypeId = new String(bytes);
        } else {
            reportTypeId = null;
        }

        buf = getByteBuffer(4);
        new DataInputStream(in).readFully(buf.array(), 0, 4);
        size = buf.getInt();
        if (size != -1) {
            byte[] bytes = new byte[size];
            new DataInputStream(in).readFully(bytes);
            adminDesc = new String(bytes);
        } else {
            adminDesc = null;
        }

    }


    /**
     * The length counts encoded bytes, not characters, so a string with multi-byte characters gets
     * a length larger than its length().
     */
    public void writeToStream(OutputStream out) throws IOException {
        ByteBuffer buf;
        if (reportCompTypeId != null) {
            byte[] vb = reportCompTypeId.getBytes();
            int size = vb.length;
            buf = getByteBuffer(4);
            buf.putInt(size);
            writeBuffer(out, buf);
            out.write(vb);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
        if (reportTypeId != null) {
            byte[] vb = reportTypeId.getBytes();
            int size = vb.length;
            buf = getByteBuffer(4);
            buf.putInt(size);
            writeBuffer(out, buf);
            out.write(vb);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
        if (adminDesc != null) {
            byte[] vb = adminDesc.getBytes();
            int size = vb.length;
            buf = getByteBuffer(4);
            buf.putInt(size);
            writeBuffer(out, buf);
            out.write(vb);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }

    }


    /**
     * Nulls are put too, so an update clears the columns of null fields.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("reportCompTypeId", reportCompTypeId);
        values.put("reportTypeId", reportTypeId);
        values.put("adminDesc", adminDesc);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE makes a clash on a unique constraint overwrite the stored row instead
        // of failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * When no row has this reportCompTypeId, it inserts only if markReplicationDirty is true;
     * otherwise nothing is written.
     */
    public void updateInDatabase(SQLiteDatabase db,
                                 boolean markReplicationDirty, boolean useAndroidId)
            throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int count = db.update(getTableName(), values, "reportCompTypeId = ?", new String[]{reportCompTypeId});
        if (count == 0 && markReplicationDirty) {
            insertIntoDatabase(db);
        }
    }

    public void readFromCursor(Cursor cursor, SQLiteDatabase db) throws ManagedObjectTypeException {
        reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
        reportTypeId = cursor.getString(cursor.getColumnIndex("reportTypeId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
    }

    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
        reportTypeId = cursor.getString(cursor.getColumnIndex("reportTypeId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
    }

    /**
     * The where string is used as raw SQL with no arguments, so null selects every row and an
     * empty result gives an empty list. The cursor closes in finally even if a row fails to read.
     */
    public static List<ReportComponentType> readListFromDatabase(SQLiteDatabase db, String where) throws ManagedObjectTypeException {
        ReportComponentType type = new ReportComponentType();
        List<ReportComponentType> data = new ArrayList<ReportComponentType>();
        Cursor cur = db.query(type.getTableName(), type.getFieldNames(false), where, null, null, null, null, null);
        try {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                type.readFromCursor(cur, db);
                data.add(type);
                // Each row needs a new object because the list keeps references; reusing one would
                // make every entry hold the last row.
                type = new ReportComponentType();
                cur.moveToNext();
            }
        } finally {
            cur.close();
        }
        return data;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was deleted.
        return 1 == db.delete(getTableName(), "reportCompTypeId = ?", new String[]{reportCompTypeId});

    }


    public String[] getFieldNames(boolean full) {
        if (full) {
            return new String[]{"reportCompTypeId", "reportTypeId", "adminDesc"};
        } else {
            return new String[]{"reportCompTypeId", "reportTypeId", "adminDesc"};
        }
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null fields are left out rather than written as JSON null, so readFromJson leaves them
        // as they were when it reads this output back.
        writer.beginObject();
        if (reportCompTypeId != null) {
            writer.name("reportCompTypeId");
            writer.value(reportCompTypeId);
        }
        if (reportTypeId != null) {
            writer.name("reportTypeId");
            writer.value(reportTypeId);
        }
        if (adminDesc != null) {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }
        writer.endObject();
    }

    /**
     * Returns false with nothing set when the first token is JSON null, and otherwise returns
     * true. With isMasterObject the caller has already consumed the opening brace, so level starts
     * at 1; otherwise the first START_OBJECT brings it to 1. Fields are taken only at level 1
     * outside arrays. The loop ends when an END_OBJECT or END_ARRAY brings both counters back to
     * 0, leaving the parser on that token.
     */
    public boolean readFromJson(JsonParser parser, boolean isMasterObject) throws ParseException, ManagedObjectTypeException, IOException {
        boolean first = true;
        JsonToken token;
        int level = 0;
        int arraylevel = 0;
        if (isMasterObject) {
            level++;
        }
        while (true) {
            token = parser.nextToken();

            if (first && token == JsonToken.VALUE_NULL) {
                return (false);
            }

            // Unknown names are passed over, and their value is handled on the next pass, where a
            // nested object or array only moves the counters. For {"x":{"y":1},"adminDesc":"a"}
            // read as master, the object under x takes level to 2 and back to 1, and then
            // adminDesc becomes "a".
            if (token == JsonToken.FIELD_NAME && level == 1 && arraylevel == 0) {
                String name = parser.getText();
                if (name.equals("reportCompTypeId")) {
                    token = parser.nextToken();
                    reportCompTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                } else if (name.equals("reportTypeId")) {
                    token = parser.nextToken();
                    reportTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                } else if (name.equals("adminDesc")) {
                    token = parser.nextToken();
                    adminDesc = token == JsonToken.VALUE_NULL ? null : parser.getText();
                }
            } else {
                if (token == JsonToken.START_OBJECT) {
                    level++;
                } else if (token == JsonToken.END_OBJECT) {
                    level--;
                } else if (token == JsonToken.START_ARRAY) {
                    arraylevel++;
                } else if (token == JsonToken.END_ARRAY) {
                    arraylevel--;
                }
            }
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && arraylevel == 0) {
                break;
            }
            first = false;
        }
        return (true);
    }

    /**
     * Parses each START_OBJECT with isMasterObject true, since its brace has just been read; a
     * leading START_ARRAY is passed over. It stops at END_ARRAY or JSON null, so [{...},{...}]
     * gives two objects and null gives an empty list.
     */
    public static List<ReportComponentType> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<ReportComponentType> objects = new ArrayList<ReportComponentType>();
        JsonToken token;
        while (true) {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                ReportComponentType object = new ReportComponentType();
                object.readFromJson(parser, true);
                objects.add(object);
            }
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                break;
            }

        }
        return (objects);
    }

    @Override
    public ReportComponentType newObject() {
        try {
            return(getClass().newInstance());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return(null);
    }

    /**
     * Parcelable needs this field to rebuild instances; createFromParcel reads through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ReportComponentType> CREATOR = new Parcelable.Creator<ReportComponentType>() {
        @Override
        public ReportComponentType createFromParcel(Parcel in) {
            return new ReportComponentType(in);
        }

        @Override
        public ReportComponentType[] newArray(int size) {
            return new ReportComponentType[size];
        }
    };

}
