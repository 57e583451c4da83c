/*
 * Holds a list reply of Organization records, a count and a status string, and converts it to and
 * from Android Parcels and JSON. writeToParcel and readFromParcel must keep the same field order:
 * list, then count, then status. The no-argument constructor starts with an empty list, so an
 * instance built for JSON reading has a non-null list even when the input has no organization key.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OrganizationListAPIResponse extends ManagedObject{

    @FieldName("organization")
    public List<Organization> organization;
    @FieldName("count")
    public int count;
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public OrganizationListAPIResponse() {
        // The Parcel and Cursor constructors don't run this line, so only the no-argument path
        // starts with an empty list.
        organization = new ArrayList<Organization>();
    }

    // Create an instance and load it with Cursor query data
    public OrganizationListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // readFromCursor is not overridden in this class, so this runs the ManagedObject version.
        readFromCursor(c);
    }

    // Creator needed for Android Parcelable
    public static final Parcelable.Creator<OrganizationListAPIResponse> CREATOR = new Parcelable.Creator<OrganizationListAPIResponse>() {
        @Override
        public OrganizationListAPIResponse createFromParcel(Parcel in) {
            return new OrganizationListAPIResponse(in);
        }

        @Override
        public OrganizationListAPIResponse[] newArray(int size) {
            return new OrganizationListAPIResponse[size];
        }
    };

    public OrganizationListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    // Method called by the system to write this ManagedObject to a Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel: the list or a null value, then count, then status.
        if (organization != null) {
            dest.writeList(organization);
        }else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }



    // Method called by the system to read values from a Parcel
    @Override
    public void readFromParcel(Parcel in) {
        organization = in.readArrayList(Organization.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
    }


    // Write the instance data to a provided JsonWriter instance.
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (organization != null && !organization.isEmpty()) {
            jw.name("organization");
            jw.beginArray();
            for (Organization moElement : organization) {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        // A count of 0 is left out, and reading the JSON back leaves count at 0 anyway; for
        // example, count 3 and status "OK" with no organizations gives {"count":3,"status":"OK"}.
        if(count != 0){
            jw.name("count");
            jw.value(count);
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
        // fStarted true means the opening brace was already read, so the depth starts at 1.
        if (fStarted) {
            objectDepth++;
        }
        boolean firstToken = true;

        // The loop exits on a closing token once both depths are back at zero; for example, after
        // the opening brace, "count", 3 and then END_OBJECT end the loop with the depth at 0.
        do {
            jsonToken = jParser.nextToken();

            if (firstToken) {
                firstToken = false;
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return fDone;
                }
            }

            if (jsonToken == JsonToken.FIELD_NAME) {
                // Only keys at this object's top level are matched; keys inside nested objects are
                // counted past.
                if ((objectDepth == 1)&&(arrayDepth == 0)) {
                    fieldName = jParser.getText();
                    if(fieldName.equals("organization")){
                        organization = Organization.readArrayFromJson(jParser);
                    }else if(fieldName.equals("count")){
                        jsonToken = jParser.nextToken();
                        // getIntValue needs a numeric token, so a quoted value such as "3" makes
                        // Jackson throw instead of parsing it.
                        count = jParser.getIntValue();
                    }else if(fieldName.equals("status")){
                        jsonToken = jParser.nextToken();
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
