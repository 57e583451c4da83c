/*
 * Models one test point that belongs to an Equipment record and moves it between SQLite, Android
 * parcels and bundles, JSON and a REST endpoint. A test point owns at most one ViewMarker child,
 * which is stored in its own table and is read, inserted, updated, deleted and serialised
 * alongside its parent here. A testPointNum of 0 marks the equipment's default test point, and the
 * static list helpers use it to pick that record out or leave it out. Creating, updating or
 * deleting a test point also reloads its parent Equipment and calls update on it, so the parent's
 * save path runs after each change.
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

public class TestPoint extends NetworkManagedObject
{
	/**
	 * Rebuilds a TestPoint through the Parcel constructor, which calls readFromParcel, so the
	 * field order there must match writeToParcel.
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
     * Shared relative path for POST and PUT; PUT sends to the same collection path rather than to
     * an id-specific one.
     */
    private static final String POST_TESTPOINT = "testpoint";

    private static final String PUT_TESTPOINT = POST_TESTPOINT;
    /**
     * Formatted with the test point id for deletes, e.g. id "abc" gives "testpoint/abc".
     */
    private static final String DELETE_TESTPOINT_TEMPLATE = POST_TESTPOINT + "/%s";

    /**
     * Builds a new, non-default test point for the given equipment: testPointNum 1 keeps it out of
     * the default slot, dirtyFlag starts at 0, and modifiedDate equals createdDate.
     */
    public static TestPoint newTestPoint(Equipment equipment, String testPointName) {
        TestPoint newTestPoint = new TestPoint();

        // Replaces the random id the no-argument constructor already assigned with another random
        // UUID.
        newTestPoint.testPointId = UUID.randomUUID().toString();
        newTestPoint.equipmentId = equipment.equipmentId;
        newTestPoint.adminDesc = testPointName;
        newTestPoint.testPointNum = 1;
        newTestPoint.viewMarker = null;
        newTestPoint.createdDate = TimeUtil.getGMTTimeInMillis();
        newTestPoint.dirtyFlag = 0;
        newTestPoint.modifiedDate = newTestPoint.createdDate;
        // Same status id that createDefault assigns and that removeInactiveChildren keeps for a
        // ViewMarker.
        newTestPoint.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        return newTestPoint;
    }

    
	@PrimaryKey
	@FieldName("testPointId")
	public String testPointId;

    /**
     * Links the row to its owning Equipment; create, update and delete use it to look up the
     * parent.
     */
    @ReferenceField("Equipment.equipmentId")
    @FieldName("equipmentId")
    public String equipmentId;
    
	@FieldName("adminDesc")
	public String adminDesc;
	
	@FieldName("testPointNum")
	public int testPointNum;
	
    /**
     * Optional child; writeContentValues leaves it out because it is persisted in its own table.
     */
    @FieldName("viewMarker")
    public ViewMarker viewMarker;
    

    // Constructor
	public TestPoint()
	{
		// Every instance gets a fresh UUID up front, so cursor, parcel and JSON readers overwrite
		// it while a new object already has a usable key.
		testPointId = UUID.randomUUID().toString();
	}
	
	public TestPoint(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		// Fills only the plain columns; viewMarker stays null because this overload does no child
		// lookup.
		readFromCursor(c);
	}

	public TestPoint(Cursor c, SQLiteDatabase db) throws Exception
	{
		// Also loads the ViewMarker child using db.
		readFromCursor(c, db);
	}

    public TestPoint(Parcel in){
            readFromParcel(in);
     }


	@Override
	public void clearChildObjects()
	{
		viewMarker = null;
	}

    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception
    {
        // Marks this row clean and rewrites it without inserting (fCreate false) but recursively,
        // then also clears the child's flag through its own clearDirtyFlag.
        dirtyFlag = DirtyFlag.None.ordinal();
        updateInDatabase(db, false, true);

        if (viewMarker != null) {
            viewMarker.clearDirtyFlag(db);
        }
    }

    @Override
    public void create(SQLiteDatabase db) throws Exception
    {
        // After the base class creates the record, the owning Equipment is reloaded by equipmentId
        // and updated.
        super.create(db);

        // Update the Equipment Object
        Equipment parent = Equipment.getFromDatabase(db, equipmentId);
        parent.update(db);
    }


    @Override
    public void delete(SQLiteDatabase db) throws Exception
    {
        super.delete(db);

        // Update the Equipment Object
        Equipment parent = Equipment.getFromDatabase(db, equipmentId);
        parent.update(db);
    }


    @Override
	public List<List<NetworkManagedObject>> getChildObjects()
	{
        // Get all the Child Objects as a List
    	List<List<NetworkManagedObject>> childObjects = new ArrayList<List<NetworkManagedObject>>();
    	
    	// The outer list is empty when there is no viewMarker; otherwise it holds one inner list
    	// with just that child.
    	List<NetworkManagedObject> childArray = new ArrayList<NetworkManagedObject>();
    	if (viewMarker != null) {
    		childArray.add(viewMarker);
    		childObjects.add(childArray);
    	}
		return childObjects;
	}


    @Override
    public APIResponse networkDelete(String authToken, Map<String, String> requestHeaders) throws Exception
    {
        String relativePath = String.format(DELETE_TESTPOINT_TEMPLATE, testPointId);
        // Joins the relative path onto the service base URI from Constants.Environment.
        String fullPath = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), relativePath);

        APIResponse apiResponse = APIResponse.class.newInstance();

        // NetworkUtil fills apiResponse with the outcome of the DELETE, and it is returned as is.
        NetworkUtil.networkDelete(fullPath, authToken, requestHeaders, apiResponse);

        return apiResponse;
    }


    @Override
    public TestPoint networkPost(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception
    {
        // String.format with no arguments just yields the constant path.
        String relativePath = String.format(POST_TESTPOINT);
        String fullPath = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), relativePath);

        TestPointAPIResponse apiResponse = TestPointAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, fullPath, authToken, requestHeaders, apiResponse);

        // Returns the test point that NetworkUtil placed into the response object, not this
        // instance.
        return ((TestPointAPIResponse)apiResponse).testPoint;
    }

    @Override
    public TestPoint networkPut(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception
    {
        String relativePath = String.format(PUT_TESTPOINT);
        String fullPath = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), relativePath);

        TestPointAPIResponse apiResponse = TestPointAPIResponse.class.newInstance();
        // Same flow as networkPost but sent as a PUT to the same path.
        NetworkUtil.networkPut(this, fullPath, authToken, requestHeaders, apiResponse);

        return ((TestPointAPIResponse)apiResponse).testPoint;
    }


    @Override
	public void removeInactiveChildren()
	{
	    // Drops the child unless its status matches, case-insensitively, the status id given to
	    // new test points.
	    if (viewMarker != null  && !viewMarker.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
		    viewMarker = null;
	    }
	}

    @Override
    public void update(SQLiteDatabase db) throws Exception
    {
        super.update(db);

        // Update the Equipment Object
        Equipment parent = Equipment.getFromDatabase(db, equipmentId);
        parent.update(db);
    }

    /**
     * Keeps every test point whose testPointNum is non-zero, preserving order; an empty input
     * gives an empty list.
     */
    public static List<TestPoint> excludeDefaultTestPoint(List<TestPoint> testPoints)
    {
        List<TestPoint> nonDefaultTestPoints = new ArrayList<>();
        for (TestPoint testPoint : testPoints) {
            if (testPoint.testPointNum != 0) {
                nonDefaultTestPoints.add(testPoint);
            }
        }

        return nonDefaultTestPoints;
    }

    /**
     * Returns the first entry with testPointNum 0, or null when the list has none.
     */
    public static TestPoint getDefaultTestPoint(List<TestPoint> testPoints)
    {
        TestPoint defaultTestPoint = null;
        for (TestPoint testPoint : testPoints) {
            if (testPoint.testPointNum == 0) {
                defaultTestPoint = testPoint;
                break;
            }
        }

        return defaultTestPoint;
    }

    /**
     * Builds the placeholder test point for an equipment: testPointNum 0 is what
     * getDefaultTestPoint and excludeDefaultTestPoint look for.
     */
    public static TestPoint createDefault(String equipmentId)
    {
        TestPoint testPoint = new TestPoint();

        testPoint.testPointId = UUID.randomUUID().toString();
        testPoint.equipmentId = equipmentId;
        testPoint.adminDesc = "No Test Point";
        testPoint.testPointNum = 0;
        testPoint.viewMarker = null;
        testPoint.createdDate = TimeUtil.getGMTTimeInMillis();
        testPoint.dirtyFlag = 0;
        testPoint.modifiedDate = testPoint.createdDate;
        testPoint.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        return testPoint;
    }

    
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(testPointId);
	    dest.writeString(equipmentId);
	    dest.writeString(adminDesc);
	    // A presence byte precedes viewMarker so the reader knows whether a parcelable follows: 1
	    // means one is written, 0 means none.
	    dest.writeInt(testPointNum);
	    if (viewMarker != null) {
	        dest.writeByte((byte)1);
            dest.writeParcelable(viewMarker, 0);
	    } else {
	        dest.writeByte((byte)0);
	    }
	    dest.writeLong(createdDate);
	    dest.writeInt(dirtyFlag);
	    dest.writeLong(modifiedDate);
	    dest.writeString(objectStatusId);
	}

    public static TestPoint getExtra(Intent intent, String name)
    {
        // Expects a Bundle stored under name that holds the object under the key "data".
        Bundle b = intent.getBundleExtra(name);

        return (TestPoint)b.getParcelable("data");
    }

    public static ArrayList<TestPoint> getListExtra(Intent intent, String name)
    {
        Bundle b = intent.getBundleExtra(name);

        // List counterpart of getExtra, reading the key "list" from the same kind of bundle.
        return b.getParcelableArrayList("list");
    }

    @Override
	public void readFromParcel(Parcel in) {
	    // Reads in exactly the order writeToParcel writes; changing one side without the other
	    // misaligns every later field.
	    testPointId = in.readString();
	    equipmentId = in.readString();
	    adminDesc = in.readString();
	    testPointNum = in.readInt();
	    if (in.readByte() == 1) {
	        // ViewMarker's class loader is passed so the nested parcelable can be instantiated.
	        viewMarker = in.readParcelable(ViewMarker.class.getClassLoader());
	    } else {
	        viewMarker = null;
	    }
	    createdDate = in.readLong();
	    dirtyFlag = in.readInt();
	    modifiedDate = in.readLong();
	    objectStatusId = in.readString();
	}


    public static TestPoint staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        // Uses the same "data" key as getExtra, so it reads the bundle getExtra unwraps.
        return b.getParcelable("data");
    }
    
    public static List<TestPoint> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList("list");
    }

	
    @Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{
		// Writes only table columns, matching getFieldNames(false); viewMarker is persisted
		// separately.
		values.put("testPointId", testPointId);
        values.put("equipmentId", equipmentId);
        values.put("adminDesc", adminDesc);
        values.put("testPointNum", testPointNum);
		values.put("createdDate", createdDate);
		values.put("dirtyFlag", dirtyFlag);
		values.put("modifiedDate", modifiedDate);
		values.put("objectStatusId", objectStatusId);
 	}

    @Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
	    ContentValues cv = new ContentValues();
		writeContentValues(cv);
	    
		String tableName = getTableName();
		
		// CONFLICT_REPLACE means a row with the same key is replaced instead of failing the
		// insert.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

		// The child is inserted after the parent row so both exist once this returns.
		if (viewMarker != null) {
			viewMarker.insertIntoDatabase(db);
		}
	}

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean fCreate, boolean fRecursive) throws Exception {
        // Create the ContentValues to be written to the database
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // Name of table to be updated
        String tableName = getTableName();

        // Where clause
        String where = "testPointId = ?";
        // Matches on the primary key, so at most one row is expected to change.
        String[] whereArgs = { testPointId };

        // Perform update and get number of rows affected
        int result = db.update(tableName, cv, where, whereArgs);

        // With fCreate, a missing row is inserted instead; that insert also writes the viewMarker,
        // which fRecursive then updates again.
        if ((result == 0) && fCreate) {
            insertIntoDatabase(db);
        }

        if (fRecursive) {
            if (viewMarker != null) {
                viewMarker.updateInDatabase(db, fCreate, fRecursive);
            }
        }
    }
	

    /**
     * Loads into this object the first test point row for the given equipment; returns false when
     * none matches.
     */
    public boolean readFromDatabase(SQLiteDatabase db, Equipment moParent, boolean fDeleted) throws Exception
    {
        String tableName = getTableName();
        String[] columns = getFieldNames(false);
        String whereClause;
        if (!fDeleted) {
            // Rows with dirtyFlag 3 are skipped unless fDeleted asks for them as well.
            whereClause = "equipmentId = ? AND dirtyFlag <> 3";
        } else {
            whereClause = "equipmentId = ?";
        }
        String[] whereArgs = {moParent.equipmentId};

        Cursor c = db.query(tableName, columns, whereClause, whereArgs, null, null, null, null);

        try {
            c.moveToFirst();
            if (!c.isAfterLast()) {
                // Passes db and fDeleted on so the ViewMarker child is loaded under the same rule.
                this.readFromCursor(c, db, fDeleted);
            } else {
                return false;
            }
        }
        finally {
            c.close();
        }

        return true;
    }


	/**
	 * Reads every test point of one equipment, applying the same dirtyFlag 3 filter as
	 * readFromDatabase unless fDeleted is true.
	 */
	protected static List<TestPoint> readListFromDatabase(SQLiteDatabase db, Equipment moParent, boolean fDeleted) throws Exception
	{
		List<TestPoint> moList = new ArrayList<TestPoint>();
		
		// This first instance only supplies the table and column names before the loop reuses it
		// for the first row.
		TestPoint mo = new TestPoint();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
	    String whereClause = "equipmentId = ?";
        if (!fDeleted) {
            whereClause += " AND dirtyFlag <> 3";
        }
	    String[] whereArgs = new String[]{moParent.equipmentId};
	    
	    Cursor c = db.query(tableName, columns, whereClause, whereArgs, null, null, null, null);
	    
		try {
			c.moveToFirst();
	    	while (!c.isAfterLast()) {
	    		mo.readFromCursor(c, db, fDeleted);
	    		// The added object is then replaced by a new one; reusing it would make every list
	    		// entry the same object holding the last row.
	    		moList.add(mo);
	    		mo = new TestPoint();
	    		c.moveToNext();
	    	}
		}
		finally {
			c.close();
		}
		
		return moList;
	}


	/**
	 * Takes a ready-made where clause with no bound arguments; when fDeleted is false the
	 * dirtyFlag filter is appended with AND, so the clause must be a complete condition.
	 */
	public static List<TestPoint> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean fDeleted) throws Exception
	{
        TestPoint mo = new TestPoint();

        List<TestPoint> moList = new ArrayList<TestPoint>();
		
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
		if (!fDeleted) {
			whereClause += " AND dirtyFlag <> 3";
		}
		
	    Cursor c = db.query(tableName, columns, whereClause, null, null, null, null, null);
	    
		try {
			c.moveToFirst();
	    	while (!c.isAfterLast()) {
	    		mo.readFromCursor(c, db, fDeleted);
	    		moList.add(mo);
	    		mo = new TestPoint();
	    		c.moveToNext();
	    	}
		}
		finally {
			c.close();
		}
		
		return moList;
	}


    /**
     * Runs a caller-supplied SQL query with its arguments; the result must contain the columns
     * readFromCursor looks up, including testPointId for the child lookup.
     */
    public static List<TestPoint> selectListFromDatabase(SQLiteDatabase db, String selectQuery, String[] whereArgs, boolean fDeleted) throws Exception
    {
        TestPoint mo = new TestPoint();

        List<TestPoint> moList = new ArrayList<TestPoint>();

        mo.getTableName();
        mo.getFieldNames(false);

        Cursor c = db.rawQuery(selectQuery, whereArgs);

        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                mo.readFromCursor(c, db, fDeleted);
                moList.add(mo);
                mo = new TestPoint();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Name of table to be deleted
        String tableName = getTableName();
        // Where clause
        String where = "testPointId = ?";
        // Matches only this record's primary key.
        String[] whereArgs = {testPointId};

        // Perform delete and return true if successful
        int result = db.delete(tableName, where, whereArgs);

        if (viewMarker != null) {
            // The child is deleted whatever the parent's outcome, and its own result is not
            // checked.
            viewMarker.deleteFromDatabase(db);
        }

        // True only when exactly one row was removed; 0 means the row was already absent.
        return result == 1;
    }

	@Override
	public String[] getFieldNames(boolean fDeep)
	{
		String[] fields;
		
		if (fDeep) {
			// The deep list adds viewMarker as a name for the child; the shallow list is the real
			// column set used in queries.
			fields = new String[] {"testPointId", "equipmentId", "adminDesc", "testPointNum", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId", "viewMarker"};
		} else {
			fields = new String[] {"testPointId", "equipmentId", "adminDesc", "testPointNum", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"};
		}
		
		return fields;
	}
	
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException
	{
        // Column order in the cursor does not matter because each value is found by name.
        testPointId = c.getString(c.getColumnIndex("testPointId"));
        equipmentId = c.getString(c.getColumnIndex("equipmentId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        testPointNum = c.getInt(c.getColumnIndex("testPointNum"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Writes one JSON object and skips null strings and zero numbers; dirtyFlag is never
        // written.
        jw.beginObject();

        if (testPointId != null) {
            jw.name("testPointId");
            jw.value(testPointId);
        }
        if (equipmentId != null) {
            jw.name("equipmentId");
            jw.value(equipmentId);
        }
        if (adminDesc != null) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        // A default test point (testPointNum 0) is therefore sent without testPointNum at all.
        if (testPointNum != 0) {
            jw.name("testPointNum");
            jw.value(testPointNum);
        }
        if (viewMarker != null) {
            jw.name("viewMarker");
            // The child is written inline as a nested object under the viewMarker key.
            viewMarker.writeJson(jw);
        }
        if (createdDate != 0) {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        if (modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }
        if (objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }

        jw.endObject();
    }

	@Override
	public boolean readFromJson(JsonParser jParser, boolean isInObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// isInObject is true when the caller has already consumed the opening brace, so the level
		// starts at 1 instead of being raised by the first token.
		int objectNestedLevel = isInObject ? 1 : 0;
		int arrayNestedLevel = 0;
		boolean firstToken = true;
		JsonToken jsonToken;
		
		do {
			jsonToken = jParser.nextToken();
			
			// A JSON null in place of the object returns false so the caller can discard the
			// instance.
			if (firstToken && (jsonToken == JsonToken.VALUE_NULL)) {
				return false;
			}
			
			firstToken = false;
			
			// The two counters track depth; fields are only taken at object level 1 outside any
			// array, so nested keys with the same names are ignored. Example with isInObject
			// false, {"testPointNum":2}: the brace raises the level to 1, the field is read at
			// level 1, the closing brace drops it to 0 and the loop ends.
			if (jsonToken == JsonToken.START_OBJECT)
				objectNestedLevel++;
			else if (jsonToken == JsonToken.END_OBJECT)
				objectNestedLevel--;
			else if (jsonToken == JsonToken.START_ARRAY)
				arrayNestedLevel++;
			else if (jsonToken == JsonToken.END_ARRAY)
				arrayNestedLevel--;
			else if (jsonToken == JsonToken.FIELD_NAME && objectNestedLevel == 1 && arrayNestedLevel == 0) {
				// For each known name the parser is moved on to the value token and read with the
				// matching getter; unknown names fall through without moving it.
				String fieldName = jParser.getText();
				if (fieldName.equals("testPointId")) {
					jsonToken = jParser.nextToken();
					testPointId = jParser.getText();
				} else if (fieldName.equals("equipmentId")) {
					jsonToken = jParser.nextToken();
					equipmentId = jParser.getText();
				} else if (fieldName.equals("adminDesc")) {
					jsonToken = jParser.nextToken();
					adminDesc = jParser.getText();
				} else if (fieldName.equals("testPointNum")) {
					jsonToken = jParser.nextToken();
					testPointNum = jParser.getIntValue();
				} else if (fieldName.equals("viewMarker")) {
					// The nested object is handed to ViewMarker.readFromJson, which reads from the
					// same parser; a false result leaves viewMarker null.
					viewMarker = new ViewMarker();
					if (!viewMarker.readFromJson(jParser, false))
						viewMarker = null;
			    } else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				} else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					objectStatusId = jParser.getText();
				}
			}
		} while ((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY) || (objectNestedLevel != 0) || (arrayNestedLevel != 0));
		
		return true;
	}

	/**
	 * Reads a JSON array of test points and stops at its closing bracket or at a null value.
	 */
	public static List<TestPoint> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<TestPoint> moList = new ArrayList<TestPoint>();
		
		JsonToken jsonToken;
		
		do {
			jsonToken = jParser.nextToken();
			
			if (jsonToken == JsonToken.START_OBJECT) {
				TestPoint mo = new TestPoint();
				// Passed true because the START_OBJECT token has just been consumed here.
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while ((jsonToken != JsonToken.VALUE_NULL) && (jsonToken != JsonToken.END_ARRAY));
		
		return moList;
	}

	
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fDeleted) throws Exception
	{
        // testPointId has to be set before the ViewMarker lookup, which is given this object as
        // its parent.
        testPointId = c.getString(c.getColumnIndex("testPointId"));
        equipmentId = c.getString(c.getColumnIndex("equipmentId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        testPointNum = c.getInt(c.getColumnIndex("testPointNum"));

		// A fresh child is read from its own table; when nothing matches, the field is reset to
		// null.
		viewMarker = new ViewMarker();
		if (!viewMarker.readFromDatabase(db, this, fDeleted)) {
			viewMarker = null;
		}
		
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}
	
	/**
	 * Loads one test point with its ViewMarker child by primary key, or returns null when no row
	 * matches.
	 */
	public static TestPoint getFromDatabase(SQLiteDatabase db, String testPointId) throws Exception
	{
		// Where clause
		String table = getTableName(TestPoint.class);
		String whereClause = "testPointId = ?";
		String[] whereArgs = { testPointId };
		
		// Get a basic cursor
		Cursor cursor = db.query(table, null, whereClause, whereArgs, null, null, null, null);
		TestPoint testPoint = null;
		
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
                testPoint = new TestPoint(cursor, db);
			}
		} finally {
			cursor.close();
		}

		return testPoint;
	}
	
    @Override
    public boolean existsInDatabase(SQLiteDatabase db)
    {
        // Where clause
        String tableName = getTableName();
        String whereClause = "testPointId = ?";
        String[] whereArgs = { testPointId };

        boolean result;
        // Counts the row regardless of dirtyFlag, so rows with flag 3 are still reported as
        // existing.
        Cursor c = db.query(tableName, null, whereClause, whereArgs, null, null, null, null);
        try {
            c.moveToFirst();
            result = !c.isAfterLast();
        }
        finally {
            c.close();
        }

        return result;
    }

    @Override
    public boolean hasSameId(NetworkManagedObject nmo)
    {
        boolean result = false;

        // Only another TestPoint can match; a null or different type gives false, and equality is
        // on testPointId alone.
        if ((nmo != null) && (nmo instanceof TestPoint)) {
            TestPoint testPoint = (TestPoint)nmo;
            result = testPoint.testPointId.equals(this.testPointId);
        }

        return result;
    }
}
