/*
 * Stores and reloads a record of a file (path, last access, format, size, upload flag) through
 * SQLite rows and Android parcels. Every path reads or writes the same six fields keyed by
 * fileAccessId. Cursor and parcel constructors fill a fresh instance, while writeContentValues
 * feeds insert and update. Inserts replace rows with the same key, and updates fall back to insert
 * when asked. getTotalFileSize sums sizes across the whole table.
 */
package com.syrirel.fluketools.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import java.util.UUID

class FileAccessRecord() : NetworkManagedObject() {

    /**
     * Each new instance gets a random UUID as its key; reading from a cursor or parcel overwrites
     * it with the stored id.
     */
    @JvmField
    @PrimaryKey
    @FieldName("fileAccessId")
    var fileAccessId: String = UUID.randomUUID().toString()

    @JvmField
    @FieldName("filePath")
    var filePath: String? = null

    @JvmField
    @FieldName("fileLastAccess")
    var fileLastAccess: String? = null

    @JvmField
    @FieldName("fileFormat")
    var fileFormat: String? = null

    @JvmField
    @FieldName("fileUploadedToS3")
    var fileUploadedToS3: Boolean = false

    @JvmField
    @FieldName("fileSize")
    var fileSize: Int = 0

    constructor(c: Cursor): this() {
        readFromCursor(c)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getChildObjects(): List<List<NetworkManagedObject>> {
        return arrayListOf()
    }

    override fun clearChildObjects() {

    }

    /**
     * The boolean is stored as 1 or 0, matching the == 1 test used when reading it back.
     */
    override fun writeContentValues(contentValues: ContentValues) {
        contentValues.put("fileAccessId", this.fileAccessId)
        contentValues.put("filePath", this.filePath)
        contentValues.put("fileLastAccess", this.fileLastAccess)
        contentValues.put("fileFormat", this.fileFormat)
        contentValues.put("fileUploadedToS3", if (this.fileUploadedToS3) 1 else 0)
        contentValues.put("fileSize", this.fileSize)
    }

    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * Any stored upload value other than 1 reads back as false; getColumnIndexOrThrow raises
     * IllegalArgumentException if that column is missing.
     */
    override fun readFromCursor(c: Cursor) {
        fileAccessId = c.getString(c.getColumnIndex("fileAccessId"))
        filePath = c.getString(c.getColumnIndex("filePath"))
        fileLastAccess = c.getString(c.getColumnIndex("fileLastAccess"))
        fileFormat = c.getString(c.getColumnIndex("fileFormat"))
        fileUploadedToS3 = c.getInt(c.getColumnIndexOrThrow("fileUploadedToS3")) == 1
        fileSize = c.getInt(c.getColumnIndex("fileSize"))
    }

    /**
     * Reads must follow the exact order of writeToParcel; a null id in the parcel throws here
     * because of the non-null assertion.
     */
    override fun readFromParcel(parcel: Parcel) {
        fileAccessId = parcel.readString()!!
        filePath = parcel.readString()
        fileLastAccess = parcel.readString()
        fileFormat = parcel.readString()
        fileUploadedToS3 = parcel.readInt() == 1
        fileSize = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(fileAccessId)
        parcel.writeString(filePath)
        parcel.writeString(fileLastAccess)
        parcel.writeString(fileFormat)
        parcel.writeInt(if (fileUploadedToS3) 1 else 0)
        parcel.writeInt(fileSize)
    }

    constructor(parcel: Parcel): this() {
        readFromParcel(parcel)
    }
    /**
     * CONFLICT_REPLACE makes a second insert with the same fileAccessId overwrite the existing row
     * instead of failing.
     */
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val contentValues = ContentValues()
        writeContentValues(contentValues)
        db.insertWithOnConflict(this.getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Matches the row by fileAccessId; if no row matched and insertIfNotExist is true, the record
     * is inserted instead.
     */
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val contentValues = ContentValues()
        writeContentValues(contentValues)
        val rowsAffected: Int = db.update(getTableName(), contentValues, "fileAccessId = ?", arrayOf(this.fileAccessId))
        if (rowsAffected == 0 && insertIfNotExist) {
            insertIntoDatabase(db)
        }
    }

    /**
     * A new instance is created after each row so every list entry is a distinct object; null
     * where and args select all rows, and an empty cursor yields an empty list.
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?,
                           args: Array<String>?, returnDeleted: Boolean): List<FileAccessRecord> {
        var nmo: FileAccessRecord = FileAccessRecord()
        val nmos: MutableList<FileAccessRecord> = mutableListOf()
        val cursor: Cursor = db.query(nmo.getTableName(), nmo.getFieldNames(false), where, args, null, null, null, null)
        cursor.use {
            it.moveToFirst()
            while (!it.isAfterLast) {
                nmo.readFromCursor(it, db, returnDeleted)
                nmos.add(nmo)
                nmo = FileAccessRecord()
                it.moveToNext()
            }
        }
        return nmos
    }

    /**
     * Returns true only when exactly one row with this id was removed.
     */
    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        var fRet = false
        if (db.delete(this.getTableName(), "fileAccessId = ?", arrayOf(this.fileAccessId)) == 1) {
            fRet = true
        }
        return fRet
    }

    /**
     * Gives the same six column names whatever fDeep is, in the same order used by the cursor and
     * parcel code.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        val feedsFields = arrayOf("fileAccessId", "filePath", "fileLastAccess",
                "fileFormat", "fileUploadedToS3", "fileSize")
        return feedsFields
    }

    /**
     * False for null or any other type; otherwise compares only the ids.
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        return ((nmo is FileAccessRecord) &&
                (nmo.fileAccessId == fileAccessId))
    }

    override fun networkPut(authToken: String?, requestHeaders: MutableMap<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        TODO("Not yet implemented")
    }

    override fun networkPost(authToken: String?, requestHeaders: MutableMap<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        TODO("Not yet implemented")
    }

    override fun networkDelete(authToken: String?, requestHeaders: MutableMap<String, String>?): APIResponse {
        TODO("Not yet implemented")
    }

    /**
     * A null db throws at the non-null assertion; the result is true when at least one row has
     * this id.
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        var fRet = false
        val cursor: Cursor = db!!.query(this.getTableName(), null,
                "fileAccessId = ?", arrayOf(this.fileAccessId), null, null, null, null)
        cursor.use {
            it.moveToFirst()
            if (!it.isAfterLast) {
                fRet = true
            }
        }
        return fRet
    }

    override fun removeInactiveChildren() {
        TODO("Not yet implemented")
    }

    /**
     * Adds fileSize over every row, e.g. rows of 100 and 250 give 350; 0 is returned if the query
     * yields no first row.
     */
    fun getTotalFileSize(db: SQLiteDatabase): Int {

        val query = "SELECT SUM(fileSize) as Total FROM " + getTableName()
        val cur = db.rawQuery(query,null)
        cur.use {
            if(it.moveToFirst()){
                return it.getInt(it.getColumnIndex("Total"))
            }
        }
        return 0
    }


    /**
     * Parcelable creator that rebuilds records through the parcel constructor, so field order
     * follows readFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<FileAccessRecord> {
        override fun createFromParcel(parcel: Parcel): FileAccessRecord {
            return FileAccessRecord(parcel)
        }

        override fun newArray(size: Int): Array<FileAccessRecord?> {
            return arrayOfNulls(size)
        }
    }
}
