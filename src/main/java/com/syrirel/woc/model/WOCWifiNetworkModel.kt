/*
 * Carries one gateway Wi-Fi setup, read from JSON by Gson with the key interface mapped to
 * interfac, and passes it between Android components as a Parcelable: writeToParcel writes the six
 * fields and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.syrirel.woc.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Wi-Fi network configuration of a gateway
 */

data class WOCWifiNetworkModel(@SerializedName("interface") val interfac: String?,
                               val dhcp: Boolean,
                               val ssid: String?,
                               val password: String?,
                               val security: String?,
                               val configId: String?): Parcelable {

    /**
     * Reads must keep writeToParcel's order; moving one field shifts every later one.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(interfac)
        // dhcp goes as one byte, 1 or 0; reading treats any non-zero byte as true.
        parcel.writeByte(if (dhcp) 1 else 0)
        parcel.writeString(ssid)
        parcel.writeString(password)
        parcel.writeString(security)
        parcel.writeString(configId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WOCWifiNetworkModel> {
        override fun createFromParcel(parcel: Parcel): WOCWifiNetworkModel {
            return WOCWifiNetworkModel(parcel)
        }

        override fun newArray(size: Int): Array<WOCWifiNetworkModel?> {
            return arrayOfNulls(size)
        }
    }
}
