/*
 * Sensor entry that can be sent through Android Parcels, with the BigDecimal signal strength
 * written as its unscaled bytes plus its scale. Equality and hash code use serialNo alone, so sets
 * and lookups treat entries with the same serial number as the same sensor even when other fields
 * differ.
 */
package com.syrirel.woc.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Objects

data class WOCSensorModel(val serialNo:String?,val model:String?,var signalStrength:BigDecimal,val deviceId: String?,val testPointPath: String?, var strengthValue: String?, val testPointId: String?,var installationStatus:String?,var gatewayInfo: String?):Parcelable {
    /**
     * Rebuilds signalStrength from the byte array and then the scale, in the order that
     * writeToParcel writes them. For example, 12.5 is parcelled as unscaled 125 with scale 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        BigDecimal(BigInteger(parcel.createByteArray()),parcel.readInt()),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNo)
        parcel.writeString(model)
        parcel.writeByteArray(signalStrength.unscaledValue().toByteArray())
        parcel.writeInt(signalStrength.scale())
        parcel.writeString(deviceId)
        parcel.writeString(testPointPath)
        parcel.writeString(strengthValue)
        parcel.writeString(testPointId)
        parcel.writeString(installationStatus)
        parcel.writeString(gatewayInfo)
    }
    /**
     * Replaces the data class equality so that only serialNo is compared. Two null serial numbers
     * also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as WOCSensorModel
        return serialNo == that.serialNo
    }

    override fun hashCode(): Int {
        // Hashes serialNo alone so that the hash stays consistent with equals.
        return Objects.hash(serialNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WOCSensorModel> {
        override fun createFromParcel(parcel: Parcel): WOCSensorModel {
            return WOCSensorModel(parcel)
        }

        override fun newArray(size: Int): Array<WOCSensorModel?> {
            return arrayOfNulls(size)
        }
    }
}
