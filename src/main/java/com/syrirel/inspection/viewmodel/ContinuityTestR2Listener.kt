/*
 * Selects the R2 continuity test configuration on the view model, then refreshes the five option
 * views' drawables.
 */
package com.syrirel.inspection.viewmodel

import android.view.View
import android.widget.TextView

import com.syrirel.inspection.enumarations.ContinuityTestConfigurationType

internal class ContinuityTestR2Listener(private val viewModel: FragmentTestModeLiveViewModel,
                                        private val r2: TextView,
                                        private val rn: TextView,
                                        private val r1: TextView,
                                        private val r1r2: TextView,
                                        private val capR2: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.setContinuityTestConfiguration(ContinuityTestConfigurationType.R2.testValue)
        // The R2 view goes first, followed by rn, r1, r1r2 and capR2.
        viewModel.setDrawableToContinuityTestTypes(r2, rn, r1, r1r2, capR2)
    }
}
