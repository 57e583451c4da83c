/*
 * Represents a pending serial number, keyed by serialNum, with its model name. It can be written
 * to and read from the database, a Parcel, a length-prefixed byte stream and JSON.
 * addSerialNumberForUpload queues serial numbers on a background thread, and deleteSerialNumbers
 * later drops those that already have a matching Asset row. updateAssetIDsIntoMeasurements stores
 * received assets, removes their pending serials, moves each asset id onto the measurement headers
 * that carried its serial, and broadcasts how many serials remain. That last flow shares mCursor
 * between its background action and its main-thread callback.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.data.PrefsManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AssetSerialNumber extends ManagedObject
{
	@FieldName("serialNum")
	@PrimaryKey
	public String serialNum;

	@FieldName("modelName")
	public String modelName;

	/**
	 * Set on the io thread to the query of remaining serial numbers, then read and closed in the
	 * main-thread callback; it stays null until the first successful query.
	 */
	private Cursor mCursor = null;

	public AssetSerialNumber()
	{
		super();
	}

	/**
	 * The cursor must already sit on the row to read.
	 */
	public AssetSerialNumber(Cursor cursor) throws ManagedObjectTypeException
	{
		super();

		readFromCursor(cursor);
	}

	private AssetSerialNumber(Parcel in)
	{
		super();

		readFromParcel(in);
	}

	private AssetSerialNumber(String strSerialNum, String strModelName)
	{
		super();

		serialNum = strSerialNum;
		modelName = strModelName;
	}

	/**
	 * Adds the given serial number and model name to the database on a background thread.
	 */
	public static void addSerialNumberForUpload(SQLiteDatabase database, String serialNumber, String modelName)
	{
		// Each call starts its own thread and returns at once; a failed insert is only recorded to
		// Crashlytics. The insert replaces an existing row with the same serial, so adding a
		// serial again updates its model name.
		Thread th = new Thread(() -> {
			AssetSerialNumber assetSerialNumber = new AssetSerialNumber(serialNumber, modelName);
			try
			{
				assetSerialNumber.insertIntoDatabase(database);
			}
			catch (Exception e)
			{
				FirebaseCrashlyticsUtil.recordException(e);
			}
		});
		th.start();
	}

	public static void deleteSerialNumbers(SQLiteDatabase database)
	{
		Thread th = new Thread(() -> {
			try
			{
				// An empty selection applies no filter, so every stored serial number is checked.
				List<AssetSerialNumber> arrAssetSerialNumberList = AssetSerialNumber.readListFromDatabase(database, "", false);
				for(AssetSerialNumber serialNumObj:arrAssetSerialNumberList)
				{
					// A serial is removed only once an Asset row with the same serialNum exists;
					// each lookup cursor is closed before the next one opens.
					Cursor c = database.rawQuery("select serialNum from Asset where Asset.serialNum = ?", new String[]{String.valueOf(serialNumObj.serialNum)});
					if(c != null)
					{
						if(c.getCount() > 0)
						{
							serialNumObj.deleteFromDatabase(database);
						}
						c.close();
					}
				}
			}
			catch (Exception e)
			{
				FirebaseCrashlyticsUtil.recordException(e);
			}
		});
		th.start();

	}

	private void deleteSerialNumber(String serialNumber, SQLiteDatabase database)
	{
		// Called once the matching asset has been stored, so the serial stops counting as pending.
		database.execSQL("DELETE from AssetSerialNumber where AssetSerialNumber.serialNum = ?", new Object[]{String.valueOf(serialNumber)});
	}

	/**
	 * Stores the given assets and assigns each asset's id to the measurements that carry its serial number,
	 * then broadcasts whether serial numbers are still left to tag.
	 */
	public  void updateAssetIDsIntoMeasurements(ArrayList<Asset> pArrassetList, FlukeApplication mFlukeApp)
	{
		Completable completable = Completable.fromAction(() -> {
			SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mFlukeApp).openDatabase();
			try
			{
				// For each asset: store it, drop its pending serial, then retag its measurements.
				// An exception stops the loop for the remaining assets and skips the query below.
				for (Asset assetObj : pArrassetList)
				{
					assetObj.insertIntoDatabase(database);
					deleteSerialNumber(assetObj.serialNum, database);
					assignAssetIdToMeasurements(assetObj, database, mFlukeApp);
				}
				// Left open for the callback, which reads its count as the number of serials still
				// waiting for an asset and then closes it.
				mCursor = database.rawQuery("Select serialNum from AssetSerialNumber",null);

			}
			catch (Exception e)
			{
				FirebaseCrashlyticsUtil.recordException(e);
			}
		});

		// The callback only handles completion. The action catches its own exceptions, so
		// completion follows even when the database work fails.
		completable.subscribeOn(Schedulers.io())//Work on non-UI thread
				.observeOn(AndroidSchedulers.mainThread()) //Listen on UI thread
				.subscribe(() -> {
					// Nothing is broadcast if the query failed.
					if (mCursor != null && !mCursor.isClosed())
					{
						Intent rebindIntent = new Intent();
						LocalBroadcastManager mMessageManager = LocalBroadcastManager.getInstance(mFlukeApp.getApplicationContext());
						// For example, 0 remaining rows sends ASSET_TAGGING_COMPLETED with no
						// pending extra, while 3 rows sends ASSET_TAGGING_REMAINING with
						// asset_to_tag_pending = 3.
						if(mCursor.getCount() == 0)
						{
							rebindIntent.setAction("fluke.syncadapter.action.ASSET_TAGGING_COMPLETED");
						}
						else
						{
							rebindIntent.setAction("fluke.syncadapter.action.ASSET_TAGGING_REMAINING");
							rebindIntent.putExtra("asset_to_tag_pending",mCursor.getCount());
						}
						// Both actions carry the stored asset_to_tag count, which reads as 0 when
						// it was never saved.
						rebindIntent.putExtra("asset_to_tag",PrefsManager.getInstance(mFlukeApp).getInt("asset_to_tag"));
						mMessageManager.sendBroadcast(rebindIntent);
						// Closed once read: the work above may end before subscribe returns.
						mCursor.close();
					}
                });
	}


	/**
	 * Assigns the asset id to all measurements whose serial number matches the asset's,
	 * marks them and their groups dirty and requests a sync.
	 */
	private void assignAssetIdToMeasurements(Asset assetObj, SQLiteDatabase database, FlukeApplication mFlukeApp)
	{
		// Matching headers get the asset id, a dirty flag equal to the Created ordinal and a null
		// serialNum, so they no longer match any serial on a later run. Both values are bound as
		// text.
		database.execSQL("UPDATE MeasurementHeader SET assetId= ?, dirtyFlag = " + NetworkManagedObject.DirtyFlag.Created.ordinal() + ", serialNum = null WHERE serialNum = ?", new Object[]{String.valueOf(assetObj.assetId), String.valueOf(assetObj.serialNum)});
		// Every group that holds a header with dirtyFlag 1 is marked dirty as well; a sync is
		// requested once per asset.
		database.execSQL("UPDATE MeasurementGroup Set dirtyFlag = 1 where measGroupId IN (SELECT measGroupId FROM MeasurementHeader WHERE dirtyFlag = 1)");
		mFlukeApp.requestSync();
	}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(serialNum);
        dest.writeString(modelName);
    }

    /**
     * The intent must carry a Bundle under key, with the object stored as "data"; getListExtra
     * reads the same way from "list".
     */
    public static AssetSerialNumber getExtra(Intent intent, String key)
    {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public static ArrayList<AssetSerialNumber> getListExtra(Intent intent, String key)
    {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel data)
    {
        serialNum = data.readString();
        modelName = data.readString();
    }

    public static AssetSerialNumber staticReadFromBundle(Bundle bundle)
    {
        return bundle.getParcelable("data");
    }

    public static List<AssetSerialNumber> readListFromBundle(Bundle bundle)
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Stream layout, read here and written by writeToStream: serialNum then modelName, each as a
     * 4-byte length followed by that many bytes, with -1 standing for null. For example, "AB" is a
     * length of 2 followed by two bytes.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception
    {
        ByteBuffer buffer = getByteBuffer(4);
        readFully(stream, buffer.array(), 4);
        int length = buffer.getInt();

        if (length != -1)
        {
            byte[] bytes = new byte[length];
            readFully(stream, bytes, length);
            // Decoded with the platform default charset, the same one getBytes uses when writing.
            serialNum=  new String(bytes);
        }
        else
        {
            serialNum = null;
        }

        ByteBuffer buffer1 = getByteBuffer(4);
        readFully(stream, buffer1.array(), 4);
        int length1 = buffer1.getInt();

        if (length1 != -1)
        {
            byte[] bytes = new byte[length1];
            readFully(stream, bytes, length1);
            modelName=  new String(bytes);
        }
        else
        {
            modelName = null;
        }
    }

    /**
     * Loops because read may return fewer bytes than asked. Reaching end of stream before length
     * bytes throws EOFException, and a length of 0 reads nothing.
     */
    private static void readFully(InputStream stream, byte[] bytes, int length) throws IOException
    {
        int offset = 0;
        while (offset < length)
        {
            int count = stream.read(bytes, offset, length - offset);
            if (count < 0)
            {
                throw new EOFException();
            }
            offset += count;
        }
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception
    {
        if (serialNum != null)
        {
            // The length counts encoded bytes, not characters, so a non-ASCII serial can take more
            // bytes than its string length.
            byte[] bytes = serialNum.getBytes();
            int length = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            ManagedObject.writeBuffer(stream, buffer);
            stream.write(bytes);
        }
        else
        {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }
        if (modelName != null)
        {
            byte[] bytes = modelName.getBytes();
            int length = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            ManagedObject.writeBuffer(stream, buffer);
            stream.write(bytes);
        }
        else
        {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("serialNum", serialNum);
        values.put("modelName", modelName);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues values = new ContentValues();

        writeContentValues(values);

        // A row with the same primary key is replaced instead of causing a conflict error.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean create, boolean uniqueId) throws Exception
    {
        ContentValues values = new ContentValues();

        writeContentValues(values);

        // Matched on serialNum; when no row matches and create is true, it falls back to an
        // insert. uniqueId is not used here.
        int rowsUpdated = database.update(getTableName(), values, "serialNum = ?", new String[]{serialNum});

        if ((rowsUpdated == 0) && (create))
        {
            insertIntoDatabase(database);
        }
    }

    /**
     * Builds one new object per row. where is passed as raw SQL without arguments, and
     * foreignObjects has no effect because readFromCursor ignores it.
     */
    public static List<AssetSerialNumber> readListFromDatabase(SQLiteDatabase database, String where, boolean foreignObjects) throws Exception
    {
        AssetSerialNumber object = new AssetSerialNumber();
        List<AssetSerialNumber> list = new ArrayList<>();
        try (Cursor cursor = database.query(object.getTableName(), object.getFieldNames(false), where, null, null, null, null, null))
        {
            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the result is an
            // empty list.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                object.readFromCursor(cursor, database, foreignObjects);
                list.add(object);

                object = new AssetSerialNumber();
            }
        }
        return list;
    }

    /**
     * The query must return both the serialNum and modelName columns, since rows are read by
     * column name.
     */
    public static List<AssetSerialNumber> selectListFromDatabase(SQLiteDatabase database, String sql, String[] selectionArgs, boolean foreignObjects) throws Exception
    {
        AssetSerialNumber object = new AssetSerialNumber();
        List<AssetSerialNumber> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, selectionArgs))
        {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                object.readFromCursor(cursor, database, foreignObjects);
                list.add(object);

                object = new AssetSerialNumber();
            }
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
    {
        int rowsDeleted = database.delete(getTableName(), "serialNum = ?", new String[]{serialNum});

        // True only when exactly one row was removed; an absent serial gives false.
        return rowsDeleted == 1;
    }

    @Override
    public String[] getFieldNames(boolean local)
    {
        return new String[]{"serialNum", "modelName"};
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        // Columns are looked up by name, so their order in the cursor does not matter.
        serialNum=  cursor.getString(cursor.getColumnIndex("serialNum"));
        modelName =  cursor.getString(cursor.getColumnIndex("modelName"));
    }

    @Override
    public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        json.beginObject();
        if (serialNum != null)
        {
            json.name("serialNum");
            json.value(serialNum);
        }
        if (modelName != null)
        {
            json.name("modelName");
            json.value(modelName);
        }
        json.endObject();
    }

    /**
     * Uses the same depth tracking as APIResponse: only serialNum and modelName keys at the top
     * level are taken, and nested keys and other fields are skipped.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean insideObject) throws ParseException, ManagedObjectTypeException, IOException
    {
        int objectNestLevel = insideObject ? 1 : 0;
        int arrayNestLevel = 0;
        String fieldName;

        JsonToken token;
        for (boolean first = true; true; first = false)
        {
            token = parser.nextToken();

            // A JSON null in place of the object returns false and leaves both fields as they
            // were.
            if ((first) && (token == JsonToken.VALUE_NULL))
                return false;

            if ((token == JsonToken.FIELD_NAME) && (objectNestLevel == 1) && (arrayNestLevel == 0))
            {
                fieldName = parser.getText();

                if (fieldName.equals("serialNum"))
                {
                    token = parser.nextToken();
                    serialNum = parser.getText();
                }
                else if (fieldName.equals("modelName"))
                {
                    token = parser.nextToken();
                    modelName = parser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                objectNestLevel++;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                objectNestLevel--;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                arrayNestLevel++;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                arrayNestLevel--;
            }

            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)))
            {
                if ((objectNestLevel == 0) && (arrayNestLevel == 0))
                {
                    return true;
                }
            }
        }
    }

    /**
     * Reads objects until the array closes or a null stands in for the array. Each START_OBJECT is
     * already consumed here, so readFromJson starts with insideObject true. For example,
     * [{"serialNum":"A"},{"serialNum":"B"}] gives two objects.
     */
    public static List<AssetSerialNumber> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
    {
        JsonToken token;
        List<AssetSerialNumber> list = new ArrayList<>();
        while (true)
        {
            token = parser.nextToken();

            if (token == JsonToken.START_OBJECT)
            {
                AssetSerialNumber object = new AssetSerialNumber();
                object.readFromJson(parser, true);
                list.add(object);
            }
            else if ((token == JsonToken.VALUE_NULL) || (token == JsonToken.END_ARRAY))
            {
                return list;
            }
        }
    }

    @Override
    public AssetSerialNumber newObject()
    {
        AssetSerialNumber object = null;
        try
        {
            // Creates an instance of the runtime class through its no-arg constructor; on failure
            // the trace is printed and null is returned.
            object = getClass().newInstance();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return object;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean foreignObjects) throws Exception
    {
        // Reads the same two columns as readFromCursor(Cursor); database and foreignObjects are
        // not used.
        serialNum=  cursor.getString(cursor.getColumnIndex("serialNum"));
        modelName =  cursor.getString(cursor.getColumnIndex("modelName"));
    }
    /**
     * Goes through the private Parcel constructor, which reads serialNum then modelName in the
     * same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<AssetSerialNumber> CREATOR =  new Parcelable.Creator<AssetSerialNumber>()
    {
        @Override
        public AssetSerialNumber createFromParcel(Parcel data)
        {
            return new AssetSerialNumber(data);
        }

        @Override
        public AssetSerialNumber[] newArray(int size)
        {
            return new AssetSerialNumber[size];
        }
    };


}
