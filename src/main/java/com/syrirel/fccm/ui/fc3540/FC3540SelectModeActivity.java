/*
 * Lets the user choose between local logging and remote (wireless) monitoring for the session,
 * then opens FC3540SessionSetupOne. The choice is stored twice: in the application-wide
 * remote-monitoring flag and in the EXTRA_IS_START_LOCAL_LOGGING extra, which later setup screens
 * read and pass on. The back control closes the screen instead.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

public class FC3540SelectModeActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * The class-name prefix keeps this key apart from plain extras such as "flutter_ui"; later
     * setup screens read it through this constant.
     */
    public static final String EXTRA_IS_START_LOCAL_LOGGING = FC3540SelectModeActivity.class.getName() + "extra_is_start_local_logging";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_select_mode);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch; the back case returns early, so no intent is
        // started for it.
        Intent intent = new Intent(FC3540SelectModeActivity.this, FC3540SessionSetupOne.class);
        // EXTRA_IS_START_LOCAL_LOGGING = true for local logging, false for remote (wireless) monitoring
        switch (v.getId()) {

            case R.id.action_bar_item_left:
                FC3540SelectModeActivity.this.finish();
                return;
            case R.id.local_logging:
                getFlukeApplication().setRemoteMonitoringFlow(false);
                intent.putExtra(EXTRA_IS_START_LOCAL_LOGGING, true);
                break;
            case R.id.remote_monitoring:
                getFlukeApplication().setRemoteMonitoringFlow(true);
                intent.putExtra(EXTRA_IS_START_LOCAL_LOGGING, false);
                // Only the remote branch passes on the "flutter_ui" flag; a local-logging launch
                // carries just the mode extra.
                intent.putExtra("flutter_ui", getIntent().getBooleanExtra("flutter_ui", false));
                break;
        }
        startActivity(intent);
    }

    private void initView() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.action_bar_title);
        textView.setText(R.string.session_setup_title);

        TextView remoteMonitorBtn = (TextView) findViewById(R.id.remote_monitoring);
        // The null checks let a layout without one of these buttons load; that option then simply
        // cannot be picked.
        if (remoteMonitorBtn != null) {
            remoteMonitorBtn.setOnClickListener(this);
        }
        TextView localLoggingBtn = (TextView) findViewById(R.id.local_logging);
        if (localLoggingBtn != null) {
            localLoggingBtn.setOnClickListener(this);
        }
    }
}
