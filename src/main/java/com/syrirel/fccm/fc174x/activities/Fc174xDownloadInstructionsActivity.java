/*
 * Hosts the download-instructions layout, named powerlogger_download_instructions, with
 * FC174xDownloadInstructionsViewModel through BindingActivity, contributing no logic beyond the
 * three overrides.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.PowerloggerDownloadInstructionsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel;

public class Fc174xDownloadInstructionsActivity extends BindingActivity<PowerloggerDownloadInstructionsBinding, FC174xDownloadInstructionsViewModel> {
    @Override
    public FC174xDownloadInstructionsViewModel initModel() {
        // Each call constructs a new model around this activity.
        return new FC174xDownloadInstructionsViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.powerlogger_download_instructions;
    }

    @Override
    public int getVariable() {
        // Matches the value in every sibling activity.
        return 147;
    }
}
