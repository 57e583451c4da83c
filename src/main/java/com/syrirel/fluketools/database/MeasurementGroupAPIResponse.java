/*
 * Carries an API reply holding one compact measurement group and the inherited status string, and
 * converts it to and from Parcels and JSON. A null group stays null on both paths: the parcel
 * marks it with a presence byte and JSON output leaves the key out. On JSON input the group's own
 * reader parses the nested object.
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

public class MeasurementGroupAPIResponse extends APIResponse{
    @FieldName("measurementGroup")
    public CompactMeasurementGroup measurementGroup;

    public MeasurementGroupAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public MeasurementGroupAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    public MeasurementGroupAPIResponse() {
        measurementGroup = null;
    }

    /**
     * The presence byte tells readFromParcel whether a parcelable follows. The order (byte, group,
     * status) must match the reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (measurementGroup != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(measurementGroup, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel src) {
        // Only a byte value of 1 means a group follows; any other value leaves the group null and
        // goes straight to status.
        if (src.readByte() == 1) {
            measurementGroup = src.readParcelable(CompactMeasurementGroup.class.getClassLoader());
        } else {
            measurementGroup = null;
        }
        status = src.readString();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();
        if (measurementGroup != null) {
            writer.name("measurementGroup");
            measurementGroup.writeJson(writer);
        }
        if (status != null) {
            writer.name("status");
            writer.value(status);
        }
        writer.endObject();
    }

    /**
     * Takes keys only at object depth 1 outside arrays. Returns false if the first token is JSON
     * null, and true once a closing token brings both counters back to zero.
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
                if (currentFieldName.equals("measurementGroup")) {
                    // Called with false because the group's START_OBJECT has not been read yet; a
                    // false result is taken as a JSON null and clears the field.
                    measurementGroup = new CompactMeasurementGroup();
                    if (!measurementGroup.readFromJson(parser, false)) {
                        measurementGroup = null;
                    }
                } else if (currentFieldName.equals("status")) {
                    token = parser.nextToken();
                    // status takes the text of whatever token follows the key.
                    status = parser.getText();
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
    public static final Parcelable.Creator<MeasurementGroupAPIResponse> CREATOR = new Parcelable.Creator<MeasurementGroupAPIResponse>() {
        @Override
        public MeasurementGroupAPIResponse createFromParcel(Parcel in) {
            return new MeasurementGroupAPIResponse(in);
        }

        @Override
        public MeasurementGroupAPIResponse[] newArray(int size) {
            return new MeasurementGroupAPIResponse[size];
        }
    };
}
