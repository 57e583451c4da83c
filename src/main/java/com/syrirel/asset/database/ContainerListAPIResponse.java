/*
 * Holds a list of Container records with count, lastModified and the inherited status, and
 * converts them to and from an Android Parcel and JSON. The list travels under the key
 * "containerlist", spelled the same in the annotation, writeJson and readFromJson, so any change
 * to it must be made in all three. Parcel fields are written and read in one fixed order: list,
 * count, lastModified, status. readFromJson walks Jackson tokens with depth counters and hands the
 * list value to Container.readArrayFromJson. CREATOR and the Parcel constructor rebuild the
 * response when Android unparcels it.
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
import java.util.ArrayList;
import java.util.List;

public class ContainerListAPIResponse extends APIResponse {

    @FieldName("count")
    public int count;

    @FieldName("lastModified")
    public long lastModified;

    @FieldName("containerlist")
    public List<Container> containerList;

    /**
     * Constructor.
     */
    public ContainerListAPIResponse() {

        super();

        // Only the no-argument constructor starts with an empty list; the Parcel constructor keeps
        // the list that readFromParcel reads.
        this.containerList = new ArrayList<Container>();

    }

    public ContainerListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {

        super();

        this.readFromCursor(cursor);

    }

    public ContainerListAPIResponse(Parcel parcel) {

        super();

        this.readFromParcel(parcel);

    }

    /* Once a class becomes Parcelable, three more nuances are required:
     *   - Default constructor
     *   - Custom constructor with a Parcel as its only argument
     *   - CREATOR data fields
     */
    public static final Parcelable.Creator<ContainerListAPIResponse> CREATOR = new Parcelable.Creator<ContainerListAPIResponse>() {

        @Override
        public ContainerListAPIResponse createFromParcel(Parcel parcel) {

            return new ContainerListAPIResponse(parcel);

        }

        @Override
        public ContainerListAPIResponse[] newArray(int size) {

            return new ContainerListAPIResponse[size];

        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (this.containerList != null) {

            dest.writeList(this.containerList);

        } else {

            // A null list still takes its slot as a single null value, keeping count, lastModified
            // and status in place behind it.
            dest.writeValue(null);

        }

        dest.writeInt(this.count);
        dest.writeLong(this.lastModified);
        dest.writeString(this.status);

    }

    /**
     * Expects the extra under key to be a Bundle holding the response as a Parcelable named
     * "data".
     */
    public static ContainerListAPIResponse getExtra(Intent intent, String key) {

        Bundle bundle = intent.getBundleExtra(key);

        return bundle.getParcelable("data");

    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel parcel) {

        // Reads in the same order writeToParcel wrote; Container's class loader lets the list
        // elements be rebuilt.
        this.containerList = parcel.readArrayList(Container.class.getClassLoader());

        this.count = parcel.readInt();
        this.lastModified = parcel.readLong();

        this.status = parcel.readString();

    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        writer.beginObject();

        // Values at their defaults are left out: a null or empty list, a zero count, a zero
        // lastModified and a null status. A response with two containers, count 2, lastModified 0
        // and no status writes containerlist and count only.
        if (this.containerList != null && !this.containerList.isEmpty()) {

            writer.name("containerlist");
            writer.beginArray();

            for (Container container : containerList) {

                container.writeJson(writer);

            }

            writer.endArray();

        }

        if (this.count != 0) {

            writer.name("count");
            writer.value(this.count);

        }

        if (this.lastModified != 0) {

            writer.name("lastModified");
            writer.value(this.lastModified);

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

        // level counts open objects and arrayLevel counts open arrays. startCurrent true means the
        // parser is already on this object's START_OBJECT, so level begins at 1.
        int level = startCurrent ? 1 : 0;
        int arrayLevel = 0;

        JsonToken jsonToken;

        String name;

        boolean read = false;

        while (true) {

            jsonToken = jsonParser.nextToken();

            // If the input ends before the object closes, read stays false.
            if (jsonToken == null) {

                break;

            }

            if (first) {

                // A JSON null where the object should start returns false with no field changed.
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

                        // Reached only for names at level 1 with no array open, so keys inside
                        // nested objects or arrays are not matched.
                        name = jsonParser.getText();

                        switch (name) {

                        case "containerlist":

                            // The array value is handed to Container.readArrayFromJson while the
                            // parser still stands on the field name.
                            this.containerList = Container.readArrayFromJson(jsonParser);

                            break;

                        case "count":

                            // Steps onto the value token before reading the number; the end check
                            // below then sees that value token, not a closing one.
                            jsonToken = jsonParser.nextToken();

                            this.count = jsonParser.getIntValue();

                            break;

                        case "lastModified":

                            jsonToken = jsonParser.nextToken();

                            this.lastModified = jsonParser.getLongValue();

                            break;

                        case "status":

                            jsonToken = jsonParser.nextToken();

                            this.status = jsonParser.getText();

                            break;

                        // Unknown top-level keys are ignored; any object or array in their value
                        // only moves the counters up and back down.
                        default:

                            break;

                        }

                    }

                }

            }

            // Trace with startCurrent false on {"count":2}: START_OBJECT sets level to 1, count
            // becomes 2, END_OBJECT returns level to 0, and read is set to true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayLevel == 0) {

                read = true;

                break;

            }

        }

        return read;

    }

}
