/*
 * Holds one user role made of three string fields and converts it between Parcel, Cursor, Intent
 * or Bundle extras, and JSON. Every path handles the fields in the order roleId, adminDesc,
 * roleKey, and the Parcel writer and reader must keep that order. readArrayFromJson calls
 * readFromJson once per element object and passes true, because it has already consumed each
 * element's opening brace. The Bundle helpers read a single role under the key "data" and a list
 * under "list".
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

//----------------------------------------------------------------------------------------------
// UserRole
//----------------------------------------------------------------------------------------------
@SuppressWarnings("unused")
public class UserRole extends ManagedObject {

    @FieldName("roleId")
    public String roleId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("roleKey")
    public String roleKey;

    public UserRole() {
        //NOP
    }

    public UserRole(Cursor fromCursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(fromCursor);
    }

    public UserRole(Parcel fromParcel) {
        readFromParcel(fromParcel);
    }

    /**
     * Expects the intent to hold a Bundle extra under name, with the role stored in it under the
     * key "data".
     */
    public static UserRole getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return(bundle.getParcelable("data"));
    }

    /**
     * Uses the same layout as getExtra, but the Bundle holds an ArrayList of roles under "list".
     */
    public static ArrayList<UserRole> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return(bundle.getParcelableArrayList("list"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order must match readFromParcel.
        dest.writeString(roleId);
        dest.writeString(adminDesc);
        dest.writeString(roleKey);
    }

    @Override
    public void readFromParcel(Parcel incoming) {
        roleId = incoming.readString();
        adminDesc = incoming.readString();
        roleKey = incoming.readString();
    }

    public static final Parcelable.Creator<UserRole> CREATOR = new Parcelable.Creator<UserRole>() {

        public UserRole createFromParcel(Parcel incoming) {
            return new UserRole(incoming);
        }

        public UserRole[] newArray(int size) {
            return new UserRole[size];
        }

    };

    /**
     * Reads the same "data" key that getExtra uses, for callers that already hold the Bundle.
     */
    public static UserRole staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return((UserRole) b.getParcelable("data"));
    }

    /**
     * Counterpart of getListExtra for a Bundle already in hand, using the "list" key.
     */
    public static List<UserRole> readListFromBundle(Bundle b) throws IllegalAccessException {
        return(b.getParcelableArrayList("list"));
    }

    /**
     * Returns the same three names whether fGetAllFields is true or false.
     */
    public String[] getFieldNames(boolean fGetAllFields) {
        return new String [] {
        "roleId",
        "adminDesc",
        "roleKey",
        };
    }

    @Override
    public void readFromCursor(Cursor fromCursor) throws ManagedObjectTypeException {
        // Each column is located by name, so the query must include roleId, adminDesc and roleKey
        // columns.
        roleId = fromCursor.getString(fromCursor.getColumnIndex("roleId"));
        adminDesc = fromCursor.getString(fromCursor.getColumnIndex("adminDesc"));
        roleKey = fromCursor.getString(fromCursor.getColumnIndex("roleKey"));
    }

    @Override
    public void readFromCursor(Cursor fromCursor, SQLiteDatabase readingDb, boolean returnDeleted) throws Exception {
        roleId = fromCursor.getString(fromCursor.getColumnIndex("roleId"));
        adminDesc = fromCursor.getString(fromCursor.getColumnIndex("adminDesc"));
        roleKey = fromCursor.getString(fromCursor.getColumnIndex("roleKey"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // Null fields are omitted rather than written as JSON null, and readFromJson then leaves
        // such fields untouched.
        if (roleId != null) {
            jw.name("roleId"); jw.value(roleId);
        }

        if (adminDesc != null) {
            jw.name("adminDesc"); jw.value(adminDesc);
        }

        if (roleKey != null) {
            jw.name("roleKey"); jw.value(roleKey);
        }

        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fObjectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fMOFounded = false;
        JsonToken token;
        // When called from readArrayFromJson, the element's START_OBJECT is already consumed, so
        // depth starts at 1 and the matching END_OBJECT ends the loop.
        int nestingLevel = fObjectStarted ? 1 : 0;    // Objects could unnecessarily wrap this one, so we use nesting depth to cope
        int nestedArrayLevel = 0;
        boolean fAcceptNull = true;   // We allow a null at the beginning, and none thereafter
        do {
            token = jParser.nextToken();
            // A null as the first token means no role was present and returns false; later nulls
            // are ignored by the loop.
            if (fAcceptNull && token == JsonToken.VALUE_NULL) {
                return fMOFounded;
            }
            else {
                fAcceptNull = false;
            }
            // Only direct fields of this object are read; anything inside a nested object or array
            // is skipped by the depth counters.
            if (token == JsonToken.FIELD_NAME && nestingLevel == 1 && nestedArrayLevel == 0)    // Only check for our known field names when outer nesting
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("roleId")) {
                    token = jParser.nextToken();
                    // An explicit JSON null clears the field; any other scalar value is taken as
                    // its text.
                    roleId = (token == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("adminDesc")) {
                    token = jParser.nextToken();
                    adminDesc = (token == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("roleKey")) {
                    token = jParser.nextToken();
                    roleKey = (token == JsonToken.VALUE_NULL) ? null : jParser.getText();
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

    /**
     * The parser must sit just before the array value, typically on the field name, so the first
     * token read is START_ARRAY, which is skipped.
     */
    public static List<UserRole> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<UserRole> moList = new ArrayList<>();
        JsonToken token;
        do {
            token = jParser.nextToken();
            // Each element object goes to a new UserRole, which reads through that element's
            // END_OBJECT, so this loop next sees the following element or the array's end.
            if (token == JsonToken.START_OBJECT) {
                UserRole mo = new UserRole();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return moList;
    }

}
