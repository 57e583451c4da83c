/*
 * Backs the contact-us screen: a toolbar whose back action finishes the activity, a phone call to
 * a number held in resources, and an email composed through a chooser.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.view.View

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.util.ViewUtils
import com.syrirel.woc.activity.WOCContactUsActivity

class WOCContactUsViewModel (activity: WOCContactUsActivity) : ActivityViewModel<WOCContactUsActivity>(activity){

    fun updateActionBar(): ToolBarModel {

        return  ToolBarModel(activity.getString(R.string.contact_us), false, { v -> run {activity.finish()}},null)
    }

    fun onPhoneClick(view : View) {
        ViewUtils.makePhoneCall(activity, getString(R.string.help_phone))
    }

    /**
     * The message/rfc822 type limits the chooser to email apps, which get the address array and
     * subject prefilled.
     */
    fun onEmailClick(view : View) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact_us_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_title))
        intent.type = "message/rfc822"
        activity!!.startActivity(Intent.createChooser(intent, getString(R.string.email_client_chooser_msg)))
    }

}
