/*
 * Holds one role as three strings, roleId, adminDesc and roleKey, and moves it between rows of the
 * SQLite table UserRole, Android Parcels and Bundles, and JSON. Each write path uses the same
 * field order or names as its matching read path. The static helpers build lists:
 * readListFromDatabase goes through readFromCursor, readArrayFromJson through readFromJson, and
 * the Bundle helpers through CREATOR.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.syrirel.util.DBUtils;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class represent a UserRole object in the database.
 *
 */

public class UserRole extends ManagedObject
{
	@PrimaryKey
	@FieldName("roleId")
	public String roleId ;
	@FieldName("adminDesc")
	public String adminDesc ;
	@FieldName("roleKey")
	public String roleKey ;
	
	/**
	 * Constructs a new UserRole and fills it with default values
	 */
	public UserRole(){
	}

	/**
	 * Reconstructs a UserRole from the given Cursor
	 */
	public UserRole(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	/**
	 * Reconstructs a UserRole from Parcel
	 */
	public UserRole(Parcel parcel)
	{
		this.readFromParcel(parcel);
	}

	/**
	 * Parcel and Bundle use this public static CREATOR to rebuild instances, so getParcelable and
	 * getParcelableArrayList below depend on it; newArray only allocates an empty array of the
	 * given length.
	 */
	public static final Parcelable.Creator<UserRole> CREATOR 
		= new Parcelable.Creator<UserRole>()
			{
				public UserRole createFromParcel(Parcel parcel)
				{
					return new UserRole(parcel);
				}
				
				public UserRole[] newArray(int i)
				{
					return new UserRole[i];
				}
			};

	/**
	 * Parcelable Write method
	 */
	public void writeToParcel(Parcel parcel, int flags)
	{
		// readFromParcel reads the three strings back in this same order; changing the order on
		// one side alone shifts every value after the change.
		parcel.writeString(this.roleId);
		parcel.writeString(this.adminDesc);
		parcel.writeString(this.roleKey);
	}

	/**
	 * Get a UserRole Extra from the given intent
	 */
	public static UserRole getExtra(Intent intent, String name)
	{
		// The named extra must be a Bundle holding the object under "data", the key
		// staticReadFromBundle also uses; lists use "list" in both places.
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelable("data");
	}

	/**
	 * Gets a list of UserRole Extras from the given intent
	 */
	public static ArrayList<UserRole> getListExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Reconstruct the UserRole from a Parcel
	 */
	public void readFromParcel(Parcel parcel)
	{
		this.roleId = parcel.readString();
		this.adminDesc = parcel.readString();
		this.roleKey = parcel.readString();
	}

	/**
	 * Reconstructs a UserRole from a Bundle
	 */
	public static UserRole staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	/**
	 * Reconstructs a list of UserRole from a Bundle
	 */
	public static List<UserRole> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}
	
	@Override
	public String[] getFieldNames(boolean isCaseSensitive)
	{
		// The flag does not change the result.
		String[] names =  {"roleId", "adminDesc", "roleKey"};
		return names;
	}

	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		// Columns are found by name, so the column order of the query does not matter.
		this.roleId = cursor.getString(cursor.getColumnIndex("roleId"));
		this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		this.roleKey = cursor.getString(cursor.getColumnIndex("roleKey"));
	}

	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		// Null fields are left out rather than written as null, so reading the output into a new
		// object leaves them null.
		if (this.roleId != null)
		{
			writer.name("roleId");
			writer.value(this.roleId);
		}
		if (this.adminDesc != null)
		{
			writer.name("adminDesc");
			writer.value(this.adminDesc);
		}
		if (this.roleKey != null)
		{
			writer.name("roleKey");
			writer.value(this.roleKey);
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(com.fasterxml.jackson.core.JsonParser parser, boolean assumeObjectStart)
			throws ParseException, ManagedObjectTypeException, IOException
	{
		// Depth starts at 1 when the caller has already consumed START_OBJECT, as
		// readArrayFromJson does. Only field names at depth 1 outside any array are read, so keys
		// inside nested objects or arrays are passed over until their closing token.
		int braceCnt = assumeObjectStart ? 1 : 0;
		int bracketCnt = 0;
		// Only the very first token may be a null that ends the read; the flag is cleared after
		// the first pass.
		boolean checkForNull = true;
		com.fasterxml.jackson.core.JsonToken token = null;

		while (true)
		{
			token = parser.nextToken();

			if(checkForNull && token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
				// A null in place of the object means there is nothing to read
				return false;
			}
			if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && (braceCnt == 1) && (bracketCnt == 0))
			{
				String field = parser.getText();
				switch (field)
				{
					case "roleId" :
						// A JSON null sets the field to null and a string value is stored as its
						// text. Unknown keys match no case, and their scalar value is ignored on
						// the next pass.
						token = parser.nextToken();
						this.roleId = (token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? null : parser.getText();
						break;
					case "adminDesc" :
						token = parser.nextToken();
						this.adminDesc = (token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? null : parser.getText();
						break;
					case "roleKey" :
						token = parser.nextToken();
						this.roleKey = (token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? null : parser.getText();
						break;
				}
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT)
			{
				braceCnt++;
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.END_OBJECT)
			{
				braceCnt--;
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.START_ARRAY)
			{
				bracketCnt++;
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.END_ARRAY)
			{
				bracketCnt--;
			}

			// Example with assumeObjectStart true and {"roleId":"r1"}: braceCnt starts at 1,
			// roleId becomes r1, END_OBJECT drops braceCnt to 0, and this returns true with the
			// parser on that END_OBJECT.
			if (((token == com.fasterxml.jackson.core.JsonToken.END_OBJECT) || (token == com.fasterxml.jackson.core.JsonToken.END_ARRAY))
					&& (braceCnt == 0) && (bracketCnt == 0))
			{
				return true;
			}
			checkForNull = false;
		}
	}

	/**
	 * Reads a JSON Array of UserRole Objects
	 */
	public static List<UserRole> readArrayFromJson(com.fasterxml.jackson.core.JsonParser parser)
			throws ManagedObjectTypeException, IOException, ParseException
	{
		List<UserRole> objectList = new ArrayList<>();
		com.fasterxml.jackson.core.JsonToken token = null;
		// Each START_OBJECT goes to a new UserRole that reads through its matching END_OBJECT;
		// other tokens are passed over. The loop stops at END_ARRAY, or at once on a null value,
		// which gives an empty list rather than null.
		do
		{
			token = parser.nextToken();
			if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT)
			{
				UserRole object = new UserRole();
				object.readFromJson(parser,true);
				objectList.add(object);
			}
		}
		while ((token != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) && (token != com.fasterxml.jackson.core.JsonToken.END_ARRAY));

		return objectList;
	}

	@Override
	public void readFromCursor(Cursor cursor,
			SQLiteDatabase db, boolean readForeignKeyObject) throws Exception {

		// db and readForeignKeyObject do not change what is read; the same three columns are read
		// as in the one-argument version.
		this.roleId = cursor.getString(cursor.getColumnIndex("roleId"));
		this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		this.roleKey = cursor.getString(cursor.getColumnIndex("roleKey"));

}
		/**
		 * Returns a List of UserRole read from the database
		 */
		public static List<UserRole> readListFromDatabase(SQLiteDatabase db, String[] ids)
		{
			List<UserRole> objectList = new ArrayList<UserRole>();

			String whereClause = "";
			// With null or empty ids there is no where clause and every row comes back. Otherwise
			// ids is also passed to rawQuery as bind arguments, so the fragment needs one marker
			// per id; two ids bind in order to two markers.
			if (ids != null && ids.length > 0) {
				whereClause = " where roleId in "
						+ DBUtils.createPlaceHolder(ids.length);
			}

			String sql = "select * from UserRole" + whereClause;

			Cursor cursor = db.rawQuery(sql, ids);

			try {
				while (cursor.moveToNext()) {
					UserRole object = new UserRole();
					object.readFromCursor(cursor);
					objectList.add(object);
				}
			} catch (ManagedObjectTypeException e) {
				e.printStackTrace();
			} finally {
				cursor.close();

			}
			return objectList;
		}
}
