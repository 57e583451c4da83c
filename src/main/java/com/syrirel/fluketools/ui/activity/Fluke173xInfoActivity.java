/*
 * Shows the name, identifier, time zone and average interval of a logging device, all read once
 * from the launching intent's extras, with a back button that closes the screen.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class Fluke173xInfoActivity extends Activity implements View.OnClickListener {
    private String mName;
    private String mDeviceUUID;
    private String mDeviceTimeZone;
    private int mDeviceAverageInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceUUID = getIntent().getStringExtra("DeviceUUID");
        mDeviceTimeZone = getIntent().getStringExtra("DeviceTimeZone");
        // The interval defaults to 0 when the extra is absent and is shown as plain decimal text,
        // so a missing value reads as "0".
        mDeviceAverageInterval = getIntent().getIntExtra("DeviceAverageInterval", 0);
        mName = getIntent().getStringExtra("DeviceName");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fluke173x_device_info);
        initView();
    }

    /**
     * Must run after setContentView, since every lookup targets views in the device info layout,
     * and after the fields are read from the intent.
     */
    private void initView(){
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.logging_device_name)).setText(mName);
        ((TextView) findViewById(R.id.device_uuid_value)).setText(mDeviceUUID);
        ((TextView) findViewById(R.id.device_average_interval_value)).setText(String.valueOf(mDeviceAverageInterval));
        ((TextView) findViewById(R.id.device_time_zone_value)).setText(mDeviceTimeZone);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
        }
    }
}
