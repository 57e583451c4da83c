/*
 * Represents one allowable phase record with three string columns keyed by phaseId. It moves the
 * record between the REST service, the local SQLite table, JSON, Android Parcels and a
 * length-prefixed byte stream. getAllowablePhases fetches the list through NetworkUtil into an
 * AllowablePhaseAPIResponse, whose JSON reader hands each array element to readArrayFromJson and
 * readFromJson here; the rows are then stored through ManagedObject.insertListIntoDatabase. Every
 * format writes and reads the fields in the same fixed order phaseId, adminDesc, objectStatusId,
 * so a new field must go in the same position in each writer and its matching reader.
 */
package com.syrirel.fluketools.database;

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
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllowablePhase extends ManagedObject
{

	/**
	 * Primary key: updateInDatabase and deleteFromDatabase match rows on this column, and
	 * insertIntoDatabase replaces any existing row that has the same value.
	 */
	@FieldName("phaseId")
	@PrimaryKey
	public String phaseId;

	@FieldName("adminDesc")
	public String adminDesc;

	@FieldName("objectStatusId")
	public String objectStatusId;


	/**
	 * Used by CREATOR to rebuild an instance from a Parcel written by writeToParcel.
	 */
	public AllowablePhase(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	/**
	 * Fills the fields from the cursor's current row, so the cursor must already be positioned on
	 * a row.
	 */
	public AllowablePhase(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	public AllowablePhase() {
		super();
	}

    /**
     * Appended to the service base URI from Constants to form the endpoint.
     */
    private static final String GET_PHASE_LIST = "/allowablephase";

    /**
     * Calls the REST API to retrieve allowable phase list for hardware.The response is pushed into the
     * database by this method.
     *
     * @return List - the phases received from the API.
     */
    public static List<AllowablePhase> getAllowablePhases(final String authHeader, final Map<String,String> queryMap, final SQLiteDatabase db) {

        String allowablePhaseURI = Constants.Environment.getFlukeIOTServiceUri() + GET_PHASE_LIST;
        AllowablePhaseAPIResponse response = null;
        try {
            // The response object is filled in place by networkGet from the JSON body, and its
            // phases are written to db before being returned; exceptions from the request or the
            // insert are caught and printed here rather than thrown.
            response = AllowablePhaseAPIResponse.class.newInstance();
            NetworkUtil.networkGet(allowablePhaseURI, authHeader, queryMap, response);
            ManagedObject.insertListIntoDatabase(db, response.phases);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response.phases;
    }

	public void writeToParcel(Parcel parcel, int parcelableFlags)
	{
		// The write order must match readFromParcel exactly, because Parcel values are read back
		// by position.
		parcel.writeString(phaseId);
		parcel.writeString(adminDesc);
		parcel.writeString(objectStatusId);
	}

	public static AllowablePhase getExtra(Intent intent, String key)
	{
		// Expects the caller to have stored a Bundle under key that holds the object under "data";
		// getListExtra reads the same layout with the list under "list".
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelable("data");
	}

	public static ArrayList<AllowablePhase> getListExtra(Intent intent, String key)
	{
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelableArrayList("list");
	}


	@Override
	public void readFromParcel(Parcel parcel)
	{
		phaseId = parcel.readString();
		adminDesc = parcel.readString();
		objectStatusId = parcel.readString();
	}


	public static AllowablePhase staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return (AllowablePhase)bundle.getParcelable("data");
	}

	public static List<AllowablePhase> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}


	@Override
	public void readFromStream( InputStream stream ) throws Exception
	{
		// Each field is stored as a 4-byte length followed by that many bytes, with -1 meaning
		// null. For example, a phaseId of "P1" takes 4 + 2 bytes, while a null adminDesc takes
		// only the 4-byte -1. Fields are read in the order writeToStream writes them.
		ByteBuffer buffer = getByteBuffer(4);
		// The wrapped stream returned by fullReads replaces the original and is used for every
		// read below.
		stream = fullReads(stream);

		//read the phaseId object....
		stream.read(buffer.array(), 0, 4);
		int phaseIdLength = buffer.getInt();
		if (phaseIdLength != -1)
		{
			byte[] phaseIdBytes = new byte[phaseIdLength];
			stream.read(phaseIdBytes);
			this.phaseId = new String(phaseIdBytes);
		}
		else
		{
			this.phaseId = null;
		}

		//read the adminDesc object....
		buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);
		int adminDescLength = buffer.getInt();
		if (adminDescLength != -1)
		{
			byte[] adminDescBytes = new byte[adminDescLength];
			stream.read(adminDescBytes);
			this.adminDesc = new String(adminDescBytes);
		}
		else
		{
			this.adminDesc = null;
		}

		//read the objectStatusId object....
		buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);
		int objectStatusIdLength = buffer.getInt();
		if (objectStatusIdLength != -1)
		{
			byte[] objectStatusIdBytes = new byte[objectStatusIdLength];
			stream.read(objectStatusIdBytes);
			this.objectStatusId = new String(objectStatusIdBytes);
		}
		else
		{
			this.objectStatusId = null;
		}
	}


	@Override
	public void writeToStream(OutputStream stream) throws Exception
	{
		ByteBuffer buffer;

		// An empty string is written as length 0 with no bytes and reads back as an empty string,
		// so it stays distinct from null's -1 marker. getBytes uses the platform default charset,
		// which is also what readFromStream decodes with.
		if (phaseId != null)
		{
			//write out the phaseId field.
			byte[] phaseIdBytes = phaseId.getBytes();
			int phaseIdLength = phaseIdBytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(phaseIdLength);
			writeBuffer(stream, buffer);
			stream.write(phaseIdBytes);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(stream, buffer);
		}

		if (adminDesc != null)
		{
			//write out the adminDesc field.
			byte[] adminDescBytes = adminDesc.getBytes();
			int adminDescLength = adminDescBytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(adminDescLength);
			writeBuffer(stream, buffer);
			stream.write(adminDescBytes);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(stream, buffer);
		}

		if (objectStatusId != null)
		{
			//write out the objectStatusId field.
			byte[] objectStatusIdBytes = objectStatusId.getBytes();
			int objectStatusIdLength = objectStatusIdBytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(objectStatusIdLength);
			writeBuffer(stream, buffer);
			stream.write(objectStatusIdBytes);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(stream, buffer);
		}
	}


	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
		cv.put("phaseId", phaseId);
		cv.put("adminDesc", adminDesc);
		cv.put("objectStatusId", objectStatusId);
	}


	public void insertIntoDatabase(SQLiteDatabase database) throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// CONFLICT_REPLACE makes this an upsert: a row with the same phaseId is replaced instead
		// of causing an error.
		database.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}


	public void updateInDatabase(SQLiteDatabase database, boolean includeRelated, boolean insertIfItDoesntExist) throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String whereClause = "phaseId = ?";
		String[] whereValues = new String[1];
		whereValues[0] = phaseId;
		// update returns the number of rows changed; 0 means no row has this phaseId, and only
		// then, when insertIfItDoesntExist is set, is a new row inserted.
		int numRows = database.update(getTableName(), cv, whereClause, whereValues);
		if (numRows == 0 && insertIfItDoesntExist)
		{
			insertIntoDatabase(database);
		}
	}


	public static List<AllowablePhase> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean includeRelated) throws Exception
	{
		AllowablePhase object = new AllowablePhase();
		List<AllowablePhase> results = new ArrayList();
		// whereClause is passed without selection arguments, so any values must already be
		// embedded in it; a null clause selects every row.
		Cursor cursor = database.query(object.getTableName(), object.getFieldNames(false), whereClause, null, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				object.readFromCursor(cursor, database, includeRelated);
				results.add(object);
				// A fresh instance per row keeps the list entries distinct; reusing one object
				// would make every entry the same object holding the last row's values.
				object = new AllowablePhase();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}
		return (results);
	}


	public static List<AllowablePhase> selectListFromDatabase(SQLiteDatabase database, String sql, String[] selectionArgs, boolean includeRelated) throws Exception
	{
		AllowablePhase object = new AllowablePhase();
		List<AllowablePhase> results = new ArrayList();
		// Runs the same row loop as readListFromDatabase, but with caller-supplied SQL and bound
		// arguments.
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				object.readFromCursor(cursor, database, includeRelated);
				results.add(object);
				object = new AllowablePhase();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}
		return (results);
	}


	public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
	{
		String whereClause = "phaseId = ?";
		String[] whereValues = new String[1];
		whereValues[0] = phaseId;
		int numObjects = database.delete(getTableName(), whereClause, whereValues);
		// Returns true only when exactly one row was removed; no matching row gives false.
		return (numObjects == 1);
	}


	public String[] getFieldNames(boolean includePrimaryKey)
	{
		// Returns all three names, the primary key included, whatever includePrimaryKey is;
		// readListFromDatabase uses them as the query's column list.
		String[] fieldNames = new String[3];
		fieldNames[0] = "phaseId";
		fieldNames[1] = "adminDesc";
		fieldNames[2] = "objectStatusId";
		return (fieldNames);
	}


	public void readFromCursor(final Cursor cursor) throws ManagedObjectTypeException
	{
		phaseId = cursor.getString(cursor.getColumnIndex("phaseId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}


	public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();

		// Null fields are left out of the JSON object rather than written as JSON null.
		if (phaseId != null)
		{
			writer.name("phaseId");
			writer.value(phaseId);
		}

		if (adminDesc != null)
		{
			writer.name("adminDesc");
			writer.value(adminDesc);
		}

		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}

		writer.endObject();
	}


	public boolean readFromJson(final JsonParser parser, final boolean inObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// Depth starts at 1 when the caller has already consumed the START_OBJECT, as
		// readArrayFromJson does. For {"phaseId":"A","x":{"y":1}} read with inObject true, phaseId
		// at depth 1 is stored and x matches no case. Its START_OBJECT raises depth to 2, so y is
		// ignored. The inner END_OBJECT drops depth to 1, and the outer END_OBJECT reaches 0 and
		// ends the loop.
		int objectDepth = 0;
		int arrayDepth = 0;
		if (inObject)
		{
			objectDepth++;
		}

		boolean firstToken = true;

		for(;;)
		{
		    JsonToken token = parser.nextToken();

		    // A JSON null where an object was expected returns false and leaves the fields
		    // unchanged.
		    if (firstToken && token == JsonToken.VALUE_NULL)
		    {
		    	//we got a null back and we are expecting an object: return false meaning it doesn't exist.
		    	return (false);
		    }

		    firstToken = false;

		    //check some of the base cases first: increment, decrement object depth
		    if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
		    {
		    	// Only names directly inside this object (depth 1, no open array) are taken. Names
		    	// inside nested objects or arrays, and unknown names at depth 1, match nothing,
		    	// and their values are passed over by the depth counting below.
		    	String fieldName = parser.getText();
		    	switch(fieldName)
		    	{
			    	case "phaseId":
			    	{
			    		// Advances to the value token before reading its text.
			    		token = parser.nextToken();
			    		phaseId = parser.getText();
			    		break;
			    	}
			    	case "adminDesc":
			    	{
			    		token = parser.nextToken();
			    		adminDesc = parser.getText();
			    		break;
			    	}
			    	case "objectStatusId":
			    	{
			    		token = parser.nextToken();
			    		objectStatusId = parser.getText();
			    		break;
			    	}

		    	}
		    }
		    else if (token == JsonToken.START_OBJECT)
		    {
		    	objectDepth++;
		    }
		    else if (token == JsonToken.END_OBJECT)
		    {
		    	objectDepth--;
		    }
		    else if (token == JsonToken.START_ARRAY)
		    {
		    	arrayDepth++;
		    }
		    else if (token == JsonToken.END_ARRAY)
		    {
		    	arrayDepth--;
		    }

		    //the following case will skip other types of fields...
		    if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
			{
				//we are done parsing this object: either we reached the end of the object or the end of the list.
				break;
			}
		}

		return (true);
	}


	public static List<AllowablePhase> readArrayFromJson(final JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<AllowablePhase> objects = new ArrayList<AllowablePhase>();
		for(;;)
		{
		    // Expected to start right after a field name, so the first token is normally
		    // START_ARRAY, which is passed over. Each START_OBJECT is handed to readFromJson with
		    // inObject true, which consumes tokens through that element's END_OBJECT.
		    JsonToken token = parser.nextToken();
		    if (token == JsonToken.START_OBJECT)
		    {
		    	AllowablePhase object = new AllowablePhase();
		    	object.readFromJson(parser, true);
		    	objects.add(object);
		    }

		    // A JSON null in place of the array, or the closing bracket, ends the loop; for null
		    // the result is an empty list.
		    if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
		    {
				break;
		    }
		}

		return(objects);
	}


	public AllowablePhase newObject()
	{
		try
		{
			// Returns null, after printing the error, if reflection cannot create the instance.
			return (this.getClass().newInstance());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}


	//***********************************************
	//** Read this object from the database.
	//***********************************************
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean reCurse) throws Exception
	{
		// The database and reCurse arguments are not used; only the three columns of the current
		// row are read, as in the single-argument overload.
		phaseId = cursor.getString(cursor.getColumnIndex("phaseId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}


	//***********************************************
	//** Allow objects to be written into Bundles so they can be used in Intents.
	//***********************************************
	public static final Parcelable.Creator<AllowablePhase> CREATOR = new Parcelable.Creator<AllowablePhase>()
	{
		@Override
		public AllowablePhase createFromParcel(Parcel in)
		{
			// Delegates to the Parcel constructor, which reads the fields in writeToParcel's
			// order.
			return new AllowablePhase(in);
		}

		@Override
		public AllowablePhase[] newArray(int size) {
			return new AllowablePhase[size];
		}
	};


}//end of class.
