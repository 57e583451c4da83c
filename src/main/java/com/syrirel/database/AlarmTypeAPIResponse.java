/*
 * Wraps the service's alarm-type reply, a list of AlarmType plus the status inherited from
 * APIResponse, and carries it through a Parcel and JSON. getAlarmTypes creates one, hands it to
 * NetworkUtil.networkGet and then reads alarmTypes from it. In the Parcel form the list comes
 * first and the status second, on both the writing and the reading side.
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

public class AlarmTypeAPIResponse extends APIResponse
{
    @FieldName("alarmTypes")
    public List<AlarmType> alarmTypes;

    public AlarmTypeAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }
    public AlarmTypeAPIResponse()
    {
    }

    public AlarmTypeAPIResponse(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * writeValue(null) writes the same null marker that readArrayList in readFromParcel turns back
     * into a null list, so a missing list survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        if (this.alarmTypes != null)
        {
            parcel.writeList(this.alarmTypes);
        }
        else
        {
            parcel.writeValue(null);
        }
        parcel.writeString(status);
    }

    /**
     * Expects a Bundle under key that holds the response as "data".
     */
    public static AlarmTypeAPIResponse getExtra(Intent intent, String key)
    {
        return (AlarmTypeAPIResponse)intent.getBundleExtra(key).getParcelable("data");
    }

    public static final Parcelable.Creator<AlarmTypeAPIResponse> CREATOR = new Parcelable.Creator<AlarmTypeAPIResponse>() {
        public AlarmTypeAPIResponse createFromParcel(Parcel in) {
            return new AlarmTypeAPIResponse(in);
        }

        public AlarmTypeAPIResponse[] newArray(int size) {
            return new AlarmTypeAPIResponse[size];
        }
    };

    /**
     * Elements are rebuilt with AlarmType's class loader so that AlarmType.CREATOR can be found.
     */
    @Override
    public void readFromParcel(Parcel in)
    {
        List<AlarmType> list = in.readArrayList(AlarmType.class.getClassLoader());
        alarmTypes = list;
        status = in.readString();
    }

    /**
     * A null or empty list leaves out the "alarmTypes" key, so after a round trip the two cases
     * look the same.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        if (this.alarmTypes != null && !this.alarmTypes.isEmpty())
        {
            jw.name("alarmTypes");
            jw.beginArray();
            for (AlarmType moElement : this.alarmTypes)
            {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if (this.status != null)
        {
            jw.name("status");
            jw.value(this.status);
        }
        jw.endObject();
    }

    /**
     * Uses the same depth-counting walk as AlarmType.readFromJson, picking up the two keys only at
     * object depth 1 outside arrays.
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
                if (fieldName.equals("alarmTypes"))
                {
                    // readArrayFromJson consumes the whole array through its END_ARRAY while
                    // jsonToken still holds the field name, so the depth counters never see the
                    // array and stay at 0.
                    this.alarmTypes = AlarmType.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("status"))
                {
                    // Consumes the value token and stores its text.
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
            fFoundObjectEnd = ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0);
        }
        while (!fFoundObjectEnd);
        return true;
    }
}
