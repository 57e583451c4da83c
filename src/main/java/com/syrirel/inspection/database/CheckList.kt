/*
 * Holds one checklist entry, made of an id, a name and a selected flag, as a network-managed
 * object that can be built from a Parcel or from a database Cursor. Each new instance starts with
 * a random UUID as its id, which readFromParcel then replaces with the stored value. Parcel
 * writing and reading use the same field order, and the CREATOR companion lets Android rebuild
 * instances from a Parcel.
 */
package com.syrirel.inspection.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable

import com.syrirel.database.APIResponse
import com.syrirel.database.NetworkManagedObject
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey

import java.util.UUID

class CheckList(): NetworkManagedObject() {
    @PrimaryKey
    @FieldName("checkListId")
    var checkListID: String = UUID.randomUUID().toString()
    @FieldName("checkListState")
    var selected : Boolean? = false
    @FieldName("checkListName")
    var checkListName: String? = null

    /**
     * Sets the name and the selected flag and keeps the newly generated UUID as the id.
     */
    constructor(name: String, state: Boolean) : this(){
        this.checkListName = name
        this.selected = state
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    @Throws(ManagedObjectTypeException::class, IllegalAccessException::class)
    constructor(cursor: Cursor) : this() {
        readFromCursor(cursor)
    }

    /**
     * Reads in the order writeToParcel writes: id, name, then the flag as an int, where only 1
     * restores true and any other value gives false.
     */
    override fun readFromParcel(parcel: Parcel) {
        checkListID = parcel.readString()!!
        checkListName = parcel.readString()
        selected = parcel.readInt() == 1
    }

    /**
     * readFromParcel depends on the field order used here, so a new field must go at the same
     * position in both methods.
     */
    override fun writeToParcel(dest: Parcel?) {
        dest?.let { it.writeString(checkListID) }
        dest?.let { it.writeString(checkListName) }
        dest!!.writeInt(if (selected!!) 1 else 0)

    }

    override fun existsInDatabase(db: SQLiteDatabase?): Boolean {
        TODO("Not yet implemented")
    }

    override fun networkPost(
        authToken: String?,
        requestHeaders: MutableMap<String, String>?,
        db: SQLiteDatabase?
    ): NetworkManagedObject {
        TODO("Not yet implemented")
    }

    override fun networkPut(
        authToken: String?,
        requestHeaders: MutableMap<String, String>?,
        db: SQLiteDatabase?
    ): NetworkManagedObject {
        TODO("Not yet implemented")
    }

    override fun networkDelete(authToken: String?, requestHeaders: MutableMap<String, String>?): APIResponse {
        TODO("Not yet implemented")
    }

    override fun hasSameId(nmo: NetworkManagedObject?): Boolean {
        TODO("Not yet implemented")
    }

    override fun removeInactiveChildren() {
        TODO("Not yet implemented")
    }

    override fun clearChildObjects() {
        TODO("Not yet implemented")
    }

    override fun getChildObjects(): MutableList<MutableList<NetworkManagedObject>> {
        TODO("Not yet implemented")
    }


    companion object CREATOR : Parcelable.Creator<CheckList> {
        override fun createFromParcel(parcel: Parcel): CheckList {
            return CheckList(parcel)
        }

        /**
         * Returns an array of the requested size that holds only nulls.
         */
        override fun newArray(size: Int): Array<CheckList?> {
            return arrayOfNulls(size)
        }
    }

}
