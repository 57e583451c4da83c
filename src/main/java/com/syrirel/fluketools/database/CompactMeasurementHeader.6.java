package com.syrirel.fluketools.database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.DeviceInfo;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompactMeasurementHeader extends NetworkManagedObject {

    @PrimaryKey
    @FieldName("measHeaderId")
    public String measHeaderId;

    @FieldName("measTypeId")
    public String measTypeId;

    @FieldName("userAccountId")
    public String userAccountId;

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
    @FieldName("measGroupId")
    @ReferenceField("CompactMeasurementGroup.measGroupId")
    public String measGroupId;

    @FieldName("phaseNum")
    public String phaseNum;

    @FieldName("deviceType")
    public String deviceType;

    @FieldName("measurementDetail")
    public List<CompactMeasurementDetail> measurementDetail;

    public List<LoggingMeasurementDetail> loggingMeasurementDetail;

    public List<NewLoggingMeasurementDetail> newLoggingMeasurementDetail;

    @FieldName("powerMeasurementDetail")
    public List<PowerMeasurementDetail> powermeasurementDetail;

    @FieldName("powerLoggerSessionMeasurementDetail")
    public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;

    @FieldName("measurementDetailCount")
    public int measurementDetailCount;

    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail;

    @FieldName("hudsonMeasurementDetail")
    public List<HudsonMeasurementDetail> hudsonMeasurementDetail;

    @FieldName("bleThermalMeasurementDetail")
    public List<BLETIMeasurementDetail> bleTiMeasurementDetails;

    @FieldName("hermesMeasurementDetail")
    public HermesMeasurementDetail hermesMeasurementDetail;

    @FieldName("eeveeMeasurementDetail")
    public EeVeeMeasurementDetail eeveeMeasurementDetail;

    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;

    @FieldName("aggregationTypeId")
    @LocalOnly
    public String aggregationTypeId;

    @FieldName("deviceAddress")
    @LocalOnly
    public String deviceAddress;

    @FieldName("measVersion")
    public int measVersion;

    @FieldName("assetId")
    public String assetId;

    @FieldName("modelName")
    public String modelName;

    @FieldName("measFile")
    public String measFile;

    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;

    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;

    @FieldName("loggingStopTime")
    public long loggingStopTime;

    @FieldName("loggingInterval")
    public int loggingInterval;

    @LocalOnly
    @FieldName("serialNum")
    @ReferenceField("Asset.serialNum")
    public String serialNum;

    @FieldName("measFileName")
    public String measFileName;

    @FieldName("toolSerialNum")
    public String toolSerialNum;

    @FieldName("loggingMeasMetaDataDetails")
    public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;

    @FieldName("avroFilePath")
    public String avroFilePath;

    // region DB Reading/Writing
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean loadReferences) throws Exception {
        measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        measTypeId = c.getString(c.getColumnIndex("measTypeId"));
        userAccountId = c.getString(c.getColumnIndex("userAccountId"));

        captureDate = c.getLong(c.getColumnIndex("captureDate"));
        captureModeId = c.getString(c.getColumnIndex("captureModeId"));
        measTestId = c.getString(c.getColumnIndex("measTestId"));
        workOrderId = c.getString(c.getColumnIndex("workOrderId"));
        testPointId = c.getString(c.getColumnIndex("testPointId"));
        deviceId = c.getString(c.getColumnIndex("deviceId"));
        measGroupId = c.getString(c.getColumnIndex("measGroupId"));
        phaseNum = c.getString(c.getColumnIndex("phaseNum"));
        deviceType = c.getString(c.getColumnIndex("deviceType"));
        measVersion = c.getInt(c.getColumnIndex("measVersion"));
        if (isLogVersion2()) {
            loggingMeasMetaDataDetails = new LoggingMeasMetaDataDetail().readListFromDatabase(db, this, false);
            // This throws when the column is absent, while the other reads here use
            // getColumnIndex.
            avroFilePath = c.getString(c.getColumnIndexOrThrow("avroFilePath"));
        } else if (measVersion == 1) {
            // Version 1 headers carry logging details instead of compact details, so
            // measurementDetail is cleared.
            loggingMeasurementDetail = LoggingMeasurementDetail.readListFromDatabase(db, this, false);
            measurementDetail = null;
        } else {
            // The same type id selects TI headers in readTIMeasurementHeaders, so both must change
            // together. TI details are read from their own rows, and other types are read from a
            // stored blob.
            if (measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {  // Check for TI
                measurementDetail = CompactMeasurementDetail.readListFromDatabase(db, measHeaderId, false);
            } else {
                measurementDetail = readDetailBlob(measHeaderId);
                loggingMeasurementDetail = null;
            }
        }

        powermeasurementDetail = readPowerDetailBlob(measHeaderId);
        powerLoggerSessionMeasurementDetail = readPowerLoggerSessionDetailBlob(measHeaderId);

        measurementDetailCount = c.getInt(c.getColumnIndex("measurementDetailCount"));

        // The "279FC" match is case-sensitive. BLE thermal details replace the compact list only
        // when that list is null or empty. An empty list is then set to null.
        if (deviceType != null && deviceType.contains("279FC")) {
            if (measurementDetail == null || measurementDetail.isEmpty()) {
                bleTiMeasurementDetails = BLETIMeasurementDetail.readListFromDatabase(db, measHeaderId, false);
                measurementDetail = null;
            } else
                bleTiMeasurementDetails = null;
        } else {
            bleTiMeasurementDetails = null;
        }
        // Insulation details are loaded only as a fallback. This needs a non-null device type that
        // is not 1664fc, EeVee or Hermes, and no other detail list or logging metadata already
        // loaded. The Hudson and EeVee checks below test this result, so this step has to run
        // before them.
        if ((deviceType != null && !StringUtils.containsIgnoreCase(deviceType, "1664fc")) && !DeviceInfo.isEeVeeDeviceType(deviceType) && !isHermesFamily() && ((loggingMeasurementDetail == null || loggingMeasurementDetail.isEmpty()) && (newLoggingMeasurementDetail == null || newLoggingMeasurementDetail.isEmpty())
                && (measurementDetail == null || measurementDetail.isEmpty()) &&
                (powermeasurementDetail == null || powermeasurementDetail.isEmpty()) &&
                (powerLoggerSessionMeasurementDetail == null || powerLoggerSessionMeasurementDetail.isEmpty()) &&
                (bleTiMeasurementDetails == null || bleTiMeasurementDetails.isEmpty())) &&
                eeveeMeasurementDetail == null &&
                loggingMeasMetaDataDetails == null) {
            insulationMeasurementDetail = new InsulationMeasurementDetail();
            insulationMeasurementDetail.readFromDatabase(db, this, loadReferences);
        } else {
            insulationMeasurementDetail = null;
        }
        // Hudson details need a device type containing "1664fc" in any case, with no compact,
        // power, insulation, session or BLE thermal details. A null device type fails this check.
        if (StringUtils.containsIgnoreCase(deviceType, "1664fc") && !DeviceInfo.isEeVeeDeviceType(deviceType) && !isHermesFamily() && ((measurementDetail == null || measurementDetail.isEmpty()) &&
                (powermeasurementDetail == null || powermeasurementDetail.isEmpty()) &&
                (insulationMeasurementDetail == null) &&
                (powerLoggerSessionMeasurementDetail == null || powerLoggerSessionMeasurementDetail.isEmpty()) && (bleTiMeasurementDetails == null || bleTiMeasurementDetails.isEmpty())) && eeveeMeasurementDetail == null) {
            hudsonMeasurementDetail = HudsonMeasurementDetail.readListFromDatabase(db, measHeaderId, measGroupId, false);
        } else
            hudsonMeasurementDetail = null;
        // EeVee comes last because it depends on the insulation and Hudson results set above. It
        // loads only when every earlier detail kind came out null or empty.
        if (DeviceInfo.isEeVeeDeviceType(deviceType) && ((measurementDetail == null || measurementDetail.isEmpty()) && (powermeasurementDetail == null || powermeasurementDetail.isEmpty()) && (insulationMeasurementDetail == null) && (powerLoggerSessionMeasurementDetail == null || powerLoggerSessionMeasurementDetail.isEmpty()) && (bleTiMeasurementDetails == null || bleTiMeasurementDetails.isEmpty()) && hudsonMeasurementDetail == null)) {
            eeveeMeasurementDetail = new EeVeeMeasurementDetail();
            eeveeMeasurementDetail.readFromDatabase(db, this, loadReferences);
        } else
            eeveeMeasurementDetail = null;

        // Only the stored value 1 counts as true. writeToParcel uses the same 1/0 encoding.
        isStoredDataGroup = c.getInt(c.getColumnIndex("isStoredDataGroup")) == 1;
        aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
        deviceAddress = c.getString(c.getColumnIndex("deviceAddress"));

        // Fields from the base classes
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));

        assetId = c.getString(c.getColumnIndex("assetId"));
        modelName = c.getString(c.getColumnIndex("modelName"));
        measFile = c.getString(c.getColumnIndex("measFile"));
        assetHierarchyDesc = c.getString(c.getColumnIndex("assetHierarchyDesc"));
        containerHierarchyDesc = c.getString(c.getColumnIndex("containerHierarchyDesc"));

        loggingStopTime = c.getLong(c.getColumnIndex("loggingStopTime"));
        loggingInterval = c.getInt(c.getColumnIndex("loggingInterval"));

        serialNum = c.getString(c.getColumnIndex("serialNum"));
        measFileName = c.getString(c.getColumnIndex("measFileName"));
        toolSerialNum = c.getString(c.getColumnIndex("toolSerialNum"));

        // Hermes details are read only for Hermes-family types whose measVersion is not 2. This
        // runs after the base fields are filled, because the detail read gets this object.
        if (measVersion != 2 && isHermesFamily()) {
            hermesMeasurementDetail = new HermesMeasurementDetail();
            hermesMeasurementDetail.readFromDatabase(db, this, loadReferences);
        } else
            hermesMeasurementDetail = null;
    }

    /**
     * The check is case-sensitive substring matching. A null device type is never Hermes.
     */
    public boolean isHermesFamily() {
        return deviceType != null && (deviceType.contains("377FC") || deviceType.contains("378FC") || deviceType.contains("393FC") || deviceType.contains("283FC"));
    }

    /**
     * This returns 1 when the header has no compact detail list or the read throws. For example, a
     * header with 3 compact details returns 3, and a version 1 logging header returns 1.
     */
    public static int getMeasurementDetailCount(SQLiteDatabase db, String measHeaderId) {
        int count = 1;
        String query = "select * from MeasurementHeader where MeasurementHeader.measHeaderId=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(measHeaderId)});
        if (c != null) {
            c.moveToFirst();
            try {
                CompactMeasurementHeader measurementHeader = new CompactMeasurementHeader(c, db);
                if (measurementHeader.measurementDetail != null)
                    count = measurementHeader.measurementDetail.size();
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }
            c.close();
        }
        return count;
    }

    /**
     * Each row is read into its own object, and a new one is created before the next row so the
     * list entries stay separate. If a row throws, the exception is recorded and the headers read
     * so far are returned.
     */
    public static ArrayList<CompactMeasurementHeader> getHeadersFromDatabase(SQLiteDatabase db, String query, String[] args, boolean loadReferences) {

        CompactMeasurementHeader header = new CompactMeasurementHeader();

        ArrayList<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>();

        Cursor cursor = db.rawQuery(query, args);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                header.readFromCursor(cursor, db, loadReferences);
                headers.add(header);
                header = new CompactMeasurementHeader();
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return headers;
    }

    public static ArrayList<CompactMeasurementHeader> readMeasurementHeaders(Context context, ArrayList<String> ids) {
        // The ids are built into the IN clause text, which is why no bind arguments are passed
        // below.
        String idList = DBUtils.createInExpr(ids);


        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        String query = "select * from MeasurementHeader where measGroupId in " + idList;

        // Get the Headers
        ArrayList<CompactMeasurementHeader> headers = CompactMeasurementHeader.getHeadersFromDatabase(db, query, null, false);
        return headers;
    }

    public static List<CompactMeasurementHeader> readTIMeasurementHeaders(Context context, ArrayList<String> ids) {
        String idList = DBUtils.createInExpr(ids);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        String query = "select * from MeasurementHeader where measGroupId in " + idList + " AND measTypeId = 'C70027DE-BC55-11E2-9678-15B654818C3B'";
        return CompactMeasurementHeader.getHeadersFromDatabase(db, query, null, false);
    }

    /**
     * The write order is the parcel format, and it differs from the column order in
     * readFromCursor. The reading side must consume values in exactly this order. A null list is
     * still written as a null value so later fields keep their positions.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(measHeaderId);
        out.writeString(measTypeId);
        out.writeString(userAccountId);

        out.writeLong(captureDate);
        out.writeString(captureModeId);
        out.writeString(measTestId);
        out.writeString(workOrderId);
        out.writeString(testPointId);
        out.writeString(deviceId);
        out.writeString(measGroupId);
        out.writeString(phaseNum);
        // This branch must match how readFromCursor picked the detail kind, or the reader gets the
        // wrong list type.
        if (isLogVersion2()) {
            if (loggingMeasMetaDataDetails != null)
                out.writeList(loggingMeasMetaDataDetails);
            else
                out.writeValue(null);
            // In this branch avroFilePath is written here and again at the end, so the reader has
            // to consume both.
            out.writeString(avroFilePath);
        } else {
            if (measurementDetail != null)
                out.writeList(measurementDetail);
            else
                out.writeValue(null);
        }
        out.writeInt(measurementDetailCount);
        if (insulationMeasurementDetail != null)
            insulationMeasurementDetail.writeToParcel(out, flag);
        else
            out.writeValue(null);

        if (powermeasurementDetail != null)
            out.writeList(powermeasurementDetail);
        else
            out.writeValue(null);

        if (hudsonMeasurementDetail != null)
            out.writeList(hudsonMeasurementDetail);
        else
            out.writeValue(null);

        if (powerLoggerSessionMeasurementDetail != null)
            out.writeList(powerLoggerSessionMeasurementDetail);
        else
            out.writeValue(null);

        out.writeInt(isStoredDataGroup ? 1 : 0);

        out.writeString(deviceType);

        out.writeString(aggregationTypeId);
        out.writeString(deviceAddress);

        if (bleTiMeasurementDetails != null)
            out.writeList(bleTiMeasurementDetails);
        else
            out.writeValue(null);

        // Fields from the base classes
        out.writeLong(createdDate);
        out.writeInt(dirtyFlag);
        out.writeLong(modifiedDate);
        out.writeString(objectStatusId);

        out.writeString(assetId);
        out.writeString(modelName);
        out.writeString(measFile);

        out.writeInt(measVersion);

        out.writeString(assetHierarchyDesc);
        out.writeString(containerHierarchyDesc);

        out.writeLong(loggingStopTime);
        out.writeInt(loggingInterval);
        // Unlike the other detail fields, nothing is written when this is null.
        if (eeveeMeasurementDetail != null)
            eeveeMeasurementDetail.writeToParcel(out, flag);
        out.writeString(serialNum);
        out.writeString(measFileName);
        out.writeString(toolSerialNum);
        out.writeString(avroFilePath);
    }

    /**
     * This expects a Bundle under key holding the header as "data". A missing bundle throws
     * NullPointerException.
     */
    public static CompactMeasurementHeader getExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return (CompactMeasurementHeader) b.getParcelable("data");
    }

    /**
     * This is the list counterpart of getExtra and reads the "list" entry of the same kind of
     * Bundle.
     */
    public static ArrayList<CompactMeasurementHeader> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

}
