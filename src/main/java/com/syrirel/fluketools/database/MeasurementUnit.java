/*
 * Holds one measurement unit, keyed by unitId and carrying adminDesc and alarmTypeId. It moves
 * that unit between a SQLite table, Android parcels and bundles, a length-prefixed binary stream
 * and JSON. getMeasurementUnits pulls the full list from the service and rebuilds the local table
 * in one transaction. readMapFromDatabase turns the stored rows into a unitId-to-adminDesc lookup.
 * The parcel and stream readers take fields in the fixed order alarmTypeId, unitId, adminDesc,
 * which is the order their writers emit. Database update and delete both match rows on unitId.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.database.MeasUnitAPIResponse;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementUnit extends com.dorvalia.managedobject.ManagedObject {

	/**
	 * Path appended to the service base URI to form the request URL for the unit list.
	 */
	private static final String GET_MEAS_UNIT = "/measurementunits";

	@com.dorvalia.managedobject.FieldName("adminDesc")
	public String adminDesc;

	/**
	 * Primary key of the table; updateInDatabase and deleteFromDatabase select rows by this value.
	 */
	@com.dorvalia.managedobject.FieldName("unitId")
    @com.dorvalia.managedobject.PrimaryKey
	public String unitId;

	@com.dorvalia.managedobject.FieldName("alarmTypeId")
	public String alarmTypeId;

	public MeasurementUnit() {
	}

	public MeasurementUnit(Cursor cursor)
			throws com.dorvalia.exceptions.ManagedObjectTypeException,
			IllegalAccessException {
		readFromCursor(cursor);
	}

	/**
	 * Fetches the full unit list from the service and replaces the local table with it. Any
	 * exception is printed and swallowed, so if the request or the insert fails, the table keeps
	 * its old rows.
	 */
	public static List<MeasurementUnit> getMeasurementUnits(String authToken,
															Map<String, String> headers,
															SQLiteDatabase db) {
		String url = Constants.Environment.getFlukeIOTServiceUri()
				+ GET_MEAS_UNIT;
		MeasUnitAPIResponse response = null;
		try {
			response = MeasUnitAPIResponse.class.newInstance();
			NetworkUtil.networkGet(url, authToken, headers, response);
            // The delete and the insert share one transaction, so a failed insert rolls back the
            // delete as well.
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM " + "MeasurementUnit");
                // Inserted as a whole list after the table is emptied, so after a successful
                // commit the table holds exactly the service's current units.
                com.dorvalia.managedobject.ManagedObject.insertListIntoDatabase(db, response.measurementUnitList);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.measurementUnitList;
	}

	/**
	 * Runs the query with where as the selection and no bind arguments, and returns unitId mapped
	 * to adminDesc for each matching row. If two rows share a unitId, the later row's adminDesc
	 * replaces the earlier one in the map. With no rows, the result is an empty map.
	 */
	public static Map<String, String> readMapFromDatabase(SQLiteDatabase db, String where, boolean loadAll) throws Exception {
		MeasurementUnit f = new MeasurementUnit();
		List<MeasurementUnit> list = new ArrayList<MeasurementUnit>();
		Map<String, String> measUnitMap = new HashMap<>();
		Cursor cursor = db.query(f.getTableName(), f.getFieldNames(false), where, null, null, null,
				null, null);
		try {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				f.readFromCursor(cursor, db, loadAll);
				list.add(f);
				measUnitMap.put(f.unitId, f.adminDesc);
				// A fresh object for every row, because the previous one is already held in the
				// list and must not be overwritten.
				f = new MeasurementUnit();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return measUnitMap;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// The field order here must match readFromParcel exactly; parcels carry no field names.
		parcel.writeString(alarmTypeId);
		parcel.writeString(unitId);
		parcel.writeString(adminDesc);
	}

	public static final Parcelable.Creator<MeasurementUnit> CREATOR = new Parcelable.Creator<MeasurementUnit>() {
		public MeasurementUnit createFromParcel(Parcel in) {
			return new MeasurementUnit(in);
		}

		public MeasurementUnit[] newArray(int size) {
			return new MeasurementUnit[size];
		}
	};

	/**
	 * Expects the intent to hold a Bundle under key, with the unit stored in it as the Parcelable
	 * "data".
	 */
	public static MeasurementUnit getExtra(Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelable("data");
	}

	/**
	 * Same bundle layout as getExtra, but the list is read from the "list" entry.
	 */
	public static ArrayList<MeasurementUnit> getListExtra(Intent intent,
			String key) {
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelableArrayList("list");
	}

	public MeasurementUnit(Parcel parcel) {
        readFromParcel(parcel);
	}

	/**
	 * Reads in the same order as writeToParcel: alarmTypeId, unitId, adminDesc.
	 */
	public void readFromParcel(Parcel in) {

		alarmTypeId = in.readString();
		unitId = in.readString();
		adminDesc = in.readString();
	}
	public static MeasurementUnit staticReadFromBundle(Bundle bundle)
			throws IllegalAccessException {
		return bundle.getParcelable("data");
	}

	public static List<MeasurementUnit> readListFromBundle(Bundle bundle)
			throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	/**
	 * Reads three records in the order alarmTypeId, unitId, adminDesc, matching writeToStream.
	 * Each record is a 4-byte length followed by that many bytes; a length of -1 yields null. For
	 * example, the length 2 followed by the two bytes of "ab" gives "ab", while a length of 0
	 * gives an empty string, not null.
	 */
	public void readFromStream(java.io.InputStream stream) throws Exception {
		java.io.DataInputStream dis = new java.io.DataInputStream(stream);

		int num;
		java.nio.ByteBuffer buffer;
		buffer = getByteBuffer(4);
		// readFully blocks until all 4 bytes arrive, or throws if the stream ends first.
		dis.readFully(buffer.array(), 0, 4);
		num = buffer.getInt();
		if (num != -1) {
			byte data[] = new byte[num];
			dis.readFully(data);
			// Decoded with the platform default charset, the same one getBytes uses in
			// writeToStream.
			alarmTypeId = new String(data);
		} else {
			alarmTypeId = null;
		}

		buffer = getByteBuffer(4);
		dis.readFully(buffer.array(), 0, 4);
		num = buffer.getInt();
		if (num != -1) {
			byte data[] = new byte[num];
			dis.readFully(data);
			unitId = new String(data);
		} else {
			unitId = null;
		}

		buffer = getByteBuffer(4);
		dis.readFully(buffer.array(), 0, 4);
		num = buffer.getInt();
		if (num != -1) {
			byte data[] = new byte[num];
			dis.readFully(data);
			adminDesc = new String(data);
		} else {
			adminDesc = null;
		}
	}

	public void writeToStream(java.io.OutputStream stream) throws Exception {

		// Each string is written as its byte length followed by its bytes; null is written as length -1
		java.nio.ByteBuffer buffer;
		if (alarmTypeId != null) {
			byte data[] = alarmTypeId.getBytes();
			buffer = getByteBuffer(4);
			// The length counts bytes, not characters, so multi-byte characters give a larger
			// length than the string's length().
			buffer.putInt(data.length);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
			stream.write(data);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
		}

		if (unitId != null) {
			byte data[] = unitId.getBytes();
			buffer = getByteBuffer(4);
			buffer.putInt(data.length);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
			stream.write(data);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
		}

		if (adminDesc != null) {
			byte data[] = adminDesc.getBytes();
			buffer = getByteBuffer(4);
			buffer.putInt(data.length);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
			stream.write(data);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
		}
	}

	/**
	 * The keys written here are the same three column names that getFieldNames returns and
	 * readFromCursor looks up.
	 */
	public void writeContentValues(ContentValues values)
			throws IllegalAccessException,
			com.dorvalia.exceptions.ManagedObjectTypeException {

		values.put("alarmTypeId", alarmTypeId);
		values.put("unitId", unitId);
		values.put("adminDesc", adminDesc);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// CONFLICT_REPLACE replaces any existing row that has the same primary key, so inserting
		// twice leaves one row.
		db.insertWithOnConflict(this.getTableName(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose unitId matches this object. When no row matched and force is true, it
	 * inserts the object instead; when force is false, nothing is written.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean force,
			boolean clearDirty) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		int num = db.update(this.getTableName(), values,
				"unitId = ?", new String[] { unitId });
		if (num == 0 && force) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * sortField is passed in the selection position of query, and args bind its ? placeholders; no
	 * ORDER BY is given. A null sortField selects all rows.
	 */
	public static List<MeasurementUnit> readListFromDatabase(
			SQLiteDatabase db, String sortField, boolean loadAll,
			String[] args) throws Exception {
		MeasurementUnit f = new MeasurementUnit();
		List<MeasurementUnit> list = new ArrayList<MeasurementUnit>();
		Cursor cursor = db.query(f.getTableName(), f.getFieldNames(false), sortField, args,
				null, null, null, null);
		try {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				f.readFromCursor(cursor, db, loadAll);
				list.add(f);
				f = new MeasurementUnit();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Runs arbitrary SQL; its result must contain the alarmTypeId, unitId and adminDesc columns
	 * that readFromCursor looks up by name.
	 */
	public static List<MeasurementUnit> selectListFromDatabase(
			SQLiteDatabase db, String sql, String[] args, boolean loadAll)
			throws Exception {
		MeasurementUnit f = new MeasurementUnit();
		List<MeasurementUnit> list = new ArrayList<MeasurementUnit>();
		f.getTableName();
		f.getFieldNames(false);
		Cursor cursor = db.rawQuery(sql, args);
		try {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				f.readFromCursor(cursor, db, loadAll);
				list.add(f);
				f = new MeasurementUnit();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns true only when exactly one row with this unitId was removed; if no row matched, it
	 * returns false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException,
			com.dorvalia.exceptions.ManagedObjectTypeException {

		int num = db.delete(this.getTableName(), "unitId = ?",
				new String[] { unitId });
		return num == 1;
	}

	/**
	 * The same three columns are returned whatever includeLocalOnly is, since no field here is
	 * marked local-only.
	 */
	public String[] getFieldNames(boolean includeLocalOnly) {
		return new String[] { "alarmTypeId","unitId", "adminDesc" };
	}

	public void readFromCursor(android.database.Cursor cursor)
			throws com.dorvalia.exceptions.ManagedObjectTypeException {

		alarmTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
		unitId = cursor.getString(cursor.getColumnIndex("unitId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
	}

	/**
	 * Any field that is null is left out of the object entirely, rather than written as a JSON
	 * null.
	 */
	public void writeJson(android.util.JsonWriter jWriter)
			throws IllegalAccessException, java.io.IOException,
			com.dorvalia.exceptions.ManagedObjectTypeException {

		jWriter.beginObject();

		if (alarmTypeId != null) {
			jWriter.name("alarmTypeId");
			jWriter.value(alarmTypeId);
		}

		if (unitId != null) {
			jWriter.name("unitId");
			jWriter.value(unitId);
		}

		if (adminDesc != null) {
			jWriter.name("adminDesc");
			jWriter.value(adminDesc);
		}
		jWriter.endObject();
	}

	public boolean readFromJson(com.fasterxml.jackson.core.JsonParser jParser,
			boolean hasStartedObject) throws java.text.ParseException,
			com.dorvalia.exceptions.ManagedObjectTypeException,
			java.io.IOException {

		// A hasStartedObject value of true means the caller has already consumed the opening
		// brace, so the parser is already one object deep.
		int depth = (hasStartedObject ? 1 : 0);
		com.fasterxml.jackson.core.JsonToken jToken;
		int listDepth = 0;
		boolean firstElement = true;

		while (true) {
			jToken = jParser.nextToken();

			// Stop reading if the first token read is null
			if (firstElement && (jToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL))
				return false;

			// Only top-level fields outside any array are taken, so same-named keys inside nested
			// objects or arrays are skipped. Unknown top-level names fall through the switch, and
			// their value is then handled by the depth tracking on the next pass.
			if ((jToken == com.fasterxml.jackson.core.JsonToken.FIELD_NAME) && (depth == 1)
					&& (listDepth == 0) ) {
				String fieldName = jParser.getText();
					switch (fieldName) {


						case "alarmTypeId":

							jToken = jParser.nextToken();
							alarmTypeId = jParser.getText();
							break;

						case "unitId":

							jToken = jParser.nextToken();
							unitId = jParser.getText();
							break;

						case "adminDesc":

							jToken = jParser.nextToken();
							adminDesc = jParser.getText();
							break;
					}
			}
			else if (jToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT)
				depth++;
			else if (jToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT)
				depth--;
			else if (jToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY)
				listDepth++;
			else if (jToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY ) {
				listDepth--;
			}

			// Finishing when both counters reach zero means the closing token of the starting
			// object or array ends the read. For example, with hasStartedObject set to true,
			// {"unitId":"x"} sets unitId to "x", and the final } brings depth from 1 to 0 and
			// returns true.
			if (((jToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT)
					|| (jToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY))
					&& (depth == 0) && (listDepth == 0))
				return true;

			firstElement = false;
		}
	}

	/**
	 * Collects one unit per START_OBJECT until END_ARRAY or a top-level null. If it is called
	 * before the array's opening bracket, that START_ARRAY token is simply passed over. A null
	 * array gives an empty list.
	 */
	public static List<MeasurementUnit> readArrayFromJson(com.fasterxml.jackson.core.JsonParser jParser) throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException {

		com.fasterxml.jackson.core.JsonToken jToken;
		List<MeasurementUnit> list = new ArrayList<MeasurementUnit>();

		while (true) {
			jToken = jParser.nextToken();
			if (jToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
				MeasurementUnit f = new MeasurementUnit();
				// Passes true because the START_OBJECT token was just consumed by this loop.
				f.readFromJson(jParser, true);
				list.add(f);
			}

			if ((jToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) || (jToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY)) {
				break;
			}
		}
		return list;
	}

	/**
	 * Instantiates the runtime class by reflection, so a subclass gets an instance of its own
	 * type; on failure it prints the error and returns null.
	 */
	public MeasurementUnit newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ignores db and loadChildren and reads the same three columns as the single-argument form,
	 * since a unit has no child rows.
	 */
	public void readFromCursor(Cursor cursor, SQLiteDatabase db,
			boolean loadChildren) throws Exception {

		alarmTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
		unitId = cursor.getString(cursor.getColumnIndex("unitId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
	}
}
