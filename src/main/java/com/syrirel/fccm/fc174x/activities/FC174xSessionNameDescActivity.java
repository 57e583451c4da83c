/*
 * Supplies BindingActivity with FC174xSessionNameDescViewModel and the session name and
 * description layout; this class adds no lifecycle or input handling.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xSessionNameDescBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel;

public class FC174xSessionNameDescActivity  extends BindingActivity<ActivityFc174xSessionNameDescBinding, FC174xSessionNameDescViewModel> {
    @Override
    public FC174xSessionNameDescViewModel initModel() {
        // A new model is created per call, given this activity.
        return new FC174xSessionNameDescViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_session_name_desc;
    }

    @Override
    public int getVariable() {
        // Matches the integer returned by every other activity in this package.
        return 147;
    }
}
