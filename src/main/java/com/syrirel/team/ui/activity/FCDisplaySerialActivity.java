/*
 * Hosts the display-serial screen on the BindingActivity base. This class supplies a
 * FCDisplaySerialViewModel built on this activity, the activity_display_serial resource, and the
 * fixed value 148 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityDisplaySerialBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel;

public class FCDisplaySerialActivity extends BindingActivity<ActivityDisplaySerialBinding, FCDisplaySerialViewModel> {
    @Override
    public FCDisplaySerialViewModel initModel() {
        return new FCDisplaySerialViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_serial;
    }

    @Override
    public int getVariable() {
        return 148;
    }
}
