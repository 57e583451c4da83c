package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorTespointScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel

/**
 *
 * This screen is used to select a test point for
 * the asset
 *
 * */

class WOCAssetTestPointActivity :
    BindingActivity<ActivityWocSensorTespointScreenBinding, WOCAssetTestPointViewModel>() {
    override fun initModel() = WOCAssetTestPointViewModel(this)

    /**
     * The layout name spells tespoint, matching the generated binding type above; renaming one
     * means renaming both.
     */
    override fun getLayoutId() = R.layout.activity_woc_sensor_tespoint_screen

    override fun getVariable() = 147

}
