/*
 * Rotates the pull image 180 degrees while the bottom sheet is expanded and back to 0 for any
 * other state. Slide progress is ignored.
 */
package com.syrirel.inspection.viewmodel

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class PullImageBottomSheetCallback(private val pullImage: View) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            pullImage.rotation = 180f
        } else {
            pullImage.rotation = 0f
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
