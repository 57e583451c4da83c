/*
 * Holds one equipment record with its lists of test points and composite-view images, and moves it
 * between memory, SQLite rows, Android parcels and bundles, JSON streams and HTTP calls to the
 * equipment service. The table row holds only the scalar fields. The two child lists are inserted,
 * updated, deleted and loaded through the children's own methods, each called from the matching
 * Equipment method with the same database handle. Parcel writing and reading must keep one field
 * order, and the cursor readers expect the column names that writeContentValues and getFieldNames
 * use. List queries skip rows whose dirtyFlag is 3 unless returnDeleted is set.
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
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Equipment extends NetworkManagedObject {
    
    /**
     * The PUT and POST paths are the same literal. Only the delete path carries the record ID,
     * filled in by String.format.
     */
    private static final String PUT_EQUIPMENT = "equipment";
    private static final String POST_EQUIPMENT = "equipment";
    private static final String DELETE_EQUIPMENT_TEMPLATE = "equipment/%s";
	
    
    
    /**
     * Builds a record ready for first save. Both dates start equal because modifiedDate copies
     * createdDate, and dirtyFlag starts at the ordinal of DirtyFlag.None. The lists made by the
     * no-argument constructor are replaced with fresh empty ones.
     */
    public static Equipment newEquipment(String organizationID, String adminDesc) {
    	Equipment equipment = new Equipment();
    	equipment.equipmentTypeId = null;
    	equipment.organizationId = organizationID;
    	equipment.adminDesc = adminDesc;
    	equipment.gpsLong = null;
    	equipment.gpsLat = null;
    	equipment.severityId = null;
    	equipment.barcode = null;
    	equipment.createdDate = TimeUtil.getGMTTimeInMillis();
    	equipment.dirtyFlag = DirtyFlag.None.ordinal();
    	equipment.modifiedDate = equipment.createdDate;
    	// The same status string is the one removeInactiveChildren keeps. Children whose status
    	// differs from it are dropped there.
    	equipment.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    	equipment.testPoint = new ArrayList<TestPoint>();
    	equipment.compositeView = new ArrayList<EquipmentImage>();
    	
    	return equipment;
    	
    }
    
    /**
     * Gives every new object a random UUID string as its key, so it has a distinct primary key
     * before it is ever stored. It also starts both child lists empty rather than null.
     */
    public Equipment() {
        equipmentId = UUID.randomUUID().toString();
        compositeView = new ArrayList<EquipmentImage>();
        testPoint = new ArrayList<TestPoint>();
    }
    
    
    /**
     * Fills only the scalar columns from the cursor's current row. No field initialisers exist, so
     * testPoint and compositeView stay null on this path.
     */
    public Equipment(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }
    
    /**
     * Delegates to a two-argument readFromCursor overload that takes the database.
     */
    public Equipment(Cursor c, SQLiteDatabase db) throws Exception {
        readFromCursor(c, db);
    }

    /**
     * Used by CREATOR. Fields are read back in the exact order writeToParcel wrote them.
     */
    public Equipment(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used as the key in every update, delete, lookup and existence query, and as the only value
     * compared by hasSameId.
     */
    @PrimaryKey
    @FieldName("equipmentId")
    public String equipmentId;

    @FieldName("equipmentTypeId")
    public String equipmentTypeId;

    @FieldName("organizationId")
    public String organizationId;

    @FieldName("adminDesc")
    @DBIndex
    public String adminDesc;

    @FieldName("gpsLong")
    public String gpsLong;

    @FieldName("gpsLat")
    public String gpsLat;

    @FieldName("severityId")
    public String severityId;

    @FieldName("barcode")
    public String barcode;

    /**
     * Its JSON key and deep field name is the lowercase "testpoint", while the Java field is camel
     * case. Any code that matches on the key must use the lowercase form.
     */
    @FieldName("testpoint")
    public List<TestPoint> testPoint;
    
    @FieldName("compositeView")
    public List<EquipmentImage> compositeView;
    
    
    
    /**
     * Returns true only when every test point's viewMarker names a compositeViewId found among the
     * images, every test point's equipmentId equals this record's, and every image visited has the
     * same equipmentId. For example, a test point whose marker points at view "v1" passes only if
     * some image carries compositeViewId "v1". An empty testPoint list returns true at once. A
     * null compositeView makes any test point fail, because fFound stays false.
     */
    public boolean validate() {
    	
    	boolean fRet = false;
    	
    	for (TestPoint tp : testPoint) {
    		boolean fFound = false;
    		if (compositeView != null) {
    			for (EquipmentImage img : compositeView) {
    				if (tp.viewMarker != null && tp.viewMarker.compositeViewId != null && img.compositeViewId != null
    						&& tp.viewMarker.compositeViewId.equals(img.compositeViewId)) {
    					fFound = true;
    				}
    				// Image ownership is checked inside the test point loop, so it only runs when
    				// there is at least one test point. The first foreign image ends the whole
    				// check with false.
    				if (!img.equipmentId.equals(this.equipmentId)) {
    					return fRet;
    				}
    			}
    		}
    		if (!fFound || !tp.equipmentId.equals(this.equipmentId)) {
    			return fRet;
    		}
    	}
    	
    	fRet = true;
    	return fRet;
    	
    }
    
    

    /**
     * Empties both lists in place, so any caller holding the same list objects sees them emptied
     * too.
     */
    @Override
    public void clearChildObjects(){
    	compositeView.clear();
    	testPoint.clear();
    }
    
    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
    	// Clears this record's flag first, then each child's flag, all through the same database
    	// handle.
    	super.clearDirtyFlag(db);
    	// also need to update all children
    	if (compositeView != null) {
    		for (EquipmentImage equipmentImage : compositeView) {
    			equipmentImage.clearDirtyFlag(db);
    		}
    	}
    	
        if (testPoint != null) {
            for (TestPoint tp : testPoint) {
            	tp.clearDirtyFlag(db);
            }
        }
    }    
    /**
     * Composite views come first and test points second. A null list is left out instead of added
     * empty, so the outer list can hold zero, one or two entries, and the test points move to
     * index 0 when compositeView is null.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects(){

        List<List<NetworkManagedObject>> childObjects = new ArrayList<List<NetworkManagedObject>>();

        List<NetworkManagedObject> compositeViewList = new ArrayList<NetworkManagedObject>();

        List<NetworkManagedObject> testPointList = new ArrayList<NetworkManagedObject>();


        if (compositeView != null) {
            compositeViewList.addAll(compositeView);
            childObjects.add(compositeViewList);
        }
        
        if (testPoint != null) {
            testPointList.addAll(testPoint);
            childObjects.add(testPointList);
        }

        return childObjects;

    }

	@Override
    public APIResponse networkDelete(String authToken, 
            Map<String, String> parameters) throws Exception {        
		// Builds "equipment/" followed by this record's ID, for example "equipment/ab12", and
		// joins it to the service base URI.
		String optionalPath = String.format(DELETE_EQUIPMENT_TEMPLATE, equipmentId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), optionalPath);
        
        // Makes an empty response object by reflection and passes it to NetworkUtil, which is
        // given it to hold the outcome of the call.
        APIResponse wsResponse = (APIResponse)APIResponse.class.newInstance();

        NetworkUtil.networkDelete(url, authToken, parameters, wsResponse);
        return wsResponse;
	}

	@Override
	public Equipment networkPost(String authToken, Map<String, String> parameters, SQLiteDatabase database)
			throws Exception {
		
		// String.format with no arguments returns the template unchanged, because the template
		// holds no format specifiers.
		String optionalPath = String.format(POST_EQUIPMENT);
		String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), optionalPath);
        
        EquipmentAPIResponse wsResponse = (EquipmentAPIResponse)EquipmentAPIResponse.class.newInstance();
        
        NetworkUtil.networkPost(this, url, authToken, parameters, wsResponse);
        
		// Returns the equipment field of the response object after the call, not this instance.
		// Callers must use the returned object to see values sent back by the service.
		return wsResponse.equipment;
	}

	@Override
	public Equipment networkPut(String authToken, Map<String, String> parameters, SQLiteDatabase database)
			throws Exception {
		
		// PUT sends this whole object to the same path as POST. The record ID is not added to the
		// URL; it travels in the body.
		String optionalPath = String.format(PUT_EQUIPMENT);
		String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), optionalPath);
        
        EquipmentAPIResponse wsResponse = (EquipmentAPIResponse)EquipmentAPIResponse.class.newInstance();
        
        NetworkUtil.networkPut(this, url, authToken, parameters, wsResponse);
        
		return wsResponse.equipment;
	}
	
	@Override
	public void removeInactiveChildren()  {
		// remove inactive composite views; the index steps back after each removal so no element is skipped
		for (int j = 0; j < this.compositeView.size(); j++) {

			EquipmentImage image = this.compositeView.get(j);
			// A child stays only when its objectStatusId equals, ignoring case, the status string
			// that newEquipment assigns.
			if (!image.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B") ) {
				this.compositeView.remove(j);
				j--;
			}
		}
		
		// now do the test point
		for (int i = 0; i < this.testPoint.size(); i++) {

			TestPoint tp = this.testPoint.get(i);
			// Test points use the same status test and the same step-back on removal as the
			// composite views above.
			if (!tp.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B") ) {
				this.testPoint.remove(i);
				i--;
			}
		}
	}
    
    /**
     * Parcelable interfaces
     */

    public static final Parcelable.Creator<Equipment> CREATOR = new Parcelable.Creator<Equipment>() {
        // Required by Parcelable so Android can rebuild Equipment objects, and arrays of them,
        // from a Parcel.
        @Override
        public Equipment createFromParcel(Parcel source) {
            return new Equipment(source);
        }

        @Override
        public Equipment[] newArray(int size) {
            return new Equipment[size];
        }
    };


    /**
     * The write order here must match readFromParcel field for field. Inserting or reordering a
     * field on one side only shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(equipmentId);
        dest.writeString(equipmentTypeId);
        dest.writeString(organizationId);
        dest.writeString(adminDesc);
        dest.writeString(gpsLong);
        dest.writeString(gpsLat);
        dest.writeString(severityId);
        dest.writeString(barcode);

        if (testPoint != null) {
            // writeList writes each TestPoint through the parcel machinery, so TestPoint must
            // itself be writable to a Parcel.
            dest.writeList(testPoint);
        } else {
            dest.writeValue(null);
        }
        
        if (compositeView != null) {
            dest.writeList(compositeView);
        } else {
            dest.writeValue(null);
        }


        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }
    
    /**
     * Expects the extra under name to be a Bundle that holds the record under the key "data". This
     * is the same key staticReadFromBundle reads.
     */
    static public Equipment getExtra(Intent intent, String name) {
    	return (Equipment)(intent.getBundleExtra(name).getParcelable("data"));
    }
    
    @SuppressWarnings("unchecked")
    static public ArrayList<Equipment> getListExtra(Intent intent, String name) {
    	// Reads the list from the key "list" inside the named bundle extra, matching
    	// readListFromBundle. The unchecked cast relies on every entry being an Equipment.
    	return (ArrayList<Equipment>)(intent.getBundleExtra(name).getParcelableArrayList("list"));
    }

    @Override
    public void readFromParcel(Parcel p) {
        equipmentId = p.readString();
        equipmentTypeId = p.readString();
        organizationId = p.readString();
        adminDesc = p.readString();
        gpsLong = p.readString();
        gpsLat = p.readString();
        severityId = p.readString();
        barcode = p.readString();
        // The class loaders let the parcel rebuild TestPoint and EquipmentImage elements written
        // by writeList.
        testPoint = p.readArrayList(com.syrirel.database.TestPoint.class.getClassLoader());
        compositeView = p.readArrayList(com.syrirel.database.EquipmentImage.class.getClassLoader());
        createdDate = p.readLong();
        dirtyFlag = p.readInt();
        modifiedDate = p.readLong();
        objectStatusId = p.readString();
    }
    
    static public Equipment staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        Equipment mo = (Equipment)bundle.getParcelable("data");
        return mo;
    }

    static public List<Equipment> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        List<Equipment> mo = bundle.getParcelableArrayList("list");
        return mo;
    }
    
    /**
     * Database interfaces
     */

    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("equipmentId",equipmentId);
        cv.put("equipmentTypeId",equipmentTypeId);
        cv.put("organizationId",organizationId);
        cv.put("adminDesc",adminDesc);
        cv.put("gpsLong",gpsLong);
        cv.put("gpsLat",gpsLat);
        cv.put("severityId",severityId);
        cv.put("barcode",barcode);
        cv.put("createdDate",createdDate);
        cv.put("dirtyFlag",dirtyFlag);
        cv.put("modifiedDate",modifiedDate);
        cv.put("objectStatusId",objectStatusId);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName =  getTableName();
        // CONFLICT_REPLACE swaps out an existing row with the same key instead of failing, so
        // inserting a record that is already stored acts as an overwrite.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        // Children are written after the parent row, each through its own insertIntoDatabase with
        // the same database handle.
        if (this.testPoint != null) {
            for (TestPoint testPointElement : testPoint) {
                testPointElement.insertIntoDatabase(db);
            }
        }
        if (this.compositeView != null) {
            for (EquipmentImage compositeViewElement : compositeView) {
                compositeViewElement.insertIntoDatabase(db);
            }
        }
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName =  getTableName();
        String where = "equipmentId = ?";
        String[] params = new String[]{equipmentId};
        // Update matches by primary key. A count of 0 means no stored row had this equipmentId.
        int count = db.update(tableName,cv,where,params);
        // On a miss, insertIntoDatabase adds the row and all children. With fRecursive also set,
        // the children are then updated once more in the block below.
        if (count == 0 && insertIfNotExist) {
            insertIntoDatabase(db);
        }
        // Without fRecursive only the parent row changes and the stored children keep their old
        // values.
        if (fRecursive) {
            if (this.testPoint != null) {
                for (TestPoint testPointElement : testPoint) {
                    testPointElement.updateInDatabase(db, insertIfNotExist, fRecursive);
                }
            }
            if (this.compositeView != null) {
                for (EquipmentImage compositeViewElement : compositeView) {
                    compositeViewElement.updateInDatabase(db, insertIfNotExist, fRecursive);
                }
            }
        }
    }

    /**
     * Reads the parent rows with the shallow field list, then loads each record's children through
     * readFromCursor. A fresh Equipment is made after each row so no list entry shares an
     * instance.
     */
    static public List<Equipment> readListFromDatabase(SQLiteDatabase db, String selection, boolean returnDeleted) 
    		throws Exception 
    {
        Equipment mo = new Equipment();
        List<Equipment> moList = new ArrayList<Equipment>();

        String tableName =  mo.getTableName();
        String[] fields = mo.getFieldNames(false);
        // dirtyFlag 3 marks deleted rows
        String where = (returnDeleted ? selection : (selection == null ? "dirtyFlag <> 3" : ("(" + selection + ") AND dirtyFlag <> 3")));      
        Cursor cursor = db.query(tableName, fields, where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (true != cursor.isAfterLast()){
                // Each row triggers the child table reads for that record, so a query returning
                // many rows also runs their child queries.
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Equipment();
                cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * The raw query must return the columns readFromCursor reads by name. A missing column gives
     * getColumnIndex a value of -1 and the read fails. Rows are taken exactly as the query selects
     * them, with no dirtyFlag filter added.
     */
    static public List<Equipment> selectListFromDatabase(SQLiteDatabase db, String rawQuery, String[] selectionArgs, boolean returnDeleted)
            throws Exception
    {
        Equipment mo = new Equipment();
        List<Equipment> moList = new ArrayList<Equipment>();

        String tableName = mo.getTableName();
        String[] fields = mo.getFieldNames(false);

        Cursor cursor = db.rawQuery(rawQuery, selectionArgs);
        try {
            cursor.moveToFirst();
            while (true != cursor.isAfterLast()){
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Equipment();
                cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Removes the parent row and then every child in both lists. The children are removed whether
     * or not a parent row was found. Returns true only when exactly one parent row was deleted.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName =  getTableName();
        String where = "equipmentId = ?";
        String[] params = new String[]{equipmentId};
        int count = db.delete(tableName, where, params);
        if (this.testPoint != null) {
            for (TestPoint moElement : testPoint) {
                moElement.deleteFromDatabase(db);
            }
        }
        if (this.compositeView != null) {
            for (EquipmentImage moElement : compositeView) {
                moElement.deleteFromDatabase(db);
            }
        }
        if (count == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The deep form adds the two child list names after the scalar columns. The shallow form lists
     * only real columns, which is why the list queries pass false as their projection.
     */
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames;
        if (fDeep) {
            fieldNames = new String[] {
                    "equipmentId",
                    "equipmentTypeId",
                    "organizationId",
                    "adminDesc",
                    "gpsLong",
                    "gpsLat",
                    "severityId",
                    "barcode",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate",
                    "objectStatusId",
                    "testpoint",
                    "compositeView"

            };
        }
        else {
            fieldNames = new String[] {
                    "equipmentId",
                    "equipmentTypeId",
                    "organizationId",
                    "adminDesc",
                    "gpsLong",
                    "gpsLat",
                    "severityId",
                    "barcode",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate",
                    "objectStatusId"

            };

        }
        return fieldNames;
    }

    /**
     * Fills only the scalar columns from the current row. The child lists are left untouched,
     * unlike the three-argument overload.
     */
    public void readFromCursor(Cursor cursor)  throws ManagedObjectTypeException {
        equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));        
        equipmentTypeId = cursor.getString(cursor.getColumnIndex("equipmentTypeId"));        
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));        
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));        
        gpsLong = cursor.getString(cursor.getColumnIndex("gpsLong"));        
        gpsLat = cursor.getString(cursor.getColumnIndex("gpsLat"));        
        severityId = cursor.getString(cursor.getColumnIndex("severityId"));        
        barcode = cursor.getString(cursor.getColumnIndex("barcode"));        
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Writes one JSON object. Null strings, null or empty child lists, and zero dates are left
     * out. dirtyFlag is never written, although readFromJson accepts it.
     */
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (equipmentId != null) {
            jw.name("equipmentId");
            jw.value(equipmentId);
        }
        if (equipmentTypeId != null) {
            jw.name("equipmentTypeId");
            jw.value(equipmentTypeId);
        }
        if (organizationId != null) {
            jw.name("organizationId");
            jw.value(organizationId);
        }
        if (adminDesc != null) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        if (gpsLong != null) {
            jw.name("gpsLong");
            jw.value(gpsLong);
        }
        if (gpsLat != null) {
            jw.name("gpsLat");
            jw.value(gpsLat);
        }
        if (severityId != null) {
            jw.name("severityId");
            jw.value(severityId);
        }
        if (barcode != null) {
            jw.name("barcode");
            jw.value(barcode);
        }
        // The array key is the lowercase "testpoint", which matches what readFromJson looks for.
        if (testPoint != null &&!testPoint.isEmpty() ) {
            jw.name("testpoint");

            jw.beginArray();

            for (TestPoint moElement : testPoint) {
                moElement.writeJson(jw);
            }

            jw.endArray();

        }
        if (compositeView != null && !compositeView.isEmpty() ) {
            jw.name("compositeView");

            jw.beginArray();

            for (EquipmentImage moElement : compositeView) {
                moElement.writeJson(jw);
            }

            jw.endArray();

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

    /**
     * Reads one JSON object into this instance by tracking object depth dp and array depth ap.
     * Only field names seen at dp 1 and ap 0 belong to this object. Set fStarted when the caller
     * has already consumed the opening brace, so dp starts at 1. The method returns false only
     * when the first token is a JSON null, and true once the object closes.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
       JsonToken jsonToken;
       boolean fExit = false;
       boolean fFirst = true;
       int dp = (fStarted ? 1 : 0);
       int ap = 0;

       do {
         jsonToken = jParser.nextToken();
         // A JSON null where the object was expected leaves every field unchanged and reports
         // false.
         if (fFirst && jsonToken == JsonToken.VALUE_NULL) {
           return fExit;
         }
         fFirst = false;

         // An unknown name at this level is passed over. If its value is an object or array, the
         // depth counters rise, so names inside it fail this test until it closes. For example, in
         // {"x":{"adminDesc":"q"}} the inner adminDesc is seen at dp 2 and is ignored.
         if (jsonToken == JsonToken.FIELD_NAME && dp == 1 && ap == 0) {
           String fn = jParser.getText();
           if (fn.equals("equipmentId")) {
             // Each scalar branch advances to the value token itself, so the loop's next token is
             // the following field name or the closing brace.
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.equipmentId = v;
           }
           else if (fn.equals("equipmentTypeId")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.equipmentTypeId = v;
           }
           else if (fn.equals("organizationId")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.organizationId = v;
           }
           else if (fn.equals("adminDesc")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.adminDesc = v;
           }
           else if (fn.equals("gpsLong")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.gpsLong = v;
           }
           else if (fn.equals("gpsLat")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.gpsLat = v;
           }
           else if (fn.equals("severityId")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.severityId = v;
           }
           else if (fn.equals("barcode")) {
             jsonToken = jParser.nextToken();
             String v = jParser.getText();
             this.barcode = v;
           }
           else if (fn.equals("testpoint")) {
             // The child reader consumes the whole array, including its END_ARRAY, so ap never
             // counts these arrays here.
             List<TestPoint> foList = TestPoint.readArrayFromJson(jParser);
             testPoint = foList;
           }
           else if (fn.equals("compositeView")) {
             List<EquipmentImage> foList = EquipmentImage.readArrayFromJson(jParser);
             compositeView = foList;
           }
           else if (fn.equals("createdDate")){
               jsonToken = jParser.nextToken();
               long v = jParser.getLongValue();
               this.createdDate = v;
           }

           else if (fn.equals("dirtyFlag")){
               jsonToken = jParser.nextToken();
               int v = jParser.getIntValue();
               this.dirtyFlag = v;
           }

           else if (fn.equals("modifiedDate")){
               jsonToken = jParser.nextToken();
               long v = jParser.getLongValue();
               this.modifiedDate = v;
           }

           else if (fn.equals("objectStatusId")){
               jsonToken = jParser.nextToken();
               String v = jParser.getText();
               this.objectStatusId = v;
           }
        }

       else if (jsonToken == JsonToken.START_OBJECT) {
         dp++;
       }
       else if (jsonToken == JsonToken.END_OBJECT) {
         dp--;
       }
       else if (jsonToken == JsonToken.START_ARRAY) {
         ap++;
       }
       else if (jsonToken == JsonToken.END_ARRAY) {
         ap--;
       }

       // The loop exits when a closing token brings both counters back to zero. Starting with
       // fStarted true, dp is 1, and the END_OBJECT of this object drops it to 0.
       if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && dp == 0 && ap == 0) {
         fExit = true;
       }


     } while (!fExit);

     return fExit;
    }

    /**
     * Reads tokens until the end of the array or a JSON null. Each START_OBJECT starts a new
     * Equipment, read with fStarted true, which consumes up to that object's closing brace. The
     * opening START_ARRAY and any other tokens are skipped, and a null value yields an empty list.
     */
    static public List<Equipment> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {

        List<Equipment> moList = new ArrayList<Equipment>();
        JsonToken jsonToken;

        do {
            jsonToken = parser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                Equipment mo = new Equipment();
                mo.readFromJson(parser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);

        return moList;
    }

    /**
     * equipmentId must be set before the child reads, because the children are looked up using
     * this record passed as the parent. The same returnDeleted choice then applies to the test
     * points and the images.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean returnDeleted) throws Exception {

        equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));        
        equipmentTypeId = cursor.getString(cursor.getColumnIndex("equipmentTypeId"));        
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));        
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));        
        gpsLong = cursor.getString(cursor.getColumnIndex("gpsLong"));        
        gpsLat = cursor.getString(cursor.getColumnIndex("gpsLat"));        
        severityId = cursor.getString(cursor.getColumnIndex("severityId"));        
        barcode = cursor.getString(cursor.getColumnIndex("barcode"));        
        testPoint = TestPoint.readListFromDatabase(db, this, returnDeleted);
        
        compositeView = EquipmentImage.readListFromDatabase(db, this, returnDeleted);
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        
        
    }
   
    /**
     * Queries with a null projection so all columns come back, and builds the record from the
     * first matching row, children included. Returns null when no row matches. No dirtyFlag filter
     * is applied, so a row flagged as deleted is still returned.
     */
    static public Equipment getFromDatabase(SQLiteDatabase db, String id) throws Exception {
    	Equipment rEquipment = null;
    	
    	String tableName = getTableName(Equipment.class);
        String where = "equipmentId = ?";
        Cursor cursor = db.query(tableName, null, where, new String[]{id}, null, null, null, null);
    	try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()){
            	return rEquipment;
            }

            rEquipment = new Equipment(cursor, db);
        }
        finally {
            cursor.close();
        }
    	
    	return rEquipment;
    }
    
    public boolean existsInDatabase(SQLiteDatabase db) {
        String tableName = getTableName();
        String where = "equipmentId = ?";
        // Fetches all columns only to learn whether at least one row matches. The cursor is closed
        // in finally even if moveToFirst throws.
        Cursor cursor = db.query(tableName, null, where, new String[]{equipmentId}, null, null, null, null);

        boolean fRet = false;
        try {
            cursor.moveToFirst();
            fRet = !cursor.isAfterLast();
        }
        finally  {
            cursor.close();
        }

        return fRet;
    }

	/**
	 * Equality here is by equipmentId alone. A null or non-Equipment argument gives false.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject mo) {
		if (mo == null || (!(mo instanceof Equipment))) {
			return false;
		}
		
		Equipment other = (Equipment)mo;
		
		return other.equipmentId.equals(this.equipmentId);
	}
    

}
