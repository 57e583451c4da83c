/*
 * Carries a server reply made of a list of MeasurementMagnitude items, a count and a status
 * string, and moves it between Parcels, JSON and database cursors. The Parcel writer and reader
 * must handle the three fields in the same order: list, count, status. The JSON writer leaves out
 * fields that hold no value. The JSON reader walks tokens, tracking how deep it is in objects and
 * arrays, so that it only assigns fields named at the top level of the reply.
 */
package com.syrirel.fluketools.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MeasurementMagnitudeListAPIResponse extends ManagedObject
{
    /**
     * Only the no-argument constructor starts this as an empty list; the Cursor and Parcel
     * constructors leave it to whatever their readers assign.
     */
    @FieldName("measurementMagnitude")
    public List<MeasurementMagnitude> measurementMagnitude;

    @FieldName("count")
    public int count;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public MeasurementMagnitudeListAPIResponse ()
    {
        measurementMagnitude = new ArrayList<MeasurementMagnitude>();
    }

    public MeasurementMagnitudeListAPIResponse (Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        this.readFromCursor(cursor);
    }

    public MeasurementMagnitudeListAPIResponse(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A null list still takes a slot in the Parcel through writeValue(null), so the count and
        // status that follow stay where readFromParcel expects them.
        if (measurementMagnitude != null)
            parcel.writeList(measurementMagnitude);
        else
            parcel.writeValue(null);

        parcel.writeInt(count);

        parcel.writeString(status);
    }

    public void
    readFromParcel(Parcel parcel)
    {
        // The MeasurementMagnitude class loader lets the Parcel rebuild the list elements as that
        // type.
        measurementMagnitude = parcel.readArrayList(MeasurementMagnitude.class.getClassLoader());

        count = parcel.readInt();

        status = parcel.readString();
    }

    /**
     * Android calls this creator to rebuild the reply from a Parcel, through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MeasurementMagnitudeListAPIResponse> CREATOR = new Parcelable.Creator<MeasurementMagnitudeListAPIResponse>()
    {
        @Override
        public MeasurementMagnitudeListAPIResponse createFromParcel(Parcel parcel)
        {
            return new MeasurementMagnitudeListAPIResponse(parcel);
        }

        @Override
        public MeasurementMagnitudeListAPIResponse[] newArray(int i)
        {
            return new MeasurementMagnitudeListAPIResponse[i];
        }
    };

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        // An empty or null list, a zero count and a null status are all left out of the JSON, so a
        // reader of that JSON keeps its own current values for them.
        if ((measurementMagnitude != null) && (!measurementMagnitude.isEmpty()))
        {
            writer.name("measurementMagnitude");
            writer.beginArray();

            for (MeasurementMagnitude element : measurementMagnitude)
                element.writeJson(writer);

            writer.endArray();
        }

        if (count != 0)
        {
            writer.name ("count");
            writer.value (count);
        }

        if (status != null)
        {
            writer.name ("status");
            writer.value (status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean firstTime) throws ParseException, ManagedObjectTypeException, IOException
    {
        JsonToken _token;
        // When firstTime is true the caller has already consumed the opening brace, so reading
        // starts at depth 1; otherwise the first START_OBJECT raises depth from 0 to 1.
        int depth = firstTime ? 1 : 0, arrayDepth = 0;
        boolean firstToken = true;

        do
        {
            _token = parser.nextToken();

            // A null value in place of the object means there is nothing to read
            if ((firstToken) && (_token == JsonToken.VALUE_NULL))
                return false;

            // Field names count only at depth 1 with no open array; names inside nested objects or
            // arrays of unknown fields are passed over as those containers raise the depth
            // counters.
            if ((_token == JsonToken.FIELD_NAME) && (depth == 1) && (arrayDepth == 0))
            {
                switch(parser.getText())
                {
                    case "measurementMagnitude":
                        // The array is parsed by MeasurementMagnitude.readArrayFromJson, and its
                        // result replaces the current list.
                        measurementMagnitude = MeasurementMagnitude.readArrayFromJson(parser);
                        break;
                    case "count":
                        _token = parser.nextToken();
                        count = parser.getIntValue();
                        break;
                    case "status":
                        _token = parser.nextToken();
                        status = parser.getText();
                        break;
                }
            }

            else if (_token == JsonToken.START_OBJECT)
                depth++;

            else if (_token == JsonToken.END_OBJECT)
                depth--;

            else if (_token == JsonToken.START_ARRAY)
                arrayDepth++;

            else if (_token == JsonToken.END_ARRAY)
                arrayDepth--;

            // For example, with firstTime true and the remaining input {"count":3}: FIELD_NAME
            // sets count to 3, then END_OBJECT drops depth to 0 and the method returns true.
            if (((_token == JsonToken.END_OBJECT) || (_token == JsonToken.END_ARRAY)) && (depth == 0) && (arrayDepth == 0))
                return true;

            firstToken = false;
        }
        while(true);
    }
}
