/*
 * Shows the permitted values of one filter kind in a list and hands the chosen indices back to the
 * caller. onCreate reads the filter kind and the earlier indices from the launching intent, then
 * displayFilterList binds a FilterSettingsAdapter for that kind. The back arrow and the system
 * back key both return mCurrentSelections under the "filters" extra with RESULT_CODE, so the
 * result carries only what has been placed in that list.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.FilterSettingsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This activity will get the selected filter,
 * and shows the permitted values for the said filter.
 */
public class FilterSettingsActivity extends Activity {
    
	private ListView mFilterListView;
	/**
	 * Indices chosen on an earlier visit; onCreate replaces this list with the "filters" extra,
	 * which is null when the caller supplied none.
	 */
	private ArrayList<Integer> mPrevFilterIndices = new ArrayList<Integer>();
	private ArrayList<Integer> mCurrentSelections = new ArrayList<Integer>();
	public static final String FILTER_TYPE = "filter_type";
	public static final String FILTER_TYPE_ASSET_SEVERITY= "filter_type_asset_severity";
	public static final int RESULT_CODE = 1;
	private String mFilterType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter_settings);
		View mActionBar = findViewById(R.id.custom_actionbar);
		ImageView actionBarLeftIcon = (ImageView) mActionBar.findViewById(R.id.action_bar_item_left);
		TextView actionBarTitle = (TextView) mActionBar.findViewById(R.id.action_bar_title);
		mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		mFilterListView = (ListView) findViewById(R.id.filter_options_listview);
		actionBarLeftIcon.setImageResource(R.drawable.back_white);
		actionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putIntegerArrayListExtra("filters", mCurrentSelections);
				setResult(RESULT_CODE, intent);
				finish();
			}
		});
		actionBarTitle.setText(getString(R.string.filter));
		// The FILTER_TYPE extra must be present, because switching on a null string in
		// displayFilterList throws.
		mFilterType = getIntent().getStringExtra(FILTER_TYPE);
		mPrevFilterIndices = getIntent().getIntegerArrayListExtra("filters");
		//If the filter values are set already, then retrieve it and display it
		displayFilterList(mFilterType);
	}
	
	/**
	 * This method will display the list of permitted values for the said filter
	 * @param filterType String
	 */
	private void displayFilterList(String filterType){
		List<String> filterOptions = new ArrayList<String>();
		// Only the asset severity kind gets an adapter; any other kind leaves the list empty.
		switch (filterType) {
		case FILTER_TYPE_ASSET_SEVERITY:
			filterOptions = Arrays.asList(getResources().getStringArray(R.array.severety_filter_options));
			mFilterListView.setAdapter(new FilterSettingsAdapter(filterOptions, this, R.layout.filter_list_item, mPrevFilterIndices));
			break;
		}
	}
	
	/**
	 * Returns the live list, not a copy, so whatever a caller adds to it is what both exit paths
	 * send back.
	 */
	public ArrayList<Integer> getCurrentSelections(){
		return mCurrentSelections;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra("filters", mCurrentSelections);
		setResult(RESULT_CODE, intent);
		finish();
	}
}
