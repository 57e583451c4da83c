/*
 * Hosts the team sort and filter screen on the BindingActivity base. This class supplies a
 * FCTeamSortFilterViewModel built on this activity, the activity_team_sort_filter resource, and
 * the fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityTeamSortFilterBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel;

public class FCTeamSortFilterActivity extends BindingActivity<ActivityTeamSortFilterBinding, FCTeamSortFilterViewModel> {

    @Override
    public FCTeamSortFilterViewModel initModel() {
        return new FCTeamSortFilterViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_sort_filter;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
