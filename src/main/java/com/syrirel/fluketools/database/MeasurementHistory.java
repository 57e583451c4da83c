/*
 * Maps one measurement header row, with optional detail objects attached, between SQLite, Android
 * Parcels and Intent or Bundle extras. The SQL constants select header columns under their own
 * names, joined to the group, device and test tables. Both readFromCursor overloads look those
 * names up, and selectListFromDatabase runs such a query and builds one object per row, optionally
 * querying the database for each kind of detail. writeToParcel and readFromParcel must keep the
 * same field order, with a presence byte before each detail. Inserts and deletes handle the header
 * row first and then each non-null detail.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.FlukeDevice;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class MeasurementHistory extends ManagedObject {

    /**
     * Takes one bound argument, the group id. Keeps only headers with no test point and orders
     * them newest capture first. Every SELECT constant here aliases each column to its bare name,
     * so readFromCursor can find it by name.
     */
    public static final String SELECT_HEADER_UNASSIGNED =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration "
                    + "FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId IS NULL  ORDER BY MeasurementHeader.captureDate DESC";

    /**
     * The %s must be filled with String.format before the query runs, using a parenthesised SQL
     * list of test point ids. The only bound argument left after that is the group id.
     */
    public static final String SELECT_HEADER_TESTPOINT_LIST =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId in %s  ORDER BY MeasurementHeader.captureDate DESC";

    /**
     * Same projection and joins with only the group filter, so it returns every header in the
     * group, newest first.
     */
    public static final String SELECT_HEADER_ALL =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC";

    /**
     * Bound arguments in order are the group id and then the LIMIT value. For example, a limit of
     * 1 returns only the latest capture in the group.
     */
    public static final String SELECT_HEADER_ONE =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

    /**
     * %s takes a parenthesised list of asset ids through String.format. The remaining bound
     * arguments are the group id and the row limit, in that order.
     */
    public static final String SELECT_ALL_HEADER_ASSET =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.assetId IN %s ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

    /**
     * Bound arguments in order: group id, work order id, row limit.
     */
    public static final String SELECT_ALL_HEADER_WORK_ORDER =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

    /**
     * Bound arguments in order: group id, work order id, asset id, row limit.
     */
    public static final String SELECT_ALL_HEADER_WORK_ORDER_ASSET =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

    /**
     * The IS NULL branch is needed because SQL NOT IN yields unknown for a NULL assetId, which
     * would drop headers that have no asset. With it, such headers are kept alongside those whose
     * asset is outside the %s list. Bound arguments: group id, work order id, row limit.
     */
    public static final String SELECT_ALL_HEADER_WORK_ORDER_ADDITIONAL_MEASUREMENTS =
            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

    /**
     * The same aliased column list that is written out inside each SELECT constant above.
     */
    private static final String FIELDS =
            "MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration";

    /**
     * LEFT JOINs keep a header even when no matching group, device or test row exists. The joined
     * columns, such as testDuration, are then NULL.
     */
    private static final String JOIN0 =
            "MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId";

    private static final String JOIN1 =
            "LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid";

    private static final String JOIN2 =
            "LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId";

    /**
     * Joins the three fragments with single spaces, in the order they appear in the SELECT
     * constants.
     */
    private static final String ALL_JOINS = JOIN0 + " " + JOIN1 + " " + JOIN2;

    /**
     * A format string whose %s is the user account id, placed inside single quotes. "<> 3" alone
     * would reject rows whose joined group is missing, because comparing NULL gives unknown, so
     * the IS NULL branch keeps headers without a group row.
     */
    public static final String WHERE = "((MeasurementGroup.dirtyFlag <> 3) OR (MeasurementGroup.dirtyFlag IS NULL)) AND MeasurementHeader.userAccountId = '%s'";

    /**
     * Key used in the WHERE clauses of updateInDatabase and deleteFromDatabase.
     */
    @PrimaryKey
    @FieldName("measHeaderId")
    public String measHeaderId;

    @FieldName("measGroupId")
    public String measGroupId;

    @FieldName("measTypeId")
    public String measTypeId;

    @FieldName("captureModeId")
    public String captureModeId;

    /**
     * Every SELECT constant sorts on this column descending.
     */
    @FieldName("captureDate")
    public long captureDate;

    /**
     * Set only by the readFromCursor overloads. writeToParcel and writeContentValues do not carry
     * it, so a copy rebuilt from a parcel holds 0 here.
     */
    @FieldName("modifiedDate")
    public long modifiedDate;

    @FieldName("phaseNum")
    public String phaseNum;

    /**
     * In the SELECT constants this comes from the joined MeasurementTest row, so it is null when
     * no test row matches.
     */
    @FieldName("testDuration")
    public String testDuration;

    @FieldName("measurementDetailCount")
    public int measurementDetailCount;

    @FieldName("deviceType")
    public String deviceType;

    /**
     * Stored and parceled as 1 or 0. Readers treat only 1 as true.
     */
    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;

    @FieldName("assetId")
    public String assetId;

    @FieldName("workOrderId")
    public String workOrderId;

    @FieldName("modelName")
    public String modelName;

    @FieldName("measVersion")
    public int measVersion;

    @FieldName("measFile")
    public String measFile;

    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;

    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;

    /**
     * The column name differs from the field name, so lookups must use the annotated string.
     */
    @FieldName("eeveeMeasDetail")
    public EeVeeMeasurementDetail eeVeeMeasurementDetail = null;

	@FieldName("measFileName")
    @LocalOnly
    public String measFileName;

    @FieldName("measurementDetail")
    public CompactMeasurementDetail measurementDetail = null;

    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail = null;

    @FieldName("powerMeasurementDetail")
    public PowerMeasurementDetail powerMeasurementDetail = null;

    @FieldName("hudsonMeasurementDetail")
    public HudsonMeasurementDetail hudsonMeasurementDetail = null;

    /**
     * Has no explicit initializer but still defaults to null. When loaded from the database it is
     * queried whatever other details were found, unlike most other details.
     */
    @FieldName("bleThermalMeasurementDetail")
    public BLETIMeasurementDetail bleTiMeasurementDetails;

    @FieldName("powerLoggerSessionMeasurementDetail")
    public PowerLoggerSessionMeasurementDetail powerSessionMeasurementDetail = null;

    @FieldName("hermesMeasurementDetail")
    public HermesMeasurementDetail hermesMeasurementDetail;

    /**
     * A selection flag that is neither parceled nor stored. Each constructor that takes a source
     * resets it to false after reading.
     */
    public boolean selected = false;

    public String woNum; // not a field name

    /**
     * Returns false for the measurement type ids listed below and for PowerLoggerImageMode devices,
     * true otherwise.
     */
    public boolean isMeasurement(){
        boolean measurement;
        // A null measTypeId returns true straight away, so deviceType is never consulted in that
        // case.
        if(measTypeId != null){
            // Exact, case-sensitive string matches against five fixed type ids. Any other id falls
            // through to the device type check.
            if( measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B")  ){

                measurement = false;

            }else if (deviceType != null && deviceType.equalsIgnoreCase("PowerLoggerImageMode")){

                // deviceType is compared ignoring case, so any casing of the PowerLoggerImageMode
                // name gives false. A null deviceType skips this branch and yields true.
                measurement = false;

            }else{
                measurement = true;
            }
        }else{
            measurement = true;
        }

        return measurement;
    }


    /**
     * The order of writes here is the wire format. readFromParcel must read the same types in the
     * same sequence, so any field added or moved must change both methods together. selected,
     * woNum and modifiedDate are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(measHeaderId);
        dest.writeString(measGroupId);
        dest.writeString(measTypeId);
        dest.writeString(captureModeId);
        dest.writeLong(captureDate);
        dest.writeString(phaseNum);
        dest.writeString(testDuration);
        dest.writeInt(measurementDetailCount);

        // Each optional detail is preceded by a byte: 1 when a nested parcelable follows, 0 when
        // nothing follows. The reader checks that byte before calling readParcelable, so the two
        // streams stay aligned even when a detail is null.
        if (measurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(measurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        if (insulationMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(insulationMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        if (eeVeeMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(eeVeeMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        // deviceType sits between the eevee and power details in the stream, and readFromParcel
        // reads it at the same point.
        dest.writeString(deviceType);

        if (powerMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(powerMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        if (hudsonMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(hudsonMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        // Written as an int, not a byte, and read back with readInt. Changing one width without
        // the other would shift every later field.
        dest.writeInt(isStoredDataGroup ? 1 : 0);
        if (powerSessionMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(powerSessionMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        if(bleTiMeasurementDetails != null){
            dest.writeByte((byte) 1);
            dest.writeParcelable(bleTiMeasurementDetails, 0);
        }else {
            dest.writeByte((byte) 0);
        }

        dest.writeString(assetId);
        dest.writeString(workOrderId);
        dest.writeString(modelName);
        dest.writeInt(measVersion);
        dest.writeString(measFile);
        dest.writeString(assetHierarchyDesc);
        dest.writeString(containerHierarchyDesc);
        // measFileName comes after the header strings, and the hermes detail is the last entry in
        // the stream.
        dest.writeString(measFileName);

        if (hermesMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(hermesMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    /**
     * The no-argument constructor is what newObject instantiates by reflection and what the list
     * readers create per row before filling from a cursor.
     */
    public MeasurementHistory() {
    }

    /**
     * Reads header columns only, with no detail lookups, so the cursor must expose every column
     * that readFromCursor(Cursor) names.
     */
    public MeasurementHistory(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
        selected = false;
    }

    /**
     * Reads the header and queries the database for each detail kind, passing false as the
     * loadDetails flag to each detail's readFromDatabase.
     */
    public MeasurementHistory(Cursor cursor, SQLiteDatabase database) throws Exception {
        readFromCursor(cursor, database, false);
        selected = false;
    }

    /**
     * Used by CREATOR. Field initializers run before readFromParcel, so every detail field starts
     * null when the parcel is read.
     */
    public MeasurementHistory(Parcel in) {
        readFromParcel(in);
        selected = false;
    }

    /**
     * Expects a Bundle stored under the given key, holding the object under "data". If the intent
     * has no such bundle, getBundleExtra returns null and the next line throws
     * NullPointerException. A different Parcelable type under "data" throws ClassCastException.
     */
    public static MeasurementHistory getExtra(Intent intent, String extra) {

        Bundle bundle = intent.getBundleExtra(extra);
        Parcelable parcelable = bundle.getParcelable("data");
        return (MeasurementHistory) parcelable;
    }

    /**
     * Same layout as getExtra, but the list sits under "list". It returns null when the bundle has
     * no such entry.
     */
    public static ArrayList<MeasurementHistory> getListExtra(Intent intent, String key) {

        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Required by Parcelable. It rebuilds each object through the Parcel constructor, which reads
     * fields in writeToParcel order.
     */
    public static final Parcelable.Creator<MeasurementHistory> CREATOR = new Parcelable.Creator<MeasurementHistory>() {
        @Override
        public MeasurementHistory createFromParcel(Parcel source) {
            return new MeasurementHistory(source);
        }

        @Override
        public MeasurementHistory[] newArray(int size) {
            return new MeasurementHistory[size];
        }
    };

    /**
     * Reads every field in writeToParcel order, then enforces that certain details exclude each
     * other. Each exclusion check runs right after its own detail is read. Checks that name a
     * detail read later in this method see that field's value from before the call, which is null
     * on an object built by the Parcel constructor.
     */
    @Override
    public void readFromParcel(Parcel in) {
        measHeaderId = in.readString();
        measGroupId = in.readString();
        measTypeId = in.readString();
        captureModeId = in.readString();
        captureDate = in.readLong();
        phaseNum = in.readString();
        testDuration = in.readString();
        measurementDetailCount = in.readInt();

        // Only a flag of exactly 1 means a nested parcelable follows. The detail's own class
        // loader is passed so Android can find its CREATOR.
        if (in.readByte() == 1) {
            measurementDetail = in.readParcelable(CompactMeasurementDetail.class.getClassLoader());
        } else {
            measurementDetail = null;
        }

        // Every flag (and its detail) is always consumed so the parcel stays aligned with writeToParcel.
        if (in.readByte() == 1) {
            insulationMeasurementDetail = in.readParcelable(InsulationMeasurementDetail.class.getClassLoader());
        } else {
            insulationMeasurementDetail = null;
        }
        // An insulation detail is dropped when another detail is already present. For example, a
        // parcel with both compact and insulation flags set to 1 yields measurementDetail set and
        // insulationMeasurementDetail null, although both were consumed from the stream.
        if ((measurementDetail != null) || (powerMeasurementDetail != null)
                || (hudsonMeasurementDetail != null)
                || (powerSessionMeasurementDetail != null)
                || (eeVeeMeasurementDetail != null)
                || (hermesMeasurementDetail != null)) {
            insulationMeasurementDetail = null;
        }

        if (in.readByte() == 1) {
            eeVeeMeasurementDetail = in.readParcelable(EeVeeMeasurementDetail.class.getClassLoader());
        } else {
            eeVeeMeasurementDetail = null;
        }
        // This list leaves out insulation, so on a fresh object a parcel carrying both insulation
        // and eevee details keeps both. When insulation was checked, eevee was still null.
        if ((measurementDetail != null) || (powerMeasurementDetail != null)
                ||(hudsonMeasurementDetail != null)
                ||(powerSessionMeasurementDetail != null)
                || hermesMeasurementDetail != null) {
            eeVeeMeasurementDetail = null;
        }

        // Read between the eevee and power details to match the write order.
        deviceType = in.readString();

        if (in.readByte() == 1) {
            powerMeasurementDetail = in.readParcelable(PowerMeasurementDetail.class.getClassLoader());
        } else {
            powerMeasurementDetail = null;
        }
        // Power is dropped when a compact, insulation, hudson, session, eevee or hermes detail is
        // already set. On a fresh object only the earlier-read ones can be non-null here.
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
                || (hudsonMeasurementDetail != null)
                || (powerSessionMeasurementDetail != null)
                || (eeVeeMeasurementDetail != null)
                || (hermesMeasurementDetail != null)) {
            powerMeasurementDetail = null;
        }

        if (in.readByte() == 1) {
            hudsonMeasurementDetail = in.readParcelable(HudsonMeasurementDetail.class.getClassLoader());
        } else {
            hudsonMeasurementDetail = null;
        }
        // Hudson has the same rule as power, with power added to the excluding set.
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
                || (powerMeasurementDetail != null)
                || (powerSessionMeasurementDetail != null)
                || (eeVeeMeasurementDetail != null)
                || (hermesMeasurementDetail != null)) {
            hudsonMeasurementDetail = null;
        }

        // Read as an int, matching the writeInt in writeToParcel. Any value other than 1 becomes
        // false.
        isStoredDataGroup = in.readInt() == 1;
        if (in.readByte() == 1) {
            powerSessionMeasurementDetail = in.readParcelable(PowerLoggerSessionMeasurementDetail.class.getClassLoader());
        } else {
            powerSessionMeasurementDetail = null;
        }
        // The session detail survives only if compact, insulation, power, hudson, eevee and hermes
        // are all null at this point.
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
                || (powerMeasurementDetail != null)
                || (hudsonMeasurementDetail != null)
                || (eeVeeMeasurementDetail != null)
                || (hermesMeasurementDetail != null)) {
            powerSessionMeasurementDetail = null;
        }

        if (in.readByte() == 1) {
            bleTiMeasurementDetails = in.readParcelable(BLETIMeasurementDetail.class.getClassLoader());
        } else {
            bleTiMeasurementDetails = null;
        }
        // The bluetooth thermal detail is checked against every other detail kind, so after a
        // parcel round trip it is kept only when it is the only detail present. Loading from the
        // database does not apply this rule.
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
                || (powerMeasurementDetail != null)
                || (hudsonMeasurementDetail != null)
                || (powerSessionMeasurementDetail != null)
                || (eeVeeMeasurementDetail != null)
                || (hermesMeasurementDetail != null)) {
            bleTiMeasurementDetails = null;
        }

        assetId = in.readString();
        workOrderId = in.readString();
        modelName = in.readString();
        measVersion = in.readInt();
        measFile = in.readString();
        assetHierarchyDesc = in.readString();
        containerHierarchyDesc = in.readString();
        // This string is the last field before the hermes flag, mirroring writeToParcel.
        measFileName = in.readString();

        if (in.readByte() == 1) {
            hermesMeasurementDetail = in.readParcelable(HermesMeasurementDetail.class.getClassLoader());
        } else {
            hermesMeasurementDetail = null;
        }
        // Hermes is read last, so it is checked against details already read from this parcel. The
        // bluetooth thermal detail is not in its excluding set.
        if ( (measurementDetail != null) || (insulationMeasurementDetail != null)
                || (powerMeasurementDetail != null)
                || (hudsonMeasurementDetail != null)
                || (powerSessionMeasurementDetail != null)
                || (eeVeeMeasurementDetail != null))  {
            hermesMeasurementDetail = null;
        }
    }

    /**
     * Same "data" key convention as getExtra, but it takes the Bundle directly. The cast fails if
     * a different Parcelable type is stored there.
     */
    public static MeasurementHistory staticReadFromBundle(Bundle bundle) throws IllegalAccessException {

        Parcelable parcelable = bundle.getParcelable("data");
        return (MeasurementHistory) parcelable;
    }

    /**
     * Returns whatever sits under "list", or null when the key is absent.
     */
    public static List<MeasurementHistory> readListFromBundle(Bundle bundle) throws IllegalAccessException {

        return bundle.getParcelableArrayList("list");
    }

    /**
     * Fills header columns only. The detail objects are written by their own insertIntoDatabase
     * calls. ContentValues stores the boolean as 1 or 0, which the cursor readers' "== 1" test
     * turns back into true or false.
     */
    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {

        contentValues.put("measHeaderId", measHeaderId);
        contentValues.put("measGroupId", measGroupId);
        contentValues.put("measTypeId", measTypeId);
        contentValues.put("captureModeId", captureModeId);
        contentValues.put("captureDate", captureDate);
        contentValues.put("phaseNum", phaseNum);
        contentValues.put("testDuration", testDuration);
        contentValues.put("measurementDetailCount", measurementDetailCount);
        contentValues.put("deviceType", deviceType);
        contentValues.put("isStoredDataGroup", isStoredDataGroup);
        contentValues.put("assetId", assetId);
        contentValues.put("workOrderId", workOrderId);
        contentValues.put("modelName", modelName);
        contentValues.put("measVersion", measVersion);
        contentValues.put("measFile", measFile);
        contentValues.put("assetHierarchyDesc", assetHierarchyDesc);
        contentValues.put("containerHierarchyDesc", containerHierarchyDesc);
        contentValues.put("measFileName", measFileName);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {

        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);

        // CONFLICT_REPLACE means an existing row with the same measHeaderId is removed and
        // replaced rather than rejected. So re-inserting a header with a known id acts as an
        // overwrite.
        database.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        // Each non-null detail is inserted after the header row, in the same order as
        // writeToParcel. A detail that is null is simply not written.
        if (measurementDetail != null) {

            measurementDetail.insertIntoDatabase(database);
        }

        if (insulationMeasurementDetail != null) {

            insulationMeasurementDetail.insertIntoDatabase(database);
        }

        if (eeVeeMeasurementDetail != null) {

            eeVeeMeasurementDetail.insertIntoDatabase(database);
        }

        if (powerMeasurementDetail != null) {

            powerMeasurementDetail.insertIntoDatabase(database);
        }

        if (hudsonMeasurementDetail != null) {

            hudsonMeasurementDetail.insertIntoDatabase(database);
        }

        if (powerSessionMeasurementDetail != null) {

            powerSessionMeasurementDetail.insertIntoDatabase(database);
        }

        if (bleTiMeasurementDetails != null) {

            bleTiMeasurementDetails.insertIntoDatabase(database);
        }

        if(hermesMeasurementDetail != null){

            hermesMeasurementDetail.insertIntoDatabase(database);
        }
    }

    /**
     * Updates the header row matched by measHeaderId. The two flags control whether a missing row
     * is created and whether details are written.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean includeDetails) throws Exception {

        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);

        // update returns the number of rows changed. A count of 0 means no header row with this id
        // exists, or the id is null and so matches nothing.
        int changed = database.update(getTableName(), contentValues, "measHeaderId = ?", new String[]{measHeaderId});

        // When nothing matched and insertIfMissing is true, the full insert runs, writing the
        // header and every non-null detail.
        if (changed == 0 && insertIfMissing) {

            insertIntoDatabase(database);
        }

        // Only the compact detail is passed on here. With insertIfMissing and includeDetails both
        // set on a new row, that detail goes through both the insert above and this update.
        if (includeDetails) {

            if (measurementDetail != null) {

                measurementDetail.updateInDatabase(database, insertIfMissing, true);
            }
        }

    }

    /**
     * Runs a plain table query using the header column names from getFieldNames(false) and the
     * caller's raw WHERE text, with no bound arguments. includeDetails is passed on as each row's
     * loadDetails flag.
     */
    public static List<MeasurementHistory> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean includeDetails) throws Exception {

        MeasurementHistory currentObject = new MeasurementHistory();
        List<MeasurementHistory> list = new ArrayList<>();
        Cursor cursor = database.query(currentObject.getTableName(), currentObject.getFieldNames(false), whereClause, null, null, null, null, null);

        try {

            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                currentObject.readFromCursor(cursor, database, includeDetails);
                list.add(currentObject);
                // A new instance is needed for each row. Reusing currentObject would make every
                // list entry the same object, holding the last row's values.
                currentObject = new MeasurementHistory();
                cursor.moveToNext();
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws, and the exception
            // still propagates to the caller.
            cursor.close();
        }
        return list;
    }

    /**
     * Intended for the SELECT constants. Any %s must already be filled by String.format, and the
     * array holds the values for each ? in order. For SELECT_ALL_HEADER_WORK_ORDER_ASSET that is
     * group id, work order id, asset id and then the limit.
     */
    public static List<MeasurementHistory> selectListFromDatabase(SQLiteDatabase database, String selectQuery, String[] whereClause, boolean childObjects) throws Exception {
        MeasurementHistory currentObject = new MeasurementHistory();
        List<MeasurementHistory> list = new ArrayList<>();

        // The array is passed as rawQuery's selection arguments, so each entry binds to the next ?
        // in selectQuery.
        Cursor cursor = database.rawQuery(selectQuery, whereClause);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                currentObject.readFromCursor(cursor, database, childObjects);
                list.add(currentObject);
                currentObject = new MeasurementHistory();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * Deletes the header by measHeaderId and then each detail that is loaded on this object. It
     * returns true only when exactly one header row was removed.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {

        int total;
        boolean returnVal = false;

        // The number of header rows deleted. It is 0 when the id is missing from the table.
        total = database.delete(getTableName(), "measHeaderId = ?", new String[]{measHeaderId});

        // Details are deleted whether or not the header row existed, but only those currently
        // loaded. A header read without details leaves its detail rows in place.
        if (measurementDetail != null) {
            measurementDetail.deleteFromDatabase(database);
        }

        if (insulationMeasurementDetail != null) {
            insulationMeasurementDetail.deleteFromDatabase(database);
        }

        if (eeVeeMeasurementDetail != null) {
            eeVeeMeasurementDetail.deleteFromDatabase(database);
        }

        if (powerMeasurementDetail  != null) {
            powerMeasurementDetail.deleteFromDatabase(database);
        }

        if ( hudsonMeasurementDetail != null) {
            hudsonMeasurementDetail.deleteFromDatabase(database);
        }

        if (powerSessionMeasurementDetail != null) {
            powerSessionMeasurementDetail.deleteFromDatabase(database);
        }
        if (bleTiMeasurementDetails != null) {
            bleTiMeasurementDetails.deleteFromDatabase(database);
        }
        if (hermesMeasurementDetail != null) {
            hermesMeasurementDetail.deleteFromDatabase(database);
        }
        // Any count other than 1 returns false, including 0 when the row was already gone.
        if (total == 1) {
            returnVal = true;
        }

        return returnVal;
    }


    /**
     * Both arrays list header column names. With childObjects true, six detail column names are
     * added between assetId and workOrderId, giving 30 entries instead of 24.
     */
    @Override
    public String[] getFieldNames(boolean childObjects) {

        String[] fields = null;
        if (childObjects) {
            fields = new String[]{
                    "measHeaderId",
                    "measGroupId",
                    "measTypeId",
                    "captureModeId",
                    "captureDate",
                    "testPointDesc",
                    "equipmentName",
                    "equipmentId",
                    "testPointId",
                    "testPointNum",
                    "phaseNum",
                    "testDuration",
                    "measurementDetailCount",
                    "deviceType",
                    "isStoredDataGroup",
                    "assetId",
                    "measurementDetail",
                    "insulationMeasurementDetail",
                    "powerMeasurementDetail",
                    "hudsonMeasurementDetail",
                    "powerLoggerSessionMeasurementDetail",
                    "bleThermalMeasurementDetail",
                    "workOrderId",
                    "modelName",
                    "measVersion",
                    "assetHierarchyDesc",
                    "containerHierarchyDesc",
                    "measFile",
                    "eeveeMeasDetail",
                    "measFileName"
            };

        } else {
            fields = new String[]{
                    "measHeaderId",
                    "measGroupId",
                    "measTypeId",
                    "captureModeId",
                    "captureDate",
                    "testPointDesc",
                    "equipmentName",
                    "equipmentId",
                    "testPointId",
                    "testPointNum",
                    "phaseNum",
                    "testDuration",
                    "measurementDetailCount",
                    "deviceType",
                    "isStoredDataGroup",
                    "assetId",
                    "workOrderId",
                    "modelName",
                    "measVersion",
                    "assetHierarchyDesc",
                    "containerHierarchyDesc",
                    "measFile",
                    "eeveeMeasDetail",
                    "measFileName"
            };

        }
        return fields;
    }

    /**
     * Reads header columns by name and loads no details. Each name must be in the cursor, because
     * getColumnIndex returns -1 for an absent column and the following get call then fails. The
     * SELECT constants alias every column read here.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {

        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
        measTypeId = cursor.getString(cursor.getColumnIndex("measTypeId"));
        captureModeId = cursor.getString(cursor.getColumnIndex("captureModeId"));
        captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        phaseNum = cursor.getString(cursor.getColumnIndex("phaseNum"));
        testDuration = cursor.getString(cursor.getColumnIndex("testDuration"));
        measurementDetailCount = cursor.getInt(cursor.getColumnIndex("measurementDetailCount"));
        measVersion = cursor.getInt(cursor.getColumnIndex("measVersion"));
        measFile = cursor.getString(cursor.getColumnIndex("measFile"));
        deviceType = cursor.getString(cursor.getColumnIndex("deviceType"));
        // A NULL column reads as 0 through getInt, so it becomes false. Only 1 gives true.
        isStoredDataGroup = cursor.getInt(cursor.getColumnIndex("isStoredDataGroup")) == 1;
        assetId = cursor.getString(cursor.getColumnIndex("assetId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        modelName = cursor.getString(cursor.getColumnIndex("modelName"));
        assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        measFileName = cursor.getString(cursor.getColumnIndex("measFileName"));
    }

    /**
     * Instantiates the runtime class through its public no-argument constructor. If reflection
     * fails, the exception is reported to Crashlytics and null is returned, so callers must handle
     * null.
     */
    @Override
    public MeasurementHistory newObject() {

        try {
            return (MeasurementHistory) this.getClass().newInstance();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return null;
    }


    /**
     * Fills header fields from the cursor and queries the database for each detail kind. Each
     * detail's readFromDatabase receives this object, with the id columns already set, and returns
     * false when nothing was found. Short-circuit checks skip some lookups once an earlier detail
     * has been found.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean loadDetails) throws Exception {

        measHeaderId = cursor.getString( cursor.getColumnIndex("measHeaderId") );
        measGroupId = cursor.getString( cursor.getColumnIndex("measGroupId") );
        measTypeId = cursor.getString( cursor.getColumnIndex("measTypeId") );
        captureModeId = cursor.getString( cursor.getColumnIndex("captureModeId") );
        captureDate = cursor.getLong( cursor.getColumnIndex("captureDate") );
        modifiedDate = cursor.getLong( cursor.getColumnIndex("modifiedDate") );

        phaseNum = cursor.getString(cursor.getColumnIndex("phaseNum"));
        testDuration = cursor.getString(cursor.getColumnIndex("testDuration"));
        measurementDetailCount = cursor.getInt(cursor.getColumnIndex("measurementDetailCount"));

        // The compact detail is tried first. If it is found, the insulation, eevee, power, hudson,
        // session and hermes lookups are all skipped.
        measurementDetail = new CompactMeasurementDetail();
        if (!measurementDetail.readFromDatabase(database, this, loadDetails)) {
            measurementDetail = null;
        }

        insulationMeasurementDetail = new InsulationMeasurementDetail();
        // Because || short-circuits, readFromDatabase is not called at all when an earlier
        // condition is true. powerMeasurementDetail is assigned only further down, so here it
        // still holds its value from before this call, which is null on a new object.
        if ((measurementDetail != null) || (powerMeasurementDetail != null)
                ||(!insulationMeasurementDetail.readFromDatabase(database, this, loadDetails))) {
            insulationMeasurementDetail = null;
        }


        eeVeeMeasurementDetail = new EeVeeMeasurementDetail();
        if ((measurementDetail != null) || (powerMeasurementDetail != null)
                ||(!eeVeeMeasurementDetail.readFromDatabase(database, this, loadDetails))) {
            eeVeeMeasurementDetail = null;
        }


        deviceType = cursor.getString(cursor.getColumnIndex("deviceType"));

        // Power is skipped when a compact or insulation detail was found. Eevee is not in this
        // check, so an eevee detail and a power detail can both be loaded for one row.
        powerMeasurementDetail = new PowerMeasurementDetail();
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
                || (!powerMeasurementDetail.readFromDatabase(database, this, loadDetails))) {
            powerMeasurementDetail = null;
        }


        // Hudson has the same gate as power. It is looked up only when neither a compact nor an
        // insulation detail was found.
        hudsonMeasurementDetail = new HudsonMeasurementDetail();
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
               || (!hudsonMeasurementDetail.readFromDatabase(database, this, loadDetails))) {
            hudsonMeasurementDetail = null;
        }

        // A value of 1 gives true. Any other value, or NULL read as 0, gives false.
        isStoredDataGroup = cursor.getInt(cursor.getColumnIndex("isStoredDataGroup")) == 1;

        // The session detail uses the same compact/insulation gate as power and hudson.
        powerSessionMeasurementDetail = new PowerLoggerSessionMeasurementDetail();
        if ((measurementDetail != null) || (insulationMeasurementDetail != null)
                ||(!powerSessionMeasurementDetail.readFromDatabase(database, this, loadDetails))) {
            powerSessionMeasurementDetail = null;
        }

        // Queried unconditionally, so it can be loaded alongside any other detail. After a parcel
        // round trip it is kept only when no other detail is present.
        bleTiMeasurementDetails = new BLETIMeasurementDetail();
        if(!bleTiMeasurementDetails.readFromDatabase(database, this, loadDetails)) {
            bleTiMeasurementDetails = null;
        }

        assetId = cursor.getString( cursor.getColumnIndex("assetId") );
        workOrderId = cursor.getString( cursor.getColumnIndex("workOrderId") );
        modelName = cursor.getString(cursor.getColumnIndex("modelName"));
        measVersion = cursor.getInt(cursor.getColumnIndex("measVersion"));
        measFile = cursor.getString(cursor.getColumnIndex("measFile"));
        assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        measFileName = cursor.getString(cursor.getColumnIndex("measFileName"));

        // Hermes is looked up last and only when neither a compact nor a power detail was found,
        // after all the header columns have been read.
        hermesMeasurementDetail = new HermesMeasurementDetail();
        if ( (measurementDetail != null) || (powerMeasurementDetail != null)
                ||(!hermesMeasurementDetail.readFromDatabase(database, this, loadDetails))){
            hermesMeasurementDetail = null;
        }
    }

    /**
     * True only for version 2 headers whose capture mode id matches the logging capture mode UUID,
     * ignoring case.
     */
    public boolean isLogVersion2(){
        // captureModeId is dereferenced only when measVersion is 2 because && short-circuits. In
        // that case it must be non-null, or this throws NullPointerException.
        return measVersion == 2 && captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID());
    }

}
