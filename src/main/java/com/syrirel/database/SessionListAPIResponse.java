/*
 * Holds a list of Session objects, a count and the inherited status, and converts them to and from
 * Android parcels and JSON. The no-argument constructor starts with an empty list and a count of
 * 0, the same values that JSON writing treats as absent. Parcels carry sessions, count and status
 * in that order on both sides, and JSON reading walks tokens by depth and delegates the sessions
 * array to Session.readArrayFromJson.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SessionListAPIResponse extends APIResponse

{
       @FieldName("sessions")
    public List<Session> sessions;

       @FieldName("count")
       public int count;


    /**
     * With an empty starting list, JSON that has no sessions key still leaves sessions non-null.
     */
    public SessionListAPIResponse() {
        sessions = new ArrayList<Session>();
        count = 0;
    }

    /**
     * Skips the no-argument constructor, so sessions stays null unless the inherited
     * readFromCursor sets it.
     */
    public SessionListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public SessionListAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Uses writeList for a present list and writeValue(null) otherwise, then writes the int count
     * and the status string in that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    if (sessions != null )
        parcel.writeList(sessions);
    else
        parcel.writeValue(null);
        parcel.writeInt(count);
        parcel.writeString(status);

    }

    @Override
    public void readFromParcel(Parcel parcel) {
        sessions = parcel.readArrayList(Session.class.getClassLoader());
        count = parcel.readInt();
        status = parcel.readString();

    }

    /**
     * Empty sessions, a count of 0 and a null status are omitted, so each one reads back as the
     * no-argument constructor's default on a freshly built object.
     */
    @Override
    public void writeJson(JsonWriter jwriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jwriter.beginObject();
        if (sessions != null && !sessions.isEmpty()) {
            jwriter.name("sessions");
            jwriter.beginArray();
            for (Session moElement: sessions) {
                moElement.writeJson(jwriter);
                }
                jwriter.endArray();
        }
        if (count != 0 ) {
            jwriter.name("count");
            jwriter.value(count);
        }
        if (status != null ) {
            jwriter.name("status");
            jwriter.value(status);
        }
        jwriter.endObject();
    }


    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, IOException
 {
        com.fasterxml.jackson.core.JsonToken jsonToken;

        int objectDepth = 0, arrayDepth = 0;
        boolean firstToken = true;
        if (fStarted) objectDepth++;
        while ( true ) {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                // Json shows a null object field.  Since there is no more information to be read, simply return here.
                return false;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("sessions")) {
                    // Replaces the constructor's empty list with the list
                    // Session.readArrayFromJson builds from the array that follows.
                    sessions = Session.readArrayFromJson(jParser);

                } else if (fieldName.equals("count")) {
                    jsonToken = jParser.nextToken();
                    // getIntValue reads the numeric value token, so "count": 3 sets count to 3.
                    count = jParser.getIntValue();
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    // A JSON null status becomes Java null instead of its token text.
                    status = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }

            } else if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                          objectDepth++;
            } else
            if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else
            if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else
            if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            if ((jsonToken == JsonToken.END_OBJECT ||
                    jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
                return true;
        }

    }

    /**
     * Android rebuilds parcelled responses through CREATOR, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<SessionListAPIResponse> CREATOR = new Parcelable.Creator<SessionListAPIResponse>() {
        public SessionListAPIResponse createFromParcel(Parcel in) {
            return new SessionListAPIResponse(in);
        }

        public SessionListAPIResponse[] newArray(int size) {
            return new SessionListAPIResponse[size];
        }
    };

}
