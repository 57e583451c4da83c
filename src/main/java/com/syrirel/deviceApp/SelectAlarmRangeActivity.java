/*
 * Second step of alarm setup: it lists the range kinds for the alarm type id passed in "type_key".
 * When a range is picked, it opens AlarmConfigActivity with the chosen range and everything it
 * received forwarded. The "is_from_asset" flag switches the action bar title and which of two
 * headers is visible, and setHeaderLayout titles the screen from the type id and the asset's
 * adminDesc. The request code received in "request_code_key" is reused for the configuration
 * screen, and an OK result for 1078 or 1081 is handed back to this screen's own caller before it
 * closes.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.AlarmRangeAdapter;
import com.syrirel.database.Asset;

public class SelectAlarmRangeActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    /**
     * Alarm type id from "type_key". It drives the adapter's rows and the header title, and is
     * forwarded unchanged.
     */
    private String mAlarmType;
    private boolean mIsFromAsset;
    private Asset mAsset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_alarm_type);

        mAlarmType = getIntent().getStringExtra("type_key");
        mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", false);
        // The asset is read once here and passed on to the next screen, and setHeaderLayout also
        // reads its adminDesc.
        mAsset = (Asset) getIntent().getParcelableExtra("current_asset");
        initView();
    }

    /**
     * initialize the controls and set-up the views.
     */
    private void initView() {
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.asset_screen_background));

        //action bar UI
        final TextView title = (TextView) findViewById(R.id.action_bar_title);
        final ImageView backButton = (ImageView) findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        if (mIsFromAsset) {
            title.setText(R.string.add_alarm);
            findViewById(R.id.select_alarm_header).setVisibility(View.VISIBLE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);
        } else {
            title.setText(R.string.session_setup_title);
            findViewById(R.id.select_alarm_header).setVisibility(View.GONE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.VISIBLE);
        }
        //initializing list view
        ListView alarmTypeListView = (ListView) findViewById(R.id.alarm_type_list);
        //setting adapter to alarm range type list
        AlarmRangeAdapter alarmRangeAdapter = new AlarmRangeAdapter(this, mAlarmType);
        // Rows are turned into range keys below by index alone, so the click mapping depends on
        // the order in which this adapter lays out its rows.
        alarmTypeListView.setAdapter(alarmRangeAdapter);
        alarmTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //moving to alarm screen according to type.
                Intent alarmConfiguration = new Intent(SelectAlarmRangeActivity.this, AlarmConfigActivity.class);
                String alarmRange = "";
                /**
                 * According to the list and user selection setting the range.
                 */
                switch (position) {
                    case 0:
                        alarmRange = "above_value";
                        break;
                    case 1:
                        alarmRange = "below_value";
                        break;
                    case 2:
                        alarmRange = "within_value";
                        break;
                    case 3:
                        alarmRange = "out_range_value";
                        break;
                }
                alarmConfiguration.putExtra("alarm_range_type", alarmRange);
                alarmConfiguration.putExtra("type_key", mAlarmType);
                alarmConfiguration.putExtra("is_from_asset", mIsFromAsset);

                // The unit is forwarded only when the caller supplied one, so otherwise the extra
                // is absent rather than present with a null value.
                String unit = getIntent().getStringExtra("extra_unit");
                if (unit != null) {
                    alarmConfiguration.putExtra("extra_unit", unit);
                }
                alarmConfiguration.putExtra("current_asset", mAsset);
                // The caller's request code (0 if absent) is both sent as an extra and used as
                // this launch's request code. onActivityResult therefore relays the result only
                // when that code is 1078 or 1081.
                int requestCode = getIntent().getIntExtra("request_code_key", 0);
                alarmConfiguration.putExtra("request_code_key", requestCode);
                startActivityForResult(alarmConfiguration, requestCode);
            }
        });
        final TextView stepText = (TextView) findViewById(R.id.step_text);
        stepText.setText(R.string.setup_alarm_step2);

        final TextView stepInfo = (TextView) findViewById(R.id.step_info);
        stepInfo.setText(R.string.select_alarm_range);
        setHeaderLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are relayed, and the child's result intent is passed up unchanged. A
        // cancel or an unmatched code leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1078:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                case 1081:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    private void setHeaderLayout() {
        final TextView title = (TextView) findViewById(R.id.title);
        final TextView description = (TextView) findViewById(R.id.description);
        description.setText(R.string.select_alarm_type);
        // Each recognised type id picks its own header string, formatted with the asset's
        // adminDesc. Any other id leaves the title as the layout set it.
        switch (mAlarmType) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                title.setText(getString(R.string.voltage_header_alarm, mAsset.adminDesc));
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                title.setText(getString(R.string.current_header_alarm, mAsset.adminDesc));
                break;
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                title.setText(getString(R.string.temperature_header_alarm, mAsset.adminDesc));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }
}
