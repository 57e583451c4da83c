/*
 * Maps the inputs section of a device configuration template to a SQLite row, JSON and Android
 * parcels, keyed by the template's configId. It cascades each operation to its children: amp
 * probes, amp ratio, a list of aux probes and a voltage ratio. Its own table holds only configId,
 * and each child is written, updated, deleted and read through its own methods. Children receive
 * this object as parent so they can look up rows by the shared configId. JSON parsing hands each
 * child field to the child's reader, and children copy this object's configId at that moment, so
 * configId must be set before readFromJson runs.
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

public class FC174xConfigInputs extends ManagedObject {

	/**
	 * This field represents the parent relationship to the 
	 * FC174xDeviceConfigTemplate object.
	 */
	@FieldName("configId")
	@LocalOnly
	@PrimaryKey
	@ReferenceField("FC174xDeviceConfigTemplate.configId")
	public String configId;

	@FieldName("amp_probes")
	public FC174xAmpProbes ampProbes;

	@FieldName("amp_ratio")
	public FC174xAmpRatio ampRatio;

	/**
	 * A null list and an empty list are both written to JSON as an absent field.
	 */
	@FieldName("aux_probes")
	public List<FC174xAuxProbe> auxProbes;

	@FieldName("voltage_ratio")
	public FC174xVoltageRatio voltageRatio;

	public FC174xConfigInputs() {
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", this.configId);

	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);

		// The parent row goes in first, then each non-null child inserts its own row; null
		// children are skipped, so any rows they already have stay in place.
		database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

		if (this.ampProbes != null) {
			this.ampProbes.insertIntoDatabase(database);
		}

		if (this.ampRatio != null) {
			this.ampRatio.insertIntoDatabase(database);
		}

		if (this.auxProbes != null) {
			for (FC174xAuxProbe auxProbeParent : this.auxProbes) {
				auxProbeParent.insertIntoDatabase(database);
			}
		}

		if (this.voltageRatio != null) {
			this.voltageRatio.insertIntoDatabase(database);
		}

	}

	@Override
	public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean updateChildren) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);

		int count = database.update(getTableName(), values, "configId = ?", new String[] {this.configId});
		if (count == 0 && insertIfMissing) {
			// On this path insertIntoDatabase already inserts the children, and when
			// updateChildren is also true they are then updated once more below.
			insertIntoDatabase(database);
		}

		if (updateChildren) {
			if (this.ampProbes != null) {
				this.ampProbes.updateInDatabase(database, insertIfMissing, updateChildren);
			}

			if (this.ampRatio != null) {
				this.ampRatio.updateInDatabase(database, insertIfMissing, updateChildren);
			}

			if (this.auxProbes != null) {
				for (FC174xAuxProbe auxProbeParent : this.auxProbes) {
					auxProbeParent.updateInDatabase(database, insertIfMissing, updateChildren);
				}
			}

			if (this.voltageRatio != null) {
				// The voltage ratio always passes true for insertIfMissing, so it is created even
				// when the caller asked not to insert missing rows.
				this.voltageRatio.updateInDatabase(database, true, updateChildren);
			} else { // We may have to delete the voltage ratio if it shouldn't be there anymore.
				// With no voltage ratio in memory, a throwaway object is read for this configId. A
				// row it reads back, seen as a non-null configId, is deleted so the table matches
				// the null field.
				FC174xVoltageRatio voltageRatio = new FC174xVoltageRatio();
				voltageRatio.readFromDatabase(database, this, true);
				if (voltageRatio.configId != null) voltageRatio.deleteFromDatabase(database);
			}
		}

	}

	public static List<FC174xConfigInputs> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadChildren) throws Exception {
		FC174xConfigInputs temp = new FC174xConfigInputs();
		List<FC174xConfigInputs> list = new ArrayList<FC174xConfigInputs>();

		// Passing false to getFieldNames limits the query to the configId column. Children are
		// loaded per row by readFromCursor rather than joined.
		Cursor cursor = database.query(temp.getTableName(), temp.getFieldNames(false), whereClause, null, null, null, null, null);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// Each row costs further queries, one per child lookup in readFromCursor, so n
				// rows mean n times four child reads.
				temp.readFromCursor(cursor, database, loadChildren);

				list.add(temp);
				temp = new FC174xConfigInputs();
			}
		} finally {
			cursor.close();
		}

		return list;
	}

	public static List<FC174xConfigInputs> selectListFromDatabase(SQLiteDatabase database, String sql, String[] arguments, boolean loadChildren) throws Exception {
		FC174xConfigInputs temp = new FC174xConfigInputs();
		List<FC174xConfigInputs> list = new ArrayList<FC174xConfigInputs>();

		temp.getTableName();
		temp.getFieldNames(false);
		// The SQL must at least return a configId column, since readFromCursor reads that and
		// loads the children by it.
		Cursor cursor = database.rawQuery(sql, arguments);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				temp.readFromCursor(cursor, database, loadChildren);

				list.add(temp);
				temp = new FC174xConfigInputs();
			}
		} finally {
			cursor.close();
		}

		return list;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
		// Only children held in memory are deleted; a child that is null here keeps any stored
		// row. The result covers the parent row alone: true when exactly one row was removed.
		int count = database.delete(getTableName(), "configId = ?", new String[] {this.configId});

		if (this.ampProbes != null) {
			this.ampProbes.deleteFromDatabase(database);
		}

		if (this.ampRatio != null) {
			this.ampRatio.deleteFromDatabase(database);
		}

		if (this.auxProbes != null) {
			for (FC174xAuxProbe auxProbeParent : this.auxProbes) {
				auxProbeParent.deleteFromDatabase(database);
			}
		}

		if (this.voltageRatio != null) {
			this.voltageRatio.deleteFromDatabase(database);
		}

		return count == 1;
	}

	@Override
	public String[] getFieldNames(boolean loadChildren) {
		// With loadChildren the child field names follow configId; the database readers in this
		// class always pass false.
		if (loadChildren) {
			return new String[] {"configId", "amp_probes", "amp_ratio", "aux_probes", "voltage_ratio"};
		} else {
			return new String[] {"configId"};
		}

	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		this.configId = cursor.getString(cursor.getColumnIndex("configId"));

	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();

		// Each child writes its own nested object after its name, and configId is never written.
		if (this.ampProbes != null) {
			writer.name("amp_probes");
			ampProbes.writeJson(writer);
		}

		if (this.ampRatio != null) {
			writer.name("amp_ratio");
			ampRatio.writeJson(writer);
		}

		// An empty aux probe list is left out just like a null one, so readers see no aux_probes
		// field in both cases.
		if (this.auxProbes != null && !this.auxProbes.isEmpty()) {
			writer.name("aux_probes");
			writer.beginArray();
			for (FC174xAuxProbe auxProbeParent : this.auxProbes) {
				auxProbeParent.writeJson(writer);
			}

			writer.endArray();
		}

		if (this.voltageRatio != null) {
			writer.name("voltage_ratio");
			voltageRatio.writeJson(writer);
		}

		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean beginWithValueToken) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		String field;
		boolean first = true;
		// state tracks object depth and starts at 1 when the caller has already consumed the
		// opening START_OBJECT.
		int state = beginWithValueToken ? 1 : 0;
		int array = 0;

		do {
			token = parser.nextToken();
			// If the very first token is VALUE_NULL, we just got null, and we can bail out,
			// having read in nothing.
			if (first && token == JsonToken.VALUE_NULL) return false;

			// Otherwise, process the bits we got back.
			if (token == JsonToken.FIELD_NAME && state == 1 && array == 0) {
				// Only names at depth 1 outside arrays are fields of this object.
				field = parser.getText();

				if (field.equals("amp_probes")) {
					// The child reader gets false because its START_OBJECT is still the next
					// token. It consumes through its own END_OBJECT, so this loop's counters are
					// unchanged. A JSON null makes the reader return false, and the field is reset
					// to null.
					this.ampProbes = new FC174xAmpProbes();
					this.ampProbes.configId = this.configId;
					if (!this.ampProbes.readFromJson(parser, false)) this.ampProbes = null;
				} else if (field.equals("amp_ratio")) {
					this.ampRatio = new FC174xAmpRatio();
					this.ampRatio.configId = this.configId;
					if (!this.ampRatio.readFromJson(parser, false)) this.ampRatio = null;
				} else if (field.equals("aux_probes")) {
					// The array reader consumes up to its END_ARRAY or a null, again leaving state
					// and array untouched.
					this.auxProbes = (FC174xAuxProbe.readArrayFromJson(parser, this.configId));

				} else if (field.equals("voltage_ratio")) {
					this.voltageRatio = new FC174xVoltageRatio();
					this.voltageRatio.configId = this.configId;
					if (!this.voltageRatio.readFromJson(parser, false)) this.voltageRatio = null;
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

			// Trace for {"amp_ratio":{...}} read with beginWithValueToken false: START_OBJECT
			// raises state to 1, and FIELD_NAME hands the nested object to FC174xAmpRatio. The
			// outer END_OBJECT then lowers state to 0 and the loop ends.
			first = false;
			// If we are out of the object we started with, we know we're done.
		} while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && (state == 0) && (array == 0)));

		return true;
	}

	public static List<FC174xConfigInputs> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken token;
		boolean repeat;
		List<FC174xConfigInputs> list = new ArrayList<FC174xConfigInputs>();

		do {
			token = parser.nextToken();
			if (token == JsonToken.START_OBJECT) {
				FC174xConfigInputs temp = new FC174xConfigInputs();
				// Each element is parsed with true because its START_OBJECT is consumed. No
				// configId is assigned here, so children parsed inside each element copy null.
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
	public FC174xConfigInputs newObject() {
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
		// We must first read in the primary key, to serve as the base for any 
		// child objects we may need as well.
		this.configId = cursor.getString(cursor.getColumnIndex("configId"));

		// Each child starts as a new object and is kept only if its readFromDatabase finds a row
		// for this parent; otherwise the field becomes null.
		this.ampProbes = new FC174xAmpProbes();
		if (!this.ampProbes.readFromDatabase(database, this, loadChildren)) this.ampProbes = null;

		this.ampRatio = new FC174xAmpRatio();
		if (!this.ampRatio.readFromDatabase(database, this, loadChildren)) this.ampRatio = null;

		// FC174xAuxProbe loads the aux probes as a list, with this object as parent and the same
		// loadChildren flag.
		this.auxProbes = FC174xAuxProbe.readListFromDatabase(database, this, loadChildren);

		this.voltageRatio = new FC174xVoltageRatio();
		if (!this.voltageRatio.readFromDatabase(database, this, loadChildren)) this.voltageRatio = null;

	}

	public boolean readFromDatabase(SQLiteDatabase database, FC174xDeviceConfigTemplate parent, boolean loadChildren) throws Exception {
		// Looks up rows whose configId equals the template's; only the first row is read, and an
		// empty result returns false with fields untouched.
		Cursor cursor = database.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {parent.configId}, null, null, null, null);
		try {
			cursor.moveToFirst();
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
	public static final Parcelable.Creator<FC174xConfigInputs> CREATOR = new Parcelable.Creator<FC174xConfigInputs>() {

		@Override
		public FC174xConfigInputs createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, which fills the fields through the inherited
			// readFromParcel.
			return new FC174xConfigInputs(in);
		}

		@Override
		public FC174xConfigInputs[] newArray(int size) {
			return new FC174xConfigInputs[size];
		}

	};

	public static FC174xConfigInputs getExtra(Intent intent, String action) {
		// The Intent must hold a Bundle extra under the action string, with the object under the
		// key "data"; a missing extra makes getBundleExtra return null and this call throw.
		return (FC174xConfigInputs)intent.getBundleExtra(action).getParcelable("data");
	}

	public static ArrayList<FC174xConfigInputs> getListExtra(Intent intent, String action) {
		// Same layout as getExtra, with the list stored under the key "list".
		return intent.getBundleExtra(action).getParcelableArrayList("list");
	}

	public FC174xConfigInputs(Parcel data) {
		readFromParcel(data);
	}

	public static FC174xConfigInputs staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		// Expects the object under the "data" key, the same key getExtra reads.
		return (FC174xConfigInputs)bundle.getParcelable("data");
	}

	public static List<FC174xConfigInputs> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
}
