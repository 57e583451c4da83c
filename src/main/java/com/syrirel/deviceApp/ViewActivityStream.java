/*
 * Shows the status history of one work order, newest entry first. onCreate takes the work order id
 * from the WORKORDER_ID extra, reads its WorkOrderStatus rows from the local database, sorts them
 * by entry date and hands the list to ActivityStreamAdapter. Each row shows who made the change
 * and when. It also shows either the entry's note or, when there is none, a status change line
 * naming the resulting status.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.WorkOrderStatus;
import com.syrirel.deviceApp.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ViewActivityStream extends Activity {
	
	private ArrayList<WorkOrderStatus> mWorkOrderStatusArrayList;
	private String mWorkOrderId;
	public static final String WORKORDER_ID="workOrderId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_activity_stream);
		
		Intent mIntent=getIntent();
		mWorkOrderId=mIntent.getStringExtra(WORKORDER_ID);

		LinearLayout backButton=(LinearLayout)findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ListView actstreamListView=(ListView)findViewById(R.id.activity_stream_list);
		// The read runs on the main thread during onCreate, so the list is complete and sorted
		// before the adapter is attached.
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
		mWorkOrderStatusArrayList = WorkOrderStatus.readWorkOrderStatus(mWorkOrderId, db);
		sortWorkOrderStatusByTime();
		ActivityStreamAdapter mAdapter = new ActivityStreamAdapter(this, mWorkOrderStatusArrayList);
		actstreamListView.setAdapter(mAdapter);		
		

	}

	private void sortWorkOrderStatusByTime() {
		// Comparing rhs to lhs gives descending order: entries dated 200 and 100 come out as 200,
		// then 100. Equal dates compare as 0, and Collections.sort is stable, so those keep the
		// order the database returned.
		Collections.sort(mWorkOrderStatusArrayList, new Comparator<WorkOrderStatus>() {
			@Override
			public int compare(WorkOrderStatus lhs, WorkOrderStatus rhs) {
				Date lhsDate = new Date(lhs.entryDate);
				Date rhsDate = new Date(rhs.entryDate);

				return rhsDate.compareTo(lhsDate);
			}
		});
	}

	public class ActivityStreamAdapter extends BaseAdapter{

		private final Context context;
		private final ArrayList<WorkOrderStatus> mValues;			

		public ActivityStreamAdapter(Context context, ArrayList<WorkOrderStatus> values) {
			this.context = context;	
			// The adapter stores the activity's list reference, so it displays the sorted list
			// itself.
			this.mValues = values;
		}

		@Override
		public int getCount() {
			return mValues.size();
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

			ViewHolder mHolder;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled row already carries its ViewHolder in its tag, so the findViewById
			// lookups happen only once per inflated row.
			if (convertView == null) {


				convertView = inflater.inflate(R.layout.activity_stream_item, parent,false);
				mHolder = new ViewHolder();
				mHolder.memberNameT = (TextView) convertView.findViewById(R.id.member_name);
				mHolder.statusNote = (TextView) convertView.findViewById(R.id.status_note);
				convertView.setTag(mHolder);

			}else{
				mHolder = (ViewHolder)convertView.getTag();
			}
			// The first line joins the modifier's name and the formatted entry date with a spaced
			// bar.
			mHolder.memberNameT.setText(mValues.get(position).modifiedByName+"  |  "+TimeUtil.getDateString(mValues.get(position).entryDate, ViewActivityStream.this));

			String note = mValues.get(position).note;
			// A note that is null, empty or the literal text "null" counts as absent. The row then
			// shows the status change string followed by the status name that WorkOrderUtil looks
			// up for workOrderStatusId.
			if (note== null || TextUtils.isEmpty(note) || note.equals("null")) {				
				String workOrderStatus = WorkOrderUtil.getInstance().getWorkOrderStatus(mValues.get(position).workOrderStatusId, ViewActivityStream.this);
				mHolder.statusNote.setText(getString(R.string.status_change)+" "+workOrderStatus);
			}else {
				mHolder.statusNote.setText(note);
			}
			return convertView;
		}		


		
	}
	/**
	 * Caches a row's two text views. Being static, it holds no reference to the activity.
	 */
	static class ViewHolder {
		TextView memberNameT;
		TextView statusNote;			
	}



}
