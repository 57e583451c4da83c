/*
 * Models a text note attached to another record (by objectId and objectType) and moves it between
 * four forms: an SQLite row, an Android Parcel, streamed Jackson JSON and Apollo GraphQL
 * mutations. Server JSON is parsed by readArrayFromJson, which hands each object to readFromJson.
 * removeLocallyUpdated then drops notes whose stored row has pending local changes or a newer
 * modifiedDate. The same thirteen fields appear in writeToParcel/readFromParcel,
 * writeContentValues, readFromCursor and getFieldNames, so adding a field means changing all of
 * them. Rows with dirtyFlag 3 are left out of list reads.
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
import com.syrirel.integration.inspections.CreateTextNotesMutation
import com.syrirel.integration.inspections.DeleteTextNoteMutation
import com.syrirel.integration.inspections.UpdateTextNotesMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil
import java.util.ArrayList
import java.util.UUID

class TextNotes() : NetworkManagedObject() {
    /**
     * Defaults to a fresh random UUID so a new note has a unique key before it is synced; parcel,
     * cursor and JSON reads overwrite it.
     */
    @PrimaryKey
    @FieldName("textNoteId")
    @JvmField
    var textNoteId: String = UUID.randomUUID().toString()
    @FieldName("objectId")
    @JvmField
    var objectId: String?=null
    @FieldName("objectType")
    @JvmField
    var objectType: String? = null
    @FieldName("organizationId")
    @JvmField
    var organizationId: String?=null
    @FieldName("entryDate")
    @JvmField
    var entryDate: Long?=null
    @FieldName("noteTitle")
    @JvmField
    var noteTitle: String?=null
    @FieldName("noteText")
    @JvmField
    var noteText: String?=null
    @FieldName("noteTag")
    @JvmField
    var noteTag: String?=null
    @FieldName("createdBy")
    @JvmField
    var createdBy: String?=null
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * For a note created on the device: createdDate, entryDate and modifiedDate all get the same
     * GMT millisecond value, the status gets a fixed id, and dirtyFlag starts at None.
     */
    constructor(createdBy: String, orgId: String) : this() {
        createdDate = TimeUtil.getGMTTimeInMillis()
        entryDate = createdDate
        modifiedDate = createdDate
        this.createdBy = createdBy
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        organizationId = orgId
        dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
    }

    /**
     * Must read in exactly the order writeToParcel writes. A null textNoteId throws here because
     * of the !!, and entryDate always comes back as a number, never null.
     */
    override fun readFromParcel(parcel: Parcel) {
        textNoteId = parcel.readString()!!
        objectId = parcel.readString()
        objectType = parcel.readString()
        organizationId = parcel.readString()
        objectStatusId = parcel.readString()
        entryDate = parcel.readLong()
        noteTitle = parcel.readString()
        noteText = parcel.readString()
        noteTag = parcel.readString()
        createdDate = parcel.readLong()
        createdBy = parcel.readString()
        modifiedDate = parcel.readLong()
        dirtyFlag = parcel.readInt()
    }

    /**
     * entryDate must be set before parceling; the !! throws on null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textNoteId)
        parcel.writeString(objectId)
        parcel.writeString(objectType)
        parcel.writeString(organizationId)
        parcel.writeString(objectStatusId)
        parcel.writeLong(entryDate!!)
        parcel.writeString(noteTitle)
        parcel.writeString(noteText)
        parcel.writeString(noteTag)
        parcel.writeLong(createdDate)
        parcel.writeString(createdBy)
        parcel.writeLong(modifiedDate)
        parcel.writeInt(dirtyFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The keys are the column names returned by getFieldNames. Nullable fields are stored as SQL
     * NULL.
     */
    override fun writeContentValues(values: ContentValues) {
        values.put("textNoteId", textNoteId)
        values.put("objectId", objectId)
        values.put("objectType", objectType)
        values.put("organizationId", organizationId)
        values.put("objectStatusId", objectStatusId)
        values.put("entryDate", entryDate)
        values.put("noteTitle", noteTitle)
        values.put("noteText", noteText)
        values.put("noteTag", noteTag)
        values.put("createdDate", createdDate)
        values.put("createdBy", createdBy)
        values.put("modifiedDate", modifiedDate)
        values.put("dirtyFlag", dirtyFlag)

    }

    /**
     * Ignores db and returnDeleted and reads only this row's own columns.
     */
    override fun readFromCursor(c: Cursor, db: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(c)
    }

    /**
     * The cursor must include every column from getFieldNames. getColumnIndex returns -1 for a
     * missing column, and the getter then fails.
     */
    override fun readFromCursor(c: Cursor) {
        textNoteId = c.getString(c.getColumnIndex("textNoteId"))
        objectId = c.getString(c.getColumnIndex("objectId"))
        objectType = c.getString(c.getColumnIndex("objectType"))
        organizationId = c.getString(c.getColumnIndex("organizationId"))
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"))
        entryDate = c.getLong(c.getColumnIndex("entryDate"))
        noteTitle = c.getString(c.getColumnIndex("noteTitle"))
        noteText = c.getString(c.getColumnIndex("noteText"))
        noteTag = c.getString(c.getColumnIndex("noteTag"))
        createdDate = c.getLong(c.getColumnIndex("createdDate"))
        createdBy = c.getString(c.getColumnIndex("createdBy"))
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"))
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"))

    }

    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        // With CONFLICT_REPLACE, a constraint conflict on insert replaces the existing row instead
        // of failing.
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * fRecursive is not used. The row is matched by textNoteId. When no row matches and
     * insertIfNotExist is false, nothing is written and no error is raised.
     */
    override fun updateInDatabase(db: SQLiteDatabase, insertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)
        val rowsAffected = db.update(tableName, values, "textNoteId = ?", arrayOf<String>(textNoteId))
        if (rowsAffected == 0) {
            if (insertIfNotExist) insertIntoDatabase(db)
        }
    }

    /**
     * The caller's where must be a condition, because it is joined with AND. When returnDeleted is
     * false, the ORDER BY is appended inside the selection text, so newest modifiedDate comes
     * first only in that case. Example: rows with dirtyFlag 0, 3 and 1 return the first and third.
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean): List<NetworkManagedObject> {
        var mo = TextNotes()
        val result: MutableList<NetworkManagedObject> = ArrayList()
        val c = db.query(mo.tableName, mo.getFieldNames(false), if (!returnDeleted) where + " AND dirtyFlag <> 3" + " ORDER BY TextNotes.modifiedDate DESC" else where, null, null, null, null, null)
        c.use { c ->
            c.moveToFirst()
            while (!c.isAfterLast) {
                mo.readFromCursor(c, db, returnDeleted)

                // This filter runs even when returnDeleted is true, so deleted rows and rows with
                // this fixed status id are never returned.
                if (mo.dirtyFlag != 3 && mo.objectStatusId.toString() != "5BBB9CA2-BC4F-11E2-9678-15B654818C3B") {
                    result.add(mo)
                }
                // A new instance is needed for each row, because result holds references and
                // reusing mo would fill the list with one object.
                mo = TextNotes()
                c.moveToNext()
            }
        }
        return result
    }

    /**
     * fDeep is ignored. The order matches writeContentValues and readFromCursor.
     */
    override fun getFieldNames(fDeep: Boolean): Array<String> {
        return arrayOf<String>("textNoteId","objectId","objectType","organizationId","objectStatusId","entryDate","noteTitle","noteText","noteTag","createdDate","createdBy", "modifiedDate", "dirtyFlag")
    }

    /**
     * Reads until END_ARRAY or a null token. Each START_OBJECT is passed to readFromJson with
     * fStarted true, because the brace is already consumed. orgId replaces any organization in the
     * JSON. Example: [{...},{...}] yields two notes, and null yields an empty list.
     */
    fun readArrayFromJson(jParser: JsonParser, orgId: String): List<TextNotes> {
        val notes: MutableList<TextNotes> = ArrayList()
        var n: TextNotes
        var jToken: JsonToken
        do {
            jToken = jParser.nextToken()
            if (jToken == JsonToken.START_OBJECT) {
                n = TextNotes()
                n.readFromJson(jParser, true)
                n.organizationId = orgId
                notes.add(n)
            }
        } while (jToken != JsonToken.VALUE_NULL && jToken != JsonToken.END_ARRAY)
        return notes
    }

    /**
     * mCurrentLevel counts open objects and mArrayLevel counts open arrays. Only field names at
     * object level 1 outside any array are mapped, so same-named fields in nested objects are
     * skipped. Example with fStarted false: START_OBJECT raises the level to 1, the fields are
     * read, and the closing END_OBJECT drops it to 0, which ends the loop. It returns false only
     * when the first token is null.
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var jToken: JsonToken
        var mCurrentLevel = 0
        var mArrayLevel = 0
        var mIteration = 0
        if (fStarted) mCurrentLevel++
        do {
            jToken = jParser.nextToken()
            // A null as the very first token means there is no object to read
            if (mIteration == 0 && jToken == JsonToken.VALUE_NULL) return false
            if (jToken == JsonToken.FIELD_NAME && mCurrentLevel == 1 && mArrayLevel == 0) {
                when (jParser.text) {
                    "textNoteId" -> {
                        jToken = jParser.nextToken()
                        textNoteId = jParser.text
                    }
                    "objectId" -> {
                        jToken = jParser.nextToken()
                        objectId = jParser.text
                    }
                    "objectType" -> {
                        jToken = jParser.nextToken()
                        objectType = jParser.text
                    }
                    "noteTag" -> {
                        jToken = jParser.nextToken()
                        noteTag = jParser.text
                    }
                    "noteText" -> {
                        jToken = jParser.nextToken()
                        noteText = jParser.text
                    }
                    "noteTitle" -> {
                        jToken = jParser.nextToken()
                        noteTitle = jParser.text
                    }
                    "entryDate" -> {
                        jToken = jParser.nextToken()
                        // Dates arrive as ISO text and are converted by TimeUtil.fromISO.
                        // entryDate, createdDate and modifiedDate are all handled this way.
                        entryDate = TimeUtil.fromISO(jParser.text)
                    }
                    "objectStatus" -> {
                        // The nested objectStatus object is consumed here up to its END_OBJECT.
                        // Its braces therefore never reach the level counters, and only
                        // objectStatusId is kept from it.
                        var fObjectStatus = true
                        while (fObjectStatus) {
                            jToken = jParser.nextToken()
                            if (jToken == JsonToken.END_OBJECT) break
                            if (jParser.text == "objectStatusId") {
                                jToken = jParser.nextToken()
                                objectStatusId = jParser.text
                            }
                        }
                    }
                    "createdBy" -> {
                        jToken = jParser.nextToken()
                        createdBy = jParser.text
                    }
                    "createdDate" -> {
                        jToken = jParser.nextToken()
                        createdDate = TimeUtil.fromISO(jParser.text)
                    }
                    "modifiedDate" -> {
                        jToken = jParser.nextToken()
                        modifiedDate = TimeUtil.fromISO(jParser.text)
                    }
                }

            } else if (jToken == JsonToken.START_OBJECT) mCurrentLevel++ else if (jToken == JsonToken.END_OBJECT) mCurrentLevel-- else if (jToken == JsonToken.START_ARRAY) ++mArrayLevel else if (jToken == JsonToken.END_ARRAY) --mArrayLevel
            // mIteration only serves the first-token null check above.
            mIteration++
        } while (!((jToken == JsonToken.END_OBJECT || jToken == JsonToken.END_ARRAY) && mCurrentLevel == 0 && mArrayLevel == 0))
        return true
    }

    override fun clearChildObjects() {}

    override fun removeInactiveChildren() {}

    /**
     * Identity is the textNoteId alone. Null or any other type gives false.
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        return (nmo != null
                && nmo is TextNotes
                && nmo.textNoteId == textNoteId)
    }

    override fun getChildObjects(): List<List<NetworkManagedObject>> {
        return ArrayList<List<NetworkManagedObject>>()
    }

    /**
     * Sends the create mutation and blocks the calling thread until the first response arrives.
     * noteTag, noteText, entryDate, createdBy, objectId and objectType must be non-null, or the !!
     * throws before any request is sent; only noteTitle may be absent. Any GraphQL error becomes a
     * message-less Exception. The response data is not copied back, and this object is returned
     * unchanged. requestHeaders and db are unused.
     */
    override fun networkPut(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val client = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        var response = Rx2Apollo.from(client.mutate(CreateTextNotesMutation(
                noteTag!!, noteText!!,
                Input.fromNullable(noteTitle),  objectStatusId, TimeUtil.toISO(entryDate!!),createdBy!!,
                textNoteId, objectId!!, objectType!!))).blockingFirst()

        if (response.errors != null && response.errors!!.isNotEmpty())
            throw Exception()
        return this;
    }
    /**
     * Identical to networkPut except that it sends the update mutation.
     */
    override fun networkPost(authToken: String?, requestHeaders: Map<String, String>?, db: SQLiteDatabase?): NetworkManagedObject {
        val client = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        var response = Rx2Apollo.from(client.mutate(UpdateTextNotesMutation(
                noteTag!!, noteText!!,
                Input.fromNullable(noteTitle),  objectStatusId, TimeUtil.toISO(entryDate!!),createdBy!!,
                textNoteId, objectId!!, objectType!!))).blockingFirst()

        if (response.errors != null && response.errors!!.isNotEmpty())
            throw Exception()
        return this;
    }
    /**
     * Deletes on the server by textNoteId only. The local row is not touched.
     */
    override fun networkDelete(authToken: String?, requestHeaders: Map<String, String>?): APIResponse {
        val client = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        var response = Rx2Apollo.from(client.mutate(DeleteTextNoteMutation(textNoteId))).blockingFirst()
        if (response.errors != null && response.errors!!.isNotEmpty())
            throw Exception()
        return APIResponse();
    }

    /**
     * db must be non-null. Returns true if at least one row has this textNoteId.
     */
    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        var result = false
        val c = db!!.query(tableName, null, "textNoteId = ?", arrayOf<String>(textNoteId), null, null, null, null)
        c.use { c ->
            c.moveToFirst()
            if (!c.isAfterLast) {
                result = true
            }
        }
        return result
    }

    /**
     * Treats this object as the server's copy and compares it with the stored row. A missing row
     * gives false. Example: stored modifiedDate 2000 against a server value of 1500 gives true.
     * Any stored dirtyFlag other than None also gives true. Exceptions are recorded, and the
     * result computed so far is returned.
     */
    private fun isModifiedLocally(sqLiteDatabase: SQLiteDatabase): Boolean {
        var isLocallyModified = false
        try {
            if (!existsInDatabase(sqLiteDatabase)) {
                return isLocallyModified
            }
            val serverModifiedDate = modifiedDate
            var dbModifiedDate = 0L
            var dbDirtyFlag: String? = null
            var cursor: Cursor? = null
            cursor = sqLiteDatabase.rawQuery("Select dirtyFlag, modifiedDate from TextNotes where textNoteId = ?", arrayOf<String>(textNoteId))
            cursor?.use { c ->
                c.moveToFirst()
                // If several rows share the id, the last row's values are used.
                while (!c.isAfterLast) {
                    dbDirtyFlag = c.getString(0)
                    dbModifiedDate = c.getLong(1)
                    c.moveToNext()
                }
            }
            // The flag is read as text and compared with the text form of the None ordinal.
            if (!NetworkManagedObject.DirtyFlag.None.ordinal.toString().equals(dbDirtyFlag, true)) {
                isLocallyModified = true
            } else if (serverModifiedDate < dbModifiedDate) {
                isLocallyModified = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlyticsUtil.recordException(e)
        }
        return isLocallyModified
    }

    /**
     * Removes through the iterator so the list can be changed while looping. What remains are
     * notes whose local rows have no pending change or newer date. Each note costs two queries.
     */
    fun removeLocallyUpdated(db: SQLiteDatabase, moList: MutableList<TextNotes>) {
        val iterator = moList.iterator()
        while (iterator.hasNext()) {
            val mo = iterator.next()
            if (mo.isModifiedLocally(db)) {
                iterator.remove()
            }
        }
    }

    /**
     * Android rebuilds TextNotes from a Parcel through this creator, which delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<TextNotes> {
        override fun createFromParcel(parcel: Parcel): TextNotes {
            return TextNotes(parcel)
        }

        override fun newArray(size: Int): Array<TextNotes?> {
            return arrayOfNulls(size)
        }
    }
}
