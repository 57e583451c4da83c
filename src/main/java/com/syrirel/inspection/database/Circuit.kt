/*
 * Maps one circuit record between a SQLite table, Android Parcels, a JSON stream and GraphQL
 * mutations, as a NetworkManagedObject. Database rows are written through writeContentValues and
 * read back through readFromCursor, using the column list from getFieldNames, while Parcels go
 * through writeToParcel and readFromParcel, which must keep the same field order. Server data
 * arrives through readArrayFromJson, which hands each object to readFromJson; networkPut,
 * networkPost and networkDelete send blocking mutations and turn any GraphQL error into an
 * exception. The listing and numbering queries skip rows whose dirtyFlag is 3, except
 * readListFromDatabase when returnDeleted is true.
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
import com.syrirel.inspection.util.InspectionUtil
import com.syrirel.integration.inspections.CreateCircuitsMutation
import com.syrirel.integration.inspections.DeleteCircuitMutation
import com.syrirel.integration.inspections.UpdateCircuitMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.LocalOnly
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * Holds no child objects, so the child-related overrides below return nothing or do nothing, and
 * updateInDatabase ignores its recursion flag.
 */
class Circuit : NetworkManagedObject {

    /**
     * Primary key of the row and the id sent in every mutation; a fresh random UUID is assigned on
     * construction, so a new object never starts without an id.
     */
    @JvmField
    @PrimaryKey
    @FieldName("circuitId")
    var circuitId = UUID.randomUUID().toString()

    /**
     * Parent board of the circuit; the board-scoped queries filter on it, and networkPut and
     * networkPost force it non-null with !!.
     */
    @JvmField
    @FieldName("distributionBoardId")
    var distributionBoardId: String? = null

    /**
     * Stored as text but compared numerically in one query through CAST(referenceNum AS INTEGER),
     * and fed to InspectionUtil.getNextNumber when numbering the next circuit.
     */
    @JvmField
    @FieldName("referenceNum")
    var referenceNum: String? = null

    @JvmField
    @FieldName("circuitType")
    var circuitType: String? = null

    @JvmField
    @FieldName("circuitDesc")
    var circuitDesc: String? = null

    @JvmField
    @FieldName("organizationId")
    var organizationId: String? = null

    @JvmField
    @FieldName("createdBy")
    var createdBy: String? = null

    @JvmField
    @FieldName("location")
    var location: String? = null

    @JvmField
    @FieldName("wiringType")
    var wiringType: String? = null

    @JvmField
    @FieldName("liveWireArea")
    var liveWireArea: String? = null

    @JvmField
    @FieldName("cpcArea")
    var cpcArea: String? = null

    @JvmField
    @FieldName("disconnectTime")
    var disconnectTime: String? = null

    @JvmField
    @FieldName("BS_EN")
    var BS_EN: String? = null

    @JvmField
    @FieldName("rcdType")
    var rcdType: String? = null

    @JvmField
    @FieldName("rating")
    var rating: String? = null

    @LocalOnly
    var ratingDesc: String? = null

    @JvmField
    @FieldName("shortCircuitCap")
    var shortCircuitCap: String? = null

    @JvmField
    @FieldName("maxPermZS")
    var maxPermZS: String? = null

    @JvmField
    @FieldName("linecable")
    var linecable: String? = null

    @JvmField
    @FieldName("IdeltaN")
    var IdeltaN: String? = null

    @JvmField
    @FieldName("fuse")
    var fuse: String? = null

    @JvmField
    @FieldName("rcd")
    var rcd: String? = null

    @JvmField
    @FieldName("referenceMethod")
    var referenceMethod: String? = null

    @JvmField
    @FieldName("pointsServed")
    var pointsServed: String? = null

    /**
     * Defaults to 0f; the where-based readListFromDatabase sorts by it ascending, and the
     * mutations send it widened to Double.
     */
    @JvmField
    @FieldName("sortOrder")
    var sortOrder: Float = 0.toFloat()

    /**
     * Bare constructor used by the list readers and JSON readers before they fill the fields; only
     * circuitId gets a value here.
     */
    constructor()

    /**
     * Builds a new, unsaved circuit for a user, organization and board; createdDate and
     * modifiedDate get the same GMT millisecond value, so a fresh object shows no later edit.
     */
    constructor(userId:String,orgId:String, distributionBoardId:String):this(){
        createdDate = TimeUtil.getGMTTimeInMillis()
        // The stored value is the enum ordinal, so reordering DirtyFlag constants would change
        // what this and every saved row mean.
        dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
        // Replaces the UUID already produced by the field initializer; both are random, so the
        // result is one random id either way.
        circuitId = UUID.randomUUID().toString()
        modifiedDate = createdDate
        organizationId = orgId
        createdBy = userId
        // A fixed status id string is written for every circuit built this way; networkPut and
        // networkPost force objectStatusId non-null, so this constructor satisfies that.
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        this.distributionBoardId = distributionBoardId
    }

    /**
     * Fills every persisted field from the cursor's current row; the cursor must already be
     * positioned on a row and include all the columns that readFromCursor looks up.
     */
    constructor(c: Cursor) : this() {
        readFromCursor(c)
    }

    /**
     * Rebuilds an object written by writeToParcel, relying on readFromParcel reading in the same
     * order.
     */
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that the
     * Android Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Circuit> {

        override fun createFromParcel(source: Parcel): Circuit {
            return Circuit(source)
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * typed array reading.
         */
        override fun newArray(size: Int): Array<Circuit?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun getCircuitsByDistributionId(database: SQLiteDatabase,
                                        distributionBoardId: String): Cursor {
            // The board id is bound as a parameter rather than concatenated, so its content cannot
            // change the SQL.
            val selectionArgs = arrayOf(distributionBoardId)

            // Aliases circuitId as _id because Android cursor adapters require an _id column; the
            // remaining columns come from *, ordered oldest first by createdDate, skipping rows
            // with dirtyFlag 3.
            return database.rawQuery("select DISTINCT Circuit.circuitId as _id , *  " +
                    "from Circuit " +
                    "where Circuit.distributionBoardId = ? " +
                    "AND Circuit.dirtyFlag <> 3 " +
                    "ORDER BY createdDate ASC", selectionArgs)
        }
    }


    /**
     * Writes the fields in a fixed order that readFromParcel must mirror exactly; adding a field
     * means appending it at the same position in both methods, or later fields will be read into
     * the wrong members.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.circuitId)
        dest.writeString(this.distributionBoardId)
        dest.writeString(this.referenceNum)
        dest.writeString(this.circuitType)
        dest.writeString(this.circuitDesc)
        dest.writeLong(this.createdDate)
        dest.writeLong(this.modifiedDate)
        dest.writeString(this.organizationId)
        dest.writeString(this.createdBy)
        dest.writeString(this.objectStatusId)
        dest.writeString(this.location)
        dest.writeString(this.wiringType)
        dest.writeString(this.pointsServed)
        dest.writeString(this.referenceMethod)
        dest.writeString(this.liveWireArea)
        dest.writeString(this.cpcArea)
        dest.writeString(this.disconnectTime)
        dest.writeString(this.BS_EN)
        dest.writeString(this.rcdType)
        dest.writeString(this.rating)
        dest.writeString(this.shortCircuitCap)
        dest.writeString(this.maxPermZS)
        dest.writeString(this.linecable)
        dest.writeString(this.IdeltaN)
        dest.writeString(this.fuse)
        dest.writeString(this.rcd)
        dest.writeInt(dirtyFlag)
        dest.writeFloat(this.sortOrder)
        // ratingDesc goes last and is the only local-only value that crosses a Parcel.
        dest.writeString(this.ratingDesc)
    }

    override fun readFromParcel(parcel: Parcel) {
        // The !! throws if a null id was written; any object from the constructors above always
        // has a non-null id because the property is non-null.
        circuitId = parcel.readString()!!
        distributionBoardId = parcel.readString()
        referenceNum = parcel.readString()
        circuitType = parcel.readString()
        circuitDesc = parcel.readString()
        createdDate = parcel.readLong()
        modifiedDate = parcel.readLong()
        organizationId = parcel.readString()
        createdBy = parcel.readString()
        objectStatusId = parcel.readString()
        location = parcel.readString()
        wiringType = parcel.readString()
        pointsServed = parcel.readString()
        referenceMethod = parcel.readString()
        liveWireArea = parcel.readString()
        cpcArea = parcel.readString()
        disconnectTime = parcel.readString()
        BS_EN = parcel.readString()
        rcdType = parcel.readString()
        rating = parcel.readString()
        shortCircuitCap = parcel.readString()
        maxPermZS = parcel.readString()
        linecable = parcel.readString()
        IdeltaN = parcel.readString()
        fuse = parcel.readString()
        rcd = parcel.readString()
        // dirtyFlag travels as an int and sortOrder as a float, matching writeInt and writeFloat
        // in writeToParcel.
        dirtyFlag = parcel.readInt()
        sortOrder = parcel.readFloat()
        ratingDesc = parcel.readString()
    }

    /**
     * Writes each column listed in getFieldNames, keyed by the same names; ratingDesc is left out,
     * so it is never stored.
     */
    override fun writeContentValues(values: ContentValues) {
        values.put("circuitId", circuitId)
        values.put("distributionBoardId", distributionBoardId)
        values.put("referenceNum", referenceNum)
        values.put("circuitType", circuitType)
        values.put("circuitDesc", circuitDesc)
        values.put("createdDate", createdDate)
        values.put("modifiedDate", modifiedDate)
        values.put("organizationId", organizationId)
        values.put("createdBy", createdBy)
        values.put("objectStatusId", objectStatusId)
        values.put("location", location)
        values.put("wiringType", wiringType)
        values.put("pointsServed", pointsServed)
        values.put("referenceMethod", referenceMethod)
        values.put("liveWireArea", liveWireArea)
        values.put("cpcArea", cpcArea)
        values.put("disconnectTime", disconnectTime)
        values.put("BS_EN", BS_EN)
        values.put("rcdType", rcdType)
        values.put("rating", rating)
        values.put("shortCircuitCap", shortCircuitCap)
        values.put("maxPermZS", maxPermZS)
        values.put("linecable", linecable)
        values.put("IdeltaN", IdeltaN)
        values.put("fuse", fuse)
        values.put("rcd", rcd)
        values.put("dirtyFlag", dirtyFlag)
        values.put("sortOrder", sortOrder)
    }

    /**
     * Looks up each column by name, so column order in the query does not matter, but each name
     * must exist in the cursor's projection.
     */
    override fun readFromCursor(c: Cursor) {
        circuitId = c.getString(c.getColumnIndex("circuitId"))
        distributionBoardId = c.getString(c.getColumnIndex("distributionBoardId"))
        referenceNum = c.getString(c.getColumnIndex("referenceNum"))
        circuitType = c.getString(c.getColumnIndex("circuitType"))
        circuitDesc = c.getString(c.getColumnIndex("circuitDesc"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        // Dates are stored as long milliseconds, matching the createdDate and modifiedDate values
        // from writeContentValues.
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        createdBy = c.getString(c.getColumnIndex("createdBy"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        location = c.getString(c.getColumnIndex("location"))
        wiringType = c.getString(c.getColumnIndex("wiringType"))
        pointsServed = c.getString(c.getColumnIndex("pointsServed"))
        referenceMethod = c.getString(c.getColumnIndex("referenceMethod"))
        liveWireArea = c.getString(c.getColumnIndex("liveWireArea"))
        cpcArea = c.getString(c.getColumnIndex("cpcArea"))
        disconnectTime = c.getString(c.getColumnIndex("disconnectTime"))
        BS_EN = c.getString(c.getColumnIndex("BS_EN"))
        rcdType = c.getString(c.getColumnIndex("rcdType"))
        rating = c.getString(c.getColumnIndex("rating"))
        shortCircuitCap = c.getString(c.getColumnIndex("shortCircuitCap"))
        maxPermZS = c.getString(c.getColumnIndex("maxPermZS"))
        linecable = c.getString(c.getColumnIndex("linecable"))
        IdeltaN = c.getString(c.getColumnIndex("IdeltaN"))
        fuse = c.getString(c.getColumnIndex("fuse"))
        rcd = c.getString(c.getColumnIndex("rcd"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))
        sortOrder = c.getFloat(c.getColumnIndex("sortOrder"))
    }

    /**
     * The fDeep flag has no effect; the same 28 column names come back every time and must match
     * the keys written by writeContentValues and read by readFromCursor.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf("circuitId", "distributionBoardId", "referenceNum",
                "circuitType", "circuitDesc", "createdDate", "modifiedDate",
                "organizationId", "createdBy", "objectStatusId", "location",
                "wiringType", "pointsServed", "referenceMethod","liveWireArea","cpcArea",
                "disconnectTime" , "BS_EN", "rcdType", "rating",
                "shortCircuitCap", "maxPermZS","linecable",
                "IdeltaN", "fuse", "rcd", "dirtyFlag","sortOrder")
    }

    /**
     * CONFLICT_REPLACE means an existing row with the same primary key is replaced by this one
     * rather than causing an error.
     */
    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Updates the row matched by circuitId; when nothing matched and insertIfNotExist is true, it
     * falls back to insertIntoDatabase, otherwise a missing row is left missing without error.
     */
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()

        writeContentValues(values)
        // The where clause uses a bound argument, so the circuitId value is not parsed as SQL.
        val rowsUpdated = db.update(tableName,values,"circuitId = ?", arrayOf(circuitId))

        if ( rowsUpdated == 0 && insertIfNotExist){
            insertIntoDatabase(db)
        }
    }

    /**
     * The database handle and returnDeleted are not used; reading is the same as the
     * single-argument readFromCursor because there are no children to load.
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * Returns the non-dirty-3 circuits of a board whose referenceNum, cast to integer by SQLite,
     * compares greater than the bound referenceNumber; with no ORDER BY the row order is whatever
     * SQLite returns.
     */
    fun readListFromDatabase(db: SQLiteDatabase,
                             distributionBoardId: String, referenceNumber: String): List<Circuit> {
        db.query(tableName, getFieldNames(false), "distributionBoardId = ? " +
                "AND CAST(referenceNum AS INTEGER) > ? AND Circuit.dirtyFlag <> 3",
                arrayOf(distributionBoardId, referenceNumber), null, null, null, null).use {
            // A new Circuit is created after each add, so every list element is a separate object;
            // reusing one instance would fill the list with references to the last row.
            var circuit = Circuit()
            val array = ArrayList<Circuit>()
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run and an empty list comes back.
            it.moveToFirst()
            while (!it.isAfterLast) {
                circuit.readFromCursor(it, db, false)
                array.add(circuit)
                circuit = Circuit()
                it.moveToNext()
            }
            // Returning inside use still closes the cursor, since use closes it in a finally step.
            return array

        }
    }

    /**
     * The caller's where text is inserted as-is, with no selection arguments, and ORDER BY is
     * appended to it; SQLiteDatabase.query places the selection after WHERE, so where
     * "distributionBoardId = 'B1'" becomes WHERE distributionBoardId = 'B1' AND dirtyFlag <> 3
     * ORDER BY sortOrder ASC, while returnDeleted = true applies the where text alone with no
     * sort.
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String, returnDeleted: Boolean): List<Circuit> {
        // Unless deleted rows are requested, they are filtered out and the result is sorted
        db.query(tableName, getFieldNames(false),
                if (!returnDeleted) "$where AND dirtyFlag <> 3 ORDER BY sortOrder ASC" else where,
                null, null, null, null, null).use {
            var circuit = Circuit()
            val array = ArrayList<Circuit>()
            it.moveToFirst()
            while (!it.isAfterLast) {
                circuit.readFromCursor(it, db, returnDeleted)
                array.add(circuit)
                circuit = Circuit()
                it.moveToNext()
            }
            return array
        }
    }

    /**
     * Reports true only when exactly one row was removed, so a missing row gives false.
     */
    override fun deleteFromDatabase(db: SQLiteDatabase): Boolean {

        return db.delete(tableName, "circuitId = ?", arrayOf(circuitId)) == 1
    }


    /**
     * Sends a delete mutation for this circuitId and waits for the first response on the calling
     * thread, so it must not run on the main thread; it does not touch the local table.
     */
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {

        val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)

        val deleteDbMutation = DeleteCircuitMutation(circuitId)
        // blockingFirst rethrows any transport failure from the Rx stream, so network errors also
        // leave this method as exceptions.
        val response = Rx2Apollo.from(apolloClient.mutate(deleteDbMutation)).blockingFirst()

        // Any GraphQL error in the response, even with data present, is turned into a plain
        // Exception with no message; a null error list counts as success.
        if (response.errors?.isNotEmpty() == true) {
            throw Exception()
        }

        return APIResponse()

    }
    /**
     * Matches on circuitId alone, unlike equals, which also compares the content fields.
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        return nmo != null && nmo is Circuit && nmo.circuitId == circuitId
    }

    /**
     * An empty list tells callers there are no child collections to walk.
     */
    override fun getChildObjects(): List<List<NetworkManagedObject>> {
        return ArrayList()
    }

    override fun removeInactiveChildren() {

    }

    override fun clearChildObjects() {

    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sends CreateCircuitsMutation with the current field values and blocks for the response; the
     * returned object is this same instance, unchanged by anything the server sends back.
     */
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?,db:SQLiteDatabase?):NetworkManagedObject {

        var apolloClientV2 = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)

        // distributionBoardId, organizationId, referenceNum, objectStatusId and createdBy are
        // forced with !!, so a null in any of them throws before any request is sent; the other
        // values are wrapped with Input.fromNullable.
        var createUpdateCircuitMutation = CreateCircuitsMutation(Input.fromNullable(referenceMethod),
                Input.fromNullable(disconnectTime), Input.fromNullable(IdeltaN),
                Input.fromNullable(disconnectTime), Input.fromNullable(rating),
                Input.fromNullable(wiringType), Input.fromNullable(circuitType),
                distributionBoardId!!, circuitId, organizationId!!, referenceNum!!,
                Input.fromNullable(fuse), Input.fromNullable(shortCircuitCap), Input.fromNullable(rcd),
                Input.fromNullable(rcdType), objectStatusId!!, Input.fromNullable(BS_EN),
                createdBy!!, Input.fromNullable(linecable),Input.fromNullable(cpcArea),
                Input.fromNullable(maxPermZS),Input.fromNullable(liveWireArea),
                Input.fromNullable(location),Input.fromNullable(pointsServed),
                Input.fromNullable(circuitDesc), Input.fromNullable(sortOrder.toDouble()))

        val response = Rx2Apollo.from(apolloClientV2.mutate(createUpdateCircuitMutation)).blockingFirst()


        // As in networkDelete, any GraphQL error becomes a plain Exception.
        if (response.errors?.isNotEmpty() == true) {
            throw Exception()
        }

        return this

    }

    /**
     * Same flow as networkPut, except the arguments go into UpdateCircuitMutation; the same five
     * fields must be non-null.
     */
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?,db:SQLiteDatabase?):NetworkManagedObject {

        var apolloClientV2 = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)

        var createUpdateCircuitMutation = UpdateCircuitMutation(Input.fromNullable(referenceMethod),
                Input.fromNullable(disconnectTime), Input.fromNullable(IdeltaN),
                Input.fromNullable(disconnectTime), Input.fromNullable(rating),
                Input.fromNullable(wiringType), Input.fromNullable(circuitType),
                distributionBoardId!!, circuitId, organizationId!!, referenceNum!!,
                Input.fromNullable(fuse), Input.fromNullable(shortCircuitCap), Input.fromNullable(rcd),
                Input.fromNullable(rcdType), objectStatusId!!, Input.fromNullable(BS_EN),
                createdBy!!, Input.fromNullable(linecable),Input.fromNullable(cpcArea),
                Input.fromNullable(maxPermZS),Input.fromNullable(liveWireArea),
                Input.fromNullable(location),Input.fromNullable(pointsServed),
                Input.fromNullable(circuitDesc), Input.fromNullable(sortOrder.toDouble()))

        val response = Rx2Apollo.from(apolloClientV2.mutate(createUpdateCircuitMutation)).blockingFirst()


        if (response.errors?.isNotEmpty() == true) {
            throw Exception()
        }

        return this

    }

    /**
     * Reads tokens until END_ARRAY or a null value, parsing each START_OBJECT as one circuit; for
     * [{...},{...}] it returns two circuits, and for a null value it returns an empty list.
     */
    fun readArrayFromJson(jParser: JsonParser): List<Circuit> {
        val array = ArrayList<Circuit>()
        do {
            val token = jParser.nextToken()
            if (token == JsonToken.START_OBJECT) {
                val circuit = Circuit()
                // fStarted is true because this loop has already consumed the object's
                // START_OBJECT; readFromJson reads up to the matching END_OBJECT, so the next
                // token here is the next object or the END_ARRAY.
                circuit.readFromJson(jParser, true)
                array.add(circuit)
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY)
        return array
    }

    /**
     * Walks the token stream of one circuit object and returns true once it reaches the closing
     * token that brings both depth counters to zero, or false when the very first token is a null
     * value.
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        // level counts open objects; starting at 1 when fStarted is true accounts for a
        // START_OBJECT the caller has already read.
        var level = (if (fStarted) 1 else 0)

        // Counts open arrays so that field names inside any array are not taken as circuit fields.
        var nestedArrayLevel = 0
        var fFirstToken = true


        while (true) {
            var token = jParser.nextToken()
            // A null as the very first token means the whole circuit value is null, so nothing is
            // read and false tells the caller so.
            if (fFirstToken && token == JsonToken.VALUE_NULL) {
                return false
            } else if (token == JsonToken.FIELD_NAME && level == 1 && nestedArrayLevel == 0) {
                // Unmatched names do nothing here, so their value token is read on the next pass:
                // scalars are ignored, and objects or arrays only move the depth counters until
                // they close.
                when (jParser.text) {
                    "circuitId" -> {
                        // Advances to the value token so jParser.text gives the value instead of
                        // the field name.
                        token = jParser.nextToken()
                        circuitId = jParser.text
                    }
                    "distributionBoard" -> {
                        // The board arrives as a nested object; its distributionBoardId value is
                        // taken and every other key is skipped.
                        run {
                            token = jParser.nextToken()
                            // The scan stops at the first END_OBJECT, so the nested object is
                            // expected to hold only scalar values; a null instead of an object
                            // leaves the field unchanged.
                            if (token == JsonToken.START_OBJECT) do {
                                token = jParser.nextToken()
                                // The key test runs on every token, so it matches on the field
                                // name token and then nextToken moves onto its value.
                                if (jParser.text == "distributionBoardId") {
                                        jParser.nextToken()
                                        distributionBoardId= jParser.text
                                }
                            } while (token != JsonToken.END_OBJECT)
                        }
                    }
                    "referenceNum" -> {
                        token = jParser.nextToken()
                        referenceNum = jParser.text
                    }
                    "circuitType" -> {
                        token = jParser.nextToken()
                        circuitType = jParser.text
                    }
                    "circuitDesc" -> {
                            token = jParser.nextToken()
                            // circuitDesc is filled from the nested object's inspectionStandardId,
                            // not from a plain string value.
                            if (token == JsonToken.START_OBJECT) do {
                                token = jParser.nextToken()
                                if (jParser.text == "inspectionStandardId") {
                                        jParser.nextToken()
                                        circuitDesc = jParser.text
                                }
                            } while (token != JsonToken.END_OBJECT)
                        }
                    "createdDate" -> {
                        token = jParser.nextToken()
                        // Dates arrive as ISO text and are converted to milliseconds with
                        // TimeUtil.fromISO, matching what the database and Parcel store.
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
                    "createdBy" -> {
                        token = jParser.nextToken()
                        createdBy = jParser.text
                    }
                    "objectStatus" -> {
                        // Only the objectStatusId inside the nested objectStatus object is kept.
                        run {
                            token = jParser.nextToken()
                            if (token == JsonToken.START_OBJECT) do {
                                token = jParser.nextToken()
                                if (jParser.text == "objectStatusId") {
                                        jParser.nextToken()
                                        objectStatusId = jParser.text
                                }
                            } while (token != JsonToken.END_OBJECT)
                        }
                    }
                    "location" -> {
                        token = jParser.nextToken()
                        location = jParser.text
                    }
                    "wiringType" -> {
                        // wiringType, referenceMethod, liveWireArea, cpcArea, rating, linecable,
                        // IdeltaN, fuse, rcd and BS_EN all follow this pattern and store the
                        // nested inspectionStandardId.
                        run {
                            token = jParser.nextToken()
                            if (token == JsonToken.START_OBJECT) do {
                                token = jParser.nextToken()
                                if (jParser.text == "inspectionStandardId") {
                                        jParser.nextToken()
                                        wiringType = jParser.text
                                }
                            } while (token != JsonToken.END_OBJECT)
                        }
                    }
                    "pointsServed" -> {
                        token = jParser.nextToken()
                        pointsServed = jParser.text
                    }
                    "referenceMethod" -> {
                        run {
                            token = jParser.nextToken()
                            if (token == JsonToken.START_OBJECT) do {
                                token = jParser.nextToken()
                                if (jParser.text == "inspectionStandardId") {
                                        jParser.nextToken()
                                        referenceMethod = jParser.text
                                }
                            } while (token != JsonToken.END_OBJECT)
                        }
                    }
                    "liveWireArea" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    liveWireArea = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "cpcArea" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    cpcArea = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "disconnectTime" -> {
                        token = jParser.nextToken()
                        disconnectTime = jParser.text
                    }
                    "rcdType" -> {
                        token = jParser.nextToken()
                        rcdType = jParser.text
                    }
                    "rating" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    rating = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "shortCircuitCap" -> {
                        token = jParser.nextToken()
                        shortCircuitCap = jParser.text
                    }
                    "maxPermittedZS" -> {
                        // The JSON key maxPermittedZS differs from the column name maxPermZS; the
                        // same applies to lineCable, IDeltaN and bsEn below.
                        token = jParser.nextToken()
                        maxPermZS = jParser.text
                    }
                    "lineCable" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    linecable = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "IDeltaN" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    IdeltaN = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "fuse" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    fuse = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "rcd" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    rcd = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                    "bsEn" -> {
                        token = jParser.nextToken()
                        if (token == JsonToken.START_OBJECT) do {
                            token = jParser.nextToken()
                            if (jParser.text == "inspectionStandardId") {
                                    jParser.nextToken()
                                    BS_EN = jParser.text
                            }
                        } while (token != JsonToken.END_OBJECT)
                    }
                }
            } else if (token == JsonToken.START_OBJECT) {
                level++
            } else if (token == JsonToken.END_OBJECT) {
                level--
            } else if (token == JsonToken.START_ARRAY) {
                nestedArrayLevel++
            } else if (token == JsonToken.END_ARRAY) {
                nestedArrayLevel--
            }
            // Nested objects consumed inside the when end with token set to END_OBJECT, but level
            // is still 1 then, so this check does not end the parse early; with fStarted true and
            // input {"a":{"b":1}}, the inner braces take level to 2 and back to 1, and the outer
            // close takes it to 0 and returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && nestedArrayLevel == 0) {
                return true
            }
            // After the first token, a null value is just a field value and no longer ends the
            // parse.
            fFirstToken = false;
        }
    }


    /**
     * Selects all columns of rows matching circuitId, without the dirtyFlag filter, and reports
     * whether at least one exists; a null db throws through the !!.
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        var ret = false
        db!!.query(tableName, null,"circuitId = ?" , arrayOf(circuitId), null, null, null, null)
                .use {
                // After moveToFirst, isAfterLast is false only when a row exists, so an empty
                // result gives false.
                it.moveToFirst()
                ret = !it.isAfterLast
                return ret
            }
    }

    /**
     * Looks up the reference number of the most recently created circuit on the board
     * and returns the number that follows it.
     */
    fun getNextCircuit(database: SQLiteDatabase, organizationId:String, distributionBoardId: String):String{

        // Stays null when the board has no matching circuit, and that null is what
        // InspectionUtil.getNextNumber receives.
        var group: String? = null

        // Scoped to one board and organization, excluding dirtyFlag 3 rows; with DESC and LIMIT 1
        // only the newest circuit by createdDate is read.
        database.rawQuery("select Circuit.referenceNum from Circuit " +
                "where Circuit.distributionBoardId = ? " +
                "AND Circuit.organizationId = ?  AND Circuit.dirtyFlag <> 3 " +
                " ORDER BY createdDate DESC " +
                " LIMIT 1",arrayOf(distributionBoardId,organizationId)).use {
            cursor ->
            while(cursor?.moveToNext() == true){
                group = cursor.getString(cursor.getColumnIndex("referenceNum"))
            }
        }
        return InspectionUtil.getNextNumber(group)
    }

    /**
     * Compares circuitId, the descriptive string fields, sortOrder and ratingDesc, but leaves out
     * createdDate, modifiedDate, objectStatusId and dirtyFlag, so the same circuit before and
     * after a sync-state or timestamp change is still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain Circuit.
        if (javaClass != other?.javaClass) return false

        other as Circuit

        if (circuitId != other.circuitId) return false
        if (distributionBoardId != other.distributionBoardId) return false
        if (referenceNum != other.referenceNum) return false
        if (circuitType != other.circuitType) return false
        if (circuitDesc != other.circuitDesc) return false
        if (organizationId != other.organizationId) return false
        if (createdBy != other.createdBy) return false
        if (location != other.location) return false
        if (wiringType != other.wiringType) return false
        if (liveWireArea != other.liveWireArea) return false
        if (cpcArea != other.cpcArea) return false
        if (disconnectTime != other.disconnectTime) return false
        if (BS_EN != other.BS_EN) return false
        if (rcdType != other.rcdType) return false
        if (rating != other.rating) return false
        if (shortCircuitCap != other.shortCircuitCap) return false
        if (maxPermZS != other.maxPermZS) return false
        if (linecable != other.linecable) return false
        if (IdeltaN != other.IdeltaN) return false
        if (fuse != other.fuse) return false
        if (rcd != other.rcd) return false
        if (sortOrder != other.sortOrder) return false
        if (ratingDesc != other.ratingDesc) return false

        return true
    }

    /**
     * Uses only circuitId and distributionBoardId, both of which equals compares, so equal objects
     * always get equal hashes; for example, two copies differing only in location hash the same
     * but are not equal.
     */
    override fun hashCode(): Int {
        var result = circuitId.hashCode()
        // A null board id contributes 0, so a circuit with no board hashes as 31 times the id's
        // hash.
        result = 31 * result + (distributionBoardId?.hashCode() ?: 0)
        return result
    }

}
