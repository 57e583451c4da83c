/*
 * Shows details of a scope meter passed in by the caller. onCreate copies the name, firmware
 * version and serial number from the launching intent's extras into fields, and initViews then
 * binds them to the layout's text views. The name appears twice: once after a prefix string
 * resource, and once with a model suffix string added as well. The back button closes the screen.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScopeMeterInfoActivity extends Activity implements View.OnClickListener {
    private String mDeviceType;
    private String mName;
    private String mFirmwareVersion;
    private String mSerialNum;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras must be read before initViews runs, because the views are filled from these
        // fields.
        Bundle deviceInfo = getIntent().getExtras();
        mDeviceType = deviceInfo.getString("device_type");
        mName = deviceInfo.getString("device_name");
        mFirmwareVersion = deviceInfo.getString("device_firmware_version");
        mSerialNum = deviceInfo.getString("serial_num");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scope_meter_info);
        initViews();
    }

    private void initViews() {
        TextView deviceNameTv = (TextView) findViewById(R.id.device_name);
        TextView deviceModelTv = (TextView) findViewById(R.id.device_model);
        TextView serialNumTv = (TextView) findViewById(R.id.device_serial_value);
        TextView firmwareVerTv = (TextView) findViewById(R.id.firmware_version_value);
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_button);
        backBtn.setOnClickListener(this);

        // For a name "123", the first view reads prefix + " 123" and the model view reads prefix +
        // " 123 " + suffix.
        deviceNameTv.setText(getString(R.string.fluke) + " " + mName);
        deviceModelTv.setText(getString(R.string.fluke) + " " + mName + " " + getString(R.string.scope_meter));
        serialNumTv.setText(mSerialNum);
        firmwareVerTv.setText(mFirmwareVersion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }
}
