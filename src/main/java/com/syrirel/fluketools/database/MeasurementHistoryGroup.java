/*
 * Models one measurement group and the SQL used to list groups with their newest capture time,
 * asset and work-order labels, drawn from MeasurementGroup, MeasurementHeader, Asset and
 * WorkOrder. A query row fills a group's summary fields through readFromCursor. readHistoryList
 * then appends that group's individual histories from a second query whose first argument is the
 * group id. readListFromCursor turns a whole cursor into a list and records the sizes of runs of
 * neighbouring rows that one of the nested comparators treats as equal. The Parcel and Bundle
 * methods move groups between components, and they rely on a fixed field order and on the keys
 * "data" and "list".
 */
package com.syrirel.fluketools.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.syrirel.asset.database.Asset;
import com.syrirel.device.FlukeDevice;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MeasurementHistoryGroup extends ManagedObject {

    protected static final String TAG = MeasurementHistoryGroup.class.getSimpleName();

    /**
     * Binds the workOrderId first and then the dirtyFlag value to exclude. MAX(captureDate) is an
     * aggregate, so SQLite returns one row per group only when a GROUP BY _id is appended, such as
     * the one at the start of each ORDER_BY_* constant. The WHERE clause tests MeasurementHeader
     * columns, so a group with no header row never matches, despite the LEFT JOIN.
     */
    public static final String SELECT_WORKORDER = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +

            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +

            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementHeader.workOrderId = ? AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * Binds three arguments in this order: workOrderId, assetId, then the dirtyFlag to exclude.
     */
    public static final String SELECT_WORKORDER_ASSET = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * The %s must be replaced with a parenthesized list, such as (?, ?), before the query runs.
     * The list's values are bound first, and the dirtyFlag argument comes last.
     */
    public static final String SELECT_ASSET = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementHeader.assetId IN %s AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * dirtyFlag 3 is excluded inline, so this takes only the assetId argument.
     */
    public static final String SELECT_ASSETS = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> 3";

    /**
     * Filters on the group's own equipmentId rather than on a header column. dirtyFlag 3 is
     * written inline, so the query takes one argument.
     */
    public static final String SELECT_EQUIPMENT = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementGroup.equipmentId = ? AND MeasurementGroup.dirtyFlag <> 3";

    /**
     * Asset and WorkOrder are joined because their columns are selected.
     */
    public static final String SELECT_TESTPOINT = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementHeader.testPointId IN %s AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * Selects a work order's groups whose header asset is outside the given list. The IS NULL
     * branch is needed because NOT IN on a NULL assetId evaluates to NULL rather than true, so
     * without it headers with no asset would be dropped. Arguments: workOrderId, then the %s list
     * values, then dirtyFlag.
     */
    public static final String SELECT_WORKORDER_ADDITIONAL_MEASUREMENTS = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +

            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +

            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId " +
            "WHERE MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * This is only a column list, with no SELECT or FROM, so it can be combined with the JOIN_*,
     * WHERE_* and ORDER_BY_* pieces. It names Asset and WorkOrder columns, so JOIN_ASSET and
     * JOIN_WORKORDER must both follow JOIN_HEADER.
     */
    public static final String SELECT_CREATED_FIELDS = "DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +

            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc";

    /**
     * Uses only MeasurementGroup and MeasurementHeader columns, so JOIN_HEADER alone is enough for
     * it. It lacks most columns that readFromCursor reads by name.
     */
    public static final String SELECT_CREATED_FIELDS_ASSET = "DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementHeader.assetId AS assetId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate";

    /**
     * Binds userAccountId and then dirtyFlag. It keeps only headers with no test point. The
     * lowercase "measurementHeader" still matches because SQLite identifiers are case-insensitive.
     */
    public static final String SELECT_UNASSIGNED = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM MeasurementGroup " +
            "LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
            "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId " +
            "WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> ? AND measurementHeader.testPointId IS NULL";

    /**
     * These WHERE_* fragments repeat the filters of the full SELECT constants above. Their ?
     * placeholders are bound left to right, and any %s must first be replaced with a parenthesized
     * list.
     */
    public static final String WHERE_WORKORDERID = "MeasurementHeader.workOrderId = ? AND MeasurementGroup.dirtyFlag <> ?";
    public static final String WHERE_WORKORDERID_ASSETNOTIN = "MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) AND MeasurementGroup.dirtyFlag <> ?";
    public static final String WHERE_WORKORDERASSET = "MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> ?";
    /**
     * WHERE_ASSET and WHERE_EQUIPMENT have dirtyFlag 3 inline, so each takes a single argument.
     */
    public static final String WHERE_ASSET = "MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> 3";
    public static final String WHERE_EQUIPMENT = "MeasurementGroup.equipmentId = ? AND MeasurementGroup.dirtyFlag <> 3";
    public static final String WHERE_ASSETID = "MeasurementHeader.assetId IN %s AND MeasurementGroup.dirtyFlag <> ?";
    public static final String WHERE_TESTPOINT = "MeasurementHeader.testPointId IN %s AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * Takes three arguments: the phaseNum to exclude, the capture mode, and dirtyFlag. Because
     * captureModeId is passed through UPPER, the bound capture mode must itself be upper case or
     * nothing matches.
     */
    public static final String WHERE_THREE_PHASE = "MeasurementHeader.phaseNum <> ? AND UPPER(MeasurementHeader.captureModeId) = ? AND MeasurementGroup.dirtyFlag <> ?";
    public static final String WHERE_THERMAL = "MeasurementHeader.measTypeId = ? AND MeasurementGroup.dirtyFlag <> ?";
    /**
     * Binds userAccountId and then dirtyFlag. It matches only headers with no test point.
     */
    public static final String WHERE_UNASSIGNED = "MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> ? AND measurementHeader.testPointId IS NULL";
    public static final String WHERE_USER = "MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> ?";
    /**
     * Needs four arguments: userAccountId, dirtyFlag, measTypeId, and then dirtyFlag again,
     * because the dirtyFlag test appears twice.
     */
    public static final String WHERE_USER_TI = "MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> ? AND MeasurementHeader.measTypeId = ? AND MeasurementGroup.dirtyFlag <> ?";
    public static final String WHERE_SELECTED_MEAS = "MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * Excludes two measurement types and then a dirtyFlag value, so it takes three arguments.
     * WHERE_MEASUREMENTS_LIST excludes three types and takes four arguments.
     */
    public static final String WHERE_MEASUREMENTS = "MeasurementHeader.measTypeId <> ? AND MeasurementHeader.measTypeId <> ? AND MeasurementGroup.dirtyFlag <> ?";
    public static final String WHERE_MEASUREMENTS_LIST = "MeasurementHeader.measTypeId <> ? AND MeasurementHeader.measTypeId <> ? AND MeasurementHeader.measTypeId <> ? AND MeasurementGroup.dirtyFlag <> ?";

    /**
     * JOIN_HEADER starts with the table name, so it goes directly after FROM. JOIN_ASSET and
     * JOIN_WORKORDER must come after it because their ON clauses reference MeasurementHeader.
     */
    public static final String JOIN_HEADER = "MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId";
    public static final String JOIN_ASSET = "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId";
    public static final String JOIN_WORKORDER = "LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId";

    /**
     * Each suffix starts with GROUP BY _id, which collapses the joined header rows to one row per
     * group so that MAX(captureDate) is that group's latest capture. Sorting by the same key a
     * comparator uses keeps equal rows adjacent, which readListFromCursor needs to count runs.
     */
    public static final String ORDER_BY_ASSET = "GROUP BY _id ORDER BY assetHierarchyDesc ASC, captureDate DESC";
    public static final String ORDER_BY_WO = "GROUP BY _id ORDER BY workOrderDesc ASC, captureDate DESC";
    public static final String ORDER_BY_DATE = "GROUP BY _id ORDER BY captureDate DESC";

    /**
     * Measurement type ids that NOT_IN_MEAS_TYPE writes into SELECT_ALL as quoted literals.
     */
    private static final String[] mUnSupportedMeasTypeIds = new String[] {
            "f9217d90-010e-4120-a898-a0af3a87348d",
    };

    /**
     * Static fields are initialized in textual order, so this array must stay above the call. If
     * it moved below, it would still be null here and class initialization would fail. SELECT_ALL
     * must likewise stay below this line: this value comes from a method call, so it is not a
     * compile-time constant, and concatenating it earlier would insert "null".
     */
    public static final String  NOT_IN_MEAS_TYPE = filterUnsupportedMeasTypeID();

    /**
     * Arguments: userAccountId, dirtyFlag, then organizationId. The appended NOT_IN_MEAS_TYPE
     * holds literal ids and adds no placeholders. The query ends like "... organizationId = ? AND
     * MeasurementHeader.measTypeId not in ('<id>')".
     */
    public static final String SELECT_ALL = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM " + JOIN_HEADER + " " +
            JOIN_ASSET + " " +
            JOIN_WORKORDER + " " +
            "WHERE " + WHERE_USER + " AND MeasurementGroup.organizationId = ?"
                                                + NOT_IN_MEAS_TYPE;

    /**
     * Takes five arguments, in the order WHERE_USER_TI needs them plus organizationId last:
     * userAccountId, dirtyFlag, measTypeId, dirtyFlag, organizationId. It does not apply the
     * unsupported-type filter.
     */
    public static final String SELECT_ALL_TI = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM " + JOIN_HEADER + " " +
            JOIN_ASSET + " " +
            JOIN_WORKORDER + " " +
            "WHERE " + MeasurementHistoryGroup.WHERE_USER_TI + " AND MeasurementGroup.organizationId = ?";

    /**
     * Takes only the dirtyFlag argument and has no GROUP BY of its own.
     */
    public static final String SELECTED_MEAS_LIST = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
            "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
            "Asset.adminDesc AS assetDesc, " +
            "WorkOrder.woNum AS workOrderDesc, " +
            "MeasurementHeader.modelName AS modelName, " +
            "MeasurementHeader.measFileName AS measFileName, " +
            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, " +
            "MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc " +
            "FROM " + JOIN_HEADER + " " +
            JOIN_ASSET + " " +
            JOIN_WORKORDER + " " +
            "WHERE " + MeasurementHistoryGroup.WHERE_SELECTED_MEAS;

    /**
     * Filled from the "_id" alias, which each query sets to MeasurementGroup.measGroupId.
     * readHistoryList uses it as its first query argument.
     */
    @FieldName("_id")
    public String                       measGroupId;
    @FieldName("createdDate")
    public long                         createdDate;
    @FieldName("dirtyFlag")
    public int                          dirtyFlag;
    @FieldName("captureDate")
    public long                         captureDate;
    @FieldName("measurementHeaderCount")
    public int                          measurementHeaderCount;
    /**
     * Starts empty. readHistoryList appends to it without clearing, so calling it twice for the
     * same group adds each history twice. readFromParcel replaces the list.
     */
    @FieldName("measurementHistoryList")
    public List<MeasurementHistory>     measurementHistoryList  = new ArrayList<>();

    @FieldName("assetId")
    public String                       assetId;
    @FieldName("workOrderId")
    public String                       workOrderId;

    @FieldName("assetDesc")
    public String                       assetDesc;
    /**
     * readFromCursor fills this from the "workOrderDesc" column, which the queries alias from
     * WorkOrder.woNum.
     */
    @FieldName("longDesc")
    public String                       workOrderDesc;
    @FieldName("assetHierarchyDesc")
    public String                       assetHierarchyDesc;
    @FieldName("containerHierarchyDesc")
    public String                       containerHierarchyDesc;

    /**
     * Returns true only when the loaded histories in three-phase capture mode cover each of
     * phaseNum "1", "2" and "3" at least once. For example, phases 1, 1, 2 give false, and phases
     * 1, 2, 3 give true. An empty list gives false, so readHistoryList must run first.
     */
    public boolean isThreePhasePower() {
        int     phaseAR = 0;
        int     phaseBS = 0;
        int     phaseCT = 0;

        for (MeasurementHistory measurementHistory : measurementHistoryList) {
            // Histories without a phase are skipped. Any history that has a phase must have a
            // non-null captureModeId, because equalsIgnoreCase is called on it.
            if (measurementHistory.phaseNum == null) {
                continue;
            }
            if (measurementHistory.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID())) {
                if (measurementHistory.phaseNum.equals("1")) {
                    phaseAR++;
                }
                if (measurementHistory.phaseNum.equals("2")) {
                    phaseBS++;
                }
                if (measurementHistory.phaseNum.equals("3")) {
                    phaseCT++;
                }
            }
        }

        // Only whether each count is non-zero matters. Extra histories on a phase don't change the
        // result.
        return phaseAR > 0 && phaseBS > 0 && phaseCT > 0;
    }

    /**
     * sqlSelect must use its first ? for the group id, followed by whereArgs in order. For
     * example, whereArgs {"3"} becomes {measGroupId, "3"}. whereArgs must not be null. Rows are
     * appended to measurementHistoryList, each enriched with an asset path and a work-order label
     * when those records exist.
     */
    public void readHistoryList(SQLiteDatabase database, String sqlSelect, String[] whereArgs) {
        // One extra slot is reserved for the group id at index 0.
        String[]    queryArgs = new String[whereArgs.length + 1];
        int index = 0;

        // the group id is always the first query argument
        queryArgs[0] = this.measGroupId;
        for (String arg : whereArgs) {
            // The pre-increment places the first whereArg at index 1, right after the group id.
            queryArgs[++index] = arg;
        }

        Cursor cursor = database.rawQuery(sqlSelect, queryArgs);
        try {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                MeasurementHistory measurementHistory = new MeasurementHistory(cursor, database);
                // Each row with an asset triggers two more lookups. When the asset row is missing,
                // assetHierarchyDesc keeps whatever the MeasurementHistory constructor set.
                if (measurementHistory.assetId != null) {
                    Asset   asset = Asset.getFromDatabase(database, measurementHistory.assetId);
                    if (asset != null) {
                        measurementHistory.assetHierarchyDesc = Asset.getAssetFullPath(measurementHistory.assetId, database);
                    }
                }

                if (measurementHistory.workOrderId != null) {
                    WorkOrder workOrder = WorkOrder.getFromDatabase(database, measurementHistory.workOrderId);
                    if (workOrder != null) {
                        // Produces labels such as "Pump inspection (1042)" from the work order's
                        // summary and number.
                        measurementHistory.woNum = workOrder.summaryDesc + " (" + workOrder.woNum + ")";
                    }
                }
                measurementHistoryList.add(measurementHistory);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.d(TAG, "failed to read histories from measurement group " + this.measGroupId, e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            cursor.close();
        }

        return;
    }


    //----------------------------------------------------------------------------------------
    // ManagedObject methods
    //----------------------------------------------------------------------------------------

    public static MeasurementHistoryGroup getExtra(Intent intent, String name) {
        // Expects a Bundle stored under name that holds the group under the key "data". If that
        // bundle is missing, getBundleExtra returns null and this call throws
        // NullPointerException.
        return (MeasurementHistoryGroup) intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<MeasurementHistoryGroup> getListExtra(Intent intent, String name) {
        // Uses the same bundle layout as getExtra, but with the key "list" for an ArrayList of
        // groups.
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    /**
     * Fields are written in exactly the order readFromParcel reads them. Adding, removing or
     * reordering a field in one method without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.measGroupId);
        dest.writeLong(this.createdDate);
        dest.writeInt(this.dirtyFlag);
        dest.writeLong(this.captureDate);
        dest.writeInt(this.measurementHeaderCount);
        // Either branch writes the list slot that readFromParcel reads with readArrayList, so the
        // strings that follow stay aligned.
        if (this.measurementHistoryList != null) {
            dest.writeList(this.measurementHistoryList);
        } else {
            dest.writeValue(null);
        }
        dest.writeString(this.assetId);
        dest.writeString(this.workOrderId);
        dest.writeString(this.assetDesc);
        dest.writeString(this.workOrderDesc);
        dest.writeString(this.assetHierarchyDesc);
        dest.writeString(this.containerHierarchyDesc);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.measGroupId          = parcel.readString();
        this.createdDate          = parcel.readLong();
        this.dirtyFlag            = parcel.readInt();
        this.captureDate          = parcel.readLong();
        this.measurementHeaderCount = parcel.readInt();
        // MeasurementHistory's class loader is passed so the list entries can be recreated. This
        // replaces the list created with the object.
        this.measurementHistoryList = parcel.readArrayList(MeasurementHistory.class.getClassLoader());
        this.assetId                = parcel.readString();
        this.workOrderId            = parcel.readString();
        this.assetDesc              = parcel.readString();
        this.workOrderDesc          = parcel.readString();
        this.assetHierarchyDesc     = parcel.readString();
        this.containerHierarchyDesc = parcel.readString();
    }

    /**
     * Reads the same "data" key that getExtra reads inside its bundle. Bundle.getParcelable
     * returns null when the key is absent.
     */
    public static MeasurementHistoryGroup staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (MeasurementHistoryGroup) bundle.getParcelable("data");
    }

    public static List<MeasurementHistoryGroup> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * include only decides whether "measurementHistoryList" appears. The other names are the same
     * in both arrays.
     */
    @Override
    public String[] getFieldNames(boolean include) {
        if (include) {
            return new String[]{"_id", "createdDate", "dirtyFlag", "captureDate",
                    "equipmentDesc", "equipmentId", "assetId", "measurementHistoryList", "workOrderId",
                    "measurementHeaderCount", "assetDesc", "workOrderDesc", "assetHierarchyDesc", "containerHierarchyDesc"};
        } else {
            return new String[]{"_id", "createdDate", "dirtyFlag", "captureDate",
                    "equipmentDesc", "equipmentId", "assetId", "workOrderId", "measurementHeaderCount",
                    "assetDesc", "workOrderDesc", "assetHierarchyDesc", "containerHierarchyDesc"};
        }
    }

    /**
     * The cursor row must contain all eleven aliased columns read here. getColumnIndex returns -1
     * for a missing column, and reading index -1 fails. The full SELECT constants and
     * SELECT_CREATED_FIELDS supply all of them. measurementHistoryList is not touched here.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        this.measGroupId              = cursor.getString(cursor.getColumnIndex("_id"));
        this.createdDate              = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag                = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.captureDate              = cursor.getLong(cursor.getColumnIndex("captureDate"));
        this.assetId                  = cursor.getString(cursor.getColumnIndex("assetId"));
        this.workOrderId              = cursor.getString(cursor.getColumnIndex("workOrderId"));
        this.measurementHeaderCount = cursor.getInt(cursor.getColumnIndex("measurementHeaderCount"));
        this.assetDesc              = cursor.getString(cursor.getColumnIndex("assetDesc"));
        this.workOrderDesc          = cursor.getString(cursor.getColumnIndex("workOrderDesc"));
        this.assetHierarchyDesc     = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        this.containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
    }

    /**
     * Reads all groups from the cursor and records in tempList the size of each run of
     * consecutive groups that the comparator considers equal.
     */
    public static <T extends MeasurementHistoryGroup> List<ManagedObject> readListFromCursor(Cursor cursor, ArrayList<Integer> tempList, Comparator<T> comparator) throws ManagedObjectTypeException {
        ArrayList<ManagedObject>    list = new ArrayList<>();
        int     listsize = 0;
        int     counter = 0;

        // Every row is read, and run boundaries are found only between neighbours. The cursor must
        // therefore already be sorted by the same key the comparator tests.
        for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
            // The object is always a plain MeasurementHistoryGroup cast to T, whatever T the
            // caller names.
            T   managedObject = (T)new MeasurementHistoryGroup();

            managedObject.readFromCursor(cursor);
            list.add(managedObject);

            // counter equals the index of the row just added, so the comparison is between the
            // previous row and this one. When they differ, the finished run's size is recorded and
            // counting restarts.
            if (list.size() > 1 && list.isEmpty() == false) {
                if (comparator.compare((T)list.get(counter -1), (T)list.get(counter)) != 0) {
                    tempList.add(listsize);
                    listsize = 0;
                }
            }

            // Tracing rows A, A, B: the second A compares equal, so listsize becomes 2. B differs,
            // so 2 is recorded and listsize restarts at 1. The final add then records 1, giving
            // tempList [2, 1].
            listsize++;
            counter++;
        }
        // The last run is recorded after the loop, so the entries sum to list.size(). An empty
        // cursor records a single 0.
        tempList.add(listsize);

        return list;
    }

    public static class HistoryDateComparator implements Comparator<MeasurementHistoryGroup>
    {
        /**
         * compare reuses this one calendar for both operands. Each call's setTime-then-get steps
         * assume no other call uses the same comparator instance at the same time.
         */
        GregorianCalendar mCalendar = new GregorianCalendar();

        @Override
        public int compare(MeasurementHistoryGroup lhs, MeasurementHistoryGroup rhs) {
            // Rows of the same group compare equal before any date work is done.
            if (lhs.measGroupId.equals(rhs.measGroupId)) {
                return 0;
            }

            int     lDay   = 0;
            int     lYear  = 0;
            int     rDay   = 0;
            int     rYear  = 0;

            // Dates are resolved in the device's default time zone. So 23:30 and 00:30 on the
            // following day fall on different days and do not compare equal.
            mCalendar.setTime(new Date(lhs.captureDate));
            lDay = mCalendar.get(Calendar.DAY_OF_YEAR);
            lYear = mCalendar.get(Calendar.YEAR);

            mCalendar.setTime(new Date(rhs.captureDate));
            rDay = mCalendar.get(Calendar.DAY_OF_YEAR);
            rYear = mCalendar.get(Calendar.YEAR);

            // Groups captured on the same calendar day return 0, so readListFromCursor puts them
            // in one run. For example, day 45 against day 44 of the same year gives 1. The last
            // day of one year against the first day of the next gives -1 from the year difference.
            if (lYear == rYear) {
                return lDay - rDay;
            } else {
                return lYear - rYear;
            }
        }
    }

    public static class WONameComparator implements Comparator<MeasurementHistoryGroup>
    {
        @Override
        public int compare(MeasurementHistoryGroup lhs, MeasurementHistoryGroup rhs) {
            // Groups with no work-order label sort first, and two such groups compare equal.
            // Non-null labels are compared with case-sensitive String.compareTo.
            if (lhs.workOrderDesc == null && rhs.workOrderDesc == null) {
                return 0;
            } else if (lhs.workOrderDesc == null) {
                return -1;
            } else if (rhs.workOrderDesc == null) {
                return 1;
            }
            return lhs.workOrderDesc.compareTo(rhs.workOrderDesc);
        }
    }

    public static class AssetNameComparator implements Comparator<MeasurementHistoryGroup>
    {
        @Override
        public int compare(MeasurementHistoryGroup lhs, MeasurementHistoryGroup rhs) {
            // Follows the same rules as WONameComparator, applied to assetHierarchyDesc: nulls
            // first, then case-sensitive ordering.
            if (lhs.assetHierarchyDesc == null && rhs.assetHierarchyDesc == null) {
                return 0;
            } else if (lhs.assetHierarchyDesc == null) {
                return -1;
            } else if (rhs.assetHierarchyDesc == null) {
                return 1;
            }
            return lhs.assetHierarchyDesc.compareTo(rhs.assetHierarchyDesc);
        }
    }


    @Override
    public MeasurementHistoryGroup newObject() {
        MeasurementHistoryGroup managedObject = null;

        try {
            Class clazz = this.getClass();
            // Uses the runtime class, so a subclass instance returns a new subclass object. This
            // needs an accessible no-argument constructor. If creation fails, the stack trace is
            // printed and null is returned.
            managedObject = (MeasurementHistoryGroup) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return managedObject;
    }

    /**
     * Builds the SQL clause that excludes the unsupported measurement type IDs.
     */
    private static String filterUnsupportedMeasTypeID() {
        // The leading space lets the result be appended directly after another condition. For
        // example, two ids would give " AND MeasurementHeader.measTypeId not in ('a','b')".
        StringBuilder   list = new StringBuilder(" AND MeasurementHeader.measTypeId not in (");
        String          prefix = "";

        for (String id : mUnSupportedMeasTypeIds) {
            list.append(prefix);
            list.append("'");
            list.append(id);
            list.append("'");
            // The prefix is empty for the first id and a comma afterwards, so commas appear only
            // between ids.
            prefix = ",";
        }
        list.append(")");

        return list.toString();
    }
}
