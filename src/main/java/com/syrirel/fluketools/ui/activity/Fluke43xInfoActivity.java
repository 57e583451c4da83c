/*
 * Shows a power quality analyzer's model, serial number and software version, read once from the
 * launching intent's extras, with a back button that closes the screen.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class Fluke43xInfoActivity extends Activity implements View.OnClickListener {
    private String mDeviceSerial;
    private String mDeviceModelName;
    private String mDeviceSWVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceSerial = getIntent().getStringExtra("DeviceSerialNumber");
        mDeviceModelName = getIntent().getStringExtra("DeviceModelName");
        mDeviceSWVersion = getIntent().getStringExtra("DeviceSWVersion");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fluke43x_device_info);
        initView();
    }

    /**
     * Fills the labels from the fields set in onCreate, so it must run after they are read and
     * after setContentView. The model name appears twice: once on its own in the title, and once
     * followed by a space and the analyzer label string in the model line.
     */
    private void initView(){
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.device_name)).setText(mDeviceModelName);
        ((TextView) findViewById(R.id.device_model)).setText(mDeviceModelName + " " + this.getString(R.string.power_quality_analyzer));
        ((TextView) findViewById(R.id.device_serial_value)).setText(mDeviceSerial);
        ((TextView) findViewById(R.id.device_software_version_value)).setText(mDeviceSWVersion);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
        }
    }
}
