/*
 * Shows FC3561 asset details by giving BindingActivity the view model, the layout resource and the
 * binding variable id it asks for.
 */
package com.syrirel.asset.activities

import com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityFc3561AssetDetailBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity

class FC3561AssetDetailActivity : BindingActivity<ActivityFc3561AssetDetailBinding, FC3561AssetDetailViewModel>(){

    override fun initModel(): FC3561AssetDetailViewModel {
        // A new view model is built on each call and receives this activity as its constructor
        // argument.
        return FC3561AssetDetailViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fc3561_asset_detail
    }

    // Data binding variable id of the view model in the layout
    override fun getVariable(): Int {
        return 38
    }
}
