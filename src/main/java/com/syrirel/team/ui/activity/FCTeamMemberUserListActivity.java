/*
 * Hosts the team member user list on the BindingActivity base. This class supplies a
 * FCTeamMemberUsersListModel, the activity_team_member_users_list resource and the value 147, and
 * keeps the soft keyboard hidden whenever the screen resumes.
 */
package com.syrirel.team.ui.activity;

import android.view.WindowManager;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityTeamMemberUsersListBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel;

public class FCTeamMemberUserListActivity extends BindingActivity<ActivityTeamMemberUsersListBinding,FCTeamMemberUsersListModel> {
    @Override
    public FCTeamMemberUsersListModel initModel() {
        return new FCTeamMemberUsersListModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the keyboard stays hidden when the screen returns to the
        // foreground and not only on first launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_member_users_list;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
