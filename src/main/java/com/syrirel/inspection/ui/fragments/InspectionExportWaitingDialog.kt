package com.syrirel.inspection.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.DialogInspectionExportWaitingBinding

/**
 * Shown while an inspection export is requested. The caller dismisses it when the request ends;
 * OK closes it earlier, and the export carries on.
 */
class InspectionExportWaitingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        val binding = DialogInspectionExportWaitingBinding.inflate(inflater, container, false)
        binding.exportDataTitle.setText(R.string.inspection_export_waiting_title)
        binding.fewMinutesTime.setText(R.string.inspection_export_waiting_message)
        binding.ok.setText(R.string.ok)
        binding.ok.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }
}
