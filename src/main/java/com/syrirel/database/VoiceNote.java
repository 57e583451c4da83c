/*
 * Models a voice note attached to a compact measurement group and moves it between SQLite rows,
 * parcels, JSON and the network service. Ten persisted fields are written and read under the same
 * names and in the same order by writeToParcel, readFromParcel, writeContentValues, getFieldNames
 * and both readFromCursor overloads, so a new field has to be added to all of them. Creating or
 * deleting a note re-saves its parent group. Posting a note posts that parent and picks the
 * matching note out of the reply. The audio file itself goes through the application's S3 client,
 * located by the voiceNoteFile path.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.TimeConversion;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VoiceNote extends NetworkManagedObject {
	public static final String ACTION_ERROR_VOICENOTE = VoiceNote.class.getName() + ".ACTION_ERROR_VOICENOTE";
	/**
	 * Length in whole seconds; the recording constructor converts from milliseconds.
	 */
	@FieldName("duration")
	public int duration;
	/**
	 * Id of the parent group (its measGroupId); the key for every parent-based query and for
	 * looking up the parent on create, delete and post.
	 */
	@FieldName("objectId")
	@DBIndex
	@ReferenceField("CompactMeasurementGroup.measGroupId")
	public String objectId;
	/**
	 * Kind of parent object; the recording constructor always sets "measurement_group".
	 */
	@FieldName("objectType")
	public String objectType;
	/**
	 * Relative path made of a folder, a separator and a file name; getVoiceNotePrefix and
	 * getVoiceNoteFileName split it at the last separator.
	 */
	@FieldName("voiceNoteFile")
	public String voiceNoteFile;
	/**
	 * Primary key, a random UUID string for new notes; it is the match key in update, delete,
	 * existence checks, hasSameId and the delete URL.
	 */
	@FieldName("voiceNoteId")
	@PrimaryKey
	public String voiceNoteId;
	@FieldName("voiceNoteName")
	public String voiceNoteName;
	
	/**
	 * Relative path for the delete request; %s takes voiceNoteId and the result is joined to the
	 * service base URI.
	 */
	private static final String DELETE_VOICENOTE_TEMPLATE = "voicenote/%s";
	
	/**
	 * The constructor to use for recording and attaching new voice notes.
	 * @param group - the measurement group the note is attached to.
	 * @param name - the voice note name.
	 * @param path - the path to the voice note file.
	 * @param duration - the voice note duration.
	 */
	public VoiceNote(CompactMeasurementGroup group, String name, String path, long duration) {
		// The id is set first because voiceNoteFile below is built from it.
		this.voiceNoteId = UUID.randomUUID().toString();
		// Milliseconds to whole seconds with truncation: 65400 ms gives 65.
		this.duration = (int) duration / 1000;
		this.objectId = group.measGroupId;
		this.objectType = "measurement_group";
		// Only the last name segment of path is kept, stored under a folder named by the id: path
		// /sdcard/rec/a.m4a with id X gives X/a.m4a.
		this.voiceNoteFile = this.voiceNoteId + File.separator + new File(path).getName();
		this.voiceNoteName = name;
		// Created and modified dates start equal, both in GMT milliseconds.
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.modifiedDate = this.createdDate;
		// Fixed status id given to every newly recorded note.
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
	}
	
	/**
	 * The normal constructor required to create a managed object.
	 */
	public VoiceNote() {
		super();
	}

	/**
	 * The cursor constructor used to create a new object based on the contents of a cursor.
	 * @param c - the Android cursor to use for reading in the object fields. 
	 * The cursor contains the name value pairs returned by the SQL SELECT statement. 
	 * @throws ManagedObjectTypeException 
	 * @throws IllegalAccessException 
	 * @see #readFromCursor(Cursor)
	 */
	public VoiceNote(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		// Columns are read by name, so the cursor must already sit on a row whose projection holds
		// all ten columns.
		readFromCursor(c);
	}
	
	/**
	 * The parcel constructor required by the NetworkManagedObject abstract class for transferring objects across threads.
	 * @param in - the parcel containing the bundled managed object.
	 */
	public VoiceNote(Parcel in) {
		// Used by CREATOR; fields come back in the order writeToParcel wrote them.
		readFromParcel(in);
	}
	
	/**
	 * Downloads the voice note file.
	 * @param flukeApp - the Fluke application.
	 * @param receiverTag - the receiver tag for the finish action.
	 * @param errorReceiverTag - the receiver tag for the error action.
	 */
	public void downloadFile(FlukeApplication flukeApp, String receiverTag, String errorReceiverTag) {
		// The local target is named by the file-name part alone, while the remote location is
		// passed as prefix plus file name; the false flag and both receiver tags go to the S3
		// client unchanged.
		File file = getLocalFile();
		AWSS3Client awsClient = flukeApp.getS3Client();
		awsClient.downloadFile(flukeApp.getApplicationContext(), false, getVoiceNotePrefix(), file, getVoiceNoteFileName(), receiverTag, errorReceiverTag);
	}

	/**
	 * Gets the formatted creation date.
	 * @param context - the context for date formatting.
	 * @return String - the formatted date string.
	 */
	public String getCreatedDate(Context context) {
		return TimeConversion.niceDayFormatted(context, this.createdDate);
	}
	
	/**
	 * Gets the formatted voice note duration in minutes and seconds.
	 * @return String - the formatted duration.
	 */
	public String getDuration() {
		// Splits seconds into minutes and a remainder, each padded to two digits: 125 gives 2 and
		// 5, shown as 02:05; past 99 minutes the minutes field just grows wider.
		int minutes = this.duration / 60;
		int seconds = this.duration - minutes * 60;
		return String.format("%02d:%02d", minutes, seconds);
	}
	
	/**
	 * Gets the local file.
	 * @return File - the local file.
	 */
	public File getLocalFile() {
		// The lookup uses only the file-name part, so the id folder in voiceNoteFile plays no part
		// in the local path.
		return FileUtils.getFileFromExternalStorage(getVoiceNoteFileName());
	}
	
	/**
	 * Parses and returns the file name portion of the voiceNoteFile field.
	 * @return String - the file name.
	 */
	public String getVoiceNoteFileName() {
		// Returns the text after the last separator, or the whole value when there is none:
		// X/a.m4a gives a.m4a. voiceNoteFile must be non-null.
		int ichSlash = this.voiceNoteFile.lastIndexOf(File.separator);
		return (ichSlash != -1) ? voiceNoteFile.substring(ichSlash+1) : voiceNoteFile;
	}
	
	/**
	 * Parses and returns the prefix portion of the voiceNoteFile field.
	 * @return String - the prefix.
	 */
	public String getVoiceNotePrefix() {
		// Returns the text before the last separator: X/a.m4a gives X. With no separator the whole
		// value comes back, so prefix and file name are then the same string.
		int lastSlashIndex = this.voiceNoteFile.lastIndexOf(File.separator);
		return (lastSlashIndex != -1) ? this.voiceNoteFile.substring(0, lastSlashIndex) : this.voiceNoteFile;
	}
	
	/**
	 * Uploads the voice note file to Amazon S3.
	 * @param flukeApp - the Fluke application
	 * @param filename - the path of the file to upload.
	 * @param receiverTag - the receiver tag for the finish action.
	 * @param errorReceiverTag - the reciever tag for the error action.
	 */
	public void uploadFile(FlukeApplication flukeApp, String filename, String receiverTag, String errorReceiverTag) {
		// The upload is keyed by voiceNoteId rather than by getVoiceNotePrefix; the two agree when
		// voiceNoteFile was built by the recording constructor.
		AWSS3Client client = flukeApp.getS3Client();
		client.uploadFile(flukeApp.getApplicationContext(), this.voiceNoteId, new File(filename), receiverTag, errorReceiverTag);
	}
	
	/* (non-Javadoc)
	 * @see com.syrirel.database.NetworkManagedObject#clearChildObjects()
	 */
	@Override
	public void clearChildObjects() {
	}

	/* (non-Javadoc)
	 * @see com.syrirel.database.NetworkManagedObject#create(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void create(SQLiteDatabase db) throws Exception {
		// The parent is re-saved after this note's own insert; its lookup result is used without a
		// null check, so the parent group must already exist.
		super.create(db);
		// need to update the compact measurement group
		CompactMeasurementGroup parent = CompactMeasurementGroup.getFromDatabase(db, objectId);
		parent.update(db);
	}

	/* (non-Javadoc)
	 * @see com.syrirel.database.NetworkManagedObject#delete(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void delete(SQLiteDatabase db) throws Exception {
		// As in create, the parent is re-saved after the note's delete and must still be present
		// in the database.
		super.delete(db);
		// need to update the compact measurement group
		CompactMeasurementGroup parent = CompactMeasurementGroup.getFromDatabase(db, objectId);
		parent.update(db);
	}

	/**
	 * A voice note has no children, so a new empty list is returned on each call.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		return new ArrayList<List<NetworkManagedObject>>();
	}
	
	/* (non-Javadoc)
	 * @see com.syrirel.database.NetworkManagedObject#networkDelete(java.lang.String, java.util.Map)
	 */
	@Override
	public APIResponse networkDelete(String authToken, Map<String, String> requestHeaders) throws Exception {
		// Sends a DELETE to the base URI plus voicenote/<voiceNoteId>; the response object is
		// created empty by reflection and filled by NetworkUtil.networkDelete.
		APIResponse response = null;
		String url = String.format(DELETE_VOICENOTE_TEMPLATE, this.voiceNoteId);
		String urlBase = Constants.Environment.getFlukeServiceUri();
		String urlRequest = NetworkUtil.getFullUrl(urlBase, url);
		response = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(urlRequest, authToken, requestHeaders, response);
		return response;

	}
	
	/* (non-Javadoc)
	 * @see com.syrirel.database.NetworkManagedObject#networkPost(java.lang.String, java.util.Map)
	 */
	@Override
	public NetworkManagedObject networkPost(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
		// the note is uploaded by posting the parent CompactMeasurementGroup with only this note attached.
		CompactMeasurementGroup parent = CompactMeasurementGroup.getFromDatabase(db, objectId);
		parent.clearChildObjects();
		parent.voiceNotes.add(this);
		// The result is the server's copy of the parent; its voiceNotes list is searched for the
		// entry whose voiceNoteId equals this note's.
		parent = (CompactMeasurementGroup) parent.networkPost(authToken, requestHeaders, db);
		Iterator<VoiceNote> iter = parent.voiceNotes.iterator();
		VoiceNote voiceNote = null;
		while(iter.hasNext()) {
			VoiceNote vn = iter.next();
			if (vn.hasSameId(this)) {
				voiceNote = vn;
				break;
			}
		}
		// If the reply holds no matching note, this object is returned instead of null.
		if (voiceNote == null) {
			voiceNote = this;
		}
		return voiceNote;
	}

	/* (non-Javadoc)
	 * @see com.syrirel.database.NetworkManagedObject#networkPut(java.lang.String, java.util.Map)
	 */
	@Override
	public NetworkManagedObject networkPut(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
		// Updates take the same route as inserts: the parent is posted again with this note
		// attached.
		return networkPost(authToken, requestHeaders, db);
	}
	
	// Serialized object actions: JSON, Cursor, and Parcelable
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format; readFromParcel must read the same ten values with the
		// same types in the same order. flags has no effect here.
		dest.writeInt(this.duration);
		dest.writeString(this.objectId);
		dest.writeString(this.objectType);
		dest.writeString(this.voiceNoteFile);
		dest.writeString(this.voiceNoteId);
		dest.writeString(this.voiceNoteName);
		dest.writeLong(this.createdDate);
		dest.writeInt(this.dirtyFlag);
		dest.writeLong(this.modifiedDate);
		dest.writeString(this.objectStatusId);
	}
	
	/**
	 * Expects the intent to carry a Bundle under extraName holding the note under the key "data";
	 * without that bundle getBundleExtra returns null and the call throws NullPointerException.
	 */
	public static VoiceNote getExtra(Intent intent, String extraName) {
		return intent.getBundleExtra(extraName).getParcelable("data");
	}
	
	/**
	 * Same layout as getExtra, with the list stored under the key "list".
	 */
	public static ArrayList<VoiceNote> getListExtra(Intent intent, String extraName) {
		return intent.getBundleExtra(extraName).getParcelableArrayList("list");
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#readFromParcel(android.os.Parcel)
	 */
	@Override
	public void readFromParcel(Parcel in) {
		// Mirrors writeToParcel field for field; changing the order on one side alone shifts every
		// later value.
		this.duration = in.readInt();
		this.objectId = in.readString();
		this.objectType = in.readString();
		this.voiceNoteFile = in.readString();
		this.voiceNoteId = in.readString();
		this.voiceNoteName = in.readString();
		this.createdDate = in.readLong();
		this.dirtyFlag = in.readInt();
		this.modifiedDate = in.readLong();
		this.objectStatusId = in.readString();
	}
	
	/**
	 * Reads straight from a bundle using the same "data" key as getExtra.
	 */
	public static VoiceNote staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}
	
	/**
	 * List counterpart of staticReadFromBundle, under the "list" key.
	 */
	public static List<VoiceNote> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}
	
	/**
	 * The Parcel.Creator object used to reconstitute a managed object from a parcel.
	 * @see #VoiceNote(Parcel)
	 */
	public static final Parcelable.Creator<VoiceNote> CREATOR = new Parcelable.Creator<VoiceNote>() {
		public VoiceNote createFromParcel(Parcel in) {
			return new VoiceNote(in);
		}

		public VoiceNote[] newArray(int size) {
			return new VoiceNote[size];
		}
	};
	
	/**
	 * Column names match getFieldNames and the readFromCursor overloads; all ten values are put,
	 * including dirtyFlag and any nulls or zeros.
	 */
	@Override
	public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
		contentValues.put("duration", this.duration);
		contentValues.put("objectId", this.objectId);
		contentValues.put("objectType", this.objectType);
		contentValues.put("voiceNoteFile", this.voiceNoteFile);
		contentValues.put("voiceNoteId", this.voiceNoteId);
		contentValues.put("voiceNoteName", this.voiceNoteName);
		contentValues.put("createdDate", this.createdDate);
		contentValues.put("dirtyFlag", this.dirtyFlag);
		contentValues.put("modifiedDate", this.modifiedDate);
		contentValues.put("objectStatusId", this.objectStatusId);
	}
	
	/**
	 * CONFLICT_REPLACE makes a row with an existing key be replaced instead of the insert failing.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues contentValues = new ContentValues();
		writeContentValues(contentValues);
		String tableName = this.getTableName();
		db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row matching voiceNoteId; when no row matched and fInsert is true it falls back
	 * to an insert, giving an upsert.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean fInsert, boolean fRequery) throws Exception {
		ContentValues contentValues = new ContentValues();
		writeContentValues(contentValues);
		String tableName = this.getTableName();
		String whereClause = "voiceNoteId" + " = ?";
		String[] whereArgs = new String[] { this.voiceNoteId };
		int rows = db.update(tableName, contentValues, whereClause, whereArgs);
		if (rows == 0 && fInsert) {
			this.insertIntoDatabase(db);
		}
	}

	/**
	 * Loads the first row belonging to the given parent in whatever order the query returns; rows
	 * with dirtyFlag 3 are left out unless returnDeleted is true. Returns false and leaves the
	 * fields untouched when no row matches.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementGroup moParent, boolean returnDeleted) throws Exception {
		String tableName = this.getTableName();
		String[] columns = this.getFieldNames(false); 
		String whereClause;
		if (!returnDeleted)
		    whereClause = "objectId" +  " = ? AND dirtyFlag <> 3";
		else
		    whereClause = "objectId" +  " = ?";
		String[] whereArgs = new String[] {moParent.measGroupId };
		Cursor cursor = db.query(tableName, columns, whereClause, whereArgs, null, null, null, null);
		try {
			// On an empty result moveToFirst leaves the cursor after the last row, which the
			// isAfterLast check catches.
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				this.readFromCursor(cursor, db, returnDeleted);
			} else {
				// The finally block still closes the cursor on this early return.
				return false;
			}
		} finally {
			cursor.close();
		}
		return true;
	}
	
	/**
	 * Returns all notes of the parent, one object per row, with the same dirtyFlag 3 filter as
	 * readFromDatabase; no rows gives an empty list.
	 */
	protected static List<VoiceNote> readListFromDatabase(SQLiteDatabase db, CompactMeasurementGroup moParent, boolean returnDeleted) throws Exception {
		List<VoiceNote> moList = new ArrayList<VoiceNote>();
		VoiceNote mo = new VoiceNote();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false); 
		String whereClause = "objectId" + " = ?";
		if (!returnDeleted)
		    whereClause += " AND dirtyFlag <> 3";
		String[] selectionArgs = {  moParent.measGroupId };
		Cursor cursor = db.query(tableName, columns, whereClause, selectionArgs, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				// A fresh object for each row; reusing mo would fill the list with one instance
				// holding the last row.
				mo = new VoiceNote();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}
	
	/**
	 * whereClause is raw SQL with no bound arguments; when returnDeleted is false it is extended
	 * by concatenation, so objectId = 'X' becomes objectId = 'X' AND dirtyFlag <> 3 and must be a
	 * complete condition on its own.
	 */
	public static List<VoiceNote> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean returnDeleted) throws Exception {
		VoiceNote mo = new VoiceNote();
		List<VoiceNote> moList = new ArrayList<VoiceNote>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false); 
		if (!returnDeleted)
		    whereClause += " AND dirtyFlag <> 3";
		Cursor cursor = db.query(tableName, columns, whereClause, null, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new VoiceNote();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}
	
	/**
	 * Removes the row itself rather than changing its dirtyFlag; true only when exactly one row
	 * was deleted, so a missing row gives false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = this.getTableName();
		String whereClause =  "voiceNoteId = ?";
		String[] whereArgs = new String[] { this.voiceNoteId };
		int rc = db.delete(tableName, whereClause, whereArgs);
		if (rc == 1)
			return true;
		else
			return false;
	}
	
	/**
	 * fDeep makes no difference here; the note has no child objects, so the same ten columns come
	 * back every time.
	 */
	public String[] getFieldNames(boolean fDeep) {
		String[] fieldNames = {
			"duration",
			"objectId",
			"objectType",
			"voiceNoteFile",
			"voiceNoteId",
			"voiceNoteName",
			"createdDate",
			"dirtyFlag",
			"modifiedDate",
			"objectStatusId",
		};
		return fieldNames;
	}
	
	/**
	 * getColumnIndex returns -1 for a column absent from the cursor, and the getters then throw,
	 * so every listed column must be selected.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		this.duration = c.getInt(c.getColumnIndex("duration"));
		this.objectId = c.getString(c.getColumnIndex("objectId")); 
		this.objectType = c.getString(c.getColumnIndex("objectType")); 
		this.voiceNoteFile = c.getString(c.getColumnIndex("voiceNoteFile")); 
		this.voiceNoteId = c.getString(c.getColumnIndex("voiceNoteId")); 
		this.voiceNoteName = c.getString(c.getColumnIndex("voiceNoteName")); 
		this.createdDate = c.getLong(c.getColumnIndex("createdDate")); 
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag")); 
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate")); 
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId")); 
	}
	
	/**
	 * Zero numbers and null strings are left out rather than written, so a zero duration or date
	 * never appears; dirtyFlag is never written, although readFromJson accepts it.
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (this.duration != 0) {
			jw.name("duration"); jw.value(this.duration);
		}
		if (this.objectId != null) {
			jw.name("objectId"); jw.value(this.objectId);
		}
		if (this.objectType != null) {
			jw.name("objectType"); jw.value(this.objectType);
		}
		if (this.voiceNoteFile != null) {
			jw.name("voiceNoteFile"); jw.value(this.voiceNoteFile);
		}
		if (this.voiceNoteId != null) {
			jw.name("voiceNoteId"); jw.value(this.voiceNoteId);
		}
		if (this.voiceNoteName != null) {
			jw.name("voiceNoteName"); jw.value(this.voiceNoteName);
		}
		if (this.createdDate != 0) {
			jw.name("createdDate"); jw.value(this.createdDate);
		}
		if (this.modifiedDate != 0) {
			jw.name("modifiedDate"); jw.value(this.modifiedDate);
		}
		if (this.objectStatusId != null) {
			jw.name("objectStatusId"); jw.value(this.objectStatusId);
		}
		jw.endObject();
	}
	
	/**
	 * Reads tokens until the object holding the fields closes; fStarted true means its
	 * START_OBJECT was already consumed, so depth starts at 1. Only names at object depth 1 and
	 * outside arrays are taken, while nested objects and arrays are walked past by counting
	 * depths. A null as the very first token means there is no object and gives false.
	 */
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean fEmpty = false;
		int nObjectDepth = fStarted ? 1 : 0;
		int nArrayDepth = 0;
		boolean bFirst = true;
		do {
			JsonToken jsonToken = jParser.nextToken();
			if (bFirst && jsonToken == JsonToken.VALUE_NULL) {
				fEmpty = true;
				break;
			}
			bFirst = false;
			// Unknown names match no branch; their scalar values are skipped on the next pass, and
			// object or array values are counted through.
			if (jsonToken == JsonToken.FIELD_NAME && nObjectDepth == 1 && nArrayDepth == 0)  {
				String fieldName = jParser.getText();
			    if (fieldName.equals("duration")) {
			    	// Each known name consumes its value token at once, so the next read in the
			    	// loop lands on the following field.
			    	jsonToken = jParser.nextToken(); //.VALUE_NUMBER_INT
					this.duration = jParser.getIntValue();
			    }
			    if (fieldName.equals("objectId")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.objectId = jParser.getText();
			    } 
			    if (fieldName.equals("objectType")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.objectType = jParser.getText();
			    } 
			    if (fieldName.equals("voiceNoteFile")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.voiceNoteFile = jParser.getText();
			    } 
			    if (fieldName.equals("voiceNoteId")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.voiceNoteId = jParser.getText();
			    } 
			    if (fieldName.equals("voiceNoteName")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.voiceNoteName = jParser.getText();
			    } 
			    if (fieldName.equals("createdDate")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_NUMBER_INT
					this.createdDate = jParser.getLongValue();
			    }
			    if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken(); //.VALUE_NUMBER_INT
					this.dirtyFlag = jParser.getIntValue();
			    }
			    if (fieldName.equals("modifiedDate")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_NUMBER_INT
					this.modifiedDate = jParser.getLongValue();
			    }
			    if (fieldName.equals("objectStatusId")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.objectStatusId = jParser.getText();
			    } 
			} else if (jsonToken == JsonToken.START_OBJECT) {
				nObjectDepth += 1;
			} else if (jsonToken == JsonToken.END_OBJECT) {
				nObjectDepth -= 1;
			} else if (jsonToken == JsonToken.START_ARRAY) {
				nArrayDepth += 1;
			} else if (jsonToken == JsonToken.END_ARRAY) {
				nArrayDepth -= 1;
			}
			// Stops at the closing token that brings both depths back to 0: {"a":{"b":1}} read
			// with fStarted false goes to depth 1, then 2, then 1, and stops at the outer
			// END_OBJECT at 0.
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && (nObjectDepth == 0 && nArrayDepth == 0))
				break;
		} while (true);
		return !fEmpty;
	}
	
	/**
	 * Each START_OBJECT becomes a note read with fStarted true, which consumes tokens up to that
	 * element's END_OBJECT, so this loop only sees element starts, the opening START_ARRAY and the
	 * END_ARRAY or null that stops it.
	 */
	public static List<VoiceNote> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<VoiceNote> moList = new ArrayList<VoiceNote>();
		do {
			JsonToken jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				VoiceNote mo = new VoiceNote();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
		        break;
			}
		} while (true);
		return moList;
	}

	
	/**
	 * Reads the same ten columns as readFromCursor(Cursor); with no child objects, nothing more is
	 * loaded from db whatever returnDeleted is.
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		this.duration = c.getInt(c.getColumnIndex("duration"));
		this.objectId = c.getString(c.getColumnIndex("objectId")); 
		this.objectType = c.getString(c.getColumnIndex("objectType")); 
		this.voiceNoteFile = c.getString(c.getColumnIndex("voiceNoteFile")); 
		this.voiceNoteId = c.getString(c.getColumnIndex("voiceNoteId")); 
		this.voiceNoteName = c.getString(c.getColumnIndex("voiceNoteName")); 
		this.createdDate = c.getLong(c.getColumnIndex("createdDate")); 
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag")); 
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate")); 
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId")); 
		
	}
	
	/**
	 * Returns the note with the given voiceNoteId, or null when none exists; the null projection
	 * selects all columns, and rows with dirtyFlag 3 are not filtered here.
	 */
	public static VoiceNote getFromDatabase(SQLiteDatabase db, String key) throws Exception {
		VoiceNote mo = null;
		String tableName = getTableName(VoiceNote.class);
		String recFirstClause = "voiceNoteId" + " = ?";
		String[] selectionArgs = { key };
		Cursor cursor = db.query(tableName, null, recFirstClause, selectionArgs, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				mo = new VoiceNote(cursor);
			}
		} finally {
			cursor.close();
		}
		return mo;		
	}
	
	/**
	 * True when any row has this voiceNoteId, whatever its dirtyFlag.
	 */
	public boolean existsInDatabase(SQLiteDatabase db) {
		boolean fRetVar;
		String tableName = this.getTableName();
		String recFirstClause = "voiceNoteId" + " = ?";
		String[] selectionArgs = { this.voiceNoteId };
		Cursor cursor = db.query(tableName, null, recFirstClause, selectionArgs, null, null, null, null);
		try {
			cursor.moveToFirst();
			fRetVar = !cursor.isAfterLast();
		} finally {
			cursor.close();
		}
		return fRetVar;	
	}

	/**
	 * False for null or any non-VoiceNote; otherwise compares ids, and the other note's
	 * voiceNoteId must be non-null. networkPost uses this to find this note in the server's reply.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		boolean fSame = false;
		if (nmo != null && nmo instanceof VoiceNote) {
			fSame = ((VoiceNote)nmo).voiceNoteId.equals(this.voiceNoteId);
		}
		return fSame;	
	}

	@Override
	public void removeInactiveChildren() {
		// this mo does not have any children;
	}
}
