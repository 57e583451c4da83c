/*
 * Lets the user pick an alarm type from a list read from the local database, then passes the
 * choice on to the next setup screen. onCreate reads the caller's flags and asset from the intent
 * and sets up the list click handler. Every onResume starts a background task that reloads the
 * list, filtered by those flags, and binds each type's adminDesc to the list view. A click
 * forwards the caller's extras plus the chosen type id to a range, temperature or configuration
 * screen, always with the same request code. When that screen returns OK, its data goes back to
 * this screen's caller and this screen closes.
 */
package com.syrirel.alarm.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.alarm.database.AlarmType;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class SelectAlarmTypeActivity extends BroadcastReceiverActivity implements View.OnClickListener  {

	private ListView mAlarmTypeListView;
	/**
	 * Replaced by FetchDataFromNetwork on each resume; click positions index into it, so it must
	 * keep the same order as the names handed to the adapter.
	 */
	private List<AlarmType> mAlarmTypeList = new ArrayList<AlarmType>();
	private boolean mIsFromAsset;
	private boolean mIsFrom3540Setup;
	private Asset mAsset;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_alarm_type);
		// The flag defaults to true, so a caller that omits it gets the list that excludes one
		// type rather than the three-type list.
		mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", true);
		mIsFrom3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
		mAsset = getIntent().getParcelableExtra("current_asset");
		initView();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A new task is built on each resume because an AsyncTask instance can only be executed
		// once; reloading here also refreshes the list after returning from a child screen.
		FetchDataFromNetwork asyncThread = new FetchDataFromNetwork();
		asyncThread.execute();
	}

	private void initView()
	{
		((TextView)findViewById(R.id.action_bar_title)).setText(R.string.add_alarm);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);
		mAlarmTypeListView = (ListView) findViewById(R.id.alarm_type_list);
		mAlarmTypeListView.setOnItemClickListener(new ListView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// These alarm types skip range selection and go straight to configuration
				if(!(mAlarmTypeList.get(position).alarmTypeId.equals("E1B122AD-EB55-421A-85C3-403FBD57FCA1")) && !(mAlarmTypeList.get(position).alarmTypeId.equals("64734C33-0D8A-4599-824B-84729DECF6F1")) && !(mAlarmTypeList.get(position).alarmTypeId.equals("1BC21E3B-1A82-4D60-BDB1-E43592D7999B")))
				{
					// For every type other than those three, the caller's request code, the type
					// id, both flags and the asset are carried on to the next screen.
					Intent intent = new Intent(SelectAlarmTypeActivity.this, SelectAlarmRangeActivity.class);
					intent.putExtra("request_code_key", getIntent().getIntExtra("request_code_key", 0));
					intent.putExtra("type_key", mAlarmTypeList.get(position).alarmTypeId);
					intent.putExtra("is_from_asset", mIsFromAsset);
					intent.putExtra("current_asset", mAsset);
					intent.putExtra("extra_3540_session_setup", mIsFrom3540Setup);
					// Only this one type is routed to the temperature sub-type screen; all other
					// types in this branch go straight to range selection.
					if(mAlarmTypeList.get(position).alarmTypeId.equals("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8"))
						intent.setClass(SelectAlarmTypeActivity.this, SelectTemperatureAlarmActivity.class);
					else
						intent.setClass(SelectAlarmTypeActivity.this, SelectAlarmRangeActivity.class);
					// Both branches start the child with ASSET_ADD_ALARM, so onActivityResult
					// recognises the result whichever screen was opened.
					startActivityForResult(intent, Constants.RequestCodes.ASSET_ADD_ALARM);
				}
				else
				{
					Intent intent = new Intent(SelectAlarmTypeActivity.this, AlarmConfigActivity.class);
					intent.putExtra("request_code_key", getIntent().getIntExtra("request_code_key", 0));
					intent.putExtra("type_key", mAlarmTypeList.get(position).alarmTypeId);
					intent.putExtra("is_from_asset", mIsFromAsset);
					intent.putExtra("extra_3540_session_setup", mIsFrom3540Setup);
					// No range choice is offered for these types, so the range type is fixed to
					// "above_value".
					intent.putExtra("alarm_range_type", "above_value");
					intent.putExtra("current_asset", mAsset);
					startActivityForResult(intent, Constants.RequestCodes.ASSET_ADD_ALARM);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result under this request code is passed up; a cancel leaves this screen open
		// so another type can be picked.
		if (resultCode == RESULT_OK && requestCode == Constants.RequestCodes.ASSET_ADD_ALARM)
		{
			// The child's data is forwarded unchanged, so the original caller receives whatever
			// the chain of setup screens returned.
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		switch(id)
		{
			case R.id.action_bar_item_left:
			{
				finish();
				break;
			}
		}
	}

	private class FetchDataFromNetwork extends AsyncTask<String, String, String> 
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			startWaitDialog(R.string.loading);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(SelectAlarmTypeActivity.this).openDatabase();
			// The setup flag takes precedence over is_from_asset: setup mode limits the query to a
			// fixed id list, asset mode takes every type except one id (compared
			// case-insensitively), and otherwise only three ids are read.
			if (mIsFrom3540Setup) 
			{
				String whereClause = "alarmTypeId IN ('E1B122AD-EB55-421A-85C3-403FBD57FCA1','8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C','64734C33-0D8A-4599-824B-84729DECF6F1','5A0BAE50-582B-4B2E-8338-C2A045D8D5F8','38DAF09E-17ED-45B9-9146-DEF434BF82B2','1BC21E3B-1A82-4D60-BDB1-E43592D7999B','1A421D24-17AD-4FC7-9F6D-55300ED34965','')";
				mAlarmTypeList = AlarmType.readListFromDatabase(db, whereClause, false);
			}
			else
				if(mIsFromAsset)
					mAlarmTypeList = AlarmType.readListFromDatabase(db, "alarmTypeId IS NOT '6734BB47-2408-4586-9DB0-068ABBD8FDB9' COLLATE NOCASE", false);
				else
					mAlarmTypeList = AlarmType.readListFromDatabase(db, "alarmTypeId IN ('1A421D24-17AD-4FC7-9F6D-55300ED34965','8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C','7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8')", false);
			// The returned string is not used; onPostExecute reads the list from the field
			// instead.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// This runs on the UI thread after the query, so the views can be touched here; the
			// wait dialog opened in onPreExecute is closed first.
			dismissWaitDialog();
			List<String> alarmTypeNameList = new ArrayList<String>();
			// Names are added in list order, so adapter position n matches entry n of
			// mAlarmTypeList used by the click handler.
			for (AlarmType data : mAlarmTypeList)
				alarmTypeNameList.add(data.adminDesc);
			String[] itemsArray = new String[alarmTypeNameList.size()];
			alarmTypeNameList.toArray(itemsArray);
			AlarmTypeAdapter alarmTypeListAdapter = new AlarmTypeAdapter(itemsArray, SelectAlarmTypeActivity.this, R.layout.container_list_item);
			mAlarmTypeListView.setAdapter(alarmTypeListAdapter);
			TextView emptyView = (TextView) findViewById(R.id.empty_alarm_type_list_text);
			// When the query returns no rows, the adapter is empty and the list view shows this
			// text view instead.
			mAlarmTypeListView.setEmptyView(emptyView);
		}

	}

}
