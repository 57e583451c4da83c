/*
 * Holds two string identifiers, a subscription id and a user account id, and converts them to and
 * from Android Parcels and Intent Bundles, a length-prefixed binary stream, SQLite cursor rows,
 * and JSON (written with Android's JsonWriter, read with Jackson's JsonParser). Every format
 * handles the two fields in the same fixed order, subscription id first, so each reader must
 * consume exactly what its matching writer produced. Null values survive the parcel and stream
 * formats and are left out of written JSON.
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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RevokeLicenseApiResponse extends ManagedObject {

    @FieldName("subscriptionId")
    public String mSubscriptionId;

    @FieldName("userAccountId")
    public String mUserAccountId;

    public RevokeLicenseApiResponse() {
    }

    public RevokeLicenseApiResponse(String subscriptionId, String userAccountId) {
        this.mSubscriptionId = subscriptionId;
        this.mUserAccountId = userAccountId;
    }

    /**
     * Used by CREATOR; fields are read in the same order writeToParcel wrote them.
     */
    public RevokeLicenseApiResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel; writeString accepts null, so null fields
        // round-trip.
        dest.writeString(this.mSubscriptionId);
        dest.writeString(this.mUserAccountId);
    }

    /**
     * The intent extra must be a Bundle holding the object under the key "data"; if there is no
     * bundle under name, b is null and the next line throws NullPointerException.
     */
    public static RevokeLicenseApiResponse getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        RevokeLicenseApiResponse mo = b.getParcelable("data");
        return mo;

    }

    /**
     * Same layout as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<RevokeLicenseApiResponse> getListExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }


    @Override
    public void readFromParcel(Parcel in) {
        this.mSubscriptionId = in.readString();
        this.mUserAccountId = in.readString();
    }


    public static RevokeLicenseApiResponse staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<RevokeLicenseApiResponse> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }


    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RevokeLicenseApiResponse> CREATOR = new Parcelable.Creator<RevokeLicenseApiResponse>() {
        @Override
        public RevokeLicenseApiResponse createFromParcel(Parcel in) {
            return new RevokeLicenseApiResponse(in);
        }

        @Override
        public RevokeLicenseApiResponse[] newArray(int size) {
            return new RevokeLicenseApiResponse[size];
        }
    };


    @Override
    public void readFromStream(InputStream is) throws Exception {
        // Read mSubscriptionId
        ByteBuffer buf = getByteBuffer(4);
        // Reads the four-byte length prefix written by writeToStream; readFully throws
        // EOFException if the stream ends early. DataInputStream does not buffer, so wrapping is
        // again for each read consumes only the requested bytes.
        new DataInputStream(is).readFully(buf.array(), 0, 4);

        int length = buf.getInt();

        // A prefix of -1 marks null, and 0 yields an empty string; for example, prefix 5 followed
        // by five bytes gives a five-byte string.
        if (length != -1) {
            byte[] strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);

            // Decoded with the platform default charset, matching getBytes in writeToStream.
            mSubscriptionId = new String(strBytes);
        } else {
            mSubscriptionId = null;
        }

        // Read mUserAccountId
        buf = getByteBuffer(4);
        new DataInputStream(is).readFully(buf.array(), 0, 4);

        length = buf.getInt();

        if (length != -1) {
            byte[] strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);

            mUserAccountId = new String(strBytes);
        } else {
            mUserAccountId = null;
        }


    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        // Write mSubscriptionId
        if (this.mSubscriptionId != null) {
            // The prefix is the byte count, not the character count. For example, subscription
            // "ab" with a null user account id writes prefix 2, the bytes 'a' and 'b', then prefix
            // -1, for 10 bytes in total.
            byte[] byteData = this.mSubscriptionId.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        // Write mUserAccountId
        if (this.mUserAccountId != null) {
            byte[] byteData = this.mUserAccountId.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }


    @Override
    public String[] getFieldNames(boolean fDeep) {
        // These names also serve as the JSON keys and cursor column names; fDeep has no effect
        // because there are no nested objects.
        String[] fieldNames = {
                "subscriptionId",
                "userAccountId",
        };

        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // The cursor must contain columns named exactly as in getFieldNames.
        mSubscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        mUserAccountId = c.getString(c.getColumnIndex("userAccountId"));
    }


    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // A null field is omitted rather than written as JSON null; readFromJson then leaves that
        // field unchanged.
        if (this.mSubscriptionId != null) {
            jw.name("subscriptionId");
            jw.value(this.mSubscriptionId);
        }

        if (this.mUserAccountId != null) {
            jw.name("userAccountId");
            jw.value(this.mUserAccountId);
        }

        jw.endObject();
    }


    @Override
    public boolean readFromJson(
        JsonParser jParser,
        boolean fStarted)
        throws java.text.ParseException, ManagedObjectTypeException, IOException {

        // Keep a depth counter to know when this object starts and ends
        // This is needed because if we're an embedded ManagedObject (of which
        // this function may be called to parse), then this function may be called after
        // the parser has already entered this Object
        int depth = 0;
        // Counts open arrays so that field names inside arrays are not taken as this object's
        // fields.
        int arrayDepth = 0;
        if (fStarted) {
            depth = 1;
        }
        JsonToken jsonToken;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            // Don't parse this null object, let the parent parse it
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;

            // Only names directly inside this object count. For
            // {"subscriptionId":"s","x":{"userAccountId":"u"}}, the inner name is seen at depth 2
            // and ignored.
            if (jsonToken == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("subscriptionId")) {
                    // Moves to the value token and takes its text; values of unknown fields just
                    // pass through the loop, with any objects or arrays they open tracked by the
                    // depth counters.
                    jsonToken = jParser.nextToken();
                    this.mSubscriptionId = jParser.getText();
                } else if (fieldName.equals("userAccountId")) {
                    jsonToken = jParser.nextToken();
                    this.mUserAccountId = jParser.getText();
                }

            } else if (jsonToken == JsonToken.START_OBJECT) {
                depth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                depth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || (depth != 0 || arrayDepth != 0));

        // The loop stops on an END_OBJECT or END_ARRAY that leaves both counters at zero. With
        // fStarted true, depth starts at 1 and the closing brace drops it to 0; with fStarted
        // false, the first START_OBJECT raises depth to 1.
        return true;
    }

    public static List<RevokeLicenseApiResponse> readArrayFromJson(JsonParser jParser)
        throws ManagedObjectTypeException, JsonParseException, IOException, java.text.ParseException {


        // Consumes tokens until END_ARRAY or VALUE_NULL; an empty array yields an empty list.
        List<RevokeLicenseApiResponse> moList = new ArrayList<RevokeLicenseApiResponse>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                RevokeLicenseApiResponse mo = new RevokeLicenseApiResponse();
                // fStarted is true because the parser already stands on this object's
                // START_OBJECT.
                mo.readFromJson(jParser, true);
                moList.add(mo);

            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }

    @Override
    public RevokeLicenseApiResponse newObject() {
        RevokeLicenseApiResponse mo = null;
        try {
            // Reflection calls the runtime class's no-argument constructor; if that fails, the
            // stack trace is printed and null is returned.
            mo = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        // Reads the same columns as the one-argument overload; db and returnDeleted are not used.
        mSubscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        mUserAccountId = c.getString(c.getColumnIndex("userAccountId"));
    }
}
