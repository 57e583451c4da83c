/*
 * Builds and shows a single-choice dialog for a work order's priority, work type or status, chosen
 * by the type string given to the constructor. The type picks the string array for the rows, the
 * title text and whether the priority icon shows. A tap stores the position in mCheckedPosition,
 * which the adapter reads to draw the check mark, and maps the position to a fixed id through
 * getPriority, getWorkType or getWorkOrderStatus. The id goes either to the hosting activity or,
 * for status, to a notes screen started for a result, and then the dialog is dismissed.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.workorder.util.WorkOrderUtil;

public class OptionDialogBuilder {
	
	Context mContext;
	Activity mActivity;
	public static final String PRIORITY = "priority";
	public static final String WORK_TYPE = "worktype";
	public static final String WORK_ORDER_STATUS = "workorderstatus";
	/**
	 * Holds one of PRIORITY, WORK_TYPE or WORK_ORDER_STATUS; show, the click handler and the
	 * adapter all branch on it.
	 */
	private String mOptionType;
	/**
	 * Row labels. Row position n is also the index passed to the id lookups, so the array order
	 * must match their position tables.
	 */
	private String[] mOptionsItem;
	/**
	 * Used both for the title's priority icon and as the workorderid extra when the status
	 * changes.
	 */
	private String mTypeId;
	private String mCurrentStatus;
	private String mOldWOStatusId;
	private long mActualStartDate;
	/**
	 * -1 means no row is checked; the adapter draws the check mark only on the row whose position
	 * equals this value.
	 */
	private int mCheckedPosition = -1; 
	
	/**
	 * The context is cast to Activity, so it must be one. Priority and work type taps further cast
	 * it to AddWorkOrderActivity, and status taps cast it to BroadcastReceiverActivity.
	 */
	public OptionDialogBuilder (Context context, String type, String currentStatus, String id,
			String oldWOStatusId , long actualStartDate) {
		mContext = context;
		mActivity = (Activity)mContext;
		mOptionType = type;
		mCurrentStatus = currentStatus;
		mTypeId = id;
		mOldWOStatusId = oldWOStatusId ;
		mActualStartDate = actualStartDate;
		if (type.equals(PRIORITY)){
			mOptionsItem = mActivity.getResources().getStringArray(R.array.priorityItem);
		}else if ( type.equals(WORK_TYPE) ) {
			mOptionsItem = mActivity.getResources().getStringArray(R.array.worktype);
		}else if (type.equals(WORK_ORDER_STATUS) ) {
			mOptionsItem = mActivity.getResources().getStringArray(R.array.workOrderStatus);
		}
	}
	

	public void show(){
		
		View convertView;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		LayoutInflater inflater = mActivity.getLayoutInflater();
		// Inflated with no parent because the dialog builder adds it as the dialog's view.
		convertView = (View) inflater.inflate(R.layout.activity_chooser, null);
		dialogBuilder.setView(convertView);
		View view = inflater.inflate(R.layout.option_custom_title, null);
		TextView optionTitle = (TextView) view.findViewById(R.id.option_title); 
		TextView currentStatus = (TextView) view.findViewById(R.id.current_status);
		ImageView priorityIcon = (ImageView) view.findViewById(R.id.priority_icon);
		// The title icon is set from mTypeId and then hidden for the work type and status types,
		// so only the priority dialog shows it.
		WorkOrderUtil.getInstance().setWorkOrderPriorityImage(mTypeId, mContext, priorityIcon);
		dialogBuilder.setCustomTitle(view);
		dialogBuilder.setTitle("List");
		if ( mOptionType.equals(PRIORITY) ) {
			optionTitle.setText(mContext.getString(R.string.priority));
		}else if ( mOptionType.equals(WORK_TYPE) ) {
			optionTitle.setText(mContext.getString(R.string.work_type));
			priorityIcon.setVisibility(View.GONE);
		}else if( mOptionType.equals(WORK_ORDER_STATUS)) {
			optionTitle.setText(R.string.status);
			priorityIcon.setVisibility(View.GONE);
		}
		
		currentStatus.setText(mCurrentStatus);
		ListView lv = (ListView) convertView.findViewById(R.id.optionList);
		// The dialog is shown before the adapter is attached; the list belongs to the dialog's
		// view, so its rows fill in afterward. The dialog is final so that the click handler can
		// dismiss it.
		final AlertDialog alertDialog = dialogBuilder.show();
		final OptionsAdapter mAdapter= new OptionsAdapter(mActivity, mOptionsItem);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCheckedPosition = position;
				
				if ( mOptionType.equals(PRIORITY) ) {
					String priorityId = getPriority(mCheckedPosition);
					((AddWorkOrderActivity)mActivity).setPriority(priorityId);
				}
				if ( mOptionType.equals(WORK_TYPE) ) {
					String workTypeId = getWorkType(mCheckedPosition);
					((AddWorkOrderActivity)mActivity).setWorkType(workTypeId);
				}
				if ( mOptionType.equals(WORK_ORDER_STATUS) ) {
					String woStatusId = getWorkOrderStatus(mCheckedPosition);
					// A position with no status id closes the dialog without starting the notes
					// screen.
					if ( woStatusId == null ) {
						alertDialog.dismiss();
						return;
					}
					
					// Exceptions from the cast or the launch are logged and reported, and the
					// dialog still closes below.
					try {
						Intent intent = new Intent(((BroadcastReceiverActivity) mActivity).getFlukeApplication()
								.getApplicationContext(), com.syrirel.deviceApp.AddWONotesActivity.class);
						intent.putExtra("workorderid", mTypeId);
						intent.putExtra("workorderstatusid", woStatusId);
						intent.putExtra("actualstartDate", mActualStartDate);
						// Request code 1062 lets the hosting activity recognise this result when
						// it returns.
						mActivity.startActivityForResult(intent, 1062);
					} catch (Exception e) {
						e.printStackTrace();
						Crashlytics.logException(e);
					}
					
				}
				 
				alertDialog.dismiss();
				
			}
		});
		
		
		
	}
	
	/**
	 * The row count comes from mOptionsItem rather than the values argument, and getItem and
	 * getItemId carry no data, so each row is bound from its position alone.
	 */
	public class OptionsAdapter extends BaseAdapter  {

		private final Context context;

		public OptionsAdapter(Context context, String[] values) {
			
			this.context = context;
		}

		@Override
		public int getCount() {
			return mOptionsItem.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Holder reuse: the child views are looked up once per inflated row and kept in its
			// tag for recycled rows.
			if ( convertView == null ){
				
				convertView = inflater.inflate(R.layout.options_item,
						parent, false);
				holder = new ViewHolder();
				holder.optionText = (TextView) convertView.findViewById(R.id.optionstext);
				holder.selectionCheck = (ImageView) convertView.findViewById(R.id.selectionCheck);
				holder.statusLine = (View) convertView.findViewById(R.id.woStatusLine);
				holder.priorityIcon = (ImageView) convertView.findViewById(R.id.priority_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if ( mCheckedPosition == position) {
				holder.selectionCheck.setVisibility(View.VISIBLE);
			}else {
				holder.selectionCheck.setVisibility(View.GONE);
			}
			
			if ( mOptionType.equals(WORK_ORDER_STATUS) ) {
				holder.statusLine.setVisibility(View.VISIBLE);
				// An unmapped status position falls back to a fixed status id, so the color line
				// is still drawn.
				String workOrderStatusId = getWorkOrderStatus(position);
				if(workOrderStatusId == null) {
					workOrderStatusId = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
				}
				WorkOrderUtil.getInstance().setWorkOrderStatusColor(workOrderStatusId, context,
						holder.statusLine);
				holder.priorityIcon.setVisibility(View.GONE);
			}else if ( mOptionType.equals(PRIORITY) ) {
				holder.priorityIcon.setVisibility(View.VISIBLE);
				String workOrderPriorityId = getPriority(position);
				
				WorkOrderUtil.getInstance().setWorkOrderPriorityImage(workOrderPriorityId, context, holder.priorityIcon);
				holder.statusLine.setVisibility(View.GONE);
			}
			
			holder.optionText.setText(mOptionsItem[position]);
			
			return convertView;
		}
	}

	static class ViewHolder {
		TextView optionText;
		View statusLine;
		ImageView selectionCheck;
		ImageView priorityIcon;
	}

	/**
	 * Positions 0 to 2 map to three ids, and any other position gets the same id as position 1.
	 */
	public String getPriority (int checkPosition) {
		String priority = "22326295-26DF-4392-BA37-C59DAC9D696B";
		if ( checkPosition == 0 ) {
			priority = "1FD00747-7C55-401C-9BEA-38A7F79BDB61";
		}else if ( checkPosition == 1 ) {
			priority = "22326295-26DF-4392-BA37-C59DAC9D696B";
		}else if ( checkPosition == 2 ) {
			priority = "8D843D45-DB52-4670-84F2-8623A201B16E";
		}
		
		return priority;
	}
	/**
	 * Returns the work order status id for a list position, or null if there is none.
	 */
	public String getWorkOrderStatus (int checkPosition) {
		// Only positions 0 to 4 have ids. On null, the click handler closes the dialog and the
		// adapter uses a fallback color.
		String woStatusId = null;
		
		if (checkPosition == 0) {
			woStatusId = "A400610A-BC54-11E2-9678-15B654818C3B";
		} else if (checkPosition == 1) {
			woStatusId = "A4006178-BC54-11E2-9678-15B654818C3B";
		} else if (checkPosition == 2) {
			woStatusId = "A4006179-BC54-11E2-9678-15B654818C3B";
		} else if (checkPosition == 3) {
			woStatusId = "08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1";
		} else if (checkPosition == 4) {
			woStatusId = "A4006312-BC54-11E2-9678-15B654818C3B";
		}
		return woStatusId;
	}
	
	public String getWorkType (int checkPosition) {
		
		// Positions 0 to 2 map to three ids, and any other position gets the same id as position
		// 2.
		String workType = "B5607637-1B97-43FD-8F32-FFF57CC87BA9";
		if ( checkPosition == 0 ) {
			workType = "6AD2B3F6-BC54-11E2-9678-15B654818C3B";
		}else if ( checkPosition == 1 ) {
			workType = "6AD2B432-BC54-11E2-9678-15B654818C3B";
		}else if ( checkPosition == 2 ) {
			workType = "B5607637-1B97-43FD-8F32-FFF57CC87BA9";
		}
		
		return workType;
	}

}
