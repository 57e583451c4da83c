/*
 * Carries a list of user roles, a count and a status, and moves them between JSON, Parcel and
 * Cursor forms. Unlike the user-account response, it declares its own status field, marked with a
 * StatusCode of "OK". It parcels the list first, then count, then status, and readFromParcel must
 * mirror that order. JSON reading steps through tokens with depth counters and hands the roles
 * array to UserRole.readArrayFromJson, which consumes it whole.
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

//----------------------------------------------------------------------------------------------
// UserRoleListAPIResponse
//----------------------------------------------------------------------------------------------
public class UserRoleListAPIResponse extends ManagedObject {

    @FieldName("roles")
    public List<UserRole> roles;

    @FieldName("count")
    public int count;

    @StatusCode(value = "OK")
    @FieldName("status")
    public String status;

    /**
     * Only this constructor creates roles here, as an empty list; the Cursor and Parcel
     * constructors do not.
     */
    public UserRoleListAPIResponse() {
        roles = new ArrayList<UserRole>();
    }

    public UserRoleListAPIResponse(Cursor fromCursor) throws ManagedObjectTypeException, IllegalAccessException {
        // Fields are filled by the inherited readFromCursor, which this class does not override.
        readFromCursor(fromCursor);
    }

    public UserRoleListAPIResponse(Parcel fromParcel) {
        readFromParcel(fromParcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Roles go first, then count, then status, and readFromParcel reads them in that exact
        // order.
        if (roles != null) {
            dest.writeList(roles);
        }
        else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }

    public void readFromParcel(Parcel incoming) {
        // Uses UserRole's class loader so each list element can be unparcelled as a UserRole.
        roles = incoming.readArrayList(UserRole.class.getClassLoader());
        count = incoming.readInt();
        status = incoming.readString();
    }

    public static final Parcelable.Creator<UserRoleListAPIResponse> CREATOR = new Parcelable.Creator<UserRoleListAPIResponse>() {

        public UserRoleListAPIResponse createFromParcel(Parcel incoming) {
            return new UserRoleListAPIResponse(incoming);
        }

        public UserRoleListAPIResponse[] newArray(int size) {
            return new UserRoleListAPIResponse[size];
        }

    };

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // An empty roles list, a count of 0 and a null status are omitted, so reading that JSON
        // into a new default instance gives back an empty list, 0 and null.
        if (roles != null && !roles.isEmpty()) {
            jw.name("roles"); jw.beginArray();
            for (UserRole moElement : roles) {
                moElement.writeJson(jw);   // Implied name for array items (no common name for array elements)
            }
            jw.endArray();
        }

        if (count != 0) {
            jw.name("count"); jw.value(count);
        }

        if (status != null) {
            jw.name("status"); jw.value(status);
        }

        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fObjectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fMOFounded = false;
        JsonToken token;
        // Starts at depth 1 when the caller has already consumed the opening brace.
        int nestingLevel = fObjectStarted ? 1 : 0;    // Objects could unnecessarily wrap this one, so we use nesting depth to cope
        int nestedArrayLevel = 0;
        boolean fAcceptNull = true;   // We allow a null at the beginning, and none thereafter
        do {
            token = jParser.nextToken();
            // A leading null means no response object was present and returns false.
            if (fAcceptNull && token == JsonToken.VALUE_NULL) {
                return fMOFounded;
            }
            else {
                fAcceptNull = false;
            }
            if (token == JsonToken.FIELD_NAME && nestingLevel == 1 && nestedArrayLevel == 0)    // Only check for our known field names when outer nesting
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("roles")) {
                    // UserRole.readArrayFromJson reads from START_ARRAY through END_ARRAY, so this
                    // loop never sees that array's brackets and nestedArrayLevel stays 0; a null
                    // value yields an empty list.
                    roles = UserRole.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("count")) {
                    token = jParser.nextToken();
                    // Advances to the number token before reading it.
                    count = jParser.getIntValue();
                }
                else if (fieldName.equals("status")) {
                    token = jParser.nextToken();
                    // A JSON null status is stored as null rather than as text.
                    status = (token == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                ++nestingLevel;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                --nestingLevel;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                ++nestedArrayLevel;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                --nestedArrayLevel;
            }
        } while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || nestingLevel != 0 || nestedArrayLevel != 0);     // Continue as long as we haven't come to the end value associated with the outer nesting level
        return true;
    }

}
