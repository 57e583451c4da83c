/*
 * Converts a container record between a SQLite table, Android Parcels and Bundles, a
 * length-prefixed binary stream, JSON and a REST endpoint, and walks parent links to collect
 * container names. The parcel, stream and database forms carry the same nine values (five strings,
 * then createdDate, dirtyFlag, modifiedDate and objectStatusId), and each writer and its reader
 * must keep the same field order. Database updates, deletes, lookups and existence checks all
 * match rows on containerId, while parentContainerId points to the container above. The network
 * methods pass this object to NetworkUtil and hand back the container from the server's response
 * rather than this instance.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The dates, dirtyFlag and objectStatusId used throughout are inherited, not declared here; only
 * the five string fields below belong to Container itself.
 */
public class Container extends NetworkManagedObject {
    public static final String ALL_EQUIPMENT = "All Equipment";
    public static final String UNGROUPED_ASSETS = "Ungrouped Assets";
    /**
     * One placeholder, bound to the parent container id; the statement ends in a where condition,
     * so selectListFromDatabase can append its dirtyFlag filter straight onto it.
     */
    public static final String CONTAINER_LIST_SELECT =
        "Select Container.* from Container where " + "Container.parentContainerId=?";
    /**
     * Two placeholders, bound in order: parent container id first, then organization id.
     */
    public static final String SELECT_BASE_CONTAINER =
            "Select Container.* from Container where Container.parentContainerId=? AND Container.organizationId=?";
    /**
     * POST and PUT use the same relative path and differ only by HTTP method; the path is combined
     * with the service base URI by NetworkUtil.getFullUrl.
     */
    private static final String POST_CONTAINER =  "container";
    private static final String PUT_CONTAINER =  "container";
    /**
     * The %s receives containerId, so an id of abc gives the path container/abc.
     */
    private static final String DELETE_CONTAINER_TEMPLATE =  "container/%s";
    // UUID
    @PrimaryKey
    @FieldName("containerId")
    public String containerId;

    /**
     * The parent-walking methods below treat both null and the literal text "null" here as having
     * no parent.
     */
    @FieldName("parentContainerId")
    public String parentContainerId;

    /**
     * Second bound value of SELECT_BASE_CONTAINER.
     */
    @FieldName("organizationId")
    public String organizationId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("compositeViewId")
    public String compositeViewId;

    /**
     * Parcelable factory: createFromParcel delegates to the Parcel constructor, which reads the
     * fields back in writeToParcel's order.
     */
    public static final Parcelable.Creator<Container> CREATOR =
        new Parcelable.Creator<Container>() {
            public Container createFromParcel(Parcel in) {
                return new Container(in);
            }

            public Container[] newArray(int size) {
                return new Container[size];
            }
        };

    /**
     * Returns every row whose containerId matches, each read into its own Container.
     * String.valueOf turns a null id into the text "null", so a null argument matches only rows
     * storing that text. If readFromCursor throws, the stack trace is printed and the rows read so
     * far are still returned.
     */
    public static ArrayList<Container> readContainersBasedOnContainerId(String containerId, SQLiteDatabase database) {
        String[] args = { String.valueOf(containerId) };
        String customSql = "select * from Container where Container.containerId = ?";
        Cursor c = database.rawQuery(customSql, args);
        ArrayList<Container> containerList = new ArrayList<Container>();
        try {
            while (c != null && c.moveToNext()) {
                Container container = new Container();
                container.readFromCursor(c);
                containerList.add(container);
            }
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        } finally {
            c.close(); // close cursor finally
        }


        return containerList;
    }

    /**
     * Restores a container that writeToParcel produced.
     */
    public Container(Parcel in) {
        readFromParcel(in);
    }

public Container() {
}

    /**
     * The cursor must already be positioned on a row; the fields are copied from that row.
     */
    public Container(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    public Container(Cursor c, SQLiteDatabase db) throws Exception {
        super();
        readFromCursor(c, db);
    }

    /**
     * Builds an unsaved container with a new random UUID as its id and name as its adminDesc;
     * compositeViewId stays null.
     */
    public static Container newContainer(final String name, final String parentContainerId,
                                         final String organizationId) {
        final Container container = new Container();
        container.containerId = UUID.randomUUID().toString();
        container.parentContainerId = parentContainerId;
        container.organizationId = organizationId;
        container.adminDesc = name;
        // Both dates come from separate clock reads, so modifiedDate can be later than createdDate
        // by the time between the two calls.
        container.createdDate = TimeUtil.getGMTTimeInMillis();
        container.modifiedDate = TimeUtil.getGMTTimeInMillis();
        // Fixed status id given to every container this factory creates.
        container.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        return container;
    }

    /**
     * Nothing to clear, as Container holds no child object lists.
     */
    @Override
    public void clearChildObjects() {
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        // A fresh empty list on each call, so anything iterating children sees none.
        final List<List<NetworkManagedObject>> ret = new ArrayList<>();
        return ret;
    }

    @Override
    public APIResponse networkDelete(final String sid, final Map<String, String> cookies)
        throws Exception {
        String deleteUrlTemplate = DELETE_CONTAINER_TEMPLATE;
        // Formats the delete path with this container's id before the full URL is built.
        String deleteUrl = String.format(deleteUrlTemplate, containerId);

        String cleanedUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(),
            deleteUrl);
        // Created by reflection, passed to NetworkUtil.networkDelete, then returned to the caller
        // as the result of the call.
        APIResponse ret = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(cleanedUrl, sid, cookies, ret);

        return ret;
    }

    @Override
    public NetworkManagedObject networkPost(String sid, Map<String, String> cookies,
        SQLiteDatabase db) throws Exception {
        String url = POST_CONTAINER;
        String cleanedUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);

        // This response object is handed to NetworkUtil.networkPost; the caller receives its
        // container field, not this instance, so a response without a container yields null.
        ContainerAPIResponse ret = ContainerAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, cleanedUrl, sid, cookies, ret);
        return ret.container;
    }

    @Override
    public NetworkManagedObject networkPut(String sid, Map<String, String> cookies,
        SQLiteDatabase db) throws Exception {
        String url = PUT_CONTAINER;
        String cleanedUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);

        ContainerAPIResponse ret = ContainerAPIResponse.class.newInstance();
        // Same pattern as networkPost, over the shared path with the PUT method; the caller
        // receives the response's container.
        NetworkUtil.networkPut(this, cleanedUrl, sid, cookies, ret);
        return ret.container;
    }

    @Override
    public void removeInactiveChildren() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: readFromParcel must read the five strings, then
        // createdDate as a long, dirtyFlag as an int, modifiedDate as a long and objectStatusId,
        // in exactly this sequence, or values land in the wrong fields.
        dest.writeString(containerId);
        dest.writeString(parentContainerId);
        dest.writeString(organizationId);
        dest.writeString(adminDesc);
        dest.writeString(compositeViewId);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * Expects a Bundle under key holding the container under "data"; if the intent lacks that
     * bundle, getBundleExtra returns null and this call throws NullPointerException.
     */
    public static Container getExtra(Intent i, String key) {
        return i.getBundleExtra(key).getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the bundle holds a parcelable list under "list".
     */
    public static ArrayList<Container> getListExtra(Intent i, String key) {
        return i.getBundleExtra(key).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Mirror of writeToParcel; any field added or moved must change both methods together.
        containerId = in.readString();
        parentContainerId = in.readString();
        organizationId = in.readString();
        adminDesc = in.readString();
        compositeViewId = in.readString();
        createdDate = in.readLong();
        dirtyFlag = in.readInt();
        modifiedDate = in.readLong();
        objectStatusId = in.readString();
    }

    /**
     * Reads the same "data" entry that getExtra reads from an intent's bundle.
     */
    public static Container staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<Container> readListFromBundle(Bundle b) throws IllegalAccessException {
        // Reads the same "list" entry that getListExtra reads.
        return b.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream s)
        throws Exception {
        // Read containerId
        ByteBuffer b = getByteBuffer(4);
        // Each string is stored as a 4-byte length followed by that many bytes, with length -1
        // meaning null and no bytes following. For a containerId of "ab" the stream holds the
        // length 2 and then two bytes, six bytes in all; for null it holds only the four length
        // bytes.
        s.read(b.array(), 0, 4);
        int len = b.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            // Decoded with the platform default charset, the same one getBytes uses in
            // writeToStream, so both ends must run with matching defaults.
            containerId = new String(strBytes);
        } else {
            containerId = null;
        }

        // Read parentContainerId
        b = getByteBuffer(4);
        s.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            parentContainerId = new String(strBytes);
        } else {
            parentContainerId = null;
        }

        // Read organizationId
        b = getByteBuffer(4);
        s.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            organizationId = new String(strBytes);
        } else {
            organizationId = null;
        }

        // Read adminDesc
        b = getByteBuffer(4);
        s.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            adminDesc = new String(strBytes);
        } else {
            adminDesc = null;
        }

        // Read compositeViewId
        b = getByteBuffer(4);
        s.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            compositeViewId = new String(strBytes);
        } else {
            compositeViewId = null;
        }

        // Read createdDate
        b = getByteBuffer(8);
        // Dates are fixed 8-byte longs and dirtyFlag a 4-byte int, with no length prefix and no
        // null marker.
        s.read(b.array(), 0, 8);
        createdDate = b.getLong();

        // Read dirtyFlag
        b = getByteBuffer(4);
        s.read(b.array(), 0, 4);
        dirtyFlag = b.getInt();

        // Read modifiedDate
        b = getByteBuffer(8);
        s.read(b.array(), 0, 8);
        modifiedDate = b.getLong();

        // Read objectStatusId
        b = getByteBuffer(4);
        s.read(b.array(), 0, 4);
        // objectStatusId comes last, after the three numeric values, matching writeToStream's
        // order.
        len = b.getInt();
        if (len != -1) {
            byte[] strBytes = new byte[len];
            s.read(strBytes);
            objectStatusId = new String(strBytes);
        } else {
            objectStatusId = null;
        }

    }

    @Override
    public void writeToStream(OutputStream s) throws Exception {
        // Write containerId
        ByteBuffer b;
        int l;
        byte[] byteData;
        // Writes the layout readFromStream expects: for each string a 4-byte length then the bytes
        // from getBytes, or the length -1 alone for null.
        if (containerId != null) {
            byteData = containerId.getBytes();
            l = byteData.length;
            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(s, b);
            s.write(byteData);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(s, b);
        }
        // Write parentContainerId
        if (parentContainerId != null) {
            byteData = parentContainerId.getBytes();
            l = byteData.length;
            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(s, b);
            s.write(byteData);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(s, b);
        }
        // Write organizationId
        if (organizationId != null) {
            byteData = organizationId.getBytes();
            l = byteData.length;
            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(s, b);
            s.write(byteData);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(s, b);
        }
        // Write adminDesc
        if (adminDesc != null) {
            byteData = adminDesc.getBytes();
            l = byteData.length;
            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(s, b);
            s.write(byteData);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(s, b);
        }
        // Write compositeViewId
        if (compositeViewId != null) {
            byteData = compositeViewId.getBytes();
            l = byteData.length;
            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(s, b);
            s.write(byteData);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(s, b);
        }
        // Write createdDate
        b = getByteBuffer(8);
        // The numeric values go between compositeViewId and objectStatusId, in the same order
        // readFromStream reads them.
        b.putLong(createdDate);
        writeBuffer(s, b);
        // Write dirtyFlag
        b = getByteBuffer(4);
        b.putInt(dirtyFlag);
        writeBuffer(s, b);
        // Write modifiedDate
        b = getByteBuffer(8);
        b.putLong(modifiedDate);
        writeBuffer(s, b);
        // Write objectStatusId
        if (objectStatusId != null) {
            byteData = objectStatusId.getBytes();
            l = byteData.length;
            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(s, b);
            s.write(byteData);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(s, b);
        }
    }

    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException,
                                                                       ManagedObjectTypeException {
        // Keys are the column names listed in getFieldNames; these nine must stay in step with
        // that list and with both readFromCursor methods.
        contentValues.put("containerId", containerId);
        contentValues.put("parentContainerId", parentContainerId);
        contentValues.put("organizationId", organizationId);
        contentValues.put("adminDesc", adminDesc);
        contentValues.put("compositeViewId", compositeViewId);
        contentValues.put("createdDate", createdDate);
        contentValues.put("dirtyFlag", dirtyFlag);
        contentValues.put("modifiedDate", modifiedDate);
        contentValues.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        // Build content value array
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        // CONFLICT_REPLACE replaces a row with a clashing key instead of failing, so inserting an
        // existing containerId overwrites that row.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insert, boolean recursive)
        throws Exception {
        // Build content value array
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        String where = "containerId = ?";
        String[] params = { containerId };
        // update returns the number of rows changed. Zero means no row has this containerId, and
        // only then, and only when insert is true, is a new row added; with insert false a missing
        // row stays missing.
        int row = db.update(tableName, cv, where, params);
        if (row == 0) {
            if (insert) {
                insertIntoDatabase(db);
            }
        }
    }

    /**
     * Queries the nine columns with expr as the where clause and returns one Container per row, in
     * cursor order.
     */
    public static List<Container> readListFromDatabase(SQLiteDatabase db, String expr,
        boolean fRecursive)
        throws Exception {
        Container mo = new Container();
        List<Container> moList = new ArrayList<Container>();
        String tableName = mo.getTableName();
        String[] selectFields = mo.getFieldNames(false);
        String where = expr;
        // When fRecursive is false, rows with dirtyFlag 3 are dropped. expr must be a complete
        // condition: "parentContainerId = 'x'" becomes "parentContainerId = 'x' AND dirtyFlag <>
        // 3".
        if (!fRecursive) {
            where += " AND dirtyFlag <> 3";
        }
        Cursor cursor = db.query(tableName, selectFields, where, null, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, fRecursive);
                moList.add(mo);
                // A new instance after each add keeps list entries distinct; reusing mo would
                // leave every entry pointing at one object holding the last row.
                mo = new Container();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return moList;
    }

    /**
     * Like readListFromDatabase but runs a whole SELECT statement with bound arguments instead of
     * a where fragment.
     */
    public static List<Container> selectListFromDatabase(SQLiteDatabase db, String select,
        String[] selectArgs, boolean fRecursive)
        throws Exception {
        Container mo = new Container();
        List<Container> moList = new ArrayList<Container>();
        String tableName = mo.getTableName();
        String[] selectFields = mo.getFieldNames(false);
        if (!fRecursive) {
            // Appended to the very end of select, so select must end in a where condition:
            // CONTAINER_LIST_SELECT becomes "...parentContainerId=? AND dirtyFlag <> 3".
            select += " AND dirtyFlag <> 3";
        }
        // selectArgs fill the statement's placeholders in order.
        Cursor cursor = db.rawQuery(select, selectArgs);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, fRecursive);
                moList.add(mo);
                mo = new Container();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException,
                                                                ManagedObjectTypeException {
        String tableName = getTableName();

        String where = "containerId = ?";

        String[] params = { containerId };

        int success = db.delete(tableName, where, params);

        // True only when exactly one row was removed; no match gives false.
        return (success == 1);
    }

    @Override
    public String[] getFieldNames(boolean safeMode) {
        // readFromCursor looks columns up by name, so the order here does not matter, but every
        // name must be a column of the table.
        String[] fieldNames = {
            "containerId", "parentContainerId", "organizationId", "adminDesc", "compositeViewId",
            "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"
        };
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor cursor)
        throws ManagedObjectTypeException {

        // getColumnIndex returns -1 for a column the cursor lacks, and reading index -1 fails, so
        // the query behind this cursor must include all nine columns.
        containerId = cursor.getString(cursor.getColumnIndex("containerId"));
        parentContainerId = cursor.getString(cursor.getColumnIndex("parentContainerId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        compositeViewId = cursor.getString(cursor.getColumnIndex("compositeViewId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
                                                    ManagedObjectTypeException {
        writer.beginObject();

        // Null strings are left out of the object entirely rather than written as JSON null.
        if (containerId != null) {
            writer.name("containerId");
            writer.value(containerId);
        }

        if (parentContainerId != null) {
            writer.name("parentContainerId");
            writer.value(parentContainerId);
        }

        if (organizationId != null) {
            writer.name("organizationId");
            writer.value(organizationId);
        }

        if (adminDesc != null) {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }

        if (compositeViewId != null) {
            writer.name("compositeViewId");
            writer.value(compositeViewId);
        }

        // A zero date is omitted, so a container with createdDate 0 produces no createdDate key;
        // dirtyFlag is never written, although readFromJson accepts it.
        if (createdDate != 0) {
            writer.name("createdDate");
            writer.value(createdDate);
        }

        if (modifiedDate != 0) {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }

        if (objectStatusId != null) {
            writer.name("objectStatusId");
            writer.value(objectStatusId);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean readStart) throws ParseException,
                                                                             ManagedObjectTypeException,
                                                                             IOException {
        // Reads one JSON object into the fields by tracking object and array depth, and returns
        // true once the depth is back to zero.
        boolean foundEnd = false;
        JsonToken token;
        boolean firstToken = true;
        // readStart true means the caller already consumed the opening brace, so object depth
        // starts at 1.
        int objectLevel = (readStart ? 1 : 0);
        int arrayLevel = 0;
        String fieldName;

        do {
            token = parser.nextToken();
            // A JSON null in place of the object returns false and leaves the fields unchanged.
            if (firstToken && token == JsonToken.VALUE_NULL) {
                foundEnd = false;
                break;
            }

            firstToken = false;

            // Only keys at the top level of this object are taken; keys inside nested objects or
            // arrays are passed over because the depth counts are then above 1 or 0.
            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                fieldName = parser.getText();

                // A matched key advances to its value token and reads it. An unknown key's value
                // is handled by the next pass, so an object or array value raises the depth and
                // its contents are skipped.
                if (fieldName.equals("containerId")) {
                    token = parser.nextToken();
                    containerId = parser.getText();
                } else if (fieldName.equals("parentContainerId")) {
                    token = parser.nextToken();
                    parentContainerId = parser.getText();
                } else if (fieldName.equals("organizationId")) {
                    token = parser.nextToken();
                    organizationId = parser.getText();
                } else if (fieldName.equals("adminDesc")) {
                    token = parser.nextToken();
                    adminDesc = parser.getText();
                } else if (fieldName.equals("compositeViewId")) {
                    token = parser.nextToken();
                    compositeViewId = parser.getText();
                } else if (fieldName.equals("createdDate")) {
                    token = parser.nextToken();
                    createdDate = parser.getLongValue();
                } else if (fieldName.equals("dirtyFlag")) {
                    token = parser.nextToken();
                    dirtyFlag = parser.getIntValue();
                } else if (fieldName.equals("modifiedDate")) {
                    token = parser.nextToken();
                    modifiedDate = parser.getLongValue();
                } else if (fieldName.equals("objectStatusId")) {
                    token = parser.nextToken();
                    objectStatusId = parser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectLevel += 1;
            } else if (token == JsonToken.END_OBJECT) {
                objectLevel -= 1;
            } else if (token == JsonToken.START_ARRAY) {
                arrayLevel += 1;
            } else if (token == JsonToken.END_ARRAY) {
                arrayLevel -= 1;
            }
            // With readStart true and the tokens containerId, "ab" and a closing brace, the brace
            // takes objectLevel from 1 to 0 and ends the loop with containerId set to "ab".
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && (objectLevel == 0) &&
                (arrayLevel == 0)) {
                foundEnd = true;
            }
        } while (!foundEnd);

        return foundEnd;
    }

    /**
     * Each opening brace seen is read as one Container through readFromJson with readStart true,
     * since that brace is already consumed. Reading stops at the closing bracket or at a JSON
     * null.
     */
    public static List<Container> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException,
                                                                      JsonParseException,
                                                                      IOException,
                                                                      ParseException {
        JsonToken token;
        List<Container> moList = new ArrayList<Container>();

        do {
            token = parser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                Container mo = new Container();
                mo.readFromJson(parser, true);
                moList.add(mo);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return moList;
    }

    @Override
    public Container newObject() {
        Container mo = null;
        try {
            // Reflection creates the runtime class, so a subclass gets a subclass instance; on
            // failure the stack trace is printed and null is returned.
            mo = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean fRecursive)
        throws Exception {

        // Reads the same nine columns by name as readFromCursor(Cursor), with the same need for
        // every column to be present.
        containerId = cursor.getString(cursor.getColumnIndex("containerId"));
        parentContainerId = cursor.getString(cursor.getColumnIndex("parentContainerId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        compositeViewId = cursor.getString(cursor.getColumnIndex("compositeViewId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Returns the container with this id, or null when no row matches.
     */
    public static Container getFromDatabase(SQLiteDatabase db, String containerId) throws Exception {
        String tableName = getTableName(Container.class);
        String where = "containerId = ?";
        // A null projection selects all columns, which the Cursor constructor needs because it
        // reads all nine by name.
        Cursor cursor = db.query(tableName, null, where, new String[] { containerId }, null, null, null, null);
        try {
            cursor.moveToFirst();
            // With no matching row, null is returned and the finally block still closes the
            // cursor.
            if (cursor.isAfterLast()) {
                return null;
            } else {
                return new Container(cursor);
            }
        } catch (Exception e) {
            // Errors from reading the row go to the caller unchanged; the finally block closes the
            // cursor either way.
            throw e;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        String tableName = getTableName();
        String where = "containerId = ?";
        String[] params = { containerId };
        Cursor cursor = db.query(tableName, null, where, params, null, null, null, null);
        boolean found = false;
        try {
            cursor.moveToFirst();
            // True when at least one row has this containerId.
            found = !cursor.isAfterLast();
        } finally {
            cursor.close();
        }
        return found;
    }

    @Override
    public boolean hasSameId(NetworkManagedObject nmo) {

        boolean equal = false;
        if (nmo != null && nmo instanceof Container) {
            Container container = (Container) nmo;
            // Compares containerId only, calling equals on the other container's id, so that id
            // must not be null; a non-Container argument gives false.
            equal = container.containerId.equals(containerId);
        }

        return equal;
    }

    /**
     * Walks up from containerId and collects adminDesc of each container that has a parent,
     * nearest first. With A under B and B at the top, starting at A gives [A's adminDesc], and
     * starting at B gives an empty list.
     */
    public static ArrayList<String> getParentContainerList(SQLiteDatabase db, String containerId) {
        ArrayList<String> parentContainerList = new ArrayList<String>();
        String tableName = getTableName(Container.class);
        String where = "containerId = ?";
        String parentIdString;
        Cursor cursor = null;
        try {
            // The walk stops only on a null id, the text "null" or a missing row, so the parent
            // chain must end in one of these rather than loop back.
            while (containerId != null && !containerId.equals("null")) {
                // The previous step's cursor is closed before each new query; the last one is
                // closed in finally.
                if (cursor != null) {
                    cursor.close();
                }
                cursor =
                    db.query(tableName, null, where, new String[] { containerId }, null, null, null,
                        null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            // Despite its name, this holds the current container's adminDesc, not
                            // a parent id.
                            parentIdString = cursor.getString(cursor.getColumnIndex("adminDesc"));
                            String parString =
                                cursor.getString(cursor.getColumnIndex("parentContainerId"));
                            // Only containers with a parent are added, which is why the top
                            // container never appears.
                            if (parString != null && !parString.equals("null")) {
                                parentContainerList.add(parentIdString);
                            }
                            containerId =
                                cursor.getString(cursor.getColumnIndex("parentContainerId"));
                        }
                    } else {
                        // no matching row: setting the container id to null
                        // ends the while loop
                        containerId = null;
                    }
                } else {
                    // if cursor is null
                    containerId = null;
                }
            }
        } catch (SQLiteException e) {
            // A database error is logged and reported, and the names gathered so far are still
            // returned.
            Log.e(ManagedObject.class.getSimpleName(), "Error fetching parent container list");
            Crashlytics.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return parentContainerList;
    }

    /**
     * Unlike getParentContainerList, this includes the top container. For the same A under B
     * example it returns [A's adminDesc, B's adminDesc], ordered from the start upward. The walk
     * stops at a null id, at the text "null" or at a missing row.
     */
    public static ArrayList<String> getContainerById(SQLiteDatabase db, String containerId) {
        ArrayList<String> parentContainerList = new ArrayList<String>();
        String tableName = getTableName(Container.class);
        String where = "containerId = ?";
        Cursor cursor = null;

        try {
            // Walks the chain the same way as getParentContainerList, with the same need for it to
            // end.
            while (containerId != null && !containerId.equals("null")) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor =
                        db.query(tableName, null, where, new String[] { containerId }, null, null,
                            null, null);
                    // Each found row's adminDesc is added whether or not it has a parent.
                    if (cursor.moveToFirst()) {
                        parentContainerList.add(cursor.getString(cursor
                            .getColumnIndex("adminDesc")));
                        // A top container's null or "null" parent ends the loop at the next check.
                        containerId =
                            cursor.getString(cursor.getColumnIndex("parentContainerId"));
                    } else {
                        // no matching row: stop walking up the hierarchy
                        break;
                    }
                }
        } catch (SQLiteException e) {
            // As in getParentContainerList, an error is logged and reported and the partial list
            // is returned.
            Log.e(ManagedObject.class.getSimpleName(), "Error fetching parent container list");
            Crashlytics.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return parentContainerList;
    }
}
