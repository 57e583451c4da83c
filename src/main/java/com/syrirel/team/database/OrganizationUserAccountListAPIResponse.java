/*
 * Holds a user list response, made of UserAccount entries plus a status string, and converts it to
 * and from an Android Parcel and JSON. The parcel form writes the list and then the status, and
 * readFromParcel reads them back in that order. JSON output nests each UserAccount's own
 * writeJson. JSON input tracks object and array depth, so only top-level keys are assigned.
 */
package com.syrirel.team.database;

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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class OrganizationUserAccountListAPIResponse extends ManagedObject implements Parcelable {
    @FieldName("user")
    public List<UserAccount> user = null;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public OrganizationUserAccountListAPIResponse() {
    }

    public OrganizationUserAccountListAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    public OrganizationUserAccountListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null list is written as a null value, which readArrayList turns back into null rather
        // than an empty list.
        if (user != null)
            parcel.writeList(user);
        else
            parcel.writeValue(null);
        parcel.writeString(status);
    }

    public static final Creator<OrganizationUserAccountListAPIResponse> CREATOR = new Creator<OrganizationUserAccountListAPIResponse>() {
        @Override
        public OrganizationUserAccountListAPIResponse createFromParcel(Parcel parcel) {
            return new OrganizationUserAccountListAPIResponse(parcel);
        }

        @Override
        public OrganizationUserAccountListAPIResponse[] newArray(int i) {
            return new OrganizationUserAccountListAPIResponse[i];
        }
    };

    /**
     * Expects a Bundle under key that holds the object at the fixed key data.
     */
    public static OrganizationUserAccountListAPIResponse getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public void readFromParcel(Parcel parcel) {
        // UserAccount's class loader lets the parcel rebuild the list's elements.
        user = parcel.readArrayList(UserAccount.class.getClassLoader());
        status = parcel.readString();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // A null list and an empty list both leave out the user key, so reading the output back
        // leaves user null.
        if (user != null && !user.isEmpty()) {
            writer.name("user");
            writer.beginArray();
            for (UserAccount o : user) {
                o.writeJson(writer);
            }
            writer.endArray();
        }
        if (status != null) {
            writer.name("status");
            writer.value(status);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean parentSpecifiedAnObject) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken = null;
        boolean firstToken = true;
        // Depth starts at one when the caller has already consumed the opening brace. Only keys at
        // depth one outside any array are assigned.
        int numObjects = parentSpecifiedAnObject ? 1 : 0;
        int numArrays = 0;
        while (true) {
            jsonToken = parser.nextToken();
            // Running out of tokens before the object closes is treated as an error here, not as a
            // normal stop.
            if (jsonToken == null)
                throw new IOException("Unexpected end of JSON input");
            // A JSON null in place of the object returns false and leaves the fields unchanged.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME) {
                if (numObjects == 1 && numArrays == 0) {
                    String fieldName = parser.getText();
                    // The array is parsed by UserAccount.readArrayFromJson. Depth counting resumes
                    // on the token after whatever that method consumed.
                    if (fieldName.equals("user"))
                        user = UserAccount.readArrayFromJson(parser);
                    else if (fieldName.equals("status")) {
                        // Moves to the value token so that status takes its text rather than the
                        // key name.
                        jsonToken = parser.nextToken();
                        status = parser.getText();
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                ++numObjects;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                --numObjects;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                ++numArrays;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                --numArrays;
            }
            // Example with false: START_OBJECT raises depth to 1, END_OBJECT lowers it to 0, and
            // the loop ends.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && numObjects == 0 && numArrays == 0)
                break;
        }
        return true;
    }
}
