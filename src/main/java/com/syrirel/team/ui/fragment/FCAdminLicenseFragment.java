/*
 * Shows the team admin screen: BindingFragment gets the team_admin_main_screen layout from
 * getLayoutId and an FCAdminLicenseViewModel built from this fragment.
 */
package com.syrirel.team.ui.fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamAdminMainScreenBinding;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.team.ui.viewmodel.FCAdminLicenseViewModel;

public class FCAdminLicenseFragment extends BindingFragment<FCAdminLicenseViewModel, TeamAdminMainScreenBinding> {

    @Override
    protected FCAdminLicenseViewModel onCreateViewModel(TeamAdminMainScreenBinding viewBinding) {
        return new FCAdminLicenseViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.team_admin_main_screen;
    }

    @Override
    public int getVariable() {
        // Returns the fixed value 147, the same as the other BindingFragment subclasses in this
        // package.
        return 147;
    }
}
