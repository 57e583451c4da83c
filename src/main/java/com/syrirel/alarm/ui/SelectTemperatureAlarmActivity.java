/*
 * Offers four temperature alarm choices as tappable views and sends the chosen type id on to the
 * range selection screen. It reuses the intent it was started with, so the extras from the
 * previous screen travel on unchanged except for type_key. An OK result from the range screen is
 * handed back to this screen's caller, and this screen then closes.
 */
package com.syrirel.alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;

/**
 * Select type of the temperature for which user can configure alarm 
 */
public class SelectTemperatureAlarmActivity extends BroadcastReceiverActivity implements View.OnClickListener  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.temperature_alarm_type_layout);
		initView();
	}
	
	private void initView()
	{
		((TextView)findViewById(R.id.action_bar_title)).setText(R.string.add_alarm);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		initListeners();
	}
	
	private void initListeners()
	{
		findViewById(R.id.center_pt_select).setOnClickListener(this);
		findViewById(R.id.max_temp_select).setOnClickListener(this);
		findViewById(R.id.min_temp_select).setOnClickListener(this);
		findViewById(R.id.temperature_alarm).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result under ASSET_ADD_ALARM is passed up; returning without one leaves this
		// choice screen open so another temperature type can be picked.
		if (resultCode == RESULT_OK && requestCode == Constants.RequestCodes.ASSET_ADD_ALARM)
		{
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
			case R.id.center_pt_select:
				launchNextActivity("C694C702-252E-40DB-A1D4-6DCCA7654D70");
				break;
			case R.id.max_temp_select:
				launchNextActivity("3DDC3648-5E50-45C8-9EE5-BA03B8B298CD");
				break;
			case R.id.min_temp_select:
				launchNextActivity("2B5D4043-5542-4779-B11D-BC4A4C6FA932");
				break;	
			case R.id.temperature_alarm:
				launchNextActivity("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8");
				break;		
		}
	}
	
	private void launchNextActivity(String alarmkey){
		// Reusing the starting intent keeps the caller's request code, flags and asset; only
		// type_key is overwritten and the target class switched.
		Intent intent = getIntent();
		intent.putExtra("type_key",alarmkey);
		intent.setClass(SelectTemperatureAlarmActivity.this, SelectAlarmRangeActivity.class);
		startActivityForResult(intent, Constants.RequestCodes.ASSET_ADD_ALARM);
	}

}
