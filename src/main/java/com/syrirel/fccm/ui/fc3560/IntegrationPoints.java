/*
 * Holds three nullable strings for an integration point: provider, project ID and key. It converts
 * them to and from Parcel and Bundle extras, database cursor rows, a length-prefixed byte stream
 * and JSON. Every format keeps the order provider, project ID, key, and the parcel and stream
 * readers depend on that order matching their writers. The key lives in the apiKey field but is
 * named projectApiKey in cursor columns, getFieldNames and JSON.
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

/**
 * Integration point settings: API provider, project ID and project API key.
 */
public class IntegrationPoints extends ManagedObject {

    @FieldName("apiProvider")
    public String apiProvider;

    @FieldName("projectId")
    public String projectId;

    @FieldName("apiKey")
    public String apiKey;

    public IntegrationPoints() {
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    public IntegrationPoints(Parcel p) {
        readFromParcel(p);
    }

    /**
     * Reads a nested bundle stored under key and takes the single parcelable stored in it under
     * "data". If no bundle exists under key, calling into the null bundle throws
     * NullPointerException.
     */
    public static IntegrationPoints getExtra(Intent i, String key) {
        Bundle b = i.getBundleExtra(key);
        IntegrationPoints result = null;
        try {
            result = staticReadFromBundle(b);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The list is expected under "list" inside the nested bundle; unlike getExtra, the lookup is
     * not wrapped in a try block.
     */
    public static ArrayList<IntegrationPoints> getListExtra(Intent i, String key) {
        Bundle b = i.getBundleExtra(key);
        ArrayList<IntegrationPoints> result = null;
        result = b.getParcelableArrayList("list");

        return result;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean forceFetch) throws Exception {
        // The key is read from the projectApiKey column, which matches the names returned by
        // getFieldNames.
        this.apiProvider = c.getString(c.getColumnIndex("apiProvider"));
        this.projectId = c.getString(c.getColumnIndex("projectId"));
        this.apiKey = c.getString(c.getColumnIndex("projectApiKey"));
    }

    public static final Creator<IntegrationPoints> CREATOR = new Creator<IntegrationPoints>() {
        @Override
        public IntegrationPoints createFromParcel(Parcel in) {
            return new IntegrationPoints(in);
        }

        @Override
        public IntegrationPoints[] newArray(int size) {
            return new IntegrationPoints[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here has to match readFromParcel exactly, because parcels carry no field
        // names.
        dest.writeString(this.apiProvider);
        dest.writeString(this.projectId);
        dest.writeString(this.apiKey);
    }

    @Override
    public void readFromParcel(Parcel p) {
        this.apiProvider = p.readString();
        this.projectId = p.readString();
        this.apiKey = p.readString();
    }

    public static IntegrationPoints staticReadFromBundle(Bundle b) throws IllegalAccessException {
        Parcelable p = b.getParcelable("data");
        return (IntegrationPoints) p;
    }

    public static List<IntegrationPoints> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads three fields, each encoded as a 4-byte length followed by that many bytes, where -1
     * means null. Bytes are decoded with the platform default charset, as writeToStream encodes
     * them.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception {
        is = fullReads(is);
        ByteBuffer buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byte[] temp;
        int length = buf.getInt();
        // A length of 0 yields an empty string, which stays distinct from null.
        if (length != -1) {
            temp = new byte[length];
            is.read(temp);
            this.apiProvider = new String(temp);
        } else
            this.apiProvider = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            temp = new byte[length];
            is.read(temp);
            this.projectId = new String(temp);
        } else
            this.projectId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            temp = new byte[length];
            is.read(temp);
            this.apiKey = new String(temp);
        } else
            this.apiKey = null;
    }

    /**
     * Writes each field as a byte-count prefix and then its bytes; null writes only -1. Example:
     * "abc" writes the length 3 and then three bytes. The count is in bytes, not characters, so
     * multi-byte text is counted correctly.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        byte[] temp;
        int length;
        if (this.apiProvider != null) {
            temp = this.apiProvider.getBytes();
            length = temp.length;

            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(length);
                writeBuffer(os, buf);

            os.write(temp);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
                writeBuffer(os, buf);
        }

        if (this.projectId != null) {
            temp = this.projectId.getBytes();
            length = temp.length;

            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(length);
                writeBuffer(os, buf);

            os.write(temp);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
                writeBuffer(os, buf);
        }

        if (this.apiKey != null) {
            temp = this.apiKey.getBytes();
            length = temp.length;

            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(length);
                writeBuffer(os, buf);

            os.write(temp);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
                writeBuffer(os, buf);
        }
    }

    @Override
    public String[] getFieldNames(boolean trim) {
        // The trim flag is ignored; the names match the cursor columns used by readFromCursor.
        return new String[]{"apiProvider", "projectId", "projectApiKey"};
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        this.apiProvider = c.getString(c.getColumnIndex("apiProvider"));
        this.projectId = c.getString(c.getColumnIndex("projectId"));
        this.apiKey = c.getString(c.getColumnIndex("projectApiKey"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null fields are left out of the object, so reading it back leaves those fields at
        // whatever value the target already had.
        writer.beginObject();

        if (this.apiProvider != null) {
            writer.name("apiProvider");
            writer.value(this.apiProvider);
        }

        if (this.projectId != null) {
            writer.name("projectId");
            writer.value(this.projectId);
        }

        if (this.apiKey != null) {
            writer.name("projectApiKey");
            writer.value(this.apiKey);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean currentToken) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isStartObj = currentToken;
        boolean keepMark = true;
        boolean isNull = false;
        // When the start object token was already consumed, we are inside the object
        int curlyLevel = isStartObj ? 1 : 0, squareLevel = 0;
        JsonToken currentReaderToken;

        do {
            currentReaderToken = parser.nextToken();

            // Break if the first event is a null value for this ManagedObject.
            if (keepMark && JsonToken.VALUE_NULL == currentReaderToken) {
                isNull = true;
                break;
            }
            keepMark = false;

            if (JsonToken.FIELD_NAME == currentReaderToken && curlyLevel == 1 && squareLevel == 0) {
                String fieldName = parser.getText();
                if (fieldName.equals("apiProvider")) {
                    // Advances to the value token so the assignment reads the value rather than
                    // the field name.
                    currentReaderToken = parser.nextToken();
                    this.apiProvider = parser.getText();
                } else if (fieldName.equals("projectId")) {
                    currentReaderToken = parser.nextToken();
                    this.projectId = parser.getText();
                } else if (fieldName.equals("projectApiKey")) {
                    currentReaderToken = parser.nextToken();
                    this.apiKey = parser.getText();
                }
            } else if (JsonToken.START_OBJECT == currentReaderToken) {
                curlyLevel++;
            } else if (JsonToken.END_OBJECT == currentReaderToken) {
                curlyLevel--;
            } else if (JsonToken.START_ARRAY == currentReaderToken) {
                squareLevel++;
            } else if (JsonToken.END_ARRAY == currentReaderToken) {
                squareLevel--;
            }

        } while ((!isStartObj && isNull) || ((JsonToken.END_OBJECT != currentReaderToken && JsonToken.END_ARRAY != currentReaderToken) || curlyLevel != 0 || squareLevel != 0));

        return !isNull;
    }

    /**
     * Collects one instance per object until END_ARRAY, or stops at a JSON null, which gives an
     * empty list. Each object is read with currentToken true because its START_OBJECT has already
     * been consumed here.
     */
    public static List<IntegrationPoints> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<IntegrationPoints> arrayList = new ArrayList<IntegrationPoints>();
        JsonToken jToken;

        do {
            jToken = parser.nextToken();
            if (jToken == JsonToken.START_OBJECT) {
                IntegrationPoints temp = new IntegrationPoints();
                temp.readFromJson(parser, true);
                arrayList.add(temp);
            }
        } while (jToken != JsonToken.VALUE_NULL && jToken != JsonToken.END_ARRAY);

        return arrayList;
    }

    @Override
    public IntegrationPoints newObject() {
        // Builds an instance of the runtime class by reflection, so a subclass gets its own type.
        // If that fails, the stack trace is printed and null is returned.
        IntegrationPoints integrationPoints = null;
        try {
            Class<?> clas = getClass();
            integrationPoints = (IntegrationPoints) clas.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return integrationPoints;
    }
}
