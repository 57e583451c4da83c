/*
 * Picks the next step after the sensor installation instructions, based on the sensor data and
 * flags in the incoming intent. Each branch reuses that intent, so all its extras pass forward.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.view.View

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCGatewayInstallationActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.activity.WOCSensorInstallationInstructionActivity
import com.syrirel.woc.activity.WOCSensorPermanentinstallationActivity
import com.syrirel.woc.model.WOCSensorModel

class WOCSensorInstallationInstructionViewModel(activity: WOCSensorInstallationInstructionActivity) :
    ActivityViewModel<WOCSensorInstallationInstructionActivity>(activity) {
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.instructions),
            false, View.OnClickListener { activity.finish() }, null)
    }

    fun onContinueBtnClick(view: View) {
        val intent: Intent

        // A weak signal takes priority. Otherwise a skipped gateway step goes straight to
        // permanent installation, and every other case goes to gateway installation.
        if (isSensorSignalStrengthWeak()) {
            intent = activity.intent.setClass(activity, WOCSensorConnectionStrengthActivity::class.java)
        } else if (activity.intent.getBooleanExtra(WOCSelectToInstallGatewayViewModel.INTENT_EXTRA_IS_GATEWAY_INSTALLATION_SKIPPED, false))
            intent = activity.intent.setClass(activity, WOCSensorPermanentinstallationActivity::class.java)
        else
            intent = activity.intent.setClass(activity, WOCGatewayInstallationActivity::class.java)

        activity.startActivity(intent)
    }

    /**
     * Returns true as soon as any sensor in the data extra has an empty, Poor or Insufficient
     * strength, compared ignoring case; an empty list gives false.
     */
    fun isSensorSignalStrengthWeak(): Boolean {
        val list: ArrayList<WOCSensorModel> = activity.intent.getParcelableArrayListExtra<WOCSensorModel>("data")!!
        for (data in list) {
            var isStrengthValueInvalid: Boolean = data.strengthValue!!.isEmpty() || "Poor".equals(data.strengthValue, true)
                    || "Insufficient".equals(data.strengthValue, true)
            if (isStrengthValueInvalid)
                return true
        }
        return false
    }
}
