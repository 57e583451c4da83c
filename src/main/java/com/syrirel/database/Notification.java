/*
 * Holds one notification record and moves it between a local SQLite table, Android Parcels and
 * Bundles, JSON streams and a remote service reached through NetworkUtil. The seventeen columns
 * named by getFieldNames travel through every path: parcel, ContentValues, cursor reads and JSON.
 * The alarm fields, path lists and text-note fields are filled only by the static query helpers,
 * so they are lost when the object is parcelled, stored or serialised. A typical read runs
 * readFromAlarmTable or readAssetFromAlarm first, then getComponentPathList and getAssetPathList,
 * which need the assetId and parentAssetId those queries set.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Notification handles retrieval of objects from a local database and also
 * from a remote network server
 */
public class Notification extends NetworkManagedObject {
	/**
	 * Both templates take userAccountId then notificationId through String.format; the delete path
	 * uses "notifications" and the post path uses "notification".
	 */
	private static final String DELETE_NOTIFICATION = "user/%s/notifications/%s";

	private static final String POST_NOTIFICATION = "user/%s/notification/%s";
	/**
	 * Android rebuilds instances through this creator, which hands the Parcel to the Parcel
	 * constructor and so to readFromParcel.
	 */
	public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
		public Notification createFromParcel(Parcel in) {
			return new Notification(in);
		}

		public Notification[] newArray(int size) {
			return new Notification[size];
		}
	};
	/**
	 * These alarm fields are not in getFieldNames. Only the join queries that read Alarm columns
	 * set them.
	 */
	public String alarmAssetTypeId;
	public int alarmType;
	public String measUnitId;
	public double alarmHigh, alarmLow;
	/**
	 * Key used as the WHERE value by update, delete, existsInDatabase and getFromDatabase, and
	 * compared by hasSameId.
	 */
	@PrimaryKey
	@FieldName("notificationId")
	public String notificationId;
	@FieldName("adminDesc")
	public String adminDesc;
	@FieldName("alertDesc")
	public String alertDesc;
	@FieldName("alarmId")
	public String alarmId;
	@FieldName("alertType")
	public String alertType;
	@FieldName("triggeredDate")
	public String triggeredDate;
	@FieldName("triggeredValue")
	public String triggeredValue;
	@FieldName("sessionId")
	public String sessionId;
	@FieldName("userAccountId")
	public String userAccountId;
	@FieldName("assetId")
	public String assetId;
	@FieldName("fullName")
	public String fullName;
	/**
	 * Stored in the database as one column through StringUtil.listToSQLString, and read back with
	 * SQLStringToList.
	 */
	@FieldName("alreadyReadUsers")
	public List<String> alreadyReadUsers;
	@FieldName("isRead")
	public boolean isRead;
	/**
	 * Taken from the Alarm side of joined rows; getAssetPathList looks the asset up by this value.
	 */
	public String parentAssetId;
	public String mAssetName;
	/**
	 * Both path lists start empty, and each call to the matching path helper appends at most one
	 * joined string.
	 */
	public ArrayList<String> mAssetPathList = new ArrayList<String>();
	public ArrayList<String> mComponentPathList = new ArrayList<String>();
	/**
	 * Set only on entries built from the SessionTextNote table in readNotificationsForSession;
	 * every other field of those entries keeps its default.
	 */
	public SessionTextNote mSessionTextNote;
	public String mUserName;

	/**
	 * newObject allocates through getClass().newInstance(), which needs this no-argument
	 * constructor.
	 */
	public Notification() {
		// public constructor so reflection can allocate objects

	}

	/**
	 * The cursor must already sit on a row; getFromDatabase positions it before calling this.
	 */
	public Notification(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {

		readFromCursor(c);
	}

	public Notification(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void clearChildObjects() {

		// This doesn't do anything because we dont have any child objects

	}

	/**
	 * Returns a fresh empty list on each call.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {

		return new ArrayList<List<NetworkManagedObject>>();
	}

	/**
	 * Builds the relative path from userAccountId and notificationId, resolves it against the
	 * service base URI, then lets NetworkUtil perform the request and fill the response. Both ids
	 * must be set first, since String.format writes a null id as the text "null".
	 */
	@Override
	public APIResponse networkDelete(String authToken, Map<String, String> requestHeaders) throws Exception {

		// Generate the URL
		String url = String.format(DELETE_NOTIFICATION, userAccountId, notificationId);

		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), url);

		// The caller's header map is changed in place, so the Content-Type entry stays in it after
		// this call returns.
		requestHeaders.put("Content-Type", "application/json");

		// Allocate the return object
		APIResponse response = APIResponse.class.newInstance();

		// Use the Network utility library to actually do all the network call
		// work
		NetworkUtil.networkDelete(fullUrl, authToken, requestHeaders, response);

		return response;
	}

	/**
	 * Uses the same URL construction as networkDelete, with the singular path, and passes this
	 * object to NetworkUtil.networkPost along with the headers and a fresh APIResponse.
	 */
	@Override
	public NetworkManagedObject networkPost(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db)
			throws Exception {

		// Generate the URL
		String url = String.format(POST_NOTIFICATION, userAccountId, notificationId);

		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), url);

		requestHeaders.put("Content-Type", "application/json");

		// Allocate the return object
		APIResponse response = APIResponse.class.newInstance();

		// Use the Network utility library to actually do all the network call
		// work
		NetworkUtil.networkPost(this, fullUrl, authToken, requestHeaders, response);

		// Returns the same instance it was called on.
		return this;
	}

	@Override
	public NetworkManagedObject networkPut(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db)
			throws Exception {

		return null;
	}

	/**
	 * @see com.syrirel.database.NetworkManagedObject#removeInactiveChildren()
	 */
	@Override
	public void removeInactiveChildren() {
	}

	/**
	 * The write order must match readFromParcel field for field, because a Parcel is read back by
	 * position. A new field has to be added at the same place in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(notificationId);
		dest.writeString(adminDesc);
		dest.writeString(alertDesc);
		dest.writeString(alarmId);
		dest.writeString(alertType);
		dest.writeString(triggeredDate);
		dest.writeString(triggeredValue);
		dest.writeString(sessionId);
		dest.writeString(userAccountId);
		dest.writeString(assetId);
		dest.writeString(fullName);
		// Only the seventeen stored fields are written; alarm fields, path lists and the text note
		// do not cross a Parcel.
		dest.writeStringList(alreadyReadUsers);
		// isRead goes out as 1 or 0, and readFromParcel maps only 1 back to true.
		dest.writeInt(isRead ? 1 : 0);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);

	}

	/**
	 * The intent must carry a Bundle under name with the Notification stored under the key "data";
	 * getBundleExtra returns null when no such extra exists.
	 */
	public static Notification getExtra(Intent intent, String name) {

		Notification obj = null;

		Bundle b = intent.getBundleExtra(name);

		obj = b.getParcelable("data");

		return obj;
	}

	/**
	 * Same contract as getExtra, but the Bundle holds a parcelable ArrayList under the key "list".
	 */
	public static ArrayList<Notification> getListExtra(Intent intent, String name) {

		ArrayList<Notification> obj = null;

		Bundle b = intent.getBundleExtra(name);

		obj = b.getParcelableArrayList("list");

		return obj;

	}

	/**
	 * Reads in exactly the order writeToParcel wrote.
	 */
	@Override
	public void readFromParcel(Parcel in) {

		notificationId = in.readString();
		adminDesc = in.readString();
		alertDesc = in.readString();
		alarmId = in.readString();
		alertType = in.readString();
		triggeredDate = in.readString();
		triggeredValue = in.readString();
		sessionId = in.readString();
		userAccountId = in.readString();
		assetId = in.readString();
		fullName = in.readString();
		// readStringList fills an existing list rather than creating one, so the list is allocated
		// first.
		alreadyReadUsers = new ArrayList<String>();
		in.readStringList(alreadyReadUsers);
		isRead = in.readInt() == 1 ? true : false;
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}

	/**
	 * This method is used to read a single notification from a bundle.
	 * 
	 * @param b
	 *            - bundle to extract the managed object from
	 * 
	 * @return - the managed object read from the bundle
	 * 
	 * @throws IllegalAccessException
	 */
	public static Notification staticReadFromBundle(Bundle b) throws IllegalAccessException {

		Notification obj = null;

		// Uses the same "data" key as getExtra, so any code building these Bundles must use that
		// key.
		obj = b.getParcelable("data");

		return obj;
	}

	/**
	 * This method is to read a list of objects from a bundle
	 * 
	 * @param b
	 *            - the bundle to extract the objects from
	 * 
	 * @return list of managed objects that were residing in the bundle
	 * 
	 * @throws IllegalAccessException
	 */
	public static List<Notification> readListFromBundle(Bundle b) throws IllegalAccessException {

		List<Notification> moList = null;

		// Uses the "list" key; Bundle returns null when the key is absent.
		moList = b.getParcelableArrayList("list");

		return moList;
	}

	/**
	 * The keys match the column names returned by getFieldNames, so insert and update write the
	 * same set of columns.
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException,
			ManagedObjectTypeException {

		values.put("notificationId", notificationId);
		values.put("adminDesc", adminDesc);
		values.put("alertDesc", alertDesc);
		values.put("alarmId", alarmId);
		values.put("alertType", alertType);
		values.put("triggeredDate", triggeredDate);
		values.put("triggeredValue", triggeredValue);
		values.put("sessionId", sessionId);
		values.put("userAccountId", userAccountId);
		values.put("assetId", assetId);
		values.put("fullName", fullName);
		// When the list is null the key is left out. An insert then gets the column default, and
		// an update keeps the value already stored.
		if (alreadyReadUsers != null)
			values.put("alreadyReadUsers", StringUtil.listToSQLString(alreadyReadUsers));
		// Android stores a Boolean as 1 or 0, which readFromCursor turns back into a boolean by
		// comparing with 1.
		values.put("isRead", isRead);
		values.put("createdDate", createdDate);
		values.put("dirtyFlag", dirtyFlag);
		values.put("modifiedDate", modifiedDate);
		values.put("objectStatusId", objectStatusId);

	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {

		// First create and insert the ContentValues
		ContentValues cv = new ContentValues();

		writeContentValues(cv);

		// Write the row to to the database
		String tableName = getTableName();

		// CONFLICT_REPLACE means a row that breaks the table's key constraint is removed and this
		// row is inserted instead, so the call also serves as an upsert.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates by notificationId. When no row matches, db.update returns 0, and with
	 * insertIfNotExist the row is inserted, so an id missing from the table ends up as a new row.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive)
			throws Exception {

		// First create the content values
		ContentValues cv = new ContentValues();

		writeContentValues(cv);

		// Write the row into the database
		String tableName = getTableName();

		String where = "notificationId = ?";

		String[] params = { notificationId };

		int count = db.update(tableName, cv, where, params);

		if (count == 0 && insertIfNotExist == true) {

			// Try an insert
			insertIntoDatabase(db);
		}
	}

	/**
	 * Runs two queries for one user and returns their rows in order. First come notifications
	 * joined to an Alarm row, with the alarm fields filled in. Then come notifications with a null
	 * alarmId, which have Notification columns only. A row whose alarmId matches no Alarm row
	 * appears in neither list.
	 */
	public static ArrayList<Notification> readFromAlarmTable(SQLiteDatabase db, String uId,
			boolean returnDeleted) {

		ArrayList<Notification> notifications = new ArrayList<Notification>();
		String query = "select * from Notification INNER JOIN Alarm where Notification.alarmId = Alarm.alarmId AND Notification.userAccountId = ?";
		if (!returnDeleted) {
			// Rows with dirtyFlag 3 are left out unless returnDeleted is true. The same filter is
			// appended in every query helper here.
			query += " AND Notification.dirtyFlag <> 3";
		}

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(uId) });
		try {

			while (cursor != null && cursor.moveToNext()) {

				Notification notification = new Notification();
				// The alarm columns are read by name from the joined row before readFromCursor
				// fills the Notification columns from the same row.
				notification.alarmLow = cursor.getDouble(cursor.getColumnIndex("low"));
				notification.alarmAssetTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
				notification.alarmType = cursor.getInt(cursor.getColumnIndex("alarmType"));
				notification.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
				notification.measUnitId = cursor.getString(cursor.getColumnIndex("measUnitId"));
				notification.alarmHigh = cursor.getDouble(cursor.getColumnIndex("high"));
				notification.parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
				notification.readFromCursor(cursor);

				notifications.add(notification);
			}
		} catch (SQLiteException e) {
			// Either exception ends the first loop. Rows already added stay in the list, and the
			// second query still runs.
			e.printStackTrace();
		} catch (ManagedObjectTypeException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		// The second pass picks up notifications with no alarm; these keep zero or null alarm
		// fields and parentAssetId.
		query = "select * from Notification where Notification.alarmId is null AND Notification.userAccountId = ?";
		if (!returnDeleted) {
			query += " AND Notification.dirtyFlag <> 3";
		}

		Cursor cursoralert = db.rawQuery(query, new String[] { String.valueOf(uId) });
		while (cursoralert != null && cursoralert.moveToNext()) {
			Notification notification = new Notification();
			try {
				// A failure here skips only the current row; the loop moves on to the next.
				notification.readFromCursor(cursoralert);
				notifications.add(notification);
			} catch (ManagedObjectTypeException e) {
				e.printStackTrace();
			}
		}

		cursoralert.close();

		return notifications;
	}

	/**
	 * For each notification, fetches the asset ancestry of assetId, reverses it and joins it with
	 * " > ". For example, a fetched list [C, B, A] becomes "A > B > C", and mAssetName becomes
	 * "A".
	 */
	public static void getComponentPathList(SQLiteDatabase db, List<Notification> notifications) {

		for (Notification notification : notifications) {

			String assetId = notification.assetId;

			ArrayList<String> assetList = Asset.getParentAssetList(db, assetId);
			// Collections.reverse changes the returned list in place, so it must be a mutable
			// list.
			Collections.reverse(assetList);

			if (assetList.size() > 0) {
				// Appends rather than replaces, so calling this twice on the same objects adds a
				// second path entry.
				notification.mComponentPathList.add(Joiner.on(" > ").join(assetList));
			}

			// Read after the reversal, so the name is the first element of the reversed list. An
			// empty list leaves mAssetName unchanged.
			if (!assetList.isEmpty())
				notification.mAssetName = assetList.get(0);
		}
	}

	/**
	 * Builds each container path from parentAssetId. That value is set only by the alarm-joined
	 * queries, so the input should come from readFromAlarmTable, readAssetFromAlarm or
	 * readNotificationsForSession.
	 */
	public static void getAssetPathList(SQLiteDatabase db, List<Notification> notifications) {

		try {
			for (Notification notification : notifications) {
				Asset asset = Asset.getFromDatabase(db, notification.parentAssetId);

				// Loads the container chain of the notification's parent asset, then reverses and
				// joins it the same way as getComponentPathList.
				List<String> assetList = Container.getParentContainerList(db, asset.containerId);
				Collections.reverse(assetList);
				if (assetList.size() > 0) {
					notification.mAssetPathList.add(Joiner.on(" > ").join(assetList));
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns only alarm-linked notifications for one user whose alarm belongs to assetId and
	 * whose createdDate is at or after dateBefore1Week. The cutoff must be in the same units as
	 * the stored createdDate.
	 */
	public static ArrayList<Notification> readAssetFromAlarm(SQLiteDatabase db, String uId,
			String assetId, long dateBefore1Week, boolean returnDeleted) {

		ArrayList<Notification> notifications = new ArrayList<Notification>();
		String query = "select * from Notification INNER JOIN Alarm where Notification.alarmId = Alarm.alarmId "
				+ "AND Notification.userAccountId = ?"
				+ " AND Alarm.parentAssetId = ?"
				+ " AND Notification.createdDate >= ?";

		if (!returnDeleted) {
			query += " AND Notification.dirtyFlag <> 3";
		}

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(uId), String.valueOf(assetId),
				String.valueOf(dateBefore1Week) });
		while (cursor != null && cursor.moveToNext()) {
			Notification notification = new Notification();
			notification.alarmLow = cursor.getDouble(cursor.getColumnIndex("low"));
			notification.alarmAssetTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
			notification.alarmType = cursor.getInt(cursor.getColumnIndex("alarmType"));
			notification.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
			notification.measUnitId = cursor.getString(cursor.getColumnIndex("measUnitId"));
			notification.alarmHigh = cursor.getDouble(cursor.getColumnIndex("high"));
			notification.parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));

			try {
				// Unlike readFromAlarmTable, a ManagedObjectTypeException here is printed and the
				// partly filled notification is still added at the next step.
				notification.readFromCursor(cursor);
			} catch (ManagedObjectTypeException e) {
				e.printStackTrace();
			}

			notifications.add(notification);
		}
		if (cursor != null)
			cursor.close();

		return notifications;
	}

	/**
	 * Shifts the current time by days on the default calendar and keeps the time of day. For
	 * example, -7 gives this time seven days ago, and the shift rolls across month and year
	 * boundaries.
	 */
	public static Date getCalculatedDate(int days) {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, days);

		return new Date(cal.getTimeInMillis());
	}

	/**
	 * Reads every matching row into a separate object, using getFieldNames as the projection.
	 */
	public static List<Notification> readListFromDatabase(SQLiteDatabase db, String where,
			boolean returnDeleted) throws Exception {

		// Allocate a temporary managed object to get the table name for the
		// object
		Notification mo = new Notification();

		// Allocate the array to be returned for the objects read from the db
		List<Notification> moList = new ArrayList<Notification>();

		// Read the data into the associated array
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		// The filter is appended with AND, so where must be a complete condition whenever
		// returnDeleted is false.
		if (returnDeleted == false) {

			where += " AND dirtyFlag <> 3";
		}

		// No selection arguments are passed, so any values have to be written literally in where.
		Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);

		try {

			// Position to the first result
			cursor.moveToFirst();

			// Keep going until there is no more results
			while (cursor.isAfterLast() == false) {

				// The row is read into mo, and then a new instance is allocated for the next row.
				// Without that allocation the list would hold one object several times, all
				// carrying the last row's data.
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);

				// Allocate a new object and move onto the next object in
				// cursor land
				mo = new Notification();
				cursor.moveToNext();
			}

		} finally {

			// Always make sure we close the cursor even if an exception is
			// thrown
			cursor.close();
		}

		// Return the result to the caller
		return moList;
	}

	/**
	 * This is the same method as 'readListFromDatabase' except it accepts a
	 * custom select
	 * 
	 * @param db
	 *            - database handle to access the data with
	 * @param select
	 *            - the select statement that determines which set of entries
	 *            are retrieved from the db
	 * @param params
	 *            - the arguments bound to the select statement
	 * @param returnDeleted
	 *            - whether or not to include deleted objects
	 * 
	 * @return - list of managed objects retrieved from the database based on the
	 *         select that was passed into this method
	 */
	public static List<Notification> selectListFromDatabase(SQLiteDatabase db, String select,
			String[] params, boolean returnDeleted) throws Exception {

		// Allocate a temporary managed object
		Notification mo = new Notification();

		// Allocate the array to be returned for the objects read from the db
		List<Notification> moList = new ArrayList<Notification>();

		mo.getTableName();
		mo.getFieldNames(false);

		// The select must return every column readFromCursor reads, since each one is looked up by
		// name.
		Cursor cursor = db.rawQuery(select, params);

		// Keep going until there is no more results
		try {

			// Position to the first result
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {

				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);

				// Allocate a new object and move onto the next object in
				// cursor land
				mo = new Notification();
				cursor.moveToNext();
			}

		} finally {

			// Always make sure we close the cursor even if an exception is
			// thrown
			cursor.close();
		}

		// Return the result to the caller
		return moList;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException,
			ManagedObjectTypeException {

		// First delete from the database
		String tableName = getTableName();

		String where = "notificationId = ?";

		String[] params = { notificationId };

		int count = db.delete(tableName, where, params);

		// True only when exactly one row was deleted; a missing id gives 0 and so false.
		return count == 1;
	}

	/*
	 * Column names used when storing this object in the local database.
	 * 
	 * @see com.dorvalia.managedobject.ManagedObject#getFieldNames(boolean)
	 */
	@Override
	public String[] getFieldNames(boolean fDeep) {

		// A new array on each call, whatever fDeep is. It serves as the projection in
		// readListFromDatabase, so it must contain every column readFromCursor reads.
		String[] fieldNames = { "notificationId", "adminDesc", "alertDesc", "alarmId",
				"alertType", "triggeredDate", "triggeredValue", "sessionId", "userAccountId",
				"assetId", "fullName", "alreadyReadUsers", "isRead", "createdDate", "dirtyFlag",
				"modifiedDate", "objectStatusId" };

		return fieldNames;
	}

	/*
	 * Reads this object's fields from the current row of the cursor.
	 * 
	 * @see com.dorvalia.managedobject.ManagedObject#readFromCursor(android.database
	 * .Cursor)
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {

		// Reads each column by name, so column order in the cursor does not matter.
		notificationId = c.getString(c.getColumnIndex("notificationId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		alertDesc = c.getString(c.getColumnIndex("alertDesc"));
		alarmId = c.getString(c.getColumnIndex("alarmId"));
		alertType = c.getString(c.getColumnIndex("alertType"));
		triggeredDate = c.getString(c.getColumnIndex("triggeredDate"));
		triggeredValue = c.getString(c.getColumnIndex("triggeredValue"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		userAccountId = c.getString(c.getColumnIndex("userAccountId"));
		assetId = c.getString(c.getColumnIndex("assetId"));
		fullName = c.getString(c.getColumnIndex("fullName"));
		alreadyReadUsers = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("alreadyReadUsers")));
		// Only a stored 1 counts as read; any other value gives false.
		isRead = c.getInt(c.getColumnIndex("isRead")) == 1 ? true : false;
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException,
			ManagedObjectTypeException {

		// Writes only non-default values: null strings, a null or empty user list, a false isRead
		// and zero dates are left out, and dirtyFlag is never written. An object with only
		// notificationId set becomes {"notificationId": …}.
		jw.beginObject();

		if (notificationId != null) {
			jw.name("notificationId");
			jw.value(notificationId);
		}

		if (adminDesc != null) {
			jw.name("adminDesc");
			jw.value(adminDesc);
		}

		if (alertDesc != null) {
			jw.name("alertDesc");
			jw.value(alertDesc);
		}

		if (alarmId != null) {
			jw.name("alarmId");
			jw.value(alarmId);
		}

		if (alertType != null) {
			jw.name("alertType");
			jw.value(alertType);
		}

		if (triggeredDate != null) {
			jw.name("triggeredDate");
			jw.value(triggeredDate);
		}

		if (triggeredValue != null) {
			jw.name("triggeredValue");
			jw.value(triggeredValue);
		}

		if (sessionId != null) {
			jw.name("sessionId");
			jw.value(sessionId);
		}

		if (userAccountId != null) {
			jw.name("userAccountId");
			jw.value(userAccountId);
		}

		if (assetId != null) {
			jw.name("assetId");
			jw.value(assetId);
		}

		if (fullName != null) {
			jw.name("fullName");
			jw.value(fullName);
		}

		if (alreadyReadUsers != null && !alreadyReadUsers.isEmpty()) {
			jw.name("alreadyReadUsers");
			jw.beginArray();
			for (String alreadyReadUsersElement : alreadyReadUsers) {
				jw.value(alreadyReadUsersElement);
			}
			jw.endArray();
		}

		if (isRead != false) {
			jw.name("isRead");
			jw.value(isRead);
		}

		if (createdDate != 0) {
			jw.name("createdDate");
			jw.value(createdDate);
		}

		if (modifiedDate != 0) {
			jw.name("modifiedDate");
			jw.value(modifiedDate);
		}

		if (objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}

		jw.endObject();
	}

	/**
	 * Reads one JSON object into this instance and returns true when its closing token is reached.
	 * Pass fStarted as true when the caller has already consumed the START_OBJECT, so depth starts
	 * at 1. Pass false when the next token is that START_OBJECT, which raises the depth from 0 to
	 * 1.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException,
			ManagedObjectTypeException, IOException {

		boolean result = false;

		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;

		boolean firstToken = true;

		while (true) {

			// Get the next token to process
			JsonToken jsonToken = jParser.nextToken();

			// Make sure we don't fail if we get a null on first receive
			if (firstToken == true && jsonToken == JsonToken.VALUE_NULL) {
				return result;
			}

			firstToken = false;

			// Fields are matched only at the top level of this object. Names inside nested objects
			// or arrays fall through to the depth counting below and are skipped.
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {

				String fieldName = jParser.getText();

				if (fieldName.equals("notificationId")) {
					// Each known field advances one token to its value and copies the value. An
					// unknown name leaves its value to the next loop pass, where an object or
					// array value only moves the depth counters.
					jsonToken = jParser.nextToken();
					notificationId = jParser.getText();
				} else if (fieldName.equals("adminDesc")) {
					jsonToken = jParser.nextToken();
					adminDesc = jParser.getText();
				} else if (fieldName.equals("alertDesc")) {
					jsonToken = jParser.nextToken();
					alertDesc = jParser.getText();
				} else if (fieldName.equals("alarmId")) {
					jsonToken = jParser.nextToken();
					alarmId = jParser.getText();
				} else if (fieldName.equals("alertType")) {
					jsonToken = jParser.nextToken();
					alertType = jParser.getText();
				} else if (fieldName.equals("triggeredDate")) {
					jsonToken = jParser.nextToken();
					triggeredDate = jParser.getText();
				} else if (fieldName.equals("triggeredValue")) {
					jsonToken = jParser.nextToken();
					triggeredValue = jParser.getText();
				} else if (fieldName.equals("sessionId")) {
					jsonToken = jParser.nextToken();
					sessionId = jParser.getText();
				} else if (fieldName.equals("userAccountId")) {
					jsonToken = jParser.nextToken();
					userAccountId = jParser.getText();
				} else if (fieldName.equals("assetId")) {
					jsonToken = jParser.nextToken();
					assetId = jParser.getText();
				} else if (fieldName.equals("fullName")) {
					jsonToken = jParser.nextToken();
					fullName = jParser.getText();
				} else if (fieldName.equals("alreadyReadUsers")) {
					// The helper consumes the array through its END_ARRAY, or a null, so the
					// array's brackets never reach the depth counters here.
					readUserListFromJson(jParser);
				} else if (fieldName.equals("isRead")) {
					jsonToken = jParser.nextToken();
					isRead = jParser.getBooleanValue();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				} else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					objectStatusId = jParser.getText();
				}

			} else {

				// The counters track nesting, so unknown nested values are passed over in full.
				// For example, "extra": {"a": [1]} goes to depth 2 and back to 1 before the next
				// field is read.
				if (jsonToken == JsonToken.START_OBJECT) {

					// Increase the object depth found
					objectDepth += 1;

				} else if (jsonToken == JsonToken.END_OBJECT) {

					// Decrease the object depth encountered
					objectDepth -= 1;

				} else if (jsonToken == JsonToken.START_ARRAY) {

					arrayDepth += 1;

				} else if (jsonToken == JsonToken.END_ARRAY) {

					arrayDepth -= 1;
				}
			}

			// Ends when a closing token brings both depths back to zero. With fStarted true, the
			// END_OBJECT of this object drops objectDepth from 1 to 0.
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY)
					&& objectDepth == 0 && arrayDepth == 0) {

				// Time to get out of this method
				result = true;
				break;
			}
		}

		// Let them know if the read was successful
		return result;
	}

	/**
	 * Turns a JSON array of objects into a list. Each START_OBJECT is handed to readFromJson with
	 * fStarted true, and that call consumes up to its END_OBJECT. For example, [{…},{…}] yields
	 * two elements, and a JSON null yields an empty list.
	 */
	public static List<Notification> readArrayFromJson(JsonParser jParser)
			throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {

		// Allocate our return object
		List<Notification> moList = new ArrayList<Notification>();

		while (true) {

			JsonToken token = jParser.nextToken();

			// The opening START_ARRAY matches neither check, so it is passed over.
			if (token == JsonToken.START_OBJECT) {

				Notification mo = new Notification();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}

			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
				break;
			}
		}

		return moList;
	}

	/**
	 * Allocates the runtime class reflectively, so a subclass gets an instance of its own type.
	 * Any failure is printed and gives null.
	 */
	@Override
	public Notification newObject() {

		Notification notification;
		try {
			notification = this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			notification = null;
		}
		return notification;
	}

	/**
	 * Fills the same seventeen fields by column name as readFromCursor(Cursor); the list readers
	 * call this form.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {

		notificationId = c.getString(c.getColumnIndex("notificationId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		alertDesc = c.getString(c.getColumnIndex("alertDesc"));
		alarmId = c.getString(c.getColumnIndex("alarmId"));
		alertType = c.getString(c.getColumnIndex("alertType"));
		triggeredDate = c.getString(c.getColumnIndex("triggeredDate"));
		triggeredValue = c.getString(c.getColumnIndex("triggeredValue"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		userAccountId = c.getString(c.getColumnIndex("userAccountId"));
		assetId = c.getString(c.getColumnIndex("assetId"));
		fullName = c.getString(c.getColumnIndex("fullName"));
		alreadyReadUsers = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("alreadyReadUsers")));
		isRead = c.getInt(c.getColumnIndex("isRead")) == 1 ? true : false;
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Returns null when no row has this id. A null projection loads all columns, and if several
	 * rows match only the first is read.
	 */
	public static Notification getFromDatabase(SQLiteDatabase db, String id) throws Exception {

		Notification mo = null;

		String table = NetworkManagedObject.getTableName(Notification.class);
		String where = "notificationId = ?";

		Cursor cursor = db.query(table, null, where, new String[] { id }, null, null, null, null);

		try {

			cursor.moveToFirst();

			if (cursor.isAfterLast() == false) {

				mo = new Notification(cursor);
			}

		} finally {

			cursor.close();
		}

		return mo;
	}

	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {

		String tableName = getTableName();

		String where = "notificationId = ?";

		String[] params = { notificationId };

		Cursor cursor = db.query(tableName, null, where, params, null, null, null, null);

		boolean result = false;

		try {

			cursor.moveToFirst();

			// A cursor still before its end after moveToFirst means at least one row matched.
			if (cursor.isAfterLast() == false) {
				result = true;
			}

		} finally {
			cursor.close();
		}

		return result;
	}

	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {

		boolean fHasSameId = false;

		// Gives false for null or for a different NetworkManagedObject type. For two Notifications
		// it compares the ids, and the other object's notificationId must be non-null.
		if (nmo != null && (nmo instanceof Notification)) {

			Notification other = (Notification) nmo;
			fHasSameId = other.notificationId.equals(notificationId);
		}

		return fHasSameId;
	}

	/**
	 * Called just after the "alreadyReadUsers" field name. It replaces the list, then adds each
	 * string element until END_ARRAY or a null. For example, ["u1","u2"] gives two entries, null
	 * gives an empty list, and non-string elements are skipped.
	 */
	private void readUserListFromJson(JsonParser jParser) throws ManagedObjectTypeException,
			JsonParseException, IOException, ParseException {

		alreadyReadUsers = new ArrayList<String>();

		while (true) {

			JsonToken token = jParser.nextToken();

			if (token == JsonToken.VALUE_STRING) {

				String item = jParser.getText();
				alreadyReadUsers.add(item);
			}

			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
				break;
			}
		}

	}

	/**
	 * Collects everything for one session in three passes, in this order: alarm-linked
	 * notifications with alarm fields, alarmId-null notifications, and one wrapper Notification
	 * for each SessionTextNote. Each pass catches its own exceptions, prints them and logs them to
	 * Crashlytics, so a failure stops only that pass.
	 */
	public static ArrayList<Notification> readNotificationsForSession(SQLiteDatabase db,
			String sessionId, boolean returnDeleted) {

		ArrayList<Notification> notifications = new ArrayList<Notification>();
		/*
		 * Alarms
		 */
		String query = "select * from Notification INNER JOIN Alarm where Notification.alarmId = Alarm.alarmId AND Notification.sessionId = ?";
		if (!returnDeleted) {
			query += " AND Notification.dirtyFlag <> 3";
		}

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(sessionId) });
		try {

			while (cursor != null && cursor.moveToNext()) {

				Notification notification = new Notification();
				notification.alarmLow = cursor.getDouble(cursor.getColumnIndex("low"));
				notification.alarmAssetTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
				notification.alarmType = cursor.getInt(cursor.getColumnIndex("alarmType"));
				notification.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
				notification.measUnitId = cursor.getString(cursor.getColumnIndex("measUnitId"));
				notification.alarmHigh = cursor.getDouble(cursor.getColumnIndex("high"));
				notification.parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
				// The one-argument readFromCursor fills the Notification columns after the alarm
				// columns have been read from the joined row.
				notification.readFromCursor(cursor);

				notifications.add(notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		} finally {
			cursor.close();
		}
		/*
		 * Alerts
		 */
		query = "select * from Notification where Notification.alarmId is null AND Notification.sessionId = ?";
		if (!returnDeleted) {
			query += " AND Notification.dirtyFlag <> 3";
		}

		Cursor cursoralert = db.rawQuery(query, new String[] { String.valueOf(sessionId) });
		try {

			// These alert rows carry only Notification columns, as in the second pass of
			// readFromAlarmTable.
			while (cursoralert != null && cursoralert.moveToNext()) {
				Notification notification = new Notification();
				notification.readFromCursor(cursoralert);
				notifications.add(notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		} finally {
			cursoralert.close();
		}

		/*
		 * TextNote
		 */
		query = "select * from SessionTextNote where SessionTextNote.sessionId = ?";
		if (!returnDeleted) {
			query += " AND SessionTextNote.dirtyFlag <> 3";
		}

		Cursor cursorTextNote = db.rawQuery(query, new String[] { String.valueOf(sessionId) });
		try {
			// Each text-note row yields a Notification whose stored fields all stay at defaults.
			// Only mSessionTextNote and mUserName are set, so callers must check mSessionTextNote
			// to tell these entries apart.
			while (cursorTextNote != null && cursorTextNote.moveToNext()) {
				Notification notification = new Notification();
				SessionTextNote note = new SessionTextNote();
				note.readFromCursor(cursorTextNote);
				notification.mSessionTextNote = note;
				// The user name is looked up once for each note, using the note's userId.
				notification.mUserName = UserAccount.getUserName(db, note.userId);
				notifications.add(notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		} finally {
			cursorTextNote.close();
		}

		return notifications;
	}
}
