/*
 * Final onboarding screen on a data-binding base activity: it provides the layout id, a view model
 * built with this activity, and the binding variable id the base class uses to bind that model.
 */
package com.syrirel.fluketools.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityOnboardingBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fluketools.ui.viewmodel.OnBoardingFinalViewModel;

public class OnBoardingFinalActivity extends BindingActivity<ActivityOnboardingBinding, OnBoardingFinalViewModel> {
    @Override
    public OnBoardingFinalViewModel initModel() {
        return new OnBoardingFinalViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return (R.layout.activity_onboarding_final);
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
