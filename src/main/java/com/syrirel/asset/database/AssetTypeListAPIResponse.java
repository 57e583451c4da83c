/*
 * Holds a list of AssetType records together with count, lastModified and the inherited status,
 * and converts them between three forms: an Android Parcel, a JSON object written with JsonWriter,
 * and a JSON stream read with Jackson's JsonParser. The Parcel constructor fills the object
 * through readFromParcel, the Cursor constructor through the inherited readFromCursor, and CREATOR
 * rebuilds instances when Android unparcels them. writeToParcel and readFromParcel must keep the
 * same field order: list, count, lastModified, status. The list's JSON key is "assetType" in the
 * annotation, the writer and the reader alike, so a rename has to touch all three.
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

public class AssetTypeListAPIResponse extends APIResponse {

    @FieldName("count")
    public int count;

    @FieldName("lastModified")
    public long lastModified;

    @FieldName("assetType")
    public List<AssetType> assetTypeList;

    /**
     * Constructor.
     */
    public AssetTypeListAPIResponse() {

        super();

        // Only this constructor starts with an empty list; the Parcel constructor keeps whatever
        // list readFromParcel reads.
        this.assetTypeList = new ArrayList<AssetType>();

    }

    public AssetTypeListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {

        super();

        this.readFromCursor(cursor);

    }

    public AssetTypeListAPIResponse(Parcel parcel) {

        super();

        this.readFromParcel(parcel);

    }

    /* Once a class becomes Parcelable, three more nuances are required:
     *   - Default constructor
     *   - Custom constructor with a Parcel as its only argument
     *   - CREATOR data fields
     */
    public static final Parcelable.Creator<AssetTypeListAPIResponse> CREATOR = new Parcelable.Creator<AssetTypeListAPIResponse>() {

        @Override
        public AssetTypeListAPIResponse createFromParcel(Parcel parcel) {

            return new AssetTypeListAPIResponse(parcel);

        }

        @Override
        public AssetTypeListAPIResponse[] newArray(int size) {

            return new AssetTypeListAPIResponse[size];

        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (this.assetTypeList != null) {

            dest.writeList(this.assetTypeList);

        } else {

            // A null list still takes its slot as a single null value, so count, lastModified and
            // status stay at the same position behind it.
            dest.writeValue(null);

        }

        dest.writeInt(count);
        dest.writeLong(lastModified);
        dest.writeString(status);

    }

    /**
     * Expects the extra under key to be a Bundle that carries this response as a Parcelable under
     * "data", and returns whatever that Bundle holds there.
     */
    public static AssetTypeListAPIResponse getExtra(Intent intent, String key) {

        Bundle bundle = intent.getBundleExtra(key);

        return bundle.getParcelable("data");

    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel parcel) {

        // Reads in exactly the order writeToParcel wrote: list first, then count, lastModified and
        // status. AssetType's class loader is passed so the list elements can be rebuilt.
        this.assetTypeList = parcel.readArrayList(AssetType.class.getClassLoader());
        this.count = parcel.readInt();
        this.lastModified = parcel.readLong();
        this.status = parcel.readString();

    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        writer.beginObject();

        // Fields at their defaults are left out: a null or empty list, a zero count, a zero
        // lastModified and a null status. For example, no items, count 0, lastModified 0 and
        // status "ok" give {"status":"ok"}.
        if (this.assetTypeList != null && !this.assetTypeList.isEmpty()) {

            writer.name("assetType");
            writer.beginArray();

            for (AssetType assetType : assetTypeList) {

                assetType.writeJson(writer);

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

        // level counts open objects and arrayLevel counts open arrays. With startCurrent the
        // parser already sits on this object's START_OBJECT, so counting starts at 1; otherwise
        // the first token read is expected to open it.
        int level = startCurrent ? 1 : 0;
        int arrayLevel = 0;

        JsonToken jsonToken;

        String name;

        boolean read = false;

        while (true) {

            jsonToken = jsonParser.nextToken();

            // If the input ends before the object closes, the loop stops and the method returns
            // false.
            if (jsonToken == null) {

                break;

            }

            if (first) {

                // A JSON null in place of the object stops the read at once and returns false,
                // leaving every field untouched.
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

                        // Only names directly inside this object (level 1, outside any array) are
                        // matched, so same-named keys inside nested values are skipped.
                        name = jsonParser.getText();

                        switch (name) {

                        case "assetType":

                            this.assetTypeList = AssetType.readArrayFromJson(jsonParser);

                            break;

                        case "count":

                            // Steps onto the value token before reading it; jsonToken then holds
                            // the value, so the end check below does not fire on this pass.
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

                        default:

                            break;

                        }

                    }

                }

            }

            // The read finishes when a closing token brings both counters back to 0. Trace with
            // startCurrent false on {"count":3}: START_OBJECT gives level 1, the count field reads
            // 3, END_OBJECT drops level to 0 and the method returns true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayLevel == 0) {

                read = true;

                break;

            }

        }

        return read;

    }

}
