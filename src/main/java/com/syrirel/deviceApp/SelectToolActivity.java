/*
 * Shows a tool-picker screen and routes each tap. The back arrow goes back, and the three-phase
 * row opens its overview screen only when a feature toggle allows it. The gateway row checks
 * gateway Wi-Fi asynchronously, and a callback then chooses the next screen. That choice depends
 * on whether the gateway is connected and on the download-session flag, which onCreate reads from
 * the launching intent.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.util.GatewayUtil;
import com.syrirel.util.FeatureToggleManager;

import rx.functions.Action2;

/**
 * This activity responsible for tool selection screen
 * <p/>
 * Currently SelectTool has 3 options
 * 1. Gateway
 * 2. FC3540
 * 3. FC tools
 */
public class SelectToolActivity extends Activity implements View.OnClickListener {

    private boolean mIsFromDownloadSession = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only the presence of the key is checked, so an extra stored with the value false still
        // marks this as a download session.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra_is_download_session"))
            mIsFromDownloadSession = true;

        setContentView(R.layout.activity_select_tool);
        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.select_tool_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.gateway_sensors_layout).setOnClickListener(this);
        findViewById(R.id.three_phase_power_monitor_layout).setOnClickListener(this);
        findViewById(R.id.fc_tools_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                onBackPressed();
                break;
            case R.id.gateway_sensors_layout:

                // Returns at once; the result arrives later through mIsGatewayConnected as a
                // context and a connection flag.
                GatewayUtil.isGatewayWiFiConnectedAsync(this, mIsGatewayConnected);
                break;
            case R.id.three_phase_power_monitor_layout:
                // The toggle is read on every tap; when it is off, the tap does nothing.
                if (FeatureToggleManager.getInstance(SelectToolActivity.this).isFC3540SetupEnable()) {
                    Intent intent = new Intent(this, FC3540OverViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fc_tools_layout:
                break;
        }
    }

    /**
     * Routing: connected in a download session opens the session list, and not connected in a
     * download session opens the first setup step. Outside a download session the setup overview
     * opens whatever the connection state is.
     */
    private final Action2<Context, Boolean> mIsGatewayConnected = new Action2<Context, Boolean>() {
        @Override
        public void call(final Context context, final Boolean isConnected) {
            Intent intent = new Intent();
            if (isConnected && mIsFromDownloadSession) {
                intent.setClass(context, GatewaySessionsActivity.class);
            } else if (mIsFromDownloadSession) {
                intent.setClass(context, GWSetupStepOneActivity.class);
                // Forwards the download-session marker so the setup flow receives the same key
                // this screen checked.
                intent.putExtra("extra_is_download_session", true);
            } else {
                intent.setClass(context, GWSetupOverviewActivity.class);
            }
            context.startActivity(intent);
        }
    };
}
