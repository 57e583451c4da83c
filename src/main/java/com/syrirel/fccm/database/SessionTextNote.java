/*
 * Holds one text note tied to a session and converts it between several forms: Android Parcels and
 * Bundle extras, a length-prefixed byte stream, SQLite rows through ContentValues and Cursor, JSON
 * through JsonWriter and the Jackson parser, and REST put/post calls through NetworkUtil. The
 * timestamps, objectStatusId and dirtyFlag are not declared here, so they come from the superclass
 * chain along with helpers such as getTableName, getByteBuffer and writeBuffer. Each pair of
 * writer and reader (parcel, byte stream, cursor) walks the same nine fields in the same order. A
 * change to the field set has to be made in every pair at once, or older data will be read into
 * the wrong fields.
 */
package com.syrirel.fccm.database;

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
 * The note has no child tables. The child-related overrides below return empty results or do
 * nothing, and textNoteId is the key that every single-row database operation matches on.
 */
public class SessionTextNote extends NetworkManagedObject {

	// field data
	@FieldName(value="textNoteId")
	@PrimaryKey
	public String textNoteId;
	
	/**
	 * Foreign link to the owning Session; the protected readListFromDatabase overload selects
	 * notes by this column.
	 */
	@FieldName(value="sessionId")
	public String sessionId;
	
	@FieldName(value="userId")
	public String userId;
	
	@FieldName(value="textTitle")
	public String textTitle;
	
	@FieldName(value="textNote")
	public String textNote;
	
	/**
	 * Empty instance used by the list readers, the JSON array reader and newObject, which builds
	 * it by reflection; removing this constructor would break all of them.
	 */
	public SessionTextNote() {
		
	}
	
	/**
	 * Builds a brand-new note. It gets a random UUID as its key, and createdDate and modifiedDate
	 * share one GMT millisecond reading, so a fresh note reports no edits. objectStatusId is
	 * preset to a fixed status id, and dirtyFlag keeps its inherited default.
	 */
	public SessionTextNote(String sessionId, String textTitle, String textNote, String userId) {
		
		this.textNoteId = UUID.randomUUID().toString();
		this.sessionId = sessionId;
		this.textTitle = textTitle;
		this.textNote = textNote;
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.modifiedDate = this.createdDate;
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		this.userId = userId;
		
	}
	
	/**
	 * The cursor must already be positioned on a row; the single-argument readFromCursor copies
	 * that row's columns by name.
	 */
	public SessionTextNote(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}
	
	/**
	 * Android calls this to rebuild notes sent in a Parcel; it delegates to the Parcel
	 * constructor, which runs readFromParcel.
	 */
	public static final Parcelable.Creator<SessionTextNote> CREATOR = new Parcelable.Creator<SessionTextNote>() {
		
		@Override
		public SessionTextNote createFromParcel(Parcel parcel) {
			return new SessionTextNote(parcel);
		}

		@Override
		public SessionTextNote[] newArray(int size) {
			return new SessionTextNote[size];
		}
		
	};
	
	/**
	 * Writes six strings, then createdDate, dirtyFlag and modifiedDate. readFromParcel reads them
	 * back positionally, so the two sequences must stay identical. The flags argument is not
	 * consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
	
		dest.writeString(textNoteId);
		dest.writeString(sessionId);
		dest.writeString(userId);
		dest.writeString(textTitle);
		dest.writeString(textNote);
		dest.writeString(objectStatusId);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);

	}
	
	 /**
	  * The intent must carry a Bundle under key with the note stored as "data"; without that
	  * Bundle, getBundleExtra returns null and this line throws.
	  */
	 public static SessionTextNote getExtra(Intent intent, String key) {
		 return intent.getBundleExtra(key).getParcelable("data");
	 }
	 
	 /**
	  * Same Bundle layout as getExtra, but the list is expected under the "list" entry.
	  */
	 public static ArrayList<SessionTextNote> getListExtra(Intent intent, String key) {
		 return intent.getBundleExtra(key).getParcelableArrayList("list");
	 }

	/**
	 * Positional mirror of writeToParcel: string ids and text first, then the long, int, long
	 * trailer.
	 */
	@Override
	public void readFromParcel(Parcel source) {
		
		textNoteId = source.readString();
		sessionId = source.readString();
		userId = source.readString();
		textTitle = source.readString();
		textNote = source.readString();
		objectStatusId = source.readString();
		createdDate = source.readLong();
		dirtyFlag = source.readInt();
		modifiedDate = source.readLong();
				
	}
	
	/**
	 * Reads the note stored under "data", the same entry getExtra uses inside an intent's Bundle.
	 */
	public static SessionTextNote staticReadFromBundle(Bundle args) throws IllegalAccessException {
		return (SessionTextNote) args.getParcelable("data");
	}
	
	/**
	 * Returns the notes stored under "list", matching getListExtra's layout.
	 */
	public static List<SessionTextNote> readListFromBundle(Bundle args) throws IllegalAccessException {
		return args.getParcelableArrayList("list");
	}
	
	public SessionTextNote(Parcel parcel) {
		readFromParcel(parcel);
	}

	//////////////////////// BYTE METHODS ////////////////////////////////////////////
	
	public void readFromStream(InputStream stream) throws Exception { 
		// Reads the layout writeToStream produces. Six strings each carry a 4-byte length followed
		// by that many bytes, where a length of -1 means null. After them come an 8-byte
		// createdDate, a 4-byte dirtyFlag and an 8-byte modifiedDate. The stream is first replaced
		// by whatever fullReads returns.
		stream = fullReads(stream);
		
		ByteBuffer lenBuffer = getByteBuffer(4);
		
		//textNoteId
		stream.read(lenBuffer.array(), 0, 4);
		// Example: a textNoteId of "ab" arrives as the int 2 followed by two bytes, giving "ab". A
		// length of 0 gives an empty string rather than null, and only -1 maps to null.
		int len = lenBuffer.getInt();
		
		if(len != -1) {
			byte[] fieldData = new byte[len];
			stream.read(fieldData);
			// Decoded with the platform default charset, the same one getBytes uses on the writing
			// side.
			textNoteId = new String(fieldData);
		}
		else {
			textNoteId = null;
		}
		
		//sessionId
		lenBuffer = getByteBuffer(4);
		stream.read(lenBuffer.array(), 0, 4);
		len = lenBuffer.getInt();
		
		if(len != -1) {
			byte[] fieldData = new byte[len];
			stream.read(fieldData);
			sessionId = new String(fieldData);
		}
		else {
			sessionId = null;
		}
		
		//userId
		lenBuffer = getByteBuffer(4);
		stream.read(lenBuffer.array(), 0, 4);
		len = lenBuffer.getInt();
		
		if(len != -1) {
			byte[] fieldData = new byte[len];
			stream.read(fieldData);
			userId = new String(fieldData);
		}
		else {
			userId = null;
		}
		
		//textTitle
		lenBuffer = getByteBuffer(4);
		stream.read(lenBuffer.array(), 0, 4);
		len = lenBuffer.getInt();
		
		if(len != -1) {
			byte[] fieldData = new byte[len];
			stream.read(fieldData);
			textTitle = new String(fieldData);
		}
		else {
			textTitle = null;
		}
		
		//textNote
		lenBuffer = getByteBuffer(4);
		stream.read(lenBuffer.array(), 0, 4);
		len = lenBuffer.getInt();
		
		if(len != -1) {
			byte[] fieldData = new byte[len];
			stream.read(fieldData);
			textNote = new String(fieldData);
		}
		else {
			textNote = null;
		}
		
		//object status id
		lenBuffer = getByteBuffer(4);
		stream.read(lenBuffer.array(), 0, 4);
		len = lenBuffer.getInt();
		
		if(len != -1) {
			byte[] fieldData = new byte[len];
			stream.read(fieldData);
			objectStatusId = new String(fieldData);
		}
		else {
			objectStatusId = null;
		}
		
		// The fixed-width trailer needs no length prefixes: 8 + 4 + 8 bytes, read in the same
		// order writeToStream emits them.
		ByteBuffer byteBuffer = getByteBuffer(8);

		stream.read(byteBuffer.array(), 0, 8);
		createdDate = byteBuffer.getLong();
		
		lenBuffer = getByteBuffer(4);
		stream.read(lenBuffer.array(), 0, 4);
		this.dirtyFlag = lenBuffer.getInt();
		
		byteBuffer = getByteBuffer(8);

		stream.read(byteBuffer.array(), 0, 8);
		this.modifiedDate = byteBuffer.getLong();
		
	}
	
	
	/**
	 * Serializes fields in exactly the order readFromStream consumes them. Any reordering, or any
	 * added field written on only one side, shifts every later read.
	 */
	public void writeToStream(OutputStream stream) throws Exception {
		
		
		//textNoteId
		if(textNoteId != null) {
			// The prefix counts bytes, not characters. For example, "é" encoded as UTF-8 is 2
			// bytes, so the length is 2 even though the string has one char.
			byte[] fieldData = textNoteId.getBytes();
			int len = fieldData.length;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			writeBuffer(stream, lenBuffer);	// write the length
			stream.write(fieldData);		// write the text
		}
		else {
			// -1 is the null marker. No payload bytes follow it, which lets the reader keep null
			// distinct from an empty string.
			int len = -1;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			ManagedObject.writeBuffer(stream, lenBuffer);	// write -1
			
		}
		
		//sessionId
		if(sessionId != null) {
			byte[] fieldData = sessionId.getBytes();
			int len = fieldData.length;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			writeBuffer(stream, lenBuffer);	// write the length
			stream.write(fieldData);		// write the text
		}
		else {
			int len = -1;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			ManagedObject.writeBuffer(stream, lenBuffer);	// write -1
			
		}
		
		//userId
		if(userId != null) {
			byte[] fieldData = userId.getBytes();
			int len = fieldData.length;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			writeBuffer(stream, lenBuffer);	// write the length
			stream.write(fieldData);		// write the text
		}
		else {
			int len = -1;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			ManagedObject.writeBuffer(stream, lenBuffer);	// write -1
			
		}
		
		//textTitle
		if(textTitle != null) {
			byte[] fieldData = textTitle.getBytes();
			int len = fieldData.length;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			writeBuffer(stream, lenBuffer);	// write the length
			stream.write(fieldData);		// write the text
		}
		else {
			int len = -1;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			ManagedObject.writeBuffer(stream, lenBuffer);	// write -1
			
		}
		
		//textNote
		if(textNote != null) {
			byte[] fieldData = textNote.getBytes();
			int len = fieldData.length;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			writeBuffer(stream, lenBuffer);	// write the length
			stream.write(fieldData);		// write the text
		}
		else {
			int len = -1;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			ManagedObject.writeBuffer(stream, lenBuffer);	// write -1
			
		}
		
		//object status id
		if(objectStatusId != null) {
			byte[] fieldData = objectStatusId.getBytes();
			int len = fieldData.length;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			writeBuffer(stream, lenBuffer);	// write the length
			stream.write(fieldData);		// write the text
		}
		else {
			int len = -1;
			
			ByteBuffer lenBuffer = getByteBuffer(4);
			lenBuffer.putInt(len);
			
			ManagedObject.writeBuffer(stream, lenBuffer);	// write -1
			
		}
		
		//created date
		ByteBuffer byteBuffer = getByteBuffer(8);
		
		// The dates and dirtyFlag are written unconditionally, since a primitive has no null case
		// to mark.
		byteBuffer.putLong(createdDate);
		ManagedObject.writeBuffer(stream, byteBuffer);
		
		//dirty flag
		ByteBuffer bb = getByteBuffer(4);
		bb.putInt(dirtyFlag);
		ManagedObject.writeBuffer(stream, bb);
		
		//modified date
		byteBuffer = getByteBuffer(8);
		byteBuffer.putLong(modifiedDate);
		ManagedObject.writeBuffer(stream, byteBuffer);
		
	}
	
	
	// This instructs the content values how to write out data
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		
		// Column keys match getFieldNames and both readFromCursor methods; a renamed column has to
		// change in all three places.
		values.put("textNoteId", textNoteId);
		values.put("sessionId", sessionId);
		values.put("userId", userId);
		values.put("textTitle", textTitle);
		values.put("textNote", textNote);
		values.put("objectStatusId", objectStatusId);
		values.put("createdDate", createdDate);
		values.put("dirtyFlag", dirtyFlag);
		values.put("modifiedDate", modifiedDate);

	}
	
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
				
		ContentValues values = new ContentValues();
		
		writeContentValues(values);
		// With CONFLICT_REPLACE, SQLite deletes any row that violates a uniqueness constraint and
		// inserts this one. Inserting a note that already exists therefore overwrites it instead
		// of failing.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		
	}
	
	public void updateInDatabase(SQLiteDatabase db, boolean recursive, boolean ignoreModifiedDate) throws Exception  {
		
		ContentValues values = new ContentValues();
		
		writeContentValues(values);
		
		// Updates the row whose textNoteId matches this object's key.
		int updated = db.update(getTableName(), values, "textNoteId = ?", new String [] {textNoteId});
		
		// No row matched, so with recursive set this acts as an upsert by inserting. With
		// recursive false, a missing row is left missing.
		if(updated == 0 && recursive == true) {
			
			insertIntoDatabase(db);
			
		}
		
	}
	
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		
		// Reports true only when exactly one row was removed; zero matching rows gives false.
		int rows = db.delete(getTableName(), "textNoteId = ?", new String [] {textNoteId});
		return rows == 1;
				
	}
	
	// returns a list of the child tables if any. Otherwise an empty list
	public List<List<NetworkManagedObject>> getChildObjects() {
		
		// Returns a new empty list, as there are no child tables.
		List<List<NetworkManagedObject>> children = new ArrayList<List<NetworkManagedObject>>();
		return children;
	}
	
	/**
	 * Loads every note whose sessionId equals the parent's. On an empty result, moveToFirst leaves
	 * the cursor after the last row, the loop body never runs, and an empty list comes back.
	 */
	protected static List<SessionTextNote> readListFromDatabase(SQLiteDatabase db, Session parent, boolean recursive) throws Exception {

		List<SessionTextNote> results = new ArrayList<SessionTextNote>();
		SessionTextNote dsb = new SessionTextNote();
		Cursor cursor = db.query(dsb.getTableName(), dsb.getFieldNames(false), "sessionId = ?", new String [] {parent.sessionId}, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()) {
				
				dsb.readFromCursor(cursor, db, recursive);
				results.add(dsb);
				// A fresh instance is needed for each row. Reusing dsb would leave the list
				// holding the same object many times, all showing the last row's values.
				dsb = new SessionTextNote();
				cursor.moveToNext();
				
			}
			
		}
		finally {
			// Closes the cursor even when a row read throws.
			cursor.close();
		}
    	
		return results;
	}
	
	/**
	 * whereClause goes to SQLite verbatim with no bound arguments, so any values must already be
	 * part of the clause text.
	 */
	public static List<SessionTextNote> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean recursive) throws Exception {

		SessionTextNote tn = new SessionTextNote();
		List<SessionTextNote> textNotes = new ArrayList<SessionTextNote>();

		// Projects the nine columns from getFieldNames; a null whereClause selects every row.
		Cursor cursor = db.query(tn.getTableName(), tn.getFieldNames(false), whereClause, null, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()) {
				
				tn.readFromCursor(cursor, db, recursive);
				textNotes.add(tn);
				tn = new SessionTextNote();
				cursor.moveToNext();
				
			}
		}
		finally {
			cursor.close();
		}
		
		return textNotes;
	}
	
	/**
	 * Runs caller-supplied SQL with parms bound to its placeholders. The result set must include
	 * columns with the names readFromCursor looks up, since it finds each column by name.
	 */
	public static List<SessionTextNote> selectListFromDatabase(SQLiteDatabase db, String sql, String [] parms, boolean recursive) throws Exception {

		
		SessionTextNote dsb = new SessionTextNote();
		List<SessionTextNote> results = new ArrayList<SessionTextNote>();
		dsb.getTableName();
		dsb.getFieldNames(false);
		Cursor cursor = db.rawQuery(sql, parms);
		
		try {
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()) {
				// Same one-object-per-row pattern as the other list readers.
				dsb.readFromCursor(cursor, db, recursive);
				results.add(dsb);
				dsb = new SessionTextNote();
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}

		return results;
	}

	/**
	 * Lists all nine columns in the order of the other field sequences; the list readers pass it
	 * as their query projection.
	 */
	public String[] getFieldNames(boolean primaryOnly) {
		
		return new String [] {"textNoteId",
				"sessionId",
				"userId",
				"textTitle",
				"textNote",
				"objectStatusId",
				"createdDate",
				"dirtyFlag",
				"modifiedDate"};
	}
	
	/**
	 * Copies the current row by column name. getColumnIndex returns -1 for a name absent from the
	 * result set.
	 */
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		
		textNoteId = cursor.getString(cursor.getColumnIndex("textNoteId"));
		sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
		userId = cursor.getString(cursor.getColumnIndex("userId"));
		textTitle = cursor.getString(cursor.getColumnIndex("textTitle"));
		textNote = cursor.getString(cursor.getColumnIndex("textNote"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		
	}
	
	/**
	 * Reads the same nine columns as the single-argument form; there are no child rows to load, so
	 * db and recursive add nothing here.
	 */
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean recursive) throws Exception {
		
		textNoteId = cursor.getString(cursor.getColumnIndex("textNoteId"));
		sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
		userId = cursor.getString(cursor.getColumnIndex("userId"));
		textTitle = cursor.getString(cursor.getColumnIndex("textTitle"));
		textNote = cursor.getString(cursor.getColumnIndex("textNote"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		
	}
	
	public SessionTextNote newObject() {
		try {
			// Creates a new empty instance of the runtime class. If reflection throws, the stack
			// trace is printed and the method falls through to return null.
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/////////////////////////////////////// JSON ///////////////////////////////////////////////////////
	private static final String PUT_SESSION_NOTE = "textnote";
	/**
	 * The put and post paths both resolve to the same "textnote" endpoint segment.
	 */
	private static final String POST_SESSION_NOTE = "textnote";
	
	/**
	 * Writes a flat JSON object. Null strings are omitted, and so are dates equal to zero, meaning
	 * an unset date. dirtyFlag is not part of the output.
	 */
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		
        writer.beginObject();
        
        if(textNoteId != null) {
	        writer.name("textNoteId");
	    	writer.value(textNoteId);
        }
       	
        if(sessionId != null) {
	    	writer.name("sessionId");
	    	writer.value(sessionId);
        }
        
        if(userId != null) {
	    	writer.name("userId");
	    	writer.value(userId);
        }
    	
        if(textTitle != null) {
	    	writer.name("textTitle");
	    	writer.value(textTitle);
        }
    	
        if(textNote != null) {
	    	writer.name("textNote");
	    	writer.value(textNote);
        }
    	
        if(objectStatusId != null) {
        	writer.name("objectStatusId");
        	writer.value(objectStatusId);
        }
        
        // Zero is treated as unset, so a createdDate of 0 simply leaves the key out.
        if(createdDate != 0) {
	    	writer.name("createdDate");
	    	writer.value((long)createdDate);
        }
    	
        if(modifiedDate != 0) {
	    	writer.name("modifiedDate");
	    	writer.value((long)modifiedDate);
        }

        writer.endObject();
	}
	
	/**
	 * Parses one note object. When objectIsNext is true, the caller has already consumed the
	 * START_OBJECT, so depth starts at 1. Keys count only at depth 1 outside any array, so keys
	 * inside nested objects are skipped. Returns false when the first token is JSON null, and true
	 * once the object closes.
	 */
	public boolean readFromJson(JsonParser parser, boolean objectIsNext) throws ParseException, ManagedObjectTypeException, IOException {
		
		boolean firstPass = true;
		int depth = objectIsNext ? 1 : 0;
		int arrayDepth = 0;
		JsonToken token;
		while(true) {

			token = parser.nextToken();
			
			// A null in place of the object means there is no note. The caller learns this from
			// the false result, and no fields are touched.
			if(firstPass == true &&
			   token == JsonToken.VALUE_NULL) {
				
				return false;
				
			}
			
			// Example with objectIsNext true on {"textNoteId":"a","x":{"textNote":"b"}}.
			// textNoteId is read at depth 1, and "x" matches no case. The inner START_OBJECT
			// raises depth to 2, so the inner "textNote" is ignored. The two END_OBJECTs bring
			// depth back to 0 and end the loop.
			if(token == JsonToken.FIELD_NAME && 
			   depth == 1 && 
			   arrayDepth == 0) {
				
				String field = parser.getText();
				
				switch(field) {
					case "textNoteId":
						// Each recognized key advances the parser onto its value here. The loop's
						// next token is then the following key, so the value is never mistaken for
						// structure.
						token = parser.nextToken();
						textNoteId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "sessionId":
						token = parser.nextToken();
						sessionId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "textTitle":
						token = parser.nextToken();
						textTitle = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "textNote":
						token = parser.nextToken();
						textNote = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "objectStatusId":
						token = parser.nextToken();
						objectStatusId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "userId":
						token = parser.nextToken();
						userId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "createdDate":
						token = parser.nextToken();
						// Reads the numeric value of the token just advanced to.
						createdDate = parser.getLongValue();
						break;
					case "dirtyFlag":
						token = parser.nextToken();
						dirtyFlag = parser.getIntValue();
						break;
					case "modifiedDate":
						token = parser.nextToken();
						modifiedDate = parser.getLongValue();
						break;
				}
			}
			else if(token == JsonToken.START_OBJECT) {
				depth++;
			}
			else if(token == JsonToken.END_OBJECT) {
				depth--;
			}
			else if(token == JsonToken.START_ARRAY) {
				arrayDepth++;
			}
			else if(token == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
			
			// Stops at the close that returns both counters to zero, so nested objects and arrays
			// inside the note are fully consumed first.
			if((token == JsonToken.END_OBJECT || 
				token == JsonToken.END_ARRAY) && 
				depth == 0 && 
				arrayDepth == 0) {
				
				break;
				
			}
			
			firstPass = false;
		}
				
		return true;
	}
	
	/**
	 * Walks tokens and hands each START_OBJECT to readFromJson with objectIsNext true. That call
	 * consumes through the object's matching END_OBJECT. The loop stops at END_ARRAY or a JSON
	 * null, so an empty array or a null yields an empty list. A leading START_ARRAY token is
	 * passed over.
	 */
	public static List<SessionTextNote> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
		
		List<SessionTextNote> notes = new ArrayList<SessionTextNote>();
		JsonToken token;
		while(true) {

        	token = parser.nextToken();
			
			if(token == JsonToken.START_OBJECT) {

				SessionTextNote note = new SessionTextNote();
				note.readFromJson(parser, true);
				notes.add(note);
				
			}
			
			if(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
				break;
			}
			
		}
		
		return notes;
	}
	
	// This checks another object to see if it has the same id as this one
	@Override
	public boolean hasSameId(NetworkManagedObject mo) {
		// A null argument or an object of another type never counts as the same note; otherwise
		// the two textNoteId values are compared.
		if(mo == null || mo instanceof SessionTextNote == false) {
			return false;
		}
		return ((SessionTextNote) mo).textNoteId.equals(textNoteId);
	}
	
	@Override
	public void removeInactiveChildren() {
		// There are no children
	}
	
	/**
	 * The target URL joins the service URI from Constants.Environment with the "textnote" segment;
	 * baseUrl and headers are passed through to NetworkUtil. The method returns the textNote field
	 * of the response object that networkPut was given, and db is not used.
	 */
	public NetworkManagedObject networkPut(String baseUrl, Map<String, String> headers, SQLiteDatabase db) throws Exception {

		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), SessionTextNote.PUT_SESSION_NOTE);

		SessionTextNoteAPIResponse response = SessionTextNoteAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, fullUrl, baseUrl, headers, response);
		
		return response.textNote;

	}
	
	/**
	 * Same URL construction and return path as networkPut, but sent through
	 * NetworkUtil.networkPost.
	 */
	public NetworkManagedObject networkPost(String baseUrl, Map<String, String> headers, SQLiteDatabase db) throws Exception {

		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), SessionTextNote.POST_SESSION_NOTE);

		SessionTextNoteAPIResponse response = SessionTextNoteAPIResponse.class.newInstance();
		NetworkUtil.networkPost(this, fullUrl, baseUrl, headers, response);
		
		return response.textNote;

	}
	
	public APIResponse networkDelete(String baseUrl, Map<String, String> headers) throws Exception {
		// Makes no network call and returns null.
		return null;
	}
	
	@Override
	public void clearChildObjects() {
		//There are no children
	}
	
	// Checks the local database to see if the record exists/needs insertion
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		
		// Selects all columns of any row keyed by this textNoteId. The result is true when at
		// least one row comes back, and the cursor is closed before returning.
		Cursor cursor = db.query(getTableName(), null, "textNoteId = ?" , new String [] {textNoteId}, null, null, null, null);
		
		try {
			cursor.moveToFirst();
			return (! cursor.isAfterLast());
		}
		finally {
			cursor.close();
		}
	}
	
	//Clears the dirty flag for the object in the database
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
		// Defers entirely to the superclass implementation.
		super.clearDirtyFlag(db);
	}
}
