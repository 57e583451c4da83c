/*
 * Drives the add-gateway instructions screen by building its toolbar and opening the gateway QR
 * code scan screen when setup starts. updateActionBar returns a toolbar whose back listener
 * finishes the activity. It also restyles the title view in the activity's binding. The binding
 * must therefore already be the inflated instructions layout when it is called.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddGatewayInstructionsBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCAddGatewayInstructionsActivity
import com.syrirel.woc.activity.WOCScanGatewayQRCodeActivity

class WOCAddGatewayInstructionsViewModel(activity: WOCAddGatewayInstructionsActivity) : ActivityViewModel<WOCAddGatewayInstructionsActivity>(activity) {

    fun updateActionBar() = ToolBarModel(activity.getString(R.string.add_gw_instruction),
            false,
            View.OnClickListener { activity.finish() }, null).apply {
        activity.let {
            val layoutManager = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Wrap-content params with no end margin replace the title's own params. The cast
            // below throws if the binding is another layout type.
            layoutManager.marginEnd = 0
            (it.binding as ActivityWocAddGatewayInstructionsBinding).header.actionBarTitle.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                it.layoutParams = layoutManager
            }
        }
    }

    /**
     * The scan screen opens on top and this activity is not finished, so going back returns here.
     */
    fun onStartSetupBtnClick(view: View) {
        activity.startActivity(Intent(activity, WOCScanGatewayQRCodeActivity::class.java))
    }
}
