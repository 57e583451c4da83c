/*
 * Binds visual-inspection checklist rows to a RecyclerView, where each row has a text label, a
 * pass toggle and an options menu. Turning the toggle writes a PASS or NOT_SPECIFIED status for
 * that item straight to the local database, marks it modified, logs an analytics event and
 * requests a sync. The menu hands the item, its toggle and the parent Inspection to one of two
 * menu handlers, chosen by the inspection type. The label click is forwarded to the
 * OnItemClickListener given at construction.
 */
package com.syrirel.inspection.adapter

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.syrirel.analytics.trackSetVisualInspectionItemStatus
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.InspectionVisualChecklistItemBinding
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.database.VisualInspectionStatus
import com.syrirel.inspection.enumarations.VICheckListStatus
import com.syrirel.inspection.handlers.VisualInspectionOptionMenuHandler
import com.syrirel.inspection.handlers.VisualInspectionUKOptionMenuHandler
import com.syrirel.inspection.util.InspectionUtil

import java.util.ArrayList

class CheckListAdapter(val clickListener: OnItemClickListener, var checkList: ArrayList<VisualInspection>, val activity: Activity, val inspection: Inspection) : RecyclerView.Adapter<CheckListAdapter.CheckListHolder>() {
    private var itemClickListener: OnItemClickListener

    init {
        this.itemClickListener = clickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CheckListHolder {
        val itemBinding: InspectionVisualChecklistItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context), R.layout.inspection_visual_checklist_item, viewGroup, false)
        return CheckListHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: CheckListHolder, position: Int) {

        // This local shadows the adapter's Inspection property, so inside the listeners the parent
        // inspection is reached through this@CheckListAdapter.
        val inspection = this.checkList[position]

        // Parent items get a medium-weight style and child items a normal one. Both branches run
        // on every bind, so a recycled row never keeps the wrong style.
        if (inspection.isParentVisualInspection) {
            setTextViewStyle(holder.binding!!.checkListName, R.style.fc_4D4D4D_roboto_medium_14sp)
        } else {
            setTextViewStyle(holder.binding!!.checkListName, R.style.fc805_4D4D4D_14sp_normal)
        }

        holder.binding!!.checkListName.setOnClickListener { view ->
            this@CheckListAdapter.itemClickListener.onCheckListItemClick(holder.binding!!.checkListName, inspection, position)
        }

        // For example, descIndex "2.1" and adminDesc "<b>Cable</b> damage" show as "2.1 Cable
        // damage" with the bold kept. When hideIndex is set, the label begins with a single space
        // instead.
        holder.binding!!.checkListName.text = TextUtils.concat(
                if (inspection.hideIndex) "" else inspection.descIndex,
                " ",
                HtmlCompat.fromHtml(inspection.adminDesc!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        )

        // The checked state is rebound with no listener attached, so a recycled row matches its
        // item without writing a status.
        holder.binding!!.toggleButton.setOnCheckedChangeListener(null)
        // The toggle is on only when the stored status id equals PASS. A missing status, or any
        // other status, shows as off.
        holder.binding!!.toggleButton.isChecked = inspection.visualInspectionStatus?.inspectionStatusId == VICheckListStatus.PASS.statusId

        holder.binding!!
                .toggleButton
                .setOnCheckedChangeListener { compoundButton, isChecked ->
                    val mApplication = this@CheckListAdapter.activity.application as FlukeApplication

                    // The organisation id and the parent inspection id are stamped on the item at
                    // every toggle, before its status is saved.
                    inspection.organizationId = mApplication.firstOrganizationId
                    inspection.inspectionId = this@CheckListAdapter.inspection.inspectionId

                    // A missing status is created first so the lines below can set its fields. Its
                    // initial PASS values are replaced right away by the chosen branch.
                    if (inspection.visualInspectionStatus == null) {
                        val status = VisualInspectionStatus(
                                mApplication.firstOrganizationId,
                                inspection.visualInspectionId, this@CheckListAdapter.inspection.inspectionId, VICheckListStatus.PASS.statusId, VICheckListStatus.PASS.adminDesc)
                        inspection.visualInspectionStatus = status
                    }

                    // Unchecking records NOT_SPECIFIED, not a failing status, so the toggle moves
                    // only between those two states.
                    if (isChecked) {
                        inspection.visualInspectionStatus!!.inspectionStatusId = VICheckListStatus.PASS.statusId
                        inspection.visualInspectionStatus!!.inspectionStatusAdminDesc = VICheckListStatus.PASS.adminDesc
                    } else {
                        inspection.visualInspectionStatus!!.inspectionStatusId = VICheckListStatus.NOT_SPECIFIED.statusId
                        inspection.visualInspectionStatus!!.inspectionStatusAdminDesc = VICheckListStatus.NOT_SPECIFIED.adminDesc
                    }

                    // The icon is resolved from the admin description just written, so it matches
                    // the new status.
                    holder.binding!!
                            .toggleButton
                            .setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.getEnumByAdminDesc(inspection.visualInspectionStatus!!.inspectionStatusAdminDesc!!)))
                    // The modified dirty flag marks the status for upload on the next sync.
                    inspection.visualInspectionStatus!!.dirtyFlag = NetworkManagedObject.DirtyFlag.Modified.ordinal
                    inspection.visualInspectionStatus!!.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
                    // The status row is written to the database before the sync request below, so
                    // the sync can see the change.
                    inspection.visualInspectionStatus!!.updateInDatabase(FlukeDatabaseHelper.getInstance(this@CheckListAdapter.activity).openDatabase(), true, false)
                    trackSetVisualInspectionItemStatus(
                            this@CheckListAdapter.inspection.inspectionTypeId!!,
                            inspection.adminDesc!!,
                            inspection.visualInspectionStatus!!.inspectionStatusAdminDesc!!,
                            inspection.descType)

                    mApplication.requestSync()
                }

        // The initial icon follows the stored status, or NOT_SPECIFIED when there is none.
        if (inspection.visualInspectionStatus != null) {
            holder.binding!!
                    .toggleButton
                    .setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.getEnumByAdminDesc(inspection.visualInspectionStatus!!.inspectionStatusAdminDesc!!)))
        } else {
            holder.binding!!
                    .toggleButton
                    .setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_SPECIFIED))
        }

        // UK-category inspection types get their own menu handler. Both handlers receive the
        // toggle, so a menu choice can update the row's control.
        holder.binding!!
                .menu
                .setOnClickListener { view ->
                    if(InspectionUtil.isUKCategoryInspection(this@CheckListAdapter.inspection.inspectionTypeId!!)) {
                        VisualInspectionUKOptionMenuHandler.showMenu(view, inspection, holder.binding!!.toggleButton, activity, this@CheckListAdapter.inspection, true)
                    }else{
                        VisualInspectionOptionMenuHandler.showMenu(view, inspection, holder.binding!!.toggleButton, activity, this@CheckListAdapter.inspection, true)

                    }

                }
    }

    /**
     * The single-argument setTextAppearance exists only from API 23. Older devices use the form
     * that takes a Context.
     */
    private fun setTextViewStyle(textView: TextView, resId: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(activity, resId)
        } else {
            textView.setTextAppearance(resId)
        }
    }

    override fun getItemCount(): Int {
        return this.checkList.size
    }

    /**
     * Replaces the whole list and triggers a full rebind. No per-item change events are sent.
     */
    fun setVisualInspectionList(checkList: ArrayList<VisualInspection>) {
        this.checkList = checkList
        notifyDataSetChanged()
    }

    inner class CheckListHolder(val binding: InspectionVisualChecklistItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the label view, its VisualInspection and the adapter position when a checklist
     * label is tapped.
     */
    interface OnItemClickListener {
        fun onCheckListItemClick(view: View, item: VisualInspection, position: Int)
    }
}
