/*
 * Persists one device memory record: a memory string with its commas removed, a random UUID key, a
 * GMT creation time and the ID of the test result record it belongs to. The same four fields move
 * through four channels that must each keep their own field order: Android Parcel, a
 * length-prefixed binary stream, SQLite ContentValues and cursors, and JSON via JsonWriter and a
 * Jackson parser. Database and JSON list readers fill a fresh instance for each row or object.
 * Inserts and updates first stamp the parent record ID onto the node. getMemoryNodeStringValue
 * turns the stored string into a fixed comma-separated layout.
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
import com.syrirel.deviceService.Fluke166x.FlukeMFTMemoryNode;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MemoryNode extends ManagedObject
{
	private static final String TAG = MemoryNode.class.getSimpleName();

	/**
	 * Holds the node's export text with every comma removed; getCommaSeparatedString needs at
	 * least 64 characters of it.
	 */
	@FieldName("memoryNode")
	public String memoryNode;

	/**
	 * Set to a random UUID in the device constructor; updates and deletes match rows on this
	 * value.
	 */
	@PrimaryKey
	@FieldName("memoryNodeID")
	public String memoryNodeID;

	@FieldName("createdDate")
	public long createdDate; // GMT.

	/**
	 * Carried by Parcel, stream and ContentValues and accepted by readFromJson, but never emitted
	 * by writeJson.
	 */
	@LocalOnly
	@FieldName("testResultRecordID")
	public String testResultRecordID;

    /**
     * Leaves every field at its default; the database and JSON list readers create empty instances
     * this way and then fill them.
     */
    public MemoryNode () { }

    @Override
    public int describeContents ()
    {
        // No file descriptors are written to the parcel, so no special content flags are reported.
        return 0;
    }

	/**
	 * Builds a node for a new reading, linking it to the given test result record and stamping the
	 * current GMT time.
	 */
	public MemoryNode(FlukeMFTMemoryNode node, String testResultRecordID)
	{
		this.testResultRecordID = testResultRecordID;
		this.memoryNodeID = UUID.randomUUID().toString();
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		// Commas are stripped so the stored string has none; getMemoryNodeStringValue later
		// inserts them at fixed offsets.
		this.memoryNode = node.getDMSExportRepresentation().replaceAll(",","");
	}

	public String getMemoryNodeStringValue()
	{
		String returnValue;
		returnValue = getCommaSeparatedString(this.memoryNode);
		return returnValue;
	}

	/**
	 * Cuts the string into 19 fixed-width groups of 4,4,4,4,4,2,2,8,4,4,4,4,4,2,2,2,2,2,2
	 * characters covering offsets 0 to 63 and joins them with commas. A 64-character input gives
	 * 82 characters (64 plus 18 commas). Characters past offset 63 are dropped, and a shorter or
	 * null string throws.
	 */
	private String getCommaSeparatedString(String memNodeVal)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(memNodeVal.substring(0, 4) + ',')
				.append(memNodeVal.substring(4, 8) + ',')
				.append(memNodeVal.substring(8, 12) + ',')
				.append(memNodeVal.substring(12, 16) + ',')
				.append(memNodeVal.substring(16, 20) + ',')
				.append(memNodeVal.substring(20, 22) + ',')
				.append(memNodeVal.substring(22, 24) + ',')
				.append(memNodeVal.substring(24, 32) + ',')
				.append(memNodeVal.substring(32, 36) + ',')
				.append(memNodeVal.substring(36, 40) + ',')
				.append(memNodeVal.substring(40, 44) + ',')
				.append(memNodeVal.substring(44, 48) + ',')
				.append(memNodeVal.substring(48, 52) + ',')
				.append(memNodeVal.substring(52, 54) + ',')
				.append(memNodeVal.substring(54, 56) + ',')
				.append(memNodeVal.substring(56, 58) + ',')
				.append(memNodeVal.substring(58, 60) + ',')
				.append(memNodeVal.substring(60, 62) + ',')
				.append(memNodeVal.substring(62, 64));
		return builder.toString();
	}

    /**
     * Field order here must match readFromParcel exactly, because Parcel values are read back by
     * position.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeString (memoryNode);
        dest.writeString (memoryNodeID);
        dest.writeLong (createdDate);
        dest.writeString (testResultRecordID);
    }

    /**
     * Expects a Bundle extra under name that holds the node under the key "data"; if the extra is
     * absent, getBundleExtra returns null and this call throws.
     */
    public static MemoryNode getExtra (Intent intent, String name)
    {
        return (MemoryNode)intent.getBundleExtra (name).getParcelable ("data");
    }

    /**
     * Same layout as getExtra, but the list sits under the key "list".
     */
    public static ArrayList<MemoryNode> getListExtra (Intent intent, String name)
    {
        return intent.getBundleExtra (name).getParcelableArrayList ("list");
    }

    /**
     * Required by the Parcelable contract; Android looks up this field by name to rebuild nodes
     * from a Parcel.
     */
    public static final Parcelable.Creator<MemoryNode> CREATOR = new Parcelable.Creator<MemoryNode> ()
    {
        @Override
        public MemoryNode createFromParcel (Parcel in)
        {
            return new MemoryNode (in);
        }

        @Override
        public MemoryNode[] newArray (int size)
        {
            return new MemoryNode[size];
        }
    };

    public MemoryNode (Parcel in)
    {
        readFromParcel (in);
    }

    public void readFromParcel (Parcel source)
    {
        memoryNode = source.readString ();
        memoryNodeID = source.readString ();
        createdDate = source.readLong ();
        testResultRecordID = source.readString ();
    }

    /**
     * Reads the same "data" key that getExtra uses, directly from a bundle.
     */
    public static MemoryNode staticReadFromBundle (Bundle b) throws IllegalAccessException
    {
        return (MemoryNode)b.getParcelable ("data");
    }

    public static List<MemoryNode> readListFromBundle (Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList ("list");
    }
    // Overrides
    @Override
    public void readFromStream (InputStream is) throws Exception
    {
        // Each string is stored as a 4-byte length followed by that many bytes, with length -1
        // meaning null. createdDate is a fixed 8 bytes placed between the second and third
        // strings. The read order must mirror writeToStream.
        int length;
        byte[] strBuf;

        ByteBuffer buf = getByteBuffer (4);
        // readFully blocks until all 4 bytes arrive and throws EOFException if the stream ends
        // first.
        new DataInputStream (is).readFully (buf.array (), 0, 4);
        length = buf.getInt ();
        if (length != -1)
        {
            strBuf = new byte[length];
            new DataInputStream (is).readFully (strBuf);
            // Decodes with the platform default charset, matching the getBytes() call in
            // writeToStream.
            memoryNode = new String (strBuf);
        }
        else
        {
            memoryNode = null;
        }
        buf = getByteBuffer (4);
        new DataInputStream (is).readFully (buf.array (), 0, 4);
        length = buf.getInt ();
        if (length != -1)
        {
            strBuf = new byte[length];
            new DataInputStream (is).readFully (strBuf);
            memoryNodeID = new String (strBuf);
        }
        else
        {
            memoryNodeID = null;
        }

        // createdDate has no null marker, so it always takes exactly 8 bytes.
        buf = getByteBuffer (8);
        new DataInputStream (is).readFully (buf.array (), 0, 8);
        createdDate = buf.getLong ();
        buf = getByteBuffer (4);
        new DataInputStream (is).readFully (buf.array (), 0, 4);
        length = buf.getInt ();
        if (length != -1)
        {
            strBuf = new byte[length];
            new DataInputStream (is).readFully (strBuf);
            testResultRecordID = new String (strBuf);
        }
        else
        {
            testResultRecordID = null;
        }


    }

    @Override
    public void writeToStream (OutputStream os) throws Exception
    {
        // Writes the layout readFromStream expects. For example, a 36-character ASCII memoryNodeID
        // becomes the int 36 followed by 36 bytes, and a null string becomes only the int -1.
        byte[] byteData;
        int length;
        ByteBuffer buf;
        if (memoryNode != null)
        {
            // The length is the encoded byte count, not the character count, so multi-byte
            // characters are sized correctly.
            byteData = memoryNode.getBytes ();
            length = byteData.length;
            buf = getByteBuffer (4);
            buf.putInt (length);
            ManagedObject.writeBuffer (os, buf);
            os.write (byteData);
        }
        else
        {
            buf = getByteBuffer (4);
            buf.putInt (-1);
            ManagedObject.writeBuffer (os, buf);
        }

        if (memoryNodeID != null)
        {
            byteData = memoryNodeID.getBytes ();
            length = byteData.length;
            buf = getByteBuffer (4);
            buf.putInt (length);
            ManagedObject.writeBuffer (os, buf);
            os.write (byteData);
        }
        else
        {
            buf = getByteBuffer (4);
            buf.putInt (-1);
            ManagedObject.writeBuffer (os, buf);
        }

        buf = getByteBuffer (8);
        buf.putLong (createdDate);
        ManagedObject.writeBuffer (os, buf);

        if (testResultRecordID != null)
        {
            byteData = testResultRecordID.getBytes ();
            length = byteData.length;
            buf = getByteBuffer (4);
            buf.putInt (length);
            ManagedObject.writeBuffer (os, buf);
            os.write (byteData);
        }
        else
        {
            buf = getByteBuffer (4);
            buf.putInt (-1);
            ManagedObject.writeBuffer (os, buf);
        }
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        // Column names here must match getFieldNames and the readFromCursor lookups.
        values.put ("memoryNode",memoryNode);
        values.put ("memoryNodeID",memoryNodeID);
        values.put ("createdDate",createdDate);
        values.put ("testResultRecordID",testResultRecordID);
    }

	/**
	 * Stamps the parent record ID before building the values so the row is linked to that test
	 * result; CONFLICT_REPLACE replaces a conflicting row instead of failing.
	 */
	public void insertIntoDatabase(SQLiteDatabase db, String testRecordID) throws Exception
	{
		this.testResultRecordID = testRecordID;
		ContentValues cv = new ContentValues();
		this.writeContentValues (cv);
		String tableName = this.getTableName();
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Stamps the parent ID and then updates the row whose memoryNodeID matches this node; if no
	 * row matched and insertIfNotExist is true, it falls back to an insert.
	 */
	public void updateInDatabase (SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive, String testRecordID) throws Exception
	{
		this.testResultRecordID = testRecordID;
		ContentValues cv = new ContentValues ();
		String whereClause;
		int count;

		this.writeContentValues (cv);
		String tableName = getTableName ();
		whereClause = "memoryNodeID = ?";

		String[] whereArgs = new String[1];
		whereArgs[0] = this.memoryNodeID;


		// update returns the number of rows changed, so 0 means no row had this ID.
		count = db.update (tableName, cv, whereClause, whereArgs);
		if (count == 0 && insertIfNotExist)
			this.insertIntoDatabase (db);
	}

	/**
	 * Loads the first row whose testResultRecordID equals the parent's and returns false when none
	 * exists; any further matching rows are ignored, and the cursor is closed on every path.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, TestResultRecord moParent, boolean fDeep) throws Exception
		{
			String tableName, whereClause, columnNames[];
			Cursor c;

			tableName = this.getTableName ();
			columnNames = this.getFieldNames (false);

			whereClause =  "testResultRecordID" + " = ?";

			String[] whereArgs = new String[1];
			whereArgs[0]= moParent.testResultRecordID;

			c = db.query (tableName, columnNames, whereClause, whereArgs, null, null, null, null);
			try
			{
				c.moveToFirst ();

				// On an empty result moveToFirst leaves the cursor past the end, so this check
				// detects that nothing matched.
				if (c.isAfterLast ())
					return false;

				this.readFromCursor (c, db, fDeep);
				return true;
			}
			finally
			{
				c.close ();
			}

		}

	// This routine may be most applicable in situations where the current object is a list and we want
		// to get all elements in the list.
		protected static List<MemoryNode> readListFromDatabase(SQLiteDatabase db, TestResultRecord moParent, boolean fDeep) throws Exception {
			// Returns every row for the parent's testResultRecordID, in no defined order because
			// orderClause is null.
			String tableName, columnNames[], whereClause, orderClause = null;
			List<MemoryNode> moList = new ArrayList<MemoryNode>();
			MemoryNode mo = new MemoryNode();
			Cursor c;
			tableName = mo.getTableName ();
			columnNames = mo.getFieldNames (false);

			whereClause = "testResultRecordID" +  " = ?";

			String[] whereArgs = new String[1];
			whereArgs[0]= moParent.testResultRecordID;

			c = db.query (tableName, columnNames, whereClause, whereArgs, null, null, orderClause, null);
			try {
				c.moveToFirst ();
				while (!c.isAfterLast ()) {
					mo.readFromCursor (c, db, fDeep);
					moList.add (mo);
					// A new instance is made after each add, so every list element is a distinct
					// object rather than one object overwritten for each row.
					mo = new MemoryNode ();
					c.moveToNext ();
				}
			} finally {
				c.close ();
			}
			return moList;
		}
	/**
	 * whereClause is passed with no bound arguments, so it must be a complete SQL condition; a
	 * null clause selects all rows.
	 */
	public static List<MemoryNode> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean fDeep) throws Exception
		{
			MemoryNode mo;
			String tableName, columnNames[], orderClause = null;
			Cursor c;
			List<MemoryNode> moArray;

			mo = new MemoryNode ();
			moArray = new ArrayList<> ();

			tableName = mo.getTableName ();
			columnNames = mo.getFieldNames (false);
			c = db.query (tableName, columnNames, whereClause, null, null, null, orderClause, null);
			try
			{
                c.moveToFirst();
                while (!c.isAfterLast())
                {
                    mo.readFromCursor(c, db, fDeep);
                    moArray.add(mo);
                    mo = new MemoryNode();
                    c.moveToNext();
                }
            }
			finally
			{
				c.close ();
			}

		return moArray;
	}

	/**
	 * Runs a caller-supplied SELECT with bound arguments; its result must include the four columns
	 * readFromCursor looks up by name.
	 */
	public static List<MemoryNode> selectListFromDatabase(SQLiteDatabase db, String selectStmt, String[] selectionArgs, boolean fDeep) throws Exception
	{
		MemoryNode mo;
		Cursor c;
		List<MemoryNode> moArray;

		mo = new MemoryNode ();
		moArray = new ArrayList<> ();

		mo.getTableName ();
		mo.getFieldNames (false);
		c = db.rawQuery (selectStmt, selectionArgs);
		try {
			c.moveToFirst ();
			while (!c.isAfterLast ()) {
				mo.readFromCursor (c, db, fDeep);
				moArray.add (mo);
				mo = new MemoryNode ();
				c.moveToNext ();
			}
		} finally {
			c.close ();
		}

		return moArray;
	}



	/**
	 * Deletes by memoryNodeID and returns true only when exactly one row was removed; zero rows,
	 * or more than one, give false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{

		String whereClause;
		String tableName = getTableName ();
		whereClause = "memoryNodeID = ?";

		String[] whereArgs = new String[1];
		whereArgs[0]= this.memoryNodeID;

		int count;

		count = db.delete (tableName, whereClause, whereArgs);
		if (count == 1)
			return true;
		return false;
	}

// The field names array must match the order in which cursor values are picked up.
    public String[] getFieldNames (boolean fDeep)
    {
        String fieldNames[] =
                {
                  "memoryNode",
                  "memoryNodeID",
                  "createdDate",
                  "testResultRecordID"
                };
        return fieldNames;
    }

    /**
     * Columns are found by name, so the order of the cursor's columns doesn't matter here.
     */
    public void readFromCursor (Cursor c) throws  ManagedObjectTypeException
    {
            this.memoryNode = c.getString (c.getColumnIndex ("memoryNode"));
            this.memoryNodeID = c.getString (c.getColumnIndex ("memoryNodeID"));
            this.createdDate = c.getLong (c.getColumnIndex ("createdDate"));
            this.testResultRecordID = c.getString (c.getColumnIndex ("testResultRecordID"));

    }

    /**
     * Null strings are left out, createdDate is always written, and testResultRecordID is never
     * written.
     */
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject ();

            if (this.memoryNode != null) {
                jw.name ("memoryNode");
                jw.value (this.memoryNode);
            }
            if (this.memoryNodeID != null) {
                jw.name ("memoryNodeID");
                jw.value (this.memoryNodeID);
            }
            jw.name ("createdDate");
            jw.value (this.createdDate);
            jw.endObject ();
    }

    // This method is only meant for object mappers for lists. Lists are mapped via their parent
// object in the API. The parent's mapper makes sure the start object is removed.
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException,ManagedObjectTypeException,IOException
    {
        String fieldName;
        int objectDepth;
        int arrayDepth;
        JsonToken jsonToken;
        boolean firstToken = true;

        // fStarted true means the caller already consumed this object's START_OBJECT, so the depth
        // starts at 1. Fields are taken only at depth 1 outside arrays, so fields of nested
        // objects are skipped.
        objectDepth = fStarted ? 1 : 0;
        arrayDepth = 0;
        // The loop stops at the END_OBJECT or END_ARRAY that brings both depths back to zero.
        // Example with fStarted true and the input {"memoryNodeID":"a","x":{"y":1}}: the top-level
        // field sets memoryNodeID, the inner object raises the depth to 2 so "y" is ignored, its
        // END_OBJECT drops the depth back to 1, and the final END_OBJECT reaches 0 and ends the
        // loop.
        do {
            jsonToken = jParser.nextToken ();
            // A JSON null in place of the object means there is nothing to read, so this returns
            // false with every field unchanged.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;

            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                        fieldName = jParser.getText ();


                        if (fieldName.equals ("memoryNode")) {
                            jsonToken = jParser.nextToken ();
                            this.memoryNode = jParser.getText ();
                        }
                        else if (fieldName.equals ("memoryNodeID")) {
                            jsonToken = jParser.nextToken ();
                            this.memoryNodeID = jParser.getText ();
                        }
                        else if (fieldName.equals ("createdDate")) {
                            jsonToken = jParser.nextToken ();
                            // getLongValue needs a numeric token; a string value here makes
                            // Jackson throw a parse exception.
                            this.createdDate = jParser.getLongValue ();
                        }
                        else if (fieldName.equals ("testResultRecordID")) {
                            jsonToken = jParser.nextToken ();
                            this.testResultRecordID = jParser.getText ();
                        }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
                        objectDepth++;
                    else if (jsonToken == JsonToken.END_OBJECT)
                        objectDepth--;
                    else if (jsonToken == JsonToken.START_ARRAY)
                        arrayDepth++;
                    else if (jsonToken == JsonToken.END_ARRAY)
                        arrayDepth--;
                } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY)
                        || objectDepth != 0 || arrayDepth != 0);
                return true;
      }

        /**
         * Called with the parser just before an array value. Each START_OBJECT starts a new node,
         * which is parsed from inside the object. Reading stops at END_ARRAY or at a null value,
         * and the null case returns an empty list.
         */
        public static List<MemoryNode> readArrayFromJson (JsonParser jParser) throws  ManagedObjectTypeException, JsonParseException, IOException, ParseException
        {
            List<MemoryNode> moList = new ArrayList<>();
            JsonToken jsonToken;

            do {
                jsonToken = jParser.nextToken ();
                if (jsonToken == JsonToken.START_OBJECT)
                {
                    MemoryNode mo = new MemoryNode ();
                    mo.readFromJson (jParser, true);
                    moList.add (mo);
                }

            } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
      }

    /**
     * Creates a blank instance of the runtime class through reflection, so a subclass gets its own
     * type; on failure it prints the stack trace and returns null.
     */
    public MemoryNode newObject () {
        MemoryNode mo;

        try {
            mo = this.getClass ().newInstance ();
        } catch (Exception ex) {
            ex.printStackTrace ();
            mo = null;
        }
        return mo;
    }

    /**
     * Makes the same by-name reads as the single-argument readFromCursor; the database list and
     * single-row readers call this overload.
     */
    public void readFromCursor (Cursor c, SQLiteDatabase db, boolean fDeep) throws Exception
    {
        this.memoryNode = c.getString (c.getColumnIndex ("memoryNode"));
        this.memoryNodeID = c.getString (c.getColumnIndex ("memoryNodeID"));
        this.createdDate = c.getLong (c.getColumnIndex ("createdDate"));
        this.testResultRecordID = c.getString (c.getColumnIndex ("testResultRecordID"));
    }
}
