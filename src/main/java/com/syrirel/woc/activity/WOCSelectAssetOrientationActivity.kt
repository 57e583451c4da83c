/*
 * Supplies the activity_woc_select_asset_orientation layout, the variable id 147 and a
 * WOCSelectAssetOrientationViewModel factory to BindingActivity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSelectAssetOrientationBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel

/*
* This class is used to select the asset orientation
* */

class WOCSelectAssetOrientationActivity :
    BindingActivity<ActivityWocSelectAssetOrientationBinding, WOCSelectAssetOrientationViewModel>() {
    /**
     * Each call constructs a separate orientation view model and passes this activity in.
     */
    override fun initModel(): WOCSelectAssetOrientationViewModel =
        WOCSelectAssetOrientationViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_select_asset_orientation

    /**
     * Returns 147, the variable id under which the view model is placed on the layout.
     */
    override fun getVariable() = 147
}
