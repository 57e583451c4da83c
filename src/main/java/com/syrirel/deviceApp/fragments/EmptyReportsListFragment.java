/*
 * Shown when there are no reports: offers a create-report button, asks the application to sync,
 * and waits for the sync-finished broadcast. A local broadcast receiver is registered in onCreate
 * and unregistered in onDestroy. While a sync is running, the view shows a progress layout. When
 * the broadcast arrives, the receiver re-queries reports with the filter and order stored in the
 * "reportPrefs" preferences. If any reports exist, it replaces this fragment with
 * ReportsListFragment. The host activity must implement EmptyReportsListFragmentListener.
 */
package com.syrirel.deviceApp.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;

import java.util.List;

public class EmptyReportsListFragment extends BroadcastReceiverFragment {
	
    // Binded UI elements.
    private Button mBtnCreateReport;
    private TextView mTxtEmptyReportsList;
    
    private Typeface mTypeFaceRobotoMedium;

    // Listener variable.
    private EmptyReportsListFragmentListener mListener;
    
    /**
     * Request code matched in onActivityResult.
     */
    public static final int REQUEST_CODE_DELETE = 1040;
    
    protected static final String FRAGMENT_REPORTS_LIST = "reportsList";
    private static final String PREFS_LAST_INSTANCE = "lastInstance";
	protected static final String TAG_REPORT_TEMPLATE_CHOOSER = "reportTemplateChooser";
	
	private SharedPreferences mPreferences;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering in onCreate rather than with the view lets a sync that finishes before the
		// view exists still be received.
		registerReceivers();
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View viewEmptyReports = inflater.inflate(R.layout.fragment_empty_reports_list, container, false);
        
		// A sync is requested every time the view is created, including when the fragment is
		// recreated.
		requestSync();
		
        init(viewEmptyReports);
        
        return viewEmptyReports;
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
		this.mListener = (EmptyReportsListFragmentListener) activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	
		this.mListener = null;
	}
    
	/**
	 * Initiates components.
	 */
    private void init(View reportsView){
        initFields();
        initViews(reportsView);
        initListeners();
    }
    
    /**
     * Initiates basic fields of the view.
     */
    private void initFields() {
        mTypeFaceRobotoMedium = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
        
        mPreferences = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        // Clears the stored current report id and edited report, so no report stays selected while
        // the list is empty.
        mPreferences.edit().remove("currentReportId").commit();
        mPreferences.edit().remove("currentEditedReport").commit();
    }
    
    /**
     * Binds UI to its value assign tipeface and makes them visible or not depending on its logic.
     * @param reportsView
     */
    private void initViews(View reportsView) {
        mBtnCreateReport = (Button) reportsView.findViewById(R.id.btn_create_report);
        mTxtEmptyReportsList = (TextView) reportsView.findViewById(R.id.txt_empty_report_list);
        
        mBtnCreateReport.setTypeface(mTypeFaceRobotoMedium);
        mTxtEmptyReportsList.setTypeface(mTypeFaceRobotoMedium);

		// The progress layout is shown only when a sync is already running; SyncFinishedReceiver
		// hides it again.
		FlukeApplication appl = getFlukeApplication();
		boolean isSyncInProgress = appl.isSyncInProgress();

		if( isSyncInProgress ) {
			View progressLayout = reportsView.findViewById(R.id.progress_layout);
			progressLayout.setVisibility(View.VISIBLE);
		}        
    }
    
    private void initListeners() {
    	this.mBtnCreateReport.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Swaps in the reports list, then asks the host to start the inner activity;
				// mListener is set only while attached.
				ReportsListFragment reportsList = new ReportsListFragment();
				changeFragment(reportsList, FRAGMENT_REPORTS_LIST);
				mListener.startReportsInnerActivity();
			}
		});
	}
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) 
	public void changeFragment(Fragment fragment, String tag){
		FragmentManager manager = this.getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Replaces whatever is in the reports container; the commit is scheduled, not run
		// immediately.
		transaction.replace(R.id.reports_fragment_container, fragment).commit();
	}
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	switch(requestCode) {
	    	case REQUEST_CODE_DELETE:
	    		data.getIntExtra("REPORTS_EXTRA_SORT", -1);
	    		break;
    	}    	
	}
	
	public interface EmptyReportsListFragmentListener {
		public void startReportsInnerActivity();
		public void startReportSettingsActivity();
	}
	
	private void registerReceivers() {
		mSyncFinished = new SyncFinishedReceiver();
		mSyncFinished.register(getContext());
	}
	
	@Override
	public void onDestroy() {
		// Unregisters from the same LocalBroadcastManager used in register, ending the pairing
		// begun in onCreate.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		lbm.unregisterReceiver(mSyncFinished);
		super.onDestroy();
	}
	
	/**
	 * Sync
	 */
	private void requestSync() {
		FlukeApplication app = (FlukeApplication)getActivity().getApplication();
		app.requestSync();
	}
	
	private SyncFinishedReceiver mSyncFinished;
	
	private class SyncFinishedReceiver extends BroadcastReceiver {
		
		public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
    		IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this,filter);
            
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if( action.equals("fluke.syncadapter.action.SYNC_FINISHED") ) {
            	// Uses the same preferences file as initFields; the where and order strings are
            	// null if never stored.
            	SharedPreferences prefs = getActivity().getSharedPreferences("reportPrefs", 0);
    			SmartViewDatabaseHelper databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
    		    String where = prefs.getString("reportsWhere", null);
    		    String orderBy = prefs.getString("reportsOrderBy", null);
    		    List<Report> reportList = null;
    		    reportList = databaseHelper.retrieveReports(where, orderBy, null);    	    
            	
            	// hide the progress bar
	    		View v = getView();
	    		// getView returns null when the fragment's view has been destroyed, so the
	    		// progress layout is hidden only if a view exists.
	    		if( v != null ) {
	    			View progressLayout = v.findViewById(R.id.progress_layout);
	    			progressLayout.setVisibility(View.GONE);
	    		}   	    		
	    		
	    		// With at least one report the list fragment takes over; with none this empty
	    		// screen stays.
	    		if (reportList.size() > 0) {
	    			// replace this layout with the list of reports
	    			ReportsListFragment reportsList = new ReportsListFragment();
					changeFragment(reportsList, FRAGMENT_REPORTS_LIST);
	    		} 
            }
        }
	}

}
