/*
 * Wraps an optional Session together with the inherited status string and moves them through
 * Android parcels, Intent bundles and JSON. A parcel stores a presence byte before the session so
 * that a null session can be told apart, and readFromParcel must consume the byte, the session and
 * the status in exactly the order writeToParcel emits them. JSON reading walks tokens by depth and
 * hands the nested session object to Session.readFromJson.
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

public class SessionAPIResponse extends APIResponse

{
       @FieldName("session")
       public Session session;


    public SessionAPIResponse() {
    }

    /**
     * readFromCursor is not overridden in this class, so the inherited version maps the cursor.
     */
    public SessionAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public SessionAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * The marker byte is 1 before a session and 0 when there is none; the session is written with
     * flags 0 whatever flags the caller passes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (session!= null ) {
            parcel.writeByte((byte) 1);
            parcel.writeParcelable(session, 0);
        } else {
            parcel.writeByte((byte) 0);
        }
        parcel.writeString(status);

    }

    /**
     * Requires the intent to hold a Bundle extra under name with the response stored under key
     * "data".
     */
    public static SessionAPIResponse getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        SessionAPIResponse moData = b.getParcelable("data");
        return moData;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        if (parcel.readByte() == 1) {
            session = parcel.readParcelable(Session.class.getClassLoader());
        } else {
            session = null;
        }
        status = parcel.readString();

    }

    @Override
    public void writeJson(JsonWriter jwriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jwriter.beginObject();
        if (session != null ) {
            jwriter.name("session");
            session.writeJson(jwriter);
        }
        if (status != null ) {
            jwriter.name("status");
            jwriter.value(status);
        }
        jwriter.endObject();
    }


    /**
     * Uses the same depth walk as the other JSON readers, assigning only field names at
     * objectDepth 1 and arrayDepth 0. A null token, which the parser returns at end of input,
     * raises IOException instead of being read again.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, IOException
 {
        com.fasterxml.jackson.core.JsonToken jsonToken;

        int objectDepth = 0, arrayDepth = 0;
        boolean firstToken = true;
        if (fStarted) objectDepth++;
        while ( true ) {
            jsonToken = jParser.nextToken();
            if (jsonToken == null) {
                throw new IOException("Unexpected end of JSON input");
            }
            if (firstToken && jsonToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                // Json shows a null object field.  Since there is no more information to be read, simply return here.
                return false;
            }
            firstToken = false;
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("session")) {
                    // A fresh Session parses from the value token with fStarted false; when it
                    // returns false, as for a JSON null, session is reset to null.
                    session = new Session();
                    if (!session.readFromJson(jParser, false))
                        session = null;
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = jParser.getText();
                }

            } else if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                          objectDepth++;
            } else
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                objectDepth--;
            } else
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                arrayDepth++;
            } else
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // Returns once a closing token brings both depths to 0; with fStarted true, the first
            // top-level END_OBJECT moves depth from 1 to 0 and ends the read.
            if ((jsonToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT ||
                    jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
                return true;
        }

    }

    /**
     * Android rebuilds parcelled responses through CREATOR, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<SessionAPIResponse> CREATOR = new Parcelable.Creator<SessionAPIResponse>() {
        public SessionAPIResponse createFromParcel(Parcel in) {
            return new SessionAPIResponse(in);
        }

        public SessionAPIResponse[] newArray(int size) {
            return new SessionAPIResponse[size];
        }
    };

}
