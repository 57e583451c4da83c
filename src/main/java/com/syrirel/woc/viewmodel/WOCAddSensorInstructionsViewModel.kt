/*
 * Drives the add-sensor instructions screen. It builds the toolbar with a back action that
 * finishes the activity, enlarges the title and resets its layout params. It also launches the
 * add-sensors screen. updateActionBar casts the activity binding to the instructions layout type,
 * so the binding must be inflated before the call.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddSensorInstructionsBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCAddSensorInstructionsActivity
import com.syrirel.woc.activity.WOCAddSensorsScreenActivity

class WOCAddSensorInstructionsViewModel(activity: WOCAddSensorInstructionsActivity) : ActivityViewModel<WOCAddSensorInstructionsActivity>(activity) {

    fun updateActionBar() = ToolBarModel(activity.getString(R.string.add_sensor_instruction),
            false,
            View.OnClickListener { activity.finish() }, null).apply {
        activity.let {
            val layoutManager = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The title gets wrap-content size with no end margin. The same styling is applied on
            // the gateway instructions screen.
            layoutManager.marginEnd = 0
            (it.binding as ActivityWocAddSensorInstructionsBinding).header.actionBarTitle.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                it.layoutParams = layoutManager
            }
        }
    }

    /**
     * Starts the add-sensors screen and then calls the base view model's finish(), unlike the
     * gateway instructions screen, which stays open.
     */
    fun launchAddSensors() {
        val intent = Intent(activity, WOCAddSensorsScreenActivity::class.java)
        activity.startActivity(intent)
        finish()
    }
}
