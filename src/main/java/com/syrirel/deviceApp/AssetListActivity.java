/*
 * Shows the asset assignment screen, or a session setup variant when the intent flag
 * extra_is_from_session_setup is set. The flag is read in onCreate before customizeActionbar,
 * which builds the custom action bar and, in session setup mode only, shows a sensor name header
 * with a rename button. The rename button opens a rename dialog, and its save listener sends the
 * trimmed name to FlukeGWSensorsDevice. Only on success does it update the stored name and header.
 * Cancel simply finishes the screen.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AssetListActivity extends BroadcastReceiverActivity implements View.OnClickListener
{
	public static final String EXTRA_FROM_CAPTURE_FLOW = "isCaptureFlow";
	public static final String EXTRA_FROM_HISTORY = "isAssignAsset";
    private ArrayList<Intent> mPathList;

    public String mSensorName;
    private TextView mSensorNameTv;
    private String mSensorId;

    public boolean mIsFromSessionSetup;
    private AssetDialogFragment mRenameSensorDialog;

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_asset);

        // This flag has to be read before customizeActionbar, which branches on it.
        mIsFromSessionSetup = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
        customizeActionbar();
	}

    private void customizeActionbar() {
        TextView actionBarTitle = ((TextView) findViewById(R.id.action_bar_title));
        actionBarTitle.setVisibility(View.GONE);

        TextView actionBarTitleCentered = ((TextView) findViewById(R.id.action_bar_title_center));
        actionBarTitleCentered.setVisibility(View.VISIBLE);
        actionBarTitleCentered.setText(R.string.assign);

        TextView actionBarCancel = (TextView) findViewById(R.id.action_cancel);
        actionBarCancel.setVisibility(View.VISIBLE);
        actionBarCancel.setOnClickListener(this);

        // The sensor id and name are read only in this branch. The rename button that needs them
        // is made visible only here, so rename cannot be reached with both still null.
        if (mIsFromSessionSetup)
        {
            LinearLayout headerView = (LinearLayout) findViewById(R.id.sensor_name_layout);
            headerView.setVisibility(View.VISIBLE);
            mSensorNameTv = (TextView) headerView.findViewById(R.id.sensor_name);
            mSensorId = getIntent().getStringExtra("extra_sensor_id");
            mSensorName = getIntent().getStringExtra("extra_sensor_name");
            mSensorNameTv.setText(mSensorName);

            headerView.findViewById(R.id.sensor_rename).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.sensor_rename).setOnClickListener(this);

            findViewById(R.id.assign_asset).setVisibility(View.GONE);
            actionBarTitleCentered.setText(R.string.session_setup_title);
        }
        else
        {
            actionBarTitleCentered.setText(R.string.assign);
        }

        // The menu icon, left button and menu text are hidden in both modes, which leaves cancel
        // as the only action bar control.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cancel:
                finish();
                break;
            case R.id.sensor_rename:
                // The dialog starts out holding the current sensor name and calls
                // renameSensorListener when save is pressed.
                mRenameSensorDialog = new AssetDialogFragment(
                        getString(R.string.rename_sensor),
                        mSensorName,
                        getString(R.string.save),
                        AssetDialogFragment.DialogType.RENAME,
                        renameSensorListener,
                        null
                );
                mRenameSensorDialog.show(getFragmentManager(), "rename_sensor_dialog");
                break;
        }
    }

    private View.OnClickListener renameSensorListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // The name is trimmed before sending, so a name with surrounding spaces is saved and
            // shown without them.
            FlukeGWSensorsDevice sensorsDevice = new FlukeGWSensorsDevice(AssetListActivity.this);
            // retry(3) resubscribes up to three more times after an error, so a rename is
            // attempted at most four times before the error callback runs.
            sensorsDevice.renameSensor(mSensorId, mRenameSensorDialog.getNameText().trim())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .retry(3)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The rename goes on after the screen is gone; only its views are
                            // left alone then.
                            if (isFinishing() || isDestroyed())
                                return;
                            // The name is read from the dialog again when the rename succeeds, not
                            // captured when save was pressed.
                            mSensorName = mRenameSensorDialog.getNameText().trim();
                            mSensorNameTv.setText(mRenameSensorDialog.getNameText().trim());
                            mRenameSensorDialog.dismiss();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The failure path uses the same guard as the success path and
                            // dismisses the dialog either way, so the user has to reopen it to try
                            // again.
                            if (isFinishing() || isDestroyed())
                                return;
                            Toast.makeText(
                                    AssetListActivity.this,
                                    getString(R.string.rename_failed_msg),
                                    Toast.LENGTH_SHORT
                            ).show();
                            mRenameSensorDialog.dismiss();
                        }
                    });
        }
    };


}
