/*
 * Stores one view marker, a rectangle given by X/Y coordinates, width and height, tied to a
 * composite view and to an owning object by objectId. It moves that marker between SQLite rows,
 * Android Parcels and JSON. Local create, update and delete run the superclass step, then look up
 * the TestPoint whose id equals objectId and call its update, so the owner is re-saved after each
 * change to its marker. Network post and put go through that same test point, while network delete
 * calls a marker URL directly. The Parcel, ContentValues, column-name and cursor code all list the
 * same twelve fields in the same order, so a new field must be added to each of them.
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
import com.syrirel.asset.database.Asset;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewMarker extends NetworkManagedObject {
    /**
     * The %s is filled with viewMarkerId, so a marker with id abc is deleted at the path
     * viewmarker/abc under the service URI.
     */
    private static final String DELETE_VIEWMARKER_TEMPLATE = "viewmarker/%s";

    /**
     * Key used by every single-row update, delete and lookup in this class through the clause
     * viewMarkerId = ?.
     */
    @PrimaryKey
    @FieldName (value = "viewMarkerId")
    public String viewMarkerId;
    @FieldName (value = "compositeViewId")
    public String compositeViewId;
    /**
     * Owner id. create, update, delete and networkPost look it up as a TestPoint id, and the list
     * readers match it against either a test point id or an asset id.
     */
    @ReferenceField (value = "TestPoint.testPointId")
    @FieldName (value = "objectId")
    public String objectId;
    @FieldName (value = "objectType")
    public String objectType;
    /**
     * Position and size are plain ints; writeJson leaves any of them out when it is 0.
     */
    @FieldName (value = "XCoordinate")
    public int XCoordinate;
    @FieldName (value = "YCoordinate")
    public int YCoordinate;
    @FieldName (value = "width")
    public int width;
    @FieldName (value = "height")
    public int height;

    /**
     * Used by the list readers and readArrayFromJson, which fill the fields afterwards.
     */
    public ViewMarker() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; CREATOR rebuilds markers through
     * this.
     */
    public ViewMarker(final Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * Reads the row the cursor is already on, so the caller must have moved it to a valid row that
     * carries every column readFromCursor asks for.
     */
    public ViewMarker(final Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }

    /**
     * Required by Parcelable so Bundle and Intent extras can rebuild markers, including the lists
     * read by getListExtra.
     */
    public static final Parcelable.Creator<ViewMarker> CREATOR = new Parcelable.Creator<ViewMarker>() {
        @Override
        public ViewMarker createFromParcel(final Parcel in) {
            return new ViewMarker(in);
        }

        @Override
        public ViewMarker[] newArray(final int size) {
            return new ViewMarker[size];
        }
    };

    @Override
    public void create(final SQLiteDatabase db) throws Exception {
        // The marker row is written first, and only then is the owning test point fetched by
        // objectId and updated, so the test point is re-saved after the marker row exists.
        super.create(db);
        final TestPoint testPoint = TestPoint.getFromDatabase(db, this.objectId);
        testPoint.update(db);
    }

    @Override
    public void delete(final SQLiteDatabase db) throws Exception {
        // The marker row goes first; objectId is still set on this instance, so the owning test
        // point can still be found and updated afterwards.
        super.delete(db);
        final TestPoint testPoint = TestPoint.getFromDatabase(db, this.objectId);
        testPoint.update(db);
    }

    /**
     * Returns a new empty list on each call.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        //ViewMarker has no child objects.
        return new ArrayList<>();
    }

    @Override
    public APIResponse networkDelete(final String accessToken,
                                     final Map<String, String> headerMap) throws Exception {
        // Built from the configured service URI plus the template path, e.g. id abc gives
        // viewmarker/abc.
        final String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(),
                                                  String.format(DELETE_VIEWMARKER_TEMPLATE, this.viewMarkerId));
        // Created reflectively, which needs APIResponse to have an accessible no-argument
        // constructor; this instance is handed to NetworkUtil.networkDelete and then returned.
        final APIResponse response = APIResponse.class.newInstance();

        NetworkUtil.networkDelete(url, accessToken, headerMap, response);

        return response;
    }

    @Override
    public NetworkManagedObject networkPost(final String accessToken,
                                            final Map<String, String> headerMap,
                                            final SQLiteDatabase db) throws Exception {
        //The view marker is posted as part of its test point.
        final TestPoint testPoint = TestPoint.getFromDatabase(db, this.objectId);
        // The owning test point is fetched by objectId, its child objects are cleared, and this
        // marker is then set as its viewMarker before posting. The result is the viewMarker of the
        // test point the post returns, which need not be this instance.
        testPoint.clearChildObjects();
        testPoint.viewMarker = this;
        final TestPoint updatedTestPoint = testPoint.networkPost(accessToken, headerMap, db);

        return updatedTestPoint.viewMarker;
    }

    @Override
    public NetworkManagedObject networkPut(final String accessToken,
                                           final Map<String, String> headerMap,
                                           final SQLiteDatabase db) throws Exception {
        // Put and post share one path, so an update is sent exactly as a create is, through the
        // test point.
        return this.networkPost(accessToken, headerMap, db);
    }

    @Override
    public void update(final SQLiteDatabase db) throws Exception {
        // As in create and delete, the owning test point is updated after the marker row.
        super.update(db);
        final TestPoint testPoint = TestPoint.getFromDatabase(db, this.objectId);
        testPoint.update(db);
    }

    /**
     * Nothing to clear or prune, because a marker holds no children.
     */
    @Override
    public void clearChildObjects() {

    }

    @Override
    public void removeInactiveChildren() {

    }

    /**
     * Writes twelve values. readFromParcel must read them in exactly this order and with these
     * types, or every later field comes from the wrong slot. The last four are inherited
     * bookkeeping fields.
     */
    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(this.viewMarkerId);
        dest.writeString(this.compositeViewId);
        dest.writeString(this.objectId);
        dest.writeString(this.objectType);
        dest.writeInt(this.XCoordinate);
        dest.writeInt(this.YCoordinate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.createdDate);
        dest.writeInt(this.dirtyFlag);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.objectStatusId);
    }

    /**
     * Expects the extra under key to be a Bundle holding the marker under data. getBundleExtra
     * returns null when key is absent, so the next line then throws NullPointerException.
     */
    public static ViewMarker getExtra(final Intent intent,
                                      final String key) {
        final Bundle bundle = intent.getBundleExtra(key);
        return (ViewMarker) bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the markers are stored as a list under list.
     */
    public static ArrayList<ViewMarker> getListExtra(final Intent intent,
                                                     final String key) {
        final Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(final Parcel in) {
        this.viewMarkerId = in.readString();
        this.compositeViewId = in.readString();
        this.objectId = in.readString();
        this.objectType = in.readString();
        this.XCoordinate = in.readInt();
        this.YCoordinate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.createdDate = in.readLong();
        this.dirtyFlag = in.readInt();
        this.modifiedDate = in.readLong();
        this.objectStatusId = in.readString();
    }

    /**
     * Bundle counterpart of getExtra, using the same data key.
     */
    public static ViewMarker staticReadFromBundle(final Bundle bundle) throws IllegalAccessException {
        return (ViewMarker) bundle.getParcelable("data");
    }

    /**
     * Bundle counterpart of getListExtra, using the same list key.
     */
    public static List<ViewMarker> readListFromBundle(final Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Column names match getFieldNames and the cursor readers; insertIntoDatabase and
     * updateInDatabase both build their rows here.
     */
    @Override
    public void writeContentValues(final ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("viewMarkerId", this.viewMarkerId);
        values.put("compositeViewId", this.compositeViewId);
        values.put("objectId", this.objectId);
        values.put("objectType", this.objectType);
        values.put("XCoordinate", this.XCoordinate);
        values.put("YCoordinate", this.YCoordinate);
        values.put("width", this.width);
        values.put("height", this.height);
        values.put("createdDate", this.createdDate);
        values.put("dirtyFlag", this.dirtyFlag);
        values.put("modifiedDate", this.modifiedDate);
        values.put("objectStatusId", this.objectStatusId);
    }

    @Override
    public void insertIntoDatabase(final SQLiteDatabase db) throws Exception {
        final ContentValues values = new ContentValues();
        this.writeContentValues(values);

        // With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced instead of
        // making the insert fail.
        db.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(final SQLiteDatabase db,
                                 final boolean createIfMissing,
                                 final boolean updateAll) throws Exception {
        final ContentValues values = new ContentValues();
        this.writeContentValues(values);

        // Matches by viewMarkerId. Zero rows updated means no such row exists: with
        // createIfMissing the marker is inserted, otherwise the call does nothing.
        final int rowsUpdated = db.update(this.getTableName(), values, "viewMarkerId = ?", new String[]{this.viewMarkerId});

        if (rowsUpdated == 0) {
            if (createIfMissing) {
                this.insertIntoDatabase(db);
            }
        }
    }

    /**
     * Loads the first row whose objectId equals the test point's id into this instance and returns
     * true. With no row it returns false and leaves the fields unchanged. The loop body returns on
     * its first pass, so any further rows are ignored.
     */
    public boolean readFromDatabase(final SQLiteDatabase db,
                                    final TestPoint testPoint,
                                    final boolean includeDirty) throws Exception {
        // Rows with dirtyFlag 3 are left out unless includeDirty is true.
        final Cursor cursor = db.query(this.getTableName(), getFieldNames(false),
                                       (!includeDirty) ? "objectId = ? AND dirtyFlag <> 3" : "objectId = ?", new String[]{testPoint.testPointId}, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                this.readFromCursor(cursor, db, includeDirty);
                return true;
            }
        } finally {
            // Closed in finally, so the cursor is released on the return-true path and on
            // exceptions.
            cursor.close();
        }

        return false;
    }

    /**
     * Collects every marker whose objectId is the test point's id, building one new instance per
     * row.
     */
    public static List<ViewMarker> readListFromDatabase(final SQLiteDatabase db,
                                                        final TestPoint testPoint,
                                                        final boolean includeDirty) throws Exception {
        final List<ViewMarker> list = new ArrayList<>();
        ViewMarker tempViewMarker = new ViewMarker();

        final Cursor cursor = db.query(tempViewMarker.getTableName(), tempViewMarker.getFieldNames(false),
                                       (!includeDirty) ? "objectId = ? AND dirtyFlag <> 3" : "objectId = ?", new String[]{testPoint.testPointId}, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tempViewMarker.readFromCursor(cursor, db, includeDirty);
                list.add(tempViewMarker);

                // A fresh instance per row is required; reusing the one just added would make
                // every list entry the same object holding the last row.
                tempViewMarker = new ViewMarker();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * Same as the test point overload, but objectId is matched against the asset's assetId.
     */
    public static List<ViewMarker> readListFromDatabase(final SQLiteDatabase db,
                                                        final Asset asset,
                                                        final boolean includeDirty) throws Exception {
        final List<ViewMarker> list = new ArrayList<>();
        ViewMarker tempViewMarker = new ViewMarker();

        final Cursor cursor = db.query(tempViewMarker.getTableName(), tempViewMarker.getFieldNames(false),
                                       (!includeDirty) ? "objectId = ? AND dirtyFlag <> 3" : "objectId = ?", new String[]{asset.assetId}, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tempViewMarker.readFromCursor(cursor, db, includeDirty);
                list.add(tempViewMarker);

                tempViewMarker = new ViewMarker();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * additionalWhere is used as the whole WHERE clause with no bound arguments, so it must be a
     * complete condition without ? placeholders. When includeDirty is false, the dirtyFlag 3
     * filter is ANDed onto it.
     */
    public static List<ViewMarker> readListFromDatabase(final SQLiteDatabase db,
                                                        final String additionalWhere,
                                                        final boolean includeDirty) throws Exception {
        ViewMarker tempViewMarker = new ViewMarker();
        final List<ViewMarker> list = new ArrayList<>();

        final Cursor cursor = db.query(tempViewMarker.getTableName(), tempViewMarker.getFieldNames(false),
                                       (!includeDirty) ? additionalWhere + " AND dirtyFlag <> 3" : additionalWhere,
                                       null, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tempViewMarker.readFromCursor(cursor, db, includeDirty);
                list.add(tempViewMarker);

                tempViewMarker = new ViewMarker();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    @Override
    public boolean deleteFromDatabase(final SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; a marker that was never stored
        // removes 0 rows and gives false.
        final int rowsAffected = db.delete(this.getTableName(), "viewMarkerId = ?",
                                           new String[]{this.viewMarkerId});

        return rowsAffected == 1;
    }

    @Override
    public boolean hasSameId(final NetworkManagedObject otherObject) {
        // False for null or any other type; otherwise only the ids are compared, not the other
        // fields.
        if (otherObject != null && otherObject instanceof ViewMarker) {
            final ViewMarker other = (ViewMarker) otherObject;
            return other.viewMarkerId.equals(this.viewMarkerId);
        }
        return false;
    }

    /**
     * Returns the same twelve columns whatever includeReferences is, in the order the parcel and
     * ContentValues code use.
     */
    @Override
    public String[] getFieldNames(final boolean includeReferences) {
        return new String[]{
                "viewMarkerId",
                "compositeViewId",
                "objectId",
                "objectType",
                "XCoordinate",
                "YCoordinate",
                "width",
                "height",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId"
        };
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks, so the cursor must carry every name
     * from getFieldNames.
     */
    @Override
    public void readFromCursor(final Cursor cursor) throws ManagedObjectTypeException {
        this.viewMarkerId = cursor.getString(cursor.getColumnIndex("viewMarkerId"));
        this.compositeViewId = cursor.getString(cursor.getColumnIndex("compositeViewId"));
        this.objectId = cursor.getString(cursor.getColumnIndex("objectId"));
        this.objectType = cursor.getString(cursor.getColumnIndex("objectType"));
        this.XCoordinate = cursor.getInt(cursor.getColumnIndex("XCoordinate"));
        this.YCoordinate = cursor.getInt(cursor.getColumnIndex("YCoordinate"));
        this.width = cursor.getInt(cursor.getColumnIndex("width"));
        this.height = cursor.getInt(cursor.getColumnIndex("height"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    @Override
    public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        if (this.viewMarkerId != null) {
            writer.name("viewMarkerId");
            writer.value(this.viewMarkerId);
        }
        if (this.compositeViewId != null) {
            writer.name("compositeViewId");
            writer.value(this.compositeViewId);
        }
        if (this.objectId != null) {
            writer.name("objectId");
            writer.value(this.objectId);
        }
        if (this.objectType != null) {
            writer.name("objectType");
            writer.value(this.objectType);
        }
        if (this.XCoordinate != 0) {
            writer.name("XCoordinate");
            writer.value(this.XCoordinate);
        }
        if (this.YCoordinate != 0) {
            writer.name("YCoordinate");
            writer.value(this.YCoordinate);
        }
        if (this.width != 0) {
            writer.name("width");
            writer.value(this.width);
        }
        if (this.height != 0) {
            writer.name("height");
            writer.value(this.height);
        }
        if (this.createdDate != 0) {
            writer.name("createdDate");
            writer.value(this.createdDate);
        }
        if (this.modifiedDate != 0) {
            writer.name("modifiedDate");
            writer.value(this.modifiedDate);
        }
        if (this.objectStatusId != null) {
            writer.name("objectStatusId");
            writer.value(this.objectStatusId);
        }

        writer.endObject();
    }

    /**
     * Fills this marker from the next JSON object. With visited true, the caller has already
     * consumed the object's START_OBJECT, so level starts at 1; with false, the first START_OBJECT
     * raises it to 1. Only field names at level 1 outside arrays are taken. For
     * {"width":5,"extra":{"width":9}} with visited true, width is set to 5. The START_OBJECT of
     * extra lifts level to 2, so the inner width is skipped. The two END_OBJECTs bring level to 1
     * and then 0, and the loop ends with width 5.
     */
    @Override
    public boolean readFromJson(final JsonParser parser,
                                final boolean visited) throws ParseException, ManagedObjectTypeException, IOException {
        int level = 0;
        boolean firstToken = true;
        int parseDepth = 0;

        if (visited) {
            level++;
        }

        JsonToken token = JsonToken.NOT_AVAILABLE;

        while (true) {
            token = parser.nextToken();

            if (firstToken) {
                // A null first token means there is no object, and false tells the caller nothing
                // was read.
                if (token == JsonToken.VALUE_NULL) {
                    return false;
                }

                firstToken = false;
            }

            // Each known name advances to its value token and reads it. Unknown names fall to
            // default; later passes go over their value, and any object or array inside it is
            // tracked by level and parseDepth.
            if (token == JsonToken.FIELD_NAME && level == 1 && parseDepth == 0) {
                final String fieldName = parser.getText();

                switch (fieldName) {
                    case "viewMarkerId":
                        token = parser.nextToken();
                        this.viewMarkerId = parser.getText();
                        break;
                    case "compositeViewId":
                        token = parser.nextToken();
                        this.compositeViewId = parser.getText();
                        break;
                    case "objectId":
                        token = parser.nextToken();
                        this.objectId = parser.getText();
                        break;
                    case "objectType":
                        token = parser.nextToken();
                        this.objectType = parser.getText();
                        break;
                    case "XCoordinate":
                        token = parser.nextToken();
                        this.XCoordinate = parser.getIntValue();
                        break;
                    case "YCoordinate":
                        token = parser.nextToken();
                        this.YCoordinate = parser.getIntValue();
                        break;
                    case "width":
                        token = parser.nextToken();
                        this.width = parser.getIntValue();
                        break;
                    case "height":
                        token = parser.nextToken();
                        this.height = parser.getIntValue();
                        break;
                    case "createdDate":
                        token = parser.nextToken();
                        this.createdDate = parser.getLongValue();
                        break;
                    case "dirtyFlag":
                        token = parser.nextToken();
                        this.dirtyFlag = parser.getIntValue();
                        break;
                    case "modifiedDate":
                        token = parser.nextToken();
                        this.modifiedDate = parser.getLongValue();
                        break;
                    case "objectStatusId":
                        token = parser.nextToken();
                        this.objectStatusId = parser.getText();
                        break;
                    default:
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                level++;
            } else if (token == JsonToken.END_OBJECT) {
                level--;
            } else if (token == JsonToken.START_ARRAY) {
                // Arrays are counted apart from objects, and both counts must be zero for the loop
                // to end.
                parseDepth++;
            } else if (token == JsonToken.END_ARRAY) {
                parseDepth--;
            }

            // Ends once the outermost object closes, that is when level and parseDepth are both
            // back at 0 right after an END token.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && parseDepth == 0) {
                break;
            }
        }

        return true;
    }

    /**
     * Reads markers from a JSON array. Each START_OBJECT starts a new marker, and readFromJson
     * with visited true consumes tokens up to the matching END_OBJECT, so the next token seen here
     * is the next element or END_ARRAY. A null in place of the array gives an empty list.
     */
    public static List<ViewMarker> readArrayFromJson(final JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken token = JsonToken.NOT_AVAILABLE;
        final List<ViewMarker> viewMarkerList = new ArrayList<>();

        do {
            token = parser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                final ViewMarker viewMarker = new ViewMarker();
                viewMarker.readFromJson(parser, true);
                viewMarkerList.add(viewMarker);
            }

            //Stop scanning at the end of the array or at a null value.
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return viewMarkerList;
    }

    /**
     * Reads the same columns as readFromCursor(Cursor); the single and list database readers use
     * this form.
     */
    @Override
    public void readFromCursor(final Cursor cursor,
                               final SQLiteDatabase db,
                               final boolean includeDirty) throws Exception {
        this.viewMarkerId = cursor.getString(cursor.getColumnIndex("viewMarkerId"));
        this.compositeViewId = cursor.getString(cursor.getColumnIndex("compositeViewId"));
        this.objectId = cursor.getString(cursor.getColumnIndex("objectId"));
        this.objectType = cursor.getString(cursor.getColumnIndex("objectType"));
        this.XCoordinate = cursor.getInt(cursor.getColumnIndex("XCoordinate"));
        this.YCoordinate = cursor.getInt(cursor.getColumnIndex("YCoordinate"));
        this.width = cursor.getInt(cursor.getColumnIndex("width"));
        this.height = cursor.getInt(cursor.getColumnIndex("height"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Queries every column by id and returns a new marker built from the first row, or null when
     * none matches. The cursor is closed in finally even on the early return.
     */
    public static ViewMarker getFromDatabase(final SQLiteDatabase db,
                                             final String viewMarkerId) throws Exception {
        final Cursor cursor = db.query(getTableName(ViewMarker.class), null, "viewMarkerId = ?",
                                       new String[]{viewMarkerId}, null, null, null, null);

        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                return new ViewMarker(cursor);
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * True when at least one row has this viewMarkerId; only the presence of a row is checked, not
     * its contents.
     */
    @Override
    public boolean existsInDatabase(final SQLiteDatabase db) {
        boolean itemFound = false;

        final Cursor cursor = db.query(this.getTableName(), null, "viewMarkerId = ?",
                                       new String[]{this.viewMarkerId}, null, null, null, null);

        try {
            cursor.moveToFirst();
            itemFound = !cursor.isAfterLast();
        } finally {
            cursor.close();
        }

        return itemFound;
    }
}
