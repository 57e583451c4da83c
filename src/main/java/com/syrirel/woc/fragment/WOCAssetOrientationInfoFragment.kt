/*
 * Shows a fixed layout in a dialog with no title bar. Because isCancelable is false, back presses
 * and outside taps leave it open, so the close text, which calls dismiss, is the only way to close
 * it.
 */
package com.syrirel.woc.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syrirel.deviceApp.R

class WOCAssetOrientationInfoFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity as Context, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_woc_asset_orientation_info)
        isCancelable = false

        val textClose = dialog.findViewById<TextView>(R.id.text_close)
        textClose.setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
