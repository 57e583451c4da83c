/*
 * Carries an API response holding one composite-view AssetImage plus the inherited status string.
 * It moves that data through an Android Parcel, an Intent bundle, JSON output and a streaming JSON
 * parse. writeToParcel and readFromParcel must keep the same field order, and readFromJson walks
 * the tokens, picking out only top-level fields.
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

public class CompositeViewAPIResponse extends APIResponse
{
  /**
   * Lets Android rebuild the object from a Parcel through the Parcel constructor.
   */
  public static final Parcelable.Creator<CompositeViewAPIResponse> CREATOR = new Parcelable.Creator<CompositeViewAPIResponse>()
    {
      @Override
      public CompositeViewAPIResponse createFromParcel(Parcel source)
      {
        return new CompositeViewAPIResponse(source);
      }

      @Override
      public CompositeViewAPIResponse[] newArray(int size)
      {
        return new CompositeViewAPIResponse[size];
      }
    };

  @FieldName("compositeView")
  public AssetImage compositeView;

  public CompositeViewAPIResponse()
  {
  }

  public CompositeViewAPIResponse(Cursor cursor)
    throws ManagedObjectTypeException, IllegalAccessException
  {
    super();
    readFromCursor(cursor);
  }

  public CompositeViewAPIResponse(Parcel in)
  {
    super();
    readFromParcel(in);
  }

  @Override
  public void writeToParcel(
    Parcel dest,
    int    flags)
  {
    // A presence byte comes before the image so readFromParcel knows whether a parcelable follows;
    // status is always written last.
    if (compositeView != null) {
      dest.writeByte((byte) 1);
      dest.writeParcelable(compositeView,0);
    }
    else {
      dest.writeByte((byte) 0);
    }
    dest.writeString(status);
  }

  public static CompositeViewAPIResponse getExtra(
    Intent intent,
    String aKey)
  {
    // Expects a Bundle under aKey whose "data" entry holds this response.
    return intent.getBundleExtra(aKey).getParcelable("data");
  }

  @Override
  public void readFromParcel(Parcel in)
  {
    if (in.readByte() == 1) {
      compositeView = in.readParcelable(AssetImage.class.getClassLoader());
    }
    else {
      compositeView = null;
    }
    status = in.readString();
  }

  @Override
  public void writeJson(JsonWriter jw)
    throws IllegalAccessException, IOException, ManagedObjectTypeException
  {
    jw.beginObject();
    // Null fields are left out of the JSON entirely rather than written as null.
    if (compositeView != null) {
      jw.name("compositeView");
      compositeView.writeJson(jw);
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
    // With fStarted true the caller has already consumed the opening brace, so the count starts
    // inside the object at level 1.
    int          nestLevelObject = fStarted?1:0;
    int          nestLevelArray  = 0;
    String       fieldName       = null;
    boolean      fFirstTime      = true;

    while ( true )
    {
      jToken = jParser.nextToken();
      // A JSON null in place of the object returns false and leaves the fields unchanged.
      if (fFirstTime && (jToken == JsonToken.VALUE_NULL)) {
        return false;
      }
      fFirstTime = false;

      // Only field names directly inside this object are matched; names inside nested objects or
      // arrays are skipped, and unknown top-level fields fall through while the nesting counters
      // walk their values.
      if ( jToken == JsonToken.FIELD_NAME && nestLevelObject == 1 && nestLevelArray == 0 ) {
        fieldName = jParser.getText();
        if (fieldName.equals("compositeView")) {
          compositeView = new AssetImage();
          // AssetImage reads the value from the current position with fStarted false, and a false
          // return clears the field.
          if (!compositeView.readFromJson(jParser, false)) {
            compositeView = null;
          }
        }
        else if (fieldName.equals("status")) {
          // Advances to the value token and keeps its text.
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

      // For example, with {"status":"ok"} and fStarted false, the opening brace raises the level
      // to 1, status is read, and the closing brace drops the level to 0 and ends the loop.
      if (( jToken == JsonToken.END_OBJECT || jToken == JsonToken.END_ARRAY ) &&
            nestLevelObject == 0 && nestLevelArray == 0 )
      {
        break;
      }
    }
    return true;
  }
}
