/*
 * Carries a page of Container objects with a count, a lastModified number and the inherited
 * status, converting between Parcel, Intent extra and JSON forms. The parcel is written and read
 * in the fixed order list, count, lastModified, status. On JSON write, fields that are empty or
 * zero are left out, so a reader keeps whatever values it started with for them.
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
import java.util.ArrayList;
import java.util.List;

public class ContainerListAPIResponse extends APIResponse
{
  public static final Parcelable.Creator<ContainerListAPIResponse> CREATOR = new Parcelable.Creator<ContainerListAPIResponse>()
    {
      @Override
      public ContainerListAPIResponse createFromParcel(Parcel source)
      {
        return new ContainerListAPIResponse(source);
      }

      @Override
      public ContainerListAPIResponse[] newArray(int size)
      {
        return new ContainerListAPIResponse[size];
      }
    };


  /**
   * The key is all lower case, "containerlist", here and in both JSON methods below.
   */
  @FieldName("containerlist")
  public List<Container> containerList;

  @FieldName("count")
  public int count;

  @FieldName("lastModified")
  public long lastModified;


  /**
   * Only this constructor starts with an empty list; the Cursor and Parcel constructors keep
   * whatever readFromCursor or readFromParcel yields.
   */
  public ContainerListAPIResponse()
  {
    super();
    containerList = new ArrayList<>();
  }

  public ContainerListAPIResponse(Cursor cursor)
    throws ManagedObjectTypeException, IllegalAccessException
  {
    super();
    readFromCursor(cursor);
  }

  public ContainerListAPIResponse(Parcel in)
  {
    super();
    readFromParcel(in);
  }


  @Override
  public void writeToParcel(
    Parcel dest,
    int    flags)
  {
    // Both branches write one entry in the list's position, so count, lastModified and status stay
    // aligned for readFromParcel.
    if (containerList != null) {
      dest.writeList(containerList);
    }
    else {
      dest.writeValue(null);
    }
    dest.writeInt(count);
    dest.writeLong(lastModified);
    dest.writeString(status);
  }

  public static ContainerListAPIResponse getExtra(
    Intent intent,
    String aKey)
  {
    // Expects a Bundle under aKey whose "data" entry holds this response.
    return intent.getBundleExtra(aKey).getParcelable("data");
  }

  @Override
  public void readFromParcel(Parcel in)
  {
    // Reads in the same order writeToParcel wrote, using Container's class loader to resolve the
    // list elements.
    containerList = in.readArrayList(Container.class.getClassLoader());
    count = in.readInt();
    lastModified = in.readLong();
    status = in.readString();
  }

  @Override
  public void writeJson(JsonWriter jw)
    throws IllegalAccessException, IOException, ManagedObjectTypeException
  {
    jw.beginObject();
    // An empty list is skipped like a null one, so reading this JSON back into an object made by
    // the no-argument constructor yields an empty list, not null.
    if (containerList != null && !containerList.isEmpty()) {
      jw.name("containerlist");
      jw.beginArray();
      for (Container moElement : containerList) {
        moElement.writeJson(jw);
      }
      jw.endArray();
    }
    // A zero count and a zero lastModified are omitted; because the fields start at 0, they read
    // back unchanged into a fresh object.
    if (count != 0) {
      jw.name("count");
      jw.value(count);
    }
    if (lastModified != 0) {
      jw.name("lastModified");
      jw.value(lastModified);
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
    // fStarted true means the opening brace was already consumed, so the depth starts at 1.
    int          nestLevelObject = fStarted?1:0;
    int          nestLevelArray  = 0;
    String       fieldName       = null;
    boolean      fFirstTime      = true;

    while ( true )
    {
      jToken = jParser.nextToken();
      // A JSON null instead of an object returns false.
      if (fFirstTime && (jToken == JsonToken.VALUE_NULL)) {
        return false;
      }
      fFirstTime = false;

      if ( jToken == JsonToken.FIELD_NAME && nestLevelObject == 1 && nestLevelArray == 0 ) {
        fieldName = jParser.getText();
        if (fieldName.equals("containerlist")) {
          // The whole array value goes to Container.readArrayFromJson, and its result replaces the
          // list.
          containerList = Container.readArrayFromJson(jParser);
        }
        else if (fieldName.equals("count")) {
          // Numeric fields advance to the value token first and read it as an int or a long.
          jToken = jParser.nextToken();
          count = jParser.getIntValue();
        }
        else if (fieldName.equals("lastModified")) {
          jToken = jParser.nextToken();
          lastModified = jParser.getLongValue();
        }
        else if (fieldName.equals("status")) {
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

      // For example, with fStarted false, {"count":3} raises the depth to 1 and sets count to 3,
      // and the closing brace returns the depth to 0 and stops the loop.
      if (( jToken == JsonToken.END_OBJECT || jToken == JsonToken.END_ARRAY ) &&
            nestLevelObject == 0 && nestLevelArray == 0 )
      {
        break;
      }
    }
    return true;
  }
}
