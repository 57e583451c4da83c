/*
 * Shows exported inspection report files in a RecyclerView, one row per file, with an icon and a
 * dated title chosen by the file's report format. The view model passed in does two jobs: its
 * activity supplies the title strings, and it receives each row's menu clicks and checkbox
 * changes. setShareOrDeleteButtonClicked switches every row between a menu icon and a selection
 * checkbox. setInspectionExportReportFileList swaps in a new list and always drops back to menu
 * mode. Both of these methods rebind every row through notifyDataSetChanged.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutInspectionExportFileListItemBinding
import com.syrirel.inspection.enumarations.ReportFormat
import com.syrirel.inspection.model.InspectionExportFile
import com.syrirel.inspection.util.TimeUtil
import com.syrirel.inspection.viewmodel.ExportFileDetailViewModel

class ExportFileDetailAdapter(private val exportFileDetailViewModel: ExportFileDetailViewModel, inspectionExportFileList: List<InspectionExportFile>) :
    RecyclerView.Adapter<ExportFileDetailAdapter.ExportFileDetailHolder>() {

    /**
     * Replaced as a whole by setInspectionExportReportFileList; onBindViewHolder reads it by
     * adapter position.
     */
    private var exportFileList = inspectionExportFileList
    private var context: Context? = null
    /**
     * When true, every row shows its checkbox and hides its menu icon; when false, the reverse.
     */
    private var checkBoxVisible = false

    /**
     * This is the same view model object as exportFileDetailViewModel. The cast in
     * onBindViewHolder therefore requires that view model to implement OnItemClickListener.
     */
    private var itemClickListener: ExportFileDetailViewModel = exportFileDetailViewModel

    /**
     * Both callbacks identify the row by its file's reportLink, not by its position.
     */
    interface OnItemClickListener {
        fun onExportFileDetailItemClick(view: View, inspectionExportReportURL: String)
        fun onSelectReportCheckBox(inspectionExportReportURL: String, isChecked: Boolean)
    }

    inner class ExportFileDetailHolder(val layoutExportFileListItemBinding: LayoutInspectionExportFileListItemBinding) :
        RecyclerView.ViewHolder(layoutExportFileListItemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportFileDetailHolder {
        val layoutExportFileListItemBinding: LayoutInspectionExportFileListItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_inspection_export_file_list_item,
                parent,
                false
            )

        context = parent.context
        return ExportFileDetailHolder(layoutExportFileListItemBinding)
    }

    /**
     * Any selection mode in effect is cancelled, so a fresh list always starts with menu icons
     * showing.
     */
    fun setInspectionExportReportFileList(inspectionExportFileList: List<InspectionExportFile>) {
        exportFileList = inspectionExportFileList
        checkBoxVisible = false
        notifyDataSetChanged()
    }

    /**
     * Picks the icon and title by comparing reportFormat with each ReportFormat formatName. Any
     * value other than CSV, XLSX or PDF, including an unknown one, falls through to the DOCX icon
     * and extension. Every title formats createdDate with the pattern "MM/dd/yyyy HH:mm".
     */
    override fun onBindViewHolder(recentExportHolder: ExportFileDetailHolder, position: Int) {

        if (exportFileList[position].reportFormat == ReportFormat.CSV.formatName) {

            recentExportHolder.layoutExportFileListItemBinding.fileFormatIcon.setImageResource(R.drawable.ic_csv_format_icon)
            // Among CSV files, only a link containing "_VI" gets the test_result_vi_with_date
            // title. For example, a link ending "_VI.csv" takes this branch, while a plain ".csv"
            // link uses test_result_with_date.
            if (exportFileList[position].reportLink.contains("_VI")) {
                recentExportHolder.layoutExportFileListItemBinding.exportFileName.text =
                    exportFileDetailViewModel.activity.getString(R.string.test_result_vi_with_date, ReportFormat.CSV.extension,
                        TimeUtil.format(exportFileList[position].createdDate, "MM/dd/yyyy HH:mm"))
            } else {
                recentExportHolder.layoutExportFileListItemBinding.exportFileName.text =
                    exportFileDetailViewModel.activity.getString(R.string.test_result_with_date, ReportFormat.CSV.extension,
                        TimeUtil.format(exportFileList[position].createdDate, "MM/dd/yyyy HH:mm"))
            }

        } else if (exportFileList[position].reportFormat == ReportFormat.XLSX.formatName) {

            recentExportHolder.layoutExportFileListItemBinding.fileFormatIcon.setImageResource(R.drawable.ic_xls_format_icon)
            recentExportHolder.layoutExportFileListItemBinding.exportFileName.text =
                exportFileDetailViewModel.activity.getString(R.string.test_result_with_date, ReportFormat.XLSX.extension,
                    TimeUtil.format(exportFileList[position].createdDate, "MM/dd/yyyy HH:mm"))

    } else if (exportFileList[position].reportFormat == ReportFormat.PDF.formatName) {

            recentExportHolder.layoutExportFileListItemBinding.fileFormatIcon.setImageResource(R.drawable.ic_pdf_format)
            recentExportHolder.layoutExportFileListItemBinding.exportFileName.text =
                exportFileDetailViewModel.activity.getString(R.string.notes_photo_result_with_date, ReportFormat.PDF.extension,
                    TimeUtil.format(exportFileList[position].createdDate, "MM/dd/yyyy HH:mm"))

        } else {
            // The fallback for every unmatched format.
            recentExportHolder.layoutExportFileListItemBinding.fileFormatIcon.setImageResource(R.drawable.ic_doc_format)
            recentExportHolder.layoutExportFileListItemBinding.exportFileName.text =
                exportFileDetailViewModel.activity.getString(R.string.notes_photo_result_with_date, ReportFormat.DOCX.extension,
                    TimeUtil.format(exportFileList[position].createdDate, "MM/dd/yyyy HH:mm"))
        }

        recentExportHolder.layoutExportFileListItemBinding.selectReportCheckBox.setOnCheckedChangeListener(null)
        // In selection mode the checkbox keeps whatever checked state the recycled holder last
        // had; it is only reset in the other branch.
        if (checkBoxVisible) {
            recentExportHolder.layoutExportFileListItemBinding.selectReportCheckBox.visibility =
                View.VISIBLE
            recentExportHolder.layoutExportFileListItemBinding.menuIconLayout.visibility =
                View.GONE
        } else {
            recentExportHolder.layoutExportFileListItemBinding.menuIconLayout.visibility =
                View.VISIBLE
            recentExportHolder.layoutExportFileListItemBinding.selectReportCheckBox.visibility =
                View.GONE
            // The previous bind's checked-change listener was detached above, so clearing the
            // box reports nothing for the link this holder showed before.
            recentExportHolder.layoutExportFileListItemBinding.selectReportCheckBox.isChecked =
                false
        }

        // These two values are set on the row binding as layout variables for the row layout's
        // data-binding expressions.
        recentExportHolder.layoutExportFileListItemBinding.inspectionExportReportURL =
            exportFileList[position].reportLink
        recentExportHolder.layoutExportFileListItemBinding.itemClickListener = itemClickListener as OnItemClickListener
        // The listener is attached only after all of the state changes above, so it fires only for
        // the user's own taps. The lambda reads exportFileList at the position captured during
        // this bind.
        recentExportHolder.layoutExportFileListItemBinding.selectReportCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            itemClickListener.onSelectReportCheckBox(
                exportFileList[position].reportLink,
                isChecked
            )
        }

        // Passes the menu layout view itself along with the link to the view model.
        recentExportHolder.layoutExportFileListItemBinding.menuIconLayout.setOnClickListener {
            itemClickListener.onExportFileDetailItemClick(
                recentExportHolder.layoutExportFileListItemBinding.menuIconLayout,
                exportFileList[position].reportLink
            )
        }
    }

    /**
     * Turning this off clears every bound checkbox on rebind without calling
     * onSelectReportCheckBox. Any selection the view model holds is not reset through this path.
     */
    fun setShareOrDeleteButtonClicked(shareOrDeletedButtonClicked: Boolean) {

        checkBoxVisible = shareOrDeletedButtonClicked
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = exportFileList.size
}
