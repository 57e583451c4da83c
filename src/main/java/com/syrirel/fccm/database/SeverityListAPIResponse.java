/*
 * Holds a list reply of severities together with a count and the inherited status string, and
 * converts it to and from a Parcel and JSON. The Parcel fields are written and read in one fixed
 * order: list, count, status. JSON reading hands the "severity" array to
 * Severity.readArrayFromJson, which consumes the whole array, so the depth counters here only
 * track the enclosing object.
 */
package com.syrirel.fccm.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SeverityListAPIResponse extends APIResponse
{

    @FieldName("severity")
    public List<Severity> severity;

    @FieldName("count")
    public int count;

    /**
     * Only this constructor starts with an empty list. The other constructors leave the field to
     * readFromCursor or readFromParcel.
     */
    public SeverityListAPIResponse() { super(); severity = new ArrayList<>(); }

    public SeverityListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException { readFromCursor(cursor); }

    public SeverityListAPIResponse(Parcel in) { readFromParcel(in); }

    public static final Parcelable.Creator<SeverityListAPIResponse> CREATOR = new Parcelable.Creator<SeverityListAPIResponse>() {
        @Override
        public SeverityListAPIResponse createFromParcel(Parcel source) { return new SeverityListAPIResponse(source); }
        @Override
        public SeverityListAPIResponse[] newArray(int size) { return new SeverityListAPIResponse[size]; }
    };

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The list is written first because readFromParcel reads it first, using Severity's class
        // loader, before count and status.
        if (this.severity != null) out.writeList(this.severity); else out.writeValue(null);
        out.writeInt(this.count);
        out.writeString(this.status);
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        this.severity = in.readArrayList(Severity.class.getClassLoader());
        this.count = in.readInt();
        this.status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jsonWriter.beginObject();
        // A null or empty list is omitted entirely, as is a count of 0. Reading such JSON into a
        // new instance therefore leaves the constructor's empty list and a count of 0.
        if ((this.severity != null) && !this.severity.isEmpty())
        {
            jsonWriter.name("severity");
            jsonWriter.beginArray();
            for (Severity _severity : this.severity)
            {
                _severity.writeJson(jsonWriter);
            }
            jsonWriter.endArray();
        }
        if (this.count != 0)
        {
            jsonWriter.name("count");
            jsonWriter.value(this.count);
        }
        if (this.status != null)
        {
            jsonWriter.name("status");
            jsonWriter.value(this.status);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean started) throws ParseException, ManagedObjectTypeException, IOException
    {
        // Only names at depth 1 are handled, and a null first token returns false, the same
        // contract as the other readers here.
        int objectCounter = started? 1 : 0;
        int arrayCounter = 0;
        boolean first = true;
        while (true)
        {
            JsonToken token = parser.nextToken();
            if (first && (token == JsonToken.VALUE_NULL)) return false;
            if ((token == JsonToken.FIELD_NAME) && (objectCounter == 1) && (arrayCounter == 0))
            {
                String fieldName = parser.getText();
                switch(fieldName){
                    case "status": {
                        token = parser.nextToken();
                        this.status = parser.getText();
                    }
                    break;
                    case "severity": {
                        // The array reader consumes everything from START_ARRAY through END_ARRAY
                        // itself, so arrayCounter never rises and the next FIELD_NAME is still
                        // seen at depth 1. Example: {"severity":[{...},{...}],"count":2} yields
                        // two Severity objects, then sets count to 2 at the next name.
                        this.severity = Severity.readArrayFromJson(parser);
                    }
                    break;
                    case "count": {
                        token = parser.nextToken();
                        // count is stored as sent and is not checked against the list size.
                        this.count = parser.getIntValue();
                    }
                    break;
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
