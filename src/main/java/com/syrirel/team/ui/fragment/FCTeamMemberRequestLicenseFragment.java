/*
 * Shows the license request screen by giving BindingFragment the team_dashboard_request layout and
 * an FCTeamMemberLicenseRequestVModel built from this fragment.
 */
package com.syrirel.team.ui.fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamDashboardRequestBinding;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel;

public class FCTeamMemberRequestLicenseFragment extends BindingFragment<FCTeamMemberLicenseRequestVModel, TeamDashboardRequestBinding> {

    @Override
    protected FCTeamMemberLicenseRequestVModel onCreateViewModel(TeamDashboardRequestBinding viewBinding) {
        return new FCTeamMemberLicenseRequestVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.team_dashboard_request;
    }

    @Override
    public int getVariable() {
        // Returns the same fixed 147 as the admin and dashboard fragments, with no lookup.
        return 147;
    }
}
