/*
 * Carries a list of sessions, a count and the inherited status as one API response, and converts
 * it to and from a Parcel, an Intent extra and JSON. The no-argument constructor starts with an
 * empty list and a zero count. Those are exactly the values writeJson leaves out, so a JSON round
 * trip into a new instance restores them. writeToParcel and readFromParcel share one field order.
 * readFromJson passes the sessions array to Session.readArrayFromJson and tracks nesting itself.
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
import java.util.ArrayList;
import java.util.List;

public class SessionListAPIResponse extends APIResponse
{
    @FieldName("sessions")
    public List<Session> sessions;

    @FieldName("count")
    public int count;

    public SessionListAPIResponse()
    {
        super();
        this.sessions = new ArrayList<Session>();
        this.count = 0;
    }

    /**
     * Unlike the no-argument constructor, this one gets sessions and count only from
     * readFromCursor.
     */
    public SessionListAPIResponse(Cursor cursor)
            throws ManagedObjectTypeException, IllegalAccessException
    {
        super();

        this.readFromCursor(cursor);
    }

    public SessionListAPIResponse(Parcel in)
    {
        super();

        this.readFromParcel(in);
    }

    public static final Parcelable.Creator<SessionListAPIResponse> CREATOR = new Parcelable.Creator<SessionListAPIResponse>() {
        public SessionListAPIResponse createFromParcel(Parcel parcel) {
            return new SessionListAPIResponse(parcel);
        }

        public SessionListAPIResponse[] newArray(int size) {
            return new SessionListAPIResponse[size];
        }
    };


    /**
     * Expects a Bundle under key, with the response stored inside it under "data".
     */
    static public SessionListAPIResponse getExtra(Intent intent, String key)
    {
        Bundle bundle = intent.getBundleExtra(key);
        com.syrirel.fccm.database.SessionListAPIResponse result = bundle.getParcelable("data");
        return (SessionListAPIResponse)result;
    }

    @Override
    public void writeToBundle(Bundle bundle) throws IllegalAccessException
    {
        super.writeToBundle(bundle);
    }

    /**
     * Writes sessions, count and status in that order. A null list is written as a null value, so
     * readArrayList in readFromParcel gives back null rather than an empty list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (this.sessions != null) {
            dest.writeList(this.sessions);
        } else {
            dest.writeValue((Object)null);
        }
        dest.writeInt(this.count);

        dest.writeString(this.status);
    }


    public void readFromParcel(Parcel in) {
        // Passing Session's class loader lets each Session parcelable in the list be recreated.
        this.sessions = in.readArrayList(Session.class.getClassLoader());
        this.count = in.readInt();
        this.status = in.readString();
    }


    public void writeJson(JsonWriter writer)
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        // An empty list and a zero count are skipped just like null, so readers see them as
        // absent.
        if ( this.sessions != null && !this.sessions.isEmpty() )
        {
            writer.name("sessions");

            writer.beginArray();
            for ( Session session: this.sessions )
            {
                session.writeJson(writer);
            }
            writer.endArray();
        }

        if ( this.count != 0 )
        {
            writer.name("count");
            writer.value(this.count);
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
        // A leading JSON null returns false to mean "no object", checked only on the first token.
        boolean first = true;
        // When skip is set the opening brace has already been consumed.
        int nest = skip ? 1 : 0;
        int sub_nest = 0;
        boolean loop = false;

        while (!loop) {
            JsonToken current = parser.nextToken();

            if (first) {
                if (current == JsonToken.VALUE_NULL) {
                    return false;
                }
            }

            // Only names directly inside the top-level object are matched. Unknown names are
            // passed over, and an object or array value under them shifts nest or sub_nest so that
            // its inner names are ignored too.
            if (current == JsonToken.FIELD_NAME && nest == 1 && sub_nest == 0)
            {
                String fieldname = parser.getText();

                switch ( fieldname )
                {
                    case "sessions":
                        // The parser is still on the field name, so Session.readArrayFromJson is
                        // left to consume the whole array value.
                        this.sessions = Session.readArrayFromJson(parser);
                        break;
                    case "count":
                        current = parser.nextToken();
                        // getIntValue reads the number token just moved to.
                        this.count = parser.getIntValue();
                        break;
                    case "status":
                        current = parser.nextToken();
                        // A JSON null status becomes Java null rather than its text.
                        this.status = (current == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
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

            // Ends on the closing token that returns both depth counters to zero. With skip set,
            // nest starts at 1, so the first } at that depth finishes the read.
            loop = (current == JsonToken.END_OBJECT || current == JsonToken.END_ARRAY)
                    && (nest == 0) && (sub_nest == 0);
            first = false;
        }

        return true;
    }

}
