/*
 * Holds a subscription id and an invite id alongside the status inherited from APIResponse. It
 * moves them through Parcels, Intent and Bundle extras, database Cursors and JSON. The Parcel
 * writer and reader use one field order. Cursor reads look up columns by the same names that
 * getFieldNames returns and that the JSON keys use. readArrayFromJson builds a list by passing
 * each array element to readFromJson. The Bundle helpers expect a single object under "data" and a
 * list under "list".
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

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class InviteAssignLicenseApiResponse extends APIResponse {
    @FieldName("subscriptionId")
    public String mSubscriptionId;
    @FieldName("inviteId")
    public String mInviteId;

    /**
     * Sets only the two ids. This constructor does not set status.
     */
    public InviteAssignLicenseApiResponse(String subscriptionId, String inviteId) {
        mSubscriptionId = subscriptionId;
        mInviteId = inviteId;
    }

    /**
     * Default Constructor
     */
    public InviteAssignLicenseApiResponse() {
        super();
    }

    /**
     * Construct from Cursor
     *
     * @param c - Cursor
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     */
    public InviteAssignLicenseApiResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        // Calls this class's readFromCursor override, which reads the three columns by name.
        readFromCursor(c);
    }

    /**
     * Parcelable implementation
     */

    public InviteAssignLicenseApiResponse(Parcel parcelData) {
        super();
        readFromParcel(parcelData);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel: subscription id, invite id, then status.
        dest.writeString(mSubscriptionId);
        dest.writeString(mInviteId);
        dest.writeString(status);
    }

    /**
     * Expects the extra at key to be a Bundle that stores the object under "data", the same key
     * staticReadFromBundle uses.
     */
    public static InviteAssignLicenseApiResponse getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    }

    /**
     * Lists use the same layout, stored under "list" as readListFromBundle expects.
     */
    public static ArrayList<InviteAssignLicenseApiResponse> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    public static final Parcelable.Creator<InviteAssignLicenseApiResponse> CREATOR = new Parcelable.Creator<InviteAssignLicenseApiResponse>() {
        public InviteAssignLicenseApiResponse createFromParcel(Parcel in) {
            return new InviteAssignLicenseApiResponse(in);
        }

        public InviteAssignLicenseApiResponse[] newArray(int size) {
            return new InviteAssignLicenseApiResponse[size];
        }
    };

    @Override
    public void readFromParcel(Parcel parcelData) {
        mSubscriptionId = parcelData.readString();
        mInviteId = parcelData.readString();
        status = parcelData.readString();
    }

    public static InviteAssignLicenseApiResponse staticReadFromBundle(Bundle src) throws IllegalAccessException {
        return src.getParcelable("data");
    }

    public static List<InviteAssignLicenseApiResponse> readListFromBundle(Bundle src) throws IllegalAccessException {
        return src.getParcelableArrayList("list");
    }

    @Override
    public String[] getFieldNames(boolean fRequest) {
        // fRequest is not consulted. The same three names serve both cases and match the columns
        // readFromCursor reads.
        String[] aFieldNames = new String[] {"subscriptionId", "inviteId", "status"};
        return aFieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        mSubscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        mInviteId = c.getString(c.getColumnIndex("inviteId"));
        status = c.getString(c.getColumnIndex("status"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (mSubscriptionId != null) {
            jw.name("subscriptionId");
            jw.value(mSubscriptionId);
        }
        if (mInviteId != null) {
            jw.name("inviteId");
            jw.value(mInviteId);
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
        // Depth starts at 1 when the caller has already consumed START_OBJECT, which is how
        // readArrayFromJson calls this method.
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
            // Only keys directly inside this object are read. Each value is fetched with nextToken
            // and taken as text, and continue keeps that value token out of the depth counting.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("subscriptionId")) {
                    jsonToken = jParser.nextToken();
                    mSubscriptionId = jParser.getText();
                    continue;
                } else if (fieldName.equals("inviteId")) {
                    jsonToken = jParser.nextToken();
                    mInviteId = jParser.getText();
                    continue;
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = jParser.getText();
                    continue;
                }
            }
            // Any other token only moves the depth counters, so the reader walks past unknown keys
            // that have nested values. The loop stops at the end token that brings both depths
            // back to 0.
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

    /**
     * Reads tokens until END_ARRAY or a null value. Each START_OBJECT begins a new element, read
     * with fStarted true because its brace is already consumed. For
     * [{"inviteId":"a"},{"inviteId":"b"}], START_ARRAY is passed over, two elements are added, and
     * END_ARRAY ends the loop. A null gives an empty list.
     */
    public static List<InviteAssignLicenseApiResponse> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<InviteAssignLicenseApiResponse> moList = new ArrayList<InviteAssignLicenseApiResponse>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                InviteAssignLicenseApiResponse mo = new InviteAssignLicenseApiResponse();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }

    /**
     * The database and the soft-delete flag are not used. Columns are read just as in the
     * one-argument form.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fReturnSoftDeletedRows) throws Exception {
        mSubscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        mInviteId = c.getString(c.getColumnIndex("inviteId"));
        status = c.getString(c.getColumnIndex("status"));
    }
}
