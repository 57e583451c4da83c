/*
 * Models the JSON response that carries a list of measurement magnitudes with a count and a
 * status, and is what MeasurementMagnitude.getMeasurementMagnitudes uses to parse its bundled
 * asset. readFromJson walks the top-level object and hands the array to
 * MeasurementMagnitude.readArrayFromJson, while writeJson and the Parcel methods write the same
 * three fields.
 */
package com.syrirel.database;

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
    @FieldName("measurementMagnitude")
    public List<MeasurementMagnitude> measurementMagnitude;

    @FieldName("count")
    public int count;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    /**
     * Starts with an empty list, so a response without the array field yields an empty list rather
     * than null.
     */
    public MeasurementMagnitudeListAPIResponse() 
    {
        measurementMagnitude = new ArrayList<MeasurementMagnitude>();
    }

    public MeasurementMagnitudeListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException 
    {
        readFromCursor(c);
    }

    public MeasurementMagnitudeListAPIResponse(Parcel in) 
    {
        readFromParcel(in);
    }

    /**
     * A null list is written as a null value, which readArrayList reads back as null rather than
     * as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        if (measurementMagnitude != null) 
        {
            dest.writeList(measurementMagnitude);
        }
        else 
        {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }

    public static final Parcelable.Creator<MeasurementMagnitudeListAPIResponse> CREATOR = new Parcelable.Creator<MeasurementMagnitudeListAPIResponse>()
            {
        public MeasurementMagnitudeListAPIResponse createFromParcel(Parcel in) 
        {
            return new MeasurementMagnitudeListAPIResponse(in);
        }

        public MeasurementMagnitudeListAPIResponse[] newArray(int size) 
        {
            return new MeasurementMagnitudeListAPIResponse[size];
        }
            };

    @Override
    public void readFromParcel(Parcel in) 
    {
        // Passes MeasurementMagnitude's class loader so the parcelled elements can be rebuilt
        // through its CREATOR.
        measurementMagnitude = in.readArrayList(MeasurementMagnitude.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
    }

    /**
     * An empty or null list, a count of 0 and a null status are all left out, so reading the
     * output back gives the constructor's empty list, 0 and null.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException 
    {
        jw.beginObject();
        if (measurementMagnitude != null && !measurementMagnitude.isEmpty()) 
        {
            jw.name("measurementMagnitude");
            jw.beginArray();
            for (MeasurementMagnitude moElement: measurementMagnitude) 
            {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if (!(count == 0)) 
        {
            jw.name("count");
            jw.value(count);         
        }
        if (status != null) 
        {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    /**
     * Same depth-counting walk as MeasurementMagnitude.readFromJson, applied to the response's
     * top-level fields.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException,
            IOException 
    {
        int objectDepth = 0;
        if (fStarted)  objectDepth++;
        int arrayDepth = 0;
        boolean firstToken = true;
        while (true) 
        {
            JsonToken token = jParser.nextToken();
            if (firstToken && token == JsonToken.VALUE_NULL) 
            {
                return false;
            } 
            firstToken = false;
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) 
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("measurementMagnitude")) 
                {
                    // readArrayFromJson consumes the whole array through its END_ARRAY, so this
                    // loop never sees those tokens and arrayDepth stays 0.
                    measurementMagnitude = MeasurementMagnitude.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("count")) 
                {
                    token = jParser.nextToken();
                    count = jParser.getIntValue();
                }
                else if (fieldName.equals("status")) 
                {
                    token = jParser.nextToken();
                    status = jParser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT) 
            {
                objectDepth++;
            }
            else if (token == JsonToken.END_OBJECT) 
            {
                objectDepth--;
            }
            else if (token == JsonToken.START_ARRAY) 
            {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY) 
            {
                arrayDepth--;
            }
            // Ends when the top-level object closes; any fields after that are left unread in the
            // parser.
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (objectDepth == 0) && (arrayDepth == 0)) 
            {
                break;
            }
        }
        return true;
    }

}
