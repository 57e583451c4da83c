/*
 * Holds one image that belongs to an equipment record, and moves it between a SQLite table,
 * Android parcels, server JSON and image files. compositeViewId is the key that every row lookup,
 * update, delete and server delete path uses. The same twelve columns, in one fixed order, are
 * shared by getFieldNames, writeContentValues, both readFromCursor overloads and the parcel
 * methods, so a column added to one must be added to all of them. Local create, update and delete
 * each rewrite the owning Equipment afterwards. uploadFile sends the image and a thumbnail, and
 * downloadFile finds or chooses a local file under DCIM before it fetches the remote copy.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EquipmentImage extends NetworkManagedObject
{		
	/**
	 * The POST and PUT paths are the same relative path; only the HTTP verb differs between
	 * networkPost and networkPut.
	 */
	public static final String							POST_EQUIPMENT_IMAGE 			= "equipmentimage";
	public static final String							PUT_EQUIPMENT_IMAGE  			= "equipmentimage";
	/**
	 * The composite view id is filled in for %s, for example "abc" gives "compositeview/abc".
	 */
	public static final String							DELETE_COMPOSITEVIEW_TEMPLATE   = "compositeview/%s";
	
	@FieldName("defaultFlag")
	public boolean										defaultFlag;
	@FieldName("equipmentId")
	@ReferenceField("Equipment.equipmentId")
	public String										equipmentId;
	/**
	 * This id identifies the row in every WHERE clause in this class and in hasSameId.
	 */
	@PrimaryKey
	@FieldName("compositeViewId")
	public String 										compositeViewId;
	@FieldName("organizationId")
	public String										organizationId;
	/**
	 * Holds a relative "equipmentId/fileName" path when built from a File, for example
	 * "E1/pic.jpg"; downloadFile splits it into a remote prefix and a file name.
	 */
	@FieldName("imageFile")
	public String 										imageFile;
	@FieldName("imageHeight")
	public int											imageHeight;
	@FieldName("imageWidth")
	public int											imageWidth;
	/**
	 * This absolute path on the device is stored in the table and in parcels, but writeJson never
	 * sends it to the server.
	 */
	@LocalOnly
	@FieldName("actualImageLocation")
	public String 										actualImageLocation;
	
	/**
	 * Besides returning the new image, this appends it to equipment.compositeView, so the caller's
	 * Equipment already lists it. The height and width are left at 0, and writeJson leaves zero
	 * dimensions out.
	 */
	public static EquipmentImage newEquipmentImage(Equipment equipment, String fileName)
	{
		EquipmentImage ei = new EquipmentImage();
		ei.defaultFlag = false;
		ei.equipmentId = equipment.equipmentId;
		ei.compositeViewId = UUID.randomUUID().toString();
		ei.organizationId = equipment.organizationId;
		ei.imageFile = fileName;
		ei.imageHeight = 0;
		ei.imageWidth = 0;
		ei.createdDate = TimeUtil.getGMTTimeInMillis();
		ei.dirtyFlag = 0;
		// Copying createdDate makes both timestamps equal for a new record.
		ei.modifiedDate = ei.createdDate;
		ei.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		equipment.compositeView.add(ei);
		return ei;
	}
	
	public EquipmentImage() {}
	
	/**
	 * The size is read from the file itself: for "/sdcard/DCIM/E1/pic.jpg" with equipmentId "E1",
	 * imageFile becomes "E1/pic.jpg", Point.x gives the width and Point.y the height.
	 * actualImageLocation keeps the full path for a later uploadFile.
	 */
	public EquipmentImage(Equipment equipment, File imageFile) throws IOException
	{
		defaultFlag = false;
		equipmentId = equipment.equipmentId;
		compositeViewId = UUID.randomUUID().toString();
		organizationId = equipment.organizationId;
		this.imageFile = equipmentId + "/" + imageFile.getName();
		Point size = BitmapUtils.getBitmapSize(imageFile);
		imageHeight = size.y;
		imageWidth = size.x;
		createdDate = TimeUtil.getGMTTimeInMillis();
		dirtyFlag = 0;
		modifiedDate = TimeUtil.getGMTTimeInMillis();
		objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		actualImageLocation = imageFile.getAbsolutePath();
	}
	
	public EquipmentImage(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public EquipmentImage(Parcel in)
	{
		readFromParcel(in);
	}
	
	/**
	 * Downloads only need a target path. A stored local path is reused if that file still exists;
	 * otherwise a DCIM path is built from imageFile. The method returns imageFile unchanged in
	 * every case, including when it refuses the path.
	 */
	public String downloadFile(FlukeApplication flukeApp, String resultReceiverTag, String errorReceiverTag) 
	{
		AWSS3Client awsClient = flukeApp.getS3Client();
		
		String remoteImageFileName = imageFile;
		String s3Path = null;
		File actualImageFile = null;
		if (actualImageLocation != null)
		{
			actualImageFile = new File(actualImageLocation);
		}
		if (actualImageFile == null || !actualImageFile.exists())
		{
			// A stored path with a ".." segment is logged and nothing is downloaded.
			if (!isRelativeWithoutParentSegments(imageFile))
			{
				Log.e("ManagedObject", "Equipment image path leaves the image directory: " + imageFile);
				return imageFile;
			}
			// Split the stored path into the S3 prefix and the remote file name.
			int ichSlash = imageFile.lastIndexOf(File.separatorChar);
			// For "E1/pic.jpg" the S3 prefix is "E1" and the remote name "pic.jpg"; with no
			// separator, the prefix stays null and the whole string is the name.
			if (ichSlash != -1)
			{
				remoteImageFileName = imageFile.substring(ichSlash + 1);
				s3Path = imageFile.substring(0, ichSlash);
			}
			actualImageFile = FileUtils.getFileFromDirectory(Environment.DIRECTORY_DCIM, imageFile);
			// Storing the chosen path means the next call reuses this file once the download has
			// written it.
			actualImageLocation = actualImageFile.getAbsolutePath();
		}
		
		awsClient.downloadFile(flukeApp.getApplicationContext(), false, s3Path, actualImageFile, remoteImageFileName, 
								resultReceiverTag, errorReceiverTag);
		return imageFile;
	}
	
	/**
	 * The result is true only when the marker and its id are both non-null and the id equals this
	 * image's compositeViewId.
	 */
	public boolean isTestPoint(TestPoint testPoint)
	{
		boolean result = false;
		if (testPoint.viewMarker != null)
		{
			if (testPoint.viewMarker.compositeViewId != null)
			{
				if (testPoint.viewMarker.compositeViewId.equals(compositeViewId))
				{
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * actualImageLocation must be set first, for example by the File constructor. The thumbnail
	 * sits beside the image with ".thumb" appended, for example "/x/pic.jpg.thumb", and 128 is
	 * passed as the thumbnail size.
	 */
	public void uploadFile(FlukeApplication flukeApp, String resultReceiverTag, String errorReceiverTag)
	{
		AWSS3Client client = flukeApp.getS3Client();
		
		// Upload the actual file.
		File actualImageFile = new File(actualImageLocation);
		
		// Now create a thumbnail.
				
		File thumbnailFile;
		thumbnailFile = new File(actualImageLocation + ".thumb");
		try
		{
			BitmapUtils.createImageThumbnailFile(actualImageLocation, thumbnailFile, 128);
		}
		catch (IOException ioex)
		{
			// A failed thumbnail is only logged; both uploads below are still requested.
			Log.e("ManagedObject", "Error while creating equipment image thumbnail image", ioex);
		}
		
		// Both files are passed with equipmentId, the same prefix that downloadFile splits off
		// imageFile.
		client.uploadFile(flukeApp.getApplicationContext(), equipmentId, actualImageFile, resultReceiverTag, errorReceiverTag);
		client.uploadFile(flukeApp.getApplicationContext(), equipmentId, thumbnailFile, resultReceiverTag, errorReceiverTag);
	}
	
	/**
	 * A thumbnail is made and uploaded only when the DCIM image exists and no ".thumb" file is
	 * beside it yet. Null receiver tags are passed, so the caller gets no result callback.
	 */
	public static void uploadThumbnailIfImageAvailableLocally(FlukeApplication flukeApp, String equipmentId, String imageFile)
	{
		if (imageFile != null && isRelativeWithoutParentSegments(imageFile))
		{
			AWSS3Client client = flukeApp.getS3Client();
			File actualImageFile = FileUtils.getFileFromDirectory(Environment.DIRECTORY_DCIM, imageFile);
			if (actualImageFile.exists())
			{
				File thumbnailImageFile = FileUtils.getFileFromDirectory(Environment.DIRECTORY_DCIM, imageFile + ".thumb");
				if (!thumbnailImageFile.exists())
				{
					try
					{
						BitmapUtils.createImageThumbnailFile(actualImageFile.getAbsolutePath(), thumbnailImageFile, 128);
					}
					catch (IOException ioex)
					{
						Log.e("ManagedObject", "Error while creating equipment image thumbnail image", ioex);
					}
					client.uploadFile(flukeApp.getApplicationContext(), equipmentId, thumbnailImageFile, null, null);
				}
			}
		}
	}
	
	/**
	 * The path is split on both '/' and '\\', so "a/../b" and "a\\..\\b" both return false. A null
	 * path also returns false. Names such as "..x" pass, because only a segment equal to ".." is
	 * rejected.
	 */
	private static boolean isRelativeWithoutParentSegments(String path)
	{
		if (path == null)
		{
			return false;
		}
		for (String segment : path.split("[/\\\\]"))
		{
			if (segment.equals(".."))
			{
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void clearChildObjects()
	{
		// NOP
	}

	@Override
	public void removeInactiveChildren()
	{
		// NOP
	}

	/**
	 * The super call comes first so the image row exists before the parent Equipment is reloaded
	 * and updated.
	 */
	@Override
	public void create(SQLiteDatabase db) throws Exception
	{
		super.create(db);
		Equipment parent = Equipment.getFromDatabase(db, equipmentId);
		parent.update(db); // Force update
	}
	
	/**
	 * As with create, the parent Equipment is rewritten after this row changes.
	 */
	@Override
	public void update(SQLiteDatabase db) throws Exception
	{
		super.update(db);
		Equipment parent = Equipment.getFromDatabase(db, equipmentId);
		parent.update(db);
	}
	
	/**
	 * The parent is updated after the row is deleted, so it is rewritten without this image.
	 */
	@Override
	public void delete(SQLiteDatabase db) throws Exception
	{
		super.delete(db);
		Equipment parent = Equipment.getFromDatabase(db, equipmentId);
		parent.update(db);
	}
	
	// Implement Parcelable.
	@Override
	public void writeToParcel(Parcel dest, int arg1)
	{
		// The boolean is written as 1 or 0; readFromParcel reads the values in exactly this order,
		// so both methods must change together.
		dest.writeInt(defaultFlag ? 1 : 0);
		dest.writeString(equipmentId);
		dest.writeString(compositeViewId);
		dest.writeString(organizationId);
		dest.writeString(imageFile);
		dest.writeInt(imageHeight);
		dest.writeInt(imageWidth);
		dest.writeString(actualImageLocation);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}
	
	/**
	 * The Intent must hold a Bundle under the key what, with the image under "data"; getListExtra
	 * uses the key "list" instead.
	 */
	public static EquipmentImage getExtra(Intent intent, String what)
	{
		Bundle b = intent.getBundleExtra(what);
		EquipmentImage image = b.getParcelable("data");
		return image;
	}
	
	public static ArrayList<EquipmentImage> getListExtra(Intent intent, String what)
	{
		Bundle b = intent.getBundleExtra(what);
		ArrayList<EquipmentImage> list = b.getParcelableArrayList("list");
		return list;
	}
	
	@Override
	public void readFromParcel(Parcel in)
	{
		// Only the value 1 becomes true, which matches the 1/0 that writeToParcel writes.
		defaultFlag = in.readInt() == 1 ? true : false;
		equipmentId = in.readString();
		compositeViewId = in.readString();
		organizationId = in.readString();
		imageFile = in.readString();
		imageHeight = in.readInt();
		imageWidth = in.readInt();
		actualImageLocation = in.readString();
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}
	
	/**
	 * The Parcelable framework uses CREATOR to rebuild images, through the Parcel constructor,
	 * from what writeToParcel wrote.
	 */
	public static final Parcelable.Creator<EquipmentImage> 	CREATOR = new Parcelable.Creator<EquipmentImage>()
	{
		@Override
		public EquipmentImage createFromParcel(Parcel in)
		{
			return new EquipmentImage(in);
		}

		@Override
		public EquipmentImage[] newArray(int size)
		{
			return new EquipmentImage[size];
		}
	};
	
	/**
	 * These read the same "data" and "list" keys that getExtra and getListExtra use, but take the
	 * Bundle directly.
	 */
	public static EquipmentImage staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		EquipmentImage mo = b.getParcelable("data");
		return mo;
	}
	
 	public static List<EquipmentImage> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		List<EquipmentImage> list = b.getParcelableArrayList("list");;
		return list;
	}
 	
 	// Implement server-related methods.
	@Override
	public EquipmentImage networkPost(String authToken, Map<String, String> requestProperties, SQLiteDatabase db) throws Exception
	{
		// The template has no format specifiers, so format returns it unchanged before the service
		// base URI is added.
		String urlString = String.format(POST_EQUIPMENT_IMAGE);
		urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), urlString);
		EquipmentImageAPIResponse apiResponse = EquipmentImageAPIResponse.class.newInstance();
		// This object is sent as the request body, and the server's copy is read back from the
		// response's equipmentImage field.
		NetworkUtil.networkPost(this, urlString, authToken, requestProperties, apiResponse);
		return apiResponse.equipmentImage;
	}
	
	@Override
	public EquipmentImage networkPut(String authToken, Map<String, String> requestProperties, SQLiteDatabase db) throws Exception
	{
		String urlString = String.format(PUT_EQUIPMENT_IMAGE);
		urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), urlString);
		EquipmentImageAPIResponse apiResponse = EquipmentImageAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, urlString, authToken, requestProperties, apiResponse);
		return apiResponse.equipmentImage;
	}
	
	@Override
	public APIResponse networkDelete(String authToken, Map<String, String> requestProperties) throws Exception
	{
		// Only the id goes into the URL, for example "compositeview/abc"; no body is sent.
		String urlString = String.format(DELETE_COMPOSITEVIEW_TEMPLATE, compositeViewId);
		urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), urlString);
		APIResponse apiResponse = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(urlString, authToken, requestProperties, apiResponse);
		return apiResponse;
	}

	// The following methods are all implementing database interface methods.
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
		// The keys match getFieldNames and the names that readFromCursor reads, so a row written
		// here reads back field for field.
		cv.put("defaultFlag", defaultFlag);
		cv.put("equipmentId", equipmentId);
		cv.put("compositeViewId", compositeViewId);
		cv.put("organizationId", organizationId);
		cv.put("imageFile", imageFile);
		cv.put("imageHeight", imageHeight);
		cv.put("imageWidth", imageWidth);
		cv.put("actualImageLocation", actualImageLocation);
		cv.put("createdDate", createdDate);
		cv.put("dirtyFlag", dirtyFlag);
		cv.put("modifiedDate", modifiedDate);
		cv.put("objectStatusId", objectStatusId);
	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		// CONFLICT_REPLACE replaces a row that clashes on a key instead of failing, so inserting
		// the same compositeViewId twice leaves one row.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean fInsertIfNotExist, boolean fRecursive) throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String whereClause = "compositeViewId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = compositeViewId;
		// If no row has this id, count is 0, and the row is then inserted only when
		// fInsertIfNotExist is set.
		int count = db.update(tableName, cv, whereClause, whereArgs);
		if (count == 0 && fInsertIfNotExist)
		{
			insertIntoDatabase(db);
		}
	}
	
	/**
	 * Only the first matching row is loaded into this object. The method returns false, with the
	 * fields unchanged, when no row matches. Rows with dirtyFlag 3 are skipped unless
	 * fIncludeDeleted is set.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, Equipment moParent, boolean fIncludeDeleted) throws Exception
	{
		boolean result = false;
		
		String tableName = getTableName();
		String[] columns = getFieldNames(false);
		String whereClause;
		if (!fIncludeDeleted)
		{
			whereClause = "equipmentId = ? AND dirtyFlag <> 3";
		}
		else
		{
			whereClause = "equipmentId = ?";
		}
		String[] whereArgs = new String[1];
		whereArgs[0] = moParent.equipmentId;
		
		Cursor cursor = db.query(tableName, columns, whereClause, whereArgs, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
			{
				readFromCursor(cursor, db, fIncludeDeleted);
				result = true;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * One row becomes one image. A fresh object is made after each add, so every list entry is a
	 * separate instance. No match gives an empty list.
	 */
	protected static List<EquipmentImage> readListFromDatabase(
			SQLiteDatabase db, Equipment moParent, boolean fIncludeDeleted) throws Exception
	{
		List<EquipmentImage> moList = new ArrayList<EquipmentImage>();
		
		EquipmentImage mo = new EquipmentImage();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String whereClause  = "equipmentId = ?";
		if (!fIncludeDeleted)
		{
			whereClause += " AND dirtyFlag <> 3";
		}
		String[] whereArgs = new String[1];
		whereArgs[0] = moParent.equipmentId;
		
		Cursor cursor = db.query(tableName, columns, whereClause, whereArgs, null, null, null, null);
		try 
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				mo.readFromCursor(cursor, db, fIncludeDeleted);
				moList.add(mo);
				
				mo = new EquipmentImage();
				cursor.moveToNext();
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return moList;		
	}
	
	/**
	 * whereClause must be a complete SQL condition with no ? placeholders, because no arguments
	 * are bound. Without fIncludeDeleted, for example, "defaultFlag = 1" becomes "defaultFlag = 1
	 * AND dirtyFlag <> 3".
	 */
	public static List<EquipmentImage> readListFromDatabase(
			SQLiteDatabase db, String whereClause, boolean fIncludeDeleted) throws Exception
	{
		EquipmentImage mo = new EquipmentImage();
		List<EquipmentImage> moList = new ArrayList<EquipmentImage>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		
		if (!fIncludeDeleted)
		{
			whereClause += " AND dirtyFlag <> 3";
		}
		
		Cursor cursor = db.query(tableName, columns, whereClause, null, null, null, null, null);
		
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				mo.readFromCursor(cursor, db, fIncludeDeleted);
				moList.add(mo);
			
				mo = new EquipmentImage();
				cursor.moveToNext();
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return moList;
	}
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		String tableName = getTableName();
		String whereClause = "compositeViewId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = compositeViewId;
		int count = db.delete(tableName, whereClause, whereArgs);
		// The result is true only when exactly one row was removed; a missing id gives false.
		return  count == 1;
	}
	
	@Override
	public String[] getFieldNames(boolean forNotification)
	{
		String[] fieldNames = {"defaultFlag", "equipmentId", "compositeViewId", "organizationId", "imageFile", 
				"imageHeight", "imageWidth", "actualImageLocation",
				"createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"
				};
		return fieldNames;
	}
	
	
	// Implement creating from a representation.
	
	
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		// getColumnIndex finds each column by name, so the order of the query's columns does not
		// matter here.
		defaultFlag = cursor.getInt(cursor.getColumnIndex("defaultFlag")) == 1 ? true : false;
		equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
		compositeViewId = cursor.getString(cursor.getColumnIndex("compositeViewId"));
		organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
		imageFile = cursor.getString(cursor.getColumnIndex("imageFile"));
		imageHeight = cursor.getInt(cursor.getColumnIndex("imageHeight"));
		imageWidth = cursor.getInt(cursor.getColumnIndex("imageWidth"));
		actualImageLocation = cursor.getString(cursor.getColumnIndex("actualImageLocation"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}
	
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Fields that still hold their default (false, null or 0) are left out of the JSON.
		// actualImageLocation and dirtyFlag are never written.
		writer.beginObject();
		
		if (defaultFlag)
		{
			writer.name("defaultFlag");
			writer.value(defaultFlag);
		}
		if (equipmentId != null)
		{
			writer.name("equipmentId");
			writer.value(equipmentId);
		}
		if (compositeViewId != null)
		{
			writer.name("compositeViewId");
			writer.value(compositeViewId);
		}
		if (organizationId != null)
		{
			writer.name("organizationId");
			writer.value(organizationId);
		}
		if (imageFile != null)
		{
			writer.name("imageFile");
			writer.value(imageFile);
		}
		if (imageHeight != 0)
		{
			writer.name("imageHeight");
			writer.value(imageHeight);
		}
		if (imageWidth != 0)
		{
			writer.name("imageWidth");
			writer.value(imageWidth);
		}
		if (createdDate != 0L)
		{
			writer.name("createdDate");
			writer.value(createdDate);
		}
		if (modifiedDate != 0L)
		{
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}
		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		
		writer.endObject();
	}
	
	@Override
	public boolean readFromJson(JsonParser jParser, boolean isWithStartObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		boolean success = false;
		String fieldName;
		// When the caller has already consumed the opening brace, as readArrayFromJson does, depth
		// starts at 1; otherwise the first START_OBJECT raises it to 1.
		int nestLevel = isWithStartObject ? 1 : 0;
		int nestArrayLevel = 0;
		JsonToken token;
		boolean firstToken = true;
		
		do
		{
			token = jParser.nextToken();
			// A bare JSON null as the first token returns false and changes no field.
			if (firstToken && token == JsonToken.VALUE_NULL)
			{
				return success;
			}
			firstToken = false;
			// Only field names directly inside the top object, and outside any array, are matched.
			// Unknown names and nested content are passed over while the depth counters are kept.
			if (token == JsonToken.FIELD_NAME && nestLevel == 1 && nestArrayLevel == 0)
			{
				// Test each one.
				fieldName = jParser.getText();
				if (fieldName.equals("defaultFlag"))
				{
					// For each known field, the value token is read at once, so the next pass of
					// the loop starts after that value.
					token = jParser.nextToken();
					defaultFlag = jParser.getBooleanValue();
				}
				else
				if (fieldName.equals("equipmentId"))
				{
					token = jParser.nextToken();
					equipmentId = jParser.getText();
				}
				else
				if (fieldName.equals("compositeViewId"))
				{
					token = jParser.nextToken();
					compositeViewId = jParser.getText();
				}
				else
				if (fieldName.equals("organizationId"))
				{
					token = jParser.nextToken();
					organizationId = jParser.getText();
				}
				else
				if (fieldName.equals("imageFile"))
				{
					token = jParser.nextToken();
					imageFile = jParser.getText();
				}
				else
				if (fieldName.equals("imageHeight"))
				{
					token = jParser.nextToken();
					imageHeight = jParser.getIntValue();
				}
				else
				if (fieldName.equals("imageWidth"))
				{
					token = jParser.nextToken();
					imageWidth = jParser.getIntValue();
				}
				else
				if (fieldName.equals("actualImageLocation"))
				{
					token = jParser.nextToken();
					actualImageLocation = jParser.getText();
				}
				else
				if (fieldName.equals("createdDate"))
				{
					token = jParser.nextToken();
					createdDate = jParser.getLongValue();
				}
				else
				if (fieldName.equals("dirtyFlag"))
				{
					token = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				}
				else
				if (fieldName.equals("modifiedDate"))
				{
					token = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				}
				else
				if (fieldName.equals("objectStatusId"))
				{
					token = jParser.nextToken();
					objectStatusId = jParser.getText();
				}
			}
			else
			if (token == JsonToken.START_OBJECT)
			{
				nestLevel++;
			}
			else
			if (token == JsonToken.END_OBJECT)
			{
				nestLevel--;
			}
			else
			if (token == JsonToken.START_ARRAY)
			{
				nestArrayLevel++;
			}
			else
			if (token == JsonToken.END_ARRAY)
			{
				nestArrayLevel--;
			}
		}
		while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || nestLevel != 0 || nestArrayLevel != 0);
		success = true;			
		return success;
	}
	
	/**
	 * Elements are read until the array closes or a null is seen, so "[]" gives an empty list.
	 */
	public static List<EquipmentImage> readArrayFromJson(JsonParser jParser)
			throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<EquipmentImage> moList = new ArrayList<EquipmentImage>();
		EquipmentImage mo;
		JsonToken token;
		
		do
		{
			token = jParser.nextToken();		
			if (token == JsonToken.START_OBJECT)
			{
				mo = new EquipmentImage();
				// The flag is true because this loop has already consumed the START_OBJECT.
				// readFromJson then reads through the matching END_OBJECT, which leaves the parser
				// ready for the next element.
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		}
		while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		return moList;
	}
	
	/**
	 * This reads the same columns as the one-argument overload; db and fIncludeDeleted are not
	 * used.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean fIncludeDeleted) throws Exception
	{
		defaultFlag = cursor.getInt(cursor.getColumnIndex("defaultFlag")) == 1 ? true : false;
		equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
		compositeViewId = cursor.getString(cursor.getColumnIndex("compositeViewId"));
		organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
		imageFile = cursor.getString(cursor.getColumnIndex("imageFile"));
		imageHeight = cursor.getInt(cursor.getColumnIndex("imageHeight"));
		imageWidth = cursor.getInt(cursor.getColumnIndex("imageWidth"));
		actualImageLocation = cursor.getString(cursor.getColumnIndex("actualImageLocation"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}
	
	/**
	 * A null column list returns every column. The result is null when no row has the id.
	 */
	public static EquipmentImage getFromDatabase(SQLiteDatabase db, String compositeViewId) throws Exception
	{
		EquipmentImage result = null;
		String tableName = getTableName(EquipmentImage.class);
		String whereClause = "compositeViewId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = compositeViewId;
		
		// Each column is still found by name when the Cursor constructor reads the row.
		Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
			{
				result = new  EquipmentImage(cursor);
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return result;	
	}
	
	@Override
	public boolean existsInDatabase(SQLiteDatabase db)
	{
		boolean result = false;
		
		String tableName = getTableName();
		String whereClause = "compositeViewId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = compositeViewId;
		
		Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
			{
				result = true;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return result;
	}

	@Override
	public List<List<NetworkManagedObject>> getChildObjects()
	{
		// Images have no child objects, so an empty list is returned, in line with the no-op
		// clearChildObjects and removeInactiveChildren.
		List<List<NetworkManagedObject>> childObjects = new ArrayList<List<NetworkManagedObject>>();
		return childObjects;
	}
	
	@Override
	public boolean hasSameId(NetworkManagedObject other)
	{
		// The result is true only for another EquipmentImage with an equal compositeViewId; null
		// or other types give false.
		boolean result = false;
		if (other != null)
		{
			if (other instanceof EquipmentImage)
			{
				EquipmentImage otherObject = (EquipmentImage)other;
				if (otherObject.compositeViewId.equals(compositeViewId))
				{
					result = true;
				}
			}
		}
		return result;
	}


}
