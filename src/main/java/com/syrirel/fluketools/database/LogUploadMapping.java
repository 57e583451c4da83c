package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Row linking a measurement header to its batch number; id is the primary key that
 * deleteFromDatabase matches on.
 */
public class LogUploadMapping extends ManagedObject {

    @FieldName(value = "measurementHeader")
    public String measurementHeader;

    @FieldName(value = "batchNumber")
    public int batchNumber;

    @FieldName(value = "id")
    @PrimaryKey(true)
    public int id;

    /**
     * Create a new LogUploadMapping.
     */
    public LogUploadMapping() {

    }

    /**
     * Create a new LogUploadMapping from a mapping between a measurementHeader and its associated batchNumber.
     *
     * @param measurementHeader (String) - the measurement header.
     * @param batchNumber       (int) - the batch number associated with the supplied measurement header.
     */
    public LogUploadMapping(String measurementHeader, int batchNumber) {
        super();
        this.measurementHeader = measurementHeader;
        this.batchNumber = batchNumber;
    }

    /**
     * Create a new LogUploadMapping from a cursor object.
     *
     * @param cursor (Cursor) - the data from the Database.
     */
    public LogUploadMapping(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }

    /**
     * Create a new LogUploadMapping object from a Parcel.
     *
     * @param in (Parcel) - Parcel object.
     */
    public LogUploadMapping(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<LogUploadMapping> CREATOR = new Parcelable.Creator<LogUploadMapping>() {
        public LogUploadMapping createFromParcel(Parcel in) {
            return new LogUploadMapping(in);
        }

        public LogUploadMapping[] newArray(int size) {
            return new LogUploadMapping[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match readFromParcel exactly: the string, then batchNumber, then id.
        dest.writeString(measurementHeader);
        dest.writeInt(batchNumber);
        dest.writeInt(id);
    }

    @Override
    public void readFromParcel(Parcel in) {
        measurementHeader = in.readString();
        batchNumber = in.readInt();
        id = in.readInt();
    }

    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        contentValues.put("measurementHeader", measurementHeader);
        contentValues.put("batchNumber", batchNumber);
        // id is put only when set, so a new mapping (id 0) gets a fresh key from the database.
        if (id != 0) {
            contentValues.put("id", id);
        }
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // With CONFLICT_REPLACE an insert whose id already exists overwrites that row instead of
        // failing, so this also serves as an update.
        long rowId = db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (id == 0 && rowId != -1) {
            id = (int) rowId;
        }
    }

    /**
     * Reads a list of objects of the defined type from the database.
     *
     * @param db            (SQLiteDatabase) - Database object.
     * @param whereClause   (String) where clause to create search query.
     * @param loadRelated   (boolean) state if all the related objects are to be loaded
     * @return (List<LogUploadMapping>) - list of Log Upload Mapping objects read from the database.
     * @throws Exception
     */
    public static List<LogUploadMapping> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean loadRelated) throws Exception {
        // This first instance only supplies the table and column names before it is filled from
        // the first row.
        LogUploadMapping result = new LogUploadMapping();

        List<LogUploadMapping> retVal = new ArrayList<>();
        // No selection arguments are passed, so any values must be written into whereClause
        // itself. A null whereClause returns every row.
        Cursor c = db.query(result.getTableName(),
                result.getFieldNames(false),
                whereClause,
                null,
                null,
                null,
                null,
                null);
        try {
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                result.readFromCursor(c, db, loadRelated);
                retVal.add(result);
                // A fresh object per row; reusing result would leave every list entry pointing at
                // the same, last-read object.
                result = new LogUploadMapping();
                c.moveToNext();
            }
        } finally {
            // The cursor is closed in finally so that a failed row read does not leave it open.
            c.close();
        }
        return retVal;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int deleted = db.delete(getTableName(),
                "id = ?",
                new String[]{Integer.toString(id)});
        // True only when exactly one row with this id was removed; false when none matched.
        return deleted == 1;
    }

    @Override
    public String[] getFieldNames(boolean prefixFieldName) {
        // prefixFieldName is ignored. These names must match the columns that readFromCursor
        // reads.
        return new String[]{
                "measurementHeader", "batchNumber", "id"
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        measurementHeader = cursor.getString(cursor.getColumnIndex("measurementHeader"));
        batchNumber = cursor.getInt(cursor.getColumnIndex("batchNumber"));
        id = cursor.getInt(cursor.getColumnIndex("id"));
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean loadRelated) throws Exception {
        // db and loadRelated are unused, so both overloads read the same three columns.
        measurementHeader = cursor.getString(cursor.getColumnIndex("measurementHeader"));
        batchNumber = cursor.getInt(cursor.getColumnIndex("batchNumber"));
        id = cursor.getInt(cursor.getColumnIndex("id"));
    }


}
