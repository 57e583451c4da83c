/*
 * Holds a device's serial number and state as nullable strings and carries them through Android
 * parcels, intent bundles and JSON. Parcel writing and reading must keep the same field order. The
 * bundle helpers look for a single object under "data" and a list under "list". For JSON,
 * readArrayFromJson creates one instance per object in an array and hands the shared Jackson
 * parser to readFromJson, which reads until that object closes.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DeviceSerial extends ManagedObject {

    public static final Parcelable.Creator<DeviceSerial> CREATOR = new Parcelable.Creator<DeviceSerial>() {
        @Override
        public DeviceSerial createFromParcel(Parcel in) {
            return new DeviceSerial(in);
        }

        @Override
        public DeviceSerial[] newArray(int size) {
            return new DeviceSerial[size];
        }
    };

    @FieldName("serialNumber")
    public String serialNumber;

    @FieldName("state")
    public String state;

    public DeviceSerial() {

    }

    public DeviceSerial(Parcel in) {
        readFromParcel(in);
    }

    /**
     * serialNumber is written before state, and readFromParcel must read them in that same order
     * or the two values swap.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.serialNumber);
        parcel.writeString(this.state);
    }

    /**
     * Expects a Bundle extra under key that holds the object as "data"; without that bundle the
     * chained call throws a NullPointerException.
     */
    public static DeviceSerial getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    }

    public static ArrayList<DeviceSerial> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.serialNumber = parcel.readString();
        this.state = parcel.readString();
    }

    public static DeviceSerial staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<DeviceSerial> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Null fields are left out rather than written as null, so an instance with both fields null
     * writes {}.
     */
    @Override
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        out.beginObject();

        if (serialNumber != null) {
            out.name("serialNumber");
            out.value(serialNumber);
        }
        if (state != null) {
            out.name("state");
            out.value(state);
        }

        out.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean isRead) throws ParseException, ManagedObjectTypeException, IOException {
        // When isRead is true the caller has already consumed the opening START_OBJECT, so depth
        // starts at 1; otherwise the first token read here is that brace.
        int objNestLevel = isRead ? 1 : 0;
        int arrNestLevel = 0;
        boolean firstIter = true;

        while (true) {
            JsonToken jt = jp.nextToken();
            if (firstIter && jt == JsonToken.VALUE_NULL) {
                return false;
            }

            if (jt == JsonToken.FIELD_NAME) {
                // Only names directly inside the top object are matched. For a match the parser
                // steps to the value, and a JSON null value yields the text "null" from getText,
                // not Java null.
                if (objNestLevel == 1 && arrNestLevel == 0) {
                    String fieldStr = jp.getText();
                    if (fieldStr.equals("serialNumber")) {
                        jt = jp.nextToken();
                        this.serialNumber = jp.getText();
                    }
                    else if (fieldStr.equals("state")) {
                        jt = jp.nextToken();
                        this.state = jp.getText();
                    }
                }
            }
            else if (jt == JsonToken.START_OBJECT) {
                objNestLevel++;
            }
            else if (jt == JsonToken.END_OBJECT) {
                objNestLevel--;
            }
            else if (jt == JsonToken.START_ARRAY) {
                arrNestLevel++;
            }
            else if (jt == JsonToken.END_ARRAY) {
                arrNestLevel--;
            }

            // Stops once a closing token brings both depths back to zero. Example with isRead true
            // and {"state":"ok"}: depth is 1, the state name is read, then END_OBJECT drops depth
            // to 0 and the loop ends with the parser on that brace.
            if ((jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY) &&
                    objNestLevel == 0 && arrNestLevel == 0) {
                break;
            }
            firstIter = false;
        }
        return true;
    }

    /**
     * Reads until END_ARRAY or a null, so an empty or null array gives an empty list. Each object
     * is read with isRead true, which lets readFromJson consume tokens through that object's
     * closing brace.
     */
    public static List<DeviceSerial> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<DeviceSerial> objList = new ArrayList<>();

        JsonToken jt;
        while (true) {
            jt = parser.nextToken();
            if (jt == JsonToken.START_OBJECT) {
                DeviceSerial obj = new DeviceSerial();
                obj.readFromJson( parser, true );
                objList.add(obj);
            }

            if ((jt == JsonToken.VALUE_NULL || jt == JsonToken.END_ARRAY)) {
                break;
            }
        }
        return objList;
    }

    /**
     * Relies on the public no-argument constructor; on any failure it prints the stack trace and
     * returns null.
     */
    @Override
    public DeviceSerial newObject() {
        try {
            return (DeviceSerial)getClass().newInstance();
        }
        catch( Exception ex ) {
            ex.printStackTrace();
            return null;
        }
    }
}
