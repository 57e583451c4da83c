/*
 * Finishes the last onboarding screen, handing RESULT_OK and the launching intent back to the
 * caller before closing.
 */
package com.syrirel.fluketools.ui.viewmodel;

import android.app.Activity;

import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;

public class OnBoardingFinalViewModel extends ActivityViewModel<BindingActivity> {
    public OnBoardingFinalViewModel(BindingActivity activity) {
        super(activity);
    }

    public void done() {
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        finish();
    }
}
