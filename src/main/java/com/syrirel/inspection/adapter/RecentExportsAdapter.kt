/*
 * Shows recent inspection export reports in a RecyclerView, newest first. Reports are held in a
 * map keyed by reportId, and each add or remove rebuilds a sorted list from the map values before
 * redrawing everything. Binding reads only that sorted list. Each row gets an icon and a title
 * built from the report's formats, status, link count and creation time. A tap hands the report,
 * wrapped in a one-element list, to the view model's onRecentExportItemClick.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutRecentExportItemBinding
import com.syrirel.inspection.database.InspectionExportReport
import com.syrirel.inspection.enumarations.ReportFormat
import com.syrirel.inspection.enumarations.ReportStatus
import com.syrirel.inspection.util.TimeUtil
import com.syrirel.inspection.viewmodel.ExportInspectionViewModel

class RecentExportsAdapter(private val exportInspectionViewModel: ExportInspectionViewModel) :
    RecyclerView.Adapter<RecentExportsAdapter.RecentExportHolder>() {

    /**
     * This map is the source of truth for the reports. Because it is keyed by reportId, a report
     * added again with the same id replaces the earlier entry instead of appearing twice.
     */
    private val exportReportsMap = HashMap<String, InspectionExportReport>()

    /**
     * Sorted snapshot of the map values that adapter positions index into. It is replaced
     * wholesale on every change, so positions taken before a change do not carry over.
     */
    private var exportReportsList = ArrayList<InspectionExportReport>();

    /**
     * Receives row taps; it is the same view model passed to the constructor and is also handed to
     * each row's binding.
     */
    private var itemClickListener: ExportInspectionViewModel = exportInspectionViewModel;

    private var context: Context? = null;

    interface OnItemClickListener {
        /**
         * Callback for a tapped row, given the tapped view and the report inside a list.
         */
        fun onRecentExportItemClick(
            view: View,
            inspectionExportReport: ArrayList<InspectionExportReport>
        );
    }

    inner class RecentExportHolder(val layoutRecentExportItemBinding: LayoutRecentExportItemBinding) :
        RecyclerView.ViewHolder(layoutRecentExportItemBinding.root)

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecentExportHolder {
        val layoutRecentExportItemBinding = DataBindingUtil.inflate<LayoutRecentExportItemBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.layout_recent_export_item, viewGroup, false
        )
        /**
         * Kept for the file-count strings in onBindViewHolder. It is captured from the parent
         * whenever a holder is created, which always happens before that holder is bound.
         */
        context = viewGroup.context;
        return RecentExportHolder(layoutRecentExportItemBinding)
    }

    /**
     * Drops the report with that id if present, then rebuilds and re-sorts the list as
     * addReportList does. An unknown id still causes a full rebuild and redraw.
     */
    fun removeReportItem(reportId: String) {
        if (exportReportsMap.containsKey(reportId))
            exportReportsMap.remove(reportId)

        exportReportsList = ArrayList();

        // HashMap iteration order is arbitrary, so the sort that follows is what fixes the display
        // order.
        exportReportsMap.entries.forEach {
            exportReportsList.add(it.value)
        }

        // Newest exports first
        exportReportsList.sortWith { inspectionExportReport1, inspectionExportReport2 ->
            return@sortWith inspectionExportReport2.createdDate!!
                .compareTo(inspectionExportReport1.createdDate!!)
        }

        // Refreshes the whole list, since re-sorting may have moved any row.
        notifyDataSetChanged();
    }

    /**
     * Merges the given reports into the map and rebuilds the sorted list. Every report in the map
     * needs a non-null createdDate, or the comparator throws.
     */
    fun addReportList(reportsList: List<InspectionExportReport>) {
        reportsList.forEach {
            exportReportsMap[it.reportId] = it
        }

        exportReportsList = ArrayList();

        exportReportsMap.entries.forEach {
            exportReportsList.add(it.value)
        }

        // Newest exports first
        exportReportsList.sortWith { inspectionExportReport1, inspectionExportReport2 ->
            inspectionExportReport2.createdDate!!.compareTo(inspectionExportReport1.createdDate!!)
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the same value as getItemCount.
     */
    fun getReportListCount() = exportReportsList.size

    /**
     * Looks the report up by id rather than by position, and returns null when the id is absent.
     */
    fun getReportItem(reportId: String) = exportReportsMap[reportId]

    override fun onBindViewHolder(recentExportHolder: RecentExportHolder, i: Int) {
        val inspectionExportReport = exportReportsList[i];

        // Requires a non-null, non-empty format list. The first entry picks the icon and title,
        // while the size of the list picks the single-format or multi-format branch.
        val reportFormats = inspectionExportReport.reportFormats!!;
        val reportFormat = reportFormats[0];
        var filesCount = 0;
        if (reportFormats.size == 1) {
            if (reportFormat == ReportFormat.CSV.formatName) {
                recentExportHolder.layoutRecentExportItemBinding.fileFormatIcon
                    .setImageResource(R.drawable.ic_csv_format_icon);

                // Count shown while the export is not completed; once completed, it becomes the
                // number of report links. For example, a pending CSV export shows 2 files, while a
                // completed one with a single link shows one file.
                filesCount = 2;
                if (inspectionExportReport.reportStatus == ReportStatus.COMPLETED.statusName)
                    filesCount = inspectionExportReport.reportLinks!!.size;

                // Keeps the singular wording unless the count is above one.
                var filesString: String? = context?.getString(R.string.one_file);

                if (filesCount > 1) {
                    filesString = context?.getString(R.string.files, filesCount.toString());
                }

                // The title template is resolved through the view model's activity, while the
                // file-count text comes from the captured context.
                recentExportHolder.layoutRecentExportItemBinding.exportFileTitle.text =
                    exportInspectionViewModel.activity.getString(
                        R.string.data_export_with_no_of_files,
                        TimeUtil.format(inspectionExportReport.createdDate!!, "MM/dd/yyyy HH:mm"),
                        filesString
                    );

            } else if (reportFormat == ReportFormat.XLSX.formatName) {
                // XLSX, PDF and any other single format are always labelled as one file, whatever
                // their status or links.
                recentExportHolder.layoutRecentExportItemBinding.fileFormatIcon
                    .setImageResource(R.drawable.ic_xls_format_icon);

                recentExportHolder.layoutRecentExportItemBinding.exportFileTitle.text =
                    exportInspectionViewModel.activity.getString(
                        R.string.data_export_with_no_of_files,
                        TimeUtil.format(inspectionExportReport.createdDate!!, "MM/dd/yyyy HH:mm"),
                        context?.getString(R.string.one_file)
                    );
            } else if (reportFormat == ReportFormat.PDF.formatName) {
                recentExportHolder.layoutRecentExportItemBinding.fileFormatIcon
                    .setImageResource(R.drawable.ic_pdf_format);

                recentExportHolder.layoutRecentExportItemBinding.exportFileTitle.text =
                    exportInspectionViewModel.activity.getString(
                        R.string.notes_photos_export_with_no_of_files,
                        TimeUtil.format(inspectionExportReport.createdDate!!, "MM/dd/yyyy HH:mm"),
                        context?.getString(R.string.one_file)
                    );
            } else {
                // Any unrecognised single format falls back to the generic document icon and the
                // notes/photos title.
                recentExportHolder.layoutRecentExportItemBinding.fileFormatIcon
                    .setImageResource(R.drawable.ic_doc_format);

                recentExportHolder.layoutRecentExportItemBinding.exportFileTitle.text =
                    exportInspectionViewModel.activity.getString(
                        R.string.notes_photos_export_with_no_of_files,
                        TimeUtil.format(inspectionExportReport.createdDate!!, "MM/dd/yyyy HH:mm"),
                        context?.getString(R.string.one_file)
                    );
            }
        } else {
            // With several formats, the count defaults to 2 and the first format decides the rest.
            filesCount = 2;

            if (reportFormat == ReportFormat.CSV.formatName || reportFormat == ReportFormat.XLSX.formatName) {
                recentExportHolder.layoutRecentExportItemBinding.fileFormatIcon
                    .setImageResource(R.drawable.ic_csv_format_icon);

                // When the first format is CSV or XLSX, the pending count is 3 and a completed
                // export uses its link count; for example, 4 links show 4 files. The plural string
                // is used even when that count is 1.
                filesCount = 3;
                if (inspectionExportReport.reportStatus == ReportStatus.COMPLETED.statusName)
                    filesCount = inspectionExportReport.reportLinks!!.size;

                recentExportHolder.layoutRecentExportItemBinding.exportFileTitle.text =
                    exportInspectionViewModel.activity.getString(
                        R.string.data_export_with_no_of_files,
                        TimeUtil.format(inspectionExportReport.createdDate!!, "MM/dd/yyyy HH:mm"),
                        context?.getString(R.string.files, filesCount.toString())
                    );
            } else {
                // For any other first format the count stays at 2, whatever the status.
                recentExportHolder.layoutRecentExportItemBinding.fileFormatIcon
                    .setImageResource(R.drawable.ic_pdf_format);

                recentExportHolder.layoutRecentExportItemBinding.exportFileTitle.text =
                    exportInspectionViewModel.activity.getString(
                        R.string.notes_photos_export_with_no_of_files,
                        TimeUtil.format(inspectionExportReport.createdDate!!, "MM/dd/yyyy HH:mm"),
                        context?.getString(R.string.files, filesCount.toString())
                    );
            }
        }

        // The click callback takes a list, so each bind wraps the report in a fresh one-element
        // list.
        val inspectionExportRecentList = ArrayList<InspectionExportReport>();
        inspectionExportRecentList.add(inspectionExportReport)
        // The report and listener are also set on the binding for use by the row layout's own
        // binding expressions.
        recentExportHolder.layoutRecentExportItemBinding.inspectionExportReport =
            inspectionExportReport;
        recentExportHolder.layoutRecentExportItemBinding.itemClickListener = itemClickListener
        // Tapping the row passes its root view and the one-element list to the view model.
        recentExportHolder.layoutRecentExportItemBinding.root.setOnClickListener {
            itemClickListener.onRecentExportItemClick(
                recentExportHolder.layoutRecentExportItemBinding.root, inspectionExportRecentList
            );
        }
    }

    override fun getItemCount(): Int {
        return exportReportsList.size
    }

}
