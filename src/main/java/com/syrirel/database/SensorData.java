/*
 * Carries a sensor's data type, units and list of DataPoint readings, and converts them between
 * Android parcels and Intent bundles, a length-prefixed binary stream, a database cursor row and
 * JSON. Parcels, the binary stream and JSON carry dataType, values and units, while cursors fill
 * only dataType and units. Parcels and the stream have no field tags, so each read method must
 * consume fields in the order its write method emits them. Nested readings are delegated to the
 * matching DataPoint methods.
 */
package com.syrirel.database;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class SensorData extends ManagedObject

{
       @FieldName("dataType")
        public String dataType;

       @FieldName("values")
       public List<DataPoint> values;

       @FieldName("units")
        public String units;

        /**
         * These four fields carry no FieldName annotation, and no method in this class writes or
         * reads them.
         */
        public String assetId;
        public String sensorId;
        public String model;
        public String sensorAssetDesc;

    public SensorData() {
    }

    /**
     * Fills only dataType and units from the cursor's current row; values stays null.
     */
    public SensorData(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public SensorData(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Writes dataType, values, units in that order, and readFromParcel must read them back in the
     * same order; a null list is written with writeValue(null) in the slot writeList would fill.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(dataType);
        if (values != null )
            parcel.writeList(values);
        else
            parcel.writeValue(null);
        parcel.writeString(units);

    }

    /**
     * Expects the intent to hold a Bundle extra under name with the object stored under key
     * "data"; getListExtra reads the same layout under key "list", as do staticReadFromBundle and
     * readListFromBundle.
     */
    public static SensorData getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        SensorData moData = b.getParcelable("data");
        return moData;
    }

    public static ArrayList<SensorData> getListExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        ArrayList<SensorData> moList = b.getParcelableArrayList("list");
        return moList;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        dataType = parcel.readString();
        values = parcel.readArrayList(DataPoint.class.getClassLoader());
        units = parcel.readString();

    }

    static public SensorData staticReadFromBundle(Bundle fromBundle)  throws IllegalAccessException {
        SensorData newObject =  fromBundle.getParcelable("data");
        return newObject;
    }

    static public List<SensorData> readListFromBundle(Bundle fromBundle) throws IllegalAccessException {
        List<SensorData> newObject =  fromBundle.getParcelableArrayList("list");
        return newObject;
    }

    /**
     * Each field is a 4-byte int header and then its payload: a byte length for strings, an
     * element count followed by that many DataPoint records for values, and -1 for null. Example:
     * dataType "temp", two points and units null read as 4, the 4 bytes, 2, two DataPoint records,
     * then -1.
     */
    @Override
    public void readFromStream(InputStream in) throws Exception {
        ByteBuffer buf = getByteBuffer(4);
        readExactly(in, buf.array(), 0, 4);
        int len2 = buf.getInt();
        if (len2 != -1) {
            byte[] strBytes = new byte[len2];
            readExactly(in, strBytes, 0, len2);
            dataType = new String(strBytes);
        } else
            dataType = null;

        buf = getByteBuffer(4);
        readExactly(in, buf.array(), 0, 4);
        len2 = buf.getInt();
        if (len2 != -1) {
            // The count comes from the header, so a header of 0 gives an empty list rather than
            // null.
            values = new ArrayList<DataPoint>(len2);
            for (int i = 0; i < len2; i++) {
                DataPoint moElement = new DataPoint();
                moElement.readFromStream(in);
                values.add(moElement);
            }
        } else
            values = null;

        buf = getByteBuffer(4);
        readExactly(in, buf.array(), 0, 4);
        len2 = buf.getInt();
        if (len2 != -1) {
            byte[] strBytes = new byte[len2];
            readExactly(in, strBytes, 0, len2);
            units = new String(strBytes);
        } else
            units = null;

    }

    /**
     * Loops because one InputStream.read may return fewer than len bytes; asking for 4 and getting
     * 3 advances off by 3 and asks for 1 more. A negative return means the stream ended inside a
     * field, which raises IOException instead of leaving a partly filled buffer.
     */
    private static void readExactly(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0)
                throw new IOException("Unexpected end of stream");
            off += n;
            len -= n;
        }
    }

    /**
     * Mirrors readFromStream with the same field order and the same -1 header for null. A string's
     * header is its encoded byte count in the platform default charset, the charset new
     * String(bytes) uses when reading, not its character count.
     */
    @Override
    public void writeToStream(OutputStream out) throws Exception {
        int len = 0;
        if (dataType != null) {
            byte[] byteData = dataType.getBytes();
            len = byteData.length;
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(len);

            writeBuffer(out, buf);

            out.write(byteData);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
        // An empty list writes a 0 count and no elements, so it reads back as an empty list,
        // unlike JSON, which omits it.
        if (values != null) {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(values.size());
            writeBuffer(out, buf);

            for (DataPoint moElement: values) {
                moElement.writeToStream(out);
            }
        }
        else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
        if (units != null) {
            byte[] byteData = units.getBytes();
            len = byteData.length;
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(out, buf);
            out.write(byteData);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
    }

    /**
     * The deep listing adds the nested values list to the two scalar fields; the shallow listing
     * matches the two columns readFromCursor reads.
     */
    @Override
    public String[] getFieldNames(boolean fDeep) {
        String fieldNames[];

        if (fDeep) {
            fieldNames = new String[3];
            fieldNames[0] = "dataType";
            fieldNames[1] = "units";
            fieldNames[2] = "values";
        } else {
            fieldNames = new String[2];
            fieldNames[0] = "dataType";
            fieldNames[1] = "units";
        }
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        dataType = cursor.getString(cursor.getColumnIndex("dataType"));
        units = cursor.getString(cursor.getColumnIndex("units"));
    }


    /**
     * Null strings and a null or empty values list are omitted, so reading the JSON back leaves
     * values unchanged, which is null on a new object.
     */
    @Override
    public void writeJson(JsonWriter jwriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jwriter.beginObject();
        if (dataType != null ) {
            jwriter.name("dataType");
            jwriter.value(dataType);
        }
        if (values != null && !values.isEmpty()) {
            jwriter.name("values");
            jwriter.beginArray();
            for (DataPoint moElement: values) {
                moElement.writeJson(jwriter);
                }
                jwriter.endArray();
        }
        if (units != null ) {
            jwriter.name("units");
            jwriter.value(units);
        }
        jwriter.endObject();
    }


    /**
     * Counts object and array depth so that only field names directly inside this object
     * (objectDepth 1, arrayDepth 0) are assigned, while unknown or nested values only move the
     * counters. fStarted means the caller already consumed the opening brace, so depth starts at
     * 1. Example with fStarted false on {"units":"C","x":{"a":1}}: the brace sets depth 1, units
     * is read, x's object goes to 2 and back to 1, and the last brace reaches 0 and returns true.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, IOException
 {
        com.fasterxml.jackson.core.JsonToken jsonToken;

        int objectDepth = 0, arrayDepth = 0;
        boolean firstToken = true;
        if (fStarted) objectDepth++;
        while ( true ) {
            jsonToken = jParser.nextToken();
            // A JSON null as the first token means there is no object; returning false tells the
            // caller nothing was read.
            if (firstToken && jsonToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                // Json shows a null object field.  Since there is no more information to be read, simply return here.
                return false;
            }
            firstToken = false;
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("dataType")) {
                    jsonToken = jParser.nextToken();
                    dataType = jParser.getText();
                } else if (fieldName.equals("values")) {
                    values = DataPoint.readArrayFromJson(jParser);

                } else if (fieldName.equals("units")) {
                    jsonToken = jParser.nextToken();
                    units = jParser.getText();
                }

            } else if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                          objectDepth++;
            } else
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                objectDepth--;
            } else
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                arrayDepth++;
            } else
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            if ((jsonToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT ||
                    jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
                return true;
        }

    }

    /**
     * Reads tokens until END_ARRAY, building a SensorData for each START_OBJECT with fStarted true
     * because that brace is already consumed. A JSON null stops the loop and yields an empty list,
     * not null. Example: [{...},{...}] skips the opening bracket, reads two objects and stops on
     * the closing one.
     */
    static public List<SensorData> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, com.fasterxml.jackson.core.JsonParseException, IOException, java.text.ParseException {
        com.fasterxml.jackson.core.JsonToken jsonToken;
        List<SensorData> moList = new ArrayList<SensorData>();
        while ( true ) {
            jsonToken = jParser.nextToken();
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                SensorData newObject = new SensorData();
                newObject.readFromJson(jParser, true);
                moList.add(newObject);
            }
            if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY || jsonToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL)
                break;
        }
        return moList;
    }

    /**
     * Instantiates the runtime class through its no-argument constructor, so a subclass gets its
     * own type; any reflection failure is printed and null is returned.
     */
    @Override
    public SensorData newObject() {
        SensorData newObject;
        try {
            newObject = (SensorData) getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            newObject = null;
        }
        return newObject;
    }

    /**
     * Reads the same two columns as the one-argument readFromCursor; db and distant are not used.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean distant) throws Exception {
        dataType = cursor.getString(cursor.getColumnIndex("dataType"));
        units = cursor.getString(cursor.getColumnIndex("units"));
    }

    /**
     * Android rebuilds parcelled instances through CREATOR, which calls the Parcel constructor and
     * so readFromParcel.
     */
    public static final Parcelable.Creator<SensorData> CREATOR = new Parcelable.Creator<SensorData>() {
        public SensorData createFromParcel(Parcel in) {
            return new SensorData(in);
        }

        public SensorData[] newArray(int size) {
            return new SensorData[size];
        }
    };

}
