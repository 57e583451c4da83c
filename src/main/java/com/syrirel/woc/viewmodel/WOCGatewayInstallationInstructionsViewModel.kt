/*
 * Shows gateway installation instructions with a toolbar whose back action finishes the screen. It
 * moves on to the sensor installation list by reusing the incoming intent, so every extra it
 * carried goes forward.
 */
package com.syrirel.woc.viewmodel

import android.view.View

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCGatewayInstallationInstructionsActivity
import com.syrirel.woc.activity.WOCSensorInstallationListActivity

class WOCGatewayInstallationInstructionsViewModel(appCompatActivity: WOCGatewayInstallationInstructionsActivity) : ActivityViewModel<WOCGatewayInstallationInstructionsActivity>(appCompatActivity as BindingActivity<*, *>?) {

    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.instructions), false, { v -> activity.finish() }, null)
    }

    fun onProceedToSensorInstallation(view: View?) {
        // setClass changes the current intent in place and returns it, so the same extras reach
        // the next screen.
        activity.startActivity(activity.getIntent().setClass(activity, WOCSensorInstallationListActivity::class.java))
    }

}
