/*
 * Models one visual inspection entry and moves it between four forms: a SQLite row keyed on
 * visualInspectionId, an Android Parcel, Jackson JSON streamed from the server, and a GraphQL save
 * mutation sent through Apollo. networkPost, networkPut and networkDelete all go through one
 * blocking mutation call and throw when the response carries errors. readListFromDatabase attaches
 * the first matching status record to each row and renumbers entries whose descIndex is "-1" after
 * the highest numeric index. Sub entries and the status travel through Parcel and JSON, but
 * writeContentValues writes no column for either.
 */
package com.syrirel.inspection.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.syrirel.inspection.model.VisualInspectionResponse
import com.syrirel.integration.inspections.SaveToVisualInspectionListMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.LocalOnly
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.io.IOException
import java.text.ParseException
import java.util.ArrayList
import java.util.UUID

/**
 * Besides its own fields, it reads and writes the inherited createdDate, modifiedDate, dirtyFlag,
 * objectStatusId and tableName, and the companion CREATOR makes it Parcelable.
 */
class VisualInspection : NetworkManagedObject {

    /**
     * A new instance starts with a random UUID, so it has a usable key before it is saved; the
     * response, cursor and parcel paths overwrite it.
     */
    @JvmField
    @field:FieldName("visualInspectionId")
    @field:PrimaryKey
    var visualInspectionId: String = UUID.randomUUID().toString()

    @JvmField
    @FieldName("organizationId")
    var organizationId: String? = null

    @JvmField
    @FieldName("inspectionId")
    var inspectionId: String? = null

    @JvmField
    @FieldName("inspectionTypeId")
    var inspectionTypeId: String? = null

    @JvmField
    @FieldName("parentVisualInspectionId")
    var parentVisualInspectionId: String? = null

    @JvmField
    @FieldName("descIndex")
    var descIndex: String? = null

    @JvmField
    @FieldName("adminDesc")
    var adminDesc: String? = null

    @JvmField
    @FieldName("descType")
    var descType: String? = null

    /**
     * Filled by the response constructor, by JSON parsing and by the parcel; no database column
     * holds it.
     */
    @JvmField
    @FieldName("subVisualInspections")
    var subVisualInspectionList: List<VisualInspection>? = null

    @JvmField
    @FieldName("hideIndex")
    var hideIndex: Boolean = false

    /**
     * Carried only through the Parcel; database and JSON reads never set it.
     */
    @LocalOnly
    var isParentVisualInspection: Boolean = false

    /**
     * Set by readListFromDatabase from the status table and carried through the Parcel;
     * writeContentValues does not store it.
     */
    @LocalOnly
    var visualInspectionStatus: VisualInspectionStatus? = null

    constructor()

    /**
     * Copies id, type, index and description from the response and converts each sub entry
     * recursively; organizationId, inspectionId and descType stay null. A null element in the
     * response's sub list throws a NullPointerException at the !!.
     */
    constructor(visualInspectionResponse: VisualInspectionResponse) {
        visualInspectionId = visualInspectionResponse.visualInspectionId
        inspectionTypeId = visualInspectionResponse.inspectionTypeId
        descIndex = visualInspectionResponse.descIndex
        adminDesc = visualInspectionResponse.adminDesc

        val subVisualInspections = ArrayList<VisualInspection>()
        for (subVisualInspection in visualInspectionResponse.subVisualInspections) {
            subVisualInspections.add(VisualInspection(subVisualInspection!!))
        }

        subVisualInspectionList = subVisualInspections
    }

    /**
     * Reads the cursor's current row and does not move the cursor.
     */
    constructor(c: Cursor) : super() {
        readFromCursor(c)
    }

    constructor(parcel: Parcel) {
        readFromParcel(parcel)
    }

    /**
     * Stamps createdDate and modifiedDate with the same GMT millisecond value and sets dirtyFlag
     * to the ordinal of DirtyFlag.None.
     */
    constructor(orgId: String) : this() {
        createdDate = TimeUtil.getGMTTimeInMillis()
        dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
        modifiedDate = createdDate
        this.organizationId = orgId
    }


    /**
     * Reports no child objects, so sub entries are never handed back through this hook.
     */
    override fun getChildObjects(): List<List<NetworkManagedObject>> {
        return ArrayList()
    }

    override fun clearChildObjects() {

    }

    override fun removeInactiveChildren() {

    }

    /**
     * Deletion is sent as the same save mutation used by post and put, differing only in the
     * status id set first. A null response, or one with an empty error list, counts as success and
     * an empty APIResponse is returned.
     */
    @Throws(Exception::class)
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {
        // Status id sent to the server to mark this record as removed
        objectStatusId = "5BBB9CA2-BC4F-11E2-9678-15B654818C3B"

        val response = dataToServer(authToken)
        if (response?.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }

        return APIResponse()
    }

    override fun describeContents(): Int {
        return 0

    }

    /**
     * Field order here must match readFromParcel exactly. Booleans are written as ints 1 or 0, and
     * the status is preceded by a presence byte.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(visualInspectionId)
        dest.writeString(adminDesc)
        dest.writeString(inspectionId)
        dest.writeString(inspectionTypeId)
        dest.writeString(parentVisualInspectionId)
        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeString(organizationId)
        dest.writeString(descIndex)
        dest.writeString(descType)
        dest.writeInt(if (hideIndex) 1 else 0)
        dest.writeString(objectStatusId)

        // The presence byte tells readFromParcel whether a parcelable follows, because the status
        // may be null.
        if (visualInspectionStatus != null) {
            dest.writeByte(1.toByte())
            dest.writeParcelable(visualInspectionStatus, 0)
        } else {
            dest.writeByte(0.toByte())
        }

        if (subVisualInspectionList != null)
            dest.writeList(subVisualInspectionList)
        else
            dest.writeValue(null)

        dest.writeInt(if (isParentVisualInspection) 1 else 0)
        dest.writeInt(dirtyFlag)
    }

    /**
     * The !! on the first string throws if a null id was written.
     */
    override fun readFromParcel(parcel: Parcel) {
        visualInspectionId = parcel.readString()!!
        adminDesc = parcel.readString()
        inspectionId = parcel.readString()
        inspectionTypeId = parcel.readString()
        parentVisualInspectionId = parcel.readString()

        createdDate = parcel.readLong()
        modifiedDate = parcel.readLong()

        organizationId = parcel.readString()
        descIndex = parcel.readString()
        descType = parcel.readString()

        hideIndex = parcel.readInt() == 1

        objectStatusId = parcel.readString()

        if (parcel.readByte().toInt() == 1) {
            visualInspectionStatus = parcel.readParcelable(VisualInspectionStatus::class.java.classLoader)
        } else {
            visualInspectionStatus = null
        }

        // The sub inspection list is restored, or null when none was written
        @Suppress("UNCHECKED_CAST")
        subVisualInspectionList = parcel.readArrayList(VisualInspection::class.java.classLoader) as List<VisualInspection>?

        isParentVisualInspection = parcel.readInt() == 1
        dirtyFlag = parcel.readInt()
    }


    /**
     * Writes the same column names that getFieldNames returns. The sub list, status and
     * isParentVisualInspection are not written, so they do not survive a database round trip.
     */
    @Throws(IllegalAccessException::class, ManagedObjectTypeException::class)
    override fun writeContentValues(values: ContentValues) {
        values.put("visualInspectionId", visualInspectionId)
        values.put("adminDesc", adminDesc)
        values.put("inspectionId", inspectionId)
        values.put("inspectionTypeId", inspectionTypeId)
        values.put("parentVisualInspectionId", parentVisualInspectionId)
        values.put("createdDate", createdDate)
        values.put("modifiedDate", modifiedDate)
        values.put("organizationId", organizationId)
        values.put("descIndex", descIndex)
        values.put("descType", descType)
        values.put("hideIndex", if (hideIndex) 1 else 0)
        values.put("objectStatusId", objectStatusId)
        values.put("dirtyFlag", dirtyFlag)
    }

    @Throws(Exception::class)
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        // CONFLICT_REPLACE replaces a row that clashes on a unique key instead of failing the
        // insert.
        db.insertWithOnConflict(this.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    @Throws(Exception::class)
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)
        // Updates by id; when no row matches and insertIfNotExist is set, the object is inserted
        // instead.
        val count = db.update(tableName, values, "visualInspectionId = ?", arrayOf(visualInspectionId))
        if (count == 0 && insertIfNotExist) {
            insertIntoDatabase(db)
        }
    }


    /**
     * When returnDeleted is false, the dirtyFlag filter and the ORDER BY are appended to the
     * caller's where text, so ordering travels inside the selection string. Rows with dirtyFlag 3
     * are also skipped in the loop. Example: rows with descIndex "1", "4", "-1", "-1" give a list
     * of 1, 4, then the two stand-alone rows renumbered "5" and "6". A descIndex that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    @Throws(Exception::class)
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, inspectionId: String?, returnDeleted: Boolean): List<VisualInspection> {
        val visualInspectionList = ArrayList<VisualInspection>()
        val visualInspectionStandAloneList = ArrayList<VisualInspection>()
        var c: Cursor? = null
        // One instance is filled per row and replaced at the end of each pass, so every list entry
        // is a separate object.
        var visualInspection = VisualInspection()
        var count = 0

        try {
            c = db.query(visualInspection.tableName, visualInspection.getFieldNames(false), if (!returnDeleted) where + " AND dirtyFlag <> 3 ORDER BY createdDate ASC, cast(VisualInspection.descIndex as int) ASC" else where, null, null, null, null, null)

            // On an empty result moveToFirst leaves isAfterLast true, so the loop body never runs.
            c!!.moveToFirst()

            while (!c.isAfterLast) {
                visualInspection.readFromCursor(c, db, returnDeleted)
                if (visualInspection.dirtyFlag != 3) {
                    if (visualInspection.descIndex == "-1") {
                        visualInspectionStandAloneList.add(visualInspection)
                    } else {
                        visualInspectionList.add(visualInspection)
                        if (Integer.parseInt(visualInspection.descIndex) > count)
                            count = Integer.parseInt(visualInspection.descIndex)
                    }
                }
                // The status lookup runs for every row, including skipped ones. The clause is
                // built by interpolation with single quotes doubled. A null inspectionId becomes
                // the text null inside the quotes.
                val visualInspectionStatusList = VisualInspectionStatus().readListFromDatabase(
                        db, "inspectionId ='${inspectionId?.replace("'", "''")}' AND visualInspectionId ='${visualInspection.visualInspectionId.replace("'", "''")}'",
                        false
                )

                // Only the first status found is kept.
                if (!visualInspectionStatusList.isEmpty()) {
                    visualInspection.visualInspectionStatus = visualInspectionStatusList[0]
                }
                visualInspection = VisualInspection()
                c.moveToNext()
            }

            // Entries with descIndex -1 are numbered after the highest existing index
            for (visualInspectionStandAlone in visualInspectionStandAloneList) {
                // count is raised before it is assigned, so numbering starts one above the highest
                // index; with no numbered rows it starts at 1.
                count++
                visualInspectionStandAlone.descIndex = "" + count
                visualInspectionList.add(visualInspectionStandAlone)
            }
        } finally {
            if (c != null)
                c.close()
        }
        return visualInspectionList
    }

    /**
     * The database and returnDeleted arguments play no part; reading delegates to the single-row
     * overload.
     */
    @Throws(Exception::class)
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * getColumnIndex returns -1 for a missing column. hideIndex uses getColumnIndexOrThrow, so a
     * missing hideIndex column throws IllegalArgumentException. The sub list and status are left
     * untouched.
     */
    @Throws(ManagedObjectTypeException::class)
    override fun readFromCursor(c: Cursor) {

        visualInspectionId = c.getString(c.getColumnIndex("visualInspectionId"))
        adminDesc = c.getString(c.getColumnIndex("adminDesc"))
        inspectionId = c.getString(c.getColumnIndex("inspectionId"))
        inspectionTypeId = c.getString(c.getColumnIndex("inspectionTypeId"))
        parentVisualInspectionId = c.getString(c.getColumnIndex("parentVisualInspectionId"))
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        descIndex = c.getString(c.getColumnIndex("descIndex"))
        descType = c.getString(c.getColumnIndex("descType"))
        hideIndex = c.getInt(c.getColumnIndexOrThrow("hideIndex")) == 1

        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
    }

    @Throws(IllegalAccessException::class, ManagedObjectTypeException::class)
    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        // Returns true only when exactly one row was deleted.
        return db.delete(this.tableName, "visualInspectionId = ?", arrayOf(visualInspectionId)) == 1
    }

    override fun delete(db: SQLiteDatabase?) {
        super.delete(db)
    }

    /**
     * Used as the projection in readListFromDatabase; the names match the keys written by
     * writeContentValues.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String?>? {
        return arrayOf("visualInspectionId", "adminDesc", "inspectionId", "inspectionTypeId", "parentVisualInspectionId", "createdDate", "modifiedDate", "organizationId",
                "descIndex", "descType", "objectStatusId", "dirtyFlag", "hideIndex")
    }


    /**
     * Expects the parser just before the array's elements. Each START_OBJECT has already been
     * consumed, so readFromJson is called with fStarted true and reads up to the matching
     * END_OBJECT. Reading stops at END_ARRAY or VALUE_NULL, so a null field yields an empty list.
     */
    @Throws(ManagedObjectTypeException::class, IOException::class, ParseException::class)
    fun readArrayFromJson(jParser: JsonParser): List<VisualInspection> {
        val inspections = ArrayList<VisualInspection>()
        var token: JsonToken
        var visualInspection: VisualInspection?

        do {
            token = jParser.nextToken()
            if (token == JsonToken.START_OBJECT) {
                visualInspection = VisualInspection()
                visualInspection.readFromJson(jParser, true)
                inspections.add(visualInspection)
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY)

        return inspections
    }

    /**
     * Tracks object and array depth so that field names are acted on only at depth one outside any
     * array. With fStarted true, depth starts at 1. An unknown field holding an object raises
     * depth to 2, so its inner names are ignored until its END_OBJECT. Returns false only when the
     * very first token read is VALUE_NULL. Otherwise it returns true once an END_OBJECT or
     * END_ARRAY brings both counts back to zero.
     */
    @Throws(ParseException::class, ManagedObjectTypeException::class, IOException::class)
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var token: JsonToken
        var loop = true
        var numStartTokens = if (fStarted) 1 else 0
        var numStartArray = 0

        do {
            token = jParser.nextToken()
            if (loop && token == JsonToken.VALUE_NULL)
                return false
            if (token == JsonToken.FIELD_NAME && numStartTokens == 1 && numStartArray == 0) {
                val value = jParser.text
                when (value) {
                    "descIndex" -> {
                        token = jParser.nextToken()
                        descIndex = jParser.text
                    }
                    "adminDesc" -> {
                        token = jParser.nextToken()
                        adminDesc = jParser.text
                    }
                    "visualInspectionId" -> {
                        token = jParser.nextToken()
                        visualInspectionId = jParser.text
                    }
                    "createdDate" -> {
                        token = jParser.nextToken()
                        // Server dates arrive as ISO strings and are stored as milliseconds
                        // through TimeUtil.fromISO.
                        createdDate = TimeUtil.fromISO(jParser.text)
                    }
                    "modifiedDate" -> {
                        token = jParser.nextToken()
                        modifiedDate = TimeUtil.fromISO(jParser.text)
                    }
                    "organizationId" -> {
                        token = jParser.nextToken()
                        organizationId = jParser.text
                    }
                    "inspection" -> while (jParser.nextToken() != JsonToken.END_OBJECT) {
                        if (jParser.text == "inspectionId") {
                            jParser.nextToken()
                            inspectionId = jParser.text
                        }
                    }
                    "inspectionType" -> while (jParser.nextToken() != JsonToken.END_OBJECT) {
                        if (jParser.text == "inspectionTypeId") {
                            jParser.nextToken()
                            inspectionTypeId = jParser.text
                        }
                    }
                    "descType" -> {
                        token = jParser.nextToken()
                        descType = jParser.text
                    }
                    "hideIndex" -> {
                        token = jParser.nextToken()
                        // Jackson's booleanValue requires a true or false token and throws on any
                        // other value.
                        hideIndex = jParser.booleanValue
                    }
                    "objectStatus" -> while (jParser.nextToken() != JsonToken.END_OBJECT) {
                        if (jParser.text == "objectStatusId") {
                            jParser.nextToken()
                            objectStatusId = jParser.text
                        }
                    }
                    "subVisualInspections" -> subVisualInspectionList = VisualInspection().readArrayFromJson(jParser)
                    "parentVisualInspection" -> while (jParser.nextToken() != JsonToken.END_OBJECT) {
                        if (jParser.text == "visualInspectionId") {
                            jParser.nextToken()
                            parentVisualInspectionId = jParser.text
                        }
                    }
                }
            } else if (token == JsonToken.START_OBJECT) {
                numStartTokens++
            } else if (token == JsonToken.END_OBJECT) {
                numStartTokens--
            } else if (token == JsonToken.START_ARRAY) {
                numStartArray++
            } else if (token == JsonToken.END_ARRAY) {
                numStartArray--
            }
            loop = false
        } while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && numStartTokens == 0 && numStartArray == 0))
        return true
    }


    /**
     * Identical to networkPost: sends the save mutation, throws a plain Exception on reported
     * errors, and returns this object.
     */
    @Throws(Exception::class)
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val response = dataToServer(authToken)
        if (response?.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }
        return this
    }

    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {

        // Equality is by type and id only; other fields are not compared.
        return nmo is VisualInspection && nmo.visualInspectionId == visualInspectionId
    }

    @Throws(Exception::class)
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val response = dataToServer(authToken)

        if (response?.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }
        return this
    }

    /**
     * Builds an Apollo client for the inspections URL with the auth token, sends the save
     * mutation, and blocks the calling thread until the first response arrives. Every argument
     * except inspectionId is forced with !!, so a null organizationId, objectStatusId, adminDesc,
     * descIndex, descType or inspectionTypeId throws before sending. inspectionId may be null
     * through Input.fromNullable.
     */
    private fun dataToServer(authToken: String?): Response<SaveToVisualInspectionListMutation.Data>? {
        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        val visualInspectionResponseObservable = Rx2Apollo.from<SaveToVisualInspectionListMutation.Data>(apolloClient.mutate(
                SaveToVisualInspectionListMutation(
                        this.organizationId!!,
                        Input.fromNullable(this.inspectionId), this.objectStatusId!!, this.adminDesc!!,
                        this.descIndex!!, this.descType!!, this.inspectionTypeId!!, this.visualInspectionId
                )
        ))

        return visualInspectionResponseObservable.blockingFirst()
    }

    /**
     * Aliases visualInspectionId as _id, the column Android cursor adapters look for. Rows with
     * dirtyFlag 3 are excluded and the rest are ordered by createdDate. The caller owns the
     * returned cursor and must close it.
     */
    fun getCustomVisualInspections(database: SQLiteDatabase, inspectionId: String, type: String): Cursor {
        return database.rawQuery("select DISTINCT VisualInspection.visualInspectionId as _id , *  from VisualInspection where VisualInspection.inspectionId = ? AND VisualInspection.descType = ? AND VisualInspection.dirtyFlag <> 3 ORDER BY createdDate ASC", arrayOf(inspectionId, type))

    }

    /**
     * A null database throws at the !!. Returns true when at least one row has this id, and the
     * cursor is closed in the finally block.
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        val c = db!!.query(
                tableName, null, "visualInspectionId = ?", arrayOf(visualInspectionId),
                null, null, null, null
        )
        try {
            c.moveToFirst()
            return !c.isAfterLast
        } finally {
            c?.close()
        }
    }

    /**
     * Parcelable requires this creator; each instance is rebuilt through the Parcel constructor,
     * which calls readFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<VisualInspection> {
        override fun createFromParcel(parcel: Parcel): VisualInspection {
            return VisualInspection(parcel)
        }

        override fun newArray(size: Int): Array<VisualInspection?> {
            return arrayOfNulls(size)
        }
    }
}
