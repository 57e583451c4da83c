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
import com.syrirel.inspection.util.InspectionUtil
import com.syrirel.integration.inspections.CreateInspectionTestPointMutation
import com.syrirel.integration.inspections.DeleteTestpointMutation
import com.syrirel.integration.inspections.UpdateInspectionTestPointMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.UUID

/**
 * Class representing Inspection Test Point
 */
class InspectionTestPoint : NetworkManagedObject {

    @JvmField
    @FieldName("sortOrder")
    var sortOrder: Float = 0f

    /**
     * Every instance gets a random UUID as its primary key; the cursor and parcel constructors
     * overwrite it with the stored id.
     */
    @JvmField
    @FieldName("testpointId")
    @PrimaryKey
    var testpointId: String = UUID.randomUUID().toString()

    @JvmField
    @FieldName("referenceNum")
    var referenceNum: String? = null

    @JvmField
    @FieldName("adminDesc")
    var adminDesc: String? = null

    @JvmField
    @FieldName("createdBy")
    var createdBy: String? = null

    @JvmField
    @FieldName("organizationId")
    var organizationId: String? = null

    @JvmField
    @FieldName("objectId")
    var objectId: String? = null

    @JvmField
    @FieldName("objectType")
    var objectType: String? = null

    constructor() : super()

    /**
     * Construct an InspectionTestPoint from an Android SQLite Cursor
     *
     * @param c a Cursor object pointing to a record
     */
    constructor(c: Cursor) : super() {
        readFromCursor(c)
    }

    /**
     * Construct an InspectionTestPoint from an Android Parcel
     *
     * @param parcel a Parcel
     */
    constructor(parcel: Parcel) : super() {
        readFromParcel(parcel)
    }

    constructor(orgId: String, createdBy: String, objectId: String, objectType: String) : this() {
        testpointId = UUID.randomUUID().toString()
        createdDate = TimeUtil.getGMTTimeInMillis()
        // Starts with no pending sync state.
        dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
        // Every locally created point starts with this fixed status id.
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        // A new point has equal created and modified times.
        modifiedDate = createdDate
        this.createdBy = createdBy
        this.organizationId = orgId
        this.objectId = objectId
        this.objectType = objectType
    }

    /**
     * Read object data from a Parcel
     *
     * @param parcel the Parcel object
     */
    override fun readFromParcel(parcel: Parcel) {
        // testpointId is always written non-null by writeToParcel, so the non-null assertion holds
        // for parcels this class produced.
        testpointId = parcel.readString()!!
        referenceNum = parcel.readString()
        adminDesc = parcel.readString()
        objectId = parcel.readString()
        objectType = parcel.readString()
        organizationId = parcel.readString()
        createdDate = parcel.readLong()
        modifiedDate = parcel.readLong()
        createdBy = parcel.readString()
        objectStatusId = parcel.readString()
        dirtyFlag = parcel.readInt()
        sortOrder = parcel.readFloat()
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Write object data to a parcel
     *
     * @param parcel the Parcel object
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in readFromParcel exactly, since a Parcel
        // is read back by position, not by name.
        parcel.writeString(testpointId)
        parcel.writeString(referenceNum)
        parcel.writeString(adminDesc)
        parcel.writeString(objectId)
        parcel.writeString(objectType)
        parcel.writeString(organizationId)
        parcel.writeLong(createdDate)
        parcel.writeLong(modifiedDate)
        parcel.writeString(createdBy)
        parcel.writeString(objectStatusId)
        parcel.writeInt(dirtyFlag)
        parcel.writeFloat(sortOrder)
    }

    /**
     * Write attribute data to a ContentValues object
     *
     * @param values a ContentValues object
     */
    override fun writeContentValues(values: ContentValues) {
        values.put("testpointId", testpointId)
        values.put("referenceNum", referenceNum)
        values.put("adminDesc", adminDesc)
        values.put("objectId", objectId)
        values.put("objectType", objectType)
        values.put("organizationId", organizationId)
        values.put("createdDate", createdDate)
        values.put("modifiedDate", modifiedDate)
        values.put("createdBy", createdBy)
        values.put("objectStatusId", objectStatusId)
        values.put("dirtyFlag", dirtyFlag)
        values.put("sortOrder", sortOrder)
    }

    /**
     * Read object data from an Android SQLite Cursor
     *
     * @param c a Cursor object
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        // db and returnDeleted are not used; this point has no child rows to load.
        readFromCursor(c)
    }

    /**
     * Read object data from Cursor
     *
     * @param c a Cursor object
     */
    override fun readFromCursor(c: Cursor) {
        // Columns are looked up by name, so the cursor must contain every column listed in
        // getFieldNames.
        testpointId = c.getString(c.getColumnIndex("testpointId"))
        referenceNum = c.getString(c.getColumnIndex("referenceNum"))
        adminDesc = c.getString(c.getColumnIndex("adminDesc"))
        objectId = c.getString(c.getColumnIndex("objectId"))
        objectType = c.getString(c.getColumnIndex("objectType"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        createdBy = c.getString(c.getColumnIndex("createdBy"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
        sortOrder = c.getFloat(c.getColumnIndex("sortOrder"))
    }

    /**
     * Insert data into the database, replacing an existing row
     *
     * @param db a SQLite database object
     */
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        // CONFLICT_REPLACE removes any row with the same key before inserting, so this also
        // overwrites an existing point.
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)
        val rowsUpdated = db.update(tableName, values, "testpointId = ?", arrayOf(testpointId))
        // The fallback insert runs only when no row matched testpointId and the caller asked for
        // it.
        if (rowsUpdated == 0 && insertIfNotExist) {
            insertIntoDatabase(db)
        }
    }

    /**
     * Read a list of Inspection Test Points from the database
     *
     * @param db            a SQLite database object
     * @param where         a where clause
     * @param returnDeleted true to include logically deleted items
     * @return a List of InspectionTestPoint objects
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean): List<InspectionTestPoint> {
        var point = InspectionTestPoint()
        val points = ArrayList<InspectionTestPoint>()

        // The ORDER BY clause is appended only when deleted rows are excluded; with returnDeleted
        // true the where clause is passed unchanged and no sortOrder ordering is applied.
        val c: Cursor = db.query(point.tableName, point.getFieldNames(false),
                if (!returnDeleted) ((if (where != null) "$where AND " else "") + "dirtyFlag <> 3 ORDER BY sortOrder ASC") else where,
                null, null, null, null, null)

        // A fresh instance is created after each row because the list keeps references; refilling
        // one object would leave every entry pointing at the last row. An empty cursor is already
        // after last once moved to first, so the result is an empty list.
        c.use {
            c.moveToFirst()
            while (!c.isAfterLast) {
                point.readFromCursor(c, db, returnDeleted)
                points.add(point)
                point = InspectionTestPoint()
                c.moveToNext()
            }
        }

        return points
    }

    /**
     * Read a list of Inspection Test Points from the database
     *
     * @param db              a SQLite database object
     * @param objectId        the id of the object the test points belong to
     * @param referenceNumber a string for the reference number
     * @return a List of InspectionTestPoint objects
     */
    fun readListFromDatabase(db: SQLiteDatabase, objectId: String, referenceNumber: String): List<InspectionTestPoint> {
        var point = InspectionTestPoint()
        val points = ArrayList<InspectionTestPoint>()

        // we have to cast referenceNum from a string to an integer so we compare numbers correctly (eg 10 > 3 > 2)
        val sql = "objectId = ? AND " +
                "CAST(referenceNum AS INTEGER) > ? AND " +
                "dirtyFlag <> 3"

        // No ORDER BY is given, so the row order is not defined. Rows with dirtyFlag 3 are
        // excluded, as in the other queries.
        val c: Cursor = db.query(point.tableName, point.getFieldNames(false),
                sql,
                arrayOf(objectId, referenceNumber),
                null, null, null, null)

        c.use {
            c.moveToFirst()
            while (!c.isAfterLast) {
                point.readFromCursor(c, db, false)
                points.add(point)
                point = InspectionTestPoint()
                c.moveToNext()
            }
        }

        return points
    }

    /**
     * Read a list of Inspection Test Points from the database
     *
     * @param db            a SQLite database object
     * @param where         a where clause
     * @param returnDeleted true to include logically deleted items
     * @param orderBy       the name of a column to order by
     * @return a List of InspectionTestPoint objects
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean, orderBy: String?): List<InspectionTestPoint> {
        var point = InspectionTestPoint()
        val points = ArrayList<InspectionTestPoint>()

        // As with the other overload, ordering by orderBy applies only when deleted rows are
        // excluded.
        val c: Cursor= db.query(point.tableName, point.getFieldNames(false),
                if (!returnDeleted) ((if (where != null) "$where AND " else "") + "dirtyFlag <> 3"
                        + " ORDER BY " + orderBy
                        + " ASC") else where,
                        null, null, null, null, null)

        c.use {
        c.moveToFirst()
        while (!c.isAfterLast) {
            point.readFromCursor(c, db, returnDeleted)
            points.add(point)
            point = InspectionTestPoint()
            c.moveToNext()
        }
        }

        return points
    }

    /**
     * Delete an item from the database
     *
     * @param db a SQLite database object
     */
    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        val nRows = db.delete(tableName, "testpointId = ?", arrayOf(testpointId))
        // This is a physical delete rather than the dirtyFlag marking used elsewhere; true only
        // when exactly one row was removed.
        return nRows == 1
    }

    /**
     * Return the names of the stored fields
     *
     * @return a list of field names as a string array
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> = arrayOf("testpointId", "referenceNum", "adminDesc", "objectId", "objectType", "organizationId",
            "createdDate", "modifiedDate", "createdBy", "objectStatusId", "dirtyFlag", "sortOrder")

    /**
     * Check if two objects are same based on their ID
     *
     * @param nmo an NMO object to check against
     * @return true if there is a match
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean =  nmo is InspectionTestPoint && nmo.testpointId == testpointId

    /**
     * Create the object on the server with a GraphQL mutation
     *
     * @param authToken      user's auth token
     * @param requestHeaders headers to include with the transaction
     * @param db             a SQLite database object
     * @return this object
     */
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val client = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        // Required fields use non-null assertions and throw if still null; sortOrder is converted
        // to Double for the mutation's numeric input.
        val mutation = CreateInspectionTestPointMutation(
                organizationId!!,
                referenceNum!!,
                objectStatusId,
                createdBy!!,
                Input.fromNullable(adminDesc),
                testpointId,
                objectId!!,
                objectType!!,
                Input.fromNullable(sortOrder.toDouble()))

        // blockingFirst blocks the calling thread until the first response arrives, so this must
        // not run on the main thread.
        val mutateCall = Rx2Apollo.from(client.mutate(mutation)).blockingFirst()
        val hasErrors = mutateCall.errors != null && mutateCall.errors!!.isNotEmpty()

        // Any GraphQL error in the response becomes an exception with no message, so callers see a
        // failure but not its cause.
        if (hasErrors) {
            throw Exception()
        }

        return this
    }

    /**
     * Update the object on the server with a GraphQL mutation
     *
     * @param authToken      user's auth token
     * @param requestHeaders headers to include with the transaction
     * @param db             a SQLite database object
     * @return this object
     */
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val client = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        val mutation = UpdateInspectionTestPointMutation(
                organizationId!!,
                referenceNum!!,
                objectStatusId,
                createdBy!!,
                Input.fromNullable(adminDesc),
                testpointId,
                objectId!!,
                objectType!!,
                Input.fromNullable(sortOrder.toDouble()))

        val mutateCall = Rx2Apollo.from(client.mutate(mutation)).blockingFirst()
        val hasErrors = mutateCall.errors != null && mutateCall.errors!!.isNotEmpty()

        if (hasErrors) {
            throw Exception()
        }
        return this
    }

    /**
     * Delete the object on the server with a GraphQL mutation
     *
     * @param authToken      user's auth token
     * @param requestHeaders headers to include with the transaction
     * @return an empty APIResponse
     */
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {
        val client = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        // Deletion on the server needs only the testpoint id.
        val mutation = DeleteTestpointMutation(testpointId)

        val mutateCall = Rx2Apollo.from(client.mutate(mutation)).blockingFirst()
        val hasErrors = mutateCall.errors != null && mutateCall.errors!!.isNotEmpty()

        if (hasErrors) {
            throw Exception()
        }
        return APIResponse()
    }

    /**
     * Get a list of all the object's children
     *
     * @return a list of lists with the children organized by class
     */
    override fun getChildObjects(): List<List<NetworkManagedObject>> = ArrayList()

    /**
     * A test point has no child objects, so these have nothing to clear or remove.
     */
    override fun clearChildObjects() {}
    override fun removeInactiveChildren() {}

    /**
     * Determine if the object exists in the database
     *
     * @param db a SQLite database object
     * @return true if the object is already present
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        // True when at least one row has this testpointId; db must not be null.
        db!!.query(tableName, null,
                "testpointId = ?",
                arrayOf(testpointId), null, null, null, null).use { c ->
            c.moveToFirst()
            return !c.isAfterLast
        }
    }

    /**
     * Read an array of test point objects from JSON
     *
     * @param jParser a Jackson JSON parser
     * @return a List
     */
    fun readArrayFromJson(jParser: JsonParser): List<InspectionTestPoint> {
        var token: JsonToken
        val testpoints = ArrayList<InspectionTestPoint>()

        do {
            // Tokens other than START_OBJECT, such as the opening START_ARRAY, are skipped; each
            // object is handed over with its opening brace already consumed.
            token = jParser.nextToken()
            if (token == JsonToken.START_OBJECT) {
                val testpoint = InspectionTestPoint()
                testpoint.readFromJson(jParser, true)
                testpoints.add(testpoint)
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY)

        return testpoints
    }

    /**
     * Construct an object using data from the server
     *
     * @param jParser a Jackson JsonParser object
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var token: JsonToken
        // When fStarted is true the caller has already consumed the opening START_OBJECT, so
        // parsing begins at depth 1.
        var nObjLevel = if (fStarted) 1 else 0
        var nArrLevel = 0
        var fFirst = true

        do {
            // grab the next token
            token = jParser.nextToken()
            // A JSON null in place of the object returns false and leaves every field untouched.
            if (fFirst && token == JsonToken.VALUE_NULL) {
                return false
            }

            // Fields are read only at the top level of this object and outside any array, so
            // same-named keys inside nested objects are skipped.
            if (token == JsonToken.FIELD_NAME && nObjLevel == 1 && nArrLevel == 0) {
                // objectStatus is a nested object; only its objectStatusId is read
                when (jParser.text) {
                    "objectStatus" -> {
                        // This loop consumes the nested object's opening and closing tokens
                        // itself, so nObjLevel is left unchanged and stays balanced.
                        if (jParser.nextToken() == JsonToken.START_OBJECT) {
                            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                                if (jParser.text == "objectStatusId") {
                                    jParser.nextToken()
                                    objectStatusId = jParser.text
                                }
                            }
                        }
                    }
                    "inspectionTestpointId" -> {
                        token = jParser.nextToken()
                        testpointId = jParser.text!!
                    }
                    "modifiedDate" -> {
                        token = jParser.nextToken()
                        // Dates arrive as ISO strings and are converted by TimeUtil.fromISO before
                        // storing.
                        modifiedDate = TimeUtil.fromISO(jParser.text)
                    }
                    "organizationId" -> {
                        token = jParser.nextToken()
                        organizationId = jParser.text
                    }
                    "objectId" -> {
                        token = jParser.nextToken()
                        objectId = jParser.text
                    }
                    "objectType" -> {
                        token = jParser.nextToken()
                        objectType = jParser.text
                    }
                    "createdBy" -> {
                        token = jParser.nextToken()
                        createdBy = jParser.text
                    }
                    "referenceNum" -> {
                        token = jParser.nextToken()
                        referenceNum = jParser.text
                    }
                    "createdDate" -> {
                        token = jParser.nextToken()
                        createdDate = TimeUtil.fromISO(jParser.text)
                    }
                    "adminDesc" -> {
                        token = jParser.nextToken()
                        adminDesc = jParser.text
                    }
                    "sortOrder" -> {
                        token = jParser.nextToken()
                        // sortOrder must arrive as a JSON number for floatValue to read it.
                        sortOrder = jParser.floatValue
                    }
                }
            } else if (token == JsonToken.START_OBJECT) {
                nObjLevel += 1
            } else if (token == JsonToken.END_OBJECT) {
                nObjLevel -= 1
            } else if (token == JsonToken.START_ARRAY) {
                nArrLevel += 1
            } else if (token == JsonToken.END_ARRAY) {
                nArrLevel -= 1
            }

            fFirst = false
        } while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || nObjLevel != 0 || nArrLevel != 0)

        return true
    }

    fun getNextTestPoint(database: SQLiteDatabase, organizationId: String, objectId: String): String? {
        var newRef: String? = null

        // Takes the reference number of the most recently created non-deleted point for this
        // object and organization; LIMIT 1 means the loop runs at most once, and newRef stays null
        // when there is none.
        val cursor = database.rawQuery("select InspectionTestPoint.referenceNum from InspectionTestPoint where InspectionTestPoint.objectId = ? AND InspectionTestPoint.organizationId = ?  AND InspectionTestPoint.dirtyFlag <> 3  ORDER BY createdDate DESC LIMIT 1",
                                            arrayOf(objectId, organizationId))
        // TODO: is there a better way to get at the first item in a cursor?
        cursor.use {
            while (cursor != null && cursor.moveToNext()) {
                newRef = cursor.getString(cursor.getColumnIndex("referenceNum"))
            }
        }
        // InspectionUtil.getNextNumber receives null when no point exists yet.
        return InspectionUtil.getNextNumber(newRef)

    }

    /**
     * Android looks up a static CREATOR field on Parcelable classes; naming the companion object
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<InspectionTestPoint> {
        override fun createFromParcel(parcel: Parcel): InspectionTestPoint = InspectionTestPoint(parcel)

        override fun newArray(size: Int): Array<InspectionTestPoint?> = Array(size) { null }

        @JvmStatic
        fun getTestPointsByCircuitId(database: SQLiteDatabase, objectId: String): Cursor {
            // testpointId is aliased as _id because Android's CursorAdapter requires an _id
            // column. The caller owns the returned cursor and must close it.
            val cursor = database.rawQuery("select DISTINCT InspectionTestPoint.testpointId as _id , *  from InspectionTestPoint where InspectionTestPoint.objectId = ? AND InspectionTestPoint.dirtyFlag <> 3 ORDER BY createdDate ASC", arrayOf(objectId))
            return cursor
        }
    }
}
