/*
 * Converts one invite record between its twelve public fields and five other forms: SQLite rows,
 * Android Parcels carried in Bundles and Intent extras, a length-prefixed binary stream, and JSON.
 * Database reads go cursor to readFromCursor to fields. Writes go fields to writeContentValues to
 * insert or update, keyed on inviteId. Each format pairs a writer with a reader that must walk the
 * fields in the same order, or under the same names, as getFieldNames lists. Adding or renaming a
 * field therefore means editing every pair together.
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * ManagedObject subclass whose overrides supply the per-field code for each format; all state
 * lives in the twelve public fields declared below the stream methods.
 */
public class Invite extends ManagedObject {
    /**
     * Leaves every string null and every date 0. newObject needs this public no-argument
     * constructor for reflection, and the list readers fill instances made by it.
     */
    public Invite() {
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved it onto
     * a row; all twelve columns must be present by name.
     */
    public Invite(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * Called by CREATOR; consumes the parcel in the order writeToParcel wrote it.
     */
    public Invite(Parcel in) {
        readFromParcel(in);
    }
    /**
     * Builds partial Invite objects for listing: only email, subscription, license type and status
     * are set, and every other field stays null or 0. Both joins are inner joins, so an invite
     * with no matching Subscription row, or whose subscription has no matching Product row, is
     * left out. With no matching rows the list is empty.
     */
    public static ArrayList<Invite> readInviteMember(SQLiteDatabase database)
    {
        ArrayList<Invite> inviteList=new ArrayList<>();
        // licenseTypeId is taken from Product, reached through Subscription.productId, rather than
        // from the Invite table's own licenseTypeId column.
        String sqliteQuery = "select Invite.inviteeEmail, Invite.subscriptionId, Product.licenseTypeId, Invite.inviteStatusId from Invite " +
                "INNER JOIN Subscription ON Invite.subscriptionId = Subscription.subscriptionId " +
                "INNER JOIN Product ON Subscription.productId=Product.productId ;";
        Cursor cursor = database.rawQuery(sqliteQuery,new String[]{});
        try {
            // On an empty result moveToFirst leaves isAfterLast true, so the body never runs.
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
                Invite invite=new Invite();
                invite.inviteeEmail=cursor.getString(cursor.getColumnIndex("inviteeEmail"));
                invite.subscriptionId=cursor.getString(cursor.getColumnIndex("subscriptionId"));
                invite.licenseTypeId=cursor.getString(cursor.getColumnIndex("licenseTypeId"));
                invite.inviteStatusId=cursor.getString(cursor.getColumnIndex("inviteStatusId"));
                inviteList.add(invite);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
        return inviteList;
    }
    /**
     * Writes six strings, then three longs, then three strings. readFromParcel must read the same
     * types in exactly this order, or every later field shifts. Null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeString(inviteId);
        dest.writeString(requesterId);
        dest.writeString(inviteeId);
        dest.writeString(inviteeEmail);
        dest.writeString(inviteStatusId);
        dest.writeLong(createDate);
        dest.writeLong(modifiedDate);
        dest.writeLong(invitationDate);
        dest.writeString(subscriptionId);
        dest.writeString(inviteCustomMessage);
        dest.writeString(licenseTypeId);
    }
    /**
     * Expects the intent to hold a Bundle under name whose "data" key holds the Invite, which is
     * rebuilt through CREATOR. getListExtra and the two Bundle readers use the same "data" and
     * "list" keys, so whatever packs the Bundle must use them too.
     */
    static public Invite getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }
    static public ArrayList<Invite> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }
    /**
     * Mirror of writeToParcel: six strings, three longs, three strings.
     */
    @Override
    public void readFromParcel(Parcel in) {
        organizationId = in.readString();
        inviteId = in.readString();
        requesterId = in.readString();
        inviteeId = in.readString();
        inviteeEmail = in.readString();
        inviteStatusId = in.readString();
        createDate = in.readLong();
        modifiedDate = in.readLong();
        invitationDate = in.readLong();
        subscriptionId = in.readString();
        inviteCustomMessage = in.readString();
        licenseTypeId = in.readString();
    }
    static public Invite staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }
    /**
     * Returns the Parcelable list stored under "list", the same key getListExtra reads.
     */
    static public List<Invite> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }
    /**
     * Reads the layout writeToStream produces, in the Parcel field order. Each string is a 4-byte
     * int length followed by that many bytes, with length -1 meaning null. Each date is an 8-byte
     * long. For example, inviteId "ab" takes 4 + 2 bytes, a null inviteeId takes only its 4-byte
     * -1 marker, and an empty string has length 0 and no payload.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception {
        int length;
        byte[] strBytes;

        // Both this method and writeToStream get their buffers from getByteBuffer, so lengths and
        // dates are decoded with whatever byte order it sets on both sides.
        ByteBuffer buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            // new String(byte[]) decodes with the platform default charset, the same charset
            // getBytes uses in writeToStream.
            organizationId = new String(strBytes);
        }
        else
            organizationId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            inviteId = new String(strBytes);
        }
        else
            inviteId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            requesterId = new String(strBytes);
        }
        else
            requesterId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            inviteeId = new String(strBytes);
        }
        else
            inviteeId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            inviteeEmail = new String(strBytes);
        }
        else
            inviteeEmail = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            inviteStatusId = new String(strBytes);
        }
        else
            inviteStatusId = null;

        // The three dates have no null marker and always take 8 bytes each.
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        createDate = buf.getLong();

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        modifiedDate = buf.getLong();

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        invitationDate = buf.getLong();

        // The last three strings follow the dates, in the same order they are written.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            subscriptionId = new String(strBytes);
        }
        else
            subscriptionId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            inviteCustomMessage = new String(strBytes);
        }
        else
            inviteCustomMessage = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            licenseTypeId = new String(strBytes);
        }
        else
            licenseTypeId = null;

    }


    /**
     * Emits fields in the order readFromStream consumes them. The length written is the encoded
     * byte count, not the character count, so a string with multi-byte characters takes more bytes
     * than characters.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        int length;
        byte[] byteData;


        if (organizationId != null) {
            byteData = organizationId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            // -1 marks null. An empty string writes 0 and no payload instead, so null and "" stay
            // distinct after a round trip.
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (inviteId != null) {
            byteData = inviteId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (requesterId != null) {
            byteData = requesterId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (inviteeId != null) {
            byteData = inviteeId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (inviteeEmail != null) {
            byteData = inviteeEmail.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (inviteStatusId != null) {
            byteData = inviteStatusId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        // Dates go out as raw 8-byte longs with no marker, so 0 is written like any other value.
        buf = getByteBuffer(8);
        buf.putLong(createDate);
        writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(invitationDate);
        writeBuffer(os, buf);


        if (subscriptionId != null) {
            byteData = subscriptionId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (inviteCustomMessage != null) {
            byteData = inviteCustomMessage.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (licenseTypeId != null) {
            byteData = licenseTypeId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

    }
    @FieldName("organizationId")
    public String organizationId;
    
    /**
     * inviteId is the only column updateInDatabase and deleteFromDatabase match rows on.
     */
    @PrimaryKey
    @FieldName("inviteId")
    public String inviteId;
    
    @FieldName("requesterId")
    public String requesterId;
    
    @FieldName("inviteeId")
    public String inviteeId;
    
    @FieldName("inviteeEmail")
    public String inviteeEmail;
    
    @FieldName("inviteStatusId")
    public String inviteStatusId;
    
    /**
     * The column and JSON key are "createdDate" while the Java field is createDate; every cursor,
     * ContentValues and JSON step uses the "createdDate" spelling.
     */
    @FieldName("createdDate")
    public long createDate;
    
    @FieldName("modifiedDate")
    public long modifiedDate;
    
    @FieldName("invitationDate")
    public long invitationDate;
    
    @FieldName("subscriptionId")
    public String subscriptionId;
    
    @FieldName("inviteCustomMessage")
    public String inviteCustomMessage;
    
    /**
     * licenseTypeId is stored in the row and accepted by readFromJson, but writeJson never emits
     * it.
     */
    @FieldName("licenseTypeId")
    @LocalOnly
    public String licenseTypeId;
    

    /**
     * Puts all twelve columns, nulls included. An update therefore overwrites every column of the
     * matched row and sets to NULL any column whose field is null.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        values.put("organizationId", organizationId);

        values.put("inviteId", inviteId);

        values.put("requesterId", requesterId);

        values.put("inviteeId", inviteeId);

        values.put("inviteeEmail", inviteeEmail);

        values.put("inviteStatusId", inviteStatusId);

        values.put("createdDate", createDate);

        values.put("modifiedDate", modifiedDate);

        values.put("invitationDate", invitationDate);

        values.put("subscriptionId", subscriptionId);

        values.put("inviteCustomMessage", inviteCustomMessage);

        values.put("licenseTypeId", licenseTypeId);

    }

    /**
     * With CONFLICT_REPLACE, a row that collides with an existing one on a unique or primary-key
     * constraint replaces it instead of failing the insert.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches the row by inviteId alone. If no row matched and insertIfNotExist is true, it falls
     * back to insertIntoDatabase, which makes this an upsert. If insertIfNotExist is false, a
     * missing row leaves the table unchanged.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();

        String where = "inviteId = ?";
        String[] params = new String  [] {
                this.inviteId
        };
        int numRowsUpdated = db.update(tableName, cv, where, params);
        if (numRowsUpdated == 0 && insertIfNotExist)
            insertIntoDatabase(db);
    }

    /**
     * where is passed as a raw SQL selection with no bound arguments, so any values must already
     * be written into the string; null selects every row. Columns come from getFieldNames, so
     * those names and the ones readFromCursor looks up must agree.
     */
    static public List<Invite> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        Invite mo = new Invite();
        List<Invite> moList = new ArrayList<Invite>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        Cursor cursor = db.query(tableName, columns, where, null, groupBy, having, orderBy, limit);
        try {
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A fresh Invite is made after each add so each list element is its own object,
                // rather than one instance overwritten row after row.
                mo = new Invite();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs caller-supplied SQL with its ? placeholders bound from params. Every result row must
     * expose all twelve column names, because readFromCursor looks each one up by name. A
     * four-column query like the one in readInviteMember does not meet this.
     */
    static public List<Invite> selectListFromDatabase(SQLiteDatabase db, String select, String [] params, boolean returnDeleted) throws Exception {
        Invite mo = new Invite();
        List<Invite> moList = new ArrayList<Invite>();
        mo.getTableName();
        mo.getFieldNames(false);
        Cursor cursor = db.rawQuery(select, params);
        try {
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Invite();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Returns true only when exactly one row with this inviteId was removed; zero rows gives
     * false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String where = "inviteId = ?";
        String[] whereArgs = new String  [] {
            this.inviteId
        };
        int numDeleted = db.delete(tableName, where, whereArgs);
        return  (numDeleted == 1);
    }

    /**
     * Builds a new array on each call, in declaration order. These are column names, so
     * "createdDate" appears where the Java field is createDate.
     */
    @Override
    public String[] getFieldNames(boolean fDeep) {
        String [] fieldNames = new String[] {
            "organizationId",
            "inviteId",
            "requesterId",
            "inviteeId",
            "inviteeEmail",
            "inviteStatusId",
            "createdDate",
            "modifiedDate",
            "invitationDate",
            "subscriptionId",
            "inviteCustomMessage",
            "licenseTypeId"
        };
        return fieldNames;
    }

    /**
     * Copies each column of the current row into its field by name. The cursor position is
     * unchanged, and columns may appear in any order within the row.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {

        // String
        organizationId  = c.getString(c.getColumnIndex("organizationId"));

        // String
        inviteId  = c.getString(c.getColumnIndex("inviteId"));

        // String
        requesterId  = c.getString(c.getColumnIndex("requesterId"));

        // String
        inviteeId  = c.getString(c.getColumnIndex("inviteeId"));

        // String
        inviteeEmail  = c.getString(c.getColumnIndex("inviteeEmail"));

        // String
        inviteStatusId  = c.getString(c.getColumnIndex("inviteStatusId"));

        // long
        createDate  = c.getLong(c.getColumnIndex("createdDate"));

        // long
        modifiedDate  = c.getLong(c.getColumnIndex("modifiedDate"));

        // long
        invitationDate  = c.getLong(c.getColumnIndex("invitationDate"));

        // String
        subscriptionId  = c.getString(c.getColumnIndex("subscriptionId"));

        // String
        inviteCustomMessage  = c.getString(c.getColumnIndex("inviteCustomMessage"));

        // String
        licenseTypeId  = c.getString(c.getColumnIndex("licenseTypeId"));

    }

    /**
     * Writes one object with only set values: null strings and dates equal to 0 are omitted.
     * readFromJson leaves absent keys at their defaults, so a round trip restores them.
     * licenseTypeId is never written. Example: an invite with only inviteId "x" and createDate 5
     * produces {"inviteId":"x","createdDate":5}.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        if (organizationId != null) {
            jw.name("organizationId"); jw.value(organizationId);
        }

        if (inviteId != null) {
            jw.name("inviteId"); jw.value(inviteId);
        }

        if (requesterId != null) {
            jw.name("requesterId"); jw.value(requesterId);
        }

        if (inviteeId != null) {
            jw.name("inviteeId"); jw.value(inviteeId);
        }

        if (inviteeEmail != null) {
            jw.name("inviteeEmail"); jw.value(inviteeEmail);
        }

        if (inviteStatusId != null) {
            jw.name("inviteStatusId"); jw.value(inviteStatusId);
        }

        if (createDate != 0L) {
            jw.name("createdDate"); jw.value(createDate);
        }

        if (modifiedDate != 0L) {
            jw.name("modifiedDate"); jw.value(modifiedDate);
        }

        if (invitationDate != 0L) {
            jw.name("invitationDate"); jw.value(invitationDate);
        }

        if (subscriptionId != null) {
            jw.name("subscriptionId"); jw.value(subscriptionId);
        }

        if (inviteCustomMessage != null) {
            jw.name("inviteCustomMessage"); jw.value(inviteCustomMessage);
        }

        jw.endObject();
    }


    /**
     * Consumes tokens until this object's closing brace, using two counters so that nested objects
     * and arrays are skipped whole. Example with fStarted true and input
     * "inviteId":"x","extra":{"a":1}}: inviteId is set to "x"; extra matches nothing; its
     * START_OBJECT raises depth to 2, so "a" is ignored; the inner END_OBJECT drops depth to 1 and
     * the loop continues; the outer END_OBJECT brings depth to 0 and ends it. Unknown keys with
     * plain values are skipped the same way: their value token is read on the next pass and
     * ignored.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken;
        // fStarted true means the caller already consumed this object's START_OBJECT, so counting
        // starts inside it. Otherwise the first START_OBJECT read here raises the depth to 1.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();

            // if the first token is a value_null, return false
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
                return false;
            // A null check applies only to the very first token; a JSON null in place of the
            // object yields false and leaves every field untouched.
            firstToken = false;

            // Only keys directly inside this object are considered. For a matched key the value
            // token is read at once, so getText or getLongValue sees the value rather than the
            // key.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("organizationId")) {
                    jsonToken = jParser.nextToken();
                    this.organizationId = jParser.getText();
                } else if (fieldName.equals("inviteId")) {
                    jsonToken = jParser.nextToken();
                    this.inviteId = jParser.getText();
                } else if (fieldName.equals("requesterId")) {
                    jsonToken = jParser.nextToken();
                    this.requesterId = jParser.getText();
                } else if (fieldName.equals("inviteeId")) {
                    jsonToken = jParser.nextToken();
                    this.inviteeId = jParser.getText();
                } else if (fieldName.equals("inviteeEmail")) {
                    jsonToken = jParser.nextToken();
                    this.inviteeEmail = jParser.getText();
                } else if (fieldName.equals("inviteStatusId")) {
                    jsonToken = jParser.nextToken();
                    this.inviteStatusId = jParser.getText();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    // getLongValue expects a numeric token, matching the plain numbers writeJson
                    // emits for dates.
                    this.createDate = jParser.getLongValue();
                } else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    this.modifiedDate = jParser.getLongValue();
                } else if (fieldName.equals("invitationDate")) {
                    jsonToken = jParser.nextToken();
                    this.invitationDate = jParser.getLongValue();
                } else if (fieldName.equals("subscriptionId")) {
                    jsonToken = jParser.nextToken();
                    this.subscriptionId = jParser.getText();
                } else if (fieldName.equals("inviteCustomMessage")) {
                    jsonToken = jParser.nextToken();
                    this.inviteCustomMessage = jParser.getText();
                } else if (fieldName.equals("licenseTypeId")) {
                    jsonToken = jParser.nextToken();
                    this.licenseTypeId = jParser.getText();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
                objectDepth++;
            else if (jsonToken == JsonToken.END_OBJECT)
                objectDepth--;
            else if (jsonToken == JsonToken.START_ARRAY)
                arrayDepth++;
            else if (jsonToken == JsonToken.END_ARRAY)
                arrayDepth--;
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        // Reaching here means a closing token was seen with both depths back at 0, so the parser
        // sits just past this object.
        return true;
    }

    /**
     * Works whether or not the caller already consumed the array's START_ARRAY, since that token
     * is simply passed over. Each START_OBJECT at this level is handed to readFromJson with
     * fStarted true, which consumes the object up to its end, including any arrays nested in it.
     * The END_ARRAY test therefore only sees the outer array's close. A null token read here stops
     * the loop; when the input is null in place of an array, the result is an empty list.
     */
    static public List<Invite> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<Invite> moList = new ArrayList<Invite>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                Invite mo = new Invite();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }


    /**
     * Creates an instance of the runtime class by reflection, which needs a public no-argument
     * constructor. On any exception it prints the stack trace and returns null, so callers must
     * handle a null result.
     */
    @Override
    public Invite newObject() {
        Invite obj= null;
        try {
            obj = getClass().newInstance();

        }


        catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }
    /**
     * Fills fields from the current row exactly as the one-argument readFromCursor does; this
     * overload is the one readListFromDatabase and selectListFromDatabase call.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {

        // String
        organizationId  = c.getString(c.getColumnIndex("organizationId"));

        // String
        inviteId  = c.getString(c.getColumnIndex("inviteId"));

        // String
        requesterId  = c.getString(c.getColumnIndex("requesterId"));

        // String
        inviteeId  = c.getString(c.getColumnIndex("inviteeId"));

        // String
        inviteeEmail  = c.getString(c.getColumnIndex("inviteeEmail"));

        // String
        inviteStatusId  = c.getString(c.getColumnIndex("inviteStatusId"));

        // long
        createDate  = c.getLong(c.getColumnIndex("createdDate"));

        // long
        modifiedDate  = c.getLong(c.getColumnIndex("modifiedDate"));

        // long
        invitationDate  = c.getLong(c.getColumnIndex("invitationDate"));

        // String
        subscriptionId  = c.getString(c.getColumnIndex("subscriptionId"));

        // String
        inviteCustomMessage  = c.getString(c.getColumnIndex("inviteCustomMessage"));

        // String
        licenseTypeId  = c.getString(c.getColumnIndex("licenseTypeId"));

    }

    /**
     * Lets Parcel, Bundle and Intent rebuild Invite objects. createFromParcel goes through the
     * Parcel constructor, and newArray sizes typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<Invite> CREATOR = new Parcelable.Creator<Invite>() {
        @Override
        public Invite createFromParcel(Parcel in) {
            return new Invite(in);
        }

        @Override
        public Invite[] newArray(int size) {
            return new Invite[size];
        }
    };


}
