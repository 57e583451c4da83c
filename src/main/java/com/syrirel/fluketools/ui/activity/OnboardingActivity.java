package com.syrirel.fluketools.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityOnboardingBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fluketools.ui.viewmodel.OnboardingViewModel;

/**
 * helps new users get familiar with app features and functions
 */
public class OnboardingActivity extends BindingActivity<ActivityOnboardingBinding, OnboardingViewModel> {

    /**
     * These overrides give BindingActivity the view model, the layout and the binding variable id
     * it needs to wire up data binding. The view model is handed this activity.
     */
    @Override
    public OnboardingViewModel initModel() {
        return new OnboardingViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
