/*
 * Maps one asset type record, an id and an admin description plus the inherited created and
 * modified dates, dirty flag and status id, between an SQLite row, an Android Parcel, a
 * length-prefixed byte stream and JSON, and looks up a drawable icon from the admin description.
 * Database rows are read through readFromCursor, written through writeContentValues, and matched
 * on assetTypeId for update, delete and existence checks. Each reader is paired with a writer that
 * must keep the same field order. The JSON reader counts object and array depth so it can start
 * before or after the opening brace, and readArrayFromJson calls it once per array element.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceApp.R;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AssetType extends NetworkManagedObject
{
	/**
	 * Key column: the update, delete, exists and single-row lookup queries all filter on
	 * "assetTypeId = ?" with this value, and hasSameId compares it.
	 */
	@PrimaryKey
	@FieldName("assetTypeId")
	public String assetTypeId;

	/**
	 * Used both as the sort key for readListFromDatabase and as the exact, case-sensitive key into
	 * the icon table.
	 */
	@FieldName("adminDesc")
	public String adminDesc;

	public AssetType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(c);
	}

	public AssetType(Cursor c, SQLiteDatabase db) throws Exception
	{
		this.readFromCursor(c, db);
	}

    // Icons are statically defined, keyed by the admin description.

    protected static Hashtable<String, Integer>     sIcons = null;

    /**
     * Builds the description-to-drawable table on first use only; later calls see a non-null table
     * and return at once.
     */
    private static void createIcons()
    {
        if (sIcons == null)
        {
            sIcons = new Hashtable<String, Integer>();

            sIcons.put("Boiler", Integer.valueOf(R.drawable.boiler_small));
            sIcons.put("Breaker", Integer.valueOf(R.drawable.breaker_small));
            sIcons.put("Busbar", Integer.valueOf(R.drawable.busbar_small));
            sIcons.put("Chiller", Integer.valueOf(R.drawable.chiller_small));
            sIcons.put("Connector", Integer.valueOf(R.drawable.connector_small));
            sIcons.put("Controller", Integer.valueOf(R.drawable.controller_small));
            sIcons.put("Disconnect", Integer.valueOf(R.drawable.disconnect_small));
            sIcons.put("Electrical Panel", Integer.valueOf(R.drawable.electricalpanel_small));
            sIcons.put("Fuse", Integer.valueOf(R.drawable.fuse_small));
            sIcons.put("Generator", Integer.valueOf(R.drawable.generator_small));
            sIcons.put("Heater", Integer.valueOf(R.drawable.heater_small));
            sIcons.put("Motor", Integer.valueOf(R.drawable.motor_small));
            sIcons.put("Pump", Integer.valueOf(R.drawable.pump_small));
            sIcons.put("Steam Trap", Integer.valueOf(R.drawable.steamtrap_small));
            sIcons.put("Switch", Integer.valueOf(R.drawable.switch_small));
            sIcons.put("Transformer", Integer.valueOf(R.drawable.transformer_small));
            sIcons.put("UPS", Integer.valueOf(R.drawable.ups_small));
            sIcons.put("Valve", Integer.valueOf(R.drawable.valve_small));
        }
    }

    /**
     * Returns null when the description is null or has no entry, e.g. "steam trap" misses because
     * the key is "Steam Trap"; callers must handle a missing icon.
     */
    public static Drawable getIcon(Context ctx, String passedAdminDesc)
    {
        createIcons();

        if (passedAdminDesc != null)
        {
            Integer drawableId = sIcons.get(passedAdminDesc);
            if (drawableId != null)
            {
                return ctx.getResources().getDrawable(drawableId.intValue());
            }
        }


        return null;
    }

	@Override
    public void clearChildObjects()
	{
	}

    @Override
    public List<List<NetworkManagedObject>> getChildObjects()
    {
        return new ArrayList<List<NetworkManagedObject>>();
    }

    @Override
	public void removeInactiveChildren()
	{
	}

	@Override
	public APIResponse networkDelete(String authToken, Map<String, String> requestHeaders) throws Exception
	{
		return null;
	}

	@Override
	public NetworkManagedObject networkPost(String authToken, Map<String,String> requestHeaders, SQLiteDatabase db) throws Exception
	{
		return null;
	}

	@Override
	public NetworkManagedObject networkPut(String authToken, Map<String,String> requestHeaders, SQLiteDatabase db) throws Exception
	{
		return null;
	}

	public AssetType()
	{
	}

	public AssetType(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Field order here must match readFromParcel exactly, since a Parcel holds no field names: id,
	 * description, created date, dirty flag, modified date, status id.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(assetTypeId);
		dest.writeString(adminDesc);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}

	public static final Parcelable.Creator<AssetType> CREATOR = new Parcelable.Creator<AssetType>()
	{
		public AssetType createFromParcel(Parcel in)
		{
			return new AssetType(in);
		}

		public AssetType[] newArray(int size)
		{
			return new AssetType[size];
		}
	};

	/**
	 * The caller must have put a Bundle under name with the object stored at key "data";
	 * getListExtra expects the list at key "list".
	 */
	public static AssetType getExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelable("data");
	}

	public static ArrayList<AssetType> getListExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Reads in the same order writeToParcel wrote; changing one without the other shifts every
	 * later field.
	 */
	@Override
	public void readFromParcel(Parcel in)
	{
		assetTypeId = in.readString();
		adminDesc = in.readString();
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}

	public static AssetType staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<AssetType> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

    /**
     * Stream layout: each string is a 4-byte length then its bytes, with length -1 meaning null,
     * and numbers are written at fixed widths (8 for dates, 4 for the flag), in the same order
     * writeToStream uses.
     */
    @Override
	public void readFromStream(InputStream is) throws Exception
	{
        ByteBuffer b = getByteBuffer(4);
        new DataInputStream(is).readFully(b.array(), 0, 4);
        int length = b.getInt();
        // A length of -1 marks null; a length of 0 gives an empty string, so null and "" survive
        // the round trip separately.
        if (length != -1)
        {
            byte[] strByte = new byte[length];
            new DataInputStream(is).readFully(strByte);
            // Bytes are decoded with the platform default charset, matching getBytes() in
            // writeToStream.
            this.assetTypeId = new String(strByte);
        }
        else
        {
            this.assetTypeId = null;
        }
        b = getByteBuffer(4);
        new DataInputStream(is).readFully(b.array(), 0, 4);
        length = b.getInt();
        if (length != -1)
        {
            byte[] strByte = new byte[length];
            new DataInputStream(is).readFully(strByte);
            this.adminDesc = new String(strByte);
        }
        else
        {
            this.adminDesc = null;
        }
        b = getByteBuffer(8);
        new DataInputStream(is).readFully(b.array(), 0, 8);
        this.createdDate = b.getLong();
        b = getByteBuffer(4);
        new DataInputStream(is).readFully(b.array(), 0, 4);
        this.dirtyFlag = b.getInt();
        b = getByteBuffer(8);
        new DataInputStream(is).readFully(b.array(), 0, 8);
        this.modifiedDate = b.getLong();
        b = getByteBuffer(4);
        new DataInputStream(is).readFully(b.array(), 0, 4);
        length = b.getInt();
        if (length != -1)
        {
            byte[] strByte = new byte[length];
            new DataInputStream(is).readFully(strByte);
            this.objectStatusId = new String(strByte);
        }
        else
        {
            this.objectStatusId = null;
        }
	}

	/**
	 * Mirror of readFromStream; for "Pump" the description goes out as length 4 then its 4 bytes,
	 * and a null string goes out as length -1 with no bytes.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception
	{
        byte[] byteArr;
        ByteBuffer length;
        if (this.assetTypeId != null)
        {
            byteArr = this.assetTypeId.getBytes();
            int l = byteArr.length;
            length = getByteBuffer(4);
            length.putInt(l);
            writeBuffer(os, length);
            os.write(byteArr);
        }
        else
        {
            length = getByteBuffer(4);
            length.putInt(-1);
            writeBuffer(os, length);
        }
        if (this.adminDesc != null)
        {
            byteArr = this.adminDesc.getBytes();
            int l = byteArr.length;
            length = getByteBuffer(4);
            length.putInt(l);
            writeBuffer(os, length);
            os.write(byteArr);
        }
        else
        {
            length = getByteBuffer(4);
            length.putInt(-1);
            writeBuffer(os, length);
        }
        ByteBuffer b = getByteBuffer(8);
        b.putLong(this.createdDate);
        writeBuffer(os, b);
        b = getByteBuffer(4);
        b.putInt(this.dirtyFlag);
        writeBuffer(os, b);
        b = getByteBuffer(8);
        b.putLong(this.modifiedDate);
        writeBuffer(os, b);
        if (this.objectStatusId != null)
        {
            byteArr = this.objectStatusId.getBytes();
            int l = byteArr.length;
            length = getByteBuffer(4);
            length.putInt(l);
            writeBuffer(os, length);
            os.write(byteArr);
        }
        else
        {
            length = getByteBuffer(4);
            length.putInt(-1);
            writeBuffer(os, length);
        }
	}

	/**
	 * Column names here must match getFieldNames and the readFromCursor lookups, or rows written
	 * here will not read back.
	 */
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
		cv.put("assetTypeId", (this.assetTypeId));
		cv.put("adminDesc", (this.adminDesc));
		cv.put("createdDate", this.createdDate);
		cv.put("dirtyFlag", this.dirtyFlag);
		cv.put("modifiedDate", this.modifiedDate);
		cv.put("objectStatusId",(this.objectStatusId));
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues newValues = new ContentValues();

		writeContentValues(newValues);

		String tableName = getTableName();
		// CONFLICT_REPLACE makes an insert over an existing key replace that row instead of
		// failing.
		db.insertWithOnConflict(tableName, null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates by assetTypeId; when no row matched and insertIfNotExist is set, falls back to
	 * insertIntoDatabase.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
	{
		ContentValues newValues = new ContentValues();
		writeContentValues(newValues);

		String tableName = getTableName();
		String strFilter = "assetTypeId = ?";
		String[] aWhereParams = new String[]{assetTypeId};
		int cRowsAffected = db.update(tableName, newValues, strFilter, aWhereParams);
		if (insertIfNotExist && cRowsAffected == 0)
			this.insertIntoDatabase(db);
	}

	/**
	 * Returns every matching row as its own object, sorted by admin description.
	 */
	static public List<AssetType> readListFromDatabase(SQLiteDatabase db, String strWhere, boolean returnDeleted) throws Exception
	{
		Cursor c = null;
		List<AssetType> moList = null;
		AssetType mo = null;

		mo = new AssetType();
		moList = new ArrayList<AssetType>();

		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String whereClause;

		// Unless deleted objects are asked for, filter out the ones marked for deletion.

		if (!returnDeleted)
		{
	        // strWhere is joined with AND, so it must be a complete condition on its own.
	        whereClause = strWhere + " AND dirtyFlag <> 3";
		}
		else
		{
			whereClause = strWhere;
		}

		c = db.query(tableName, columns, whereClause, null, null, null, null, null);
		try
		{
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				mo.readFromCursor(c, db, returnDeleted);
			    moList.add(mo);

			    // A fresh object per row is needed because the list keeps references; reusing one
			    // would make every entry the last row.
			    mo = new AssetType();
				c.moveToNext();
			}

		}
		finally
		{
			c.close();
		}

        Collections.sort(moList, new Comparator<AssetType>()
		{
			@Override
			public int compare(AssetType t0, AssetType t1) {
				// Nulls sort first: a null against "Pump" gives 0 - 1 = -1, and two nulls give 0;
				// otherwise plain String order.
				if (t0.adminDesc == null || t1.adminDesc == null)
					return (t0.adminDesc == null ? 0 : 1) - (t1.adminDesc == null ? 0 : 1);
				return t0.adminDesc.compareTo(t1.adminDesc);
			}
        });

		return moList;
	}

    /**
     * Runs caller-supplied SQL with bound params and does not sort; any filtering of deleted rows
     * has to be in sql itself.
     */
    static public List<AssetType> selectListFromDatabase(SQLiteDatabase db, String sql, String[] params, boolean returnDeleted) throws Exception
    {
        Cursor c = null;
        List<AssetType> moList = null;
        AssetType mo = null;

        mo = new AssetType();
        moList = new ArrayList<AssetType>();

        mo.getTableName();
        mo.getFieldNames(false);

        c = db.rawQuery(sql, params);
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);

                mo = new AssetType();
                c.moveToNext();
            }

        }
        finally
        {
            c.close();
        }

        return moList;
    }

	/**
	 * Reports true only when exactly one row was removed, so zero matches or several rows with the
	 * same id both give false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String strTableName = getTableName();
		String whereClause;
		String[] whereArgs;

		whereClause = "assetTypeId = ?";
		whereArgs = new String[] {assetTypeId };



        int rowsAffected = db.delete(strTableName, whereClause, whereArgs);
        if (rowsAffected == 1)
        	return true;
        else
        	return false;
	}

	/**
	 * Column list used as the query projection in readListFromDatabase; fDeep has no effect here.
	 */
	public String[] getFieldNames(boolean fDeep)
	{
		String[] fields = new String[]{
			"assetTypeId",
			"adminDesc",
			"createdDate",
			"dirtyFlag",
			"modifiedDate",
			"objectStatusId"
		};

		return fields;
	}

	/**
	 * Looks each column up by name, so the cursor may hold the columns in any order but must
	 * contain all six.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {

		this.assetTypeId = c.getString(c.getColumnIndex("assetTypeId"));
		this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Writes only fields that are set: null strings and zero dates are left out, and dirtyFlag is
	 * never written, so a record with createdDate 0 yields no createdDate key.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();

	{

		if (assetTypeId != null)
		{
			jw.name("assetTypeId");
			jw.value(this.assetTypeId);
		}

		if (adminDesc != null)
		{
			jw.name("adminDesc");
			jw.value(this.adminDesc);
		}

		if (createdDate != 0)
		{
			jw.name("createdDate");
			jw.value(this.createdDate);
		}

		if (modifiedDate != 0)
		{
			jw.name("modifiedDate");
			jw.value(this.modifiedDate);
		}

		if (objectStatusId != null)
		{
			jw.name("objectStatusId");
			jw.value(this.objectStatusId);
		}

	}
		jw.endObject();
	}

	/**
	 * Returns false and leaves the fields untouched when the first token is JSON null; otherwise
	 * fills the known top-level fields and returns true once the object's closing brace is
	 * consumed.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jt;
		String fieldName;

		int objNesting = (fStarted ? 1 : 0);	// One object level to make sure we've read the entire AssetType, in case someone tries to feed us too much stuff.
		int arrayNesting = 0;					// Used to make sure we've gotten to the end of the AssetType, so as to avoid taking any child pieces (e.g, of an array) at face value.
		boolean firstTime = true;

		// The loop ends only on a closing brace or bracket that brings both depths back to 0: with
		// fStarted true, the object's own END_OBJECT takes objNesting from 1 to 0 and stops it.
		do
		{
			jt = jParser.nextToken();

			// A bare "null" in place of the object means there is nothing to read.

			if (firstTime && jt == JsonToken.VALUE_NULL)
				return false;	// Issue an empty conversion notice.
			firstTime = false;

			if (jt == JsonToken.FIELD_NAME)
			{
				if (objNesting == 1 && arrayNesting == 0) {  // Allow for arrays and child objects, but ignore them unless they exist as *exactly one* level from the top.
					fieldName = jParser.getText();

					// Each known name consumes its value token here; unknown names are skipped,
					// and if their value is an object or array the depth counters below skip its
					// contents as well.
					if (fieldName.equals("assetTypeId")) {
						jt = jParser.nextToken();
						this.assetTypeId = (jt == JsonToken.VALUE_NULL ? null : jParser.getText());
					} else if (fieldName.equals("adminDesc")) {
						jt = jParser.nextToken();
						this.adminDesc = (jt == JsonToken.VALUE_NULL ? null : jParser.getText());
					} else if (fieldName.equals("createdDate")) {
						jt = jParser.nextToken();
						this.createdDate = jParser.getLongValue();
					} else if (fieldName.equals("dirtyFlag")) {
						jt = jParser.nextToken();
						this.dirtyFlag = jParser.getIntValue();
					} else if (fieldName.equals("modifiedDate")) {
						jt = jParser.nextToken();
						this.modifiedDate = jParser.getLongValue();
					} else if (fieldName.equals("objectStatusId")) {
						jt = jParser.nextToken();
						this.objectStatusId = (jt == JsonToken.VALUE_NULL ? null : jParser.getText());
					}

				}
			}
			else if (jt == JsonToken.START_OBJECT)
			{
				// With fStarted false the opening brace itself arrives here and raises the depth
				// to 1, so top-level fields then match.
				objNesting++;
			}
			else if (jt == JsonToken.END_OBJECT)
			{
				objNesting--;
			}
			else if (jt == JsonToken.START_ARRAY)
			{
				arrayNesting++;
			}
			else if (jt == JsonToken.END_ARRAY)
			{
				arrayNesting--;
			}

		} while ((jt != JsonToken.END_OBJECT && jt != JsonToken.END_ARRAY) || objNesting != 0 || arrayNesting != 0);

		return true;
	}

	/**
	 * Expects the parser just before the array; its START_ARRAY token is passed over, each
	 * START_OBJECT starts one element, and END_ARRAY or a JSON null ends the loop, giving an empty
	 * list for null.
	 */
	static public List<AssetType> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<AssetType> moList = new ArrayList<AssetType>();
		JsonToken jt;

		do {
			jt = jParser.nextToken();

			if (jt== JsonToken.START_OBJECT) {
				AssetType mo = new AssetType();
				// fStarted is true because this loop already consumed the element's START_OBJECT;
				// the element reader stops after the matching END_OBJECT.
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}

		} while (jt != JsonToken.VALUE_NULL && jt != JsonToken.END_ARRAY);

		return moList;

	}

	/**
	 * Uses reflection on the runtime class, so a subclass gets an instance of itself; on failure
	 * prints the stack trace and returns null.
	 */
	public AssetType newObject()
	{
		try {
			return (AssetType)this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Same column mapping as readFromCursor(Cursor); db and returnDeleted are not used here.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception
	{

		this.assetTypeId = c.getString(c.getColumnIndex("assetTypeId"));
		this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Returns null when no row has this id; otherwise builds the object from the first matching
	 * row.
	 */
	public static AssetType getFromDatabase(SQLiteDatabase db, String id) throws Exception
	{
		String tableName = ManagedObject.getTableName(AssetType.class);
		String whereClause = "assetTypeId = ?";
		Cursor c = db.query(tableName, null, whereClause, new String[]{id}, null, null, null, null);

		try
		{
			c.moveToFirst();
			if (c.isAfterLast())
				return null;
			return new AssetType(c);
		}
		finally
		{
			c.close();
		}
	}

	/**
	 * True when at least one row carries this object's assetTypeId.
	 */
	public boolean existsInDatabase(SQLiteDatabase db) {
		String tableName = getTableName();
		String whereClause = "assetTypeId = ?";
		String[] whereArgs = new String[]{assetTypeId};

		Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null, null);

		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
				return true;
			return false;
		}
		finally
		{
			cursor.close();
		}
	}

	public boolean hasSameId(NetworkManagedObject nmo)
	{
		if (nmo == null || !(nmo instanceof AssetType))
			return false;

		AssetType o = (AssetType)nmo;
		// Returns false when the other id is null, even if this id is null too.
		return o.assetTypeId != null && o.assetTypeId.equals(assetTypeId);
	}

}
