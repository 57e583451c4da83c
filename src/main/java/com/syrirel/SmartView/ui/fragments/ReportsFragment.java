/*
 * Hosts the reports area and, on each resume, puts either the reports list or the empty-list
 * fragment into reports_fragment_container, depending on whether the database returns any reports.
 * It also handles a sort/filter result. From the sort and filter extras it builds a SELECT over
 * REPORT and stores that SQL in the reportPrefs preferences under REPORTS_CUSTOM_SQL, where
 * ReportsListFragment reads it. It then picks the child fragment by how many rows the query
 * yields.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.ui.R;

public class ReportsFragment extends Fragment {

    private OnFragmentInteractionListener listenerFragmentInteraction;
    private EmptyReportsListFragment.EmptyReportsListFragmentListener listener;

    private SharedPreferences preferences; //our report prefs

    /**
     * Fragment tags plus the preference key shared with ReportsListFragment, which reads the
     * stored SQL from that key.
     */
    public static final String FRAGMENT_REPORTS_LIST = "reportsList";
    public static final String TAG_EMPTY_REPORTS_LIST = "emptyReportsList";
    public static final String REPORTS_CUSTOM_SQL = "reportsCustomSQL";

    public ReportsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_reports, container, false);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement EmptyReportsListFragmentListener, otherwise this cast throws
        // during attach.
        listener = (EmptyReportsListFragment.EmptyReportsListFragmentListener)context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        listener = null;
        listenerFragmentInteraction = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Checked again on every resume, so coming back after reports were created or deleted
        // swaps in the matching child; null is passed as the search argument.
        if(SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext()).retrieveReports(null).size() > 0) {
            changeFragment(new ReportsListFragment(), FRAGMENT_REPORTS_LIST);
        } else {
            changeFragment(new EmptyReportsListFragment(), TAG_EMPTY_REPORTS_LIST);
        }

        super.onResume();
    }

    public void changeFragment(final Fragment fragment, final String tag)
    {
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Unlike the chooser's changeFragment, nothing is added to the back stack, so Back does
        // not step through these swaps.
        transaction.replace(R.id.reports_fragment_container, fragment).commit();
    }

    private static SharedPreferences getPrefs(final Context context)
    {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("reportPrefs",
                Context.MODE_PRIVATE);
        return prefs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handled only for request code 1040 with a non-null Intent; a missing sort or filter
        // extra reads as -1.
        if (requestCode == 1040 && data != null) {
            final int sort = data.getIntExtra("REPORTS_EXTRA_SORT", -1);
            int filter = data.getIntExtra("REPORTS_EXTRA_FILTER", -1);

            String sql = "SELECT * FROM REPORT ";

            // process the filter
            String query = "";

            // Filter 3 keeps non-prototype reports whose createdBy equals the logged-in user, with
            // single quotes doubled so the value stays one SQL string literal, e.g. ab'c becomes
            // 'ab''c'. Any other value, including -1, keeps all non-prototype reports.
            if (filter == 3) {
                // only reports created by me
                query += " WHERE isPrototype = '0' AND createdBy = '"
                        + String.valueOf(SmartViewDatabaseHelper.getInstance(getActivity()).getLoggedInUser()).replace("'", "''") + "'";
            } else {
                // only non-prototype reports
                query += " WHERE isPrototype = '0'";
            }

            // This trailing space separates the WHERE clause from ORDER BY.
            query += " ";

            // process the sort
            if(sort == 0)
                sql += query + "ORDER BY modifiedDate DESC";
            else
                sql += query + "ORDER BY createdBy ASC";

            Cursor cursor = SmartViewDatabaseHelper.rawQuery(sql);
            // store the custom SQL
            getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE).edit()
                    .putString(ReportsFragment.REPORTS_CUSTOM_SQL, sql).apply();

            // Only the row count is needed here, so the cursor is closed right after reading it.
            final int count = cursor.getCount();
            cursor.close();

            if(count > 0) {
                changeFragment(new ReportsListFragment(), FRAGMENT_REPORTS_LIST);
            } else { // Show the empty reports list if there are 0 reports
                changeFragment(new EmptyReportsListFragment(), TAG_EMPTY_REPORTS_LIST);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
