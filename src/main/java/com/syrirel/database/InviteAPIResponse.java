/*
 * Carries one Invite and a status string, and converts them to and from Android Parcels, JSON
 * written with JsonWriter, and JSON read with a Jackson JsonParser. The Parcel writer and reader
 * must use the same field order. The JSON reader counts object and array depth so that it only
 * takes keys at the top level. The nested invite is read and written by Invite's own Parcel and
 * JSON code.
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

public class InviteAPIResponse extends ManagedObject {
    @FieldName("invite")
    public Invite invite;
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    /**
     * Default Constructor
     */
    public InviteAPIResponse() {
        super();
    }

    /**
     * Construct from Cursor
     *
     * @param c - Cursor
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     */
    public InviteAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    /**
     * Parcelable implementation
     */

    public InviteAPIResponse(Parcel parcelData) {
        super();
        readFromParcel(parcelData);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before the invite so the reader knows whether a Parcelable
        // follows: 1 means present, 0 means null.
        if (invite != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(invite, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(status);
    }

    public static final Parcelable.Creator<InviteAPIResponse> CREATOR = new Parcelable.Creator<InviteAPIResponse>() {
        public InviteAPIResponse createFromParcel(Parcel in) {
            return new InviteAPIResponse(in);
        }

        public InviteAPIResponse[] newArray(int size) {
            return new InviteAPIResponse[size];
        }
    };

    @Override
    public void readFromParcel(Parcel parcelData) {
        // Reads in the order writeToParcel wrote: the presence byte, then the optional Invite,
        // then status.
        if (parcelData.readByte() == 1) {
            invite = (Invite) parcelData.readParcelable(Invite.class.getClassLoader());
        } else {
            invite = null;
        }
        status = parcelData.readString();
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (invite != null) {
            jw.name("invite");
            invite.writeJson(jw);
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
        // When fStarted is true the caller has already consumed START_OBJECT, so depth starts at
        // 1. Otherwise the loop reads the brace itself.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        String fieldName;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            // A literal null in place of the object returns false and leaves the fields unchanged.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;
            // Keys inside nested values of unknown keys are skipped, because depth is then above
            // 1.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("invite")) {
                    invite = new Invite();
                    // Passing false lets Invite read its own opening brace. A false return means
                    // the value was null, so the field is cleared.
                    if (!invite.readFromJson(jParser, false)) {
                        invite = null;
                    }
                    // This continue skips the depth counting. The loop goes on because the current
                    // token is not an end token.
                    continue;
                }
                if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = jParser.getText();
                    continue;
                }
            }
            // With fStarted false, {"x":{"a":1},"status":"OK"} goes to depth 1, then 2 and back to
            // 1, takes status, and ends when the last END_OBJECT brings depth to 0.
            if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else {
                if (jsonToken == JsonToken.END_OBJECT) {
                    objectDepth--;
                } else {
                    if (jsonToken == JsonToken.START_ARRAY) {
                        arrayDepth++;
                    } else {
                        if (jsonToken == JsonToken.END_ARRAY) {
                            arrayDepth--;
                        }
                    }
                }
            }
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        return true;
    }
}
