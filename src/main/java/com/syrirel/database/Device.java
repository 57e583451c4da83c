/*
 * Represents a device record keyed by a random UUID and moves it between parcels, bundles, SQLite
 * rows and JSON. The class also inserts, updates, lists and deletes its rows in the local
 * database. registerDevice builds a record from the connected device's model and serial numbers
 * and inserts it inside a transaction. Rows carry the inherited dirtyFlag, and listing hides rows
 * whose flag is 3 unless deleted rows are requested. createdDate also serves as the modification
 * date the base class reads and sets.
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
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.DeviceInfo;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DirtyManagedObject;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Device extends DirtyManagedObject {

	@FieldName("adminDesc")
	public String adminDesc;

	/**
	 * Doubles as the modified date through setModifiedDate and getModifiedDate, so recording a
	 * modification overwrites the creation time.
	 */
	@FieldName("createdDate")
	public long createdDate;

	@FieldName("deviceId")
	public String deviceId;

	@FieldName("modelNum")
	public String modelNum;

	@FieldName("serialNum")
	public String serialNum;

	@FieldName("objectStatusId")
	public String objectStatusId;

	/**
	 * Primary key; updateInDatabase and deleteFromDatabase match rows on column "uuId" with this
	 * value.
	 */
	@FieldName("uuId")
	@PrimaryKey
	public String uuid;

	public Device() {
	}

	/**
	 * Stamps createdDate in GMT milliseconds, assigns a fresh random UUID and copies the model
	 * number into adminDesc. deviceId and objectStatusId get fixed constants shared by every
	 * device built this way.
	 */
	public Device(String modelNumber, String serialNumber) {
		createdDate = TimeUtil.getGMTTimeInMillis();
		deviceId = "25F1A35E-B98F-11E2-9678-15B654818C3B";
		modelNum = modelNumber;
		serialNum = serialNumber;
		uuid = UUID.randomUUID().toString();
		adminDesc = modelNumber;
		objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
	}

	/**
	 * Reads the columns listed by getFieldNames, including dirtyFlag.
	 */
	public Device(Cursor c) throws ManagedObjectTypeException,
			IllegalAccessException {
		this.readFromCursor(c);
	}

	// Used to implement the Parcelable interface.
	public Device(Parcel in) {
		this.readFromParcel(in);
	}

	/**
	 * Writes createdDate, since the record keeps no separate modification field.
	 */
	@Override
	public void setModifiedDate(long mdfDate) {
		createdDate = mdfDate;
	}

	@Override
	public long getModifiedDate() {
		return createdDate;
	}

	/**
	 * Returns the relative path "device"; the POST and DELETE variants throw
	 * UnsupportedOperationException, so only this path is available.
	 */
	@Override
	public String createPutURL() {
		String url = "device";
		return url;
	}

	@Override
	public String createPostURL() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String createDeleteURL() {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method register the device and writes the device object to the local database.
	 *
	 * @param app
	 * 			  Instance of the application class
	 * @param deviceInfo
	 *          Device information about the Fluke connected device
	 * @return Instance of Device object
	 */
	public static Device registerDevice(FlukeApplication app, DeviceInfo deviceInfo) {
		// create the device object
		Device deviceObj = new Device(deviceInfo.getModelNumber(), deviceInfo.getSerialNumber());

		/*
		 * get the reference to the database so we can write to the database
		 */
		SQLiteDatabase localDb = FlukeDatabaseHelper.getInstance(app.getApplicationContext()).getWritableDatabase();

        // If insertIntoDatabase throws, the error is logged and setTransactionSuccessful is
        // skipped, so endTransaction rolls the insert back. The new object is returned either way.
        localDb.beginTransaction();
        try {
			// attempt to write the device to the database
            deviceObj.insertIntoDatabase(localDb);
            // indicate the transaction was successful
		    localDb.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("ManagedObject", "threw an exception trying to write the device to the database");
        } finally {
            localDb.endTransaction();
        }

	    return deviceObj;
	}

	// Used to implement the Parcelable interface.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match readFromParcel exactly, including the trailing dirtyFlag.
		dest.writeString(adminDesc);
		dest.writeLong(createdDate);
		dest.writeString(deviceId);
		dest.writeString(modelNum);
		dest.writeString(serialNum);
		dest.writeString(objectStatusId);
		dest.writeString(uuid);
		dest.writeInt(dirtyFlag);
	}

	/**
	 * The gets a single Device object packed in the Parcelable format in a bundle.
	 *
	 * @param intent Intent object to get the extras from
	 * @param strKey String key for extra bundle item
	 * @return Device object or null
	 */
	public static Device getExtra(Intent intent, String strKey) {
		Bundle b = intent.getBundleExtra(strKey);
		// Expects the device under key "data" in the bundle stored at strKey.
		return b.getParcelable("data");
	}

	/**
	 * The gets a list of Device objects packed in the Parcelable format in a bundle.
	 *
	 * @param intent Intent object to get the extras from
	 * @param strKey String key for extra bundle item
	 * @return ArrayList of Device objects or null
	 */
	public static ArrayList<Device> getListExtra(Intent intent, String strKey) {
		Bundle b = intent.getBundleExtra(strKey);
		// Expects the list under the key "list" in the bundle stored at strKey.
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in) {
		adminDesc = in.readString();
		createdDate = in.readLong();
		deviceId = in.readString();
		modelNum = in.readString();
		serialNum = in.readString();
		objectStatusId = in.readString();
		uuid = in.readString();
		dirtyFlag = in.readInt();
	}

	// Used to implement the Parcelable interface.
	public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
		@Override
		public Device createFromParcel(Parcel in) {
			return new Device(in);
		}

		@Override
		public Device[] newArray(int size) {
			return new Device[size];
		}
	};

	/**
	 * @param b
	 *            Bundle object
	 * @return Device object
	 * @throws IllegalAccessException
	 */
	public static Device staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	/**
	 * @param b
	 *            Bundle object
	 * @return List of Device objects
	 * @throws IllegalAccessException
	 */
	public static List<Device> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException,
			ManagedObjectTypeException {
		// Keys match getFieldNames: the primary key goes under "uuId", and dirtyFlag is included
		// so the stored row keeps its flag.
		values.put("adminDesc", adminDesc);
		values.put("createdDate", createdDate);
		values.put("deviceId", deviceId);
		values.put("modelNum", modelNum);
		values.put("serialNum", serialNum);
		values.put("objectStatusId", objectStatusId);
		values.put("uuId", uuid);
		values.put("dirtyFlag", dirtyFlag);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		// With CONFLICT_REPLACE, an insert that would break a uniqueness constraint deletes the
		// conflicting row and inserts this one instead of failing.
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, cv,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "uuId = ?";
		String[] whereArgs = { uuid };
		// Matches by uuId. When no row matched and insertIfNotExist is true, the method falls back
		// to insertIntoDatabase; fRecursive is not used.
		int nRows = db.update(tableName, cv, where, whereArgs);
		if ((nRows == 0) && insertIfNotExist) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * Example: with returnDeleted false, a where of "serialNum = 'X'" becomes "serialNum = 'X' AND
	 * dirtyFlag <> 3", and a null or empty where becomes just "dirtyFlag <> 3". The text is passed
	 * with no selection arguments, so any values must already be written into it.
	 */
	public static List<Device> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		Device mo = new Device();
		List<Device> moList = new ArrayList<Device>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		String whereText = where;
		if( returnDeleted == false ) {
			// dirty flag 3 marks deleted rows
			whereText = (whereText == null || whereText.isEmpty()) ? "dirtyFlag <> 3" : whereText + " AND dirtyFlag <> 3";
		}

		Cursor c = db.query(tableName, columns, whereText, null, null, null, null, null);
		try {
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// A new Device is created after each add so that every list entry is a distinct
				// object rather than one instance overwritten repeatedly.
				mo = new Device();
				c.moveToNext();
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			c.close();
		}
		return moList;
	}

	/**
	 * Query text selecting every column of table Device for rows matching one serial-number
	 * placeholder.
	 */
	public static final String SELECT_SERIAL_NUM = "select * from Device where serialNum=?";

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException,
			ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "uuId = ?";
		String[] whereArgs = { uuid };
		// Removes matching rows outright rather than setting dirtyFlag. It reports true only when
		// exactly one row went; zero or several matches return false.
		int rows = db.delete(tableName, where, whereArgs);
		return (rows == 1);
	}

	@Override
	public String[] getFieldNames(boolean fDeep) {
		// Used as the query columns by readListFromDatabase, so every name here must exist as a
		// column for readFromCursor to find.
		String[] fieldNames = {
				"adminDesc",
				"createdDate",
				"deviceId",
				"modelNum",
				"serialNum",
				"objectStatusId",
				"uuId",
				"dirtyFlag" };
		return fieldNames;
	}

	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		adminDesc = c.getString(c
				.getColumnIndex("adminDesc"));
		createdDate = c.getLong(c
				.getColumnIndex("createdDate"));
		deviceId = c.getString(c
				.getColumnIndex("deviceId"));
		modelNum = c.getString(c
				.getColumnIndex("modelNum"));
		serialNum = c.getString(c
				.getColumnIndex("serialNum"));
		objectStatusId = c
				.getString(c
						.getColumnIndex("objectStatusId"));
		uuid = c.getString(c
				.getColumnIndex("uuId"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		// Omits null strings and a zero createdDate. dirtyFlag is never written, although
		// readFromJson accepts it.
		jw.beginObject();

		if (adminDesc != null) {
			jw.name("adminDesc");
			jw.value(adminDesc);
		}

		if (createdDate != 0) {
			jw.name("createdDate");
			jw.value(createdDate);
		}

		if (deviceId != null) {
			jw.name("deviceId");
			jw.value(deviceId);
		}

		if (modelNum != null) {
			jw.name("modelNum");
			jw.value(modelNum);
		}

		if (serialNum != null) {
			jw.name("serialNum");
			jw.value(serialNum);
		}

		if (objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}

		if (uuid != null) {
			jw.name("uuId");
			jw.value(uuid);
		}

		jw.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
			throws ParseException, ManagedObjectTypeException, IOException {
		// Example with fStarted true and "uuId":"a","meta":{"uuId":"b"}}: the outer uuId sets uuid
		// to "a" at depth 1. meta's START_OBJECT raises depth to 2, so the inner uuId is ignored.
		// Its END_OBJECT returns depth to 1, and the last END_OBJECT reaches 0 and ends the loop.
		int nNested = (fStarted ? 1 : 0);
		int nArray = 0;
		boolean fFirstToken = true;
		JsonToken jToken;
		while (true) {
			jToken = jParser.nextToken();
			if (fFirstToken && jToken == JsonToken.VALUE_NULL) {
				return false;
			}
			fFirstToken = false;
			if ((jToken == JsonToken.FIELD_NAME) && (nNested == 1) && (nArray == 0)) {
				String fld = jParser.getText();
				if (fld.equals("adminDesc")) {
					jToken =jParser.nextToken();
					adminDesc=jParser.getText();
				} else if (fld.equals("createdDate")) {
					jToken =jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fld.equals("deviceId")) {
					jToken =jParser.nextToken();
					deviceId=jParser.getText();
				} else if (fld.equals("modelNum")) {
					jToken =jParser.nextToken();
					modelNum=jParser.getText();
				} else if (fld.equals("serialNum")) {
					jToken =jParser.nextToken();
					serialNum=jParser.getText();
				} else if (fld.equals("objectStatusId")) {
					jToken =jParser.nextToken();
					objectStatusId=jParser.getText();
				} else if (fld.equals("uuId")) {
					jToken=jParser.nextToken();
					uuid=jParser.getText();
				}
				else if (fld.equals("dirtyFlag")) {
					// Read as an int, so the flag from JSON can mark the object as deleted (3)
					// before it is stored.
					jToken=jParser.nextToken();
					dirtyFlag=jParser.getIntValue();
				}
			} else if (jToken == JsonToken.START_OBJECT) {
				nNested++;
			} else if (jToken == JsonToken.END_OBJECT) {
				nNested--;
			} else if (jToken == JsonToken.START_ARRAY) {
				nArray++;
			} else if (jToken == JsonToken.END_ARRAY) {
				nArray--;
			}
			if ((jToken == JsonToken.END_OBJECT || jToken == JsonToken.END_ARRAY) && (nNested == 0) && (nArray == 0)) {
				break;
			}
		}
		return true;
	}

	/**
	 * Parses each START_OBJECT with fStarted true and collects the results until END_ARRAY or a
	 * null. readFromJson consumes each object through its END_OBJECT, so objects are not
	 * double-counted.
	 */
	public static List<Device> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<Device> moList = new ArrayList<Device>();
		JsonToken jToken;
		while (true) {
			jToken = jParser.nextToken();
			if (jToken == JsonToken.START_OBJECT) {
				Device mo = new Device();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			if ((jToken == JsonToken.VALUE_NULL) || (jToken == JsonToken.END_ARRAY)) {
				break;
			}
		}
		return moList;
	}

	/**
	 * Reads the fields of this object from the current row of the cursor.
	 * 
	 * @param c
	 *            the Cursor that is the result of the query
	 * @param db
	 *            the SQLiteDatabase object for doing the various read operations
	 * @param returnDeleted if deleted items are to be returned or not
	 * @throws Exception
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		// Called by readListFromDatabase for each row; it reads the same columns as the
		// one-argument version, and db and returnDeleted play no part here.
		adminDesc = c.getString(c
				.getColumnIndex("adminDesc"));
		createdDate = c.getLong(c
				.getColumnIndex("createdDate"));
		deviceId = c.getString(c
				.getColumnIndex("deviceId"));
		modelNum = c.getString(c
				.getColumnIndex("modelNum"));
		serialNum = c.getString(c
				.getColumnIndex("serialNum"));
		objectStatusId = c
				.getString(c
						.getColumnIndex("objectStatusId"));
		uuid = c.getString(c
				.getColumnIndex("uuId"));
		dirtyFlag = c.getInt(c
				.getColumnIndex("dirtyFlag"));
	}

}
