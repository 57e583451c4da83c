/*
 * Shows an information screen for a power quality analyzer, reading the model name, serial number
 * and software version from intent extras with literal keys and closing on the back button.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Fluke43xInfoActivity extends Activity implements View.OnClickListener {

    private String mDeviceSerial;
    private String mDeviceSWVersion;
    private String mDeviceModelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply these exact keys; the model name feeds two fields below.
        mDeviceSerial = getIntent().getStringExtra("DeviceSerialNumber");
        mDeviceModelName = getIntent().getStringExtra("DeviceModelName");
        mDeviceSWVersion = getIntent().getStringExtra("DeviceSWVersion");
        // Android requires the title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fluke43x_device_info);

        initView();
    }

    private void initView(){
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        TextView deviceNameView = (TextView)findViewById(R.id.device_name);
        deviceNameView.setText(mDeviceModelName);

        TextView deviceModelView = (TextView)findViewById(R.id.device_model);
        // The model line is the model name, one space, and then the localized analyzer label.
        deviceModelView.setText(mDeviceModelName + " " + getString(R.string.power_quality_analyzer));

        TextView deviceSerialView = (TextView)findViewById(R.id.device_serial_value);
        deviceSerialView.setText(mDeviceSerial);

        TextView deviceSWVersionView = (TextView)findViewById(R.id.device_software_version_value);
        deviceSWVersionView.setText(mDeviceSWVersion);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it finishes the activity.
        switch (v.getId()){
            case R.id.back_button:
                this.finish();
                break;
            default:
                break;
        }
    }
}
