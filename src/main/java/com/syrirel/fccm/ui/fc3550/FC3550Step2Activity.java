/*
 * Shows the second setup step for a thermal-image sensor by reusing the session overview layout.
 * It relabels that layout's images, texts and button and hides each step's number and title views.
 * The start button forwards the device and settings received from the previous step to
 * FC3550SensorSettingsActivity, while the back item just closes this screen.
 */
package com.syrirel.fccm.ui.fc3550;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceApp.R;

/** Activity to Setup fluke 355x
 * User can create a new sensor or update an
 * existing sensor */
public class FC3550Step2Activity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_overview_setup);
        initView();
        setListeners();
    }

    /**
     * Because the layout is shared, every label and image is overwritten here. Of each step, only
     * the description text stays visible; the step and step title views are hidden.
     */
    private void initView() {
        TextView titleTv = findViewById(R.id.action_bar_title);
        titleTv.setText(R.string.sensor_setup);
        findViewById(R.id.session_setup_step_layout).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.step1_image)).setImageResource(R.drawable.configure_tis);
        ((ImageView) findViewById(R.id.step2_image)).setImageResource(R.drawable.assign_assets_or_test_points);
        ((ImageView) findViewById(R.id.step3_image)).setImageResource(R.drawable.set_alarms);
        ((TextView)findViewById(R.id.step_title_msg)).setText(R.string.configure_the_ti_sensor);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.start_setup_button)).setText(R.string.configure_ti_sensor);
        findViewById(R.id.step1).setVisibility(View.GONE);
        findViewById(R.id.step1_title).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.step1_description)).setText(R.string.fc3550_step2_desc1);
        findViewById(R.id.step2).setVisibility(View.GONE);
        findViewById(R.id.step2_title).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.step2_description)).setText(R.string.fc3550_step2_desc2);
        findViewById(R.id.step3).setVisibility(View.GONE);
        findViewById(R.id.step3_title).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.step3_description)).setText(R.string.fc3550_step2_desc3);
    }

    private void setListeners(){
        findViewById(R.id.start_setup_button).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view ){
        switch (view.getId()) {
            case R.id.start_setup_button: {
                // The device comes back as a Parcelable cast to Fluke355xDevice, and if the extra
                // is absent, null is forwarded unchanged.
                Fluke355xDevice flukeDevice = (Fluke355xDevice) getIntent().getParcelableExtra("device_info");
                Intent intent = new Intent(FC3550Step2Activity.this, FC3550SensorSettingsActivity.class);
                intent.putExtra("device_info",flukeDevice);
                intent.putExtra("extra_mqtt_uuid",getIntent().getStringExtra("extra_mqtt_uuid"));
                // Missing extras fall back to fixed defaults: false for both flags, 0 for the
                // sample rate and null for the string extras. The next screen therefore cannot
                // tell a missing value from one that was set to those defaults.
                intent.putExtra("extra_setup_config", getIntent().getBooleanExtra("extra_setup_config", false));
                intent.putExtra("extra_save_energy_mode", getIntent().getBooleanExtra("extra_save_energy_mode", false));
                intent.putExtra("extra_3550_unit", getIntent().getStringExtra("extra_3550_unit"));
                intent.putExtra("extra_sample_rate", getIntent().getLongExtra("extra_sample_rate", 0L));
                intent.putExtra("extra_sensor_name", getIntent().getStringExtra("extra_sensor_name"));
                // This activity stays on the back stack after starting the settings screen, so
                // backing out of it returns here.
                startActivity(intent);
                break;
            }
            case R.id.action_bar_item_left: {
                finish();
                break;
            }
        }
    }
}
