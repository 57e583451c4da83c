/*
 * Shows reports loaded through SmartViewDatabaseHelper in a ListView that can be searched, sorted
 * and filtered, with the query inputs kept in the "reportPrefs" SharedPreferences file. Taps
 * behave differently depending on the asset-report feature toggle. With it on, asset reports fetch
 * an expiring link over Retrofit and open the PDF, other reports go straight to PDF generation,
 * and long presses mark rows for a batch delete. With it off, a tap opens a dialog with PDF, edit,
 * delete and cancel rows. Each reload reads the where and order strings plus the search text,
 * queries the helper, builds a fresh adapter and sets it on the list; initFields, onResume,
 * refresh, syncFinished and deleteReports all repeat this. The host activity must implement
 * ReportsListFragmentListener and be a FragmentSwitcherActivity, since both are cast without
 * checks.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.networkService.NetworkService;
import com.syrirel.receivers.CommonPushReceiver;
import com.syrirel.reports.database.HttpReportLink;
import com.syrirel.reports.database.Report;
import com.syrirel.util.Constants;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the list of reports.
 * When a report is clicked the user gets a list of options :
 * - Generate PDF which will create the pdf file
 * - Edit in which case the edit flow of the report is started
 * - Delete which deletes the report from the phone
 * It also contains an option to start the report template chooser activity
 */
public class ReportsListFragment extends BroadcastReceiverFragment implements IReceiverSupport, AssetReportsAdapter.ReportListRefreshListener {
    /**
     * Duration in milliseconds passed to ViewUtils.shrinkHideView when syncFinished collapses the
     * progress layout.
     */
    public final static int PROGRESS_DIALOG_HIDE_TIME = 500;
    /**
     * Argument key read in initViews: false hides the progress layout at once, and a fragment
     * created without arguments behaves as if it were true.
     */
    public static final String SHOW_PROGRESS_DIALOG_EXTRA = "show_progress_dialog";
    /**
     * MIME type set on the ACTION_VIEW intent so the chooser only offers apps that declare they
     * open PDFs.
     */
    private static final String MIME_TYPE_PDF = "application/pdf";
    public static final int DEFAULT_INDEX = -1;
    /**
     * 30 * 60 * 1000 * 60 = 108,000,000 ms; the time since the stamp under
     * "hide_reports_progress_view_on_open" is compared against this value.
     */
    public final static int PROGRESS_DIALOG_INTERVAL = 30 * 60 * 1000 * 60; //30 hours
    /**
     * Static, so it lasts for the process: the first instance created after login clears
     * "reportPrefs", and later instances skip the clear.
     */
    private static boolean settingsCleared = false;
    private FragmentSwitcherActivity mActivity;
    private ListView mListReports;
    private SharedPreferences mSharedPreferences;
    private SmartViewDatabaseHelper mDatabaseHelper;
    private List<Report> mReports;
    private ArrayAdapter mAdapterReportsList;
    private SyncFinishedReceiver mSyncFinished;
    private ReportUrlReceiver mReportUrlReceiver;
    private ReportsListFragmentListener mListenerFragmentInteraction;
    /**
     * Selection index handed to ReportsListAdapter and to AssetReportsAdapter in the edit flow; it
     * starts at -1, the same value as DEFAULT_INDEX.
     */
    private int mLastSelection = -1;
    private TextView mTxtAdd;
    private SwipeRefreshLayout mReportsSwipeList;
    /**
     * Search text from the search field; null until the first edit, and passed to every
     * retrieveReports call.
     */
    private String mSearch;
    private EditText mSearchView;
    private FlukeApplication mFlukeApplication;
    private TextView mSortMode;
    private TextView mFilterMode;
    /**
     * Epoch milliseconds read in initFields, 0 when absent, so a first open always counts as the
     * interval having passed.
     */
    private long lastSyncProgressShown;
    private boolean mIsChinaBuild;
    /**
     * While true, SyncFinishedReceiver skips its reload, so a finished sync does not rebuild the
     * list under a long-press selection; set by the long press and by refreshReportList.
     */
    private boolean mItemSelected;
    /**
     * Reports marked by long press or addItemsToDelete; getReportsForDelete returns this same list
     * object, and deleteSelectedReports empties it.
     */
    private List<Report> mReportListForDelete = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered here rather than in onCreateView, matching their removal in
        // onDestroy, so they outlive recreation of the fragment's view.
        registerReceivers();
        // Clear the report settings only once, and only when
        // the user has logged in.
        if (((FlukeApplication) getActivity().getApplication()).didUserLogin() && !settingsCleared) {
            // Clears every key in "reportPrefs", the same file getPrefs returns, so the saved
            // where clause, order, sort and filter modes and the progress timestamp all reset.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE).edit();
            editor.clear().apply();
            settingsCleared = true;
        }
        mActivity = ((FragmentSwitcherActivity) getActivity());
        // Read once here; handleResponse uses it to choose between an external app chooser and
        // ReportPDFViewerActivity.
        mIsChinaBuild = PrefsManager.getInstance(getContext()).getBoolean("China Build", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reports_list, container, false);
        // The sync result arrives later through SyncFinishedReceiver, which reloads the list.
        requestSync();
        init(view);
        // Runs after init has loaded lastSyncProgressShown. With a stored 0, the difference
        // exceeds 108,000,000, so now is saved, and any open within the next 30 hours hides the
        // progress layout in initViews.
        if (System.currentTimeMillis() - lastSyncProgressShown > PROGRESS_DIALOG_INTERVAL)
            mSharedPreferences.edit().putLong("hide_reports_progress_view_on_open", System.currentTimeMillis()).apply();
        return view;
    }

    //initialise the view and fields
    private void init(View view) {
        // Order matters: initFields sets mSharedPreferences and the adapter that initViews
        // attaches, and initListeners uses the views that initViews finds.
        initFields();
        initViews(view);
        initListeners(view);
        initViewValues();
    }

    private void initViewValues() {
        // -1 means no mode is saved, and then the label keeps its layout text.
        int sortMode = mSharedPreferences.getInt("reportSortBy", -1);
        int filterMode = mSharedPreferences.getInt("reportFilterBy", -1);

        if (sortMode != -1) {
            // A saved sort value of 1 shows the created-by label and any other value shows
            // sort-by-date; for the filter, 2 shows "all" and any other value shows
            // my-reports-only.
            if (sortMode == 1) {
                mSortMode.setText(getResources().getString(R.string.created_by));
            } else {
                mSortMode.setText(getResources().getString(R.string.sort_by_date));
            }
        }

        if (filterMode != -1) {
            if (filterMode == 2) {
                mFilterMode.setText(getResources().getString(R.string.all));
            } else {
                mFilterMode.setText(getResources().getString(R.string.my_reports_only));
            }
        }
    }

    //listeners for the sort icon which shows sort/filter options and for
    //clicking on a report element
    private void initListeners(View view) {
        // The themed wrapper gives the sort/filter popup its menu style.
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
        view.findViewById(R.id.sortB).setOnClickListener(v -> {
            final PopupMenu popupMenu = new PopupMenu(wrapper, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_reports_list_settings, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::filterAndSort);
            popupMenu.show();
        });

        mListReports.setOnItemClickListener((parent, itemView, position, id) -> {
            // When clicked, display the AlertDialog with the report options
            Report report = mReports.get(position);
            // For asset reports, only a pdfDataFile that is set and not "no_url" starts the link
            // request; otherwise the tap does nothing.
            if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled() && report.reportTypeId.equals(Report.ReportType.AssetReportId.getValue())) {
                if (report.pdfDataFile != null && !"no_url".equals(report.pdfDataFile)) {
                    getExpirableLink(report.reportId);
                }
            }else if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
                // With the toggle on, other report types go straight to PDF generation, with no
                // dialog to dismiss.
                generatePDF(report,null);

            } else {
                // Toggle off: an options dialog built on the host activity.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder((Activity) mListenerFragmentInteraction);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View alertDialog = inflater.inflate(R.layout.dialog_report_list_click, null);
                mBuilder.setView(alertDialog);
                AlertDialog dialog = mBuilder.create();
                dialog.show();
                // The row listeners are attached after show(). The PDF and delete listeners keep the
                // clicked report; the edit listener captures the clicked position, so it acts on
                // whatever mReports holds at that index when tapped.
                alertDialog.findViewById(R.id.layout_view_pdf).setOnClickListener(new GeneratePDFListener(position, dialog));
                alertDialog.findViewById(R.id.layout_edit).setOnClickListener(new EditReportListener(position, dialog));
                alertDialog.findViewById(R.id.layout_delete).setOnClickListener(new DeleteReportListener(position, dialog));
                alertDialog.findViewById(R.id.layout_cancel).setOnClickListener(v -> dialog.dismiss());
            }
        });

        mTxtAdd.setOnClickListener(v -> {//The click listener on add text view in main screen
            // Both keys are removed before the template chooser starts, so no report id left by an
            // earlier edit is handed to it.
            mSharedPreferences.edit().remove("currentReportId").apply();
            mSharedPreferences.edit().remove("currentEditedReport").apply();
            mListenerFragmentInteraction.startReportsTemplateChooserActivity();
        });
        // Attaches the search text watcher and the search-key handler to the search field.
        populateAutoComplete(mSearchView);
        mReportsSwipeList.setColorSchemeResources(R.color.dark_green, R.color.red, R.color.yellow);
        // The spinner is stopped either in startRefresh, when no sync can run, or by syncFinished.
        mReportsSwipeList.setOnRefreshListener(this::startRefresh);
        // Returning true from delete consumes the long press, so the item click listener does not
        // also fire for this touch.
        mListReports.setOnItemLongClickListener((parent, itemView, position, id) -> {
            // Marking a selection blocks sync reloads and lets the activity rebuild its action bar
            // without a report.
            setItemSelected(true);
            ((FragmentSwitcherActivity) getActivity()).refreshActionBar(this, null);
            return delete(position);
        });
    }

    private void getExpirableLink(String reportId) {
        mFlukeApplication = (FlukeApplication) getActivity().getApplication();
        // A Retrofit client is built for each request against the report micro-service base URL.
        HttpReportLink.ApiService apiService = FcRetrofitAPIClient.getClient(Constants.Environment.getReportMicroServer()).create(HttpReportLink.ApiService.class);

        // Dereferences the login response, so this path needs a logged-in user; its token goes in
        // as the first argument.
        Call<HttpReportLink> call = apiService.getReportLink(mFlukeApplication.getLoginAPIResponse().token, NetworkService.getUserAgent(), reportId);
        // Both onResponse and onFailure dismiss the wait dialog, so every outcome closes it.
        startWaitDialog(R.string.loading);
        call.enqueue(new Callback<HttpReportLink>() {
            @Override
            public void onResponse(Call<HttpReportLink> call, Response<HttpReportLink> response) {
                dismissWaitDialog();
                // Retrofit gives a null body for unsuccessful responses, so those only close the
                // dialog and open nothing.
                if (response.body() != null) {
                    handleResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpReportLink> call, Throwable t) {
                dismissWaitDialog();
                t.printStackTrace();
            }
        });
    }

    private void handleResponse(HttpReportLink httpReportLink) {
        // The callback can arrive after the fragment is detached; the guard stops startActivity
        // and getString from running then.
        if (!isAdded()) return;
        Report report = httpReportLink.report;
        if (report != null) {
            if (mIsChinaBuild) {
                launchPdfAppChooserActivity(report.reportLink);
            } else {
                //Open the pdf link in the pdf viewer
                Intent intent = new Intent(getActivity(), ReportPDFViewerActivity.class);
                intent.putExtra("pdf_file_path", report.reportLink);
                startActivity(intent);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NO_HISTORY keeps the chosen viewer out of the back stack; when no app can
     * handle the intent, a toast is shown.
     */
    private void launchPdfAppChooserActivity(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MIME_TYPE_PDF);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.open_report)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.no_supported_app), Toast.LENGTH_LONG).show();
        }
    }

    private boolean delete(final int position) {
        // Marks the pressed report for batch delete, then swaps in an AssetReportsAdapter in row
        // mode 0 that is given the pressed position.
        mReportListForDelete.add(mReports.get(position));
        mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this, 0, position);
        mListReports.setAdapter(mAdapterReportsList);
        return true;
    }

    private void startRefresh() {
        // The network check is asynchronous, and its result is handled on the schedulers from
        // standardSchedulers.
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isNetworkAvailable -> {
                    mFlukeApplication = (FlukeApplication) ((Activity) mListenerFragmentInteraction).getApplication();
                    // A sync is requested only when online and isSyncable; otherwise the spinner
                    // is stopped here, since no sync is started to end it.
                    if (isNetworkAvailable && mFlukeApplication.isSyncable()) {
                        requestSync();
                    } else {
                        mReportsSwipeList.setRefreshing(false);
                    }
                }, FirebaseCrashlyticsUtil::recordException);
    }

    private boolean filterAndSort(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.filter) {
            // Filter and sort open the same dialog fragment under the tag "sort_dialog" and differ
            // only in DialogType; any other item returns false, leaving the click unhandled.
            ReportsSortFilterDialogFragment.newInstance(this, ReportsSortFilterDialogFragment.DialogType.FILTER)
                    .show(getFragmentManager(), "sort_dialog");
            return true;
        } else if (menuItem.getItemId() == R.id.sort) {
            ReportsSortFilterDialogFragment.newInstance(this, ReportsSortFilterDialogFragment.DialogType.SORT)
                    .show(getFragmentManager(), "sort_dialog");
            return true;
        }
        return false;
    }

    private void initViews(View view) {
        mReportsSwipeList = view.findViewById(R.id.reports_swipe_list);
        mListReports = view.findViewById(R.id.list_reports);//The list view
        // The adapter was built in initFields, which runs first.
        mListReports.setAdapter(mAdapterReportsList);//Set the adapter
        mTxtAdd = view.findViewById(R.id.txt_add);
        if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
            mTxtAdd.setVisibility(View.GONE);
        }
        mSearchView = view.findViewById(R.id.report_search_text);
        mSortMode = view.findViewById(R.id.sort_mode);
        mFilterMode = view.findViewById(R.id.filter_mode);

        // When getArguments is null, the progress layout is shown by default.
        boolean showProgressDialog = getArguments() != null ? getArguments().getBoolean(SHOW_PROGRESS_DIALOG_EXTRA) : true;
        // Example: a stamp stored one hour ago gives 3,600,000 < 108,000,000, so the progress
        // layout is hidden.
        if (System.currentTimeMillis() - lastSyncProgressShown < PROGRESS_DIALOG_INTERVAL || !showProgressDialog) //hide the progress if it was shown within the interval.
            view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    private void initFields() {
        mSharedPreferences = getPrefs(getActivity().getApplicationContext());
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        // Query inputs saved in the "reportPrefs" file; each is null when nothing has been saved.
        String whereClause = mSharedPreferences.getString("reportsWhere", null);
        String orderBy = mSharedPreferences.getString("reportsOrderBy", null);
        lastSyncProgressShown = mSharedPreferences.getLong("hide_reports_progress_view_on_open", 0);


        mReports = mDatabaseHelper.retrieveReports(whereClause, orderBy, mSearch);
        if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
            // Row mode 2 is used for normal display throughout this class, mode 1 in the edit
            // flows and mode 0 after a long press.
            mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this, 2);
        } else {
            mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports, mLastSelection);
        }
    }

    @Override
    public void onAttach(Activity context) {
        // Both onAttach overloads set the listener so it is ready before onCreate; the cast throws
        // ClassCastException if the host does not implement ReportsListFragmentListener.
        mListenerFragmentInteraction = (ReportsListFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Context context) {
        mListenerFragmentInteraction = (ReportsListFragmentListener) context;
        super.onAttach(context);
    }
    
    @Override
    public void refreshReportList(int position, int rowStatus) {
        if (!isAdded()) return;
        // -1 rebuilds without a chosen row; any other position marks the item selected and shows
        // that report in the action bar.
        if (position == -1) {
            mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this, rowStatus);
        } else {
            setItemSelected(true);
            mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this, rowStatus, position);
        }
        // setAdapter resets the scroll position, so the list state is saved before and restored
        // after to keep the list in place.
        Parcelable state = mListReports.onSaveInstanceState();
        mListReports.setAdapter(mAdapterReportsList);
        if (position != -1) {
            ((FragmentSwitcherActivity) getActivity()).refreshActionBar(this, mReports.get(position));
        }
        mListReports.onRestoreInstanceState(state);
    }

    @Override
    public void addItemsToDelete(int position) {
        // Looks up by position in mReports, so the position must be valid for the current list.
        mReportListForDelete.add(mReports.get(position));
    }

    @Override
    public List<Report> getReportsForDelete() {
        return mReportListForDelete;
    }

    private class GeneratePDFListener implements View.OnClickListener {
        private Report report;
        private AlertDialog dialog;


        GeneratePDFListener(int reportPosition, AlertDialog dialog) {

            this.dialog = dialog;
            // The Report is resolved when the dialog opens, so this row acts on the tapped report
            // even if mReports is reloaded later.
            this.report = mReports.get(reportPosition);
        }

        @Override
        public void onClick(View view) {
            generatePDF(report, dialog);
        }
    }

    //The listener to start report edit flow
    private class EditReportListener implements View.OnClickListener {
        private int reportPosition;
        private AlertDialog dialog;


        EditReportListener(int reportPosition, AlertDialog dialog) {
            this.reportPosition = reportPosition;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            editReport(reportPosition, dialog);
        }
    }

    private class DeleteReportListener implements View.OnClickListener {
        private Report report;
        private AlertDialog dialog;

        DeleteReportListener(int reportPosition, AlertDialog dialog) {
            // Resolved at construction, like GeneratePDFListener, so the confirmation deletes the
            // report that was tapped.
            this.report = mReports.get(reportPosition);
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            showDeleteDialog(report, dialog);
        }
    }

    //The AlertDialog which asks whether the user is sure of deletion of report
    private void showDeleteDialog(Report report, AlertDialog dialog) {
        // The positive button is labelled cancel and only dismisses; deletion runs from the
        // negative button labelled delete.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((Activity) mListenerFragmentInteraction);
        alertDialogBuilder.setMessage(((Activity) mListenerFragmentInteraction).getResources().getString(R.string.delete_report_confirmation))
                .setPositiveButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .setNegativeButton(R.string.delete, (dialog12, which) -> deleteReports(report));
        alertDialogBuilder.show();
        // Closes the options dialog at once, leaving only the confirmation on screen.
        dialog.dismiss();
    }

    //Delete the report from phone
    private void deleteReports(Report report) {
        // The report was taken when its row was tapped, so a reload since then does not change
        // which report is deleted.
        try {
        mDatabaseHelper.deleteReport(report);
        // Clears the edit keys so the deleted report is not left as the current one.
        mSharedPreferences.edit().remove("currentReportId").apply();
        mSharedPreferences.edit().remove("currentEditedReport").apply();
        String whereClause = mSharedPreferences.getString("reportsWhere", null);
        String orderBy = mSharedPreferences.getString("reportsOrderBy", null);
        mReports = mDatabaseHelper.retrieveReports(whereClause, orderBy, mSearch);
        // The list is re-queried and not edited in place, so the rows match the database after the
        // delete.
        if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
            mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this,  2);
        } else {
            mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports, mLastSelection);
        }
        mListReports.setAdapter(mAdapterReportsList);
        //If there are no reports left open the fragment with the no results message
            if (mReports.size() == 0) {
                FragmentTransaction transaction = (((FragmentActivity) mListenerFragmentInteraction).getSupportFragmentManager()).beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.reports_fragment_container, new EmptyReportsListFragment()).commit();
            }
        } catch (IndexOutOfBoundsException ioe) {
            FirebaseCrashlyticsUtil.recordException(ioe);
        }
    }

    //request sync with the server methods are in flukeapplication
    private void requestSync() {
        ((FlukeApplication) ((Activity) mListenerFragmentInteraction).getApplication()).requestSync();
    }

    //check the network, then start the edit flow
    private void editReport(final int position, final AlertDialog dialog) {
        // Resolved before the asynchronous network check, so a reload during the check does not
        // change which report is edited.
        final Report report = mReports.get(position);
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isNetworkAvailable -> {
                    try {
                        editReportDone(isNetworkAvailable, report);
                        // The options dialog is dismissed only after editReportDone returns, in
                        // both the toast and the launch cases.
                        dialog.dismiss();
                    } catch (IndexOutOfBoundsException ioe) {
                        FirebaseCrashlyticsUtil.recordException(ioe);
                    }
                }, FirebaseCrashlyticsUtil::recordException);
    }

    //start the edit flow by putting report to shared preferences and launch template chooser activity
    private void editReportDone(boolean isNetworkAvailable, Report report) {
        // Offline, only reports whose dirtyFlag is non-zero can be edited; dirtyFlag 0 with no
        // network shows a toast and starts nothing.
        if (!isNetworkAvailable && report.dirtyFlag == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.unable_to_edit_report_no_connection), Toast.LENGTH_SHORT).show();
        } else {
            // The report is handed over through CurrentReport and the "currentReportId" key before
            // the template chooser starts.
            CurrentReport.saveInstance((Activity)mListenerFragmentInteraction, report);
            mSharedPreferences.edit().putString("currentReportId", report.reportId).apply();
            mListenerFragmentInteraction.startReportsTemplateChooserActivity();
        }
    }

    //get the report shared preferences
    private SharedPreferences getPrefs(Context context) {
        // Always uses the application context, so the same "reportPrefs" file is returned whatever
        // context is passed.
        return context.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        //refresh report list : current status of the report list.
        String whereClause = mSharedPreferences.getString("reportsWhere", null);
        String orderBy = mSharedPreferences.getString("reportsOrderBy", null);
        mReports = mDatabaseHelper.retrieveReports(whereClause, orderBy, mSearch);
        if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
            // In the edit or asset-edit flow the adapter uses row mode 1 with mLastSelection;
            // otherwise it uses normal mode 2.
            if (!mActivity.isEditReportFlow() && !mActivity.isAssetReportEditFlow()) {
                mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this,  2);
            } else {
                mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this,  1, mLastSelection);
            }
        } else {
            mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports, mLastSelection);
        }
        mListReports.setAdapter(mAdapterReportsList);
        mAdapterReportsList.notifyDataSetChanged();
        // Leaving the add-asset flow disables the activity's action button with the add_caps label
        // and clears the flag, so this runs once per flow.
        if (mActivity.isIsAddAssetToReportFlow()) {
            mActivity.disableActionButton(getString(R.string.add_caps));
            mActivity.setAddAssetToReport(false);
        }
        // Runs on every resume, after the list is rebuilt, so returning from an edit leaves no
        // current report saved.
        mSharedPreferences.edit().remove("currentReportId").apply();
        mSharedPreferences.edit().remove("currentEditedReport").apply();
        super.onResume();
    }

    //Save the report as the current report and start the generate pdf flow
    private void generatePDF(final Report report, AlertDialog dialog) {

        // Saved with the application context before the generate-PDF screen starts.
        CurrentReport.saveInstance(((Activity) mListenerFragmentInteraction).getApplicationContext(), report);
        mListenerFragmentInteraction.startGeneratePDFReportActivity();
        if (dialog != null)
            dialog.dismiss();

    }


    public interface ReportsListFragmentListener {
        void startGeneratePDFReportActivity();

        void startReportsTemplateChooserActivity();

    }

    //re populate from database.
    public void refresh() {
        // Called from the search watcher and ReportUrlReceiver, which can fire while the fragment
        // is detached.
        if (getActivity() != null) {
            // Labels are reread first, since the sort/filter dialog may have changed the saved
            // modes.
            initViewValues();
            String whereClause = mSharedPreferences.getString("reportsWhere", null);
            String orderBy = mSharedPreferences.getString("reportsOrderBy", null);
            mReports = mDatabaseHelper.retrieveReports(whereClause, orderBy, mSearch);
            if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
                mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this,  2);
            } else {
                mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports, mLastSelection);
            }
            mListReports.setAdapter(mAdapterReportsList);
        }
    }

    public void populateAutoComplete(EditText view) {
        // Each keystroke runs refresh, so the database is queried again for every change in the
        // search text.
        view.addTextChangedListener(new TextChangeListener()); //Check if the search text is changed by the user
        view.setOnEditorActionListener(new SearchActionListener()); //Check if the search button is pressed by the user
    }

    //Text change listener for the search text view
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            mSearch = text.toString();//Get the new string the user enters
            refresh();//refresh the list view
        }

    }

    //Action listener for the search text view
    private class SearchActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The list already follows each keystroke, so the search key only hides the keyboard;
            // returning true consumes the action.
            ViewUtils.hideKeyboard(getActivity());//The user has entered the search term hence hide the keyboard
            return true;
        }
    }

    private void syncFinished() {
        //refresh report list : current status of the report list.
        String whereClause = mSharedPreferences.getString("reportsWhere", null);
        String orderBy = mSharedPreferences.getString("reportsOrderBy", null);
        mReports = mDatabaseHelper.retrieveReports(whereClause, orderBy, mSearch);
        if (FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
            mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this,  2);
        } else {
            mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports, mLastSelection);
        }
        mListReports.setAdapter(mAdapterReportsList);
        mAdapterReportsList.notifyDataSetChanged();
        // hide the progress layout.
        if (getView() != null) {
            // getView is null once the view is destroyed while the receiver is still registered,
            // so the hide is skipped then.
            ViewUtils.shrinkHideView(getView().findViewById(R.id.progress_layout), PROGRESS_DIALOG_HIDE_TIME);
        }
        // hide the spinner on the swipe refresh layout.
        if (mReportsSwipeList != null && mReportsSwipeList.isRefreshing()) {
            mReportsSwipeList.setRefreshing(false);
        }
    }

    private void registerReceivers() {
        // Uses getContext, so this must run after attach; onCreate guarantees that.
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());

        mReportUrlReceiver = new ReportUrlReceiver();
        mReportUrlReceiver.register(getContext());
    }

    private class ReportUrlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }

        public void register(Context context) {
            // LocalBroadcastManager delivers only broadcasts sent inside this app process.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(CommonPushReceiver.ACTION_REPORT_URL_UPDATED));
        }
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            // A reload needs an attached activity and a non-null login response, and it is skipped
            // while a row is selected.
            if (("fluke.syncadapter.action.SYNC_FINISHED".equals(intent.getAction())) && (activity != null)) {
                if (((FlukeApplication) activity.getApplicationContext()).getLoginAPIResponse() != null) {
                    if (!isItemSelected()) {
                        syncFinished();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceivers in onCreate; without it the receivers would keep this
        // fragment reachable.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReportUrlReceiver);
        super.onDestroy();
    }

    //Logic to delete selected reports onClick of delete menu in action bar
    public void deleteSelectedReports() {
        // Not a copy: it is the same list that is cleared at the end of this method.
        List<Report> reportList = mReportListForDelete;
        for (Report report: reportList) {
            // Each marked report is removed from the shown list and passed to a
            // ManagedObjectAsyncTask.
            mReports.remove(report);
            new ManagedObjectAsyncTask<Report>((FragmentSwitcherActivity) getActivity(), null, report, "dialog", R.string.create,  2, false).execute();

        }

        // Always rebuilds in asset mode 2, since the batch selection only happens with the asset
        // toggle on.
        mAdapterReportsList = new AssetReportsAdapter((FragmentSwitcherActivity) getActivity(), mReports, this, 2);
        // The scroll state is saved and restored around setAdapter so the list keeps its place
        // after the rows are removed.
        Parcelable state = mListReports.onSaveInstanceState();
        mListReports.setAdapter(mAdapterReportsList);
        mListReports.onRestoreInstanceState(state);
        // Clearing the marks prepares for the next long-press selection.
        mReportListForDelete.clear();
    }


    public void setItemSelected(boolean itemSelected) {
        // Set to true by a long press and by refreshReportList; this class never clears it back to
        // false.
        mItemSelected = itemSelected;
    }

    public boolean isItemSelected() {//Logic to get whether a report is selected on initialising action bar
        return mItemSelected;
    }
}
