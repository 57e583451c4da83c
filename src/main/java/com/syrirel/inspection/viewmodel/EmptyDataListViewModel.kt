/*
 * Holds the title, description, button title, icon, completion flag and button listener for an
 * empty data list.
 */
package com.syrirel.inspection.viewmodel

import android.graphics.drawable.Drawable
import android.view.View

data class EmptyDataListViewModel(
    val title: String,
    val description: String,
    val buttonTitle: String,
    val icon: Drawable,
    val isInspectionCompleted: Boolean,
    val buttonClickListener: View.OnClickListener
)
