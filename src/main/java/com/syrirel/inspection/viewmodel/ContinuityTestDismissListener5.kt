/*
 * Closes the given alert dialog on any click, whichever view was clicked.
 */
package com.syrirel.inspection.viewmodel

import android.app.AlertDialog
import android.view.View

internal class ContinuityTestDismissListener5(private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }
}
