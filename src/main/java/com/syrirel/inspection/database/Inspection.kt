/*
 * Maps an inspection record between SQLite, an Android Parcel, JSON and a GraphQL inspections
 * service, keyed throughout by inspectionId. Local storage writes through writeContentValues and
 * reads through readFromCursor, and both use the column names in getFieldNames, where the type and
 * workflow columns are named inspectionType and workflowStatus rather than the property names. The
 * network methods build Apollo mutations from the current field values, block until the server
 * answers, and throw on any GraphQL error. Incoming JSON is read token by token with a Jackson
 * parser, either one object through readFromJson or a whole array through readArrayFromJson.
 */
package com.syrirel.inspection.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.syrirel.integration.inspections.CreateInspectionMutation
import com.syrirel.integration.inspections.DeleteInspectionMutation
import com.syrirel.integration.inspections.UpdateInspectionMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.util.StringUtil
import com.dorvalia.util.TimeUtil

import java.io.IOException
import java.text.ParseException
import java.util.UUID

/**
 * Has no child objects, so the child hooks near the end return an empty list or do nothing.
 */
class Inspection() : NetworkManagedObject() {
    /**
     * Primary key used in every WHERE clause and in hasSameId. It is never empty after
     * construction, because the initializer assigns a random UUID before any constructor body or
     * reader runs.
     */
    @JvmField
    @com.dorvalia.managedobject.PrimaryKey
    @com.dorvalia.managedobject.FieldName("inspectionId")
    var inspectionId: String = ""

    @JvmField
    @com.dorvalia.managedobject.FieldName("organizationId")
    var organizationId : String? = null

    @JvmField
    @com.dorvalia.managedobject.FieldName("inspectionType")
    var inspectionTypeId : String? = null

    @JvmField
    @com.dorvalia.managedobject.FieldName("workflowStatus")
    var workflowStatusId : String? = null

    @JvmField
    @com.dorvalia.managedobject.FieldName("referenceNum")
    var referenceNum : String? = null

    @JvmField
    @com.dorvalia.managedobject.FieldName("customerName")
    var customerName : String? = null

    @JvmField
    @com.dorvalia.managedobject.FieldName("location")
    var location : String? = null

    @JvmField
    @com.dorvalia.managedobject.FieldName("createdBy")
    var createdBy: String? = null

    /**
     * Held as milliseconds. It is converted to ISO text for the network mutations and parsed back
     * from ISO in readFromJson.
     */
    @JvmField
    @com.dorvalia.managedobject.FieldName("captureDate")
    var captureDate: Long = 0

    /**
     * Has no FieldName annotation and is not handled by the parcel, cursor, content-values or JSON
     * methods here, so its value exists only in memory.
     */
    @JvmField
    var userEmailId :String? = null

    /**
     * Runs before every secondary constructor, so the parcel and cursor constructors overwrite
     * this id, while a bare Inspection() keeps it.
     */
    init {
        inspectionId = UUID.randomUUID().toString()
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    @Throws(ManagedObjectTypeException::class)
    constructor(c: Cursor): this() {
        readFromCursor(c)
    }

    /**
     * Builds a new local record. Created, modified and capture dates all get the same GMT
     * timestamp, the dirty flag starts at DirtyFlag.None, and the workflow status starts at a
     * fixed id.
     */
    constructor(orgId: String): this() {
        inspectionId = UUID.randomUUID().toString()
        createdDate = TimeUtil.getGMTTimeInMillis()
        dirtyFlag = DirtyFlag.None.ordinal
        modifiedDate = createdDate
        captureDate = modifiedDate
        workflowStatusId = "b133e506-e78b-4a22-989e-4c501331d524"
        organizationId = orgId
    }

    /**
     * The write order must match readFromParcel exactly, because a Parcel is read back by position
     * and not by name; adding a field means changing both methods in the same place.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inspectionId)
        dest.writeString(referenceNum)
        dest.writeString(customerName)
        dest.writeString(location)
        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeLong(captureDate)
        dest.writeString(organizationId)
        dest.writeString(createdBy)
        dest.writeString(objectStatusId)
        dest.writeString(inspectionTypeId)
        dest.writeString(workflowStatusId)
        dest.writeInt(dirtyFlag)
    }

    override fun readFromParcel(parcel: Parcel) {
        // The !! throws if the parcel held null here. writeToParcel writes inspectionId first, and
        // that value is never null.
        inspectionId = parcel.readString()!!
        referenceNum = parcel.readString()
        customerName = parcel.readString()
        location = parcel.readString()
        createdDate = parcel.readLong()
        modifiedDate = parcel.readLong()
        captureDate = parcel.readLong()
        organizationId = parcel.readString()
        createdBy = parcel.readString()
        objectStatusId = parcel.readString()
        inspectionTypeId = parcel.readString()
        workflowStatusId = parcel.readString()
        dirtyFlag = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin turns a companion object named CREATOR into the static CREATOR field that Android's
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<Inspection> {
        override fun createFromParcel(parcel: Parcel): Inspection {
            return Inspection(parcel)
        }

        override fun newArray(size: Int): Array<Inspection?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These keys are the table columns and must match getFieldNames and readFromCursor;
     * inspectionTypeId and workflowStatusId are stored under inspectionType and workflowStatus.
     */
    @Throws(IllegalAccessException::class, ManagedObjectTypeException::class)
    override fun writeContentValues(values: ContentValues) {
        values.put("inspectionId", inspectionId)
        values.put("referenceNum", referenceNum)
        values.put("customerName", customerName)
        values.put("location", location)
        values.put("createdDate", createdDate)
        values.put("modifiedDate", modifiedDate)
        values.put("organizationId", organizationId)
        values.put("createdBy", createdBy)
        values.put("objectStatusId", objectStatusId)
        values.put("inspectionType",inspectionTypeId)
        values.put("workflowStatus",workflowStatusId)
        values.put("captureDate",captureDate)
        values.put("dirtyFlag",dirtyFlag)
    }

    @Throws(Exception::class)
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        // CONFLICT_REPLACE makes an insert with an existing inspectionId replace that row rather
        // than fail.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    @Throws(Exception::class)
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)
        // update returns the number of rows changed. For example, a count of 0 with
        // insertIfNotExist true falls through to an insert, while a count of 0 with
        // insertIfNotExist false leaves the table unchanged.
        val count = db.update(getTableName(), values,"inspectionId = ?",arrayOf(inspectionId))
        if (count == 0 && insertIfNotExist)
            insertIntoDatabase(db)
    }

    @Throws(IllegalAccessException::class, ManagedObjectTypeException::class)
    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        // Returns true only when exactly one row was removed; deleting an id that is not stored
        // returns false.
        return db.delete(getTableName(), "inspectionId = ?", arrayOf(inspectionId)) == 1
    }

    @Throws(ManagedObjectTypeException::class, IOException::class, ParseException::class)
    fun readArrayFromJson(jParser: JsonParser): MutableList<Inspection> {
        var el: JsonToken
        val l = arrayListOf<Inspection>()

        do {
            el = jParser.nextToken()
            if (el == JsonToken.START_OBJECT) {
                val inspection = Inspection()
                inspection.readFromJson(jParser, true)
                l += inspection
            }
        } while (el != JsonToken.VALUE_NULL && el != JsonToken.END_ARRAY)
        return l
    }

    @Throws(Exception::class)
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {

        // blockingFirst holds the calling thread until the mutation completes, so this must not
        // run on the main thread. An error in the response becomes a plain Exception, and success
        // returns an empty APIResponse.
        val query = DeleteInspectionMutation(inspectionId)
        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                authToken, false, null)
        val response = Rx2Apollo.from(apolloClient.mutate(query)).blockingFirst()
        if(response.errors != null && !response.errors!!.isEmpty())
        {
            throw Exception()
        }
        return APIResponse()
    }

    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        // Matches only another Inspection with the same inspectionId; null or any other
        // NetworkManagedObject gives false.
        return if (nmo == null || nmo !is Inspection) false else nmo.inspectionId == inspectionId
    }

    @Throws(Exception::class)
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {

        // Calls CreateInspectionMutation. The !! arguments throw a NullPointerException before any
        // request is sent if organizationId, referenceNum, createdBy, workflowStatusId or
        // inspectionTypeId is null. location and customerName may be null and are wrapped with
        // Input.fromNullable.
        val query = CreateInspectionMutation(inspectionId,
                organizationId!!,
                referenceNum!!,
                objectStatusId,
                createdBy!!,
                Input.fromNullable(location),
                workflowStatusId!!,
                inspectionTypeId!!,
                Input.fromNullable(customerName),
                TimeUtil.toISO(captureDate))
        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                authToken, false, null)
        val response = Rx2Apollo.from(apolloClient.mutate(query)).blockingFirst()
        if(response.errors != null && !response.errors!!.isEmpty())
        {
            throw Exception()
        }
        // Returns this object unchanged; nothing from the server response is copied back into it.
        return this
    }

    @Throws(Exception::class)
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {

        // Calls UpdateInspectionMutation with the same arguments and the same non-null
        // requirements as networkPut.
        val query = UpdateInspectionMutation(inspectionId,
                organizationId!!,
                referenceNum!!,
                objectStatusId,
                createdBy!!,
                Input.fromNullable(location),
                workflowStatusId!!,
                inspectionTypeId!!,
                Input.fromNullable(customerName),
                TimeUtil.toISO(captureDate))
        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                authToken, false, null)
        val response = Rx2Apollo.from(apolloClient.mutate(query)).blockingFirst()

        if(response.errors != null && !response.errors!!.isEmpty())
        {
            throw Exception()
        }
        return this
    }

    override fun getChildObjects(): MutableList<MutableList<NetworkManagedObject>> {
        return arrayListOf()
    }

    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        // The !! throws if db is null. On an empty result, moveToFirst leaves the cursor after the
        // last row, so the method returns false.
        db!!.query(getTableName(), null, "inspectionId = ?", arrayOf(inspectionId), null, null, null, null).use { cursor ->
            cursor.moveToFirst()
            return !cursor.isAfterLast
        }
    }

    @Throws(ParseException::class, ManagedObjectTypeException::class, IOException::class)
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        // Tracks nesting depth so that only fields of the top-level object are read. When fStarted
        // is true the caller has already consumed the opening brace, so the depth starts at 1.
        var childObjectCount = if (fStarted) 1 else 0
        var fDone = true
        var childArrayCount = 0
        while (true) {
            var el: JsonToken = jParser.nextToken()
            // A JSON null as the very first token means no object was present, and the method
            // returns false without changing any field.
            if (fDone && el === JsonToken.VALUE_NULL) {
                // we must have attempted to read a single object but there was no data at that point
                return false
            }
            // Fields are taken only at depth 1 and outside any array. Unknown field names match no
            // branch, and any object or array value they hold is counted by the depth tracking
            // below until it closes.
            if (el === JsonToken.FIELD_NAME && childObjectCount == 1 && childArrayCount == 0) {
                when (jParser.text) {
                    "objectStatus" -> {
                        // Consumes the nested object up to its END_OBJECT, including its opening
                        // brace, so the depth counters are not changed by it. Only the
                        // objectStatusId value inside is kept.
                        while (jParser.nextToken() !== JsonToken.END_OBJECT) {
                            if ("objectStatusId" == jParser.text) {
                                jParser.nextToken()
                                objectStatusId = jParser.text
                            }
                        }
                    }
                    "organizationId"-> {
                        el = jParser.nextToken()
                        organizationId = jParser.text
                    }
                    "modifiedDate" -> {
                        el = jParser.nextToken()
                        // Date fields arrive as ISO text and are stored as milliseconds through
                        // TimeUtil.fromISO.
                        modifiedDate = TimeUtil.fromISO(jParser.text)
                    }
                    "referenceNum" -> {
                        el = jParser.nextToken()
                        referenceNum = jParser.text
                    }
                    "createdDate" -> {
                        el = jParser.nextToken()
                        createdDate = TimeUtil.fromISO(jParser.text)
                    }
                    "inspectionType" -> {
                        while (jParser.nextToken() !== JsonToken.END_OBJECT) {
                            if ("inspectionTypeId" == jParser.text) {
                                jParser.nextToken()
                                inspectionTypeId = jParser.text
                            }
                        }
                    }
                    "inspectionId" -> {
                        el = jParser.nextToken()
                        inspectionId = jParser.text
                    }
                    "captureDate" -> {
                        el = jParser.nextToken()
                        captureDate = TimeUtil.fromISO(jParser.text)
                    }
                    "createdBy" -> {
                        el = jParser.nextToken()
                        createdBy = jParser.text
                    }
                    "workflowStatus" -> {
                        while (jParser.nextToken() !== JsonToken.END_OBJECT) {
                            if ("workFlowStatusId" == jParser.text) {
                                jParser.nextToken()
                                workflowStatusId = jParser.text
                            }
                        }
                    }
                    "customerName" -> {
                        el = jParser.nextToken()
                        // A JSON null is stored as null, whereas the other scalar branches store
                        // jParser.text directly.
                        customerName = if (el === JsonToken.VALUE_NULL) null else jParser.text
                    }
                    "location" -> {
                        el = jParser.nextToken()
                        location = if (el === JsonToken.VALUE_NULL) null else jParser.text
                    }
                }
            } else if (el === JsonToken.START_OBJECT) childObjectCount++ else if (el === JsonToken.END_OBJECT) childObjectCount-- else if (el === JsonToken.START_ARRAY) childArrayCount++ else if (el === JsonToken.END_ARRAY) childArrayCount--
            if ((el === JsonToken.END_OBJECT || el === JsonToken.END_ARRAY) && childObjectCount == 0 && childArrayCount == 0) {
                return true
            }
            fDone = false
        }
    }

    /**
     * Also used as the query projection in readListFromDatabase, so every column that
     * readFromCursor looks up must be listed here.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf("inspectionId", "referenceNum", "customerName",
                "location", "createdDate", "modifiedDate", "organizationId",
                "createdBy", "objectStatusId", "inspectionType","workflowStatus",
                "captureDate", "dirtyFlag")
    }

    @Throws(ManagedObjectTypeException::class)
    override fun readFromCursor(c: Cursor) {
        // getColumnIndex returns -1 for a column missing from the cursor, so the cursor must
        // include every column in getFieldNames.
        inspectionId = c.getString(c.getColumnIndex("inspectionId"))
        customerName = c.getString(c.getColumnIndex("customerName"))
        location = c.getString(c.getColumnIndex("location"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        inspectionTypeId = c.getString(c.getColumnIndex("inspectionType"))
        workflowStatusId = c.getString(c.getColumnIndex("workflowStatus"))
        referenceNum = c.getString(c.getColumnIndex("referenceNum"))
        inspectionId = c.getString(c.getColumnIndex("inspectionId"))
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        captureDate = c.getLong(c.getColumnIndex("captureDate"))
        createdBy = c.getString(c.getColumnIndex("createdBy"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
    }

    @Throws(Exception::class)
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * Builds the WHERE clause step by step, and selectionArgs must gain one value for each ? in
     * the same order. For example, an orgId, workflowStatusId "w" and search "ab" give args
     * [orgId, "w", "%ab%", "%ab%"].
     */
    @Throws(Exception::class)
    fun readListFromDatabase(db: SQLiteDatabase, orgId: String, returnDeleted: Boolean,
                                      orderBy: String, workflowStatusId : String, search:String?, inspectionList:List<String>):List<Inspection>{
        var inspection: Inspection = Inspection()
        val retVal = arrayListOf<Inspection>()
        var selection:String = "organizationId = ?"
        var selectionArgs = arrayOf(orgId)
        if (!TextUtils.isEmpty(workflowStatusId)){
            selection += " AND workflowStatus = ?"
            selectionArgs = arrayOf(orgId,workflowStatusId)
        }

        if(!TextUtils.isEmpty(search))
        {
            // The reference number is matched with a LIKE that depends on SQLite's default case
            // rules, customerName is matched case-insensitively, and the type ids from
            // inspectionList are placed into the SQL text by StringUtil.listToSQLString rather
            // than bound as arguments.
            selection = selection + " AND (Inspection.referenceNum LIKE ? OR Inspection.inspectionType IN (" + StringUtil.listToSQLString(inspectionList)+
                    ") OR Inspection.customerName COLLATE NOCASE LIKE ?)"
            selectionArgs = selectionArgs + "%$search%" + "%$search%"
        }
        if (!returnDeleted)
            // Rows with dirtyFlag 3 are left out unless returnDeleted is true.
            selection = selection.plus(" AND dirtyFlag <> 3")
        // Ordering is placed at the end of the selection string, and the orderBy argument of query
        // is null, so the built SQL ends with ORDER BY Inspection.captureDate followed by the
        // orderBy text; for example, "DESC" puts the latest capture first.
        selection = selection + " ORDER BY Inspection." + "captureDate" +" "+ orderBy
        db.query(getTableName(), getFieldNames(false), selection,
                selectionArgs, null,null,null,null).use { c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                inspection.readFromCursor(c, db, returnDeleted)
                retVal.add(inspection)
                // A new instance is created after each add, so every list element is a separate
                // object.
                inspection = Inspection()
                c.moveToNext()
            }
        }
        return retVal
    }

    override fun delete(db: SQLiteDatabase?) {
        super.delete(db)
        // Runs after the superclass delete and passes this inspectionId to
        // DistributionBoard.deleteAllByInspectionId. The !! throws if db is null.
        DistributionBoard.deleteAllByInspectionId(db!!, inspectionId)
    }

    /**
     * Returns true when no row has this reference number, not counting rows whose dirtyFlag is 3.
     */
    fun checkReferenceNumberExists(db: SQLiteDatabase, referenceNum:String): Boolean{
        db.query(getTableName(),arrayOf("referenceNum"),"referenceNum = ? AND dirtyFlag <> 3",
                arrayOf(referenceNum),null,null,null,null).use {
            return it.count == 0
        }
    }

    @Throws(Exception::class)
    fun isInspectionSynced(db: SQLiteDatabase, inspectionId: String, returnDeleted: Boolean):Boolean {

        // Returns true unless the stored dirtyFlag is 1. If no row has this id, reading from the
        // empty cursor throws a CursorIndexOutOfBoundsException.
        db.query(getTableName(), arrayOf("dirtyFlag"), "inspectionId = ?", arrayOf(inspectionId), null, null, null, null).use { c ->
            c.moveToFirst()
            return c.getInt(c.getColumnIndex("dirtyFlag")) != 1
        }
    }

    override fun clearChildObjects() {}

    override fun removeInactiveChildren() {}

}
