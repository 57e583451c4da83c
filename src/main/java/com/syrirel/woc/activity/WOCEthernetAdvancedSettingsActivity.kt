/*
 * Connects the activity_woc_ethernet_advanced_settings layout to a
 * WOCEthernetAdvancedSettingsViewModel by overriding the BindingActivity layout, model and
 * variable hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel

class WOCEthernetAdvancedSettingsActivity :
    BindingActivity<ActivityWocEthernetAdvancedSettingsBinding, WOCEthernetAdvancedSettingsViewModel>() {
    /**
     * Creates a new settings view model per call and passes this activity to its constructor.
     */
    override fun initModel(): WOCEthernetAdvancedSettingsViewModel =
        WOCEthernetAdvancedSettingsViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_ethernet_advanced_settings

    override fun getVariable() = 147
}
