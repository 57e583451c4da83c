/*
 * Walks the user through a fixed series of instruction screens for 3540 session setup, all drawn
 * in one shared layout by rewriting its image, texts and F-key rows. mScreenState names the screen
 * the next continue press will draw: updateScreenStateData renders that state and then stores the
 * following one, and onBackPressed picks an earlier state and renders it through the same method.
 * The last forward step, and the skip button at any time, go to asset selection when the 3540
 * Wi-Fi is connected and to gateway setup otherwise. onCreate also asks the network helper for the
 * organization info of the logged-in user.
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

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ui.fc3501.GWSetupStepOneActivity;
import com.syrirel.networkService.NetworkServiceHelper;

public class FC3540SessionSetupOne extends BroadcastReceiverActivity implements View.OnClickListener {
    /**
     * Intent key read by FC3540SessionSetupThree and FC3540SetupStep4Activity, built from this
     * class's name plus a suffix.
     */
    public static final String EXTRA_IS_LOCAL_LOGGING = FC3540SessionSetupOne.class.getName() + "extra_is_start_local_logging";
    /**
     * Starts at STATE_ONE, so the first continue press draws the configuration screen over the
     * layout's opening screen.
     */
    private ScreenStates mScreenState = ScreenStates.STATE_ONE;
    private boolean mIs3540LocalLoggingSetup;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_rite_study_setup);
        // Read under FC3540SelectModeActivity's key rather than EXTRA_IS_LOCAL_LOGGING, false when
        // absent, and forwarded to asset selection only from the last forward step.
        mIs3540LocalLoggingSetup = getIntent().getBooleanExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING, false);
        getOrgId();
        initView();
    }

    /**
     * Sends the organization lookup for the first user in the login response and passes null for
     * the last two arguments, so nothing in this class uses the result; the login response must
     * hold at least one user.
     */
    private void getOrgId() {
        FlukeApplication application = getFlukeApplication();
        NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(application);
        networkServiceHelper.getOrganizationInfoRemote(this,
                application.getLoginAPIResponse().user.get(0).organizationId,
                null, null);
    }

    /**
     * Values name the screen to render next, not the one showing; STATE_DEFAULT is only set by
     * onBackPressed, and rendering it moves straight back to STATE_ONE.
     */
    public enum ScreenStates {
        STATE_ONE,
        STATE_TWO,
        STATE_THREE,
        STATE_FOUR,
        STATE_DEFAULT
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.continue_btn) {
            // The render itself advances mScreenState, so this call only needs the current value.
            updateScreenStateData(mScreenState);
        } else if (id == R.id.action_bar_item_left) {
            onBackPressed();
        } else if (id == R.id.skip_step_2) {
            // Skip bypasses the remaining instructions with the same Wi-Fi routing as STATE_FOUR,
            // but adds only the fixed session-setup or FC3540 flag to the intent.
            if (GWSetupStepOneActivity.is3540WiFiConnected(this)) {
                Intent intent = new Intent(FC3540SessionSetupOne.this, FC3540SelectAssetActivity.class);
                intent.putExtra("extra_3540_session_setup", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(FC3540SessionSetupOne.this, GWSetupStepOneActivity.class);
                intent.putExtra("is_FC3540", true);
                startActivity(intent);
            }
        }
    }

    /**
     * update the screen UI as per the current state
     */
    private void updateScreenStateData(ScreenStates screenState) {
        switch (screenState) {
            // Configuration screen with F1 and F4 hints; for example, on the opening screen
            // continue draws this and leaves STATE_TWO.
            case STATE_ONE:
                ImageView imageView = (ImageView) findViewById(R.id.image3540);
                Drawable screenShot = ContextCompat.getDrawable(this, R.drawable.configuration_screen_3540);
                imageView.setImageDrawable(screenShot);
                ((TextView) findViewById(R.id.start_remote_logging_text)).setText(R.string.config_screen_msg);
                ((TextView) findViewById(R.id.f1_layout_msg)).setText(R.string.config_3540_meas);
                ((TextView) findViewById(R.id.f2_text)).setText("F4");
                ((TextView) findViewById(R.id.f1_text)).setText("F1");
                ((TextView) findViewById(R.id.f2_layout_msg)).setText(R.string.f4_back_to_monitor);
                // Visibilities are set explicitly because this screen is also drawn when backing
                // up from the meter screen, and STATE_DEFAULT hides both F rows.
                findViewById(R.id.press_monitor_text).setVisibility(View.GONE);
                findViewById(R.id.fc3540_f1_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.fc3540_f2_layout).setVisibility(View.VISIBLE);
                mScreenState = ScreenStates.STATE_TWO;
                break;
            // Meter screen with F2 and F3 hints; back from the change-mode screen also lands here,
            // which is why the second F row is made visible again after STATE_THREE hid it.
            case STATE_TWO:
                ((TextView) findViewById(R.id.start_remote_logging_text)).setText(R.string.meter_screen_msg);
                ((TextView) findViewById(R.id.f1_layout_msg)).setText(R.string.f2_verify_the_connection);
                ((TextView) findViewById(R.id.f2_text)).setText("F3");
                ((TextView) findViewById(R.id.f1_text)).setText("F2");
                ImageView meterScreenImage = (ImageView) findViewById(R.id.image3540);
                Drawable meterScreen = ContextCompat.getDrawable(this, R.drawable.meter_screen_3540);
                meterScreenImage.setImageDrawable(meterScreen);
                ((TextView) findViewById(R.id.f2_layout_msg)).setText(R.string.f4_back_to_monitor);
                findViewById(R.id.fc3540_f1_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.fc3540_f2_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.press_monitor_text).setVisibility(View.GONE);
                mScreenState = ScreenStates.STATE_THREE;
                break;
            // Change-mode screen keeps only the first F row, relabelled F3, and relies on the
            // meter screen having made that row visible, since only STATE_TWO's render stores
            // STATE_THREE.
            case STATE_THREE:
                ((TextView) findViewById(R.id.start_remote_logging_text)).setText(R.string.change_mode_msg);
                ((TextView) findViewById(R.id.f1_layout_msg)).setText(R.string.mode_session_setup);
                ((TextView) findViewById(R.id.f1_text)).setText("F3");
                imageView = (ImageView) findViewById(R.id.image3540);
                screenShot = ContextCompat.getDrawable(this, R.drawable.change_mode_screen_3540);
                imageView.setImageDrawable(screenShot);
                findViewById(R.id.press_monitor_text).setVisibility(View.GONE);
                findViewById(R.id.fc3540_f2_layout).setVisibility(View.GONE);
                mScreenState = ScreenStates.STATE_FOUR;
                break;
            // State is not advanced, so on returning to this activity the change-mode screen still
            // shows and continue launches the next activity again.
            case STATE_FOUR:
                if (GWSetupStepOneActivity.is3540WiFiConnected(this)) {
                    Intent intent = new Intent(FC3540SessionSetupOne.this, FC3540SelectAssetActivity.class);
                    intent.putExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING, mIs3540LocalLoggingSetup);
                    intent.putExtra("extra_3540_session_setup", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FC3540SessionSetupOne.this, GWSetupStepOneActivity.class);
                    // Passes on the flutter_ui flag this activity received, false when absent.
                    intent.putExtra("flutter_ui", getIntent().getBooleanExtra("flutter_ui", false));
                    intent.putExtra("is_FC3540", true);
                    startActivity(intent);
                }
                break;
            // Restores the opening power-monitor screen with both F rows hidden and the monitor
            // prompt shown; continue then starts again at the configuration screen.
            case STATE_DEFAULT:
                imageView = (ImageView) findViewById(R.id.image3540);
                screenShot = ContextCompat.getDrawable(this, R.drawable.step1_power_monitor);
                imageView.setImageDrawable(screenShot);
                ((TextView) findViewById(R.id.start_remote_logging_text)).setText(R.string.turn_on_pm);
                findViewById(R.id.press_monitor_text).setVisibility(View.VISIBLE);
                findViewById(R.id.fc3540_f1_layout).setVisibility(View.GONE);
                findViewById(R.id.fc3540_f2_layout).setVisibility(View.GONE);
                mScreenState = ScreenStates.STATE_ONE;
                break;
        }
    }

    /**
     * method to initialize all the views
     */
    private void initView() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
        TextView continueButton = (TextView) findViewById(R.id.continue_btn);
        // The continue and skip buttons are looked up with null checks, while the back item, menu
        // items and title are used without them.
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }
        TextView skipButton = (TextView) findViewById(R.id.skip_step_2);
        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }
    }

    /**
     * handling the back navigation
     */
    @Override
    public void onBackPressed() {
        // Maps the stored state to the previous screen: after two continue presses the state is
        // STATE_THREE with the meter screen showing, and back renders STATE_ONE, the configuration
        // screen, leaving STATE_TWO. From STATE_ONE, the opening screen, back closes the activity.
        switch (mScreenState) {
            case STATE_TWO:
                updateScreenStateData(mScreenState = ScreenStates.STATE_DEFAULT);
                break;
            case STATE_THREE:
                updateScreenStateData(mScreenState = ScreenStates.STATE_ONE);
                break;
            case STATE_FOUR:
                updateScreenStateData(mScreenState = ScreenStates.STATE_TWO);
                break;
            default:
                finish();
                break;
        }
    }
}
