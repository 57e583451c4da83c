/*
 * Holds one monitored asset with its hierarchy ids, alarm and alert counts, severity and model
 * names, so it can be passed between Android components as a Parcelable. The parcel constructor
 * reads fields in the same order that writeToParcel writes them, and CREATOR uses that constructor
 * to rebuild instances. getModelList turns the raw model names into a display string.
 */
package com.syrirel.fccm.database

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel

data class MonitoredAssets(
    val assetId: String?,
    val parentAssetId: String?,
    val rootAssetId: String?,
    val assetName: String?,
    val assetNum: String?,
    val assetType: String?,
    val alarmCount: Int,
    val alertCount: Int,
    val severityId: String?,
    val modelNames: ArrayList<String>?,
    val assetHeirarchy: String?
) : Parcelable {
    /**
     * Field order here must match writeToParcel exactly; reordering either side shifts every later
     * value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()
    )

    // Maps raw model names to their display names, joined by ", "
    fun getModelList(): String {
        val modelNameList = ArrayList<String>()
        // The !! requires modelNames to be non-null and throws otherwise.
        modelNames!!.forEach { model ->
            when {
                model.contains("356") -> {
                    modelNameList.add(MonitoredAssetDetailViewModel.CMModelNames.FC3561.modelName)
                }
                model.contains("354") -> {
                    modelNameList.add(MonitoredAssetDetailViewModel.CMModelNames.FC3540.modelName)
                }
                model.contains("174") -> {
                    modelNameList.add(MonitoredAssetDetailViewModel.CMModelNames.FC174X.modelName)
                }
                model.contains("355") -> {
                    modelNameList.add(MonitoredAssetDetailViewModel.CMModelNames.FC3550.modelName)
                }
            }
        }
        // No matches give an empty string; two matches give "A, B".
        return TextUtils.join(", ", modelNameList)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeString(parentAssetId)
        parcel.writeString(rootAssetId)
        parcel.writeString(assetName)
        parcel.writeString(assetNum)
        parcel.writeString(assetType)
        parcel.writeInt(alarmCount)
        parcel.writeInt(alertCount)
        parcel.writeString(severityId)
        parcel.writeStringList(modelNames)
        parcel.writeString(assetHeirarchy)
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and a string list, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable creator through this static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<MonitoredAssets> {
        override fun createFromParcel(parcel: Parcel): MonitoredAssets {
            return MonitoredAssets(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<MonitoredAssets?> {
            return arrayOfNulls(size)
        }
    }
}
