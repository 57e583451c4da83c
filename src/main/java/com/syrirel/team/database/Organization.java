/*
 * Holds one organization record and moves it between SQLite rows, ContentValues, Android Parcels
 * and Bundles, a length-prefixed binary stream, and JSON written with Android's JsonWriter and
 * read with a Jackson JsonParser. Every one of these paths handles the same eight fields.
 * statusId, stored under the column and JSON key objectStatusId, is the key that update and delete
 * match on. getOrganizationInfo builds a service URL and passes a response object to
 * NetworkUtil.networkGet. It then hands that object's organization field to
 * ManagedObject.insertListIntoDatabase. Each write/read pair (parcel, stream) must list the fields
 * in the same order.
 */
package com.syrirel.team.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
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
import java.util.List;
import java.util.Map;

/**
 * The field set is repeated by hand in every serialization method, so adding or renaming a field
 * means updating the parcel, stream, ContentValues, field-name, cursor and JSON code together,
 * keeping each pair's order aligned.
 */
public class Organization extends ManagedObject
{
    /**
     * Leaves every field at its default (null strings, zero longs); the list readers create
     * objects with it and then fill them, and newObject reaches it through
     * getClass().newInstance().
     */
    public Organization()
    {
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have positioned the cursor
     * on a valid row first.
     */
    public Organization(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    /**
     * Called by CREATOR; the parcel must have been written by writeToParcel so the read order
     * lines up.
     */
    public Organization(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Returns an empty list when the query yields no rows. If readFromCursor throws
     * ManagedObjectTypeException, the loop stops and the rows read before it are still returned.
     */
    public static ArrayList<Organization> readOrganization(SQLiteDatabase db) {

        ArrayList<Organization> list = new ArrayList<Organization>();
        // The query has no placeholders, so an empty argument array is passed.
        Cursor cursor = db.rawQuery("SELECT * from Organization", new String[]{});

        if(cursor != null && cursor.getCount() != 0) {

            try {
                // A do-while is correct here because getCount() was checked to be non-zero, so the
                // first row exists; moveToNext returns false after the last row and ends the loop.
                cursor.moveToFirst();
                do
                {
                    Organization s = new Organization();
                    s.readFromCursor(cursor);
                    list.add(s);
                } while (cursor.moveToNext());
            } catch (ManagedObjectTypeException e) {
                e.printStackTrace();
            }
        }
        // Closed whether or not rows were read or the loop stopped early.
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Plain column, not the primary key; rows are matched on statusId instead.
     */
    @FieldName(value = "organizationId")
    public String organizationId;

    /**
     * For remoteUrl "abc" the path becomes "organization/abc", joined to the environment's service
     * URI. Any exception is printed and recorded with Crashlytics and not rethrown, so the caller
     * gets no signal that the fetch or insert failed.
     */
    public static void getOrganizationInfo(String remoteUrl, String remoteDomain, Map<String , String> headers, SQLiteDatabase db)
    {
        String networkPath = String.format("organization/%s", remoteUrl);
        String uri = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), networkPath);

       try {
           // The response object is created through reflection, passed to networkGet, and its
           // organization field is then handed to insertListIntoDatabase.
           OrganizationAPIResponse orgIfoResp = (OrganizationAPIResponse) OrganizationAPIResponse.class.newInstance();
           NetworkUtil.networkGet(uri, remoteDomain, headers, orgIfoResp);
           ManagedObject.insertListIntoDatabase(db, orgIfoResp.organization);

       } catch (Exception e) {

           e.printStackTrace();
           FirebaseCrashlyticsUtil.recordException(e);
       }
    }

    /**
     * Primitive long, so it has no null state; writeJson treats 0 as unset and omits it.
     */
    @FieldName(value = "createdDate")
    public long createdDate;

    @FieldName(value = "modifiedDate")
    public long modifiedDate;

    @FieldName(value = "adminDesc")
    public String adminDesc;

    @FieldName(value = "name")
    public String name;

    /**
     * Primary key, kept under the column and JSON name objectStatusId; updateInDatabase and
     * deleteFromDatabase use it in their WHERE clause.
     */
    @PrimaryKey
    @FieldName(value = "objectStatusId")
    public String statusId;

    @FieldName(value = "registrationCode")
    public String registrationCode;

    @FieldName(value = "orgDesc")
    public String orgDesc;

    /**
     * The order here (adminDesc, createdDate, modifiedDate, name, organizationId, statusId,
     * registrationCode, orgDesc) must match readFromParcel exactly, or values land in the wrong
     * fields. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel outParcel, int flags)
    {
        outParcel.writeString(adminDesc);
        outParcel.writeLong(createdDate);
        outParcel.writeLong(modifiedDate);
        outParcel.writeString(name);
        outParcel.writeString(organizationId);
        outParcel.writeString(statusId);
        outParcel.writeString(registrationCode);
        outParcel.writeString(orgDesc);
    }

    /**
     * Lets Android rebuild Organization objects from a Parcel, for example when one is read back
     * out of a Bundle.
     */
    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>() 
    {
        @Override
        public Organization createFromParcel(Parcel in) 
        {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size) 
        {
            return new Organization[size];
        }
    };

    /**
     * Expects the intent to carry a Bundle under bundleKey that holds the object under the fixed
     * key "data", the same key staticReadFromBundle uses.
     */
    public static Organization getExtra( Intent intent , String bundleKey )
    {
        Bundle b = intent.getBundleExtra( bundleKey );

        return b.getParcelable( "data" );
    }

    /**
     * Same layout as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<Organization> getListExtra(Intent intent, String bundleKey )
    {
        Bundle b = intent.getBundleExtra( bundleKey );

        return b.getParcelableArrayList( "list" );
    }

    /**
     * Reads in the same order writeToParcel wrote; a parcel written with a different field order
     * would shift values between fields.
     */
    @Override
    public void readFromParcel(Parcel inParcel)
    {
        adminDesc = inParcel.readString();
        createdDate = inParcel.readLong();
        modifiedDate = inParcel.readLong();
        name = inParcel.readString();
        organizationId = inParcel.readString();
        statusId = inParcel.readString();
        registrationCode = inParcel.readString();
        orgDesc = inParcel.readString();
    }


    /**
     * Reads the single object stored under "data", matching getExtra.
     */
    public static Organization staticReadFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelable("data");
    }

    /**
     * Reads the list stored under "list", matching getListExtra.
     */
    public static List<Organization> readListFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Expects the layout written by writeToStream. Each string is a 4-byte int length followed by
     * that many bytes, with -1 meaning null. Each date is 8 bytes, read through the buffer
     * returned by getByteBuffer.
     */
    @Override
    public void readFromStream(InputStream in) throws Exception
    {
        ByteBuffer buffer;

        // adminDesc
        buffer = getByteBuffer(4);
		// readFully blocks until all 4 bytes arrive or throws EOFException on a short stream. A
		// fresh DataInputStream per read does no buffering of its own, so no bytes are lost
		// between wrappers.
		new DataInputStream(in).readFully(buffer.array(), 0, 4);
		int length = buffer.getInt();
		// -1 marks null, while 0 yields an empty string, so null and "" survive the round trip as
		// different values. For "abc" the stream holds length 3 followed by 3 bytes.
		if (length != -1)
		{
			byte[] contents = new byte[length];
			new DataInputStream(in).readFully(contents);
			// Decodes with the platform default charset, the same one getBytes() uses in
			// writeToStream, so both ends must share that default for text to round-trip.
			this.adminDesc = new String(contents);
		}
		else
			this.adminDesc = null;

        // createdDate
        buffer = getByteBuffer(8);
		// Dates have no null marker; all 8 bytes are always present.
		new DataInputStream(in).readFully(buffer.array(), 0, 8);
		this.createdDate = buffer.getLong();

        // modifiedDate
        buffer = getByteBuffer(8);
		new DataInputStream(in).readFully(buffer.array(), 0, 8);
		this.modifiedDate = buffer.getLong();

        // name
        buffer = getByteBuffer(4);
		new DataInputStream(in).readFully(buffer.array(), 0, 4);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] contents = new byte[length];
			new DataInputStream(in).readFully(contents);
			this.name = new String(contents);
		}
		else
			this.name = null;

        // organizationId
        buffer = getByteBuffer(4);
		new DataInputStream(in).readFully(buffer.array(), 0, 4);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] contents = new byte[length];
			new DataInputStream(in).readFully(contents);
			this.organizationId = new String(contents);
		}
		else
			this.organizationId = null;

        // statusId
        buffer = getByteBuffer(4);
		new DataInputStream(in).readFully(buffer.array(), 0, 4);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] contents = new byte[length];
			new DataInputStream(in).readFully(contents);
			this.statusId = new String(contents);
		}
		else
			this.statusId = null;

        // registrationCode
        buffer = getByteBuffer(4);
		new DataInputStream(in).readFully(buffer.array(), 0, 4);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] contents = new byte[length];
			new DataInputStream(in).readFully(contents);
			this.registrationCode = new String(contents);
		}
		else
			this.registrationCode = null;

        // orgDesc
        buffer = getByteBuffer(4);
		new DataInputStream(in).readFully(buffer.array(), 0, 4);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] contents = new byte[length];
			new DataInputStream(in).readFully(contents);
			this.orgDesc = new String(contents);
		}
		else
			this.orgDesc = null;

    }

    /**
     * Writes the fields in the order readFromStream reads them. A non-null string writes its byte
     * length and then its bytes; a null string writes only -1. With every string null, the record
     * is 6×4 + 2×8 = 40 bytes.
     */
    @Override
    public void writeToStream(OutputStream out) throws Exception
    {
        // adminDesc
        if (this.adminDesc != null)
        {
            // The length is the encoded byte count, not the character count, which is what
            // readFromStream needs to size its array.
            byte[] bytes = this.adminDesc.getBytes();
            int length = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(out, buffer);
            out.write(bytes);
        }
        else
        {
			ByteBuffer buffer = getByteBuffer(4);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(out, buffer);

        }

        // createdDate
        ByteBuffer buffer = getByteBuffer(8);
		buffer.putLong(this.createdDate);
		ManagedObject.writeBuffer(out, buffer);

        // modifiedDate
        buffer = getByteBuffer(8);
		buffer.putLong(this.modifiedDate);
		ManagedObject.writeBuffer(out, buffer);

        // name
        if (this.name != null)
        {
            byte[] bytes = this.name.getBytes();
            int length = bytes.length;
            ByteBuffer lengthBuffer = getByteBuffer(4);
            lengthBuffer.putInt(length);
            writeBuffer(out, lengthBuffer);
            out.write(bytes);
        }
        else
        {
			ByteBuffer lengthBuffer = getByteBuffer(4);
			lengthBuffer.putInt(-1);
			ManagedObject.writeBuffer(out, lengthBuffer);

        }

        // organizationId
        if (this.organizationId != null)
        {
            byte[] bytes = this.organizationId.getBytes();
            int length = bytes.length;
            ByteBuffer lengthBuffer = getByteBuffer(4);
            lengthBuffer.putInt(length);
            writeBuffer(out, lengthBuffer);
            out.write(bytes);
        }
        else
        {
			ByteBuffer lengthBuffer = getByteBuffer(4);
			lengthBuffer.putInt(-1);
			ManagedObject.writeBuffer(out, lengthBuffer);

        }

        // statusId
        if (this.statusId != null)
        {
            byte[] bytes = this.statusId.getBytes();
            int length = bytes.length;
            ByteBuffer lengthBuffer = getByteBuffer(4);
            lengthBuffer.putInt(length);
            writeBuffer(out, lengthBuffer);
            out.write(bytes);
        }
        else
        {
			ByteBuffer lengthBuffer = getByteBuffer(4);
			lengthBuffer.putInt(-1);
			ManagedObject.writeBuffer(out, lengthBuffer);

        }

        // registrationCode
        if (this.registrationCode != null)
        {
            byte[] bytes = this.registrationCode.getBytes();
            int length = bytes.length;
            ByteBuffer lengthBuffer = getByteBuffer(4);
            lengthBuffer.putInt(length);
            writeBuffer(out, lengthBuffer);
            out.write(bytes);
        }
        else
        {
			ByteBuffer lengthBuffer = getByteBuffer(4);
			lengthBuffer.putInt(-1);
			ManagedObject.writeBuffer(out, lengthBuffer);

        }

        // orgDesc
        if (this.orgDesc != null)
        {
            byte[] bytes = this.orgDesc.getBytes();
            int length = bytes.length;
            ByteBuffer lengthBuffer = getByteBuffer(4);
            lengthBuffer.putInt(length);
            writeBuffer(out, lengthBuffer);
            out.write(bytes);
        }
        else
        {
			ByteBuffer lengthBuffer = getByteBuffer(4);
			lengthBuffer.putInt(-1);
			ManagedObject.writeBuffer(out, lengthBuffer);

        }

    }

    /**
     * Keys match the column names in getFieldNames and readFromCursor; statusId is written under
     * "objectStatusId".
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
       values.put("adminDesc", this.adminDesc);
       values.put("createdDate", this.createdDate);
       values.put("modifiedDate", this.modifiedDate);
       values.put("name", this.name);
       values.put("organizationId", this.organizationId);
       values.put("objectStatusId", this.statusId);
       values.put("registrationCode", this.registrationCode);
       values.put("orgDesc", this.orgDesc);

    }

    /**
     * With CONFLICT_REPLACE, SQLite deletes a row that clashes on a unique or primary-key
     * constraint and inserts this one in its place, so calling this twice for the same record
     * leaves one row.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues values = new ContentValues();

        writeContentValues(values);

        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Overwrites every column of rows whose objectStatusId equals statusId. When no row matched
     * and newIfPrimaryKeyDoesntMatch is true, it falls back to an insert.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db , boolean newIfPrimaryKeyDoesntMatch, boolean testAllFieldsForDiffs) throws Exception 
    {
        ContentValues values = new ContentValues();

        writeContentValues(values);

        int count = db.update(getTableName(), values, "objectStatusId = ?", new String[]{ this.statusId });

		if (count == 0 && newIfPrimaryKeyDoesntMatch)
			insertIntoDatabase(db);
    }


    /**
     * where is passed as raw SQL with no bound arguments, and the columns come from getFieldNames.
     * Returns an empty list when nothing matches.
     */
    public static List<Organization> readListFromDatabase(SQLiteDatabase db, String where, boolean recursive) throws Exception
    {
        List<Organization> list = new ArrayList<Organization>();
        Organization object = new Organization();

        Cursor cursor = db.query(object.getTableName(), object.getFieldNames(false), where, null, null, null, null, null);

        try
        {
            // On an empty cursor, isAfterLast is already true, so the loop body never runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                object.readFromCursor(cursor, db, recursive);

                list.add(object);

                // A new object is made after each add; reusing one would fill the list with
                // references to the same instance holding only the last row.
                object = new Organization();
                cursor.moveToNext();
            }
        }
        finally
        {
            // The cursor is closed even when readFromCursor throws.
            cursor.close();
        }

        return list;


    }

    /**
     * The caller supplies the whole query and its bound params. The result set must contain every
     * column readFromCursor reads, since lookups are by column name.
     */
    public static List<Organization> selectListFromDatabase(SQLiteDatabase db, String sql, String[] params, boolean recursive) throws Exception
    {
        List<Organization> list = new ArrayList<Organization>();
        Organization object = new Organization();

        object.getTableName();
        object.getFieldNames(false);

        Cursor cursor = db.rawQuery(sql, params);

        try
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                object.readFromCursor(cursor, db, recursive);

                list.add(object);

                object = new Organization();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

	/**
	 * Returns true only when exactly one row was deleted; zero or several matching rows both give
	 * false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException 
    {
        return db.delete(getTableName(), "objectStatusId = ?", new String[]{ this.statusId }) == 1;
    }

    /**
     * Returns the eight column names, used as the projection in readListFromDatabase; the order
     * matches the parcel order.
     */
    @Override
    public String[] getFieldNames(boolean parentTable)
    {
        String[] result = new String[8];

        result[0] = "adminDesc";
        result[1] = "createdDate";
        result[2] = "modifiedDate";
        result[3] = "name";
        result[4] = "organizationId";
        result[5] = "objectStatusId";
        result[6] = "registrationCode";
        result[7] = "orgDesc";

        return result;
    }

    /**
     * Columns are looked up by name, so the query's column order does not matter, but each name
     * must be present in the cursor.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        this.statusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        this.registrationCode = cursor.getString(cursor.getColumnIndex("registrationCode"));
        this.orgDesc = cursor.getString(cursor.getColumnIndex("orgDesc"));
    }

    /**
     * Skips null strings and zero dates, so an object with only name "X" set produces
     * {"name":"X"}. A date of 0 is never written and reads back as the default 0.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException 
    {
        writer.beginObject();

        if (this.adminDesc != null)
        {
            writer.name("adminDesc");
       		writer.value(this.adminDesc);    	
        }

        if (this.createdDate != 0)
        {
            writer.name("createdDate");
       		writer.value(this.createdDate);    	
        }

        if (this.modifiedDate != 0)
        {
            writer.name("modifiedDate");
       		writer.value(this.modifiedDate);    	
        }

        if (this.name != null)
        {
            writer.name("name");
       		writer.value(this.name);    	
        }

        if (this.organizationId != null)
        {
            writer.name("organizationId");
       		writer.value(this.organizationId);    	
        }

        if (this.statusId != null)
        {
            writer.name("objectStatusId");
       		writer.value(this.statusId);    	
        }

        if (this.registrationCode != null)
        {
            writer.name("registrationCode");
       		writer.value(this.registrationCode);    	
        }

        if (this.orgDesc != null)
        {
            writer.name("orgDesc");
       		writer.value(this.orgDesc);    	
        }

        writer.endObject();
	}

    /**
     * Walks tokens while tracking object and array depth. Only field names directly inside the
     * top-level object (object depth 1, array depth 0) are assigned, so keys inside nested objects
     * or arrays are skipped. Returns false if the first token is a JSON null, and true once depth
     * returns to zero.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean nested) throws ParseException, ManagedObjectTypeException, IOException
    {
		String currentName = null;
		JsonToken token;

		boolean wasNull = true;

		// With nested true the caller has already consumed "{", so depth starts at 1. With nested
		// false, the first START_OBJECT raises it from 0 to 1.
		int objectLevel = nested ? 1 : 0;
		int arrayLevel = 0;

		while (true)
		{
			token = parser.nextToken();
			
			// wasNull is true only on the first pass, so only a null in place of the whole object
			// returns false; the fields are then left untouched.
			if (wasNull && token == JsonToken.VALUE_NULL)
				return false;

			if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0)
			{
				currentName = parser.getText();

                // An unknown name matches no case. If its value is an object or array, the
                // following iterations raise and lower the depth around it, so its inner keys are
                // ignored.
                switch (currentName)
                {
                        case "adminDesc":
						{
							token = parser.nextToken();
							adminDesc = token == JsonToken.VALUE_NULL ? null : parser.getText();
							break;
						}
                        case "createdDate":
						{
							token = parser.nextToken();
							// There is no null branch here, unlike the string fields; a numeric
							// token is expected.
							createdDate = parser.getLongValue();
							break;
						}
                        case "modifiedDate":
						{
							token = parser.nextToken();
							modifiedDate = parser.getLongValue();
							break;
						}
                        case "name":
						{
							token = parser.nextToken();
							name = token == JsonToken.VALUE_NULL ? null : parser.getText();
							break;
						}
                        case "organizationId":
						{
							token = parser.nextToken();
							organizationId = token == JsonToken.VALUE_NULL ? null : parser.getText();
							break;
						}
                        case "objectStatusId":
						{
							token = parser.nextToken();
							statusId = token == JsonToken.VALUE_NULL ? null : parser.getText();
							break;
						}
                        case "registrationCode":
						{
							token = parser.nextToken();
							registrationCode = token == JsonToken.VALUE_NULL ? null : parser.getText();
							break;
						}
                        case "orgDesc":
						{
							token = parser.nextToken();
							orgDesc = token == JsonToken.VALUE_NULL ? null : parser.getText();
							break;
						}
                 }
			}
			else if (token == JsonToken.START_OBJECT)
				objectLevel++;
			else if (token == JsonToken.END_OBJECT)
				objectLevel--;
			else if (token == JsonToken.START_ARRAY)
				arrayLevel++;
			else if (token == JsonToken.END_ARRAY)
				arrayLevel--;

		
			// Ends when a closing token brings both depths back to zero. For {"name":"A"} read
			// with nested true, the final "}" drops object depth from 1 to 0.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0)
				return true;

			
			wasNull = false;
		}

    }

    /**
     * For [{"name":"A"},{"name":"B"}], START_ARRAY is passed over, and each START_OBJECT starts a
     * nested read that consumes through its matching "}". END_ARRAY then stops the loop, giving
     * two objects. A JSON null or end of input also stops it.
     */
    public static List<Organization> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
    {
    	List<Organization> objects = new ArrayList<Organization>();
        
        JsonToken token = null;

		while (true)
		{
			token = parser.nextToken();
			
			if (token == JsonToken.START_OBJECT)
			{
				Organization object = new Organization();
    			object.readFromJson(parser, true);
    			objects.add(object);
			}
			
			if (token == JsonToken.VALUE_NULL || token == null || token == JsonToken.END_ARRAY)
				break;
		}
		
		return objects;
    }

    /**
     * Returns a fresh instance through the no-arg constructor, or null after printing the stack
     * trace if reflection fails.
     */
    @Override
    public Organization newObject()
    {
		try 
		{
			return (Organization)getClass().newInstance();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}	
    }

    /**
     * Reads the same eight columns by name as readFromCursor(Cursor); this is the overload
     * readListFromDatabase and selectListFromDatabase call.
     */
    @Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean recursive) throws Exception
	{
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        this.statusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        this.registrationCode = cursor.getString(cursor.getColumnIndex("registrationCode"));
        this.orgDesc = cursor.getString(cursor.getColumnIndex("orgDesc"));

	}

}
