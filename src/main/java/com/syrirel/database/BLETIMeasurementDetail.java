/*
 * Holds one measurement detail record tied to a measurement header, and moves it between SQLite,
 * Parcels, a length-prefixed binary stream, JSON and remote S3 storage. Database reads use the
 * column list from getFieldNames and then one of the two readFromCursor variants, which read the
 * same thirteen columns by name. The measFile value is either "userId/name" or a bare name; the
 * download and prefix helpers split it at the first slash to choose the remote user prefix and the
 * object tag. The local copy's path is built by FileUtils from the DCIM directory name and
 * measFile's file name. Each writer/reader pair (Parcel, stream) must keep the same field order on
 * both sides.
 */
package com.syrirel.database;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.is2reader.domain.IS2File;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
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

public class BLETIMeasurementDetail extends ManagedObject {
    /**
     * Log tag used when a background upload fails.
     */
    private static final String TAG = BLETIMeasurementDetail.class.getSimpleName();

    /**
     * Primary key; the snapshot-file constructor fills it with a random UUID string.
     */
    @PrimaryKey
    @FieldName("measDetailId")
    public String measDetailId;
    @FieldName("captureDate")
    public long captureDate;
    @FieldName("createdDate")
    public long createdDate;
    /**
     * Either "userId/fileName" (as the snapshot constructor builds it) or a bare file name; the
     * download methods and both prefix-stripping helpers rely on the first '/' marking the end of
     * the user id.
     */
    @FieldName("measFile")
    public String measFile;
    /**
     * Indexed column that links the detail to a header; readListFromDatabase and readFromDatabase
     * both select rows by it.
     */
    @DBIndex
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @FieldName("measHeaderId")
    public String measHeaderId;
    @FieldName("measValue")
    public double measValue;
    @FieldName("metaData")
    public String metaData;
    /**
     * The Java field name differs from its column and JSON key, measurementMagnitudeId, so every
     * reader and writer below maps the two names explicitly.
     */
    @FieldName("measurementMagnitudeId")
    public String magnitudeId;
    @FieldName("modifiedDate")
    public long modifiedDate;
    /**
     * Local absolute path of the measurement file; getMeasFileLocation fills it lazily when it is
     * null or empty.
     */
    @LocalOnly
    @FieldName("measFileLocation")
    public String measFileLocation;
    @FieldName("aggregationTypeId")
    public String aggregationTypeId;
    @FieldName("objectStatusId")
    public String objectStatusId;
    @FieldName("imageMd5")
    public String imageMd5;

    // Empty constructor;
    public BLETIMeasurementDetail() {
    }

    // Cursor based constructor
    public BLETIMeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {

        // The cursor must already sit on a row that contains every column named in getFieldNames,
        // because the read looks each one up by name.
        readFromCursor(c);
    }

    // Parcel based constructor
    public BLETIMeasurementDetail(Parcel p) {
        // Reads fields in the exact order writeToParcel writes them.
        readFromParcel(p);
    }

    // Construct from a snapshot file
    public BLETIMeasurementDetail(FlukeApplication flukeApp, File snapshotFile) {
        // For user id "u1" and file /x/shot.is2 this gives "u1/shot.is2" (File.separator is "/" on
        // Android), the prefixed form that downloadFile and getMeasFileWithoutPrefix later split
        // apart.
        measFile = flukeApp.getFirstUserId() + File.separator + snapshotFile.getName();
        measFileLocation = snapshotFile.getAbsolutePath();
        // Every other field keeps its Java default (null, 0 or 0.0) until it is set elsewhere.
        measDetailId = UUID.randomUUID().toString();

    }

    /**
     * Parses the metaData XML text into a key/value map with XMLDictionaryTransformer; returns
     * null, not an empty map, when metaData is null, and lets parser and I/O exceptions reach the
     * caller.
     */
    protected HashMap<String, String> getMetaData() throws IOException, ParserConfigurationException, SAXException {

        HashMap<String, String> dictionary = null;
        if (metaData != null) {
            InputSource is = new InputSource(new StringReader(metaData));
            XMLDictionaryTransformer transformer = new XMLDictionaryTransformer();
            dictionary = transformer.parse(is);
        }

        return dictionary;
    }

    // List reader based on measurement header,
    public static List<BLETIMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String measHeaderId, boolean unpackRelationships) throws Exception {

        // This first instance is used both to get the table and column names and as the first row
        // holder; a fresh instance is made after each add so list entries never share state.
        BLETIMeasurementDetail mo = new BLETIMeasurementDetail();
        List<BLETIMeasurementDetail> moList = new ArrayList<BLETIMeasurementDetail>();

        String selection = "measHeaderId = ?";
        String table = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        String[] selectionArgs = {measHeaderId};

        Cursor cursor = db.query(table, columns, selection, selectionArgs, null, null, null, null);

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, unpackRelationships);
                moList.add(mo);
                mo = new BLETIMeasurementDetail();
                cursor.moveToNext();
            }

        } finally {
            // Closing in finally releases the cursor even when a row read throws.
            cursor.close();
        }

        return moList;
    }

    /**
     * Runs the work on a new thread, so the method returns at once and the caller learns of
     * results only through the receiver tags handed to the S3 client.
     */
    public void uploadImagerFiles(final FlukeApplication flukeApp, final String imagerFile, final String mainReceiverTag, final String errorReceiverTag) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    AWSS3Client awsS3Client = flukeApp.getS3Client();

                    File file = new File(imagerFile);
                    // The thumbnail is built before either upload, so a decode or write failure
                    // here stops both files from being sent.
                    File thumbnailFile = createThumbnail(flukeApp.getResources(), imagerFile);
                    awsS3Client.uploadFile(flukeApp, flukeApp.getFirstUserId(), file, mainReceiverTag, errorReceiverTag);
                    awsS3Client.uploadFile(flukeApp, flukeApp.getFirstUserId(), thumbnailFile, mainReceiverTag, errorReceiverTag);
                } catch (Exception ex) {
                    Log.e(TAG, "failed to upload imager file " + imagerFile, ex);
                    Crashlytics.logException(ex);
                }
            }
        };
        thread.start();
    }

    /**
     * Caches the derived path in the field, so later calls reuse the first computed value instead
     * of rebuilding it.
     */
    public String getMeasFileLocation() {
        if ((measFileLocation == null) || measFileLocation.equals("")) {
            measFileLocation = FileUtils.getFileNameFromDirectory(Environment.DIRECTORY_DCIM,
                    FileUtils.getFileName(measFile));
        }
        return measFileLocation;
    }

    public String downloadThumbnail(FlukeApplication flukeApp, String mainReceiverTag,
                                    String errorReceiverTag) {
        // Always derives the path from measFile and ignores the cached measFileLocation field; the
        // thumbnail sits beside it with a ".thumb" suffix.
        String measFileLocation = FileUtils.getFileNameFromDirectory(Environment.DIRECTORY_DCIM,
                FileUtils.getFileName(measFile));

        String thumnailLocation = measFileLocation + ".thumb";
        File ksTibtThumbnailFile = new File(thumnailLocation);

        // For measFile "u1/shot.is2" the remote tag is "shot.is2.thumb" and the prefix chosen
        // below is "u1".
        String awsTag = getMeasFileWithoutPrefix() + ".thumb";
        AWSS3Client awsS3Client = flukeApp.getS3Client();

        long lastModifiedTime = 0;
        if (ksTibtThumbnailFile != null) {
            // java.io.File.lastModified returns 0 when the file does not exist, so a missing
            // thumbnail is passed to the S3 client as time 0.
            lastModifiedTime = ksTibtThumbnailFile.lastModified();
        }
        // Download the thumbnail, using the user id prefix of measFile if present
        if (measFile.contains("/")) {

            int ichSlash = measFile.indexOf('/');
            String userId = measFile.substring(0, ichSlash);
            awsS3Client.downloadFile(flukeApp.getApplicationContext(), lastModifiedTime, userId, ksTibtThumbnailFile, awsTag,
                    mainReceiverTag, errorReceiverTag);
        } else {
            awsS3Client.downloadFile(flukeApp.getApplicationContext(), lastModifiedTime, flukeApp.getFirstUserId(), ksTibtThumbnailFile, awsTag,
                    mainReceiverTag, errorReceiverTag);
        }

        // Returns the tag the download was requested under.
        return awsTag;
    }

    /**
     * Resolves the remote prefix and tag, then either reports the local copy at once (offline) or
     * asks the S3 client to fetch it; returns the same tag that the offline broadcasts carry in
     * their "tag" extra.
     */
    public String downloadFile(FlukeApplication flukeApp, String mainReceiverTag,
                               String errorReceiverTag) {
        String userId = flukeApp.getFirstUserId();
        String awsTag = getMeasFileWithoutPrefix();

        // The user id prefix stored in measFile, when present, overrides the application's first
        // user id set just above.
        if (measFile.contains("/")) {

            int ichSlash = measFile.indexOf('/');
            userId = measFile.substring(0, ichSlash);
        }
        String fileLocation = FileUtils.getFileNameFromDirectory(Environment.DIRECTORY_DCIM, FileUtils.getFileName(measFile));
        File localKsTibtFile = new File(fileLocation);

        // Offline there is no download: an existing local file is announced as success on
        // mainReceiverTag, otherwise an error with the localized download_error text is sent on
        // errorReceiverTag.
        if (FlukeApplication.isNetworkAvailable(flukeApp.getApplicationContext()) == false) {
            if (localKsTibtFile.exists()) {
                // Success and error broadcasts both carry the "file", "prefix" and "tag" extras,
                // so one receiver can match either outcome to this request.
                Intent broadcastIntent = new Intent(mainReceiverTag);
                broadcastIntent.putExtra("file", fileLocation);
                broadcastIntent.putExtra("prefix", userId);
                broadcastIntent.putExtra("tag", awsTag);
                flukeApp.getApplicationContext().sendBroadcast(broadcastIntent);
            } else {
                Intent broadcastIntent = new Intent(errorReceiverTag);
                String FAIL_EXPLAIN = flukeApp.getApplicationContext().getResources().getString(R.string.download_error);
                broadcastIntent.putExtra("error_message", FAIL_EXPLAIN);
                broadcastIntent.putExtra("file", fileLocation);
                broadcastIntent.putExtra("prefix", userId);
                broadcastIntent.putExtra("tag", awsTag);
                flukeApp.getApplicationContext().sendBroadcast(broadcastIntent);
            }
        } else {
            // Stays 0 when the local file is missing; otherwise the file's last-modified time is
            // passed to the S3 client with the request.
            long lastModifiedTime = 0;
            if (localKsTibtFile.exists()) {
                lastModifiedTime = localKsTibtFile.lastModified();
            }
            AWSS3Client awsS3Client = flukeApp.getS3Client();
            awsS3Client.downloadFile(flukeApp.getApplicationContext(), lastModifiedTime, userId, localKsTibtFile, awsTag,
                    mainReceiverTag, errorReceiverTag);
        }
        return awsTag;
    }

    /**
     * Drops everything up to and including the first '/': "u1/a/b.is2" becomes "a/b.is2", and a
     * name with no slash comes back unchanged. measFile must be non-null.
     */
    private String getMeasFileWithoutPrefix() {
        String retval = measFile;
        if (retval.contains("/")) {
            int ichAfterSlash = retval.indexOf('/') + 1;
            retval = retval.substring(ichAfterSlash);
        }
        return retval;
    }

    /**
     * Decodes the measurement image, scales it to 128 pixels wide with the aspect ratio kept, and
     * writes it as PNG to fileName + ".thumb".
     */
    private File createThumbnail(Resources res, String fileName) throws Exception {
        Bitmap screenshot = IS2File.decodeFromFile(res, fileName);
        int thumbnailWidth = 128;
        float ratio = thumbnailWidth / (float) screenshot.getWidth();
        // The cast truncates: a 320x240 image gives ratio 0.4 and height 96, and a 300x200 image
        // gives 85.33, so 85.
        int thumbnailHeight = (int) (ratio * screenshot.getHeight());
        Bitmap screenshotThumbnail = Bitmap.createScaledBitmap(screenshot, thumbnailWidth, thumbnailHeight, false);

        FileOutputStream out = null;

        File file = new File(fileName + ".thumb");
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            screenshotThumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
        } finally {
            if (out != null) {
                // Closing in finally keeps the stream from staying open when compression throws.
                out.close();
            }
        }
        return file;
    }


    /**
     * Loads the detail whose measHeaderId matches the given history record's measHeaderId; only
     * the first matching row is read into this object.
     */
    public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory mo, boolean unpackRelationships) throws Exception {

        String table = getTableName();
        String[] columns = getFieldNames(false);
        String selection = "measHeaderId = ?";
        String[] selectionArgs = {mo.measHeaderId};

        Cursor cursor = db.query(table, columns, selection, selectionArgs, null, null, null, null);

        try {
            cursor.moveToFirst();
            // False means no row matched and the fields of this object are left unchanged.
            if (cursor.isAfterLast()) return false; // not found
            readFromCursor(cursor, db, unpackRelationships);

        } finally {
            cursor.close();
        }
        return true;
    }

    public static ArrayList<String> readMd5(SQLiteDatabase database, String userId) {

        // Joins detail, header and group rows so that only images belonging to the given user
        // account are listed, and rows whose group has dirtyFlag 3 are left out.
        String query = "select imageMd5 from BleTIMeasurementDetail INNER JOIN MeasurementHeader" +
                " INNER JOIN  MeasurementGroup ON BleTIMeasurementDetail.measHeaderId = MeasurementHeader.measHeaderId " +
                "AND MeasurementHeader.measGroupId = MeasurementGroup.measGroupId where MeasurementHeader.userAccountId = ?" +
                " AND MeasurementGroup.dirtyFlag <> 3";

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(userId)});
        ArrayList<String> md5ArrayList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                String imageMd5 = cursor.getString(cursor.getColumnIndex("imageMd5"));
                md5ArrayList.add(imageMd5);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        } finally {
            cursor.close();
        }
        return md5ArrayList;
    }

    /**
     * Returns measFile without the given user id prefix, or without everything up to
     * the first slash if it has another prefix.
     */
    public String getMeasFileWithoutUserIdPrefix(String userId) {
        String retval = measFile;
        // With userId "u1", "u1/x.is2" gives "x.is2" through this branch; "u2/x.is2" gives "x.is2"
        // through the next one, and "x.is2" is returned unchanged.
        if (retval.startsWith(userId + File.separator)) {
            retval = retval.substring(userId.length() + File.separator.length());
        } else if (retval.indexOf('/') != -1) {
            int ichAfterSlash = retval.indexOf('/') + 1;
            retval = retval.substring(ichAfterSlash);
        }
        return retval;
    }

    //// Parcelable implementation ////
    public void writeToParcel(Parcel dest, int flags) {


        // The write order here is the wire format; readFromParcel must read the same thirteen
        // values in the same order and with the same types.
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
    }

    /**
     * Android uses this creator to rebuild objects from a Parcel, including when a Bundle holding
     * "data" or "list" is read back.
     */
    public static final Parcelable.Creator<BLETIMeasurementDetail> CREATOR = new Parcelable.Creator<BLETIMeasurementDetail>() {
        public BLETIMeasurementDetail createFromParcel(Parcel p) {
            return new BLETIMeasurementDetail(p);
        }

        public BLETIMeasurementDetail[] newArray(int size) {
            return new BLETIMeasurementDetail[size];
        }
    };

    /**
     * Expects a nested Bundle under key that holds the object under "data"; a missing bundle makes
     * the lookup fail on null.
     */
    public static BLETIMeasurementDetail getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        BLETIMeasurementDetail mo = bundle.getParcelable("data");
        return mo;
    }

    /**
     * Same layout as getExtra, but the nested Bundle holds an ArrayList under "list".
     */
    public static ArrayList<BLETIMeasurementDetail> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        ArrayList<BLETIMeasurementDetail> moList = bundle.getParcelableArrayList("list");
        return moList;
    }

    /**
     * Must stay in step with writeToParcel: one field read out of order shifts every value after
     * it.
     */
    public void readFromParcel(Parcel p) {

        measDetailId = p.readString();
        captureDate = p.readLong();
        createdDate = p.readLong();
        measFile = p.readString();
        measHeaderId = p.readString();
        measValue = p.readDouble();
        metaData = p.readString();
        magnitudeId = p.readString();
        modifiedDate = p.readLong();
        measFileLocation = p.readString();
        aggregationTypeId = p.readString();
        objectStatusId = p.readString();
        imageMd5 = p.readString();
    }

    /**
     * Reads "data" straight from the given extras, with no nested Bundle in between as getExtra
     * uses.
     */
    public static BLETIMeasurementDetail staticReadFromBundle(Bundle extras) throws IllegalAccessException {
        BLETIMeasurementDetail mo = extras.getParcelable("data");
        return mo;
    }

    /**
     * Reads "list" straight from the given extras.
     */
    public static List<BLETIMeasurementDetail> readListFromBundle(Bundle extras) throws IllegalAccessException {
        List<BLETIMeasurementDetail> moList = extras.getParcelableArrayList("list");
        return moList;
    }

    //// Custom Stream method implementation

    public void readFromStream(InputStream is) throws Exception {


        // Stream format, mirrored by writeToStream: each string is a 4-byte length followed by
        // that many bytes, with length -1 marking null; longs and the double take 8 bytes each.
        // Both sides build their buffers with getByteBuffer, so they agree on byte order.
        ByteBuffer buf;
        int length;
        byte[] strBytes;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        // Length 0 reads back as an empty string and -1 as null, so "" and null survive the round
        // trip as different values.
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            // Decodes with the platform default charset, matching the getBytes call in
            // writeToStream.
            measDetailId = new String(strBytes);
        } else measDetailId = null;
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        captureDate = buf.getLong();
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        createdDate = buf.getLong();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            measFile = new String(strBytes);
        } else measFile = null;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            measHeaderId = new String(strBytes);
        } else measHeaderId = null;
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        measValue = buf.getDouble();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            metaData = new String(strBytes);
        } else metaData = null;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            magnitudeId = new String(strBytes);
        } else magnitudeId = null;
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        modifiedDate = buf.getLong();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            measFileLocation = new String(strBytes);
        } else measFileLocation = null;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            aggregationTypeId = new String(strBytes);
        } else aggregationTypeId = null;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            objectStatusId = new String(strBytes);
        } else objectStatusId = null;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            strBytes = new byte[length];
            is.read(strBytes);
            imageMd5 = new String(strBytes);
        } else imageMd5 = null;
    }

    /**
     * The field order below is the stream format and must match readFromStream exactly.
     */
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        byte[] byteArray;
        int length;

        if (measDetailId != null) {
            // The length written is the byte count in the default charset, not the character
            // count; for example "abc" writes length 3, then 3 bytes.
            byteArray = measDetailId.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            // -1 marks a null string; readFromStream sets the field back to null when it sees it.
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        buf = getByteBuffer(8);
        buf.putLong(captureDate);
        writeBuffer(os, buf);
        buf = getByteBuffer(8);
        buf.putLong(createdDate);
        writeBuffer(os, buf);

        if (measFile != null) {
            byteArray = measFile.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        if (measHeaderId != null) {
            byteArray = measHeaderId.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        buf = getByteBuffer(8);
        buf.putDouble(measValue);
        writeBuffer(os, buf);

        if (metaData != null) {
            byteArray = metaData.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        if (magnitudeId != null) {
            byteArray = magnitudeId.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(os, buf);

        if (measFileLocation != null) {
            byteArray = measFileLocation.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        if (aggregationTypeId != null) {
            byteArray = aggregationTypeId.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        if (objectStatusId != null) {
            byteArray = objectStatusId.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (imageMd5 != null) {
            byteArray = imageMd5.getBytes();
            length = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteArray);

        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }

    /**
     * Column names used in queries and by the cursor readers; they match the FieldName
     * annotations, including measurementMagnitudeId for the magnitudeId field.
     */
    public String[] getFieldNames(boolean serverId) {

        String fieldNames[] = {
                "measDetailId",
                "captureDate",
                "createdDate",
                "measFile",
                "measHeaderId",
                "measValue",
                "metaData",
                "measurementMagnitudeId",
                "modifiedDate",
                "measFileLocation",
                "aggregationTypeId",
                "objectStatusId",
                "imageMd5",
        };
        return fieldNames;
    }

    //// Cursor implementation

    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {

        // Each lookup is by column name, so the cursor's columns may come in any order but must
        // all be present.
        measDetailId = c.getString(c.getColumnIndex("measDetailId"));
        captureDate = c.getLong(c.getColumnIndex("captureDate"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        measFile = c.getString(c.getColumnIndex("measFile"));
        measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        measValue = c.getDouble(c.getColumnIndex("measValue"));
        metaData = c.getString(c.getColumnIndex("metaData"));
        magnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        measFileLocation = c.getString(c.getColumnIndex("measFileLocation"));
        aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        imageMd5 = c.getString(c.getColumnIndex("imageMd5"));
    }

    /**
     * Null strings and zero dates are left out of the object, while measValue is always written; a
     * reader that sees no key keeps its default of null or 0, so these omissions read back as the
     * same values.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        jw.beginObject();

        if (measDetailId != null) {
            jw.name("measDetailId");
            jw.value(measDetailId);
        }
        if (captureDate != 0) {
            jw.name("captureDate");
            jw.value(captureDate);
        }
        if (createdDate != 0) {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        if (measFile != null) {
            jw.name("measFile");
            jw.value(measFile);
        }
        if (measHeaderId != null) {
            jw.name("measHeaderId");
            jw.value(measHeaderId);
        }
        jw.name("measValue");
        jw.value(measValue);

        if (metaData != null) {
            jw.name("metaData");
            jw.value(metaData);
        }
        if (magnitudeId != null) {
            jw.name("measurementMagnitudeId");
            jw.value(magnitudeId);
        }
        if (modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }
        if (aggregationTypeId != null) {
            jw.name("aggregationTypeId");
            jw.value(aggregationTypeId);
        }
        if (objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }

        if (imageMd5 != null) {
            jw.name("imageMd5");
            jw.value(imageMd5);
        }
        jw.endObject();
    }

    /**
     * Reads one JSON object into this instance. primed=true means the caller has already consumed
     * the opening START_OBJECT, so depth starts at 1. Returns false when the first token read is a
     * JSON null, otherwise true once the object's closing brace is reached.
     */
    public boolean readFromJson(JsonParser jParser, boolean primed) throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken token = null;
        String fieldName = null;
        int objectDepth = primed ? 1 : 0;
        int arrayDepth = 0;


        boolean first = true;
        while (true) {
            token = jParser.nextToken();

            if (first == true && token == JsonToken.VALUE_NULL) {
                return false;
            }
            first = false;

            // Only keys at the top level of this object are assigned; keys inside nested objects
            // or arrays are passed over because depth is above 1 or arrayDepth is nonzero.
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();

                // For a known key the parser is advanced to its value and the value is read at
                // once; an unknown key's value is left for later loop turns, where a nested object
                // or array only moves the depth counters and a scalar is ignored.
                if (fieldName.equals("measDetailId")) {
                    token = jParser.nextToken();
                    measDetailId = jParser.getText();
                } else if (fieldName.equals("captureDate")) {
                    token = jParser.nextToken();
                    captureDate = jParser.getLongValue();
                } else if (fieldName.equals("createdDate")) {
                    token = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                } else if (fieldName.equals("measFile")) {
                    token = jParser.nextToken();
                    measFile = jParser.getText();
                } else if (fieldName.equals("measHeaderId")) {
                    token = jParser.nextToken();
                    measHeaderId = jParser.getText();
                } else if (fieldName.equals("measValue")) {
                    token = jParser.nextToken();
                    measValue = jParser.getDoubleValue();
                } else if (fieldName.equals("metaData")) {
                    token = jParser.nextToken();
                    metaData = jParser.getText();
                } else if (fieldName.equals("measurementMagnitudeId")) {
                    token = jParser.nextToken();
                    magnitudeId = jParser.getText();
                } else if (fieldName.equals("modifiedDate")) {
                    token = jParser.nextToken();
                    modifiedDate = jParser.getLongValue();
                } else if (fieldName.equals("measFileLocation")) {
                    token = jParser.nextToken();
                    measFileLocation = jParser.getText();
                } else if (fieldName.equals("aggregationTypeId")) {
                    token = jParser.nextToken();
                    aggregationTypeId = jParser.getText();
                } else if (fieldName.equals("objectStatusId")) {
                    token = jParser.nextToken();
                    objectStatusId = jParser.getText();
                } else if (fieldName.equals("imageMd5")) {
                    token = jParser.nextToken();
                    imageMd5 = jParser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (token == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            // Example with primed=true: FIELD_NAME "measValue", value 1.5 is read, then END_OBJECT
            // brings objectDepth from 1 to 0 and the method returns true, leaving the parser just
            // past this object.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                return true;
            }
        }
    }

    /**
     * Collects objects until the array ends. Each START_OBJECT is handed to readFromJson with
     * primed=true, which consumes through the matching END_OBJECT, so the next token is the next
     * element or END_ARRAY. A leading START_ARRAY is skipped over, and an empty array or a JSON
     * null gives an empty list.
     */
    public static List<BLETIMeasurementDetail> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken token;
        List<BLETIMeasurementDetail> moList = new ArrayList<BLETIMeasurementDetail>();


        while (true) {
            token = jParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                BLETIMeasurementDetail mo = new BLETIMeasurementDetail();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }

            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                return moList;
            }

        }
    }

    /**
     * Creates an instance of the runtime class through its no-argument constructor, so a subclass
     * gets its own type; on any reflection failure it prints the stack trace and returns null.
     */
    public BLETIMeasurementDetail newObject() {
        BLETIMeasurementDetail moNew = null;
        try {
            moNew = (BLETIMeasurementDetail) getClass().newInstance();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return moNew;
    }

    /**
     * Reads the same thirteen columns by name as readFromCursor(Cursor).
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean unpackRelationships) throws Exception {

        measDetailId = c.getString(c.getColumnIndex("measDetailId"));
        captureDate = c.getLong(c.getColumnIndex("captureDate"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        measFile = c.getString(c.getColumnIndex("measFile"));
        measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        measValue = c.getDouble(c.getColumnIndex("measValue"));
        metaData = c.getString(c.getColumnIndex("metaData"));
        magnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        measFileLocation = c.getString(c.getColumnIndex("measFileLocation"));
        aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        imageMd5 = c.getString(c.getColumnIndex("imageMd5"));
    }
}
