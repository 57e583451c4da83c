/*
 * Lets the user choose which alarm types to set up for an FC3560 sensor (an FOVS alarm, a custom
 * alarm, or both) and routes Continue accordingly. A non-empty "alarm_list" extra marks an edit
 * flow: the boxes are checked from the existing alarms and the machine category comes from the
 * sensor config item. Otherwise FOVS starts checked and a default category is created. With FOVS
 * checked, the received intent, with all its extras, is sent on to SelectMachineCategory. With
 * custom alone, FC3560AddAlarmActivity opens directly.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.MachineSubCategory;

import java.util.List;

public class FC3560SelectVibrationAlarmTypesActivity extends BroadcastReceiverActivity
        implements View.OnClickListener {

    private CheckBox mCheckBoxFovsAlarm = null;

    private CheckBox mCheckBoxCustomAlarm = null;

    private MachineSubCategory mSelectedMachineCategory = null;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_vibration_alarm_types);
        initUI();
        addOnClickListener();
    }

    private void initUI() {
        TextView actionBarTitleCenter = ((TextView) findViewById(R.id.action_bar_title_center));
        actionBarTitleCenter.setVisibility(View.VISIBLE);
        actionBarTitleCenter.setText(R.string.setup_alarms_title);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        mCheckBoxFovsAlarm = (CheckBox) findViewById(R.id.checkbox_fovs);
        mCheckBoxCustomAlarm = (CheckBox) findViewById(R.id.checkbox_custom_alarm);
        // Default for a new set-up; the edit flow below clears this and re-checks it only if an
        // FOVS alarm exists.
        mCheckBoxFovsAlarm.setChecked(true);

        //check if it is alarm edit flow.
        if (isAlarmEditFlow()) {
            mCheckBoxFovsAlarm.setChecked(false);

            List<Alarm> alarmList = getIntent().getParcelableArrayListExtra("alarm_list");
            // Descriptions are compared ignoring case; each alarm checks at most one box, and
            // alarms with any other description check neither.
            for (Alarm alarm : alarmList) {
                if ("FOVS".equalsIgnoreCase(alarm.adminDesc)) {
                    mCheckBoxFovsAlarm.setChecked(true);
                } else if ("Vibration".equalsIgnoreCase(alarm.adminDesc) ||
                        "Temperature".equalsIgnoreCase(alarm.adminDesc)){
                    mCheckBoxCustomAlarm.setChecked(true);
                }
            }
            // The edit flow expects this extra to be present; its category may still be null,
            // which the fallback below covers.
            FC3560SensorConfigItem sensorConfigItem =  getIntent().getParcelableExtra("fc3560_sensor_config_item");
            mSelectedMachineCategory = sensorConfigItem.getMachineSubCategory();
        }

        // Reached for a new set-up, or when the config item carries no category.
        if(mSelectedMachineCategory == null){
            mSelectedMachineCategory = new MachineSubCategory();
            mSelectedMachineCategory.setDefaultMachineCategory(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // No setIntent call is made, so getIntent() in onClick still returns the intent the
        // activity was started with.
        super.onNewIntent(intent);

    }


    private void addOnClickListener() {
        findViewById(R.id.rl_fovs_alarm).setOnClickListener(this);
        findViewById(R.id.rl_custom_alarm).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.continue_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fovs_alarm:
                if (mCheckBoxFovsAlarm.isChecked()) {
                    mCheckBoxFovsAlarm.setChecked(false);
                    // Unchecking FOVS also resets the category to the default.
                    mSelectedMachineCategory.setDefaultMachineCategory(this);
                } else {
                    mCheckBoxFovsAlarm.setChecked(true);
                }
                break;

            case R.id.rl_custom_alarm:
                if (mCheckBoxCustomAlarm.isChecked()) {
                    mCheckBoxCustomAlarm.setChecked(false);
                } else {
                    mCheckBoxCustomAlarm.setChecked(true);
                }
                break;

            case R.id.continue_btn:
                    // At least one alarm type must be chosen before moving on.
                    if (!mCheckBoxFovsAlarm.isChecked() && !mCheckBoxCustomAlarm.isChecked()) {
                        Toast.makeText(this, getString(R.string.select_alarm_type_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                if (mCheckBoxFovsAlarm.isChecked()) {
                    // Reusing the received intent forwards every extra it carries, such as the
                    // assets, config item and alarm list; only the target class changes.
                    Intent intent = getIntent();
                    intent.setClass(this, SelectMachineCategory.class);
                    // categoryId is held as a string and must parse as an int, or parseInt throws
                    // NumberFormatException.
                    intent.putExtra("machine_category", Integer.parseInt(mSelectedMachineCategory.categoryId));
                    intent.putExtra("EXTRA_IS_ADD_CUSTOM_ALARM_SELECTED", mCheckBoxCustomAlarm.isChecked());
                    startActivity(intent);
                }else{
                    // Only the custom alarm is chosen, so the category step is skipped and the
                    // current category is passed directly.
                    FC3560AddAlarmActivity.launchActivity(this, mSelectedMachineCategory, null);
                }
                break;
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }



    /**
     * A null or empty list means a new set-up rather than an edit.
     */
    private boolean isAlarmEditFlow(){
        List<Alarm> alarmList =  getIntent().getParcelableArrayListExtra("alarm_list");

        return (alarmList != null && !alarmList.isEmpty());
    }
}
