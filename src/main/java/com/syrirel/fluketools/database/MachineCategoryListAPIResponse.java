/*
 * Holds the response envelope for a category listing: a list of MachineCategory, a count and a
 * status string, moved between Parcels and JSON. JSON parsing tracks object and array depth and
 * hands the "categories" array to MachineCategory.readArrayFromJson, which builds each element.
 * The Parcel writer and reader must keep the same sequence of fields.
 */
package com.syrirel.fluketools.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

public class MachineCategoryListAPIResponse extends APIResponse {

    public static final String REQEST_URL = "/machinecategories";

    @FieldName("categories")
    public List<MachineCategory> machineCategoryList;

    @FieldName("count")
    public int count;
    @StatusCode("OK")
    @FieldName("status")
    public String status;

    // Constructor

    public MachineCategoryListAPIResponse() {
        // Starts with an empty list so a JSON response without "categories" still leaves a usable
        // list.
        machineCategoryList = new ArrayList<MachineCategory>();
    } // end of MachineCategoryListAPIResponse()

    /**
     * Delegates to the inherited readFromCursor.
     */
    public MachineCategoryListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    } // end of MachineCategoryListAPIResponse(Cursor)

    // Parcelable Methods

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes here must match readFromParcel's reads one for one.
        if (machineCategoryList != null) {
            dest.writeList(machineCategoryList);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
        dest.writeString(status);

    } // end of writeToParcel(Parcel, int)

    /**
     * Expects a Bundle under key that holds the response at "data".
     */
    public static MachineCategoryListAPIResponse getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    } // end of getExtra(Intent, String)

    public static final Parcelable.Creator<MachineCategoryListAPIResponse> CREATOR = new Parcelable.Creator<MachineCategoryListAPIResponse>() {
        public MachineCategoryListAPIResponse createFromParcel(Parcel in) {
            return new MachineCategoryListAPIResponse(in);
        } // end of createFromParcel(Parcel)

        public MachineCategoryListAPIResponse[] newArray(int size) {
            return new MachineCategoryListAPIResponse[size];
        } // end of newArray(int)
    };

    public MachineCategoryListAPIResponse(Parcel in) {
        readFromParcel(in);
    } // end of MachineCategoryListAPIResponse(Parcel)

    @Override
    public void readFromParcel(Parcel in) {
        // MachineCategory's class loader lets the elements be unmarshalled as that type.
        machineCategoryList = in.readArrayList(MachineCategory.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
        status = in.readString();
    } // end of readFromParcel(Parcel)

    // JsonI Methods

    @Override
    public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Leaves out the list when null or empty, count when zero and status when null, so a count
        // of 0 and an absent count read back the same.
        json.beginObject();
        if ((machineCategoryList != null) && !machineCategoryList.isEmpty()) {
            json.name("categories");
            json.beginArray();
            for (MachineCategory obj : machineCategoryList) {
                obj.writeJson(json);
            }
            json.endArray();
        }

        if (count != 0) {
            json.name("count");
            json.value(count);
        }
        if (status != null) {
            json.name("status");
            json.value(status);
        }
        if (status != null) {
            json.name("status");
            json.value(status);
        }
        json.endObject();
    } // end of writeJson(JsonWriter)

    @Override
    public boolean readFromJson(JsonParser json, boolean requiresStartToken) throws ParseException, ManagedObjectTypeException, IOException {
        // Same depth tracking as MachineCategory.readFromJson. A null token, meaning the parser
        // ran out of input, returns false at any point, so truncated input cannot keep the loop
        // spinning.
        int level = requiresStartToken == true ? 1 : 0;
        int arrayLevel = 0;
        boolean firstTime = true;

        JsonToken token;
        while (true) {
            token = json.nextToken();
            if ((firstTime && token == VALUE_NULL) || token == null) {
                return false;
            } else if ((token == FIELD_NAME) && (level == 1) && (arrayLevel == 0)) {
                String fieldName = json.getText();
                if (fieldName.equals("categories")) {
                    // The element parser consumes the whole array up to its END_ARRAY, so those
                    // tokens never reach the counters below.
                    machineCategoryList = MachineCategory.readArrayFromJson(json);
                } else if (fieldName.equals("count")) {
                    // Advances to the value, then reads it as an int; "count": 12 gives 12.
                    token = json.nextToken();
                    count = json.getIntValue();
                } else if (fieldName.equals("status")) {
                    // Advances to the value and takes its text.
                    token = json.nextToken();
                    status = json.getText();
                } else if (fieldName.equals("status")) {
                    token = json.nextToken();
                    status = json.getText();
                }
            } else if (token == START_OBJECT) {
                level++;
            } else if (token == END_OBJECT) {
                level--;
            } else if (token == START_ARRAY) {
                arrayLevel++;
            } else if (token == END_ARRAY) {
                arrayLevel--;
            }

            if (((token == END_OBJECT) || (token == END_ARRAY)) && (level == 0) && (arrayLevel == 0)) {
                break;
            }

            firstTime = false;
        }

        return true;
    } // end of readFromJson(JsonParser, boolean)

}
