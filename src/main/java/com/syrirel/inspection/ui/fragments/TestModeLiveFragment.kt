/*
 * Supplies the BindingFragment hooks for the live test screen: the layout to inflate, the binding
 * variable id and a FragmentTestModeLiveViewModel built from the host activity and this fragment.
 */
package com.syrirel.inspection.ui.fragments

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentTestLiveScreenLayoutBinding
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel

class TestModeLiveFragment : BindingFragment<FragmentTestModeLiveViewModel, FragmentTestLiveScreenLayoutBinding>() {
    override fun onCreateViewModel(binding: FragmentTestLiveScreenLayoutBinding): FragmentTestModeLiveViewModel {
        // The host must be a TestModeLiveActivity, or this cast throws ClassCastException.
        return FragmentTestModeLiveViewModel(this.activity as TestModeLiveActivity, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_test_live_screen_layout
    }

    override fun getVariable(): Int {
        return 147
    }
}
