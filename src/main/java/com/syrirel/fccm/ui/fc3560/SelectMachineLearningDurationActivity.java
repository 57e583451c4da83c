/*
 * Shows the three learning durations as a checkable list and returns the chosen index to the
 * caller. loadUI builds the labels from MachineLearningDuration and preselects the index passed in
 * under the same extra key it returns. Each tap moves the check mark to the tapped row. Leaving
 * through either the left action-bar button or the back key returns RESULT_OK with the current
 * index.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMachineLearningDurationActivity extends BroadcastReceiverActivity implements View.OnClickListener {
	
	public static String INTENT_SELECTED_MACHINE_LEARNING_DURATION = "INTENT_SELECTED_MACHINE_LEARNING_DURATION";
	
	private ListView mMachineLearningDurationList = null;
	private MachineLearningDurationListAdapter mMachineLearningDurationListAdapter = null;
	
	/**
	 * Ordinal of the selected duration; 0, which is one week, when none is passed in.
	 */
	private int mSelectedPosition = 0;
	
	public enum MachineLearningDuration {
		/**
		 * Values are in seconds: 7*24*60*60 = 604800 for one week, 1209600 for two weeks and
		 * 2419200 for four.
		 */
		ONE_WEEK("1 Week", 7 * 24 * 60 * 60),
		TWO_WEEK("2 Weeks", 14 * 24 * 60 * 60),
		FOUR_WEEK("4 Weeks",28 * 24 * 60 * 60);

		String label;
		public int value;

		MachineLearningDuration(String label, int value) {
			this.label = label;
			this.value = value;
		}

		/**
		 * Labels follow declaration order, so a list position equals the duration's ordinal.
		 */
		public static List<String> getLabelList() {
			List<String> labelList = new ArrayList<String>();
			MachineLearningDuration[] machineLearningDurationArray = MachineLearningDuration.values();
			for (MachineLearningDuration machineLearningDuration : machineLearningDurationArray) {
				labelList.add(machineLearningDuration.label);
			}
			return labelList;
		}
		
		/**
		 * Maps a seconds value back to its ordinal, e.g. 1209600 gives 1; any unmatched value
		 * falls back to 0.
		 */
		public static int getPosition(int value) {
			MachineLearningDuration[] machineLearningDurationArray = MachineLearningDuration.values();
			for (MachineLearningDuration machineLearningDuration : machineLearningDurationArray) {
				if(machineLearningDuration.value == value) {
					return machineLearningDuration.ordinal();
				}
			}
			return 0;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_machine_learning_duration);
		loadUI();
	}
	
	private void loadUI() {
		mMachineLearningDurationList = (ListView)findViewById(R.id.list_machine_learning_duration);
		List<String> labelList = MachineLearningDuration.getLabelList();
		mMachineLearningDurationListAdapter = new MachineLearningDurationListAdapter(this, labelList);
		if (getIntent().hasExtra(INTENT_SELECTED_MACHINE_LEARNING_DURATION)) {
			// The incoming extra is read as a list index, not a seconds value.
			mSelectedPosition = getIntent().getIntExtra(INTENT_SELECTED_MACHINE_LEARNING_DURATION, 0);
			mMachineLearningDurationListAdapter.setSelectedPosition(mSelectedPosition);
		}
		mMachineLearningDurationList.setAdapter(mMachineLearningDurationListAdapter);
		mMachineLearningDurationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectedPosition = position;
				mMachineLearningDurationListAdapter.setSelectedPosition(mSelectedPosition);
				// The refresh is needed because setSelectedPosition alone does not redraw the
				// list.
				mMachineLearningDurationListAdapter.notifyDataSetChanged();
			}
		});
		
		View menuButton = findViewById(R.id.action_bar_item_menu_icon);
		menuButton.setVisibility(View.GONE);
		View menuTextButton = findViewById(R.id.action_bar_item_menu_text);
		menuTextButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(R.string.machine_learning_duration);
		
		View backButton = findViewById(R.id.action_bar_item_left);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_item_left:
			// The left arrow confirms rather than cancels: it returns the current selection.
			onNextBtnClick();
			break;
		}
	}
	
	private void onNextBtnClick() {
		Intent intent = new Intent();
		// Sends the ordinal; the seconds value for it is
		// MachineLearningDuration.values()[index].value.
		intent.putExtra(INTENT_SELECTED_MACHINE_LEARNING_DURATION, mSelectedPosition);
		setResult(SelectMachineLearningDurationActivity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the back key also delivers
		// RESULT_OK with the selection.
		onNextBtnClick();
		super.onBackPressed();
	}
}
