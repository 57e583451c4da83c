/*
 * LicenseSummary holds one license type's admin description, pending invites, total usages and
 * active users, plus the status field from the base class. It copies these six values between
 * SQLite rows, Parcels carried in Bundles and Intents, a length-prefixed binary stream, and JSON.
 * Each read method must use the same field order as its write method: licenseTypeId, adminDesc,
 * pendingInvites, totalUsages, activeUsers, status. licenseTypeId is the row key for update and
 * delete. The two local-only counts are not carried by any of these conversions.
 */
package com.syrirel.team.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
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
     * Primary key; update, delete and updateActiveUsers all match rows on this value, so it must
     * be set before calling them.
     */
    @PrimaryKey
    @FieldName("licenseTypeId")
    public String licenseTypeId;
    @FieldName("adminDesc")
    public String adminDesc;
    @FieldName("pendingInvites")
    public int pendingInvites;
    @FieldName("totalUsages")
    public int totalUsages;
    /**
     * Transient and local-only, and no parcel, stream, ContentValues or JSON method here touches
     * it, so it is 0 on any object rebuilt from those sources.
     */
    @LocalOnly
    public transient int aboutToExpireCount;
    @LocalOnly
    public transient int expiredLicensesCount;
    @FieldName("activeUsers")
    public int activeUsers;

    public LicenseSummary() {
        super();
    }

    /**
     * Instantiate the object from a result cursor
     *
     * @param c Cursor result from database
     * @throws ManagedObjectTypeException Indicates a field type that cannot be handled
     * @throws IllegalAccessException     Indicates a security problem with field access
     */
    public LicenseSummary(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // Reads the cursor's current row, so the caller must have moved the cursor onto a row
        // first.
        this.readFromCursor(c);
    }

    public LicenseSummary(Parcel in) {
        super();
        // Reads fields in the order writeToParcel wrote them; CREATOR uses this constructor.
        this.readFromParcel(in);
    }

    /**
     * Returns an empty list when db is null; a caught exception stops the loop and returns the
     * rows read so far.
     */
    public static ArrayList<LicenseSummary> readLicenseSummary(SQLiteDatabase db) {
        ArrayList<LicenseSummary> summary = new ArrayList<>();
        if (db != null) {
            String query = "SELECT * from LicenseSummary";
            // try-with-resources closes the cursor even when a row fails to map.
            try (Cursor cursor = db.rawQuery(query, new String[]{})) {
                while (cursor.moveToNext()) {
                    LicenseSummary licenseSummary = new LicenseSummary();
                    licenseSummary.readFromCursor(cursor);
                    summary.add(licenseSummary);
                }
            } catch (CursorIndexOutOfBoundsException | ManagedObjectTypeException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        return summary;
    }

    /**
     * When no row matches, moveToFirst leaves the cursor before the first row, so readFromCursor
     * throws CursorIndexOutOfBoundsException; that is logged and a blank object with null strings
     * and zero counts is returned.
     */
    public static LicenseSummary readLicenseSummaryLicenseTypeID(SQLiteDatabase db, String licenseTypeID) {
        String query = "SELECT * from LicenseSummary where licenseTypeId = ?";
        Cursor cursor = db.rawQuery(query, new String[]{licenseTypeID});
        LicenseSummary licenseSummary = new LicenseSummary();
        if (cursor != null) {
            cursor.moveToFirst();
        }
        try {
            licenseSummary.readFromCursor(cursor);
        } catch (CursorIndexOutOfBoundsException | ManagedObjectTypeException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            // Closes the cursor on both the success and the caught-exception paths.
            cursor.close();
        }
        return licenseSummary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings and three ints in a fixed order; readFromParcel must read them back
        // in the same order, or values shift into the wrong fields.
        dest.writeString(this.licenseTypeId);
        dest.writeString(this.adminDesc);
        dest.writeInt(this.pendingInvites);
        dest.writeInt(this.totalUsages);
        dest.writeInt(this.activeUsers);
        dest.writeString(this.status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        this.licenseTypeId = in.readString();
        this.adminDesc = in.readString();
        this.pendingInvites = in.readInt();
        this.totalUsages = in.readInt();
        this.activeUsers = in.readInt();
        this.status = in.readString();
    }

    /**
     * Expects the object under the key "data", the same key getExtra reads.
     */
    public static LicenseSummary staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    /**
     * Expects the list under the key "list", the same key getListExtra reads.
     */
    public static List<LicenseSummary> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }


    /**
     * Each string is a 4-byte length followed by its bytes, with -1 meaning null, and each int is
     * 4 bytes; fields come in the order writeToStream writes them.
     */
    @Override
    public void readFromStream(InputStream s) throws Exception {
        // licenseTypeId
        ByteBuffer buf = getByteBuffer(4);
        byte[] buffer = buf.array();
        s.read(buffer, 0, 4);
        int len = buf.getInt();
        // -1 marks a null string, while a length of 0 gives an empty string, so null and "" stay
        // distinct.
        if (len == -1) {
            this.licenseTypeId = null;
        } else {
            // For a length of 3 this reads exactly three bytes and builds the string using the
            // default charset, as writeToStream's getBytes does.
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            this.licenseTypeId = new String(strBytes);
        }

        // adminDesc
        buf = getByteBuffer(4);
        buffer = buf.array();
        s.read(buffer, 0, 4);
        len = buf.getInt();
        if (len == -1) {
            this.adminDesc = null;
        } else {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            this.adminDesc = new String(strBytes);
        }

        // pendingInvites
        buf = getByteBuffer(4);
        buffer = buf.array();
        s.read(buffer, 0, 4);
        this.pendingInvites = buf.getInt();

        // totalUsages
        buf = getByteBuffer(4);
        buffer = buf.array();
        s.read(buffer, 0, 4);
        this.totalUsages = buf.getInt();

        // activeUsers
        buf = getByteBuffer(4);
        buffer = buf.array();
        s.read(buffer, 0, 4);
        this.activeUsers = buf.getInt();

        // status
        buf = getByteBuffer(4);
        buffer = buf.array();
        s.read(buffer, 0, 4);
        len = buf.getInt();
        if (len == -1) {
            this.status = null;
        } else {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            this.status = new String(strBytes);
        }
    }

    /**
     * Mirrors readFromStream: "abc" is written as the length 3 followed by three bytes, and a null
     * string as -1 with no bytes.
     */
    @Override
    public void writeToStream(OutputStream s) throws Exception {
        byte[] bytes;
        int len;
        ByteBuffer buf;

        // licenseTypeId
        if (this.licenseTypeId == null) {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(s, buf);
        } else {
            bytes = this.licenseTypeId.getBytes();
            len = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(s, buf);
            s.write(bytes);
        }

        // adminDesc
        if (this.adminDesc == null) {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(s, buf);
        } else {
            bytes = this.adminDesc.getBytes();
            len = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(s, buf);
            s.write(bytes);
        }

        // pendingInvites
        buf = getByteBuffer(4);
        buf.putInt(this.pendingInvites);
        writeBuffer(s, buf);

        // totalUsages
        buf = getByteBuffer(4);
        buf.putInt(this.totalUsages);
        writeBuffer(s, buf);

        // activeUsers
        buf = getByteBuffer(4);
        buf.putInt(this.activeUsers);
        writeBuffer(s, buf);

        // status
        if (this.status == null) {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(s, buf);
        } else {
            bytes = this.status.getBytes();
            len = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(s, buf);
            s.write(bytes);
        }
    }

    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // Column names here must match getFieldNames and the columns read in readFromCursor.
        cv.put("licenseTypeId", this.licenseTypeId);
        cv.put("adminDesc", this.adminDesc);
        cv.put("pendingInvites", this.pendingInvites);
        cv.put("totalUsages", this.totalUsages);
        cv.put("activeUsers", this.activeUsers);
        cv.put("status", this.status);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        // CONFLICT_REPLACE makes an insert with an existing licenseTypeId replace that row instead
        // of failing.
        db.insertWithOnConflict(this.getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNecessary, boolean updateNulls) throws Exception {
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        // Updates the row matched by licenseTypeId; when no row matched and insertIfNecessary is
        // true, it falls back to an insert.
        int count = db.update(this.getTableName(), cv, "licenseTypeId = ?", new String[]{this.licenseTypeId});
        if ((count == 0) && insertIfNecessary) {
            this.insertIntoDatabase(db);
        }
    }

    public static List<LicenseSummary> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean readRelations) throws Exception {
        LicenseSummary newObject;
        newObject = new LicenseSummary();
        List<LicenseSummary> result = new ArrayList<LicenseSummary>();

        // whereClause is passed as raw SQL with no bound arguments, and only the six columns from
        // getFieldNames are selected.
        Cursor cursor = db.query(newObject.getTableName(), newObject.getFieldNames(false),
                whereClause, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                newObject.readFromCursor(cursor, db, readRelations);
                result.add(newObject);
                // A fresh object is made after each add so that every list entry is a separate
                // instance.
                newObject = new LicenseSummary();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    public static List<LicenseSummary> selectListFromDatabase(SQLiteDatabase db, String query, String[] whereClause, boolean readRelations) throws Exception {
        LicenseSummary newObject = new LicenseSummary();
        List<LicenseSummary> result = new ArrayList<>();

        newObject.getTableName();
        newObject.getFieldNames(false);
        // whereClause here holds the bind arguments for the ? placeholders in query.
        Cursor cursor = db.rawQuery(query, whereClause);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                newObject.readFromCursor(cursor, db, readRelations);
                result.add(newObject);
                newObject = new LicenseSummary();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int count = db.delete(this.getTableName(), "licenseTypeId = ?", new String[]{this.licenseTypeId});
        // Returns true only when exactly one row was deleted; zero matches gives false.
        return (count == 1);
    }

    @Override
    public String[] getFieldNames(boolean addExtra) {
        return new String[]{"licenseTypeId", "adminDesc", "pendingInvites", "totalUsages", "activeUsers", "status"};
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // Read out the entire cursor into the object
        this.licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));
        // getColumnIndex looks each column up by name, so the order of columns in the query result
        // does not matter.
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.pendingInvites = c.getInt(c.getColumnIndex("pendingInvites"));
        this.totalUsages = c.getInt(c.getColumnIndex("totalUsages"));
        this.activeUsers = c.getInt(c.getColumnIndex("activeUsers"));
        this.status = c.getString(c.getColumnIndex("status"));
    }

    /**
     * Null strings and zero ints are left out, so a summary with 0 active users has no activeUsers
     * key; readFromJson leaves a missing key at its default, so 0 comes back as 0.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        if (this.licenseTypeId != null) {
            writer.name("licenseTypeId");
            writer.value(this.licenseTypeId);
        }
        if (this.adminDesc != null) {
            writer.name("adminDesc");
            writer.value(this.adminDesc);
        }
        if (this.pendingInvites != 0) {
            writer.name("pendingInvites");
            writer.value(this.pendingInvites);
        }
        if (this.totalUsages != 0) {
            writer.name("totalUsages");
            writer.value(this.totalUsages);
        }
        if (this.activeUsers != 0) {
            writer.name("activeUsers");
            writer.value(this.activeUsers);
        }
        if (this.status != null) {
            writer.name("status");
            writer.value(this.status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean skipOpenToken) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        // When the opening token was already consumed, we start inside the object
        int level = skipOpenToken ? 1 : 0;
        // arraySkip counts open arrays, so fields inside arrays are never taken as this object's
        // fields.
        int arraySkip = 0;

        boolean first = true;

        do {
            token = parser.nextToken();

            // A JSON null where the object should start makes the method return false with no
            // fields set.
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }

            // Only keys at depth 1 outside arrays are assigned, so an inner object's "status" key
            // cannot overwrite this object's status; unknown keys fall through, and their nested
            // values are tracked by the branches below.
            if (token == JsonToken.FIELD_NAME && level == 1 && arraySkip == 0) {
                switch (parser.getText()) {
                    case "licenseTypeId":
                        // Moves from the field name to its value before reading it.
                        token = parser.nextToken();
                        this.licenseTypeId = parser.getText();
                        break;
                    case "adminDesc":
                        token = parser.nextToken();
                        this.adminDesc = parser.getText();
                        break;
                    case "pendingInvites":
                        token = parser.nextToken();
                        this.pendingInvites = parser.getIntValue();
                        break;
                    case "totalUsages":
                        token = parser.nextToken();
                        this.totalUsages = parser.getIntValue();
                        break;
                    case "activeUsers":
                        token = parser.nextToken();
                        this.activeUsers = parser.getIntValue();
                        break;
                    case "status":
                        token = parser.nextToken();
                        this.status = parser.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                level++;
            } else if (token == JsonToken.END_OBJECT) {
                level--;
            } else if (token == JsonToken.START_ARRAY) {
                arraySkip++;
            } else if (token == JsonToken.END_ARRAY) {
                arraySkip--;
            }

            first = false;
        } while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && arraySkip == 0));

        return true;
    }

    /**
     * Reads an array of objects. Each START_OBJECT has already been consumed here, so readFromJson
     * is called with skipOpenToken true. Nested arrays are used up inside readFromJson, so the
     * END_ARRAY seen at this level closes the outer array.
     */
    public static List<LicenseSummary> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        List<LicenseSummary> result = new ArrayList<>();

        JsonToken token;

        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                LicenseSummary newObject = new LicenseSummary();
                newObject.readFromJson(parser, true);
                result.add(newObject);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return result;
    }

    @Override
    public LicenseSummary newObject() {
        try {
            // Creates a blank instance by reflection; on any failure it prints the stack trace and
            // returns null.
            return this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readRelations) throws Exception {
        // Reads the same six columns, in the same way, as readFromCursor(Cursor).
        this.licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.pendingInvites = cursor.getInt(cursor.getColumnIndex("pendingInvites"));
        this.totalUsages = cursor.getInt(cursor.getColumnIndex("totalUsages"));
        this.activeUsers = cursor.getInt(cursor.getColumnIndex("activeUsers"));
        this.status = cursor.getString(cursor.getColumnIndex("status"));
    }

    public static LicenseSummary getExtra(Intent intent, String key) {
        // The extra is a Bundle under the given key, and the object inside it is under "data".
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public static ArrayList<LicenseSummary> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        // Same layout as getExtra, with the list stored under "list".
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Parcelable hook the platform uses to rebuild objects from a Parcel, through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<LicenseSummary> CREATOR = new Parcelable.Creator<LicenseSummary>() {
        public LicenseSummary createFromParcel(Parcel in) {
            return new LicenseSummary(in);
        }

        public LicenseSummary[] newArray(int size) {
            return new LicenseSummary[size];
        }
    };

    public void updateActiveUsers(SQLiteDatabase db, int activeUsers) {
        // Changes only the stored activeUsers column of the row matching this object's
        // licenseTypeId; this object's own activeUsers field keeps its old value.
        String sql = "UPDATE LicenseSummary set activeUsers=?" + " WHERE " + "LicenseSummary.licenseTypeId" + "=?";
        db.execSQL(sql, new Object[]{activeUsers, this.licenseTypeId});
    }
}
