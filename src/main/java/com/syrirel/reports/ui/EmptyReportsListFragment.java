/*
 * Shows the empty reports screen and switches to ReportsListFragment once reports exist or the
 * user asks to create one. It requests a sync when its view is created, and a local-broadcast
 * receiver, registered in onCreate and removed in onDestroy, waits for the sync-finished action.
 * When that arrives with a login response present, it queries reports using the where and order-by
 * strings saved in the reportPrefs preferences and swaps in the list if any are found. The
 * asset-report feature toggle picks the layout and decides whether the saved report keys are
 * cleared and the progress view is used.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.util.FeatureToggleManager;

import java.util.List;

public class EmptyReportsListFragment extends BroadcastReceiverFragment {

    private EmptyReportsListFragmentListener mListener;
    private Button mBtnCreateReport;
    private SyncFinishedReceiver mSyncFinished;
    private Typeface mTypeFaceRobotoMedium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the fragment instance, not just its view.
        registerReceivers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;

        // The same toggle is checked again in init, so the layout and the view binding always
        // agree.
        if (FeatureToggleManager.getInstance(getContext()).isAssetReportEnabled()) {
            view = inflater.inflate(R.layout.empty_report_list, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_empty_reports_list, container, false);
        }

        // Every new view requests a sync. The receiver reacts when that sync's finished broadcast
        // arrives.
        requestSync();
        init(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        mListener = (EmptyReportsListFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        mListener = (EmptyReportsListFragmentListener) context;
        super.onAttach(context);
    }

    private void init(View view) {
        // Only the non-asset path loads the font, clears the saved report keys and checks for a
        // running sync. The asset path just binds its button.
        if (FeatureToggleManager.getInstance(getContext()).isAssetReportEnabled()) {
            initViewsAssetReport(view);
        } else {
            initFields();
            initViews(view);
        }
        initListeners();
    }

    private void initFields() {
        mTypeFaceRobotoMedium = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        // Drops any remembered current or edited report from the reportPrefs preferences, so
        // nothing from an earlier session is treated as open.
        sharedPreferences.edit().remove("currentReportId").apply();
        sharedPreferences.edit().remove("currentEditedReport").apply();
    }

    private void initViews(View view) {
        mBtnCreateReport = (Button) view.findViewById(R.id.btn_create_report);
        TextView txtEmptyReportList = view.findViewById(R.id.txt_empty_report_list);
        mBtnCreateReport.setTypeface(mTypeFaceRobotoMedium);
        txtEmptyReportList.setTypeface(mTypeFaceRobotoMedium);

        // The progress view is shown only while a sync is already running. The receiver hides it
        // again when the sync finishes.
        FlukeApplication flukeApplication = getFlukeApplication();
        if (flukeApplication != null && flukeApplication.isSyncInProgress()) {
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        }
    }

    private void initViewsAssetReport(View view) {
        mBtnCreateReport = (Button) view.findViewById(R.id.create_report_button);
    }

    private void initListeners() {
        mBtnCreateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this fragment with the reports list and then asks the host to start its
                // inner reports activity.
                Fragment reportsListFragment = new ReportsListFragment();
                changeFragment(reportsListFragment);
                mListener.startReportsInnerActivity();
            }
        });
    }

    public interface EmptyReportsListFragmentListener {
        void startReportsInnerActivity();
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the activity has saved its
     * state, which can happen when the broadcast arrives. Any exception, such as a null activity,
     * is only logged.
     */
    public void changeFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.reports_fragment_container, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e("EmptyReportsListFragment",
                    "Exception while changing fragment " + e.getMessage());
        }
    }

    private void registerReceivers() {
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    @Override
    public void onDestroy() {
        // Uses the same LocalBroadcastManager that registered the receiver in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    private void requestSync() {
        // The application object must be a FlukeApplication, because the cast fails otherwise.
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this,
                    new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is acted on only while the fragment has an activity, the action
            // matches, and the application holds a login response.
            if (getActivity() != null &&
                    intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED") &&
                    ((FlukeApplication) getActivity()
                            .getApplicationContext()).getLoginAPIResponse() != null) {
                SharedPreferences sharedPreferences =
                        getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
                // Filter and order come from strings saved in reportPrefs. When either key is
                // missing, null is passed in its place.
                List<Report> reports = SmartViewDatabaseHelper.getInstance(getActivity()).
                        retrieveReports(sharedPreferences.getString("reportsWhere", null),
                                sharedPreferences.getString("reportsOrderBy", null), null);

                View view = getView();
                if (view != null) {
                    // do not show spinner on an empty list screen if feature flag is set
                    if (!FeatureToggleManager.getInstance(getActivity()).isAssetReportEnabled()) {
                        view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                    }
                }

                // With one or more reports, the list fragment replaces this one with
                // show_progress_dialog set to false. With none, the empty screen stays.
                if (reports.size() > 0) {
                    Fragment reportsListFragment = new ReportsListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("show_progress_dialog", false);
                    reportsListFragment.setArguments(args);
                    changeFragment(reportsListFragment);
                }
            }
        }
    }

    /**
     * Overrides without calling super, so any activity result delivered to this fragment is
     * dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // nothing to do  here.
    }
}
