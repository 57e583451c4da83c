/*
 * Edits the configuration name and description. Typed names go straight into the device
 * configuration's metadata, while the description is kept in an observable field seeded from the
 * database template. Leaving the screen by the toolbar or the back key applies the changes. An
 * empty name shows a toast; otherwise it shows a wait dialog, sends the configuration through the
 * client manager with this object as the callback, and copies the name and description into the
 * template. The success callback closes the screen.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

import java.util.HashMap;

public class FC174xEnterConfigModel extends FC174xParentViewModel {

    /**
     * Fetched once in the constructor; updateName edits this object directly.
     */
    private Fluke174xDeviceConfiguration deviceConfig;
    private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();
    public ObservableField<String> mConfigDesc;

    public FC174xEnterConfigModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mConfigDesc = new ObservableField<>();
        mConfigDesc.set(mFc174xClientManager.getDbTemplate().configDesc);
        deviceConfig = mFc174xClientManager.getDeviceConfig();
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.config_name_desc_title), false,
                view -> {
                    onBackKeyPress();
                }, null);
    }

    @Override
    public boolean onBackKeyPress() {
        // Runs before the parent's back handling, whether or not the name was valid.
        updateConfigDetails();
        return super.onBackKeyPress();
    }

    private void updateConfigDetails() {
        // TextUtils.isEmpty treats both null and "" as empty; a name made only of spaces passes.
        if (TextUtils.isEmpty(deviceConfig.getMetaData().getTemplateName())) {
            showToast(activity, R.string.config_name_error);
        } else {
            startWaitDialog(R.string.applying, false);
            mFc174xClientManager.setDeviceConfig(this, deviceConfig);
            // The template fields are updated right after the request is sent, without waiting for
            // success.
            mFc174xClientManager.getDbTemplate().configName = deviceConfig.getMetaData().getTemplateName();
            mFc174xClientManager.getDbTemplate().configDesc = mConfigDesc.get();
        }
    }

    public void updateName(CharSequence charSequence) {
        // Called for each text change; nothing is sent until the user leaves the screen.
        deviceConfig.getMetaData().setTemplateName(charSequence.toString());
    }

    public void updateDesc(CharSequence charSequence) {
        // notifyChange makes sure observers hear the change even when set sees the same reference.
        mConfigDesc.set(charSequence.toString());
        mConfigDesc.notifyChange();
    }

    public Fluke174xDeviceConfiguration getCurrentConfig() {
        // Reads the client manager's configuration afresh rather than returning the deviceConfig
        // field.
        return mFc174xClientManager.getDeviceConfig();
    }

    @Override
    public void success(HashMap<Object, Object> param) {
        // Dismisses the dialog started in updateConfigDetails, then closes the screen.
        dismissWaitDialog();
        finish();
    }
}
