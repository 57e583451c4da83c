/*
 * Represents one measurement reading with its file reference and metadata, and moves it between
 * the app's storage forms: SQLite rows through cursors, Android Parcels and Bundles, a
 * length-prefixed binary stream, and JSON. The parcel, stream and column-list code all handle the
 * same fourteen fields in one fixed order, so each reader and its matching writer must change
 * together. measFile holds a path of the form prefix/name. The prefix-splitting helpers turn it
 * into the storage prefix and key that the upload and download methods pass to the S3 client,
 * together with the caller's broadcast receiver tags.
 */
package com.syrirel.fluketools.database;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import rx.functions.Action1;

/**
 * Class for holding readings and metadata
 */
public class BLETIMeasurementDetail extends ManagedObject {
	/**
	 * Log tag used by the background upload when it reports a failure.
	 */
	private static final String TAG = BLETIMeasurementDetail.class.getSimpleName();
	/**
	 * Primary key. The image-file constructor fills it with a random UUID string; the other
	 * constructors read it from the source.
	 */
	@FieldName("measDetailId")
	@PrimaryKey
	public String measDetailId;

	/**
	 * Relative path of the form prefix/name, for example "u1/a.is2". The upload, download and tag
	 * helpers split it at a slash to get the storage prefix and key.
	 */
	@FieldName("measFile")
	public String measFile;

	// when captured
	@FieldName("captureDate")
	public long captureDate;

	// when created
	@FieldName("createdDate")
	public long createdDate;
	
	// XML Dictionary
	@FieldName("metaData")
	public String metaData;
	
	/**
	 * Links this detail to a header. The list query and readFromDatabase select on this column,
	 * and the download passes it on to the S3 client.
	 */
	@FieldName("measHeaderId")
	@DBIndex
	@ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
	public String measHeaderId;
	
	// measured value
	@FieldName("measValue")
	public double measValue;

	/**
	 * The Java name differs from its column: every cursor, JSON and column-list access uses
	 * "measurementMagnitudeId", so rename the column string and not the field.
	 */
	@FieldName("measurementMagnitudeId")
	public String magnitudeId;

    @FieldName("modifiedDate")
    public long modifiedDate;

    /**
     * Marked local-only. writeJson never emits it, but the parcel, stream and cursor code still
     * carry it. getMeasFileLocation fills it lazily when it is empty.
     */
    @FieldName("measFileLocation")
    @LocalOnly
	public String measFileLocation;
    
	@FieldName("aggregationTypeId")
    public String aggregationTypeId;

    @FieldName("objectStatusId")
    public String objectStatusId;

	@FieldName("imageMd5")
	public String imageMd5;

    @FieldName("measDisplayValue")
    public String measDisplayValue;

	/**
	 * Public no-argument constructor. newObject relies on it through reflection, and the list and
	 * JSON readers use it to make blank instances.
	 */
	public BLETIMeasurementDetail() {

	}

	/**
	 * Fills every field from the cursor's current row; the caller must have positioned the cursor
	 * first.
	 */
	public BLETIMeasurementDetail(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}

	/**
	 * Used by CREATOR; reads fields in the order writeToParcel wrote them.
	 */
	public BLETIMeasurementDetail(Parcel inParcel) {
		readFromParcel(inParcel);
	}

	/**
	 * Builds a new record for a local image. For user "u1" and file "/sdcard/a.is2", measFile
	 * becomes "u1/a.is2" and measFileLocation becomes the absolute path. The prefix helpers later
	 * take "u1" back out of measFile.
	 */
	public BLETIMeasurementDetail(FlukeApplication application, File imageFile) {
		measFile = application.getFirstUserId() + File.separator + imageFile.getName();
		measFileLocation = imageFile.getAbsolutePath();
		measDetailId = UUID.randomUUID().toString();
	}

	/**
	 * Parses the XML dictionary in metaData into a map
	 *
	 * @return the parsed dictionary, or null if there is no metaData
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public HashMap<String, String> getMetaData() throws IOException, ParserConfigurationException, SAXException {
		HashMap<String, String> metaDataDic = null;
        if(metaData == null)
            return null;
        // A new transformer and reader are made on each call, so nothing is cached. Parse errors
        // reach the caller as the declared exceptions.
        XMLDictionaryTransformer xmlFactory = new XMLDictionaryTransformer();
        InputSource is = new InputSource(new StringReader(metaData));
        metaDataDic = xmlFactory.parse(is);
		return metaDataDic;
	}

	/**
	 * Loads every detail row whose measHeaderId matches, selecting the columns from getFieldNames.
	 * An empty result gives an empty list, because isAfterLast is already true after moveToFirst.
	 */
	public static List<BLETIMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String measHeaderId, boolean manyToMany)
			throws Exception {
		// This first instance only supplies the table name and column list before it is reused for
		// the first row.
		BLETIMeasurementDetail n = new BLETIMeasurementDetail();
		List<BLETIMeasurementDetail> list = new ArrayList<BLETIMeasurementDetail>();

		Cursor c = db.query(n.getTableName(), n.getFieldNames(false), "measHeaderId = ?",
				new String[] { measHeaderId }, null, null, null, null);

		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Each row goes into a fresh instance: after the add, n is replaced, so no two
				// list entries share an object.
				n.readFromCursor(c, db, manyToMany);
				list.add(n);
				n = new BLETIMeasurementDetail();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Uploads the image at imageFile and a 128-pixel-wide thumbnail of it. The work runs on a new
	 * thread, so the method returns before anything is sent. Any failure is only logged and
	 * recorded, never passed back to the caller.
	 */
	public void uploadImagerFiles(final FlukeApplication application, final String imageFile, final String receiverTag, final String errorReceiverTag){

		Thread upload = new Thread(){
			public void run() {
				try {
					AWSS3Client s3Client = application.getS3Client();
					File imageFileObj = new File(imageFile);
					// The thumbnail is made before either upload. If decoding fails, neither file
					// is uploaded.
					File thumbnailFile = createThumbnail(application.getResources(), imageFile);

					// strip out the filename
					int index = measFile.lastIndexOf(File.separatorChar);

					String prefix;
					if (index != -1){
						prefix = measFile.substring(0, index);
					} else {
						prefix = null;
					}
					// The image and then its thumbnail are sent with the same prefix and the same
					// receiver tags.
					s3Client.uploadFile(application, prefix, imageFileObj, receiverTag, errorReceiverTag);
					s3Client.uploadFile(application, prefix, thumbnailFile, receiverTag, errorReceiverTag);
				} catch (Exception e){
					Log.e(TAG, "failed to upload imager file "+imageFile, e);
					FirebaseCrashlyticsUtil.recordException(e);
				}

			}
		};
		// start() runs the body on a new thread, off the caller's thread.
		upload.start();
	}

	/**
	 * Returns the location of the local file
	 *
	 * @return the path to the local File
	 */
	public String getMeasFileLocation() {
		// An empty string counts as unset. The derived path is then stored in the field, so later
		// calls return it without recomputing.
		if (measFileLocation == null || measFileLocation.equals("")) {
			measFileLocation = FileUtil
					.getImagePath(FileUtils.getFileName(measFile)); //doesn't have slashes in the filename.
		}
		return measFileLocation;
	}

	/**
	 * Starts an asynchronous fetch of measFile into the local image directory and returns the
	 * storage key at once, before any result exists. Outcomes reach the caller only through the
	 * broadcasts named by receiverTag and errorReceiverTag.
	 */
	public String downloadFile(final FlukeApplication application, final String receiverTag, final String errorReceiverTag){
		final String awsTag = getMeasFileWithoutPrefix();
		final String prefix;

		// Unlike the upload, the split is at the first slash: "a/b/c.is2" gives prefix "a". With
		// no slash, the first user id is used as the prefix instead.
		if (measFile.contains("/")){
			int index = measFile.indexOf('/');
			prefix = measFile.substring(0, index);
		} else {
			prefix = application.getFirstUserId();
		}

		// Only the bare file name is kept, so the local copy sits in the image directory no matter
		// what the remote prefix is.
		final String fileLocation = FileUtil.getImagePath(FileUtils.getFileName(measFile));

		final File downloadFile = new File(fileLocation);



		FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean networkAvailable) {
				if (networkAvailable){
					// The local copy's last-modified time, or 0 when there is none, is passed to
					// the S3 client together with the target file.
					long eta = (downloadFile.exists())?downloadFile.lastModified():0;
					application.getS3Client().downloadFile(application.getApplicationContext(), eta, prefix, downloadFile, awsTag, receiverTag, errorReceiverTag, measHeaderId);
				} else if (downloadFile.exists()){
					Intent intent = new Intent(receiverTag);
					intent.putExtra("file", fileLocation);
					intent.putExtra("prefix", prefix);
					intent.putExtra("tag", awsTag);
					application.getApplicationContext().sendBroadcast(intent);
				} else {
					Intent intent = new Intent(errorReceiverTag);
					intent.putExtra("error_message", application.getApplicationContext().getResources().getString(R.string.download_error));
					intent.putExtra("file", fileLocation);
					intent.putExtra("prefix", prefix);
					intent.putExtra("tag", awsTag);
					application.getApplicationContext().sendBroadcast(intent);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// Errors from the network-availability stream are only recorded; no broadcast is
				// sent in this case.
				FirebaseCrashlyticsUtil.recordException(throwable);
			}
		});

		return awsTag;
	}

	/**
	 * Drops everything up to and including the first slash: "u1/a.is2" gives "a.is2", and
	 * "a/b/c.is2" gives "b/c.is2". With no slash, measFile is returned unchanged.
	 */
	public String getMeasFileWithoutPrefix() {
		String tag = measFile;
		// take out prefix if required
		// slash not included
		if (measFile.contains("/")){
			int index = measFile.indexOf('/');
			tag = measFile.substring(index + 1);
		}
		return tag;
	}

	/**
	 * Creates a thumbnail from a Fluke IS2 file
	 *
	 * @param res resources used for decoding
	 * @param filePath path of the image file
	 * @return the thumbnail file written next to the image
	 * @throws Exception
	 */
	private File createThumbnail(Resources res, String filePath) throws Exception {
		Bitmap bitmap, thumbnail;
		float scaleWidth;
		// The thumbnail width is fixed and the height keeps the aspect ratio. A 640x480 image
		// gives a scale of 0.2, so the thumbnail is 128x96.
		int desiredWidth = 128;

		bitmap = IS2File.decodeFromFile(res, filePath);
		scaleWidth = ((float) desiredWidth) / (float) bitmap.getWidth();
		thumbnail = Bitmap.createScaledBitmap(bitmap, desiredWidth, (int) (bitmap.getHeight() * scaleWidth), false);
		// The thumbnail is written next to the source as filePath plus ".thumb", replacing any
		// earlier file with that name.
		File thumbFile = new File (filePath + ".thumb");
		FileOutputStream thumbFile_FOS = null;
		try {
			thumbFile_FOS = new FileOutputStream(thumbFile);
			// PNG output is lossless, so the quality argument has no effect on the result.
			thumbnail.compress(Bitmap.CompressFormat.PNG, 90, thumbFile_FOS);
		} finally {
			if ( thumbFile_FOS != null ) thumbFile_FOS.close();
		}

		return thumbFile;
	}

	/**
	 * Loads into this instance the first detail row for the history's measHeaderId. When no row
	 * matches, it returns false and leaves the fields as they were.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory measurementHistory, boolean manyToMany)
			throws Exception {
		boolean found = false;

		Cursor c = db.query(getTableName(), getFieldNames(false), "measHeaderId = ?",
				new String[] { measurementHistory.measHeaderId }, null, null, null, null);

		try {
			c.moveToFirst();
			if (!c.isAfterLast()) {
				readFromCursor(c, db, manyToMany);
				found = true;
			}
		} finally {
			c.close();
		}
		return found;
	}

	/**
	 * Collects imageMd5 for every detail whose header belongs to userId, skipping groups whose
	 * dirtyFlag equals 3.
	 */
	public static ArrayList<String> readMd5(SQLiteDatabase db, String userId) {
		String sql = "select imageMd5 from BleTIMeasurementDetail " +
				"INNER JOIN MeasurementHeader INNER JOIN  MeasurementGroup " +
				"ON BleTIMeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId " +
				"AND MeasurementHeader.measGroupId = MeasurementGroup.measGroupId " +
				"where MeasurementHeader.userAccountId = ? " +
				"AND MeasurementGroup.dirtyFlag <> 3";
		ArrayList<String> list = new ArrayList<String>();
		// The inner joins mean details without a matching header and group are left out. Null md5
		// values are still added to the list.
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(userId) });
		try {
			while (c != null && c.moveToNext()) {
				list.add(c.getString(c.getColumnIndex("imageMd5")));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
    }

	/**
	 * Removes prefix plus the separator when measFile starts with it: with prefix "u1", "u1/a.is2"
	 * gives "a.is2". Any other slashed path loses everything up to its first slash, and a bare
	 * name is returned as is.
	 */
	public String getMeasFileWithoutUserIdPrefix(String prefix){
        String tag = measFile;
        // take out prefix if required
        // slash not included
        if (measFile.startsWith(prefix + File.separator)) {
            tag = measFile.substring(prefix.length() + File.separator.length());
        } else if (measFile.indexOf('/') != -1){
            tag = measFile.substring(measFile.indexOf('/') + 1);
        }
        return tag;
    }

	/**
	 * Writes the fourteen fields in the same order that readFromParcel reads them. Longs and the
	 * double use typed writes, so that order is the only framing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(measDetailId);
		dest.writeLong(captureDate);
		dest.writeLong(createdDate);
		dest.writeString(measFile);
		dest.writeString(measHeaderId);
		dest.writeDouble(measValue);
		dest.writeString(metaData);
        dest.writeString(magnitudeId);
        dest.writeLong(modifiedDate);
        dest.writeString(measFileLocation);
        dest.writeString(aggregationTypeId);
        dest.writeString(objectStatusId);
		dest.writeString(imageMd5);
        dest.writeString(measDisplayValue);
	}

	/**
	 * Required for Parcelable; rebuilds each instance through the Parcel constructor.
	 */
	public static final Parcelable.Creator<BLETIMeasurementDetail> CREATOR = new Parcelable.Creator<BLETIMeasurementDetail>() {
		@Override
		public BLETIMeasurementDetail createFromParcel(Parcel source) {
			return new BLETIMeasurementDetail(source);
		}

		@Override
		public BLETIMeasurementDetail[] newArray(int size) {
			return new BLETIMeasurementDetail[size];
		}
	};

	/**
	 * Expects a Bundle stored in the intent under tag, holding the object under the key "data".
	 */
	public static BLETIMeasurementDetail getExtra(Intent intent, String tag) {
		Bundle b = intent.getBundleExtra(tag);
		return (BLETIMeasurementDetail) b.getParcelable("data");
	}

	/**
	 * Same layout as getExtra, but the list sits under the key "list".
	 */
	public static ArrayList<BLETIMeasurementDetail> getListExtra(Intent intent, String tag) {
		Bundle b = intent.getBundleExtra(tag);
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel source) {
		measDetailId = source.readString();
		captureDate = source.readLong();
		createdDate = source.readLong();
		measFile = source.readString();
		measHeaderId = source.readString();
		measValue = source.readDouble();
		metaData = source.readString();
        magnitudeId = source.readString();
        modifiedDate = source.readLong();
        measFileLocation = source.readString();
        aggregationTypeId = source.readString();
        objectStatusId = source.readString();
		imageMd5 = source.readString();
        measDisplayValue = source.readString();
	}

	/**
	 * Reads the "data" key straight from the bundle, with no intermediate intent.
	 */
	public static BLETIMeasurementDetail staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}

	public static List<BLETIMeasurementDetail> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Reads the binary layout that writeToStream produces, in the same field order. Each string is
	 * a 4-byte length, or -1 for null, followed by that many bytes. Longs and the double take 8
	 * bytes each. The bytes are decoded with the platform default charset, matching the getBytes
	 * calls in the writer.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer dunctionBuffer;

		int measDetailId_size;
		byte[] measDetailId_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		measDetailId_size = dunctionBuffer.getInt();
		// -1 marks a null string. A length of 0 gives an empty string, not null.
		if (measDetailId_size != -1) {
			measDetailId_array = new byte[measDetailId_size];
			is.read(measDetailId_array);
			measDetailId = new String(measDetailId_array);
		}
        else
            measDetailId = null;

		dunctionBuffer = getByteBuffer(8);
		is.read(dunctionBuffer.array(), 0, 8);
		captureDate = dunctionBuffer.getLong();
		dunctionBuffer = getByteBuffer(8);
		is.read(dunctionBuffer.array(), 0, 8);
		createdDate = dunctionBuffer.getLong();

		int measFile_size;
		byte[] measFile_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		measFile_size = dunctionBuffer.getInt();
		if (measFile_size != -1) {
			measFile_array = new byte[measFile_size];
			is.read(measFile_array);
			measFile = new String(measFile_array);
		}
        else
            measFile = null;

		// These local names differ, but the value read here goes into measHeaderId, which is the
		// fifth field written.
		int measReadingHistoryId_size;
		byte[] measReadingHistoryId_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		measReadingHistoryId_size = dunctionBuffer.getInt();
		if (measReadingHistoryId_size != -1) {
			measReadingHistoryId_array = new byte[measReadingHistoryId_size];
			is.read(measReadingHistoryId_array);
			measHeaderId = new String(measReadingHistoryId_array);
		}
        else
            measHeaderId = null;

		dunctionBuffer = getByteBuffer(8);
		is.read(dunctionBuffer.array(), 0, 8);
		measValue = dunctionBuffer.getDouble();

		int metaData_size;
		byte[] metaData_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		metaData_size = dunctionBuffer.getInt();
		if (metaData_size != -1) {
			metaData_array = new byte[metaData_size];
			is.read(metaData_array);
			metaData = new String(metaData_array);
		}
		else
            metaData = null;

		int magnitudeId_size;
		byte[] magnitudeId_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		magnitudeId_size = dunctionBuffer.getInt();
		if (magnitudeId_size != -1) {
			magnitudeId_array = new byte[magnitudeId_size];
			is.read(magnitudeId_array);
			magnitudeId = new String(magnitudeId_array);
		}
		else
            magnitudeId = null;

		dunctionBuffer = getByteBuffer(8);
		is.read(dunctionBuffer.array(), 0, 8);
		modifiedDate = dunctionBuffer.getLong();

		int measFileLocation_size;
		byte[] measFileLocation_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		measFileLocation_size = dunctionBuffer.getInt();
		if (measFileLocation_size != -1) {
			measFileLocation_array = new byte[measFileLocation_size];
			is.read(measFileLocation_array);
			measFileLocation = new String(measFileLocation_array);
		}
		else
            measFileLocation = null;

		int aggregationTypeId_size;
		byte[] aggregationTypeId_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		aggregationTypeId_size = dunctionBuffer.getInt();
		if (aggregationTypeId_size != -1) {
			aggregationTypeId_array = new byte[aggregationTypeId_size];
			is.read(aggregationTypeId_array);
			aggregationTypeId = new String(aggregationTypeId_array);
		}
        else
            aggregationTypeId = null;

		int objectStatusId_size;
		byte[] objectStatusId_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		objectStatusId_size = dunctionBuffer.getInt();
		if (objectStatusId_size != -1) {
			objectStatusId_array = new byte[objectStatusId_size];
			is.read(objectStatusId_array);
			objectStatusId = new String(objectStatusId_array);
		}
        else
            objectStatusId = null;

		// Fills imageMd5 from the thirteenth slot; the local names differ from the field name.
		int imageMD5Hash_size;
		byte[] imageMD5Hash_array;
		dunctionBuffer = getByteBuffer(4);
		is.read(dunctionBuffer.array(), 0, 4);
		imageMD5Hash_size = dunctionBuffer.getInt();
		if (imageMD5Hash_size != -1) {
			imageMD5Hash_array = new byte[imageMD5Hash_size];
			is.read(imageMD5Hash_array);
			imageMd5 = new String(imageMD5Hash_array);
		}
		else
            imageMd5 = null;

        // The last field. Anything after it in the stream is left unread.
        int measDisplayValue_size;
        byte[] measDisplayValue_array;
        dunctionBuffer = getByteBuffer(4);
        is.read(dunctionBuffer.array(), 0, 4);
        measDisplayValue_size = dunctionBuffer.getInt();
        if (measDisplayValue_size != -1) {
            measDisplayValue_array = new byte[measDisplayValue_size];
            is.read(measDisplayValue_array);
            measDisplayValue = new String(measDisplayValue_array);
        }
        else
            measDisplayValue = null;
	}

	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer dunctionBuffer;

		// measDetailId
		if (measDetailId != null) {
			byte[] measDetailId_array = measDetailId.getBytes();
			int measDetailId_size = measDetailId_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(measDetailId_size);
			writeBuffer(os, dunctionBuffer);
			os.write(measDetailId_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}
		dunctionBuffer = getByteBuffer(8);
		dunctionBuffer.putLong(captureDate);
		writeBuffer(os, dunctionBuffer);
        dunctionBuffer = getByteBuffer(8);
        dunctionBuffer.putLong(createdDate);
        writeBuffer(os, dunctionBuffer);

		// measFile
		if (measFile != null) {
			byte[] measFile_array = measFile.getBytes();
			int measFile_size = measFile_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(measFile_size);
			writeBuffer(os, dunctionBuffer);
			os.write(measFile_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}
		// measHeaderId
		if (measHeaderId != null) {
			byte[] measHeaderId_array = measHeaderId.getBytes();
			int measHeaderId_size = measHeaderId_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(measHeaderId_size);
			writeBuffer(os, dunctionBuffer);
			os.write(measHeaderId_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}
		dunctionBuffer = getByteBuffer(8);
		dunctionBuffer.putDouble(measValue);
		writeBuffer(os, dunctionBuffer);

		// metaData
		if (metaData != null) {
			byte[] metaData_array = metaData.getBytes();
			int metaData_size = metaData_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(metaData_size);
			writeBuffer(os, dunctionBuffer);
			os.write(metaData_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}

		// The local names differ, but this writes magnitudeId, in the same slot readFromStream
		// fills.
		if (magnitudeId != null) {
			byte[] readingUnitId_array = magnitudeId.getBytes();
			int readingUnitId_size = readingUnitId_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(readingUnitId_size);
			writeBuffer(os, dunctionBuffer);
			os.write(readingUnitId_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}

		dunctionBuffer = getByteBuffer(8);
		dunctionBuffer.putLong(modifiedDate);
		writeBuffer(os, dunctionBuffer);

		if (measFileLocation != null) {
			byte[] measFileLocation_array = measFileLocation.getBytes();
			int measFileLocation_size = measFileLocation_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(measFileLocation_size);
			writeBuffer(os, dunctionBuffer);
			os.write(measFileLocation_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}

		if (aggregationTypeId != null) {
			byte[] aggregationTypeId_array = aggregationTypeId.getBytes();
			int aggregationTypeId_size = aggregationTypeId_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(aggregationTypeId_size);
			writeBuffer(os, dunctionBuffer);
			os.write(aggregationTypeId_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}

		if (objectStatusId != null) {
			byte[] objectStatusId_array = objectStatusId.getBytes();
			int objectStatusId_size = objectStatusId_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(objectStatusId_size);
			writeBuffer(os, dunctionBuffer);
			os.write(objectStatusId_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}

		if (imageMd5 != null) {
			byte[] imageMD5Hash_array = imageMd5.getBytes();
			int imageMD5Hash_size = imageMD5Hash_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(imageMD5Hash_size);
			writeBuffer(os, dunctionBuffer);
			os.write(imageMD5Hash_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}

		if (measDisplayValue != null) {
			byte[] measDisplayValue_array = measDisplayValue.getBytes();
			int measDisplayValue_size = measDisplayValue_array.length;
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(measDisplayValue_size);
			writeBuffer(os, dunctionBuffer);
			os.write(measDisplayValue_array);
		} else {
			dunctionBuffer = getByteBuffer(4);
			dunctionBuffer.putInt(-1);
			writeBuffer(os, dunctionBuffer);
		}
	}

	@Override
	public String[] getFieldNames(boolean fromModel) {
		return new String[] { "measDetailId", "captureDate", "createdDate", "measFile", "measHeaderId", "measValue",
				"metaData", "measurementMagnitudeId", "modifiedDate", "measFileLocation", "aggregationTypeId", "objectStatusId", "imageMd5", "measDisplayValue" };
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
		captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		measFile = cursor.getString(cursor.getColumnIndex("measFile"));
		measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
		measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
		metaData = cursor.getString(cursor.getColumnIndex("metaData"));
        magnitudeId = cursor.getString(cursor.getColumnIndex("measurementMagnitudeId"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		measFileLocation = cursor.getString(cursor.getColumnIndex("measFileLocation"));
		aggregationTypeId = cursor.getString(cursor.getColumnIndex("aggregationTypeId"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		imageMd5 = cursor.getString(cursor.getColumnIndex("imageMd5"));
        measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();

		if (measDetailId != null) {
			writer.name("measDetailId");
			writer.value(measDetailId);
		}

		if (captureDate != 0) {
			writer.name("captureDate");
			writer.value(captureDate);
		}

		if (createdDate != 0) {
			writer.name("createdDate");
			writer.value(createdDate);
		}

		if (measFile != null) {
			writer.name("measFile");
			writer.value(measFile);
		}

		if (measHeaderId != null) {
			writer.name("measHeaderId");
			writer.value(measHeaderId);
		}

		writer.name("measValue");
		writer.value(measValue);

		if (metaData != null) {
			writer.name("metaData");
			writer.value(metaData);
		}

		if (magnitudeId != null) {
			writer.name("measurementMagnitudeId");
			writer.value(magnitudeId);
		}

		if (modifiedDate != 0) {
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}

		if (aggregationTypeId != null) {
			writer.name("aggregationTypeId");
			writer.value(aggregationTypeId);
		}

		if (objectStatusId != null) {
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}

		if (imageMd5 != null) {
			writer.name("imageMd5");
			writer.value(imageMd5);
		}

        if (measDisplayValue != null) {
            writer.name("measDisplayValue");
            writer.value(measDisplayValue);
        }

		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser reader, boolean isStart) throws ParseException, ManagedObjectTypeException,
			IOException {
		JsonToken token;
		boolean firstToken = true;
		int level = isStart ? 1 : 0;
		int arrayLevel = 0;

			while (true) {
				token = reader.nextToken();
				if (firstToken && token == JsonToken.VALUE_NULL) {
					return false;
				}
				firstToken = false;

				// Only names directly inside the target object and outside any array are matched.
				// Fields inside nested objects or arrays are skipped by the level counters.
				if (token == JsonToken.FIELD_NAME && level == 1 && arrayLevel == 0) {
					switch (reader.getText()) {

					case "measDetailId": {
						// Each case moves to the value token before reading it. Unknown names have
						// no case, so their value is walked as ordinary tokens on the following
						// loops.
						token = reader.nextToken();
						measDetailId = reader.getText();
						break;
					}

					case "captureDate": {
						token = reader.nextToken();
						captureDate = reader.getLongValue();
						break;
					}

					case "createdDate": {
						token = reader.nextToken();
						createdDate = reader.getLongValue();
						break;
					}

					case "measFile": {
						token = reader.nextToken();
						measFile = reader.getText();
						break;
					}

					case "measHeaderId": {
						token = reader.nextToken();
						measHeaderId = reader.getText();
						break;
					}

					case "measValue": {
						token = reader.nextToken();
						measValue = reader.getDoubleValue();
						break;
					}

					case "metaData": {
						token = reader.nextToken();
						metaData = reader.getText();
						break;
					}

					case "measurementMagnitudeId": {
						token = reader.nextToken();
						magnitudeId = reader.getText();
						break;
					}

					case "modifiedDate": {
						token = reader.nextToken();
						modifiedDate = reader.getLongValue();
						break;
					}

					case "measFileLocation": {
						token = reader.nextToken();
						measFileLocation = reader.getText();
						break;
					}

					case "aggregationTypeId": {
						token = reader.nextToken();
						aggregationTypeId = reader.getText();
						break;
					}

					case "objectStatusId": {
						token = reader.nextToken();
						objectStatusId = reader.getText();
						break;
					}

					case "imageMd5": {
						token = reader.nextToken();
						imageMd5 = reader.getText();
						break;
					}

                    case "measDisplayValue": {
                        token = reader.nextToken();
                        measDisplayValue = reader.getText();
                        break;
                    }
					}

				} else if (token == JsonToken.START_OBJECT) {
					level++;
				} else if (token == JsonToken.END_OBJECT) {
					level--;
				} else if (token == JsonToken.START_ARRAY) {
					arrayLevel++;
				} else if (token == JsonToken.END_ARRAY) {
					arrayLevel--;
				}

				// Stops once the closing token brings both counters back to zero. Example with
				// isStart true on {"measValue":1.5}: the field is read at level 1, and the
				// END_OBJECT takes level to 0, which ends the loop.
				if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && arrayLevel == 0) {
					break;
				}

			}

		return true;
	}

	/**
	 * Reads objects until an END_ARRAY or a JSON null appears. Each START_OBJECT becomes a new
	 * instance, parsed with isStart true because its brace has already been consumed. Other
	 * tokens, such as the opening bracket, are skipped.
	 */
	public static List<BLETIMeasurementDetail> readArrayFromJson(JsonParser reader) throws ManagedObjectTypeException,
			IOException, ParseException {
		List<BLETIMeasurementDetail> pns = new ArrayList<BLETIMeasurementDetail>();
		JsonToken token = null;
		BLETIMeasurementDetail p;
		while (true) {
				token = reader.nextToken();
				if (token == JsonToken.START_OBJECT) {
					p = new BLETIMeasurementDetail();
					p.readFromJson(reader, true);
					pns.add(p);
				}
				if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
					break;
				}
		}
		return pns;
	}

	@Override
	public BLETIMeasurementDetail newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean manyToMany) throws Exception {
		measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
		captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		measFile = cursor.getString(cursor.getColumnIndex("measFile"));
		measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
		measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
		metaData = cursor.getString(cursor.getColumnIndex("metaData"));
        magnitudeId = cursor.getString(cursor.getColumnIndex("measurementMagnitudeId"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		measFileLocation = cursor.getString(cursor.getColumnIndex("measFileLocation"));
		aggregationTypeId = cursor.getString(cursor.getColumnIndex("aggregationTypeId"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		imageMd5 = cursor.getString(cursor.getColumnIndex("imageMd5"));
        measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
	}

}
