/*
 * Hosts the revoke-team-members screen on the BindingActivity base. This class supplies a
 * FCTeamRevokeViewModel built on this activity, the revoke_team_screen resource, and the fixed
 * value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.RevokeTeamScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel;

public class FCRevokeTeamMembersActivity extends BindingActivity<RevokeTeamScreenBinding, FCTeamRevokeViewModel> {
    @Override
    public FCTeamRevokeViewModel initModel() {
        return new FCTeamRevokeViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.revoke_team_screen;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
