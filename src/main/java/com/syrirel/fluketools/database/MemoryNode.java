/*
 * A stored record that holds one memory-node string, its own id, a creation time and the id of the
 * test result record it belongs to. It moves between Android Parcels and Bundles, a
 * length-prefixed binary stream, SQLite rows and JSON. Building one from a FlukeMFTMemoryNode
 * stores the export representation with its commas removed, and getMemoryNodeStringValue puts
 * commas back at fixed widths. The Parcel and the stream both carry the fields in one order:
 * memoryNode, memoryNodeID, createdDate, testResultRecordID. Each reader must consume them in that
 * same order.
 */
package com.syrirel.fluketools.database;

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
import com.syrirel.deviceService.Fluke166x.FlukeMFTMemoryNode;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MemoryNode extends ManagedObject {
    private static final String TAG = "MemoryNode";
    /**
     * Primary key. The conversion constructor fills it with a random UUID, and update and delete
     * use it as their WHERE key.
     */
    @PrimaryKey
    @FieldName("memoryNodeID")
    public String memoryNodeID;
    /**
     * Held without commas, so getCommaSeparatedString can slice it at fixed offsets.
     */
    @FieldName("memoryNode")
    public String memoryNode;
    @FieldName("createdDate")
    public long createdDate;
    /**
     * Overwritten by insertIntoDatabase and updateInDatabase with their trrc_Id argument.
     * writeJson never emits it, although readFromJson accepts it.
     */
    @LocalOnly
    @FieldName("testResultRecordID")
    public String testResultRecordID;

    /**
     * Used by the list readers, which fill each new instance from a cursor row.
     */
    public MemoryNode() {

    }

    public MemoryNode(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Gives the node a fresh UUID and the current time from TimeUtil.getGMTTimeInMillis().
     */
    public MemoryNode(FlukeMFTMemoryNode memoryNode, String testRecordId) {
        this.testResultRecordID = testRecordId;
        this.memoryNodeID = UUID.randomUUID().toString();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        // Every comma is stripped so the stored value holds only the raw characters that
        // getCommaSeparatedString later splits.
        this.memoryNode = memoryNode.getDMSExportRepresentation().replaceAll(",", "");
    }

    public String getMemoryNodeStringValue() {
        return getCommaSeparatedString(this.memoryNode);
    }

    /**
     * Splits the first 64 characters into 19 groups of widths
     * 4,4,4,4,4,2,2,8,4,4,4,4,4,2,2,2,2,2,2 joined by 18 commas. For example, a 64-character input
     * gives an 82-character result. Characters past index 64 are dropped. An input shorter than 64
     * makes substring throw StringIndexOutOfBoundsException, and a null input throws
     * NullPointerException.
     */
    private String getCommaSeparatedString(String memoryNode) {
        return memoryNode.substring(0, 4) + "," + memoryNode.substring(4, 8) + "," + memoryNode.substring(8, 12) + "," + memoryNode.substring(12, 16) + "," + memoryNode.substring(16, 20) + "," +
                memoryNode.substring(20, 22) + "," + memoryNode.substring(22, 24) + "," + memoryNode.substring(24, 32) + "," + memoryNode.substring(32, 36) + "," + memoryNode.substring(36, 40) + "," +
                memoryNode.substring(40, 44) + "," + memoryNode.substring(44, 48) + "," + memoryNode.substring(48, 52) + "," + memoryNode.substring(52, 54) + "," + memoryNode.substring(54, 56) + "," +
                memoryNode.substring(56, 58) + "," + memoryNode.substring(58, 60) + "," + memoryNode.substring(60, 62) + "," + memoryNode.substring(62, 64);
    }

    /**
     * Expects a Bundle stored under extraName with the node under the key "data". If the intent
     * has no such bundle, the getParcelable call throws NullPointerException.
     */
    public static MemoryNode getExtra(Intent intent, String extraName) {
        Bundle bundle = intent.getBundleExtra(extraName);
        return bundle.getParcelable("data");
    }

    /**
     * Same bundle convention as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<MemoryNode> getListExtra(Intent intent, String extraName) {
        Bundle bundle = intent.getBundleExtra(extraName);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Required by Parcelable; it rebuilds each node through the Parcel constructor.
     */
    public static final Parcelable.Creator<MemoryNode> CREATOR = new Parcelable.Creator<MemoryNode>() {
        public MemoryNode createFromParcel(Parcel inParcel) {
            return new MemoryNode(inParcel);
        }

        public MemoryNode[] newArray(int size) {
            return new MemoryNode[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match readFromParcel exactly, because Parcel values are read back
        // by position.
        dest.writeString(this.memoryNode);
        dest.writeString(this.memoryNodeID);
        dest.writeLong(this.createdDate);
        dest.writeString(this.testResultRecordID);

    }


    @Override
    public void readFromParcel(Parcel source) {
        this.memoryNode = source.readString();
        this.memoryNodeID = source.readString();
        this.createdDate = source.readLong();
        this.testResultRecordID = source.readString();
    }

    /**
     * Uses the same "data" key as getExtra.
     */
    public static MemoryNode staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<MemoryNode> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream stream) throws Exception {
        DataInputStream dis = new DataInputStream(stream);
        ByteBuffer header = getByteBuffer(4);
        // readFully blocks until all 4 bytes arrive and throws EOFException if the stream ends
        // first.
        dis.readFully(header.array(), 0, 4);
        int strLen = header.getInt();

        byte[] stringBytes;
        if (strLen != -1) {
            stringBytes = new byte[strLen];
            dis.readFully(stringBytes);
            // new String(bytes) decodes with the platform default charset, the same one getBytes()
            // uses in writeToStream.
            this.memoryNode = new String(stringBytes);
        } else {
            this.memoryNode = null;
        }


        ByteBuffer memoryNodeIdLenByteBuffer = getByteBuffer(4);
        dis.readFully(memoryNodeIdLenByteBuffer.array(), 0, 4);
        int memnodeIDLen = memoryNodeIdLenByteBuffer.getInt();
        if (memnodeIDLen != -1) {
            stringBytes = new byte[memnodeIDLen];
            dis.readFully(stringBytes);
            this.memoryNodeID = new String(stringBytes);
        } else {
            this.memoryNodeID = null;
        }

        // createdDate is a primitive, so it has no null marker and always takes exactly 8 bytes.
        ByteBuffer createdDateByteBuffer = getByteBuffer(8);
        dis.readFully(createdDateByteBuffer.array(), 0, 8);
        long createdTime = createdDateByteBuffer.getLong();
        this.createdDate = createdTime;

        ByteBuffer trrcIdLengthByteBuffer = getByteBuffer(4);
        dis.readFully(trrcIdLengthByteBuffer.array(), 0, 4);
        int trrcIdLen = trrcIdLengthByteBuffer.getInt();
        String trrcStringId;
        if (trrcIdLen != -1) {
            stringBytes = new byte[trrcIdLen];
            dis.readFully(stringBytes);
            trrcStringId = new String(stringBytes);
            this.testResultRecordID = trrcStringId;
        } else {
            this.testResultRecordID = null;
        }
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        if (this.memoryNode != null) {
            byte[] utf8Bytes = this.memoryNode.getBytes();
            int strLen = utf8Bytes.length;
            ByteBuffer strLenByteBuffer = getByteBuffer(4);
            strLenByteBuffer.putInt(strLen);
            writeBuffer(stream, strLenByteBuffer);
            stream.write(utf8Bytes);
        } else {
            ByteBuffer strLenByteBuffer = getByteBuffer(4);
            strLenByteBuffer.putInt(-1);
            writeBuffer(stream, strLenByteBuffer);
        }

        if (this.memoryNodeID != null) {
            byte[] utf8Bytes = this.memoryNodeID.getBytes();
            int strLen = utf8Bytes.length;
            ByteBuffer strLenByteBuffer = getByteBuffer(4);
            strLenByteBuffer.putInt(strLen);
            writeBuffer(stream, strLenByteBuffer);
            stream.write(utf8Bytes);
        } else {
            ByteBuffer strLenByteBuffer = getByteBuffer(4);
            strLenByteBuffer.putInt(-1);
            writeBuffer(stream, strLenByteBuffer);
        }

        // Always written, even when the value is 0, so the reader can rely on 8 bytes being
        // present.
        ByteBuffer createdDateBytebuffer = getByteBuffer(8);
        long createdUAT = this.createdDate;
        createdDateBytebuffer.putLong(createdUAT);
        writeBuffer(stream, createdDateBytebuffer);

        if (this.testResultRecordID != null) {
            byte trrcUtf8Bytes[] = this.testResultRecordID.getBytes();
            int trrcStringLen = trrcUtf8Bytes.length;
            ByteBuffer trrcStrLenByteBuffer = getByteBuffer(4);
            trrcStrLenByteBuffer.putInt(trrcStringLen);
            writeBuffer(stream, trrcStrLenByteBuffer);
            stream.write(trrcUtf8Bytes);
        } else {
            ByteBuffer trrcStrLenByteBuffer = getByteBuffer(4);
            trrcStrLenByteBuffer.putInt(-1);
            writeBuffer(stream, trrcStrLenByteBuffer);
        }
    }

    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        // These keys are the column names that getFieldNames lists and that readFromCursor looks
        // up.
        contentValues.put("memoryNode", this.memoryNode);
        contentValues.put("memoryNodeID", this.memoryNodeID);
        contentValues.put("createdDate", this.createdDate);
        contentValues.put("testResultRecordID",this.testResultRecordID);
    }

    public void insertIntoDatabase(SQLiteDatabase db, String trrc_Id) throws Exception {
        // The record id is assigned before the values are built, so the inserted row carries the
        // caller's trrc_Id.
        this.testResultRecordID = trrc_Id;
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        db.insertWithOnConflict(getTableName(), null, contentValues, 5);
    }

    /**
     * Updates the row whose memoryNodeID matches this node. If no row matched and insertIfNotFound
     * is true, it inserts through the inherited one-argument insertIntoDatabase, and
     * testResultRecordID has already been set from trrc_Id by then.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotFound, boolean markForReplication, String trrc_Id) throws Exception {
        this.testResultRecordID = trrc_Id;
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        int rv = db.update(getTableName(), contentValues, "memoryNodeID = ?", new String[]{memoryNodeID});
        if ((rv == 0) && (insertIfNotFound)) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads into this instance only the first row whose testResultRecordID equals trRec's id. It
     * returns false and leaves the fields unchanged when no row matches. The cursor is closed on
     * every path.
     */
    public boolean readFromDatabase(SQLiteDatabase db, TestResultRecord trRec, boolean readNestedObjects) throws Exception {
        Cursor c = db.query(getTableName(), getFieldNames(false), "testResultRecordID = ?", new String[]{trRec.testResultRecordID}, null, null, null, null);
        try {
            c.moveToFirst();
            if (c.isAfterLast()) {
                return false;
            }
            readFromCursor(c, db, readNestedObjects);
        } finally {
            c.close();
        }
        return true;
    }

    /**
     * Returns every row for trRec's id, or an empty list when none match.
     */
    public static List<MemoryNode> readListFromDatabase(SQLiteDatabase db, TestResultRecord trRec, boolean readNestedObjects) throws Exception {
        List<MemoryNode> memoryNodes = new ArrayList<MemoryNode>();
        MemoryNode memoryNode = new MemoryNode();
        Cursor c = db.query(memoryNode.getTableName(), memoryNode.getFieldNames(false), "testResultRecordID = ?", new String[]{trRec.testResultRecordID}, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                memoryNode.readFromCursor(c, db, readNestedObjects);
                memoryNodes.add(memoryNode);
                // A new instance is created after each add, so every list element is a separate
                // object rather than one object filled again for each row.
                memoryNode = new MemoryNode();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return memoryNodes;
    }

    /**
     * The selection string is passed with no arguments, so any values must already be written into
     * it. A null selection returns all rows.
     */
    public static List<MemoryNode> readListFromDatabase(SQLiteDatabase db, String selection, boolean readNestedObjects) throws Exception {
        MemoryNode memoryNode = new MemoryNode();
        List<MemoryNode> memoryNodes = new ArrayList<MemoryNode>();
        Cursor c = db.query(memoryNode.getTableName(), memoryNode.getFieldNames(false), selection, null, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                memoryNode.readFromCursor(c, db, readNestedObjects);
                memoryNodes.add(memoryNode);
                memoryNode = new MemoryNode();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return memoryNodes;
    }

    /**
     * Runs caller-supplied SQL. Each result row must expose the columns memoryNode, memoryNodeID,
     * createdDate and testResultRecordID by name, because readFromCursor looks them up that way.
     */
    public static List<MemoryNode> selectListFromDatabase(SQLiteDatabase db, String query, String[] selectionArgs, boolean readNestedObjects) throws Exception {
        MemoryNode memoryNode = new MemoryNode();
        List<MemoryNode> memoryNodes = new ArrayList<MemoryNode>();
        memoryNode.getTableName();
        memoryNode.getFieldNames(false);
        Cursor c = db.rawQuery(query, selectionArgs);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                memoryNode.readFromCursor(c, db, readNestedObjects);
                memoryNodes.add(memoryNode);
                memoryNode = new MemoryNode();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return memoryNodes;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row with this memoryNodeID was deleted.
        return db.delete(getTableName(), "memoryNodeID = ?", new String[]{this.memoryNodeID}) == 1;
    }

    @Override
    public String[] getFieldNames(boolean readOnly) {
        return new String[]{"memoryNode", "memoryNodeID", "createdDate", "testResultRecordID"};
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        this.memoryNode = c.getString(c.getColumnIndex("memoryNode"));
        this.memoryNodeID = c.getString(c.getColumnIndex("memoryNodeID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        if (this.memoryNode != null) {
            jsonWriter.name("memoryNode");
            jsonWriter.value(this.memoryNode);
        }
        if (this.memoryNodeID != null) {
            jsonWriter.name("memoryNodeID");
            jsonWriter.value(this.memoryNodeID);
        }
        jsonWriter.name("createdDate");
        jsonWriter.value(this.createdDate);
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean parseObject) throws ParseException, ManagedObjectTypeException, IOException {
        int objectDepth = parseObject ? 1 : 0;
        boolean firstCall = true;
        int arrayDepth = 0;
        while (true) {
            JsonToken token = jsonParser.nextToken();
            // A JSON null in place of the object yields false, and this instance is left
            // untouched.
            if ((firstCall) && (token == JsonToken.VALUE_NULL)) {
                    return false;
            }
            // only properties of the top-level object are read
            if ((token == JsonToken.FIELD_NAME) && (objectDepth == 1 && arrayDepth == 0)) {
                String objectProperty = jsonParser.getText();
                switch (objectProperty) {
                    case "memoryNode":
                        // The parser is moved onto the value token, so getText or getLongValue
                        // reads the value rather than the field name.
                        token = jsonParser.nextToken();
                        this.memoryNode = jsonParser.getText();
                        break;
                    case "memoryNodeID":
                        token = jsonParser.nextToken();
                        this.memoryNodeID = jsonParser.getText();
                        break;
                    case "createdDate":
                        token = jsonParser.nextToken();
                        this.createdDate = jsonParser.getLongValue();
                        break;
                    case "testResultRecordID":
                        token = jsonParser.nextToken();
                        this.testResultRecordID = jsonParser.getText();
                        break;
                    default:
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (token == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                if (objectDepth == 0 && arrayDepth == 0) {
                    return true;
                }
            }

            firstCall = false;
        }
    }

    /**
     * Reads objects until the closing END_ARRAY, or a VALUE_NULL, is reached. Each object starts
     * after its START_OBJECT has already been consumed, so readFromJson is called with
     * parseObject=true.
     */
    public static List<MemoryNode> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        List<MemoryNode> memoryNodes = new ArrayList<MemoryNode>();
        while (true) {
            JsonToken token = jsonParser.nextToken();
            MemoryNode memoryNode;
            if (token == JsonToken.START_OBJECT) {
                memoryNode = new MemoryNode();
                memoryNode.readFromJson(jsonParser, true);
                memoryNodes.add(memoryNode);
            }
            if ((token == JsonToken.VALUE_NULL) || (token == JsonToken.END_ARRAY)) {
                break;
            }
        }
        return memoryNodes;
    }

    /**
     * Creates an instance of the runtime class by reflection. If that fails, it prints the stack
     * trace and returns null.
     */
    public MemoryNode newObject() {
        try {
            return (MemoryNode) getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readNestedObjects) throws Exception {
        this.memoryNode = c.getString(c.getColumnIndex("memoryNode"));
        this.memoryNodeID = c.getString(c.getColumnIndex("memoryNodeID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }
}
