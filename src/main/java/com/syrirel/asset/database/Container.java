/*
 * Models one node of a container hierarchy: its id, parent id, organization, display name in
 * adminDesc, composite view id, created and modified times, a sync dirty flag and a status id. It
 * carries these between a SQLite table, REST calls, JSON, Android parcels and a length-prefixed
 * binary stream, and every format reads fields in the order it writes them. Hierarchy helpers walk
 * parentContainerId links to build a breadcrumb path or find an organization's base container.
 * isModifiedLocally and removeLocallyUpdated compare incoming objects against stored rows so that
 * server results can skip rows that still hold local changes.
 */
package com.syrirel.asset.database;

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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A flat record with no child objects: each field is a column of the table named by getTableName,
 * and containerId is the key used by every update, delete and lookup.
 */
public class Container extends NetworkManagedObject {

    /**
     * Android requires this public static CREATOR to rebuild parcels; it delegates to the Parcel
     * constructor, which reads fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<Container> CREATOR = new Parcelable.Creator<Container>() {
        public Container createFromParcel(Parcel in) {
            return new Container(in);
        }

        public Container[] newArray(int size) {
            return new Container[size];
        }
    };
    private static final String PUT_CONTAINER = "container";
    private static final String POST_CONTAINER = "container";
    /**
     * The id is filled in by networkDelete; deepDelete=true is sent as a query flag with every
     * delete.
     */
    private static final String DELETE_CONTAINER_TEMPLATE = "container/%s?deepDelete=true";
    public static final String UNGROUPED_ASSETS = "Ungrouped Assets";
    public static final String ALL_EQUIPMENT = "All Equipment";
    /**
     * Both selects end in their WHERE clause so that selectListFromDatabase can append further AND
     * conditions; this one binds the parent id and then the organization id.
     */
    public static final String SELECT_BASE_CONTAINER = "Select Container.* from Container where Container.parentContainerId=" +
            "? AND Container.organizationId=?";
    /**
     * Binds only the parent id, so it returns children of that parent across all organizations.
     */
    public static final String CONTAINER_LIST_SELECT = "Select Container.* from Container where Container.parentContainerId=?";
    @FieldName("containerId")
    @PrimaryKey
    public String containerId;

    @FieldName("parentContainerId")
    public String parentContainerId;

    @FieldName("organizationId")
    public String organizationId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("compositeViewId")
    public String compositeViewId;

    public Container(Parcel in) {
        readFromParcel(in);
    }

    public Container() {
        super();
    }

    public Container(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    public Container(Cursor cursor, SQLiteDatabase db) throws Exception {
        super();
        readFromCursor(cursor, db);
    }

    /**
     * Builds an unsaved container with a fresh random UUID key; created and modified come from two
     * separate clock reads, so they may differ by a millisecond. The status id is set to the fixed
     * value shown, and dirtyFlag keeps its inherited default.
     */
    public static Container newContainer(final String containerName, final String parentId, String orgId) {
        Container container = new Container();
        container.containerId = UUID.randomUUID().toString();
        container.parentContainerId = parentId;
        container.organizationId = orgId;
        container.adminDesc = containerName;
        container.createdDate = TimeUtil.getGMTTimeInMillis();
        container.modifiedDate = TimeUtil.getGMTTimeInMillis();
        container.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        return container;
    }

    /**
     * No-op because a container holds no child objects to prune.
     */
    @Override
    public void removeInactiveChildren() {
        return;
    }

    /**
     * Returns a new empty list on each call, so callers that iterate children of a container do
     * nothing.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        List<List<NetworkManagedObject>> childObjects = new ArrayList<>();
        return childObjects;
    }

    @Override
    public void clearChildObjects() {
        return;
    }

    /**
     * Requests one page of child containers of parentContainerId for the application's first
     * organization. The query asks for active containers modified since ifModifiedSinceDate,
     * newest created first, 15 at most. The response is parsed into a ContainerListAPIResponse by
     * NetworkDownloader with the activity passed along. If the response object cannot be created
     * reflectively, the error is printed and recorded, and no request is made.
     */
    public static void fetchContainer(BroadcastReceiverActivity activity, String parentContainerId, long ifModifiedSinceDate) {
        String orgId = activity.getFlukeApplication().getFirstOrganizationId();
        // Locale.ROOT keeps %d as plain ASCII digits whatever the device locale, so the timestamp
        // stays a valid query value.
        String assetUrl = String.format(Locale.ROOT, "parentcontainer/containers/organization/%s?parentContainerId=%s&activeOnly" +
                "=%s&ifModifiedSince=%d&orderBy=createdDate&orderDir=desc&count=15", orgId, parentContainerId, true,
                ifModifiedSinceDate);

        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), assetUrl);
        try {
            ContainerListAPIResponse containerListAPIResponse = ContainerListAPIResponse.class.newInstance();
            NetworkDownloader.downloadData(url, containerListAPIResponse, activity);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public APIResponse networkDelete(String authToken, Map<String, String> headers) throws Exception {
        // String.format here uses the default locale, but only %s is formatted, so the id passes
        // through unchanged.
        String restUrl = String.format(DELETE_CONTAINER_TEMPLATE, containerId);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), restUrl);
        APIResponse containerApiResponse = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(fullUrl, authToken, headers, containerApiResponse);
        return containerApiResponse;
    }

    /**
     * Sends this object to the create endpoint and returns the container parsed into the response.
     * The result is a separate object from this one and is whatever the response holds after
     * parsing. db is not used.
     */
    @Override
    public NetworkManagedObject networkPost(String authToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), POST_CONTAINER);
        Container container = null;
        ContainerAPIResponse containerApiResponse = ContainerAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, fullUrl, authToken, headers, containerApiResponse);
        container = containerApiResponse.container;
        return container;
    }

    /**
     * Same flow as networkPost on the same path; the two differ only in the HTTP method
     * NetworkUtil uses.
     */
    @Override
    public NetworkManagedObject networkPut(String authToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), PUT_CONTAINER);
        Container container = null;
        ContainerAPIResponse containerApiResponse = ContainerAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, fullUrl, authToken, headers, containerApiResponse);
        container = containerApiResponse.container;
        return container;
    }

    /**
     * Returns the names from the top non-root container down to the given one, joined with " > ",
     * or null when the walk finds none. Example: root R (parent "null") > A > B, called for B:
     * getParentContainerList gives [B, A], reversing gives [A, B], result "A > B". The root's own
     * name never appears. The id is first passed through Asset.getValidContainerId.
     */
    public static String getContainerFullPath(String containerId, SQLiteDatabase db) {
        String containerFullPath = null;
        containerId = Asset.getValidContainerId(db, containerId);
        List<String> containerList = Container.getParentContainerList(db, containerId);
        if (containerList != null && !containerList.isEmpty()) {
            Collections.reverse(containerList);
            containerFullPath = Joiner.on(" > ").join(containerList);
        }
        return containerFullPath;
    }

    /**
     * Field order here must match readFromParcel exactly, since parcels carry no field names.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(containerId);
        out.writeString(parentContainerId);
        out.writeString(organizationId);
        out.writeString(adminDesc);
        out.writeString(compositeViewId);
        out.writeLong(createdDate);
        out.writeInt(dirtyFlag);
        out.writeLong(modifiedDate);
        out.writeString(objectStatusId);    }

    /**
     * Expects the intent to hold a Bundle under the given key with the container stored as "data";
     * a missing bundle is dereferenced directly.
     */
    public static Container getExtra(Intent intent, String value) {
        Bundle bundle = intent.getBundleExtra(value);
        return bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list is stored under "list".
     */
    public static ArrayList<Container> getListExtra(Intent intent, String value) {
        Bundle bundle = intent.getBundleExtra(value);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads back in writeToParcel's order; adding a field means changing both methods in step.
     */
    public void readFromParcel(Parcel in) {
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
     * Reads the same "data" key that getExtra uses, but from a Bundle the caller already has.
     */
    public static Container staticReadFromBundle(Bundle in) throws IllegalAccessException {
        Container obj = (Container) in.getParcelable("data");
        return obj;
    }

    public static List<Container> readListFromBundle(Bundle in) throws IllegalAccessException {
        return in.getParcelableArrayList("list");
    }

    /**
     * Reads the format written by writeToStream. Each string is a 4-byte length followed by that
     * many bytes, and a length of -1 means null. The dates are 8 bytes each and dirtyFlag is 4.
     * Example: "ab" arrives as length 2 plus two bytes, while an empty string arrives as length 0
     * and comes back as "" rather than null. Strings are decoded with the platform default
     * charset, matching getBytes in writeToStream.
     */
    public void readFromStream(final InputStream is) throws Exception {
        int length = -1;
        // containerId
        ByteBuffer lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        length = lengthBuf.getInt();

        if (length != -1) {
            byte[] buffer = new byte[length];
            is.read(buffer);
            containerId = new String(buffer);
        } else {
            containerId = null;
        }

        // parentContainerId
        lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        length = lengthBuf.getInt();

        if (length != -1) {
            byte[] buffer = new byte[length];
            is.read(buffer);
            parentContainerId = new String(buffer);
        } else {
            parentContainerId = null;
        }

        // organizationId
        lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        length = lengthBuf.getInt();

        if (length != -1) {
            byte[] buffer = new byte[length];
            is.read(buffer);
            organizationId = new String(buffer);
        } else {
            organizationId = null;
        }

        // adminDesc
        lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        length = lengthBuf.getInt();

        if (length != -1) {
            byte[] buffer = new byte[length];
            is.read(buffer);
            adminDesc = new String(buffer);
        } else {
            adminDesc = null;
        }

        // compositeViewId
        lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        length = lengthBuf.getInt();

        if (length != -1) {
            byte[] buffer = new byte[length];
            is.read(buffer);
            compositeViewId = new String(buffer);
        } else {
            compositeViewId = null;
        }

        // createdDate
        lengthBuf = getByteBuffer(8);
        is.read(lengthBuf.array(), 0, 8);
        createdDate = lengthBuf.getLong();

        // dirtyFlag
        lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        dirtyFlag = lengthBuf.getInt();

        // modifiedDate
        lengthBuf = getByteBuffer(8);
        is.read(lengthBuf.array(), 0, 8);
        modifiedDate = lengthBuf.getLong();

        // objectStatusId
        lengthBuf = getByteBuffer(4);
        is.read(lengthBuf.array(), 0, 4);
        length = lengthBuf.getInt();

        if (length != -1) {
            byte[] buffer = new byte[length];
            is.read(buffer);
            objectStatusId = new String(buffer);
        } else {
            objectStatusId = null;
        }
    }

    /**
     * Writes fields in exactly the order readFromStream reads them, so both must change together.
     * Each string is written as its default-charset byte count followed by the bytes, or as a lone
     * -1 when null. The length counts bytes, not characters, so text outside ASCII can produce a
     * length larger than the string's length().
     */
    public void writeToStream(final OutputStream os) throws Exception {
        // containerId
        if (containerId != null) {
            byte[] buffer = containerId.getBytes();
            int length = buffer.length;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
            os.write(buffer);
        } else {
            int length = -1;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
        }

        // parentContainerId
        if (parentContainerId != null) {
            byte[] buffer = parentContainerId.getBytes();
            int length = buffer.length;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
            os.write(buffer);
        } else {
            int length = -1;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
        }

        // organizationId
        if (organizationId != null) {
            byte[] buffer = organizationId.getBytes();
            int length = buffer.length;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
            os.write(buffer);
        } else {
            int length = -1;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
        }

        // adminDesc
        if (adminDesc != null) {
            byte[] buffer = adminDesc.getBytes();
            int length = buffer.length;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
            os.write(buffer);
        } else {
            int length = -1;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
        }

        // compositeViewId
        if (compositeViewId != null) {
            byte[] buffer = compositeViewId.getBytes();
            int length = buffer.length;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
            os.write(buffer);
        } else {
            int length = -1;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
        }

        // createdDate
        ByteBuffer buf = getByteBuffer(8);
        buf.putLong(createdDate);
        writeBuffer(os, buf);

        // dirtyFlag
        buf = getByteBuffer(4);
        buf.putInt(dirtyFlag);
        writeBuffer(os, buf);

        // modifiedDate
        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(os, buf);

        // objectStatusId
        if (objectStatusId != null) {
            byte[] buffer = objectStatusId.getBytes();
            int length = buffer.length;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
            os.write(buffer);
        } else {
            int length = -1;
            ByteBuffer lengthBuf = getByteBuffer(4);
            lengthBuf.putInt(length);
            writeBuffer(os, lengthBuf);
        }
    }

    /**
     * Keys match getFieldNames and the cursor readers, so this map covers every column of the row.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        values.put("containerId", containerId);
        values.put("parentContainerId", parentContainerId);
        values.put("organizationId", organizationId);
        values.put("adminDesc", adminDesc);
        values.put("compositeViewId", compositeViewId);
        values.put("createdDate", createdDate);
        values.put("dirtyFlag", dirtyFlag);
        values.put("modifiedDate", modifiedDate);
        values.put("objectStatusId", objectStatusId);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE replaces any existing row whose key collides, so calling this for a
        // stored container overwrites it instead of failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row matched by containerId. Only when no row changed and insert is true does it
     * fall through to insertIntoDatabase. updateChildren is not read because containers have no
     * children.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insert, boolean updateChildren) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int count = db.update(getTableName(), values, "containerId = ?", new String[]{containerId});
        if (count == 0 && insert) {
            insertIntoDatabase(db);
        }
    }

    /**
     * where must be a non-empty condition, because soft-deleted rows (dirtyFlag 3) are excluded by
     * appending " AND dirtyFlag <> 3" unless includedDeleted is set. No selection args are passed,
     * so any values must already be inside where.
     */
    public static List<Container> readListFromDatabase(SQLiteDatabase db, String where, boolean includedDeleted) throws Exception {
        Container obj = new Container();
        List<Container> list = new ArrayList<>();
        if (!includedDeleted) {
            where = where + " AND dirtyFlag <> 3";
        }
        Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);

        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // One object is filled per row and replaced after being added, so every list
                // element is a distinct instance.
                obj.readFromCursor(c, db, includedDeleted);
                list.add(obj);
                obj = new Container();
                c.moveToNext();
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            c.close();
        }
        return list;
    }

    /**
     * Runs sql with selectionArgs and builds one container per row, like readListFromDatabase. The
     * name ordering is appended only together with the deleted-row filter, so with includedDeleted
     * true the rows come back unsorted. The sql must therefore end in a WHERE clause with no ORDER
     * BY of its own.
     */
    public static List<Container> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean includedDeleted) throws Exception {
        Container obj = new Container();
        List<Container> list = new ArrayList<>();
        if (!includedDeleted) {
            sql += " AND dirtyFlag <> 3";
            sql += " order by adminDesc asc";
        }

        Cursor c = db.rawQuery(sql, selectionArgs);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                obj.readFromCursor(c, db, includedDeleted);
                list.add(obj);
                obj = new Container();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Returns true only when exactly one row was removed; a missing row gives false.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int deleted = db.delete(getTableName(), "containerId = ?", new String[]{containerId});
        return (deleted == 1);
    }

    /**
     * includeChild is ignored because there are no child columns; the order matches
     * writeContentValues.
     */
    public String[] getFieldNames(boolean includeChild) {
        return new String[]{"containerId", "parentContainerId", "organizationId", "adminDesc", "compositeViewId", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"};
    }

    /**
     * Columns are found by name, so any query that returns all nine columns works regardless of
     * their order.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        containerId = c.getString(c.getColumnIndex("containerId"));
        parentContainerId = c.getString(c.getColumnIndex("parentContainerId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        compositeViewId = c.getString(c.getColumnIndex("compositeViewId"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    /**
     * Writes one JSON object, omitting null strings and zero dates, so the server sees those
     * fields as absent rather than null. dirtyFlag is never written, although readFromJson accepts
     * it.
     */
    public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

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

    /**
     * Fills fields from a Jackson stream and returns true once it has consumed the object's
     * closing brace. Pass start=true when the caller has already read the opening brace, which
     * sets depth to 1. With false, the first START_OBJECT raises it to 1. A JSON null as the first
     * token returns false and leaves the fields untouched.
     */
    public boolean readFromJson(final JsonParser jr, boolean start) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        int objCount = start ? 1 : 0;
        int arrayCount = 0;
        boolean ret = false;
        boolean first = true;

        while (true) {
            token = jr.nextToken();

            // return false for null
            if (first && token == JsonToken.VALUE_NULL) {
                ret = false;
                break;
            }

            first = false;

            // Fields are taken only at depth 1 outside any array, so same-named keys inside nested
            // objects are ignored. For a JSON null value, Jackson's getText yields the text
            // "null", so a null id arrives as that four-letter string.
            if (token == JsonToken.FIELD_NAME && objCount == 1 && arrayCount == 0) {
                String fieldName = jr.getText();

                switch (fieldName) {
                    case "containerId":
                        token = jr.nextToken();
                        containerId = jr.getText();
                        break;
                    case "parentContainerId":
                        token = jr.nextToken();
                        parentContainerId = jr.getText();
                        break;
                    case "organizationId":
                        token = jr.nextToken();
                        organizationId = jr.getText();
                        break;
                    case "adminDesc":
                        token = jr.nextToken();
                        adminDesc = jr.getText();
                        break;
                    case "compositeViewId":
                        token = jr.nextToken();
                        compositeViewId = jr.getText();
                        break;
                    case "createdDate":
                        token = jr.nextToken();
                        createdDate = jr.getLongValue();
                        break;
                    case "dirtyFlag":
                        token = jr.nextToken();
                        dirtyFlag = jr.getIntValue();
                        break;
                    case "modifiedDate":
                        token = jr.nextToken();
                        modifiedDate = jr.getLongValue();
                        break;
                    case "objectStatusId":
                        token = jr.nextToken();
                        objectStatusId = jr.getText();
                        break;
                    // An unknown field's value is handled by the next loop turn. Scalars are
                    // ignored, while objects and arrays raise the depth counters, so their
                    // contents are skipped until they close.
                    default:
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objCount++;
            } else if (token == JsonToken.END_OBJECT) {
                objCount--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount--;
            }

            // Example with start=true on {"containerId":"x","extra":{"a":1}}: reading "x" sets
            // containerId. Entering "extra" raises objCount to 2 and its close returns it to 1.
            // The final brace drops it to 0 and returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objCount == 0 && arrayCount == 0) {
                ret = true;
                break;
            }

        }

        return ret;
    }

    /**
     * Reads tokens until the array closes, building one container per top-level object. Each
     * object is read with start=true because its opening brace is already consumed. A JSON null
     * ends the loop and gives an empty list.
     */
    public static List<Container> readArrayFromJson(final JsonParser jr) throws ManagedObjectTypeException, IOException, ParseException {
        List<Container> list = new ArrayList<>();
        JsonToken token;
        do {
            token = jr.nextToken();
            if (token == JsonToken.START_OBJECT) {
                Container obj = new Container();
                obj.readFromJson(jr, true);
                list.add(obj);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return list;
    }

    /**
     * Creates a blank instance of the runtime class through its no-argument constructor; on
     * failure the stack trace is printed and null is returned.
     */
    public Container newObject() {
        Container result = null;
        try {
            result = this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same column mapping as readFromCursor(Cursor); db and readChildObjects are not used, since
     * there are no children to load.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readChildObjects) throws Exception {
        containerId = c.getString(c.getColumnIndex("containerId"));
        parentContainerId = c.getString(c.getColumnIndex("parentContainerId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        compositeViewId = c.getString(c.getColumnIndex("compositeViewId"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    /**
     * Returns null when no row has this key. Otherwise it builds the container from the first row,
     * and the finally block closes the cursor on both paths.
     */
    public static Container getFromDatabase(SQLiteDatabase db, String containerId) throws Exception {
        String table = getTableName(Container.class);

        String[] whereArgs = new String[]{containerId};
        Cursor c = db.query(table, null, "containerId = ?", whereArgs, null, null, null, null);
        try {
            c.moveToFirst();

            if (c.isAfterLast()) {
                return null;
            } else {
                return new Container(c);
            }
        } finally {
            c.close();
        }
    }

    /**
     * True when at least one row has this key; the match is exact, unlike the NOCASE lookup in
     * getParentContainerList.
     */
    public boolean existsInDatabase(SQLiteDatabase db) {
        String[] whereArgs = new String[]{containerId};
        String table = getTableName();
        Cursor c = db.query(table, null, "containerId = ?", whereArgs, null, null, null, null);
        try {
            c.moveToFirst();

            if (c.isAfterLast()) {
                return false;
            } else {
                return true;
            }
        } finally {
            c.close();
        }
    }

    /**
     * True only when obj is a Container whose containerId equals this one's, compared
     * case-sensitively; any other type or null gives false.
     */
    public boolean hasSameId(NetworkManagedObject obj) {
        boolean result = false;

        if (obj != null && obj instanceof Container) {
            Container cont = (Container) obj;
            result = cont.containerId.equals(containerId);
        }
        return result;
    }

    /**
     * Walks upward from containerId, one query per level, and collects the adminDesc of each
     * container whose parent is set, from the starting container toward the root. The walk stops
     * at a null or "null" parent, or at an id with no row. A database error is logged and
     * recorded, and whatever was collected so far is returned.
     */
    public static ArrayList<String> getParentContainerList(SQLiteDatabase db, String containerId) {
        ArrayList<String> containerList = new ArrayList<String>();
        try {
            String table = getTableName(Container.class);
            String adminDescColumn = "adminDesc";
            String parentContainerIdColumn = "parentContainerId";
            Cursor c;

            String[] columnNames = {adminDescColumn, parentContainerIdColumn};
            String whereClause = "containerId = ? COLLATE NOCASE";
            String[] whereArgs = new String[]{containerId};

            while (containerId != null && !containerId.equals("null")) {
                c = db.query(table, columnNames, whereClause, whereArgs, null, null, null, null);
                if (c.moveToFirst()) {
                    String adminDesc = c.getString(c.getColumnIndex(adminDescColumn));
                    String parentContainerId = c.getString(c.getColumnIndex("parentContainerId"));
                    // The top container, whose parent is null or "null", is visited but not added,
                    // so it never appears in the path.
                    if (parentContainerId != null && !parentContainerId.equals("null")) {
                        containerList.add(adminDesc);
                    }
                    containerId = c.getString(c.getColumnIndex("parentContainerId"));
                    // The single query argument is reused for the next level, so each pass looks
                    // up the parent found in the previous one.
                    whereArgs[0] = containerId;
                    c.close();
                } else {
                    c.close();
                    break;
                }
            }
        } catch (SQLiteException e) {
            Log.e("ManagedObject", "Error fetching parent container list");
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return containerList;
    }

    /**
     * Removes, in place, each container whose stored row holds local changes, so the rest can
     * overwrite local data. The iterator's remove avoids the ConcurrentModificationException a
     * plain list removal would throw here. Each element costs two queries.
     */
    public static void removeLocallyUpdated(SQLiteDatabase db, List<Container> containers) throws Exception {
        for (Iterator<Container> i = containers.iterator(); i.hasNext(); ) {
            Container container = i.next();
            if (container.isModifiedLocally(db)) {
                i.remove();
            }
        }
    }

    /**
     * False when no row has this key. Otherwise it reads the stored dirtyFlag as text and the
     * stored modifiedDate; if several rows match, the last one read wins. Example: a stored flag
     * equal to None's ordinal with modifiedDate 100 and this object at 200 gives false. The same
     * row with modifiedDate 300 gives true, as does any other flag. Any exception is recorded and
     * yields false.
     */
    public boolean isModifiedLocally(SQLiteDatabase db) {
        boolean modifiedLocally = false;
        try {
            boolean existsInDatabase = existsInDatabase(db);
            if (!existsInDatabase) {
                return modifiedLocally;
            }
            long currentModifiedDate = getModifiedDate();
            String newestDirtyFlag = null;
            long newestModifiedDate = 0L;

            String[] selectionArgs = new String[1];
            selectionArgs[0] = containerId;

            String sql = "Select dirtyFlag, modifiedDate from Container where containerId = ?";
            Cursor cursor = null;

            try {
                cursor = db.rawQuery(sql, selectionArgs);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            newestDirtyFlag = cursor.getString(0);
                            newestModifiedDate = cursor.getLong(1);
                            cursor.moveToNext();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The stored integer is compared as text with DirtyFlag.None's ordinal; a row with a
            // null flag is therefore treated as dirty.
            boolean isPutRequired = Integer.toString(DirtyFlag.None.ordinal()).equalsIgnoreCase(newestDirtyFlag);
            // locally modified when the stored row is dirty or newer than this object
            if (!isPutRequired || currentModifiedDate < newestModifiedDate) {
                modifiedLocally = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(exception);
        }
        return modifiedLocally;
    }

    /**
     * Finds the organization's container whose parentContainerId column holds the text "null",
     * excluding soft-deleted rows. When several match, it returns the one first by name. It
     * returns "" when none matches or when the query throws.
     */
    public static String getBaseContainerId(SQLiteDatabase db, String organizationId) {

        String baseContainerId = "";
        String[] selectionArgs = {"null", organizationId};
        try {
            List<Container> containerList = Container.selectListFromDatabase(db, SELECT_BASE_CONTAINER, selectionArgs, false);
            if (!containerList.isEmpty()) {
                baseContainerId = containerList.get(0).containerId;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return baseContainerId;
    }
}
