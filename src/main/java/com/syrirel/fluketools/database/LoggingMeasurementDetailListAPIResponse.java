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
import java.util.List;

/**
 * class to hold a list of logging measurement detail items together with their count.
 */

public class LoggingMeasurementDetailListAPIResponse extends APIResponse {

    /**
     * The JSON key is measurementDetail, not the Java field name.
     */
    @FieldName(value = "measurementDetail")
    public List<LoggingMeasurementDetail> loggingMeasurementDetail;

    @FieldName(value = "count")
    public int count;

    /**
     * default constructor.
     */
    public LoggingMeasurementDetailListAPIResponse() {
        super();
        // The list starts empty and the count at zero. These are the same values writeJson leaves
        // out, so a response read from JSON lacking those keys matches the one that was written.
        loggingMeasurementDetail = new ArrayList<>();
        count = 0;
    }

    /**
     * Constructor for the LoggingMeasurementDetailListAPIResponse class from the cursor data stored in the database.
     *
     * @param cursor (Cursor) - cursor containing the data from the database.
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     */
    public LoggingMeasurementDetailListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }

    /**
     * Constructor for the LoggingMeasurementDetailListAPIResponse object from a Parcel.
     *
     * @param in (Parcel) - Parcel object.
     */
    public LoggingMeasurementDetailListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used to create a LoggingMeasurementDetailListAPIResponse object from a supplied parcel representation.
     */
    public static final Parcelable.Creator<LoggingMeasurementDetailListAPIResponse> CREATOR = new Parcelable.Creator<LoggingMeasurementDetailListAPIResponse>() {
        public LoggingMeasurementDetailListAPIResponse createFromParcel(Parcel in) {
            return new LoggingMeasurementDetailListAPIResponse(in);
        }

        public LoggingMeasurementDetailListAPIResponse[] newArray(int size) {
            return new LoggingMeasurementDetailListAPIResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list still takes its slot in the parcel, so the count and status that follow stay
        // where readFromParcel expects them.
        if (loggingMeasurementDetail != null) {
            dest.writeList(loggingMeasurementDetail);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // The read order (list, count, status) must match writeToParcel. Elements are restored
        // with LoggingMeasurementDetail's class loader.
        loggingMeasurementDetail = in.readArrayList(LoggingMeasurementDetail.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
    }

    /**
     * used to write the LoggingMeasurementDetailListAPIResponse to a jsonWriter.
     *
     * @param writer (JsonWriter) - jsonWriter object to add the JSON data to.
     * @throws IOException
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        writer.beginObject();
        // A null or empty list, a zero count and a null status are all omitted, so a reader falls
        // back to its own defaults for them.
        if ((loggingMeasurementDetail != null) && (!loggingMeasurementDetail.isEmpty())) {

            writer.name("measurementDetail");
            writer.beginArray();
            for (LoggingMeasurementDetail measurement : loggingMeasurementDetail) {
                measurement.writeJson(writer);
            }
            writer.endArray();
        }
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
     * used to read a JSON file into a LoggingMeasurementDetailListAPIResponse.
     *
     * @param parser     JSON parser.
     * @param first      (boolean) - states if the parser is already inside the object.
     * @return (boolean) - false if the value is null, otherwise true
     * @throws ParseException
     * @throws ManagedObjectTypeException
     * @throws IOException
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean first) throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken token;
        String tmp;
        boolean firstObject = true;
        // This uses the same depth counting as the other readers: it starts at 1 when the caller
        // has already consumed the opening brace.
        int objectCount = first ? 1 : 0;
        int arrayCount = 0;

        while (true) {
            token = parser.nextToken();
            if (firstObject && token == JsonToken.VALUE_NULL) {
                return false;
            }
            if (token == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {

                tmp = parser.getText();

                // There is no default case. Unknown keys are ignored and their values are walked
                // by the counters below.
                switch (tmp) {

                    case "measurementDetail":
                        // The counters here stay balanced only if readLoggingArrayFromJson
                        // consumes the array through its closing bracket.
                        loggingMeasurementDetail = LoggingMeasurementDetail.readLoggingArrayFromJson(parser);
                        break;

                    case "count":
                        // Moves onto the value. getIntValue needs a numeric token; a string or
                        // null count makes Jackson throw.
                        token = parser.nextToken();
                        count = parser.getIntValue();
                        break;

                    case "status":
                        token = parser.nextToken();
                        status = parser.getText();
                        break;
                }

            } else if (token == JsonToken.START_OBJECT) {
                objectCount += 1;
            } else if (token == JsonToken.END_OBJECT) {
                objectCount -= 1;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount += 1;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount -= 1;
            }
            // The loop ends once all objects and arrays opened here have closed, and the object is
            // then reported as present.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && (objectCount == 0) && (arrayCount == 0)) {
                break;
            }
            firstObject = false;
        }
        return true;
    }

}
