/*
 * Models one license assignment record: a subscription id, an object status id and the status
 * inherited from APIResponse. It moves these values between Android parcels, intent bundles,
 * SQLite cursor rows and JSON. Each format carries the same three values, and readFromParcel must
 * read them in the order writeToParcel writes them. JSON reading walks tokens while tracking
 * object and array depth, so only top-level fields are taken. readArrayFromJson builds a list by
 * handing each array element to readFromJson.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

public class AssignSpecificLicense extends APIResponse {

    @FieldName("subscriptionId")
    public String mSubscriptionId;
    @FieldName("objectStatusId")
    public String objectStatusId;

    public AssignSpecificLicense(String subscriptionId, String objectStatusId) {
        this.mSubscriptionId = subscriptionId;
        this.objectStatusId = objectStatusId;
    }

    public AssignSpecificLicense() {
    }

    /**
     * Fills the fields from the cursor's current row, so the cursor must already be positioned on
     * a row.
     */
    public AssignSpecificLicense(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public AssignSpecificLicense(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (subscription id, object status id, status) is the read order in
        // readFromParcel. Changing one without the other shifts values into the wrong fields.
        dest.writeString(mSubscriptionId);
        dest.writeString(objectStatusId);
        dest.writeString(this.status);
    }

    /**
     * Lets the platform rebuild instances from a parcel, as happens when getExtra or
     * readListFromBundle unpack a bundle.
     */
    public static final Parcelable.Creator<AssignSpecificLicense> CREATOR = new Parcelable.Creator<AssignSpecificLicense>() {
        @Override
        public AssignSpecificLicense createFromParcel(Parcel in) {
            return new AssignSpecificLicense(in);
        }

        @Override
        public AssignSpecificLicense[] newArray(int size) {
            return new AssignSpecificLicense[size];
        }
    };

    /**
     * Expects the extra under name to be a Bundle holding the item under the key "data".
     */
    public static AssignSpecificLicense getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list sits under the key "list".
     */
    public static ArrayList<AssignSpecificLicense> getListExtra(Intent intent, String name) {
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        mSubscriptionId = in.readString();
        objectStatusId = in.readString();
        status = in.readString();

    }

    public static AssignSpecificLicense staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        AssignSpecificLicense item = bundle.getParcelable("data");
        return item;
    }

    public static List<AssignSpecificLicense> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        List<AssignSpecificLicense> cat = bundle.getParcelableArrayList("list");
        return cat;
    }

    @Override
    public String[] getFieldNames(boolean includeAllFields) {
        String[] fieldList = {
                "subscriptionId",
                "objectStatusId",
                "status"
        };

        return fieldList;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // getColumnIndex looks each column up by name, so the column order in the query does not
        // matter.
        mSubscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        status = cursor.getString(cursor.getColumnIndex("status"));
    }

    @Override
    public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Each field is written only when non-null, so an object with all three fields null
        // becomes {}.
        json.beginObject();
        if (mSubscriptionId != null) {
            json.name("subscriptionId");
            json.value(mSubscriptionId);
        }
        if (objectStatusId != null) {
            json.name("objectStatusId");
            json.value(objectStatusId);
        }
        if (status != null) {
            json.name("status");
            json.value(status);
        }

        json.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean allFields) throws ParseException, ManagedObjectTypeException, IOException {
        // level counts open objects and arrayCount counts open arrays. Fields are only taken at
        // level 1 with no array open, so keys of nested objects are skipped.
        int level = 0;
        int arrayCount = 0;
        String field = "";
        boolean firstCall = true;

        // With allFields true the caller has already consumed the START_OBJECT, as
        // readArrayFromJson does, so the walk starts inside the object at level 1.
        if (allFields) {
            level = 1;
        }

        while (true) {
            JsonToken jsonToken = jp.nextToken();

            // A JSON null in place of the object is reported by returning false, with the fields
            // left untouched.
            if (firstCall) {
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return false;
                } else {
                    firstCall = false;
                }
            }

            if (jsonToken == JsonToken.FIELD_NAME && level == 1 && arrayCount == 0) {
                field = jp.getText();
                switch (field) {
                    case "subscriptionId":
                        // Advances to the value token and keeps its text.
                        jsonToken = jp.nextToken();
                        mSubscriptionId = jp.getText();
                        break;

                    case "objectStatusId":
                        jsonToken = jp.nextToken();
                        objectStatusId = jp.getText();
                        break;

                    case "status":
                        jsonToken = jp.nextToken();
                        status = jp.getText();
                        break;
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                ++level;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                --level;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                ++arrayCount;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                --arrayCount;
            }

            // Example with allFields false and input {"subscriptionId":"a","x":{"status":"b"}}.
            // START_OBJECT sets level 1, subscriptionId takes "a", and the inner START_OBJECT sets
            // level 2, so its status is skipped. The inner END_OBJECT returns to level 1 and the
            // outer one to 0, which ends the walk with true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayCount == 0) {
                return true;
            }
        }
    }

    /**
     * Reads tokens up to the closing END_ARRAY, and the START_ARRAY itself passes through
     * unnoticed. A JSON null in place of the array ends the loop with an empty list.
     */
    static public List<AssignSpecificLicense> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
        List<AssignSpecificLicense> foods = new ArrayList<>();

        while (true) {
            JsonToken jsonToken = jp.nextToken();

            // readFromJson is called with allFields true because this START_OBJECT is already
            // consumed. It returns after the element's matching END_OBJECT, so the next token read
            // here is the following element or the array end.
            if (jsonToken == JsonToken.START_OBJECT) {
                AssignSpecificLicense nd = new AssignSpecificLicense();
                nd.readFromJson(jp, true);
                foods.add(nd);
            }

            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
                break;
            }
        }

        return foods;
    }

    @Override
    public void readFromCursor(Cursor cursor,
                               SQLiteDatabase db, boolean includeReferenceFields)
            throws Exception {
        // Reads the same three columns, by name, as the one-argument overload.
        mSubscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        status = cursor.getString(cursor.getColumnIndex("status"));

    }


}
