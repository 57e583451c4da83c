/*
 * Carries saved Wi-Fi network configurations plus the totalCount and count integers as a
 * WOCAPIResponse subtype. It is made Parcelable by writing the list as a typed list followed by
 * the two integers.
 */
package com.syrirel.woc.model

import android.os.Parcel
import android.os.Parcelable

data class WOCSavedWifiNetworkResponse(val networkConfigs :ArrayList<WOCWifiNetworkModel>?,
                                       val totalCount: Int,
                                       val count:Int):WOCAPIResponse(),Parcelable {
    /**
     * createTypedArrayList gives back null when writeTypedList was given null, so a null
     * networkConfigs survives the round trip. The read order of list, totalCount and count must
     * match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(WOCWifiNetworkModel.CREATOR),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(networkConfigs)
        parcel.writeInt(totalCount)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WOCSavedWifiNetworkResponse> {
        override fun createFromParcel(parcel: Parcel): WOCSavedWifiNetworkResponse {
            return WOCSavedWifiNetworkResponse(parcel)
        }

        override fun newArray(size: Int): Array<WOCSavedWifiNetworkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
