/*
 * Backs a screen that shows either the logger's amp probes or its license list, chosen by the
 * "logger_accessories" intent extra. In accessories mode the constructor asks the shared client
 * manager for the probes, passing this model as the callback, and opens a loading dialog. success
 * then publishes the probes into the observable field and closes the dialog. License mode needs no
 * request, because getLicenses reads the list straight from the cached device configuration.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

import java.util.HashMap;

public class FC174xAccessoriesViewModel extends FC174xParentViewModel {

    public ObservableField<Fluke174xDeviceInputs.AmpProbes> mAmpProbes = new ObservableField<>();
    private FC174xClientManager mFc174xClientManager;
    /**
     * Defaults to false when the extra is absent, which selects license mode and skips the probe
     * request.
     */
    public boolean mIsAccessories;

    public FC174xAccessoriesViewModel(BindingActivity activity) {
        super(activity);

        mFc174xClientManager = FC174xClientManager.getInstance();
        mIsAccessories = getActivity().getIntent().getBooleanExtra("logger_accessories", false);

        if (mIsAccessories) {
            getAmpProbes();
            startWaitDialog(R.string.loading, false);
        }
    }

    public ToolBarModel updateActionBar() {
        int label;
        if (mIsAccessories)
            label = R.string.accessories;
        else
            label = R.string.licences_label;
        return new ToolBarModel(getString(label), false, v -> finish(), null);
    }

    public void getAmpProbes() {
        mFc174xClientManager.getAmpProbes(this);
    }

    public String[] getLicenses() {
        return mFc174xClientManager.getDeviceConfig().getMetaData().getLicenseList();
    }

    @Override
    public void success(final HashMap<Object, Object> object) {
        if (object == null)
            return;

        // Only a result carrying "amp_probes" updates the field and closes the dialog; any other
        // result leaves both as they were.
        if (object.containsKey("amp_probes")) {
            Fluke174xDeviceInputs.AmpProbes probes = (Fluke174xDeviceInputs.AmpProbes) object.get("amp_probes");
            mAmpProbes.set(probes);
            // ObservableField.set notifies only when the reference changes, so this call makes
            // observers refresh even when the same probes object comes back.
            mAmpProbes.notifyChange();
            dismissWaitDialog();
        }
    }
}
