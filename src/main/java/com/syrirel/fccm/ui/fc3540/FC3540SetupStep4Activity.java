/*
 * Final 3540 session setup screen: it reads the local-logging and flutter_ui flags from its intent
 * before building the views. In local logging it swaps the description for the logger message and
 * shows the alarm-unavailable header. Its buttons open the phone's Wi-Fi settings, close the
 * screen, or record the setup session analytics event and then leave the setup flow.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.FlutterChannelHandlerActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.AnalyticsUtils;

import java.util.Map;

/**
 * This Activity is to show the 3540 Setup Step 4
 */
public class FC3540SetupStep4Activity extends Activity implements View.OnClickListener {

    /**
     * Chooses how the home button leaves: back to the Flutter host activity when true, by
     * finishing the task's activities otherwise.
     */
    private boolean flutterUI = false;
    private boolean mIsLocalLogging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_setup_step4);
        // Both flags are read before initView, which depends on mIsLocalLogging.
        mIsLocalLogging = getIntent().getBooleanExtra(FC3540SessionSetupOne.EXTRA_IS_LOCAL_LOGGING, false);
        flutterUI = getIntent().getBooleanExtra("flutter_ui", false);
        initView();
    }

    /**
     * This method is to initialize all the views
     */
    private void initView() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.open_phone_settings).setOnClickListener(this);
        findViewById(R.id.goto_home_screen_button).setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
        // Without local logging the description and header keep the state they were inflated with.
        if (mIsLocalLogging) {
            ((TextView) findViewById(R.id.description_text1)).setText(R.string.alarms_not_active_logger_msg);
            ((RelativeLayout) findViewById(R.id.alarm_unavailable_header)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * onclick method for the click action of views
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_bar_item_left) {
            finish();
        } else if (id == R.id.open_phone_settings) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.goto_home_screen_button) {
            sendSetUpSessionEvent();
            if (flutterUI) {
                Intent intent = new Intent(this, FlutterChannelHandlerActivity.class);
                // CLEAR_TOP with SINGLE_TOP removes the activities above an existing
                // FlutterChannelHandlerActivity, including the setup screens, and delivers this
                // intent to that instance instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
            }
        }
    }

    /**
     * Converts the SetUp3540Props string forwarded through the setup screens into event
     * properties; the event is tracked only when conversion gives a map, but the stored FCCM
     * properties are cleared either way.
     */
    private void sendSetUpSessionEvent() {
        String status = getIntent().getStringExtra("SetUp3540Props");
        Map<String, Object> properties = AnalyticsUtils.convert(status);
        AnalyticsManager amplitudeAnalytics = FlukeApplication.getAnalyticsManager();
        if (properties != null) {
            amplitudeAnalytics.trackData("Setup Session", properties);
        }
        amplitudeAnalytics.clearFCCMProps();
    }
}
