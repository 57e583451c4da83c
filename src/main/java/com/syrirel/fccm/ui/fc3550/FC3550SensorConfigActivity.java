/*
 * Presents the sensor setup choice screen, where the label for existing sensors shows a count
 * taken from the launching intent. Each of the two choices opens FC3550Step1Activity. The
 * existing-sensor path adds extra_setup_config set to true, while the new-sensor path sends no
 * extras.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

/**
 * FC3550 Sensor Setup(Config..) Activity
 * Activity initially as a list with two
 * items in it: configure existing sensors and
 * configure a new sensor
 */

public class FC3550SensorConfigActivity extends BroadcastReceiverActivity
        implements View.OnClickListener{

    /**
     * Kept as a field only to receive the formatted label; setListeners looks the same view up
     * again by id.
     */
    private TextView mConfigExistingSensorsTv;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this call has to stay ahead of the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_config);

        TextView titleTv = findViewById(R.id.action_bar_title);
        titleTv.setText(R.string.sensor_setup);

        // This screen hides the menu icon and text of the shared action bar.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        mConfigExistingSensorsTv = findViewById(R.id.config_existing_sensors);
        // The count defaults to 0 when the intent carries no extra_sensor_config_count, so the
        // label then shows zero.
        String configExistingSensorsStr = String.format(getString(R.string.configure_existing_sensors),
                getIntent().getIntExtra("extra_sensor_config_count", 0));
        mConfigExistingSensorsTv.setText(configExistingSensorsStr);

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.config_existing_sensors).setOnClickListener(this);
        findViewById(R.id.config_new_sensor).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This screen is not finished when a step activity starts, so backing out of that step
        // returns here.
        switch(view.getId()) {
            case R.id.action_bar_item_left: {
                finish();
                break;
            }
            case R.id.config_existing_sensors: {
                Intent step1Activity = new Intent(FC3550SensorConfigActivity.this, FC3550Step1Activity.class);
                step1Activity.putExtra("extra_setup_config", true);
                startActivity(step1Activity);
                break;
            }
            case R.id.config_new_sensor:{
                Intent step1Activity = new Intent(FC3550SensorConfigActivity.this, FC3550Step1Activity.class);
                startActivity(step1Activity);
                break;
            }
        }
    }
}
