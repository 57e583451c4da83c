/*
 * Lets the user pick one work order sort option and any of the status filters, then returns both
 * to the caller. onCreate loads both label arrays and restores the earlier sort option and filter
 * indices from the WorkOrderUtil singleton. It then binds SortAdapter and FilterAdapter, whose
 * rows read the activity's fields directly. Row checkboxes add or remove their position in
 * mSelectionArray, and the select-all box sets mFilterAll and redraws the filter list. On leaving,
 * the indices are stored back in WorkOrderUtil, and setStatusFilterList turns them into status
 * identifiers returned with RESULT_OK and the sort option.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.deviceApp.util.WorkOrderUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterWorkOrderActivity extends Activity {

	public static final String FILTER_STATUS_LIST = "filterstatuslist";
	public static final String SORT_OPTION = "sortoption";
	private ListView mFilterListView;
	private boolean mFilterAll;
	private CheckBox mSelectallCheck;
	private String[] mSortArray;
	private String[] mFilterArray;
	/**
	 * Filter row positions that are currently checked; onCreate replaces this with the list from
	 * WorkOrderUtil, which may be null.
	 */
	private List<Integer> mSelectionArray = new ArrayList<Integer>();
	/**
	 * Lowered only while a row's uncheck clears the select-all box, so that the box's listener
	 * does not redraw the list inside the row's own callback.
	 */
	private boolean mNeedToRefreshList = true;
	/**
	 * Index of the checked sort row; -1 means none until onCreate loads the stored option.
	 */
	private int mSortChecked=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter_work_order);
		ListView sortListView	= (ListView)findViewById(R.id.sortListView);
		mFilterListView			= (ListView)findViewById(R.id.filterListView);
		mSortArray				= getResources().getStringArray(R.array.workOrderSort);
		mFilterArray			= getResources().getStringArray(R.array.workOrderFilter);
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				WorkOrderUtil.getInstance().setFilterList(mSelectionArray);
				setStatusFilterList(mSelectionArray);
				finish();
			}
		});
		final SortAdapter sortAdapter = new SortAdapter();
		sortListView.setAdapter(sortAdapter);
		// Loaded in onCreate before the rows are laid out, so the stored option shows its check
		// icon on first draw.
		mSortChecked = WorkOrderUtil.getInstance().getSortOption();
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				mSortChecked = position;
				sortAdapter.notifyDataSetChanged();
			}
		});
		
		mSelectallCheck = (CheckBox)findViewById(R.id.check_box_all);
		final FilterAdapter filterAdapter = new FilterAdapter();
		mFilterListView.setAdapter(filterAdapter);
		final LinearLayout filterAllLayout= (LinearLayout)findViewById(R.id.filter_all_layout);
		mSelectallCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mFilterAll = true;
					filterAllLayout.setBackgroundColor(getResources().getColor(R.color.work_order_filter_select));
				}else {
					mFilterAll = false;
					filterAllLayout.setBackgroundColor(getResources().getColor(R.color.gray));
				}
				if(mNeedToRefreshList){
					filterAdapter.notifyDataSetChanged();
				}
			}
		});
		mSelectionArray = WorkOrderUtil.getInstance().getFilterList();
		// Exactly four stored indices means every status is selected. Checking the box then runs
		// its listener, which sets mFilterAll and refreshes the rows.
		if(mSelectionArray!=null && !mSelectionArray.isEmpty() && mSelectionArray.size() == 4){
			mSelectallCheck.setChecked(true);
		}
	}
	
	@Override
	public void onBackPressed() {
		WorkOrderUtil.getInstance().setFilterList(mSelectionArray);
		setStatusFilterList(mSelectionArray);		
	}	
	
	
	/**
	 * Maps each index 0 to 3 to its fixed status identifier and skips any other value, so [2, 0]
	 * yields the third identifier and then the first. The identifiers and mSortChecked go into the
	 * result intent and the activity finishes, so both exit paths end here.
	 */
	public void setStatusFilterList(List<Integer> statusFilterList){		
		ArrayList<String> statusList = new ArrayList<String>();
		for (int i = 0; i < statusFilterList.size(); i++) {
			if(statusFilterList.get(i) == 0){
				statusList.add("A400610A-BC54-11E2-9678-15B654818C3B");
			}else if(statusFilterList.get(i) == 1){
				statusList.add("A4006178-BC54-11E2-9678-15B654818C3B");
			}else if(statusFilterList.get(i) == 2){
				statusList.add("A4006179-BC54-11E2-9678-15B654818C3B");
			}else if(statusFilterList.get(i) == 3){
				statusList.add("A40062FE-BC54-11E2-9678-15B654818C3B");
			}
		}
		Intent intent = new Intent();
		intent.putExtra(FILTER_STATUS_LIST, statusList);
		intent.putExtra(SORT_OPTION, mSortChecked);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Draws each sort label with a check icon only on the row at mSortChecked; an item click
	 * updates that field and redraws all rows.
	 */
	public class SortAdapter extends BaseAdapter {
		boolean mInitializedView = false;
		ViewHolder mHolder = null;

		@Override
		public int getCount() {
			return mSortArray.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			mInitializedView = false;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sort_item, parent, false);
				mHolder = new ViewHolder();
				mHolder.sortTypeT = (TextView) convertView.findViewById(R.id.sort_type_text);
				mHolder.checkIcon = (ImageView) convertView.findViewById(R.id.selectionCheck);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			if(mSortChecked == position){
				mHolder.checkIcon.setVisibility(View.VISIBLE);
			}else {
				mHolder.checkIcon.setVisibility(View.GONE);
			}
			
			mHolder.sortTypeT.setText(mSortArray[position]);
			return convertView;
		}
	}
	
	/**
	 * Draws a status row as checked and highlighted when its position is in mSelectionArray, and
	 * keeps that list in step with the row's checkbox.
	 */
	public class FilterAdapter extends BaseAdapter {
		ViewHolder mHolder = null;

		@Override
		public int getCount() {
			return mFilterArray.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wo_filter_item, parent, false);
				mHolder = new ViewHolder();
				mHolder.sortTypeT = (TextView) convertView.findViewById(R.id.filter_type_text);
				mHolder.checkBox  = (CheckBox) convertView.findViewById(R.id.check_box);
				mHolder.filterItemLayout  = (LinearLayout) convertView.findViewById(R.id.filter_item_parent);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.sortTypeT.setText(mFilterArray[position]);
			if(mFilterAll){
				mHolder.checkBox.setChecked(true);
				mHolder.filterItemLayout.setBackgroundColor(getResources().getColor(R.color.work_order_filter_select));
			}else {
				mHolder.checkBox.setChecked(false);
				mHolder.filterItemLayout.setBackgroundColor(getResources().getColor(R.color.gray));
			}
			if(mSelectionArray != null && mSelectionArray.contains(position)){
				mHolder.checkBox.setChecked(true);
				mHolder.filterItemLayout.setBackgroundColor(getResources().getColor(R.color.work_order_filter_select));
			}else {
				mHolder.checkBox.setChecked(false);
				mHolder.filterItemLayout.setBackgroundColor(getResources().getColor(R.color.gray));
			}
			mHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Set on every bind, so it replaces the listener of whichever row this reused view
			// showed before, and position is that of the row now shown.
			mHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Relies on the checkbox sitting directly inside a LinearLayout in
					// wo_filter_item.
					LinearLayout parentView = (LinearLayout) buttonView.getParent();
					if(isChecked){
						parentView.setBackgroundColor(getResources().getColor(R.color.work_order_filter_select));
						mSelectionArray.add(position);
					}else {
						parentView.setBackgroundColor(getResources().getColor(R.color.gray));
						// Unchecking any row ends select-all. The refresh flag is lowered around
						// setChecked so the box's listener skips notifyDataSetChanged.
						if(mFilterAll){
							mFilterAll=false;
							mNeedToRefreshList = false;
							mSelectallCheck.setChecked(false);
							mNeedToRefreshList = true;
						}
						// The cast selects remove(Object), so position 2 removes the value 2
						// rather than the element at index 2; only the first matching entry goes.
						mSelectionArray.remove((Integer)position);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Shared by both adapters. SortAdapter fills sortTypeT and checkIcon, FilterAdapter fills
	 * sortTypeT, checkBox and filterItemLayout, and the remaining fields stay null.
	 */
	static class ViewHolder {
		TextView  sortTypeT;
		LinearLayout filterItemLayout;
		ImageView checkIcon;
		CheckBox  checkBox;
	}
	
}
