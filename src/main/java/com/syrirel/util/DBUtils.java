package com.syrirel.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.CompactMeasurementGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * SQL building blocks (IN lists, placeholders, argument arrays) and counts.
 */
public class DBUtils {

    private DBUtils() {
    }

    /**
     * An IN list of quoted literals: {a, b} gives "('a','b')". A quote inside a value is doubled.
     */
    public static String createInExpr(String[] values) {
        return createInExpr(Arrays.asList(values));
    }

    public static String createInExpr(Collection<String> values) {
        StringBuilder sb = new StringBuilder("(");
        for (String value : values) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('\'').append(value.replace("'", "''")).append('\'');
        }
        return sb.append(')').toString();
    }

    /**
     * An IN list of the map's keys.
     */
    public static String createInExpr(Map<String, ?> values) {
        return createInExpr(values.keySet());
    }

    /**
     * An IN list of count placeholders: 3 gives "(?,?,?)".
     */
    public static String createPlaceHolder(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    /**
     * A copy of target with toInsert placed at index: ({"3"}, {a, b}, 0) gives {a, b, "3"}.
     */
    public static String[] insertArrayInArray(String[] target, String[] toInsert, int index) {
        String[] result = new String[target.length + toInsert.length];
        System.arraycopy(target, 0, result, 0, index);
        System.arraycopy(toInsert, 0, result, index, toInsert.length);
        System.arraycopy(target, index, result, index + toInsert.length, target.length - index);
        return result;
    }

    /**
     * The map's keys as query arguments.
     */
    public static String[] getParamsArray(Map<String, ?> map) {
        return map.keySet().toArray(new String[0]);
    }

    public static ArrayList<CompactMeasurementGroup> readMeasurementGroups(String[] groupIds, Context context) throws Exception {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        return new ArrayList<>(CompactMeasurementGroup.selectListFromDatabase(db,
                "select * from MeasurementGroup where measGroupId in " + createPlaceHolder(groupIds.length),
                groupIds, false));
    }

    /**
     * The first column of the first row of a count query, or 0 when there is none.
     */
    public static int getRecordCount(SQLiteDatabase db, String countQuery, String[] args) {
        try (Cursor cursor = db.rawQuery(countQuery, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * How many local rows wait to be uploaded: rows flagged created, modified or deleted in every
     * table with a dirtyFlag column, limited to the organization where the table has one.
     */
    public static int dataCountToSync(Context context, String userId, String organizationId) {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        String dirty = String.format(" where dirtyFlag in (%d,%d,%d)", NetworkManagedObject.DirtyFlag.Created.ordinal(),
                NetworkManagedObject.DirtyFlag.Modified.ordinal(), NetworkManagedObject.DirtyFlag.Deleted.ordinal());
        int count = 0;
        for (String table : tables) {
            List<String> columns = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(\"" + table + "\")", null)) {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
            if (!columns.contains("dirtyFlag")) {
                continue;
            }
            if (columns.contains("organizationId") && organizationId != null) {
                count += getRecordCount(db, "select count(*) from \"" + table + "\"" + dirty
                        + " and organizationId = ?", new String[]{organizationId});
            } else {
                count += getRecordCount(db, "select count(*) from \"" + table + "\"" + dirty, null);
            }
        }
        return count;
    }
}
