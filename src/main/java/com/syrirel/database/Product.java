/*
 * Holds one product record (five own fields plus the status field from the superclass) and moves
 * it between SQLite rows, Android Parcels, a length-prefixed binary stream and JSON. Every format
 * uses the same field order: productId, licenseTypeId, units, bundleTypeId, objectStatusId,
 * status. The database helpers build ContentValues through writeContentValues and then insert with
 * replace, or update by productId. The list readers walk a cursor or a JSON array and build a
 * fresh Product for each row or object.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Product extends APIResponse {

    public Product() {
    }

    /**
     * Fills a new instance from the cursor's current row, looking columns up by name; the caller
     * must already have positioned the cursor.
     */
    public Product(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * Used by CREATOR; readFromParcel must consume values in exactly the order writeToParcel
     * produced them.
     */
    public Product(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads every row of the Product table into a fresh Product per row. The do/while reads the
     * row that moveToFirst selected before the first moveToNext call.
     */
    public void readProducts(SQLiteDatabase db) {
        String CUSTOM_SQL = "SELECT * from Product";
        Cursor c = db.rawQuery(CUSTOM_SQL, new String[]{});
        List<Product> productList = new ArrayList<>();
        try {
            c.moveToFirst();

            do {
                Product product = new Product();
                product.readFromCursor(c);
                productList.add(product);
            } while (c.moveToNext());
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        }
    }
    /**
     * The product id is bound as a query argument rather than pasted into the SQL, and only the
     * first matching row is read. A SQLiteException raised while reading is sent to Crashlytics
     * and the method returns null.
     */
    public static String getLicenseTypeId(SQLiteDatabase database,String productId) {
        String[] args = {productId};
        String licenseid = null;

        String CUSTOM_SQL = "select licenseTypeId from Product where productId = ?";
        Cursor	c = database.rawQuery(CUSTOM_SQL, args);
        try{
            c.moveToFirst();
            licenseid = c.getString(c.getColumnIndex("licenseTypeId"));
        }catch (SQLiteException e){
            Crashlytics.logException(e);
        }
        return licenseid;
    }

    /**
     * Key column: updateInDatabase and deleteFromDatabase both match rows on this value.
     */
    @FieldName("productId")
    @PrimaryKey
    public String productId;

    @FieldName("licenseTypeId")
    public String licenseTypeId;

    /**
     * A freshly built Product has 0 here, which writeJson treats as absent.
     */
    @FieldName("units")
    public int units;

    @FieldName("bundleTypeId")
    public String bundleTypeId;

    @FieldName("objectStatusId")
    public String objectStatusId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. readFromParcel reads the same six values in the same
        // order; changing one side alone shifts every later field.
        dest.writeString(productId);
        dest.writeString(licenseTypeId);
        dest.writeInt(units);
        dest.writeString(bundleTypeId);
        dest.writeString(objectStatusId);
        dest.writeString(status);
    }

    public static Product getExtra(Intent intent, String name) {
        // Expects the sender to have stored a Bundle under name, holding this Product under the
        // key "data".
        return (Product) intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<Product> getListExtra(Intent intent, String name) {
        // Same bundle layout as getExtra, but the list sits under the key "list".
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        productId = in.readString();
        licenseTypeId = in.readString();
        units = in.readInt();
        bundleTypeId = in.readString();
        objectStatusId = in.readString();
        status = in.readString();
    }

    public static Product staticReadFromBundle(Bundle b) throws IllegalAccessException {
        // Bundle-level counterpart of getExtra that reads the "data" key from an already extracted
        // Bundle.
        return (Product) b.getParcelable("data");
    }

    public static List<Product> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Android calls createFromParcel when unparceling; it routes through the Parcel constructor
     * and so through readFromParcel.
     */
    public static final Parcelable.Creator<Product> CREATOR
            = new Parcelable.Creator<Product>() {

        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }

    };

    /**
     * Reads the layout that writeToStream produces. Each string comes as a 4-byte length followed
     * by that many bytes, and a length of -1 means null; units is a bare 4-byte int. Example:
     * productId "P1" arrives as length 2 plus two bytes, while a null licenseTypeId arrives as the
     * length -1 alone. new String uses the platform default charset, which matches getBytes() on
     * the writing side.
     */
    public void readFromStream(InputStream is) throws Exception {
        ByteBuffer buf;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);

        int length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            productId = new String(strBytes);
        } else {

            productId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);

        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            licenseTypeId = new String(strBytes);
        } else {

            licenseTypeId = null;
        }

        // units has no length prefix or null marker, so it always occupies exactly four bytes.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        units = buf.getInt();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);

        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            bundleTypeId = new String(strBytes);
        } else {

            bundleTypeId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);

        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            objectStatusId = new String(strBytes);
        } else {

            objectStatusId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);

        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            is.read(strBytes);
            status = new String(strBytes);
        } else {

            status = null;
        }

    }

    /**
     * The field order must match readFromStream exactly. Each prefix is the byte count from
     * getBytes(), not the character count, so a string with multibyte characters gets a prefix
     * larger than its length().
     */
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;

        if (productId != null) {
            byte[] byteData = productId.getBytes();
            int length = byteData.length;

            buf = getByteBuffer(4);
            buf.putInt(length);

            writeBuffer(os, buf);
            os.write(byteData);
        } else {

            buf = getByteBuffer(4);
            buf.putInt(-1);

            ManagedObject.writeBuffer(os, buf);
        }

        if (licenseTypeId != null) {
            byte[] byteData = licenseTypeId.getBytes();
            int length = byteData.length;

            buf = getByteBuffer(4);
            buf.putInt(length);

            writeBuffer(os, buf);
            os.write(byteData);
        } else {

            buf = getByteBuffer(4);
            buf.putInt(-1);

            ManagedObject.writeBuffer(os, buf);
        }

        // units is written unconditionally, as four bytes.
        buf = getByteBuffer(4);
        buf.putInt(units);

        ManagedObject.writeBuffer(os, buf);

        if (bundleTypeId != null) {
            byte[] byteData = bundleTypeId.getBytes();
            int length = byteData.length;

            buf = getByteBuffer(4);
            buf.putInt(length);

            writeBuffer(os, buf);
            os.write(byteData);
        } else {

            buf = getByteBuffer(4);
            buf.putInt(-1);

            ManagedObject.writeBuffer(os, buf);
        }

        if (objectStatusId != null) {
            byte[] byteData = objectStatusId.getBytes();
            int length = byteData.length;

            buf = getByteBuffer(4);
            buf.putInt(length);

            writeBuffer(os, buf);
            os.write(byteData);
        } else {

            buf = getByteBuffer(4);
            buf.putInt(-1);

            ManagedObject.writeBuffer(os, buf);
        }

        if (status != null) {
            byte[] byteData = status.getBytes();
            int length = byteData.length;

            buf = getByteBuffer(4);
            buf.putInt(length);

            writeBuffer(os, buf);
            os.write(byteData);
        } else {

            buf = getByteBuffer(4);
            buf.putInt(-1);

            ManagedObject.writeBuffer(os, buf);
        }

    }

    /**
     * The keys are the column names listed by getFieldNames, so insert and update set every
     * column, including the inherited status.
     */
    public void writeContentValues(ContentValues values)
            throws IllegalAccessException, ManagedObjectTypeException {
        values.put("productId", productId);
        values.put("licenseTypeId", licenseTypeId);
        values.put("units", units);
        values.put("bundleTypeId", bundleTypeId);
        values.put("objectStatusId", objectStatusId);
        values.put("status", status);

    }

    /**
     * CONFLICT_REPLACE makes SQLite remove any row that clashes on a unique or primary key before
     * inserting this one. Inserting the same productId twice therefore leaves a single row holding
     * the latest values.
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {

        ContentValues cv;
        String tableName;

        cv = new ContentValues();
        writeContentValues(cv);

        tableName = getTableName();

        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row whose productId matches this object. If no row matched (rows is 0) and
     * insertIfNotExist is true, it falls back to insertIntoDatabase.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive)
            throws Exception {

        ContentValues cv;
        String tableName;

        cv = new ContentValues();
        writeContentValues(cv);

        tableName = getTableName();

        String where = "productId = ?";

        String[] params = new String[1];
        params[0] = productId;

        int rows = db.update(tableName, cv, where, params);

        if ((rows == 0) && insertIfNotExist) {
            insertIntoDatabase(db);
        }

    }

    /**
     * The where string goes into the query with no bound arguments, so any values must already be
     * written into the SQL text; a null where selects every row. Each row is read into mo, and mo
     * is then replaced by a new Product so list entries stay separate objects. An empty result
     * makes isAfterLast true at once and returns an empty list.
     */
    public static List<Product> readListFromDatabase(SQLiteDatabase db,
                                                     String where, boolean returnDeleted) throws Exception {

        Product mo = new Product();
        List<Product> moList = new ArrayList<>();

        String tableName = mo.getTableName();

        String[] columns = mo.getFieldNames(false);

        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Product();
                cursor.moveToNext();
            }
        } finally {
            // Make sure to close the cursor
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs caller-supplied SQL with params bound to its ? placeholders. The result set must
     * include all six columns that readFromCursor looks up by name. Rows are collected as in
     * readListFromDatabase, and the cursor is closed even if reading throws.
     */
    public static List<Product> selectListFromDatabase(SQLiteDatabase db,
                                                       String select, String[] params, boolean returnDeleted) throws Exception {

        Product mo = new Product();
        List<Product> moList = new ArrayList<Product>();

        mo.getTableName();

        mo.getFieldNames(false);

        Cursor cursor = db.rawQuery(select, params);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Product();
                cursor.moveToNext();
            }
        } finally {
            // Make sure to close the cursor
            cursor.close();
        }

        return moList;
    }

    /**
     * Returns true only when exactly one row was removed. No match gives false, and so would
     * several rows sharing the same id.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        boolean deleted = false;

        String tableName = getTableName();

        String where = "productId = ?";

        String[] params = new String[1];
        params[0] = productId;

        int count = db.delete(tableName, where, params);

        if (count == 1) {
            deleted = true;
        }

        return deleted;
    }

    /**
     * Column list in the same order as the parcel and stream formats; readListFromDatabase queries
     * exactly these columns.
     */
    public String[] getFieldNames(boolean fDeep) {

        String[] fieldNames = {
                "productId",
                "licenseTypeId",
                "units",
                "bundleTypeId",
                "objectStatusId",
                "status"};

        return fieldNames;
    }

    /**
     * Looks each column up by name, so column order in the cursor does not matter, but the cursor
     * must carry all six names.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        productId = c.getString(c
                .getColumnIndex("productId"));
        licenseTypeId = c.getString(c
                .getColumnIndex("licenseTypeId"));
        units = c.getInt(c.getColumnIndex("units"));
        bundleTypeId = c
                .getString(c
                        .getColumnIndex("bundleTypeId"));
        objectStatusId = c
                .getString(c
                        .getColumnIndex("objectStatusId"));
        status = c.getString(c.getColumnIndex("status"));
    }

    /**
     * Null strings are left out, and units is left out when it is 0. Example: productId "P1" with
     * units 0 is written as {"productId":"P1"}. Reading that back into a new Product restores
     * units as 0, since 0 is its starting value.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException,
            IOException, ManagedObjectTypeException {

        jw.beginObject();

        if (productId != null) {

            jw.name("productId");
            jw.value(productId);
        }

        if (licenseTypeId != null) {

            jw.name("licenseTypeId");
            jw.value(licenseTypeId);
        }

        if (units != 0) {

            jw.name("units");
            jw.value(units);
        }

        if (bundleTypeId != null) {

            jw.name("bundleTypeId");
            jw.value(bundleTypeId);
        }

        if (objectStatusId != null) {

            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }

        if (status != null) {

            jw.name("status");
            jw.value(status);
        }

        jw.endObject();
    }

    /**
     * fStarted says whether the caller has already consumed this object's START_OBJECT. If so,
     * depth starts at 1; otherwise the first START_OBJECT raises it to 1. Only keys at object
     * depth 1 and outside any array are assigned, and nested objects and arrays are skipped by
     * counting their start and end tokens. Trace with fStarted true: FIELD_NAME "units", the value
     * 3, then END_OBJECT set units to 3, drop the depth to 0, end the loop and return true.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
            throws ParseException, ManagedObjectTypeException, IOException {
        boolean result = false;
        int objectDepth = (fStarted ? 1 : 0);
        int arrayDepth = 0;
        String fieldName;
        JsonToken jsonToken;
        boolean firstToken = true;

        do {

            jsonToken = jParser.nextToken();

            // A JSON null in place of the object returns false and leaves every field untouched.
            if (firstToken && (jsonToken == JsonToken.VALUE_NULL)) {
                return result;
            }

            firstToken = false;

            if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1)
                    && (arrayDepth == 0)) {
                fieldName = jParser.getText();

                if (fieldName.equals("productId")) {
                    jsonToken = jParser.nextToken();

                    productId = jParser.getText();
                } else if (fieldName.equals("licenseTypeId")) {
                    jsonToken = jParser.nextToken();

                    licenseTypeId = jParser.getText();
                } else if (fieldName.equals("units")) {
                    jsonToken = jParser.nextToken();

                    units = jParser.getIntValue();
                } else if (fieldName.equals("bundleTypeId")) {
                    jsonToken = jParser.nextToken();

                    bundleTypeId = jParser.getText();
                } else if (fieldName.equals("objectStatusId")) {
                    jsonToken = jParser.nextToken();

                    objectStatusId = jParser.getText();
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();

                    status = jParser.getText();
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
        } while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY))
                || (objectDepth != 0) || (arrayDepth != 0));

        result = true;

        return result;
    }

    /**
     * Skips the leading START_ARRAY and consumes tokens up to and including the closing END_ARRAY,
     * or stops at a null value. Each START_OBJECT is handed to readFromJson with fStarted true,
     * which consumes up to the matching END_OBJECT, so this loop never sees an object's inner
     * tokens. An array of two objects yields two Products in array order.
     */
    public static List<Product> readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException, JsonParseException, IOException,
            ParseException {

        JsonToken jsonToken;
        List<Product> moList = new ArrayList<Product>();

        do {

            jsonToken = jParser.nextToken();

            if (jsonToken == JsonToken.START_OBJECT) {
                Product mo = new Product();

                mo.readFromJson(jParser, true);

                moList.add(mo);
            }
        } while ((jsonToken != JsonToken.VALUE_NULL) && (jsonToken != JsonToken.END_ARRAY));

        return moList;
    }

    /**
     * Instantiates the runtime class, so calling this on a subclass instance yields that subclass.
     * It needs an accessible no-argument constructor; any failure is printed and the method
     * returns null.
     */
    public Product newObject() {

        Product product;

        try {
            product = (Product) getClass().newInstance();
        }

        catch (Exception ex) {
            ex.printStackTrace();
            product = null;
        }

        return product;
    }

    /**
     * Reads the same six columns by name as the one-argument readFromCursor; both list readers
     * call this form.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted)
            throws Exception {
        productId = c.getString(c
                .getColumnIndex("productId"));
        licenseTypeId = c.getString(c
                .getColumnIndex("licenseTypeId"));
        units = c.getInt(c.getColumnIndex("units"));
        bundleTypeId = c
                .getString(c
                        .getColumnIndex("bundleTypeId"));
        objectStatusId = c
                .getString(c
                        .getColumnIndex("objectStatusId"));
        status = c.getString(c.getColumnIndex("status"));
    }
}
