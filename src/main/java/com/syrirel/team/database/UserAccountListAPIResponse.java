/*
 * Carries a list of UserAccount objects with a count and the status field inherited from
 * APIResponse, and moves them through parcels and JSON. The parcel layout is count, then the user
 * list, then status, and writeToParcel and readFromParcel must keep that order. The JSON writer
 * drops default values. The reader is a depth-tracking token loop that assigns only top-level
 * fields and passes the user array to UserAccount.readArrayFromJson.
 */
package com.syrirel.team.database;

import android.database.Cursor;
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
import java.util.List;

public class UserAccountListAPIResponse extends APIResponse {

    @FieldName("count")
    public int count;

    @FieldName("user")
    public List<UserAccount> user;

    public UserAccountListAPIResponse() {
    }

    public UserAccountListAPIResponse(Cursor cs) throws ManagedObjectTypeException,
            IllegalAccessException {
        readFromCursor(cs);
    }

    public UserAccountListAPIResponse(Parcel in) {
        readFromParcel(in);
    }


    /**
     * A null list is written with writeValue(null), and readArrayList returns null for it. So null
     * and empty lists stay distinct across a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.count);
        if (this.user != null) {
            out.writeList(this.user);
        } else {
            out.writeValue(null);
        }
        out.writeString(this.status);
    }


    /**
     * Passes UserAccount's class loader so that the list elements can be unparcelled into that
     * type.
     */
    @Override
    public void readFromParcel(Parcel in) {
        this.count = in.readInt();
        this.user = in.readArrayList(UserAccount.class.getClassLoader());
        this.status = in.readString();
    }

    public static final Parcelable.Creator<UserAccountListAPIResponse> CREATOR =
            new Parcelable.Creator<UserAccountListAPIResponse>() {
                @Override
                public UserAccountListAPIResponse createFromParcel(Parcel in) {
                    return new UserAccountListAPIResponse(in);
                }

                @Override
                public UserAccountListAPIResponse[] newArray(int size) {
                    return new UserAccountListAPIResponse[size];
                }
            };


    /**
     * A count of 0, a null or empty user list and a null status are all omitted. So a fresh object
     * writes {}, and reading that back leaves count 0 with user and status null.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();
        if (this.count != 0) {
            writer.name("count");
            writer.value(this.count);
        }
        if (this.user != null && !this.user.isEmpty()) {
            writer.name("user");
            writer.beginArray();
            for (UserAccount obj : this.user) {
                obj.writeJson(writer);
            }
            writer.endArray();
        }
        if (this.status != null) {
            writer.name("status");
            writer.value(this.status);
        }
        writer.endObject();
        return;
    }

    /**
     * When init is true, the opening brace was already consumed, so depth starts at 1; a leading
     * null returns false. For {"count":2,"user":[...]} with init true, the first FIELD_NAME sets
     * count to 2 and the parser is then handed to UserAccount.readArrayFromJson for user. The
     * method returns once the closing brace brings depth to 0. Object or array values under
     * unrecognised names are skipped by the depth counters.
     */
    @Override
    public boolean readFromJson(JsonParser jp, boolean init) throws ParseException, ManagedObjectTypeException,
            java.io.IOException {
        JsonToken tk;
        String name;
        boolean first = true;
        int depth = init ? 1 : 0;    // deals with objects nested in an object
        int arraydepth = 0; // objects and arrays in an array
        while (true) {
            tk = jp.nextToken();
            if (first && tk == JsonToken.VALUE_NULL) {
                return false;
            } else {
                first = false;
            }
            if (tk == JsonToken.FIELD_NAME && depth == 1 && arraydepth == 0) {
                name = jp.getText();
                switch (name) {
                    case "count":
                        tk = jp.nextToken();
                        this.count = jp.getIntValue();
                        break;
                    case "user":
                        this.user = UserAccount.readArrayFromJson(jp);
                        break;
                    case "status":
                        tk = jp.nextToken();
                        this.status = jp.getText();
                        break;
                }
            } else if (tk == JsonToken.START_OBJECT) {
                depth++;
            } else if (tk == JsonToken.END_OBJECT) {
                depth--;
            } else if (tk == JsonToken.START_ARRAY) {
                arraydepth++;
            } else if (tk == JsonToken.END_ARRAY) {
                arraydepth--;
            }
            // done once the enclosing object or array is closed
            if ((tk == JsonToken.END_OBJECT || tk == JsonToken.END_ARRAY) && depth == 0 && arraydepth == 0) {
                return true;
            }
        }
    }

}
