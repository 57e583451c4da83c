/*
 * Represents one visual inspection status record and moves it between an Android Parcel, a SQLite
 * table, Jackson-parsed JSON and a GraphQL save mutation. The same ten columns appear in
 * writeToParcel/readFromParcel, writeContentValues, readFromCursor and getFieldNames, so adding a
 * field means changing each of them in step. Table rows come back through readListFromDatabase,
 * which builds a fresh object per cursor row, and JSON arrays go through readArrayFromJson, which
 * hands each object to readFromJson. Of the three network methods only networkPost contacts a
 * server, and it blocks until the reply arrives.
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
import com.syrirel.integration.inspections.SaveVisualInspectionStatusMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.UUID

class VisualInspectionStatus : NetworkManagedObject {

    /**
     * Primary key, set to a random UUID by every constructor; readFromParcel, readFromCursor or
     * readFromJson then overwrite it with the stored value.
     */
    @PrimaryKey
    @FieldName("visualInspectionStatusId")
    lateinit var visualInspectionStatusId: String
    @JvmField
    @FieldName("organizationId")
    var organizationId: String? = null
    @JvmField
    @FieldName("visualInspectionId")
    var visualInspectionId: String? = null
    @JvmField
    @FieldName("inspectionId")
    var inspectionId: String? = null
    @JvmField
    @FieldName("inspectionStatusId")
    var inspectionStatusId: String? = null
    /**
     * Kept under the column and JSON key adminDesc; when parsing JSON it is filled from inside the
     * nested inspectionStatus object.
     */
    @JvmField
    @FieldName("adminDesc")
    var inspectionStatusAdminDesc: String? = null

    constructor() {
        visualInspectionStatusId = UUID.randomUUID().toString()
    }

    /**
     * The UUID is assigned first and then replaced by the value readFromParcel reads.
     */
    constructor(parcel: Parcel) {
        visualInspectionStatusId = UUID.randomUUID().toString()
        readFromParcel(parcel)
    }
    /**
     * Builds a new local record: createdDate and modifiedDate share one GMT timestamp, and
     * dirtyFlag starts at the ordinal of DirtyFlag.None.
     */
    constructor(orgId: String, visualInspectionId: String, inspectionId: String, inspectionStatusId: String, adminDesc: String) : this() {
        createdDate = TimeUtil.getGMTTimeInMillis()
        dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
        modifiedDate = createdDate
        organizationId = orgId
        this.visualInspectionId = visualInspectionId
        this.inspectionId = inspectionId
        this.inspectionStatusId = inspectionStatusId
        this.inspectionStatusAdminDesc = adminDesc
        visualInspectionStatusId = UUID.randomUUID().toString()
    }

    /**
     * Parcel values are read back by position, so this order must match readFromParcel exactly;
     * organizationId comes after the two dates in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(visualInspectionStatusId)
        dest.writeString(visualInspectionId)
        dest.writeString(inspectionId)
        dest.writeString(inspectionStatusId)
        dest.writeString(inspectionStatusAdminDesc)
        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeString(organizationId)
        dest.writeString(objectStatusId)
        dest.writeInt(dirtyFlag)
    }

    override fun readFromParcel(parcel: Parcel) {
        visualInspectionStatusId = parcel.readString()!!
        visualInspectionId = parcel.readString()!!
        inspectionId = parcel.readString()
        inspectionStatusId = parcel.readString()
        inspectionStatusAdminDesc = parcel.readString()
        createdDate = parcel.readLong()
        modifiedDate = parcel.readLong()
        organizationId = parcel.readString()
        objectStatusId = parcel.readString()
        dirtyFlag = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * On an empty result moveToFirst leaves the cursor after the last row, so the method returns
     * false; any matching row gives true. The cursor is closed by use.
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        db!!.query(tableName, null, "visualInspectionStatusId = ?", arrayOf(visualInspectionStatusId), null, null, null, null).use { c ->
            c.moveToFirst()
            return !c.isAfterLast
        }
    }

    override fun writeContentValues(values: ContentValues) {
        values.put("visualInspectionStatusId", visualInspectionStatusId)
        values.put("visualInspectionId", visualInspectionId)
        values.put("inspectionId", inspectionId)
        values.put("inspectionStatusId", inspectionStatusId)
        values.put("adminDesc", inspectionStatusAdminDesc)
        values.put("createdDate", createdDate)
        values.put("modifiedDate", modifiedDate)
        values.put("organizationId", organizationId)
        values.put("objectStatusId", objectStatusId)
        values.put("dirtyFlag", dirtyFlag)
    }

    /**
     * CONFLICT_REPLACE turns this into an upsert: a row with the same primary key is replaced
     * instead of causing an error.
     */
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)

    }

    /**
     * Updates by primary key. When no row matched and insertIfNotExist is true, it falls back to
     * insertIntoDatabase.
     */
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)
        var affected = db.update(tableName, values, "visualInspectionStatusId = ?", arrayOf(visualInspectionStatusId))
        if (affected == 0 && insertIfNotExist)
            insertIntoDatabase(db)
    }

    /**
     * Queries with getFieldNames(false) as the column list. When returnDeleted is false, the
     * caller's where text gets the dirtyFlag filter and an ORDER BY on modifiedDate, newest first,
     * all inside the selection string. When it is true, the where text is passed through unchanged
     * and no ordering is added.
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean): List<VisualInspectionStatus> {
        var vis = VisualInspectionStatus()
        val list = ArrayList<VisualInspectionStatus>()

        db.query(vis.tableName, vis.getFieldNames(false),
                if (!returnDeleted)
                "$where AND dirtyFlag <> 3 ORDER BY VisualInspectionStatus.modifiedDate DESC"
                else
                where, null, null, null, null, null).use { c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                vis.readFromCursor(c, db, returnDeleted)
                // Rows with dirtyFlag 3 are left out of the list unless returnDeleted is true.
                if (returnDeleted || vis.dirtyFlag != 3)
                    list.add(vis)

                // The list holds references, so each row needs a new instance; reusing vis would
                // leave every entry holding the last row read.
                vis = VisualInspectionStatus()
                c.moveToNext()
            }
            return list
        }
    }

    /**
     * Hands off to the single-argument form; db and returnDeleted are not used.
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    override fun readFromCursor(c: Cursor) {
        visualInspectionStatusId = c.getString(c.getColumnIndex("visualInspectionStatusId"))
        visualInspectionId = c.getString(c.getColumnIndex("visualInspectionId"))
        inspectionId = c.getString(c.getColumnIndex("inspectionId"))
        inspectionStatusId = c.getString(c.getColumnIndex("inspectionStatusId"))
        inspectionStatusAdminDesc = c.getString(c.getColumnIndex("adminDesc"))
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
    }

    /**
     * Deletes by visualInspectionId rather than by the primary key, so every status row of that
     * visual inspection goes. It returns true only when exactly one row was removed; for example,
     * two matching rows give count 2 and false.
     */
    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {
        val strWhere = "visualInspectionId = ?"
        val strArgs = arrayOf(visualInspectionId)
        val count = db.delete(tableName, strWhere, strArgs)
        return count == 1
    }

    override fun delete(db: SQLiteDatabase) {
        super.delete(db)
    }

    override fun removeInactiveChildren() {
        //currently does not have children
    }

    override fun clearChildObjects() {
        //currently does not have children
    }

    /**
     * These names match the keys used in writeContentValues and readFromCursor; fDeep does not
     * change the result.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf("visualInspectionStatusId", "visualInspectionId", "inspectionId", "inspectionStatusId", "adminDesc", "createdDate",
                "modifiedDate", "organizationId", "objectStatusId", "dirtyFlag")
    }

    /**
     * Reads a JSON array of status objects. Each START_OBJECT is parsed by a fresh instance
     * through readFromJson with fStarted true, since its brace has already been consumed. The loop
     * ends at END_ARRAY or at a JSON null, so a null value gives an empty list.
     */
    fun readArrayFromJson(jParser: JsonParser): List<VisualInspectionStatus> {
        val vis = ArrayList<VisualInspectionStatus>()
        var t: JsonToken
        do {
            t = jParser.nextToken()
            if (t == JsonToken.START_OBJECT) {
                val vozoneInspection = VisualInspectionStatus()
                vozoneInspection.readFromJson(jParser, true)
                vis.add(vozoneInspection)
            }
        } while (t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY)
        return vis
    }

    /**
     * Reads one status object, keeping only known keys at depth 1 outside arrays. Unknown keys
     * have no branch, so their values fall through to the depth tracking below: scalars are passed
     * over, and nested objects or arrays raise the counters so the names inside them are ignored.
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        // object depth starts at 1 when the opening brace was already consumed
        var depth = if (fStarted) 1 else 0
        var fRoot = true
        var arrayDepth = 0
        var t: JsonToken
        loop@ while (true) {
            t = jParser.nextToken()
            // Only the very first token is checked for null, which makes the method return false;
            // fRoot is cleared at the end of each pass.
            if (fRoot && t == JsonToken.VALUE_NULL)
                return false
            if (t == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                val name = jParser.text
                if (name != null) {
                    when (name) {
                        "visualInspectionStatusId" -> {
                            t = jParser.nextToken()
                            visualInspectionStatusId = jParser.text
                        }
                        "objectStatus" -> if (jParser.nextToken() == JsonToken.START_OBJECT)
                            // Walks the nested objectStatus object up to its own END_OBJECT
                            // without touching depth and picks out objectStatusId; the
                            // visualInspection, inspection and inspectionStatus branches follow
                            // the same pattern.
                            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                                if (jParser.text == "objectStatusId") {
                                    jParser.nextToken()
                                    objectStatusId = jParser.text
                                }
                            }
                        "organizationId" -> {
                            t = jParser.nextToken()
                            organizationId = jParser.text
                        }
                        "modifiedDate" -> {
                            t = jParser.nextToken()
                            // Dates arrive as ISO strings; TimeUtil.fromISO turns them into the
                            // same Long fields that the constructor fills from getGMTTimeInMillis.
                            modifiedDate = TimeUtil.fromISO(jParser.text)
                        }
                        "createdDate" -> {
                            t = jParser.nextToken()
                            createdDate = TimeUtil.fromISO(jParser.text)
                        }
                        "visualInspection" -> if (jParser.nextToken() == JsonToken.START_OBJECT)
                            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                                if (jParser.text == "visualInspectionId") {
                                    jParser.nextToken()
                                    visualInspectionId = jParser.text
                                }
                            }
                        "inspection" -> if (jParser.nextToken() == JsonToken.START_OBJECT)
                            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                                if (jParser.text == "inspectionId") {
                                    jParser.nextToken()
                                    inspectionId = jParser.text
                                }
                            }
                        "inspectionStatus" -> if (jParser.nextToken() == JsonToken.START_OBJECT)
                            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                                val field = jParser.text
                                // Inside inspectionStatus, statusId feeds inspectionStatusId and
                                // adminDesc feeds inspectionStatusAdminDesc; both checks use the
                                // name captured before any nextToken call.
                                if (field == "statusId") {
                                    jParser.nextToken()
                                    inspectionStatusId = jParser.text
                                }
                                if (field == "adminDesc") {
                                    jParser.nextToken()
                                    inspectionStatusAdminDesc = jParser.text
                                }
                            }
                    }
                }
            } else if (t == JsonToken.START_OBJECT)
                depth++
            else if (t == JsonToken.END_OBJECT)
                depth--
            else if (t == JsonToken.START_ARRAY)
                arrayDepth++
            else if (t == JsonToken.END_ARRAY)
                arrayDepth--
            if ((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0)
                break@loop
            fRoot = false
        }
        return true
    }

    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {
        return APIResponse()
    }

    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        return this
    }

    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        // Builds an Apollo client for the inspections endpoint and a save mutation carrying the
        // ids. The !! operators throw NullPointerException before anything is sent if
        // organizationId, inspectionId, inspectionStatusId or visualInspectionId is null;
        // objectStatusId is passed as it is.
        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.inspectionsUrl, authToken, false, null)
        val mutation =

                SaveVisualInspectionStatusMutation(
                        organizationId!!,
                        inspectionId!!,
                        objectStatusId,
                        inspectionStatusId!!,
                        visualInspectionStatusId,
                        visualInspectionId!!)

        val visualInspectStatusMutationFlowable = Rx2Apollo.from(apolloClient.mutate(mutation))
        // blockingFirst holds the calling thread until the first response arrives, so the caller
        // waits on the network here.
        val testMutationResult = visualInspectStatusMutationFlowable.blockingFirst()

        // Any GraphQL error in the response becomes a bare Exception. On success the object is
        // returned unchanged, with nothing from the response copied back.
        if (testMutationResult.errors != null && testMutationResult.errors!!.any()) {
            throw Exception()
        }
        return this
    }

    override fun getChildObjects(): List<List<NetworkManagedObject>> {
        return ArrayList()
    }

    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        // Identity for this check rests on visualInspectionStatusId alone.
        return (nmo != null) && nmo is VisualInspectionStatus && nmo.visualInspectionStatusId == visualInspectionStatusId
    }

    /**
     * The companion object is itself the Parcelable CREATOR, so Parcel rebuilds instances through
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<VisualInspectionStatus> {
        override fun createFromParcel(parcel: Parcel): VisualInspectionStatus {
            return VisualInspectionStatus(parcel)
        }

        override fun newArray(size: Int): Array<VisualInspectionStatus?> {
            return arrayOfNulls(size)
        }
    }
}
