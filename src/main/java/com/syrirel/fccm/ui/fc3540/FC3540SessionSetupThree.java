/*
 * Shows the mode-selection and start screens of 3540 session setup in the layout shared with
 * FC3540SessionSetupOne, choosing local-logging or remote-monitoring images and texts from a flag
 * read once from the application. initView draws the first screen straight away, and each continue
 * press renders mScreenState and stores the next state. From the last screen it opens
 * FC3540SetupStep4Activity, passing on the flutter_ui flag and the SetUp3540Props string it
 * received and marking the local-logging case. Back redraws the first screen from the second and
 * closes the activity otherwise.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

public class FC3540SessionSetupThree extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * False selects the local-logging screens and adds EXTRA_IS_LOCAL_LOGGING for step 4; true
     * selects the remote-monitoring screens.
     */
    private boolean mIs3540RemoteMonitoringFlow;
    /**
     * Overwritten during onCreate, because initView's render of StateOne stores StateTwo.
     */
    private ScreenStates mScreenState = ScreenStates.StateOne;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_rite_study_setup);
        mIs3540RemoteMonitoringFlow = getFlukeApplication().isRemoteMonitoringFlow();
        initView();
    }


    public enum ScreenStates {
        StateOne,
        StateTwo,
        StateThree,
        StateDefault
    }

    /**
     * method to initialize all the views
     */
    private void initView() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
        ((TextView) findViewById(R.id.step_title)).setText(R.string.fc_3540_setup_step_three_title);
        ((TextView) findViewById(R.id.step_title_msg)).setText(R.string.start_session);
        // Hides the shared layout's button row and shows the single continue button this screen
        // uses instead.
        findViewById(R.id.btn_layout).setVisibility(View.GONE);
        TextView cont = (TextView) findViewById(R.id.cont_btn);
        cont.setVisibility(View.VISIBLE);
        cont.setOnClickListener(this);
        // After this call the selection screen shows and mScreenState is StateTwo, so the first
        // continue press draws the start screen.
        updateScreenStateData(ScreenStates.StateOne);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_bar_item_left) {
            onBackPressed();
        } else if (id == R.id.cont_btn) {
            updateScreenStateData(mScreenState);
        }
    }

    /**
     * update the screen UI as per the current state
     */
    private void updateScreenStateData(ScreenStates screenState) {
        switch (screenState) {
            // Selection screen: the second F row is shown only for remote monitoring and the third
            // always, while the first F row and the note below the image are hidden.
            case StateOne:
                ((TextView) findViewById(R.id.start_remote_logging_text)).setText(R.string.change_mode_msg);
                findViewById(R.id.press_monitor_text).setVisibility(View.VISIBLE);
                findViewById(R.id.belowText).setVisibility(View.GONE);
                if (!mIs3540RemoteMonitoringFlow) {
                    findViewById(R.id.fc3540_f2_layout).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.press_monitor_text)).setText(R.string.select_local_logging);
                    ImageView meterScreenImage = (ImageView) findViewById(R.id.image3540);
                    Drawable meterScreen = ContextCompat.getDrawable(this, R.drawable.select_local_logging_3540);
                    meterScreenImage.setImageDrawable(meterScreen);
                } else {
                    findViewById(R.id.fc3540_f2_layout).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.press_monitor_text)).setText(R.string.select_remote_monitoring);
                    ImageView meterScreenImage = (ImageView) findViewById(R.id.image3540);
                    Drawable meterScreen = ContextCompat.getDrawable(this, R.drawable.select_remote_monitoring_3540);
                    meterScreenImage.setImageDrawable(meterScreen);
                }
                findViewById(R.id.fc3540_f1_layout).setVisibility(View.GONE);

                findViewById(R.id.fc3540_f3_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.f2_text)).setText("F1");
                ((TextView) findViewById(R.id.f3_text)).setText("F4");
                ((TextView) findViewById(R.id.f2_layout_msg)).setText(R.string.f1_select_ssid);
                ((TextView) findViewById(R.id.f3_layout_msg)).setText(R.string.f4_back_to_monitor);
                mScreenState = ScreenStates.StateTwo;
                break;
            // Start screen: all F rows are hidden and the note below the image is shown with the
            // text for the chosen mode.
            case StateTwo:
                ((TextView) findViewById(R.id.belowText)).setVisibility(View.VISIBLE);
                if (!mIs3540RemoteMonitoringFlow) {
                    ImageView logging = (ImageView) findViewById(R.id.image3540);
                    Drawable local_logging = ContextCompat.getDrawable(this, R.drawable.start_logging_3540);
                    logging.setImageDrawable(local_logging);
                    ((TextView) findViewById(R.id.press_monitor_text)).setText(R.string.touch_logging_msg);
                    ((TextView) findViewById(R.id.belowText)).setText(R.string.measurements_in_memory);
                } else {
                    ImageView monitoring = (ImageView) findViewById(R.id.image3540);
                    Drawable remote_monitoring = ContextCompat.getDrawable(this, R.drawable.start_monitoring_3540);
                    monitoring.setImageDrawable(remote_monitoring);
                    ((TextView) findViewById(R.id.press_monitor_text)).setText(R.string.touch_monitoring_msg);
                    ((TextView) findViewById(R.id.belowText)).setText(R.string.measurements_to_cld);
                }
                ((TextView) findViewById(R.id.start_remote_logging_text)).setText(R.string.fc3540_session_setup_step1_msg2);
                findViewById(R.id.press_monitor_text).setVisibility(View.VISIBLE);
                findViewById(R.id.fc3540_f1_layout).setVisibility(View.GONE);
                findViewById(R.id.fc3540_f2_layout).setVisibility(View.GONE);
                findViewById(R.id.fc3540_f3_layout).setVisibility(View.GONE);
                mScreenState = ScreenStates.StateThree;
                break;
            // State stays StateThree, so after returning from step 4 the start screen still shows
            // and back returns to the selection screen.
            case StateThree:
                Intent intent = new Intent(FC3540SessionSetupThree.this, FC3540SetupStep4Activity.class);
                if (!mIs3540RemoteMonitoringFlow) {
                    // Only the local-logging case sets the extra; step 4 reads it with a false
                    // default.
                    intent.putExtra(FC3540SessionSetupOne.EXTRA_IS_LOCAL_LOGGING, true);
                }
                intent.putExtra("flutter_ui", getIntent().getBooleanExtra("flutter_ui", false));
                // The analytics property string is only passed through here; step 4 turns it into
                // its Setup Session event.
                intent.putExtra("SetUp3540Props", getIntent().getStringExtra("SetUp3540Props"));
                startActivity(intent);
                break;
            // Reached only from onBackPressed on the selection screen; it closes the activity and
            // then falls into the empty default branch.
            case StateDefault:
                finish();
            default:
                break;
        }
    }

    /**
     * handling the back navigation
     */
    @Override
    public void onBackPressed() {
        // StateTwo means the selection screen is showing, so rendering StateDefault closes the
        // activity; StateThree means the start screen is showing, and rendering StateOne redraws
        // the selection screen and restores StateTwo.
        if (mScreenState == ScreenStates.StateTwo) {
            updateScreenStateData(mScreenState = ScreenStates.StateDefault);
        } else if (mScreenState == ScreenStates.StateThree) {
            updateScreenStateData(mScreenState = ScreenStates.StateOne);
        } else {
            finish();
        }
    }
}
