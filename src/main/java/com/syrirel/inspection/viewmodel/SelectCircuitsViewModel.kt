/*
 * Lets the user pick any subset of the circuits passed in through the intent and returns that
 * subset to the caller. Taps on list rows and the select-all control both edit one selection list,
 * keep the select-all flag in step with it, and push it to the adapter so rows redraw. The
 * toolbar's save action sends the list back under "circuit_list".
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.databinding.ObservableBoolean
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.SelectMultipleCircuitsAdapter
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.ui.activities.SelectCircuitsActivity
import java.util.ArrayList
import java.util.HashMap

class SelectCircuitsViewModel(activity: SelectCircuitsActivity) :
    ActivityViewModel<SelectCircuitsActivity>(activity), AdapterView.OnItemClickListener {

    /**
     * Order follows the taps, or mAllCircuits order after select all, and that is the order
     * returned to the caller.
     */
    private val mSelectedCircuits = ArrayList<Circuit>()
    private val mAllCircuits: List<Circuit>
    var mIsSelectAll = ObservableBoolean(false)
    val distributionName: String
    val adapter: SelectMultipleCircuitsAdapter

    init {
        // All three extras are required; the !! and the unchecked HashMap cast throw at
        // construction if they are missing or of another type.
        distributionName = extras.getString("distribution")!!
        mAllCircuits =
            extras.getParcelableArrayList("circuit_list")!!
        adapter = SelectMultipleCircuitsAdapter(context,
            mAllCircuits,
            extras.getSerializable("circuit_desc")!! as HashMap<String, String>
        )
    }

    fun updateActionBar() : ToolBarModel {
        val leftAction = View.OnClickListener {
            activity.finish()
        }
        val rightAction = View.OnClickListener {
            val resultIntent = Intent()
            resultIntent.putParcelableArrayListExtra(
                "circuit_list",
                mSelectedCircuits
            )
            activity.setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        return ToolBarModel(
            activity.getString(R.string.save_to_selected_circuits),
            false,
            true,
            activity.getString(R.string.save),
            leftAction,
            null,
            rightAction
        )
    }

    /**
     * Toggles between all and none: when the flag is set every circuit is removed, otherwise the
     * list is refilled with all of them, then the flag flips.
     */
    fun selectAll() {
        if (mIsSelectAll.get()) {
            mSelectedCircuits.clear()
        } else {
            mSelectedCircuits.clear()
            mSelectedCircuits.addAll(mAllCircuits)
        }
        mIsSelectAll.set(!mIsSelectAll.get())
        adapter.updateSelectionSet(mSelectedCircuits)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes mAllCircuits directly, so the adapter rows must be in that same
        // order with no header.
        val circuit = mAllCircuits[position]
        if (mSelectedCircuits.contains(circuit)) {
            mSelectedCircuits.remove(circuit)
        } else {
            mSelectedCircuits.add(circuit)
        }
        // For example, selecting the last unselected circuit of 3 gives 3 == 3 and turns select
        // all on; removing any one turns it off.
        mIsSelectAll.set(mSelectedCircuits.size == mAllCircuits.size)

        adapter.updateSelectionSet(mSelectedCircuits)
    }
}
