/*
 * Shows the team list screen as a binding activity: the base class gets the layout id, a view
 * model built with this activity, and the value from getVariable. The soft keyboard is kept hidden
 * each time the screen resumes.
 */
package com.syrirel.team.ui.activity;

import android.view.WindowManager;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityTeamListBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel;

public class TeamListActivity extends BindingActivity<ActivityTeamListBinding, FCTeamListActivityViewModel> {

    @Override
    public FCTeamListActivityViewModel initModel() {
        return new FCTeamListActivityViewModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than only at creation, so returning to the screen also keeps
        // the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_team_list;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
