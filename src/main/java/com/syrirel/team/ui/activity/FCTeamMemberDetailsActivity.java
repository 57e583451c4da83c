/*
 * Hosts the team member detail screen on the BindingActivity base. This class supplies a
 * FCTeamMemberDetailViewModel built on this activity, the activity_team_member_detail_screen
 * resource, and the fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityTeamMemberDetailScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel;

public class FCTeamMemberDetailsActivity extends BindingActivity<ActivityTeamMemberDetailScreenBinding, FCTeamMemberDetailViewModel> {
    @Override
    public FCTeamMemberDetailViewModel initModel() {
        return new FCTeamMemberDetailViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_member_detail_screen;
    }

    @Override
    public int getVariable() {
        return 147;
    }

}
