/*
 * Wraps a list of MeasurementType records with a count and a status string. It gives the top-level
 * shape that MeasurementType.getMeasurementTypes parses from the measurement_types.json asset.
 * readFromJson walks the outer object and hands the measurementType array to
 * MeasurementType.readArrayFromJson, which builds one instance per element. The same three fields
 * also travel through a Parcel and can be written back out as JSON.
 */
package com.syrirel.fluketools.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import androidx.annotation.NonNull;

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

@SuppressWarnings("unused")

public class MeasurementTypeAPIListResponse extends ManagedObject {
    @StatusCode("OK")
    @FieldName("status")
    public String status;

    @FieldName("measurementType")
    public List<MeasurementType> measurementType;

    @FieldName("count")
    public int count;

    /**
     * Starts with an empty list, so a response without a measurementType field yields an empty
     * list rather than null; the cursor and Parcel constructors do not set this.
     */
    public MeasurementTypeAPIListResponse() {
        measurementType = new ArrayList<>();
    }

    /***************************************************************************
     * Construct data from a cursor.
     *
     * @param cursor cursor which contains the serialized data of this object
     */
    public MeasurementTypeAPIListResponse(@NonNull final Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    /***************************************************************************
     * Construct data from a Parcel.
     *
     * @param in parcel to unmarshal
     */
    public MeasurementTypeAPIListResponse(final @NonNull Parcel in) {
        readFromParcel(in);
    }

    // region - Parcelable Overrides

    /***************************************************************************
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both branches use Parcel's generic value encoding, so readArrayList can decode either,
        // and a null list comes back as null. The order list, count, status must match
        // readFromParcel.
        if (measurementType != null) {
            dest.writeList(measurementType);
        }
        else {
            dest.writeValue(null);
        }

        dest.writeInt(count);
        dest.writeString(status);
    }

    /***************************************************************************
     * Extracts the MeasurementTypeAPIListResponse from the bundle in an intent.
     *
     * @param intent The intent with the bundle containing the MeasurementTypeAPIListResponse.
     * @param name   The name of the value to be returned.
     * @return A MeasurementTypeAPIListResponse response.
     */
    @SuppressWarnings("WeakerAccess")
    public static MeasurementTypeAPIListResponse getExtra(Intent intent, String name) {
        final Bundle bundle = intent.getBundleExtra(name);

        return (MeasurementTypeAPIListResponse) bundle.getParcelable("data");
    }

    /***************************************************************************
     * {@inheritDoc}
     */
    @Override
    public void readFromParcel(Parcel in) {
        // The MeasurementType class loader lets the Parcel find the CREATOR for each list element.
        measurementType = in.readArrayList(MeasurementType.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // A null or empty list, a zero count and a null status are all omitted from the output.
        if (measurementType != null && !measurementType.isEmpty()) {
            jsonWriter.name("measurementType");
            jsonWriter.beginArray();
            for (MeasurementType measurementTypeValue : measurementType) {
                measurementTypeValue.writeJson(jsonWriter);
            }
            jsonWriter.endArray();
        }
        if (count != 0) {
            jsonWriter.name("count");
            jsonWriter.value(count);
        }
        if (status != null) {
            jsonWriter.name("status");
            jsonWriter.value(status);
        }
        jsonWriter.endObject();
    }

    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean nested) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken;
        String field;
        // nested false, as used for the asset, starts depth at 0 so the outer START_OBJECT raises
        // it to 1.
        int objectPosition = nested ? 1 : 0;
        int arrayPosition = 0;
        boolean firstTime = true;

        for (;;) {
            jsonToken = jsonParser.nextToken();
            if (firstTime && jsonToken == JsonToken.VALUE_NULL)
                return false;
            firstTime = false;

            // Only field names directly inside this object, at object depth 1 and outside any
            // array, are matched.
            if (jsonToken == JsonToken.FIELD_NAME && objectPosition == 1 && arrayPosition == 0) {
                field = jsonParser.getText();

                switch (field) {
                    case "count":
                        jsonToken = jsonParser.nextToken();
                        count = jsonParser.getIntValue();
                        break;
                    case "measurementType":
                        // readArrayFromJson consumes the whole array from START_ARRAY to
                        // END_ARRAY, so this loop never sees those tokens and its depth counters
                        // stay balanced. jsonToken stays FIELD_NAME, so the exit check below does
                        // not fire here.
                        measurementType = MeasurementType.readArrayFromJson(jsonParser);
                        break;
                    case "status":
                        jsonToken = jsonParser.nextToken();
                        status = jsonParser.getText();
                        break;
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
                ++objectPosition;
            else if (jsonToken == JsonToken.END_OBJECT)
                --objectPosition;
            else if (jsonToken == JsonToken.START_ARRAY)
                ++arrayPosition;
            else if (jsonToken == JsonToken.END_ARRAY)
                --arrayPosition;
            // The outer END_OBJECT brings object depth back to 0 and ends the walk.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectPosition == 0 && arrayPosition == 0) {
                break;
            }
        }

        return true;
    }

    // endregion

    // region Creator Overrides

    /***************************************************************************
     * Creator allows MeasurementTypeAPIListResponse to be sent between activities in a bundle.
     */
    public static final Parcelable.Creator<MeasurementTypeAPIListResponse> CREATOR = new Parcelable.Creator<MeasurementTypeAPIListResponse>() {
        /***************************************************************************
         * {@inheritDoc}
         */
        @Override
        public MeasurementTypeAPIListResponse createFromParcel(Parcel in) {
            // Used when a Bundle or Parcel unmarshals this type; readFromParcel's order of list,
            // count, status must match writeToParcel.
            return new MeasurementTypeAPIListResponse(in);
        }

        /***************************************************************************
         * {@inheritDoc}
         */
        @Override
        public MeasurementTypeAPIListResponse[] newArray(int size) {
            return new MeasurementTypeAPIListResponse[size];
        }
    };

    // endregion
}
