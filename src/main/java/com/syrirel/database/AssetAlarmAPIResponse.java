/*
 * Holds a list of Alarm objects plus the inherited status string, and moves them between Android
 * Parcels and JSON. The Parcel path writes fields in a fixed order that readFromParcel must read
 * back in the same order. The JSON path writes with JsonWriter and reads token by token from a
 * Jackson parser under the same keys. Changing a field therefore means editing all four read and
 * write methods together.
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

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class AssetAlarmAPIResponse extends APIResponse {
    /**
     * The annotation key matches the "alarms" key that writeJson and readFromJson use.
     */
    @FieldName ("alarms") public List<Alarm> assetAlarm;

    public AssetAlarmAPIResponse () {
    }

    /**
     * Extract data from a cursor.
     * @param c The cursor.
     */

    public AssetAlarmAPIResponse (Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor (c);
    }


    public AssetAlarmAPIResponse (Parcel in) {
        readFromParcel (in);
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // readFromParcel reads the list slot before status, so these two writes must stay in this
        // order.
        if (assetAlarm != null) {
            dest.writeList (assetAlarm);
        } else {
            dest.writeValue (null);
        }
        dest.writeString (status);
    }

    /**
     * Looks up the Bundle extra named extraLabel and returns the Parcelable stored in it under the
     * fixed key "data".
     */
    public static AssetAlarmAPIResponse getExtra (Intent intent, String extraLabel) {
        Bundle b = intent.getBundleExtra (extraLabel);
        return b.getParcelable ("data");
    }

    @Override
    public void readFromParcel (Parcel in) {
        assetAlarm = in.readArrayList (Alarm.class.getClassLoader ());
        status = in.readString ();
    }

    @Override
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject ();
        // An empty list is left out just like a null one, so an object built with the no-arg
        // constructor that reads this JSON back keeps assetAlarm null.
        if (assetAlarm != null && !assetAlarm.isEmpty ()) {
            jw.name ("alarms");
            jw.beginArray ();
            for (Alarm moElement : assetAlarm) {
                moElement.writeJson (jw);
            }
            jw.endArray ();
        }
        if (status != null) {
            jw.name ("status");
            jw.value (status);
        }
        jw.endObject ();
    }

    @Override
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fOK = false;
        JsonToken jsonToken;
        // A true fStarted means the caller already consumed the opening brace, so depth starts at
        // 1. Keys are matched only at depth 1 and outside any array, so keys inside nested or
        // unknown objects are skipped.
        int braceCount = fStarted ? 1 : 0;
        int bracketCount = 0;
        boolean fFirstTime = true;
        while (true) {
            jsonToken = jParser.nextToken ();
            // A bare JSON null in place of the object returns false and leaves every field
            // unchanged.
            if (fFirstTime && jsonToken == JsonToken.VALUE_NULL) {
                return fOK;
            }

            fFirstTime = false;
            if (jsonToken == JsonToken.FIELD_NAME && braceCount == 1 && bracketCount == 0) {
                String fieldName = jParser.getText ();
                if (fieldName.equals ("alarms")) {
                    assetAlarm = Alarm.readArrayFromJson (jParser);
                } else if (fieldName.equals ("status")) {
                    // Steps onto the value token before its text is read.
                    jsonToken = jParser.nextToken ();
                    status = jParser.getText ();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                braceCount++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                braceCount--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                bracketCount++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                bracketCount--;
            } else if (jsonToken == null) {
                fOK = true;
                break;
            }

            // Example with fStarted false and {"status":"ok"}: START_OBJECT raises depth to 1, the
            // status value is read, END_OBJECT drops depth to 0, and the loop stops here returning
            // true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY)
                    && braceCount == 0 && bracketCount == 0) {
                fOK = true;
                break;
            }
        }
        return fOK;
    }


    /**
     * The Parcel framework rebuilds instances through this object, which forwards to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AssetAlarmAPIResponse> CREATOR
            = new Parcelable.Creator<AssetAlarmAPIResponse> () {
        @Override
        public AssetAlarmAPIResponse createFromParcel (Parcel in) {
            return new AssetAlarmAPIResponse (in);
        }

        @Override
        public AssetAlarmAPIResponse[] newArray (int size) {
            return new AssetAlarmAPIResponse[size];
        }
    };
}
