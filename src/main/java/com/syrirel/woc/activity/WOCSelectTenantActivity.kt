/*
 * Supplies BindingActivity with the tenant layout, a WOCSelectTenantViewModel given this activity,
 * and binding variable 147; the screen's behaviour lives in that view model.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySelectTenantBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSelectTenantViewModel

/**
 * Searchable tenant list; returns the chosen tenant as SELECTED_TENANT.
 */
class WOCSelectTenantActivity : BindingActivity<ActivitySelectTenantBinding, WOCSelectTenantViewModel>() {
    override fun initModel(): WOCSelectTenantViewModel = WOCSelectTenantViewModel(this)

    override fun getLayoutId() = R.layout.activity_select_tenant

    override fun getVariable() = 147
}
