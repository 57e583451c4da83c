/*
 * Lists reports with a search box, an add button and a per-item dialog to view a PDF, edit or
 * delete. The list comes from SmartViewDatabaseHelper in one of two ways. Normally retrieveReports
 * is called with the current search text. When ReportsFragment has stored custom SQL in
 * reportPrefs, that SQL is run and each returned reportId is loaded instead. On resume, search and
 * delete, the reports list and its adapter are replaced as a whole. The dialog listeners index
 * into whichever list is current when they fire. Navigation goes through the hosting activity,
 * which must implement ReportsListFragmentListener. Edit and add also set or clear currentReportId
 * in the same preferences.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.SmartView.cmn.ReportsListAdapter;
import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportsListFragment extends Fragment {

    //request code
    public static final int REQUEST_CODE_SHARE = 111;
    private static final String MIMETYPE_PDF = "application/pdf";

    private ReportsListFragmentListener listenerFragmentInteraction;

    private EditText searchView; //search for reports list
    private TextView txtAdd, filterMode, sortMode; //add report, filter, sort
    private ListView listReports; //report list
    private ReportsListAdapter adapterReportsList; //reports list adapter (listview)
    /**
     * Replaced, never edited in place, on every reload; the dialog listeners read it by position.
     */
    private List<Report> reports; //list of reports
    private SharedPreferences sharedPreferences; //application shared preferences

    private SmartViewDatabaseHelper databaseHelper;

    /**
     * Text from the search box; it stays null until the first editor action and is passed to
     * retrieveReports by each reload that does not use custom SQL.
     */
    private String search;
    private String customSQL;

    public ReportsListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports_list, container, false);
        init(view);
        return view;
    }

    /**
     * Initialize the required fields/objects/listeners
     *
     * @param view
     */
    private void init(View view) {
        // initFields must come first: initViews attaches the adapter built there, and
        // initViewValues reads the preferences fetched there.
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
    }

    private void initViewValues() {
        customSQL = sharedPreferences.getString(ReportsFragment.REPORTS_CUSTOM_SQL, null);
        if (customSQL != null) {
            // The sort label is chosen by inspecting the stored SQL text. A createdBy after ORDER
            // BY gives sort by name; otherwise, a modifiedDate anywhere gives sort by date. For
            // SQL ending in ORDER BY createdBy ASC, the first branch matches. With no stored SQL,
            // both labels keep their layout text.
            if (customSQL.contains("ORDER BY")
                    && customSQL.substring(customSQL.indexOf("ORDER BY")).contains("createdBy")) {
                sortMode.setText(getResources().getString(R.string.sort_by_name));
            } else if (customSQL.contains("modifiedDate")) {
                sortMode.setText(getResources().getString(R.string.sort_by_date));
            }

            // Any occurrence of createdBy, whether in the WHERE clause or the ORDER BY, sets the
            // my-reports filter label.
            if (customSQL.contains("createdBy")) {
                filterMode.setText(getResources().getString(R.string.filter_my_reports));
            }
        }
    }

    /**
     * initialize listeners
     */
    private void initListeners() {
        listReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // A new dialog is built on each tap, and its four option rows get listeners bound
                // to the tapped position and to this dialog so that each option can close it.
                final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                LayoutInflater factory =
                        (LayoutInflater) getActivity().getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View v = factory.inflate(R.layout.dialog_report_list_click, null);

                alert.setView(v);

                final AlertDialog dialog = alert.create();

                dialog.show();

                (v.findViewById(R.id.layout_view_pdf)).setOnClickListener(new GeneratePDFListener(position, dialog));

                (v.findViewById(R.id.layout_edit)).setOnClickListener(new EditReportListener(position, dialog));

                (v.findViewById(R.id.layout_delete)).setOnClickListener(new DeleteReportListener(position, dialog));

                (v.findViewById(R.id.layout_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing currentReportId means the template chooser opens with no report id
                // stored, whereas EditReportListener stores the selected id before opening the
                // same chooser.
                sharedPreferences.edit().remove("currentReportId").apply();
                listenerFragmentInteraction.startReportsTemplateChooserActivity();
            }
        });
        // Wires the search box so that its editor action reloads the list with the typed text.
        populateAutoComplete(searchView);
    }

    /**
     * Initialize the view objects
     *
     * @param view
     */
    private void initViews(View view) {
        listReports = (ListView) view.findViewById(R.id.list_reports);
        listReports.setAdapter(adapterReportsList);
        txtAdd = (TextView)view.findViewById(R.id.txt_add);
        searchView = (EditText)view.findViewById(R.id.report_search_text);
        sortMode = (TextView)view.findViewById(R.id.sort_mode);
        filterMode = (TextView)view.findViewById(R.id.filter_mode);
    }

    /**
     * initialize the required fields (database, reports list)
     */
    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        // On first creation search is still null, so this is the unfiltered call.
        reports = databaseHelper.retrieveReports(search);
        adapterReportsList = new ReportsListAdapter(getActivity(),
                reports);
        // The same reportPrefs file that ReportsFragment writes REPORTS_CUSTOM_SQL to and that the
        // add, edit and delete actions use for currentReportId.
        sharedPreferences = getPrefs(getActivity().getApplicationContext());
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement ReportsListFragmentListener, otherwise this cast throws during
        // attach.
        listenerFragmentInteraction = (ReportsListFragmentListener)context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        listenerFragmentInteraction = null;
        super.onDetach();
    }

    private SharedPreferences getPrefs(final Context context)
    {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("reportPrefs",
                Context.MODE_PRIVATE);
        return prefs;
    }

    @Override
    public void onResume() {
        // Read again on each resume so that a newly stored query takes effect.
        customSQL = sharedPreferences.getString(ReportsFragment.REPORTS_CUSTOM_SQL, null);

        // Without stored SQL the list comes from retrieveReports with the search text. With stored
        // SQL, each row's reportId is loaded through getReport, so the list follows the SQL's
        // order and filter and ignores the search text.
        if(customSQL == null) {
            reports = databaseHelper.retrieveReports(search);
            adapterReportsList = new ReportsListAdapter(getActivity(),
                    reports);
            listReports.setAdapter(adapterReportsList);
        } else {
            Cursor cursor = SmartViewDatabaseHelper.rawQuery(customSQL);
            reports = new ArrayList<>();
            while(cursor.moveToNext()) {
                // The stored SQL must return a reportId column, because getColumnIndex gives -1
                // when the column is absent.
                Report report = databaseHelper.getReport(cursor.getString(cursor.getColumnIndex("reportId")));
                reports.add(report);
            }
            cursor.close();
            adapterReportsList = new ReportsListAdapter(getActivity(),
                    reports);
            listReports.setAdapter(adapterReportsList);
        }
        adapterReportsList.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Refresh the reports list
     */
    private void refresh() {
        // Always uses retrieveReports with the search text, even when custom SQL is stored, so a
        // search replaces the sorted or filtered list until the next resume.
        reports = databaseHelper.retrieveReports(search);
        adapterReportsList = new ReportsListAdapter(getActivity(),
                reports);
        listReports.setAdapter(adapterReportsList);
    }

    public void populateAutoComplete(EditText searchBox) {
        searchBox.setOnEditorActionListener(new SearchActionListener());
    }

    public class SearchActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // Any editor action stores the text and reloads, whatever its action id; returning
            // true marks the action as handled.
            ReportsListFragment.this.search = v.getText().toString();
            ReportsListFragment.this.refresh();
            return true;
        }
    }

    private class GeneratePDFListener implements View.OnClickListener{

        private int reportPosition;
        private AlertDialog dialog;

        public GeneratePDFListener (int reportPosition, AlertDialog dialog) {
            this.dialog = dialog;
            this.reportPosition = reportPosition;
        }

        @Override
        public void onClick(View v) {
            // Hands the tapped report to CurrentReport1.setCurrentReport with the application
            // context before asking the host to open the PDF screen.
            CurrentReport1.setCurrentReport(reports.get(reportPosition), getActivity().getApplicationContext());
            listenerFragmentInteraction.startGeneratePDFReportActivity();
            dialog.dismiss();
        }
    }

    private class EditReportListener implements View.OnClickListener {
        private int reportPosition;
        private AlertDialog dialog;

        public EditReportListener(int reportPosition, AlertDialog dialog) {
            this.reportPosition = reportPosition;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            Report report = reports.get(reportPosition);
            // Editing stores the report's id under currentReportId and then uses the same template
            // chooser flow as adding.
            sharedPreferences.edit().putString("currentReportId", report.getId()).apply();
            listenerFragmentInteraction.startReportsTemplateChooserActivity();
            dialog.dismiss();
        }
    }

    public class DeleteReportListener implements View.OnClickListener {
        private int reportPosition;
        private AlertDialog dialog;

        public DeleteReportListener (int reportPosition, AlertDialog dialog) {
            this.reportPosition = reportPosition;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // delete the report from the list
            databaseHelper.deleteReport(reports.get(reportPosition));
            sharedPreferences.edit().remove("currentReportId").apply();
            //update list here
            reports = databaseHelper.retrieveReports(search);
            adapterReportsList = new ReportsListAdapter(getActivity(),
                    reports);
            listReports.setAdapter(adapterReportsList);
            if (reports.size() == 0) {
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                EmptyReportsListFragment emptyReportsListFragment = new EmptyReportsListFragment();
                transaction.replace(R.id.reports_fragment_container, emptyReportsListFragment).commit();
            }
            // dismiss the dialog
            dialog.dismiss();
        }
    }

    /**
     * Implemented by the hosting activity, which carries out both navigations.
     */
    public interface ReportsListFragmentListener {
        void startReportsTemplateChooserActivity();
        void startGeneratePDFReportActivity();
    }
}
