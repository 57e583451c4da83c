/*
 * Persists one numeric value per configId as a child of a measurement configuration, moving it
 * between SQLite, JSON, Parcels and Intent bundles. Both fields share a single row keyed by
 * configId, and readFromDatabase finds it through the parent's configId. Insert, update and delete
 * act only on that row. JSON carries just value and omits it when zero, so a freshly created
 * object reads a missing key back as 0. Bundle helpers expect one object under "data" and lists
 * under "list".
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

public class FC174xFlickerLampModel extends ManagedObject {

	/**
	 * Matched against the owning FC174xMeasConfig's configId in readFromDatabase; writeJson never
	 * writes it and readFromJson never sets it.
	 */
	@LocalOnly
	@PrimaryKey
	@FieldName("configId")
	@ReferenceField("FC174xMeasConfig.configId")
	public String configId;

	/**
	 * Stored as a long column; writeJson skips it when it is 0.
	 */
	@FieldName("value")			public long value;
	
	public FC174xFlickerLampModel() {}
	/**
	 * Rebuilds the object through the inherited readFromParcel; CREATOR uses this when Android
	 * unparcels the object.
	 */
	public FC174xFlickerLampModel(Parcel p) {
		readFromParcel(p);
	}

	public static final Parcelable.Creator<FC174xFlickerLampModel> CREATOR = new Parcelable.Creator<FC174xFlickerLampModel>() {
		public FC174xFlickerLampModel createFromParcel(Parcel p) {
			return new FC174xFlickerLampModel(p);
		}

		public FC174xFlickerLampModel[] newArray(int size) {
			return new FC174xFlickerLampModel[size];
		}
	};
	/**
	 * Expects a Bundle under name holding the object under "data"; getBundleExtra returns null
	 * when that extra is missing, so the bundle must be present.
	 */
	public static FC174xFlickerLampModel getExtra(Intent i, String name) {
		Bundle bundle = i.getBundleExtra(name);
		return bundle.getParcelable("data");
	}
	
	public static ArrayList<FC174xFlickerLampModel> getListExtra(Intent i, String name) {
		Bundle bundle = i.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}
		
	public static FC174xFlickerLampModel staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return (FC174xFlickerLampModel) bundle.getParcelable("data");
	}
	
	public static List<FC174xFlickerLampModel> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", this.configId);
		values.put("value", this.value);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// CONFLICT_REPLACE overwrites an existing row with the same configId; there are no
		// children to write afterwards.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public void updateInDatabase(SQLiteDatabase db, boolean upsert, boolean updateChildren) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// Only when no row matched and upsert is true is the row inserted; updateChildren changes
		// nothing here, as there are no children.
		if(db.update(getTableName(), values, "configId = ?", new String[] { this.configId }) == 0)
			if(upsert)
				insertIntoDatabase(db);
	}
	
	static public List<FC174xFlickerLampModel> readListFromDatabase(SQLiteDatabase db, String where, boolean readChildren) throws Exception {
		FC174xFlickerLampModel data = new FC174xFlickerLampModel();
		List<FC174xFlickerLampModel> list = new ArrayList<FC174xFlickerLampModel>();
		// where has no bound arguments, and a null where selects every row; both columns are read
		// for each row.
		Cursor c = db.query(data.getTableName(), data.getFieldNames(false), where, null, null, null, null, null);
		try {
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				data.readFromCursor(c, db, readChildren);
				list.add(data);
				// A fresh instance after each add keeps list entries distinct; an empty cursor
				// yields an empty list.
				data = new FC174xFlickerLampModel();
			}
		} finally {
			c.close();
		}
		return list;
	}
	
	static public List<FC174xFlickerLampModel> selectListFromDatabase(SQLiteDatabase db, String sql, String[] args, boolean readChildren) throws Exception {
		FC174xFlickerLampModel data = new FC174xFlickerLampModel();
		List<FC174xFlickerLampModel> list = new ArrayList<FC174xFlickerLampModel>();
		data.getTableName();
		data.getFieldNames(false);
		// The SQL must return configId and value columns, since readFromCursor reads both by name.
		Cursor c = db.rawQuery(sql, args);
		try {
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				data.readFromCursor(c, db, readChildren);
				list.add(data);
				data = new FC174xFlickerLampModel();
			}
		} finally {
			c.close();
		}
		return list;
	}
	
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		// True only when exactly one row with this configId was removed.
		int deleted = db.delete(getTableName(), "configId = ?", new String[] { this.configId });
		return deleted == 1;
	}
	
	public String[] getFieldNames(boolean children) {
		// Returns the same two columns whatever children is, because this class has no child
		// objects.
		return new String[] { "configId", "value" };
	}
	
	public void readFromCursor(Cursor values) throws ManagedObjectTypeException {
		this.configId = values.getString(values.getColumnIndex("configId"));
		this.value = values.getLong(values.getColumnIndex("value"));
	}

	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();

		// A zero value is left out; a new object reading that JSON keeps value at 0 because the
		// key is then absent.
		if(this.value != 0) {
			writer.name("value");
			writer.value(this.value);
		}
		
		writer.endObject();
	}

	/**
	 * Same counting loop as FC174xDeviceConfigEvents: false only when the first token is a JSON
	 * null; otherwise only keys directly inside this object match, and the closing END_OBJECT that
	 * brings depth to 0 ends it.
	 */
	public boolean readFromJson(JsonParser p, boolean inObject) throws ParseException, ManagedObjectTypeException, IOException {
		boolean firsttime = true;
		int depth = inObject ? 1 : 0;
		int arrayDepth = 0;
		JsonToken token;
		for(;;) {
			token = p.nextToken(); // move to next field name or next value
			if(firsttime && token == JsonToken.VALUE_NULL) return false;
			firsttime = false;
			if(token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
				String fieldname = p.getText();

				if(fieldname.equals("value")) {
					// Steps from the field name onto its value before reading it as a long.
					token = p.nextToken();
					this.value = p.getLongValue();
				}
			} else if(token == JsonToken.START_OBJECT) {
				depth++;
			} else if(token == JsonToken.END_OBJECT) {
				depth--;
			} else if(token == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if(token == JsonToken.END_ARRAY) {
				arrayDepth--;
			}

			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
				break;
			}
		}
		return true;
	}
	
	/**
	 * Stops at END_ARRAY or a null token, so a null element ends the list there; readFromJson gets
	 * inObject true because START_OBJECT was consumed here.
	 */
	static public List<FC174xFlickerLampModel> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<FC174xFlickerLampModel> list = new ArrayList<FC174xFlickerLampModel>();
		JsonToken token;
		for(;;) {
			token = p.nextToken();
			if(token == JsonToken.START_OBJECT) {
				FC174xFlickerLampModel data = new FC174xFlickerLampModel();
				data.readFromJson(p, true);
				list.add(data);
			}
			if(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) break;
		}
		return list;
	}

	public FC174xFlickerLampModel newObject() {
		try {
			// Reflection needs the public no-argument constructor; on failure the stack trace is
			// printed and null returned.
			return (FC174xFlickerLampModel) getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads both columns by name; no further queries follow, because there are no children.
	 */
	public void readFromCursor(Cursor values, SQLiteDatabase db, boolean readChildren) throws Exception {
		this.configId = values.getString(values.getColumnIndex("configId"));
		this.value = values.getLong(values.getColumnIndex("value"));
	}

	public boolean readFromDatabase(SQLiteDatabase db, FC174xMeasConfig config, boolean readChildren) throws Exception {
		// Keyed by the parent configuration's configId; only the first matching row is read, and
		// false means none was found and the fields are unchanged.
		Cursor c = db.query(getTableName(), 
				getFieldNames(false), "configId = ?", 
				new String[] { config.configId }, 
				null, null, null, null );
		try {
			c.moveToFirst();
			if(c.isAfterLast()) {
				return false;
			}
			readFromCursor(c, db, readChildren);
		} finally {
			c.close();
		}
		return true;
	}
}
