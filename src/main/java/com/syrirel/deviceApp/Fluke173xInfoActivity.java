/*
 * Shows an information screen for a logging device, filling four text fields from intent extras
 * keyed by literal strings and closing when the back button is pressed.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Fluke173xInfoActivity extends Activity implements View.OnClickListener {

    private String mDeviceUUID;
    private String mDeviceTimeZone;
    private String mName;
    private int mDeviceAverageInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must use these exact literal keys; a missing interval extra defaults to 0.
        mDeviceUUID = getIntent().getStringExtra("DeviceUUID");
        mDeviceTimeZone = getIntent().getStringExtra("DeviceTimeZone");
        mDeviceAverageInterval = getIntent().getIntExtra("DeviceAverageInterval", 0);
        mName = getIntent().getStringExtra("DeviceName");
        // Android requires the title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fluke173x_device_info);

        initView();
    }

    private void initView(){
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        TextView deviceNameView = (TextView)findViewById(R.id.logging_device_name);
        deviceNameView.setText(mName);

        TextView uuidView = (TextView)findViewById(R.id.device_uuid_value);
        uuidView.setText(mDeviceUUID);

        TextView averageIntervalView = (TextView)findViewById(R.id.device_average_interval_value);
        // The interval is shown as a plain integer with no unit, for example 0 when the extra was
        // absent.
        averageIntervalView.setText(String.valueOf(mDeviceAverageInterval));

        TextView timeZoneView = (TextView)findViewById(R.id.device_time_zone_value);
        timeZoneView.setText(mDeviceTimeZone);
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
