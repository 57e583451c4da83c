/*
 * Models a user account and moves it between a local SQLite table, Android Parcels and Bundles, a
 * binary stream record and JSON. Static helpers query the UserAccount table, mostly filtered to
 * one fixed objectStatusId value and an organization id, and build objects through readFromCursor.
 * Insert, update and delete write this row through writeContentValues and then walk the child
 * lists, and each child handles its own table. Each writer/reader pair (parcel, stream, JSON)
 * depends on field order or key names staying in step, so a field added on one side must be added
 * on the other at the same position.
 */
package com.syrirel.team.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.Feature;
import com.syrirel.database.MobileDevice;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.woc.model.WOCLoginPermission;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds scalar columns directly and child collections as lists. The no-argument constructor starts
 * every list empty, but the parcel and stream readers may replace a list with null.
 */
public class UserAccount extends ManagedObject
{
	@FieldName("fullName")
	public String fullName;
	@FieldName("jobRoleId")
	public String jobRoleId;
	@FieldName("countryId")
	public String countryId;
	@FieldName("phoneNum")
	public String phoneNum;
	@FieldName("emailAddr")
	public String emailAddr;
	@FieldName("emailOk")
	public String emailOk;
	@FieldName("modifiedDate")
	public long modifiedDate;
	@FieldName("objectStatusId")
	public String objectStatusId;
	@FieldName("organizationId")
	public String organizationId;
	@FieldName("roleId")
	public String roleId;
	/**
	 * userAccountId is the row key: update, delete and getUserAccountById all match on it, and the
	 * inserts use CONFLICT_REPLACE, which replaces an existing row that clashes on a unique key.
	 */
	@FieldName("userAccountId")
	@PrimaryKey
	public String userAccountId;
	@FieldName("userName")
	public String userName;
	/**
	 * Shares its name with the JsonToken locals in readFromJson, which is why that method assigns
	 * this field through this.token.
	 */
	@FieldName("token")
	public String token;
	@FieldName("pword")
	public String pword;
	@FieldName("subscriptionId")
	public String subscriptionId;
	@FieldName("productId")
	public String productId;
	@FieldName("mobileDevices")
	public List<MobileDevice> mobileDevices;
	@FieldName("features")
	public List<Feature> features;
	/**
	 * Although it is transient and local-only, this value is still carried by the parcel, the
	 * binary stream and ContentValues, and readFromJson accepts it, but writeJson never emits it.
	 */
	@FieldName("licenseTypeId")
	@LocalOnly
	public transient String licenseTypeId;
	@FieldName("firstName")
	public String firstName;
	@FieldName("lastName")
	public String lastName;
	/**
	 * Only readFromJson sets this, and no writer in this class carries it, so it is lost on
	 * parcel, stream or database round trips.
	 */
	@LocalOnly
	public String provider;
	@FieldName("isEmailVerified")
	public String isEmailVerified;
	@FieldName("zipCode")
	public String zipCode;
	@FieldName("companyName")
	public String companyName;
	/**
	 * Encoded as an int 1/0 in parcels, one byte in the stream and a Boolean in ContentValues that
	 * the cursor readers read back with getInt()==1. In JSON it appears only when true, so false
	 * is simply absent.
	 */
	@FieldName("isReadOnlyUser")
	public boolean isReadOnlyUser;

	@FieldName("preferences")
	public List<UserPreferences> preferences;

	/**
	 * Carried only by the parcel, after every persisted field, and written nowhere else in this
	 * class.
	 */
	@LocalOnly
	public String email;

	@LocalOnly
	public String userId;

	@LocalOnly
	public String userToken;
	
	@LocalOnly
	public List<SubScriptiondata> deviceSubscriptions;

	@LocalOnly
	public int orgCount;
	/**
	 * Filled from JSON or a parcel. writeJson emits it only when type equals "ADP", ignoring case.
	 */
	@LocalOnly
	public String orgId;
	
	/**
	 * writeJson reads this only to decide whether orgId is emitted. It also round-trips through
	 * parcels.
	 */
	@LocalOnly
	public String type;

	public ArrayList<WOCLoginPermission> permissions;

	public String getFullName()
	{
		return fullName;
	}

	public String getEmailAddress()
	{
		return emailAddr;
	}

	public String getUserAccountId()
	{
		return userAccountId;
	}

	public String getPhoneNumber()
	{
		return phoneNum;
	}

	/**
	 * Stored in the deviceSubscriptions column as one string built by StringUtil.listToSQLString
	 * and split back by StringUtil.SQLStringToList. In JSON it travels as an array named
	 * deviceSubscriptions, but it is not part of the binary stream.
	 */
	@FieldName("deviceSubscriptions")
	public transient List<String> subscriptionList;
	
	public transient Organization organization;

	/**
	 * Looks up fullName, not userName, for one id. Returns "" for a null id or when no row
	 * matches, and null if the stored fullName is NULL. The query runs before the try, so only
	 * SQLExceptions raised while reading the cursor are caught and logged to Crashlytics.
	 */
	public static String getUserName(SQLiteDatabase db, String userAccountId)
	{
		String userName = "";
		if (userAccountId == null)
			return "";
		Cursor uaCursor = db.rawQuery("select UserAccount.fullName from UserAccount where UserAccount.userAccountId = ?", new String[] { userAccountId });
		try {
			// With one or more matching rows, only the first is used.
			if (uaCursor != null && uaCursor.getCount() != 0 && uaCursor.moveToNext()) {
				userName = uaCursor.getString(uaCursor.getColumnIndex("fullName"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return userName;
	}

	/**
	 * Same pattern as getUserName but reads emailAddr. Returns "" for a null id or a missing row.
	 */
	public static String getUserEmailId(SQLiteDatabase db, String userAccountId)
	{
		String emailId = "";
		if (userAccountId == null)
			return "";
		Cursor uaCursor = db.rawQuery("select UserAccount.emailAddr from UserAccount where UserAccount.userAccountId = ?", new String[] { userAccountId });
		try {
			if (uaCursor != null && uaCursor.getCount() != 0 && uaCursor.moveToNext()) {
				emailId = uaCursor.getString(uaCursor.getColumnIndex("emailAddr"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return emailId;
	}

	/**
	 * Inserts or replaces this row, then inserts each mobile device. Unlike insertIntoDatabase it
	 * writes neither features nor preferences. No transaction is opened here, so if a device
	 * insert throws, the account row is already written.
	 */
	public void databaseInsert(SQLiteDatabase db) throws Exception
	{
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);

		if (mobileDevices != null)
		{
			for (MobileDevice md : mobileDevices)
			{
				md.insertIntoDatabase(db);
			}
		}

	}

	/**
	 * Returns the accounts of one organization whose objectStatusId equals the fixed value in the
	 * query, each built by the one-argument readFromCursor without child lists. A
	 * ManagedObjectTypeException stops the loop and is logged, and the accounts read so far are
	 * still returned; SQLite exceptions are not caught here.
	 */
	public static ArrayList<UserAccount> readUserAccounts(SQLiteDatabase db, String orgId) {
		ArrayList<UserAccount> usersList = new ArrayList<UserAccount>();
		Cursor uaCursor = null;
		// orgId is bound as a parameter. The status value is a literal shared by the other queries
		// in this class.
		String selectionQuery = "select * from UserAccount where UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";
		String[] selectionArgs = new String[] { orgId };
		try {
			uaCursor = db.rawQuery(selectionQuery, selectionArgs);
			while (uaCursor != null && uaCursor.moveToNext()) {
				UserAccount ua = new UserAccount();
				ua.readFromCursor(uaCursor);
				usersList.add(ua);
			}

		} catch (ManagedObjectTypeException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		}
		finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return usersList;
	}

	/**
	 * Counts the same rows readUserAccounts returns, reading column 0 of the single count(*) row.
	 * Returns 0 when no row comes back or when an SQLException is raised and logged.
	 */
	public static int readUserAccountCount(SQLiteDatabase db, String orgId){
		String selectionQuery = "select count(*) from UserAccount where UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";
		String[] selectionArgs = new String[] { orgId };
		Cursor uaCursor = null;
		int mmCount = 0;
		try {
			uaCursor = db.rawQuery(selectionQuery, selectionArgs);
			if (uaCursor != null && uaCursor.moveToNext()) {
				mmCount = uaCursor.getInt(0);

			}
		}catch (SQLException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return mmCount;
	}
	/**
	 * Same query, loop and error handling as readUserAccounts, so the same orgId gives an equal
	 * list.
	 */
	public static ArrayList<UserAccount> readUserAccountsByOrgId(SQLiteDatabase db, String orgId) {
		ArrayList<UserAccount> usersList = new ArrayList<UserAccount>();
		Cursor uaCursor = null;
		String selectionQuery = "select * from UserAccount where UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";
		String[] selectionArgs = new String[] { orgId };
		try {
			uaCursor = db.rawQuery(selectionQuery, selectionArgs);
			while (uaCursor != null && uaCursor.moveToNext()) {
				UserAccount ua = new UserAccount();
				ua.readFromCursor(uaCursor);
				usersList.add(ua);
			}

		} catch (ManagedObjectTypeException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		}
		finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return usersList;
	}

	/**
	 * Like readUserAccountsByOrgId, but also drops rows whose productId is NULL or one of the
	 * three fixed product ids listed in the query.
	 */
	public static ArrayList<UserAccount> readFCCM_FCAUserAccountsByOrgId(SQLiteDatabase db, String orgId) {
		ArrayList<UserAccount> usersList = new ArrayList<UserAccount>();
		Cursor uaCursor = null;
		String selectionQuery = "select * from UserAccount where UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND " +
				"(UserAccount.productId NOT IN ('04A8D2E4-48A5-48B4-9213-4B48BF185179','4E9D5F64-8997-4E12-BCAA-69FBB4294C71','358603F4-DC47-4C76-AC30-42B3EFA883CB') " +
				"AND UserAccount.productId IS NOT NULL) AND UserAccount.organizationId= ?";
		String[] selectionArgs = new String[] { orgId };
		try {
			uaCursor = db.rawQuery(selectionQuery, selectionArgs);
			while (uaCursor != null && uaCursor.moveToNext()) {
				UserAccount ua = new UserAccount();
				ua.readFromCursor(uaCursor);
				usersList.add(ua);
			}

		} catch (ManagedObjectTypeException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		}
		finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return usersList;
	}
	/**
	 * Counts the rows of one organization that have a fixed roleId and the shared status value.
	 * Returns 0 when an SQLException is caught and logged.
	 */
	public static int getAdminCountFromDB(SQLiteDatabase db, String orgId){
		String selectionQuery = "select count(*) from UserAccount " +
			"where UserAccount.roleId = '66dd3a48-5185-11e3-9430-fbcf1b1a2e9a' AND UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";
		String[] selectionArgs = new String[] { orgId };
		Cursor uaCursor = null;
		int adminCount = 0;
		try {
			uaCursor = db.rawQuery(selectionQuery, selectionArgs);
			if (uaCursor != null && uaCursor.moveToNext()) {
				adminCount = uaCursor.getInt(0);

			}
		}catch (SQLException e) {
			e.printStackTrace();
				FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			if (uaCursor != null) {
				uaCursor.close();
			}
		}
		return adminCount;
	}

	/**
	 * The intent must carry a Bundle under tag whose Parcelable under "data" is a UserAccount, the
	 * same key staticReadFromBundle uses. Any other Parcelable type there makes the cast throw
	 * ClassCastException.
	 */
	public static UserAccount getExtra(Intent intent,String tag){
		UserAccount userAccount = null;
		Bundle bundle = intent.getBundleExtra(tag);
		userAccount = (UserAccount)bundle.getParcelable("data");
		return  userAccount;
	}

	/**
	 * Reads the list stored under the key "list" in the tag's Bundle. The result is null when that
	 * key has no mapping.
	 */
	public static ArrayList<UserAccount> getListExtra(Intent intent, String tag){
		ArrayList<UserAccount> userAccount;
		Bundle bundle = intent.getBundleExtra(tag);
		userAccount = bundle.getParcelableArrayList("list");
		return  userAccount;
	}

	public boolean isReadOnlyAccount(){
		return isReadOnlyUser;
	}

	/**
	 * Android uses this to rebuild parcels. createFromParcel goes through the Parcel constructor,
	 * so fields outside the parcel layout, such as provider, permissions and organization, come
	 * back null.
	 */
	public static final Parcelable.Creator<UserAccount> CREATOR =
			new Parcelable.Creator<UserAccount>() {
				public UserAccount createFromParcel(Parcel in) {
					return new UserAccount(in);
				}

				public UserAccount[] newArray(int size) {
					return new UserAccount[size];
				}
			};

	/**
	 * The write order is the exact layout readFromParcel reads back position by position. Insert
	 * or remove a field in both methods at the same place, or every later field shifts. A null
	 * list is written as a null value, which readArrayList on the reading side turns back into
	 * null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(fullName);
		dest.writeString(jobRoleId);
		dest.writeString(countryId);
		dest.writeString(phoneNum);
		dest.writeString(emailAddr);
		dest.writeString(emailOk);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
		dest.writeString(organizationId);
		dest.writeString(roleId);
		dest.writeString(userAccountId);
		dest.writeString(userName);
		dest.writeString(token);
		dest.writeString(pword);
		dest.writeString(subscriptionId);
		dest.writeString(productId);
		if (features != null)
			dest.writeList(features);
		else
			dest.writeValue(null);
		// licenseTypeId sits between features and mobileDevices, matching readFromParcel rather
		// than the declaration order.
		dest.writeString(licenseTypeId);

		if (mobileDevices != null)
			dest.writeList(mobileDevices);
		else
			dest.writeValue(null);

		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(zipCode);
		dest.writeString(companyName);
		dest.writeString(isEmailVerified);
		// Written as an int because the reader turns it back into a boolean with readInt() == 1.
		dest.writeInt(isReadOnlyUser ? 1 : 0);

		if (preferences != null)
			dest.writeList(preferences);
		else
			dest.writeValue(null);

		if(subscriptionList !=null)
			dest.writeList(subscriptionList);
		else
			dest.writeValue(null);
		// userId and email are written nowhere else. orgId and type also feed writeJson.
		dest.writeString(userId);
		dest.writeString(orgId);
		dest.writeString(type);
		dest.writeString(email);
	}

	/**
	 * Mirrors writeToParcel field for field. Each readArrayList call gets the element class's
	 * loader so the list's Parcelable elements can be rebuilt. A null slot yields a null list.
	 */
	@Override
	public void readFromParcel(Parcel in)
	{
		fullName = in.readString();
		jobRoleId = in.readString();
		countryId = in.readString();
		phoneNum = in.readString();
		emailAddr = in.readString();
		emailOk = in.readString();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
		organizationId = in.readString();
		roleId = in.readString();
		userAccountId = in.readString();
		userName = in.readString();
		token = in.readString();
		pword = in.readString();
		subscriptionId = in.readString();
		productId = in.readString();
		features = in.readArrayList(Feature.class.getClassLoader());
		licenseTypeId = in.readString();
		mobileDevices = in.readArrayList(MobileDevice.class.getClassLoader());
		firstName = in.readString();
		lastName = in.readString();
		zipCode = in.readString();
		companyName = in.readString();
		isEmailVerified = in.readString();
		isReadOnlyUser = (in.readInt() == 1) ? true : false;
		preferences = in.readArrayList(UserPreferences.class.getClassLoader());
		subscriptionList = in.readArrayList(String.class.getClassLoader());
		userId = in.readString();
		orgId = in.readString();
		type = in.readString();
		email = in.readString();
	}

	/**
	 * Returns the account stored under "data", or null when that key is absent.
	 */
	public static UserAccount staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		UserAccount userAccount = null;
		userAccount = (UserAccount)bundle.getParcelable("data");
		return userAccount;
	}

	/**
	 * Returns the list stored under "list", the same key getListExtra reads.
	 */
	public static List<UserAccount> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		List<UserAccount> userAccountList = null;
		userAccountList = bundle.getParcelableArrayList("list");
		return userAccountList;
	}

	/**
	 * Used by CREATOR. Unlike the no-argument constructor, it does not create empty lists first,
	 * so every list value comes from the parcel.
	 */
	public UserAccount(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Reads only the row's own columns through the one-argument readFromCursor. The child lists
	 * stay null because this constructor does not run the list setup of the no-argument
	 * constructor; only subscriptionList may be filled from the row.
	 */
	public UserAccount(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	/**
	 * Starts every list empty so callers can iterate without null checks on a freshly built
	 * account.
	 */
	public UserAccount(){
		super();
		mobileDevices = new ArrayList<>();
		features = new ArrayList<>();
		preferences = new ArrayList<>();
		subscriptionList = new ArrayList<String>();
	}

	/**
	 * Reads the binary record written by writeToStream, so field order and encodings must match it
	 * exactly. A string is a 4-byte length followed by that many bytes, with -1 meaning null.
	 * modifiedDate is 8 bytes. A list is a 4-byte count followed by each element's own record,
	 * with -1 meaning null. isReadOnlyUser is one byte. firstName, lastName, zipCode and companyName
	 * come last, after preferences. subscriptionList is not in the record and keeps whatever value
	 * it had.
	 */
	@Override public void readFromStream(InputStream in) throws Exception
	{
		int byteLength;
		int length;
		byte[] bytes;
		ByteBuffer buffer;

		// new String(bytes) decodes with the platform default charset, UTF-8 on Android, and the
		// writer encodes with the same charset, so the length counts bytes, not characters. For
		// example, "é" is stored with length 2.
		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			fullName = new String(bytes);
		} else
			fullName = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			jobRoleId = new String(bytes);
		} else
			jobRoleId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			countryId = new String(bytes);
		} else
			countryId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			phoneNum = new String(bytes);
		} else
			phoneNum = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			emailAddr = new String(bytes);
		} else
			emailAddr = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			emailOk = new String(bytes);
		} else
			emailOk = null;

		// modifiedDate has no null marker, so exactly 8 bytes are always consumed here.
		byteLength = 8;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		modifiedDate = buffer.getLong();

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			objectStatusId = new String(bytes);
		} else
			objectStatusId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			organizationId = new String(bytes);
		} else
			organizationId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			roleId = new String(bytes);
		} else
			roleId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			userAccountId = new String(bytes);
		} else
			userAccountId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			userName = new String(bytes);
		} else
			userName = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			token = new String(bytes);
		} else
			token = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			pword = new String(bytes);
		} else
			pword = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			subscriptionId = new String(bytes);
		} else
			subscriptionId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			productId = new String(bytes);
		} else
			productId = null;

		// Here the 4-byte value is an element count, not a byte size. Each Feature consumes its
		// own bytes, so its format must match what Feature.writeToStream produces.
		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			features = new ArrayList<Feature>(length);
			Feature _element;
			for (int i = 0; i < length; i++)
			{
				_element = new Feature();
				_element.readFromStream(in);
				features.add(_element);
			}
		} else
			features = null;

		// licenseTypeId comes after features and before mobileDevices, the same order
		// writeToStream uses.
		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			licenseTypeId = new String(bytes);
		} else
			licenseTypeId = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			mobileDevices = new ArrayList<MobileDevice>(length);
			MobileDevice _element;
			for (int i = 0; i < length; i++)
			{
				_element = new MobileDevice();
				_element.readFromStream(in);
				mobileDevices.add(_element);
			}
		} else
			mobileDevices = null;

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			bytes = new byte[length];
			in.read(bytes);
			isEmailVerified = new String(bytes);
		} else
			isEmailVerified = null;

		// At end of stream in.read() returns -1, which casts to a nonzero byte and so reads as
		// true.
		isReadOnlyUser = ((byte) in.read() != 0);

		byteLength = 4;
		buffer = getByteBuffer(byteLength);
		in.read(buffer.array(), 0, byteLength);
		length = buffer.getInt();
		if (length != -1)
		{
			preferences = new ArrayList<UserPreferences>(length);
			UserPreferences tempPreference;
			for (int i = 0; i < length; i++)
			{
				tempPreference = new UserPreferences();
				tempPreference.readFromStream(in);
				preferences.add(tempPreference);
			}
		} else
			preferences = null;

		// These four go through the prefixed-string helper pair. writeToStream emits them with
		// writePrefixedString in the same order, so the two helpers must agree on encoding.
		firstName = readLengthPrefixedString(in);
		lastName = readLengthPrefixedString(in);
		zipCode = readLengthPrefixedString(in);
		companyName = readLengthPrefixedString(in);
	}

	/**
	 * Writes the record readFromStream expects, field by field in the same order. Each length is
	 * taken from the encoded bytes, so it matches what the reader consumes. subscriptionList,
	 * provider and the parcel-only fields are not written.
	 */
	@Override public void writeToStream(OutputStream out) throws Exception
	{
		byte[] bytes;
		int length;
		ByteBuffer buffer;

		if (fullName != null)
		{
			bytes = fullName.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (jobRoleId != null)
		{
			bytes = jobRoleId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (countryId != null)
		{
			bytes = countryId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (phoneNum != null)
		{
			bytes = phoneNum.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (emailAddr != null)
		{
			bytes = emailAddr.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (emailOk != null)
		{
			bytes = emailOk.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		// Written unconditionally, so the reader always takes exactly 8 bytes at this point.
		buffer = getByteBuffer(8);
		buffer.putLong(modifiedDate);
		writeBuffer(out, buffer);

		if (objectStatusId != null)
		{
			bytes = objectStatusId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (organizationId != null)
		{
			bytes = organizationId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (roleId != null)
		{
			bytes = roleId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (userAccountId != null)
		{
			bytes = userAccountId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (userName != null)
		{
			bytes = userName.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (token != null)
		{
			bytes = token.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (pword != null)
		{
			bytes = pword.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (subscriptionId != null)
		{
			bytes = subscriptionId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (productId != null)
		{
			bytes = productId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		// The prefix is features.size(), followed by each element's own record. A null list writes
		// only -1.
		if (features != null)
		{
			buffer = getByteBuffer(4);
			buffer.putInt(features.size());
			writeBuffer(out, buffer);

			for (Feature _element : features)
				_element.writeToStream(out);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (licenseTypeId != null)
		{
			bytes = licenseTypeId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (mobileDevices != null)
		{
			buffer = getByteBuffer(4);
			buffer.putInt(mobileDevices.size());
			writeBuffer(out, buffer);

			for (MobileDevice _element : mobileDevices)
				_element.writeToStream(out);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		if (isEmailVerified != null)
		{
			bytes = isEmailVerified.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(out, buffer);
			out.write(bytes);
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		// OutputStream.write(int) emits only the low byte, giving a single byte of 1 or 0.
		out.write((isReadOnlyUser) ? 1 : 0);

		if (preferences != null)
		{
			buffer = getByteBuffer(4);
			buffer.putInt(preferences.size());
			writeBuffer(out, buffer);

			for (UserPreferences preference : preferences)
			{
				preference.writeToStream(out);
			}
		} else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(out, buffer);
		}

		writePrefixedString(out, firstName);
		writePrefixedString(out, lastName);
		writePrefixedString(out, zipCode);
		writePrefixedString(out, companyName);
	}

	/**
	 * Fills one row of the account's own table. The child lists are not stored here; the cascading
	 * insert and update methods save them. isReadOnlyUser is put as a Boolean, which SQLite stores
	 * as 1 or 0, matching the readers' getInt()==1 check.
	 */
	@Override public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{	
		values.put("fullName", fullName);
		values.put("jobRoleId", jobRoleId);
		values.put("countryId", countryId);
		values.put("phoneNum", phoneNum);
		values.put("emailAddr", emailAddr);
		values.put("emailOk", emailOk);
		values.put("modifiedDate", modifiedDate);
		values.put("objectStatusId", objectStatusId);
		values.put("organizationId", organizationId);
		values.put("roleId", roleId);
		values.put("userAccountId", userAccountId);
		values.put("userName", userName);
		values.put("token", token);
		values.put("pword", pword);
		values.put("subscriptionId", subscriptionId);
		values.put("productId", productId);
		values.put("licenseTypeId", licenseTypeId);
		values.put("firstName", firstName);
		values.put("lastName", lastName);
		values.put("zipCode", zipCode);
		values.put("companyName", companyName);
		values.put("isEmailVerified", isEmailVerified);
		values.put("isReadOnlyUser", isReadOnlyUser);
		// Flattens the list into one column value. Both cursor readers split it back with
		// SQLStringToList.
		values.put("deviceSubscriptions", StringUtil.listToSQLString(subscriptionList));
	}

	/**
	 * Inserts or replaces the account row, then inserts every feature, mobile device and
	 * preference, in that order. No transaction is opened here, so a failing child insert leaves
	 * the rows written before it in place.
	 */
	@Override public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);

		// write out the features
		if (features != null)
		{
			for (Feature feature : features)
			{
				feature.insertIntoDatabase(db);
			}
		}

		if (mobileDevices != null)
		{
			for (MobileDevice md : mobileDevices)
			{
				md.insertIntoDatabase(db);
			}
		}

		if (preferences != null)
		{
			for (UserPreferences preference : preferences)
			{
				preference.insertIntoDatabase(db);
			}
		}

	}
	/**
	 * Collects the subscriptionId of each entry in order, keeping duplicates. A null input gives
	 * an empty list, never null.
	 */
	public static List<String> getSubscriptionList(List<SubScriptiondata> subData){
		List<String> subIDs = new ArrayList<String>();
		if(subData!=null){

			Iterator<SubScriptiondata> subIds = subData.iterator();

			while(subIds.hasNext()){
				SubScriptiondata s = subIds.next();
				subIDs.add(s.subscriptionId);
			}
		}
		return subIDs;
	}

	/**
	 * Always returns an object. When no row matches, it is a blank account with empty lists and a
	 * null userAccountId, so callers must check its fields rather than test for null. The cursor
	 * is closed even if reading throws.
	 */
	public static UserAccount getUserAccountById(SQLiteDatabase db, String userAccountId) throws Exception
	{
		UserAccount obj = null;
		obj = new UserAccount();
		Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), "userAccountId = ?", new String[]{userAccountId}, null, null, null, null);
		try
		{
			if (cursor.moveToFirst())
			{
				obj.readFromCursor(cursor, db);
			}
		} finally
		{
			cursor.close();
		}
		return obj;
	}

	/**
	 * Updates the row matched by userAccountId. When no row matched and insertIfNotFound is set,
	 * it falls back to insertIntoDatabase, which also inserts the children. Children are updated
	 * only when autoRead is true, so with both flags set, a new account's children are inserted
	 * and then updated again with the same flags.
	 */
	@Override public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotFound, boolean autoRead) throws Exception
	{

		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String[] whereArgs = {userAccountId};
		int count = db.update(this.getTableName(), cv, "userAccountId = ?", whereArgs);
		// update returns the number of rows changed, so 0 means no row had this userAccountId.
		if ((0 == count) && insertIfNotFound)
		{
			insertIntoDatabase(db);
		}

		if (autoRead)
		{
			// cascade
			if (features != null)
			{
				for (Feature _element : features)
					_element.updateInDatabase(db, insertIfNotFound, autoRead);
			}

			if (mobileDevices != null)
			{
				for (MobileDevice md : mobileDevices)
				{
					md.updateInDatabase(db, insertIfNotFound, autoRead);
				}
			}

			if (preferences != null)
			{
				for (UserPreferences preference : preferences)
				{
					preference.updateInDatabase(db, insertIfNotFound, autoRead);
				}
			}
		}
	}

	/**
	 * Runs the caller's full SQL, which must select every column readFromCursor reads, and builds
	 * one object per row with child lists loaded by the three-argument readFromCursor. An empty
	 * result gives an empty list.
	 */
	public static List<UserAccount> selectListFromDatabase(SQLiteDatabase db, String selectionQuery, String[] selectionArgs, boolean autoRead) throws Exception
	{
		UserAccount obj = null;
		List<UserAccount> result = new ArrayList<UserAccount>();
		obj = new UserAccount();
		String table = obj.getTableName();
		String[] fields = obj.getFieldNames(false);
		Cursor cursor = db.rawQuery(selectionQuery,selectionArgs);
		try
		{
			cursor.moveToFirst();

			while (!cursor.isAfterLast())
			{
				obj.readFromCursor(cursor, db, autoRead);
				result.add(obj);
				// A fresh object after each add keeps the list entries distinct. Reusing obj would
				// make every entry the same object holding the last row.
				obj = new UserAccount();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}
		return result;
	}

	/**
	 * Queries the table with the raw selection and no bound arguments, so any values inside
	 * selection must already be escaped, as getUserAccountsForSubIDs does with
	 * DatabaseUtils.sqlEscapeString. A null selection returns every row.
	 */
	public static List<UserAccount> readListFromDatabase(SQLiteDatabase db, String selection, boolean autoRead) throws Exception
	{
		UserAccount obj = null;
		List<UserAccount> result = new ArrayList<UserAccount>();
		obj = new UserAccount();
		String table = obj.getTableName();
		String[] fields = obj.getFieldNames(false);
		Cursor cursor = db.query(table, fields, selection, null, null, null, null, null);
		try
		{
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
			// runs.
			cursor.moveToFirst();

			while (!cursor.isAfterLast())
			{
				obj.readFromCursor(cursor, db, autoRead);
				result.add(obj);
				obj = new UserAccount();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}
		return result;
	}

	/**
	 * Deletes the row by userAccountId, then deletes each child currently held in the three lists,
	 * whatever the row count was. Children not loaded into these lists are left in their tables.
	 * Returns true only when exactly one account row was removed.
	 */
	@Override public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		boolean result = false;

		String table = getTableName();
		String[] whereArgs = {userAccountId};
		int count = db.delete(table, "userAccountId = ?", whereArgs);

		if (features != null)
		{
			for (Feature feature : features)
				feature.deleteFromDatabase(db);
		}

		if (mobileDevices != null)
		{
			for (MobileDevice feature : mobileDevices)
				feature.deleteFromDatabase(db);
		}

		if (preferences != null)
		{
			for (UserPreferences preference : preferences)
				preference.deleteFromDatabase(db);
		}

		result = (count == 1);
		return result;
	}

	/**
	 * Gives the column list used by the queries. With autoRead true it adds features and
	 * mobileDevices; otherwise the two arrays hold the same names. Both include
	 * deviceSubscriptions, which the cursor readers need for subscriptionList.
	 */
	@Override public String[] getFieldNames(boolean autoRead)
	{
		if (autoRead)
		{
			String[] newArray = {"fullName","jobRoleId","countryId","phoneNum","emailAddr","emailOk","modifiedDate","objectStatusId","organizationId","roleId","userAccountId","userName","token","pword","subscriptionId","productId","licenseTypeId","firstName","lastName","zipCode","companyName","features","mobileDevices", "isEmailVerified", "isReadOnlyUser", "preferences", "deviceSubscriptions"};
			return newArray;
		}
		else
		{
			String[] tempArray = {"fullName","jobRoleId","countryId","phoneNum","emailAddr","emailOk","modifiedDate","objectStatusId","organizationId","roleId","userAccountId","userName","token","pword","subscriptionId","productId","licenseTypeId","firstName","lastName","zipCode","companyName", "isEmailVerified", "isReadOnlyUser", "preferences", "deviceSubscriptions"};
			return tempArray;
		}
	}

	/**
	 * Reads the row's own columns by name, so the cursor must include each of them. Child lists
	 * are left as they were. subscriptionList is replaced only when the column holds a non-empty
	 * string; otherwise it keeps its previous value.
	 */
	@Override public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		int columnIndex;

		columnIndex = cursor.getColumnIndex("fullName");
		fullName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("jobRoleId");
		jobRoleId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("countryId");
		countryId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("phoneNum");
		phoneNum = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("emailAddr");
		emailAddr = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("emailOk");
		emailOk = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("modifiedDate");
		modifiedDate = cursor.getLong(columnIndex);

		columnIndex = cursor.getColumnIndex("objectStatusId");
		objectStatusId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("organizationId");
		organizationId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("roleId");
		roleId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("userAccountId");
		userAccountId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("userName");
		userName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("token");
		token = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("pword");
		pword = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("subscriptionId");
		subscriptionId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("productId");
		productId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("licenseTypeId");
		licenseTypeId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("firstName");
		firstName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("lastName");
		lastName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("zipCode");
		zipCode = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("companyName");
		companyName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("isEmailVerified");
		isEmailVerified = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("isReadOnlyUser");
		// Read as an int, so only a stored 1 gives true. 0, NULL or any other number gives false.
		isReadOnlyUser = cursor.getInt(columnIndex)==1;

		columnIndex = cursor.getColumnIndex("deviceSubscriptions");
		String subList = cursor.getString(columnIndex);
		if (subList != null && !subList.isEmpty())
			subscriptionList = StringUtil.SQLStringToList(subList);
	}

	/**
	 * Writes one JSON object, omitting null strings, a zero modifiedDate, a false isReadOnlyUser
	 * and null or empty lists, so a reader keeps its defaults for those keys. Key names match the
	 * cases in readFromJson, except that licenseTypeId and provider are never written.
	 */
	@Override public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();

		if (fullName != null)
		{
			writer.name("fullName");
			writer.value(fullName);
		}

		if (jobRoleId != null)
		{
			writer.name("jobRoleId");
			writer.value(jobRoleId);
		}

		if (countryId != null)
		{
			writer.name("countryId");
			writer.value(countryId);
		}

		if (phoneNum != null)
		{
			writer.name("phoneNum");
			writer.value(phoneNum);
		}

		if (emailAddr != null)
		{
			writer.name("emailAddr");
			writer.value(emailAddr);
		}

		if (emailOk != null)
		{
			writer.name("emailOk");
			writer.value(emailOk);
		}

		if (modifiedDate != 0)
		{
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}

		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}

		if (organizationId != null)
		{
			writer.name("organizationId");
			writer.value(organizationId);
		}

		if (roleId != null)
		{
			writer.name("roleId");
			writer.value(roleId);
		}

		if (userAccountId != null)
		{
			writer.name("userAccountId");
			writer.value(userAccountId);
		}

		if (userName != null)
		{
			writer.name("userName");
			writer.value(userName);
		}

		if (token != null)
		{
			writer.name("token");
			writer.value(token);
		}

		if (pword != null)
		{
			writer.name("pword");
			writer.value(pword);
		}

		if (subscriptionId != null)
		{
			writer.name("subscriptionId");
			writer.value(subscriptionId);
		}

		if (productId != null)
		{
			writer.name("productId");
			writer.value(productId);
		}

		if (features != null && !features.isEmpty())
		{
			writer.name("features");
			writer.beginArray();
			for (Feature feature : features)
				feature.writeJson(writer);
			writer.endArray();
		}

		if (mobileDevices != null && !mobileDevices.isEmpty())
		{
			writer.name("mobileDevices");
			writer.beginArray();
			for (MobileDevice mobileDevice : mobileDevices)
				mobileDevice.writeJson(writer);
			writer.endArray();
		}

		if (firstName != null)
		{
			writer.name("firstName");
			writer.value(firstName);
		}

		if (lastName != null)
		{
			writer.name("lastName");
			writer.value(lastName);
		}

		if (zipCode != null)
		{
			writer.name("zipCode");
			writer.value(zipCode);
		}

		if (companyName != null)
		{
			writer.name("companyName");
			writer.value(companyName);
		}

		if (isEmailVerified != null)
		{
			writer.name("isEmailVerified");
			writer.value(isEmailVerified);
		}

		if(isReadOnlyUser){
			writer.name("isReadOnlyUser");
			writer.value(isReadOnlyUser);
		}

		if (preferences != null && !preferences.isEmpty())
		{
			writer.name("preferences");
			writer.beginArray();

			for (UserPreferences preference : preferences)
			{
				preference.writeJson(writer);
			}
			writer.endArray();
		}

		if (subscriptionList != null && !subscriptionList.isEmpty()){
			writer.name("deviceSubscriptions");
			writer.beginArray();
			for(String listSubId : subscriptionList){
				writer.value(listSubId);
			}
			writer.endArray();
		}
		// For example, type "adp" with orgId "O1" adds "orgId":"O1", while a null or different
		// type leaves orgId out.
		if(type != null && type.equalsIgnoreCase("ADP") && orgId != null){
			writer.name("orgId");
			writer.value(orgId);
		}
		writer.endObject();
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing UserAccount.
	 * getSubscriptionList reads only subscriptionId from it.
	 */
	public class SubScriptiondata {
		public String subscriptionId;
		public String productId;
	}

	/**
	 * Tracks object and array depth so that only field names directly in this object, outside any
	 * array, are matched. Unknown keys fall to default, and their value tokens only adjust the
	 * depth counters. Returns false when the very first token is a JSON null, and true once an
	 * END_OBJECT or END_ARRAY brings both counters back to zero, leaving the parser on that
	 * closing token.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean expectStartObject) throws ParseException, ManagedObjectTypeException, IOException {
		// when the caller already consumed the START_OBJECT we start inside the object
		int levelCounter = expectStartObject ? 1 : 0;
		boolean externalLoop = true;
		int arrayLevelCounter = 0;
		for (JsonToken token; ; ) {
			token = parser.nextToken();
			// Only the first token can mark a null object; later nulls are ordinary field values.
			if (externalLoop && token == JsonToken.VALUE_NULL)
				return false;
			externalLoop = false;

			// When expectStartObject is false, the object's own START_OBJECT first raises
			// levelCounter to 1. Fields of a nested object sit at level 2 and are skipped.
			if (token == JsonToken.FIELD_NAME && levelCounter == 1 && arrayLevelCounter == 0) {
				String fieldName = parser.getText();
				switch (fieldName) {
					case "fullName":
						token = parser.nextToken();
						fullName = parser.getText();
						break;
					case "jobRoleId":
						token = parser.nextToken();
						jobRoleId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "countryId":
						token = parser.nextToken();
						countryId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "phoneNum":
						token = parser.nextToken();
						// phoneNum keeps its previous value on a JSON null.
						if (token != JsonToken.VALUE_NULL)
							phoneNum = parser.getText();
						break;
					case "emailAddr":
						token = parser.nextToken();
						emailAddr = parser.getText();
						break;
					case "emailOk":
						token = parser.nextToken();
						emailOk = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "modifiedDate":
						token = parser.nextToken();
						// getLongValue expects a numeric token here.
						modifiedDate = parser.getLongValue();
						break;
					case "objectStatusId":
						token = parser.nextToken();
						objectStatusId = parser.getText();
						break;
					case "organizationId":
						token = parser.nextToken();
						organizationId = parser.getText();
						break;
					case "roleId":
						token = parser.nextToken();
						roleId = parser.getText();
						break;
					case "userAccountId":
						token = parser.nextToken();
						userAccountId = parser.getText();
						break;
					case "userName":
						token = parser.nextToken();
						userName = parser.getText();
						break;
					case "token":
						token = parser.nextToken();
						// this. is needed because the local JsonToken named token shadows the
						// field.
						this.token = parser.getText();
						break;
					case "pword":
						token = parser.nextToken();
						pword = parser.getText();
						break;
					case "subscriptionId":
						token = parser.nextToken();
						subscriptionId = parser.getText();
						break;
					case "productId":
						token = parser.nextToken();
						productId = parser.getText();
						break;
					case "features":
						// No nextToken precedes this call, so the array reader gets the parser
						// still on the field name.
						features = Feature.readArrayFromJson(parser);
						break;
					case "mobileDevices":
						mobileDevices = MobileDevice.readArrayFromJson(parser);
						break;
					case "firstName":
						token = parser.nextToken();
						firstName = parser.getText();
						break;
					case "lastName":
						token = parser.nextToken();
						lastName = parser.getText();
						break;
					case "zipCode":
						token = parser.nextToken();
						zipCode = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "companyName":
						token = parser.nextToken();
						companyName = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
					case "isEmailVerified":
						token = parser.nextToken();
						isEmailVerified = parser.getText();
						break;
					case "isReadOnlyUser":
						token = parser.nextToken();
						String temp = parser.getText();
						// Jackson gives "true" as the text of a JSON true, so both a boolean true
						// and the string "true" set the flag; anything else clears it.
						isReadOnlyUser = temp != null && temp.equals("true");
						break;
					case "preferences":
						preferences = UserPreferences.readArrayFromJson(parser);
						break;
					case "deviceSubscriptions":
						// This moves onto START_ARRAY before the helper, which reads up to the
						// next END_ARRAY. Neither bracket reaches the depth counters, so
						// arrayLevelCounter stays balanced.
						token = parser.nextToken();
						readStringListFromJson(parser);
						break;
					case "licenseTypeId":
						token = parser.nextToken();
						licenseTypeId = parser.getText();
						break;
					case "provider":
						token = parser.nextToken();
						provider = parser.getText();
						break;
					case "orgId":
						token = parser.nextToken();
						orgId = parser.getText();
						break;
					default:
						break;
				}
			} else if (token == JsonToken.START_OBJECT)
				levelCounter++;
			else if (token == JsonToken.END_OBJECT)
				levelCounter--;
			else if (token == JsonToken.START_ARRAY)
				arrayLevelCounter++;
			else if (token == JsonToken.END_ARRAY)
				arrayLevelCounter--;

			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && levelCounter == 0 && arrayLevelCounter == 0) {
				return true;
			}
		}
	}

	/**
	 * Replaces subscriptionList with a new list and consumes tokens until the next END_ARRAY. An
	 * entry is added for each value that follows a FIELD_NAME token. The parser is expected to be
	 * on START_ARRAY when this is called.
	 */
	private void readStringListFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException{
		subscriptionList = new ArrayList<String>();
		JsonToken token ;
		do{
			token = parser.nextToken();
			if (token == JsonToken.FIELD_NAME){
				token = parser.nextToken();
				String subId = parser.getText();
				subscriptionList.add(subId);
			}

		}while(token!=JsonToken.END_ARRAY);
	}
	
	/**
	 * Each element is read with readFromJson(parser, true) because its START_OBJECT has already
	 * been consumed here. Other tokens, including the opening START_ARRAY, are skipped. A JSON
	 * null or END_ARRAY returns the list built so far, which is empty if that was the first token.
	 */
	public static List<UserAccount> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
	List<UserAccount> userAccountList = new ArrayList<UserAccount>();
	for (JsonToken token; ; ) {
		token = parser.nextToken();
		if (token == JsonToken.START_OBJECT) {
			UserAccount currentUserAccount = new UserAccount();
			currentUserAccount.readFromJson(parser, true);
			userAccountList.add(currentUserAccount);
		}
		if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
			return userAccountList;
	}
}

	/**
	 * Creates an instance of the runtime class by reflection, so a subclass yields a subclass
	 * instance and needs an accessible no-argument constructor. On failure the stack trace is
	 * printed and null is returned.
	 */
	@Override
	public UserAccount newObject()
	{
		UserAccount obj = null;
		try
		{
			obj = getClass().newInstance();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Reads the same columns as the one-argument version and also replaces features, mobileDevices
	 * and preferences with lists loaded through each child class's readListFromDatabase. Each
	 * child call runs its own query, so loading many accounts issues several queries per account.
	 */
	@Override public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean autoRead) throws Exception
	{
		int columnIndex;

		columnIndex = cursor.getColumnIndex("fullName");
		fullName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("jobRoleId");
		jobRoleId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("countryId");
		countryId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("phoneNum");
		phoneNum = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("emailAddr");
		emailAddr = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("emailOk");
		emailOk = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("modifiedDate");
		modifiedDate = cursor.getLong(columnIndex);

		columnIndex = cursor.getColumnIndex("objectStatusId");
		objectStatusId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("organizationId");
		organizationId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("roleId");
		roleId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("userAccountId");
		userAccountId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("userName");
		userName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("token");
		token = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("pword");
		pword = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("subscriptionId");
		subscriptionId = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("productId");
		productId = cursor.getString(columnIndex);
		// By this point userAccountId and the earlier columns are already set on this object,
		// which the child reader receives along with autoRead.
		features = Feature.readListFromDatabase(db, this, autoRead);

		columnIndex = cursor.getColumnIndex("licenseTypeId");
		licenseTypeId = cursor.getString(columnIndex);

		mobileDevices = MobileDevice.readListFromDatabase(db, this, autoRead);

		columnIndex = cursor.getColumnIndex("firstName");
		firstName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("lastName");
		lastName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("zipCode");
		zipCode = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("companyName");
		companyName = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("isEmailVerified");
		isEmailVerified = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex("isReadOnlyUser");
		isReadOnlyUser = cursor.getInt(columnIndex)==1;

		preferences = UserPreferences.readListFromDatabase(db, this, autoRead);

		columnIndex = cursor.getColumnIndex("deviceSubscriptions");
		String subList = cursor.getString(columnIndex);
		if (subList != null && !subList.isEmpty())
			subscriptionList = StringUtil.SQLStringToList(subList);
	}

	/**
	 * For each subscription id, finds the accounts of orgId that have the shared status value and
	 * whose deviceSubscriptions text contains the id, then sets their in-memory productId to that
	 * subscription's productId; nothing is written back. An account matching several ids appears
	 * once per id, each time as a separate object. A failure for one id is logged and the loop
	 * moves on to the next.
	 */
	public static List<UserAccount> getUserAccountsForSubIDs(SQLiteDatabase db,List<String> subIDs, String orgId)
	{

		List<UserAccount> uAccounts = new ArrayList<UserAccount>();
		String subIdValue = null;
		if(subIDs !=null){
			Iterator<String> subIDIterator = subIDs.iterator();
			String selection;

			while(subIDIterator.hasNext()){

					subIdValue = subIDIterator.next();
				try {
					String prodId = null;
					// Both values are escaped into the SQL because readListFromDatabase binds no
					// arguments. For subIdValue "S1" and orgId "O1" the clause is
					// deviceSubscriptions LIKE '%S1%' AND organizationId ='O1', so a stored "S12"
					// also matches. String.valueOf turns a null orgId into the text "null".
					selection = "UserAccount.deviceSubscriptions LIKE " + DatabaseUtils.sqlEscapeString("%" + subIdValue + "%")
							+ " AND UserAccount.organizationId =" + DatabaseUtils.sqlEscapeString(String.valueOf(orgId))
							+ " AND UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B'";

					List<UserAccount> sUAccounts = UserAccount.readListFromDatabase(db, selection, false);
					// The subscription is looked up after the accounts are read. If this throws,
					// the accounts already found for this id are not added.
					prodId = Subscription.readSubscriptionFromSubscriptionID(db,subIdValue).productId;
					for (UserAccount u : sUAccounts){
						u.productId = prodId;
					}
					uAccounts.addAll(sUAccounts);
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlyticsUtil.recordException(e);
				}

			}
		}

		return uAccounts;
	}

}
