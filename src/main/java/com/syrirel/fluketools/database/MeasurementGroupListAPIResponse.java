/*
 * Carries an API reply made of a list of compact measurement groups, a count and the inherited
 * status string, and converts it to and from Parcels and JSON. Parcel writing and reading follow
 * the order list, count, status. JSON output skips an empty list and a zero count. JSON input
 * passes the group array to CompactMeasurementGroup.readArrayFromJson and reads count and status
 * itself.
 */
package com.syrirel.fluketools.database;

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
import java.util.Iterator;
import java.util.List;

public class MeasurementGroupListAPIResponse extends APIResponse{

    @FieldName("measurementGroup")
    public List<CompactMeasurementGroup> measurementGroup;
    @FieldName("count")
    public int count;

    public MeasurementGroupListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public MeasurementGroupListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * An empty list and a zero count are also what remain when the JSON reply lacks those keys.
     */
    public MeasurementGroupListAPIResponse() {
        measurementGroup = new ArrayList<CompactMeasurementGroup> ();
        count = 0;
    }

    /**
     * A null list still takes its slot as a single null value, so count and status follow at the
     * positions readFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (measurementGroup != null){
            dest.writeList(measurementGroup);
        }else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }
    @Override
    public void readFromParcel(Parcel src) {
        // Elements are rebuilt with the CompactMeasurementGroup class loader.
        measurementGroup = src.readArrayList(CompactMeasurementGroup.class.getClassLoader());
        count = src.readInt();
        status = src.readString();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();

        // A null and an empty list both leave the key out; in an object made by the no-arg
        // constructor, both read back as an empty list.
        if (measurementGroup != null && !measurementGroup.isEmpty()) {
            writer.name("measurementGroup");
            writer.beginArray();
            Iterator<CompactMeasurementGroup> it = measurementGroup.iterator();
            while (it.hasNext()) {
                CompactMeasurementGroup data = it.next();
                data.writeJson(writer);
            }
            writer.endArray();
        }

        // A zero count is omitted the same way and reads back as the constructor's 0.
        if (count !=0){
            writer.name("count");
            writer.value(count);
        }

        if (status != null) {
            writer.name("status");
            writer.value(status);
        }

        writer.endObject();
    }

    /**
     * Takes keys only at object depth 1 outside arrays, so the counters pass over nested values. A
     * leading JSON null returns false, and the loop returns true once a closing token brings both
     * counters to zero.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean parseStartEndObject) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        String currentFieldName = null;
        boolean firstToken = true;
        int objectCount = (parseStartEndObject == true ? 1 : 0);
        int arrayCount = 0;
        while (true) {
            token = parser.nextToken();
            if (firstToken == true) {
                firstToken = false;
                if (token == JsonToken.VALUE_NULL) {
                    return false;
                }
            }
            if ((token == JsonToken.FIELD_NAME) && (objectCount == 1) && (arrayCount == 0)) {
                currentFieldName = parser.getText();
                switch (currentFieldName) {
                    case "measurementGroup":
                        // The group array is read whole by
                        // CompactMeasurementGroup.readArrayFromJson, so its tokens are not counted
                        // here.
                        measurementGroup = CompactMeasurementGroup.readArrayFromJson(parser);
                        break;
                    case "count":
                        token = parser.nextToken();
                        // Advances to the value token; getIntValue needs it to be numeric.
                        count = parser.getIntValue();
                        break;
                    case "status":
                        token = parser.nextToken();
                        status = parser.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectCount++;
            } else if (token == JsonToken.END_OBJECT) {
                objectCount--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount--;
            }
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (objectCount == 0) && (arrayCount == 0)) {
                return true;
            }
        }
    }
    /**
     * Parcelable factory; createFromParcel goes through readFromParcel.
     */
    public static final Parcelable.Creator<MeasurementGroupListAPIResponse> CREATOR = new Parcelable.Creator<MeasurementGroupListAPIResponse>() {
        @Override
        public MeasurementGroupListAPIResponse createFromParcel(Parcel in) {
            return new MeasurementGroupListAPIResponse(in);
        }

        @Override
        public MeasurementGroupListAPIResponse[] newArray(int size) {
            return new MeasurementGroupListAPIResponse[size];
        }
    };

}
