/*
 * FeatureToggle holds a feature name and its visibility, both as strings, and moves them between
 * Android Parcels and Bundles, a length-prefixed binary stream, database cursors and JSON. The
 * Java fields featureName and isFeatureVisible map to the column and JSON names "feature" and
 * "isVisible", and each reader and writer pair handles them in that order. Unlike Feature, it only
 * reads from cursors and issues no SQLite queries or writes of its own.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FeatureToggle extends ManagedObject {

  /**
   * Stored and exchanged under the name "feature", not the Java field name.
   */
  @FieldName("feature")
  public String featureName;

  /**
   * Visibility kept as text under "isVisible"; nothing here converts it to a boolean.
   */
  @FieldName("isVisible")
  public String isFeatureVisible;

  /*Parcelable implementation*/
  public FeatureToggle(){
    super();
  }

  /**
   * Fills the fields from the cursor's current row, which the caller must already have positioned.
   */
  public FeatureToggle (Cursor cur) throws ManagedObjectTypeException, IllegalAccessException{
    readFromCursor(cur);
  }

  @Override
  public void writeToParcel(Parcel out, int flags){
    out.writeString(featureName);
    out.writeString(isFeatureVisible);
  }

  public static final Parcelable.Creator<FeatureToggle> CREATOR =
      new Parcelable.Creator<FeatureToggle>() {
        public FeatureToggle createFromParcel(Parcel in) {
          return new FeatureToggle(in);
        }

        public FeatureToggle[] newArray(int size) {
          return new FeatureToggle[size];
        }
      };

  /**
   * Reads the object stored as "data" inside the Bundle extra under key; getListExtra reads "list"
   * from the same kind of Bundle.
   */
  public static FeatureToggle getExtra(Intent i, String key) {
    Bundle extras = i.getBundleExtra(key);
    return extras.getParcelable("data");
  }

  public static ArrayList<FeatureToggle> getListExtra(Intent i, String key) {
    Bundle extras = i.getBundleExtra(key);
    return extras.getParcelableArrayList("list");
  }

  public FeatureToggle(Parcel in){
    readFromParcel(in);
  }

  @Override
  public void readFromParcel (Parcel in) {

    featureName = in.readString();
    isFeatureVisible = in.readString();
  }

  public static FeatureToggle staticReadFromBundle(Bundle b) throws IllegalAccessException {
    FeatureToggle item = null;

    item = b.getParcelable("data");

    return item;
  }

  public static List<FeatureToggle> readListFromBundle(Bundle b) throws IllegalAccessException {
    List<FeatureToggle> items = null;

    items = b.getParcelableArrayList("list");

    return items;
  }

  /**
   * Each field is a 4-byte length followed by that many bytes in the platform default charset,
   * with -1 meaning null; the text "true" would arrive as length 4 then four bytes.
   */
  @Override
  public void readFromStream(InputStream is) throws Exception {

    /* Allocate a buffer to read the length of the next string to be read */
    ByteBuffer lengthBuffer = getByteBuffer(4);

    /* Field: featureName */
    /* Read the length */
    new DataInputStream(is).readFully(lengthBuffer.array(), 0, 4);
    int nextLength = lengthBuffer.getInt();

    /* read the textual value */
    if (nextLength != -1) {
      byte[] strBytes = new byte[nextLength];
      new DataInputStream(is).readFully(strBytes);
      featureName = new String(strBytes);
    }else{
      featureName = null;
    }

    // A new buffer resets the position that getInt advanced to 4.
    lengthBuffer = getByteBuffer(4);

    /* Field: isFeatureVisible */
    /* Read the length */
    new DataInputStream(is).readFully(lengthBuffer.array(), 0, 4);
    nextLength = lengthBuffer.getInt();

    /* read the textual value */
    if (nextLength != -1) {
      byte[] strBytes = new byte[nextLength];
      new DataInputStream(is).readFully(strBytes);
      isFeatureVisible = new String(strBytes);
    }else{
      isFeatureVisible = null;
    }

  }

  /**
   * Writes the layout readFromStream expects: length then bytes for each field, or only -1 for a
   * null.
   */
  public void writeToStream(OutputStream os) throws Exception {
    byte[] strBytes;
    int length;
    ByteBuffer conversionBuffer;

    /* Field: featureName */
    /* Write the length of the incoming string */
    if (featureName != null) {
      strBytes = featureName.getBytes();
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

    /* Field: isFeatureVisible */
    /* Write the length of the incoming string */
    if (isFeatureVisible != null) {
      strBytes = isFeatureVisible.getBytes();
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

  public String[] getFieldNames(boolean includeReferencedItems) {
    // Column names for both fields, the same for either flag value.
    return new String[] {"feature", "isVisible"};
  }

  /**
   * The cursor must be on a row that has "feature" and "isVisible" columns.
   */
  public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
    featureName= cursor.getString(cursor.getColumnIndex("feature"));
    isFeatureVisible= cursor.getString(cursor.getColumnIndex("isVisible"));
  }

  /**
   * Writes only non-null fields, under their JSON names rather than the Java names.
   */
  public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

    writer.beginObject();

    /* Field: featureName */
    if (featureName != null) {
      writer.name("feature");
      writer.value(featureName);
    }

    /* Field: isFeatureVisible */
    if (isFeatureVisible != null) {
      writer.name("isVisible");
      writer.value(isFeatureVisible);
    }
    writer.endObject();
  }

  /**
   * Reads one object, counting open objects and arrays so only top-level "feature" and "isVisible"
   * keys are taken; it returns true when a closing token brings both counts to zero and false if
   * the first token is a null. With insideList true, {"feature":"x","isVisible":"1"} starts at
   * depth 1 and its closing brace drops it to 0.
   */
  public boolean readFromJson(JsonParser reader, boolean insideList) throws ParseException,
      ManagedObjectTypeException, IOException {
    int bracketCount = 0;
    boolean firstObjectToken = true;

    /* If insideList is true the caller has already consumed the object's opening brace */
    int parseDepth = insideList ? 1 : 0;

    while (true) {
      JsonToken token = reader.nextToken();

      /* A null in place of the object means there is nothing to read */
      if (firstObjectToken && token == JsonToken.VALUE_NULL) {
        return false;
      }

      if (token == JsonToken.FIELD_NAME && parseDepth == 1 && bracketCount == 0) {
        String fieldName = reader.getText();

        if (fieldName.equals("feature")) {
          /* value of next token */
          token = reader.nextToken();
          featureName = reader.getText();
        }

        else if (fieldName.equals("isVisible")) {
          /* value of next token */
          token = reader.nextToken();
          // A JSON null clears the visibility; otherwise the token's text is kept.
          isFeatureVisible = token == JsonToken.VALUE_NULL ? null : reader.getText();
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

      if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
          && ((parseDepth == 0) && (bracketCount == 0))) {
        return true;
      }

      firstObjectToken = false;
    }
  }

  /**
   * Builds one FeatureToggle per object until the closing bracket or a null; this loop consumes
   * each opening brace, hence insideList true.
   */
  static public List<FeatureToggle> readArrayFromJson(JsonParser reader) throws ManagedObjectTypeException,
      IOException, ParseException {
    List<FeatureToggle> objectList = new ArrayList<FeatureToggle>();

    /* Advance token from start array to the first item in the list */
    while (true) {
      JsonToken nextToken = reader.nextToken();

      if (nextToken == JsonToken.START_OBJECT) {
        FeatureToggle mo = new FeatureToggle();
        mo.readFromJson(reader, true);
        objectList.add(mo);
      }
      else if (nextToken == JsonToken.VALUE_NULL) {
        break;
      }
      else if (nextToken == JsonToken.END_ARRAY) {
        break;
      }
    }

    return objectList;
  }

  /**
   * Reflection returns an instance of the runtime class, or null after printing the failure.
   */
  public FeatureToggle newObject() {
    try {
      FeatureToggle mo = this.getClass().newInstance();
      return mo;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Same column reads as the one-argument form; db and the flag play no part.
   */
  public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeReferencedObjects)
      throws Exception {
    featureName= cursor.getString(cursor.getColumnIndex("feature"));
    isFeatureVisible= cursor.getString(cursor.getColumnIndex("isVisible"));
  }

}
