/*
 * Pairs a Device with a status string and converts the pair to and from Parcel and JSON. The
 * nested device is serialized by delegating to Device's own Parcel and JSON methods, while this
 * class handles the outer object and the status field. The Parcel form puts a presence byte before
 * the device so a null device round-trips.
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

public class DeviceAPIResponse extends ManagedObject {

    @FieldName("device")
    public Device device;
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    /**
     * Starts with an empty Device rather than null, so device stays non-null until readFromParcel
     * or readFromJson clears it.
     */
    public DeviceAPIResponse() {
        super();
        device = new Device();

    }

    public DeviceAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        this.readFromCursor(cursor);
    }

    public DeviceAPIResponse(Parcel in) {
        super();
        this.readFromParcel(in);
    }

    /**
     * Writes a flag byte, 1 before a present device and 0 for null, then status; readFromParcel
     * checks the same flag before reading a device.
     */
    public void writeToParcel(Parcel out, int flags) {
        if (this.device != null) {
            out.writeByte((byte)1);
            out.writeParcelable(this.device, 0);
        } else {
            out.writeByte((byte)0);
        }

        out.writeString(this.status);
    }

    public static final Parcelable.Creator<DeviceAPIResponse> CREATOR = new Parcelable.Creator<DeviceAPIResponse>() {
        public DeviceAPIResponse createFromParcel(Parcel in) {
            return new DeviceAPIResponse(in);
        }

        public DeviceAPIResponse[] newArray(int size) {
            return new DeviceAPIResponse[size];
        }
    };

    public void readFromParcel(Parcel in) {
        if (in.readByte() == 1) {
            // Device's class loader lets the parcel find Device's CREATOR when rebuilding the
            // nested object.
            this.device = (Device)in.readParcelable(Device.class.getClassLoader());
        } else {
            this.device = null;
        }

        this.status = in.readString();
    }

    /**
     * The device's JSON object is written inline as the value of the device key; null fields are
     * omitted.
     */
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        if (this.device != null) {
            jsonWriter.name("device");
            this.device.writeJson(jsonWriter);
        }

        if (this.status != null) {
            jsonWriter.name("status");
            jsonWriter.value(this.status);
        }

        jsonWriter.endObject();
    }

    /**
     * Uses the same depth tracking as Device.readFromJson. For the device key, Device.readFromJson
     * with isRoot false reads the nested START_OBJECT itself and consumes through its END_OBJECT,
     * so the outer level is unchanged; a JSON null value makes it return false and device becomes
     * null. Example: {"device":null,"status":"OK"} leaves device null and status OK.
     */
    public boolean readFromJson(JsonParser jsonParser, boolean isRoot) throws ParseException, ManagedObjectTypeException, IOException {
        int level = isRoot ? 1 : 0;
        int listDepth = 0;

        for(boolean expectBegin = true; true; expectBegin = false) {
            JsonToken token = jsonParser.nextToken();
            if (expectBegin && token == JsonToken.VALUE_NULL) {
                return false;
            }

            String fieldName;
            if (token == JsonToken.FIELD_NAME && level == 1 && listDepth == 0) {
                fieldName = jsonParser.getText();
                if (fieldName.equals("device")) {
                    this.device = new Device();
                    if (!this.device.readFromJson(jsonParser, false)) {
                        this.device = null;
                    }
                } else if (fieldName.equals("status")) {
                    token = jsonParser.nextToken();
                    this.status = jsonParser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++level;
            } else if (token == JsonToken.END_OBJECT) {
                --level;
            } else if (token == JsonToken.START_ARRAY) {
                ++listDepth;
            } else if (token == JsonToken.END_ARRAY) {
                --listDepth;
            }

            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && listDepth == 0) {
                return true;
            }
        }
    }

}
