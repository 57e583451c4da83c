package com.syrirel.woc.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syrirel.deviceApp.R

/**
 * Asks the user to pick Fluke Connect or WOC; the choice reaches the caller only through the
 * listener. The system recreates it without one, and it then closes, as no caller awaits the
 * choice.
 */
class SelectUserTypeDialogFragment(var onProceedButtonClickListener: OnProceedButtonClickListener?) :
    DialogFragment() {
    constructor() : this(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (onProceedButtonClickListener == null) dismiss()

        val dialog =
            Dialog(activity as Context, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_user_type)
        // Back and outside touches do not close this dialog.
        isCancelable = false

        val textProceed = dialog.findViewById<TextView>(R.id.text_proceed)
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radio_group)

        textProceed.setOnClickListener {
            // With neither option chosen yet, Proceed waits for a choice.
            val radioButton = dialog.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                ?: return@setOnClickListener
            val text: CharSequence = radioButton.text
            // The choice is matched by label: text equal to app_name means Fluke Connect, and any
            // other checked button means WOC.
            if (text == getString(com.dorvalia.common.R.string.app_name)) {
                onProceedButtonClickListener?.onFlukeConnectClick()
            } else {
                onProceedButtonClickListener?.onWOCClick()
            }
        }

        return dialog
    }

    interface OnProceedButtonClickListener {
        fun onFlukeConnectClick()
        fun onWOCClick()
    }
}
