package com.syrirel.fluketools.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.FlukeDevice;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One header row of a compact measurement, linked to its CompactMeasurementGroup by measGroupId. A
 * group can own many headers (see readListFromDatabase). Values persist through the column names
 * given in getFieldNames.
 */
public class CompactMeasurementHeader extends NetworkManagedObject {

    @FieldName("measHeaderId")
    @PrimaryKey
    public String measHeaderId;

    @FieldName("measTypeId")
    public String measTypeId;

    @FieldName("userAccountId")
    public String userAccountId;

    /**
     * Epoch milliseconds. updateCaptureDate rescales values that look like seconds.
     */
    @FieldName("captureDate")
    public long captureDate;

    @FieldName("captureModeId")
    public String captureModeId;

    @DBIndex
    @FieldName("measTestId")
    public String measTestId;

    @FieldName("workOrderId")
    public String workOrderId;

    @FieldName("testPointId")
    public String testPointId;

    @FieldName("deviceId")
    public String deviceId;

    @DBIndex
    @ReferenceField("CompactMeasurementGroup.measGroupId")
    @FieldName("measGroupId")
    public String measGroupId;

    @FieldName("phaseNum")
    public String phaseNum;

    @FieldName("measurementDetailCount")
    public int measurementDetailCount;

    @FieldName("deviceType")
    public String deviceType;

    @LocalOnly
    @FieldName("aggregationTypeId")
    public String aggregationTypeId;

    @LocalOnly
    @FieldName("deviceAddress")
    public String deviceAddress;

    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;
    
    @FieldName("assetId")
    public String assetId;

    @FieldName("modelName")
    public String modelName;

    @FieldName("measFile")
    public String measFile;

    @FieldName("measFileName")
    public String measFileName;

    @FieldName("measVersion")
    public int measVersion;

    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;

    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;

    @FieldName("loggingStopTime")
    public long loggingStopTime;

    @FieldName("loggingInterval")
    public int loggingInterval;

    @LocalOnly
    @ReferenceField("Asset.serialNum")
    @FieldName("serialNum")
    public String serialNum;

    @FieldName("toolSerialNum")
    public String toolSerialNum;

    /**
     * The cursor reads in this class never fill this list, so a header loaded from the database
     * starts with it unset.
     */
    @FieldName("measurementDetail")
    public List<CompactMeasurementDetail> measurementDetail;

    @FieldName("avroFilePath")
    public String avroFilePath;



    /**
     * Fills this object from the first matching row only. It returns false when the group has no
     * rows. Unless readDirtyExternalIDOnly is set, rows with dirtyFlag 3 are excluded.
     */
    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measGroup, boolean readDirtyExternalIDOnly)
            throws Exception {
        Cursor result = database.query(getTableName(), getFieldNames(false), readDirtyExternalIDOnly ? "measGroupId = ?" :
                        "measGroupId = ? AND dirtyFlag <> 3",
                new String[] { measGroup.measGroupId }, null, null, null, null);
        try {
            result.moveToFirst();

            if (result.isAfterLast()) {
                return false;
            }

            readFromCursor(result, database, readDirtyExternalIDOnly);

        } finally {
            result.close();
        }
        return true;
    }

    /**
     * A new instance is made after each row is added. Reusing one object would leave the list
     * holding the same header many times, all showing the last row.
     */
    protected static List<CompactMeasurementHeader> readListFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measGroup,
            boolean readDirtyExternalIDOnly)
            throws Exception {
        List<CompactMeasurementHeader> result = new ArrayList<>();
        CompactMeasurementHeader headerObj = new CompactMeasurementHeader();
        Cursor cursor = database.query(headerObj.getTableName(), headerObj.getFieldNames(false),
                readDirtyExternalIDOnly ? "measGroupId = ?" :
                        "measGroupId = ? AND dirtyFlag <> 3",
                new String[] { measGroup.measGroupId }, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                headerObj.readFromCursor(cursor, database, readDirtyExternalIDOnly);
                result.add(headerObj);
                headerObj = new CompactMeasurementHeader();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * whereClause is inserted as raw SQL with no bind arguments, and " AND dirtyFlag <> 3" is
     * appended to it. Wrap an OR condition in parentheses, because AND binds tighter and would
     * otherwise filter only the last term.
     */
    public static List<CompactMeasurementHeader> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean readDirtyExternalIDOnly)
            throws Exception {
        CompactMeasurementHeader headerObj = new CompactMeasurementHeader();
        List<CompactMeasurementHeader> result = new ArrayList<>();

        Cursor cursor = database.query(headerObj.getTableName(), headerObj.getFieldNames(false),
                readDirtyExternalIDOnly ? whereClause :
                        whereClause + " AND dirtyFlag <> 3",
                null, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                headerObj.readFromCursor(cursor, database, readDirtyExternalIDOnly);
                result.add(headerObj);
                headerObj = new CompactMeasurementHeader();
                cursor.moveToNext();

            }
        } finally {
            cursor.close();
        }
        return result;
    }


    /**
     * The short list leaves out the detail columns and is the projection the list readers use.
     * readFromCursor needs every column in the short list. A projection without avroFilePath makes
     * it throw.
     */
    @Override public String[] getFieldNames(boolean includeDetail) {
        if (includeDetail) {
            return new String[] { "measHeaderId", "measTypeId", "userAccountId", "captureDate", "captureModeId", "measTestId", "workOrderId",
                    "testPointId", "deviceId", "measGroupId", "phaseNum", "measurementDetailCount", "deviceType", "aggregationTypeId",
                    "deviceAddress", "isStoredDataGroup",
                    "createdDate", "dirtyFlag", "modifiedDate",
                    "objectStatusId", "measurementDetail", "insulationMeasurementDetail", "powerMeasurementDetail",
                    "hudsonMeasurementDetail", "powerLoggerSessionMeasurementDetail", "bleThermalMeasurementDetail", "assetId",
                    "modelName", "measFile", "measVersion", "assetHierarchyDesc", "containerHierarchyDesc", "loggingStopTime",
                    "loggingInterval", "eeveeMeasurementDetail","serialNum", "measFileName", "toolSerialNum", "hermesMeasurementDetail",
                    "loggingMeasMetaDataDetails", "avroFilePath"};
        } else {
            return new String[] { "measHeaderId", "measTypeId", "userAccountId", "captureDate", "captureModeId", "measTestId", "workOrderId",
                    "testPointId", "deviceId", "measGroupId", "phaseNum", "measurementDetailCount", "deviceType", "aggregationTypeId",
                    "deviceAddress", "isStoredDataGroup", "createdDate", "dirtyFlag", "modifiedDate",
                    "objectStatusId", "assetId", "modelName", "measFile", "measVersion", "assetHierarchyDesc", "containerHierarchyDesc",
                    "loggingStopTime", "loggingInterval", "serialNum", "measFileName", "toolSerialNum", "loggingMeasMetaDataDetails", "avroFilePath"};
        }
    }

    /**
     * This reads only the scalar columns, so the detail columns are never read here even when they
     * are queried.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        measTypeId = cursor.getString(cursor.getColumnIndex("measTypeId"));
        userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
        captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
        captureModeId = cursor.getString(cursor.getColumnIndex("captureModeId"));
        measTestId = cursor.getString(cursor.getColumnIndex("measTestId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        testPointId = cursor.getString(cursor.getColumnIndex("testPointId"));
        deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
        phaseNum = cursor.getString(cursor.getColumnIndex("phaseNum"));
        measurementDetailCount = cursor.getInt(cursor.getColumnIndex("measurementDetailCount"));
        deviceType = cursor.getString(cursor.getColumnIndex("deviceType"));
        aggregationTypeId = cursor.getString(cursor.getColumnIndex("aggregationTypeId"));
        deviceAddress = cursor.getString(cursor.getColumnIndex("deviceAddress"));
        // Stored as an integer. Only 1 maps to true; 0, any other value, and NULL map to false.
        isStoredDataGroup = cursor.getInt(cursor.getColumnIndex("isStoredDataGroup")) == 1;
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        assetId = cursor.getString(cursor.getColumnIndex("assetId"));
        modelName = cursor.getString(cursor.getColumnIndex("modelName"));
        measFile = cursor.getString(cursor.getColumnIndex("measFile"));
        measVersion = cursor.getInt(cursor.getColumnIndex("measVersion"));
        assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        loggingStopTime = cursor.getLong(cursor.getColumnIndex("loggingStopTime"));
        loggingInterval = cursor.getInt(cursor.getColumnIndex("loggingInterval"));
        serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
        measFileName = cursor.getString(cursor.getColumnIndex("measFileName"));
        toolSerialNum = cursor.getString(cursor.getColumnIndex("toolSerialNum"));
        // getColumnIndexOrThrow fails with IllegalArgumentException when the column is absent.
        avroFilePath = cursor.getString(cursor.getColumnIndexOrThrow("avroFilePath"));
    }

    /**
     * Tokens other than START_OBJECT are skipped. The loop ends at END_ARRAY, or at VALUE_NULL
     * when the array itself is null, and both cases return an empty list when there are no
     * objects.
     */
    public static List<CompactMeasurementHeader> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException,
            ParseException {
        List<CompactMeasurementHeader> results = new ArrayList<>();
        JsonToken jsonToken;

        do {
            jsonToken = parser.nextToken();

            if (jsonToken == JsonToken.START_OBJECT) {
                CompactMeasurementHeader result = new CompactMeasurementHeader();
                result.readFromJson(parser, true);
                results.add(result);

            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);

        return results;
    }

    /**
     * Queries every column rather than the getFieldNames projection. Returns null when no row has
     * this id.
     */
    public static CompactMeasurementHeader getFromDatabase(SQLiteDatabase database, String guid) throws Exception {

        Cursor result = database.query(getTableName(CompactMeasurementHeader.class), null, "measHeaderId = ?",
                new String[] { guid }, null, null, null, null);

        try {
            result.moveToFirst();

            if (result.isAfterLast()) {
                return null;
            }

            return new CompactMeasurementHeader(result, database);

        } finally {
            result.close();
        }
    }

    /**
     * Matches on the primary key only. dirtyFlag is not checked, so rows excluded by the list
     * readers still count as existing.
     */
    @Override public boolean existsInDatabase(SQLiteDatabase database) {
        Cursor result;
        boolean exists = false;
        boolean foundGUID = false;
        result = database.query(getTableName(), null, "measHeaderId = ?",
                new String[] { measHeaderId }, null, null, null, null);
        try {
            result.moveToFirst();
            foundGUID = !result.isAfterLast();
        } finally {
            result.close();
        }
        exists = foundGUID;

        return exists;
    }

    /**
     * Comparison calls equals on the other header's id, so that id must not be null.
     */
    @Override public boolean hasSameId(NetworkManagedObject managedObject) {
        return managedObject != null && managedObject instanceof CompactMeasurementHeader && ((CompactMeasurementHeader) managedObject).measHeaderId
                .equals(this.measHeaderId);

    }


    @Override public void clearChildObjects() {

    }

    @Override public void removeInactiveChildren() {

    }

    /**
     * workOrderId is always replaced when a transfer item is present, even by an empty id. assetId
     * is kept unless the item supplies a non-empty one.
     */
    private void applyWorkorderIdOnWorkOrderFlow(){
        WorkOrderAssetTransferItem item = WorkOrderUtil.getInstance().getWorkOrderAsset();
        if (item != null) {
            workOrderId = item.getWoId();
            if(!TextUtils.isEmpty(item.getAssetId())){
                assetId = item.getAssetId();
            }
        }
    }

    /**
     * can be used to check if measurement has logged data.
     * @return True if measurement header has logged data
     */
    public boolean isLoggedMeasurementData() {
        // captureModeId must be non-null. The UUID comparison ignores case.
        return captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID());
    }

    /**
     * The type expected for is2Object depends on managedObject: an IS2File for
     * CompactMeasurementDetail, or a File for BLETIMeasurementDetail. Any other type returns null
     * and changes nothing. The value is stored in Fahrenheit, matching the degF metadata unit.
     */
    public static ManagedObject getAndSetCPTemp(ManagedObject managedObject, Object is2Object) {
        if (managedObject instanceof CompactMeasurementDetail) {
            CompactMeasurementDetail measurementDetail = (CompactMeasurementDetail)managedObject;
            IS2File is2File = (IS2File)is2Object;
            IRImage irImage = new IRImage(new java.io.File(is2File.getLocalFileName()));
            float _thermalValue = HIGUtil.getFahrenheitTemp(irImage.getCenterPointTemperature());
            measurementDetail.measDisplayValue = StringUtil.convertFloatToString(_thermalValue);
            measurementDetail.measValue = _thermalValue;
            measurementDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
            return measurementDetail;
        } else if (managedObject instanceof BLETIMeasurementDetail) {
            BLETIMeasurementDetail measurementDetail = (BLETIMeasurementDetail)managedObject;
            File emissivityFile = (File)is2Object;
            IRImage irImage = new IRImage(emissivityFile);
            float _thermalValue = HIGUtil.getFahrenheitTemp(irImage.getCenterPointTemperature());
            measurementDetail.measDisplayValue = StringUtil.convertFloatToString(_thermalValue);
            measurementDetail.measValue = _thermalValue;
            measurementDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
            return measurementDetail;
        }
        return null;
    }

    /**
     * Only the first detail is updated, and only when its file location equals measFileLocation. A
     * null measFileLocation never matches.
     */
    public static void updateDetailWithMinMax(IRImage irImage, String measFileLocation, Context context, CompactMeasurementHeader header, boolean forClosestSpot) {
        if (header.measurementDetail == null || header.measurementDetail.isEmpty()) {
            return;
        }

        CompactMeasurementDetail detail = header.measurementDetail.get(0);

        if (detail == null || detail.getMeasFileLocation() == null) {
            return;
        }

        if (measFileLocation != null && detail.getMeasFileLocation().equals(measFileLocation)) {
            float maxTemp = TempUnit.Fahrenheit.tempValueFromCelsius(irImage.getMaxTemperature());
            float minTemp = TempUnit.Fahrenheit.tempValueFromCelsius(irImage.getMinTemperature());

            // Min and max both equal to 0 count as never set. A real reading of exactly 0 on both
            // is therefore overwritten in closest-spot mode.
            if (forClosestSpot && (detail.minMeasValue != 0 || detail.maxMeasValue != 0)) {
                // when this is used by closest spot logic then we do not have to set min max if they are previously set
                return;
            }

            detail.minMeasValue = minTemp;
            detail.maxMeasValue = maxTemp;
            // Display strings are rounded to one decimal place, while the numeric fields keep full
            // precision.
            detail.maxDisplayValue = String.valueOf(StringUtil.convertToDecimal(maxTemp, 1));
            detail.minDisplayValue = String.valueOf(StringUtil.convertToDecimal(minTemp, 1));
            // The center value is recomputed here even though detail and min/max were set from the
            // same image, so all three come from one IR capture.
            detail.measValue = TempUnit.Fahrenheit.tempValueFromCelsius(irImage.getCenterPointTemperature());
            detail.measDisplayValue = String.valueOf(StringUtil.convertToDecimal((float) detail.measValue, 1));
            detail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);

            // A failed write is recorded and swallowed. The in-memory detail keeps the new values
            // even when the database does not.
            try {
                FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
                SQLiteDatabase db = helper.getWritableDatabase();
                header.update(db);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Runs the measurement availability query for the given measTestId and capture time.
     * @param database database
     * @param measTestId measurement test id
     * @param captureDate measurement capture time
     * @return true if the query returns at least one row, else false
     */
    public static boolean checkMeasurementAvailability(
            SQLiteDatabase database, String measTestId, long captureDate) {
        boolean hasMeasurements = false;
        // The bind order must match the placeholders in the query: measTestId first, then
        // captureDate as a decimal string of epoch milliseconds.
        Cursor query = database.rawQuery(HUDSON_MEASUREMENT_AVAILABILITY_QUERY,
                new String[] {measTestId, String.valueOf(captureDate)});
        if (query != null) {
            query.moveToFirst();
            try {
                // Only whether any row exists matters. Row contents are ignored.
                hasMeasurements = query.getCount() > 0;
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }

            query.close();
        }
        return hasMeasurements;
    }

    /*
     * A captureDate that falls in 1970 is treated as seconds and converted to milliseconds;
     * captureDate is only changed when the result no longer falls in 1970.
     */
    private void updateCaptureDate() {
        long captureDateInMillis = captureDate;
        Calendar _cal = Calendar.getInstance();
        _cal.setTimeInMillis(captureDateInMillis);
        // For example, 1600000000 read as milliseconds falls in January 1970. Times 1000 it
        // becomes 1600000000000 ms, which falls in September 2020. The year is taken in the
        // device's default time zone.
        if (_cal.get(Calendar.YEAR) == 1970) {
            captureDateInMillis = captureDateInMillis * 1000;
        }

        _cal.setTimeInMillis(captureDateInMillis);

        // A seconds value inside 1970 itself, below about 31536000, is still in 1970 after
        // scaling, so captureDate is left unchanged. A value of 0 therefore stays 0.
        if (_cal.get(Calendar.YEAR) != 1970) {
            captureDate = captureDateInMillis;
        }
    }
}
