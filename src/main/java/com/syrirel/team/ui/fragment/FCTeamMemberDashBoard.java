/*
 * Shows the team member dashboard by giving BindingFragment the team_member_dashboard_layout
 * layout and an FCTeamMemberLicenseViewModel that receives this fragment.
 */
package com.syrirel.team.ui.fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamMemberDashboardLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel;

public class FCTeamMemberDashBoard extends BindingFragment<FCTeamMemberLicenseViewModel, TeamMemberDashboardLayoutBinding> {

    @Override
    protected FCTeamMemberLicenseViewModel onCreateViewModel(TeamMemberDashboardLayoutBinding viewBinding) {
        // The binding argument is not used; the view model gets only this fragment.
        return new FCTeamMemberLicenseViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.team_member_dashboard_layout;
    }

    @Override
    public int getVariable() {
        return 147;
    }


}
