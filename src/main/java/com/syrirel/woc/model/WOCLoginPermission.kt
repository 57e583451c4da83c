/*
 * Holds one resource name and its access value, both nullable strings, as a Parcelable pair that
 * can be passed through Android Parcels.
 */
package com.syrirel.woc.model

import android.os.Parcel
import android.os.Parcelable

data class WOCLoginPermission(var resource:String?,var access:String?): Parcelable {
    /**
     * Reads resource and then access, the same order that writeToParcel writes them. Changing one
     * order without the other would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resource)
        parcel.writeString(access)
    }

    override fun describeContents(): Int {
       return 0
    }

    companion object CREATOR : Parcelable.Creator<WOCLoginPermission> {
        override fun createFromParcel(parcel: Parcel): WOCLoginPermission {
            return WOCLoginPermission(parcel)
        }

        override fun newArray(size: Int): Array<WOCLoginPermission?> {
            return arrayOfNulls(size)
        }
    }
}
