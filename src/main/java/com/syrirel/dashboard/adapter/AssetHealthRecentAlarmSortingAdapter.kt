/*
 * Renders a multi-select list of alarm severities and builds a comma-joined severity filter string
 * from the user's taps. Row 0 acts as the select-all option. A tap runs
 * addAndSendSelectedSortingOption, which updates selectedSortOptionList and returns the filter
 * string stored in selectedSeverityId, then redraws every row. The listener receives that string
 * only when recentAlarmSortOptionSelected is called. setRecentAlarmSortOptionsList must supply the
 * options before any row is bound.
 */
package com.syrirel.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutRecentAlarmSortMenuItemBinding
import com.syrirel.fccm.database.Severity

class AssetHealthRecentAlarmSortingAdapter (private val mContext: Context, private val mRecentAlarmSortOptionListener: RecentAlarmSortOptionListener) :
    RecyclerView.Adapter<AssetHealthRecentAlarmSortingAdapter.AssetHealthRecentAlarmSortingHolder>() {
    /**
     * Stays null until setRecentAlarmSortOptionsList runs; getItemCount reports 0 meanwhile, so
     * the !! accesses in binding and click handling are not reached before then.
     */
    private var recentAlarmSortOptionsList: ArrayList<Severity>? = null
    /**
     * Holds the ids of the selected severities. Empty, or containing "", means the select-all
     * state, in which only row 0 is drawn as selected.
     */
    private val selectedSortOptionList: ArrayList<String>
    /**
     * The last filter string produced by a tap; it is "" until the first tap, so an early
     * recentAlarmSortOptionSelected sends "".
     */
    private var selectedSeverityId: String

    init {
        selectedSortOptionList = ArrayList()
        selectedSeverityId = ""
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AssetHealthRecentAlarmSortingHolder {
        val layoutRecentAlarmSortMenuItemBinding =
            DataBindingUtil.inflate<LayoutRecentAlarmSortMenuItemBinding>(
                LayoutInflater.from(
                    parent.context
                ), R.layout.layout_recent_alarm_sort_menu_item, parent, false
            )
        return AssetHealthRecentAlarmSortingHolder(layoutRecentAlarmSortMenuItemBinding)
    }

    override fun onBindViewHolder(
        assetHealthRecentAlarmSortingHolder: AssetHealthRecentAlarmSortingHolder,
        i: Int
    ) {
        assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.severity =
            recentAlarmSortOptionsList!![i]
        // The listener is reattached on every bind and captures the position i as it was at bind
        // time.
        assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.root.setOnClickListener {
            selectedSeverityId = addAndSendSelectedSortingOption(i)
            notifyDataSetChanged()
        }

        // In the select-all state, row 0 gets the selected text colour and check image and every
        // other row is shown unselected.
        if (selectedSortOptionList.isEmpty() || selectedSortOptionList.contains("")) {
            if (i == 0) {
                assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingName.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_4D4D4D
                    )
                )
                assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingSelectImage.visibility =
                    View.VISIBLE
            } else {
                assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingName.setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_5582BA)
                )
                assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingSelectImage.visibility =
                    View.GONE
            }
        } else if (selectedSortOptionList.contains(recentAlarmSortOptionsList!![i].severityId)) {
            assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingName.setTextColor(
                ContextCompat.getColor(mContext, R.color.color_4D4D4D)
            )
            assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingSelectImage.visibility =
                View.VISIBLE
        } else {
            assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingName.setTextColor(
                ContextCompat.getColor(mContext, R.color.color_5582BA)
            )
            assetHealthRecentAlarmSortingHolder.layoutRecentAlarmSortMenuItemBinding.sortingSelectImage.visibility =
                View.GONE
        }
    }

    /**
     * Tapping rows never notifies the listener by itself; this call forwards the stored string.
     */
    fun recentAlarmSortOptionSelected() {
        mRecentAlarmSortOptionListener.recentAlarmSortOptionSelected(selectedSeverityId)
    }

    override fun getItemCount(): Int {
        return recentAlarmSortOptionsList?.size ?: 0
    }

    /**
     * Example with ids A and B from the select-all state: tapping A gives [A] and returns "A";
     * tapping B gives [A, B] and returns "A,B,"; tapping A gives [B] and returns "B,"; tapping B
     * empties the list, which refills with all ids and returns "".
     */
    private fun addAndSendSelectedSortingOption(selectedPosition: Int): String {
        var selectedSeverityId: String =
            recentAlarmSortOptionsList!![selectedPosition].severityId
        // Row 0 reselects every id, and the returned string is row 0's own severityId.
        if (selectedPosition == 0) {
            selectedSortOptionList.clear()
            for (severity: Severity in recentAlarmSortOptionsList!!) {
                selectedSortOptionList.add(severity.severityId)
            }
        } else if (selectedSortOptionList.contains("")) {
            selectedSortOptionList.clear()
            selectedSortOptionList.add(selectedSeverityId)
        } else if (selectedSortOptionList.contains(selectedSeverityId)) {
            selectedSortOptionList.remove(selectedSeverityId)

            // Deselecting the last id falls back to selecting every id and returns "".
            if (selectedSortOptionList.isEmpty()) {
                selectedSortOptionList.clear()
                for (severity: Severity in recentAlarmSortOptionsList!!) {
                    selectedSortOptionList.add(severity.severityId)
                }
                selectedSeverityId = ""
            } else {
                selectedSeverityId = addAllSeverityIds()
            }
        } else {
            selectedSortOptionList.add(selectedSeverityId)
            selectedSeverityId = addAllSeverityIds()
        }

        return selectedSeverityId
    }

    /**
     * Joins the non-empty ids in list order, each followed by a comma, so ["", "2", "3"] gives
     * "2,3,". An empty list gives "".
     */
    fun addAllSeverityIds(): String {
        var selectedSeverityIds = ""
        for (severityId: String in selectedSortOptionList) {
            if (severityId.isNotEmpty()) {
                selectedSeverityIds = "$selectedSeverityIds$severityId,"
            }
        }
        return selectedSeverityIds
    }

    /**
     * Replaces the option list without clearing the current selections or selectedSeverityId.
     */
    fun setRecentAlarmSortOptionsList(recentAlarmSortOptionsList: ArrayList<Severity>) {
        this.recentAlarmSortOptionsList = recentAlarmSortOptionsList
        notifyDataSetChanged()
    }

    inner class AssetHealthRecentAlarmSortingHolder(val layoutRecentAlarmSortMenuItemBinding: LayoutRecentAlarmSortMenuItemBinding) :
        RecyclerView.ViewHolder(layoutRecentAlarmSortMenuItemBinding.root)

    interface RecentAlarmSortOptionListener {
        fun recentAlarmSortOptionSelected(severityId: String)
    }
}
