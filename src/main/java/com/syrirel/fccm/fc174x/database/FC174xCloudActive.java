/*
 * Maps one cloud-active record, keyed by the configId of its owning FC174xSessionConfig, between a
 * SQLite table, Jackson-parsed JSON and Android parcels. Insert, update and delete all build their
 * row through writeContentValues. The list and single-row readers call readFromCursor once per
 * cursor row. The record has no child objects, so the loadChildren and updateChildren flags are
 * accepted but change nothing. configId never appears in JSON, so JSON readers get it from the
 * caller before parsing, as readArrayFromJson does.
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

public class FC174xCloudActive extends ManagedObject {

	/**
	 * This field represents the foreign key relationship back to the 
	 * FC174xSessionConfig table.
	 */
	@FieldName("configId")
	@LocalOnly
	@PrimaryKey
	@ReferenceField("FC174xSessionConfig.configId")
	public String configId;

	/**
	 * Stored as an integer column; readFromCursor treats only 1 as true.
	 */
	@FieldName("supported")
	public boolean supported;

	/**
	 * Nullable so a missing value stays distinct from false: a null column reads back as null, and
	 * writeJson then leaves the field out.
	 */
	@FieldName("value")
	public Boolean value;

	public FC174xCloudActive() {
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", configId);
		values.put("supported", Boolean.valueOf(supported));
		values.put("value", value);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);

		// CONFLICT_REPLACE means inserting a configId that already exists replaces that row
		// instead of failing, so repeated inserts of one record leave a single row.
		database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean updateChildren) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);

		// Matches on the primary key, and count is the number of rows changed. A count of 0 means
		// no row for this configId exists yet, and only that case can fall through to an insert.
		int count = database.update(getTableName(), values, "configId = ?", new String[] {this.configId});
		if (count == 0 && insertIfMissing) {
			insertIntoDatabase(database);
		}
	}

	public static List<FC174xCloudActive> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadChildren) throws Exception {
		FC174xCloudActive temp = new FC174xCloudActive();
		List<FC174xCloudActive> list = new ArrayList<FC174xCloudActive>();

		// The where clause takes no bound arguments, so any values must already be written into
		// it; a null clause selects every row.
		Cursor cursor = database.query(temp.getTableName(), temp.getFieldNames(false), whereClause, null, null, null, null, null);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// temp is filled, added, then replaced by a new object, so list entries never
				// share an instance.
				temp.readFromCursor(cursor, database, loadChildren);

				list.add(temp);
				temp = new FC174xCloudActive();
			}
		} finally {
			cursor.close();
		}

		return list;
	}

	public static List<FC174xCloudActive> selectListFromDatabase(SQLiteDatabase database, String sql, String[] arguments, boolean loadChildren) throws Exception {
		FC174xCloudActive temp = new FC174xCloudActive();
		List<FC174xCloudActive> list = new ArrayList<FC174xCloudActive>();

		temp.getTableName();
		temp.getFieldNames(false);
		// The caller's SQL must return the configId, supported and value columns, since
		// readFromCursor looks each one up by name.
		Cursor cursor = database.rawQuery(sql, arguments);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				temp.readFromCursor(cursor, database, loadChildren);

				list.add(temp);
				temp = new FC174xCloudActive();
			}
		} finally {
			cursor.close();
		}

		return list;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
		int count = database.delete(getTableName(), "configId = ?", new String[] {this.configId});

		// True only when exactly one row was removed; a configId with no row gives false.
		return count == 1;
	}

	@Override
	public String[] getFieldNames(boolean loadChildren) {
		return new String[] {"configId", "supported", "value"};
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		this.configId = cursor.getString(cursor.getColumnIndex("configId"));
		this.supported = (cursor.getInt(cursor.getColumnIndex("supported")) == 1);
		// The column is read as a double and compared with 1.0, so 1 gives true, 0 or any other
		// number gives false, and SQL NULL keeps value null.
		this.value = cursor.isNull(cursor.getColumnIndex("value")) ? null : (cursor.getDouble(cursor.getColumnIndex("value")) == 1.0D);
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();

		writer.name("supported");
		writer.value(this.supported);

		if (this.value != null) {
			writer.name("value");
			writer.value(this.value.booleanValue());
		}

		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean beginWithValueToken) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		String field;
		boolean repeat;
		boolean first = true;
		// state counts how many objects deep the parser is. beginWithValueToken means the caller
		// already consumed the opening START_OBJECT, so state starts at 1 and field names are
		// taken at once.
		int state = beginWithValueToken ? 1 : 0;
		int array = 0;

		do {
			token = parser.nextToken();
			// If the very first token is VALUE_NULL, we just got null, and we can bail out,
			// having read in nothing.
			if (first && token == JsonToken.VALUE_NULL) return false;

			// Otherwise, process the bits we got back.
			if (token == JsonToken.FIELD_NAME && state == 1 && array == 0) {
				// Only names at depth 1 and outside any array belong to this object. Names inside
				// nested objects or arrays of unknown fields only move the counters, so their
				// content is skipped.
				field = parser.getText();

				if (field.equals("supported")) {
					token = parser.nextToken();
					// nextToken moves onto the value token that getBooleanValue then reads.
					this.supported = parser.getBooleanValue();
				} else if (field.equals("value")) {
					token = parser.nextToken();
					this.value = parser.getBooleanValue();
				}
			} else if (token == JsonToken.START_OBJECT) {
				++state;
			} else if (token == JsonToken.END_OBJECT) {
				--state;
			} else if (token == JsonToken.START_ARRAY) {
				++array;
			} else if (token == JsonToken.END_ARRAY) {
				--array;
			}

			// If we are out of the object we started with, we know we're done.
			repeat = !((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && (state == 0) && (array == 0));
			// Trace with beginWithValueToken true and input {"supported":true}: FIELD_NAME sets
			// supported, then END_OBJECT drops state from 1 to 0 with array at 0, so the loop
			// stops right after the object's closing brace.
			first = false;
		} while (repeat);

		return true;
	}

	public static List<FC174xCloudActive> readArrayFromJson(JsonParser parser, String configId) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken token;
		boolean repeat;
		List<FC174xCloudActive> list = new ArrayList<FC174xCloudActive>();

		do {
			token = parser.nextToken();
			// The START_OBJECT is already consumed here, hence readFromJson(parser, true). Tokens
			// that are not objects, including the opening START_ARRAY, are passed over.
			if (token == JsonToken.START_OBJECT) {
				FC174xCloudActive temp = new FC174xCloudActive();
				// configId is not carried in JSON, so every element takes the one passed in.
				temp.configId = configId;
				temp.readFromJson(parser, true);
				list.add(temp);
			}

			// If we see a VALUE_NULL, for whatever reason this is the signal that we are done. Eventually,
			// the loop will terminate when we hit an END_ARRAY, of course. But if we see a VALUE_NULL, 
			// we can bail out.
			repeat = !(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY);
		} while (repeat);

		return list;
	}

	/**
	 * Creates any derived instance using the default constructor, 
	 * without knowing the resulting type.
	 */
	@Override
	public FC174xCloudActive newObject() {
		try {
			// Reflection lets a subclass return its own type; any failure prints the trace and
			// yields null.
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean loadChildren) throws Exception {
		// The database and loadChildren arguments go unused because this record has no children to
		// load.
		this.configId = cursor.getString(cursor.getColumnIndex("configId"));

		this.supported = (cursor.getInt(cursor.getColumnIndex("supported")) == 1);
		this.value = cursor.isNull(cursor.getColumnIndex("value")) ? null : (cursor.getDouble(cursor.getColumnIndex("value")) == 1.0D);

	}

	public boolean readFromDatabase(SQLiteDatabase database, FC174xSessionConfig parent, boolean loadChildren) throws Exception {
		// Looks up rows whose configId equals the parent's; only the first row is read.
		Cursor cursor = database.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {parent.configId}, null, null, null, null);
		try {
			cursor.moveToFirst();
			// An empty cursor leaves this object's fields as they were and returns false.
			if (!cursor.isAfterLast()) {
				readFromCursor(cursor, database, loadChildren);
				return true;
			} else {
				return false;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * The static constant CREATOR is used during inter-process communication to create 
	 * ManagedObjects from the parcel.
	 */
	public static final Parcelable.Creator<FC174xCloudActive> CREATOR = new Parcelable.Creator<FC174xCloudActive>() {

		@Override
		public FC174xCloudActive createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, which fills the fields through the inherited
			// readFromParcel.
			return new FC174xCloudActive(in);
		}

		@Override
		public FC174xCloudActive[] newArray(int size) {
			return new FC174xCloudActive[size];
		}

	};

	public static FC174xCloudActive getExtra(Intent intent, String action) {
		// The Intent must hold a Bundle extra under the action string, with the object stored
		// under the key "data". getBundleExtra returns null for a missing extra, so a missing one
		// makes this throw a NullPointerException.
		return (FC174xCloudActive)intent.getBundleExtra(action).getParcelable("data");
	}

	public static ArrayList<FC174xCloudActive> getListExtra(Intent intent, String action) {
		// Same layout as getExtra, with the list stored under the key "list".
		return intent.getBundleExtra(action).getParcelableArrayList("list");
	}

	public FC174xCloudActive(Parcel data) {
		readFromParcel(data);
	}

	public static FC174xCloudActive staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		// Expects the object under the "data" key, the same key getExtra reads.
		return (FC174xCloudActive)bundle.getParcelable("data");
	}

	public static List<FC174xCloudActive> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
}
