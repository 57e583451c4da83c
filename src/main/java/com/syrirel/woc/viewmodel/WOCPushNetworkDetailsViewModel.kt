/*
 * Lets the user pick Wi-Fi or Ethernet for pushing network details and routes to the matching
 * setup screen. Both routes reuse the activity's own intent, so its extras travel forward. The
 * Wi-Fi screen is started for a result with request code 0. onActivityResult copies the saved
 * network list it returns back into that intent, and onBackKeyPress hands that intent to the
 * caller with RESULT_CANCELED.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.RadioButton
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCEthernetAdvancedSettingsActivity
import com.syrirel.woc.activity.WOCPushNetworkDetailsActivity
import com.syrirel.woc.activity.WOCSelectNetworkActivity

/**
 * This is ViewModel class of push network details screen
 *.
 */
class WOCPushNetworkDetailsViewModel(activityArg: WOCPushNetworkDetailsActivity) : ActivityViewModel<WOCPushNetworkDetailsActivity>(activityArg) {


    /**
     * adding back arrow on header.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.push_nw_detail), false,
                View.OnClickListener {
                    activity.finish()
                },null)
    }

    /**
     * On Radio Button Checked
     */
    fun onRadioButtonClicked(view: View) {
        // The two radio buttons are kept mutually exclusive by hand: clicking either one checks it
        // and clears the other, and any other view id changes nothing.
        when (view.id) {
            R.id.radio_ethernet_connection -> {
                activity.findViewById<RadioButton>(R.id.radio_wifi_connection).isChecked = false
                activity.findViewById<RadioButton>(R.id.radio_ethernet_connection).isChecked = true
            }
            R.id.radio_wifi_connection -> {
                activity.findViewById<RadioButton>(R.id.radio_wifi_connection).isChecked = true
                activity.findViewById<RadioButton>(R.id.radio_ethernet_connection).isChecked = false
            }
        }
    }

    fun onContinueBtnClick(view: View) {
        // Ethernet is the fallback whenever Wi-Fi is not checked, including when neither button is
        // checked.
        if (activity.findViewById<RadioButton>(R.id.radio_wifi_connection).isChecked) {
            // setClass changes the activity's own intent rather than a copy, so every extra this
            // screen received is forwarded.
            val intent = activity.intent.setClass(activity, WOCSelectNetworkActivity::class.java)
            intent.putExtra("extra_model", "WOC")
            // Request code 0 is the one onActivityResult checks for.
            activity.startActivityForResult(intent,0)
        } else {
            val intent = activity.intent.setClass(activity, WOCEthernetAdvancedSettingsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Storing the data for wifi
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (data != null) {
                if (data.hasExtra("SAVED_WIFI_NETWORK_LIST")) {
                    // The old list is removed before the new one is stored, so the intent holds
                    // only the latest returned list. Results without that extra leave the stored
                    // list untouched.
                    activity.intent.removeExtra("SAVED_WIFI_NETWORK_LIST")
                    val getWIFINetworkList = data.getParcelableArrayListExtra<Parcelable>("SAVED_WIFI_NETWORK_LIST")
                    activity.intent.putParcelableArrayListExtra("SAVED_WIFI_NETWORK_LIST",getWIFINetworkList)
                }
            }
        }
    }

    /**
     * when back key is pressed it setting the flag
     */
    override fun onBackKeyPress(): Boolean {
        // The caller gets RESULT_CANCELED but still receives this intent, including any Wi-Fi list
        // saved in onActivityResult.
        activity.setResult(Activity.RESULT_CANCELED, activity.intent)
        finish()
        return true
    }
}
