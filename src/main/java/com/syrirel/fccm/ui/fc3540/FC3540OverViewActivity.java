/*
 * Shows the first screen of the power-monitor session setup: a fixed title and message, a back
 * control that closes the screen, and a start button that opens FC3540SelectModeActivity. The
 * start button passes on the caller's "flutter_ui" flag, which is false when the extra is absent.
 * On creation the screen also starts timing the "Setup Session" analytics event and clears the
 * FCCM property counters, so counts gathered later in the setup, such as gateway errors, start
 * from zero.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;

public class FC3540OverViewActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_over_view);
        initView();
        initAnalyticsManager();
    }

    /**
     * Runs on every onCreate, so coming back to this screen calls timeEvent again and wipes counts
     * left from an earlier setup attempt.
     */
    private void initAnalyticsManager(){
        AnalyticsManager analyticsManager = FlukeApplication.getAnalyticsManager();
        analyticsManager.timeEvent("Setup Session");
        analyticsManager.clearFCCMProps();
    }
    private void initView() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.start_setup_button).setOnClickListener(this);

        // The menu text and icon are hidden, so the back control on the left is the only action
        // bar control left here.
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.action_bar_title);
        textView.setText(R.string.session_setup_overview);

        TextView msgText = (TextView) findViewById(R.id.overview_3540);
        msgText.setText(R.string.start_remote_logging_msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_setup_button:
                Intent intent = new Intent(FC3540OverViewActivity.this, FC3540SelectModeActivity.class);
                intent.putExtra("flutter_ui", getIntent().getBooleanExtra("flutter_ui", false));
                startActivity(intent);
                break;
            case R.id.action_bar_item_left:
                FC3540OverViewActivity.this.finish();
                break;
        }
    }
}
