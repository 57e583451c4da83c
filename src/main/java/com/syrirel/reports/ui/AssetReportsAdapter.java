/*
 * Binds each Report in a shared list to a report_item row. Each row shows the report's type, cover
 * title, the user who last changed it and when, and a loading overlay for asset reports that have
 * no PDF yet. The selection mode fixed at construction decides what a row tap does: in edit mode a
 * tap on an asset report asks the listener to refresh at that position, in multi-delete mode a tap
 * toggles the report in the listener's delete list, and MODE_NONE adds no tap handler. Each row's
 * overflow menu either opens an editor screen or removes the report, starts an asynchronous delete
 * and asks the listener to refresh. mReportList is the same list object passed to ArrayAdapter, so
 * a removal through it also changes the rows the adapter serves.
 */
package com.syrirel.reports.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class AssetReportsAdapter extends ArrayAdapter<Report> {

    /**
     * Selection modes passed to the constructors. getView compares mSelectionMode with these
     * values to choose both the overlay rule and the row tap handler.
     */
    public static final int MODE_EDIT_REPORT = 1;
    public static final int MODE_NONE = 2;
    static final int MODE_MULTI_DELETE = 0;
    /**
     * Opened once per adapter and used in getView to turn createdBy or modifiedBy into an email.
     */
    private SQLiteDatabase mDb;
    private FragmentSwitcherActivity mContext;
    private List<Report> mReportList;
    private ReportListRefreshListener mListener;
    private Typeface mFontBold;
    private int mSelectionMode;
    /**
     * Row that gets the select overlay in edit or multi-delete mode. The first constructor leaves
     * it at -1, which matches no position, so no row is marked that way.
     */
    private int mLastIndex = -1;

    AssetReportsAdapter(FragmentSwitcherActivity context, List<Report> reportList, ReportListRefreshListener listener,
                        int selectionMode) {
        super(context, R.layout.report_item, reportList);
        mReportList = reportList;
        mListener = listener;
        mContext = context;
        mDb = FlukeDatabaseHelper.getInstance(context).openDatabase();
        mFontBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        mSelectionMode = selectionMode;
    }

    /**
     * Same setup as the first constructor, except that selectedPosition starts out as the
     * remembered row.
     */
    AssetReportsAdapter(FragmentSwitcherActivity context, List<Report> reportList, ReportListRefreshListener listener,
                        int selectionMode, int selectedPosition) {
        super(context, R.layout.report_item, reportList);
        mReportList = reportList;
        mListener = listener;
        mContext = context;
        mDb = FlukeDatabaseHelper.getInstance(context).openDatabase();
        mFontBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        mSelectionMode = selectionMode;
        mLastIndex = selectedPosition;
    }

    /**
     * Reuses recycled rows through their ReportViewHolder tag and resets every view state that
     * depends on position, because a recycled row still holds the previous report's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ReportViewHolder reportViewHolder;
        // A layout is inflated only when there is no recycled row. The holder is stored as the
        // view's tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.report_item, parent, false);
            reportViewHolder = new ReportViewHolder(convertView);
            convertView.setTag(reportViewHolder);
        } else {
            reportViewHolder = (ReportViewHolder) convertView.getTag();
        }
        final Report selectedCurrentReport = mReportList.get(position);

        String reportType;
        // getReportTypeText returns an English label, which the switch turns into a localized
        // string. Any other label leaves the type text blank.
        switch (Report.getReportTypeText(selectedCurrentReport.reportTypeId)) {
            case "Asset Report":
                reportType = mContext.getString(R.string.create_asset_report);
                break;
            case "Basic Report":
                reportType = mContext.getString(R.string.create_basic_report);
                break;
            case "Thermal Report":
                reportType = mContext.getString(R.string.create_thermal_report);
                break;
            default:
                reportType = "";
        }

        reportViewHolder.reportType.setText(reportType);

        // A null or empty coverTitle falls back to the generic report string.
        String reportTitle = !TextUtils.isEmpty(selectedCurrentReport.coverTitle) ? selectedCurrentReport.coverTitle :
                mContext.getString(R.string.report);

        reportViewHolder.reportTitle.setText(reportTitle);
        reportViewHolder.reportSubtitle.setText(selectedCurrentReport.coverSubtitle);

        // When modifiedBy is null, the creator's email is shown in the same "modified by" text.
        if (selectedCurrentReport.modifiedBy == null) {
            reportViewHolder.modifiedBy.setText(String.format(mContext.getString(R.string.modified_by),
                    UserAccount.getUserEmailId(mDb, selectedCurrentReport.createdBy)));
        } else {
            reportViewHolder.modifiedBy.setText(String.format(mContext.getString(R.string.modified_by),
                    UserAccount.getUserEmailId(mDb, selectedCurrentReport.modifiedBy)));
        }
        reportViewHolder.modifiedDate.setText(String.format(mContext.getString(R.string.last_modified),
                String.valueOf(TimeUtil.getDateStringWithTime(selectedCurrentReport.modifiedDate, mContext))));

        reportViewHolder.moreActionsIcon.setTag(position);
        // The lambda captures this bind's position. Because rows are recycled, the listener is
        // replaced on every bind so it refers to the current report.
        reportViewHolder.moreActionsIcon.setOnClickListener(v -> showReportItemPopUp(v, position));

        // A recycled row may still show the overlay from its old position, so the overlay is
        // hidden first and shown again only when the rule below holds.
        if (reportViewHolder.selectLayout.getVisibility() == View.VISIBLE) {
            reportViewHolder.selectLayout.setVisibility(View.GONE);
        }

        // The remembered row gets the overlay, and in multi-delete mode so does every row marked
        // for delete. No row gets it in MODE_NONE.
        if ((mLastIndex == position && mSelectionMode != MODE_NONE)
                || (mSelectionMode == MODE_MULTI_DELETE
                && mListener.getReportsForDelete().contains(selectedCurrentReport))) {
            reportViewHolder.selectLayout.setVisibility(View.VISIBLE);
        }

        // In edit mode only asset reports react to a tap. The report is read from the list again
        // when tapped, and the listener gets the position along with MODE_EDIT_REPORT.
        if (mSelectionMode == MODE_EDIT_REPORT) {
            convertView.setOnClickListener(v -> {

                Report report = mReportList.get(position);

                if (report.reportTypeId.equals(Report.ReportType.AssetReportId.getValue())) {
                    mListener.refreshReportList(position, MODE_EDIT_REPORT);
                }
            });
        } else if (mSelectionMode == MODE_MULTI_DELETE) {
            // In multi-delete mode the overflow icon stops taking clicks, so taps on the row
            // toggle the selection instead.
            reportViewHolder.moreActionsIcon.setClickable(false);
            convertView.setOnClickListener(v -> {

                // Adding goes through addItemsToDelete by position, but removing works directly on
                // the list returned by getReportsForDelete. That method must therefore return the
                // list the listener actually keeps for the removal to take effect.
                if (!mListener.getReportsForDelete().contains(mReportList.get(position))) {
                    mListener.addItemsToDelete(position);
                    reportViewHolder.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    reportViewHolder.selectLayout.setVisibility(View.GONE);
                    mListener.getReportsForDelete().remove(mReportList.get(position));
                }
            });
        }

        if (null == selectedCurrentReport.pdfDataFile &&
              selectedCurrentReport.reportTypeId.equals(Report.ReportType.AssetReportId.getValue()) ) {
            //Show loading layout if pdf file is null
            reportViewHolder.loadingLayout.setVisibility(View.VISIBLE);
            //Change background to translucent grey
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.translucent_grey));
        } else {
            // Resets to white because a recycled row may still carry the grey loading background.
            reportViewHolder.loadingLayout.setVisibility(View.GONE);
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pure_white));
        }

        return convertView;
    }

    //Called form the Overflow menu -DELETE ect
    private void showReportItemPopUp(View view, final int position) {

        final ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AssetPopupMenuStyle3);
        final PopupMenu popUp = new PopupMenu(wrapper, view);
        popUp.getMenuInflater().inflate(R.menu.report_actions_menu, popUp.getMenu());

        popUp.setOnMenuItemClickListener(item -> {

            // If the list is null or empty, nothing is done, but the click is still reported as
            // handled.
            if (mReportList == null || mReportList.isEmpty()) {
                return true;
            }

            Report selectedReport = mReportList.get(position);

            switch (item.getItemId()) {
                case R.id.menu_item_edit_report:

                    if (selectedReport.reportTypeId.equals(Report.ReportType.AssetReportId.getValue())) {
                        // Asset reports are edited in ReportAssetListActivity, found by report id,
                        // after the activity's edit-flow flag is set. Basic and thermal reports go
                        // through the network check in editReport.
                        mContext.setAssetReportEditFlow(true);
                        Intent intent = new Intent(mContext, ReportAssetListActivity.class);
                        intent.putExtra("extra_report_id", selectedReport.reportId);
                        mContext.startActivity(intent);
                    } else {
                        //Basic and Thermal
                        editReport(selectedReport);
                    }
                    break;

                case R.id.menu_item_delete_report:
                    // The report leaves the visible list before the asynchronous delete starts.
                    // The refresh passes -1 and MODE_NONE, the same values used for a list with
                    // nothing selected.
                    mReportList.remove(selectedReport);

                    // Delete the report asynchronously
                    ManagedObjectAsyncTask<?> deleteReportAsyncTask = new ManagedObjectAsyncTask<>(
                            mContext, null, selectedReport, "dialog", R.string.please_wait, 2);
                    deleteReportAsyncTask.execute();
                    mListener.refreshReportList(-1, MODE_NONE);
                    break;
                default:
                    break;
            }

            return true;
        });
        popUp.show();
    }

    //Called from the Overflow menu
    private void editReport(final Report report) {
        FlukeApplication.isNetworkAvailable()
              .compose(FlukeApplication.standardSchedulers())
              .subscribe(isNetworkAvailableBoolean -> {
                  try {
                      getPrefs(mContext);
                      if (!isNetworkAvailableBoolean && report.dirtyFlag == 0) {
                          Toast.makeText(mContext, mContext.getResources().getString(
                                R.string.unable_to_edit_report_no_connection), Toast.LENGTH_SHORT).show();
                      } else {
                          startReportsActivity(report);
                      }

                  } catch (IndexOutOfBoundsException exception) {
                      FirebaseCrashlyticsUtil.recordException(exception);
                  }
              }, FirebaseCrashlyticsUtil::recordException);
    }

    /**
     * The report's components are loaded and the report is saved as the current instance before
     * launch, so the started activity can read it through CurrentReport. The thermal id is
     * compared without regard to case, and any other type opens BasicReportActivity.
     */
    private void startReportsActivity(Report report) {
        CurrentReport.initReportComponents(mContext, report);
        CurrentReport.saveInstance(mContext, report);
        Intent intent;
        if (Report.ReportType.ThermalId.getValue().equalsIgnoreCase(report.reportTypeId)) {
            intent = new Intent(mContext, ThermalImageReportActivity.class);
        } else {
            intent = new Intent(mContext, BasicReportActivity.class);
        }
        //Making false so thermalreportactivtity doesnot load the measurements from db if it is loaded for the first time
        intent.putExtra("Load Report Measurements By Report ID", false);
        mContext.startActivity(intent);
    }

    /**
     * Opens the private "reportPrefs" file through the application context.
     */
    private SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "reportPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Implemented by the host list screen, which owns the refresh logic and the list of reports
     * marked for delete.
     */
    public interface ReportListRefreshListener {
        void refreshReportList(int position, int mode);

        void addItemsToDelete(int position);

        List<Report> getReportsForDelete();
    }

    /**
     * Caches a row's views so they are looked up once per inflated row. The report title gets the
     * bold font at that moment.
     */
    private class ReportViewHolder {
        private TextView reportType;
        private ImageView moreActionsIcon;
        private TextView reportTitle;
        private TextView reportSubtitle;
        private TextView modifiedBy;
        private TextView modifiedDate;
        private View selectLayout;
        private View loadingLayout;

        ReportViewHolder(View convertView) {
            reportType = convertView.findViewById(R.id.report_type);
            moreActionsIcon = convertView.findViewById(R.id.report_item_menu);
            reportTitle = convertView.findViewById(R.id.report_title);
            reportTitle.setTypeface(mFontBold);
            reportSubtitle = convertView.findViewById(R.id.report_sub_title);
            modifiedBy = convertView.findViewById(R.id.report_modified_by);
            modifiedDate = convertView.findViewById(R.id.report_modified_date);
            selectLayout = convertView.findViewById(R.id.select_layout);
            loadingLayout = convertView.findViewById(R.id.loading_layout);
        }
    }
}
