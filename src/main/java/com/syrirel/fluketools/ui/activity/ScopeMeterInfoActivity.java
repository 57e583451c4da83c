/*
 * Shows a ScopeMeter's name, model, serial number and firmware version, read from the launching
 * intent's extras in onCreate. The screen closes when the back area is tapped.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class ScopeMeterInfoActivity extends Activity implements View.OnClickListener {
    private String mDeviceType;
    private String mName;
    private String mSerialNum;
    private String mFirmwareVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle, because its getters are called without
        // a null check.
        Bundle bundle = intent.getExtras();
        mDeviceType = bundle.getString("device_type");
        mName = bundle.getString("device_name");
        mFirmwareVersion = bundle.getString("device_firmware_version");
        mSerialNum = bundle.getString("serial_num");
        // requestWindowFeature has to come before setContentView, as Android requires, so the
        // window opens without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scope_meter_info);
        initViews();
    }

    private void initViews() {
        TextView name = findViewById(R.id.device_name);
        TextView model = findViewById(R.id.device_model);
        TextView serialNum = findViewById(R.id.device_serial_value);
        TextView firmwareVersion = findViewById(R.id.firmware_version_value);
        LinearLayout back = findViewById(R.id.back_button);
        back.setOnClickListener(this);

        // Both labels put the Fluke string before the device name, and the model adds the
        // ScopeMeter string after it.
        name.setText(getString(R.string.fluke) + " " + mName);
        model.setText(getString(R.string.fluke) + " " + mName + " " + getString(R.string.scope_meter));

        serialNum.setText(mSerialNum);
        firmwareVersion.setText(mFirmwareVersion);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back area only finishes this activity and returns to the previous screen.
            case R.id.back_button:
                this.finish();
                break;
        }
    }
}
