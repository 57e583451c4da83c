/*
 * Maps a measurement header row, joined with its group, test point, equipment and test-duration
 * data, to an object that can be read from SQLite, written back, and passed between Android
 * components as a Parcelable. The SQL constants build SELECTs over the joined tables whose aliased
 * columns match the names readFromCursor looks up, so rawQuery results and plain header-table
 * queries fill the same fields. Loading through a cursor plus a database also asks each detail
 * type to load itself for this header. The compact detail takes precedence over the insulation,
 * power, Hudson and session details, while the BLE thermal detail is looked up on its own. Inserts
 * and deletes cascade to whichever detail objects are non-null, and writeToParcel and
 * readFromParcel must keep exactly the same field order.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.crashlytics.android.Crashlytics;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class MeasurementHistory extends ManagedObject {
    /**
     * JOIN0 to JOIN4 spell out the same joins that ALL_JOINS repeats as one literal. ALL_JOINS is
     * not built from them, so editing one leaves the other unchanged.
     */
    public static final String JOIN0 = "MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId";
    public static final String JOIN1 = "LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId";
    public static final String JOIN2 = "LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId";
    public static final String JOIN3 = "LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid";
    public static final String JOIN4 = "LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId";
    /**
     * Every join is LEFT, so a header with no matching group, test point, equipment, device or
     * test row still appears, with NULL in the columns taken from the missing table.
     */
    public static final String ALL_JOINS = "MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId";
    /**
     * Each column is aliased to a bare name so that lookups such as
     * getColumnIndex("testPointDesc") work whichever table the value came from. The test point's
     * adminDesc becomes testPointDesc and the equipment's adminDesc becomes equipmentName, so the
     * two adminDesc columns stay apart.
     */
    public static final String FIELDS = "MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration";
    /**
     * ORDER uses the measGroupId alias from FIELDS, so rows of one group come out next to each
     * other.
     */
    public static final String ORDER = "measGroupId ASC";
    /**
     * The %s sits inside single quotes, so the filled-in user id becomes a SQL string literal. In
     * SQL, NULL <> 3 is not true, so headers whose dirtyFlag is NULL are excluded along with those
     * whose flag is 3.
     */
    public static final String HEADER_FILTER = "MeasurementHeader.measGroupId IS NOT NULL AND MeasurementHeader.userAccountId = '%s' AND MeasurementHeader.dirtyFlag <> 3";
    /**
     * Same filter as HEADER_FILTER without the user restriction, so it has no placeholder to fill.
     */
    public static final String HEADER_FILTER_NO_USER = "MeasurementHeader.measGroupId IS NOT NULL AND MeasurementHeader.dirtyFlag <> 3";

    /**
     * The group's dirtyFlag gets an explicit IS NULL branch because the LEFT JOIN leaves it NULL
     * when no group row matches, and NULL <> 3 alone would drop those headers.
     */
    public static final String WHERE = "((MeasurementGroup.dirtyFlag <> 3) OR (MeasurementGroup.dirtyFlag IS NULL)) AND MeasurementHeader.userAccountId = '%s'";
    /**
     * SELECT_FMT needs one value, the user id, for its single %s.
     */
    public static final String SELECT_FMT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE " + WHERE + " ORDER BY " + ORDER;

    /**
     * Requiring TestPoint.equipmentId to equal the given id drops headers without a test point,
     * because their joined TestPoint columns are NULL. Unlike WHERE, this filter does not restrict
     * by user.
     */
    public static final String WHERE_EQUIPMENT = "MeasurementHeader.testPointId = TestPoint.testPointId AND TestPoint.equipmentId = '%s' AND MeasurementHeader.measGroupId IS NOT NULL AND MeasurementHeader.dirtyFlag <> 3";
    public static final String SELECT_FMT_EQUIPMENT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE " + WHERE_EQUIPMENT + " ORDER BY " + ORDER;

    /**
     * Filters on the header's own testPointId, with the same group and dirtyFlag conditions as the
     * other header filters.
     */
    public static final String WHERE_TESTPOINT = "MeasurementHeader.testPointId = '%s' AND MeasurementHeader.measGroupId IS NOT NULL AND MeasurementHeader.dirtyFlag <> 3";
    public static final String SELECT_FMT_TESTPOINT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE " + WHERE_TESTPOINT + " ORDER BY " + ORDER;

    /**
     * Selects a user's headers that have no test point assigned; the single %s is the user id.
     */
    public static final String WHERE_UNASSIGNED = "MeasurementHeader.testPointId IS NULL AND MeasurementHeader.measGroupId IS NOT NULL AND MeasurementHeader.userAccountId = '%s' AND MeasurementHeader.dirtyFlag <> 3";
    public static final String SELECT_FMT_UNASSIGNED = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE " + WHERE_UNASSIGNED + " ORDER BY " + ORDER;

    /**
     * Takes two values in order: the user id, which the template quotes, and a comma-separated
     * list placed unquoted inside IN (...). Each id in that list must therefore carry its own
     * quotes, for example 'g1','g2'.
     */
    private static final String WHERE_TI_REPORT = "((MeasurementGroup.dirtyFlag <> 3) OR (MeasurementGroup.dirtyFlag IS NULL)) AND MeasurementHeader.userAccountId = '%s' AND MeasurementGroup.measGroupId IN (%s) ";
    /**
     * Unlike the other formats, this one has no ORDER BY, so rows come back in whatever order
     * SQLite produces.
     */
    public static final String SELECT_FMT_FOR_REPORT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE " + WHERE_TI_REPORT;

    /**
     * The SELECT_HEADER_* queries take measGroupId, and any second value, as ? parameters bound
     * through rawQuery, and list the newest capture first.
     */
    public static final String SELECT_HEADER_ALL = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC";
    public static final String SELECT_HEADER_ASSET = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.assetId = ?  ORDER BY MeasurementHeader.captureDate DESC";
    /**
     * Mixes a ? for measGroupId with a %s that must be filled beforehand with a parenthesised list
     * such as ('a1','a2'), because the template supplies no parentheses after IN.
     */
    public static final String SELECT_ALL_HEADER_ASSET = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.assetId IN %s  ORDER BY MeasurementHeader.captureDate DESC";
    public static final String SELECT_HEADER_EQUIPMENT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND Equipment.equipmentId = ?  ORDER BY MeasurementHeader.captureDate DESC";
    public static final String SELECT_HEADER_TESTPOINT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId = ?  ORDER BY MeasurementHeader.captureDate DESC";
    public static final String SELECT_HEADER_UNASSIGNED = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId IS NULL  ORDER BY MeasurementHeader.captureDate DESC";

    /**
     * A NULL testPointId makes <> ? unknown in SQL, so headers without a test point are left out
     * here, as well as those on the given test point.
     */
    public static final String SELECT_HEADER_NOT_TESTPOINT = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId <> ?  ORDER BY MeasurementHeader.captureDate DESC";

    /**
     * Filled like SELECT_ALL_HEADER_ASSET: the %s becomes a parenthesised test point id list
     * before the query runs, while measGroupId stays a bound ?.
     */
    public static final String SELECT_HEADER_TESTPOINT_LIST = "SELECT " + FIELDS + " FROM " + ALL_JOINS + " WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId in %s  ORDER BY MeasurementHeader.captureDate DESC";

    /**
     * measHeaderId is the value that updateInDatabase and deleteFromDatabase match with
     * measHeaderId = ?.
     */
    @PrimaryKey
    @FieldName("measHeaderId")
    public String measHeaderId;
    @FieldName("measGroupId")
    public String measGroupId;
    @FieldName("assetId")
    public String assetId;
    public String assetName;
    @FieldName("measTypeId")
    public String measTypeId;
    @FieldName("captureModeId")
    public String captureModeId;
    @FieldName("captureDate")
    public long captureDate;
    @FieldName("testPointNum")
    public String testPointNum;
    @FieldName("testPointDesc")
    public String testPointDesc;
    @FieldName("equipmentName")
    public String equipmentName;
    @FieldName("equipmentId")
    public String equipmentId;
    @FieldName("testPointId")
    public String testPointId;
    @FieldName("testDuration")
    public String testDuration;
    @FieldName("measurementDetailCount")
    public int measurementDetailCount;
    @FieldName("phaseNum")
    public String phaseNum;
    @FieldName("deviceType")
    public String deviceType;
    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;

    /**
     * Each detail object is optional. A null value means none was loaded or attached, and insert,
     * delete and the parcel presence flags all branch on that null.
     */
    @FieldName("measurementDetail")
    public CompactMeasurementDetail measurementDetail;
    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail;
    @FieldName("powerMeasurementDetail")
    public PowerMeasurementDetail powerMeasurementDetail;
    @FieldName("powerLoggerSessionMeasurementDetail")
    public PowerLoggerSessionMeasurementDetail powerSessionMeasurementDetail;
    @FieldName("hudsonMeasurementDetail")
    public HudsonMeasurementDetail hudsonMeasurementDetail;
    @FieldName("bleThermalMeasurementDetail")
    public BLETIMeasurementDetail bleTiMeasurementDetails;

    public boolean selected = false;

    /**
     * Java already leaves these fields null. bleTiMeasurementDetails is not listed here but starts
     * null the same way.
     */
    public MeasurementHistory() {
        measurementDetail = null;
        insulationMeasurementDetail = null;
        powerMeasurementDetail = null;
        powerSessionMeasurementDetail = null;
        hudsonMeasurementDetail = null;
    }

    /**
     * Fills only the header columns; no detail objects are loaded, so every detail field stays
     * null.
     */
    public MeasurementHistory(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * Also loads details, running one query for each detail type that is tried, and passes false
     * as returnDeleted.
     */
    public MeasurementHistory(Cursor c, SQLiteDatabase db) throws Exception {
        readFromCursor(c, db, false);
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public MeasurementHistory(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The key must be present, because getBundleExtra returns null otherwise and the next line
     * would dereference it. The object itself is stored in that Bundle under "data".
     */
    public static MeasurementHistory getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but reads the list stored under "list".
     */
    public static ArrayList<MeasurementHistory> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Bundle counterparts of getExtra and getListExtra, using the same "data" and "list" keys.
     */
    public static MeasurementHistory staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<MeasurementHistory> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Defaults to true, including when measTypeId is null. It returns false when measTypeId is one
     * of five fixed ids, or when measTypeId is set and deviceType equals "PowerLoggerImageMode" in
     * any letter case. For example, measTypeId "X" with deviceType "powerloggerimagemode" gives
     * false, while a null measTypeId with that device type gives true.
     */
    public boolean isMeasurement() {
        boolean result = true;
        if (measTypeId != null) {
            if (measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B")
                    || measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")
                    || measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B")
                    || measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B")
                    || measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B")
                    )
                result = false;
            // the device type is only checked when a measurement type is set
            if (deviceType != null) {
                if (deviceType.equalsIgnoreCase("PowerLoggerImageMode")) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns false for a null argument; a non-null argument requires measGroupId to be non-null.
     */
    public boolean sameGroupId(String currentGroupId) {
        return currentGroupId != null && measGroupId.equals(currentGroupId);
    }

	/*
	 * Parcelable Interface
	 */

    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with readFromParcel: values are read back in exactly this
        // sequence, so adding or moving a field means changing both methods identically.
        dest.writeString(measHeaderId);
        dest.writeString(measGroupId);
        dest.writeString(measTypeId);
        dest.writeString(captureModeId);
        dest.writeLong(captureDate);
        dest.writeString(testPointDesc);
        dest.writeString(equipmentName);
        dest.writeString(equipmentId);
        dest.writeString(testPointId);
        dest.writeString(testPointNum);
        dest.writeString(phaseNum);
        dest.writeString(testDuration);
        dest.writeInt(measurementDetailCount);
        // Each optional detail is written as a byte flag, either 1 followed by the parcelable or 0
        // alone, so the reader knows whether an object follows.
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
        // deviceType sits between the insulation and power details here, and readFromParcel reads
        // it at that same point.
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
        // The boolean travels as an int, 1 or 0.
        dest.writeInt(isStoredDataGroup ? 1 : 0);
        if (powerSessionMeasurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(powerSessionMeasurementDetail, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        if (bleTiMeasurementDetails != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(bleTiMeasurementDetails, 0);
        } else {
            dest.writeByte((byte) 0);
        }

        // assetId goes last; assetName and selected are not written.
        dest.writeString(assetId);
    }

    /**
     * Android uses this to rebuild single instances and arrays from a parcel. createFromParcel
     * delegates to the Parcel constructor, which calls readFromParcel.
     */
    public static final Parcelable.Creator<MeasurementHistory> CREATOR = new Parcelable.Creator<MeasurementHistory>() {
        @Override
        public MeasurementHistory[] newArray(int size) {
            return new MeasurementHistory[size];
        }

        @Override
        public MeasurementHistory createFromParcel(Parcel source) {
            return new MeasurementHistory(source);
        }
    };

    /**
     * Reads values in the order writeToParcel wrote them; any mismatch would shift every later
     * read.
     */
    public void readFromParcel(Parcel in) {
        measHeaderId = in.readString();
        measGroupId = in.readString();
        measTypeId = in.readString();
        captureModeId = in.readString();
        captureDate = in.readLong();
        testPointDesc = in.readString();
        equipmentName = in.readString();
        equipmentId = in.readString();
        testPointId = in.readString();
        testPointNum = in.readString();
        phaseNum = in.readString();
        testDuration = in.readString();
        measurementDetailCount = in.readInt();
        // every detail is preceded by a presence flag that must always be consumed
        if (in.readByte() == 1)                                     // is there a compact reading?
            measurementDetail = in.readParcelable(CompactMeasurementDetail.class.getClassLoader()); // yes, get compact reading
        else
            measurementDetail = null;
        // Testing != 1 and branching the other way is equivalent to the == 1 test above, because
        // the writer only emits 0 or 1.
        if (in.readByte() != 1)                                     // is there an insulation reading?
            insulationMeasurementDetail = null;
        else
            insulationMeasurementDetail = in.readParcelable(InsulationMeasurementDetail.class.getClassLoader());   // yes, get insulation reading
        deviceType = in.readString();                               // get device type

        // Each nested read passes that detail class's own class loader, so the Parcel can
        // instantiate the right type.
        if (in.readByte() != 1)
            powerMeasurementDetail = null;
        else
            powerMeasurementDetail = in.readParcelable(PowerMeasurementDetail.class.getClassLoader());

        if (in.readByte() != 1)
            hudsonMeasurementDetail = null;
        else
            hudsonMeasurementDetail = in.readParcelable(HudsonMeasurementDetail.class.getClassLoader());

        // Sits between the Hudson detail and the power-session flag, matching the write order.
        isStoredDataGroup = in.readInt() == 1;
        if (in.readByte() != 1)
            powerSessionMeasurementDetail = null;
        else
            powerSessionMeasurementDetail = in.readParcelable(PowerLoggerSessionMeasurementDetail.class.getClassLoader());

        if (in.readByte() != 1)
            bleTiMeasurementDetails = null;
        else
            bleTiMeasurementDetails = in.readParcelable(BLETIMeasurementDetail.class.getClassLoader());


        // assetId is read last, mirroring writeToParcel.
        assetId = in.readString();
    }

    /**
     * The header row is written with CONFLICT_REPLACE, so a row that clashes on a unique or
     * primary key is replaced instead of raising an error. Each non-null detail then inserts
     * itself after the header.
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();

        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        if (measurementDetail != null)
            measurementDetail.insertIntoDatabase(db);
        if (insulationMeasurementDetail != null)
            insulationMeasurementDetail.insertIntoDatabase(db);
        if (powerMeasurementDetail != null)
            powerMeasurementDetail.insertIntoDatabase(db);
        if (hudsonMeasurementDetail != null)
            hudsonMeasurementDetail.insertIntoDatabase(db);
        if (powerSessionMeasurementDetail != null)
            powerSessionMeasurementDetail.insertIntoDatabase(db);

        if (bleTiMeasurementDetails != null)
            bleTiMeasurementDetails.insertIntoDatabase(db);
    }

    /**
     * Queries only the header table, using the 16 shallow column names and the caller's raw where
     * clause with no bind arguments. It then loads each row's details as readFromCursor does.
     */
    public static List<MeasurementHistory> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        MeasurementHistory mo = new MeasurementHistory();
        List<MeasurementHistory> moList = new ArrayList<>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor;

        cursor = db.query(tableName, columns, where, null, null, null, null, null);

        try {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and an empty list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A fresh object per row is required because the list keeps references; reusing mo
                // would leave every entry holding the last row's data. The instance created after
                // the final row is simply dropped.
                mo = new MeasurementHistory();
            }
        } finally {
            // The cursor is closed even when a detail lookup throws.
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs a caller-supplied SELECT, for example one of the SELECT_HEADER_* strings with its ?
     * values in params. The cursor must contain every column readFromCursor looks up, which FIELDS
     * supplies.
     */
    public static List<MeasurementHistory> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
        MeasurementHistory mo = new MeasurementHistory();
        List<MeasurementHistory> moList = new ArrayList<>();
        mo.getTableName();
        mo.getFieldNames(false);
        Cursor cursor;

        cursor = db.rawQuery(select, params);

        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Each row triggers the detail lookups in readFromCursor, so a single result set
                // can lead to several extra queries per row.
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new MeasurementHistory();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Deletes the header by measHeaderId, then asks each detail currently held to delete itself.
     * The detail deletions run even when no header row matched.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String where = "measHeaderId = ?";
        String[] params = new String[1];
        params[0] = measHeaderId;

        int count = db.delete(tableName, where, params);

        if (measurementDetail != null)
            measurementDetail.deleteFromDatabase(db);
        if (insulationMeasurementDetail != null)
            insulationMeasurementDetail.deleteFromDatabase(db);
        if (powerMeasurementDetail != null)
            powerMeasurementDetail.deleteFromDatabase(db);
        if (hudsonMeasurementDetail != null)
            hudsonMeasurementDetail.deleteFromDatabase(db);
        if (powerSessionMeasurementDetail != null)
            powerSessionMeasurementDetail.deleteFromDatabase(db);
        if (bleTiMeasurementDetails != null)
            bleTiMeasurementDetails.deleteFromDatabase(db);

        // Reports only whether exactly one header row was removed; the detail deletions do not
        // affect the result.
        return count == 1;
    }

    /**
     * Updates the header row by measHeaderId. When no row matched and insertIfNotExist is true, it
     * falls back to insertIntoDatabase, which also inserts every non-null detail.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();

        writeContentValues(cv);
        String tableName = getTableName();

        String where = "measHeaderId = ?";
        String[] params = new String[1];
        params[0] = measHeaderId;
        int count = db.update(tableName, cv, where, params);

        if ((count == 0) && insertIfNotExist)
            insertIntoDatabase(db);

        // With fRecursive set, only the compact measurementDetail is updated; the other detail
        // types are not touched here. After a fallback insert, this update still runs on the
        // detail just inserted.
        if (fRecursive && measurementDetail != null)
            measurementDetail.updateInDatabase(db, insertIfNotExist, fRecursive);
    }

    public String[] getFieldNames(boolean fDeep) {
        String fields[];

        if (fDeep) {
            fields = new String[]{"measHeaderId", "measGroupId", "measTypeId",
                    "captureModeId", "captureDate", "testPointDesc", "equipmentName",
                    "equipmentId", "testPointId", "testPointNum", "phaseNum",
                    "testDuration", "measurementDetailCount", "deviceType",
                    "isStoredDataGroup", "assetId", "measurementDetail", "insulationMeasurementDetail",
                    "powerMeasurementDetail", "hudsonMeasurementDetail", "powerLoggerSessionMeasurementDetail",
                    "bleThermalMeasurementDetail"};
        } else {
            fields = new String[]{"measHeaderId", "measGroupId", "measTypeId",
                    "captureModeId", "captureDate", "testPointDesc", "equipmentName",
                    "equipmentId", "testPointId", "testPointNum", "phaseNum",
                    "testDuration", "measurementDetailCount", "deviceType",
                    "isStoredDataGroup", "assetId"};
        }
        return fields;
    }

    /**
     * Reads the same 16 columns as the other overload without touching details. Each name must
     * exist in the cursor, and both the header table's own columns and the FIELDS aliases provide
     * them.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        measGroupId = c.getString(c.getColumnIndex("measGroupId"));
        measTypeId = c.getString(c.getColumnIndex("measTypeId"));
        captureModeId = c.getString(c.getColumnIndex("captureModeId"));
        captureDate = c.getLong(c.getColumnIndex("captureDate"));
        testPointDesc = c.getString(c.getColumnIndex("testPointDesc"));
        equipmentName = c.getString(c.getColumnIndex("equipmentName"));
        equipmentId = c.getString(c.getColumnIndex("equipmentId"));
        testPointId = c.getString(c.getColumnIndex("testPointId"));
        testPointNum = c.getString(c.getColumnIndex("testPointNum"));
        phaseNum = c.getString(c.getColumnIndex("phaseNum"));
        testDuration = c.getString(c.getColumnIndex("testDuration"));
        measurementDetailCount = c.getInt(c.getColumnIndex("measurementDetailCount"));
        deviceType = c.getString(c.getColumnIndex("deviceType"));
        // isStoredDataGroup is stored as 1 or 0 because writeContentValues puts a Boolean, which
        // SQLite keeps as an integer; any other value reads as false.
        isStoredDataGroup = c.getInt(c.getColumnIndex("isStoredDataGroup")) == 1;
        assetId = c.getString(c.getColumnIndex("assetId"));
    }

    /**
     * Builds a new instance of the runtime class by reflection, so a subclass gets a subclass
     * instance. It needs an accessible no-argument constructor; any failure is logged to
     * Crashlytics and yields null.
     */
    @Override
    public MeasurementHistory newObject() {
        MeasurementHistory mo = null;
        try {
            mo = this.getClass().newInstance();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        return mo;
    }

    /**
     * Fills the header columns, then tries each detail type, passing this object to its
     * readFromDatabase. A detail is kept only when its read returns true.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        measGroupId = c.getString(c.getColumnIndex("measGroupId"));
        measTypeId = c.getString(c.getColumnIndex("measTypeId"));
        captureModeId = c.getString(c.getColumnIndex("captureModeId"));
        captureDate = c.getLong(c.getColumnIndex("captureDate"));
        testPointDesc = c.getString(c.getColumnIndex("testPointDesc"));
        equipmentName = c.getString(c.getColumnIndex("equipmentName"));
        equipmentId = c.getString(c.getColumnIndex("equipmentId"));
        testPointId = c.getString(c.getColumnIndex("testPointId"));
        testPointNum = c.getString(c.getColumnIndex("testPointNum"));
        phaseNum = c.getString(c.getColumnIndex("phaseNum"));
        testDuration = c.getString(c.getColumnIndex("testDuration"));
        measurementDetailCount = c.getInt(c.getColumnIndex("measurementDetailCount"));
        // The compact detail is always tried first, and finding it suppresses the insulation,
        // power, Hudson and session lookups below.
        measurementDetail = new CompactMeasurementDetail();
        if (!measurementDetail.readFromDatabase(db, this, returnDeleted))
            measurementDetail = null;
        insulationMeasurementDetail = new InsulationMeasurementDetail();
        // The || chain short-circuits, so when the compact detail was found, insulation's
        // readFromDatabase is never called. powerMeasurementDetail is tested here before it is
        // assigned below, so it still holds its value from before this call, which is null on a
        // fresh object.
        if ((measurementDetail != null) || (powerMeasurementDetail != null) || (!insulationMeasurementDetail.readFromDatabase(db, this, returnDeleted)))
            insulationMeasurementDetail = null;
        // deviceType is assigned only after the compact and insulation lookups, and
        // isStoredDataGroup and assetId only after further lookups. While those lookups run, these
        // fields keep their previous values.
        deviceType = c.getString(c.getColumnIndex("deviceType"));
        powerMeasurementDetail = new PowerMeasurementDetail();
        // The power, Hudson and power-session details are each skipped when a compact or
        // insulation detail exists, but they do not exclude one another. For example, if only
        // insulation is found, all three are skipped and only the BLE lookup still runs.
        if ((measurementDetail != null) || (insulationMeasurementDetail != null) || (!powerMeasurementDetail.readFromDatabase(db, this, returnDeleted)))
            powerMeasurementDetail = null;
        hudsonMeasurementDetail = new HudsonMeasurementDetail();
        if ((measurementDetail != null) || (insulationMeasurementDetail != null) || (!hudsonMeasurementDetail.readFromDatabase(db, this, returnDeleted)))
            hudsonMeasurementDetail = null;
        isStoredDataGroup = c.getInt(c.getColumnIndex("isStoredDataGroup")) == 1;
        powerSessionMeasurementDetail = new PowerLoggerSessionMeasurementDetail();
        if ((measurementDetail != null) || (insulationMeasurementDetail != null) || (!powerSessionMeasurementDetail.readFromDatabase(db, this, returnDeleted)))
            powerSessionMeasurementDetail = null;

        // The BLE thermal detail is tried regardless of which other details were found.
        bleTiMeasurementDetails = new BLETIMeasurementDetail();
        if (!bleTiMeasurementDetails.readFromDatabase(db, this, returnDeleted))
            bleTiMeasurementDetails = null;

        assetId = c.getString(c.getColumnIndex("assetId"));
    }

    /**
     * Puts only the 16 header columns; detail objects, assetName and selected are left out. Detail
     * rows must therefore be saved through their own methods, as insertIntoDatabase does.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("measHeaderId", measHeaderId);
        values.put("measGroupId", measGroupId);
        values.put("measTypeId", measTypeId);
        values.put("captureModeId", captureModeId);
        values.put("captureDate", captureDate);
        values.put("testPointDesc", testPointDesc);
        values.put("equipmentName", equipmentName);
        values.put("equipmentId", equipmentId);
        values.put("testPointId", testPointId);
        values.put("testPointNum", testPointNum);
        values.put("phaseNum", phaseNum);
        values.put("testDuration", testDuration);
        values.put("measurementDetailCount", measurementDetailCount);
        values.put("deviceType", deviceType);
        values.put("isStoredDataGroup", isStoredDataGroup);
        values.put("assetId", assetId);
    }
}
