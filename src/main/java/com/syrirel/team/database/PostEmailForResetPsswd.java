/*
 * Carries one email string, keyed emailAddr in JSON and in the cursor column. It converts that
 * string between an Android Parcel or Intent extras, a length-prefixed binary stream, a SQLite
 * Cursor row, and JSON. Each read method mirrors its write method, so a change to one side must be
 * made on the other as well. Null survives the stream form as a -1 length, and the JSON form as a
 * missing key or a JSON null.
 */
package com.syrirel.team.database;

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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PostEmailForResetPsswd extends ManagedObject implements Parcelable {
    /**
     * The name emailAddr is shared by the JSON key, the cursor column and getFieldNames.
     */
    @FieldName("emailAddr")
    public String mEmail;

    public PostEmailForResetPsswd() {}

    /**
     * Stores the given string as is. Null is allowed, and each writer then leaves the value out or
     * marks it as absent.
     */
    public PostEmailForResetPsswd(String email) {
        mEmail = email;
    }

    public PostEmailForResetPsswd(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This is the only parcel field, so readFromParcel reads exactly one string back.
        parcel.writeString(mEmail);
    }

    public static final Creator<PostEmailForResetPsswd> CREATOR = new Creator<PostEmailForResetPsswd>() {
        @Override
        public PostEmailForResetPsswd createFromParcel(Parcel parcel) {
            return new PostEmailForResetPsswd(parcel);
        }

        @Override
        public PostEmailForResetPsswd[] newArray(int i) {
            return new PostEmailForResetPsswd[i];
        }
    };

    /**
     * Reads the Bundle stored under key, then the object at the fixed key data. getListExtra reads
     * the fixed key list instead.
     */
    public static PostEmailForResetPsswd getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public static ArrayList<PostEmailForResetPsswd> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel parcel) {
        mEmail = parcel.readString();
    }

    /**
     * Uses the same data and list keys as the Intent helpers, taken straight from a Bundle.
     */
    public static PostEmailForResetPsswd staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (PostEmailForResetPsswd)bundle.getParcelable("data");
    }

    public static List<PostEmailForResetPsswd> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream stream) throws Exception {
        // The layout is a four-byte length, or -1 for null, followed by that many bytes. Example:
        // a 13-byte address is read as length 13 followed by 13 bytes.
        ByteBuffer byteBuffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(byteBuffer.array(), 0, 4);
        int length = byteBuffer.getInt();
        if (length != -1) {
            byte[] data = new byte[length];
            new DataInputStream(stream).readFully(data);
            // Uses the platform default charset, as getBytes does in writeToStream.
            mEmail = new String(data);
        } else {
            mEmail = null;
        }
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        // A null email is written as length -1, so readFromStream restores null instead of an
        // empty string.
        if (mEmail != null) {
            byte[] data = mEmail.getBytes();
            int length = data.length;
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(length);
            writeBuffer(stream, byteBuffer);
            stream.write(data);
        } else {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(-1);
            writeBuffer(stream, byteBuffer);
        }
    }

    @Override
    public String[] getFieldNames(boolean forDB) {
        // Returns the same single name whether or not forDB is set.
        return new String[]{
                "emailAddr"
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        mEmail = cursor.getString(cursor.getColumnIndex("emailAddr"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // A null email produces an empty object, which readFromJson accepts without setting the
        // field.
        writer.beginObject();
        if (mEmail != null) {
            writer.name("emailAddr");
            writer.value(mEmail);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean parentSpecifiedAnObject) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken = null;
        boolean firstToken = true;
        // Depth starts at one when the caller has already consumed the opening brace. Only keys at
        // depth one outside any array are assigned, so an emailAddr inside a nested object is
        // ignored.
        int numObjects = parentSpecifiedAnObject ? 1 : 0;
        int numArrays = 0;
        while (true) {
            jsonToken = parser.nextToken();
            // A JSON null in place of the object returns false and leaves mEmail unchanged.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME) {
                if (numObjects == 1 && numArrays == 0) {
                    String fieldName = parser.getText();
                    if (fieldName.equals("emailAddr")) {
                        jsonToken = parser.nextToken();
                        // An explicit JSON null leaves mEmail null rather than storing the token's
                        // text.
                        mEmail = jsonToken == JsonToken.VALUE_NULL ? null : parser.getText();
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                ++numObjects;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                --numObjects;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                ++numArrays;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                --numArrays;
            }
            // Example with false on {"emailAddr":"x"}: START_OBJECT raises depth to 1, the key
            // sets mEmail to x, END_OBJECT drops depth to 0, and the loop ends.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && numObjects == 0 && numArrays == 0)
                break;
        }
        return true;
    }

    /**
     * Each START_OBJECT is consumed here, so items are read with true. The loop stops on END_ARRAY
     * or VALUE_NULL, so a null array or an empty array yields an empty list.
     */
    public static List<PostEmailForResetPsswd> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        List<PostEmailForResetPsswd> list = new ArrayList<PostEmailForResetPsswd>();
        while (true) {
            JsonToken jsonToken = parser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                PostEmailForResetPsswd item = new PostEmailForResetPsswd();
                item.readFromJson(parser, true);
                list.add(item);
            }
            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY)
                break;
        }
        return list;
    }

    @Override
    public PostEmailForResetPsswd newObject() {
        PostEmailForResetPsswd obj = null;
        try {
            // Reflection on the runtime class needs an accessible no-argument constructor. Any
            // failure is printed and the method returns null.
            obj = this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readChainedObjects) throws Exception {
        // Reads the same emailAddr column as readFromCursor(Cursor).
        mEmail = cursor.getString(cursor.getColumnIndex("emailAddr"));
    }
}
