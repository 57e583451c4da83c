/*
 * Shows the sensors passed in through the intent's "data" extra in a commission list and tracks
 * whether every one of them has an installation status. Results arriving under request code 1000
 * replace the matching sensor in the shared list and recompute the all-installed flag that the
 * layout observes. The Done action shows a single-button success dialog whose OK button returns to
 * the home screen.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.databinding.ObservableField
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCSensorPermanentinstallationActivity
import com.syrirel.woc.adapter.WOCSensorListCommissionAdapter
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCUtils

class WOCSensorPermanentInstallationVModel(activity: WOCSensorPermanentinstallationActivity): ActivityViewModel<WOCSensorPermanentinstallationActivity>(activity as BindingActivity<*, *>) {

    private val REQUEST_CODE = 1000
    private var commissionAdapter: WOCSensorListCommissionAdapter? = null
    /**
     * Each read builds a fresh adapter over the shared list and stores it in commissionAdapter, so
     * onResume depends on this property having been read at least once before it runs.
     */
    val adapter: WOCSensorListCommissionAdapter
        get() {
            val adapter = WOCSensorListCommissionAdapter(activity,modelList, false)
            commissionAdapter = adapter
            adapter.setHasStableIds(true)
            return adapter
        }
    private var modelList: MutableList<WOCSensorModel> = ArrayList()
    var customDialogFragment: CustomDialogFragment? = null
    var allInstalled: ObservableField<Boolean> = ObservableField<Boolean>()

    init {
        allInstalled.set(false)
        // The intent must carry a "data" parcelable list, because the non-null assertion throws
        // otherwise; the list read here replaces the empty one assigned above.
        activity.intent!!.let {
            modelList = it.getParcelableArrayListExtra<WOCSensorModel>("data")!!
        }
    }

    fun updateActionBar(): ToolBarModel{
        return ToolBarModel(activity.getString(R.string.sensor_permanent_installation_label),
            false, {
                activity.finish()
            }, null)
    }

    override fun onResume() {
        super.onResume()
        commissionAdapter!!.setData(modelList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null){
            val sensorModel = data.extras!!["data"] as WOCSensorModel
            // Removing and then adding swaps in the returned instance and moves it to the end: for
            // [A, B, C] with a returned B' equal to B, the list becomes [A, C, B']. A returned
            // sensor that is not already in the list is ignored.
            if(modelList.contains(sensorModel)){
                modelList.remove(sensorModel)
                modelList.add(sensorModel)
            }
            allInstalled.set(checkIfAllSensorsInstalled())
            allInstalled.notifyChange()
        }
    }

    fun onDoneBtnClick(){
        displayInstallationComplete()
    }

    fun displayInstallationComplete(){
        customDialogFragment = CustomDialogFragment("",
            context.getString(R.string.woc_gw_installation_success),
            context.getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON,{
                customDialogFragment?.dismiss()
                WOCUtils.goToHomeScreen(activity as Activity)
            },null,false
        )

        customDialogFragment?.show(activity.supportFragmentManager,"")
    }

    /**
     * An empty list yields true, and a single sensor with a null installationStatus is enough to
     * make the result false.
     */
    fun checkIfAllSensorsInstalled(): Boolean{
        var allInstalled = true
        modelList.forEach {
            if(it.installationStatus == null){
                allInstalled=false
            }
        }
        return allInstalled
    }

}
