/*
 * Holds one named, unit-tagged series of measurement values that belongs to a power measurement
 * detail, together with its child Fluke173xValue list. It moves that data between Android parcels
 * and bundles, a length-prefixed binary stream, SQLite rows and JSON. Database writes cascade:
 * insert, update and delete run on this row and then on each child in measValues, and insert
 * passes typedValuesId to each child as its parent key. Database reads fill the scalar columns
 * from a cursor and then load the children through Fluke173xValue.readListFromDatabase. The field
 * order in writeToParcel must match readFromParcel, and the order in writeToStream must match
 * readFromStream.
 */
package com.syrirel.database;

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
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Fluke173xTypedValues extends ManagedObject {
	/**
	 * The primary key is stored under the column name powerLoggerTypedValueId, not under the Java
	 * field name. Every update and delete in this class matches rows by that column.
	 */
	@FieldName("powerLoggerTypedValueId")
	@PrimaryKey
	public String typedValuesId;
	
	@FieldName("name")
	public String name;
	
	@FieldName("unit")
	public String unit;

	/**
	 * The meas_values name appears only in the deep field list. The values are not written by
	 * writeContentValues; they are stored through each child's own insertIntoDatabase.
	 */
	@FieldName("meas_values")
	public List<Fluke173xValue> measValues;
	
	/**
	 * writeJson never emits this field. readFromJson still accepts it when the key is present.
	 */
	@FieldName("powerMeasDetailId")
	@LocalOnly
	@ReferenceField("PowerMeasurementDetail.powerMeasDetailId")
	public String powerMeasDetailId;
	
	/**
	 * Neither constructor sets this field, so it stays 0 until a parcel, stream, cursor or JSON
	 * read fills it. writeJson leaves it out while it is 0.
	 */
	@FieldName("createdDate")
	public long createdDate;

	public Fluke173xTypedValues() {
	}
	

	public Fluke173xTypedValues(Fluke173xData.TypedValue typedValue, String powerMeasDetailId) {
		// The id must be generated before the loop below, because each child is built with it as
		// its parent reference.
		typedValuesId = UUID.randomUUID().toString();
		this.powerMeasDetailId = powerMeasDetailId;
		name = typedValue.getName();
		unit = typedValue.getUnit();
		measValues = new ArrayList<Fluke173xValue>();
		for ( Fluke173xData.Value value : typedValue.getValues() ) {
			Fluke173xValue v = new Fluke173xValue(value, typedValuesId);
			measValues.add(v);
		}
	}


	/*************************************************************************
	 * Intent and bundle transfer support
	 */

	public Fluke173xTypedValues(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		// This uses the one-argument readFromCursor, which reads only scalar columns, so
		// measValues stays null.
		readFromCursor(c);
	}

	public Fluke173xTypedValues(Parcel in){
		readFromParcel(in);
	}
	
	/**
	 * Fields are written in the exact order readFromParcel reads them. Adding a field means
	 * changing both methods in step.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(typedValuesId);
		dest.writeString(name);
		dest.writeString(unit);
		if ( measValues != null ) {
			dest.writeList(measValues);
		}
		else {
			// A null list still writes a marker here, so powerMeasDetailId and createdDate stay at
			// the positions readFromParcel expects.
			dest.writeValue(null);
		}		
		dest.writeString(powerMeasDetailId);
		dest.writeLong(createdDate);
	}

	static public Fluke173xTypedValues getExtra(Intent intent, String name) {
		// The extra must be a Bundle holding the object under the key data. If no bundle exists
		// under name, b is null and the next line throws NullPointerException.
		Bundle b = intent.getBundleExtra(name);
		return (Fluke173xTypedValues) b.getParcelable("data");
	}

	static public ArrayList<Fluke173xTypedValues> getListExtra(Intent intent, String name) {
		// The list version uses the key list inside the same kind of wrapping bundle.
		Bundle b = intent.getBundleExtra(name);
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in) {
		typedValuesId = in.readString();
		name = in.readString();
		unit = in.readString();
		// Passing the child class's loader lets the parcel re-create the Fluke173xValue elements
		// written by writeList.
		measValues = in.readArrayList(Fluke173xValue.class.getClassLoader());
		powerMeasDetailId = in.readString();
		createdDate = in.readLong();
	}

	/**
	 * Uses the same data key as getExtra, so it reads bundles built for intents.
	 */
	static public Fluke173xTypedValues staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return (Fluke173xTypedValues) b.getParcelable("data");
	}

	static public List<Fluke173xTypedValues> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * Each string is read as a 4-byte length followed by that many bytes, decoded with the
	 * platform default charset. A length of zero or less yields null, so an empty string comes
	 * back as null. For example, a unit of kW is stored as the int 2 followed by 2 bytes, 6 bytes
	 * in all.
	 */
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buf;
		byte[] strBytes;
		int length;

		buf = ManagedObject.getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			typedValuesId = new String(strBytes);
		} else
			typedValuesId = null;
		buf = ManagedObject.getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			name = new String(strBytes);
		} else
			name = null;
		
		buf = ManagedObject.getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			unit = new String(strBytes);
		} else
			unit = null;

		buf = ManagedObject.getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		// For the list this int is an element count, not a byte count. A count of 0 or -1 gives a
		// null list, so an empty list also comes back as null.
		length = buf.getInt();
		if (length > 0) {
			measValues = new java.util.ArrayList<Fluke173xValue>(length);
			for (int i=0; i<length; i++) {
				Fluke173xValue element = new Fluke173xValue();
				// Each child reads its own record from the same stream. The stream is therefore
				// positioned at the next child, or at powerMeasDetailId after the last child, only
				// if each child consumes exactly what its writeToStream produced.
				element.readFromStream(is);
				measValues.add(element);
			}
		} else
			measValues = null;

		buf = ManagedObject.getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			powerMeasDetailId = new String(strBytes);
		}
		else
			powerMeasDetailId = null;
		
		// createdDate always occupies the final 8 bytes, with no length prefix.
		buf = ManagedObject.getByteBuffer(8);
		is.read(buf.array(), 0, 8);
		createdDate = buf.getLong();
	}

	/**
	 * This mirrors readFromStream field for field. A null string or list is written as the length
	 * -1 with no body, and the reader turns it back into null.
	 */
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		byte[] byteData;
		int length;

		if ( typedValuesId != null ) {
			byteData = typedValuesId.getBytes();
			length = byteData.length;
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		}
		else {
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}
		if ( name != null ) {
			byteData = name.getBytes();
			length = byteData.length;
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		}
		else {
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}
		if ( unit != null ) {
			byteData = unit.getBytes();
			length = byteData.length;
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		}
		else {
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}
		if ( measValues != null ) {
			buf = ManagedObject.getByteBuffer(4);
			// The element count comes first, followed by each child's full record in list order.
			buf.putInt(measValues.size());
			ManagedObject.writeBuffer(os, buf);
			for ( Fluke173xValue element : measValues )
				element.writeToStream(os);
		}
		else {
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}

		if (powerMeasDetailId != null) {
			byteData = powerMeasDetailId.getBytes();
			length = byteData.length;
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		}
		else {
			buf = ManagedObject.getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}

		buf = ManagedObject.getByteBuffer(8);
		buf.putLong(createdDate);
		ManagedObject.writeBuffer(os, buf);
	}


	/*************************************************************************
	 * Database access support
	 */
	
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		// Only scalar columns are included here. powerMeasDetailId is added separately by
		// insertIntoDatabase, but updateInDatabase does not add it, so an update leaves the stored
		// parent link unchanged.
		values.put("powerLoggerTypedValueId", typedValuesId);
		values.put("name", name);
		values.put("unit", unit);
		values.put("createdDate", createdDate);
	}

	public void insertIntoDatabase( SQLiteDatabase db, String powerMeasDetailId ) throws Exception {
		ContentValues cv = new ContentValues();
		// The parent id is kept on the object as well as written to the row, so later parcel,
		// stream and cursor round trips carry it.
		this.powerMeasDetailId = powerMeasDetailId;
		writeContentValues(cv);
		cv.put("powerMeasDetailId", powerMeasDetailId );
		String tableName = getTableName();
		// CONFLICT_REPLACE overwrites any existing row with the same powerLoggerTypedValueId
		// instead of failing.
		db.insertWithOnConflict(tableName, null, cv, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
		if (!(measValues == null)) {
			for (Fluke173xValue measValuesElement : measValues) {
				// Each child is inserted with this object's id as its parent key.
				measValuesElement.insertIntoDatabase(db, typedValuesId);
			}
		}
	}

	public void updateInDatabase( SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive ) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "powerLoggerTypedValueId = ?";
		String[] params = new String[] {typedValuesId};
		// The update matches rows by primary key. When no row was changed and insertIfNotExist is
		// set, the one-argument insertIntoDatabase is used instead.
		if ( db.update(tableName, cv, where, params) == 0 && insertIfNotExist )
			insertIntoDatabase(db);
		// Children are updated only when fRecursive is set. The same flags are passed down to
		// them.
		if ( fRecursive && measValues != null ) {
			for ( Fluke173xValue measValuesElement : measValues )
				measValuesElement.updateInDatabase(db, insertIfNotExist, fRecursive);
		}
		
	}
	
	/**
	 * Selects the rows whose powerMeasDetailId equals the parent's id, but loads only the first
	 * one into this object. Returns false when no row matches. The cursor is closed in the finally
	 * block even if reading throws.
	 */
	public boolean readFromDatabase( SQLiteDatabase db, PowerMeasurementDetail moParent, boolean returnDeleted ) throws Exception {
		Cursor cursor = null;
		try {
			String tableName = getTableName();
			// The shallow column list is enough here, because the children are loaded by a
			// separate query inside readFromCursor.
			String[] columns = getFieldNames(false);
			String where = "powerMeasDetailId = ?";
			String[] params = new String[] {moParent.powerMeasDetailId};
			cursor = db.query(tableName, columns, where, params, null, null, null, null );
			cursor.moveToFirst();
			if ( cursor.isAfterLast() ) {
				return false;
			}

			readFromCursor(cursor, db, returnDeleted);
		}
		finally {
			if ( cursor != null ) cursor.close();
		}
		return true;
	}

	protected static List<Fluke173xTypedValues> readListFromDatabase(SQLiteDatabase db, PowerMeasurementDetail moParent, boolean returnDeleted) throws Exception {
		List<Fluke173xTypedValues> moList = new ArrayList<Fluke173xTypedValues>();
		Cursor cursor = null;
		// A fresh instance is created after each row is added, so list entries never share one
		// object. Each row also starts its own child query through readFromCursor.
		Fluke173xTypedValues mo = new Fluke173xTypedValues();
		
		try {
			String tableName = mo.getTableName();
			String[] columns = mo.getFieldNames(false);
			String where = "powerMeasDetailId = ?";
			String[] params = new String[] {moParent.powerMeasDetailId};
			cursor = db.query(tableName, columns, where, params, null, null, null, null );

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new Fluke173xTypedValues();
				cursor.moveToNext();
			}
		}
		finally {
			if ( cursor != null ) cursor.close();
		}
		return moList;
	}
	
	/**
	 * where is a raw SQL condition with no bind parameters, so any values must already be inside
	 * the string. A null where selects every row of the table.
	 */
	public static List<Fluke173xTypedValues> readListFromDatabase( SQLiteDatabase db, String where, boolean returnDeleted ) throws Exception{
		Fluke173xTypedValues mo = new Fluke173xTypedValues();
		Cursor cursor = null;
		List<Fluke173xTypedValues> moList = new ArrayList<Fluke173xTypedValues>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		try {
			cursor = db.query(tableName, columns, where, null, null, null, null, null );
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new Fluke173xTypedValues();
				cursor.moveToNext();
			}
		}
		finally {
			if ( cursor != null ) cursor.close();
		}
		return moList;
	}

	public static List<Fluke173xTypedValues> selectListFromDatabase( SQLiteDatabase db, String select, String[] params, boolean returnDeleted ) throws Exception{
		Fluke173xTypedValues mo = new Fluke173xTypedValues();
		Cursor cursor = null;
		List<Fluke173xTypedValues> moList = new ArrayList<Fluke173xTypedValues>();
		mo.getTableName();
		mo.getFieldNames(false);

		try {
			// select is a complete SQL statement. Its result must include every column
			// readFromCursor looks up by name, because a missing column gives index -1, which the
			// cursor read will reject.
			cursor = db.rawQuery(select, params );
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new Fluke173xTypedValues();
				cursor.moveToNext();
			}
		}
		finally {
			if ( cursor != null ) cursor.close();
		}
		return moList;
	}

	public boolean deleteFromDatabase( SQLiteDatabase db ) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "powerLoggerTypedValueId = ?";
		String[] params = new String[] {typedValuesId};
		// The return value reflects only this table's row. Deleting the children does not change
		// it, and it is true only when exactly one row was removed.
		int count = db.delete(tableName, where, params);
		if ( measValues != null ) {
			for ( Fluke173xValue moElement : measValues ) {
				moElement.deleteFromDatabase(db);
			}
		}
		return count == 1;
	}

	/*************************************************************************
	 * Cursor helper support
	 */
	
	
	public String[] getFieldNames(boolean fDeep) {
		// The deep list differs from the shallow one only by the meas_values list column.
		return fDeep ? new String[]{"powerLoggerTypedValueId", "name", "unit", "powerMeasDetailId", "createdDate", "meas_values"}
		: new String[]{"powerLoggerTypedValueId", "name", "unit", "powerMeasDetailId", "createdDate"};
	}

	/**
	 * Reads scalar columns only and leaves measValues as it was. Use the three-argument overload
	 * to load the children as well.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		int index;

		index = c.getColumnIndex("powerLoggerTypedValueId");
		typedValuesId = c.getString(index);
		index = c.getColumnIndex("name");
		name = c.getString(index);
		index = c.getColumnIndex("unit");
		unit = c.getString(index);
		index = c.getColumnIndex("powerMeasDetailId");
		powerMeasDetailId = c.getString(index);
		index = c.getColumnIndex("createdDate");
		createdDate = c.getLong(index);
	}

	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// Null strings and a null or empty list are left out, and the list is written under values
		// rather than meas_values. powerMeasDetailId is never written.
		if ( typedValuesId != null ) {
			jw.name("powerLoggerTypedValueId");
			jw.value(typedValuesId);
		}
		if ( name != null ) {
			jw.name("name");
			jw.value(name);
		}
		if ( unit != null ) {
			jw.name("unit");
			jw.value(unit);
		}
		if ( measValues != null && !measValues.isEmpty() ) {
			jw.name("values");
			jw.beginArray();
			for ( Fluke173xValue moElement : measValues ) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if ( createdDate != 0 ) {
			jw.name("createdDate");
			jw.value(createdDate);
		}
		jw.endObject();
	}

	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		// depth counts open objects and depth2 counts open arrays. Fields are assigned only at
		// depth 1 and outside any array, so keys with the same name inside nested values are
		// ignored. fStarted means the caller has already consumed the opening brace, as
		// readArrayFromJson does.
		int depth = fStarted ? 1 : 0;
		int depth2 = 0;

		for (boolean fFirst=true;;fFirst=false) {
			JsonToken jsonToken = jParser.nextToken();
			// A JSON null in place of the object returns false and leaves every field unchanged.
			if (fFirst && jsonToken == JsonToken.VALUE_NULL)
				return false;
			String fieldName;
			if (jsonToken == JsonToken.FIELD_NAME) {
				fieldName = jParser.getText();
				// An unknown key is not skipped explicitly. A scalar value simply falls through
				// the next loop pass, and an object or array value only moves the depth counters,
				// so its contents are ignored.
				if (depth == 1 && depth2 == 0) {
					if (fieldName.equals("powerLoggerTypedValueId")) {
						jsonToken = jParser.nextToken();
						typedValuesId = jParser.getText();
					}
					else if (fieldName.equals("name")) {
						jsonToken = jParser.nextToken();
						name = jParser.getText();
					}
					else if (fieldName.equals("unit")) {
						jsonToken = jParser.nextToken();
						unit = jParser.getText();
					}
					else if (fieldName.equals("values")) {
						measValues = Fluke173xValue.readArrayFromJson(jParser);
					}
					else if (fieldName.equals("powerMeasDetailId")) {
						jsonToken = jParser.nextToken();
						powerMeasDetailId = jParser.getText();
					}
					else if (fieldName.equals("createdDate")) {
						jsonToken = jParser.nextToken();
						createdDate = jParser.getLongValue();
					}
				}
			}
			else if (jsonToken == JsonToken.START_OBJECT) {
				depth++;
			}
			else if (jsonToken == JsonToken.END_OBJECT) {
				depth--;
			}
			else if (jsonToken == JsonToken.START_ARRAY) {
				depth2++;
			}
			else if (jsonToken == JsonToken.END_ARRAY) {
				depth2--;
			}
			// With fStarted false, the input {"name":"V"} raises depth to 1 at the brace, reads
			// name, and returns true when the closing brace brings depth back to 0.
			if (
					(jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY)
							&& depth == 0
							&& depth2 == 0
					)
				return true;
		}
	}

	public static List<Fluke173xTypedValues> readArrayFromJson(JsonParser jParser)
			throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<Fluke173xTypedValues> moList = new ArrayList<Fluke173xTypedValues>();
		// Tokens other than objects, including the opening bracket, are passed over. Each
		// START_OBJECT produces one element, so [{...},{...}] yields two. Reading stops at the
		// closing bracket or at a null literal.
		for ( ;; ) {
			JsonToken jsonToken = jParser.nextToken();
			if ( jsonToken == JsonToken.START_OBJECT ) {
				Fluke173xTypedValues mo = new Fluke173xTypedValues();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			if ( jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY )
				break;
		}
		return moList;
	}

	/**
	 * Creates a new, uninitialized object of this type.
	 */
	public Fluke173xTypedValues newObject() {
		Fluke173xTypedValues values = null;
		try {
			// Reflection on getClass builds an instance of the runtime class, which needs an
			// accessible no-argument constructor. Any failure is printed and returns null.
			values = (Fluke173xTypedValues) this.getClass().newInstance();
		}
		catch ( Exception ex ) {
			ex.printStackTrace();
		}
		return values;
	}
	/**
	 * Initializes object fields from the data record of a database cursor
	 * and loads the embedded measurement values.
	 *
	 * @param c The database cursor
	 * @param db The database the embedded values are read from
	 * @param returnDeleted Passed on when reading the embedded values.
	 * @throws Exception
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		int index;

		index = c.getColumnIndex("powerLoggerTypedValueId");
		typedValuesId = c.getString(index);
		index = c.getColumnIndex("name");
		name = c.getString(index);
		index = c.getColumnIndex("unit");
		unit = c.getString(index);
		// The child query runs after typedValuesId has been read, so the this reference passed to
		// it carries the current row's id. It runs while the outer cursor is still open.
		measValues = Fluke173xValue.readListFromDatabase(db, this, returnDeleted);
		index = c.getColumnIndex("powerMeasDetailId");
		powerMeasDetailId = c.getString(index);
		index = c.getColumnIndex("createdDate");
		createdDate = c.getLong(index);
	}

	/**
	 * Android uses this creator to rebuild objects from parcels, including those returned by
	 * getParcelable and getParcelableArrayList. It delegates to the Parcel constructor and so to
	 * readFromParcel.
	 */
	public static final Parcelable.Creator<Fluke173xTypedValues> CREATOR = new Parcelable.Creator<Fluke173xTypedValues>() {
		public Fluke173xTypedValues createFromParcel(Parcel in) {
			return new Fluke173xTypedValues(in);
		}

		public Fluke173xTypedValues[] newArray(int size) {
			return new Fluke173xTypedValues[size];
		}
	};

}
