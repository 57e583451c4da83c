/*
 * Screen for choosing or assigning an asset, with a header set up from intent extras. onCreate
 * reads the device name, the model and the setup flags, and then customizeActionbar picks one
 * header layout. In session setup the screen shows the sensor name with a rename button. Each
 * device setup flag shows its own device name and hint, a matching model string shows the passed
 * sensor name, and in every other case only the default title is set. Container list responses are
 * forwarded to the AssetFragment in the asset container, and a capture-flow result that carries
 * data is passed back to the caller before the screen finishes. Renaming sends the new name to the
 * sensor service and, on success, updates the header.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.asset.database.ContainerListAPIResponse;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.util.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;

public class AssetListActivity extends BroadcastReceiverActivity
                               implements View.OnClickListener {

    /**
     * Intent extra keys offered to other classes; this activity reads its extras under other
     * literal keys.
     */
    public static final String EXTRA_FROM_CAPTURE_FRAGMENT = "isFromCaptureFragment";
    public static final String EXTRA_FROM_CAPTURE_FLOW ="isCaptureFlow";
    public static final String EXTRA_FROM_HISTORY ="isAssignAsset";

    /**
     * Kept in a field so that the rename callbacks can read the entered text from, and dismiss,
     * the same dialog.
     */
    private CustomDialogFragment mRenameSensorDialog;
    private TextView mSensorNameTv;
    /**
     * Current sensor name, shown in the header and prefilled in the rename dialog; it is replaced
     * after a successful rename.
     */
    public String mSensorName;
    /**
     * Set only in the session-setup case; it identifies the sensor passed to renameSensor.
     */
    private String mSensorId;
    private String mDeviceName;

    public boolean mIsFromSessionSetup;

    private boolean mIsFrom3540Setup;
    private boolean mIsFrom174x;
    private boolean mIsFrom3550Setup;
    /**
     * Overwritten in onCreate by the extra_model value, which is null when that extra is absent;
     * the model check compares the literal first, so a null model just fails the match.
     */
    private String mModelNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_asset);
        mDeviceName = getIntent().getStringExtra("type");
        mIsFromSessionSetup = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
        mIsFrom3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
        mIsFrom174x = getIntent().getBooleanExtra("extra_174x_session_setup", false);
        mIsFrom3550Setup = getIntent().getBooleanExtra("extra_is_ble_tool", false);
        mModelNumber = getIntent().getStringExtra("extra_model");
        // Must run after the extras are read, because every branch inside depends on them.
        customizeActionbar();
    }

    @Override
    public void updateUI(APIResponse response) {
        // Responses of other types are ignored.
        if (response instanceof ContainerListAPIResponse) {
            //Forward container list responses to the asset fragment
            AssetFragment assetFragment = (AssetFragment) getSupportFragmentManager().findFragmentById(R.id.asset_container);
            assetFragment.updateUI(response);
        }
    }

    /**
     * Customize UI
     */
    private void customizeActionbar() {

        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitle.setVisibility(View.GONE);

        TextView actionBarTitleCenter = findViewById(R.id.action_bar_title_center);
        actionBarTitleCenter.setVisibility(View.VISIBLE);
        // Default title; some of the branches below replace it.
        actionBarTitleCenter.setText(R.string.assign); //Default String

        findViewById(R.id.action_cancel).setVisibility(View.GONE);

        LinearLayout sensorNameLayout = findViewById(R.id.sensor_name_layout);
        mSensorNameTv = sensorNameLayout.findViewById(R.id.sensor_name);
        // Read in every case, but shown only by the session-setup and model branches.
        mSensorName = getIntent().getStringExtra("extra_sensor_name");

        // The conditions are tested in order and the first true one wins, e.g. with both the
        // session-setup and the 3550 flag set, the session-setup layout is used.
        if (mIsFromSessionSetup) {
            sensorNameLayout.setVisibility(View.VISIBLE);
            mSensorId = getIntent().getStringExtra("extra_sensor_id");
            mSensorNameTv.setText(mSensorName);
            // Only this branch attaches the rename listener, so onClick receives sensor_rename
            // clicks only in session setup.
            sensorNameLayout.findViewById(R.id.sensor_rename).setVisibility(View.VISIBLE);
            sensorNameLayout.findViewById(R.id.sensor_rename).setOnClickListener(this);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
            actionBarTitleCenter.setText(R.string.select_asset);
        } else if (mIsFrom3540Setup) {
            sensorNameLayout.setVisibility(View.VISIBLE);
            mSensorNameTv.setText("Fluke 3540");
            TextView assignHint = findViewById(R.id.assign_asset_text);
            assignHint.setText(R.string.assign_asset_3540);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
        } else if (mIsFrom174x) {
            sensorNameLayout.setVisibility(View.VISIBLE);
            mSensorNameTv.setText(mDeviceName);
            TextView assignHint = findViewById(R.id.assign_asset_text);
            assignHint.setText(R.string.assign_asset_174x);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
        } else if(mIsFrom3550Setup) {
            sensorNameLayout.setVisibility(View.VISIBLE);
            sensorNameLayout.findViewById(R.id.sensor_rename).setVisibility(View.GONE);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
            mSensorNameTv.setText("Fluke 3550 FC Thermal Imaging Sensor");
            TextView assignHint = findViewById(R.id.assign_asset_text);
            assignHint.setText(R.string.assign_asset_3550);
            actionBarTitleCenter.setText(R.string.session_setup_title);
        } else if ("FLUKE 3560".equals(mModelNumber)) {
            sensorNameLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
            mSensorNameTv.setText(mSensorName);
            TextView assignHint = findViewById(R.id.assign_asset_text);
            assignHint.setText(R.string.select_or_add_asset);
            actionBarTitleCenter.setText(R.string.select_asset);
        } else {
            actionBarTitleCenter.setText(R.string.assign);
        }

        // The menu icon and menu text are hidden in every case; the left item stays visible and
        // closes the screen.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        View actionBarItemLeft = findViewById(R.id.action_bar_item_left);
        actionBarItemLeft.setVisibility(View.VISIBLE);
        actionBarItemLeft.setOnClickListener(this);

        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A result without data, or with any other request code, is ignored and leaves this screen
        // open.
        if (data != null) {
            if (requestCode == Constants.RequestCodes.CAPTURE_FLOW_SELECT_ASSET) {
                // Passes the capture-flow data straight back to the activity that started this
                // screen, then ends it.
                setResult(Activity.RESULT_OK, data);
                finish(); //end the flow
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bar_item_left) {
            finish();
        } else if (id == R.id.sensor_rename) {
            // The dialog opens prefilled with the current name and gets renameSensorListener as
            // its listener.
            mRenameSensorDialog = new CustomDialogFragment(getString(R.string.rename_sensor), mSensorName, getString(R.string.save),
                    CustomDialogFragment.DialogType.RENAME, renameSensorListener, null);
            mRenameSensorDialog.show(getSupportFragmentManager(), "rename_sensor_dialog");
        }
    }

    private View.OnClickListener renameSensorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new device helper is built for each rename.
            final FlukeGWSensorsDevice flukeGWSensorsDevice = new FlukeGWSensorsDevice(AssetListActivity.this);
            // Sends the trimmed dialog text; retry(3) resubscribes up to three more times after an
            // error, so onError runs only after four failed attempts, and results arrive on the
            // main thread so views can be updated.
            flukeGWSensorsDevice.renameSensor(mSensorId, mRenameSensorDialog.getNameText().trim())
                    .retry(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // The rename goes on after the screen is gone; only its views are
                            // left alone then.
                            if (isFinishing() || isDestroyed())
                                return;
                            // The field and the header both take the trimmed text, so the next
                            // rename dialog opens with the new name.
                            mSensorName = mRenameSensorDialog.getNameText().trim();
                            mSensorNameTv.setText(mRenameSensorDialog.getNameText().trim());
                            mRenameSensorDialog.dismiss();
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (isFinishing() || isDestroyed())
                                return;
                            // On failure the old name stays and the dialog is closed.
                            Toast.makeText(AssetListActivity.this, getString(R.string.rename_failed_msg), Toast.LENGTH_SHORT).show();
                            mRenameSensorDialog.dismiss();
                        }
                    });
        }
    };
}
