/*
 * Holds an instrument id and an object status id and moves them between Android Parcels, Intent
 * Bundles, a length-prefixed binary stream, SQLite ContentValues and JSON. Each format writes
 * instrumentId before objectStatusId, and each matching reader expects that same order. Bundles
 * carry a single object under the key "data" and a list under the key "list".
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Managed object holding live streaming data for an instrument.
 */
public class LiveStreamingDTO extends ManagedObject {

    /**
     * The instrument id.
     */
    @FieldName("instrumentId")
    @PrimaryKey
    public String instrumentId;

    /**
     * The object status id.
     */
    @FieldName("objectStatusId")
    public String objectStatusId;


    public LiveStreamingDTO() {
    }

    public LiveStreamingDTO(String instrumentId, String objectStatusId)
    {
        this.instrumentId = instrumentId;
        this.objectStatusId = objectStatusId;
    }

    /**
     * Fills both fields from the cursor's current row through the inherited readFromCursor.
     */
    public LiveStreamingDTO(Cursor cur, SQLiteDatabase db) throws Exception
    {
        this.readFromCursor(cur, db, false);
    }

    public LiveStreamingDTO(Parcel in)
    {
        // Used by CREATOR, so the read order here must match writeToParcel.
        readFromParcel(in);
    }

    /** {@inheritDoc} */
    public void writeToParcel(Parcel out, int flags)
    {
        // The order must match readFromParcel; swapping these two lines would exchange the ids
        // when the object is rebuilt.
        out.writeString(instrumentId);
        out.writeString(objectStatusId);
    }


    /** Get the LiveStreamingDTO from an Intent. */
    public static LiveStreamingDTO getExtra(Intent intent, String extraName) {
        // The intent must carry a Bundle extra under extraName; without it b is null and the next
        // line throws NullPointerException.
        Bundle b = intent.getBundleExtra(extraName);
        return (LiveStreamingDTO) b.getParcelable("data");
    }

    /** Get the LiveStreamingDTO List from an Intent. */
    public static ArrayList<LiveStreamingDTO> getListExtra(Intent intent, String extraName) {
        Bundle b = intent.getBundleExtra(extraName);
        // Same wrapper Bundle as getExtra, but the list is stored under "list" rather than "data".
        return b.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in) {
        instrumentId = in.readString();
        objectStatusId = in.readString();
    }

    public static LiveStreamingDTO staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<LiveStreamingDTO> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * A Parcelable.Creator which is used to create the object from a Parcel.
     */
    public static final Parcelable.Creator<LiveStreamingDTO> CREATOR = new Parcelable.Creator<LiveStreamingDTO>() {
        /**
         * Creates the object from a parcel.
         * @param in The parcel of the object.
         * @return The created object.
         */
        public LiveStreamingDTO createFromParcel(Parcel in) {
            // Android calls this when a LiveStreamingDTO is unparcelled, for example by
            // getParcelable in getExtra.
            return new LiveStreamingDTO(in);
        }

        /** {@inheritDoc} */
        public LiveStreamingDTO[] newArray(int size) {
            return new LiveStreamingDTO[size];
        }
    };


    /** {@inheritDoc} */
    public void readFromStream(InputStream in) throws Exception {

        in = fullReads(in);
        int len = 0;

        // Each field is a 4-byte length followed by that many bytes, and -1 marks null. For
        // example, "abc" reads as length 3 and then 3 bytes, while null reads as -1 with no bytes.
        ByteBuffer b = getByteBuffer(4);
        in.read(b.array(), 0, 4);
        len = b.getInt();
        // An empty string has length 0 and reads back as "", not as null.
        if (len != -1) {
            byte[] s = new byte[len];
            in.read(s);
            this.instrumentId = new String(s);
        } else {
            this.instrumentId = null;
        }

        // The second field starts right after the first field's bytes, so the first length must
        // have been read correctly.
        b = getByteBuffer(4);
        in.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            byte[] s = new byte[len];
            in.read(s);
            this.objectStatusId = new String(s);
        } else {
            this.objectStatusId = null;
        }
    }

    /** {@inheritDoc} */
    public void writeToStream(OutputStream out) throws Exception {

        if (this.instrumentId != null) {
            // The length written is the byte count from getBytes, not the character count, and
            // readFromStream relies on that.
            byte[] s1 = this.instrumentId.getBytes();
            int len = s1.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(out, b);
            out.write(s1);
        } else {
            ByteBuffer b = getByteBuffer(4);
            // The -1 sentinel lets readFromStream tell null apart from an empty string.
            b.putInt(-1);
            writeBuffer(out, b);
        }

        if (this.objectStatusId != null) {
            byte[] s1 = this.objectStatusId.getBytes();
            int len = s1.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(out, b);
            out.write(s1);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(out, b);
        }
    }

    /** {@inheritDoc} */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        // The keys match getFieldNames, so these are the column names.
        values.put("instrumentId", this.instrumentId);
        values.put("objectStatusId", this.objectStatusId);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);
        // If the insert hits a constraint conflict, such as an existing row with the same key,
        // that row is replaced instead of the insert failing.
        db.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** {@inheritDoc} */
    public String[] getFieldNames(boolean updateOnly) {
        // updateOnly is not used, so both calls return the same two names.
        return new String[]{ "instrumentId", "objectStatusId"};
    }

    /** {@inheritDoc} */
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        out.beginObject();

        // Null fields are left out entirely, so readFromJson leaves the matching field unchanged.
        if (this.instrumentId != null) {
            out.name("instrumentId");
            out.value(this.instrumentId);
        }
        if (this.objectStatusId != null) {
            out.name("objectStatusId");
            out.value(this.objectStatusId);
        }

        out.endObject();
    }

    /** {@inheritDoc} */
    public boolean readFromJson(JsonParser in, boolean complexMoType) throws ParseException, ManagedObjectTypeException, IOException {

        String fieldName = "";
        boolean first = true;
        // Nesting depth of objects; fields are only read at the top level
        int objectLevel = complexMoType ? 1 : 0;
        int arrayLevel = 0;

        while (true) {

            JsonToken token = in.nextToken();

            // A JSON null as the very first token means there is no object, and false tells the
            // caller nothing was read.
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }
            first = false;

            // Only names directly inside the outermost object and outside any array are matched.
            // When complexMoType is true, the caller has already consumed START_OBJECT, so the
            // level starts at 1. Otherwise the first START_OBJECT raises it from 0 to 1.
            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                fieldName = in.getText();
                switch (fieldName) {
                    case "instrumentId":
                        // Moves to the value token and takes its text; names not listed here fall
                        // through, and any nested objects or arrays in their values are skipped by
                        // the depth counters.
                        token = in.nextToken();
                        this.instrumentId = in.getText();
                        break;
                    case "objectStatusId":
                        token = in.nextToken();
                        this.objectStatusId = in.getText();
                        break;
                }

            } else if (token == JsonToken.START_OBJECT) {
                objectLevel++;
            } else if (token == JsonToken.END_OBJECT) {
                objectLevel--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayLevel++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayLevel--;
            }

            // The loop ends once the closing token brings both depths back to zero. For example,
            // with complexMoType true, the final END_OBJECT drops objectLevel from 1 to 0.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0) {
                break;
            }
        }

        return true;
    }

    public static List<LiveStreamingDTO> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException {

        List<LiveStreamingDTO> mos = new ArrayList<LiveStreamingDTO>();

        while (true) {

            // The opening START_ARRAY matches no branch and is skipped. readFromJson consumes up
            // to each element's END_OBJECT, so the next token is either another element or
            // END_ARRAY.
            JsonToken token = in.nextToken();

            if (token == JsonToken.START_OBJECT) {
                LiveStreamingDTO obj = new LiveStreamingDTO();
                // true is passed because this loop has already consumed the element's
                // START_OBJECT.
                obj.readFromJson(in, true);
                mos.add(obj);
            }

            // A null value or the closing bracket ends the list. A null input gives an empty list.
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                break;
            }
        }

        return mos;
    }

    /** {@inheritDoc} */
    public LiveStreamingDTO newObject()
    {
        try {
            // Creates the object by reflection through the no-argument constructor; on a
            // reflection failure the trace is printed and null is returned.
            return getClass().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
