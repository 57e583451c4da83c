/*
 * Shows a title-less help screen headed with the how_to_connect string, with the action bar's menu
 * icon and text hidden. The left action-bar item closes the screen, and tapping the wifi_settings
 * text opens the system Wi-Fi network picker.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 *
 * This is for showing wifi connection details.
 *
 */
public class LearnMoreActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_learn_more);

        TextView actionBarLable = (TextView) findViewById(R.id.action_bar_title);
        actionBarLable.setText(R.string.how_to_connect);

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.wifi_settings)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchNativeWifiSettings();
            }
        });
    }

    private void launchNativeWifiSettings() {
        // ACTION_PICK_WIFI_NETWORK asks the system to show its network chooser, so the user picks
        // a network outside this app.
        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }
}
