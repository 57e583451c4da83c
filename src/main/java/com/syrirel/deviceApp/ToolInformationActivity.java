/*
 * Shows details of the connected Wi-Fi tool, taken from the application's WifiToolsHandler: the
 * model number as both title and device name, plus serial number, firmware version, device type
 * and remaining memory. When the application has no handler, every field keeps its layout default.
 */
package com.syrirel.deviceApp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.wifitools.WifiToolsHandler;
import com.dorvalia.util.FileUtils;

public class ToolInformationActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rover_tool_info);
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        FlukeApplication application = (FlukeApplication)getApplication();
        WifiToolsHandler wifiToolsHandler = application.getWifiToolHandler();
        if (wifiToolsHandler != null) {
            TextView textView = (TextView) findViewById(R.id.action_bar_title);
            textView.setText(wifiToolsHandler.getModelNo());
            textView = (TextView) findViewById(R.id.device_name);
            textView.setText(wifiToolsHandler.getModelNo());
            textView = (TextView) findViewById(R.id.serial_number);
            textView.setText(wifiToolsHandler.getSerialNumber());
            textView = (TextView) findViewById(R.id.firmware_version);
            textView.setText(wifiToolsHandler.getFirmwareVersion());
            textView = (TextView) findViewById(R.id.device_type);
            textView.setText(wifiToolsHandler.getDeviceType());
            textView = (TextView)findViewById(R.id.remaining_memory);
            // The memory value is passed through FileUtils.getFileSize, and the string form of its
            // result is shown.
            textView.setText(String.valueOf(FileUtils.getFileSize(wifiToolsHandler.getMemory())));
        }
    }

    /**
     * Only the left action bar item gets this listener, so any click that arrives here closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
