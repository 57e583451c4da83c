/*
 * Carries a list of Invite objects, a count and a status, and converts them to and from Parcels
 * and JSON. The list is read from JSON by Invite.readArrayFromJson and written one element at a
 * time with each Invite's writeJson. The Parcel writer and reader use the order list, count,
 * status.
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

public class InviteListAPIResponse extends ManagedObject {
    @FieldName("invite")
    public List<Invite> invite;
    @FieldName("count")
    public int count;
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    /**
     * Default Constructor
     */
    public InviteListAPIResponse() {
        super();
        // Only the default constructor starts with an empty list. The Parcel constructor takes
        // whatever readFromParcel reads.
        invite = new ArrayList<Invite>();
    }

    /**
     * Construct from Cursor
     *
     * @param c - Cursor
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     */
    public InviteListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    /**
     * Parcelable implementation
     */

    public InviteListAPIResponse(Parcel parcelData) {
        super();
        readFromParcel(parcelData);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both branches write an entry for the list, keeping the order readFromParcel expects:
        // list, count, status.
        if (invite != null) {
            dest.writeList(invite);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }

    public static final Parcelable.Creator<InviteListAPIResponse> CREATOR = new Parcelable.Creator<InviteListAPIResponse>() {
        public InviteListAPIResponse createFromParcel(Parcel in) {
            return new InviteListAPIResponse(in);
        }

        public InviteListAPIResponse[] newArray(int size) {
            return new InviteListAPIResponse[size];
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public void readFromParcel(Parcel parcelData) {
        // Invite's class loader is passed so the Parcel can rebuild the Invite elements.
        invite = parcelData.readArrayList(Invite.class.getClassLoader());
        count = parcelData.readInt();
        status = parcelData.readString();
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // A null or empty list, a zero count and a null status are all left out. Reading that JSON
        // back into an existing object therefore leaves those fields with the values they already
        // had.
        if (invite != null && !invite.isEmpty()) {
            jw.name("invite");
            jw.beginArray();
            for (Invite moElement : invite) {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if (count != 0) {
            jw.name("count");
            jw.value(count);
        }
        if (status != null) {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken;
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        String fieldName;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;
            // Unlike the other readers, the field branch has no continue. The else-if chain keeps
            // field-name tokens out of the depth counting instead.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("invite")) {
                    // The array value is passed to Invite.readArrayFromJson with the parser
                    // positioned on the key. The current token stays FIELD_NAME, so the loop goes
                    // on.
                    invite = Invite.readArrayFromJson(jParser);
                } else {
                    if (fieldName.equals("count")) {
                        jsonToken = jParser.nextToken();
                        // getIntValue reads the number token just fetched, so {"count":3} sets
                        // count to 3.
                        count = jParser.getIntValue();
                    } else {
                        if (fieldName.equals("status")) {
                            jsonToken = jParser.nextToken();
                            status = jParser.getText();
                        }
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                // Values of unknown keys only change depth. For example, with fStarted false,
                // {"x":[1],"status":"OK"} goes to object depth 1, then array depth 1 and back to
                // 0. It then takes status and ends when END_OBJECT brings object depth back to 0.
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        return true;
    }
}
