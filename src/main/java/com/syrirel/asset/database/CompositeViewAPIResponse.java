/*
 * Wraps an optional AssetImage under the key "compositeView" plus the inherited status, and
 * converts it to and from an Android Parcel and JSON. In the Parcel form a presence byte comes
 * before the image so that readFromParcel knows whether to read one; status always follows. JSON
 * is written with JsonWriter and read back token by token with Jackson, and the nested object is
 * handed to AssetImage.readFromJson. CREATOR and the Parcel constructor rebuild instances when
 * Android unparcels them.
 */
package com.syrirel.asset.database;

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

public class CompositeViewAPIResponse extends APIResponse {

    @FieldName("compositeView")
    public AssetImage compositeView;

    /**
     * Constructor.
     */
    public CompositeViewAPIResponse() {

        super();

    }

    public CompositeViewAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {

        super();

        this.readFromCursor(cursor);

    }

    public CompositeViewAPIResponse(Parcel parcel) {

        super();

        this.readFromParcel(parcel);

    }

    /* Once a class becomes Parcelable, three more nuances are required:
     *   - Default constructor
     *   - Custom constructor with a Parcel as its only argument
     *   - CREATOR data fields
     */
    public static final Parcelable.Creator<CompositeViewAPIResponse> CREATOR = new Parcelable.Creator<CompositeViewAPIResponse>() {

        @Override
        public CompositeViewAPIResponse createFromParcel(Parcel parcel) {

            return new CompositeViewAPIResponse(parcel);

        }

        @Override
        public CompositeViewAPIResponse[] newArray(int size) {

            return new CompositeViewAPIResponse[size];

        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Byte 1 means an AssetImage follows and byte 0 means none. readFromParcel checks the same
        // byte before reading, so both sides must keep this layout.
        if (this.compositeView != null) {

            dest.writeByte((byte) 1);
            dest.writeParcelable(this.compositeView, 0);

        } else {

            dest.writeByte((byte) 0);

        }

        dest.writeString(this.status);

    }

    public static CompositeViewAPIResponse getExtra(Intent intent, String key) {

        Bundle bundle = intent.getBundleExtra(key);

        // A missing Bundle under key yields null instead of a lookup on it.
        if (bundle == null) {

            return null;

        }

        return bundle.getParcelable("data");

    }

    @Override
    public void readFromParcel(Parcel parcel) {

        // Any byte other than 1 is treated as no image, and the parcel moves straight on to
        // status.
        if (parcel.readByte() == 1) {

            this.compositeView = parcel.readParcelable(AssetImage.class.getClassLoader());

        } else {

            this.compositeView = null;

        }

        this.status = parcel.readString();

    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        writer.beginObject();

        // A null image or a null status is left out of the JSON object entirely.
        if (this.compositeView != null) {

            writer.name("compositeView");
            this.compositeView.writeJson(writer);

        }

        if (this.status != null) {

            writer.name("status");
            writer.value(this.status);

        }

        writer.endObject();

    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean startCurrent) throws ParseException, ManagedObjectTypeException, IOException {

        boolean first = true;

        // level counts open objects and arrayLevel counts open arrays. startCurrent means the
        // parser already stands on this object's opening brace, so counting starts at 1.
        int level = startCurrent ? 1 : 0;
        int arrayLevel = 0;

        JsonToken jsonToken;

        String name;

        boolean read = false;

        while (true) {

            jsonToken = jsonParser.nextToken();

            if (jsonToken == null) {

                break;

            }

            // Only the very first token is checked for JSON null; a null there ends the read with
            // false.
            if (first) {

                if (jsonToken == JsonToken.VALUE_NULL) {

                    break;

                }

                first = false;

            }

            if (jsonToken == JsonToken.START_OBJECT) {

                ++level;

            } else {

                if (jsonToken == JsonToken.END_OBJECT) {

                    --level;

                } else {

                    if (jsonToken == JsonToken.START_ARRAY) {

                        ++arrayLevel;

                    } else if (jsonToken == JsonToken.END_ARRAY) {

                        --arrayLevel;

                    } else if (jsonToken == JsonToken.FIELD_NAME && level == 1 && arrayLevel == 0) {

                        name = jsonParser.getText();

                        // These names match only at level 1 outside arrays, so keys with the same
                        // names inside nested values are ignored.
                        if (name.equals("compositeView")) {

                            // The nested read is called with startCurrent false, so AssetImage
                            // advances onto the object's opening token itself. A false result
                            // discards the half-filled image.
                            this.compositeView = new AssetImage();

                            if (!this.compositeView.readFromJson(jsonParser, false)) {

                                this.compositeView = null;

                            }

                        } else if (name.equals("status")) {

                            // Moves onto the value token before taking its text.
                            jsonToken = jsonParser.nextToken();

                            this.status = jsonParser.getText();

                        }

                    }

                }

            }

            // Both counters back at 0 on a closing token means this object is done and the read
            // succeeded. For {"status":"ok"} read with startCurrent false, level goes to 1, then
            // back to 0 at the closing brace.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayLevel == 0) {

                read = true;

                break;

            }

        }

        return read;

    }

}
