/*
 * Stores a test point record, linked to an equipment row by equipmentId, in SQLite, Android
 * parcels and JSON for a network service, with at most one ViewMarker child. Each database path
 * writes the scalar columns itself and then passes the same operation to viewMarker when it is
 * set, so inserts, updates, deletes and dirty-flag clearing run from parent to child. Cursor reads
 * load the child through ViewMarker.readFromDatabase, while JSON and parcel reads rebuild it from
 * nested data. A testPointNum of 0 marks the default point that createDefault builds for an
 * equipment, and the static list helpers use it to pick out or drop that point. Network calls join
 * the relative paths below to a base URI and return objects parsed into TestPointAPIResponse.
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
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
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

public class TestPoint extends NetworkManagedObject {
	/**
	 * These are relative paths that are joined to the service base URI. POST and PUT share one
	 * path, while DELETE puts the id in the path, e.g. id "abc" gives "testpoint/abc".
	 */
	private static final String POST_TESTPOINT = "testpoint";
	private static final String PUT_TESTPOINT = "testpoint";
	private static final String DELETE_TESTPOINT_TEMPLATE = "testpoint/%s";
	
	// Members ---------------------------------------------------------------
	
	@PrimaryKey
	@FieldName("testPointId")
	public String testPointId;
	
	@ReferenceField("Equipment.equipmentId")
	@FieldName("equipmentId")
	public String equipmentId;

	@FieldName("adminDesc")
	public String adminDesc;

	/**
	 * Zero marks the default test point: createDefault sets it, getDefaultTestPoint and
	 * excludeDefaultTestPoint test for it, and writeJson omits the member when it is zero.
	 */
	@FieldName("testPointNum") 
	public int testPointNum;

	/**
	 * Optional single child with no column in this table; it is stored, loaded and deleted through
	 * ViewMarker's own database methods.
	 */
	@FieldName("viewMarker")
	public ViewMarker viewMarker;

	// Methods ---------------------------------------------------------------

	// Default constructor
	public TestPoint() {
		// Only this constructor generates an id; the cursor and parcel constructors take it from
		// their source instead. A JSON read replaces it when a testPointId member is present.
		testPointId = UUID.randomUUID().toString();
	}

	// Parse the Cursor from the Database
	public TestPoint(Cursor cursor)
		throws ManagedObjectTypeException, IllegalAccessException {
		// Call readFromCursor
		readFromCursor(cursor);
	}
	
	// Parse the Cursor from the Database
	public TestPoint(Cursor cursor, SQLiteDatabase database)
		throws Exception {
		// Call readFromCursor
		readFromCursor(cursor, database);
	}
	
	/**
	 * Rebuilds the object in the exact field order that writeToParcel used; CREATOR calls it.
	 */
	public TestPoint(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	/**
	 * Drops the in-memory child reference only; nothing is removed from the database.
	 */
	public void clearChildObjects() {
		viewMarker = null;
	}
	
	/**
	 * The flag is written with createIfMissing false, so a missing row is not re-created. The
	 * update also cascades to viewMarker's row, and viewMarker then clears and saves its own flag.
	 */
	public void clearDirtyFlag(SQLiteDatabase database) throws Exception {
		// Clear the dirty flag of this object
		dirtyFlag = DirtyFlag.None.ordinal();
		
		// Update this object in the database
		updateInDatabase(database, false, true);
		
		// Clear the dirty flags of any children
		if(viewMarker != null)
			viewMarker.clearDirtyFlag(database);
	}

	public void create(SQLiteDatabase database) throws Exception { 
		super.create(database); 
	}
	
	public void delete(SQLiteDatabase database) throws Exception { 
		super.delete(database); 
	}
	
	/**
	 * Returns one inner list per child kind. Because viewMarker is the only kind, the result is
	 * empty when it is null and otherwise holds one single-element list.
	 */
	public List<List<NetworkManagedObject>> getChildObjects() {
		List<List<NetworkManagedObject>> children = new ArrayList<List<NetworkManagedObject>>();
		
		// viewMarker
		List<NetworkManagedObject> viewMarkerChildren = new ArrayList<NetworkManagedObject>();
		if(viewMarker != null) {
			viewMarkerChildren.add(viewMarker);
			children.add(viewMarkerChildren);
		}
		
		return children;
	}
	
	public APIResponse networkDelete(String token, Map<String, String> headers)
		throws Exception {
		// Build the URL
		String url = String.format(DELETE_TESTPOINT_TEMPLATE, testPointId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);

		// Make the Network Request
		APIResponse response = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(fullUrl, token, headers, response);
		
		// Return the Response
		return response;
	}
	
	/**
	 * Sends this object; the SQLiteDatabase argument is not used. Returns the response's testPoint
	 * field, which stays null unless the parsed reply carries a "testpoint" object.
	 */
	public TestPoint networkPost(String token, Map<String, String> headers, SQLiteDatabase database)
		throws Exception { // SQLiteDatabase ignored
		// Build the URL
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), POST_TESTPOINT);
		
		// Make the Network Request
		TestPointAPIResponse response = TestPointAPIResponse.class.newInstance();
		NetworkUtil.networkPost(this, fullUrl, token, headers, response);
		
		// Return the Response
		return response.testPoint;
	}
	
	/**
	 * Works like networkPost but issues a PUT to the same path.
	 */
	public TestPoint networkPut(String token, Map<String, String> headers, SQLiteDatabase database) 
		throws Exception { // SQLiteDatabase ignored
		// Build the URL
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), PUT_TESTPOINT);
		
		// Make the Network Request
		TestPointAPIResponse response = TestPointAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, fullUrl, token, headers, response);
		
		// Return the Response
		return response.testPoint;
	}

	
	/**
	 * Keeps viewMarker only when its objectStatusId matches, ignoring case, the same fixed id that
	 * createDefault assigns. Any other value nulls the reference in memory only.
	 */
	public void removeInactiveChildren() {
		// Remove viewMarker object if set and is not active
		if(viewMarker != null && !viewMarker.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B"))
			viewMarker = null;
	}

	public void update(SQLiteDatabase database) throws Exception { 
		super.update(database); 
	}

	/**
	 * Returns a new list in the original order without the entries whose testPointNum is 0; the
	 * input list is left unchanged.
	 */
	public static List<TestPoint> excludeDefaultTestPoint(List<TestPoint> list)
	{
		List<TestPoint> testPoints = new ArrayList<TestPoint>();
		for(TestPoint tp : list){
			if(tp.testPointNum != 0) testPoints.add(tp);
		}
		return testPoints;
	}
	
	/**
	 * Returns the first entry with testPointNum 0, or null when there is none or the list is
	 * empty.
	 */
	public static TestPoint getDefaultTestPoint(List<TestPoint> list)
	{
		for(TestPoint tp : list){
			if(tp.testPointNum == 0) return tp;
		}
		return null;
	}
	
	/**
	 * Builds an unsaved default point for one equipment; nothing is written to the database here.
	 * Both dates share one GMT timestamp, and objectStatusId gets the fixed id that
	 * removeInactiveChildren keeps.
	 */
	public static TestPoint createDefault(String equipmentId)
	{
		TestPoint tp = new TestPoint();
		tp.testPointId = UUID.randomUUID().toString();
		tp.equipmentId = equipmentId;
		tp.adminDesc = "No Test Point";
		tp.testPointNum = 0;
		tp.viewMarker = null;
		tp.createdDate = TimeUtil.getGMTTimeInMillis();
		tp.dirtyFlag = 0;
		tp.modifiedDate = tp.createdDate;
		tp.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		return tp;
	}

	/**
	 * The field order here must match readFromParcel, so any change has to be mirrored there. A
	 * presence byte of 1 or 0 comes before the optional viewMarker so the reader knows whether a
	 * parcelable follows.
	 */
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(testPointId);
		parcel.writeString(equipmentId);
		parcel.writeString(adminDesc);
		parcel.writeInt(testPointNum);
		if(viewMarker != null) {
			parcel.writeByte((byte)1);
			parcel.writeParcelable(viewMarker, 0);
		} else {
			parcel.writeByte((byte)0);
		}
		parcel.writeLong(createdDate); 
		parcel.writeInt(dirtyFlag); 
		parcel.writeLong(modifiedDate); 
		parcel.writeString(objectStatusId); 
	}
		
	/**
	 * The Parcelable contract needs this factory for unparceling; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<TestPoint> CREATOR = new Parcelable.Creator<TestPoint>() {
		public TestPoint createFromParcel(Parcel in) {
			return new TestPoint(in);
		}
 
		public TestPoint[] newArray(int size) {
			return new TestPoint[size];
		}
	};
	
	/**
	 * Expects the extra to be a Bundle that holds the object under the key "data";
	 * staticReadFromBundle reads the same key.
	 */
	public static TestPoint getExtra(Intent intent, String extraName) {
		Bundle bundle = intent.getBundleExtra(extraName);
		return (TestPoint)bundle.getParcelable("data");
	}
	
	/**
	 * Uses the same Bundle layout for lists, under the key "list", matching readListFromBundle.
	 */
	public static ArrayList<TestPoint> getListExtra(Intent intent, String extraName) {
		Bundle bundle = intent.getBundleExtra(extraName);
		return bundle.getParcelableArrayList("list");
	}
	
	public void readFromParcel(Parcel parcel) {
		testPointId = parcel.readString();
		equipmentId = parcel.readString();
		adminDesc = parcel.readString();
		testPointNum = parcel.readInt();
		if(parcel.readByte() == 1) {
			// ViewMarker's class loader is passed so the nested parcelable's class can be
			// resolved.
			viewMarker = (ViewMarker)parcel.readParcelable(ViewMarker.class.getClassLoader());
		} else {
			viewMarker = null;
		}
		createdDate = parcel.readLong(); 
		dirtyFlag = parcel.readInt(); 
		modifiedDate = parcel.readLong(); 
		objectStatusId = parcel.readString(); 
	}
	
	public static TestPoint staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return (TestPoint)bundle.getParcelable("data");
	}

	public static List<TestPoint> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	
	// writeContentValues -----------------------------------------------------------------------------------------------------------------------
	public void writeContentValues(ContentValues values)
		throws IllegalAccessException, ManagedObjectTypeException {
		// Only scalar columns are written, and viewMarker is saved separately by the insert and
		// update methods. These names match getFieldNames(false) and the readFromCursor lookups.
		values.put("testPointId", testPointId);
		values.put("equipmentId", equipmentId);
		values.put("adminDesc", adminDesc);
		values.put("testPointNum", testPointNum);
		values.put("createdDate", createdDate);
		values.put("dirtyFlag", dirtyFlag);
		values.put("modifiedDate", modifiedDate);
		values.put("objectStatusId", objectStatusId);
	}

	// insertIntoDatabase -----------------------------------------------------------------------------------------------------------------------
	public void insertIntoDatabase(SQLiteDatabase database)
		throws Exception {
		// Use the writeContentValues method
		ContentValues cv = new ContentValues();
		// The insert below uses CONFLICT_REPLACE, so a row that conflicts on a unique column is
		// replaced rather than raising an error. The child is inserted after the parent.
		writeContentValues(cv);

		// Insert the object in to the database
		database.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		
		// Update any children
		if(viewMarker != null) 
			viewMarker.insertIntoDatabase(database);
	}

	// updateInDatabase ----------------------------------------------------------------------------------------------------------------
	public void updateInDatabase(SQLiteDatabase database, boolean createIfMissing, boolean updateChildren)
		throws Exception {
		// Use the writeContentValues method
		ContentValues cv = new ContentValues();
		// The update matches on testPointId only. When no row matched and createIfMissing is true,
		// insertIntoDatabase also inserts viewMarker, and with updateChildren true viewMarker is
		// then updated again with the same flags.
		writeContentValues(cv);

		// Update the object in the database
		int count = database.update(getTableName(), cv, "testPointId = ?", new String[] { testPointId });
		
		// If no rows were updated then insert
		if(count == 0 && createIfMissing)
			insertIntoDatabase(database);
		
		// Update any children
		if(!updateChildren)
			return;
		
		// viewMarker
		if(viewMarker != null)
			viewMarker.updateInDatabase(database, createIfMissing, updateChildren);
	}

	/**
	 * When loadChildren is false, " AND dirtyFlag <> 3" is appended to the caller's clause, so
	 * that clause must be a condition that can take an AND, e.g. "equipmentId = 'x'" becomes
	 * "equipmentId = 'x' AND dirtyFlag <> 3". loadChildren is also passed on to the child load.
	 */
	public static List<TestPoint> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadChildren)
		throws Exception {
		// Read the objects in the database
		TestPoint object = new TestPoint();
		List<TestPoint> collection = new ArrayList<TestPoint>();
		String[] fieldNames = object.getFieldNames(false);
		if(!loadChildren)
			whereClause += " AND dirtyFlag <> 3";
		Cursor cursor = database.query(object.getTableName(), fieldNames, whereClause, null, null, null, null, null);
		
		try {
			// Read the cursor rows into objects
			cursor.moveToFirst();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			while(!cursor.isAfterLast()) {
				object.readFromCursor(cursor, database, loadChildren);
				collection.add(object);
				// readFromCursor fills the object in place, so a fresh instance after each add
				// keeps the list entries distinct.
				object = new TestPoint();
				cursor.moveToNext();
			}
		} finally {
			// Close the cursor
			cursor.close();
		}
		
		// Return the collection
		return collection;
	}
	
	/**
	 * Runs caller-supplied SQL with bound args. The result must expose columns named like the
	 * fields, because readFromCursor looks each one up by name.
	 */
	public static List<TestPoint> selectListFromDatabase(SQLiteDatabase database, String sql, String[] args, boolean loadChildren)
		throws Exception {
		// Read the objects in the database
		TestPoint object = new TestPoint();
		List<TestPoint> collection = new ArrayList<TestPoint>();
		String tableName = object.getTableName();
		String[] fieldNames = object.getFieldNames(false);
		Cursor cursor = database.rawQuery(sql, args);
		try {
			// Read the cursor rows into objects
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				object.readFromCursor(cursor, database, loadChildren);
				collection.add(object);
				object = new TestPoint();
				cursor.moveToNext();
			}
		} finally {
			// Close the cursor
			cursor.close();
		}
		
		// Return the collection
		return collection;
	}
	
	/**
	 * Returns true only when exactly one row was deleted. The viewMarker delete runs either way,
	 * and its outcome does not change the result.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase database)
		throws IllegalAccessException, ManagedObjectTypeException {
		// Delete the object from the database
		boolean deleted = true;
		int count = database.delete(getTableName(), "testPointId = ?", new String[] { testPointId });
		if(count != 1)
			deleted = false;
		
		// Delete the children from the database
		if(viewMarker != null) 
			viewMarker.deleteFromDatabase(database);
		
		return deleted;
	}
	
	/**
	 * With includeChildren true the list also names "viewMarker". The list readers pass false,
	 * which matches the columns that writeContentValues stores.
	 */
	public String[] getFieldNames(boolean includeChildren) {
		// List the fields to include
		String[] fieldNames;
		if(includeChildren) {
			fieldNames = new String[] {
				"testPointId",
				"equipmentId",
				"adminDesc",
				"testPointNum",
				"createdDate", 
				"dirtyFlag", 
				"modifiedDate", 
				"objectStatusId",
				"viewMarker"
			};
		} else {
			fieldNames = new String[] {
				"testPointId",
				"equipmentId",
				"adminDesc",
				"testPointNum",
				"createdDate", 
				"dirtyFlag", 
				"modifiedDate", 
				"objectStatusId"
			};
		}
		
		return fieldNames;
	}
	
	// readFromCursor ------------------------------------------------------------------------------------------------------------------------
	public void readFromCursor (Cursor cursor)
		throws ManagedObjectTypeException {
		// Reads the scalar columns by name and leaves viewMarker as it was, so this overload loads
		// no child.
		testPointId = cursor.getString(cursor.getColumnIndex("testPointId"));
		equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		testPointNum = cursor.getInt(cursor.getColumnIndex("testPointNum"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate")); 
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag")); 
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate")); 
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}

	// writeJson ------------------------------------------------------------------------------------------------------------------------
	public void writeJson(JsonWriter writer)
		throws IllegalAccessException, IOException, ManagedObjectTypeException {
		// Start the object
		writer.beginObject();
		
		// testPointId
		if(testPointId != null) {
			// Members are written only when set: null strings, a zero testPointNum and zero dates
			// are left out, and dirtyFlag is never written. A default point is therefore
			// serialized without testPointNum.
			writer.name("testPointId");
			writer.value(testPointId);
		}
		
		// equipmentId
		if(equipmentId != null) {
			writer.name("equipmentId");
			writer.value(equipmentId);
		}
		
		// adminDesc
		if(adminDesc != null) {
			writer.name("adminDesc");
			writer.value(adminDesc);
		}
		
		// testPointNum
		if(testPointNum != 0) {
			writer.name("testPointNum");
			writer.value(testPointNum);
		}
		
		// viewMarker
		if(viewMarker != null) {
			writer.name("viewMarker");
			// The child writes its own nested object straight after the member name.
			viewMarker.writeJson(writer);
		}
		
		// createdDate
		if(createdDate != 0) {
			writer.name("createdDate");
			writer.value(createdDate);
		}
		
		// modifiedDate
		if(modifiedDate != 0) {
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}
		
		// objectStatusId
		if(objectStatusId != null) {
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		
		// End the object
		writer.endObject();
	}

	// readJson ------------------------------------------------------------------------------------------------------------------------
	public boolean readFromJson(JsonParser parser, boolean fieldNameRead)
		throws ParseException, ManagedObjectTypeException, IOException {
		// If in an array then need to make sure levels don't get out whack
		int structureLevel = 0;
		// fieldNameRead true means the caller has already consumed this object's START_OBJECT, as
		// readArrayFromJson does, so the depth starts at 1.
		if(fieldNameRead)
			structureLevel++;
		
		// Tracking object and array depth lets the switch act only on this object's own members.
		// Names inside nested objects or arrays of unknown members are passed over.
		int arrayLevel = 0;
		
		// Parse the list
		JsonToken token;
		boolean firstTime = true;
		for(;;) {
			token = parser.nextToken();
			
			// If first time through and this token is null then there is no object
			if(firstTime && token == JsonToken.VALUE_NULL) {
				// A literal null as the first token means there is no object, e.g. "viewMarker":
				// null, and the callers here then discard the instance.
				return false;
			}
			
			// If just read a field name and this is the main object then switch on the fields
			if(token == JsonToken.FIELD_NAME && structureLevel == 1 && arrayLevel == 0)  {
				// Trace for {"testPointNum":3} with fieldNameRead false: START_OBJECT raises the
				// depth to 1, the FIELD_NAME matches here, the next token gives 3, and END_OBJECT
				// brings the depth back to 0 and ends the loop.
				String fieldName = parser.getText();
				switch(fieldName)
				{
					case "testPointId":
						// Each scalar case advances one token to reach its value. An unmatched
						// name leaves its value to be passed over on the next iteration.
						token = parser.nextToken();
						testPointId = parser.getText();
						break;
						
					case "equipmentId":
						token = parser.nextToken();
						equipmentId = parser.getText();
						break;
						
					case "adminDesc":
						token = parser.nextToken();
						adminDesc = parser.getText();
						break;
						
					case "testPointNum":
						token = parser.nextToken();
						testPointNum = parser.getIntValue();
						break;
						
					case "viewMarker":
						// The child parser is handed the stream before the nested START_OBJECT,
						// with fieldNameRead false. The child is kept only if that call returns
						// true.
						viewMarker = new ViewMarker();
						if(!viewMarker.readFromJson(parser, false))
							viewMarker = null;
						break;
						
					case "createdDate":
						token = parser.nextToken();
						createdDate = parser.getLongValue();
						break;
						
					// dirtyFlag is accepted when present, although writeJson never emits it.
					case "dirtyFlag":
						token = parser.nextToken();
						dirtyFlag = parser.getIntValue();
						break;
						
					case "modifiedDate":
						token = parser.nextToken();
						modifiedDate = parser.getLongValue();
						break;
						
					case "objectStatusId":
						token = parser.nextToken();
						objectStatusId = parser.getText();
						break;
						
				}
			} else if(token == JsonToken.START_OBJECT) {
				structureLevel++;
			} else if(token == JsonToken.END_OBJECT) {
				structureLevel--;
			} else if(token == JsonToken.START_ARRAY) {
				arrayLevel++;
			} else if(token == JsonToken.END_ARRAY) {
				arrayLevel--;
			}
			
			// See if the end of the object was reached
			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && structureLevel == 0 && arrayLevel == 0)
				break;
			
			firstTime = false;
		}
		
		return true;
	}
		
	// readArrayJson ------------------------------------------------------------------------------------------------------------------------
	public static List<TestPoint> readArrayFromJson(JsonParser parser)
		throws ManagedObjectTypeException, IOException, ParseException {
		// Create a collection for the objects
		List<TestPoint> collection = new ArrayList<TestPoint>();
		
		// Parse the list
		JsonToken token;
		// Each START_OBJECT is consumed here, so readFromJson is called with fieldNameRead true.
		// Other tokens, including the opening START_ARRAY, are passed over. The loop ends at
		// END_ARRAY, or at a null token, which gives an empty list for a JSON null.
		for(;;) {
			token = parser.nextToken();
			
			// If the token is the start of an object then create the object and parse the JSON
			if(token == JsonToken.START_OBJECT) {
				TestPoint object = new TestPoint();
				object.readFromJson(parser, true);
				collection.add(object);
			}
			
			// Check if the array is complete
			if(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;
		}
		
		return collection;
	}
	
	// Read from Cursor --------------------------------------------------------------------------------------------------------------------------
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean loadChildren)
		throws Exception {
		testPointId = cursor.getString(cursor.getColumnIndex("testPointId"));
		equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		testPointNum = cursor.getInt(cursor.getColumnIndex("testPointNum"));
		
		// Unlike the one-argument readFromCursor, this overload loads the child through
		// ViewMarker.readFromDatabase, passing this object and loadChildren, and keeps it only if
		// that call returns true.
		viewMarker = new ViewMarker();
		if(!viewMarker.readFromDatabase(database, this, loadChildren))
			viewMarker = null;
		
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate")); 
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag")); 
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate")); 
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId")); 
	}
	
	public static TestPoint getFromDatabase(SQLiteDatabase database, String objectId)
		throws Exception {
		// Build the where clause
		String whereClause = "testPointId = ?";
		String[] whereArgs = new String[] { objectId };
		
		// Build the query
		TestPoint object = null;
		// The table name comes from the class because no instance exists yet. The query returns
		// all columns, only the first matching row is read, and null is returned when nothing
		// matches.
		String tableName = NetworkManagedObject.getTableName(TestPoint.class);
		Cursor cursor = database.query(tableName, null, whereClause, whereArgs, null, null, null, null);
		
		try {
			// Read the cursor row into the object
			cursor.moveToFirst();
			if(!cursor.isAfterLast()) {
				object = new TestPoint(cursor, database);
			}
		} finally {
			// Close the cursor
			cursor.close();
		}
		
		// Return the object
		return object;
	}
	
	/**
	 * Returns true when at least one row has this id; the finally block closes the cursor on the
	 * early return too.
	 */
	public boolean existsInDatabase(SQLiteDatabase database) {
		// See if the object exists the database
		Cursor cursor = database.query(getTableName(), null, "testPointId = ?", new String[] { testPointId }, null, null, null, null);
		try {
			cursor.moveToFirst();
			if(!cursor.isAfterLast())
				return true;
		} finally {
			cursor.close();
		}
		
		return false;
	}
	
	/**
	 * Compares ids only, so two instances with different field values still match. A null or a
	 * non-TestPoint argument gives false.
	 */
	public boolean hasSameId(NetworkManagedObject other) {
		if(other != null && other instanceof TestPoint) {
			TestPoint otherTestPoint = (TestPoint)other;
			return otherTestPoint.testPointId.equals(testPointId);
		}
		
		return false;
	}

}
