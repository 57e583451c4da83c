/*
 * Maps one link between an inspection asset and a measurement to and from a SQLite row, an Android
 * Parcel, a Jackson JSON stream and an Apollo GraphQL mutation. An instance is built empty, from a
 * Cursor, from a Parcel, or stamped with an organization and creator. It is then written out
 * through writeContentValues or insertIntoDatabase, writeToParcel, or networkPut and
 * networkDelete. The parcel write and read sequences must stay in the same order, and the
 * content-value keys, the cursor columns and getFieldNames must name the same columns.
 * createdDate, modifiedDate, dirtyFlag and objectStatusId are not declared here and come from
 * NetworkManagedObject.
 */
package com.syrirel.inspection.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.syrirel.integration.inspections.AssociateMeasurementMutation
import com.syrirel.integration.inspections.type.TestResultStatus
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.ArrayList
import java.util.UUID

class InspectionAssociateMeasurement : NetworkManagedObject {

    /**
     * The companion doubles as the Parcelable CREATOR, so Android rebuilds instances through the
     * Parcel constructor; it also holds the row-count query, which needs no instance.
     */
    companion object CREATOR : Parcelable.Creator<InspectionAssociateMeasurement> {
        override fun createFromParcel(parcel: Parcel): InspectionAssociateMeasurement = InspectionAssociateMeasurement(
                parcel
        )

        override fun newArray(size: Int): Array<InspectionAssociateMeasurement?> = arrayOfNulls(size)

        /**
         * Counts rows for the given inspectionAssetId whose dirtyFlag is not 3. count(*) yields
         * exactly one row, so the loop body runs once; the result stays 0 only if the cursor is
         * null or empty.
         */
        fun selectCount(database: SQLiteDatabase, inspectionAssetId: String): Int {
            var count: Int = 0
            database.rawQuery("select count(*) from AssociateMeasurement where AssociateMeasurement.inspectionAssetId = ? AND AssociateMeasurement.dirtyFlag <> 3",
                    arrayOf(inspectionAssetId))
                    .use { cursor: Cursor? ->
                        while (cursor != null && cursor.moveToNext()) {

                            count = cursor.getInt(0)
                            cursor.close()
                        }
                    }
            return count
        }
    }

    @JvmField
    @FieldName("organizationId")
    var organizationId: String? = null

    @JvmField
    @FieldName("inspectionAssetType")
    var inspectionAssetType: String? = null

    @JvmField
    @FieldName("createdBy")
    var createdBy: String? = null

    /**
     * Primary key, given a fresh random UUID at construction so a new record has an id before it
     * is saved; readFromCursor, readFromParcel and readFromJson overwrite it with the stored
     * value.
     */
    @JvmField
    @FieldName("inspectionMeasurementId")
    @PrimaryKey
    var inspectionMeasurementId: String = UUID.randomUUID().toString()

    @JvmField
    @FieldName("inspectionAssetId")
    var inspectionAssetId: String? = null

    @JvmField
    @FieldName("measurementId")
    var measurementId: String? = null

    /**
     * Stored everywhere as the enum constant's name. A null status survives the parcel as null,
     * but reading from a cursor turns null into SAVED.
     */
    @JvmField
    @FieldName("testResultStatus")
    var testResultStatus: TestResultStatus? = null

    @JvmField
    @FieldName("configuration")
    var configuration: String? = null
    @JvmField
    @FieldName("configurationValue")
    var configurationValue: String? = null

    /**
     * Leaves every field null except the generated id; the list and JSON readers start from this
     * and fill the fields afterwards.
     */
    constructor() {
    }

    constructor(c: Cursor) {
        readFromCursor(c)
    }

    constructor(parcel: Parcel) {
        readFromParcel(parcel)
    }

    /**
     * Creation and modification share one GMT millisecond timestamp, so a new record starts
     * unmodified. The two configuration strings start empty rather than null, so the non-null
     * assertions in networkPut and networkDelete do not fail on them.
     */
    constructor(orgId: String, createdBy: String) : this() {
        this.createdDate = TimeUtil.getGMTTimeInMillis()
        this.modifiedDate = this.createdDate
        this.dirtyFlag = DirtyFlag.None.ordinal
        this.organizationId = orgId
        this.createdBy = createdBy
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        this.configuration = ""
        this.configurationValue = ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes thirteen values in a fixed order; readFromParcel reads them back by position, so
     * adding or moving a field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(objectStatusId)
        dest.writeString(inspectionAssetType)
        dest.writeString(createdBy)
        dest.writeString(inspectionMeasurementId)
        dest.writeString(inspectionAssetId)
        dest.writeString(measurementId)
        dest.writeString(configuration)
        dest.writeString(testResultStatus?.name)
        dest.writeString(configurationValue)
        dest.writeLong(this.createdDate)
        dest.writeLong(this.modifiedDate)
        dest.writeInt(this.dirtyFlag)
    }

    /**
     * The non-null assertions on organizationId and inspectionMeasurementId throw
     * NullPointerException if the parcel carried null for either one.
     */
    override fun readFromParcel(parcel: Parcel) {
        organizationId = parcel.readString()!!
        objectStatusId = parcel.readString()
        inspectionAssetType = parcel.readString()
        createdBy = parcel.readString()
        inspectionMeasurementId = parcel.readString()!!
        inspectionAssetId = parcel.readString()
        measurementId = parcel.readString()
        configuration = parcel.readString()
        // valueOf throws IllegalArgumentException if the parcel carries a name that is not a
        // TestResultStatus constant.
        testResultStatus = parcel.readString()?.let { TestResultStatus.valueOf(it) }
        configurationValue = parcel.readString()

        this.createdDate = parcel.readLong()
        this.modifiedDate = parcel.readLong()
        this.dirtyFlag = parcel.readInt()
    }

    /**
     * The keys are the column names that readFromCursor looks up and that getFieldNames lists. The
     * dates and dirtyFlag go in as numbers, the status as its name or null.
     */
    override fun writeContentValues(values: ContentValues) {

        values.put("organizationId", this.organizationId)
        values.put("objectStatusId", this.objectStatusId)
        values.put("inspectionAssetType", this.inspectionAssetType)
        values.put("createdBy", this.createdBy)
        values.put("inspectionMeasurementId", this.inspectionMeasurementId)
        values.put("inspectionAssetId", this.inspectionAssetId)
        values.put("measurementId", this.measurementId)
        values.put("configuration", this.configuration)
        values.put("testResultStatus", this.testResultStatus?.name)
        values.put("configurationValue", this.configurationValue)

        values.put("createdDate", this.createdDate)
        values.put("modifiedDate", this.modifiedDate)
        values.put("dirtyFlag", this.dirtyFlag)
    }

    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)

        // With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced instead of
        // failing the insert, so the same record can be written again.
        db.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * On an empty result, moveToFirst leaves the cursor after the last row, so this returns false.
     * use closes the cursor either way.
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        return db!!.query(this.getTableName(), null, "inspectionMeasurementId = ?", arrayOf(this.inspectionMeasurementId), null, null, null, null).use {
            it.moveToFirst()
            !it.isAfterLast
        }
    }

    /**
     * The database and the returnDeleted flag are ignored; every field comes from the current row
     * alone.
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * Each column is found by name, so the cursor may order its columns freely but must include
     * every column in getFieldNames.
     */
    override fun readFromCursor(c: Cursor) {
        this.organizationId = c.getString(c.getColumnIndex("organizationId"))
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        this.inspectionAssetType = c.getString(c.getColumnIndex("inspectionAssetType"))
        this.createdBy = c.getString(c.getColumnIndex("createdBy"))
        this.inspectionMeasurementId = c.getString(c.getColumnIndex("inspectionMeasurementId"))
        this.inspectionAssetId = c.getString(c.getColumnIndex("inspectionAssetId"))
        this.measurementId = c.getString(c.getColumnIndex("measurementId"))
        this.configuration = c.getString(c.getColumnIndex("configuration"))
        val resultStatus = c.getString(c.getColumnIndex("testResultStatus"))
        // An absent or empty status is read as SAVED
        testResultStatus = if (!resultStatus.isNullOrEmpty()) TestResultStatus.valueOf(resultStatus) else TestResultStatus.SAVED
        this.configurationValue = c.getString(c.getColumnIndex("configurationValue"))
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"))
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
    }

    /**
     * fDeep has no effect here because the object has no child objects.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf("organizationId", "objectStatusId", "inspectionAssetType", "createdBy",
                "inspectionMeasurementId", "inspectionAssetId", "measurementId", "configuration", "testResultStatus",
                "configurationValue", "createdDate", "modifiedDate", "dirtyFlag")
    }

    /**
     * When returnDeleted is false, the filter and sort are appended to the caller's text. For
     * example, where "inspectionAssetId = 'a'" becomes "inspectionAssetId = 'a' AND dirtyFlag <> 3
     * ORDER BY createdDate DESC", newest first. When it is true, where is passed through unchanged
     * and no order is requested.
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean): List<InspectionAssociateMeasurement> {
        var nmo = InspectionAssociateMeasurement()
        val associateMeasurements: ArrayList<InspectionAssociateMeasurement> = ArrayList()

        db.query(nmo.getTableName(), nmo.getFieldNames(false), if (!returnDeleted) (where + " AND dirtyFlag <> 3  ORDER BY createdDate DESC") else where, null, null, null, null, null).use { c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                nmo.readFromCursor(c!!, db, returnDeleted)
                // After the current instance is added, a new one is made for the next row, so each
                // list entry is a distinct object rather than one instance refilled.
                associateMeasurements.add(nmo)
                nmo = InspectionAssociateMeasurement()
                c.moveToNext()
            }
        }

        return associateMeasurements
    }

    /**
     * Sends the same association mutation as networkPut, but with a fixed objectStatusId in place
     * of the stored one. requestHeaders is not used. Every non-null assertion throws
     * NullPointerException if that field is null, including testResultStatus and both
     * configuration strings.
     */
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {
        val inspectionAPIService = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)

        // Sends the association with the deleted object status
        val mutation = AssociateMeasurementMutation(
                this.organizationId!!,
                "5BBB9CA2-BC4F-11E2-9678-15B654818C3B",
                this.inspectionAssetType!!,
                this.configuration!!,
                this.createdBy!!,
                this.inspectionMeasurementId,
                this.inspectionAssetId!!,
                this.measurementId!!,
                this.testResultStatus!!,
                this.configurationValue!!)

        // blockingFirst holds the calling thread until the first response from the mutation
        // arrives.
        val deletePost = Rx2Apollo.from(inspectionAPIService.mutate(mutation)).blockingFirst()

        // Any GraphQL error in the response, even a single one, becomes a plain Exception with no
        // message. Otherwise an empty APIResponse is returned.
        if (deletePost.errors != null && !deletePost.errors!!.isEmpty()) {
            throw Exception()
        }
        return APIResponse()
    }

    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        TODO("Not yet implemented")
    }

    /**
     * Pushes the current field values, including the stored objectStatusId, in one mutation. The
     * object itself is returned, since nothing from the response data is copied back into it.
     */
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val inspectionAPIService = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)

        val mutation = AssociateMeasurementMutation(
                this.organizationId!!,
                this.objectStatusId,
                this.inspectionAssetType!!,
                this.configuration!!,
                this.createdBy!!,
                this.inspectionMeasurementId,
                this.inspectionAssetId!!,
                this.measurementId!!,
                this.testResultStatus!!,
                this.configurationValue!!)

        // wait synchronously for the response
        val patchPost = Rx2Apollo.from(inspectionAPIService.mutate(mutation)).blockingFirst()

        // A non-empty error list in the response fails the whole put with a plain Exception.
        if (patchPost.errors != null && !patchPost.errors!!.isEmpty()) {
            throw Exception()
        }

        return this
    }

    /**
     * This record has no child objects, so the list is empty and the two clearing methods below
     * have nothing to do.
     */
    override fun getChildObjects(): MutableList<MutableList<NetworkManagedObject>> {
        return mutableListOf<MutableList<NetworkManagedObject>>()
    }

    /**
     * Equality is decided by inspectionMeasurementId alone, and only against another
     * InspectionAssociateMeasurement.
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        return nmo != null && nmo is InspectionAssociateMeasurement && nmo.inspectionMeasurementId == this.inspectionMeasurementId
    }

    override fun clearChildObjects() {
    }

    override fun removeInactiveChildren() {

    }

    /**
     * Reads tokens until the array closes or a JSON null appears. Each START_OBJECT is handed to a
     * new instance with fStarted true, because its opening brace has already been consumed. Tokens
     * between objects are skipped.
     */
    fun readArrayFromJson(jParser: JsonParser): List<InspectionAssociateMeasurement> {
        val associateMeasurements: ArrayList<InspectionAssociateMeasurement> = ArrayList()

        do {
            val t: JsonToken = jParser.nextToken()
            if (t === JsonToken.START_OBJECT) {
                val nmo = InspectionAssociateMeasurement()

                nmo.readFromJson(jParser, true)
                associateMeasurements.add(nmo)
            }

        } while (t !== JsonToken.VALUE_NULL && t !== JsonToken.END_ARRAY)

        return associateMeasurements
    }

    /**
     * Reads one object's fields, tracking nesting so that only top-level names are taken.
     * objectCount starts at 1 when the caller has already consumed the opening brace. For
     * {"x":{"measurementId":"n"},"measurementId":"m"} with fStarted true, the inner object raises
     * the count to 2 so "n" is skipped, the count falls back to 1, "m" is read, and the final
     * brace ends the loop at 0.
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var objectCount = if (fStarted) {
            1
        } else {
            0
        }

        var arrayCount = 0
        var fFirst = true
        do {

            val t: JsonToken = jParser.nextToken()
            // A JSON null in place of the object returns false and leaves every field untouched.
            if (fFirst && t === JsonToken.VALUE_NULL) {
                return false
            }
            fFirst = false
            val fieldName: String?
            if (t === JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {
                fieldName = jParser.text

                if (fieldName != null) {
                    when (fieldName) {
                        "organizationId" -> {
                            jParser.nextToken()
                            this.organizationId = jParser.text
                        }
                        "objectStatus" -> {
                            // The nested object is scanned here until its closing brace, taking
                            // just its objectStatusId, so that brace never reaches the depth
                            // counters.
                            if (jParser.nextToken() === JsonToken.START_OBJECT) {
                                while (jParser.nextToken() !== JsonToken.END_OBJECT) {
                                    if (jParser.text == "objectStatusId") {
                                        jParser.nextToken()
                                        this.objectStatusId = jParser.text
                                    }
                                }
                            }
                        }
                        "inspectionAssetType" -> {
                            jParser.nextToken()
                            // The asset type is lowercased on the way in, so the stored value
                            // never keeps the server's casing.
                            this.inspectionAssetType = jParser.text.toLowerCase()
                        }
                        "createdBy" -> {
                            jParser.nextToken()
                            this.createdBy = jParser.text
                        }
                        "inspectionMeasurementId" -> {
                            jParser.nextToken()
                            this.inspectionMeasurementId = jParser.text
                        }
                        "inspectionAssetId" -> {
                            jParser.nextToken()
                            this.inspectionAssetId = jParser.text
                        }
                        "measurementId" -> {
                            jParser.nextToken()
                            this.measurementId = jParser.text
                        }
                        "configuration" -> {
                            jParser.nextToken()
                            this.configuration = jParser.text
                        }
                        "testResultStatus" -> {
                            jParser.nextToken()
                            // valueOf throws IllegalArgumentException if the status text is not
                            // the exact name of a TestResultStatus constant.
                            this.testResultStatus = TestResultStatus.valueOf(jParser.text)
                        }
                        "configurationValue" -> {
                            jParser.nextToken()
                            this.configurationValue = jParser.text
                        }
                        "createdDate" -> {
                            jParser.nextToken()
                            // The ISO text is converted with TimeUtil.fromISO into the numeric
                            // form that createdDate holds. dirtyFlag has no JSON field, so it
                            // keeps its current value.
                            this.createdDate = TimeUtil.fromISO(jParser.text)
                        }
                        "modifiedDate" -> {
                            jParser.nextToken()
                            this.modifiedDate = TimeUtil.fromISO(jParser.text)
                        }
                    }
                }
            } else if (t === JsonToken.START_OBJECT) {
                objectCount += 1
            } else if (t === JsonToken.END_OBJECT) {
                objectCount -= 1
            } else if (t === JsonToken.START_ARRAY) {
                arrayCount += 1
            } else if (t === JsonToken.END_ARRAY) {
                arrayCount -= 1
            }

        } while (!((t === JsonToken.END_OBJECT || t === JsonToken.END_ARRAY) && objectCount == 0 && arrayCount == 0))

        // Reaching here means a whole object was consumed, even if none of its field names
        // matched.
        return true
    }
}
