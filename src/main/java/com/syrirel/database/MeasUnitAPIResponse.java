/*
 * Carries a list of measurement units and a status string from an API reply, and moves that pair
 * through Android parcels and JSON. Parcel writing and reading must keep the same order, list
 * first and then status. JSON output leaves out a null or empty list and a null status, and
 * readFromJson fills only the keys it finds in the top-level object.
 */
package com.syrirel.database;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class MeasUnitAPIResponse extends APIResponse {

    @FieldName(value = "units")
    public List<MeasurementUnit> measurementUnitList;

    public MeasUnitAPIResponse() {
    }

    public MeasUnitAPIResponse(final android.database.Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public MeasUnitAPIResponse(Parcel src) {
        readFromParcel(src);
    }

    /**
     * The list is written before the status, which is the order readFromParcel reads them back in.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (measurementUnitList != null) {
            dest.writeList(measurementUnitList);
        } else {
            dest.writeValue(null);
        }

        dest.writeString(status);
    }

    /**
     * Expects the intent to hold a bundle under the given name, with the parcelled response stored
     * in it under the key "data".
     */
    public static MeasUnitAPIResponse getExtra(final Intent intent, String name) {
        final Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel src) {
        // The MeasurementUnit class loader is passed so that the parcel can rebuild the list's
        // elements as that type.
        measurementUnitList = src.readArrayList(MeasurementUnit.class.getClassLoader());
        status = src.readString();
    }

    public void writeJson(android.util.JsonWriter jsonOut) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonOut.beginObject();

        // An empty list is dropped just like a null one, so a fresh instance that reads this JSON
        // back keeps a null list.
        if (measurementUnitList != null && !measurementUnitList.isEmpty()) {
            jsonOut.name("units");
            jsonOut.beginArray();

            for (MeasurementUnit measureUnit : measurementUnitList) {
                measureUnit.writeJson(jsonOut);
            }

            jsonOut.endArray();
        }

        if (status != null) {
            jsonOut.name("status");

            jsonOut.value(status);
        }

        jsonOut.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser inJson, boolean beginObject) throws ParseException, ManagedObjectTypeException, IOException {
        // Tracks object depth; when beginObject is true the caller has already consumed the
        // opening brace, so the count starts at one.
        int openCount = 0;

        if (beginObject) {
            ++openCount;
        }

        JsonToken token;

        int arrayCount = 0;

        boolean first = true;
        while (true) {
            token = inJson.nextToken();

            // A JSON null where the object should be returns false and leaves every field
            // unchanged.
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }

            // Only keys of the top object that sit outside any array are matched; keys inside
            // nested objects are at depth two or more and are skipped.
            if (token == JsonToken.FIELD_NAME && openCount == 1 && arrayCount == 0) {
                final String fieldName = inJson.getText();

                if (fieldName.equals("units")) {
                    // Parsing of the unit array is handed to MeasurementUnit, and scanning resumes
                    // with whatever token follows what that call consumed.
                    measurementUnitList = MeasurementUnit.readArrayFromJson(inJson);
                } else if (fieldName.equals("status")) {
                    token = inJson.nextToken();
                    status = inJson.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++openCount;
            } else if (token == JsonToken.END_OBJECT) {
                --openCount;
            } else if (token == JsonToken.START_ARRAY) {
                ++arrayCount;
            } else if (token == JsonToken.END_ARRAY) {
                --arrayCount;
            }

            // For example, with beginObject true, the closing brace of the top object brings the
            // depth from 1 to 0, and the method returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && openCount == 0 && arrayCount == 0) {
                break; // Exit Condition for function.
            }

            first = false;
        }

        return true;
    }

    public static final Parcelable.Creator<MeasUnitAPIResponse> CREATOR
            = new Parcelable.Creator<MeasUnitAPIResponse>() {
        public MeasUnitAPIResponse createFromParcel(Parcel in) {
            return new MeasUnitAPIResponse(in);
        }

        public MeasUnitAPIResponse[] newArray(int size) {
            return new MeasUnitAPIResponse[size];
        }
    };
}
