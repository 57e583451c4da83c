/*
 * Shows one create-report button while there are no reports. Tapping it swaps the reports
 * container to a ReportsListFragment and then asks the host activity to open its inner reports
 * screen. The host must implement EmptyReportsListFragmentListener, because onAttach casts the
 * context to it. For request code 1040, onActivityResult builds a query for non-prototype reports
 * with an optional sort, saves that SQL in the reportPrefs preferences, and switches to the list
 * only when the query returns rows.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.ui.R;

/**
 * Fragment shown when no reports exist to show.
 */
public class EmptyReportsListFragment extends Fragment {
	protected static final String					FRAGMENT_REPORTS_LIST		= "reportsList";
	private static final String						PREFS_LAST_INSTANCE			= "lastInstance";
	protected static final String					TAG_REPORT_TEMPLATE_CHOOSER	= "reportTemplateChooser";

	private EmptyReportsListFragmentListener		listener;

	// UI.
	private Button									btnCreateReport;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_empty_reports_list, container, false);
		init(view);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host does not implement the listener
		// interface. The reference is cleared in onDetach, so it is only valid while attached.
		listener = (EmptyReportsListFragment.EmptyReportsListFragmentListener) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	private void init(View view) {
		initViews(view);
		initListeners();
	}

	private void initViews(View view) {
		btnCreateReport = (Button) view.findViewById(R.id.btn_create_report);
	}

	private void initListeners() {
		btnCreateReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Display the Reports List Fragment.
				Fragment reportFragment = new ReportsListFragment();
				// The fragment swap is committed before the host callback runs, so both happen
				// from one tap.
				changeFragment(reportFragment, FRAGMENT_REPORTS_LIST);
				listener.startReportsInnerActivity();
			}
		});
	}

	/**
	 * Change to the desired fragment.
	 */
	public void changeFragment(Fragment fragment, String tag) {
		// Get handle to fragment
		FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();

		// Set animation transition effect
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

		// Replacing the container's content removes whatever fragment sits there, including this
		// one, once the transaction executes.
		ft.replace(R.id.reports_fragment_container, fragment).commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1040) {
			// Query the reports with the desired sort.
			int sortOption = data.getIntExtra("REPORTS_EXTRA_SORT", -1);
			String sortQuery = "";

			// Option 0 appends an ascending createdDate sort. Every other value, including the -1
			// default for a missing extra, leaves sortQuery empty, so the query has no ORDER BY.
			if (sortOption == 0) {
				Log.d("Test", "Sort by date");
				sortQuery = "ORDER BY createdDate ASC";
			} else {
				Log.d("Test", "Sort by created by");
			}

			String sql = "SELECT * FROM REPORT WHERE isPrototype == '0' ".concat(sortQuery);
			Cursor cursor = SmartViewDatabaseHelper.rawQuery(sql);
			// The full query string is stored under ReportsFragment.REPORTS_CUSTOM_SQL in the
			// private reportPrefs file, and apply writes it asynchronously.
			getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE).edit()
					.putString(ReportsFragment.REPORTS_CUSTOM_SQL, sql).apply();
			// Only the row count is needed, so the cursor is closed right after reading it. With
			// zero rows this empty fragment stays in place.
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				changeFragment(new ReportsListFragment(), FRAGMENT_REPORTS_LIST);
			}
		}
	}

	/**
	 * @Description This is an interface for the hosting activity.
	 */
	public interface EmptyReportsListFragmentListener {
		public void startReportsInnerActivity();
	}

}
