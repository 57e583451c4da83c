/*
 * Carries one email address under the key "emailAddr" and converts it through Android Parcels and
 * Bundle extras, a length-prefixed binary stream, JSON and SQLite Cursor rows. Each format holds
 * only that one field, so the read and write pairs have no field order to keep. The JSON reader
 * turns a JSON null value into a null address, and the stream uses -1 as the length for null.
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

public class PostEmailForResetPsswd extends ManagedObject {

    /**
     * The JSON key and Cursor column for this field is "emailAddr", not the Java field name.
     */
    @FieldName("emailAddr") public String mEmail;

    public PostEmailForResetPsswd() {}

    public PostEmailForResetPsswd(String email) {
        this.mEmail = email;
    }

    // Creator needed for Android Parcelable
    public static final Parcelable.Creator<PostEmailForResetPsswd> CREATOR = new Parcelable.Creator<PostEmailForResetPsswd>() {
        @Override
        public PostEmailForResetPsswd createFromParcel(Parcel in) {
            return new PostEmailForResetPsswd(in);
        }

        @Override
        public PostEmailForResetPsswd[] newArray(int size) {
            return new PostEmailForResetPsswd[size];
        }
    };



    public PostEmailForResetPsswd(Parcel in) {
        readFromParcel(in);
    }

    // Method called by the system to write this ManagedObject to a Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only Parcel field; readFromParcel reads it back with readString, and a null
        // address round-trips as null.
        dest.writeString(mEmail);
    }



    public static PostEmailForResetPsswd getExtra(Intent intent, String key) {
        // The intent must carry a Bundle under key, with the object stored under "data"; a missing
        // Bundle throws here.
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    public static ArrayList<PostEmailForResetPsswd> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        // This works like getExtra, but the list is stored under "list".
        return b.getParcelableArrayList("list");
    }

    // Method called by the system to read values from a Parcel
    @Override
    public void readFromParcel(Parcel in) {
        mEmail = in.readString();
    }

    // Retrieve an object (assume Parcelable data) from a Bundle
    public static PostEmailForResetPsswd staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return (PostEmailForResetPsswd)b.getParcelable("data");
    }

    // Retrieve a List (assume Parcelable data) from a Bundle
    public static List<PostEmailForResetPsswd> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    // Read a ManagedObject from a stream
    @Override
    public void readFromStream(InputStream is) throws Exception {
        ByteBuffer buf;
        byte[] strBytes;
        int length;

        // Read email
        buf = getByteBuffer(4);
        // readFully fills the backing array and leaves the position at zero for getInt; a short
        // stream throws EOFException.
        new DataInputStream(is).readFully(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);
            mEmail = new String(strBytes);
        }else {
            mEmail = null;
        }
    }

    // Write the ManagedObject data to a stream
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        byte[] byteData;
        int length;

        if(mEmail != null){
            // The prefix is the byte length, so characters that take several bytes are still read
            // back whole.
            byteData = mEmail.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }

    // Return all of the field names in this object
    public String[] getFieldNames(boolean fDeep) {
        // The list is the same whether or not fDeep is set, because there are no nested objects.
        String[] myNames = {"emailAddr"};
        return myNames;
    }

    // Initialize object values from a cursor containing one record
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // The row must have an "emailAddr" column, and this is the only value copied.
        mEmail = c.getString(c.getColumnIndex("emailAddr"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // A null address leaves the key out and gives {}.
        if (mEmail != null) {
            jw.name("emailAddr");
            jw.value(mEmail);
        }
        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fDone = false;
        int objectDepth = 0;
        int arrayDepth = 0;
        JsonToken jsonToken;
        // fStarted true means the caller already read the opening brace, as readArrayFromJson
        // does, so the depth starts at 1.
        if (fStarted) {
            objectDepth++;
        }
        boolean firstToken = true;

        // With fStarted false on {"emailAddr":"x"}, START_OBJECT raises the depth to 1, the key
        // and value set mEmail, and END_OBJECT returns the depth to 0, which ends the loop.
        do {
            jsonToken = jParser.nextToken();

            if (firstToken) {
                firstToken = false;
                // A bare JSON null returns false without touching mEmail.
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return fDone;
                }
            }

            if (jsonToken == JsonToken.FIELD_NAME) {
                // Only top-level keys are read; other keys, and any nested objects or arrays in
                // their values, are walked past by the depth counters.
                if ((objectDepth == 1)&&(arrayDepth == 0)) {
                    String sField = jParser.getText();
                    if (sField.equals("emailAddr")) {
                        jsonToken = jParser.nextToken();
                        // An explicit JSON null sets mEmail to null instead of storing the token's
                        // text.
                        mEmail = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

        } while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) || (objectDepth != 0) || (arrayDepth != 0));

        fDone = true;
        return fDone;
    }

    // Read an array of ManagedObjects from a JsonParser
    public static List<PostEmailForResetPsswd> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Each START_OBJECT starts an element that consumes tokens through its own closing brace.
        // The loop stops at END_ARRAY or a JSON null, so null gives an empty list and [{...}]
        // gives one element.
        List<PostEmailForResetPsswd> moList = new ArrayList<>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                PostEmailForResetPsswd mo = new PostEmailForResetPsswd();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }

    @Override
    public PostEmailForResetPsswd newObject() {
        PostEmailForResetPsswd mo = null;
        try {
            // This calls the public no-argument constructor reflectively; on failure it prints the
            // trace and returns null.
            mo = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        // This uses the same column as readFromCursor(Cursor); db and returnDeleted are not read.
        mEmail = c.getString(c.getColumnIndex("emailAddr"));
    }
}
