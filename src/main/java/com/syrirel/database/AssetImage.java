/*
 * Models one composite-view image attached to an asset and carries it through every storage and
 * transport form the app uses: SQLite rows, Parcels for Intents, a length-prefixed binary stream,
 * JSON, REST calls and S3 file transfer. Each form has a writer and a reader that must list the
 * same fields in the same order, so a new field has to be added to all of them together. Database
 * writes go through create and delete, which also re-save the parent Asset looked up by assetId.
 * Images are identified by compositeViewId, and the file lives both at a remote key in imageFile
 * and at a local path in actualImageLocation.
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
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The REST path templates are filled with String.format, so the number of %s markers must match
 * the arguments each network method passes.
 */
public class AssetImage extends NetworkManagedObject {
	public static final String POST_ASSET_IMAGE = "asset/%s/compositeview";
	/**
	 * POST and PUT use the same path and are told apart only by the HTTP method NetworkUtil sends.
	 */
	public static final String PUT_ASSET_IMAGE = "asset/%s/compositeview";
	/**
	 * For example, assetId "A1" and compositeViewId "C9" give "asset/A1/compositeview/C9".
	 */
	public static final String DELETE_ASSET_IMAGE = "asset/%s/compositeview/%s";
	
	/**
	 * Points back to the owning Asset. Because it is local-only, writeJson leaves it out and the
	 * server learns it from the request path instead.
	 */
	@ReferenceField("Asset.assetId")
	@LocalOnly
	@FieldName("assetId")
	public String assetId;

	/**
	 * Primary key; update, delete, exists and single-row lookups all match on this column.
	 */
	@PrimaryKey
	@FieldName("compositeViewId")
	public String compositeViewId;
	
	@FieldName("organizationId")
	public String organizationId;

	/**
	 * Remote key of the image, built by the constructors as assetId + "/" + file name, so
	 * "A1/p.jpg" for asset A1 and file p.jpg.
	 */
	@FieldName("imageFile")
	public String imageFile;

	@FieldName("imageHeight")
	public int imageHeight;

	@FieldName("imageWidth")
	public int imageWidth;

	/**
	 * Absolute path of the image on this device; local-only, so writeJson never sends it.
	 */
	@LocalOnly
	@FieldName("actualImageLocation")
	public String actualImageLocation;
			
	@FieldName("defaultFlag")
	public boolean defaultFlag;
	
	/**
	 * An image has no child objects, so the list is always empty and clearChildObjects and
	 * removeInactiveChildren do nothing.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		return (new ArrayList<List<NetworkManagedObject>>());
	}
	
	@Override
	public void clearChildObjects() {
	}

	@Override
	public APIResponse networkDelete(String accountId, Map<String, String> requestHeaders) throws Exception {
		// The path needs both ids because a delete targets one view of one asset.
		String networkUrl = String.format(DELETE_ASSET_IMAGE, assetId, compositeViewId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), networkUrl);
		APIResponse apiResponse = new APIResponse();
		NetworkUtil.networkDelete(fullUrl, accountId, requestHeaders, apiResponse);
		return apiResponse;
	}
	
	/**
	 * Posts this object as the body and returns the AssetImage parsed from the response into
	 * AssetImageAPIResponse, not this instance; the db argument is not used here.
	 */
	public NetworkManagedObject networkPost(String accountId, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
		String networkUrl = String.format(POST_ASSET_IMAGE, assetId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), networkUrl);
		AssetImageAPIResponse nmoResponse = new AssetImageAPIResponse();
		NetworkUtil.networkPost(this, fullUrl, accountId, requestHeaders, nmoResponse);
		return nmoResponse.assetImage;
	}
	
	public NetworkManagedObject networkPut(String accountId, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
		String networkUrl = String.format(PUT_ASSET_IMAGE, assetId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), networkUrl);
		AssetImageAPIResponse nmoResponse = new AssetImageAPIResponse();
		NetworkUtil.networkPut(this, fullUrl, accountId, requestHeaders, nmoResponse);
		return nmoResponse.assetImage;
	}

	@Override
	public void removeInactiveChildren() {
	}

	/**
	 * Inserts the row if no stored row is found and updates it otherwise. Either way the parent
	 * Asset is then re-saved so that its own row reflects the change.
	 */
	public void create(SQLiteDatabase db) throws Exception {
		if (!this.readFromDatabase(db, true)) {
			super.create(db);
		} else {
			super.update(db);
		}
		// force parent to be updated
		Asset parentNmo = Asset.getFromDatabase(db, assetId);
		parentNmo.update(db);
	}
	
	@Override
	public void delete(SQLiteDatabase db) throws Exception {
		// The row is removed first and the parent is re-read afterwards, so the parent is saved
		// from a fresh database state.
		super.delete(db);
		// force parent to be updated
		Asset parentNmo = Asset.getFromDatabase(db, assetId);		
		// A parentAssetId holding the literal text "null" is turned into a real null before the
		// parent is saved.
		if((parentNmo.parentAssetId != null) && parentNmo.parentAssetId.equals("null"))
			parentNmo.parentAssetId = null;
		
		parentNmo.update(db);
	}

	public AssetImage() {
		super();
	}
	
	/**
	 * Builds a new image record from a local file, reading the bitmap size from the file itself.
	 * For example, file /sdcard/DCIM/p.jpg under asset A1 gives imageFile "A1/p.jpg" and
	 * actualImageLocation "/sdcard/DCIM/p.jpg".
	 */
	public AssetImage(Asset parentAsset, File imageFile) throws IOException {
		super();		
		
		this.defaultFlag = false;
		this.assetId     = parentAsset.assetId;
		this.compositeViewId = UUID.randomUUID().toString();;
		this.organizationId = parentAsset.organizationId;
		this.imageFile	 = this.assetId + "/" + imageFile.getName();
		Point imageSize = BitmapUtils.getBitmapSize(imageFile);
		this.imageHeight = imageSize.y;
		this.imageWidth  = imageSize.x;

		// The clock is read twice here, so createdDate and modifiedDate can differ by a
		// millisecond, unlike in newAssetImage.
		this.createdDate = TimeUtil.getGMTTimeInMillis();			
		this.dirtyFlag = 0;	
		this.modifiedDate = TimeUtil.getGMTTimeInMillis();
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";		
		this.actualImageLocation = imageFile.getAbsolutePath();
	}
	
	/**
	 * Builds the record without opening the file, so imageHeight and imageWidth stay 0 and
	 * writeJson omits them. The new image is also appended to parentAsset.compositeViews. The
	 * receiver's own fields are never touched.
	 */
	public AssetImage newAssetImage(Asset parentAsset, File imageFile){
		
		AssetImage ai = new AssetImage();
		
		ai.defaultFlag = false;
		ai.assetId     = parentAsset.assetId;
		ai.compositeViewId = UUID.randomUUID().toString();;
		ai.organizationId = parentAsset.organizationId;
		ai.imageFile	 = ai.assetId + "/" + imageFile.getName();
		ai.imageHeight = 0;
		ai.imageWidth  = 0;

		ai.createdDate = TimeUtil.getGMTTimeInMillis();			
		ai.dirtyFlag = 0;	
		// Copying createdDate keeps both timestamps identical.
		ai.modifiedDate = ai.createdDate;
		ai.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";		
		
		ai.actualImageLocation = imageFile.getAbsolutePath();
		
		parentAsset.compositeViews.add(ai);
		return ai;
	}

	public AssetImage(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		super();
		this.readFromCursor(c);
	}
	
	public AssetImage(Parcel in) {
		super();
		this.readFromParcel(in);
	}
	
	/**
	 * Downloads the image from S3 into a local file and returns imageFile. The stored local path
	 * is used while that file exists; otherwise a path is derived under the app's external files
	 * directory and saved in actualImageLocation.
	 */
	public String downloadFile(FlukeApplication flukeApp, String bucketId, String bucketName) {
		AWSS3Client s3Client = flukeApp.getS3Client();
		String remoteKey = imageFile;
		String remoteKeyPrefix = null;
		File localFile = null;
		/* Use the stored local path; if that file is missing, derive one under the external files directory */
		if(actualImageLocation != null) {
			localFile = new File(actualImageLocation);
		}
		if(localFile == null || localFile.exists() == false) {
			// Splits the key at the last separator into a prefix and a name, so "A1/p.jpg" gives
			// prefix "A1" and key "p.jpg". A key with no separator keeps a null prefix.
			int ichSlash = imageFile.lastIndexOf(File.separatorChar);
			if(ichSlash != -1) {
				remoteKey = imageFile.substring(ichSlash+1);
				remoteKeyPrefix = imageFile.substring(0, ichSlash);
			}
			File baseDir = flukeApp.getExternalFilesDir(null);
			localFile = new File(baseDir, imageFile);
			// imageFile comes from stored or server data, so the joined path is checked to make
			// sure it cannot climb out of baseDir with "..". If it does, nothing is downloaded and
			// actualImageLocation is left unchanged.
			if(!isInsideDirectory(baseDir, localFile)) {
				Log.e("ManagedObject", "Image file path is outside the external files directory: " + imageFile);
				return imageFile;
			}
			this.actualImageLocation = localFile.getAbsolutePath();
		}
		s3Client.downloadFile(flukeApp.getApplicationContext(), false, remoteKeyPrefix, localFile, remoteKey, bucketId, bucketName);
		return imageFile;		
	}
	
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved before the check. A null
	 * base falls back to the canonical form of the empty path. Any IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File baseDir, File file) {
		try {
			String basePath = (baseDir != null ? baseDir : new File("")).getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// The trailing separator stops sibling names from matching: base "/x/files" becomes
			// "/x/files/", so "/x/files2/a" is rejected.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix);
		} catch(IOException ioex) {
			return false;
		}
	}
	
	/**
	 * True only when the test point's marker refers to this image's compositeViewId; a missing
	 * marker or marker id gives false.
	 */
	public boolean isTestPoint(TestPoint tp){
		
		if(tp.viewMarker != null && tp.viewMarker.compositeViewId != null){
			
			if(tp.viewMarker.compositeViewId.equals(this.compositeViewId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Makes a 128 thumbnail next to the local image as "<path>.thumb" and uploads both files,
	 * passing assetId along with each. A thumbnail failure is only logged, and the upload of both
	 * files is still attempted.
	 */
	public void uploadFile(FlukeApplication application, String bucketId, String bucketName) {
		AWSS3Client s3Client = application.getS3Client();
		File localFile = new File(actualImageLocation);
		File thumbNailFile = new File(actualImageLocation + ".thumb");
		try {
			BitmapUtils.createImageThumbnailFile(actualImageLocation, thumbNailFile, 128);
		} catch(IOException ioex) {
			Log.e("ManagedObject", "Error while creating equipment image thumbnail image", ioex);
		}
		s3Client.uploadFile(application.getApplicationContext(), assetId, localFile, bucketId, bucketName);
		s3Client.uploadFile(application.getApplicationContext(), assetId, thumbNailFile, bucketId, bucketName);
	}

	/**
	 * Works only on an image found under the DCIM directory. When the image exists but its
	 * ".thumb" file does not, the thumbnail is created and uploaded with null bucket arguments. If
	 * the thumbnail already exists, nothing is uploaded.
	 */
	public static void uploadThumbnailIfImageAvailableLocally(FlukeApplication eqImageThread, String componentIDofEqpAsset, String previousImageFile) {
		// If this is the ParentAsset and if that has an image file and if that file exists, upload it
		if(previousImageFile != null) {
			// Parent Asset has image attached
			AWSS3Client s3Client = eqImageThread.getS3Client();
			File eqImageFile=FileUtils.getFileFromDirectory(Environment.DIRECTORY_DCIM,previousImageFile);
			if(eqImageFile.exists()) {
				File eqImageThumbnailFile = FileUtils.getFileFromDirectory(Environment.DIRECTORY_DCIM,previousImageFile + ".thumb");
				if(eqImageThumbnailFile.exists() == false){
					// Create thumbnail file
					try {
						BitmapUtils.createImageThumbnailFile(eqImageFile.getAbsolutePath(), eqImageThumbnailFile, 128);
					} catch(IOException ioex) {
						Log.e("ManagedObject", "Error while creating equipment image thumbnail image", ioex);
					}
					// Upload file
					s3Client.uploadFile(eqImageThread.getApplicationContext(), componentIDofEqpAsset, eqImageThumbnailFile, null, null);	
				}
			}
		}
	}

	/**
	 * The write order here must match readFromParcel exactly, because a Parcel is read back
	 * positionally; defaultFlag goes first as an int 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if(defaultFlag==true)
			dest.writeInt(1);
		else
			dest.writeInt(0);
		
		dest.writeString(assetId);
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
	 * Android rebuilds AssetImage objects from Intents and Bundles through this creator, which
	 * delegates to the Parcel constructor and so to readFromParcel.
	 */
	public static final Parcelable.Creator<AssetImage> CREATOR = new Parcelable.Creator<AssetImage>() {
		@Override
		public AssetImage createFromParcel(Parcel in) {
			return new AssetImage(in);
		}

		@Override
		public AssetImage[] newArray(int size) {
			return new AssetImage[size];
		}
	};
	
	/**
	 * Expects the named extra to be a Bundle whose "list" entry holds the parcelled images;
	 * getExtra reads a single image from its "data" entry in the same way.
	 */
	public static ArrayList<AssetImage> getListExtra(Intent i, String name) {
		Bundle b = i.getBundleExtra(name);
		return b.getParcelableArrayList("list");
	}	
	
	public static AssetImage getExtra(Intent i, String name) {
		AssetImage mo = null;
		Bundle b = i.getBundleExtra(name);
		mo = (AssetImage) b.getParcelable("data");
		return mo;
	}
		
	/**
	 * Any int other than 1 reads as false, which matches the 1/0 that writeToParcel writes.
	 */
	public void readFromParcel(Parcel in) {
		if(in.readInt()==1)
			defaultFlag = true;
		else
			defaultFlag = false;
		
		assetId = in.readString();
		compositeViewId = in.readString();
		organizationId = in.readString();
		imageFile = in.readString();
		imageHeight = in.readInt();
		imageWidth  = in.readInt();
		actualImageLocation = in.readString();		
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}
	
	public static AssetImage staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<AssetImage> readListFromBundle(Bundle b) throws IllegalAccessException {
		List<AssetImage> moList = b.getParcelableArrayList("list");
		return moList;
	}
	
	/**
	 * Reads the layout produced by writeToStream in the same order. That layout is a single flag
	 * byte, then each string as a 4-byte length (-1 meaning null) followed by its bytes, ints as 4
	 * bytes and longs as 8.
	 */
	public void readFromStream(InputStream is) throws Exception {
		is = fullReads(is);
		// Any non-zero byte sets defaultFlag, which matches the 0/1 that writeToStream writes.
		byte flag = (byte) is.read();
		if(flag==0)
			defaultFlag = false;
		else
			defaultFlag = true;
		
		ByteBuffer buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		int len = buf.getInt();
		// A length of -1 marks a null string, so an empty string (length 0) survives the round
		// trip as "" rather than null.
		if (len != -1) {
			byte[] byteData = new byte[len];
			is.read(byteData);
			assetId = new String(byteData);
		} else
			this.assetId = null;
		
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1) {
			byte[] byteData = new byte[len];
			is.read(byteData);
			compositeViewId = new String(byteData);
		} else
			this.compositeViewId = null;
		
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1) {
			byte[] byteData = new byte[len];
			is.read(byteData);
			organizationId = new String(byteData);
		} else
			this.organizationId = null;		

		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1) {
			byte[] byteData = new byte[len];
			is.read(byteData);
			imageFile = new String(byteData);
		} else
			this.imageFile = null;		

		// Height and width carry no length prefix; they are raw 4-byte ints.
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		imageHeight = buf.getInt();
		
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		imageWidth = buf.getInt();

		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1) {
			byte[] byteData = new byte[len];
			is.read(byteData);
			actualImageLocation = new String(byteData);
		} else
			this.actualImageLocation = null;		

		buf = getByteBuffer(8);
		is.read(buf.array(), 0, 8);
		createdDate = buf.getLong();

		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		dirtyFlag = buf.getInt();

		buf = getByteBuffer(8);
		is.read(buf.array(), 0, 8);
		modifiedDate = buf.getLong();

		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		len = buf.getInt();
		if (len != -1) {
			byte[] byteData = new byte[len];
			is.read(byteData);
			objectStatusId = new String(byteData);
		} else
			this.objectStatusId = null;		
	}	
	
	/**
	 * Field order and sizes must stay in step with readFromStream. For example, assetId "A1" is
	 * written as length 2 followed by its two bytes, while a null assetId is written as length -1
	 * with no bytes.
	 */
	public void writeToStream(OutputStream os) throws Exception {
		os.write((defaultFlag==false)?0:1);
		if (assetId != null) {
			byte[] byteData = assetId.getBytes();
			int len = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}	
	
		if (compositeViewId != null) {
			byte[] byteData = compositeViewId.getBytes();
			int len = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}	
			
		if (organizationId != null) {
			byte[] byteData = organizationId.getBytes();
			int len = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}	

		if (imageFile != null) {
			byte[] byteData = imageFile.getBytes();
			int len = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}	

		// The same buf variable is reused for every later field, each time replaced by a fresh
		// buffer of the needed size.
		ByteBuffer buf = getByteBuffer(4);
		buf.putInt(imageHeight);
		ManagedObject.writeBuffer(os, buf);

		buf = getByteBuffer(4);
		buf.putInt(imageWidth);
		ManagedObject.writeBuffer(os, buf);

		if (actualImageLocation != null) {
			byte[] byteData = actualImageLocation.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}

		buf = getByteBuffer(8);
		buf.putLong(createdDate);
		ManagedObject.writeBuffer(os, buf);

		buf = getByteBuffer(4);
		buf.putInt(dirtyFlag);
		ManagedObject.writeBuffer(os, buf);

		buf = getByteBuffer(8);
		buf.putLong(modifiedDate);
		ManagedObject.writeBuffer(os, buf);

		if (objectStatusId != null) {
			byte[] byteData = objectStatusId.getBytes();
			int len = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}	
		
	}	
	
	/**
	 * Keys must match the names in getFieldNames and the table columns, since readFromCursor looks
	 * each column up by these names.
	 */
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
		cv.put("defaultFlag", defaultFlag);
		cv.put("assetId", assetId);
		cv.put("compositeViewId", compositeViewId);
		cv.put("organizationId", organizationId);
		cv.put("imageFile",imageFile);
		cv.put("imageHeight", imageHeight);
		cv.put("imageWidth", imageWidth);
		cv.put("actualImageLocation", actualImageLocation);
		cv.put("createdDate", createdDate);
		cv.put("dirtyFlag", dirtyFlag);
		cv.put("modifiedDate", modifiedDate);
		cv.put("objectStatusId", objectStatusId);
	}

	/**
	 * CONFLICT_REPLACE swaps out any row that clashes on a key or unique column, so inserting an
	 * existing compositeViewId overwrites it.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
		
	/**
	 * Updates by compositeViewId and inserts only when no row matched and insertIfNotExist is set;
	 * fRecursive has no effect because the image has no children.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String whereClause = "compositeViewId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = this.compositeViewId;
		int rows = db.update(tableName, cv, whereClause, whereArgs);
		if (rows == 0 && insertIfNotExist) {
			insertIntoDatabase(db);
		}		
	}

	/**
	 * Loads the first row for the parent's assetId into this object and returns false when none
	 * matches. Unless fDeep is set, rows with dirtyFlag 3 are skipped.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, Asset moParent, boolean fDeep) throws Exception {
		String tableName = this.getTableName();
		String[] columnNames = this.getFieldNames(false);
		String whereClause;
		if(fDeep == false)
			whereClause = "assetId = ? AND dirtyFlag <> 3";
		else
			whereClause = "assetId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = moParent.assetId;
		Cursor c = db.query(tableName, columnNames, whereClause, whereArgs, null, null, null, null);							
		try {
			c.moveToFirst();
			if (c.isAfterLast() == false)
				this.readFromCursor(c, db, fDeep);
			else
				return false;
		} finally {
			c.close();
		}
		return true;
	}
	
	/**
	 * A fresh AssetImage is made after each row; reusing one object would fill the list with the
	 * same instance holding the last row.
	 */
	protected static List<AssetImage> readListFromDatabase(SQLiteDatabase db, Asset moParent, boolean fDeep)
			throws Exception {
		List<AssetImage> moList = new ArrayList<AssetImage>();
		AssetImage mo = new AssetImage();
		String tableName = mo.getTableName();
		String[] columnNames = mo.getFieldNames(false);
		String whereClause = "assetId = ?";
		if(fDeep == false)
			whereClause += " AND dirtyFlag <> 3";
		String[] whereArgs = new String[1];
		whereArgs[0] = moParent.assetId;
		Cursor c = db.query(tableName, columnNames, whereClause, whereArgs, null, null, null, null);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				mo.readFromCursor(c, db, fDeep);
				moList.add(mo);
				mo = new AssetImage();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	
	/**
	 * The caller's clause is used as raw SQL with no bound arguments. When fDeep is false, " AND
	 * dirtyFlag <> 3" is appended, so the clause must be a complete condition.
	 */
	public static List<AssetImage> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean fDeep)
			throws Exception {
		AssetImage mo = new AssetImage();
		List<AssetImage> moList = new ArrayList<AssetImage>();
		String tableName = mo.getTableName();
		String[] columnNames = mo.getFieldNames(false);
		if(fDeep == false)
			whereClause = whereClause + " AND dirtyFlag <> 3";
		Cursor c = db.query(tableName, columnNames, whereClause, null, null, null, null, null);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				mo.readFromCursor(c, db, fDeep);
				moList.add(mo);
				mo = new AssetImage();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	
	/**
	 * Runs the caller's full SQL, so its result must include every column readFromCursor looks up
	 * by name.
	 */
	public static List<AssetImage> selectListFromDatabase(SQLiteDatabase db, String query, String[] args, boolean fDeep)
			throws Exception {
		AssetImage mo = new AssetImage();
		List<AssetImage> moList = new ArrayList<AssetImage>();
		mo.getTableName();
		mo.getFieldNames(false);
		Cursor c = db.rawQuery(query, args);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				mo.readFromCursor(c, db, fDeep);
				moList.add(mo);
				mo = new AssetImage();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}	

	/**
	 * Returns true only when exactly one row was removed, so a missing row gives false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = this.getTableName();
		String whereClause = "compositeViewId = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = this.compositeViewId;
		int count = db.delete(tableName, whereClause, whereArgs);
		return (count == 1);
	}
	
	/**
	 * Used as the query projection; the list has 12 names matching the columns that readFromCursor
	 * reads, and fIncludeDerivedFields does not change it.
	 */
	public String[] getFieldNames(boolean fIncludeDerivedFields) {
		String[] fieldNames = new String[12];
		fieldNames[0] = "defaultFlag";
		fieldNames[1] = "assetId";
		fieldNames[2] = "compositeViewId";
		fieldNames[3] = "organizationId";
		fieldNames[4] = "imageFile";
		fieldNames[5] = "imageHeight";
		fieldNames[6] = "imageWidth";		
		fieldNames[7] = "actualImageLocation";
		fieldNames[8] = "createdDate";
		fieldNames[9] = "dirtyFlag";
		fieldNames[10] = "modifiedDate";
		fieldNames[11] = "objectStatusId";
		return fieldNames;
	}
	
	/**
	 * Columns are found by name, so their order in the cursor does not matter; defaultFlag is true
	 * only for a stored 1.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		defaultFlag = (c.getInt(c.getColumnIndex("defaultFlag"))==1);
		assetId = c.getString(c.getColumnIndex("assetId"));
		compositeViewId = c.getString(c.getColumnIndex("compositeViewId"));
		organizationId = c.getString(c.getColumnIndex("organizationId"));
		imageFile = c.getString(c.getColumnIndex("imageFile"));		
		imageHeight = c.getInt(c.getColumnIndex("imageHeight"));
		imageWidth = c.getInt(c.getColumnIndex("imageWidth"));
		actualImageLocation = c.getString(c.getColumnIndex("actualImageLocation"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}
	
	/**
	 * Only fields holding non-default values are written: defaultFlag only when true, and numbers
	 * only when non-zero. assetId, actualImageLocation and dirtyFlag are never sent.
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if(defaultFlag==true) {
			jw.name("defaultFlag");
			jw.value(defaultFlag);
		}
		if (compositeViewId != null) {
			jw.name("compositeViewId");
			jw.value(compositeViewId);
		}
		if (organizationId != null) {
			jw.name("organizationId");
			jw.value(organizationId);
		}		
		if (imageFile != null) {
			jw.name("imageFile");
			jw.value(imageFile);
		}
		if (imageHeight != 0) {
			jw.name("imageHeight");
			jw.value(imageHeight);
		}
		if (imageWidth != 0) {
			jw.name("imageWidth");
			jw.value(imageWidth);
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
	 * Fills fields from one JSON object and returns true once the object has closed. When fStarted
	 * is true, the caller has already consumed START_OBJECT, so depth starts at 1. A leading JSON
	 * null returns false.
	 */
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean fResult = false;

		int depth = 0, arrayDepth =0;
		if(fStarted==true)
			depth = 1;
		boolean fFirstToken = true;
		while (true) {
			JsonToken token = jParser.nextToken();
			if(fFirstToken==true) {
				if(token == JsonToken.VALUE_NULL)
					break;
				fFirstToken = false;
			}
			// Only names at depth 1 outside any array are applied, so keys inside nested objects
			// are skipped. Unknown keys fall through, and their values are skipped by the depth
			// counting.
			if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
				String fieldName = jParser.getText();
				if (fieldName.equals("defaultFlag")) {
					token = jParser.nextToken();
					defaultFlag = jParser.getBooleanValue();
				} else if (fieldName.equals("assetId")) {
					token = jParser.nextToken();
					assetId = jParser.getText();
				} else if (fieldName.equals("compositeViewId")) {
					token = jParser.nextToken();
					compositeViewId = jParser.getText();
				} else if (fieldName.equals("organizationId")) {
					token = jParser.nextToken();
					organizationId= jParser.getText();
				} else if (fieldName.equals("imageFile")) {
					token = jParser.nextToken();
					imageFile = jParser.getText();
				} else if (fieldName.equals("imageHeight")) {
					token = jParser.nextToken();
					imageHeight = jParser.getIntValue();
				} else if (fieldName.equals("imageWidth")) {
					token = jParser.nextToken();
					imageWidth = jParser.getIntValue();
				} else if (fieldName.equals("actualImageLocation")) {
					token = jParser.nextToken();
					actualImageLocation = jParser.getText();
				} else if (fieldName.equals("createdDate")) {
					token = jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("dirtyFlag")) {
					token = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				} else if (fieldName.equals("modifiedDate")) {
					token = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("objectStatusId")) {
					token = jParser.nextToken();
					objectStatusId = jParser.getText();
				}
			} else if (token == JsonToken.START_OBJECT) {
				depth++;
			} else if (token == JsonToken.END_OBJECT) {
				depth--;
			} else if (token == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (token == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
			// For example, with fStarted true, the body {"x":{"y":1}} raises depth to 2 and lowers
			// it to 1, and the outer END_OBJECT brings it to 0, which ends the loop with true.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth==0 && arrayDepth==0) {
				fResult = true;
				break;
			}
		}
		return fResult;
	}
	
	/**
	 * Parses each object in the array by passing fStarted true, since the START_OBJECT token was
	 * already read here. The loop stops at END_ARRAY or a JSON null.
	 */
	public static List<AssetImage> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException,
			JsonParseException, IOException, ParseException {
		List<AssetImage> moList = new ArrayList<AssetImage>();
		while (true) {
			JsonToken token = jParser.nextToken();
			if (token == JsonToken.START_OBJECT) {
				AssetImage mo = new AssetImage();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;
		}
		return moList;
	}
	
	/**
	 * Overrides method in ManagedObject
	 */
	public AssetImage newObject() {
		AssetImage mo = null;
		try {
			// Uses getClass so that a subclass gets an instance of its own type; on failure it
			// returns null after printing the stack trace.
			mo = this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mo;
	}

	/**
	 * Overrides method in ManagedObject
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fDeep) throws Exception {
		defaultFlag = (c.getInt(c.getColumnIndex("defaultFlag"))==1);
		assetId = c.getString(c.getColumnIndex("assetId"));
		compositeViewId = c.getString(c.getColumnIndex("compositeViewId"));
		organizationId = c.getString(c.getColumnIndex("organizationId"));
		imageFile = c.getString(c.getColumnIndex("imageFile"));
		imageHeight = c.getInt(c.getColumnIndex("imageHeight"));
		imageWidth = c.getInt(c.getColumnIndex("imageWidth"));
		actualImageLocation = c.getString(c.getColumnIndex("actualImageLocation"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
		
	}
	
	/**
	 * Queries with a null projection to fetch every column and returns null when no row has this
	 * compositeViewId.
	 */
	public static AssetImage getFromDatabase(SQLiteDatabase db, String compositeViewId) throws Exception {
		AssetImage mo = null;
		String tableName = getTableName(AssetImage.class);
		String whereClause = "compositeViewId = ?";
		Cursor c = db.query(tableName, null, whereClause, new String[] { compositeViewId }, null, null, null, null);
		try {
			c.moveToFirst();
			if (c.isAfterLast() == false)
				mo = new AssetImage(c);
		} finally {
			c.close();
		}
		return mo;
	}	

	/**
	 * Overrides super class method
	 */
	public boolean existsInDatabase(SQLiteDatabase db) {
		String tableName = getTableName();
		String whereClause = "compositeViewId = ?";
		String[] args = new String[1];
		args[0] = compositeViewId;
		Cursor c = db.query(tableName, null, whereClause, args, null, null, null, null);
		try {
			c.moveToFirst();
			if (c.isAfterLast() == false) {
				return true;
			}
			return false;
		} finally {
			c.close();
		}
	}
	
	/**
	 * Overrides method in ManagedObject
	 */	
	public boolean hasSameId(NetworkManagedObject mo) {
		boolean fResult = false;
		if (mo != null && mo instanceof AssetImage) {
			AssetImage moCompare = (AssetImage) mo;
			fResult = moCompare.compositeViewId.equals(this.compositeViewId);
		}
		return fResult;
	}
}
