/*
 * Keeps one distribution-board record in step across four forms: an Android Parcel, a local SQLite
 * row, a JSON object and GraphQL mutations sent to the inspections service. The Parcel,
 * ContentValues and Cursor methods and getFieldNames all use the same eleven fields, and the two
 * Parcel methods must keep the same order. Local reads skip rows whose dirtyFlag is 3, and
 * deleteAllByInspectionId sets that flag instead of removing rows. The network methods block the
 * calling thread until the first response and throw on any GraphQL error. The companion object is
 * the Parcelable CREATOR and also holds static queries keyed by inspection.
 */
package com.syrirel.inspection.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.syrirel.integration.inspections.CreateDistributionBoardMutation
import com.syrirel.integration.inspections.DeleteDistributionBoardMutation
import com.syrirel.integration.inspections.UpdateDistributionBoardMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.UUID
import kotlin.jvm.JvmStatic

class DistributionBoard : NetworkManagedObject {

    @JvmField
    @PrimaryKey
    @FieldName("distributionBoardId")
    var distributionBoardId = UUID.randomUUID().toString()

    @JvmField
    @FieldName("parentDistributionBoardId")
    var parentDistributionBoardId: String? = null

    @JvmField
    @FieldName("referenceNum")
    var referenceNum: String? = null

    @JvmField
    @FieldName("adminDesc")
    var adminDesc: String? = null

    @JvmField
    @FieldName("inspectionId")
    var inspectionId: String? = null

    @JvmField
    @FieldName("organizationId")
    var organizationId: String? = null

    @JvmField
    @FieldName("createdBy")
    var createdBy: String? = null

    /**
     * Fills every field from the Parcel, in the order writeToParcel wrote them.
     */
    constructor(`in`: Parcel)  {
        readFromParcel(`in`)
    }

    constructor() : super() {

    }

    /**
     * Reads the cursor's current row only; the caller positions the cursor first.
     */
    constructor(c: Cursor) {
        readFromCursor(c)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // The order here must match readFromParcel exactly, because Parcel values carry no names:
        // six strings, two longs, two strings, then one int.
        dest.writeString(distributionBoardId)
        dest.writeString(parentDistributionBoardId)
        dest.writeString(referenceNum)
        dest.writeString(adminDesc)
        dest.writeString(inspectionId)
        dest.writeString(organizationId)

        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeString(createdBy)
        dest.writeString(objectStatusId)
        dest.writeInt(dirtyFlag)

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun readFromParcel(`in`: Parcel) {

        // The `!!` throws if the Parcel holds a null id, so the key is never null after reading.
        distributionBoardId = `in`.readString()!!

        parentDistributionBoardId = `in`.readString()

        referenceNum = `in`.readString()

        adminDesc = `in`.readString()

        inspectionId = `in`.readString()

        organizationId = `in`.readString()

        createdDate = `in`.readLong()

        modifiedDate = `in`.readLong()

        createdBy = `in`.readString()

        objectStatusId = `in`.readString()

        dirtyFlag = `in`.readInt()

    }

    override fun writeContentValues(cv: ContentValues) {
        // Keys are the SQLite column names, the same names that getFieldNames returns.
        cv.put("distributionBoardId", distributionBoardId)
        cv.put("parentDistributionBoardId", parentDistributionBoardId)
        cv.put("referenceNum", referenceNum)
        cv.put("adminDesc", adminDesc)
        cv.put("inspectionId", inspectionId)
        cv.put("organizationId", organizationId)

        cv.put("createdDate", createdDate)
        cv.put("modifiedDate", modifiedDate)
        cv.put("createdBy", createdBy)
        cv.put("objectStatusId", objectStatusId)
        cv.put("dirtyFlag", dirtyFlag)

    }

    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        // The database and returnDeleted arguments are not used; this reads the same columns as
        // the one-argument version.
        readFromCursor(c)
    }

    override fun readFromCursor(c: Cursor) {
        // getColumnIndex looks each column up by name, so the query's column order does not
        // matter, but every listed column must be in the projection.
        distributionBoardId = c.getString(c.getColumnIndex("distributionBoardId"))
        parentDistributionBoardId = c.getString(c.getColumnIndex("parentDistributionBoardId"))
        referenceNum = c.getString(c.getColumnIndex("referenceNum"))
        adminDesc = c.getString(c.getColumnIndex("adminDesc"))
        inspectionId = c.getString(c.getColumnIndex("inspectionId"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))

        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        createdBy = c.getString(c.getColumnIndex("createdBy"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))

    }

    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val cv = ContentValues()
        writeContentValues(cv)
        // CONFLICT_REPLACE makes this an upsert: a row that conflicts with the new one is replaced
        // rather than causing an error.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun updateInDatabase(db: SQLiteDatabase, fIgnore: Boolean, fDeep: Boolean) {
        val cv = ContentValues()
        writeContentValues(cv)

        // Matches on the id only; fDeep has no effect because there are no child objects.
        val rows = db.update(tableName, cv, "distributionBoardId = ?", arrayOf(distributionBoardId))
        // When no row had this id, the board is inserted only if fIgnore is true; otherwise the
        // call changes nothing.
        if (rows == 0 && fIgnore) {
            insertIntoDatabase(db)
        }

    }

    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean): List<DistributionBoard> {
        // This instance is only a source for tableName and the projection; the first row is read
        // into it, and a fresh instance is made after each row so list entries stay separate.
        var distributionBoard = DistributionBoard()
        val result = ArrayList<DistributionBoard>()
        var execString = where
        if (!returnDeleted) {
            // When deleted rows are excluded, the dirtyFlag filter and an ORDER BY on createdDate
            // are added to the selection. For example, where "inspectionId = 'A'" becomes
            // "inspectionId = 'A' AND dirtyFlag <> 3 ORDER BY DistributionBoard.createdDate ASC".
            // With returnDeleted true the where string is used unchanged, with no filter or
            // ordering.
            execString = (if (execString == null) "" else execString + " AND ") + "dirtyFlag <> 3" + " ORDER BY DistributionBoard.createdDate ASC"
        }
        db.query(distributionBoard.tableName, distributionBoard.getFieldNames(false), execString, null, null, null, null, null).use { c ->
            c.moveToFirst()
            // An empty result leaves the cursor after the last row at once, so the list comes back
            // empty.
            while (!c.isAfterLast) {
                distributionBoard.readFromCursor(c, db, returnDeleted)
                result.add(distributionBoard)
                distributionBoard = DistributionBoard()
                c.moveToNext()
            }
        }
        return result
    }

    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        // Returns true only when exactly one row was removed, so a missing row gives false.
        return db.delete(tableName, "distributionBoardId = ?", arrayOf(distributionBoardId)) == 1
    }

    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        // Two boards are the same record when their ids match, whatever their other fields hold.
        return (nmo is DistributionBoard && nmo.distributionBoardId == this.distributionBoardId)
    }

    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject? {
        // Sends the Create mutation. Each `!!` throws before any request is made if referenceNum,
        // inspectionId, createdBy or organizationId is null, while adminDesc and
        // parentDistributionBoardId are optional inputs.
        val apiClient = FCApolloAPIClient.getApolloClient(Constants.Environment.inspectionsUrl, authToken, false, null)

        val dMutation = CreateDistributionBoardMutation.QUERY_DOCUMENT
        val data = CreateDistributionBoardMutation(
                referenceNum!!,
                inspectionId!!,
                objectStatusId,
                createdBy!!,
                Input.fromNullable(adminDesc),
                Input.fromNullable(parentDistributionBoardId),
                organizationId!!,
                distributionBoardId)
        // blockingFirst holds the calling thread until the first response arrives.
        val response = Rx2Apollo.from(apiClient.mutate(data)).blockingFirst()
        if (response.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }
        // The local object is returned as it is; nothing from the response is copied back.
        return this
    }

    /**
     * Same inputs as networkPut, but sends the Update mutation.
     */
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject? {
        val apiClient = FCApolloAPIClient.getApolloClient(Constants.Environment.inspectionsUrl, authToken, false, null)

        val dMutation = UpdateDistributionBoardMutation.QUERY_DOCUMENT
        val data = UpdateDistributionBoardMutation(
                referenceNum!!,
                inspectionId!!,
                objectStatusId,
                createdBy!!,
                Input.fromNullable(adminDesc),
                Input.fromNullable(parentDistributionBoardId),
                organizationId!!,
                distributionBoardId)
        val response = Rx2Apollo.from(apiClient.mutate(data)).blockingFirst()
        if (response.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }
        return this
    }

    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse? {
        // Only the id is sent, and the GraphQL check matches the other network calls.
        val response = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(Constants.Environment.inspectionsUrl, authToken, false, null).mutate(DeleteDistributionBoardMutation(distributionBoardId))).blockingFirst()
        if (response.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }
        return APIResponse()
    }

    /**
     * A board has no child collections, so this list is always empty and the two methods below do
     * nothing.
     */
    override fun getChildObjects(): List<List<NetworkManagedObject>> {
        val result = ArrayList<List<NetworkManagedObject>>()

        return result
    }

    override fun clearChildObjects() {
    }

    override fun removeInactiveChildren() {
    }

    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        var exists = false

        // The `!!` throws if db is null. A cursor with no rows is already after the last row after
        // moveToFirst, which gives false.
        db!!.query(tableName, null, "distributionBoardId = ?", arrayOf(distributionBoardId), null, null, null, null).use { c ->
            c.moveToFirst()
            exists = !c.isAfterLast
        }

        return exists
    }

    /**
     * Reads tokens until the array ends or a null is met, and parses each object it starts.
     * readFromJson gets fStarted true because START_OBJECT has already been consumed.
     */
    fun readArrayFromJson(jParser: JsonParser): List<DistributionBoard> {
        val distributionBoardList = ArrayList<DistributionBoard>()

        var token: JsonToken

        do {
            token = jParser.nextToken()
            if (token == JsonToken.START_OBJECT) {
                val distributionboard = DistributionBoard()
                distributionboard.readFromJson(jParser, true)
                distributionBoardList.add(distributionboard)
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY)

        return distributionBoardList
    }

    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var token: JsonToken
        // depth counts open objects and arrayDepth open arrays. Fields are taken only at depth 1
        // outside arrays, so keys inside nested objects or arrays are not read.
        var depth = if (fStarted) 1 else 0
        var arrayDepth = 0
        var fFirst = true

        while (true) {

            token = jParser.nextToken()

            // A null as the very first token means the object itself is null, and false is
            // returned with no field changed.
            if (fFirst && token == JsonToken.VALUE_NULL) {
                return false
            }

            if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                if (jParser.text != null) {

                    when (jParser.text) {

                    "organizationId" -> {
                        token = jParser.nextToken()
                        organizationId = jParser.text
                    }
                    "referenceNum" -> {
                        token = jParser.nextToken()
                        referenceNum = jParser.text
                    }
                    "createdBy" -> {
                        token = jParser.nextToken()
                        createdBy = jParser.text
                    }
                    // Skip the nested status object, keeping only its id
                    "objectStatus" -> if (jParser.nextToken() == JsonToken.START_OBJECT) while (jParser.nextToken() != JsonToken.END_OBJECT) {
                        if (jParser.text == "objectStatusId") {
                            jParser.nextToken()
                            objectStatusId = jParser.text
                        }
                    }
                    "distributionBoardId" -> {
                        token = jParser.nextToken()
                        distributionBoardId = jParser.text
                    }
                    "adminDesc" -> {
                        token = jParser.nextToken()
                        adminDesc = jParser.text
                    }
                    "inspectionId" -> {
                        token = jParser.nextToken()
                        inspectionId = jParser.text
                    }

                    "parentDistributionBoardId" -> {
                        token = jParser.nextToken()
                        parentDistributionBoardId = jParser.text
                    }
                    "createdDate" -> {
                        token = jParser.nextToken()
                        // Dates come as ISO strings and are stored as the longs that
                        // TimeUtil.fromISO returns.
                        createdDate = TimeUtil.fromISO(jParser.text)
                    }
                    "modifiedDate" -> {
                        token = jParser.nextToken()
                        modifiedDate = TimeUtil.fromISO(jParser.text)
                    }
                    }
                }
            } else {
                // Tokens that are not handled field names only update the counters. Unknown fields
                // fall through here too, so their values are skipped this way.
                when(token) {
                    JsonToken.START_OBJECT -> depth++
                    JsonToken.END_OBJECT -> depth--
                    JsonToken.START_ARRAY -> arrayDepth++
                    JsonToken.END_ARRAY -> arrayDepth--
                    else -> {}
                }
            }

            // For example, {"referenceNum":"B1","tags":[{"a":1}]} with fStarted true: referenceNum
            // is set at depth 1; "[" makes arrayDepth 1 and "{" depth 2, so "a" is ignored; "}"
            // and "]" bring the counts back to 1 and 0, and the final "}" makes depth 0, which
            // returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
                return true
            }
            fFirst = false
        }

    }

    override fun getFieldNames(fDeep: Boolean): Array<String> {

        // The same eleven columns, in the same order, as writeContentValues and readFromCursor.
        // readListFromDatabase uses this array as its projection.
        return arrayOf("distributionBoardId",
                "parentDistributionBoardId",
                "referenceNum",
                "adminDesc",
                "inspectionId",
                "organizationId",
                "createdDate",
                "modifiedDate",
                "createdBy",
                "objectStatusId",
                "dirtyFlag")

    }

    /**
     * A companion object named CREATOR becomes the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<DistributionBoard> {

        override fun createFromParcel(`in`: Parcel): DistributionBoard {
            return DistributionBoard(`in`)
        }

        override fun newArray(size: Int): Array<DistributionBoard?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun findDistributionByReference(database: SQLiteDatabase, inspectionId: String, referenceNum: String): String {
            // COLLATE NOCASE makes the referenceNum comparison case-insensitive, and rows with
            // dirtyFlag 3 are skipped. The stored spelling of the first match is returned, or an
            // empty string when no row matches.
            database.rawQuery("select DistributionBoard.referenceNum from DistributionBoard where DistributionBoard.inspectionId = ? AND DistributionBoard.referenceNum = ? COLLATE NOCASE AND DistributionBoard.dirtyFlag <> 3", arrayOf(inspectionId, referenceNum)).use { c ->
                if (c != null && c.moveToNext()) {
                    val foundReferenceNum = c.getString(c.getColumnIndex("referenceNum"))
                    return foundReferenceNum
                } else {
                    return ""
                }

            }
        }

        @JvmStatic
        fun getDistributionsByInspectionId(database: SQLiteDatabase, inspectionId: String): Cursor {
            // Aliasing the id as _id gives the cursor the column Android's CursorAdapter needs.
            // The caller owns the returned cursor and must close it.
            return database.rawQuery("select DISTINCT DistributionBoard.distributionBoardId as _id , *  from DistributionBoard where DistributionBoard.inspectionId = ? AND DistributionBoard.dirtyFlag <> 3 ORDER BY DistributionBoard.createdDate ASC", arrayOf(inspectionId))
        }

        @JvmStatic
        fun deleteAllByInspectionId(database: SQLiteDatabase, inspectionId: String){
            // Rows are flagged with dirtyFlag 3, not removed, so they drop out of every query
            // above that filters on dirtyFlag <> 3. Rows already flagged are left alone.
            database.execSQL("UPDATE DistributionBoard SET dirtyFlag = 3 where DistributionBoard.inspectionId = ? AND DistributionBoard.dirtyFlag <> 3", arrayOf<Any>(inspectionId))

        }
    }
}
