/*
 * Groups six optional event-configuration children under one configId and moves that tree between
 * SQLite, JSON, Parcels and Intent bundles. The parent row holds only configId, and each child
 * keeps its own row. Insert, update, delete and load all call the matching method on each child; a
 * null child is skipped on write, and a child with no row stays null on read. JSON carries only
 * the child objects, under the same keys getFieldNames lists. readFromJson hands the parent's
 * current configId to each child it creates.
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

public class FC174xDeviceConfigEvents extends ManagedObject {

	/**
	 * Key shared with the child rows; readFromDatabase looks it up from the template's configId,
	 * writeJson never emits it and readFromJson never sets it, so JSON-built objects keep whatever
	 * configId was assigned beforehand.
	 */
	@LocalOnly
	@PrimaryKey
	@FieldName("configId")
	@ReferenceField("FC174xDeviceConfigTemplate.configId")
	public String configId;
	
	/**
	 * Each child field below may be null, meaning absent from JSON and the database; every
	 * persistence method checks for null before delegating.
	 */
	@FieldName("dsi")
	public FC174xDSIEvent dsiEvent;

	@FieldName("inrush_current")
	public FC174xInrushCurrentEvent inrushCurrent;

	@FieldName("mains_signalling")
	public FC174xMainsSignalling mainsSignal;

	@FieldName("rapid_voltage_change")
	public FC174xRapidVoltageChange rapidVoltage;

	@FieldName("sliding_reference")
	public FC174xSlidingRef		slidingRef;

	@FieldName("waveform_deviation")
	public FC174xWaveformDev	waveformDev;
	
	public FC174xDeviceConfigEvents() {}
	/**
	 * Rebuilds the object through the inherited readFromParcel; CREATOR uses this when Android
	 * unparcels the object.
	 */
	public FC174xDeviceConfigEvents(Parcel p) {
		readFromParcel(p);
	}

	public static final Parcelable.Creator<FC174xDeviceConfigEvents> CREATOR = new Parcelable.Creator<FC174xDeviceConfigEvents>() {
		public FC174xDeviceConfigEvents createFromParcel(Parcel p) {
			return new FC174xDeviceConfigEvents(p);
		}

		public FC174xDeviceConfigEvents[] newArray(int size) {
			return new FC174xDeviceConfigEvents[size];
		}
	};

	/**
	 * Expects the Intent to hold a Bundle under name with the object under "data"; getBundleExtra
	 * returns null when no such extra exists, so that bundle must be present.
	 */
	public static FC174xDeviceConfigEvents getExtra(Intent i, String name) {
		Bundle bundle = i.getBundleExtra(name);
		return bundle.getParcelable("data");
	}
	
	public static ArrayList<FC174xDeviceConfigEvents> getListExtra(Intent i, String name) {
		Bundle bundle = i.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}
		
	public static FC174xDeviceConfigEvents staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}
	
	public static List<FC174xDeviceConfigEvents> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	
	/**
	 * Only configId goes into the parent row; child data is written to the children's own tables
	 * by their own methods.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", this.configId);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// CONFLICT_REPLACE replaces any existing row with the same key, so repeated inserts of one
		// configId leave one parent row; the children are written after it.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

		if(this.dsiEvent != null)
			this.dsiEvent.insertIntoDatabase(db);
		
		if(this.inrushCurrent != null)
			this.inrushCurrent.insertIntoDatabase(db);

		if(this.mainsSignal != null)
			this.mainsSignal.insertIntoDatabase(db);
		
		if(this.rapidVoltage != null)
			this.rapidVoltage.insertIntoDatabase(db);
		
		if(this.slidingRef != null)
			this.slidingRef.insertIntoDatabase(db);

		if(this.waveformDev != null)
			this.waveformDev.insertIntoDatabase(db);
	}
	
	public void updateInDatabase(SQLiteDatabase db, boolean upsert, boolean updateChildren) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// Zero updated rows means no parent row exists for this configId; with upsert,
		// insertIntoDatabase writes the parent and its non-null children, otherwise nothing is
		// written for the parent.
		if(db.update(getTableName(), values, "configId = ?", new String[] { this.configId }) == 0)
			if(upsert)
				insertIntoDatabase(db);
		
		// Runs even after the upsert insert, so on that path each child is written by both the
		// insert and this update.
		if(updateChildren) {
			if(this.dsiEvent != null)
				this.dsiEvent.updateInDatabase(db, upsert, updateChildren);
			
			if(this.inrushCurrent != null)
				this.inrushCurrent.updateInDatabase(db, upsert, updateChildren);

			if(this.mainsSignal != null)
				this.mainsSignal.updateInDatabase(db, upsert, updateChildren);
			
			if(this.rapidVoltage != null)
				this.rapidVoltage.updateInDatabase(db, upsert, updateChildren);
			
			if(this.slidingRef != null)
				this.slidingRef.updateInDatabase(db, upsert, updateChildren);

			if(this.waveformDev != null)
				this.waveformDev.updateInDatabase(db, upsert, updateChildren);
		}
	}
	
	static public List<FC174xDeviceConfigEvents> readListFromDatabase(SQLiteDatabase db, String where, boolean readChildren) throws Exception {
		FC174xDeviceConfigEvents data = new FC174xDeviceConfigEvents();
		List<FC174xDeviceConfigEvents> list = new ArrayList<FC174xDeviceConfigEvents>();
		// Selects only the configId column; where has no bound arguments, and a null where returns
		// every row. readFromCursor then runs one query per child for each row.
		Cursor c = db.query(data.getTableName(), data.getFieldNames(false), where, null, null, null, null, null);
		try {
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				data.readFromCursor(c, db, readChildren);
				list.add(data);
				// A fresh instance after each add keeps list entries distinct; an empty cursor
				// yields an empty list.
				data = new FC174xDeviceConfigEvents();
			}
		} finally {
			// Closing in finally releases the cursor even when a child read throws.
			c.close();
		}
		return list;
	}
	
	static public List<FC174xDeviceConfigEvents> selectListFromDatabase(SQLiteDatabase db, String sql, String[] args, boolean readChildren) throws Exception {
		FC174xDeviceConfigEvents data = new FC174xDeviceConfigEvents();
		List<FC174xDeviceConfigEvents> list = new ArrayList<FC174xDeviceConfigEvents>();
		data.getTableName();
		data.getFieldNames(false);
		// The caller's SQL must return a configId column, since readFromCursor looks it up by
		// name.
		Cursor c = db.rawQuery(sql, args);
		try {
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				data.readFromCursor(c, db, readChildren);
				list.add(data);
				data = new FC174xDeviceConfigEvents();
			}
		} finally {
			c.close();
		}
		return list;
	}
	
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		// Children are deleted whether or not the parent row existed, but only those loaded on
		// this object; the result reports only the parent, true when exactly one row matched.
		int deleted = db.delete(this.getTableName(), "configId = ?", new String[] { this.configId });

		if(this.dsiEvent != null)
			this.dsiEvent.deleteFromDatabase(db);
		
		if(this.inrushCurrent != null)
			this.inrushCurrent.deleteFromDatabase(db);

		if(this.mainsSignal != null)
			this.mainsSignal.deleteFromDatabase(db);
		
		if(this.rapidVoltage != null)
			this.rapidVoltage.deleteFromDatabase(db);
		
		if(this.slidingRef != null)
			this.slidingRef.deleteFromDatabase(db);

		if(this.waveformDev != null)
			this.waveformDev.deleteFromDatabase(db);
		
		return deleted == 1;
	}
	
	/**
	 * Passing true adds the child JSON keys; the database queries in this class pass false, so
	 * only configId is selected.
	 */
	public String[] getFieldNames(boolean children) {
		if(children) {
			return new String[] { 
					"configId",
					"dsi",
					"inrush_current",
					"mains_signalling",
					"rapid_voltage_change",
					"sliding_reference",
					"waveform_deviation"
				};
		} else {
			return new String[] { 
					"configId"
			};
		}
	}
	
	/**
	 * Fills only configId; the three-argument overload also loads the children.
	 */
	public void readFromCursor(Cursor values) throws ManagedObjectTypeException {
		this.configId = values.getString(values.getColumnIndex("configId"));
	}

	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();

		if(this.dsiEvent != null) {
			writer.name("dsi");
			this.dsiEvent.writeJson(writer);
		}

		if(this.inrushCurrent != null) {
			writer.name("inrush_current");
			this.inrushCurrent.writeJson(writer);
		}

		if(this.mainsSignal != null) {
			writer.name("mains_signalling");
			this.mainsSignal.writeJson(writer);
		}
		
		if(this.rapidVoltage != null) {
			writer.name("rapid_voltage_change");
			this.rapidVoltage.writeJson(writer);
		}

		if(this.slidingRef != null) {
			writer.name("sliding_reference");
			this.slidingRef.writeJson(writer);
		}

		if(this.waveformDev != null) {
			writer.name("waveform_deviation");
			this.waveformDev.writeJson(writer);
		}

		writer.endObject();
	}

	/**
	 * Returns false only when the first token is a JSON null, leaving the object unchanged. depth
	 * counts open objects and arrayDepth open arrays, so only field names directly inside this
	 * object match. With inObject false the leading START_OBJECT raises depth to 1; with true the
	 * caller has already consumed it. Example: for {"dsi":{...},"x":{"y":1}}, the child parses
	 * dsi, x's object lifts depth to 2 so y is skipped, and the final END_OBJECT returns depth to
	 * 0.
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

				if(fieldname.equals("dsi")) {
					// The child gets the parent's configId as it stands now, then consumes its
					// whole value; a JSON null makes it return false and the field is cleared.
					this.dsiEvent = new FC174xDSIEvent();
					this.dsiEvent.configId = this.configId;
					if(!this.dsiEvent.readFromJson(p, false))
						this.dsiEvent = null;
				} else if(fieldname.equals("inrush_current")) {
					this.inrushCurrent = new FC174xInrushCurrentEvent();
					this.inrushCurrent.configId = this.configId;
					if(!this.inrushCurrent.readFromJson(p, false))
						this.inrushCurrent = null;
				} else if(fieldname.equals("mains_signalling")) {
					this.mainsSignal = new FC174xMainsSignalling();
					this.mainsSignal.configId = this.configId;
					if(!this.mainsSignal.readFromJson(p, false))
						this.mainsSignal = null;
				} else if(fieldname.equals("rapid_voltage_change")) {
					this.rapidVoltage = new FC174xRapidVoltageChange();
					this.rapidVoltage.configId = this.configId;
					if(!this.rapidVoltage.readFromJson(p, false))
						this.rapidVoltage = null;
				} else if(fieldname.equals("sliding_reference")) {
					this.slidingRef = new FC174xSlidingRef();
					this.slidingRef.configId = this.configId;
					if(!this.slidingRef.readFromJson(p, false))
						this.slidingRef = null;
				} else if(fieldname.equals("waveform_deviation")) {
					this.waveformDev = new FC174xWaveformDev();
					this.waveformDev.configId = this.configId;
					if(!this.waveformDev.readFromJson(p, false))
						this.waveformDev = null;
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

			// Ends once the closing token of this object leaves both counters at zero; scalar
			// values of unknown fields are simply stepped over.
			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
				break;
			}
		}
		return true;
	}
	
	/**
	 * Reads until END_ARRAY or a null token, so a null in place of the array or as an element ends
	 * the list there. Each START_OBJECT is already consumed here, hence inObject true.
	 */
	static public List<FC174xDeviceConfigEvents> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<FC174xDeviceConfigEvents> list = new ArrayList<FC174xDeviceConfigEvents>();
		JsonToken token;
		for(;;) {
			token = p.nextToken();
			if(token == JsonToken.START_OBJECT) {
				FC174xDeviceConfigEvents data = new FC174xDeviceConfigEvents();
				data.readFromJson(p, true);
				list.add(data);
			}
			if(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) break;
		}
		return list;
	}

	public FC174xDeviceConfigEvents newObject() {
		try {
			// Reflection needs the public no-argument constructor; on failure the stack trace is
			// printed and null returned.
			return (FC174xDeviceConfigEvents) getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each child runs its own query keyed by this object's configId and is set back to null when
	 * no row matches; readChildren passes through to those reads.
	 */
	public void readFromCursor(Cursor values, SQLiteDatabase db, boolean readChildren) throws Exception {
		this.configId = values.getString(values.getColumnIndex("configId"));

		this.dsiEvent = new FC174xDSIEvent();
		if(!this.dsiEvent.readFromDatabase(db, this, readChildren))
			this.dsiEvent = null;
		
		this.inrushCurrent = new FC174xInrushCurrentEvent();
		if(!this.inrushCurrent.readFromDatabase(db, this, readChildren))
			this.inrushCurrent = null;

		this.mainsSignal = new FC174xMainsSignalling();
		if(!this.mainsSignal.readFromDatabase(db, this, readChildren))
			this.mainsSignal = null;
		
		this.rapidVoltage = new FC174xRapidVoltageChange();
		if(!this.rapidVoltage.readFromDatabase(db, this, readChildren))
			this.rapidVoltage = null;

		this.slidingRef = new FC174xSlidingRef();
		if(!this.slidingRef.readFromDatabase(db, this, readChildren))
			this.slidingRef = null;

		this.waveformDev = new FC174xWaveformDev();
		if(!this.waveformDev.readFromDatabase(db, this, readChildren))
			this.waveformDev = null;
	}

	public boolean readFromDatabase(SQLiteDatabase db, FC174xDeviceConfigTemplate config, boolean readChildren) throws Exception {
		// Keyed by the template's configId; only the first matching row is used, and false means
		// no row was found and the fields were not touched.
		Cursor c = db.query(getTableName(), 
				getFieldNames(false), "configId = ?", 
				new String[] { config.configId },
				null, null, null, null);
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
