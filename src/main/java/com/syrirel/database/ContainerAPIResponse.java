/*
 * Wraps a single Container together with the inherited status and converts between Parcel, Intent
 * extra and JSON forms. Parcel writing and reading must use the same order: a presence byte, the
 * optional container, then status. readFromJson scans tokens and acts only at the object's top
 * level.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class ContainerAPIResponse extends APIResponse
{
  /**
   * Android's entry point for unparceling, which sends each call through the Parcel constructor.
   */
  public static final Parcelable.Creator<ContainerAPIResponse> CREATOR = new Parcelable.Creator<ContainerAPIResponse>()
    {
      @Override
      public ContainerAPIResponse createFromParcel(Parcel source)
      {
        return new ContainerAPIResponse(source);
      }

      @Override
      public ContainerAPIResponse[] newArray(int size)
      {
        return new ContainerAPIResponse[size];
      }
    };

  @FieldName("container")
  public Container container;

  public ContainerAPIResponse()
  {
  }

  public ContainerAPIResponse(Cursor cursor)
    throws ManagedObjectTypeException, IllegalAccessException
  {
    super();
    readFromCursor(cursor);
  }

  public ContainerAPIResponse(Parcel in)
  {
    super();
    readFromParcel(in);
  }

  @Override
  public void writeToParcel(
    Parcel dest,
    int    flags)
  {
    // The 1/0 flag lets a null container be written without any parcelable.
    if (container != null) {
      dest.writeByte((byte) 1);
      dest.writeParcelable(container,0);
    }
    else {
      dest.writeByte((byte) 0);
    }
    dest.writeString(status);
  }

  public static ContainerAPIResponse getExtra(
    Intent intent,
    String aKey)
  {
    // Reads the Bundle stored under aKey, then its "data" parcelable.
    return intent.getBundleExtra(aKey).getParcelable("data");
  }

  @Override
  public void readFromParcel(Parcel in)
  {
    if (in.readByte() == 1) {
      // Container's class loader is passed so the parcelable class can be resolved.
      container = in.readParcelable(Container.class.getClassLoader());
    }
    else {
      container = null;
    }
    status = in.readString();
  }

  @Override
  public void writeJson(JsonWriter jw)
    throws IllegalAccessException, IOException, ManagedObjectTypeException
  {
    jw.beginObject();
    // Absent fields produce no key at all.
    if (container != null) {
      jw.name("container");
      container.writeJson(jw);
    }
    if (status != null) {
      jw.name("status");
      jw.value(status);
    }
    jw.endObject();
  }

  @Override
  public boolean readFromJson(
    JsonParser jParser,
    boolean fStarted)
    throws ParseException, ManagedObjectTypeException, IOException
  {
    JsonToken jToken;
    // Counts object depth; starting at 1 means the caller already read the START_OBJECT token.
    int          nestLevelObject = fStarted?1:0;
    int          nestLevelArray  = 0;
    String       fieldName       = null;
    boolean      fFirstTime      = true;

    while ( true )
    {
      jToken = jParser.nextToken();
      // Only the very first token is checked for null; a null value later on is simply skipped.
      if (fFirstTime && (jToken == JsonToken.VALUE_NULL)) {
        return false;
      }
      fFirstTime = false;

      // Fields of nested objects or arrays are ignored because the depth must be exactly one
      // object and zero arrays.
      if ( jToken == JsonToken.FIELD_NAME && nestLevelObject == 1 && nestLevelArray == 0 ) {
        fieldName = jParser.getText();
        if (fieldName.equals("container")) {
          container = new Container();
          // Container reads its own value from the current position with fStarted false, and a
          // false return leaves container null.
          if (!container.readFromJson(jParser, false)) {
            container = null;
          }
        }
        else if (fieldName.equals("status")) {
          // status takes the text of whatever token follows the name.
          jToken = jParser.nextToken();
          status = jParser.getText();
        }
      }
      else if ( jToken == JsonToken.START_OBJECT ) {
        nestLevelObject++;
      }
      else if ( jToken == JsonToken.END_OBJECT ) {
        nestLevelObject--;
      }
      else if ( jToken == JsonToken.START_ARRAY ) {
        nestLevelArray++;
      }
      else if ( jToken == JsonToken.END_ARRAY ) {
        nestLevelArray--;
      }

      // The loop exits once a closing brace or bracket brings both depths back to zero; with
      // fStarted true, the object's final END_OBJECT drops the depth from 1 to 0.
      if (( jToken == JsonToken.END_OBJECT || jToken == JsonToken.END_ARRAY ) &&
            nestLevelObject == 0 && nestLevelArray == 0 )
      {
        break;
      }
    }
    return true;
  }
}
