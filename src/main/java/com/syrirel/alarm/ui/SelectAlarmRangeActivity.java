/*
 * Shows the choices of alarm range for one alarm type, which it reads from the launching intent
 * along with the asset and flow flags. Tapping a row turns its list position into a range key and
 * opens AlarmConfigActivity for a result, passing the same extras on. If that screen returns
 * RESULT_OK under one of three add-alarm request codes, this activity hands the data back to its
 * own caller and closes. The header wording depends on whether the flow began from an asset and on
 * which alarm type id was passed in.
 */
package com.syrirel.alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.asset.database.Asset;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;

/**
 * Activity used to display the list of alarm ranges available for a particular alarm type.
 */
public class SelectAlarmRangeActivity extends BroadcastReceiverActivity implements View
        .OnClickListener {

    /**
     * To Store the alarm type id.
     */
    private String mAlarmType;

    /**
     * To store boolean variable to know from which Screen this activity is launched.
     */
    private boolean mIsFromAsset;

    /**
     * To store the asset details.
     */
    private Asset mAsset;
    /**
     * Read from the "extra_3540_session_setup" extra and only ever passed on, unchanged, to the
     * config screen.
     */
    private boolean mIsFrom3540Setup;

    /**
     * The extras are read before initView because initView and setHeaderLayout rely on mAlarmType,
     * mIsFromAsset and mAsset being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires a window feature to be requested before setContentView adds the
        // content, so these two calls must stay in this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_alarm_type);

        // These keys must match the ones the launching screen used; a missing boolean extra reads
        // as false.
        mAlarmType = getIntent().getStringExtra("type_key");
        mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", false);
        mAsset = getIntent().getParcelableExtra("current_asset");
        mIsFrom3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup",
                false);

        initView();
    }

    /**
     * Method used to initialize the views
     */
    private void initView() {
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.asset_screen_background));
        TextView title = (TextView) findViewById(com.bratavio.sdk.R.id.action_bar_title);
        ImageView leftIcon = (ImageView) findViewById(R.id.action_bar_item_left);
        View rightText = findViewById(R.id.action_bar_item_menu_text);
        View rightImage = findViewById(R.id.action_bar_item_menu_icon);
        // The left action bar icon acts as the back button and is handled in onClick; the right
        // menu text and icon are hidden on this screen.
        leftIcon.setOnClickListener(this);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        // The asset flow shows a fixed title with the select header. Any other flow puts the alarm
        // type's display name into the title and shows the configure header.
        if (mIsFromAsset) {
            title.setText(R.string.add_alarm);
            findViewById(R.id.select_alarm_header).setVisibility(View.VISIBLE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);
        } else {
            title.setText(getString(R.string.fc3550_add_alarm_gw,
                    CommonUtils.AlarmType.getName(mAlarmType, getContext())));
            findViewById(R.id.select_alarm_header).setVisibility(View.GONE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.VISIBLE);
        }

        ListView alarmTypeListView = (ListView) findViewById(R.id.alarm_type_list);
        // List item divider with height 30.
        alarmTypeListView.setDividerHeight(30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both these margins and the divider height above are raw pixel values, so their on-screen
        // size changes with screen density.
        params.setMargins(20, 20, 20, 20);
        alarmTypeListView.setLayoutParams(params);

        // The adapter is built from the alarm type, and the order of its rows must match the
        // positions that onItemClicked maps to range keys.
        AlarmRangeAdapter alarmRangeAdapter = new AlarmRangeAdapter(this, mAlarmType);
        alarmTypeListView.setAdapter(alarmRangeAdapter);
        alarmTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onItemClicked(position);
            }
        });
        TextView tvStep = (TextView) findViewById(R.id.step_text);
        tvStep.setText(R.string.setup_alarm_step2);
        TextView tvSessionDescription = (TextView) findViewById(R.id.step_info);
        tvSessionDescription.setText(R.string.select_alarm_range);
        // setHeaderLayout runs last and stores an upper-cased copy of mAlarmType back in the
        // field, so every later use, such as the extras in onItemClicked, sees the upper-case
        // form.
        setHeaderLayout();
    }

    /**
     * Start  AlarmConfigActivity when user selects the alarm range.
     *
     * @param position item in the listview selected by user.
     */
    private void onItemClicked(int position) {
        // The range key is chosen by list position alone. For example, tapping the second row
        // (position 1) sends "below_value", and position 3 sends "out_range_value".
        String alarmRangeType = "";
        switch (position) {
            case 0:
                //user selected the above value
                alarmRangeType = "above_value";
                break;
            case 1:
                //user selected the below value
                alarmRangeType = "below_value";
                break;
            case 2:
                //user selected the within value
                alarmRangeType = "within_value";
                break;
            case 3:
                //user selected the out of range value
                alarmRangeType = "out_range_value";
                break;
        }

        // Every flag and value this screen received is passed on so that the config screen knows
        // which flow it belongs to and can return its result through here.
        Intent launchConfigIntent = new Intent(this, AlarmConfigActivity.class);
        launchConfigIntent.putExtra("alarm_range_type", alarmRangeType);
        launchConfigIntent.putExtra("type_key", mAlarmType);
        launchConfigIntent.putExtra("is_from_asset", mIsFromAsset);
        String unit = getIntent().getStringExtra("extra_unit");
        if (unit != null)
            launchConfigIntent.putExtra("extra_unit", unit);
        launchConfigIntent.putExtra("current_asset", mAsset);
        launchConfigIntent.putExtra("extra_3540_session_setup", mIsFrom3540Setup);
        // The caller's request code, or 0 if none was given, is both put into the extras and used
        // as this launch's request code, so onActivityResult can match it against the add-alarm
        // codes.
        int requestCode = getIntent().getIntExtra("request_code_key", 0);
        launchConfigIntent.putExtra("request_code_key", requestCode);
        launchConfigIntent.putExtra("extra_unit", getIntent().getStringExtra(
                "extra_unit"));
        startActivityForResult(launchConfigIntent, requestCode);
    }

    /**
     * Only a successful result under one of the three add-alarm request codes is passed back
     * unchanged to this activity's caller before it finishes. A cancelled result or any other code
     * leaves the user on this list so another range can be picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case Constants.RequestCodes.ASSET_ADD_ALARM:
            case Constants.RequestCodes.GW_ADD_ALARM:
            case Constants.RequestCodes.FC3540_ADD_ALARM:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Displays different texts for different types of alarm configuration
     */
    private void setHeaderLayout() {
        // This description text is set the same way for every alarm type; only the title below
        // changes with the type.
        TextView selectAlarm = (TextView) findViewById(R.id.description);
        selectAlarm .setText(R.string.select_alarm_type);
        // The id is upper-cased so that the case labels match whatever letter case the caller
        // used. For example, an id passed in lower case still reaches its case.
        mAlarmType = mAlarmType.toUpperCase();
        // Each known id puts its own header string into the title view, formatted with the asset's
        // adminDesc. An id that matches no case leaves the title as initView set it.
        switch (mAlarmType) {
            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                TextView currentHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                currentHeaderAlarmTextView.setText(getString(R.string.thd_a_header_alarm, mAsset
                        .adminDesc));
                break;
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                TextView thDVTextView = (TextView) findViewById(androidx.media.R.id.title);
                thDVTextView.setText(getString(R.string.thd_v_header_alarm, mAsset
                        .adminDesc));
                break;
            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                TextView activePowerHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                activePowerHeaderAlarmTextView.setText(getString(R.string.active_power_header_alarm, mAsset
                        .adminDesc));
                break;
            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                TextView powerFactorHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                powerFactorHeaderAlarmTextView.setText(getString(R.string.power_factor_header_alarm, mAsset
                        .adminDesc));
                break;
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                TextView temperatureHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                temperatureHeaderAlarmTextView.setText(getString(R.string.temperature_header_alarm, mAsset
                        .adminDesc));
                break;
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                TextView voltageHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                voltageHeaderAlarmTextView.setText(getString(R.string.voltage_header_alarm, mAsset
                        .adminDesc));
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                TextView currentHeaderTextView = (TextView) findViewById(androidx.media.R.id.title);
                currentHeaderTextView.setText(getString(R.string.current_header_alarm, mAsset
                        .adminDesc));
                break;
            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                TextView frequencyHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                frequencyHeaderAlarmTextView.setText(getString(R.string.frequency_header_alarm, mAsset
                        .adminDesc));
                break;
            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                TextView vibrationHeaderAlarmTextView = (TextView) findViewById(androidx.media.R.id.title);
                vibrationHeaderAlarmTextView.setText(getString(R.string.vibration_alarms, mAsset
                        .adminDesc));
                break;
        }
    }

    /**
     * Only the left action bar icon is registered with this listener. Tapping it closes the screen
     * without setting a result, so the caller sees it as cancelled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }
}
