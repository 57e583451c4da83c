/*
 * Gives a screen a view model with only the base behavior, passing the activity to
 * ActivityViewModel.
 */
package com.syrirel.team.ui.viewmodel;

import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;

public class FCBuyLicenseViewModel extends ActivityViewModel<BindingActivity> {
    public FCBuyLicenseViewModel(BindingActivity activity) {
        super(activity);
    }
}
