/*
 * Backs the sort and filter screen. On creation it loads an InspectionSortFilterOptions from the
 * launching extras into four observable flags, and the radio group listener and checkbox handler
 * then update those flags. Applying packs the flags into a new options object and returns it as an
 * OK result under the same "sort_filter_options" key, then finishes. The toolbar's clear action
 * resets to newest-first with no status filters and applies at once, while cancelling finishes
 * without setting a result.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup

import androidx.databinding.ObservableBoolean

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.model.InspectionSortFilterOptions
import com.syrirel.inspection.ui.activities.InspectionSortFilterActivity

class InspectionSortFilterViewModel(activity: InspectionSortFilterActivity) :
    ActivityViewModel<InspectionSortFilterActivity>(activity) {

    val mIsNewestChecked = ObservableBoolean(false)
    val mIsOldestChecked = ObservableBoolean(false)
    val mIsInProgressChecked = ObservableBoolean(false)
    val mIsCompletedChecked = ObservableBoolean(false)

    /**
     * Keeps the newest and oldest flags mutually exclusive; a checked id that matches neither
     * leaves both unchanged.
     */
    val sortRadioCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (group.findViewById<View>(checkedId).id) {
                R.id.newest -> {
                    mIsNewestChecked.set(true)
                    mIsOldestChecked.set(false)
                }
                R.id.oldest -> {
                    mIsNewestChecked.set(false)
                    mIsOldestChecked.set(true)
                }
            }
        }

    /**
     * Flags are filled at construction, so the extras must already carry the options by then.
     */
    init {
        setSortFilters()
    }

    /**
     * The first handler only finishes the screen. The clear action resets and then applies, so
     * clearing also closes the screen with an OK result.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(
            activity.getString(R.string.sort_filter),
            false,
            true,
            activity.getString(R.string.clear_filter),
            { activity.finish() },
            null,
            { _ ->
                this.clearFilters()
                applyFilters()
            })
    }

    /**
     * Only CheckBox views are handled; each known id sets its own status flag to the box's checked
     * state, and other ids are ignored.
     */
    fun onCheckboxClicked(view: View) {
        if (view is CheckBox) {
            val checked = view.isChecked
            when (view.id) {
                R.id.completed_filter_option -> {
                    mIsCompletedChecked.set(checked)
                }
                R.id.in_progress_filter_option -> {
                    mIsInProgressChecked.set(checked)
                }
            }
        }
    }

    /**
     * Requires the extras to hold an InspectionSortFilterOptions under "sort_filter_options"; a
     * missing or differently typed value makes the cast throw.
     */
    private fun setSortFilters() {
        val sortFilterOptionsObj = extras["sort_filter_options"]
        val sortFilterOptions = sortFilterOptionsObj as InspectionSortFilterOptions
        mIsNewestChecked.set(sortFilterOptions.isNewestSortEnabled)
        mIsOldestChecked.set(sortFilterOptions.isOldestSortEnabled)
        mIsInProgressChecked.set(sortFilterOptions.isInProgressFilterEnabled)
        mIsCompletedChecked.set(sortFilterOptions.isCompletedFilterEnabled)
    }

    /**
     * Default state: newest-first sort with both status filters off.
     */
    private fun clearFilters() {
        mIsNewestChecked.set(true)
        mIsOldestChecked.set(false)
        mIsInProgressChecked.set(false)
        mIsCompletedChecked.set(false)
    }

    fun applyFilters() {

        val inspectionFilterOptions = InspectionSortFilterOptions(
            isNewestSortEnabled = mIsNewestChecked.get(),
            isOldestSortEnabled = mIsOldestChecked.get(),
            isInProgressFilterEnabled = mIsInProgressChecked.get(),
            isCompletedFilterEnabled = mIsCompletedChecked.get()
        )
        val returnIntent = Intent().apply {
            // The cast selects the Parcelable overload of putExtra, so the options type must
            // implement Parcelable.
            putExtra("sort_filter_options", inspectionFilterOptions as Parcelable)
        }
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }

    fun cancelFilter() {
        activity.finish()
    }
}
