/*
 * Shows the logger authentication screen. initModel creates the view model and places its
 * credentials object on the binding, and getUserAuthentication reads that object back from the
 * binding.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc184xAuthenticationLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials;
import com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel;

public class FC174xLoggerAuthentication extends BindingActivity<ActivityFc184xAuthenticationLayoutBinding, FC174xLoggerAuthenticationModel> {
    /**
     * getBinding must already return the binding when this runs, because the credentials are set
     * on it before the view model is returned.
     */
    @Override
    public FC174xLoggerAuthenticationModel initModel() {
        FC174xLoggerAuthenticationModel fc174xLoggerAuthenticationModel = new FC174xLoggerAuthenticationModel(this);
        bindUserAthenticationModel(fc174xLoggerAuthenticationModel);
        return fc174xLoggerAuthenticationModel;
    }

    /**
     * Makes the layout and the view model share one credentials object, so edits made through the
     * layout are visible to the view model.
     */
    private void bindUserAthenticationModel(FC174xLoggerAuthenticationModel viewModel) {
        getBinding().setLoggerAuthentication(viewModel.getLoggerAuthentication());
    }

    /**
     * Returns whatever credentials object the binding holds now, which is the view model's object
     * unless the binding variable has been replaced since initModel.
     */
    public Fc174xAuthenticationCredentials getUserAuthentication() {
        return getBinding().getLoggerAuthentication();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_fc184x_authentication_layout;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }

}
