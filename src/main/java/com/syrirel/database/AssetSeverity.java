/*
 * Holds one severity entry recorded against an asset and converts it between SQLite rows, Android
 * Parcels and Bundles, a length-prefixed binary stream, JSON, and REST calls made through
 * NetworkUtil. The SQLite, Parcel and stream paths each carry the same eleven values: the six
 * strings, entryDate, and the inherited createdDate, dirtyFlag, modifiedDate and objectStatusId.
 * The Parcel and stream readers rely on their writers using exactly the same field order, so any
 * field added or moved must change both sides together. JSON output leaves out dirtyFlag, while
 * readFromJson still accepts it.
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceApp.R;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AssetSeverity extends NetworkManagedObject {
	/**
	 * Every update, delete and existence query and the REST delete path match rows by this value
	 * alone.
	 */
	@PrimaryKey
	@FieldName("assetSeverityId")
	public String assetSeverityId;
	@FieldName("assetId")
	public String assetId;
	@FieldName("severityId")
	public String severityId;	
	@FieldName("note")
	public String note;	
	@FieldName("createdBy")
	public String createdBy;
	@FieldName("modifiedBy")
	public String modifiedBy;	
	/**
	 * Milliseconds from TimeUtil.getGMTTimeInMillis; SELECT_BY_ASSET_ID sorts on it, newest first.
	 */
	@FieldName("entryDate")
	public long entryDate;

	/**
	 * A relative path that networkPut joins to the service base URI.
	 */
	public static final String PUT_ASSET_SEVERITY = "assetseverity";
	/**
	 * The %s is filled with assetSeverityId, so the record is deleted by its key.
	 */
	public static final String DELETE_ASSET_SEVERITY_TEMPLATE = "assetseverity/%s";
	/**
	 * Written for selectListFromDatabase with one bound parameter, the asset id; because it
	 * selects AssetSeverity.*, every column that readFromCursor needs is present.
	 */
	public static final String SELECT_BY_ASSET_ID = "Select AssetSeverity.* from AssetSeverity "
			+ " where AssetSeverity.assetId=?"
			+ " order by AssetSeverity.entryDate Desc";
	
	/**
	 * The reflective newInstance in newObject and the list readers both need this empty
	 * constructor; they fill the fields afterwards.
	 */
	public AssetSeverity() {}
	
	/**
	 * Creates a new local record with a fresh random UUID, an empty (not null) note, and the same
	 * user as creator and modifier.
	 */
	public AssetSeverity(String assetId, String severityId, String userAccountId) {
		super();
		this.assetSeverityId = UUID.randomUUID().toString();		
		this.severityId = severityId;
		this.assetId = assetId;
		this.note = "";
		this.createdBy = userAccountId;
		this.modifiedBy = userAccountId;
		// One timestamp is taken and copied into entryDate, createdDate and modifiedDate, so all
		// three start out equal.
		this.entryDate = TimeUtil.getGMTTimeInMillis();
		this.createdDate = this.entryDate;
		this.dirtyFlag = DirtyFlag.None.ordinal();
		this.modifiedDate = this.entryDate;

		// Every record built by this constructor starts with this fixed status id.
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

	}

	/**
	 * The cursor must already be positioned on a row that holds all eleven columns.
	 */
	public AssetSeverity(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	/**
	 * Returns the modifier's full name, or the creator's when no account matches modifiedBy, or
	 * the no_name string when neither matches. For example, if modifiedBy matches no account but
	 * createdBy does, the creator's name is returned. A null or empty list also gives no_name.
	 */
	public String getModifiedByName(Context context, List<UserAccount> users) {
		
		if (users == null) {
			return context.getString(R.string.no_name);
		}
		
		for (UserAccount ua : users) {
			if (ua.userAccountId.equals(this.modifiedBy)) {
				return ua.fullName;
			}
		}
		
		for (UserAccount ua : users) {
			if (ua.userAccountId.equals(this.createdBy)) {
				return ua.fullName;
			}
		}
		
		return context.getString(R.string.no_name);
	}
	
	/**
	 * There are no child objects, so there is nothing to clear.
	 */
	@Override
	public void clearChildObjects() {
		
	}

	/**
	 * A new empty list is returned on each call, which tells generic sync code that there are no
	 * children to walk.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		return new ArrayList<List<NetworkManagedObject>>();
	}

	/**
	 * Sends a DELETE to the URL that ends in this record's id and returns the response object that
	 * NetworkUtil.networkDelete fills in.
	 */
	@Override
	public APIResponse networkDelete(String token,
			Map<String, String> requestParams)
			throws Exception {
		
		String path = String.format(DELETE_ASSET_SEVERITY_TEMPLATE, this.assetSeverityId);
		String urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);
		
		APIResponse result = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(urlString, token, requestParams, result);				

		return result;
	}

	@Override
	public NetworkManagedObject networkPost(String token, Map<String, String> requestParams, SQLiteDatabase db) throws Exception {
		return null;
	}

	/**
	 * PUTs this whole object to the fixed path and returns the assetSeverity that NetworkUtil
	 * parsed into the response, which is the record as the server returned it.
	 */
	@Override
	public NetworkManagedObject networkPut(String token, Map<String, String> requestParams, SQLiteDatabase db)
			throws Exception {
				
		String path = String.format(PUT_ASSET_SEVERITY);
		String urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);
		AssetSeverityAPIResponse result = (AssetSeverityAPIResponse)AssetSeverityAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, urlString, token, requestParams, result);
		
		return result.assetSeverity;
	}

	@Override
	public void removeInactiveChildren() {
		
	}

	
	/**
	 * Used as the query projection in readListFromDatabase. fDeep makes no difference here, and
	 * every name listed is a column that readFromCursor reads.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep) {
		
		String[] fieldNames = {
				"assetSeverityId",
				"severityId",
				"assetId",
				"note",
				"createdBy",
				"modifiedBy",
				"entryDate",
				"createdDate",
				"dirtyFlag",
				"modifiedDate",
				"objectStatusId"
		};
		
		return fieldNames;
	}
	
	/**
	 * getColumnIndex looks each column up by name, so column order in the query does not matter,
	 * but all eleven must be present.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		this.assetSeverityId = c.getString(c.getColumnIndex("assetSeverityId"));
		this.severityId = c.getString(c.getColumnIndex("severityId"));
		this.assetId = c.getString(c.getColumnIndex("assetId"));
		this.note = c.getString(c.getColumnIndex("note"));
		this.createdBy = c.getString(c.getColumnIndex("createdBy"));
		this.modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));
		this.entryDate = c.getLong(c.getColumnIndex("entryDate"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Android uses this creator to rebuild objects from a Parcel, for example when they are read
	 * back out of a Bundle; it delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<AssetSeverity> CREATOR = new Parcelable.Creator<AssetSeverity>() {
		@Override
		public AssetSeverity createFromParcel(Parcel in) {
			return new AssetSeverity(in);
		}

		@Override
		public AssetSeverity[] newArray(int size) {
			return new AssetSeverity[size];
		}
	};

	/**
	 * The write order here must match readFromParcel one for one. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(this.assetSeverityId);
		dest.writeString(this.severityId);
		dest.writeString(this.assetId);
		dest.writeString(this.note);
		dest.writeString(this.createdBy);
		dest.writeString(this.modifiedBy);
		dest.writeLong(this.entryDate);
		dest.writeLong(this.createdDate);
		dest.writeInt(this.dirtyFlag);
		dest.writeLong(this.modifiedDate);
		dest.writeString(this.objectStatusId);
		
	}

	/**
	 * The Intent must carry a Bundle under key with the object stored as "data"; if no Bundle is
	 * present, b is null.
	 */
	public static AssetSeverity getExtra(Intent i, String key) {
		Bundle b = i.getBundleExtra(key);
		return b.getParcelable("data");
	}

	/**
	 * Same layout as getExtra, but the list is stored under "list".
	 */
	public static ArrayList<AssetSeverity> getListExtra(Intent i, String key) {
		Bundle b = i.getBundleExtra(key);
		return b.getParcelableArrayList("list");
	}

	public AssetSeverity(Parcel p) {
		readFromParcel(p);
	}

	@Override
	public void readFromParcel(Parcel p) {
		this.assetSeverityId = p.readString();
		this.severityId = p.readString();
		this.assetId = p.readString();
		this.note = p.readString();
		this.createdBy = p.readString();
		this.modifiedBy = p.readString();
		this.entryDate = p.readLong();
		this.createdDate = p.readLong();
		this.dirtyFlag = p.readInt();
		this.modifiedDate = p.readLong();
		this.objectStatusId = p.readString();

	}

	/**
	 * Reads from a Bundle already taken out of an Intent, using the same "data" key as getExtra.
	 */
	public static AssetSeverity staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<AssetSeverity> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * A single InputStream.read may return fewer bytes than asked for, so this loops until len
	 * bytes are in place. For example, with len 36, a read of 20 leaves off at 20 and len at 16,
	 * and a second read of 16 finishes. A negative count means the stream ended early.
	 */
	private static void readFully(InputStream is, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = is.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}

	/**
	 * Each string is read as a 4-byte length followed by that many bytes, where length -1 means
	 * null; the fields come in writeToStream's order, using the byte order that getByteBuffer sets
	 * up.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buf;
		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		int len = buf.getInt();
		// The -1 sentinel keeps null apart from an empty string: length 0 reads no bytes and
		// yields "".
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			// Decodes with the platform default charset, the same one getBytes uses in
			// writeToStream.
			this.assetSeverityId = new String(byteData);
		} else {
			this.assetSeverityId = null;
		}

		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			this.severityId = new String(byteData);
		} else {
			this.severityId = null;
		}

		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			this.assetId = new String(byteData);
		} else {
			this.assetId = null;
		}

		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			this.note = new String(byteData);
		} else {
			this.note = null;
		}

		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			this.createdBy = new String(byteData);
		} else {
			this.createdBy = null;
		}

		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			this.modifiedBy = new String(byteData);
		} else {
			this.modifiedBy = null;
		}

		// This fixed-width block holds entryDate, createdDate, dirtyFlag and modifiedDate, which
		// take 8, 8, 4 and 8 bytes, 28 in all.
		buf = getByteBuffer(8);
		readFully(is, buf.array(), 0, 8);
		this.entryDate = buf.getLong();
		buf = getByteBuffer(8);
		readFully(is, buf.array(), 0, 8);
		this.createdDate = buf.getLong();
		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		this.dirtyFlag = buf.getInt();
		buf = getByteBuffer(8);
		readFully(is, buf.array(), 0, 8);
		this.modifiedDate = buf.getLong();

		// objectStatusId comes last because writeToStream writes it after the fixed-width block.
		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1)
		{
			byte[] byteData = new byte[len];
			readFully(is, byteData, 0, len);
			this.objectStatusId = new String(byteData);
		} else {
			this.objectStatusId = null;
		}


	}

	/**
	 * Writes the layout that readFromStream expects. For example, a 36-character id becomes the
	 * int 36 followed by 36 bytes.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		if (this.assetSeverityId != null) {
			byte[] byteData = this.assetSeverityId.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			// Only the -1 length is written for null, with no bytes after it.
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		if (this.severityId != null) {
			byte[] byteData = this.severityId.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		if (this.assetId != null) {
			byte[] byteData = this.assetId.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		if (this.note != null) {
			byte[] byteData = this.note.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		if (this.createdBy != null) {
			byte[] byteData = this.createdBy.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		if (this.modifiedBy != null) {
			byte[] byteData = this.modifiedBy.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		// The numeric fields have fixed widths, so they need no length prefix.
		buf = getByteBuffer(8);
		buf.putLong(this.entryDate);
		writeBuffer(os, buf);

		buf = getByteBuffer(8);
		buf.putLong(this.createdDate);
		writeBuffer(os, buf);

		buf = getByteBuffer(4);
		buf.putInt(this.dirtyFlag);
		writeBuffer(os, buf);

		buf = getByteBuffer(8);
		buf.putLong(this.modifiedDate);
		writeBuffer(os, buf);

		if (this.objectStatusId != null) {
			byte[] byteData = this.objectStatusId.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

	}

	/**
	 * Keys match the table's column names; null strings are stored as SQL NULL.
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("assetSeverityId",  this.assetSeverityId);
		values.put("severityId", this.severityId);
		values.put("assetId", this.assetId);
		values.put("note", this.note);
		values.put("createdBy", this.createdBy);
		values.put("modifiedBy", this.modifiedBy);
		values.put("entryDate", this.entryDate);
		values.put("createdDate", this.createdDate);
		values.put("dirtyFlag", this.dirtyFlag);
		values.put("modifiedDate", this.modifiedDate);
		values.put("objectStatusId", this.objectStatusId);
		
	}

	/**
	 * CONFLICT_REPLACE replaces any existing row that clashes with this one, so this also serves
	 * as an upsert.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose id matches this one and inserts only when no row matched and
	 * insertIfNotExist is true. For example, a record never saved gives a result of 0, which then
	 * leads to an insert. fRecursive has no effect because there are no children.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "assetSeverityId = ?";
		String[] params = {assetSeverityId};
		int result = db.update(tableName, cv, where, params);

		if ((result == 0) && insertIfNotExist) {
			insertIntoDatabase(db);
		}
		
	}

	/**
	 * Loads the rows for the given asset in the order SQLite returns them, with no sorting.
	 */
	public static List<AssetSeverity> readListFromDatabase(SQLiteDatabase db, Asset asset, boolean returnDeleted)
			throws Exception {
		AssetSeverity mo = new AssetSeverity();
		List<AssetSeverity> moList = new ArrayList<AssetSeverity>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "assetId = ?";
		// dirtyFlag 3 marks rows deleted locally
		if (!returnDeleted) {
			where = where + " AND dirtyFlag <> 3";
		}
		String[] params = {asset.assetId};
		Cursor c = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop is skipped and
			// the list comes back empty.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// A fresh object is made after each add; without it, every list element would be
				// the same instance holding the last row.
				mo = new AssetSeverity();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}

	/**
	 * The caller's SQL must return all eleven columns, as SELECT_BY_ASSET_ID does. The
	 * readFromCursor overload called here ignores returnDeleted, so deleted rows are filtered out
	 * only if the SQL itself excludes them.
	 */
	public static List<AssetSeverity> selectListFromDatabase(SQLiteDatabase db, String select, String[] params,
			boolean returnDeleted) throws Exception {
		AssetSeverity mo = new AssetSeverity();
		List<AssetSeverity> moList = new ArrayList<AssetSeverity>();
		mo.getTableName();
		mo.getFieldNames(false);
		Cursor c = db.rawQuery(select, params);
		try {
			// An empty result gives an empty list, as in readListFromDatabase.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new AssetSeverity();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}

	/**
	 * Returns true only when exactly one row was removed; if no row matched, it returns false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "assetSeverityId = ?";
		String[] params = {assetSeverityId};
		int result = db.delete(tableName, where, params);
		
		return result == 1;
	}

	/**
	 * Null strings and zero timestamps are left out of the object. A record built by the creating
	 * constructor still writes "note" as "", because the note is empty rather than null.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (this.assetSeverityId != null) {
			jw.name("assetSeverityId");
			jw.value(this.assetSeverityId);
		}
		if (this.severityId != null) {
			jw.name("severityId");
			jw.value(this.severityId);
		}
		if (this.assetId != null) {
			jw.name("assetId");
			jw.value(this.assetId);
		}
		if (this.note != null) {
			jw.name("note");
			jw.value(this.note);
		}
		if (this.createdBy != null) {
			jw.name("createdBy");
			jw.value(this.createdBy);
		}
		if (this.modifiedBy != null) {
			jw.name("modifiedBy");
			jw.value(this.modifiedBy);
		}
		if (this.entryDate != 0L) {
			jw.name("entryDate");
			jw.value(this.entryDate);
		}
		if (this.createdDate != 0L) {
			jw.name("createdDate");
			jw.value(this.createdDate);
		}
		if (this.modifiedDate != 0L) {
			jw.name("modifiedDate");
			jw.value(this.modifiedDate);
		}
		if (this.objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(this.objectStatusId);
		}
		jw.endObject();
	}

	/**
	 * fStarted means the caller has already consumed START_OBJECT, so the depth starts at 1.
	 * Fields are assigned only at depth 1 outside arrays. For example, with
	 * {"a":{"x":1},"note":"n"}, the "x" inside "a" is passed over at depth 2, "note" is read at
	 * depth 1, and the final END_OBJECT brings the depth back to 0, which ends the loop.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException,
			IOException {
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		boolean firstToken = true;
		JsonToken jsonToken;
		do {
			jsonToken = jParser.nextToken();
			// A JSON null where the object should be returns false and leaves every field
			// unchanged.
			if (firstToken && (jsonToken == JsonToken.VALUE_NULL)) {
				return false;
			}
			firstToken = false;
			// only fields of this object itself are read, nested ones are skipped
			if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0)) {
				String fieldName = jParser.getText();
				if (fieldName.equals("assetSeverityId")) {
					jsonToken = jParser.nextToken();
					this.assetSeverityId = jParser.getText();
				} else if (fieldName.equals("severityId")) {
					jsonToken = jParser.nextToken();
					this.severityId = jParser.getText();
				} else if (fieldName.equals("assetId")) {
					jsonToken = jParser.nextToken();
					this.assetId = jParser.getText();
				} else if (fieldName.equals("note")) {
					jsonToken = jParser.nextToken();
					this.note = jParser.getText();
				} else if (fieldName.equals("createdBy")) {
					jsonToken = jParser.nextToken();
					this.createdBy = jParser.getText();
				} else if (fieldName.equals("modifiedBy")) {
					jsonToken = jParser.nextToken();
					this.modifiedBy = jParser.getText();
				} else if (fieldName.equals("entryDate")) {
					jsonToken = jParser.nextToken();
					this.entryDate = jParser.getLongValue();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					this.createdDate = jParser.getLongValue();
				} else if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					this.dirtyFlag = jParser.getIntValue();
				} else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					this.modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					this.objectStatusId = jParser.getText();
				}
			} else if (jsonToken == JsonToken.START_OBJECT) {
				objectDepth++;
			} else if (jsonToken == JsonToken.END_OBJECT) {
				objectDepth--;
			} else if (jsonToken == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (jsonToken == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
		} while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) || (objectDepth != 0)
				|| (arrayDepth != 0));
		return true;
	}

	/**
	 * Each START_OBJECT is handed to readFromJson with fStarted true, which consumes that whole
	 * object, nested arrays included. The outer END_ARRAY therefore ends the scan, and a JSON null
	 * in place of the array gives an empty list.
	 */
	public static List<AssetSeverity> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException,
			JsonParseException, IOException, ParseException {
		List<AssetSeverity> moList = new ArrayList<AssetSeverity>();
		JsonToken jsonToken;
		do {
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				AssetSeverity mo = new AssetSeverity();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while ((jsonToken != JsonToken.VALUE_NULL) && (jsonToken != JsonToken.END_ARRAY));
		return moList;
	}

	/**
	 * Uses reflection, so it needs the public no-argument constructor; if that fails, it prints
	 * the stack trace and returns null.
	 */
	@Override
	public AssetSeverity newObject() {
		AssetSeverity result = null;

		try {
			result = this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the same eleven columns as the one-argument version; db and returnDeleted are not
	 * used.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		this.assetSeverityId = c.getString(c.getColumnIndex("assetSeverityId"));
		this.severityId = c.getString(c.getColumnIndex("severityId"));
		this.assetId = c.getString(c.getColumnIndex("assetId"));
		this.note = c.getString(c.getColumnIndex("note"));
		this.createdBy = c.getString(c.getColumnIndex("createdBy"));
		this.modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));
		this.entryDate = c.getLong(c.getColumnIndex("entryDate"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Returns the first row whose id matches, or null when none does. Because the column list is
	 * null, all columns are fetched, as the Cursor constructor requires.
	 */
	public static AssetSeverity getFromDatabase(SQLiteDatabase db, String id) throws Exception {
		AssetSeverity result = null;

		String tableName = NetworkManagedObject.getTableName(AssetSeverity.class);
		String where = "assetSeverityId = ?";
		Cursor c = db.query(tableName, null, where, new String[] {id}, null, null, null, null);
		try {
			c.moveToFirst();
			if (!c.isAfterLast()) {
				result = new AssetSeverity(c);
			}
		} finally {
			c.close();
		}

		return result;
	}

	/**
	 * True when at least one row has this id; the initial value is always replaced by the query
	 * result.
	 */
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		boolean fExists = true;
		String tableName = getTableName();
		String where = "assetSeverityId = ?";
		String[] params = {assetSeverityId};
		Cursor c = db.query(tableName, null, where, params, null, null, null, null);
		try {
			c.moveToFirst();
			fExists = !c.isAfterLast();
		} finally {
			c.close();
		}
		return fExists;
	}

	/**
	 * Compares ids only when the other object is also an AssetSeverity; any other type, or null,
	 * gives false.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {

		boolean fSameId = false;
		if ((nmo != null) && (nmo instanceof AssetSeverity)) {
			AssetSeverity t = (AssetSeverity) nmo;
			fSameId = t.assetSeverityId.equals(this.assetSeverityId);
		}

		return fSameId;
	}

}
