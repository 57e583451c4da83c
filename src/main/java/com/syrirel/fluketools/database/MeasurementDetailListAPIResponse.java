/*
 * Carries an API reply made of a list of measurement details, a count and the inherited status
 * string, and converts it to and from Parcels and JSON. The parcel reader must follow the writer's
 * order: list, count, status. JSON reading hands the list to MeasurementDetail.readArrayFromJson
 * and reads count and status itself.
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

public class MeasurementDetailListAPIResponse extends APIResponse{


    @FieldName("measurementDetail")
    public List<MeasurementDetail> measurementDetail;
    @FieldName("count")
    public int count;

    /**
     * An empty list and a zero count are also what remain when the JSON reply lacks those keys.
     */
    public MeasurementDetailListAPIResponse() {
        measurementDetail = new ArrayList<MeasurementDetail>();
        count = 0;
    }

    public MeasurementDetailListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public MeasurementDetailListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The list slot comes first even when null, so that count and status stay where readFromParcel
     * expects them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (measurementDetail != null){
            dest.writeList(measurementDetail);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }
    @Override
    public void readFromParcel(Parcel src) {
        // The MeasurementDetail class loader lets the list elements be recreated.
        measurementDetail = src.readArrayList(MeasurementDetail.class.getClassLoader());
        count = src.readInt();
        status = src.readString();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();
        // An empty list is left out just like a null one.
        if (measurementDetail != null && !measurementDetail.isEmpty()) {
            writer.name("measurementDetail");
            writer.beginArray();
            Iterator<MeasurementDetail> it = measurementDetail.iterator();
            while (it.hasNext()) {
                MeasurementDetail data = it.next();
                data.writeJson(writer);
            }
            writer.endArray();
        }
        // A count of 0 is not written, so it reads back the same as an absent count in an object
        // made by the no-arg constructor.
        if (count != 0) {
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
     * Takes keys only at object depth 1 outside arrays and returns true once a closing token
     * brings both counters to zero. A leading JSON null returns false.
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
                    case "measurementDetail":
                        // The whole array value is read by MeasurementDetail.readArrayFromJson, so
                        // its tokens are not counted by this loop.
                        measurementDetail = MeasurementDetail.readArrayFromJson(parser);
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
    public static final Parcelable.Creator<MeasurementDetailListAPIResponse> CREATOR = new Parcelable.Creator<MeasurementDetailListAPIResponse>() {
        @Override
        public MeasurementDetailListAPIResponse createFromParcel(Parcel in) {
            return new MeasurementDetailListAPIResponse(in);
        }

        @Override
        public MeasurementDetailListAPIResponse[] newArray(int size) {
            return new MeasurementDetailListAPIResponse[size];
        }
    };
}
