/*
 * Holds the assigned/unassigned choice for a sensor-list filter screen as an integer: 0 means no
 * filter, 1 means "Assigned" and 2 means "Unassign". onResume seeds the choice from the
 * "queryValue" intent extra, and the checkbox callbacks change it only when the user pressed the
 * button. applyFilter turns the integer back into a string and returns it as the activity result
 * before finishing. clearFilter resets the choice to 0.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import androidx.databinding.ObservableField

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCFilterSensorActivity

class WOCFilterSensorViewModel(activity: WOCFilterSensorActivity) : ActivityViewModel<WOCFilterSensorActivity>(activity as BindingActivity<*, *>?) {
    /**
     * Observers of this field are told of every change made with set(); the checkbox callbacks,
     * onResume and clearFilter all write to it.
     */
    var mFilterAssignApplied: ObservableField<Int> = ObservableField()
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(
            getActivity().getString(R.string.filter), false, true,
            getActivity().getString(R.string.clear_filters),
            { view -> getActivity().finish() },
            { view -> clearFilter() }
        ) { v -> clearFilter() }
    }

    var queryValue: String? = null

    /**
     * This runs on every resume, so the incoming extra is read again each time. For example,
     * "Assigned" gives 1, "Unassign" gives 2, and null or any other string gives 0.
     */
    override fun onResume() {
        super.onResume()
        queryValue = getActivity().intent.getStringExtra("queryValue")
        if (queryValue == "Assigned") {
            mFilterAssignApplied.set(1)
        } else if (queryValue == "Unassign") {
            mFilterAssignApplied.set(2)
        } else {
            mFilterAssignApplied.set(0)
        }
    }

    fun onSelectAssignedFilter(compoundButton: CompoundButton?, isChecked: Boolean, value: Int) {
        // The isPressed check means only a user's press changes the choice, and check changes made
        // from code are ignored. Unchecking resets to 0 whatever the value was. A null button
        // throws here.
        if (compoundButton!!.isPressed) {
            if (isChecked) {
                mFilterAssignApplied.set(value)
            } else {
                mFilterAssignApplied.set(0)
            }
        }
    }

    fun onSelectUnAssignedFilter(compoundButton: CompoundButton?, isChecked: Boolean, value: Int) {
        if (compoundButton!!.isPressed) {
            if (isChecked) {
                mFilterAssignApplied.set(value)
            } else {
                mFilterAssignApplied.set(0)
            }
        }
    }

    fun cancel() {
        getActivity().finish()
    }

    fun applyFilter() {
        val returnIntent = Intent()
        val bundle = Bundle()
        // Value 0, or any value other than 1 or 2, stores null under "queryValue".
        val quertValue: String? = when {
            mFilterAssignApplied.get() == 1 -> "Assigned"
            mFilterAssignApplied.get() == 2 -> "Unassign"
            else -> null
        }
        bundle.putString("queryValue", quertValue)
        // The result string sits inside a nested Bundle under "list", so the receiver must read
        // that bundle first.
        returnIntent.putExtra("list", bundle)
        getActivity().setResult(Activity.RESULT_OK, returnIntent)
        getActivity().finish()
    }

    fun clearFilter() {
        mFilterAssignApplied.set(0)
        // ObservableField.set only notifies when the value differs, so notifyChange forces
        // observers to refresh even when the field was already 0.
        mFilterAssignApplied.notifyChange()
    }

}
