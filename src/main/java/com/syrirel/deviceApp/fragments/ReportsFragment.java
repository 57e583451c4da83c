/*
 * Hosts the reports screen inside FragmentSwitcherActivity. It rewrites that activity's fake
 * action bar with a reports title, a popup menu button and a gear, then fills
 * reports_fragment_container with either the reports list or an empty-list fragment. The choice
 * depends on whether the database returns any report for the where and orderBy clauses stored in
 * "reportPrefs". onResume reuses the stored clauses, while onActivityResult for
 * REQUEST_CODE_DELETE rebuilds them from the stored sort and filter codes, saves them and
 * refreshes the same way.
 */
package com.syrirel.deviceApp.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ReportSettingsActivity;
import com.syrirel.util.ViewUtils;

import java.util.List;

/**
 * ReportsFragment serves as the fragment container for the list of reports.
 * It sets up the 'action-bar' view with the 'reports' title.
 */
public class ReportsFragment extends Fragment {

	private OnFragmentInteractionListener listenerFragmentInteraction;
	/**
	 * Taken from the host in onAttach, so the host must implement
	 * EmptyReportsListFragment.EmptyReportsListFragmentListener or the cast throws.
	 */
	private EmptyReportsListFragment.EmptyReportsListFragmentListener mListener;

	private SharedPreferences mPreferences;

	public static final String TAG_EMPTY_REPORTS_LIST = "emptyReportsList";
	public static final String FRAGMENT_REPORTS_LIST = "reportsList";

	/**
	 * The only request code onActivityResult reacts to; results with other codes are ignored.
	 */
	public static final int REQUEST_CODE_DELETE = 1040;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View reportsView = inflater.inflate(R.layout.fragment_reports,
				container, false);

		// The host must be a FragmentSwitcherActivity, because this fragment reuses and modifies
		// that activity's shared fake action bar.
		RelativeLayout fakeActionBar = ((FragmentSwitcherActivity) getActivity())
				.getFakeActionBar();
		// Initialize the fake action bar.
		TextView actionBarTitle = (TextView) fakeActionBar
				.findViewById(R.id.home_text);
		actionBarTitle.setText(this.getResources().getString(R.string.reports));

		// remove everything from "fakeActionBar", except for these ids...
		ViewUtils.removeViewsExcept(
				fakeActionBar,
				new int[] { R.id.menu_button, R.id.fluke_small_logo,
						R.id.home_text, R.id.dirty_text, R.id.team_name,
						R.id.title_layout, R.id.notification_count });

		// ...and add the reports menu button and the gear from the right.
		ViewUtils.addtoRelativeLayoutFromRight(
				fakeActionBar,
				(LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE),
				new int[] { R.layout.reports_menu_button,
						R.layout.action_gear });

		// Looked up from the activity rather than from reportsView because the gear and menu
		// button were just added to the fake action bar. These lookups must come after
		// addtoRelativeLayoutFromRight, or findViewById returns null.
		ImageView reportsGear = (ImageView) getActivity().findViewById(
				R.id.reports_gear);
		reportsGear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchToReportOptionsView();
			}
		});
		// Create the popup button menu - Filter, Sort
		final ImageView menuBtn = (ImageView) getActivity().findViewById(
				R.id.reports_menu_button);
		menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(getActivity(),
						(ImageView) v);
				// Inflating the Popup using xml file
				popup.getMenuInflater().inflate(R.menu.menu_reports_list_settings,
						popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {

						// Both menu entries open the same dialog class, passing this fragment and
						// a FILTER or SORT type; returning false leaves any other item unhandled.
						if (item.getItemId() == R.id.filter) {
							ReportsSortFilterDialogFragment sortDialog = ReportsSortFilterDialogFragment
									.newInstance(
											ReportsFragment.this,
											ReportsSortFilterDialogFragment.DialogType.FILTER);
							sortDialog
									.show(getFragmentManager(), "sort_dialog");
							return true;
						} else if (item.getItemId() == R.id.sort) {

							ReportsSortFilterDialogFragment sortDialog = ReportsSortFilterDialogFragment
									.newInstance(
											ReportsFragment.this,
											ReportsSortFilterDialogFragment.DialogType.SORT);
							sortDialog
									.show(getFragmentManager(), "sort_dialog");
							return true;
						} else {
							return false;
						}

					}
				});

				popup.show();
			}
		});
		return reportsView;
	}

	@Override
	public void onAttach(Activity activity) {
		mListener = (EmptyReportsListFragment.EmptyReportsListFragmentListener) activity;
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		mListener = null;
		listenerFragmentInteraction = null;
		super.onDetach();
	}

	@Override
	public void onResume() {
		// When nothing has been stored yet, the where and orderBy clauses are null and are passed
		// to retrieveReports as they are.
		SmartViewDatabaseHelper databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
		SharedPreferences preferences = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
		String where = preferences.getString("reportsWhere", null);
		String orderBy = preferences.getString("reportsOrderBy", null);
		List<Report> reports = databaseHelper.retrieveReports(where, orderBy,
				null);

		// A non-empty result shows ReportsListFragment and an empty one shows
		// EmptyReportsListFragment; the query result is used only for this check.
		if (reports.size() > 0) {

			// show reports list

			ReportsListFragment fragment = new ReportsListFragment();

			changeFragment(fragment, FRAGMENT_REPORTS_LIST);
		} else {
			// show new reports fragment

			EmptyReportsListFragment reportsFrag = new EmptyReportsListFragment();

			changeFragment(reportsFrag, TAG_EMPTY_REPORTS_LIST);
		}

		super.onResume();
	}

	/**
	 * Unlike the template chooser's version, this replace is not added to the back stack, so each
	 * refresh swaps the content in place and Back does not step through earlier lists.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void changeFragment(Fragment fragment, String tag) {
		FragmentTransaction transaction = getActivity().getFragmentManager()
				.beginTransaction();

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.reports_fragment_container, fragment).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(
				"reportPrefs", Context.MODE_PRIVATE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check for the request code, we might be using multiple startActivityForResult
		switch (requestCode) {
		case REQUEST_CODE_DELETE:
			SharedPreferences preferences = getActivity().getSharedPreferences(
					"reportPrefs", Context.MODE_PRIVATE);
			// A missing key reads as -1, which matches no filter and falls through to the default
			// sort.
			int sort = preferences.getInt("reportSortBy", -1);
			int filter = preferences.getInt("reportFilterBy", -1);



			// The current user is the first entry of the user list in the login response held by
			// the application.
			UserAccount currentUser = ((FlukeApplication) getActivity()
					.getApplicationContext()).getLoginAPIResponse().user.get(0);
			// where stays null, so all reports are queried, unless filter code 3 is stored. For
			// example, a user id of 42 gives Report.createdBy = '42'; any single quotes in the id
			// are doubled before it is quoted.
			String where = null;

			String orderBy = null;

			// filter mode 3: only the current user's reports
			if (filter == 3) {
				where = "Report.createdBy = '"
						+ String.valueOf(currentUser.userAccountId).replace("'", "''")
						+ "'";
			}

			// sort mode 1: by user name
			if (sort == 1) {
				// Sort code 1 orders by the creator's full name, ignoring case; every other code,
				// including -1, puts the most recently modified reports first.
				orderBy = "UserAccount.fullName COLLATE NOCASE ASC";
			} else {
				orderBy = "Report.modifiedDate DESC";
			}
			
			// Remember the where and orderBy clause for the next time we refresh
			preferences.edit().putString("reportsWhere", where).commit();
			preferences.edit().putString("reportsOrderBy", orderBy).commit();

			// The clauses were just stored, so the next onResume repeats this same query and shows
			// the same filtered, sorted selection.
			List<Report> reports = SmartViewDatabaseHelper.getInstance(getActivity())
					.retrieveReports(where, orderBy, null);

			if (reports.size() > 0) {

				// show reports list

				ReportsListFragment fragment = new ReportsListFragment();

				changeFragment(fragment, FRAGMENT_REPORTS_LIST);
			} else {
				// show new reports fragment

				EmptyReportsListFragment reportsFrag = new EmptyReportsListFragment();

				changeFragment(reportsFrag, TAG_EMPTY_REPORTS_LIST);
			}

		}
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}
	
	private void switchToReportOptionsView() {
		Intent toReportSettings = new Intent(getActivity(), ReportSettingsActivity.class);
		startActivity(toReportSettings);
	}

}
