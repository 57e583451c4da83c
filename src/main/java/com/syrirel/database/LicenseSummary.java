/*
 * Maps one license-type summary row between SQLite, Android Parcels and Intent Bundles, a
 * length-prefixed binary stream, and JSON. Every form carries the same six values: the five fields
 * declared here plus status, which is inherited. Rows are keyed on licenseTypeId, and the table
 * name comes from getTableName(). Each writer and its matching reader must handle the fields in
 * the same order, or values land in the wrong fields.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LicenseSummary extends APIResponse {
    /**
     * Parcelable hook that rebuilds instances through the Parcel constructor, which lets
     * getParcelable and getParcelableArrayList in the Bundle helpers below return LicenseSummary
     * objects.
     */
    public static final Parcelable.Creator<LicenseSummary> CREATOR = new Parcelable.Creator<LicenseSummary>() {
        @Override
        public LicenseSummary createFromParcel(Parcel in) {
            return new LicenseSummary(in);
        }

        @Override
        public LicenseSummary[] newArray(int size) {
            return new LicenseSummary[size];
        }
    };

    /**
     * Key column: update, delete and the single-row lookup all match rows on this value.
     */
    @FieldName("licenseTypeId")
    @PrimaryKey
    public String licenseTypeId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("pendingInvites")
    public int pendingInvites;

    @FieldName("totalUsages")
    public int totalUsages;

    @FieldName("activeUsers")
    public int activeUsers;

    //constructors
    public LicenseSummary() {
    }

    /**
     * The cursor must already be on a row, because readFromCursor reads the current position and
     * does not move it.
     */
    public LicenseSummary(final Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public LicenseSummary(final Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads every row of the table in cursor order. If a read throws
     * CursorIndexOutOfBoundsException or ManagedObjectTypeException, it is logged and the rows
     * read so far are returned. The cursor is closed in every case.
     */
    public static ArrayList<LicenseSummary> readLicenseSummary(SQLiteDatabase db) {

        final String customSql = "SELECT * from LicenseSummary";
        final Cursor c = db.rawQuery(customSql, new String[]{});
        ArrayList<LicenseSummary> subscriptionList = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                LicenseSummary subscription = new LicenseSummary();
                subscription.readFromCursor(c);
                subscriptionList.add(subscription);
            }

        } catch (CursorIndexOutOfBoundsException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } finally {
            c.close();
        }
        return subscriptionList;

    }

    /**
     * Returns a new object even when no row matches: moveToFirst then fails, readFromCursor throws
     * CursorIndexOutOfBoundsException, and that is only logged. The caller then gets null strings
     * and zero counts instead of null.
     */
    public static LicenseSummary readLicenseSummaryLicenseTypeID(SQLiteDatabase db, String licenseTypeId) {

        final String customSql = "SELECT * from LicenseSummary where licenseTypeId = ?";
        final String[] args = {licenseTypeId};
        final Cursor c = db.rawQuery(customSql, args);

        LicenseSummary subscription = new LicenseSummary();

        if (c != null) {
            c.moveToFirst();
        }

        try {
            subscription.readFromCursor(c);

        } catch (CursorIndexOutOfBoundsException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } finally {
            c.close();
        }

        return subscription;
    }

    /**
     * The write order (three strings split around three ints) must stay exactly in step with
     * readFromParcel, since a Parcel holds no field names.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.licenseTypeId);
        dest.writeString(this.adminDesc);
        dest.writeInt(this.pendingInvites);
        dest.writeInt(this.totalUsages);
        dest.writeInt(this.activeUsers);
        dest.writeString(this.status);
    }

    /**
     * Expects the intent to hold a Bundle under name, with the object itself stored under the key
     * "data".
     */
    public final static LicenseSummary getExtra(final Intent intent, final String name) {
        final Bundle b = intent.getBundleExtra(name);
        return b.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list is stored under the key "list".
     */
    public final static ArrayList<LicenseSummary> getListExtra(final Intent intent, final String name) {
        final Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in) {
        this.licenseTypeId = in.readString();
        this.adminDesc = in.readString();
        this.pendingInvites = in.readInt();
        this.totalUsages = in.readInt();
        this.activeUsers = in.readInt();
        this.status = in.readString();
    }

    /**
     * Uses the same "data" key as getExtra, for callers that already hold the Bundle.
     */
    public static LicenseSummary staticReadFromBundle(final Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<LicenseSummary> readListFromBundle(final Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads the layout written by writeToStream. Each string is a 4-byte length followed by that
     * many bytes, and each count is a bare 4-byte int. For example, licenseTypeId "ab" takes 4
     * length bytes holding 2, then 2 bytes. Strings are decoded with the default charset, which
     * matches getBytes() in the writer.
     */
    @Override
    public void readFromStream(final InputStream is) throws Exception {
        int length;
        ByteBuffer buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        // A length of -1 marks null. A length of 0 gives an empty string, so null and "" survive
        // the round trip as different values.
        if (length != -1) {
            final byte[] strBytes = new byte[length];
            is.read(strBytes);
            this.licenseTypeId = new String(strBytes);
        } else {
            this.licenseTypeId = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            final byte[] strBytes = new byte[length];
            is.read(strBytes);
            this.adminDesc = new String(strBytes);
        } else {
            this.adminDesc = null;
        }
        // The three counts follow the two leading strings in the fixed order pendingInvites,
        // totalUsages, activeUsers, and status comes last.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.pendingInvites = buf.getInt();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.totalUsages = buf.getInt();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.activeUsers = buf.getInt();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            final byte[] strBytes = new byte[length];
            is.read(strBytes);
            this.status = new String(strBytes);
        } else {
            this.status = null;
        }
    }

    /**
     * Writes fields in the same order readFromStream consumes them. A null string is written as
     * length -1 with no bytes after it.
     */
    public void writeToStream(final OutputStream os) throws Exception {
        if (this.licenseTypeId != null) {
            final byte[] byteData = this.licenseTypeId.getBytes();
            final int length = byteData.length;
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        if (this.adminDesc != null) {
            final byte[] byteData = this.adminDesc.getBytes();
            final int length = byteData.length;
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        ByteBuffer buf = getByteBuffer(4);
        buf.putInt(this.pendingInvites);
        writeBuffer(os, buf);
        buf = getByteBuffer(4);
        buf.putInt(this.totalUsages);
        writeBuffer(os, buf);
        buf = getByteBuffer(4);
        buf.putInt(this.activeUsers);
        writeBuffer(os, buf);
        if (this.status != null) {
            final byte[] byteData = this.status.getBytes();
            final int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }

    /**
     * These keys are the column names, and they match getFieldNames and the names readFromCursor
     * looks up.
     */
    public void writeContentValues(final ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("licenseTypeId", this.licenseTypeId);
        cv.put("adminDesc", this.adminDesc);
        cv.put("pendingInvites", this.pendingInvites);
        cv.put("totalUsages", this.totalUsages);
        cv.put("activeUsers", this.activeUsers);
        cv.put("status", this.status);
    }

    public void insertIntoDatabase(final SQLiteDatabase db) throws Exception {
        final ContentValues cv = new ContentValues();
        writeContentValues(cv);
        final String tableName = getTableName();
        // CONFLICT_REPLACE makes this an upsert: a row that collides on a unique key such as
        // licenseTypeId is replaced rather than causing a failure.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row whose key equals this licenseTypeId. If no row matched and insertIfNotExist
     * is true, it falls back to insertIntoDatabase.
     */
    public void updateInDatabase(final SQLiteDatabase db, final boolean insertIfNotExist, final boolean fRecursive) throws Exception {
        final ContentValues cv = new ContentValues();
        writeContentValues(cv);
        final String tableName = getTableName();
        final String where = "licenseTypeId = ?";
        final String[] params = {
                this.licenseTypeId,
        };
        final int count = db.update(tableName, cv, where, params);
        if (count == 0 && insertIfNotExist) insertIntoDatabase(db);
    }

    /**
     * where is raw SQL with no bound arguments, and null selects all rows. After each add, mo is
     * replaced with a fresh object, so each list entry is a separate instance rather than one
     * object overwritten again and again.
     */
    public static List<LicenseSummary> readListFromDatabase(final SQLiteDatabase db, final String where, final boolean returnDeleted) throws Exception {
        LicenseSummary mo = new LicenseSummary();
        List<LicenseSummary> moList = new ArrayList<LicenseSummary>();
        final String tableName = mo.getTableName();
        final String[] columns = mo.getFieldNames(false);
        final Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new LicenseSummary();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * The caller's select text decides the table and the rows. Its result must include all six
     * named columns, because a missing name makes getColumnIndex return -1.
     */
    public static List<LicenseSummary> selectListFromDatabase(final SQLiteDatabase db, final String select,
                                                              final String[] params, final boolean returnDeleted) throws Exception {
        LicenseSummary mo = new LicenseSummary();
        List<LicenseSummary> moList = new ArrayList<LicenseSummary>();
        final String tableName = mo.getTableName();
        final String[] columns = mo.getFieldNames(false);
        final Cursor cursor = db.rawQuery(select, params);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new LicenseSummary();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Returns true only if exactly one row was deleted. Zero matches, or more than one row sharing
     * the key, both give false.
     */
    public boolean deleteFromDatabase(final SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        final String tableName = getTableName();
        final String where = "licenseTypeId = ?";
        final String[] params = {
                this.licenseTypeId,
        };
        final int count = db.delete(tableName, where, params);
        return count == 1;
    }


    /**
     * Returns the same six column names whatever fDeep is. readListFromDatabase uses them as its
     * projection.
     */
    public String[] getFieldNames(final boolean fDeep) {
        final String[] fieldNames = {
                "licenseTypeId",
                "adminDesc",
                "pendingInvites",
                "totalUsages",
                "activeUsers",
                "status",
        };
        return fieldNames;
    }

    /**
     * Looks up each column by name, so the cursor's column order does not matter. Only the row the
     * cursor is on now is read.
     */
    public void readFromCursor(final Cursor c) throws ManagedObjectTypeException {
        this.licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.pendingInvites = c.getInt(c.getColumnIndex("pendingInvites"));
        this.totalUsages = c.getInt(c.getColumnIndex("totalUsages"));
        this.activeUsers = c.getInt(c.getColumnIndex("activeUsers"));
        this.status = c.getString(c.getColumnIndex("status"));
    }

    /**
     * Omits null strings and zero counts. A count of 0 is therefore written as an absent key, and
     * readFromJson leaves an absent count at its default 0.
     */
    public void writeJson(final JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (this.licenseTypeId != null) {
            jw.name("licenseTypeId");
            jw.value(this.licenseTypeId);
        }
        if (this.adminDesc != null) {
            jw.name("adminDesc");
            jw.value(this.adminDesc);
        }
        if (this.pendingInvites != 0) {
            jw.name("pendingInvites");
            jw.value(this.pendingInvites);
        }
        if (this.totalUsages != 0) {
            jw.name("totalUsages");
            jw.value(this.totalUsages);
        }
        if (this.activeUsers != 0) {
            jw.name("activeUsers");
            jw.value(this.activeUsers);
        }
        if (this.status != null) {
            jw.name("status");
            jw.value(this.status);
        }
        jw.endObject();
    }

    /**
     * Fills fields from one JSON object, taking only names found directly in that object (depth 1,
     * outside arrays) and skipping nested values by tracking depth. fStarted true means the caller
     * already consumed the opening brace. For example, with fStarted false on
     * {"a":{"status":"x"},"status":"ok"}: depth goes to 1, then 2 at the inner brace, where
     * "status" is ignored; it drops back to 1, status becomes "ok", and the final brace brings
     * depth to 0, so the method returns true. A JSON null as the first token returns false.
     */
    public boolean readFromJson(final JsonParser jParser,
                                final boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        int objectDepth = 0;
        if (fStarted == true) {
            objectDepth = 1;
        }
        int arrayDepth = 0;
        boolean firstToken = true;
        while (true) {
            final com.fasterxml.jackson.core.JsonToken jsonToken = jParser.nextToken();
            if (firstToken == true && jsonToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) return false;
            firstToken = false;
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.FIELD_NAME &&
                    objectDepth == 1 && arrayDepth == 0) {
                final String fieldName = jParser.getText();
                if (fieldName.equals("licenseTypeId")) {
                    // Advances from the field name to its value so that getText reads the value,
                    // not the name.
                    final com.fasterxml.jackson.core.JsonToken nextToken = jParser.nextToken();
                    this.licenseTypeId = jParser.getText();
                } else if (fieldName.equals("adminDesc")) {
                    final com.fasterxml.jackson.core.JsonToken nextToken = jParser.nextToken();
                    this.adminDesc = jParser.getText();
                } else if (fieldName.equals("pendingInvites")) {
                    final com.fasterxml.jackson.core.JsonToken nextToken = jParser.nextToken();
                    // getIntValue requires a numeric token here; any other value type makes
                    // Jackson throw.
                    this.pendingInvites = jParser.getIntValue();
                } else if (fieldName.equals("totalUsages")) {
                    final com.fasterxml.jackson.core.JsonToken nextToken = jParser.nextToken();
                    this.totalUsages = jParser.getIntValue();
                } else if (fieldName.equals("activeUsers")) {
                    final com.fasterxml.jackson.core.JsonToken nextToken = jParser.nextToken();
                    this.activeUsers = jParser.getIntValue();
                } else if (fieldName.equals("status")) {
                    final com.fasterxml.jackson.core.JsonToken nextToken = jParser.nextToken();
                    this.status = jParser.getText();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // Stops right after the closing token that brings both depths back to zero. This
            // leaves the parser on this object's end so a caller such as readArrayFromJson can go
            // on from there.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) &&
                    objectDepth == 0 && arrayDepth == 0) return true;
        }
    }

    /**
     * Collects one object for each START_OBJECT token. readFromJson is told the brace is already
     * consumed and reads through the matching end, so the next token here is either the next
     * element or END_ARRAY. For example, [{...},{...}] yields two objects. A top-level null gives
     * an empty list.
     */
    public static List<LicenseSummary> readArrayFromJson(final JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        final List<LicenseSummary> moList = new ArrayList<com.syrirel.database.LicenseSummary>();
        while (true) {
            final com.fasterxml.jackson.core.JsonToken jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                final LicenseSummary mo = new LicenseSummary();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) return moList;
        }
    }

    /**
     * Reflection on the runtime class means a subclass gets an instance of its own type. This
     * needs an accessible no-argument constructor; on any failure the stack trace is printed and
     * null is returned.
     */
    public LicenseSummary newObject() {
        LicenseSummary mo;
        try {
            mo = (LicenseSummary) this.getClass().newInstance();
        } catch (final Exception ex) {
            ex.printStackTrace();
            mo = null;
        }
        return mo;
    }

    /**
     * Reads the same six columns as the one-argument form. This is the signature the list readers
     * call for each row.
     */
    public void readFromCursor(final Cursor c, final SQLiteDatabase db, final boolean returnDeleted) throws Exception {
        this.licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.pendingInvites = c.getInt(c.getColumnIndex("pendingInvites"));
        this.totalUsages = c.getInt(c.getColumnIndex("totalUsages"));
        this.activeUsers = c.getInt(c.getColumnIndex("activeUsers"));
        this.status = c.getString(c.getColumnIndex("status"));
    }

}
