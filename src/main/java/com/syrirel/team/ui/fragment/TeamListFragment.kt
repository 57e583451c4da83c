/*
 * Runs the team list screen by giving the base binding fragment its layout, its view model and the
 * binding variable id.
 */
package com.syrirel.team.ui.fragment

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentTeamListBinding
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment
import com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel

class TeamListFragment : BindingFragment<FCTeamListFragmantViewModel, FragmentTeamListBinding>() {

    /**
     * Builds a new view model tied to this fragment whenever the base class asks for one; the
     * binding argument is not used.
     */
    override fun onCreateViewModel(binding: FragmentTeamListBinding): FCTeamListFragmantViewModel {
        return  FCTeamListFragmantViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_list
    }


    override fun getVariable(): Int {
        // Data binding variable id for the view model
        return 147
    }
}
