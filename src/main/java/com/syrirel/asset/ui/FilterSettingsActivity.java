/*
 * Shows filter options for the filter type named in the launching intent and sends a selection
 * list back to the caller under "filters". The previous indices from the intent go to
 * FilterSettingsAdapter. mCurrentSelections is exposed through getCurrentSelections and is what
 * both the back arrow and the back key return, with RESULT_CODE as the result code.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.FilterSettingsAdapter;
import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterSettingsActivity extends Activity
{
	/**
	 * This is 1, not RESULT_OK (which is -1), so callers must compare against this value.
	 */
	public static final int RESULT_CODE = 1;
	public static final String FILTER_TYPE = "filter_type";
	/**
	 * The only filter type that displayFilterList handles.
	 */
	public static final String FILTER_TYPE_ASSET_SEVERITY = "filter_type_asset_severity";

	private ListView mFilterListView;
	/**
	 * Replaced in onCreate by the intent's "filters" list, which is null when that extra is
	 * absent.
	 */
	private ArrayList<Integer> mPrevFilterIndices = new ArrayList<>();
	/**
	 * This class never adds to this list itself. It starts empty and is the list returned to the
	 * caller, and getCurrentSelections hands out the same instance.
	 */
	private ArrayList<Integer> mCurrentSelections = new ArrayList<>();
	private String mFilterType;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_filter_settings);

		View include = findViewById(R.id.custom_actionbar);
		ImageView backBtn = (ImageView) include.findViewById(R.id.action_bar_item_left);
		TextView titleView = (TextView) include.findViewById(R.id.action_bar_title);
		View rightMenuText = include.findViewById(R.id.action_bar_item_menu_text);
		View rightMenuIcon = include.findViewById(R.id.action_bar_item_menu_icon);
		rightMenuText.setVisibility(View.GONE);
		rightMenuIcon.setVisibility(View.GONE);

		mFilterListView = (ListView) this.findViewById(R.id.filter_options_listview);
		backBtn.setImageResource(R.drawable.back_white);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Builds the same result as onBackPressed, so both ways out return the selection.
				Intent intent = new Intent();
				intent.putIntegerArrayListExtra("filters", mCurrentSelections);
				setResult(RESULT_CODE, intent);
				finish();
			}
		});

		titleView.setText(getString(R.string.filter));
		mFilterType = getIntent().getStringExtra(FILTER_TYPE);
		mPrevFilterIndices = getIntent().getIntegerArrayListExtra("filters");
		displayFilterList(mFilterType);
	}

	/**
	 * Only the severity type fills the list, so any other type leaves it empty. A null type throws
	 * NullPointerException in the string switch.
	 */
	private void displayFilterList(String mFilterType)
	{
		switch (mFilterType)
		{
			case FILTER_TYPE_ASSET_SEVERITY:
				List<String> list = Arrays.asList(getResources().getStringArray(R.array.severety_filter_options));
				mFilterListView.setAdapter(new FilterSettingsAdapter(list, this, R.layout.filter_list_item, mPrevFilterIndices));
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra("filters", mCurrentSelections);
		setResult(RESULT_CODE, intent);
		finish();
	}

	public ArrayList<Integer> getCurrentSelections()
	{
		return mCurrentSelections;
	}

}
