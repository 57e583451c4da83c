/*
 * Runs the inspection list screen and keeps it in step with background sync. onCreateView inflates
 * the data-bound layout, registers a local broadcast receiver for sync events, builds the view
 * model, sets its initial sort and filter options, wires the click handlers and shows a loading
 * dialog. onResume requests a sync and reloads the list. The receiver reloads the list when
 * inspections are updated and closes the wait dialog on each of its actions. The shared title in
 * the activity's action bar is centred while this screen is resumed and placed after the menu
 * button again in onStop. Results from the add and sort/filter activities return to the view model
 * through onActivityResult.
 */
package com.syrirel.inspection.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentInspectionBinding
import com.syrirel.inspection.model.InspectionSortFilterOptions
import com.syrirel.inspection.util.UIConstants
import com.syrirel.inspection.viewmodel.InspectionViewModel
import com.syrirel.util.ViewUtils

class InspectionFragment : Fragment() {

    private lateinit var syncReceiver: SyncReceiver
    private var mMainActivity: FragmentSwitcherActivity? = null
    private var inspectionViewModel: InspectionViewModel? = null
    private lateinit var fragmentInspectionBinding: FragmentInspectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentInspectionBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection, container, false)
        // The host must be a FragmentSwitcherActivity, or this cast throws ClassCastException; a
        // detached fragment gives null here, and register then throws because it applies !! to the
        // context.
        mMainActivity = activity as FragmentSwitcherActivity?
        if (::syncReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver)
        syncReceiver = SyncReceiver()
        syncReceiver.register(mMainActivity?.getContext())
        fragmentInspectionBinding.lifecycleOwner = this
        inspectionViewModel = InspectionViewModel(requireActivity())
        fragmentInspectionBinding.inspectionModel = inspectionViewModel
        // onCreateView runs before onResume, so these options are in place before the first
        // getInspectionsList call.
        inspectionViewModel?.setInitialInspectionSortFilterOptions()
        populateFakeActionBar()
        setTextForEmptyLayout()
        addActionToAddInspectionButton()
        addActionToAddInspectionIcon()
        addActionToFilterIcon()
        addActionToSearchIcon()
        // The dialog shown here is closed only in SyncReceiver.onReceive, so it stays up until one
        // of the three registered broadcasts arrives.
        mMainActivity?.startWaitDialog(R.string.loading)
        return fragmentInspectionBinding.root
    }

    override fun onResume() {
        super.onResume()

        // The !! requires mMainActivity to have been set in onCreateView.
        mMainActivity!!.flukeApplication.requestSync()
        inspectionViewModel?.getInspectionsList()
        centerAlignTitle(true)
    }

    override fun onDestroy() {
        // The receiver stays registered across view re-creation and is removed only when the
        // fragment itself is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver)
        super.onDestroy()
    }

    /**
     * Changes the RelativeLayout rules of the activity's title_layout in place, so that view's
     * parent must be a RelativeLayout or the cast throws. true centres it in the parent and drops
     * END_OF. false centres it vertically and places it after menu_button.
     */
    private fun centerAlignTitle(center :Boolean){
        val title: LinearLayout = this.requireActivity().findViewById(R.id.title_layout)
        val params: RelativeLayout.LayoutParams = title.layoutParams as RelativeLayout.LayoutParams
        if(center) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            params.removeRule(RelativeLayout.END_OF)
        }else{
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.addRule(RelativeLayout.END_OF, R.id.menu_button)
        }
    }
    override fun onStop() {
        super.onStop()
        centerAlignTitle(false)
    }

    private fun populateFakeActionBar() {
        val fakeActionBar = mMainActivity!!.fakeActionBar
        requireActivity().findViewById<TextView>(R.id.home_text).setText(R.string.inspections)
        // The listed ids are the views ViewUtils.removeViewsExcept is asked to keep in the fake
        // action bar.
        ViewUtils.removeViewsExcept(fakeActionBar as ViewGroup?, intArrayOf(R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count))
        // notification_count is kept in the bar but hidden on this screen.
        fakeActionBar.findViewById<TextView>(R.id.notification_count).visibility = View.GONE
    }

    private fun setTextForEmptyLayout() {
        fragmentInspectionBinding.noInspectionLayout.noInspectionTitle.text = getString(R.string.no_inspection_text)
        fragmentInspectionBinding.noInspectionLayout.proceedToAddTitle.text = getString(R.string.inspection_proceed_to_add_text)
        fragmentInspectionBinding.noInspectionLayout.addBtn.text = getString(R.string.add_inspection)
    }

    private fun addActionToAddInspectionButton() {
        // The empty-state button and the toolbar icon below both launch the add flow with a null
        // argument.
        fragmentInspectionBinding.noInspectionLayout.addBtn.setOnClickListener { inspectionViewModel?.launchAddInspectionActivity(null) }
    }

    private fun addActionToAddInspectionIcon() {
        fragmentInspectionBinding.addInspectionIcon.setOnClickListener { inspectionViewModel?.launchAddInspectionActivity(null) }
    }

    private fun addActionToFilterIcon() {
        fragmentInspectionBinding.sortFilterIcon.setOnClickListener { inspectionViewModel?.launchInspectionSortFilterActivity() }
    }

    private fun addActionToSearchIcon() {
        fragmentInspectionBinding.searchIcon.setOnClickListener {
            // The search layout is shown before the keyboard is requested for its search view.
            inspectionViewModel?.showHideSearchLayout(true)
            inspectionViewModel?.showSoftKeyboard(fragmentInspectionBinding.inspectionSearchLayout.inspectionSearchView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled here, and anything else passes straight to super. For
        // request REQ_CODE_INSPECTION, dataChanged is set before onClose is called.
        if (resultCode == Activity.RESULT_OK && requestCode == UIConstants.REQ_CODE_INSPECTION) {
            inspectionViewModel!!.setDataChanged(true)
            inspectionViewModel!!.onClose()
        } else if (resultCode == Activity.RESULT_OK && requestCode == UIConstants.REQ_CODE_INSPECTION_SORT_FILTER) {
            // For request REQ_CODE_INSPECTION_SORT_FILTER the "sort_filter_options" extra must be present. If it is missing
            // or data is null, the !! throws.
            val inspectionSortFilterOptions: InspectionSortFilterOptions? = data?.getParcelableExtra("sort_filter_options")
            inspectionViewModel!!.inspectionSortFilterApplied(inspectionSortFilterOptions!!)
        }
        // super receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An inner class, so onReceive can reach this fragment's view model and activity. Only
     * SYNC_UPDATE_INSPECTIONS reloads the list, while SYNC_FINISHED and "error" only close the
     * wait dialog.
     */
    inner class SyncReceiver: BroadcastReceiver() {
        fun register(context: Context?) {
            LocalBroadcastManager.getInstance(context!!).registerReceiver(this, IntentFilter().apply {
                this.addAction("fluke.syncadapter.action.SYNC_UPDATE_INSPECTIONS")
                this.addAction("fluke.syncadapter.action.SYNC_FINISHED")
                this.addAction("error")
            })
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "fluke.syncadapter.action.SYNC_UPDATE_INSPECTIONS") {
                inspectionViewModel?.getInspectionsList()
            }
            // This runs for every registered action, so the wait dialog also closes when a sync
            // finishes without an update or reports an error.
            mMainActivity?.dismissWaitDialog()
        }
    }

}
