/*
 * Holds a list of Alarm objects plus the inherited status, and carries them through a Parcel and
 * JSON. The Parcel form writes the list, then the status, and readFromParcel reads them back in
 * that order using Alarm's class loader. The JSON output changes shape depending on whether a
 * status is set, and the reader accepts the list under either of two key names.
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
import java.util.List;

public class AssetAlarmAPIRequest extends APIResponse
{
    /**
     * Named assetAlarm in Java but written to JSON under "alarms".
     */
    @FieldName("alarms")
    public List<Alarm> assetAlarm;

    public AssetAlarmAPIRequest(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

    public AssetAlarmAPIRequest()
    {
    }

    public AssetAlarmAPIRequest(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * A null list goes out through writeValue(null), which readArrayList reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        if (this.assetAlarm != null)
        {
            parcel.writeList(this.assetAlarm);
        }
        else
        {
            parcel.writeValue(null);
        }
        parcel.writeString(status);
    }

    /**
     * Expects a Bundle under key that holds the request as "data".
     */
    public static AssetAlarmAPIRequest getExtra(Intent intent, String key)
    {
        return (AssetAlarmAPIRequest)intent.getBundleExtra(key).getParcelable("data");
    }

    public static final Parcelable.Creator<AssetAlarmAPIRequest> CREATOR = new Parcelable.Creator<AssetAlarmAPIRequest>() {
        public AssetAlarmAPIRequest createFromParcel(Parcel in) {
            return new AssetAlarmAPIRequest(in);
        }

        public AssetAlarmAPIRequest[] newArray(int size) {
            return new AssetAlarmAPIRequest[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in)
    {
        List<Alarm> list = in.readArrayList(Alarm.class.getClassLoader());
        assetAlarm = list;
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // The server takes the alarms as a bare list; only a status, which a list cannot carry,
        // wraps them in an object under "alarms".
        boolean hasStatus = this.status != null;
        if (hasStatus)
        {
            jw.beginObject();
        }
        // With no status, two alarms come out as [{...},{...}]; with status "ok" they come out as
        // {"alarms":[...],"status":"ok"}. A null or empty list writes no array, so with no status
        // as well the method writes nothing at all.
        if (this.assetAlarm != null && !this.assetAlarm.isEmpty())
        {
            if (hasStatus)
            {
                jw.name("alarms");
            }
            jw.beginArray();
            for (Alarm moElement : this.assetAlarm)
            {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if (hasStatus)
        {
            jw.name("status");
            jw.value(this.status);
            jw.endObject();
        }
    }

    /**
     * Takes keys only at object depth 1 outside arrays, tracking nesting the same way the other
     * response readers do.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean fFoundObjectEnd;
        int objectDepth = fStarted ? 1:0;
        int arrayDepth = 0;
        boolean firstToken = true;
        JsonToken jsonToken;
        do
        {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
            {
                return false;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                String fieldName = jParser.getText();
                // Accepts both the JSON key and the Java field name for the list.
                if (fieldName.equals("alarms") || fieldName.equals("assetAlarm"))
                {
                    // The loop's jsonToken stays FIELD_NAME here, so whatever tokens
                    // Alarm.readArrayFromJson consumes never reach the depth counters.
                    this.assetAlarm = Alarm.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("status"))
                {
                    jsonToken = jParser.nextToken();
                    this.status = jParser.getText();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
            {
                objectDepth++;
            }
            else if (jsonToken == JsonToken.END_OBJECT)
            {
                objectDepth--;
            }
            else if (jsonToken == JsonToken.START_ARRAY)
            {
                arrayDepth++;
            }
            else if (jsonToken == JsonToken.END_ARRAY)
            {
                arrayDepth--;
            }
            // Ends on the token that brings both counters back to 0.
            fFoundObjectEnd = ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0);
        }
        while (!fFoundObjectEnd);
        return true;
    }
}
