/*
 * Edits the demand and trend intervals and two store options on the configuration held by the
 * client manager, changing it in place. Nothing is sent to the logger until the toolbar action or
 * a back press calls updateToTool. That shows an applying dialog and sends the whole
 * configuration, and success closes the dialog and the screen whatever the reply holds.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

import java.util.Arrays;
import java.util.HashMap;

public class FC174xIntervalViewModel extends FC174xParentViewModel {

    private FC174xClientManager mFc174xClientManager;
    /**
     * Each spinner handler skips its first call, so the selection fired when a spinner is first
     * set up does not overwrite the stored value.
     */
    private boolean mDemandSpinner;
    private boolean mTrendSpinner;

    public ObservableField<Fluke174xDeviceConfiguration> mFluke174xDeviceConfiguration;

    public FC174xIntervalViewModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        mFluke174xDeviceConfiguration = new ObservableField<>();
        // Set once here and never refreshed by this class.
        mFluke174xDeviceConfiguration.set(getCurrentConfiguration());
    }

    public ToolBarModel updateActionBar() {
        // The toolbar action saves instead of closing; the screen closes only in success.
        return new ToolBarModel(getString(R.string.intervals_demand_trend), false, view -> updateToTool(), null);
    }

    private void updateToTool() {
        startWaitDialog(R.string.applying, false);
        mFc174xClientManager.setDeviceConfig(this, mFc174xClientManager.getDeviceConfig());
    }


    public Fluke174xDeviceConfiguration getCurrentConfiguration() {
        return mFc174xClientManager.getDeviceConfig();
    }


    public void onSelectedItem(int type) {
        if (!mTrendSpinner) {
            mTrendSpinner = true;
            return;
        }
        // The position indexes the options array, so position 2 stores the third option as the
        // trend interval; a position outside the array throws.
        Long selectedValue = Arrays.asList(mFc174xClientManager.getDeviceConfig().getSession().getTrendInterval().getOptions()).get(type);
        mFc174xClientManager.getDeviceConfig().getSession().getTrendInterval().setValue(selectedValue);
    }

    public void onSelectedDemandInterval(int postion) {
        if (!mDemandSpinner) {
            mDemandSpinner = true;
            return;
        }
        // Uses the same position-to-option lookup as the trend interval, but against the demand
        // options.
        Long selectedValue = Arrays.asList(mFc174xClientManager.getDeviceConfig().getSession().getDemandInterval().getOptions()).get(postion);
        mFc174xClientManager.getDeviceConfig().getSession().getDemandInterval().setValue(selectedValue);
    }


    public void onCheckedChanged(boolean isCheck) {
        // Only the value on the manager's configuration changes; it is sent on the next
        // updateToTool.
        mFc174xClientManager.getDeviceConfig().getSession().getStore3sHarmonics().setValue(isCheck);
    }

    public void onCheckedMains(boolean isCheck) {
        mFc174xClientManager.getDeviceConfig().getSession().getStore3sMainsSignalling().setValue(isCheck);
    }

    @Override
    public boolean onBackKeyPress() {
        // The back press sends the configuration and returns true to consume the event; the screen
        // closes later, when success runs.
        updateToTool();
        return true;
    }


    @Override
    public void success(HashMap<Object, Object> returnedObjects) {
        // Any reply counts as done, since its contents are not checked before the screen finishes.
        FC174xIntervalViewModel.this.dismissWaitDialog();
        finish();
    }
}
