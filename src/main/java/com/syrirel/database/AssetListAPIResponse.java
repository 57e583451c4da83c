/*
 * Holds a page of Asset objects with its count, a lastModified value and the inherited status, and
 * converts them to and from Parcels and JSON. writeJson drops an empty list, a zero count, a zero
 * lastModified and a null status, so a reader must treat a missing key as its default.
 * readFromJson scans parser tokens, fills each field it recognises at depth one and stops when the
 * outer object closes. writeToParcel and readFromParcel share one fixed field order.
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AssetListAPIResponse extends APIResponse {
    @FieldName ("asset") public List<Asset> assetList;
    @FieldName ("count") public int count;
    @FieldName ("lastModified") public long lastModified;

    /**
     * Only this constructor starts with an empty list. The Cursor and Parcel constructors leave
     * assetList to whatever their read method sets.
     */
    public AssetListAPIResponse () {
        assetList = new ArrayList<Asset> ();
    }

    public AssetListAPIResponse (Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor (c);
    }

    public AssetListAPIResponse (Parcel in) {
        readFromParcel (in);
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The order list, count, lastModified, status must match readFromParcel exactly, or later
        // fields are read from the wrong bytes.
        if (assetList != null) {
            dest.writeList (assetList);
        } else {
            dest.writeValue (null);
        }
        dest.writeInt (count);
        dest.writeLong (lastModified);
        dest.writeString (status);
    }

    /**
     * Returns the Parcelable stored under "data" inside the Bundle extra named extraLabel.
     */
    public static AssetListAPIResponse getExtra (Intent intent, String extraLabel) {
        Bundle b = intent.getBundleExtra (extraLabel);
        return b.getParcelable ("data");
    }

    @Override
    public void readFromParcel (Parcel in) {
        assetList = in.readArrayList (Asset.class.getClassLoader ());
        count = in.readInt ();
        lastModified = in.readLong ();
        status = in.readString ();
    }

    @Override
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject ();
        // Because empty and zero values are skipped, an object with an empty list, count 0,
        // lastModified 0 and null status writes just {}.
        if (assetList != null && !assetList.isEmpty ()) {
            jw.name ("asset");
            jw.beginArray ();
            for (Asset moElement : assetList) {
                moElement.writeJson (jw);
            }
            jw.endArray ();
        }
        if (count != 0) {
            jw.name ("count");
            jw.value (count);
        }
        if (lastModified != 0L) {
            jw.name ("lastModified");
            jw.value (lastModified);
        }
        if (status != null) {
            jw.name ("status");
            jw.value (status);
        }
        jw.endObject ();
    }

    @Override
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fOK = false;
        JsonToken jsonToken;
        // A true fStarted means the caller already consumed the opening brace, so depth starts at
        // 1. Keys are matched only at depth 1 outside arrays, and values of unknown keys fall
        // through the depth counters.
        int braceCount = fStarted ? 1 : 0;
        int bracketCount = 0;
        boolean fFirstTime = true;
        while (true) {
            jsonToken = jParser.nextToken ();
            if (fFirstTime && jsonToken == JsonToken.VALUE_NULL) {
                if (jsonToken == null) return fOK;
            }

            fFirstTime = false;
            if (jsonToken == JsonToken.FIELD_NAME && braceCount == 1 && bracketCount == 0) {
                String fieldName = jParser.getText ();
                if (fieldName.equals ("asset")) {
                    // Asset.readArrayFromJson receives the parser while it is still positioned on
                    // the "asset" field-name token.
                    assetList = Asset.readArrayFromJson (jParser);
                } else if (fieldName.equals ("count")) {
                    // The parser moves onto the number before it is read; lastModified below does
                    // the same with getLongValue.
                    jsonToken = jParser.nextToken ();
                    count = jParser.getIntValue ();
                } else if (fieldName.equals ("lastModified")) {
                    jsonToken = jParser.nextToken ();
                    lastModified = jParser.getLongValue ();
                } else if (fieldName.equals ("status")) {
                    jsonToken = jParser.nextToken ();
                    status = jParser.getText ();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                braceCount++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                braceCount--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                bracketCount++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                bracketCount--;
            } else if (jsonToken == null) {
                // input ended before the object was closed
                break;
            }
            // Example with fStarted false and {"count":3}: START_OBJECT gives depth 1, count is
            // read as 3, and END_OBJECT drops depth to 0. The loop ends here returning true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY)
                    && braceCount == 0 && bracketCount == 0) {
                fOK = true;
                break;
            }
        }
        return fOK;
    }

    /**
     * The Parcel framework rebuilds instances through this object, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AssetListAPIResponse> CREATOR
            = new Parcelable.Creator<AssetListAPIResponse> () {
        @Override
        public AssetListAPIResponse createFromParcel (Parcel in) {
            return new AssetListAPIResponse (in);
        }

        @Override
        public AssetListAPIResponse[] newArray (int size) {
            return new AssetListAPIResponse[size];
        }
    };
}
