/*
 * Bundles a title, description, button label, icon, completion flag and button click handler into
 * one immutable value.
 */
package com.syrirel.inspection.viewmodel

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Generated equals and hashCode cover all six properties, including the drawable and the click
 * listener.
 */
data class EmptyDistributionBoardViewModel(
    val title: String,
    val description: String,
    val buttonTitle: String,
    val icon: Drawable,
    val isInspectionCompleted: Boolean,
    val buttonClickListener: View.OnClickListener
)
