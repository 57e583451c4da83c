/*
 * Represents one image attached to an asset and converts it between SQLite rows, Android parcels
 * and bundles, a length-prefixed binary stream, JSON, REST calls, and file transfers through the
 * app's S3 client. A new image is built from an Asset and a local File, then saved with create,
 * which also re-saves the owning Asset; delete does the same after removing the row. The parcel
 * and stream readers must consume fields in exactly the order their writers emit them. The device
 * path in actualImageLocation and the relative key in imageFile tie the row to its uploaded and
 * downloaded files.
 */
package com.syrirel.asset.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.FileUtil;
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
 * Inherits createdDate, modifiedDate, dirtyFlag and objectStatusId from NetworkManagedObject; the
 * parcel, stream, cursor and ContentValues code here handles those four alongside this class's own
 * eight fields.
 */
public class AssetImage extends NetworkManagedObject {

    /**
     * Primary key: every lookup, update and delete in this class matches rows by compositeViewId,
     * and hasSameId compares objects by it.
     */
    @PrimaryKey
    @FieldName("compositeViewId")
    public String compositeViewId;

    /**
     * Id of the owning Asset; create and delete load that Asset by it, and the network paths embed
     * it. writeJson never emits it.
     */
    @FieldName("assetId")
    @ReferenceField("Asset.assetId")
    @LocalOnly
    public String assetId;

    @FieldName("organizationId")
    public String organizationId;

    /**
     * Relative storage key; the Asset/File constructor sets it to the asset id, a slash and the
     * file name, and downloadFile splits it into folder and name.
     */
    @FieldName("imageFile")
    public String imageFile;

    /**
     * Height here and width below come from BitmapUtils.getBitmapSize in the file constructor;
     * writeJson leaves out either one when it is zero.
     */
    @FieldName("imageHeight")
    public int imageHeight;

    @FieldName("imageWidth")
    public int imageWidth;

    /**
     * Absolute path of the image on this device; uploadFile reads it and writes a thumbnail beside
     * it, and downloadFile fills it in when no local copy exists.
     */
    @LocalOnly
    @FieldName("actualImageLocation")
    public String actualImageLocation;

    /**
     * Carried as 1 or 0 in parcels, streams and cursors; writeJson only emits it when true.
     */
    @FieldName("defaultFlag")
    public boolean defaultFlag;
    /*Loading Constructor*/

    public AssetImage()
    {

    }




    /**
     * Fills every field from the cursor's current row, so the caller must have moved the cursor
     * onto a row first, as getFromDatabase does.
     */
    public AssetImage(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    /**
     * Used by CREATOR; reads fields in the order writeToParcel wrote them.
     */
    public AssetImage(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Builds a fresh record for a local file: a random UUID becomes the primary key, dirtyFlag
     * starts at 0, created and modified times are both read from the GMT clock, and the status id
     * is a fixed value. For asset A1 and file /data/pics/p.jpg, imageFile becomes A1/p.jpg while
     * actualImageLocation keeps the full path. The constructor declares IOException, so callers
     * must handle it.
     */
    public AssetImage(Asset asset, File img)throws IOException {
        defaultFlag = false;
        assetId = asset.assetId;
        compositeViewId = UUID.randomUUID().toString();
        organizationId = asset.organizationId;
        imageFile = assetId+"/"+img.getName();
        // Point.x holds the width and Point.y the height.
        Point imgSize = BitmapUtils.getBitmapSize(img);
        imageHeight = imgSize.y;
        imageWidth = imgSize.x;
        createdDate = TimeUtil.getGMTTimeInMillis();
        dirtyFlag = 0;
        modifiedDate = TimeUtil.getGMTTimeInMillis();
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        actualImageLocation = img.getAbsolutePath();
    }

    /**
     * Chooses between super.create and super.update based on readFromDatabase(db, true), then
     * reloads the owning Asset and calls update on it so the asset is re-saved after its images
     * change. assetId must name a stored Asset for that final update to run.
     */
    @Override
    public void create(SQLiteDatabase db) throws Exception {
        if(!readFromDatabase(db, true))
            super.create(db);
        else
            super.update(db);

        Asset asset = Asset.getFromDatabase(db, assetId);
        asset.update(db);
    }

    /**
     * Removes this image through the superclass, then loads the owning Asset, turns a
     * parentAssetId holding the literal text "null" into a real null, and re-saves the asset.
     */
    @Override
    public void delete(SQLiteDatabase db) throws Exception {
        super.delete(db);

        Asset asset = Asset.getFromDatabase(db, assetId);
        if(asset.parentAssetId!=null && asset.parentAssetId.equals("null"))
            asset.parentAssetId = null;
        asset.update(db);

    }

    /**
     * Format templates for the REST paths; POST and PUT share one path with the asset id filled
     * in, and DELETE adds the composite view id, e.g. asset/A1/compositeview/C9.
     */
    public static final String POST_ASSET_IMAGE = "asset/%s/compositeview";
    public static final String PUT_ASSET_IMAGE = "asset/%s/compositeview";
    public static final String DELETE_ASSET_IMAGE = "asset/%s/compositeview/%s";

    /**
     * Deletes this image on the server at the path built from assetId and compositeViewId;
     * NetworkUtil fills the empty APIResponse with the result.
     */
    @Override
    public APIResponse networkDelete(String modulePath, Map<String,String> requestParams) throws Exception
    {
        String endpoint = String.format(DELETE_ASSET_IMAGE, assetId, compositeViewId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), endpoint);


        // Class.newInstance calls the no-argument constructor; its checked reflection exceptions
        // leave through throws Exception.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, modulePath, requestParams,response);
        return response;
    }

    /**
     * Posts this object to the asset's compositeview path and returns the assetImage that
     * NetworkUtil filled in the response, not this instance.
     */
    @Override
    public NetworkManagedObject networkPost(String modulePath, Map<String,String> requestParams, SQLiteDatabase db) throws Exception
    {
        String endpoint = String.format(POST_ASSET_IMAGE, assetId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), endpoint);


        AssetImageAPIResponse response = AssetImageAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, url, modulePath, requestParams,response);
        return response.assetImage;
    }

    /**
     * Same as networkPost but sent with PUT; the path is identical, so only the HTTP method
     * separates an update from a create.
     */
    @Override
    public NetworkManagedObject networkPut(String modulePath, Map<String,String> requestParams, SQLiteDatabase db) throws Exception
    {
        String endpoint = String.format(PUT_ASSET_IMAGE, assetId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), endpoint);

        AssetImageAPIResponse response = AssetImageAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, url, modulePath, requestParams,response);
        return response.assetImage;
    }

    /**
     * Downloads the image through the app's S3 client and returns imageFile. If a local file
     * already exists at actualImageLocation, it is used as the target with the full imageFile as
     * its name and no folder; otherwise a target in the asset share area is chosen and saved in
     * actualImageLocation. When imageFile is null, fileName and folder stay null and the client is
     * still called.
     */
    public String downloadFile(FlukeApplication context, String identityId, String authToken) {

        AWSS3Client s3Client = context.getS3Client();

        String fileName = (imageFile!=null)?imageFile:null;
        String folder = null;
        File localFile = (actualImageLocation!=null)?new File(actualImageLocation):null;



        // Only a missing local copy triggers the path rebuild; an existing file keeps its
        // location.
        if(imageFile!=null && (localFile==null || !localFile.exists()))
        {
            // A key with a .. segment is refused before any local file is built from it; the
            // method returns null and nothing is downloaded.
            if(hasParentSegment(imageFile))
            {
                Log.e("ManagedObject","Invalid equipment image path: " + imageFile);
                return null;
            }
            // Split at the last separator, e.g. A1/p.jpg gives folder A1 and name p.jpg; a key
            // with no separator keeps the whole key as the name and a null folder.
            int delimiterIndex = imageFile.lastIndexOf(File.separatorChar);
            if(delimiterIndex!=-1)
            {
                fileName = imageFile.substring(delimiterIndex+1);
                folder = imageFile.substring(0,delimiterIndex);
            }
            // The local file is derived from the full key, and its absolute path is kept so later
            // calls find the copy.
            localFile = FileUtil.getAssetShareFile(imageFile);
            actualImageLocation = localFile.getAbsolutePath();

        }

        s3Client.downloadFile(context.getApplicationContext(), false, folder, localFile, fileName, identityId, authToken);

        return imageFile;
    }

    /**
     * Splits on both forward and back slashes and reports true when any segment is exactly two
     * dots; a name such as a..b does not match.
     */
    private static boolean hasParentSegment(String path) {
        for (String segment : path.split("[/\\\\]")) {
            if (segment.equals(".."))
                return true;
        }
        return false;
    }

    /**
     * Writes a thumbnail next to the image with a .thumb suffix, then uploads both files under the
     * asset id. A thumbnail failure is only logged, so the thumbnail upload is still attempted.
     * actualImageLocation must be set, since new File(String) throws on a null path.
     */
    public void uploadFile(FlukeApplication context, String identityId, String authToken) {
        AWSS3Client s3Client = context.getS3Client();
        File bitmapFile = new File(actualImageLocation);
        File thumbFile = new File(actualImageLocation+".thumb");
        try {
            BitmapUtils.createImageThumbnailFile(actualImageLocation, thumbFile, 128);
        }catch(IOException e)
        {
            Log.e("ManagedObject","Error while creating equipment image thumbnail image", e);
        }

        s3Client.uploadFile(context.getApplicationContext(), assetId, bitmapFile, identityId, authToken);
        s3Client.uploadFile(context.getApplicationContext(), assetId, thumbFile, identityId, authToken);
    }

    /**
     * Writes fields in a fixed order that readFromParcel mirrors; the boolean goes as an int 1 or
     * 0. Adding a field means changing both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt((defaultFlag)?1:0);
        parcel.writeString(assetId);
        parcel.writeString(compositeViewId);
        parcel.writeString(organizationId);
        parcel.writeString(imageFile);
        parcel.writeInt(imageHeight);
        parcel.writeInt(imageWidth);
        parcel.writeString(actualImageLocation);
        parcel.writeLong(createdDate);
        parcel.writeInt(dirtyFlag);
        parcel.writeLong(modifiedDate);
        parcel.writeString(objectStatusId);
    }

    /**
     * Reads an image stored in an Intent as a Bundle extra under name, with the parcelable under
     * the key data; getListExtra uses the key list. The bundle must be present, because b is used
     * without a check.
     */
    public static AssetImage getExtra(Intent intent, String name)
    {
        Bundle b = intent.getBundleExtra(name);
        return (AssetImage)b.getParcelable("data");
    }

    public static ArrayList<AssetImage> getListExtra(Intent intent, String name)
    {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads exactly what writeToParcel wrote, in the same order; only the int 1 restores
     * defaultFlag as true.
     */
    @Override
    public void readFromParcel(Parcel in) {
        defaultFlag = (in.readInt()==1)?true:false;
        assetId = in.readString();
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
     * Required by the Parcelable contract so Android can rebuild instances and arrays, including
     * those returned by getParcelable and getParcelableArrayList here.
     */
    public static final Parcelable.Creator<AssetImage> CREATOR
            = new Parcelable.Creator<AssetImage>() {
        public AssetImage createFromParcel(Parcel in) {
            return new AssetImage(in);
        }

        public AssetImage[] newArray(int size) {
            return new AssetImage[size];
        }
    };

    /**
     * Same keys as getExtra and getListExtra, but starting from a Bundle the caller already holds.
     */
    public static AssetImage staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (AssetImage)bundle.getParcelable("data");
    }

    public static List<AssetImage> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");

    }

    /**
     * Decodes the layout written by writeToStream: a one-byte flag, then each string as a 4-byte
     * length followed by its bytes with -1 meaning null, each int as 4 bytes and each long as 8.
     * Strings are decoded with the platform default charset, matching getBytes in the writer.
     * Field order must match writeToStream exactly.
     */
    @Override
    public void readFromStream(InputStream input) throws Exception{
        // The stream is wrapped by fullReads before any field is read, and every read below uses
        // the wrapped stream.
        input = fullReads(input);
        // Any nonzero byte counts as true, so the writer's 1 and 0 round-trip.
        defaultFlag = ((byte)input.read() != 0)?true:false;
        ByteBuffer buffer = getByteBuffer(4);
        int size;

        input.read(buffer.array(),0,4);
        // Example: assetId A1 is stored as the length 2 followed by its two bytes; a null assetId
        // is stored as -1 with nothing after it.
        size = buffer.getInt();

        if(size != -1) {
            byte[] dest = new byte[size];
            input.read(dest);
            assetId = new String(dest);
        }
        else
            assetId = null;

        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        size = buffer.getInt();

        if(size != -1) {
            byte[] dest = new byte[size];
            input.read(dest);
            compositeViewId = new String(dest);
        }
        else
            compositeViewId = null;

        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        size = buffer.getInt();

        if(size != -1) {
            byte[] dest = new byte[size];
            input.read(dest);
            organizationId = new String(dest);
        }
        else
            organizationId = null;

        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        size = buffer.getInt();

        if(size != -1) {
            byte[] dest = new byte[size];
            input.read(dest);
            imageFile = new String(dest);
        }
        else
            imageFile = null;

        // Height and width carry no length prefix or null marker; they are plain 4-byte ints.
        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        imageHeight = buffer.getInt();
        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        imageWidth = buffer.getInt();

        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        size = buffer.getInt();

        if(size != -1) {
            byte[] dest = new byte[size];
            input.read(dest);
            actualImageLocation = new String(dest);
        }
        else
            actualImageLocation = null;

        // createdDate and modifiedDate are 8-byte longs with dirtyFlag's 4-byte int between them.
        buffer = getByteBuffer(8);
        input.read(buffer.array(),0,8);
        createdDate = buffer.getLong();
        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        dirtyFlag = buffer.getInt();
        buffer = getByteBuffer(8);
        input.read(buffer.array(),0,8);
        modifiedDate = buffer.getLong();

        buffer = getByteBuffer(4);
        input.read(buffer.array(),0,4);
        size = buffer.getInt();

        if(size != -1) {
            byte[] dest = new byte[size];
            input.read(dest);
            objectStatusId = new String(dest);
        }
        else
            objectStatusId = null;
    }
    /**
     * Writes the layout readFromStream expects; OutputStream.write(int) keeps only the low byte,
     * so the flag takes exactly one byte holding 1 or 0.
     */
    @Override
    public void writeToStream(OutputStream output) throws Exception{

        output.write((defaultFlag)?1:0);

        ByteBuffer buffer;
        // Every nullable string follows this pattern: length then bytes, or -1 alone for null. The
        // length is the byte count from getBytes, not the character count, so multi-byte
        // characters stay aligned with the reader.
        if(assetId != null) {
            byte[] source = assetId.getBytes();
            int size = source.length;
            buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(output, buffer);
            output.write(source);
        }
        else {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(output, buffer);
        }
        if(compositeViewId != null) {
            byte[] source = compositeViewId.getBytes();
            int size = source.length;
            buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(output, buffer);
            output.write(source);
        }
        else {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(output, buffer);
        }
        if(organizationId != null) {
            byte[] source = organizationId.getBytes();
            int size = source.length;
            buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(output, buffer);
            output.write(source);
        }
        else {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(output, buffer);
        }
        if(imageFile != null) {
            byte[] source = imageFile.getBytes();
            int size = source.length;
            buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(output, buffer);
            output.write(source);
        }
        else {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(output, buffer);
        }
        buffer = getByteBuffer(4);
        buffer.putInt(imageHeight);
        writeBuffer(output, buffer);
        buffer = getByteBuffer(4);
        buffer.putInt(imageWidth);
        writeBuffer(output, buffer);
        if(actualImageLocation != null) {
            byte[] source = actualImageLocation.getBytes();
            int size = source.length;
            buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(output, buffer);
            output.write(source);
        }
        else {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(output, buffer);
        }
        buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        writeBuffer(output, buffer);
        buffer = getByteBuffer(4);
        buffer.putInt(dirtyFlag);
        writeBuffer(output, buffer);
        buffer = getByteBuffer(8);
        buffer.putLong(modifiedDate);
        writeBuffer(output, buffer);
        if(objectStatusId != null) {
            byte[] source = objectStatusId.getBytes();
            int size = source.length;
            buffer = getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(output, buffer);
            output.write(source);
        }
        else {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(output, buffer);
        }

    }

    /**
     * Maps each field to a column of the same name; SQLite stores the boolean as 1 or 0, which
     * readFromCursor turns back into true only for 1.
     */
    @Override
    public void writeContentValues(ContentValues dest) throws IllegalAccessException, ManagedObjectTypeException {

        dest.put("defaultFlag",defaultFlag);
        dest.put("assetId",assetId);
        dest.put("compositeViewId",compositeViewId);
        dest.put("organizationId",organizationId);
        dest.put("imageFile",imageFile);
        dest.put("imageHeight",imageHeight);
        dest.put("imageWidth",imageWidth);
        dest.put("actualImageLocation",actualImageLocation);
        dest.put("createdDate",createdDate);
        dest.put("dirtyFlag",dirtyFlag);
        dest.put("modifiedDate",modifiedDate);
        dest.put("objectStatusId",objectStatusId);
    }

    /**
     * CONFLICT_REPLACE makes an insert with an existing compositeViewId replace that row instead
     * of failing.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception{
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row matching compositeViewId; when no row matched and ignorePrimaryKeyConflict
     * is true, the record is inserted instead, so the pair behaves as an upsert.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean ignorePrimaryKeyConflict, boolean updateReferences) throws Exception{
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        int updatedRows = db.update(getTableName(), cv,  "compositeViewId = ?", new String[]{compositeViewId});
        if(updatedRows == 0 && ignorePrimaryKeyConflict)
            insertIntoDatabase(db);
    }

    /**
     * Loads the asset's first matching image into this object and reports whether one existed.
     * Without includeDirty, rows whose dirtyFlag is 3 are skipped. When the asset has several
     * images, only the row at the cursor's first position is read.
     */
    public boolean readFromDatabase(SQLiteDatabase db, Asset asset, boolean includeDirty) throws Exception{
        Cursor cursor = db.query(getTableName(), getFieldNames(false), (includeDirty)?"assetId = ?":"assetId = ? AND dirtyFlag <> 3", new String[]{asset.assetId}, null, null, null, null);
        try{
            cursor.moveToFirst();
            if(cursor.isAfterLast())
                return false;
            readFromCursor(cursor, db, includeDirty);
        }finally{
            cursor.close();
        }
        return true;
    }

    /**
     * Returns every image row for the asset, one new object per row, with the same dirtyFlag 3
     * filter; an asset with no images gives an empty list, not null.
     */
    protected static List<AssetImage> readListFromDatabase(SQLiteDatabase db, Asset asset, boolean includeDirty) throws Exception{
        List<AssetImage> list = new ArrayList<AssetImage>();
        AssetImage assetImage = new AssetImage();
        Cursor cursor = db.query(assetImage.getTableName(), assetImage.getFieldNames(false), (includeDirty)?"assetId = ?":"assetId = ? AND dirtyFlag <> 3", new String[]{asset.assetId}, null, null, null, null);
        try{
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
                assetImage.readFromCursor(cursor, db, includeDirty);
                list.add(assetImage);
                // The filled object stays in the list, so a new one is made before the next row;
                // refilling the same instance would overwrite entries already added.
                assetImage = new AssetImage();
                cursor.moveToNext();
            }
        }finally{
            cursor.close();
        }
        return list;
    }
    /**
     * Same loop with a caller-supplied where clause used as the SQL selection without bound
     * arguments; unless includeDirty is set, the text AND dirtyFlag <> 3 is appended, so where
     * must be a complete condition.
     */
    public static List<AssetImage> readListFromDatabase(SQLiteDatabase db, String where, boolean includeDirty) throws Exception{
        AssetImage assetImage = new AssetImage();
        List<AssetImage> list = new ArrayList<AssetImage>();
        Cursor cursor = db.query(assetImage.getTableName(), assetImage.getFieldNames(false), (includeDirty)?where:where+" AND dirtyFlag <> 3", null, null, null, null, null);
        try{
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
                assetImage.readFromCursor(cursor, db, includeDirty);
                list.add(assetImage);
                assetImage = new AssetImage();
                cursor.moveToNext();
            }
        }finally{
            cursor.close();
        }
        return list;
    }
    /**
     * Deletes by compositeViewId and returns true only when exactly one row was removed; zero rows
     * gives false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException{
        int updatedRows = db.delete(getTableName(), "compositeViewId = ?", new String[]{compositeViewId});
        if(updatedRows == 1)
            return true;
        return false;
    }

    /**
     * Lists the twelve column names in the same order as the parcel and stream code; the same
     * array comes back whatever includePrimaryKey is, so compositeViewId is always included.
     */
    @Override
    public String[] getFieldNames(boolean includePrimaryKey)
    {
        return new String[]{
                "defaultFlag",
                "assetId",
                "compositeViewId",
                "organizationId",
                "imageFile",
                "imageHeight",
                "imageWidth",
                "actualImageLocation",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId",
        };
    }

    /**
     * Reads each column by name, so the cursor's column order does not matter; defaultFlag is true
     * only when the stored integer is exactly 1.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        defaultFlag = (cursor.getInt(cursor.getColumnIndex("defaultFlag")) == 1)?true:false;
        assetId = cursor.getString(cursor.getColumnIndex("assetId"));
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
     * Emits only the fields sent to the server: assetId, actualImageLocation and dirtyFlag are
     * never written, and a false flag, a zero size or date, or a null string is left out rather
     * than written as a value.
     */
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException{

        jsonWriter.beginObject();
        if( defaultFlag){
            jsonWriter.name("defaultFlag");
            jsonWriter.value(defaultFlag);
        }

        if(compositeViewId != null) {
            jsonWriter.name("compositeViewId");
            jsonWriter.value(compositeViewId);
        }

        if(organizationId != null) {
            jsonWriter.name("organizationId");
            jsonWriter.value(organizationId);
        }

        if(imageFile != null) {
            jsonWriter.name("imageFile");
            jsonWriter.value(imageFile);
        }

        if( imageHeight != 0){
            jsonWriter.name("imageHeight");
            jsonWriter.value(imageHeight);
        }

        if( imageWidth != 0){
            jsonWriter.name("imageWidth");
            jsonWriter.value(imageWidth);
        }

        if( createdDate != 0){
            jsonWriter.name("createdDate");
            jsonWriter.value(createdDate);
        }

        if( modifiedDate != 0){
            jsonWriter.name("modifiedDate");
            jsonWriter.value(modifiedDate);
        }

        if(objectStatusId != null) {
            jsonWriter.name("objectStatusId");
            jsonWriter.value(objectStatusId);
        }

        jsonWriter.endObject();
    }
    /**
     * Fills fields from one JSON object, reading keys only at the object's own depth and outside
     * any array, so nested objects and arrays under unknown keys are stepped over. Pass
     * hasFieldName true when the opening brace has already been consumed; the depth then starts at
     * 1. Returns false at once if the first token is null, and true when the closing brace brings
     * the depth back to 0. Unknown top-level keys with plain values are skipped, since their value
     * tokens match no branch.
     */
    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean hasFieldName) throws ParseException, ManagedObjectTypeException, IOException
    {

        int level = (hasFieldName)?1:0;
        int arrayLevel = 0;
        int tokenCount = 0;
        JsonToken t;
        do {
            t = jsonParser.nextToken();
            // A null in place of the object leaves every field unchanged.
            if(tokenCount == 0 && t == JsonToken.VALUE_NULL)
                return false;
            tokenCount++;

            if(t==JsonToken.FIELD_NAME && level == 1 && arrayLevel == 0){

                // Each key advances the parser to its value before reading it; string keys map a
                // JSON null to Java null, while numeric and boolean keys read the value directly.
                switch(jsonParser.getText()){
                    case "defaultFlag":
                        t = jsonParser.nextToken();
                        defaultFlag = jsonParser.getBooleanValue();
                        break;
                    case "assetId":
                        t = jsonParser.nextToken();
                        assetId = (t == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                        break;
                    case "compositeViewId":
                        t = jsonParser.nextToken();
                        compositeViewId = (t == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                        break;
                    case "organizationId":
                        t = jsonParser.nextToken();
                        organizationId = (t == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                        break;
                    case "imageFile":
                        t = jsonParser.nextToken();
                        imageFile = (t == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                        break;
                    case "imageHeight":
                        t = jsonParser.nextToken();
                        imageHeight = jsonParser.getIntValue();
                        break;
                    case "imageWidth":
                        t = jsonParser.nextToken();
                        imageWidth = jsonParser.getIntValue();
                        break;
                    case "actualImageLocation":
                        t = jsonParser.nextToken();
                        actualImageLocation = (t == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                        break;
                    case "createdDate":
                        t = jsonParser.nextToken();
                        createdDate = jsonParser.getLongValue();
                        break;
                    case "dirtyFlag":
                        t = jsonParser.nextToken();
                        dirtyFlag = jsonParser.getIntValue();
                        break;
                    case "modifiedDate":
                        t = jsonParser.nextToken();
                        modifiedDate = jsonParser.getLongValue();
                        break;
                    case "objectStatusId":
                        t = jsonParser.nextToken();
                        objectStatusId = (t == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                        break;
                }
            }else if(t == JsonToken.START_OBJECT){
                level++;
            }else if (t == JsonToken.END_OBJECT){
                level--;
            }else if (t == JsonToken.START_ARRAY){
                arrayLevel++;
            }else if (t == JsonToken.END_ARRAY){
                arrayLevel--;
            }

            // Example with hasFieldName true: for {"imageFile":"A1/p.jpg","meta":{"x":1}}, the
            // inner brace raises level to 2 so x is ignored, its closing brace drops level back to
            // 1, and the final brace reaches 0 and returns true.
            if((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && level == 0 && arrayLevel == 0){
                return true;
            }

        }while(true);
    }

    /**
     * Reads array elements until the closing bracket or a null token, so [] or null gives an empty
     * list. Each opening brace is already consumed when readFromJson starts, hence hasFieldName
     * true, and readFromJson consumes that object's closing brace before the loop continues.
     */
    public static List<AssetImage> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        List<AssetImage> list = new ArrayList();
        JsonToken t;
        do{
            t = jsonParser.nextToken();
            if(t == JsonToken.START_OBJECT){
                AssetImage tObject = new AssetImage();
                tObject.readFromJson(jsonParser, true);
                list.add(tObject);
            }

            if(t == JsonToken.VALUE_NULL || t == JsonToken.END_ARRAY){
                return list;
            }

        }while(true);
    }

    /**
     * Creates an empty instance of the runtime class by reflection, so a subclass gets its own
     * type; on failure the stack trace is printed and null is returned.
     */
    @Override
    public AssetImage newObject()
    {
        try {
            return this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has no child collections; each call returns a new, empty outer list.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects()
    {
        return new ArrayList<List<NetworkManagedObject>>();
    }

    /**
     * Same column mapping as readFromCursor(Cursor); db and includeDirty are not used here because
     * there are no child rows to load.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeDirty) throws Exception{
        defaultFlag = (cursor.getInt(cursor.getColumnIndex("defaultFlag")) == 1)?true:false;
        assetId = cursor.getString(cursor.getColumnIndex("assetId"));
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
     * Looks up one image by compositeViewId, selecting all columns; returns null when no row
     * matches, otherwise builds the object through the Cursor constructor.
     */
    public static AssetImage getFromDatabase(SQLiteDatabase db, String primaryKeyId)throws Exception
    {
        Cursor cursor = db.query(getTableName(AssetImage.class), null, "compositeViewId = ?", new String[]{primaryKeyId}, null, null, null, null);
        try{
            cursor.moveToFirst();
            if(cursor.isAfterLast()){
                return null;
            }
            return new AssetImage(cursor);
        }finally {
            cursor.close();
        }
    }

    /**
     * True when any row has this object's compositeViewId; the finally block closes the cursor on
     * both return paths.
     */
    @Override
    public boolean existsInDatabase(SQLiteDatabase db)
    {
        Cursor cursor = db.query(getTableName(), null, "compositeViewId = ?", new String[]{compositeViewId}, null, null, null, null);
        try{
            cursor.moveToFirst();
            if(!cursor.isAfterLast()){
                return true;
            }
            return false;
        }finally {
            cursor.close();
        }
    }

    /**
     * Two images match when their compositeViewIds are equal; null or any non-AssetImage gives
     * false. The other object's id must be non-null, since equals is called on it.
     */
    @Override
    public boolean hasSameId(NetworkManagedObject object)
    {
        if(object != null && object instanceof AssetImage)
            return ((AssetImage)object).compositeViewId.equals(this.compositeViewId);
        return false;
    }

    /**
     * There are no children to prune or clear, so this override and clearChildObjects both do
     * nothing.
     */
    @Override
    public void removeInactiveChildren()
    {
    }

    @Override
    public void clearChildObjects()
    {
    }
}
