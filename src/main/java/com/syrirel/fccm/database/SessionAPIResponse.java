/*
 * Wraps one Session in an API response together with the inherited status string, and moves it
 * between a Parcel, an Intent extra and JSON. Each reader mirrors its writer field by field, so
 * writeToParcel and readFromParcel must keep the same order. readFromJson accepts objects from
 * which writeJson left out null fields. The nested session is parsed by Session.readFromJson at
 * the moment its field name is seen.
 */
package com.syrirel.fccm.database;

import android.content.Intent;
import android.database.Cursor;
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

public class SessionAPIResponse extends APIResponse
{
    /**
     * Null whenever the source had no session: a zero presence byte in a Parcel, a missing JSON
     * field, or a nested read that returned false.
     */
    @FieldName("session")
    public Session session;

    public SessionAPIResponse()
    {
        super();
    }

    public SessionAPIResponse(Cursor cursor)
            throws ManagedObjectTypeException, IllegalAccessException
    {
        super();

        this.readFromCursor(cursor);
    }

    public SessionAPIResponse(Parcel in)
    {
        super();

        this.readFromParcel(in);
    }

    /**
     * Lets the framework rebuild instances through the Parcel constructor, which delegates to
     * readFromParcel.
     */
    public static final Parcelable.Creator<SessionAPIResponse> CREATOR = new Parcelable.Creator<SessionAPIResponse>() {
        public SessionAPIResponse createFromParcel(Parcel parcel) {
            return new SessionAPIResponse(parcel);
        }

        public SessionAPIResponse[] newArray(int size) {
            return new SessionAPIResponse[size];
        }
    };


    /**
     * Writes a presence byte before the optional session (1 followed by the session, or 0 alone)
     * and then status. readFromParcel reads in exactly this order, so a new field must be added at
     * the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (this.session !=null) {
            dest.writeByte((byte)1);
            dest.writeParcelable(this.session, 0);
        } else {
            dest.writeByte((byte)0);
        }
        dest.writeString(this.status);
    }


    static public SessionAPIResponse getExtra(Intent intent, String key)
    {
        // Expects the intent to hold a Bundle under key, with the response stored inside it under
        // "data".
        Bundle bundle = intent.getBundleExtra(key);
        SessionAPIResponse result = bundle.getParcelable("data");
        return (SessionAPIResponse)result;
    }


    public void readFromParcel(Parcel in) {
        byte hasSession = in.readByte();
        if (hasSession == 1) {
            this.session = in.readParcelable(Session.class.getClassLoader());
        } else {
            this.session = null;
        }
        this.status = in.readString();
    }



    public void writeJson(JsonWriter writer)
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        // Null fields are left out rather than written as JSON null, so an empty response
        // serialises as {}.
        if ( this.session != null )
        {
            writer.name("session");
            this.session.writeJson(writer);
        }

        if ( this.status != null )
        {
            writer.name("status");
            writer.value(this.status);
        }
        writer.endObject();
    }


    public boolean readFromJson(JsonParser parser, boolean skip)
            throws ParseException, ManagedObjectTypeException, IOException
    {
        // first lets a bare JSON null at the very start mean "no object", which is returned as
        // false.
        boolean first = true;
        // When skip is set the opening brace has already been consumed.
        int nest = skip ? 1 : 0;
        int sub_nest = 0;
        boolean loop = false;

        while (!loop) {
            JsonToken current = parser.nextToken();
            if (current == null) {
                throw new IOException("Unexpected end of JSON input");
            }

            if (first) {
                if (current == JsonToken.VALUE_NULL) {
                    return false;
                }
            }

            // Only names directly inside the top-level object are matched. Names inside nested
            // objects or arrays raise nest or sub_nest and are skipped. Example:
            // {"status":"ok","x":{"status":"no"}} sets status to "ok", because the inner name is
            // seen at nest 2.
            if (current == JsonToken.FIELD_NAME && nest == 1 && sub_nest == 0)
            {
                String fieldname = parser.getText();

                if (fieldname.equals("session"))
                {
                    // A fresh Session is filled from the parser, which sits just after the field
                    // name. If its reader returns false, the partly built instance is dropped.
                    this.session = new Session();
                    boolean isNotNull = this.session.readFromJson(parser, false);
                    if ( !isNotNull )
                    {
                        this.session = null;
                    }
                }
                else if (fieldname.equals("status"))
                {
                    // Moves onto the value token before its text is read.
                    current = parser.nextToken();
                    this.status = parser.getText();
                }
            }
            else if (current == JsonToken.START_OBJECT) {
                nest += 1;
            } else if (current == JsonToken.END_OBJECT) {
                nest -= 1;
            } else if (current == JsonToken.START_ARRAY) {
                sub_nest += 1;
            } else if (current == JsonToken.END_ARRAY) {
                sub_nest -= 1;
            }

            // Stops on the closing token that brings both counters back to zero, such as the final
            // } of the top-level object.
            loop = (current == JsonToken.END_OBJECT || current == JsonToken.END_ARRAY)
                    && (nest == 0) && (sub_nest == 0);
            first = false;
        }

        return true;
    }

}
