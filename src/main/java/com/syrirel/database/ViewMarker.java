/*
 * Maps a marker placed on a composite view image onto three stores: SQLite rows, Android Parcels
 * and JSON, each with its own hand-written field list. Every field set, including inherited
 * createdDate, modifiedDate, dirtyFlag and objectStatusId, is written and read in a fixed order,
 * so adding a field means touching each writer and reader together. Local writes (create, update,
 * delete) end by re-saving the owning TestPoint. Network saves go through that TestPoint rather
 * than through an endpoint of their own. List queries key rows by objectId, which holds either a
 * test point id or an asset id.
 */
package com.syrirel.database;

import android.content.ContentValues;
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
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ViewMarker extends NetworkManagedObject {
	
	/**
	 * Builds an unsaved marker for a test point on an image: it gets a fresh random UUID as its id
	 * and takes the image's compositeViewId, with position and size all zero. Created and modified
	 * times are the same GMT millisecond value and dirtyFlag starts at 0. The marker is also
	 * stored on testPoint.viewMarker, so the in-memory test point holds it before anything is
	 * written to the database.
	 */
	public static ViewMarker newViewMarker(
			TestPoint testPoint, EquipmentImage equipmentImage) {
		ViewMarker vm = new ViewMarker();
		vm.viewMarkerId = UUID.randomUUID().toString();
		vm.compositeViewId = equipmentImage.compositeViewId;
		vm.objectId = testPoint.testPointId;
		vm.objectType = "testpoint";
		vm.XCoordinate = 0;
		vm.YCoordinate = 0;
		vm.width = 0;
		vm.height = 0;
		vm.createdDate = TimeUtil.getGMTTimeInMillis();
		vm.dirtyFlag = 0;
		vm.modifiedDate = vm.createdDate;
		vm.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		testPoint.viewMarker = vm;
		return vm;
	}
	
    public ViewMarker() {
		super();
	}

	/**
	 * Fills the fields from the cursor's current row through the one-argument readFromCursor, so
	 * the cursor must already be positioned on a row that has all twelve columns.
	 */
	public ViewMarker(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		super();
		readFromCursor(c);
	}
	    
	/**
	 * Used by CREATOR to rebuild an instance from a Parcel that writeToParcel produced.
	 */
	public ViewMarker(Parcel in) {
		super();
		readFromParcel(in);
	}

	@PrimaryKey
	@FieldName("viewMarkerId")
	public String viewMarkerId;

	@FieldName("compositeViewId")
	public String compositeViewId;
	
	/**
	 * Holds the owning object's id; create, update, delete and networkPost all look up a TestPoint
	 * with this value.
	 */
	@ReferenceField("TestPoint.testPointId")
	@FieldName("objectId")
	public String objectId;

	@FieldName("objectType")
	public String objectType;
	
	/**
	 * Position and size are plain ints that default to zero, and writeJson leaves out any of them
	 * that is zero.
	 */
	@FieldName("XCoordinate")
	public int XCoordinate;
	
	@FieldName("YCoordinate")
	public int YCoordinate;
	
	@FieldName("width")
	public int width;
	
	@FieldName("height")
	public int height;

	
	@Override
	public void clearChildObjects() {}

	/**
	 * After the row is created, the parent TestPoint is loaded by objectId and updated, so each
	 * change to a marker also re-saves its parent's record.
	 */
	@Override
	public void create(SQLiteDatabase db) throws Exception {
		super.create(db);
		TestPoint parent = TestPoint.getFromDatabase(db, objectId);
		parent.update(db);
	}

	@Override
	public void delete(SQLiteDatabase db) throws Exception {
		super.delete(db);
		TestPoint parent = TestPoint.getFromDatabase(db, objectId);
		parent.update(db);
	}

	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		return new ArrayList<List<NetworkManagedObject>>();
	}

	private static final String DELETE_VIEWMARKER_TEMPLATE = "viewmarker/%s";
	/**
	 * Sends a DELETE for the path "viewmarker/<viewMarkerId>" joined to the service base URI;
	 * NetworkUtil fills in the response object, which is created by reflection.
	 */
	@Override
	public APIResponse networkDelete(String authToken,
			Map<String, String> requestHeaders) throws Exception {

		String url = String.format(DELETE_VIEWMARKER_TEMPLATE, viewMarkerId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);
		APIResponse response = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(fullUrl, authToken, requestHeaders, response);
    	
		return response;
	}

	/**
	 * Has no request of its own: the parent TestPoint is reloaded, its children are cleared, and
	 * this marker is set as its only view marker before the parent is posted. The result is the
	 * marker held by the TestPoint that the post returns, which may be a different instance from
	 * this one.
	 */
	@Override
	public NetworkManagedObject networkPost(String authToken,
			Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
		TestPoint parent = TestPoint.getFromDatabase(db, objectId);
		parent.clearChildObjects();
		parent.viewMarker = this;
		parent = (TestPoint) parent.networkPost(authToken, requestHeaders, db);
		return parent.viewMarker;
	}
	
	/**
	 * An update follows the same route as a create, re-posting the parent TestPoint.
	 */
	@Override
	public NetworkManagedObject networkPut(String authToken,
			Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
		return networkPost(authToken, requestHeaders, db);
	}
	
	@Override
	public void removeInactiveChildren() {}

	@Override
	public void update(SQLiteDatabase db) throws Exception {
		super.update(db);
		TestPoint parent = TestPoint.getFromDatabase(db, objectId);
		parent.update(db);
	}
	
	/**
	 * The write order here must match readFromParcel exactly, because a Parcel has no field names:
	 * four strings, four ints, a long, an int, a long, then a string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(viewMarkerId);
		dest.writeString(compositeViewId);
		dest.writeString(objectId);
		dest.writeString(objectType);
		dest.writeInt(XCoordinate);
		dest.writeInt(YCoordinate);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}
	
	/**
	 * Expects a Bundle stored under the given key, holding the marker under "data"; getListExtra
	 * reads a list under "list" from the same kind of Bundle.
	 */
	public static ViewMarker getExtra(Intent data, String id) {
		Bundle b = data.getBundleExtra(id);
		return b.getParcelable("data");
	}
	
	public static ArrayList<ViewMarker> getListExtra(Intent data, String id) {
		Bundle b = data.getBundleExtra(id);
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in) {
		viewMarkerId = in.readString();
		compositeViewId = in.readString();
		objectId = in.readString();
		objectType = in.readString();
		XCoordinate = in.readInt();
		YCoordinate = in.readInt();
		width = in.readInt();
		height = in.readInt();
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}
	
	public static ViewMarker staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}
	
	public static List<ViewMarker> readListFromBundle(Bundle b) throws IllegalAccessException {
			return b.getParcelableArrayList("list");
	}
	
    /**
     * Lets Android rebuild markers, and arrays of them, when reading Bundles and Intents.
     */
    public static final Parcelable.Creator<ViewMarker> CREATOR = new Parcelable.Creator<ViewMarker> () {
        public ViewMarker createFromParcel(Parcel in) {
            return new ViewMarker(in);
        }

        public ViewMarker[] newArray(int size) {
            return new ViewMarker[size];
        }
    };

	/**
	 * The keys are the same column names that getFieldNames returns, so the table columns must
	 * keep these names.
	 */
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
		cv.put("viewMarkerId", viewMarkerId);
		cv.put("compositeViewId", compositeViewId);
		cv.put("objectId", objectId);
		cv.put("objectType", objectType);
		cv.put("XCoordinate", XCoordinate);
		cv.put("YCoordinate", YCoordinate);
		cv.put("width", width);
		cv.put("height", height);
		cv.put("createdDate", createdDate);
		cv.put("dirtyFlag", dirtyFlag);
		cv.put("modifiedDate", modifiedDate);
		cv.put("objectStatusId", objectStatusId);
	}

	/**
	 * CONFLICT_REPLACE makes an insert that collides with an existing row replace that row instead
	 * of failing.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row with this viewMarkerId. Only when no row matched and insertIfNotExist is
	 * true does it fall back to an insert; fRecursive plays no part here.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "viewMarkerId = ?";
		String params[] = {viewMarkerId};
		if (db.update(tableName, cv, where, params) == 0) {
			if (insertIfNotExist == true) {
				insertIntoDatabase(db);
			}
		}
	}
		
	/**
	 * Loads the first row whose objectId equals the test point's id into this instance and returns
	 * true; it returns false when no row matches. Rows with dirtyFlag 3 are skipped unless
	 * returnDeleted is true.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, TestPoint moParent, boolean returnDeleted) throws Exception {
		String tableName = getTableName();
		String columns[] = getFieldNames(false);
		String where = returnDeleted ? "objectId = ?" : "objectId = ? AND dirtyFlag <> 3";
		String params[] = {moParent.testPointId};
		Cursor c = db.query(
				tableName,
				columns,
				where,
				params,
				null,
				null,
				null,
				null);
		try {
			c.moveToFirst();
			if ( c.isAfterLast() )
				return false;
			readFromCursor(c, db, returnDeleted);
		} finally {
			c.close();
		}
		return true;
	}
	
	/**
	 * Returns every marker whose objectId is the test point's id, one new instance per row; rows
	 * with dirtyFlag 3 are included only when returnDeleted is true.
	 */
	protected static List<ViewMarker> readListFromDatabase(SQLiteDatabase db, TestPoint moParent, boolean returnDeleted) throws Exception {
		List<ViewMarker> moList = new ArrayList<ViewMarker>();
		ViewMarker mo = new ViewMarker();
		String tableName = mo.getTableName();
		String columns[] = mo.getFieldNames(false);
		String where = "objectId = ?";
		if (returnDeleted == false)
			where += " AND dirtyFlag <> 3";
		String params[] = {moParent.testPointId};
		Cursor c = db.query(
				tableName,
				columns,
				where,
				params,
				null,
				null,
				null,
				null);
		try {
			c.moveToFirst();
			while ( c.isAfterLast() == false ) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// A fresh instance is needed after each add; reusing one would leave every list
				// entry pointing at the same object, which would hold the last row.
				mo = new ViewMarker();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	
	/**
	 * Same query as the TestPoint overload, but keyed by the asset's assetId, so objectId can
	 * point at an asset as well.
	 */
	protected static List<ViewMarker> readListFromDatabase(SQLiteDatabase db, Asset moParent, boolean returnDeleted) throws Exception {
		List<ViewMarker> moList = new ArrayList<ViewMarker>();
		ViewMarker mo = new ViewMarker();
		String tableName = mo.getTableName();
		String columns[] = mo.getFieldNames(false);
		String where = "objectId = ?";
		if (returnDeleted == false)
			where += " AND dirtyFlag <> 3";
		String params[] = {moParent.assetId};
		Cursor c = db.query(
				tableName,
				columns,
				where,
				params,
				null,
				null,
				null,
				null);
		try {
			c.moveToFirst();
			while ( c.isAfterLast() == false ) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new ViewMarker();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	
	/**
	 * The caller's where clause is passed as raw SQL with no bound arguments. The dirtyFlag filter
	 * is appended with AND, so the given clause must be a complete condition on its own.
	 */
	public static List<ViewMarker> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		ViewMarker mo = new ViewMarker();
		List<ViewMarker> moList = new ArrayList<ViewMarker>();
		String tableName = mo.getTableName();
		String columns[] = mo.getFieldNames(false);
		if (returnDeleted == false)
			where += " AND dirtyFlag <> 3";
		Cursor c = db.query(
				tableName,
				columns,
				where,
				null,
				null,
				null,
				null,
				null);
		try {
			c.moveToFirst();
			while ( c.isAfterLast() == false ) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new ViewMarker();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	
	/**
	 * Reports success only when exactly one row was removed; removing zero rows gives false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "viewMarkerId = ?";
		String params[] = {viewMarkerId};
		int count = db.delete(
				tableName,
				where,
				params);
		if (count == 1)
			return true;
		return false;
	}
	
	/**
	 * Serves as the query projection for the list and parent reads; the fDeep flag does not change
	 * the result.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep) {
		String fieldNames[] = {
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
				"objectStatusId",
			};
		return fieldNames;
	}
	/**
	 * Reads by column name, so the column order in the cursor does not matter, but every named
	 * column must be present.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		viewMarkerId = c.getString(c.getColumnIndex("viewMarkerId"));
		compositeViewId = c.getString(c.getColumnIndex("compositeViewId"));
		objectId = c.getString(c.getColumnIndex("objectId"));
		objectType = c.getString(c.getColumnIndex("objectType"));
		XCoordinate = c.getInt(c.getColumnIndex("XCoordinate"));
		YCoordinate = c.getInt(c.getColumnIndex("YCoordinate"));
		width = c.getInt(c.getColumnIndex("width"));
		height = c.getInt(c.getColumnIndex("height"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (viewMarkerId != null)
		{
			jw.name("viewMarkerId");
			jw.value(viewMarkerId);
		}
		if (compositeViewId != null)
		{
			jw.name("compositeViewId");
			jw.value(compositeViewId);
		}
		if (objectId != null)
		{
			jw.name("objectId");
			jw.value(objectId);
		}
		if (objectType != null)
		{
			jw.name("objectType");
			jw.value(objectType);
		}
		if (XCoordinate != 0)
		{
			jw.name("XCoordinate");
			jw.value(XCoordinate);
		}
		if (YCoordinate != 0)
		{
			jw.name("YCoordinate");
			jw.value(YCoordinate);
		}
		if (width != 0)
		{
			jw.name("width");
			jw.value(width);
		}
		if (height != 0)
		{
			jw.name("height");
			jw.value(height);
		}
		if (createdDate != 0)
		{
			jw.name("createdDate");
			jw.value(createdDate);
		}
		if (modifiedDate != 0)
		{
			jw.name("modifiedDate");
			jw.value(modifiedDate);
		}
		if (objectStatusId != null)
		{
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}
		jw.endObject();

	}
	
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean result = false;
		String fieldName = null;
		JsonToken jsonToken;
		
		// Example with fStarted true: depth starts at 1. An unknown field whose value is {"a":1}
		// raises the depth to 2, so "a" is ignored, then drops it back to 1. The object's final
		// END_OBJECT brings the depth to 0 and ends the loop.
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;

		boolean firstToken = true;
		while (true) {
			jsonToken = jParser.nextToken();
			
			// if this is the first token and it's a null token
			// then return false (null)
			if (firstToken && jsonToken == JsonToken.VALUE_NULL)
				return result;
			
			// otherwise, set flag indicating we've moved passed the first token
			firstToken = false;
			
			// For a known name, nextToken moves onto its value before getText or getIntValue reads
			// it, so a scalar value is consumed without changing the depth counts.
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				fieldName = jParser.getText();
				if (fieldName.equals("viewMarkerId")) {
					jsonToken = jParser.nextToken();
					viewMarkerId = jParser.getText();
				}
				else
				if (fieldName.equals("compositeViewId")) {
					jsonToken = jParser.nextToken();
					compositeViewId = jParser.getText();
				}
				else
				if (fieldName.equals("objectId")) {
					jsonToken = jParser.nextToken();
					objectId = jParser.getText();
				}
				else
				if (fieldName.equals("objectType")) {
					jsonToken = jParser.nextToken();
					objectType = jParser.getText();
				}
				else
				if (fieldName.equals("XCoordinate")) {
					jsonToken = jParser.nextToken();
					XCoordinate = jParser.getIntValue();
				}
				else
				if (fieldName.equals("YCoordinate")) {
					jsonToken = jParser.nextToken();
					YCoordinate = jParser.getIntValue();
				}
				else
				if (fieldName.equals("width")) {
					jsonToken = jParser.nextToken();
					width = jParser.getIntValue();
				}
				else
				if (fieldName.equals("height")) {
					jsonToken = jParser.nextToken();
					height = jParser.getIntValue();
				}
				else
				if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				}
				else
				if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				}
				else
				if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				}
				else
				if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					objectStatusId = jParser.getText();
				}
			}
			else
			if (jsonToken == JsonToken.START_OBJECT)
				++objectDepth;
			else
			if (jsonToken == JsonToken.END_OBJECT)
				--objectDepth;
			else
			if (jsonToken == JsonToken.START_ARRAY)
				++arrayDepth;
			else
			if (jsonToken == JsonToken.END_ARRAY)
				--arrayDepth;
			
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) &&
				objectDepth == 0 &&
				arrayDepth == 0)
				break;
		}
		result = true;
		return result;
	}

	/**
	 * Skips every token other than START_OBJECT, so an opening START_ARRAY is passed over. Each
	 * object is read with fStarted true because its brace has just been consumed. The loop stops
	 * at END_ARRAY, or at a JSON null standing in place of the array.
	 */
	public static List<ViewMarker> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<ViewMarker> moList = new ArrayList<ViewMarker>();
		JsonToken jsonToken;
		while (true)
		{
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				ViewMarker mo = new ViewMarker();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			else if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY)
				break; 
		}
		return moList;
	}

	/**
	 * Fills the same twelve fields as the one-argument overload; the database and returnDeleted
	 * arguments are not used because a marker has no children to load.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		viewMarkerId = c.getString(c.getColumnIndex("viewMarkerId"));
		compositeViewId = c.getString(c.getColumnIndex("compositeViewId"));
		objectId = c.getString(c.getColumnIndex("objectId"));
		objectType = c.getString(c.getColumnIndex("objectType"));
		XCoordinate = c.getInt(c.getColumnIndex("XCoordinate"));
		YCoordinate = c.getInt(c.getColumnIndex("YCoordinate"));
		width = c.getInt(c.getColumnIndex("width"));
		height = c.getInt(c.getColumnIndex("height"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Queries all columns by id and returns null when no row matches; otherwise the Cursor
	 * constructor reads the first row.
	 */
	public static ViewMarker getFromDatabase(SQLiteDatabase db, String id) throws Exception {
		ViewMarker viewMarker = null;
		String tableName = getTableName(ViewMarker.class);
		String where = "viewMarkerId = ?";
		Cursor c = db.query(
				tableName,
				null,
				where,
				new String[] {id},
				null,
				null,
				null,
				null);
		try {
			c.moveToFirst();
			if ( c.isAfterLast() )
				return null;
	    	viewMarker = new ViewMarker(c);
		} finally {
			c.close();
		}
	    return viewMarker;
	}
	
	/**
	 * True when at least one row has this viewMarkerId.
	 */
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		boolean result = false;
		String tableName = getTableName();
		String where = "viewMarkerId = ?";
		String params[] = {viewMarkerId};
		Cursor c = db.query(
				tableName,
				null,
				where,
				params,
				null,
				null,
				null,
				null);
		try {
	    	c.moveToFirst();
	    	result = !c.isAfterLast();
		} finally {
			c.close();
		}
    	return result;
	}

	/**
	 * Matches only another ViewMarker whose id equals this one's; null or any other type gives
	 * false.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		
		if(nmo!=null && nmo instanceof ViewMarker)
		{
			ViewMarker viewMarker = (ViewMarker) nmo;
			return viewMarker.viewMarkerId.equals(viewMarkerId);
		}
		return false;
	}
}
