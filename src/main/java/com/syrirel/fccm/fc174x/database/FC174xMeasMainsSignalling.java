/*
 * Stores and moves a per-configuration record holding an enabled flag and an optional frequency.
 * It maps the record to SQLite rows through ContentValues and cursors, to and from JSON through an
 * Android JsonWriter and a Jackson parser, and between components as a Parcelable inside Bundles
 * and Intents. Each new instance gets a random UUID as its id; database reads overwrite that id,
 * JSON reads do not. The JSON form carries only enabled and frequency, so readArrayFromJson stamps
 * each parsed item with the caller's configId to link it to its parent, and every database reader
 * builds one fresh object per cursor row.
 */
package com.syrirel.fccm.fc174x.database;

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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*=======================================================================================================================
 = C L A S S
 =======================================================================================================================*/
public class FC174xMeasMainsSignalling extends ManagedObject {

	/*-------------------------------------------------------------------------------------------------------------------
	 = PUBLIC CONSTANTS
	 -------------------------------------------------------------------------------------------------------------------*/

	// Database constants
	public static final String ID_FIELD = "id";
	/**
	 * These column names are used as ContentValues keys, projection entries and cursor lookup
	 * names; the JSON code uses the same spellings as literal keys for enabled and frequency.
	 */
	public static final String CONFIGID_FIELD = "configId";
	public static final String ENABLED_FIELD = "enabled";
	public static final String FREQUENCY_FIELD = "frequency";

	/*-------------------------------------------------------------------------------------------------------------------
	 = PUBLIC MEMBER VARIABLES
	 -------------------------------------------------------------------------------------------------------------------*/

	// Fields (database)
	@FieldName(ID_FIELD)
	@PrimaryKey
	@LocalOnly
	public String id;
	// Parents
	@FieldName(CONFIGID_FIELD)
	@ReferenceField("FC174xMeasConfig" + "." + "configId")
	@LocalOnly
	public String configId;

	// Fields
	@FieldName(ENABLED_FIELD)
	public boolean enabled;
	/**
	 * Frequency is a boxed Float so that "no value" survives as null, through the isNull check on
	 * cursor reads and the null token in JSON; enabled is primitive and reads as false when it is
	 * absent.
	 */
	@FieldName(FREQUENCY_FIELD)
	public Float frequency;

	/*-------------------------------------------------------------------------------------------------------------------
	 = CONSTRUCTOR(s)
	 -------------------------------------------------------------------------------------------------------------------*/

	public FC174xMeasMainsSignalling() {
		// Set the primary key
		id = UUID.randomUUID().toString();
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
	 * @return the FC174xMeasMainsSignalling
	 */
	public static FC174xMeasMainsSignalling getExtra(final Intent intent, final String key) {
		// Expects the Intent to carry a Bundle under key, with the object stored in it under
		// "data"; getListExtra uses the same layout with "list". The Parcelable is rebuilt through
		// CREATOR.
		return ((Bundle) intent.getBundleExtra(key)).getParcelable("data");
	}

	/**
	 * Return the class objects from the intent.
	 * 
	 * @param intent the intent
	 * @param key the name of the key in the bundle
	 * 
	 * @return the ArrayList<FC174xMeasMainsSignalling>
	 */
	public static ArrayList<FC174xMeasMainsSignalling> getListExtra(final Intent intent, final String key) {
		return ((Bundle) intent.getBundleExtra(key)).getParcelableArrayList("list");
	}

	/**
	 * Return the class object from the bundle.
	 * 
	 * @param b the Bundle
	 * 
	 * @return the FC174xMeasMainsSignalling
	 * 
	 * @throws IllegalAccessException the IllegalAccessException
	 */
	public static FC174xMeasMainsSignalling staticReadFromBundle(final Bundle b) throws IllegalAccessException {
		// Uses the same "data"/"list" layout as getExtra, but reads from a Bundle that has already
		// been taken out of the Intent.
		return b.getParcelable("data");
	}

	/**
	 * Return the class objects from the bundle.
	 * 
	 * @param b the Bundle
	 * 
	 * @return the ArrayList<FC174xMeasMainsSignalling>
	 * 
	 * @throws IllegalAccessException the IllegalAccessException
	 */
	public static List<FC174xMeasMainsSignalling> readListFromBundle(final Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * Writes all four columns, including the local-only id and configId, so a row is always
	 * written in full; readFromCursor turns the stored flag back into true only for the integer 1.
	 */
	public void writeContentValues(final ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

		values.put(ID_FIELD, id);
		values.put(CONFIGID_FIELD, configId);
		values.put(ENABLED_FIELD, enabled);
		values.put(FREQUENCY_FIELD, frequency);
	}

	@Override
	public void insertIntoDatabase(final SQLiteDatabase db) throws Exception {

		final ContentValues values = new ContentValues();
		writeContentValues(values);
		// CONFLICT_REPLACE turns a key clash into a replace: the clashing row is removed and this
		// one is written, instead of the insert failing.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(final SQLiteDatabase db, boolean andInsert, boolean alwaysWrite) throws Exception {

		ContentValues values = new ContentValues();
		writeContentValues(values);

		// Matches on id only. When no row has this id and andInsert is set, it falls back to
		// insertIntoDatabase, so the call acts as insert-or-update; with andInsert false, a
		// missing row stays missing.
		int count = db.update(getTableName(), values, "id = ? ", new String[] { id });
		if (count == 0 && andInsert) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * The selection is used as a raw WHERE clause with no bound arguments; null selects every row
	 * of the table.
	 */
	public static List<FC174xMeasMainsSignalling> readListFromDatabase(final SQLiteDatabase db, String selection, boolean nullify) throws Exception {

		List<FC174xMeasMainsSignalling> recs = new ArrayList<FC174xMeasMainsSignalling>();
		FC174xMeasMainsSignalling rec = new FC174xMeasMainsSignalling();

		Cursor c = db.query(rec.getTableName(), rec.getFieldNames(false), selection, null, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rec.readFromCursor(c, db, nullify);
				recs.add(rec);
				// A fresh object is made after each add; reusing rec would fill the list with one
				// object repeated, holding the last row's values.
				rec = new FC174xMeasMainsSignalling();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return recs;
	}

	/**
	 * Runs caller-supplied SQL with cat as its ? arguments; the result set must include every
	 * column that readFromCursor looks up by name.
	 */
	public static List<FC174xMeasMainsSignalling> selectListFromDatabase(final SQLiteDatabase db, String sql, String[] cat, boolean nullify) throws Exception {

		List<FC174xMeasMainsSignalling> recs = new ArrayList<FC174xMeasMainsSignalling>();
		FC174xMeasMainsSignalling rec = new FC174xMeasMainsSignalling();
		rec.getTableName();
		rec.getFieldNames(false);
		Cursor c = db.rawQuery(sql, cat);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rec.readFromCursor(c, db, nullify);
				recs.add(rec);
				rec = new FC174xMeasMainsSignalling();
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
		// Returns true only when exactly one row was deleted; no match and several matches both
		// give false.
		return (count == 1) ? true : false;
	}

	/**
	 * These are the same four columns that writeContentValues writes; readers find columns by
	 * name, so their order here does not matter.
	 */
	public String[] getFieldNames(boolean forQuery) {
		return new String[] {

		ID_FIELD, CONFIGID_FIELD, ENABLED_FIELD, FREQUENCY_FIELD,
		};
	}

	/**
	 * Reads the cursor's current row, so the caller must position the cursor first and include all
	 * four columns in the projection.
	 */
	@Override
	public void readFromCursor(final Cursor c) throws ManagedObjectTypeException {
		int colindex;

		colindex = c.getColumnIndex(ID_FIELD);
		id = c.getString(colindex);

		colindex = c.getColumnIndex(CONFIGID_FIELD);
		configId = c.getString(colindex);

		colindex = c.getColumnIndex(ENABLED_FIELD);
		int tmp = c.getInt(colindex);
		// Only an integer 1 maps to true; any other stored value gives false.
		enabled = (tmp == 1) ? true : false;

		colindex = c.getColumnIndex(FREQUENCY_FIELD);
		frequency = c.isNull(colindex) ? null : c.getFloat(colindex);
	}

	/**
	 * Enabled is written only when true, so a false flag is left out and a reader keeps its
	 * default false. Frequency is always written, as JSON null when it is unset. Id and configId
	 * never appear in the output.
	 */
	public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();
		if (enabled == true) {
			writer.name("enabled").value(enabled);
		}
		writer.name("frequency").value(frequency);
		writer.endObject();
	}

	public boolean readFromJson(final JsonParser jp, final boolean atStart) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		// A true atStart means the caller has already consumed this object's START_OBJECT, so
		// depth starts at 1; with false, the loop must meet that token itself.
		int nested = atStart ? 1 : 0;
		int arrayNested = 0;
		boolean first = true;
		// The loop ends when an END_OBJECT or END_ARRAY brings both counters to zero, or at end of
		// input. Example with atStart true and {"frequency":50.0,"x":{"y":1}}: the START_OBJECT
		// for x raises nested to 2, its END_OBJECT brings it back to 1 and the loop goes on, and
		// the final END_OBJECT brings it to 0 and stops the loop.
		do {
			token = jp.nextToken();
			// A JSON null in place of the object is reported as false and leaves this record
			// unchanged.
			if ((token == JsonToken.VALUE_NULL) && (first == true)) {
				// This returns false because there is no object to read.
				return false;
			}
			first = false;
			// Only field names at depth 1 and outside any array belong to this object. Unknown
			// top-level names fall through, and the counters then skip over their values.
			if ((token == JsonToken.FIELD_NAME) && (nested == 1) && (arrayNested == 0)) {
				// current token is now the name.
				String currentName;
				currentName = jp.getText();
				if (("enabled").equals(currentName)) {
					token = jp.nextToken();
					enabled = jp.getBooleanValue();
				} else if (("frequency").equals(currentName)) {
					token = jp.nextToken();
					// The value token is consumed here, so the next loop turn starts at the
					// following field name or at the closing brace.
					frequency = (token == JsonToken.VALUE_NULL) ? null : jp.getFloatValue();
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
		} while ((token != null) && (((token != JsonToken.END_OBJECT) && (token != JsonToken.END_ARRAY)) || (nested != 0) || (arrayNested != 0)));
		return true;
	}

	/**
	 * Reads array elements until END_ARRAY or a JSON null. Each START_OBJECT becomes one record
	 * whose configId is set from the argument before parsing, since the JSON carries none.
	 * readFromJson gets atStart true because the START_OBJECT was already consumed here; a leading
	 * START_ARRAY is simply passed over.
	 */
	public static List<FC174xMeasMainsSignalling> readArrayFromJson(final JsonParser jp, String configId) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken token;
		List<FC174xMeasMainsSignalling> list = new ArrayList<FC174xMeasMainsSignalling>();

		do {
			token = jp.nextToken();
			if (token == JsonToken.START_OBJECT) {
				FC174xMeasMainsSignalling item = new FC174xMeasMainsSignalling();
				item.configId = configId;
				item.readFromJson(jp, true);
				list.add(item);
			}
		} while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));

		return list;
	}

	@Override
	public FC174xMeasMainsSignalling newObject() {
		try {
			// Reflection needs an accessible no-argument constructor; if creation fails, the stack
			// trace is printed and null is returned, so callers must handle null.
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same column mapping as the one-argument readFromCursor.
	 */
	@Override
	public void readFromCursor(final Cursor c, final SQLiteDatabase db, boolean related) throws Exception {

		int colindex;
		colindex = c.getColumnIndex(ID_FIELD);
		id = c.getString(colindex);
		colindex = c.getColumnIndex(CONFIGID_FIELD);
		configId = c.getString(colindex);
		colindex = c.getColumnIndex(ENABLED_FIELD);
		int tmp = c.getInt(colindex);
		enabled = (tmp == 1) ? true : false;
		colindex = c.getColumnIndex(FREQUENCY_FIELD);
		frequency = c.isNull(colindex) ? null : c.getFloat(colindex);
	}

	/**
	 * Loads every child row of one FC174xMeasConfig by binding config.configId as the query
	 * argument; config must not be null.
	 */
	public static List<FC174xMeasMainsSignalling> readListFromDatabase(final SQLiteDatabase db, FC174xMeasConfig config, boolean nullify) throws Exception {

		List<FC174xMeasMainsSignalling> recs = new ArrayList<FC174xMeasMainsSignalling>();
		FC174xMeasMainsSignalling rec = new FC174xMeasMainsSignalling();
		String[] cat = { config.configId };
		Cursor c = db.query(rec.getTableName(), rec.getFieldNames(false), "configId = ?", cat, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rec.readFromCursor(c, db, nullify);
				recs.add(rec);
				rec = new FC174xMeasMainsSignalling();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return recs;
	}

	/**
	 * Constructor which reads the object from a Parcel.
	 * 
	 * @param in the parcel which is to be read
	 */
	public FC174xMeasMainsSignalling(final Parcel in) {
		// Call the readFromParcel method.
		readFromParcel(in);
	}

	/**
	 * A Parcelable object must have a CREATOR that implements these two methods
	 */
	public static final Parcelable.Creator<FC174xMeasMainsSignalling> CREATOR = new Parcelable.Creator<FC174xMeasMainsSignalling>() {
		// Bundle.getParcelable uses this to rebuild instances; the Parcel constructor hands the
		// work to the inherited readFromParcel.
		public FC174xMeasMainsSignalling createFromParcel(final Parcel in) {
			return new FC174xMeasMainsSignalling(in);
		}

		public FC174xMeasMainsSignalling[] newArray(final int size) {
			return new FC174xMeasMainsSignalling[size];
		}
	};

}

/*=======================================================================================================================
 = E N D  O F  F I L E
 =======================================================================================================================*/
