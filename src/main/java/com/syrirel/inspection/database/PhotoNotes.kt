/*
 * Holds one photo note record and converts it between a Parcel, an SQLite row (ContentValues in,
 * Cursor out), server JSON and GraphQL mutations sent through Apollo. Parcel, column and JSON
 * handling each rely on the same field set, and writeToParcel and readFromParcel must keep the
 * same order. For sync, networkPut sends a create mutation, networkPost sends an update and
 * networkDelete removes by id, while removeLocallyUpdated drops server-sent notes whose local row
 * has pending changes or a newer modifiedDate. The image itself moves through the application's
 * s3Client, keyed by photoNoteId.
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
import com.syrirel.application.FlukeApplication
import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.syrirel.integration.inspections.CreatePhotoNotesMutation
import com.syrirel.integration.inspections.DeletePhotoNoteMutation
import com.syrirel.integration.inspections.UpdatePhotoNotesMutation
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.FileUtil
import com.dorvalia.util.TimeUtil
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.UUID

/**
 * Extends NetworkManagedObject, from which createdDate, modifiedDate, objectStatusId, dirtyFlag
 * and tableName come; the methods below read and write those inherited members as if they were
 * their own columns.
 */
class PhotoNotes : NetworkManagedObject {

    /**
     * Gets a random UUID at construction, so a locally created note has an id before the server
     * sees it; parcel, cursor and JSON reads overwrite it. It is the update key, the hasSameId key
     * and the S3 key.
     */
    @FieldName("photoNoteId")
    @PrimaryKey
    @JvmField
    var photoNoteId = UUID.randomUUID().toString()
    @FieldName("objectId")
    @JvmField
    var objectId: String? = null
    @FieldName("objectType")
    @JvmField
    var objectType: String? = null
    /**
     * Nullable, but writeToParcel and both mutation builders apply !! to it, so it must be set
     * before those calls; the two-argument constructor sets it.
     */
    @FieldName("entryDate")
    @JvmField
    var entryDate: Long? = null
    @FieldName("path")
    @JvmField
    var path: String? = null
    @FieldName("name")
    @JvmField
    var name: String? = null
    @FieldName("createdBy")
    @JvmField
    var createdBy: String? = null
    @FieldName("organizationId")
    @JvmField
    var organizationId: String? = null

    /**
     * Leaves every field at its default; used as an empty holder before readFromCursor or
     * readFromJson fills it.
     */
    constructor() : super()

    constructor(parcel: Parcel) {
        readFromParcel(parcel)
    }

    /**
     * Builds a new local note: createdDate, entryDate and modifiedDate all take one GMT
     * millisecond value, the status is set to a fixed id and dirtyFlag starts at None.
     */
    constructor(createdBy: String, orgId: String) : super() {
        createdDate = TimeUtil.getGMTTimeInMillis()
        entryDate = createdDate
        modifiedDate = createdDate
        this.createdBy = createdBy
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        this.organizationId = orgId
        dirtyFlag = DirtyFlag.None.ordinal
    }

    /**
     * Writes all the members of the class to the [Parcel]
     *
     * @param parcel Parcel to write to
     * @param flags Communication tags
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The write order here is the read order in readFromParcel; adding or moving a field in
        // one without the other shifts every later value. A null entryDate throws at the !! below.
        parcel.writeString(photoNoteId)
        parcel.writeString(objectId)
        parcel.writeString(objectType)
        parcel.writeString(organizationId)
        parcel.writeString(objectStatusId)
        parcel.writeLong(entryDate!!)
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeLong(createdDate)
        parcel.writeString(createdBy)
        parcel.writeLong(modifiedDate)
        parcel.writeInt(dirtyFlag)
    }

    /**
     * Reads all the members from the [Parcel], in the order that they were written
     *
     * @param parcel Parcel to read from
     */
    override fun readFromParcel(parcel: Parcel) {

        // Throws if the parcel held a null for the id.
        photoNoteId = parcel.readString()!!
        objectId = parcel.readString()
        objectType = parcel.readString()
        organizationId = parcel.readString()
        objectStatusId = parcel.readString()
        entryDate = parcel.readLong()
        path = parcel.readString()
        name = parcel.readString()
        createdDate = parcel.readLong()
        createdBy = parcel.readString()
        modifiedDate = parcel.readLong()
        dirtyFlag = parcel.readInt()
    }


    /**
     * Call getFieldNames with deep False to get only the fields for your table. Call with deep True
     * to get all your fields plus the fields of your children.
     *
     * @param deep Boolean - true gets all fields (this class and children)
     * @return Array of String - the field names
     */
    override fun getFieldNames(deep: Boolean): Array<String> {
        // The deep flag is ignored because this type has no children. The same names serve as the
        // column projection in readListFromDatabase and as the keys in writeContentValues and
        // readFromCursor.
        return arrayOf("photoNoteId", "objectId", "objectType", "organizationId", "objectStatusId", "entryDate", "path", "name", "createdDate", "createdBy", "modifiedDate", "dirtyFlag")
    }

    override fun writeContentValues(values: ContentValues) {
        values.put("photoNoteId", photoNoteId)
        values.put("objectId", objectId)
        values.put("objectType", objectType)
        values.put("organizationId", organizationId)
        values.put("objectStatusId", objectStatusId)
        values.put("entryDate", entryDate)
        values.put("path", path)
        values.put("name", name)
        values.put("createdDate", createdDate)
        values.put("createdBy", createdBy)
        values.put("modifiedDate", modifiedDate)
        values.put("dirtyFlag", dirtyFlag)
    }

    /**
     * The database and returnDeleted arguments are unused since there are no child tables to load.
     */
    override fun readFromCursor(cursor: Cursor, database: SQLiteDatabase, returnDeleted: Boolean) {
        readFromCursor(cursor)
    }

    override fun readFromCursor(cursor: Cursor) {
        photoNoteId = cursor.getString(cursor.getColumnIndex("photoNoteId"))
        objectId = cursor.getString(cursor.getColumnIndex("objectId"))
        objectType = cursor.getString(cursor.getColumnIndex("objectType"))
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"))
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"))
        // A NULL entryDate column comes back from getLong as 0, not null, so a note read from the
        // database always has a non-null entryDate.
        entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"))
        path = cursor.getString(cursor.getColumnIndex("path"))
        name = cursor.getString(cursor.getColumnIndex("name"))
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"))
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"))
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"))
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"))
    }

    /**
     * Reads only fields found at object depth 1 and outside any array, so fields of nested objects
     * are skipped except the objectStatus block handled explicitly. Pass fStarted true when the
     * caller already consumed the opening brace. Returns false if the first token is a JSON null,
     * true once the depth returns to zero. Example with fStarted true: FIELD_NAME "path", its
     * value, then END_OBJECT drops the depth from 1 to 0 and returns true. organizationId is never
     * read from JSON.
     */
    override fun readFromJson(jsonParser: JsonParser, fStarted: Boolean): Boolean {
        val NOT_STARTED = 0
        val FIELD_DELIMITER = 1

        var nJsonIndent = if (fStarted) 1 else NOT_STARTED  // brace indentation; non-struct always has '{'
        var nLeadingArrays = NOT_STARTED    // leading arrays (both [] & {[]})
        var fStarting = true            // on first token?
        while (true) {
            var t: JsonToken = jsonParser.nextToken()
            // A null literal in place of an object leaves every field untouched.
            if (fStarting && t == JsonToken.VALUE_NULL) {
                return false
            } else if (t == JsonToken.FIELD_NAME) {
                // Read field name first
                if (nJsonIndent == FIELD_DELIMITER && nLeadingArrays == 0) {
                    // An unlisted field name falls through; its scalar value is then ignored on
                    // the next pass, and an object or array value only moves the counters below,
                    // so its contents are skipped.
                    when (jsonParser.text){
                        "photoNoteId" -> {
                            t = jsonParser.nextToken()
                            photoNoteId = jsonParser.text!!
                        }
                        "objectId" -> {
                            t = jsonParser.nextToken()
                            objectId = jsonParser.text
                        }
                        "objectType" -> {
                            t = jsonParser.nextToken()
                            objectType = jsonParser.text
                        }
                        "entryDate" -> {
                            t = jsonParser.nextToken()
                            // The three date fields arrive as ISO strings and are stored as
                            // milliseconds through TimeUtil.fromISO.
                            entryDate = TimeUtil.fromISO(jsonParser.text)
                        }
                        "path" -> {
                            t = jsonParser.nextToken()
                            path = jsonParser.text
                        }
                        "name" -> {
                            t = jsonParser.nextToken()
                            name = jsonParser.text
                        }
                        "objectStatus" -> {
                            // Consumes tokens up to the closing brace of objectStatus itself, so
                            // that brace never reaches the depth counter; t stays FIELD_NAME, so
                            // the end-of-structure check below is not triggered.
                            while(jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                if(jsonParser.text == "objectStatusId") {
                                    jsonParser.nextToken()
                                    objectStatusId = jsonParser.text
                                }
                            }
                        }
                        "createdDate" -> {
                            t = jsonParser.nextToken()
                            createdDate = TimeUtil.fromISO(jsonParser.text)
                        }
                        "createdBy" -> {
                            t = jsonParser.nextToken()
                            createdBy = jsonParser.text
                        }
                        "modifiedDate" -> {
                            t = jsonParser.nextToken()
                            modifiedDate = TimeUtil.fromISO(jsonParser.text)
                        }
                    }
                }
                // Only after we read the field can we do the increments
            } else if (t == JsonToken.START_OBJECT) {
                // The counters track nesting so the depth-1 test above and the end check below
                // know where the parser is.
                ++nJsonIndent
            } else if (t == JsonToken.END_OBJECT) {
                --nJsonIndent
            } else if (t == JsonToken.START_ARRAY) {
                ++nLeadingArrays
            } else if (t == JsonToken.END_ARRAY) {
                --nLeadingArrays
            }

            // end of structure?
            if (t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) {
                // With fStarted false, the opening brace raises the depth to 1 and its matching
                // brace returns it to 0, ending the read.
                if (nJsonIndent == NOT_STARTED && nLeadingArrays == NOT_STARTED) {
                    return true
                }
            }
            // After the first token, a null value is just a field value and no longer ends the
            // read.
            fStarting = false
        }
    }

    /**
     * Identity is the photoNoteId alone, and only against another PhotoNotes.
     */
    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        return nmo is PhotoNotes && nmo.photoNoteId == photoNoteId
    }

    override fun removeInactiveChildren() {}

    override fun clearChildObjects() {}

    /**
     * Sends the create mutation and blocks the calling thread until the first result arrives. Any
     * GraphQL error becomes a bare Exception with no message. A null path, entryDate, createdBy,
     * objectId or objectType throws at !! before any request; only name may be absent. The
     * server's response data is not copied back, so this object is returned unchanged.
     */
    override fun networkPut(authToken: String, headers: MutableMap<String, String>, db: SQLiteDatabase?): NetworkManagedObject {
        val mApolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        val mutation = CreatePhotoNotesMutation(path!!, Input.fromNullable(name), objectStatusId,
                TimeUtil.toISO(entryDate!!), createdBy!!, photoNoteId, objectId!!, objectType!!)
        val result = Rx2Apollo.from(mApolloClient.mutate(mutation)).blockingFirst()
        if (result.errors != null && result.errors!!.isNotEmpty()) {
            throw Exception()
        }

        return this
    }

    /**
     * Same inputs and error handling as networkPut, but sends the update mutation.
     */
    override fun networkPost(authToken: String, headers: MutableMap<String, String>, db: SQLiteDatabase?): NetworkManagedObject {
        val mApolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        val mutation = UpdatePhotoNotesMutation(path!!, Input.Companion.fromNullable(name), objectStatusId,
                TimeUtil.toISO(entryDate!!), createdBy!!, photoNoteId, objectId!!, objectType!!)
        val result = Rx2Apollo.from(mApolloClient.mutate(mutation)).blockingFirst()
        if (result.errors != null && result.errors!!.isNotEmpty()) {
            throw Exception()
        }

        return this
    }

    /**
     * Only the id is sent; on success an empty APIResponse is returned.
     */
    override fun networkDelete(authToken: String, headers: Map<String, String>): APIResponse {
        val mApolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(), authToken, false, null)
        val mutation = DeletePhotoNoteMutation(photoNoteId)
        val result = Rx2Apollo.from(mApolloClient.mutate(mutation)).blockingFirst()
        if (result.errors != null && result.errors!!.isNotEmpty()) {
            throw Exception()
        }

        return APIResponse()
    }

    override fun insertIntoDatabase(db: SQLiteDatabase) {
        val values = ContentValues()
        writeContentValues(values)
        // CONFLICT_REPLACE makes this an upsert: an existing row with the same primary key is
        // replaced instead of failing.
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun updateInDatabase(db: SQLiteDatabase, fInsertIfNotExist: Boolean, fRecursive: Boolean) {
        val values = ContentValues()
        writeContentValues(values)
        // update returns the number of rows changed, so 0 means no row has this id; only then, and
        // only when fInsertIfNotExist is true, is the row inserted. fRecursive has no effect.
        if (db.update(tableName, values, "photoNoteId = ?", arrayOf(photoNoteId)) == 0 && fInsertIfNotExist) {
            insertIntoDatabase(db)
        }
    }

    /**
     * Reads the photo notes matching the where clause, skipping deleted and inactive ones
     * @param db
     * @param where selection clause
     * @param returnDeleted when false, deleted rows are excluded in the query and the result is ordered by modified date
     */
    fun readListFromDatabase(db: SQLiteDatabase, where: String?, returnDeleted: Boolean): List<NetworkManagedObject> {
        // A fresh holder is created after each row so every list entry is a separate object.
        var photoNote = PhotoNotes()
        val arrPhotoNotes = ArrayList<NetworkManagedObject>()
        // When returnDeleted is false, the clause gets the dirtyFlag filter and ordering appended:
        // where "objectId = 'x'" becomes "objectId = 'x' AND dirtyFlag <> 3 ORDER BY
        // PhotoNotes.modifiedDate DESC", and a null where becomes just the filter and ordering.
        // When true, where is passed as given with no ordering.
        val cursor = db.query(photoNote.tableName, photoNote.getFieldNames(false),
                if (!returnDeleted) "${if (where != null) "$where AND " else ""}dirtyFlag <> 3 ORDER BY PhotoNotes.modifiedDate DESC" else where,
                null, null, null, null, null)

        cursor.use {
            // On an empty result, moveToFirst leaves isAfterLast true, the loop never runs and an
            // empty list is returned.
            it.moveToFirst()
            while (!it.isAfterLast) {
                photoNote.readFromCursor(it, db, returnDeleted)
                // This check runs for both values of returnDeleted, so rows with dirtyFlag 3 or
                // with this second fixed status id never reach the list.
                if (photoNote.dirtyFlag != 3 && photoNote.objectStatusId != "5BBB9CA2-BC4F-11E2-9678-15B654818C3B") {
                    arrPhotoNotes.add(photoNote)
                }
                photoNote = PhotoNotes()
                it.moveToNext()
            }
        }

        return arrPhotoNotes
    }

    override fun getChildObjects(): MutableList<MutableList<NetworkManagedObject>> {
        return mutableListOf()
    }


    override fun existsInDatabase(db: SQLiteDatabase): Boolean {
        val fExists: Boolean
        // The row exists if the query returns at least one row; the finally block closes the
        // cursor even if reading it throws.
        val reportCursor = db.query(tableName, null, "photoNoteId = ?", arrayOf(photoNoteId), null, null, null, null)

        try {
            reportCursor.moveToFirst()
            fExists = !reportCursor.isAfterLast
        } finally {
            reportCursor.close()
        }

        return fExists
    }
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Upload the file to AWS S3
     * @param flukeApp Fluke Application
     */
    fun uploadFile(flukeApp: FlukeApplication, receiverTag: String?, errorReceiverTag: String?) {
        val s3Client = flukeApp.s3Client
        // The local file is looked up by the base file name of path, while downloadFile passes the
        // full path.
        val file = FileUtil.getImageFile(FilenameUtils.getName(path))
        // The note id is handed to the client as the object key, together with both receiver tags.
        s3Client.uploadFile(flukeApp.applicationContext, photoNoteId, file, receiverTag, errorReceiverTag)
    }

    /**
     * Fetch the file from AWS S3
     * @param flukeApp Fluke Application
     */
    fun downloadFile(flukeApp: FlukeApplication, receiverTag: String?, errorReceiverTag: String?) {
        // Throws if path is null; getPhotoNoteFileName then cannot return null, so the !! on name
        // below holds.
        val file = FileUtil.getImageFile(path!!)
        val name = getPhotoNoteFileName()
        val s3Client = flukeApp.s3Client
        s3Client.downloadFile(flukeApp.applicationContext,false, photoNoteId, file, name!!, receiverTag, errorReceiverTag)
    }

    /**
     * Gets full filename from path property
     */
    fun getPhotoNoteFileName(): String? {
        // Example: with "/" as the separator, "a/b/photo.jpg" gives lastIndexOf 3 and returns
        // "photo.jpg"; a path with no separator gives -1 + 1 = 0 and returns the whole string.
        return path!!.substring(path!!.lastIndexOf(File.separator) + 1)
    }

    /**
     * Checks if photo note was updated locally
     * @param db
     */
    private fun isModifiedLocally(db: SQLiteDatabase): Boolean {
        // Returns false when no local row exists. Otherwise it is true if the stored dirtyFlag is
        // not DirtyFlag.None or if this object's modifiedDate is earlier than the stored one; for
        // example 1000 here against 2000 stored gives true. Any exception is logged and reported,
        // and the method returns false.
        var updateReqd = false
        try {
            if (this.existsInDatabase(db)) {
                val modifiedDate = this.modifiedDate
                var modifiedFlag: String? = null
                var modifiedDateDB: Long = 0
                var cur: Cursor? = null

                // The table is named from the class's simple name here, not from tableName.
                cur = db.rawQuery(String.format("Select dirtyFlag, modifiedDate from %s where photoNoteId = ?", PhotoNotes::class.java.simpleName), arrayOf(photoNoteId))

                cur?.use {
                    if (it.moveToFirst()) {
                        // If several rows matched, the last one's values win.
                        while (!it.isAfterLast) {
                            modifiedFlag = it.getString(0)
                            modifiedDateDB = it.getLong(1)

                            it.moveToNext()
                        }
                    }
                }

                // dirtyFlag is read as text, so it is compared with the ordinal's string form.
                updateReqd = !DirtyFlag.None.ordinal.toString().equals(modifiedFlag, ignoreCase = true) || modifiedDate < modifiedDateDB
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlyticsUtil.recordException(e)
        }

        return updateReqd
    }

    /**
     * Remove locally checked out phot notes data
     * @param db
     * @param moList
     */
    fun removeLocallyUpdated(db: SQLiteDatabase, moList: MutableList<PhotoNotes>) {
        // Removal goes through the iterator so the list can shrink during the loop; each note
        // costs an existence query and a second select.
        val it = moList.iterator()
        while (it.hasNext()) {
            val photoNote = it.next()

            //Check if intend is for editing records (i.e. exclude records that are check out locally)
            if (photoNote.isModifiedLocally(db)) {
                it.remove()
            }
        }
    }

    /**
     * Parcelable requires this CREATOR; createFromParcel reads through the Parcel constructor, and
     * so through readFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<PhotoNotes> {

        override fun createFromParcel(parcel: Parcel): PhotoNotes {
            return PhotoNotes(parcel)
        }

        override fun newArray(size: Int): Array<PhotoNotes?> {
            return arrayOfNulls(size)
        }
    }
    /***
     * read the JSON array and return the list of PhotoNotes
     * @param jParser JsonParser
     * @param orgId organization assigned to every photo note read
     * @return the photo notes in the jParser
     */
    fun readArrayFromJson(jParser: JsonParser, orgId: String): List<PhotoNotes> {
        // Reads tokens until END_ARRAY or a JSON null. For each START_OBJECT, readFromJson gets
        // fStarted true because the brace is already consumed, and it reads through the matching
        // closing brace, so nested arrays never end this loop. orgId is set after parsing because
        // readFromJson never fills organizationId.
        var t: JsonToken
        val arrPhotoNotes = ArrayList<PhotoNotes>()
        do {
            t = jParser.nextToken()
            if (t == JsonToken.START_OBJECT) {
                val photoNote = PhotoNotes()
                photoNote.readFromJson(jParser, true)
                photoNote.organizationId = orgId
                arrPhotoNotes.add(photoNote)
            }
        } while (t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY)

        return arrPhotoNotes
    }
}
