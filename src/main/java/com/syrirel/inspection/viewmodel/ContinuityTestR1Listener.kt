/*
 * Selects the R1 continuity test configuration on the view model, then refreshes the five option
 * views' drawables.
 */
package com.syrirel.inspection.viewmodel

import android.view.View
import android.widget.TextView

import com.syrirel.inspection.enumarations.ContinuityTestConfigurationType

internal class ContinuityTestR1Listener(private val viewModel: FragmentTestModeLiveViewModel,
                                        private val r1: TextView,
                                        private val rn: TextView,
                                        private val r2: TextView,
                                        private val r1r2: TextView,
                                        private val capR2: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.setContinuityTestConfiguration(ContinuityTestConfigurationType.R1.testValue)
        // The R1 view goes first and the other four follow; the R1R2 and R2 listeners pass their
        // own view first in the same way.
        viewModel.setDrawableToContinuityTestTypes(r1, rn, r2, r1r2, capR2)
    }
}
