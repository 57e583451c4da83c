/*
 * Carries a report page size record (id, name, width, height, units) between several forms:
 * Android Parcels inside Bundles and Intent extras, a length-prefixed binary stream, SQLite rows
 * via ContentValues and Cursors, and JSON. Each writer has a matching reader that handles the five
 * fields in the same fixed order, so the two must always be changed together. The FN_ constants
 * supply the column and key names shared by the SQLite and JSON code, and pageSizeId is the value
 * that update and delete match rows on. The list readers build a separate instance for each cursor
 * row or JSON object and return them as plain lists.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportPageSize extends ManagedObject {

   @PrimaryKey
   @FieldName("pageSizeId")
   public String pageSizeId;
   @FieldName("pageSizeName")
   public String pageSizeName;
   @FieldName("pageSizeWidth")
   public double pageSizeWidth;
   @FieldName("pageSizeHeight")
   public double pageSizeHeight;
   @FieldName("pageSizeUnits")
   public String pageSizeUnits;
   
   /**
    * The id is the value that updateInDatabase and deleteFromDatabase bind into their WHERE
    * clause, so changing it on a stored object points those calls at a different row.
    */
   public String getId() { return pageSizeId; }
   public void setId(String i) { pageSizeId = i; }

   public String getName() { return pageSizeName; }
   public void setName(String n) { pageSizeName = n; }

   public double getWidth() { return pageSizeWidth; }
   public void setWidth(double w) { pageSizeWidth = w; }

   public double getHeight() { return pageSizeHeight; }
   public void setHeight(double h) { pageSizeHeight = h; }
   
   public String getUnits() { return pageSizeUnits; }
   public void setUnits(String u) { pageSizeUnits = u; }

   // ***** BEGIN PARCELABLE

   // this is used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
   public static final Parcelable.Creator<ReportPageSize> CREATOR = new Parcelable.Creator<ReportPageSize>()   {         
      // Android calls this when unparcelling, and it delegates to the Parcel constructor and
      // readFromParcel.
      public ReportPageSize createFromParcel(Parcel in) {    
         return new ReportPageSize(in);
      }    
    
      public ReportPageSize[] newArray(int size) {  
         return new ReportPageSize[size];    
      }   
   };
   
   /**
    * Fills the fields from the row the cursor is currently positioned on, so the caller must have
    * moved the cursor onto a row first.
    */
   public ReportPageSize(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
      readFromCursor(c);
   }
   
   /**
    * Rebuilds an instance from a Parcel produced by writeToParcel.
    */
   public ReportPageSize(Parcel in) {
      readFromParcel(in);
   }
   
   /**
    * The no-argument constructor is needed by newObject's newInstance call and by the list
    * readers, which start from an empty instance and fill it.
    */
   public ReportPageSize() { }
   
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order here (id, name, width, height, units) must match readFromParcel exactly,
      // because a Parcel has no field names and values are read back by position.
      dest.writeString(pageSizeId);
      dest.writeString(pageSizeName);
      dest.writeDouble(pageSizeWidth);
      dest.writeDouble(pageSizeHeight);
      dest.writeString(pageSizeUnits);
   }
   
   /**
    * Expects the Intent extra to be a Bundle that holds the object under the key "data".
    */
   public static ReportPageSize getExtra(Intent intent, String name) {
      Bundle b = intent.getBundleExtra (name);
      ReportPageSize data = b.getParcelable("data");
      return data;
   }
   /**
    * Expects the Intent extra to be a Bundle that holds the list under the key "list".
    */
   public static ArrayList<ReportPageSize> getListExtra(Intent intent, String name) {
      Bundle b = intent.getBundleExtra(name);
      ArrayList<ReportPageSize> list = b.getParcelableArrayList ( "list" );
      return list;
   }
   
   @Override
   public void readFromParcel(Parcel in) {
      // Reads in the same order that writeToParcel wrote.
      pageSizeId = in.readString();
      pageSizeName = in.readString();
      pageSizeWidth = in.readDouble();
      pageSizeHeight = in.readDouble();
      pageSizeUnits = in.readString();
   }
   
   /**
    * Uses the same "data" key as getExtra, so it can read a Bundle built for that method.
    */
   public static ReportPageSize staticReadFromBundle(Bundle b) throws IllegalAccessException {
      ReportPageSize mo = b.getParcelable("data");
      return mo;
   }

   /**
    * Uses the same "list" key as getListExtra.
    */
   public static List<ReportPageSize> readListFromBundle(Bundle b) throws IllegalAccessException {
      List<ReportPageSize> moList = b.getParcelableArrayList("list");
      return moList;
   }

   // ***** END PARCELABLE

   @Override
   public void readFromStream(InputStream is) throws Exception {            
      // Reads the layout written by writeToStream, field by field: a 4-byte length followed by
      // that many bytes for each string, and 8 bytes for each double.
      DataInputStream dis = new DataInputStream(is);
      
      ByteBuffer  buf = null;

      int strLength = 0;
      String str = null;
      // readFully blocks until all 4 bytes have arrived and throws if the stream ends first, so a
      // truncated record fails here and never yields a partly filled object.
      buf = getByteBuffer(4);
      dis.readFully(buf.array(), 0, 4);
      strLength = buf.getInt();
      // A length of -1 restores null. A length of 0 gives an empty string, so null and "" stay
      // distinct. For example, the bytes for length 2 followed by two bytes decode to a
      // 2-character id.
      if ( strLength != -1 ) {   
         byte [] b = new byte[strLength];
         dis.readFully(b);
         // Decodes with the platform default charset, which matches the getBytes call in
         // writeToStream as long as both sides use the same default.
         str = new String(b);
         pageSizeId = str;
      }
      else
         pageSizeId = null;
      buf = getByteBuffer(4);
      dis.readFully(buf.array(), 0, 4);
      strLength = buf.getInt();
      if ( strLength != -1 ) {   
         byte [] b = new byte[strLength];
         dis.readFully(b);
         str = new String(b);
         pageSizeName = str;
      }
      else
         pageSizeName = null;
      // Width and height take no prefix because a double always fills 8 bytes.
      buf = getByteBuffer(8);
      dis.readFully(buf.array(), 0, 8);
      pageSizeWidth = buf.getDouble();
      buf = getByteBuffer(8);
      dis.readFully(buf.array(), 0, 8);
      pageSizeHeight = buf.getDouble();
      buf = getByteBuffer(4);
      dis.readFully(buf.array(), 0, 4);
      strLength = buf.getInt();
      if ( strLength != -1 ) {   
         byte [] b = new byte[strLength];
         dis.readFully(b);
         str = new String(b);
         pageSizeUnits = str;
      }
      else
         pageSizeUnits = null;

   }
   
   @Override
   public void writeToStream ( OutputStream os ) throws Exception {
      
      // String fields are prepended with a 4 byte int field containing the string length. A -1 length denotes a null value
      ByteBuffer  buf;
      // The length written is the byte count of the encoded string, not its character count, so a
      // string with multi-byte characters gets a prefix larger than its length().
      if ( pageSizeId != null ) {
         final byte[] byteData = pageSizeId.getBytes();
         final int length = byteData.length;
         buf = getByteBuffer(4);
         buf.putInt(length);
         writeBuffer ( os, buf );
         os.write ( byteData );
      }
      else {
         buf = getByteBuffer(4);
         buf.putInt(-1);
         ManagedObject.writeBuffer ( os, buf );
      }
      if ( pageSizeName != null ) {
         final byte[] byteData = pageSizeName.getBytes();
         final int length = byteData.length;
         buf = getByteBuffer(4);
         buf.putInt(length);
         writeBuffer ( os, buf );
         os.write ( byteData );
      }
      else {
         buf = getByteBuffer(4);
         buf.putInt(-1);
         ManagedObject.writeBuffer ( os, buf );
      }
      // Doubles are written unconditionally because primitives cannot be null, matching the fixed
      // 8-byte reads in readFromStream.
      buf = getByteBuffer(8);
      buf.putDouble(pageSizeWidth);
      ManagedObject.writeBuffer ( os, buf );
      buf = getByteBuffer(8);
      buf.putDouble(pageSizeHeight);
      ManagedObject.writeBuffer ( os, buf );
      if ( pageSizeUnits != null ) {
         final byte[] byteData = pageSizeUnits.getBytes();
         final int length = byteData.length;
         buf = getByteBuffer(4);
         buf.putInt(length);
         writeBuffer ( os, buf );
         os.write ( byteData );
      }
      else {
         buf = getByteBuffer(4);
         buf.putInt(-1);
         ManagedObject.writeBuffer ( os, buf );
      }

   }
   
   @Override
   public void writeContentValues ( ContentValues values )  throws IllegalAccessException, ManagedObjectTypeException {         
      // Keys are the FN_ column names, and the two doubles are stored as numeric values.
      values.put(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID, pageSizeId);
      values.put(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZENAME, pageSizeName);
      values.put(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEWIDTH, pageSizeWidth);
      values.put(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEHEIGHT, pageSizeHeight);
      values.put(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEUNITS, pageSizeUnits);
      
   }
   
   @Override
   public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
      
      ContentValues cv = new ContentValues();
      writeContentValues(cv);
      String tableName = getTableName();
      // CONFLICT_REPLACE makes SQLite delete any existing row that conflicts on a unique key, such
      // as the same pageSizeId, and then insert this one, so calling this twice with one id leaves
      // a single row.
      db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
      
   }
   
   @Override
   public void updateInDatabase(SQLiteDatabase db, boolean fInsert, boolean fRecursive) throws Exception {
      
      ContentValues cv = new ContentValues();
      writeContentValues(cv);
      String tableName = getTableName();
      // The id is passed as a bound argument rather than joined into the SQL string, so quotes in
      // the id cannot change the statement.
      String where = ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID + " = ?";
      String [] wa = new String [] {pageSizeId};
      
      int rowCount = db.update(tableName, cv, where, wa);
      // When no row has this id, a call with fInsert set falls back to insertIntoDatabase, which
      // gives upsert behaviour. Without fInsert, a missing row is left missing and nothing reports
      // it.
      if ( rowCount == 0 && fInsert ) {
         insertIntoDatabase(db);
      }
      
   }
   
   /**
    * The where string goes to SQLite unchanged with no bound arguments, so the caller must include
    * any values in the clause itself, and null selects every row.
    */
   public static List<ReportPageSize> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
      
      // create a template instance to handle most basic item extraction
      ReportPageSize mo = new ReportPageSize();
      List<ReportPageSize> moList = new ArrayList<ReportPageSize>();
      String tableName = mo.getTableName();
      String fieldNames[] = mo.getFieldNames(false);
      Cursor cursor = db.query(tableName, fieldNames, where, null, null, null, null, null);
      try {
         // On an empty result set, moveToFirst fails and isAfterLast is already true, so the loop
         // does not run and an empty list comes back.
         cursor.moveToFirst();
         while ( !cursor.isAfterLast() ) {
            mo.readFromCursor(cursor, db, returnDeleted);
            moList.add(mo);
            // A fresh instance is made after each add. If mo were reused, every list entry would
            // be the same object, holding the last row's values.
            mo = new ReportPageSize();
            cursor.moveToNext();
         }
      }
      finally {
         // Closing in finally releases the cursor even when reading a row throws.
         cursor.close();
      }
      return moList;
   }
   
   public static List<ReportPageSize> selectListFromDatabase(SQLiteDatabase db, String select, String [] whereValues, boolean returnDeleted) throws Exception {
      
      // create a template instance to handle most basic item extraction
      ReportPageSize mo = new ReportPageSize();
      List<ReportPageSize> moList = new ArrayList<ReportPageSize>();
      mo.getTableName();
      mo.getFieldNames(false);
      // Runs caller-supplied SQL with whereValues bound to its ? placeholders. The select must
      // return the FN_ columns, because readFromCursor looks each one up by name.
      Cursor cursor = db.rawQuery(select, whereValues);
      try {
         cursor.moveToFirst();
         while ( !cursor.isAfterLast() ) {
            mo.readFromCursor(cursor, db, returnDeleted);
            moList.add(mo);
            mo = new ReportPageSize();
            cursor.moveToNext();
         }
      }
      finally {
         cursor.close();
      }
      return moList;
   }

   @Override
   public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
      
      String tableName = getTableName();
      String where = ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID + " = ?";
      String [] wa = new String [] {pageSizeId};
      int rowCount = db.delete(tableName, where, wa);
      // Returns true only when exactly one row was removed. It returns false when no row has this
      // id, and also in the case where more than one does.
      if ( rowCount == 1 )
         return true;
      
      return false;
   }
   
   @Override
   public String [] getFieldNames(boolean fDeep) {
      
      // Used as the query projection in readListFromDatabase. Its order does not have to match
      // anything, because the cursor readers look up columns by name.
      String fieldNames[] = new String[] {
            ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID,
            ReportPageSize.FN_REPORTPAGESIZE_PAGESIZENAME,
            ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEWIDTH,
            ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEHEIGHT,
            ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEUNITS
      };
      return fieldNames; 
   }
   
   @Override
   public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
      // Reads the columns by name, so the column order in the query does not matter, but each FN_
      // column has to be present in the cursor.
      pageSizeId = c.getString(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID));
      pageSizeName = c.getString(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZENAME));
      pageSizeWidth = c.getDouble(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEWIDTH));
      pageSizeHeight = c.getDouble(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEHEIGHT));
      pageSizeUnits = c.getString(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEUNITS));
   }
   
   @Override
   public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
      
      // Null strings are left out of the object entirely rather than written as JSON null. The
      // doubles are always written, so a new instance writes only pageSizeWidth and
      // pageSizeHeight.
      jw.beginObject();
      if ( pageSizeId != null ) {
         jw.name(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID); jw.value(pageSizeId);
      }
      if ( pageSizeName != null ) {
         jw.name(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZENAME); jw.value(pageSizeName);
      }
      jw.name(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEWIDTH); jw.value(pageSizeWidth);
      jw.name(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEHEIGHT); jw.value(pageSizeHeight);
      if ( pageSizeUnits != null ) {
         jw.name(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEUNITS); jw.value(pageSizeUnits);
      }
      jw.endObject();
   }
   
   @Override
   public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException  {
      
      // when fStarted is set, jParser has already read the outer start object
      JsonToken jsonToken;
      // depth counts open objects and arrayNesting counts open arrays. Only field names at depth 1
      // outside any array are mapped to this object's fields. For example, in
      // {"pageSizeName":"A4","x":{"pageSizeName":"B"}} the inner name is seen at depth 2 and
      // ignored.
      int depth = fStarted ? 1 : 0;
      int arrayNesting = 0;
      boolean firstToken = true;
      
      do  {
         jsonToken = jParser.nextToken();
         // A literal null where an object was expected returns false and leaves every field
         // unchanged.
         if ( firstToken && jsonToken == JsonToken.VALUE_NULL ) {
            return false;
         }
         firstToken = false; // not first token or null

         if ( jsonToken == JsonToken.FIELD_NAME && depth == 1 && arrayNesting == 0 ) {
            final String fieldName = jParser.getText();
            if ( fieldName.equals(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID) ) {
               jsonToken = jParser.nextToken();
               // The value token is consumed here, so the loop's next nextToken moves past it. A
               // JSON null gives a null field, and any other scalar is taken as its text.
               pageSizeId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
            }
            else if ( fieldName.equals(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZENAME) ) {
               jsonToken = jParser.nextToken();
               pageSizeName = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
            }
            else if ( fieldName.equals(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEWIDTH) ) {
               jsonToken = jParser.nextToken();
               // The value is read as a double, so numbers written by writeJson come back
               // unchanged.
               pageSizeWidth = jParser.getDoubleValue();
            }
            else if ( fieldName.equals(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEHEIGHT) ) {
               jsonToken = jParser.nextToken();
               pageSizeHeight = jParser.getDoubleValue();
            }
            else if ( fieldName.equals(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEUNITS) ) {
               jsonToken = jParser.nextToken();
               pageSizeUnits = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
            }
         }
         else if ( jsonToken == JsonToken.START_OBJECT ) {
            depth++;
         }
         else if ( jsonToken == JsonToken.END_OBJECT ) {
            depth--;
         }
         else if ( jsonToken == JsonToken.START_ARRAY ) {
            arrayNesting++;
         }
         else if ( jsonToken == JsonToken.END_ARRAY ) {
            arrayNesting--;
         }
         
      } while ( !((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && depth == 0 && arrayNesting == 0) );
      
      return true;
   }
   
   /**
    * Collects one object for each START_OBJECT until the array closes. It stops at the first
    * END_ARRAY or a top-level null, so an input of null gives an empty list.
    */
   public static List<ReportPageSize> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
      
      List<ReportPageSize> moList = new ArrayList<ReportPageSize>();
      JsonToken jsonToken;

      do  {
         jsonToken = jParser.nextToken();
         if ( jsonToken == JsonToken.START_OBJECT ) {
            ReportPageSize mo = new ReportPageSize();
            // Passing true tells readFromJson that the START_OBJECT has already been consumed. It
            // then reads up to and including the matching END_OBJECT, so this loop continues at
            // the next element.
            mo.readFromJson(jParser, true);
            moList.add(mo);
         }
      }
      while ( !(jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) );
      
      return moList;

   }
   
   @Override
   public ReportPageSize newObject() {
      
      ReportPageSize mo = null;
      try {
         // Uses the runtime class, so a subclass gets an instance of its own type. This depends on
         // a public no-argument constructor. If instantiation throws, the trace is printed and
         // null is returned.
         mo = getClass().newInstance();
      }catch ( Exception ex ) {
         ex.printStackTrace();
      }
      return mo;
   }
   
   @Override
   public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {

      // Reads the same five columns by name as the single-argument readFromCursor. This is the
      // overload that the list readers call for each row.
      pageSizeId = c.getString(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEID));
      pageSizeName = c.getString(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZENAME));
      pageSizeWidth = c.getDouble(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEWIDTH));
      pageSizeHeight = c.getDouble(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEHEIGHT));
      pageSizeUnits = c.getString(c.getColumnIndex(ReportPageSize.FN_REPORTPAGESIZE_PAGESIZEUNITS));
      
   }
   
   public static final String FN_REPORTPAGESIZE_PAGESIZEHEIGHT = "pageSizeHeight";
   public static final String FN_REPORTPAGESIZE_PAGESIZEID = "pageSizeId";
   public static final String FN_REPORTPAGESIZE_PAGESIZENAME = "pageSizeName";
   public static final String FN_REPORTPAGESIZE_PAGESIZEUNITS = "pageSizeUnits";
   public static final String FN_REPORTPAGESIZE_PAGESIZEWIDTH = "pageSizeWidth";
}
