package com.syrirel.woc.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.syrirel.deviceApp.R

class WOCDownloadGwLogsProgressDialog: DialogFragment() {

    /**
     * Set in onCreateDialog, so it stays null until the dialog has been created.
     */
    var progressBar: ProgressBar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity as Context, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_woc_dowaload_gw_logs_progress)
        progressBar=dialog.findViewById(R.id.progress_bar)
        return dialog
    }

    /**
     * The value goes to the bar unchanged; progress that arrives before the dialog is created
     * (the download runs while it is being shown) is dropped.
     */
    fun updateProgress(progress: Int) {
        progressBar?.progress = progress
    }
}
