/*
 * Carries one optional Container under the key "container" together with the inherited status, and
 * converts it to and from an Android Parcel and JSON. writeToParcel writes a presence byte, then
 * the container when present, then status, and readFromParcel reads in that same order. For JSON,
 * writeJson skips null members and readFromJson walks Jackson tokens, passing the nested object to
 * Container.readFromJson. CREATOR and the Parcel constructor let Android rebuild the response from
 * a Parcel.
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

public class ContainerAPIResponse extends APIResponse {

    @FieldName("container")
    public Container container;

    /**
     * Constructor.
     */
    public ContainerAPIResponse() {

        super();

    }

    public ContainerAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {

        super();

        this.readFromCursor(cursor);

    }

    public ContainerAPIResponse(Parcel parcel) {

        super();

        this.readFromParcel(parcel);

    }

    /* Once a class becomes Parcelable, three more nuances are required:
     *   - Default constructor
     *   - Custom constructor with a Parcel as its only argument
     *   - CREATOR data fields
     */
    public static final Parcelable.Creator<ContainerAPIResponse> CREATOR = new Parcelable.Creator<ContainerAPIResponse>() {

        @Override
        public ContainerAPIResponse createFromParcel(Parcel parcel) {

            return new ContainerAPIResponse(parcel);

        }

        @Override
        public ContainerAPIResponse[] newArray(int size) {

            return new ContainerAPIResponse[size];

        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The leading byte, 1 with a container and 0 without, is what readFromParcel tests before
        // it reads one.
        if (this.container != null) {

            dest.writeByte((byte) 1);
            dest.writeParcelable(this.container, 0);

        } else {

            dest.writeByte((byte) 0);

        }

        dest.writeString(this.status);

    }

    /**
     * Looks for a Bundle stored under key and returns the Parcelable it keeps under "data".
     */
    public static ContainerAPIResponse getExtra(Intent intent, String key) {

        Bundle bundle = intent.getBundleExtra(key);

        return bundle.getParcelable("data");

    }

    @Override
    public void readFromParcel(Parcel parcel) {

        // Only byte 1 leads to a read; otherwise container is cleared and the parcel goes straight
        // on to status.
        if (parcel.readByte() == 1) {

            this.container = parcel.readParcelable(Container.class.getClassLoader());

        } else {

            this.container = null;

        }

        this.status = parcel.readString();

    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        writer.beginObject();

        // Null members are omitted, so a response with neither member is written as {}.
        if (this.container != null) {

            writer.name("container");
            this.container.writeJson(writer);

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

        // level counts open objects and arrayLevel counts open arrays. With startCurrent the
        // parser already stands on the opening brace, so level starts at 1; otherwise the first
        // START_OBJECT raises it to 1.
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

            // A leading JSON null is treated as no object and returns false.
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

                        // Only this object's own top-level names are matched; requiring level 1
                        // with no open array excludes keys in nested values.
                        name = jsonParser.getText();

                        if (name.equals("container")) {

                            // A false result from Container.readFromJson drops the partly filled
                            // container, so the field ends up null.
                            this.container = new Container();

                            if (!this.container.readFromJson(jsonParser, false)) {

                                this.container = null;

                            }

                        } else if (name.equals("status")) {

                            jsonToken = jsonParser.nextToken();

                            // A JSON null status becomes a Java null instead of text.
                            this.status = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();

                        }

                    }

                }

            }

            // Returns true only when a closing token brings level and arrayLevel back to 0;
            // running out of tokens first returns false.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayLevel == 0) {

                read = true;

                break;

            }

        }

        return read;

    }

}
