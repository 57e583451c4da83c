/*
 * Carries a tenant list response made of user fields and a nullable list of organizations, and
 * lets it and each Organization pass through an Android Parcel. Each class writes its fields in a
 * fixed order in writeToParcel, and its Parcel constructor reads them back in that same order, so
 * the two must change together. The CREATOR companions let the platform rebuild single instances
 * and arrays.
 */
package com.syrirel.woc.model

import android.os.Parcel
import android.os.Parcelable

data class ADPTenantsListResponse(
    var userToken: String?,
    val count: Int,
    var userId: String?,
    var email: String?,
    var pwd: String?,

    val organizations: ArrayList<Organization>?
) : WOCAPIResponse(), Parcelable {

    data class Organization(
        val orgId: String?,
        val name: String?,
        val displayName: String?,
        val status: String?,
        val createdAt: String?
    ) : Parcelable {
        /**
         * Reads the five strings in the order writeToParcel writes them, and any of them may come
         * back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(orgId)
            parcel.writeString(name)
            parcel.writeString(displayName)
            parcel.writeString(status)
            parcel.writeString(createdAt)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Organization> {
            override fun createFromParcel(parcel: Parcel): Organization {
                return Organization(parcel)
            }

            /**
             * Returns an all-null array of the requested size for the platform to fill.
             */
            override fun newArray(size: Int): Array<Organization?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The order mirrors writeToParcel: token, count, userId, email, pwd, then the typed list built
     * through Organization's CREATOR. A null organizations list written there reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Organization)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userToken)
        parcel.writeInt(count)
        parcel.writeString(userId)
        parcel.writeString(email)
        parcel.writeString(pwd)
        parcel.writeTypedList(organizations)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ADPTenantsListResponse> {
        override fun createFromParcel(parcel: Parcel): ADPTenantsListResponse {
            return ADPTenantsListResponse(parcel)
        }

        override fun newArray(size: Int): Array<ADPTenantsListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
