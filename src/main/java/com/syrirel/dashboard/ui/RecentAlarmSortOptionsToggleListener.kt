/*
 * Shows or hides the given RecyclerView on each click, switching it between VISIBLE and GONE.
 */
package com.syrirel.dashboard.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class RecentAlarmSortOptionsToggleListener(private val recentAlarmSortOptionsList: RecyclerView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // An INVISIBLE list also takes the else branch, so the click makes it VISIBLE.
        if (recentAlarmSortOptionsList.visibility == View.VISIBLE) {
            recentAlarmSortOptionsList.visibility = View.GONE
        } else {
            recentAlarmSortOptionsList.visibility = View.VISIBLE
        }
    }
}
