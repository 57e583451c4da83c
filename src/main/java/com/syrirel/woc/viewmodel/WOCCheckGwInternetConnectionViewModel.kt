/*
 * Backs the screen that asks the user to check the gateway's internet connection. It styles the
 * toolbar title with the gateway name and, when the check button is pressed, opens the gateway QR
 * scan screen with the reconnect flow this screen was started with.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocCheckGwInternetConnectionBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCCheckGwInternetConnectionActivity
import com.syrirel.woc.activity.WOCScanGatewayQRCodeActivity

/**
 * <p>
 * This class is the ViewModel class for the Check gateway internet connection screen.
 * </p>
 *
 * @param activity - of type Activity class
 *
 */
class WOCCheckGwInternetConnectionViewModel(activity: WOCCheckGwInternetConnectionActivity) : ActivityViewModel<WOCCheckGwInternetConnectionActivity>(activity) {

    //#region methods
    companion object {
        /**
         * Intent extra keys: the gateway name is read from this screen's intent, and the boolean
         * flow flags are read from it and written to the QR scan intent.
         */
        const val INTENT_EXTRA_WOC_GATEWAY_NAME = "INTENT_EXTRA_WOC_GATEWAY_NAME"
        const val INTENT_EXTRA_WOC_RECONNECT_GATEWAY_FLOW = "INTENT_EXTRA_WOC_RECONNECT_GATEWAY_FLOW"
        const val INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW = "INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW"
        const val INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW = "INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW"
        const val INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW = "INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW"
    }

    /**
     * Builds the title and actions on the ActionBar
     */
    fun updateActionBar(): ToolBarModel {
        // Shrinks the title to 14sp, sizes it to its text and removes its end margin before the
        // toolbar model is returned.
        val actionBarTitle = (activity.binding as ActivityWocCheckGwInternetConnectionBinding)
            .header.actionBarTitle
        actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        layoutParams.marginEnd = 0
        actionBarTitle.layoutParams = layoutParams

        // The title formats the gateway name extra into the woc_gateway string. Only the first
        // action is given, and it closes the screen.
        return ToolBarModel(activity.getString(R.string.woc_gateway,
                activity.intent.getStringExtra(INTENT_EXTRA_WOC_GATEWAY_NAME)),
            false,
            {
                activity.finish()
            }, null)
    }

    /**
     * Forwards exactly one flow flag, checked in this order: installation, installed,
     * commissioned; if none of these is set, the generic reconnect flag is sent. Example: with
     * both installed and commissioned set, only installed is forwarded. This screen is not
     * finished.
     */
    fun onCheckBtnClick(view:View){
        val intent= Intent(activity,WOCScanGatewayQRCodeActivity::class.java)
        if(activity.intent.getBooleanExtra(INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW,false))
            intent.putExtra(INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW,true)
        else if(activity.intent.getBooleanExtra(INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW,false))
            intent.putExtra(INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW,true)
        else if(activity.intent.getBooleanExtra(INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW,false))
            intent.putExtra(INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW,true)
        else
            intent.putExtra(INTENT_EXTRA_WOC_RECONNECT_GATEWAY_FLOW,true)
        activity.startActivity(intent)
    }

}

//#endregion methods
