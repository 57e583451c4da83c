/*
 * Asks the user to join the device's Wi-Fi in the system settings and checks the connection when
 * the settings screen returns. The IS_3540 extra switches to a second mode that swaps the
 * instruction texts, hides one step and routes to FC3540SelectAssetActivity. In the default mode
 * the route is GatewayDetailsActivity, or GatewaySessionsActivity when started from a download
 * session.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.deviceApp.util.GatewayUtil;

import rx.functions.Action2;

public class GWSetupStepOneActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches to know the user is back from Wi-Fi settings.
	 */
	private static final int REQUEST_CODE_SETTINGS_WIFI = 9000;
	public static final String IS_3540="is_FC3540";
    private boolean mIsFromDownloadSession=false;
    private boolean mIsFC3540Setup;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only the presence of the key counts; any value, even false, sets the flag.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra_is_download_session"))
            mIsFromDownloadSession = true;

		setContentView(R.layout.activity_session_setup_step1);
		((TextView)findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

		setListeners();

        mIsFC3540Setup=getIntent().getBooleanExtra(IS_3540,false);
        if(mIsFC3540Setup){
            ((TextView)findViewById(R.id.join_gateway)).setText(R.string.monitor_wifi_network);
            ((TextView)findViewById(R.id.go_settings)).setText(R.string.setting_path_description);
            ((TextView)findViewById(R.id.return_fc)).setText(R.string.come_back_fc_3540);
            findViewById(R.id.turn_on_gateway).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.step_title)).setText(R.string.fc_3540_setup_step_two_title);
            ((TextView)findViewById(R.id.step_desc)).setText(R.string.fc_3540_configure_fluke_monitor);
        }
	}

	private void setListeners() {
		findViewById(R.id.open_phone_settings).setOnClickListener(this);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.open_phone_settings: {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				// Any return from settings starts the check, whatever the result code.
				startActivityForResult(intent, REQUEST_CODE_SETTINGS_WIFI);
				break;
			}
			case R.id.action_bar_item_left:
				finish();
				break;
			default:
				break;
		}
	}

	private final Action2<Context, Boolean> mIsGatewayConnected = new Action2<Context, Boolean>() {
		@Override
		public void call(Context context, Boolean isConnected) {
            Intent startActivityIntent = new Intent();
			// A gateway connection counts only outside the second mode. This screen is finished on
			// the way to details, but stays open under the sessions screen.
			if (isConnected && !mIsFC3540Setup) {
                if (mIsFromDownloadSession) {
                    startActivityIntent.setClass(context, GatewaySessionsActivity.class);
                    startActivity(startActivityIntent);
                } else {
                    startActivityIntent.setClass(context, GatewayDetailsActivity.class);
                    startActivity(startActivityIntent);
                    finish();
                }
            } else if(is3540WiFiConnected(context)) {
                Toast.makeText(context, R.string.fc3540_wifi_connected, Toast.LENGTH_SHORT).show();
                startActivityIntent.setClass(context, FC3540SelectAssetActivity.class);
                startActivity(startActivityIntent);
            } else {
                toastWifiNotConnected(context);
			}

		}
	};

	@Override protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SETTINGS_WIFI) {
			GatewayUtil.isGatewayWiFiConnectedAsync(this, mIsGatewayConnected);
		}
	}
	/**
	 * Matches by substring of the reported SSID, so quotes around the name do not matter.
	 */
	public static boolean is3540WiFiConnected(Context context){
		WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssid = info.getSSID();
		if(ssid.contains("FLUKE3540FC"))
			return true;
        return false;
	}
    private void toastWifiNotConnected(Context context){
        // The message depends on the mode, not on which check failed.
        if(!mIsFC3540Setup)
            Toast.makeText(context, R.string.gateway_wifi_not_connected,Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, R.string.fc3540_wifi_not_connected,Toast.LENGTH_SHORT).show();

    }
}
