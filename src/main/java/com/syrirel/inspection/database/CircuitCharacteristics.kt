/*
 * Holds one inspection standard record and moves it between four forms: an Android Parcel, a
 * SQLite row, a JSON stream from the server and a GraphQL create mutation. The ten persisted
 * values, six declared here plus the inherited dates, status and dirty flag, appear in the same
 * order in every read and write method. The database helpers scan rows into fresh instances with
 * readFromCursor. The JSON readers fill instances field by field. networkPut sends the record to
 * the server and fails if any required field is still null.
 */
package com.syrirel.inspection.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.syrirel.integration.inspections.CreateInspectionStandardsMutation
import com.syrirel.integration.inspections.type.InspectionStandardTypeEnum
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.UUID

class CircuitCharacteristics : NetworkManagedObject {

    @FieldName("inspectionStandardId")
    @PrimaryKey
    @JvmField
    var inspectionStandardId: String = UUID.randomUUID().toString()

    @FieldName("organizationId")
    @JvmField
    var organizationId: String? = null

    @FieldName("inspectionStandardType")
    @JvmField
    var inspectionStandardType: String? = null

    @FieldName("inspectionTypeId")
    @JvmField
    var inspectionTypeId: String? = null

    @FieldName("adminDesc")
    @JvmField
    var adminDesc: String? = null

    @FieldName("createdBy")
    @JvmField
    var createdBy: String? = null

    /**
     * Compares only the type and the id and ignores every other field; a null or different-type
     * argument gives false.
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        return (nmo is CircuitCharacteristics &&
                nmo.inspectionStandardId == inspectionStandardId)
    }

    @Suppress("unused")
    constructor() : super() {}

    /**
     * The parcel must have been written by writeToParcel, because values are read back by
     * position, not by name.
     */
    constructor(parcel: Parcel) : super() {
        readFromParcel(parcel)
    }

    constructor(c: Cursor) : super() {
        readFromCursor(c)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    constructor(characteristicId: String, adminDesc: String) : super() {
        this.inspectionStandardId = characteristicId
        this.adminDesc = adminDesc
    }

    constructor(characteristicId: String, adminDesc: String, type: String) : super() {
        this.inspectionStandardId = characteristicId
        this.adminDesc = adminDesc
        this.inspectionStandardType = type
    }

    override fun removeInactiveChildren() {
        //No children
    }

    override fun readFromParcel(parcel: Parcel) {
        // The order of reads must match writeToParcel exactly; the id is asserted non-null, so a
        // parcel holding a null string here throws.
        this.inspectionStandardId = parcel.readString()!!
        this.organizationId = parcel.readString()
        this.inspectionStandardType = parcel.readString()
        this.inspectionTypeId = parcel.readString()
        this.adminDesc = parcel.readString()
        this.createdBy = parcel.readString()
        this.createdDate = parcel.readLong()
        this.modifiedDate = parcel.readLong()
        this.objectStatusId = parcel.readString()
        this.dirtyFlag = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inspectionStandardId)
        parcel.writeString(organizationId)
        parcel.writeString(inspectionStandardType)
        parcel.writeString(inspectionTypeId)
        parcel.writeString(adminDesc)
        parcel.writeString(createdBy)
        parcel.writeLong(createdDate)
        parcel.writeLong(modifiedDate)
        parcel.writeString(objectStatusId)
        parcel.writeInt(dirtyFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns a new empty list on each call, since this record has no child collections.
     */
    override fun getChildObjects(): List<List<NetworkManagedObject>> = ArrayList<List<NetworkManagedObject>>()

    override fun clearChildObjects() {
        //No children
    }

    /**
     * Column names here must match getFieldNames and readFromCursor, or rows will not round-trip.
     */
    override fun writeContentValues(values: ContentValues) {
        values.put("inspectionStandardId", inspectionStandardId)
        values.put("organizationId", organizationId)
        values.put("inspectionStandardType", inspectionStandardType)
        values.put("inspectionTypeId", inspectionTypeId)
        values.put("adminDesc", adminDesc)
        values.put("createdBy", createdBy)
        values.put("createdDate", createdDate)
        values.put("modifiedDate", modifiedDate)
        values.put("objectStatusId", objectStatusId)
        values.put("dirtyFlag", dirtyFlag)
    }

    /**
     * The database and returnDeleted arguments are ignored because there are no child rows to
     * load.
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) = readFromCursor(c)

    override fun readFromCursor(c: Cursor) {
        inspectionStandardId = c.getString(c.getColumnIndex("inspectionStandardId"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        inspectionStandardType = c.getString(c.getColumnIndex("inspectionStandardType"))
        inspectionTypeId = c.getString(c.getColumnIndex("inspectionTypeId"))
        adminDesc = c.getString(c.getColumnIndex("adminDesc"))
        createdBy = c.getString(c.getColumnIndex("createdBy"))
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
    }

    /**
     * The fDeep flag has no effect; the same ten columns are returned and used as the query
     * projection by both list readers.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf("inspectionStandardId", "organizationId",
                "inspectionStandardType",
                "inspectionTypeId",
                "adminDesc",
                "createdBy",
                "createdDate",
                "modifiedDate",
                "objectStatusId",
                "dirtyFlag")
    }

    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        // CONFLICT_REPLACE makes a second insert with the same id replace the existing row instead
        // of failing.
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * fRecursive is unused because there are no children. When no row matches the id and
     * insertIfNotExist is true, the record is inserted instead.
     */
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)

        val id = arrayOf(inspectionStandardId)
        val count = db.update(tableName, values, "inspectionStandardId" + " = ?", id)
        if (0 == count && insertIfNotExist) {
            insertIntoDatabase(db)
        }
    }

    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        val where = arrayOf(inspectionStandardId)
        // Returns true only when exactly one row was removed; zero matches gives false.
        return 1 == db.delete(tableName, "inspectionStandardId" + " = ?", where)
    }

    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        val where = arrayOf(inspectionStandardId)
        // use closes the cursor even on the early returns. On an empty result moveToFirst leaves
        // the cursor with isAfterLast true, so the method returns false.
        db!!.query(tableName, null, "inspectionStandardId" + " = ?", where, null, null, null, null).use({ c ->
            c.moveToFirst()
            if (!c.isAfterLast) {
                return true
            } else {
                return false
            }
        })
    }

    /**
     * Returns the organization's standards, optionally narrowed to one type. An empty or null type
     * adds no type filter. For example, type "X" builds the selection "organizationId = ? AND
     * dirtyFlag <> 3 AND inspectionStandardType = ?" with arguments (organizationId, "X").
     */
    fun readListFromDatabase(db: SQLiteDatabase, organizationId: String?, type: String?, returnDeleted: Boolean): List<CircuitCharacteristics> {
        var characteristic = CircuitCharacteristics()
        val standards = ArrayList<CircuitCharacteristics>()
        val columns = characteristic.getFieldNames(false)
        // Rows marked deleted (dirtyFlag 3) are left out unless returnDeleted is true.
        var query = "organizationId" + " = ?" + if (returnDeleted) "" else " AND dirtyFlag <> 3"
        var param = arrayOf(organizationId)

        if (!TextUtils.isEmpty(type)) {
            query = query + " AND " + "inspectionStandardType" + " = ?"
            param = arrayOf(organizationId, type)
        }

        db.query(characteristic.tableName, columns,
                query,
                param, null, null, null, null).use({ c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                characteristic.readFromCursor(c, db, returnDeleted)
                standards.add(characteristic)
                // A new instance is needed after each add because the list holds references;
                // refilling the same object would leave every entry showing the last row.
                characteristic = CircuitCharacteristics()
                c.moveToNext()
            }
        })

        return standards
    }

    /**
     * The id is the primary key, so the list holds at most one element and is empty when no row
     * matches. Rows marked deleted are included because there is no dirtyFlag filter.
     */
    fun getCharacteristicByInspectionStandardId(db: SQLiteDatabase, inspectionStandardId: String): List<CircuitCharacteristics> {
        var standard = CircuitCharacteristics()
        val standards = ArrayList<CircuitCharacteristics>()
        val columns = standard.getFieldNames(false)
        val query = "inspectionStandardId" + " = ?"
        val param = arrayOf(inspectionStandardId)
        db.query(standard.tableName, columns,
                query,
                param, null, null, null, null).use({ c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                standard.readFromCursor(c, db, false)
                standards.add(standard)
                standard = CircuitCharacteristics()
                c.moveToNext()
            }
        })

        return standards
    }

    /**
     * Reads objects until the array ends or a null value is met. Each START_OBJECT is handed to
     * readFromJson with fStarted true, because that token has already been consumed. A null value
     * yields an empty list.
     */
    fun readArrayFromJson(jParser: JsonParser): List<CircuitCharacteristics> {
        // Declare the values list
        val values = ArrayList<CircuitCharacteristics>()

        var token: JsonToken

        do {
            // Get the first token
            token = jParser.nextToken()

            if (token == JsonToken.START_OBJECT) {
                // Create the new object and read it
                val c = CircuitCharacteristics()
                c.readFromJson(jParser, true)
                values.add(c)
            }
            // Stop if we hit the end of the array
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY)

        return values
    }

    /**
     * Tracks object and array depth so that only fields at the top level of this object are read.
     * For example, with fStarted false and input {"adminDesc":"a","x":{"adminDesc":"b"}}, the
     * first START_OBJECT gives depth 1 and "a" is stored. The value of x raises the depth to 2, so
     * the inner adminDesc is skipped. Its END_OBJECT returns the depth to 1, and the final
     * END_OBJECT reaches 0 and ends the loop. Returns false only when the value is null and no
     * object was read.
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var nestedCount = if (fStarted) 1 else 0
        var nestedArrayCount = 0
        var firstLoop = true
        // Loop through tokens
        do {
            var token: JsonToken? = jParser.nextToken() // Get the first token
            // If we receive a null token on the first loop, we need to indicate
            // that the cursor has not moved and so we return in a way indicating that
            if (firstLoop && token == JsonToken.VALUE_NULL) {
                return false
            }

            // If we hit a field and we're in the main body
            if (token == JsonToken.FIELD_NAME && nestedCount == 1 && nestedArrayCount == 0) {
                // Unlisted field names fall through; their scalar values are skipped on the next
                // pass, and object or array values are skipped through the depth counters.
                when ("${jParser.text}") {
                    "inspectionStandardId" -> {
                        token = jParser.nextToken()
                        inspectionStandardId = jParser.text
                    }

                    "organizationId" -> {
                        token = jParser.nextToken()
                        organizationId = jParser.text
                    }

                    "inspectionStandardType" -> {
                        token = jParser.nextToken()
                        inspectionStandardType = jParser.text
                    }
                    "adminDesc" -> {
                        token = jParser.nextToken()
                        adminDesc = jParser.text
                    }
                    "inspectionType" -> {
                        //process the inspection type sub object
                        token = jParser.nextToken()
                        // The inner loop consumes the whole sub-object, including its END_OBJECT,
                        // so the depth counters are left unchanged.
                        if (token == JsonToken.START_OBJECT) {
                            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                                if (jParser.text == "inspectionTypeId") {
                                    jParser!!.nextToken()
                                    inspectionTypeId = jParser!!.text
                                }
                            }
                        }
                    }
                    "createdDate" -> {
                        token = jParser.nextToken()
                        createdDate = TimeUtil.fromISO(jParser.text).toLong()
                    }
                    "modifiedDate" -> {
                        token = jParser.nextToken()
                        modifiedDate = TimeUtil.fromISO(jParser.text).toLong()
                    }
                    "objectStatus" -> {
                        //process the data record object status sub object
                        while (jParser.nextToken() != JsonToken.END_OBJECT) {
                            if (jParser.text == "objectStatusId") {
                                jParser.nextToken()
                                objectStatusId = jParser.text
                            }
                        }
                    }
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++nestedCount
            } else if (token == JsonToken.END_OBJECT) {
                --nestedCount
            } else if (token == JsonToken.START_ARRAY) {
                ++nestedArrayCount
            } else if (token == JsonToken.END_ARRAY) {
                --nestedArrayCount
            }

            // Stop if we hit the end of the object
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) &&
                    nestedCount == 0 && nestedArrayCount == 0) {
                break
            }
            firstLoop = false
        } while (true)

        return true
    }

    /**
     * Sends this record to the server as a create mutation and blocks the calling thread until the
     * first response arrives. Any of organizationId, adminDesc, inspectionStandardType,
     * inspectionTypeId or createdBy being null throws before a request is made.
     */
    @Throws(Exception::class)
    @Suppress("unused")
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?) : NetworkManagedObject {

        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        val doc = CreateInspectionStandardsMutation.QUERY_DOCUMENT

        val circuitCharacteristic = CreateInspectionStandardsMutation(this.inspectionStandardId,
                this.organizationId!!,
                this.adminDesc!!,
                InspectionStandardTypeEnum.safeValueOf(this.inspectionStandardType!!),
                this.inspectionTypeId!!,
                this.createdBy!!,
                "5BBB9C16-BC4F-11E2-9678-15B654818C3B")

        // blockingFirst waits synchronously for the first emitted response, so the result can be
        // checked before returning.
        val response = Rx2Apollo.from(apolloClient.mutate(circuitCharacteristic)).blockingFirst()

        // Any GraphQL error in the response becomes a plain Exception with no message. The local
        // record is returned unchanged on success.
        if (response.errors != null && !response.errors!!.isEmpty()) {
            throw Exception()
        }
        return this
    }

    @Suppress("unused")
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        return this
    }

    @Suppress("unused")
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {
        return APIResponse()
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that the
     * Parcelable machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CircuitCharacteristics> {
        override fun createFromParcel(parcel: Parcel): CircuitCharacteristics {
            return CircuitCharacteristics(parcel)
        }

        override fun newArray(size: Int): Array<CircuitCharacteristics?> {
            return arrayOfNulls(size)
        }
    }

}
