/*
 * Connects the activity_woc_asset_group_list layout to a WOCAssetGroupListVModel by overriding the
 * BindingActivity hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAssetGroupListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAssetGroupListVModel

/*
 * This class is responsible for showing the asset group list
 * */
class WOCAssetGroupListActivity :
    BindingActivity<ActivityWocAssetGroupListBinding, WOCAssetGroupListVModel>() {
    /**
     * A new WOCAssetGroupListVModel is made on each call, with this activity as its only argument.
     */
    override fun initModel(): WOCAssetGroupListVModel = WOCAssetGroupListVModel(this)

    override fun getLayoutId() = R.layout.activity_woc_asset_group_list

    override fun getVariable() = 147
}
