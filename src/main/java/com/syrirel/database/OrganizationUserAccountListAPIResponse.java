/*
 * Holds a reply with a list of UserAccount records and a status string, and moves it through
 * Android Parcels, a Bundle extra and JSON. The Parcel methods write and read the list before
 * status and must keep that order. JSON parsing fills user only from a top-level "user" key. An
 * input that ends before the object closes is reported as an IOException instead of being left
 * half read.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class OrganizationUserAccountListAPIResponse extends ManagedObject{


    @FieldName("user")
    public List<UserAccount> user;
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public OrganizationUserAccountListAPIResponse() {
        // user starts null, so it stays null after parsing JSON that has no "user" key, or after
        // an empty list is written to JSON and read back.
        user = null;
    }

    // Create an instance and load it with Cursor query data
    public OrganizationUserAccountListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // readFromCursor is inherited from ManagedObject in this class.
        readFromCursor(c);
    }

    // Creator needed for Android Parcelable
    public static final Parcelable.Creator<OrganizationUserAccountListAPIResponse> CREATOR = new Parcelable.Creator<OrganizationUserAccountListAPIResponse>() {
        @Override
        public OrganizationUserAccountListAPIResponse createFromParcel(Parcel in) {
            return new OrganizationUserAccountListAPIResponse(in);
        }

        @Override
        public OrganizationUserAccountListAPIResponse[] newArray(int size) {
            return new OrganizationUserAccountListAPIResponse[size];
        }
    };

    public OrganizationUserAccountListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    // Method called by the system to write this ManagedObject to a Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: readFromParcel reads the list first and status second.
        if (user != null) {
            dest.writeList(user);
        }else {
            dest.writeValue(null);
        }
        dest.writeString(status);
    }

    // Return the object that was stored as a Parcel in a Bundle extra
    public static OrganizationUserAccountListAPIResponse getExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        // The intent must carry a Bundle under key holding the object under "data"; without it, b
        // is null and this line throws.
        return b.getParcelable("data");
    }


    // Method called by the system to read values from a Parcel
    @Override
    public void readFromParcel(Parcel in) {
        user = in.readArrayList(UserAccount.class.getClassLoader());
        status = in.readString();
    }

    // Write the instance data to a provided JsonWriter instance.
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // Empty and null lists are both omitted, so the JSON cannot tell them apart.
        if (user != null && !user.isEmpty()) {
            jw.name("user");
            jw.beginArray();
            for (UserAccount moElement : user) {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }if(status != null){
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fDone = false;
        String fieldName;
        int objectDepth = 0;
        int arrayDepth = 0;
        JsonToken jsonToken;
        if (fStarted) {
            objectDepth++;
        }
        boolean firstToken = true;

        // The loop ends when a closing token brings both depths back to zero; for example, with
        // fStarted true, "status", "OK" and then END_OBJECT end it at depth 0.
        do {
            jsonToken = jParser.nextToken();
            // nextToken returns null at end of input; throwing here keeps an unfinished object
            // from being treated as complete.
            if (jsonToken == null)
                throw new IOException("Unexpected end of JSON input");

            if (firstToken) {
                firstToken = false;
                // A JSON null in place of the object returns false with no field changed.
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return fDone;
                }
            }

            if (jsonToken == JsonToken.FIELD_NAME) {
                // Keys are matched only at depth 1 outside arrays, so same-named keys inside
                // nested user objects are ignored.
                if ((objectDepth == 1)&&(arrayDepth == 0)) {
                    fieldName = jParser.getText();
                    if(fieldName.equals("user")){
                        user = UserAccount.readArrayFromJson(jParser);
                    }else if(fieldName.equals("status")){
                        jsonToken = jParser.nextToken();
                        // The value's text is stored as given.
                        status = jParser.getText();
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

        } while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) || (objectDepth != 0) || (arrayDepth != 0));

        fDone = true;
        return fDone;
    }
}
