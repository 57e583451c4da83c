/*
 * Holds four sort and filter flags and lets Android pass them between components through a Parcel.
 * writeToParcel writes the flags in a fixed order, and CREATOR rebuilds an instance by reading
 * them back in that order.
 */
package com.syrirel.inspection.model

import android.os.Parcel
import android.os.Parcelable

data class InspectionSortFilterOptions(
        val isNewestSortEnabled: Boolean,
        val isOldestSortEnabled: Boolean,
        val isInProgressFilterEnabled: Boolean,
        val isCompletedFilterEnabled: Boolean
) : Parcelable {

    // Each flag is stored in the parcel as an int: 1 for true, 0 for false
    constructor(parcel: Parcel) : this(
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1
    )

    /**
     * The write order must match the read order in the Parcel constructor, or flags would come
     * back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isNewestSortEnabled) 1 else 0)
        parcel.writeInt(if (isOldestSortEnabled) 1 else 0)
        parcel.writeInt(if (isInProgressFilterEnabled) 1 else 0)
        parcel.writeInt(if (isCompletedFilterEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances; newArray returns a
     * null-filled array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<InspectionSortFilterOptions> {
        override fun createFromParcel(parcel: Parcel): InspectionSortFilterOptions {
            return InspectionSortFilterOptions(parcel)
        }

        override fun newArray(size: Int): Array<InspectionSortFilterOptions?> {
            return arrayOfNulls(size)
        }
    }
}
