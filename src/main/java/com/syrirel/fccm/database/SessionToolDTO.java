/*
 * Carries a session identifier and a device identifier as two nullable strings, and converts them
 * to and from a Parcel and JSON. The Parcel is read back in the order it was written, sessionId
 * then deviceId. JSON output omits null members. The reader counts object and array depth, so it
 * only acts on names directly inside this object and passes over unknown keys and nested values.
 */
package com.syrirel.fccm.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;

public class SessionToolDTO extends ManagedObject
{

    @FieldName("sessionId")
    public String sessionId;

    @FieldName("deviceId")
    public String deviceId;

    public SessionToolDTO() { super(); }

    public SessionToolDTO(Parcel in) { readFromParcel(in); }

    public static final Parcelable.Creator<SessionToolDTO> CREATOR = new Parcelable.Creator<SessionToolDTO>() {
        @Override
        public SessionToolDTO createFromParcel(Parcel source) { return new SessionToolDTO(source); }
        @Override
        public SessionToolDTO[] newArray(int size) { return new SessionToolDTO[size]; }
    };

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order must match readFromParcel. writeString accepts null, and readString gives it
        // back as null.
        out.writeString(this.sessionId);
        out.writeString(this.deviceId);
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        this.sessionId = in.readString();
        this.deviceId = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jsonWriter.beginObject();
        if (this.sessionId != null)
        {
            jsonWriter.name("sessionId");
            jsonWriter.value(this.sessionId);
        }
        if (this.deviceId != null)
        {
            jsonWriter.name("deviceId");
            jsonWriter.value(this.deviceId);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean started) throws ParseException, ManagedObjectTypeException, IOException
    {
        // The depth counters limit matching to names directly inside this object. A name inside a
        // nested object or array is passed over, and only its brackets are counted. With started
        // true, the opening brace has already been consumed.
        int objectCounter = started? 1 : 0;
        int arrayCounter = 0;
        boolean first = true;
        while (true)
        {
            JsonToken token = parser.nextToken();
            // Returning false on a leading null lets an owning reader leave its reference null
            // instead of keeping an empty DTO.
            if (first && (token == JsonToken.VALUE_NULL)) return false;
            if ((token == JsonToken.FIELD_NAME) && (objectCounter == 1) && (arrayCounter == 0))
            {
                String fieldName = parser.getText();
                if (fieldName.equals("sessionId"))
                {
                    // The value token after the name is taken as text. Being neither a bracket nor
                    // a depth-1 name, it leaves the counters unchanged.
                    token = parser.nextToken();
                    this.sessionId = parser.getText();
                }
                else if (fieldName.equals("deviceId"))
                {
                    token = parser.nextToken();
                    this.deviceId = parser.getText();
                }
            }
            else
            {
                if (token == JsonToken.START_OBJECT) objectCounter++;
                else if (token == JsonToken.END_OBJECT) objectCounter--;
                else if (token == JsonToken.START_ARRAY) arrayCounter++;
                else if (token == JsonToken.END_ARRAY) arrayCounter--;
            }
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objectCounter == 0) && (arrayCounter == 0)) break;
            }
            first = false;
        }
        return true;
    }

}
