/*
 * Third setup step: it passes the session and the selected sensor items from its intent either to
 * StartELSessionActivity (skip) or to SelectNetworkActivity (connect to the cloud). Only the
 * connect path also forwards alarm_list_count.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeSensorItem;
import com.syrirel.database.Session;

import java.util.ArrayList;

public class GWSetupStepThreeActivity extends Activity implements View.OnClickListener {

	private static final String TAG = GWSetupStepThreeActivity.class.getSimpleName();
	private FlukeApplication mFlukeApp;
	private ArrayList<FlukeSensorItem> mSensorItems;
	private Session mSession;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_session_setup_step3_layout);

		// Both values are taken from the intent as they are, with no check; a missing extra leaves
		// the field null, and that null is forwarded.
		mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
		mSession = getIntent().getParcelableExtra("extra_session");
		Log.i(TAG, "Session : " + mSession);
		((TextView)findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

		setListeners();
	}

	private void setListeners() {
		findViewById(R.id.skip_button).setOnClickListener(this);
		findViewById(R.id.connect_gateway_cloud_btn).setOnClickListener(this);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.skip_button:
				// Skipping does not forward alarm_list_count.
				Intent converterSessionIntent = new Intent(this, StartELSessionActivity.class);
				converterSessionIntent.putExtra("extra_session", mSession);
				converterSessionIntent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
				startActivity(converterSessionIntent);
				break;
			case R.id.connect_gateway_cloud_btn:
				Intent intent = new Intent(this, SelectNetworkActivity.class);
				intent.putExtra("extra_session", mSession);
				// Defaults to 0 when the caller did not send a count.
				int listCountOfAlarms = getIntent().getIntExtra("alarm_list_count", 0);
				intent.putExtra("alarm_list_count", listCountOfAlarms);
				intent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
				startActivity(intent);
				break;
			case R.id.action_bar_item_left:
				finish();
				break;
			default:
				break;
		}
	}
}
