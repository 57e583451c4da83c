/*
 * Stores and moves the link record between one Report and one CompactMeasurementGroup, keyed by
 * its own UUID string reportMeasId. The same eleven fields, in one fixed order, are carried by the
 * Parcel code, a length-prefixed binary stream and the SQLite ContentValues and Cursor code; JSON
 * output carries only a subset. The SQLite readers select by primary key, by parent reportId or
 * measGroupId, or by caller-supplied SQL, and skip rows whose dirtyFlag is 3 unless returnDeleted
 * is true. Network writes go through the parent Report, and local create or update also updates
 * that Report row.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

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
 * ReportMeasurement maintains a mapping between a particular Report and a particular
 * Measurement Group that is a part of that Report.  For each measurement group
 * that is part of a report, there is one ReportMeasurement record.
 */
public class ReportMeasurement extends NetworkManagedObject {

    /**
     * networkDelete formats this with reportMeasId and appends the result to the service base URI
     * taken from Constants.Environment.
     */
    private static final String DELETE_REPORT_MEASUREMENT_TEMPLATE = "reportMeasurement/%s"; // %1$s=reportMeasId

    /**
     * The row key. The no-argument constructor fills it with a random UUID, and every single-row
     * update, delete and existence query matches on it.
     */
    @PrimaryKey
    @FieldName("reportMeasId")
    public String reportMeasId;
    /**
     * Parent Report key. It is the filter column for the Report-based readers and the lookup key
     * that networkPost, create and update use to load the parent.
     */
    @ReferenceField("Report.reportId")
    @FieldName("reportId")
    public String reportId;
    /**
     * Parent measurement group key. The CompactMeasurementGroup-based readers filter on it.
     */
    @ReferenceField("CompactMeasurementGroup.measGroupId")
    @DBIndex
    @FieldName("measGroupId")
    public String measGroupId;
    /**
     * Kept in SQLite, the Parcel and the stream, and accepted from JSON, but writeJson never emits
     * it.
     */
    @LocalOnly
    @FieldName("measFile")
    public String measFile;
    /**
     * An int that is written to JSON only when it is non-zero. newReportMeasurement leaves it at
     * 0.
     */
    @FieldName("sortOrder")
    public int sortOrder;
    /**
     * Stored in the column measWorkOrder, not measGroupWorkOrder. Every column-name lookup and the
     * JSON reader use that shorter name.
     */
    @LocalOnly
    @FieldName("measWorkOrder")
    public String measGroupWorkOrder;
    /**
     * Stored in the column measEquipment. As with the work order, the field name and the column
     * name differ.
     */
    @LocalOnly
    @FieldName("measEquipment")
    public String measGroupEquipment;

    /**
     * Builds a link for the given pair with a fresh UUID from the default constructor. Both
     * timestamps are copied from report.createdDate, so a report created at 1000 yields
     * createdDate = modifiedDate = 1000. dirtyFlag is set to the None ordinal, objectStatusId to a
     * fixed constant, and sortOrder stays 0.
     */
    public static ReportMeasurement newReportMeasurement(Report report, CompactMeasurementGroup measGroup) {
        ReportMeasurement mo = new ReportMeasurement();

        mo.reportId = report.reportId;
        mo.measGroupId = measGroup.measGroupId;

        long now = report.createdDate;
        mo.createdDate = now;
        mo.dirtyFlag = DirtyFlag.None.ordinal();
        mo.modifiedDate = now;
        mo.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        return mo;
    }

    /**
     * Fills the fields by column name through readFromCursor(c), so the cursor must be positioned
     * on a row that has all eleven columns.
     */
    public ReportMeasurement(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public ReportMeasurement(Cursor c, SQLiteDatabase db) throws Exception {
        this.readFromCursor(c, db);
    }

    /**
     * Each new instance gets its own random UUID key. Readers overwrite it when they load a stored
     * row.
     */
    public ReportMeasurement() {
        reportMeasId = UUID.randomUUID().toString();
    }

    /**
     * Used by CREATOR and relies on readFromParcel, which reads back in the order writeToParcel
     * writes.
     */
    public ReportMeasurement(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match readFromParcel exactly: six strings, sortOrder, createdDate,
        // dirtyFlag, modifiedDate, then objectStatusId. Parcel fields carry no names, so a
        // reordered or added field shifts every value after it.
        parcel.writeString(reportMeasId);
        parcel.writeString(reportId);
        parcel.writeString(measGroupId);
        parcel.writeString(measFile);
        parcel.writeString(measGroupWorkOrder);
        parcel.writeString(measGroupEquipment);
        parcel.writeInt(sortOrder);
        parcel.writeLong(createdDate);
        parcel.writeInt(dirtyFlag);
        parcel.writeLong(modifiedDate);
        parcel.writeString(objectStatusId);
    }

    public static final Parcelable.Creator<ReportMeasurement> CREATOR = new Parcelable.Creator<ReportMeasurement>() {
        public ReportMeasurement createFromParcel(Parcel in) {
            return new ReportMeasurement(in);
        }

        public ReportMeasurement[] newArray(int size) {
            return new ReportMeasurement[size];
        }
    };

    /**
     * Expects a Bundle stored under key that holds one ReportMeasurement under the inner key
     * "data", the same layout staticReadFromBundle reads.
     */
    public static ReportMeasurement getExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    /**
     * Counterpart of getExtra for lists. The Bundle under key must hold the list under the inner
     * key "list".
     */
    public static ArrayList<ReportMeasurement> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        ArrayList<ReportMeasurement> list = b.getParcelableArrayList("list");
        return list;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Mirrors writeToParcel field for field. Both methods must change together.
        reportMeasId = parcel.readString();
        reportId = parcel.readString();
        measGroupId = parcel.readString();
        measFile = parcel.readString();
        measGroupWorkOrder = parcel.readString();
        measGroupEquipment = parcel.readString();
        sortOrder = parcel.readInt();
        createdDate = parcel.readLong();
        dirtyFlag = parcel.readInt();
        modifiedDate = parcel.readLong();
        objectStatusId = parcel.readString();
    }

        /**
         * Reads the single-object layout directly from an already unpacked Bundle, using the inner
         * key "data".
         */
        public static ReportMeasurement staticReadFromBundle (Bundle extras)
            throws IllegalAccessException {

        return extras.getParcelable("data");
    }
    /**
     * Reads the list layout from an already unpacked Bundle, using the inner key "list".
     */
    public static List<ReportMeasurement> readListFromBundle (Bundle extras)
        throws IllegalAccessException {

        return extras.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream is) throws Exception {
        is = fullReads(is);
        ByteBuffer lenBuf;
        byte[] bytes;

        // Each string field is a 4-byte length followed by that many bytes, and a length of -1
        // marks null. For example, "ab" arrives as length 2 plus two bytes, "" as length 0 with no
        // bytes, and null as -1 alone, so empty and null stay distinct.
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        int len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            // new String(bytes) decodes with the platform default charset, matching getBytes() in
            // writeToStream. Both sides must run with the same default.
            reportMeasId = new String(bytes);
        }
        else
        {
            reportMeasId = null;
        }
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            reportId = new String(bytes);
        }
        else
        {
            reportId = null;
        }
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            measGroupId = new String(bytes);
        }
        else
        {
            measGroupId = null;
        }
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            measFile = new String(bytes);
        }
        else
        {
            measFile = null;
        }
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            measGroupWorkOrder = new String(bytes);
        }
        else
        {
            measGroupWorkOrder = null;
        }
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            measGroupEquipment = new String(bytes);
        }
        else
        {
            measGroupEquipment = null;
        }
        // After the six strings come the fixed-width numbers: 4-byte sortOrder, 8-byte
        // createdDate, 4-byte dirtyFlag and 8-byte modifiedDate. The last string, objectStatusId,
        // follows them, so read order must copy writeToStream exactly.
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        sortOrder = lenBuf.getInt();
        lenBuf = getByteBuffer(8);
        is.read(lenBuf.array(), 0, 8);
        createdDate = lenBuf.getLong();
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        dirtyFlag = lenBuf.getInt();
        lenBuf = getByteBuffer(8);
        is.read(lenBuf.array(), 0, 8);
        modifiedDate = lenBuf.getLong();
        lenBuf = getByteBuffer(4);
        is.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1)
        {
            bytes = new byte[len];
            is.read(bytes);
            objectStatusId = new String(bytes);
        }
        else
        {
            objectStatusId = null;
        }
    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer lenBuf;
        byte[] bytes;

        // Writes the stream layout that readFromStream expects. Each string becomes
        // getByteBuffer(4) holding its byte length, or -1 when null, followed by the raw bytes.
        if (reportMeasId != null) {
            // getBytes() uses the default charset, so the prefix counts bytes, not characters; a
            // string with multi-byte characters has a prefix larger than its length().
            bytes = reportMeasId.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
        if (reportId != null) {
            bytes = reportId.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
        if (measGroupId != null) {
            bytes = measGroupId.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
        if (measFile != null) {
            bytes = measFile.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
        if (measGroupWorkOrder != null) {
            bytes = measGroupWorkOrder.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
        if (measGroupEquipment != null) {
            bytes = measGroupEquipment.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
        // The numeric block sits between measGroupEquipment and objectStatusId, with ints written
        // through 4-byte buffers and the two dates through 8-byte buffers.
        lenBuf = getByteBuffer(4);
        lenBuf.putInt(sortOrder);
        writeBuffer(os, lenBuf);
        lenBuf = getByteBuffer(8);
        lenBuf.putLong(createdDate);
        writeBuffer(os, lenBuf);
        lenBuf = getByteBuffer(4);
        lenBuf.putInt(dirtyFlag);
        writeBuffer(os, lenBuf);
        lenBuf = getByteBuffer(8);
        lenBuf.putLong(modifiedDate);
        writeBuffer(os, lenBuf);
        if (objectStatusId != null) {
            bytes = objectStatusId.getBytes();
            int len = bytes.length;
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(os, lenBuf);
            os.write(bytes);
        } else {
            lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(os, lenBuf);
        }
    }

    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // The keys are the SQLite column names listed by getFieldNames. Note the measWorkOrder and
        // measEquipment names for the two group fields.
        cv.put("reportMeasId", reportMeasId);
        cv.put("reportId", reportId);
        cv.put("measGroupId", measGroupId);
        cv.put("measFile", measFile);
        cv.put("measWorkOrder", measGroupWorkOrder);
        cv.put("measEquipment", measGroupEquipment);
        cv.put("sortOrder", sortOrder);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ReportMeasurement t = this;
        ContentValues cv = new ContentValues();

        t.writeContentValues(cv);
        String tableName = t.getTableName();
        // CONFLICT_REPLACE makes this an upsert. A row with the same key is removed and replaced
        // by this object's values instead of failing the insert.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
        public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean bUpdateChildren) throws Exception {
        ReportMeasurement t = this;
        ContentValues cv = new ContentValues();

        t.writeContentValues(cv);
        String tableName = t.getTableName();
        // Matches the single row by primary key. db.update returns the number of changed rows, so
        // 0 means no row with this key exists yet.
        String whereClause = "reportMeasId = ?";
        String[] bindArgs = { reportMeasId };
        int count = db.update(tableName, cv, whereClause, bindArgs);
        // The insert fallback runs only when nothing was updated and the caller asked for it.
        // Otherwise a missing row stays missing without any error.
        if (count == 0 && insertIfNotExist) {
            t.insertIntoDatabase(db);
        }
    }

    /**
     * Loads into this instance the first row that belongs to the given Report, returning false and
     * leaving the fields untouched when there is none. Any further matching rows are ignored;
     * readListFromDatabase returns all of them.
     */
    public boolean readFromDatabase(SQLiteDatabase db, Report parent, boolean returnDeleted) throws Exception {
        ReportMeasurement moDb = null;
        String tableName = this.getTableName();
        String[] columns = this.getFieldNames(false);
        String whereClause;
        // When returnDeleted is false, rows with dirtyFlag 3 are excluded; when it is true, every
        // row of the parent is eligible.
        if (returnDeleted == false) {
            whereClause = "reportId = ? AND dirtyFlag <> 3";
        }
        else {
            whereClause = "reportId = ?";
        }
        String[] bindArgs = { parent.reportId };
        Cursor cu = db.query(tableName, columns, whereClause, bindArgs, null, null, null, null);
        try {
            cu.moveToFirst();
            if (cu.isAfterLast()) {
                return false;
            } else {
                moDb = this;
                moDb.readFromCursor(cu, db, returnDeleted);
            }
        } finally {
            // The cursor is closed in finally, so it is released on the early return and when
            // readFromCursor throws.
            cu.close();
        }
        return true;
    }

    /**
     * Same as the Report overload but keyed on the measurement group, so it loads the first link
     * row that references parent.measGroupId.
     */
    public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementGroup parent, boolean returnDeleted) throws Exception {
        ReportMeasurement moDb = null;
        String tableName = this.getTableName();
        String[] columns = this.getFieldNames(false);
        String whereClause;
        if (returnDeleted == false) {
            whereClause = "measGroupId = ? AND dirtyFlag <> 3";
        }
        else {
            whereClause = "measGroupId = ?";
        }
        String[] bindArgs = { parent.measGroupId };
            Cursor cu = db.query(tableName, columns, whereClause, bindArgs, null, null, null, null);
            try {
                cu.moveToFirst();
                if (cu.isAfterLast()) {
                    return false;
                } else {
                    moDb = this;
                    moDb.readFromCursor(cu, db, returnDeleted);
                }
            } finally {
                cu.close();
            }
        return true;
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<List<NetworkManagedObject>>();
    }

    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
        super.clearDirtyFlag(db);
    }

    @Override
    public void removeInactiveChildren() {
    }

    /**
     * Returns every link row of the given Report, in the order SQLite returns them, or an empty
     * list when there are none.
     */
    protected static List<ReportMeasurement> readListFromDatabase(SQLiteDatabase db, Report parent, boolean returnDeleted) throws Exception {
        List<ReportMeasurement> objList = new ArrayList<ReportMeasurement>();
        ReportMeasurement o = new ReportMeasurement();
        String tableName = o.getTableName();
        String[] columns = o.getFieldNames(false);
        String whereClause = "reportId = ?";
        if (returnDeleted == false) {
            whereClause += " AND dirtyFlag <> 3";
        }
        String[] bindArgs = { parent.reportId };
            Cursor cu = db.query(tableName, columns, whereClause, bindArgs, null, null, null, null);
            try {

                cu.moveToFirst();
                while (cu.isAfterLast() == false) {
                    // Each row fills the current instance, which is added to the list before a new
                    // one is made. Reusing one instance would leave every list entry pointing at
                    // the last row.
                    o.readFromCursor(cu, db, returnDeleted);
                    objList.add(o);
                    o = new ReportMeasurement();
                    cu.moveToNext();
                }
            } finally {
                cu.close();
            }
        return objList;
    }

    /**
     * Returns every link row that references the given measurement group, with the same dirtyFlag
     * filter and per-row instance handling as the Report overload.
     */
    protected static List<ReportMeasurement> readListFromDatabase(SQLiteDatabase db, CompactMeasurementGroup parent, boolean returnDeleted) throws Exception {
        List<ReportMeasurement> objList = new ArrayList<ReportMeasurement>();
        ReportMeasurement o = new ReportMeasurement();
        String tableName = o.getTableName();
        String[] columns = o.getFieldNames(false);
        String whereClause = "measGroupId = ?";
        if (returnDeleted == false) {
            whereClause += " AND dirtyFlag <> 3";
        }
        String[] bindArgs = { parent.measGroupId };
            Cursor cu = db.query(tableName, columns, whereClause, bindArgs, null, null, null, null);
            try {

                cu.moveToFirst();
                while (cu.isAfterLast() == false) {
                    o.readFromCursor(cu, db, returnDeleted);
                    objList.add(o);
                    o = new ReportMeasurement();
                    cu.moveToNext();
                }
            } finally {
                cu.close();
            }
        return objList;
    }

    /**
     * whereClause is raw SQL with no bind arguments, and it must not be empty when returnDeleted
     * is false. The filter is appended as " AND dirtyFlag <> 3", so for example "sortOrder > 0"
     * becomes "sortOrder > 0 AND dirtyFlag <> 3".
     */
    public static List<ReportMeasurement> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean returnDeleted) throws Exception {
        ReportMeasurement o = new ReportMeasurement();
        List<ReportMeasurement> objList = new ArrayList<ReportMeasurement>();
        String tableName = o.getTableName();
        String[] columns = o.getFieldNames(false);
        if (returnDeleted == false) {
            whereClause = whereClause + " AND dirtyFlag <> 3";

        }
            Cursor cu = db.query(tableName, columns, whereClause, null, null, null, null, null);
            try {

                cu.moveToFirst();
                while (cu.isAfterLast() == false) {
                    o.readFromCursor(cu, db, returnDeleted);
                    objList.add(o);
                    o = new ReportMeasurement();
                    cu.moveToNext();
                }
            } finally {
                cu.close();
            }
            return objList;
    }

    public static List<ReportMeasurement> selectListFromDatabase(SQLiteDatabase db, String select, String[] bindArgs, boolean returnDeleted) throws Exception {
        ReportMeasurement o = new ReportMeasurement();
        List<ReportMeasurement> objList = new ArrayList<ReportMeasurement>();
        o.getTableName();
        o.getFieldNames(false);
            // Runs the caller's full SELECT. Its result must include all eleven column names,
            // because readFromCursor looks each one up by name. No dirtyFlag filter is added here,
            // whatever returnDeleted is.
            Cursor cu = db.rawQuery(select, bindArgs);
            try {

                cu.moveToFirst();
                while (cu.isAfterLast() == false) {
                    o.readFromCursor(cu, db, returnDeleted);
                    objList.add(o);
                    o = new ReportMeasurement();
                    cu.moveToNext();
                }
            } finally {
                cu.close();
            }
            return objList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = this.getTableName();
        String whereClause = "reportMeasId = ?";
        String[] bindArgs = { reportMeasId };
        // Deletes by primary key and reports success only when exactly one row went away. Both 0
        // and several rows give false.
        int count = db.delete(tableName, whereClause, bindArgs);
        if (count == 1) return true;
        return false;
    }

    @Override
    public String[] getFieldNames(boolean updateOnly) {
            // The column list used as the query projection by every reader except getFromDatabase,
            // existsInDatabase and selectListFromDatabase. These names must match the keys in
            // writeContentValues and the lookups in readFromCursor.
            String[] fieldNames = { "reportMeasId",
                "reportId",
                "measGroupId",
                "measFile",
                "measWorkOrder",
                "measEquipment",
                "sortOrder",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId" };
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // Lookups are by column name, so the projection order does not matter, but a missing
        // column does.
        reportMeasId = c.getString(c.getColumnIndex("reportMeasId"));
        reportId = c.getString(c.getColumnIndex("reportId"));
        measGroupId = c.getString(c.getColumnIndex("measGroupId"));
        measFile = c.getString(c.getColumnIndex("measFile"));
        measGroupWorkOrder = c.getString(c.getColumnIndex("measWorkOrder"));
        measGroupEquipment = c.getString(c.getColumnIndex("measEquipment"));
        sortOrder = c.getInt(c.getColumnIndex("sortOrder"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    @Override
        public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        ReportMeasurement t = this;

        // Only the shared fields are written. measFile, the work-order and equipment fields and
        // dirtyFlag are never emitted. Null strings and zero-valued sortOrder or dates are
        // skipped, so a sortOrder of 0 simply has no key in the output.
        jw.beginObject();
        if (t.reportMeasId!= null) {
            jw.name("reportMeasId");
            jw.value(t.reportMeasId);
        }
        if (t.reportId!= null) {
            jw.name("reportId");
            jw.value(t.reportId);
        }
        if (t.measGroupId!= null) {
            jw.name("measGroupId");
            jw.value(t.measGroupId);
        }
        if (t.sortOrder!= 0) {
            jw.name("sortOrder");
            jw.value(t.sortOrder);
        }
        if (t.createdDate!= 0) {
            jw.name("createdDate");
            jw.value(t.createdDate);
        }
        if (t.modifiedDate!= 0) {
            jw.name("modifiedDate");
            jw.value(t.modifiedDate);
        }
        if (t.objectStatusId!= null) {
            jw.name("objectStatusId");
            jw.value(t.objectStatusId);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean isNested) throws ParseException,
            ManagedObjectTypeException, IOException {
        // isNested means the caller has already consumed this object's START_OBJECT, so the depth
        // starts at 1. Otherwise the first START_OBJECT raises it to 1. Field names are honoured
        // only at object depth 1 and array depth 0, so keys inside nested objects or arrays are
        // skipped.
        int objDepth = (isNested ? 1 : 0);
        int arrayDepth = 0;
        String fieldName;

        JsonToken ev = null;
        boolean firstToken = true;
        do {
            ev = jParser.nextToken();
            // A JSON null where the object should start yields false and leaves all fields
            // unchanged.
            if (firstToken && ev == JsonToken.VALUE_NULL ) {
                return false;
            }
            firstToken = false;
            // For a recognised key the value token is consumed here. For an unknown key only the
            // name is taken, and its value is seen on the next pass: scalars are ignored and
            // objects or arrays just move the depth counters.
            if (ev == JsonToken.FIELD_NAME && objDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("reportMeasId")) {
                    ev = jParser.nextToken();
                    reportMeasId = jParser.getText();
                }
                else
                if (fieldName.equals("reportId")) {
                    ev = jParser.nextToken();
                    reportId = jParser.getText();
                }
                else
                if (fieldName.equals("measGroupId")) {
                    ev = jParser.nextToken();
                    measGroupId = jParser.getText();
                }
                else
                if (fieldName.equals("measFile")) {
                    ev = jParser.nextToken();
                    measFile = jParser.getText();
                }
                else
                if (fieldName.equals("measWorkOrder")) {
                    ev = jParser.nextToken();
                    measGroupWorkOrder = jParser.getText();
                }
                else
                if (fieldName.equals("measEquipment")) {
                    ev = jParser.nextToken();
                    measGroupEquipment = jParser.getText();
                }
                else
                if (fieldName.equals("sortOrder")) {
                    ev = jParser.nextToken();
                    sortOrder = jParser.getIntValue();
                }
                else
                if (fieldName.equals("createdDate")) {
                    ev = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                }
                else
                if (fieldName.equals("dirtyFlag")) {
                    ev = jParser.nextToken();
                    dirtyFlag = jParser.getIntValue();
                }
                else
                if (fieldName.equals("modifiedDate")) {
                    ev = jParser.nextToken();
                    modifiedDate = jParser.getLongValue();
                }
                else
                if (fieldName.equals("objectStatusId")) {
                    ev = jParser.nextToken();
                    objectStatusId = jParser.getText();
                }
            }
            else if (ev == JsonToken.START_OBJECT) objDepth++;
            else if (ev == JsonToken.END_OBJECT) objDepth--;
            else if (ev == JsonToken.START_ARRAY) arrayDepth++;
            else if (ev == JsonToken.END_ARRAY) arrayDepth--;
        } while ((ev != JsonToken.END_OBJECT && ev != JsonToken.END_ARRAY) || objDepth != 0 || arrayDepth != 0);
        // The loop exits once an END_OBJECT or END_ARRAY brings both counters back to 0. For a
        // nested call on {"reportId":"r1","x":{"reportId":"r2"}}, x's START_OBJECT raises the
        // depth to 2 so "r2" is ignored, its END_OBJECT returns it to 1, and the final END_OBJECT
        // reaches 0 with reportId = "r1".
        return true;
    }

    /**
     * Scans an array of objects. Each START_OBJECT gets a new instance parsed with isNested true,
     * which consumes through that object's END_OBJECT. Scanning stops at END_ARRAY, or at
     * VALUE_NULL for a null array, which gives an empty list.
     */
    public static List<ReportMeasurement> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException,
            IOException, ParseException {
        List<ReportMeasurement> moList = new ArrayList<ReportMeasurement>();
        ReportMeasurement mo = null;

        JsonToken ev;
        do {
            ev = jParser.nextToken();
            if (ev == JsonToken.START_OBJECT) {
                mo = new ReportMeasurement();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (ev != JsonToken.VALUE_NULL && ev != JsonToken.END_ARRAY);
        return moList;
    }

    @Override
    public ReportMeasurement newObject() {
        ReportMeasurement n = null;
        try {
            // Creates the instance through the public no-argument constructor, so it carries a
            // fresh UUID. If reflection fails, the trace is printed and null is returned.
            n = getClass().newInstance();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return n;
    }
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        // Same column-by-name mapping as readFromCursor(Cursor). It is the overload that every
        // reader in this class uses.
        reportMeasId = c.getString(c.getColumnIndex("reportMeasId"));
        reportId = c.getString(c.getColumnIndex("reportId"));
        measGroupId = c.getString(c.getColumnIndex("measGroupId"));
        measFile = c.getString(c.getColumnIndex("measFile"));
        measGroupWorkOrder = c.getString(c.getColumnIndex("measWorkOrder"));
        measGroupEquipment = c.getString(c.getColumnIndex("measEquipment"));
        sortOrder = c.getInt(c.getColumnIndex("sortOrder"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    /**
     * Looks up one row by primary key with a null projection, so every table column is fetched.
     * Returns null when no row matches.
     */
    public static ReportMeasurement getFromDatabase(SQLiteDatabase db, String id) throws Exception {
        ReportMeasurement n = null;
        String tableName = getTableName(ReportMeasurement.class);
        String whereClause = "reportMeasId = ?";
        String[] bindArgs = { id };

        Cursor cu = db.query(tableName, null, whereClause, bindArgs, null, null, null, null);
        try {
            cu.moveToFirst();
            if (cu.isAfterLast()) {
                return n;
            }
            else {
                n = new ReportMeasurement(cu);
            }
        }
        finally {
            cu.close();
        }
        return n;
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        String tableName = getTableName();

        String whereClause = "reportMeasId = ?";
        String[] bindArgs = { reportMeasId };
        Cursor cu = db.query(tableName, null, whereClause, bindArgs, null, null, null, null);
        try {
            cu.moveToFirst();
            if (!cu.isAfterLast()) {
                return true;
            }
        }
        finally {
            cu.close();
        }
        return false;
    }

    @Override
    public boolean hasSameId(NetworkManagedObject o) {
        // Identity is only the reportMeasId string. Two instances with the same key count as the
        // same object even when their other fields differ.
        if (o ==null) return false;
        if (o instanceof ReportMeasurement == false) return false;
        ReportMeasurement n = (ReportMeasurement)o;
        return n.reportMeasId.equals(reportMeasId);
    }

    @Override
    public APIResponse networkDelete(String token, Map<String, String> requestHeaders) throws Exception {
        ReportMeasurement t = this;
        // Builds the relative path from this object's key and issues a DELETE, returning a new
        // APIResponse instance that NetworkUtil.networkDelete fills.
        String url = String.format(DELETE_REPORT_MEASUREMENT_TEMPLATE, t.reportMeasId);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);
        APIResponse response = (APIResponse)APIResponse.class.newInstance();
        NetworkUtil.networkDelete(fullUrl, token, requestHeaders, response);
        return response;
    }

    @Override
    public NetworkManagedObject networkPost(String token, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
        ReportMeasurement t = this;
        // The measurement is posted as part of its parent report.
        Report rpt = Report.getFromDatabase(db, t.reportId);
        rpt.clearChildObjects();
        rpt.reportMeasurements.add(t);
        // The Report response is searched for the child with the same key. That server copy is
        // returned when found, and otherwise this unchanged instance is returned.
        Report rptResponse = (Report)rpt.networkPost(token, requestHeaders, db);
        for (ReportMeasurement rptMeas : rptResponse.reportMeasurements) {
            if (rptMeas.hasSameId(t)) {
                // match.
                return rptMeas;
            }
        }
        return t;
    }

    @Override
    public NetworkManagedObject networkPut(String token, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
        // There is no separate update call. A put is the same parent-Report post as networkPost.
        return networkPost(token, requestHeaders, db);
    }

    @Override
        public void clearChildObjects() {
    }

    @Override
    public void create(SQLiteDatabase db) throws Exception {
        // After the base class create, the parent Report is loaded by reportId and its update is
        // run, so the parent row must exist.
        super.create(db);
        Report rptParent = Report.getFromDatabase(db, this.reportId);
        rptParent.update(db);
    }

    @Override
    public void update(SQLiteDatabase db) throws Exception {
        // Same parent follow-up as create: every local update of this link also runs update on its
        // Report.
        super.update(db);
        Report rptParent = Report.getFromDatabase(db, this.reportId);
        rptParent.update(db);
    }
}
