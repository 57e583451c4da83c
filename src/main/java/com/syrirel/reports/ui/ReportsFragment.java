/*
 * Runs the reports screen. It rewrites the host activity's shared action bar for reports. On
 * resume it loads reports using the where and order-by strings saved in the "reportPrefs"
 * preferences, then puts either a list child or an empty-state child in its container. With the
 * asset-report toggle on, the bar gets a create control; otherwise it gets a popup menu and a
 * settings gear. The popup's filter and sort items open a sort/filter dialog that targets this
 * fragment. When that dialog's target is not a ReportsListFragment, it calls onActivityResult
 * here, which rebuilds the saved strings from the integer modes and queries again.
 */
package com.syrirel.reports.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;

import java.util.List;

public class ReportsFragment extends Fragment {
    /**
     * Checked in onActivityResult. The sort/filter dialog registers its target with the same
     * literal 1040, so its Done button reaches the rebuild branch below.
     */
    public static final int REQUEST_CODE_DELETE = 1040;
    public static final String FRAGMENT_REPORTS_LIST = "reportsList";
    public static final String TAG_EMPTY_REPORTS_LIST= "emptyReportsList";
    public ReportsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the framework attaches the returned view to the
        // container itself.
        View viewToReturn = inflater.inflate(R.layout.fragment_reports,
                container, false);
        // The cast requires the host to be a FragmentSwitcherActivity, or it throws
        // ClassCastException. The bar it returns belongs to the activity and is shared with other
        // screens.
        RelativeLayout fakeActionBar = ((FragmentSwitcherActivity)getActivity()).getFakeActionBar();
        TextView titleInActionBar = (TextView) fakeActionBar
                .findViewById(R.id.home_text);
        titleInActionBar.setText(getResources().getString(R.string.reports));
        // Runs before any reports controls are added and keeps only the listed common views.
        ViewUtils.removeViewsExcept(fakeActionBar,
                new int[]{
                        R.id.menu_button, R.id.fluke_small_logo,
                        R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count
                });

        // The toggle picks one of two action bar layouts: a single create-report text control, or
        // the settings popup menu plus gear.
        if(FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {

            //Add new UI: action bar button "Create new report"
            final int[] resources = new int[]
                    {
                            R.layout.create_report_text_layout
                    };
            ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar,
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), resources);

            // Looked up through the activity because the layout was added to the activity's action
            // bar, not to this fragment's view. It exists only after the add call above.
            TextView createText = (TextView) getActivity().findViewById(R.id.create_text);

            // Read-only accounts get a disabled create control with no click listener.
            if (((FragmentSwitcherActivity)getActivity()).getFlukeApplication().isReadOnlyAccount())
            {
                createText.setEnabled(false);
            }
            else {
                // Sets EXTRA_CREATE_REPORT, which makes ReportsInnerActivity clear the
                // application's current report before showing templates.
                createText.setOnClickListener(v -> startReportsTemplateChooserActivity());
            }

        }
        else{


            //Add the menu and settings buttons to the action bar
            final int[] rs = new int[]
                    {
                            R.layout.reports_menu_button, R.layout.action_gear
                    };
            ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar,
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), rs);

            ImageView reportsGear = (ImageView) getActivity().findViewById(R.id.reports_gear);
            reportsGear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchToReportOptionsView();
                }
            });

            ImageView reportsMenuButton = (ImageView) getActivity().findViewById(R.id.reports_menu_button);

            reportsMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open a popup Menu anchored to the view passed in
                    PopupMenu popup = new PopupMenu(getActivity(), view);
                    MenuInflater inflater = popup.getMenuInflater();
                    // Inflate the Menu
                    inflater.inflate(R.menu.menu_reports_list_settings, popup.getMenu());

                    // Returning filterAndSort's result marks the click as handled only for the
                    // filter and sort items.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            return filterAndSort(item);
                        }
                    });
                    popup.show();

                }
            });

        }

        // Hide the notification count.
        View troubleIcon = fakeActionBar
                .findViewById(R.id.notification_count);
        // The notification count survives the removal above but is hidden on this screen.
        troubleIcon.setVisibility(View.GONE);


        return viewToReturn;
    }

    /**
     * Both dialog types share the "sort_dialog" tag. Passing this fragment as target lets the
     * dialog's Done button report back here. Other item ids return false.
     */
    private boolean filterAndSort(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            ReportsSortFilterDialogFragment.newInstance(this, ReportsSortFilterDialogFragment.DialogType.FILTER)
                    .show(getActivity().getSupportFragmentManager(), "sort_dialog");
            return true;
        }
        if (item.getItemId() == R.id.sort) {
            ReportsSortFilterDialogFragment.newInstance(this, ReportsSortFilterDialogFragment.DialogType.SORT)
                    .show(getActivity().getSupportFragmentManager(), "sort_dialog");
            return true;
        }
        return false;
    }


    @Override
    public void onResume()
    {


        // Skips the query and the fragment swap when the fragment is detached or the activity is
        // closing, because both steps go through getActivity().
        if (isAdded() && !getActivity().isFinishing()) {
            SmartViewDatabaseHelper database = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());

            SharedPreferences preferences = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);

            // Both strings are null until a sort/filter choice has been saved, so the first query
            // runs with no where and no order-by.
            String where = preferences.getString("reportsWhere", null);
            String sortBy = preferences.getString("reportsOrderBy", null);



            // Only the size is used here. One or more reports shows ReportsListFragment; zero
            // shows EmptyReportsListFragment.
            List<Report> reports = database.retrieveReports(where, sortBy, null);

            if (reports.size() > 0) {
                changeFragment(new ReportsListFragment(), FRAGMENT_REPORTS_LIST);
            } else {
                changeFragment(new EmptyReportsListFragment(), TAG_EMPTY_REPORTS_LIST);
            }
        }

        super.onResume();

    }

    /**
     * Change fragment in fragment container.
     *
     * @param fragment to exchange
     * @param tag of fragment
     */
    public void changeFragment(Fragment fragment, String tag) {
        // Uses the activity's support fragment manager, so the container id is resolved in the
        // activity's view hierarchy.
        FragmentManager mFM = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = mFM.beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes whatever child is already in the container, so each call leaves one
        // child there.
        ft.replace(R.id.reports_fragment_container, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Rebuilds the saved where and order-by strings from the integer modes, then queries and
        // swaps the child the same way onResume does.
        if(requestCode == REQUEST_CODE_DELETE){
            SharedPreferences preferences = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
            // Both default to -1 when nothing has been saved, which gives no filter and date
            // ordering.
            int order = preferences.getInt("reportSortBy",
                    -1);
            int filter = preferences.getInt("reportFilterBy",
                    -1);

            FlukeApplication application = (FlukeApplication) getActivity().getApplicationContext();
            // The first user in the login response is taken as the current user.
            UserAccount currentUser = application.getLoginAPIResponse().user.get(0);

            String where = null;
            String sortBy = null;

            // 3: only my reports
            if(filter == 3){
                where = "Report.createdBy = '" + currentUser.userAccountId + "'";
            }
            // 1: sort by creator
            if(order == 1){
                sortBy = "UserAccount.fullName COLLATE NOCASE ASC";
            } else {
                sortBy = "Report.modifiedDate DESC";
            }
            // Saved so the next onResume query uses the same clauses.
            preferences.edit().putString("reportsWhere", where).apply();
            preferences.edit().putString("reportsOrderBy",sortBy).apply();

            SmartViewDatabaseHelper database = SmartViewDatabaseHelper.getInstance(getActivity());

            List<Report> reports = database.retrieveReports(where, sortBy, null);

            if (reports.size() > 0) {
                changeFragment(new ReportsListFragment(), FRAGMENT_REPORTS_LIST);
            } else {
                changeFragment(new EmptyReportsListFragment(), TAG_EMPTY_REPORTS_LIST);
            }
        }
    }

    private void switchToReportOptionsView()
    {
        // The gear's target: opens ReportSettingsActivity.
        Intent intent = new Intent(getActivity(), ReportSettingsActivity.class);
        startActivity(intent);
    }

    public void startReportsTemplateChooserActivity()
    {
        Intent intent = new Intent(getActivity(), ReportsInnerActivity.class);
        intent.putExtra(ReportsInnerActivity.EXTRA_CREATE_REPORT, true);
        startActivity(intent);
    }

    /**
     * Callback for interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
