/*
 * Describes an export request (device, asset, a time range, recipients, report and data settings
 * and a frequency) and converts it between a Parcel, a length-prefixed binary stream, JSON,
 * database cursor rows and Intent or Bundle extras. Readers consume values positionally or by key
 * exactly as their writers produce them, so each writer and reader pair must change together. The
 * formats do not carry the same fields: recipients go through the parcel and JSON but not the
 * binary stream or the cursor reads, and JSON names the date range from and to. newObject and
 * readArrayFromJson create fresh instances that the readers then fill.
 */
package com.syrirel.fccm.database;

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

public class ExportSessionDTO extends ManagedObject {

    /**
     * Device type
     */
    @FieldName("deviceType")
    public String deviceType;

    /**
     * asset id
     */
    @FieldName("assetId")
    public String assetId;

    /**
     * report time range start
     */
    @FieldName("fromDate")
    public long fromDate;

    /**
     * report time range end
     */
    @FieldName("toDate")
    public long toDate;

    /**
     * Recipients of the export
     */
    @FieldName("recipients")
    public List<String> emailIDs;

    /**
     * Report type
     */
    @FieldName("reportType")
    public String reportType ;

    /**
     * Timezone of the user
     */
    @FieldName("requesterTimeZone")
    public String requesterTimeZone;

    /**
     * Type of data
     */
    @FieldName("dataType")
    public String dataType;

    /**
     * Channel type
     */
    @FieldName("channelType")
    public String channelType;

    /**
     * Sent as a 4-byte int in the stream and left out of JSON when zero.
     */
    @FieldName("frequency")
    public int  frequency;

    /**
     * Fills every field from the parcel in the order writeToParcel wrote them; CREATOR calls this.
     */
    public ExportSessionDTO(Parcel p_in) {
        readFromParcel(p_in);
    }

    public ExportSessionDTO() {
        super();
    }

    @Override
    public void writeToParcel(Parcel p_dest, int flags) {
        // Ten values in fixed order (six strings, two longs, a string list and an int);
        // readFromParcel must read the same sequence.
        p_dest.writeString(deviceType);
        p_dest.writeString(assetId);
        p_dest.writeLong(fromDate);
        p_dest.writeLong(toDate);
        p_dest.writeStringList(emailIDs);
        p_dest.writeString(reportType);
        p_dest.writeString(requesterTimeZone);
        p_dest.writeString(dataType);
        p_dest.writeString(channelType);
        p_dest.writeInt(frequency);
    }

    /**
     * The intent must hold a Bundle under key with the object stored as "data"; if no bundle is
     * there, getBundleExtra returns null and this throws NullPointerException.
     */
    public static ExportSessionDTO getExtra(Intent intent, String key) {
        return (ExportSessionDTO) intent.getBundleExtra(key).getParcelable("data");
    }

    /**
     * Same bundle convention as getExtra, but the list is read from the "list" entry.
     */
    public static ArrayList<ExportSessionDTO> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }


    @Override
    public void readFromParcel(Parcel p_in) {
        deviceType = p_in.readString();
        assetId = p_in.readString();
        fromDate = p_in.readLong();
        toDate = p_in.readLong();
        // readStringList fills an existing list, so a fresh one is created first and earlier
        // recipients are discarded.
        emailIDs = new ArrayList<>();
        p_in.readStringList(emailIDs);
        reportType = p_in.readString();
        requesterTimeZone = p_in.readString();
        dataType = p_in.readString();
        channelType = p_in.readString();
        frequency = p_in.readInt();
    }

    /**
     * Same "data" bundle layout as getExtra, without the Intent around it.
     */
    public static ExportSessionDTO staticReadFromBundle(Bundle bundle)
            throws IllegalAccessException {
         return bundle.getParcelable("data");
    }

    public static List<ExportSessionDTO> readListFromBundle(Bundle bundle)
            throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream stream) throws Exception {
        // All reads below use the stream returned by fullReads. Each string field is a 4-byte
        // length followed by that many bytes decoded with the platform default charset; length -1
        // means null with no bytes after it, while 0 gives an empty string.
        stream = fullReads(stream);
        ByteBuffer sizeBuf;
        int length;

        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        length = sizeBuf.getInt();
        if (length != -1) {
            byte[] buffer = new byte[length];
            stream.read(buffer);
            deviceType = new String(buffer);
        } else {
            deviceType = null;
        }

        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        length = sizeBuf.getInt();
        if (length != -1) {
            byte[] buffer = new byte[length];
            stream.read(buffer);
            assetId = new String(buffer);
        } else {
            assetId = null;
        }

        // Dates are raw 8-byte longs with no null marker.
        sizeBuf = getByteBuffer(8);
        stream.read(sizeBuf.array(), 0, 8);
        fromDate = sizeBuf.getLong();

        sizeBuf = getByteBuffer(8);
        stream.read(sizeBuf.array(), 0, 8);
        toDate = sizeBuf.getLong();

        // Recipients are not part of this layout, so reportType follows toDate directly and
        // emailIDs keeps whatever value it had.
        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        length = sizeBuf.getInt();
        if (length != -1) {
            byte[] buffer = new byte[length];
            stream.read(buffer);
            reportType = new String(buffer);
        } else {
            reportType = null;
        }

        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        length = sizeBuf.getInt();
        if (length != -1) {
            byte[] buffer = new byte[length];
            stream.read(buffer);
            requesterTimeZone = new String(buffer);
        } else {
            requesterTimeZone = null;
        }

        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        length = sizeBuf.getInt();
        if (length != -1) {
            byte[] buffer = new byte[length];
            stream.read(buffer);
            dataType = new String(buffer);
        } else {
            dataType = null;
        }

        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        length = sizeBuf.getInt();
        if (length != -1) {
            byte[] buffer = new byte[length];
            stream.read(buffer);
            channelType = new String(buffer);
        } else {
            channelType = null;
        }

        // frequency closes the record as a 4-byte int.
        sizeBuf = getByteBuffer(4);
        stream.read(sizeBuf.array(), 0, 4);
        frequency = sizeBuf.getInt();
    }

    @Override
    public void writeToStream(OutputStream outputStream) throws Exception {

        // Writes the exact layout readFromStream expects, field for field, so any change in order
        // or width must be made in both. For example assetId "A1" is written as length 2 followed
        // by its two bytes, and a null assetId as the length -1 alone.
        int length = 0;

        if (deviceType != null) {
            // getBytes uses the platform default charset, matching the decode in readFromStream;
            // length is the byte count, which exceeds the character count for non-ASCII text.
            byte[] data = deviceType.getBytes();
            length = data.length;

            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(outputStream, lengthBuf);

            outputStream.write(data);
        } else {
            ByteBuffer dataBuf = getByteBuffer(4);
            dataBuf.putInt(-1);
            writeBuffer(outputStream, dataBuf);
        }

        if (assetId != null) {
            byte[] data = assetId.getBytes();
            length = data.length;

            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(outputStream, lengthBuf);

            outputStream.write(data);
        } else {
            ByteBuffer dataBuf = getByteBuffer(4);
            dataBuf.putInt(-1);
            writeBuffer(outputStream, dataBuf);
        }

        // Longs are written as fixed 8-byte values, so fromDate and toDate need no length prefix.
        ByteBuffer dataBuf = getByteBuffer(8);
        dataBuf.putLong(fromDate);
        writeBuffer(outputStream, dataBuf);

        dataBuf = getByteBuffer(8);
        dataBuf.putLong(toDate);
        writeBuffer(outputStream, dataBuf);

        if (reportType != null) {
            byte[] data = reportType.getBytes();
            length = data.length;

            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(outputStream, lengthBuf);

            outputStream.write(data);
        } else {
            ByteBuffer dataBuf1 = getByteBuffer(4);
            dataBuf1.putInt(-1);
            writeBuffer(outputStream, dataBuf1);
        }

        if (requesterTimeZone != null) {
            byte[] data = requesterTimeZone.getBytes();
            length = data.length;

            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(outputStream, lengthBuf);

            outputStream.write(data);
        } else {
            ByteBuffer dataBuf1 = getByteBuffer(4);
            dataBuf1.putInt(-1);
            writeBuffer(outputStream, dataBuf1);
        }


        if (dataType != null) {
            byte[] data = dataType.getBytes();
            length = data.length;

            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(outputStream, lengthBuf);

            outputStream.write(data);
        } else {
            ByteBuffer dataBuf1 = getByteBuffer(4);
            dataBuf1.putInt(-1);
            writeBuffer(outputStream, dataBuf1);
        }


        if (channelType != null) {
            byte[] data = channelType.getBytes();
            length = data.length;

            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(outputStream, lengthBuf);

            outputStream.write(data);
        } else {
            ByteBuffer dataBuf1 = getByteBuffer(4);
            dataBuf1.putInt(-1);
            writeBuffer(outputStream, dataBuf1);
        }


        // frequency is the final 4 bytes of the record.
        dataBuf = getByteBuffer(4);
        dataBuf.putInt(frequency);
        writeBuffer(outputStream, dataBuf);
    }

    @Override
    public String[] getFieldNames(boolean p_includeIDField) {
        // p_includeIDField is not consulted; the same ten names come back either way, recipients
        // included.
        return new String[]{"deviceType", "assetId", "fromDate", "toDate",
                "recipients" , "reportType","requesterTimeZone","dataType" , "channelType", "frequency"};
    }

    @Override
    public void readFromCursor(Cursor p_cursor) throws ManagedObjectTypeException {
        // Columns are looked up by name, so their position in the query does not matter;
        // recipients are not read here and emailIDs is left as it was.
        deviceType = p_cursor.getString(p_cursor.getColumnIndex("deviceType"));
        assetId = p_cursor.getString(p_cursor.getColumnIndex("assetId"));
        fromDate =  p_cursor.getLong(p_cursor.getColumnIndex("fromDate"));
        toDate =  p_cursor.getLong(p_cursor.getColumnIndex("toDate"));
        reportType =  p_cursor.getString(p_cursor.getColumnIndex("reportType"));
        requesterTimeZone =  p_cursor.getString(p_cursor.getColumnIndex("requesterTimeZone"));
        dataType = p_cursor.getString(p_cursor.getColumnIndex("dataType"));
        channelType = p_cursor.getString(p_cursor.getColumnIndex("channelType"));
        frequency = p_cursor.getInt(p_cursor.getColumnIndex("frequency"));
    }

    @Override
    public void writeJson(JsonWriter p_jsonWriter)
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Only set values are written: null strings, null or empty recipients and zero dates or
        // frequency are left out, so a zero and an absent key read back alike.
        p_jsonWriter.beginObject();

        if (deviceType != null) {
            p_jsonWriter.name("deviceType");
            p_jsonWriter.value(deviceType);
        }

        if (assetId != null) {
            p_jsonWriter.name("assetId");
            p_jsonWriter.value(assetId);
        }

        if (fromDate != 0) {
            // The JSON key is "from", unlike the "fromDate" name in the annotation and field list;
            // readFromJson likewise matches "from" and "to".
            p_jsonWriter.name("from");
            p_jsonWriter.value(fromDate);
        }

        if (toDate != 0) {
            p_jsonWriter.name("to");
            p_jsonWriter.value(toDate);
        }

        if (emailIDs != null && !emailIDs.isEmpty()) {

            p_jsonWriter.name("recipients");
            p_jsonWriter.beginArray();
            for (String emailID : emailIDs) {
                p_jsonWriter.value(emailID);
            }
            p_jsonWriter.endArray();
        }


        if (reportType != null) {
            p_jsonWriter.name("reportType");
            p_jsonWriter.value(reportType);
        }
        if (requesterTimeZone != null) {
            p_jsonWriter.name("requesterTimeZone");
            p_jsonWriter.value(requesterTimeZone);
        }
        if (dataType != null) {
            p_jsonWriter.name("dataType");
            p_jsonWriter.value(dataType);
        }
        if (channelType != null) {
            p_jsonWriter.name("channelType");
            p_jsonWriter.value(channelType);
        }

        if (frequency != 0) {
            p_jsonWriter.name("frequency");
            p_jsonWriter.value(frequency);
        }

        p_jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser p_jp, boolean p_parentChecked)
            throws ParseException, ManagedObjectTypeException, IOException {
        // bracketLevel starts at 1 when the caller already consumed this object's opening brace,
        // as readArrayFromJson does. Reading {"assetId":"A1","frequency":2} from the start:
        // START_OBJECT gives level 1, both names match at that level and their values are read,
        // and END_OBJECT returns to 0 and ends with true.
        int bracketLevel = 0;
        if (p_parentChecked) {
            bracketLevel++;
        }
        boolean initialized = false;
        JsonToken jt;
        int arrayBracketLevel = 0;
        while (true) {
            jt = p_jp.nextToken();

            // A null first token means no object; false is returned and the fields stay unchanged.
            if (!initialized && jt == JsonToken.VALUE_NULL) {
                return false;
            }
            initialized = true;

            // Only keys directly inside this object and outside arrays are matched; an unknown key
            // with an object or array value only moves the counters, so names inside it are
            // skipped.
            if (jt == JsonToken.FIELD_NAME && bracketLevel == 1 && arrayBracketLevel == 0) {
                String value = p_jp.getText();

                if (value.equals("deviceType")) {
                    jt = p_jp.nextToken();
                    deviceType = p_jp.getText();
                } else if (value.equals("assetId")) {
                    jt = p_jp.nextToken();
                    assetId = p_jp.getText();
                } else if (value.equals("from")) {
                    jt = p_jp.nextToken();
                    fromDate = p_jp.getLongValue();
                } else if (value.equals("to")) {
                    jt = p_jp.nextToken();
                    toDate = p_jp.getLongValue();
                } else if (value.equals("recipients")) {
                     // The whole array, including its END_ARRAY, is consumed here, so
                     // arrayBracketLevel is untouched and the closing check below does not fire
                     // because bracketLevel is still 1. A non-array value such as null leaves
                     // emailIDs unchanged.
                     jt = p_jp.nextToken();
                     if (jt == JsonToken.START_ARRAY) {
                         emailIDs = new ArrayList<>();
                         while ((jt = p_jp.nextToken()) != JsonToken.END_ARRAY) {
                             emailIDs.add(p_jp.getText());
                         }
                     }
                } else if (value.equals("reportType")) {
                    jt = p_jp.nextToken();
                    reportType = p_jp.getText();
                } else if (value.equals("requesterTimeZone")) {
                    jt = p_jp.nextToken();
                    requesterTimeZone = p_jp.getText();
                } else if (value.equals("dataType")) {
                    jt = p_jp.nextToken();
                    dataType = p_jp.getText();
                } else if (value.equals("channelType")) {
                    jt = p_jp.nextToken();
                    channelType = p_jp.getText();
                } else if (value.equals("frequency")) {
                    jt = p_jp.nextToken();
                    frequency = p_jp.getIntValue();
                }
            } else if (jt == JsonToken.START_OBJECT) {
                bracketLevel++;
            } else if (jt == JsonToken.END_OBJECT) {
                bracketLevel--;
            } else if (jt == JsonToken.START_ARRAY) {
                arrayBracketLevel++;
            } else if (jt == JsonToken.END_ARRAY) {
                arrayBracketLevel--;
            }

            if ((jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY) && bracketLevel == 0 && arrayBracketLevel == 0) {
                return true;
            }

        }
    }

    /**
     * Read an array of {@link com.syrirel.fccm.database.ExportSessionDTO} objects from json
     *
     * @param p_jp - json parser positioned at the array
     * @return list of {@link com.syrirel.fccm.database.ExportSessionDTO} objects
     * @throws ManagedObjectTypeException
     * @throws JsonParseException
     * @throws IOException
     * @throws ParseException
     */
    public static List<ExportSessionDTO> readArrayFromJson(JsonParser p_jp)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Each START_OBJECT starts a new DTO, parsed with p_parentChecked true because its opening
        // brace is already consumed; other tokens, such as the array's opening bracket, are
        // skipped. Input like [{...},{...}] yields two entries, and the loop stops at the closing
        // bracket or a null, so a JSON null gives an empty list.
        List<ExportSessionDTO> ExportSessionList = new ArrayList<ExportSessionDTO>();
        JsonToken jt = null;
        do {
            jt = p_jp.nextToken();

            if (jt == JsonToken.START_OBJECT) {
                ExportSessionDTO event = new ExportSessionDTO();
                // The boolean result is not checked; with the brace already consumed, the first
                // token the parse sees cannot be the leading null it rejects.
                event.readFromJson(p_jp, true);
                ExportSessionList.add(event);
            }
        } while (jt != JsonToken.VALUE_NULL && jt != JsonToken.END_ARRAY);

        return ExportSessionList;
    }

    @Override
    public ExportSessionDTO newObject() {
        // Builds an instance of the runtime class through its no-argument constructor, so a
        // subclass yields a subclass instance; any failure is printed and null is returned.
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor p_cursor, SQLiteDatabase p_database, boolean isMinView) throws Exception {

        // Same column reads as the single-argument readFromCursor; p_database and isMinView are
        // not used, and emailIDs is left as it was.
        deviceType = p_cursor.getString(p_cursor.getColumnIndex("deviceType"));
        assetId = p_cursor.getString(p_cursor.getColumnIndex("assetId"));
        fromDate =  p_cursor.getLong(p_cursor.getColumnIndex("fromDate"));
        toDate =  p_cursor.getLong(p_cursor.getColumnIndex("toDate"));
        reportType =  p_cursor.getString(p_cursor.getColumnIndex("reportType"));
        requesterTimeZone =  p_cursor.getString(p_cursor.getColumnIndex("requesterTimeZone"));
        dataType = p_cursor.getString(p_cursor.getColumnIndex("dataType"));
        channelType = p_cursor.getString(p_cursor.getColumnIndex("channelType"));
        frequency = p_cursor.getInt(p_cursor.getColumnIndex("frequency"));
    }

    /**
     * Used by Parcel and by Bundle unparcelling, including the bundle helpers above, to rebuild
     * instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ExportSessionDTO> CREATOR
            = new Parcelable.Creator<ExportSessionDTO>() {
        @Override
        public ExportSessionDTO createFromParcel(Parcel in) {
            return new ExportSessionDTO(in);
        }

        @Override
        public ExportSessionDTO[] newArray(int size) {
            return new ExportSessionDTO[size];
        }
    };
}
