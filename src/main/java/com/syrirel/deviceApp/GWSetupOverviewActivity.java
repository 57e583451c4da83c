/*
 * Entry screen of gateway setup: the start button asks GatewayUtil asynchronously whether the
 * phone is on the gateway's Wi-Fi, and the callback shows a toast and opens GatewayDetailsActivity
 * when connected, or GWSetupStepOneActivity when not.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.fccm.util.GatewayUtil;

import rx.functions.Action2;

public class GWSetupOverviewActivity extends Activity implements View.OnClickListener{

    /**
     * Uses the Context handed to it to show the toast and start the next screen, and does not
     * finish this screen, so Back returns here.
     */
    private final Action2<Context, Boolean> mIsGatewayConnected = new Action2<Context, Boolean>() {
        @Override
        public void call(Context context, Boolean isConnected) {
            Intent startActivityIntent = new Intent();
            if (isConnected) {
                Toast.makeText(context, context.getString(R.string.gateway_wifi_connected),Toast.LENGTH_SHORT).show();
                startActivityIntent.setClass(context, GatewayDetailsActivity.class);
            } else {
                Toast.makeText(context, context.getString(R.string.gateway_wifi_not_connected),Toast.LENGTH_SHORT).show();
                startActivityIntent.setClass(context, GWSetupStepOneActivity.class);
            }
            // The intent has no flags, so the next screen is placed on top of this one.
            context.startActivity(startActivityIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_overview_setup);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_overview_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.start_setup_button).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_setup_button:
                // The result arrives later through mIsGatewayConnected, not as a return value.
                GatewayUtil.isGatewayWiFiConnectedAsync(this, mIsGatewayConnected);
                break;
            case R.id.action_bar_item_left:
                finish();
                break;
            default:
                break;
        }
    }
}
