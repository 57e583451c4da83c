/*
 * Hosts the team invite screen on the BindingActivity base. This class supplies a
 * FCTeamInviteViewModel built on this activity, the invite_team_members_layout resource, and the
 * fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.InviteTeamMembersLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel;

public class FCTeamInviteViewActivity extends BindingActivity<InviteTeamMembersLayoutBinding, FCTeamInviteViewModel> {
    @Override
    public FCTeamInviteViewModel initModel() {
        return new FCTeamInviteViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_team_members_layout;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
