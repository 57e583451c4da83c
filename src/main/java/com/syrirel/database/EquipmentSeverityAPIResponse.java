/*
 * Carries the server's reply to an equipment severity PUT: an optional EquipmentSeverity plus a
 * status string, convertible to and from Parcels and JSON. EquipmentSeverity.networkPut creates an
 * empty instance, NetworkUtil fills it, and the parsed severity is handed back to the caller. Both
 * formats treat a missing severity as null.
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

import java.io.IOException;
import java.text.ParseException;

public class EquipmentSeverityAPIResponse extends APIResponse {

    public EquipmentSeverityAPIResponse() {
        super();
    }

    public EquipmentSeverityAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public EquipmentSeverityAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte, 1 or 0, comes before the nested record so that a null severity can be
        // written; readFromParcel reads the byte, then the record, then status, in this same
        // order.
        if (severity != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(severity, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        dest.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Passes EquipmentSeverity's class loader so its CREATOR can be found while unparcelling.
        if (in.readByte() == 1)
            severity = in.readParcelable(EquipmentSeverity.class.getClassLoader());
        else severity = null;

        this.status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (severity != null) {
            jw.name("severity");
            severity.writeJson(jw);
        }

        if (status != null) {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fForceStandardFields) throws ParseException, ManagedObjectTypeException, IOException {
        int objectDepth = 0;
        int arrayDepth = 0;
        boolean fIsNull = true;
        boolean foundObject = false;
        JsonToken jsonToken;

        if (fForceStandardFields)
            objectDepth = 1;

        do {
            jsonToken = jParser.nextToken();
            if (fIsNull && jsonToken == JsonToken.VALUE_NULL) {
                return foundObject;
            }

            fIsNull = false;
            if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0)) {
                String fieldName = jParser.getText();
                if (fieldName.equals("severity")) {
                    severity = new EquipmentSeverity();
                    NetworkManagedObject nestedObject = severity;
                    boolean foundNestedObject = nestedObject.readFromJson(jParser, false);
                    if (!foundNestedObject) {
                        severity = null;
                    }
                } else if (fieldName.equals("status")) {
                    // Takes the value token's text as it stands; other keys at depth 1 are
                    // ignored.
                    jsonToken = jParser.nextToken();
                    this.status = jParser.getText();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth += 1;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth -= 1;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth += 1;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth -= 1;
            }

            foundObject = true;
        } while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) || ((objectDepth != 0) || (arrayDepth != 0)));

        return foundObject;
    }

    public static final Parcelable.Creator<EquipmentSeverityAPIResponse> CREATOR = new Parcelable.Creator<EquipmentSeverityAPIResponse>() {
        public EquipmentSeverityAPIResponse createFromParcel(Parcel source) {
            return new EquipmentSeverityAPIResponse(source);
        }

        public EquipmentSeverityAPIResponse[] newArray(int size) {
            return new EquipmentSeverityAPIResponse[size];
        }
    };

    /**
     * Record parsed from the reply; null when the key is absent or holds JSON null.
     */
    @FieldName("severity")
    public EquipmentSeverity severity;
}
