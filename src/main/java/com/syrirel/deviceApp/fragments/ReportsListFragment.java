/*
 * Shows the user's saved reports in a pull-to-refresh list, read from SmartViewDatabaseHelper with
 * a where clause and order stored in the "reportPrefs" preferences plus the last search text.
 * Tapping a row opens a dialog to build a PDF, edit or delete that report. PDF and edit first save
 * the report as the current one. If the report names a company logo that is not on disk yet, the
 * logo is downloaded through the S3 client, and a local broadcast on success or on error then
 * starts the next activity. A sync is requested when the view is created and on pull-down, and the
 * sync-finished broadcast reloads the list and hides the progress view.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ImageHelperUtils;
import com.syrirel.util.ReportsListAdapter;
import com.syrirel.util.ViewUtils;

import java.io.File;
import java.util.List;

public class ReportsListFragment extends BroadcastReceiverFragment implements IReceiverSupport {
   public static final int REQUEST_CODE_SHARE = 111;

   /**
    * Used both as broadcast actions for the receivers and as the tags passed to downloadFile, so
    * each value must match in both places.
    */
   public String COMPANY_LOGO_DOWNLOAD_FOR_EDIT = "company_logo_download_for_chooser";
   public String COMPANY_LOGO_DOWNLOAD_FOR_PDF = "company_logo_download_for_pdf";
   /**
    * On an error broadcast the fragment still moves on to the same screen as on success, just
    * without the logo file.
    */
   public String COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_EDIT = "company_logo_download_error_receiver_for_chooser";
    public String COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF = "company_logo_download_error_receiver_for_pdf";
    /**
     * Passed as the duration to ViewUtils.shrinkHideView when the progress layout is hidden after
     * a sync.
     */
    public static final int PROGRESS_DIALOG_HIDE_TIME = 500;
    /**
     * Compared with differences of System.currentTimeMillis(), so it is in milliseconds:
     * 108,000,000 ms is 30 hours.
     */
    public static final int PROGRESS_DIALOG_INTERVAL = 108000000;
   /**
    * Reference to the fragment listener for interaction
    */
   private ReportsListFragmentListener mListenerFragmentInteraction;
   /**
    * List adapter with reports list
    */
   private ReportsListAdapter mAdapterReportsList;

   /**
    * Backs the adapter and is replaced on every reload; row positions from the ListView index into
    * whichever list is current.
    */
   private List<Report> mReports;
   /**
    * Reference to the ListView with the Reports list
    */
   private ListView mListReports;
   /**
    * TextView of the add button
    */
   private TextView mTxtAdd;
   private File mReportDir;
   private SwipeRefreshLayout mReportsSwipeList;
    private static final String MIMETYPE_PDF = "application/pdf";
    private SmartViewDatabaseHelper mDatabaseHelper;
    private SharedPreferences mSharedPreferences;
    private Typeface mFontRegular;
    private String mSearch;
    private AutoCompleteTextView mSearchView;
    private TextView mSortMode;
    private TextView mFilterMode;
    /**
     * Static, so it outlives this fragment and the settings are cleared at most once per process.
     */
    private static boolean settingsCleared = false;
    private SyncFinishedReceiver mSyncFinished;
    /**
     * Time the progress view was last allowed to show, read from prefs in initFields; 0 when
     * nothing was stored.
     */
    private long lastSyncProgressShown;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before any view exists, so the receivers outlive each view; the sync
        // receiver is unregistered only in onDestroy.
        registerReceivers();
        // Clear the report settings once per process after a login
        if ( ( (FlukeApplication) getActivity().getApplication() ).didUserLogin() && !settingsCleared ){
            // Same file getPrefs opens, so this also wipes the stored where clause, order, sort
            // and filter modes and the progress timestamp.
            SharedPreferences prefs = getActivity().getSharedPreferences("reportPrefs",0);
            prefs.edit().clear().commit();
            settingsCleared=true;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_reports_list, container, false);
       // Asked for before init, so the progress layout set up in initViews stays visible until the
       // sync-finished broadcast hides it.
       requestSync();
       init(view);
       // initViews has already read the old timestamp. On a first open it is 0, the layout stays
       // visible, and now is stored. Opens within 30 hours hide it. The timestamp is not refreshed
       // until 30 hours after it was stored.
       if(System.currentTimeMillis()-lastSyncProgressShown>PROGRESS_DIALOG_INTERVAL){
           mSharedPreferences.edit().putLong("hide_reports_progress_view_on_open",System.currentTimeMillis()).commit();
       }
       return view;
    }
    /**
     * Order matters: initFields builds the prefs and the adapter that initViews attaches, and the
     * listeners and view values need the views found there.
     */
    private void init(View view){
       initFields();
       initViews(view);
       initListeners();
       initViewValues();
    }

    private void initViewValues(){

        // -1 means no mode was saved, and the layout's default text stays.
        int sortBy=mSharedPreferences.getInt("reportSortBy", -1);
        int filterBy=mSharedPreferences.getInt("reportFilterBy", -1);
        if(sortBy!=-1){
            // A saved 1 shows "created by", and any other saved value shows sort by date.
            if(sortBy==1){
                mSortMode.setText(getResources().getString(R.string.created_by));
            }else{
                mSortMode.setText(getResources().getString(R.string.sort_by_date));
            }
        }

        if(filterBy!=-1){
            // A saved 2 shows "all", and any other saved value shows my reports only.
            if(filterBy==2){
                mFilterMode.setText(getResources().getString(R.string.all));
            }else{
                mFilterMode.setText(getResources().getString(R.string.my_reports_only));
            }
        }
    }

    private void initListeners(){
        mListReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
               AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
               View dialogReportsListSelection = ((LayoutInflater)
                       getActivity().getApplication()
                               .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                       .inflate(R.layout.dialog_report_list_click, null);
               builder.setView(dialogReportsListSelection);
               final AlertDialog dialog = builder.create();
               dialog.show();
               // The PDF and delete listeners keep the tapped report itself; the edit listener looks
               // its position up in mReports only when pressed, so a reload in between means it
               // points into the new list.
               View viewGeneratePDF = dialogReportsListSelection.findViewById(R.id.layout_view_pdf);
               viewGeneratePDF.setOnClickListener(new GeneratePDFListener(position, dialog));
               View viewEdit = dialogReportsListSelection.findViewById(R.id.layout_edit);
               viewEdit.setOnClickListener(new EditReportListener(position, dialog));
               View viewDelete = dialogReportsListSelection.findViewById(R.id.layout_delete);
               viewDelete.setOnClickListener(new DeleteReportListener(position, dialog));
               View viewCancel = dialogReportsListSelection.findViewById(R.id.layout_cancel);
               viewCancel.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       dialog.dismiss();
                   }
               });

           }
       });

        mTxtAdd.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Drops any report id and edited report left from an earlier edit before the
               // template chooser opens.
               mSharedPreferences.edit().remove("currentReportId").commit();
               mSharedPreferences.edit().remove("currentEditedReport").commit();
               mListenerFragmentInteraction.startReportsTemplateChooserActivity();
           }
       });

        populateAutoComplete(mSearchView);

       mReportsSwipeList.setColorSchemeResources(
               R.color.dark_green,
               R.color.red,
               R.color.yellow);
       // A pull-down only syncs when the network is up and the app reports it is syncable.
       // Otherwise the spinner is stopped at once. After a sync, SyncFinishedReceiver stops it.
       mReportsSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
               if (FlukeApplication.isNetworkAvailable(getActivity()) && flukeApp.isSyncable()) {
                   requestSync();
               } else {
                   mReportsSwipeList.setRefreshing(false);
               }
           }
       });
    }

    private void initViews(View view){
        mReportsSwipeList = (SwipeRefreshLayout) view.findViewById(R.id.reports_swipe_list);
       mListReports = (ListView) view.findViewById(R.id.list_reports);
       // The adapter was built in initFields from the first database read.
       mListReports.setAdapter(mAdapterReportsList);
       mTxtAdd = (TextView) view.findViewById(R.id.txt_add);
        mSearchView=(AutoCompleteTextView)view.findViewById(R.id.search_text);

        mSortMode=(TextView)view.findViewById(R.id.sort_mode);

        mFilterMode=(TextView)view.findViewById(R.id.filter_mode);


        // Same 30-hour window as onCreateView: if the progress view was shown less than 30 hours
        // ago, it stays hidden on this open.
        if(System.currentTimeMillis()-lastSyncProgressShown<PROGRESS_DIALOG_INTERVAL){
            view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        }

    }
    private void initFields(){
        mSharedPreferences=getPrefs(getActivity().getApplicationContext());
       mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        // Both may be null when nothing was saved, and are passed as they are to retrieveReports
        // together with the current search text.
        String where=mSharedPreferences.getString("reportsWhere",null);
        String orderBy=mSharedPreferences.getString("reportsOrderBy",null);
        lastSyncProgressShown=mSharedPreferences.getLong("hide_reports_progress_view_on_open",0);
        // mSearch is null until a search is submitted and keeps its value for later reloads in
        // this fragment instance.
        mReports = mDatabaseHelper.retrieveReports(where,orderBy,mSearch);
        mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports);
        mFontRegular=Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host activity does not implement
        // ReportsListFragmentListener.
        mListenerFragmentInteraction = (ReportsListFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mListenerFragmentInteraction = null;
        super.onDetach();
    }

    private void requestSync() {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }

    private SharedPreferences getPrefs(Context context){
        return context.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
    }
    @Override
    public void onResume() {
        // Reloads on every resume so changes made in other screens show up, and then clears the
        // current-report keys that edit set.
        String where=mSharedPreferences.getString("reportsWhere",null);
        String orderBy=mSharedPreferences.getString("reportsOrderBy",null);
        mReports = mDatabaseHelper.retrieveReports(where,orderBy,mSearch);
        mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports);
        mListReports.setAdapter(mAdapterReportsList);
        mAdapterReportsList.notifyDataSetChanged();

        mSharedPreferences.edit().remove("currentReportId").commit();
        mSharedPreferences.edit().remove("currentEditedReport").commit();
        super.onResume();
    }

    /**
     * Implemented by the host activity; the fragment never starts those screens itself.
     */
    public interface ReportsListFragmentListener {
        public void startGeneratePDFReportActivity();
        public void startReportsTemplateChooserActivity();
    }
    /**
     * Keeps the Report object taken at construction, so it acts on the tapped row even if mReports
     * is replaced later.
     */
    private class GeneratePDFListener implements View.OnClickListener {
        private int reportPosition;
        private AlertDialog dialog;
        private Report report;
        public GeneratePDFListener(int position , AlertDialog dialog){
            this.dialog = dialog;
            this.reportPosition = position;
            this.report = mReports.get(position);
        }
        @Override
        public void onClick(View v) {
            Report currentReport = report;
            // Either starts the PDF screen now or leaves it to the logo receivers once the
            // download succeeds or fails; the dialog is dismissed in both cases.
            CurrentReport.saveInstance(getActivity().getApplicationContext(), currentReport);
            File logoImageFile = ImageHelperUtils.getImageFile(currentReport);
            // A download is needed only when the report names a logo and the local file from
            // ImageHelperUtils does not exist yet.
            if (currentReport.companyLogoFile != null && !logoImageFile.exists()) {
                downloadCompanyLogo(currentReport, logoImageFile, COMPANY_LOGO_DOWNLOAD_FOR_PDF,COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF);
            } else {
                mListenerFragmentInteraction.startGeneratePDFReportActivity();
            }
            dialog.dismiss();
        }
    }
    private void downloadCompanyLogo(Report report, File logoImageFile, String recieverTag,String errorRecieverTag){
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplicationContext();
        AWSS3Client client = flukeApp.getS3Client();
        // Passes the report id, the local target file, the remote logo name and the success and
        // error tags, which come back as the broadcast actions.
        client.downloadFile(flukeApp.getApplicationContext(), false, report.reportId, logoImageFile,
                report.companyLogoFile, recieverTag,errorRecieverTag);
    }
    private class EditReportListener implements View.OnClickListener{
        private int reportPosition;
        private AlertDialog dialog;
        public EditReportListener(int position , AlertDialog dialog){
            this.reportPosition = position;
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            // Looks the report up at click time. If the list has shrunk, IndexOutOfBoundsException
            // skips the rest, and the dialog stays open.
            Report currentReport = mReports.get(reportPosition);
            FlukeApplication applicationContext = (FlukeApplication) getActivity().getApplicationContext();
            try {
                // This reduces to "online, or dirtyFlag is not 0". For example, offline with
                // dirtyFlag 0 shows the no-connection toast, while offline with dirtyFlag 1 goes
                // on to edit.
                if (!FlukeApplication.isNetworkAvailable(getActivity())
                        && currentReport.dirtyFlag != 0
                        || FlukeApplication.isNetworkAvailable(getActivity())) {
                    CurrentReport.saveInstance(getActivity(), currentReport);
                    // Later removed again by onResume, by the add button and by delete.
                    mSharedPreferences.edit().putString("currentReportId", currentReport.reportId).commit();
                    File logoImageFile = ImageHelperUtils.getImageFile(currentReport);
                    if (currentReport.companyLogoFile != null && !logoImageFile.exists()) {
                        downloadCompanyLogo(currentReport, logoImageFile, COMPANY_LOGO_DOWNLOAD_FOR_EDIT,COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_EDIT);
                    } else {
                        mListenerFragmentInteraction.startReportsTemplateChooserActivity();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources()
                            .getString(R.string.unable_to_edit_report_no_connection), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } catch (IndexOutOfBoundsException e) {
            }

        }

    }

    /**
     * Like the PDF listener, it holds the Report captured when the row was tapped.
     */
    public class DeleteReportListener implements View.OnClickListener{
       private int reportPosition;
        private AlertDialog dialog;
        private Report report;
       public DeleteReportListener(int position , AlertDialog dialog){
           this.reportPosition = position;
            this.dialog = dialog;
            this.report = mReports.get(position);
       }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The positive button is labelled cancel and only closes the prompt; the negative
                // button, labelled delete, removes the report.
                builder.setMessage(getActivity().getResources().getString(R.string.delete_report_confirmation))
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Deletes the report of the tapped row, then reloads with the
                            // saved where/order and the current search so the list matches the
                            // database.
                            mDatabaseHelper.deleteReport(report);
                            mSharedPreferences.edit().remove("currentReportId").commit();
                            mSharedPreferences.edit().remove("currentEditedReport").commit();
                            String where=mSharedPreferences.getString("reportsWhere",null);
                            String orderBy=mSharedPreferences.getString("reportsOrderBy",null);
                            mReports = mDatabaseHelper.retrieveReports(where,orderBy,mSearch);
                            mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports);
                            mListReports.setAdapter(mAdapterReportsList);
                            // When nothing is left, this fragment is replaced by
                            // EmptyReportsListFragment in reports_fragment_container. Otherwise a
                            // sync is requested.
                            if (mReports.size() == 0) {
                                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                EmptyReportsListFragment fragment = new EmptyReportsListFragment();
                                transaction.replace(R.id.reports_fragment_container, fragment).commit();
                            } else {
                                requestSync();
                            }

                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                }).show();
                // Closes the row menu while the confirmation stays up; the inner listeners' own
                // dialog parameter shadows this field.
                dialog.dismiss();
            }


    }
    /**
     * Registered for the two error actions and sends the user to the screen the download was
     * started for.
     */
    private class CompanyLogoErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent.getAction().equals(COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF) ){
                mListenerFragmentInteraction.startGeneratePDFReportActivity();
            }else if(intent.getAction().equals(COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_EDIT) ){
                mListenerFragmentInteraction.startReportsTemplateChooserActivity();
            }

        }
    }
    /**
     * Registered for the two success actions, and each action leads back to the screen its
     * download was started for.
     */
    private class CompanyLogoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent.getAction().equals(COMPANY_LOGO_DOWNLOAD_FOR_PDF) ){
                mListenerFragmentInteraction.startGeneratePDFReportActivity();
            }else if(intent.getAction().equals(COMPANY_LOGO_DOWNLOAD_FOR_EDIT) ){
                mListenerFragmentInteraction.startReportsTemplateChooserActivity();
            }

        }
    }

    /**
     * The sync receiver registers itself with LocalBroadcastManager, while the logo receivers are
     * handed with their action lists to the base class's addReceiverForRegistration.
     */
    private void registerReceivers(){
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
        CompanyLogoReceiver mlogoReceiver = new CompanyLogoReceiver();
        addReceiverForRegistration(mlogoReceiver,new String[]{COMPANY_LOGO_DOWNLOAD_FOR_PDF,COMPANY_LOGO_DOWNLOAD_FOR_EDIT});
        CompanyLogoErrorReceiver mlogoErrorReceiver = new CompanyLogoErrorReceiver();
        addReceiverForRegistration(mlogoErrorReceiver,new String[]{COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF,COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_EDIT});
    }

    /**
     * Same reload as in onResume, used after a search: saved where and order plus mSearch.
     */
    private void refresh(){
        String where=mSharedPreferences.getString("reportsWhere",null);
        String orderBy=mSharedPreferences.getString("reportsOrderBy",null);
        mReports = mDatabaseHelper.retrieveReports(where,orderBy,mSearch);
        mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports);
        mListReports.setAdapter(mAdapterReportsList);
    }


    public class SearchActionListener implements TextView.OnEditorActionListener{

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The text is kept in mSearch, so later reloads from resume, delete and sync keep this
            // filter.
            mSearch=v.getText().toString();
            refresh();
            hideKeyboard(getActivity());
            // Returning true tells the text view the editor action was handled.
            return true;
        }
    }

    public void populateAutoComplete(AutoCompleteTextView searchView) {
        searchView.setOnEditorActionListener(new SearchActionListener());
    }

    public void hideKeyboard(Activity a) {

        InputMethodManager inputManager = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // Pairs with the register call made in onCreate through registerReceivers.
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    /**
     * Lives from onCreate to onDestroy, so it can fire while no view exists.
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {


        public void register(Context context) {
            LocalBroadcastManager lbm =
                    LocalBroadcastManager.getInstance(context);
            IntentFilter filter =
                    new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                String where = mSharedPreferences.getString("reportsWhere",null);
                String orderBy = mSharedPreferences.getString("reportsOrderBy",null);
                mReports = mDatabaseHelper.retrieveReports(where,orderBy,mSearch);
                mAdapterReportsList = new ReportsListAdapter(getActivity(), mReports);
                mListReports.setAdapter(mAdapterReportsList);
                mAdapterReportsList.notifyDataSetChanged();

                // getView() is null when the view has been destroyed, so hiding the progress
                // layout is skipped then.
                if(getView()!=null){
                    ViewUtils.shrinkHideView(getView().findViewById(R.id.progress_layout), PROGRESS_DIALOG_HIDE_TIME);
                }

                // Ends a pull-to-refresh that started this sync; an open made without a pull
                // leaves the spinner off.
                if( mReportsSwipeList!=null && mReportsSwipeList.isRefreshing() ){
                    mReportsSwipeList.setRefreshing(false);
                }
            }
        }
    }
}
