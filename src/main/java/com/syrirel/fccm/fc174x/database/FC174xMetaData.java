/*
 * Stores and exchanges the descriptive header of a device configuration: format version, firmware
 * version, license list, type, serial and a timestamp. The record is keyed by configId, so each
 * configuration has one row. It moves between an SQLite table (ContentValues out, cursor in), JSON
 * (Android JsonWriter out, Jackson parser in) and Parcel/Bundle/Intent transport. The license list
 * is the only non-scalar field: it is flattened to one text column when saved, split on commas
 * when loaded from a cursor, and written to JSON as a string array. ConfigId is never part of the
 * JSON, so a parsed object gets its key only from the caller.
 */
package com.syrirel.fccm.fc174x.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*=======================================================================================================================
 = C L A S S
 =======================================================================================================================*/
public class FC174xMetaData extends ManagedObject {

	/*-------------------------------------------------------------------------------------------------------------------
	 = PUBLIC CONSTANTS
	 -------------------------------------------------------------------------------------------------------------------*/

	// Database constants
	public static final String FORMAT_VERSION_FIELD = "format_version";
	/**
	 * These column names double as ContentValues keys and cursor lookup names; writeJson and
	 * readFromJson use the same spellings as literal JSON keys.
	 */
	public static final String FIRMWARE_VERSION_FIELD = "fw_version";
	public static final String LICENSE_LIST_FIELD = "license_list";
	public static final String TYPE_FIELD = "type";
	public static final String SERIAL_FIELD = "serial";
	public static final String CONFIGID_FIELD = "configId";
	public static final String TIMESTAMP_FIELD = "timestamp";

	/*-------------------------------------------------------------------------------------------------------------------
	 = PUBLIC MEMBER VARIABLES
	 -------------------------------------------------------------------------------------------------------------------*/

	// Fields (database)
	@FieldName(CONFIGID_FIELD)
	@PrimaryKey
	@ReferenceField("FC174xDeviceConfigTemplate" + "." + "configId")
	@LocalOnly
	public String configId;

	/**
	 * FormatVersion and timeStamp are primitives, so 0 also means "not set": writeJson leaves them
	 * out at 0, and readFromJson leaves them at 0 when they are absent.
	 */
	@FieldName(FORMAT_VERSION_FIELD)
	public int formatVersion;

	@FieldName(FIRMWARE_VERSION_FIELD)
	public String firmwareVersion;

	/**
	 * LicenseList may be null, a mutable ArrayList filled from JSON, or a fixed-size Arrays.asList
	 * view filled from a cursor, on which add or remove throws UnsupportedOperationException.
	 */
	@FieldName(LICENSE_LIST_FIELD)
	public List<String> licenseList;

	@FieldName(TYPE_FIELD)
	public String type;

	@FieldName(SERIAL_FIELD)
	public String serial;

	@FieldName(TIMESTAMP_FIELD)
	public long timeStamp;

	/*-------------------------------------------------------------------------------------------------------------------
	 = CONSTRUCTOR(s)
	 -------------------------------------------------------------------------------------------------------------------*/

	public FC174xMetaData() {
	}

	/**
	 * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
	 */
	public FC174xMetaData(final Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	/*-------------------------------------------------------------------------------------------------------------------
	 = PUBLIC METHODS
	 -------------------------------------------------------------------------------------------------------------------*/

	/**
	 * Return the class object from the intent.
	 * 
	 * @param intent the intent
	 * @param key the name of the key in the bundle
	 * 
	 * @return the FC174xMetaData
	 */
	public static FC174xMetaData getExtra(final Intent intent, final String key) {
		// Expects a Bundle under key, with the object stored in it under "data"; getListExtra
		// reads "list" from the same kind of Bundle.
		return ((Bundle) intent.getBundleExtra(key)).getParcelable("data");
	}

	/**
	 * Return the class objects from the intent.
	 * 
	 * @param intent the intent
	 * @param key the name of the key in the bundle
	 * 
	 * @return the ArrayList<FC174xMetaData>
	 */
	public static ArrayList<FC174xMetaData> getListExtra(final Intent intent, final String key) {
		return ((Bundle) intent.getBundleExtra(key)).getParcelableArrayList("list");
	}

	/**
	 * Return the class object from the bundle.
	 * 
	 * @param b the Bundle
	 * 
	 * @return the FC174xMetaData
	 * 
	 * @throws IllegalAccessException the IllegalAccessException
	 */
	public static FC174xMetaData staticReadFromBundle(final Bundle b) throws IllegalAccessException {
		// Uses the same "data"/"list" layout as getExtra, but reads from a Bundle that has already
		// been taken out of the Intent.
		return b.getParcelable("data");
	}

	/**
	 * Return the class objects from the bundle.
	 * 
	 * @param b the Bundle
	 * 
	 * @return the ArrayList<FC174xMetaData>
	 * 
	 * @throws IllegalAccessException the IllegalAccessException
	 */
	public static List<FC174xMetaData> readListFromBundle(final Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	public void writeContentValues(final ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

		values.put(CONFIGID_FIELD, configId);
		values.put(FORMAT_VERSION_FIELD, formatVersion);
		values.put(FIRMWARE_VERSION_FIELD, firmwareVersion);

		// The list is flattened by StringUtil.listToSQLString into one text column; the cursor
		// readers split that column on commas, so a license name that contains a comma comes back
		// as two entries.
		String tmp = StringUtil.listToSQLString(this.licenseList);
		values.put(LICENSE_LIST_FIELD, tmp);

		values.put(SERIAL_FIELD, serial);
		values.put(TIMESTAMP_FIELD, timeStamp);
		values.put(TYPE_FIELD, type);
	}

	@Override
	public void insertIntoDatabase(final SQLiteDatabase db) throws Exception {

		final ContentValues values = new ContentValues();
		writeContentValues(values);
		// Because configId is the primary key, saving a second header for the same configuration
		// replaces the earlier row instead of failing.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(final SQLiteDatabase db, boolean andInsert, boolean alwaysWrite) throws Exception {

		ContentValues values = new ContentValues();
		writeContentValues(values);

		// Matches on configId; when no row matches and andInsert is set, the insert path runs
		// instead, so the call works as insert-or-update.
		int count = db.update(getTableName(), values, "configId = ?", new String[] { configId });
		if (count == 0 && andInsert) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * The selection is a raw WHERE clause with no bound arguments; null returns every row.
	 */
	public static List<FC174xMetaData> readListFromDatabase(final SQLiteDatabase db, String selection, boolean nullify) throws Exception {

		List<FC174xMetaData> recs = new ArrayList<FC174xMetaData>();
		FC174xMetaData rec = new FC174xMetaData();

		Cursor c = db.query(rec.getTableName(), rec.getFieldNames(false), selection, null, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rec.readFromCursor(c, db, nullify);
				recs.add(rec);
				// A new object is made for each row so that the list does not hold one object
				// repeated.
				rec = new FC174xMetaData();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return recs;
	}

	/**
	 * Runs caller-supplied SQL with cat bound to its ? placeholders; the result set must include
	 * every column that the cursor reader looks up by name.
	 */
	public static List<FC174xMetaData> selectListFromDatabase(final SQLiteDatabase db, String sql, String[] cat, boolean nullify) throws Exception {

		List<FC174xMetaData> recs = new ArrayList<FC174xMetaData>();
		FC174xMetaData rec = new FC174xMetaData();
		rec.getTableName();
		rec.getFieldNames(false);
		Cursor c = db.rawQuery(sql, cat);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rec.readFromCursor(c, db, nullify);
				recs.add(rec);
				rec = new FC174xMetaData();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return recs;
	}

	@Override
	public boolean deleteFromDatabase(final SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {

		int count = db.delete(getTableName(), "configId = ?", new String[] { configId });
		// Returns true only when exactly one row was removed.
		return (count == 1) ? true : false;
	}

	/**
	 * Lists the same seven columns that writeContentValues writes; readers look columns up by
	 * name, so the order is free.
	 */
	public String[] getFieldNames(boolean forQuery) {
		return new String[] {

		CONFIGID_FIELD, FORMAT_VERSION_FIELD, FIRMWARE_VERSION_FIELD, LICENSE_LIST_FIELD, SERIAL_FIELD, TIMESTAMP_FIELD, TYPE_FIELD, };
	}

	@Override
	public void readFromCursor(final Cursor c) throws ManagedObjectTypeException {
		int colindex;

		colindex = c.getColumnIndex(CONFIGID_FIELD);
		configId = c.getString(colindex);

		colindex = c.getColumnIndex(FORMAT_VERSION_FIELD);
		formatVersion = c.getInt(colindex);

		colindex = c.getColumnIndex(FIRMWARE_VERSION_FIELD);
		firmwareVersion = c.getString(colindex);

		colindex = c.getColumnIndex(LICENSE_LIST_FIELD);
		String tmp = c.getString(colindex);
		// An empty or NULL license column leaves licenseList as it was (null on a new object),
		// instead of producing a list that holds one empty string.
		if (!TextUtils.isEmpty(tmp)) {
			// For example, "A,B" gives the list ["A","B"]; Arrays.asList returns a fixed-size view
			// over the split array.
			licenseList = Arrays.asList(tmp.split(","));
		}

		colindex = c.getColumnIndex(SERIAL_FIELD);
		serial = c.getString(colindex);

		colindex = c.getColumnIndex(TIMESTAMP_FIELD);
		timeStamp = c.getLong(colindex);

		colindex = c.getColumnIndex(TYPE_FIELD);
		type = c.getString(colindex);
	}

	public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();
		// Each field is written only when it is set: zero numbers, null strings and a null or
		// empty list are left out, so the output contains only keys that carry data.
		if (this.formatVersion != 0) {
			writer.name("format_version").value(formatVersion);
		}

		if (firmwareVersion != null) {
			writer.name("fw_version").value(firmwareVersion);
		}

		if ((licenseList != null) && (!licenseList.isEmpty())) {
			writer.name("license_list");
			writer.beginArray();
			for (String str : licenseList) {
				writer.value(str);
			}
			writer.endArray();
		}

		if (serial != null) {
			writer.name("serial").value(serial);
		}

		if (timeStamp != 0) {
			writer.name("timestamp").value(timeStamp);
		}

		if (type != null) {
			writer.name("type").value(type);
		}

		writer.endObject();
	}

	public boolean readFromJson(final JsonParser jp, final boolean atStart) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		// A true atStart means the caller has already consumed START_OBJECT, so depth starts at 1.
		int nested = atStart ? 1 : 0;
		int arrayNested = 0;
		boolean first = true;
		// The loop ends once an END_OBJECT or END_ARRAY leaves both depth counters at zero. For
		// example, with atStart true, a nested object value raises nested to 2, its closing brace
		// brings it back to 1, and only the outer closing brace stops the loop.
		do {
			token = jp.nextToken();
			// A JSON null instead of an object returns false and leaves every field untouched.
			if ((token == JsonToken.VALUE_NULL) && (first == true)) {
				// This returns false because there is no object to read.
				return false;
			}
			first = false;
			// Only names directly inside this object are matched; names inside nested objects or
			// arrays are skipped by the depth counters, as are the values of unknown keys.
			if ((token == JsonToken.FIELD_NAME) && (nested == 1) && (arrayNested == 0)) {
				// current token is now the name.
				String currentName;
				currentName = jp.getText();
				if (("format_version").equals(currentName)) {
					token = jp.nextToken();
					// getIntValue reads the value token; Jackson throws if that token is not
					// numeric.
					this.formatVersion = jp.getIntValue();
				} else if (("fw_version").equals(currentName)) {
					token = jp.nextToken();
					// getText takes the value as text whatever its scalar type.
					this.firmwareVersion = jp.getText();
				} else if (("license_list").equals(currentName)) {
					token = jp.nextToken();
					// Only an array value is read. The helper consumes everything up to its
					// END_ARRAY, so arrayNested is not touched; a value that is not an array
					// leaves licenseList unchanged.
					if (token == JsonToken.START_ARRAY)
						readStringListFromJson(jp);
				} else if (("serial").equals(currentName)) {
					token = jp.nextToken();
					this.serial = jp.getText();
				} else if (("timestamp").equals(currentName)) {
					token = jp.nextToken();
					timeStamp = jp.getLongValue();
				} else if (("type").equals(currentName)) {
					token = jp.nextToken();
					this.type = jp.getText();
				}
			} else if (token == JsonToken.START_OBJECT) {
				nested++;
			} else if (token == JsonToken.END_OBJECT) {
				nested--;
			} else if (token == JsonToken.START_ARRAY) {
				arrayNested++;
			} else if (token == JsonToken.END_ARRAY) {
				arrayNested--;
			}
		} while (((token != JsonToken.END_OBJECT) && (token != JsonToken.END_ARRAY)) || (nested != 0) || (arrayNested != 0));
		return true;
	}

	/**
	 * Each START_OBJECT in the array becomes one record, read with atStart true because this loop
	 * has already consumed that token. The items get no configId, since the JSON carries none, and
	 * the loop stops at END_ARRAY or at a JSON null.
	 */
	public static List<FC174xMetaData> readArrayFromJson(final JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken token;
		List<FC174xMetaData> list = new ArrayList<FC174xMetaData>();

		do {
			token = jp.nextToken();
			if (token == JsonToken.START_OBJECT) {
				FC174xMetaData item = new FC174xMetaData();
				item.readFromJson(jp, true);
				list.add(item);
			}
		} while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));

		return list;
	}

	@Override
	public FC174xMetaData newObject() {
		try {
			// Needs an accessible no-argument constructor; if creation fails, the stack trace is
			// printed and null is returned.
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same column mapping as readFromCursor(Cursor), except that licenseList is always
	 * replaced by the result of splitting the column on commas.
	 */
	@Override
	public void readFromCursor(final Cursor c, final SQLiteDatabase db, boolean related) throws Exception {

		int colindex;

		colindex = c.getColumnIndex(CONFIGID_FIELD);
		configId = c.getString(colindex);

		colindex = c.getColumnIndex(FORMAT_VERSION_FIELD);
		formatVersion = c.getInt(colindex);

		colindex = c.getColumnIndex(FIRMWARE_VERSION_FIELD);
		firmwareVersion = c.getString(colindex);

		colindex = c.getColumnIndex(LICENSE_LIST_FIELD);
		String tmp = c.getString(colindex);
		licenseList = Arrays.asList(tmp.split(","));

		colindex = c.getColumnIndex(SERIAL_FIELD);
		serial = c.getString(colindex);

		colindex = c.getColumnIndex(TIMESTAMP_FIELD);
		timeStamp = c.getLong(colindex);

		colindex = c.getColumnIndex(TYPE_FIELD);
		type = c.getString(colindex);
	}

	/**
	 * Loads the row for template.configId into this object. It returns true when a row was found
	 * and false when none was, leaving the fields unchanged in that case. Since configId is the
	 * primary key, at most one row can match.
	 */
	public boolean readFromDatabase(final SQLiteDatabase db, FC174xDeviceConfigTemplate template, boolean nullify) throws Exception {

		boolean success = false;
		String[] cat = { template.configId };
		Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", cat, null, null, null, null);
		try {
			c.moveToFirst();
			if (!c.isAfterLast()) {
				readFromCursor(c, db, nullify);
				success = true;
			}
		} finally {
			c.close();
		}
		return success;
	}

	/**
	 * Constructor which reads the object from a Parcel.
	 * 
	 * @param in the parcel which is to be read
	 */
	public FC174xMetaData(final Parcel in) {
		// Call the readFromParcel method.
		readFromParcel(in);
	}

	/**
	 * A Parcelable object must have a CREATOR that implements these two methods
	 */
	public static final Parcelable.Creator<FC174xMetaData> CREATOR = new Parcelable.Creator<FC174xMetaData>() {
		// Bundle.getParcelable uses this to rebuild instances; the Parcel constructor hands the
		// work to the inherited readFromParcel.
		public FC174xMetaData createFromParcel(final Parcel in) {
			return new FC174xMetaData(in);
		}

		public FC174xMetaData[] newArray(final int size) {
			return new FC174xMetaData[size];
		}
	};

	/*-------------------------------------------------------------------------------------------------------------------
	 = PRIVATE METHODS
	 -------------------------------------------------------------------------------------------------------------------*/

	private void readStringListFromJson(final JsonParser jp) throws IOException {
		// Called with the parser just past START_ARRAY. It replaces licenseList with a new mutable
		// list and keeps only string elements, skipping numbers, booleans and nulls. It returns
		// after consuming END_ARRAY or at end of input; for example, ["A",1,"B"] gives ["A","B"].
		JsonToken token;
		licenseList = new ArrayList<String>();

		do {
			token = jp.nextToken();
			if (token == JsonToken.VALUE_STRING) {
				String str = jp.getText();
				licenseList.add(str);
			}
		} while ((token != null) && (token != JsonToken.END_ARRAY));
	}
}

/*=======================================================================================================================
 = E N D  O F  F I L E
 =======================================================================================================================*/
