/*
 * Holds a list of MeasurementType entries together with a count and a status string, and carries
 * them through Parcel and JSON. readFromJson hands the "measurementType" array to
 * MeasurementType.readArrayFromJson, which builds one entry per array object.
 * MeasurementType.getMeasurementTypes uses this class to parse the bundled asset and then keeps
 * only the list.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

/**
 * The status field carries a StatusCode("OK") annotation; ManagedObject may use it to check the
 * response.
 */
@SuppressWarnings("unused")
public class MeasurementTypeAPIListResponse extends ManagedObject
{
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    /**
     * Starts as an empty list from the no-argument constructor, so parsed JSON without this field
     * leaves an empty list rather than null.
     */
    @FieldName("measurementType")
    public List<MeasurementType> measurementType;

    @FieldName("count")
    public int count;
    /**
     * JSON parsing and the default case rely on this list existing before readFromJson runs.
     */
    public MeasurementTypeAPIListResponse() {
        measurementType = new ArrayList<MeasurementType>();
    }

    public MeasurementTypeAPIListResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public MeasurementTypeAPIListResponse(Parcel in) {
        readFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The null check picks writeValue(null), so a null list is written in place of a list.
        if (this.measurementType != null)
            dest.writeList(this.measurementType);
        else
            dest.writeValue(null);
        // Written after the list; readFromParcel reads list, count and status in this same order.
        dest.writeInt(this.count);
        dest.writeString(this.status);
    }

    /**
     * Expects the Intent's Bundle under the given name, with the response stored under the key
     * "data".
     */
    public static MeasurementTypeAPIListResponse getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelable("data");
    }

    public void readFromParcel(Parcel in) {
        // The MeasurementType class loader lets the Parcel find that class's CREATOR when it
        // rebuilds each element.
        this.measurementType = in.readArrayList(MeasurementType.class.getClassLoader());
        this.count = in.readInt();
        this.status = in.readString();
    }

    /**
     * Each entry is written through MeasurementType.writeJson inside a JSON array.
     */
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // measurementType: ManagedObjectList
        if (measurementType != null && !measurementType.isEmpty()) {
            // Written only for a non-null, non-empty list, so an empty list and a missing list
            // give the same JSON.
            jw.name("measurementType");
            jw.beginArray();
            for (MeasurementType moElement : measurementType)
                moElement.writeJson(jw);
            jw.endArray();
        }
        // count: int

        if (count != 0) {
            // A count of 0 is left out of the JSON, as is a null status.
            jw.name("count");
            jw.value(count);
        }
        // status: String

        if (status != null) {
            jw.name("status");
            jw.value(status);
        }

        jw.endObject();
    }

    /**
     * Uses the same depth tracking as MeasurementType.readFromJson, and keys are matched only at
     * this object's top level.
     */
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;

        int objectCount = fStarted ? 1 : 0;
        int arrayCount = 0;
        boolean firstRead = true;
        boolean isFinished = false;
        do {
            token = jParser.nextToken();

            if (firstRead && token == JsonToken.VALUE_NULL)
                return false;
            firstRead = false;

            if (token == JsonToken.FIELD_NAME && (objectCount == 1) && (arrayCount == 0)) {
                String parserText = jParser.getText();
                // measurementType: ManagedObjectList
                if (parserText.equals("measurementType")) {
                    // The array is consumed in full by readArrayFromJson, including its END_ARRAY,
                    // so arrayCount here never sees it.
                    measurementType = MeasurementType.readArrayFromJson(jParser);
                } else
                    if (parserText.equals("count")) {
                    token = jParser.nextToken();
                    // Reads the count exactly as sent; it is not checked against the list's size.
                    count = jParser.getIntValue();
                } else
                    if (parserText.equals("status")) {
                    token = jParser.nextToken();
                    status = jParser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectCount = objectCount + 1;
            } else if (token == JsonToken.END_OBJECT) {
                objectCount = objectCount - 1;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount = arrayCount + 1;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount = arrayCount - 1;
            }
            isFinished = ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (objectCount == 0) && (arrayCount == 0);

        } while (!isFinished);
        return true;
    }

    /**
     * Rebuilds responses from a Parcel through the Parcel constructor, as Parcelable requires.
     */
    public static final Parcelable.Creator<MeasurementTypeAPIListResponse> CREATOR = new Parcelable.Creator<MeasurementTypeAPIListResponse>() {
        @Override
        public MeasurementTypeAPIListResponse createFromParcel(Parcel in) {
            return new MeasurementTypeAPIListResponse(in);
        }

        @Override
        public MeasurementTypeAPIListResponse[] newArray(int size) {
            return new MeasurementTypeAPIListResponse[size];
        }
    };
}
