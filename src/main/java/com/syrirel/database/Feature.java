/*
 * Feature maps one row of a feature table, keyed by featureId and tied to a user account, and
 * moves it between Android Parcels and Bundles, a length-prefixed binary stream, SQLite rows
 * through ContentValues and cursors, and JSON. Each form has a writer and a reader that must
 * handle the fields in the same order and under the same names. Database reads filter by the
 * account's userAccountId, by a caller-given where clause or by raw SQL, and every one of them
 * fills objects through readFromCursor, which finds columns by name. isWorkOrderFeatureAvailable
 * answers whether a row with a given featureId exists.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Feature extends ManagedObject{

  /**
   * Primary key; update and delete find their row with featureId = ? bound to this value.
   */
  @FieldName("featureId")
  @PrimaryKey
  public String featureId;

  /**
   * Used to filter database reads by account; writeJson never emits it, though readFromJson
   * accepts it.
   */
  @FieldName("userAccountId")
  @ReferenceField("UserAccount.userAccountId")
  @LocalOnly
  public String userAccountId;

  @FieldName("adminDesc")
  public String adminDesc;

  /*Parcelable implementation*/
  public Feature(){
    super();
  }

  /**
   * Fills the fields from the cursor's current row, so the caller must position the cursor first.
   */
  public Feature (Cursor cur) throws ManagedObjectTypeException, IllegalAccessException{
    readFromCursor(cur);
  }

  @Override
  public void writeToParcel(Parcel out, int flags){
    out.writeString(featureId);
    out.writeString(userAccountId);
    out.writeString(adminDesc);
  }

  /**
   * Android rebuilds Feature objects and arrays from a Parcel through this creator, which
   * delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<Feature> CREATOR =
      new Parcelable.Creator<Feature>() {
        public Feature createFromParcel(Parcel in) {
          return new Feature(in);
        }

        public Feature[] newArray(int size) {
          return new Feature[size];
        }
      };

  /**
   * Expects the intent to hold a Bundle under key with the object stored as "data", the same entry
   * staticReadFromBundle reads.
   */
  public static Feature getExtra(Intent i, String key) {
    Bundle extras = i.getBundleExtra(key);
    return extras.getParcelable("data");
  }

  /**
   * List counterpart of getExtra, reading the Bundle entry "list" that readListFromBundle also
   * uses.
   */
  public static ArrayList<Feature> getListExtra(Intent i, String key) {
    Bundle extras = i.getBundleExtra(key);
    return extras.getParcelableArrayList("list");
  }

  public Feature(Parcel in){
    readFromParcel(in);
  }

  @Override
  public void readFromParcel (Parcel in) {

    featureId = in.readString();
    userAccountId = in.readString();
    adminDesc = in.readString();
  }

  public static Feature staticReadFromBundle(Bundle b) throws IllegalAccessException {
    Feature item = null;

    item = b.getParcelable("data");

    return item;
  }

  public static List<Feature> readListFromBundle(Bundle b) throws IllegalAccessException {
    List<Feature> items = null;

    items = b.getParcelableArrayList("list");

    return items;
  }

  /**
   * Reads the fields in the order writeToStream writes them: each is a 4-byte length from a
   * getByteBuffer buffer followed by that many bytes decoded with the platform default charset,
   * and a length of -1 stands for null. For example "ab" arrives as length 2 then two bytes, and
   * an empty string as length 0 with no bytes.
   */
  @Override
  public void readFromStream(InputStream is) throws Exception {

    /* Allocate a buffer to read the length of the next string to be read */
    ByteBuffer lengthBuffer = getByteBuffer(4);

    /* Field: featureId */
    /* Read the length */
    new DataInputStream(is).readFully(lengthBuffer.array(), 0, 4);
    // readFully fills the buffer's backing array directly, so getInt reads from position 0; a
    // stream that ends early makes readFully throw EOFException.
    int nextLength = lengthBuffer.getInt();

    /* read the textual value */
    if (nextLength != -1) {
      byte[] strBytes = new byte[nextLength];
      new DataInputStream(is).readFully(strBytes);
      featureId = new String(strBytes);
    }else{
      featureId = null;
    }

    // getInt moved the buffer's position to 4, so a fresh buffer is taken before the next length
    // is read.
    lengthBuffer = getByteBuffer(4);

    /* Field: userAccountId */
    /* Read the length */
    new DataInputStream(is).readFully(lengthBuffer.array(), 0, 4);
    nextLength = lengthBuffer.getInt();

    /* read the textual value */
    if (nextLength != -1) {
      byte[] strBytes = new byte[nextLength];
      new DataInputStream(is).readFully(strBytes);
      userAccountId = new String(strBytes);
    }else{
      userAccountId = null;
    }

    lengthBuffer = getByteBuffer(4);

    /* Field: adminDesc */
    /* Read the length */
    new DataInputStream(is).readFully(lengthBuffer.array(), 0, 4);
    nextLength = lengthBuffer.getInt();

    /* read the textual value */
    if (nextLength != -1) {
      byte[] strBytes = new byte[nextLength];
      new DataInputStream(is).readFully(strBytes);
      adminDesc = new String(strBytes);
    }else{
      adminDesc = null;
    }

  }

  /**
   * Mirrors readFromStream: for each field a 4-byte length built in a getByteBuffer buffer and
   * sent through writeBuffer, then the bytes; a null field writes only the length -1.
   */
  public void writeToStream(OutputStream os) throws Exception {
    byte[] strBytes;
    int length;
    ByteBuffer conversionBuffer;

    /* Field: featureId */
    /* Write the length of the incoming string */
    if (featureId != null) {
      strBytes = featureId.getBytes();
      // The length counts encoded bytes, not characters, so it matches exactly what the reader
      // consumes.
      length = strBytes.length;
      conversionBuffer = getByteBuffer(4);
      conversionBuffer.putInt(length);
      writeBuffer(os, conversionBuffer);
      /* write the string data */
      os.write(strBytes);
    }
    else {
      conversionBuffer = getByteBuffer(4);
      conversionBuffer.putInt(-1);
      writeBuffer(os, conversionBuffer);
    }

    /* Field: userAccountId */
    /* Write the length of the incoming string */
    if (userAccountId != null) {
      strBytes = userAccountId.getBytes();
      length = strBytes.length;
      conversionBuffer = getByteBuffer(4);
      conversionBuffer.putInt(length);
      writeBuffer(os, conversionBuffer);
      /* write the string data */
      os.write(strBytes);
    }
    else {
      conversionBuffer = getByteBuffer(4);
      conversionBuffer.putInt(-1);
      writeBuffer(os, conversionBuffer);
    }

    /* Field: adminDesc */
    /* Write the length of the incoming string */
    if (adminDesc != null) {
      strBytes = adminDesc.getBytes();
      length = strBytes.length;
      conversionBuffer = getByteBuffer(4);
      conversionBuffer.putInt(length);
      writeBuffer(os, conversionBuffer);
      /* write the string data */
      os.write(strBytes);
    }
    else {
      conversionBuffer = getByteBuffer(4);
      conversionBuffer.putInt(-1);
      writeBuffer(os, conversionBuffer);
    }

  }

  /* Database Operations */
  public void writeContentValues(ContentValues values)
      throws IllegalAccessException, ManagedObjectTypeException {

    // These keys must match the column names getFieldNames returns and readFromCursor reads.
    values.put("featureId", featureId);
    values.put("userAccountId", userAccountId);
    values.put("adminDesc", adminDesc);
  }

  public void insertIntoDatabase(SQLiteDatabase db) throws Exception{
    ContentValues values = new ContentValues();

    writeContentValues(values);

    // CONFLICT_REPLACE makes an insert with an existing primary key replace that row instead of
    // failing.
    db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public void updateInDatabase(SQLiteDatabase db, boolean insertOnUpdateFailure,
                               boolean writeNullsForMissingValues) throws Exception {
    ContentValues values = new ContentValues();

    writeContentValues(values);

    // Touches only rows whose featureId equals this object's.
    int numRows = db.update(getTableName(), values, "featureId = ?", new String[]{featureId});

    // No row matched, so the object is inserted instead when the caller asked for it; with the
    // flag false a missing row stays missing.
    if ((numRows == 0) && insertOnUpdateFailure) {
      insertIntoDatabase(db);
    }
  }

  /**
   * Loads into this object the first row belonging to the given account and returns whether one
   * was found; further rows for the account are ignored.
   */
  public boolean readFromDatabase(SQLiteDatabase db, UserAccount userAccount, boolean
                                  includeReferencedItems) throws Exception{
    boolean itemRead = false;

    Cursor cur = db.query(getTableName(), getFieldNames(false), "userAccountId = ?",
        new String[]{userAccount.userAccountId}, null, null, null, null);

    try {
      cur.moveToFirst();

      // After moveToFirst, isAfterLast is true only for an empty result.
      if (!cur.isAfterLast()) {
        itemRead = true;
        readFromCursor(cur, db, includeReferencedItems);
      }
    }
    finally {
      cur.close();
    }

    return itemRead;
  }

  /**
   * Returns every row of the given account as a separate Feature, in the order the query yields
   * them; no rows gives an empty list.
   */
  public static List<Feature> readListFromDatabase(SQLiteDatabase db, UserAccount userAccount,
                                                   boolean includeReferencedItems) throws Exception{
    List<Feature> items = new ArrayList<Feature>();

    Feature temp = new Feature();

    Cursor cur = db.query(temp.getTableName(), temp.getFieldNames(false), "userAccountId = ?",
        new String[]{userAccount.userAccountId}, null, null, null, null);

    try {
      cur.moveToFirst();

      while (!cur.isAfterLast()) {
        temp.readFromCursor(cur, db, includeReferencedItems);
        items.add(temp);
        // The list keeps references, so each row needs a new instance; reusing temp would make
        // every entry the same object holding the last row.
        temp = new Feature();

        cur.moveToNext();
      }
    }
    finally {
      cur.close();
    }

    return items;
  }

  /**
   * Same loop as the account overload, but the where clause is the caller's text and is passed
   * without selection arguments; a null where selects all rows.
   */
  public static List<Feature> readListFromDatabase(SQLiteDatabase db, String where,
                                                   boolean includeReferencedItems) throws Exception{
    List<Feature> items = new ArrayList<Feature>();

    Feature temp = new Feature();

    Cursor cur = db.query(temp.getTableName(), temp.getFieldNames(false), where,
        null, null, null, null, null);

    try {
      cur.moveToFirst();

      while (!cur.isAfterLast()) {
        temp.readFromCursor(cur, db, includeReferencedItems);
        items.add(temp);
        temp = new Feature();
        cur.moveToNext();
      }
    }
    finally {
      cur.close();
    }

    return items;
  }

  /**
   * Runs caller-supplied SQL; since readFromCursor finds columns by name, the query must return
   * columns named featureId, userAccountId and adminDesc.
   */
  public static List<Feature> selectListFromDatabase(SQLiteDatabase db,
                                                     String sqlString, String[] selectionArgs,
                                                     boolean includeReferencedItems) throws Exception{

    Feature temp = new Feature();

    List<Feature> items = new ArrayList<Feature>();

    temp.getTableName();
    temp.getFieldNames(false);

    Cursor cur = db.rawQuery(sqlString, selectionArgs);

    try {
      cur.moveToFirst();

      while (!cur.isAfterLast()) {
        temp.readFromCursor(cur, db, includeReferencedItems);
        items.add(temp);
        temp = new Feature();
        cur.moveToNext();
      }
    }
    finally {
      cur.close();
    }

    return items;
  }

  public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException,
      ManagedObjectTypeException {
    // Reports success only when exactly one row was removed; zero rows gives false.
    return (db.delete(getTableName(), "featureId = ?", new String[]{featureId}) == 1);
  }

  public String[] getFieldNames(boolean includeReferencedItems) {
    // The same three column names are returned whatever the flag.
    return new String[] {"featureId", "userAccountId", "adminDesc"};
  }

  public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
    featureId= cursor.getString(cursor.getColumnIndex("featureId"));
    userAccountId= cursor.getString(cursor.getColumnIndex("userAccountId"));
    adminDesc= cursor.getString(cursor.getColumnIndex("adminDesc"));
  }

  /**
   * Emits an object with only the non-null fields; userAccountId is never written.
   */
  public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

    writer.beginObject();

    /* Field: featureId */
    if (featureId != null) {
      writer.name("featureId");
      writer.value(featureId);
    }

    /* Field: adminDesc */
    if (adminDesc != null) {
      writer.name("adminDesc");
      writer.value(adminDesc);
    }
    writer.endObject();
  }

  /**
   * Reads one JSON object into the fields and returns true at its closing brace, or false at end
   * of input or when a null stands in place of the object. parseDepth counts open objects and
   * bracketCount open arrays, and names are taken only at depth 1 outside arrays, so nested keys
   * are passed over. For {"featureId":"a","x":{"adminDesc":"b"}} with insideList false, depth
   * rises to 1, featureId becomes "a", the nested object lifts depth to 2 so its adminDesc is
   * ignored, and the last brace returns depth to 0 and ends the read.
   */
  public boolean readFromJson(JsonParser reader, boolean insideList) throws ParseException,
      ManagedObjectTypeException, IOException {
    int bracketCount = 0;
    boolean firstObjectToken = true;

    /* If insideList is true the caller has already consumed the object's opening brace */
    int parseDepth = insideList ? 1 : 0;

    while (true) {
      JsonToken token = reader.nextToken();

      if (token == null) {
        return false;
      }

      /* A null in place of the object means there is nothing to read */
      if (firstObjectToken && token == JsonToken.VALUE_NULL) {
        return false;
      }

      if (token == JsonToken.FIELD_NAME && parseDepth == 1 && bracketCount == 0) {
        String fieldName = reader.getText();

        switch (fieldName) {

        case ("featureId"):
          /* value of next token */
          token = reader.nextToken();
          // A JSON null clears the field; any other value is taken as its text, so numbers and
          // booleans become their string form.
          featureId = (token == JsonToken.VALUE_NULL) ? null : reader.getText();
        break;


        case ("adminDesc"):
          /* value of next token */
          token = reader.nextToken();
          adminDesc = (token == JsonToken.VALUE_NULL) ? null : reader.getText();
        break;


        case ("userAccountId"):
          /* value of next token */
          token = reader.nextToken();
          userAccountId = (token == JsonToken.VALUE_NULL) ? null : reader.getText();
        break;

        }
      } else if (token == JsonToken.START_OBJECT) {
        parseDepth++;
      } else if (token == JsonToken.END_OBJECT) {
        parseDepth--;
      }
      else if (token == JsonToken.START_ARRAY) {
        bracketCount++;
      }
      else if (token == JsonToken.END_ARRAY) {
        bracketCount--;
      }

      // The read ends when a closing token brings both counters back to zero; with insideList
      // true, the object's own closing brace does this.
      if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
          && ((parseDepth == 0) && (bracketCount == 0))) {
        return true;
      }

      firstObjectToken = false;
    }
  }

  /**
   * Collects one Feature per object in a JSON array, each read with insideList true because this
   * loop has already consumed its opening brace. It stops at the closing bracket, a null or end of
   * input, and skips any other token, such as the array's own opening bracket. For
   * [{"featureId":"a"},{"featureId":"b"}] it returns two objects.
   */
  static public List<Feature> readArrayFromJson(JsonParser reader) throws ManagedObjectTypeException,
      IOException, ParseException {
    List<Feature> objectList = new ArrayList<Feature>();

    /* Advance token from start array to the first item in the list */
    while (true) {
      JsonToken nextToken = reader.nextToken();

      if (nextToken == JsonToken.START_OBJECT) {
        Feature mo = new Feature();
        mo.readFromJson(reader, true);
        objectList.add(mo);
      }
      else if (nextToken == null || nextToken == JsonToken.VALUE_NULL) {
        break;
      }
      else if (nextToken == JsonToken.END_ARRAY) {
        break;
      }
    }

    return objectList;
  }

  /**
   * Builds an instance of the runtime class, so a subclass gets its own type; on any reflection
   * failure it prints the stack trace and returns null.
   */
  public Feature newObject() {
    try {
      Feature mo = this.getClass().newInstance();
      return mo;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Reads the current row by column name only; no referenced rows are fetched here.
   */
  public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeReferencedObjects)
      throws Exception {
    featureId= cursor.getString(cursor.getColumnIndex("featureId"));
    userAccountId= cursor.getString(cursor.getColumnIndex("userAccountId"));
    adminDesc= cursor.getString(cursor.getColumnIndex("adminDesc"));

  }

  /**
   * Returns true when at least one row has the given featureId, since moveToFirst on an empty
   * result leaves the cursor after the last row.
   */
  public static boolean isWorkOrderFeatureAvailable(SQLiteDatabase db, String featureId)
      throws Exception {
    Feature featureItem = new Feature();

    /* The feature is available when a row with this id exists */
    Cursor cursor = db.query(featureItem.getTableName(), featureItem.getFieldNames(false), "featureId = ?",
        new String[]{featureId}, null, null, null, null);
    try {
      cursor.moveToFirst();

      return !cursor.isAfterLast();
    }
    finally {
      cursor.close();
    }
  }
}
