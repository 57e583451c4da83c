/*
 * Final "verify setup" step for an FC3560 session: it lists the session's sensors and immediately
 * shows an installation instruction dialog. onCreate reads the Session parcel from
 * "extra_session", and initView configures the action bar, registers this activity as the click
 * listener for the back and finish-setup views, and binds the sensor list. onBackPressed runs the
 * default back handling and then simulates a tap on the back view, which goes through this
 * activity's onClick.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.SessionLiveMeasurementsActivity;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.fc3560.FC3560InstallSensorAdapter;
import com.syrirel.fccm.ui.fc3560.FC3560ViewSessionSetupActivity;

public class FC3560Step4Activity extends BroadcastReceiverActivity implements View.OnClickListener {
    private CustomDialogFragment mCustomDialogFragment;
    private Session mSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3560_step4);
        // getParcelableExtra returns null when the extra is absent. initView replaces a null
        // session before using it.
        mSession = (Session) getIntent().getParcelableExtra("extra_session");
        initView();
    }

    private void initView() {
        // set up action bar
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.gateway_setup_step_layout).setVisibility(View.VISIBLE);
        // Shows the setup step indicator and gives it a white background on this screen.
        findViewById(R.id.gateway_setup_step_layout).setBackgroundColor(ContextCompat.getColor(this,R.color.pure_white));

        View backButton = findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(this);

        View finishSetup = findViewById(R.id.finish_setup);
        finishSetup.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.action_bar_title_center);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.verify_setup);

        ListView listSensors = (ListView) findViewById(R.id.sensor_asset_list);

        // A missing session becomes a new Session, so the adapter gets that object's sensors field
        // instead of failing on a null session.
        if (mSession == null) mSession = new Session();
        listSensors.setAdapter(new FC3560InstallSensorAdapter(this, mSession.sensors));
        showSensorInstallationMessage();
    }

    private void showSensorInstallationMessage() {

        // The dialog has a single OK button whose handler dismisses it. The second listener is
        // null. It is shown every time the view is initialised.
        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.instruction),
                getString(R.string.sensor_installation_msg),
                getString(R.string.ok),
                CustomDialogFragment.DialogType.ERROR_INFO,
                v -> mCustomDialogFragment.dismiss(),
                null,
                false);
        // The "info_msg" tag identifies the dialog within the support fragment manager.
        mCustomDialogFragment.show(getSupportFragmentManager(), "info_msg");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. The back view's listener is this activity, so this
        // call ends up in onClick with the back view's id.
        findViewById(R.id.action_bar_item_left).performClick();
    }

    private void startLiveReadingScreen() {
        Intent intent = new Intent();
        intent.setClass(this, SessionLiveMeasurementsActivity.class);
        intent.putExtra("extra_session", mSession);
        intent.putExtra("extra_is_vibration_sensor", true);
        startActivity(intent);
    }

    private void goBackToViewSessionSetup() {
        Intent intent = new Intent(this, FC3560ViewSessionSetupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
