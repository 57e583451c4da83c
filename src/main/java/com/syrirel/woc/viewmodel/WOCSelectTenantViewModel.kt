/*
 * Drives a tenant picker. Organisations passed in the launching intent are sorted by display name,
 * shown through MultiTenantListAdapter and filtered in place as search text changes, and the
 * tapped organisation is returned with RESULT_OK. The adapter and the filter share
 * filteredTenantList, so each change edits that list and then notifies the adapter.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySelectTenantBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCSelectTenantActivity
import com.syrirel.woc.adapter.MultiTenantListAdapter
import com.syrirel.woc.model.ADPTenantsListResponse

class WOCSelectTenantViewModel(activity: WOCSelectTenantActivity) :
    ActivityViewModel<WOCSelectTenantActivity>(activity), MultiTenantListAdapter.OnTenantSelection {
    /**
     * Sorted case-insensitively by display name, so Gamma, alpha, Beta become alpha, Beta, Gamma.
     * The !! operators mean a missing TENANT_LIST extra, null organizations or a null display name
     * throws during construction.
     */
    var tenantList: ArrayList<ADPTenantsListResponse.Organization> =
        ArrayList(
            activity.intent.getParcelableExtra<ADPTenantsListResponse>("TENANT_LIST")!!
                .organizations!!.sortedBy { it.displayName!!.toLowerCase() }.toList()
        )
    /**
     * Starts as a full copy, and the adapter is built over this exact list, so it is only ever
     * cleared and refilled, never reassigned.
     */
    var filteredTenantList: ArrayList<ADPTenantsListResponse.Organization> =
        ArrayList(tenantList)
    /**
     * The adapter also receives the current selection from the intent, which is null when the
     * extra is absent.
     */
    private var tenantListAdapter =
        MultiTenantListAdapter(
            filteredTenantList,
            activity.intent.getParcelableExtra("SELECTED_TENANT"), this
        )

    fun updateActionBar() =
        ToolBarModel(activity.getString(R.string.select_account), false, {
            activity.finish()
        }, null)


    /**
     * A divider is added on every call, so this should run once per binding.
     */
    fun getTenantListAdapter(): MultiTenantListAdapter {
        (activity.binding as ActivitySelectTenantBinding).rvTenantList.addItemDecoration(
            getDividerItemDecorator()
        )
        tenantListAdapter.notifyDataSetChanged()
        return tenantListAdapter
    }

    fun getDividerItemDecorator(): RecyclerView.ItemDecoration {
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.shape_tenant_list_item_bg))
        return dividerItemDecoration
    }

    fun afterTextChanged(text: Editable) {
        // Each change rebuilds filteredTenantList from the full sorted list, so the sort order is
        // kept.
        if (filteredTenantList.isNotEmpty()) {
            filteredTenantList.clear()
        }
        // filter tenants while user types
        if (text.isNotEmpty()) {
            // Case-insensitive substring match; typing "ga" keeps Gamma but drops alpha and Beta.
            tenantList.forEach {
                if (it.displayName!!.contains(text, ignoreCase = true))
                    filteredTenantList.add(it)
            }
            (activity.binding as ActivitySelectTenantBinding).clear.visibility = View.VISIBLE
        } else {
            // Empty text restores every tenant, and INVISIBLE hides the clear button while keeping
            // its layout space.
            filteredTenantList.addAll(tenantList)
            (activity.binding as ActivitySelectTenantBinding).clear.visibility = View.INVISIBLE
        }
        tenantListAdapter.notifyDataSetChanged()
    }

    override fun onTenantSelected(position: Int) {
        val intent = Intent()
        // Position indexes the filtered list, which matches what the adapter displays.
        intent.putExtra("SELECTED_TENANT", filteredTenantList[position])
        activity.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Empties the search field and restores the full list directly.
     */
    fun onSearchClearBtnClick(v: View?) {
        (activity.binding as ActivitySelectTenantBinding).assetSearchText.setText("")
        filteredTenantList.clear()
        filteredTenantList.addAll(tenantList)
        tenantListAdapter.notifyDataSetChanged()
    }

}
