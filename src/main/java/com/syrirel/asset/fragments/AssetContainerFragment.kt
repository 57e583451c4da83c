/*
 * Hands the generic BindingFragment its three inputs: the assets dashboard layout, the binding
 * variable id, and an AssetContainerViewModel built around this fragment.
 */
package com.syrirel.asset.fragments

import com.syrirel.asset.viewmodels.AssetContainerViewModel
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentAssetsDashboardBinding
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment

class AssetContainerFragment :
    BindingFragment<AssetContainerViewModel, FragmentAssetsDashboardBinding>() {
    override fun onCreateViewModel(binding: FragmentAssetsDashboardBinding): AssetContainerViewModel {
        return AssetContainerViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_assets_dashboard
    }

    // Data-binding variable id
    override fun getVariable(): Int {
        return 2
    }
}
