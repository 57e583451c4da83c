/*
 * Holds the graph metadata for one logged measurement reading, tied to its measurement header
 * through measHeaderId. The same twelve fields move in four forms: Android Parcel, SQLite rows
 * (ContentValues out, Cursor in), JSON written with JsonWriter, and JSON read with a Jackson
 * parser. Every form uses the same field names and order as getFieldNames, so a change to one
 * field must be made in all of them. A new instance gets a random UUID key. Deleting a record also
 * removes its graph file from storage before the row is removed.
 */
package com.syrirel.fluketools.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import android.util.JsonWriter
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.ManagedObject
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.FileUtil
import com.dorvalia.util.TimeUtil
import java.io.IOException
import java.util.UUID

class LoggingMeasMetaDataDetail : ManagedObject {

    /**
     * Primary key and column name. It is lateinit, but the init block assigns it before any
     * constructor body runs, so it is never unset on a constructed object.
     */
    @PrimaryKey
    @FieldName("loggingMeasMetaDataId")
    lateinit var loggingMeasMetaDataId: String

    @JvmField
    @FieldName("createdDate")
    var createdDate: Long? = null

    @JvmField
    @FieldName("measHeaderId")
    var measHeaderId: String? = null

    @JvmField
    @FieldName("graphMaxValue")
    var graphMaxValue: Float? = null

    @JvmField
    @FieldName("graphMinValue")
    var graphMinValue: Float? = null

    @JvmField
    @FieldName("unit")
    var unit: Int? = null

    @JvmField
    @FieldName("magnitude")
    var magnitude: Int? = null

    /**
     * The over-limit flags are stored as 1/0 in Parcel and SQLite, and as JSON booleans.
     */
    @JvmField
    @FieldName("positiveOl")
    var positiveOl: Boolean = false

    @JvmField
    @FieldName("negativeOl")
    var negativeOl: Boolean = false

    @JvmField
    @FieldName("graphFilePath")
    var graphFilePath: String? = null

    @JvmField
    @FieldName("objectStatusId")
    var objectStatusId: String? = null

    @JvmField
    @FieldName("readingIndex")
    var readingIndex: Int? = null

    /**
     * Runs before either secondary constructor body, so the Parcel constructor first gets a random
     * id and then overwrites it with the id from the parcel.
     */
    init {
        loggingMeasMetaDataId = UUID.randomUUID().toString()
    }

    /**
     * For brand-new records: stamps the creation time in GMT milliseconds and sets the default
     * status id, which the Parcel, Cursor and JSON paths replace.
     */
    constructor() : super() {
        createdDate = TimeUtil.getGMTTimeInMillis()
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
    }

    constructor(parcel: Parcel) : super() {
        readFromParcel(parcel)
    }

    /**
     * Must read in exactly the order writeToParcel writes. A nullable number written as 0 comes
     * back as 0, not null: unit = null is written as writeInt(0) and read back as unit = 0. The !!
     * throws NullPointerException if the parcel holds a null id.
     */
    override fun readFromParcel(parcel: Parcel) {
        loggingMeasMetaDataId = parcel.readString()!!
        createdDate = parcel.readLong()
        measHeaderId = parcel.readString()
        graphMaxValue = parcel.readFloat()
        graphMinValue = parcel.readFloat()
        unit = parcel.readInt()
        magnitude = parcel.readInt()
        positiveOl = parcel.readInt() == 1
        negativeOl = parcel.readInt() == 1
        graphFilePath = parcel.readString()
        objectStatusId = parcel.readString()
        readingIndex = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loggingMeasMetaDataId)
        // Numeric fields are always written so the layout matches readFromParcel
        parcel.writeLong(createdDate ?: 0L)
        parcel.writeString(measHeaderId)
        parcel.writeFloat(graphMaxValue ?: 0f)
        parcel.writeFloat(graphMinValue ?: 0f)
        parcel.writeInt(unit ?: 0)
        parcel.writeInt(magnitude ?: 0)
        parcel.writeInt(if (positiveOl) 1 else 0)
        parcel.writeInt(if (negativeOl) 1 else 0)
        parcel.writeString(graphFilePath)
        parcel.writeString(objectStatusId)
        parcel.writeInt(readingIndex ?: 0)
    }

    // Database methods
    override fun writeContentValues(values: ContentValues) {
        values.put("loggingMeasMetaDataId", loggingMeasMetaDataId);
        values.put("createdDate", createdDate);
        values.put("measHeaderId", measHeaderId);
        values.put("graphMaxValue", graphMaxValue);
        values.put("graphMinValue", graphMinValue);
        values.put("unit", unit);
        values.put("magnitude", magnitude);
        values.put("positiveOl", if(positiveOl) 1 else 0);
        values.put("negativeOl", if(negativeOl) 1 else 0);
        values.put("graphFilePath", graphFilePath);
        values.put("objectStatusId", objectStatusId);
        values.put("readingIndex", readingIndex);
    }

    /**
     * Ignores db and returnDeleted and reads only the current row's columns.
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
     * query's projection, so queries must select every name in getFieldNames.
     */
    override fun readFromCursor(c: Cursor) {
        loggingMeasMetaDataId = c.getString(c.getColumnIndexOrThrow("loggingMeasMetaDataId"))
        createdDate = c.getLong(c.getColumnIndexOrThrow("createdDate"))
        measHeaderId = c.getString(c.getColumnIndexOrThrow("measHeaderId"))
        graphMaxValue = c.getFloat(c.getColumnIndexOrThrow("graphMaxValue"))
        graphMinValue = c.getFloat(c.getColumnIndexOrThrow("graphMinValue"))
        unit = c.getInt(c.getColumnIndexOrThrow("unit"))
        magnitude = c.getInt(c.getColumnIndexOrThrow("magnitude"))
        positiveOl = c.getInt(c.getColumnIndexOrThrow("positiveOl")) == 1
        negativeOl = c.getInt(c.getColumnIndexOrThrow("negativeOl")) == 1
        graphFilePath = c.getString(c.getColumnIndexOrThrow("graphFilePath"))
        objectStatusId = c.getString(c.getColumnIndexOrThrow("objectStatusId"))
        readingIndex = c.getInt(c.getColumnIndexOrThrow("readingIndex"))
    }

    /**
     * CONFLICT_REPLACE replaces any existing row with the same primary key, so inserting a record
     * twice leaves one row with the newer values.
     */
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val v = ContentValues()
        writeContentValues(v)
        db.insertWithOnConflict(tableName, null, v, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Updates by primary key. An update that matches no row returns 0, and only then, if
     * insertIfNotExist is true, the record is inserted. With the flag false, a missing row stays
     * missing.
     */
    fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean) {
        val v = ContentValues()
        writeContentValues(v)
        val cRows = db.update(tableName, v, "loggingMeasMetaDataId = ?", arrayOf(loggingMeasMetaDataId))

        if (cRows == 0 && insertIfNotExist)
            insertIntoDatabase(db)
    }

    /**
     * Note: meta data will be ordered by readingIndex ascending
     */
    fun readListFromDatabase(db: SQLiteDatabase, moParent: CompactMeasurementHeader, returnDeleted: Boolean): List<LoggingMeasMetaDataDetail> {
        // moList is used only for its table name and field names until the first row is read.
        val listRet = ArrayList<LoggingMeasMetaDataDetail>()
        var moList = LoggingMeasMetaDataDetail()
        // The ORDER BY is placed inside the selection string because the orderBy argument is null,
        // so SQLite gets "WHERE measHeaderId = ? ORDER BY readingIndex ASC".
        val c = db.query(moList.tableName, moList.getFieldNames(false), "measHeaderId = ? ORDER BY readingIndex ASC", arrayOf(moParent.measHeaderId), null, null, null, null)
        c.use { c ->
            c.moveToFirst()
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            while (!c.isAfterLast) {
                moList.readFromCursor(c, db, returnDeleted)
                listRet.add(moList)
                // A fresh instance per row is needed because the list holds references; reusing
                // one object would make every element show the last row.
                moList = LoggingMeasMetaDataDetail()
                c.moveToNext()
            }
        }
        return listRet
    }

    /**
     *
     * @param db SQLiteDatabase
     * @param where String   SQL where condition: this list can be filtered.
     * @return List<LoggingMeasMetaDataDetail>
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String, returnDeleted: Boolean): List<LoggingMeasMetaDataDetail> {
        var mo = LoggingMeasMetaDataDetail()
        val listRet = ArrayList<LoggingMeasMetaDataDetail>()
        // With returnDeleted the caller's where is used unchanged and unsorted. Otherwise rows
        // with dirtyFlag 3 are excluded and sorted newest first, e.g. "measHeaderId = 'a'" becomes
        // "measHeaderId = 'a' AND dirtyFlag <> 3 ORDER BY LoggingMeasMetaDataDetail.createdDate
        // DESC".
        val clause = if (returnDeleted) where else where + " AND dirtyFlag <> 3 ORDER BY LoggingMeasMetaDataDetail.createdDate DESC"
        // No selection arguments are passed, so any values must already be written into where.
        val c = db.query(mo.tableName, mo.getFieldNames(false), clause, null, null, null, null, null)

        c.use { c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                // The status filter below applies whether or not returnDeleted is set.
                mo.readFromCursor(c, db, returnDeleted)

                // Skip objects with the excluded status id
                if (mo.objectStatusId != "5BBB9CA2-BC4F-11E2-9678-15B654818C3B")
                    listRet.add(mo)

                mo = LoggingMeasMetaDataDetail()
                c.moveToNext()
            }
        }
        return listRet
    }

    /**
     * fDeep is ignored and every call returns the same twelve names, in the order used by the
     * Cursor and ContentValues methods.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf("loggingMeasMetaDataId", "createdDate", "measHeaderId", "graphMaxValue", "graphMinValue", "unit", "magnitude", "positiveOl", "negativeOl", "graphFilePath", "objectStatusId", "readingIndex")
    }

    /**
     * Writes one JSON object whose keys are the ones readFromJson matches, so its output can be
     * read back with readFromJson.
     */
    @Throws(IOException::class)
    override fun writeJson(jw: JsonWriter) {

        jw.beginObject()

        val lmmdd = this

        jw.name("loggingMeasMetaDataId")
        jw.value(loggingMeasMetaDataId)
        jw.name("createdDate")
        jw.value(createdDate)
        jw.name("measHeaderId")
        jw.value(measHeaderId)
        jw.name("graphMaxValue")
        jw.value(graphMaxValue)
        jw.name("graphMinValue")
        jw.value(graphMinValue)
        jw.name("unit")
        jw.value(unit)
        jw.name("magnitude")
        jw.value(magnitude)
        jw.name("positiveOl")
        jw.value(positiveOl)
        jw.name("negativeOl")
        jw.value(negativeOl)
        jw.name("graphFilePath")
        jw.value(graphFilePath)
        jw.name("objectStatusId")
        jw.value(objectStatusId)
        jw.name("readingIndex")
        jw.value(readingIndex)

        jw.endObject()
    }

    @Throws(IOException::class)
    fun readArrayFromJson(jParser: JsonParser): List<LoggingMeasMetaDataDetail> {
        // Collects one record per START_OBJECT token. Other tokens, such as an opening
        // START_ARRAY, are passed over. Each object is read with fStarted = true because its
        // START_OBJECT has already been consumed here. Reading stops at END_ARRAY or a null
        // literal, e.g. [{...},{...}] yields two records.
        val listRet = ArrayList<LoggingMeasMetaDataDetail>()
        var tkn: JsonToken

        do {
            tkn = jParser.nextToken()

            if (tkn == JsonToken.START_OBJECT) {
                val lmmd = LoggingMeasMetaDataDetail()
                lmmd.readFromJson(jParser, true)
                listRet.add(lmmd)
            }
        } while (tkn != JsonToken.VALUE_NULL && tkn != JsonToken.END_ARRAY)

        return listRet
    }

    @Throws(IOException::class)
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        // cTkn counts open objects and cBracket counts open arrays. Fields are taken only at
        // object depth 1 outside any array, so nested values are skipped by counting.
        var tkn: JsonToken
        // fStarted means the caller already consumed this object's START_OBJECT, so the depth
        // starts at 1.
        var cTkn = if (fStarted) 1 else 0
        var cBracket = 0
        var fFirst = true

        while (true) {
            tkn = jParser.nextToken()

            // Only a null literal as the very first token means there is no object. In that case
            // false is returned and the fields keep their defaults.
            if (fFirst && tkn == JsonToken.VALUE_NULL)
                return false

            if (tkn == JsonToken.FIELD_NAME && cTkn == 1 && cBracket == 0) {
                // Unknown names fall through. With fStarted true, {"unit":5,"x":{"a":1}} sets
                // unit, then the START_OBJECT of x raises cTkn to 2 so "a" is ignored, the inner
                // END_OBJECT brings it back to 1, and the final one brings it to 0.
                when (jParser.text) {
                    "loggingMeasMetaDataId" -> {
                        tkn = jParser.nextToken()
                        loggingMeasMetaDataId = jParser.text
                    }
                    "createdDate" -> {
                        tkn = jParser.nextToken()
                        createdDate = jParser.longValue
                    }
                    "measHeaderId" -> {
                        tkn = jParser.nextToken()
                        measHeaderId = if (tkn == JsonToken.VALUE_NULL) null else jParser.text
                    }
                    "graphMaxValue" -> {
                        tkn = jParser.nextToken()
                        graphMaxValue = if (tkn == JsonToken.VALUE_NULL) null else jParser.floatValue
                    }
                    "graphMinValue" -> {
                        tkn = jParser.nextToken()
                        graphMinValue = if (tkn == JsonToken.VALUE_NULL) null else jParser.floatValue
                    }
                    "unit" -> {
                        tkn = jParser.nextToken()
                        unit = if (tkn == JsonToken.VALUE_NULL) null else jParser.intValue
                    }
                    "magnitude" -> {
                        tkn = jParser.nextToken()
                        magnitude = if (tkn == JsonToken.VALUE_NULL) null else jParser.intValue
                    }
                    "positiveOl" -> {
                        tkn = jParser.nextToken()
                        positiveOl = jParser.booleanValue
                    }
                    "negativeOl" -> {
                        tkn = jParser.nextToken()
                        negativeOl = jParser.booleanValue
                    }
                    "graphFilePath" -> {
                        tkn = jParser.nextToken()
                        graphFilePath = if (tkn == JsonToken.VALUE_NULL) null else jParser.text
                    }
                    "objectStatusId" -> {
                        tkn = jParser.nextToken()
                        objectStatusId = if (tkn == JsonToken.VALUE_NULL) null else jParser.text
                    }
                    "readingIndex" -> {
                        tkn = jParser.nextToken()
                        // A null readingIndex leaves the current value in place rather than
                        // setting null.
                        if (tkn != JsonToken.VALUE_NULL) {
                            readingIndex = jParser.intValue
                        }
                    }
                }
            } else if (tkn == JsonToken.START_OBJECT) {
                cTkn++
            } else if (tkn == JsonToken.END_OBJECT) {
                cTkn--
            } else if (tkn == JsonToken.START_ARRAY) {
                cBracket++
            } else if (tkn == JsonToken.END_ARRAY) {
                cBracket--
            }

            // Checked after the counters change, so the method returns exactly when the closing
            // token brings both depths back to zero.
            if (tkn == JsonToken.END_OBJECT || tkn == JsonToken.END_ARRAY) {
                if (cTkn == 0 && cBracket == 0)
                    return true
            }

            fFirst = false
        }
    }

    /* The graph file is stored on the file system, so delete it together with the DB entry.
     */
    override fun deleteFromDatabase(db: SQLiteDatabase?): Boolean {
        // The graph file resolved from graphFilePath is deleted if it exists, and only then is the
        // row removed. The file deletion's result is not checked, and the return value comes from
        // the superclass delete.
        val fileIn = FileUtil.getLoggingFile(graphFilePath)
        if (fileIn != null && fileIn.exists())
            fileIn.delete()

        return super.deleteFromDatabase(db)
    }

    /**
     * The Parcelable contract asks whether the parcel holds special objects such as file
     * descriptors. Returning 0 reports none.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android looks up when it
     * rebuilds this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoggingMeasMetaDataDetail> {

        override fun createFromParcel(parcel: Parcel): LoggingMeasMetaDataDetail {
            return LoggingMeasMetaDataDetail(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the Parcel to fill.
         */
        override fun newArray(size: Int): Array<LoggingMeasMetaDataDetail?> = arrayOfNulls(size)
    }
}
