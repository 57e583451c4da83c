/*
 * Carries vibration alarm notification settings (two notify flags, axis and notifier string lists,
 * and the current user id) and converts them to and from a Parcel, Bundle extras, a binary stream,
 * a database cursor row and JSON. Each format covers the fields differently. The parcel carries
 * all five in a fixed order that readFromParcel must mirror. The stream holds the flags, the two
 * list sizes and the id. Cursor reads fill only the flags and the id. JSON leaves out false flags,
 * empty lists and a null id. readArrayFromJson builds a list by calling readFromJson once per
 * object.
 */
package com.syrirel.fccm.ui.fc3560;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VibrationAlarmConfig extends ManagedObject {

    @FieldName("isRequestorNotified")
    public boolean isRequestorNotified;

    @FieldName("isAdminNotified")
    public boolean isAdminNotified;

    @FieldName("axis")
    public List<String> axis;

    @FieldName("notifiers")
    public List<String> notifiers;

    /** Id of the currently logged in user */
    @FieldName("currentUserId")
    public String currentUserId;


    /**
     * Lists start empty rather than null, so a fresh object writes 0 counts to a stream and no
     * list keys to JSON; currentUserId stays null.
     */
    public VibrationAlarmConfig() {
        super();
        notifiers = new ArrayList<String>();
        axis = new ArrayList<String>();
    }

    public VibrationAlarmConfig(Parcel in) {
        // Only calls super(), so the lists stay null until readFromParcel creates them.
        super();
        this.readFromParcel(in);
    }

    /**
     * The order is both flags as 1 or 0 ints, then axis, notifiers and the id. readFromParcel
     * reads in the same order, so any change here must be made there too.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(isRequestorNotified ? 1 : 0);
        out.writeInt(isAdminNotified? 1 : 0);
        out.writeStringList(axis);
        out.writeStringList(notifiers);
        out.writeString(currentUserId);
    }

    /**
     * Expects a Bundle extra under key that holds the object under "data". With no such extra,
     * getBundleExtra returns null and this call throws NullPointerException.
     */
    public static VibrationAlarmConfig getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return (VibrationAlarmConfig)bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the bundle holds an ArrayList under "list".
     */
    public static ArrayList<VibrationAlarmConfig> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VibrationAlarmConfig> CREATOR = new Parcelable.Creator<VibrationAlarmConfig>() {
        public VibrationAlarmConfig createFromParcel(Parcel in) {
            return new VibrationAlarmConfig(in);
        }
        public VibrationAlarmConfig[] newArray(int size) {
            return new VibrationAlarmConfig[size];
        }
    };

    public void readFromParcel(Parcel in) {
        // Only 1 reads as true, matching the 0 or 1 that writeToParcel writes.
        isRequestorNotified = in.readInt() == 1;
        isAdminNotified = in.readInt() == 1;

        // readStringList fills a list that already exists, so a new one is made each time; this
        // also replaces whatever the object held before.
        axis = new ArrayList<String>();
        in.readStringList(axis);
        notifiers = new ArrayList<String>();
        in.readStringList(notifiers);
        currentUserId = in.readString();
    }

    /**
     * Reads the same "data" and "list" keys that getExtra and getListExtra use, but from a Bundle
     * the caller already holds.
     */
    public static VibrationAlarmConfig staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<VibrationAlarmConfig> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    public void readFromStream(InputStream in) throws Exception {
        // The stream layout is one byte per flag, a 4-byte axis count, a 4-byte notifiers count,
        // then a 4-byte id length followed by the id bytes. Any nonzero byte is true, including
        // the -1 that read() returns at end of stream.
        byte objectType = (byte)in.read();
        isRequestorNotified = objectType!=0;
        objectType = (byte)in.read();
        isAdminNotified = objectType!=0;

        // This slot holds the axis count written by writeToStream; the variable is reused for the
        // id length below.
        ByteBuffer lenBuffer = getByteBuffer(4);
        in.read(lenBuffer.array(), 0, 4);
        int length = lenBuffer.getInt();

        lenBuffer = getByteBuffer(4);
        in.read(lenBuffer.array(), 0, 4);
        int notifiersLength = lenBuffer.getInt();
        // -1 marks a null list. Otherwise notifiers becomes an empty list with room for that many
        // entries, since the stream carries only the count.
        if(notifiersLength != -1){
            notifiers = new ArrayList<String>(notifiersLength);
        }
        else {
            notifiers = null;
        }

        lenBuffer = getByteBuffer(4);
        in.read(lenBuffer.array(), 0, 4);
        length = lenBuffer.getInt();
        if(length != -1){
            // Decodes with the platform default charset, the same one getBytes uses in
            // writeToStream. For "ab", the stream holds length 2 and then two bytes.
            byte[] bBuffer = new byte[length];
            in.read(bBuffer);
            currentUserId = new String(bBuffer);
        }
        else{
            currentUserId = null;
        }
    }

    /**
     * How to write this object out to a file stream.
     * @param out OutputStream
     * @throws Exception
     */
    public void writeToStream(OutputStream out) throws Exception {
        // Example: requestor notified, admin not notified, two axes, null notifiers and a null id
        // give 1, 0, int 2, int -1, int -1, which is 14 bytes.
        int objectType = (isRequestorNotified ? 1 : 0);
        out.write(objectType);
        objectType = (isAdminNotified ? 1 : 0);
        out.write(objectType);

        // Only the list sizes are written, not their strings. -1 stands for null, so
        // readFromStream can tell null from empty.
        if (axis != null) {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(axis.size());
            writeBuffer(out, buf);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }

        if (notifiers != null) {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(notifiers.size());
            writeBuffer(out, buf);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }

        if (currentUserId != null) {
            byte[] buf = currentUserId.getBytes();
            int len = buf.length;
            ByteBuffer bbuf = getByteBuffer(4);
            bbuf.putInt(len);
            writeBuffer(out, bbuf);
            out.write(buf);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
    }


    /**
     * Return the names of all of the fields in this object.
     */
    public String[] getFieldNames(boolean work) {
        // The flag is not used. The names are the same strings as the FieldName annotations above.
        return new String[]{"isRequestorNotified", "isAdminNotified", "axis", "notifiers", "currentUserId"};
    }

    /**
     * How to use a database cursor row to fill the fields of this object.
     * @param cursor Cursor
     * @throws ManagedObjectTypeException
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        int ixColumn = cursor.getColumnIndex("isRequestorNotified");
        // Only 1 is true. The list fields are not read from the row and keep their current values.
        isRequestorNotified = cursor.getInt(ixColumn) == 1;
        ixColumn = cursor.getColumnIndex("isAdminNotified");
        isAdminNotified = cursor.getInt(ixColumn) == 1;
        ixColumn = cursor.getColumnIndex("currentUserId");
        currentUserId = cursor.getString(ixColumn);
    }

    /**
     * How to write this object out to a JSON stream.
     * @param out JsonWriter
     * @throws IllegalAccessException
     * @throws IOException
     * @throws ManagedObjectTypeException
     */
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Only non-default values are written, so a freshly constructed object writes {} and
        // reading that back leaves the defaults in place.
        out.beginObject();
        if (isRequestorNotified == true) {
            out.name("isRequestorNotified");
            out.value(isRequestorNotified);
        }
        if (isAdminNotified == true) {
            out.name("isAdminNotified");
            out.value(isAdminNotified);
        }

        if (axis != null && !axis.isEmpty()) {
            out.name("axis");
            out.beginArray();
            for (String val : axis) {
                out.value(val);
            }
            out.endArray();
        }

        if (notifiers != null && !notifiers.isEmpty()) {
            out.name("notifiers");
            out.beginArray();
            for (String val : notifiers) {
                out.value(val);
            }
            out.endArray();
        }

        if (currentUserId != null) {
            out.name("currentUserId");
            out.value(currentUserId);
        }

        out.endObject();
    }

    /**
     * How to read this object from an incoming JSON stream.
     * @param jsonParser JsonParser
     * @param arg boolean
     * @return false if the object is null, otherwise true
     * @throws ParseException
     * @throws ManagedObjectTypeException
     * @throws IOException
     */
    public boolean readFromJson(JsonParser jsonParser, boolean arg) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        String name;
        boolean firstToken = true;
        // levelCount starts at 1 when the caller has already consumed the opening brace, as
        // readArrayFromJson does; with false, the first START_OBJECT raises it to 1. Keys are
        // matched only at level 1 outside any array, and the loop ends when a closing token brings
        // both counters back to 0.
        int levelCount = (arg ? 1 : 0);
        int arrayCount = 0;

        while (true) {
            token = jsonParser.nextToken();
            // A bare null in place of the object returns false and leaves every field unchanged.
            if (firstToken && token == JsonToken.VALUE_NULL) {
                return false;
            }
            if ((token == JsonToken.FIELD_NAME) && (levelCount == 1) && (arrayCount == 0)) {
                name = jsonParser.getText();
                if (name.equals("isRequestorNotified")) {
                    token = jsonParser.nextToken();
                    isRequestorNotified = jsonParser.getBooleanValue();
                } else if (name.equals("isAdminNotified")) {
                    token = jsonParser.nextToken();
                    isAdminNotified = jsonParser.getBooleanValue();
                } else if (name.equals("axis")) {
                    token = jsonParser.nextToken();
                    // The inner loop consumes tokens through END_ARRAY itself, so the outer array
                    // counter never sees this array. A value that is not an array, such as null,
                    // leaves an empty list. For ["x","y"] the list becomes x, y.
                    axis = new ArrayList<String>();
                    while (token == JsonToken.START_ARRAY && jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        axis.add(jsonParser.getText());
                    }
                } else if (name.equals("notifiers")) {
                    token = jsonParser.nextToken();
                    notifiers = new ArrayList<String>();
                    while (token == JsonToken.START_ARRAY && jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        notifiers.add(jsonParser.getText());
                    }
                } else if (name.equals("currentUserId")) {
                    token = jsonParser.nextToken();
                    currentUserId = jsonParser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                // Objects nested under any key, including unknown keys, raise the level so their
                // keys are not matched as this object's fields.
                levelCount++;
            } else if (token == JsonToken.END_OBJECT) {
                levelCount--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount--;
            }
            // Example with false: {"axis":["x"],"isAdminNotified":true} goes from START_OBJECT to
            // level 1, reads both keys, and the final END_OBJECT drops to level 0, ending the
            // loop.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
                    && levelCount == 0
                    && arrayCount == 0) {
                break;
            }
            firstToken = false;
        }
        return true;
    }

    /**
     * Handle an array of VibrationAlarmConfig JSON elements.
     * @param jsonParser JsonParser
     * @return ArrayList
     * @throws ManagedObjectTypeException
     * @throws JsonParseException
     * @throws IOException
     * @throws ParseException
     */
    public static List<VibrationAlarmConfig> readArrayFromJson(JsonParser jsonParser)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Expects the parser to sit just past the array's START_ARRAY. Each START_OBJECT gets a
        // new object read with true, because its brace is already consumed.
        List<VibrationAlarmConfig> list = new ArrayList<VibrationAlarmConfig>();

        while (true) {
            JsonToken token = jsonParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                VibrationAlarmConfig obj = new VibrationAlarmConfig();
                obj.readFromJson(jsonParser, true);
                list.add(obj);
            }

            // Stops at the closing bracket or at a null token, so a null element ends the list
            // early: [null, {...}] gives an empty list.
            if (token == JsonToken.VALUE_NULL  ||  token == JsonToken.END_ARRAY) {
                break;
            }
        }

        return list;
    }


    public VibrationAlarmConfig newObject() {
        try {
            // Builds a new instance through the public no-argument constructor. On any failure it
            // prints the stack trace and returns null.
            return this.getClass().newInstance();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same three columns as the one-argument readFromCursor; the database and the flag
     * are not used.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean arg) throws Exception {
        int ix = cursor.getColumnIndex("isRequestorNotified");
        isRequestorNotified = cursor.getInt(ix) == 1;
        ix = cursor.getColumnIndex("isAdminNotified");
        isAdminNotified = cursor.getInt(ix) == 1;
        ix = cursor.getColumnIndex("currentUserId");
        currentUserId = cursor.getString(ix);
    }

}
