/*
 * Holds one page size record (id, name, width, height and units) and moves it between Android
 * parcels and intent extras, a length-prefixed binary stream, SQLite rows and JSON. Each format
 * has a writer and a reader that must agree on field order and null markers: parcels and streams
 * go id, name, width, height, units, while cursors and JSON match by name. Database updates and
 * deletes match rows on pageSizeId, and inserts replace any row that conflicts. The static helpers
 * build lists by creating a fresh instance for each row, JSON object or bundle entry.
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

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportPageSize extends ManagedObject {

    /**
     * Primary key: updateInDatabase and deleteFromDatabase use it as the only match condition, so
     * it must be set before either is called.
     */
    @FieldName("pageSizeId")
    @PrimaryKey
    public String pageSizeId;

    @FieldName("pageSizeName")
    public String pageSizeName;

    /**
     * Width and height are primitives, so they cannot be null in any format and default to 0 when
     * never set.
     */
    @FieldName("pageSizeWidth")
    public double pageSizeWidth;

    @FieldName("pageSizeHeight")
    public double pageSizeHeight;

    @FieldName("pageSizeUnits")
    public String pageSizeUnits;


    public String getId(){
        return pageSizeId;
    }

    public void setId(String pageSizeId){
        this.pageSizeId = pageSizeId;
    }

    public String getName(){
        return pageSizeName;
    }

    public void setName(String pageSizeName){
        this.pageSizeName = pageSizeName;
    }

    public double getWidth(){
        return pageSizeWidth;
    }

    public void setWidth(double pageSizeWidth){
        this.pageSizeWidth = pageSizeWidth;
    }

    public double getHeight(){
        return pageSizeHeight;
    }

    public void setHeight(double pageSizeHeight){
        this.pageSizeHeight = pageSizeHeight;
    }

    public String getUnits(){
        return pageSizeUnits;
    }

    public void setUnits(String pageSizeUnits){
        this.pageSizeUnits = pageSizeUnits;
    }

    /**
     * Fills every field from the cursor's current row, so the caller must position the cursor on a
     * row first.
     */
    public ReportPageSize(Cursor cur) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cur);
    }

    /**
     * Used by CREATOR; the parcel must have been written by writeToParcel so the reads line up.
     */
    public ReportPageSize(Parcel in){
        readFromParcel(in);
    }

    /**
     * Required by newObject, which creates instances reflectively through the no-argument
     * constructor.
     */
    public ReportPageSize(){

    }


    /**
     * The write order here is the contract with readFromParcel; reordering or adding a field in
     * one without the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(pageSizeId);
        out.writeString(pageSizeName);
        out.writeDouble(pageSizeWidth);
        out.writeDouble(pageSizeHeight);
        out.writeString(pageSizeUnits);
    }


    /**
     * Expects the object inside a nested bundle stored under key, under the entry "data", the same
     * layout staticReadFromBundle reads.
     */
    public static ReportPageSize getExtra(Intent intent, String key){
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    /**
     * Same nesting as getExtra, but the list is stored under the entry "list", matching
     * readListFromBundle.
     */
    public static ArrayList<ReportPageSize> getListExtra(Intent intent, String key){
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        pageSizeId = parcel.readString();
        pageSizeName = parcel.readString();
        pageSizeWidth = parcel.readDouble();
        pageSizeHeight = parcel.readDouble();
        pageSizeUnits = parcel.readString();
    }

    public static ReportPageSize staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }


    public static List<ReportPageSize> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Layout per string: a 4-byte int length, then that many bytes, with -1 meaning null; each
     * double is 8 bytes. Each buffer from getByteBuffer is filled through its backing array and
     * then decoded. A length of 0 yields an empty string, which stays distinct from null.
     */
    @Override
    public void readFromStream(InputStream stream) throws IOException {
        int len = -1;
        ByteBuffer buff = getByteBuffer(4);
        // readExactly loops until all 4 bytes arrive, because a single read may return fewer bytes
        // than asked.
        readExactly(stream, buff.array(), 4);
        len = buff.getInt();
        if(len != -1){
            pageSizeId = readLengthPrefixedString(stream, len);
        }else{
            pageSizeId = null;
        }
        len = -1;
        buff = getByteBuffer(4);
        readExactly(stream, buff.array(), 4);
        len = buff.getInt();
        if(len != -1){
            pageSizeName = readLengthPrefixedString(stream, len);
        }else{
            pageSizeName = null;
        }
        double pswidth = 0;
        buff = getByteBuffer(8);
        readExactly(stream, buff.array(), 8);
        pswidth = buff.getDouble();
        pageSizeWidth = pswidth;
        double psheight = 0;
        buff = getByteBuffer(8);
        readExactly(stream, buff.array(), 8);
        psheight = buff.getDouble();
        pageSizeHeight = psheight;
        len = -1;
        buff = getByteBuffer(4);
        readExactly(stream, buff.array(), 4);
        len = buff.getInt();
        if(len != -1){
            pageSizeUnits = readLengthPrefixedString(stream, len);
        }else{
            pageSizeUnits = null;
        }
    }

    /**
     * Reads exactly len bytes in chunks of up to 8192 and decodes them with the platform default
     * charset, the same charset getBytes uses when writing. The initial capacity is capped so a
     * large declared length does not allocate its full size before the data arrives. For example,
     * len 20000 is read as 8192, 8192 and then 3616 bytes. Negative lengths are rejected here, and
     * the caller has already handled -1 as null.
     */
    private static String readLengthPrefixedString(InputStream stream, int len) throws IOException {
        if(len < 0){
            throw new IOException("Invalid string length: " + len);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] chunk = new byte[8192];
        int remaining = len;
        while(remaining > 0){
            int n = stream.read(chunk, 0, Math.min(chunk.length, remaining));
            // The stream ended before the declared length was satisfied, so the record is
            // incomplete.
            if(n == -1){
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return new String(out.toByteArray());
    }

    /**
     * Fills b[0..len) or throws EOFException if the stream ends first; partial reads advance off
     * by however many bytes actually came back.
     */
    private static void readExactly(InputStream stream, byte[] b, int len) throws IOException {
        int off = 0;
        while(off < len){
            int n = stream.read(b, off, len - off);
            if(n == -1){
                throw new EOFException();
            }
            off += n;
        }
    }

    /**
     * Mirrors readFromStream exactly. The length written is the encoded byte count, not the
     * character count, so multibyte characters are measured correctly when read back.
     */
    @Override
    public void writeToStream(OutputStream stream) throws IOException {
        int len = -1;
        if(pageSizeId != null){
            byte[] b = pageSizeId.getBytes();
            len = b.length;
            ByteBuffer buff = getByteBuffer(4);
            buff.putInt(len);
            writeBuffer(stream, buff);
            stream.write(b);
        }else{
            ByteBuffer buff = getByteBuffer(4);
            buff.putInt(-1);
            writeBuffer(stream, buff);
        }
        len = -1;
        if(pageSizeName != null){
            byte[] b = pageSizeName.getBytes();
            len = b.length;
            ByteBuffer buff = getByteBuffer(4);
            buff.putInt(len);
            writeBuffer(stream, buff);
            stream.write(b);
        }else{
            ByteBuffer buff = getByteBuffer(4);
            buff.putInt(-1);
            writeBuffer(stream, buff);
        }
        double pswidth = pageSizeWidth;
        ByteBuffer buff = getByteBuffer(8);
        buff.putDouble(pswidth);
        writeBuffer(stream, buff);
        double psheight = pageSizeHeight;
        buff = getByteBuffer(8);
        buff.putDouble(psheight);
        writeBuffer(stream, buff);
        len = -1;
        if(pageSizeUnits != null){
            byte[] b = pageSizeUnits.getBytes();
            len = b.length;
            ByteBuffer buff2 = getByteBuffer(4);
            buff2.putInt(len);
            writeBuffer(stream, buff2);
            stream.write(b);
        }else{
            ByteBuffer buff2 = getByteBuffer(4);
            buff2.putInt(-1);
            writeBuffer(stream, buff2);
        }
    }

    /**
     * Keys are the column names, so this map serves both insert and update.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("pageSizeId", pageSizeId);
        values.put("pageSizeName", pageSizeName);
        values.put("pageSizeWidth", pageSizeWidth);
        values.put("pageSizeHeight", pageSizeHeight);
        values.put("pageSizeUnits", pageSizeUnits);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE means inserting an id that already exists overwrites that row instead
        // of failing.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean addIfNotPresent, boolean saveReferences) throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int updated = database.update(getTableName(), values, "pageSizeId = ?", new String[]{pageSizeId});
        if(updated == 0 && addIfNotPresent){
            insertIntoDatabase(database);
        }
    }

    @Override
    public void readFromCursor(Cursor cur, SQLiteDatabase db) throws ManagedObjectTypeException {
        pageSizeId = cur.getString(cur.getColumnIndex("pageSizeId"));
        pageSizeName = cur.getString(cur.getColumnIndex("pageSizeName"));
        pageSizeWidth = cur.getDouble(cur.getColumnIndex("pageSizeWidth"));
        pageSizeHeight = cur.getDouble(cur.getColumnIndex("pageSizeHeight"));
        pageSizeUnits = cur.getString(cur.getColumnIndex("pageSizeUnits"));
    }

    @Override
    public void readFromCursor(Cursor cur) throws ManagedObjectTypeException {
        pageSizeId = cur.getString(cur.getColumnIndex("pageSizeId"));
        pageSizeName = cur.getString(cur.getColumnIndex("pageSizeName"));
        pageSizeWidth = cur.getDouble(cur.getColumnIndex("pageSizeWidth"));
        pageSizeHeight = cur.getDouble(cur.getColumnIndex("pageSizeHeight"));
        pageSizeUnits = cur.getString(cur.getColumnIndex("pageSizeUnits"));
    }

    /**
     * whereClause is passed with no selection arguments, so any values must already be embedded in
     * it; a null clause selects every row.
     */
    public static List<ReportPageSize> readListFromDatabase(SQLiteDatabase db, String whereClause) throws ManagedObjectTypeException {
        ReportPageSize tmp = new ReportPageSize();
        List<ReportPageSize> objects = new ArrayList<ReportPageSize>();
        String[] projections = tmp.getFieldNames(false);
        Cursor curs = db.query(tmp.getTableName(), projections, whereClause, null, null, null, null, null);
        try {
            curs.moveToFirst();
            while (!curs.isAfterLast()) {
                // readFromCursor overwrites all fields, and a new instance is created after each
                // add so list entries do not share one object.
                tmp.readFromCursor(curs, db);
                objects.add(tmp);
                tmp = new ReportPageSize();
                curs.moveToNext();
            }
        }finally{
            curs.close();
        }
        return objects;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        int updated = database.delete(getTableName(), "pageSizeId = ?", new String[]{pageSizeId});
        return (updated == 1 ? true : false);
    }


    @Override
    public String[] getFieldNames(boolean isUpdate){
        if(isUpdate){
            return new String[]{"pageSizeId","pageSizeName","pageSizeWidth","pageSizeHeight","pageSizeUnits"};
        }
        return new String[]{"pageSizeId","pageSizeName","pageSizeWidth","pageSizeHeight","pageSizeUnits"};
    }


    /**
     * Null strings are left out of the object rather than written as JSON null, while both doubles
     * are always written.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        if(pageSizeId != null){
            writer.name("pageSizeId");
            writer.value(pageSizeId);
        }
        if(pageSizeName != null){
            writer.name("pageSizeName");
            writer.value(pageSizeName);
        }
        writer.name("pageSizeWidth");
        writer.value(pageSizeWidth);
        writer.name("pageSizeHeight");
        writer.value(pageSizeHeight);
        if(pageSizeUnits != null){
            writer.name("pageSizeUnits");
            writer.value(pageSizeUnits);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean started) throws ParseException, ManagedObjectTypeException, IOException {
        boolean firstField = true;
        int objDepth = (started ? 1 : 0);
        int arrayDepth = 0;
        while (true) {
            JsonToken tok = parser.nextToken();
            if (firstField && tok == JsonToken.VALUE_NULL) {
                return false;
            }
            if (tok == JsonToken.FIELD_NAME && objDepth == 1 && arrayDepth == 0) {
                String currentField = parser.getText();
                if (currentField.equals("pageSizeId")) {
                    tok = parser.nextToken();
                    pageSizeId = (tok == JsonToken.VALUE_NULL ? null : parser.getText());
                } else if (currentField.equals("pageSizeName")) {
                    tok = parser.nextToken();
                    pageSizeName = (tok == JsonToken.VALUE_NULL ? null : parser.getText());
                } else if (currentField.equals("pageSizeWidth")) {
                    tok = parser.nextToken();
                    // The token is advanced to the value before getDoubleValue reads it.
                    pageSizeWidth = parser.getDoubleValue();
                } else if (currentField.equals("pageSizeHeight")) {
                    tok = parser.nextToken();
                    pageSizeHeight = parser.getDoubleValue();
                } else if (currentField.equals("pageSizeUnits")) {
                    tok = parser.nextToken();
                    pageSizeUnits = (tok == JsonToken.VALUE_NULL ? null : parser.getText());
                }
            } else if (tok == JsonToken.START_OBJECT) {
                objDepth++;
            } else if (tok == JsonToken.END_OBJECT) {
                objDepth--;
            } else if (tok == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (tok == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // Reaching depth zero on a closing token means this object's own end has been
            // consumed, leaving the parser just past it for the caller.
            if ((tok == JsonToken.END_OBJECT || tok == JsonToken.END_ARRAY) && objDepth == 0 && arrayDepth == 0) {
                return true;
            }
            firstField = false;
        }
    }

    /**
     * Tokens other than objects, such as an opening START_ARRAY, are passed over. Each
     * START_OBJECT is handed to readFromJson with started true, which consumes it through its
     * matching END_OBJECT. The loop stops at END_ARRAY or a JSON null.
     */
    public static List<ReportPageSize> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken tok;
        List<ReportPageSize> objects = new ArrayList<ReportPageSize>();
        while (true) {
            tok = parser.nextToken();
            if (tok == JsonToken.START_OBJECT) {
                ReportPageSize tmp = new ReportPageSize();
                tmp.readFromJson(parser, true);
                objects.add(tmp);
            }
            if (tok == JsonToken.VALUE_NULL || tok == JsonToken.END_ARRAY) {
                break;
            }
        }
        return objects;
    }

    @Override
    public ReportPageSize newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
             e.printStackTrace();
            return null;
        }
    }


    /**
     * Needed by Parcelable so parcels and bundles can rebuild instances; createFromParcel relies
     * on the Parcel constructor reading fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<ReportPageSize> CREATOR = new Parcelable.Creator<ReportPageSize>() {
        public ReportPageSize createFromParcel(Parcel in) {
            return new ReportPageSize(in);
        }

        public ReportPageSize[] newArray(int size) {
            return new ReportPageSize[size];
        }
    };

}
