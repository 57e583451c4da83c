/*
 * Stores a text note attached either to a compact measurement group or to a report. The note is
 * keyed by textNoteId and linked to its parent through objectId, with objectType naming the parent
 * kind. Notes move between the local SQLite table, Android parcels and JSON. The nine stored
 * fields are written and read in one fixed order in the parcel, ContentValues, field-name and
 * cursor methods, so a new field must be added to all of them together. Local create and delete,
 * and update for the two known objectType values, also call update on the parent row. Network
 * writes go through the parent, and the note is picked back out of the parent's response by id.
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
import com.dorvalia.managedobject.DBIndex;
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

public class TextNote extends NetworkManagedObject {

	/**
	 * Route for deleting one note on the service; networkDelete fills %s with textNoteId.
	 */
	private static final String DELETE_TEXTNOTE_TEMPLATE = "textnote/%s";
	
	/**
	 * objectId holds the parent's id, either a CompactMeasurementGroup's measGroupId or a Report's
	 * reportId. Every per-parent list query filters on it.
	 */
	@DBIndex
	@ReferenceField("CompactMeasurementGroup.measGroupId,Report.reportId")
	@FieldName("objectId")
	public String  objectId;

	/**
	 * Set to "measurement_group" or "report" by the factories; networkPost and update branch on
	 * these exact strings.
	 */
	@FieldName("objectType")
	public String  objectType;

	@FieldName("textNote")
	public String  textNote;
	
	@FieldName("textTitle")
	public String  textTitle;
	
	/**
	 * Every single-row query, update and delete, and hasSameId, match on this id.
	 */
	@PrimaryKey
	@FieldName("textNoteId")
	public String  textNoteId;

	
	/**
	 * Builds an unsaved note for a measurement group. Its created and modified dates are the same
	 * current GMT millisecond value, so a fresh note starts unmodified. objectStatusId gets the
	 * same fixed status id the report factory uses. Nothing is written to the database here.
	 */
	public static TextNote newTextNote(CompactMeasurementGroup moParent, String textNote) {
		
		TextNote textNoteMo = new TextNote();
		
		textNoteMo.objectId = moParent.measGroupId;
		textNoteMo.objectType = "measurement_group";
		textNoteMo.textNote = textNote;
		// A random UUID gives the note a unique id before the server has seen it.
		textNoteMo.textNoteId = UUID.randomUUID().toString();
		textNoteMo.createdDate = TimeUtil.getGMTTimeInMillis();
		textNoteMo.modifiedDate = textNoteMo.createdDate;
		textNoteMo.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		
		return textNoteMo;
	}
	
	/**
	 * Same as the measurement-group factory, but links the note to a report through reportId and
	 * objectType "report".
	 */
	public static TextNote newTextNote(Report moParent, String textNote) {
		
		TextNote textNoteMo = new TextNote();
		
		textNoteMo.objectId = moParent.reportId;
		textNoteMo.objectType = "report";
		textNoteMo.textNote = textNote;
		textNoteMo.textNoteId = UUID.randomUUID().toString();
		textNoteMo.createdDate = TimeUtil.getGMTTimeInMillis();
		textNoteMo.modifiedDate = textNoteMo.createdDate;
		textNoteMo.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		
		return textNoteMo;
	}
	
	public TextNote() {
		super();
	}

	/**
	 * Fills the fields from the cursor's current row by column name, so the cursor must already be
	 * positioned on a row.
	 */
	public TextNote(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}
	
	public TextNote(Parcel parcel)
	{
        readFromParcel(parcel);
	}
	
	/**
	 * A note has no child objects, so there is nothing to clear.
	 */
	@Override
	public void clearChildObjects() {
		return;
	}

	/**
	 * After the base class stores the note, the parent is looked up by objectId and updated. The
	 * lookup tries a measurement group first and a report only if no group has that id. This order
	 * does not consult objectType.
	 */
	@Override
	public void create(SQLiteDatabase db) throws Exception {
		
		super.create(db);
		
		CompactMeasurementGroup cmg = CompactMeasurementGroup.getFromDatabase(db, objectId);
		if (cmg != null) {
			cmg.update(db);
		}
		else {
			Report report = Report.getFromDatabase(db, objectId);
			report.update(db);
		}
		
	}

	/**
	 * Same parent refresh as create, done after the base class removes the note.
	 */
	@Override
	public void delete(SQLiteDatabase db) throws Exception {
		super.delete(db);		
		
		CompactMeasurementGroup cmg = CompactMeasurementGroup.getFromDatabase(db, objectId);
		if (cmg != null) {
			cmg.update(db);
		}
		else {
			Report report = Report.getFromDatabase(db, objectId);
			report.update(db);
		}
	}
	
	/**
	 * Returns a new empty list on each call, since a note has no children.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		
		List<List<NetworkManagedObject>> childObjects = new ArrayList<List<NetworkManagedObject>>();
		
		return childObjects;
	}

	/**
	 * Sends a DELETE for this note's route under the service base URI. APIResponse is created by
	 * reflection, filled by NetworkUtil from the reply, and returned for the caller to inspect.
	 */
	@Override
	public APIResponse networkDelete(String userToken, Map<String, String> requestHeaders)
			throws Exception {
		
		APIResponse apiResponse;
		
		String flukeRoute = String.format(DELETE_TEXTNOTE_TEMPLATE, textNoteId);
		String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), flukeRoute);
		apiResponse = (APIResponse) APIResponse.class.newInstance();
		NetworkUtil.networkDelete(url, userToken, requestHeaders, apiResponse);
		
		return apiResponse;
	}

	/**
	 * Posts the note through its parent rather than on its own. The parent is loaded from the
	 * database, clearChildObjects is called on it, and this note is added to its textNotes before
	 * the parent is posted. The parent's response is then searched for a note with the same
	 * textNoteId. For any objectType other than the two known values, nothing is sent and null is
	 * returned.
	 */
	@Override
	public NetworkManagedObject networkPost(String userToken, Map<String, String> requestHeaders,
			SQLiteDatabase db) throws Exception {

		if (objectType.equals("measurement_group")) {
		
		    CompactMeasurementGroup cmg = CompactMeasurementGroup.getFromDatabase(db, objectId);
		    cmg.clearChildObjects();
		    cmg.textNotes.add(this);
		    CompactMeasurementGroup cmg2 = cmg.networkPost(userToken, requestHeaders, db);
		    
		    // Return the server's copy of this note, or this note if the response lacks it
		    for (TextNote moTemp : cmg2.textNotes) {
		    	if (moTemp.hasSameId(this)) {
		    		return moTemp;
		    	}
		    }
		    return this;
		}
		else if (objectType.equals("report")) {
			
			Report report = Report.getFromDatabase(db, objectId);
		    report.clearChildObjects();
		    report.textNotes.add(this);
		    Report report2 = report.networkPost(userToken, requestHeaders, db);
		    
		    // Return the server's copy of this note, or this note if the response lacks it
		    for (TextNote moTemp : report2.textNotes) {
		    	if (moTemp.hasSameId(this)) {
		    		return moTemp;
		    	}
		    }
		    return this;
		}
	    
	    return null;
	    
	}

	/**
	 * A put takes the same parent post as networkPost, so creating and changing a note follow one
	 * route.
	 */
	@Override
	public NetworkManagedObject networkPut(String userToken, Map<String, String> requestHeaders,
			SQLiteDatabase db) throws Exception {
		return this.networkPost(userToken, requestHeaders, db);
	}

	@Override
	public void removeInactiveChildren() {
		return;
	}

	/**
	 * After the base update, the parent named by objectType is updated too. An objectType other
	 * than "measurement_group" or "report" updates only the note.
	 */
	@Override
	public void update(SQLiteDatabase db) throws Exception {
		super.update(db);
		
		if (objectType.equals("measurement_group")) {
			CompactMeasurementGroup cmg = CompactMeasurementGroup.getFromDatabase(db, objectId);
			cmg.update(db);
		}
		else if (objectType.equals("report")) {
			Report report = Report.getFromDatabase(db, objectId);
			report.update(db);
		}
	}

	/**
	 * Parcels are read back by position, so this order must match readFromParcel exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(objectId);
		dest.writeString(objectType);
		dest.writeString(textNote);
		dest.writeString(textTitle);
		dest.writeString(textNoteId);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}
	
	/**
	 * Reads the note stored under the inner key "data" of the Bundle extra named key; whoever
	 * writes the extra must use the same inner key.
	 */
	public static TextNote getExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		return (TextNote)b.getParcelable("data");
	}
	
	/**
	 * Same as getExtra, but for a list stored under the inner key "list".
	 */
	public static ArrayList<TextNote> getListExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		return b.getParcelableArrayList("list");
	}
	
	/**
	 * Reads the fields in the order writeToParcel wrote them; CREATOR reaches this through the
	 * Parcel constructor.
	 */
	@Override
	public void readFromParcel(Parcel parcel)
	{
		objectId = parcel.readString();
		objectType = parcel.readString();
		textNote = parcel.readString();
		textTitle = parcel.readString();
		textNoteId = parcel.readString();
		createdDate = parcel.readLong();
		dirtyFlag = parcel.readInt();
		modifiedDate = parcel.readLong();
		objectStatusId = parcel.readString();
	}
	
	/**
	 * Bundle-level forms of getExtra and getListExtra, using the same "data" and "list" keys.
	 */
	public static TextNote staticReadFromBundle(Bundle in) throws IllegalAccessException
	{
        return in.getParcelable("data");
	}
	
	public static List<TextNote> readListFromBundle(Bundle in) throws IllegalAccessException
	{
        return in.getParcelableArrayList("list");
	}
	
	/**
	 * Keys here must match getFieldNames and the readFromCursor column lookups. dirtyFlag is
	 * stored locally even though writeJson leaves it out.
	 */
	@Override
	public void writeContentValues(ContentValues values)
			throws IllegalAccessException, ManagedObjectTypeException {

		values.put("objectId", objectId);
		values.put("objectType", objectType);
		values.put("textNote", textNote);
		values.put("textTitle", textTitle);
		values.put("textNoteId", textNoteId);
		values.put("createdDate", createdDate);
		values.put("dirtyFlag", dirtyFlag);
		values.put("modifiedDate", modifiedDate);
		values.put("objectStatusId", objectStatusId);
	}

	/**
	 * CONFLICT_REPLACE makes an insert with an existing textNoteId replace that row instead of
	 * failing.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {

		ContentValues values = new ContentValues();
		
		writeContentValues(values);

		String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates every column of the row keyed by textNoteId. For a note never saved, the update
	 * touches 0 rows. With fAtomic true the note is then inserted; with fAtomic false nothing is
	 * written.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean fAtomic, boolean fRecursive) throws Exception {
		
		ContentValues values = new ContentValues();
		
		writeContentValues(values);
		
		String tableName = getTableName();
		String where = "textNoteId = ?";
		String[] params = { textNoteId }; 
		int count = db.update(tableName, values, where, params);
		// Insert when no row was updated and insertion is allowed
		if (count == 0 && fAtomic) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * Loads into this object the first row the query returns whose objectId equals the group's
	 * measGroupId, and returns whether one was found. Unless fReturnDeleted is set, rows with
	 * dirtyFlag 3 are skipped.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementGroup moParent, boolean fReturnDeleted) throws Exception {
		
		boolean fRc = false;
		
		String tableName = getTableName();
		String[] columns = getFieldNames(false);
		String where = "objectId = ?";
		if (!fReturnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		String[] params = { moParent.measGroupId }; 
		
		Cursor dbCursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			// On an empty result the cursor is past the last row after moveToFirst, so isAfterLast
			// works as the empty check.
			dbCursor.moveToFirst();
			if (!dbCursor.isAfterLast()) {
				readFromCursor(dbCursor, db, fReturnDeleted);
				fRc = true;
			}
		}
		finally {
			// Closing in finally releases the cursor even when readFromCursor throws.
			dbCursor.close();
		}	
		
		return fRc;
	}
	
	/**
	 * Report form of the lookup above, matching objectId against reportId.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, Report moParent, boolean fReturnDeleted) throws Exception {
		
		boolean fRc = false;
		
		String tableName = getTableName();
		String[] columns = getFieldNames(false);
		String where = "objectId = ?";
		if (!fReturnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		String[] params = { moParent.reportId }; 
		
		Cursor dbCursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			dbCursor.moveToFirst();
			if (!dbCursor.isAfterLast()) {
				readFromCursor(dbCursor, db, fReturnDeleted);
				fRc = true;
			}
		}
		finally {
			dbCursor.close();
		}	
		
		return fRc;
	}

	/**
	 * Collects every note of the group. A new TextNote is created after each add, so each list
	 * entry is a separate object rather than one instance overwritten row after row.
	 */
	protected static List<TextNote> readListFromDatabase(SQLiteDatabase db, CompactMeasurementGroup moParent, boolean fReturnDeleted) throws Exception {
		
		List<TextNote> moList = new ArrayList<TextNote>();
		
		TextNote mo = new TextNote();
		
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "objectId = ?";
		if (!fReturnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		String[] params = { moParent.measGroupId };
		Cursor dbCursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			dbCursor.moveToFirst();
			while (dbCursor.isAfterLast() == false) {
				mo.readFromCursor(dbCursor, db, fReturnDeleted);
				moList.add(mo);
				mo = new TextNote();
				dbCursor.moveToNext();
			}
		}
		finally {
			dbCursor.close();
		}	
		
		return moList;
	}
	
	/**
	 * Report form of the list read above, matching objectId against reportId.
	 */
	protected static List<TextNote> readListFromDatabase(SQLiteDatabase db, Report moParent, boolean fReturnDeleted) throws Exception {
		
		List<TextNote> moList = new ArrayList<TextNote>();
		
		TextNote mo = new TextNote();
		
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "objectId = ?";
		if (!fReturnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		String[] params = { moParent.reportId }; 
		Cursor dbCursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			dbCursor.moveToFirst();
			while (dbCursor.isAfterLast() == false) {
				mo.readFromCursor(dbCursor, db, fReturnDeleted);
				moList.add(mo);
				mo = new TextNote();
				dbCursor.moveToNext();
			}
		}
		finally {
			dbCursor.close();
		}	
		
		return moList;
	}
	
	/**
	 * Runs a caller-supplied SQL where clause with no bound parameters. When fReturnDeleted is
	 * false, " AND dirtyFlag <> 3" is appended, so where must already be a complete condition. For
	 * example, "objectType = 'report'" becomes "objectType = 'report' AND dirtyFlag <> 3".
	 */
	public static List<TextNote> readListFromDatabase(SQLiteDatabase db, String where, boolean fReturnDeleted) throws Exception {
		
		TextNote mo = new TextNote();
		List<TextNote> moList = new ArrayList<TextNote>();
		
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		if (!fReturnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		Cursor dbCursor = db.query(tableName, columns, where, null, null, null, null, null);
		try {
			dbCursor.moveToFirst();
			while (dbCursor.isAfterLast() == false) {
				mo.readFromCursor(dbCursor, db, fReturnDeleted);
				moList.add(mo);
				mo = new TextNote();
				dbCursor.moveToNext();
			}
		}
		finally {
			dbCursor.close();
		}	
		
		return moList;
	}
	
	/**
	 * Returns true only when exactly one row with this textNoteId was removed.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		
		String tableName = getTableName();
		String where = "textNoteId = ?";
		String[] params = { textNoteId }; 
		int count = db.delete(tableName, where, params);
		return (count == 1)? true : false;
	}
	
	/**
	 * Column list for queries, in the same order as writeContentValues.
	 */
	@Override
	public String[] getFieldNames(boolean fSubTypes) {

		String[] fieldNames = {"objectId","objectType","textNote","textTitle","textNoteId","createdDate","dirtyFlag","modifiedDate","objectStatusId"};
		return fieldNames;
	}

	/**
	 * Columns are found by name, so their order in the cursor does not matter, but each named
	 * column must be present in the query.
	 */
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {

		this.objectId = cursor.getString(cursor.getColumnIndex("objectId"));
		this.objectType = cursor.getString(cursor.getColumnIndex("objectType"));
		this.textNote = cursor.getString(cursor.getColumnIndex("textNote"));
		this.textTitle = cursor.getString(cursor.getColumnIndex("textTitle"));
		this.textNoteId = cursor.getString(cursor.getColumnIndex("textNoteId"));
		this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}

	/**
	 * Null strings and dates equal to 0 are left out of the object. dirtyFlag is never written, so
	 * it stays local.
	 */
	@Override
	public void writeJson(JsonWriter jw)
			throws IllegalAccessException, IOException,
			ManagedObjectTypeException {
		jw.beginObject();

		if (objectId != null) {
			jw.name("objectId");
			jw.value(objectId);
		}

		if (objectType != null) {
			jw.name("objectType");
			jw.value(objectType);
		}

		if (textNote != null) {
			jw.name("textNote");
			jw.value(textNote);
		}

		if (textTitle != null) {
			jw.name("textTitle");
			jw.value(textTitle);
		}

		if (textNoteId != null) {
			jw.name("textNoteId");
			jw.value(textNoteId);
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
	 * Walks tokens while counting object and array depth. Only field names at object depth 1 and
	 * outside any array are read, so nested objects or arrays are skipped and unknown names are
	 * ignored. fStarted true means the caller has already consumed the opening brace. A JSON null
	 * in place of the object returns false and leaves the fields untouched.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
			throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		boolean success = false;
		int objectDepth = (fStarted) ? 1 : 0;
		int arrayDepth = 0;
		boolean firstTime = true;

		do {
			token = jParser.nextToken();
			// With {"textNote":"a"} and fStarted true, depth starts at 1 and the field is read.
			// The next token, END_OBJECT, drops the depth to 0 and ends the loop.
			if (firstTime && token == JsonToken.VALUE_NULL)
				return success;
			firstTime = false;

			if (token == JsonToken.FIELD_NAME && objectDepth == 1
					&& arrayDepth == 0) {

				String fieldName = jParser.getText();
				if (fieldName.equals("objectId")) {
					token = jParser.nextToken();
					objectId = jParser.getValueAsString();
				} else if (fieldName.equals("objectType")) {
					token = jParser.nextToken();
					objectType = jParser.getValueAsString();
				} else if (fieldName.equals("textNote")) {
					token = jParser.nextToken();
					textNote = jParser.getValueAsString();
				} else if (fieldName.equals("textTitle")) {
					token = jParser.nextToken();
					textTitle = jParser.getValueAsString();
				} else if (fieldName.equals("textNoteId")) {
					token = jParser.nextToken();
					textNoteId = jParser.getValueAsString();
				} else if (fieldName.equals("createdDate")) {
					token = jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("dirtyFlag")) {
					token = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				} else if (fieldName.equals("modifiedDate")) {
					token = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("objectStatusId")) {
					token = jParser.nextToken();
					objectStatusId = jParser.getValueAsString();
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
		} while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY)
				|| (objectDepth != 0 || arrayDepth != 0));

		success = true;
		return success;
	}

	/**
	 * Each START_OBJECT inside the array starts a note, passed with fStarted true because its
	 * brace is consumed here. The loop stops at END_ARRAY or at a null token; a null token on the
	 * first read gives an empty list.
	 */
	public static List<TextNote> readArrayFromJson(JsonParser jParser)
			throws ManagedObjectTypeException, JsonParseException, IOException,
			ParseException {
		List<TextNote> moList = new ArrayList<TextNote>();
		JsonToken token;
		do {
			token = jParser.nextToken();
			if (token == JsonToken.START_OBJECT) {
				TextNote mo = new TextNote();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

		return moList;
	}
	
	/**
	 * Reads the same nine columns as readFromCursor(Cursor). A note has no child rows to load, so
	 * only the current cursor row is read.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db,
			boolean fFullTree) throws Exception {
		this.objectId = cursor.getString(cursor.getColumnIndex("objectId"));
		this.objectType = cursor.getString(cursor.getColumnIndex("objectType"));
		this.textNote = cursor.getString(cursor.getColumnIndex("textNote"));
		this.textTitle = cursor.getString(cursor.getColumnIndex("textTitle"));
		this.textNoteId = cursor.getString(cursor
				.getColumnIndex("textNoteId"));
		this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		this.modifiedDate = cursor
				.getLong(cursor.getColumnIndex("modifiedDate"));
		this.objectStatusId = cursor.getString(cursor
				.getColumnIndex("objectStatusId"));
	}

	/**
	 * Returns the note with this id, or null if none is found. All columns are queried, and the
	 * Cursor constructor picks the ones it needs by name.
	 */
	public static TextNote getFromDatabase(SQLiteDatabase db, String textNoteId) throws Exception{
		
		TextNote mo = null;
		
		String tableName = getTableName(TextNote.class);
		String where = "textNoteId = ?";
		String[] params = { textNoteId }; 
		Cursor dbCursor = db.query(tableName, null, where, params, null, null, null, null);
		try {
			dbCursor.moveToFirst();
			if (!dbCursor.isAfterLast()) {
				mo = new TextNote(dbCursor);
			}
		}
		finally {
			dbCursor.close();
		}			
		
		return mo;
	}

	/**
	 * True when at least one row has this textNoteId.
	 */
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {

		String tableName = getTableName();
		String where = "textNoteId = ?";
		String[] params = { textNoteId }; 
		Cursor dbCursor = db.query(tableName, null, where, params, null, null, null, null);
		try {
			dbCursor.moveToFirst();
			if (!dbCursor.isAfterLast()) {
				return true;
			}
			else {
				return false;
			}
		}
		finally {
			dbCursor.close();
		}	
	}

	/**
	 * Matches only another TextNote with an equal textNoteId; the other note's id must not be
	 * null.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		
		if (nmo == null || !(nmo instanceof TextNote)) {
			return false;
		}
		
		TextNote nmoTn = (TextNote) nmo;
		if (nmoTn.textNoteId.equals(textNoteId)) {
			return true;
		}
		else {
			return false;
		}
		
	}

	/**
	 * Rebuilds notes from parcels through the Parcel constructor, which reads the fields in
	 * writeToParcel order.
	 */
	public static final Parcelable.Creator<TextNote> CREATOR = new Parcelable.Creator<TextNote>()
	{
		@Override
		public TextNote createFromParcel(Parcel source)
		{
			return new TextNote(source);
		}

		@Override
		public TextNote[] newArray(int size)
		{
			return new TextNote[size];
		}		
	};
	
}
