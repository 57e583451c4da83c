/*
 * Holds a single AssetImage, kept under the JSON key "compositeView", plus the inherited status
 * string, and converts them to and from Parcels and JSON. In the Parcel form a one-byte presence
 * flag comes before the image, so a null image survives the round trip. readFromParcel must
 * consume fields in the order writeToParcel emits them. readFromJson walks parser tokens and
 * tracks brace and bracket depth to find where the outer object closes. It hands the nested object
 * to AssetImage.readFromJson.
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

public class AssetImageAPIResponse extends APIResponse {
    @FieldName ("compositeView") public AssetImage assetImage;

    public AssetImageAPIResponse () {
    }


    /**
     * Extract data from a cursor.
     * @param c The cursor.
     */

    public AssetImageAPIResponse (Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor (c);
    }

    public AssetImageAPIResponse (Parcel in) {
        readFromParcel (in);
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        if (assetImage != null) {
            // Flag 1 means an image follows and 0 means none; readFromParcel checks this byte
            // before calling readParcelable.
            dest.writeByte ((byte) 1);
            dest.writeParcelable (assetImage, 0);
        } else {
            dest.writeByte ((byte) 0);
        }
        dest.writeString (status);
    }

    /**
     * Returns the Parcelable stored under "data" inside the Bundle extra named extraLabel.
     */
    public static AssetImageAPIResponse getExtra (Intent intent, String extraLabel) {
        Bundle b = intent.getBundleExtra (extraLabel);
        return b.getParcelable ("data");
    }

    @Override
    public void readFromParcel (Parcel in) {
        // Any flag value other than 1 leaves the image null.
        if (in.readByte () == (byte) 1) {
            assetImage = in.readParcelable (AssetImage.class.getClassLoader ());
        } else {
            assetImage = null;
        }
        status = in.readString ();
    }


    @Override
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject ();
        if (assetImage != null) {
            jw.name ("compositeView");
            assetImage.writeJson (jw);
        }
        if (status != null) {
            jw.name ("status").value (status);
        }
        jw.endObject ();
    }

    @Override
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fOK = false;
        JsonToken jsonToken;
        // A true fStarted means the opening brace was already consumed, so depth starts at 1.
        // Field names count only at depth 1 outside arrays.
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
                // The nested reader gets fStarted false while the parser is still on the field
                // name. If it reports failure, the partly filled image is dropped and the field
                // stays null.
                if (fieldName.equals ("compositeView")) {
                    assetImage = new AssetImage ();
                    if (!assetImage.readFromJson (jParser, false)) {
                        assetImage = null;
                    }
                } else if (fieldName.equals ("status")) {
                    // Moves onto the value token so getText returns the value rather than the key.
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
            // Example with fStarted false and {"x":{"y":1}}: depth goes 1, then 2 at the inner
            // brace, so "y" is ignored. Depth then falls back to 1 and to 0 at the last brace,
            // returning true with no field set.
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
    public static final Parcelable.Creator<AssetImageAPIResponse> CREATOR
            = new Parcelable.Creator<AssetImageAPIResponse> () {
        @Override
        public AssetImageAPIResponse createFromParcel (Parcel in) {
            return new AssetImageAPIResponse (in);
        }

        @Override
        public AssetImageAPIResponse[] newArray (int size) {
            return new AssetImageAPIResponse[size];
        }
    };
}
