/*
 * Lists tenant organizations in a RecyclerView, shows a check mark on the row whose orgId matches
 * selectedOrg, and reports taps through OnTenantSelection. Rows are built by onCreateViewHolder
 * and filled through ViewHolder.bind. A tap writes selectedTenantPosition before the callback
 * runs.
 */
package com.syrirel.woc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.databinding.MultitenantListItemBinding
import com.syrirel.woc.model.ADPTenantsListResponse

class MultiTenantListAdapter(
        val tenantList: List<ADPTenantsListResponse.Organization>,
        val selectedOrg: ADPTenantsListResponse.Organization?,
        val onTenantSelection: OnTenantSelection
) : RecyclerView.Adapter<MultiTenantListAdapter.ViewHolder>() {

    /**
     * Index of the last tapped row; it is 0 until the first tap and only the row click listener
     * writes it.
     */
    var selectedTenantPosition = 0

    inner class ViewHolder(val binding: MultitenantListItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, org: ADPTenantsListResponse.Organization) {

            with(binding) {
                tenantName.text = org.displayName

                // selectedOrg is fixed at construction, so a tap does not move the mark within
                // this adapter; the !! throws if selectedOrg has a null orgId.
                if(selectedOrg != null && selectedOrg.orgId!! == org.orgId){
                    imgSelected.visibility = View.VISIBLE
                }else{
                    // INVISIBLE rather than GONE keeps the icon's space in the row.
                    imgSelected.visibility = View.INVISIBLE
                }

                llTenant.setOnClickListener {
                    // The position is captured at bind time, so it indexes the tapped org in
                    // tenantList.
                    selectedTenantPosition = position
                    onTenantSelection.onTenantSelected(position)
                }
            }
        }
    }

    interface OnTenantSelection {
        fun onTenantSelected(position: Int)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        val viewBinding =
                MultitenantListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, tenantList[position])
    }

    override fun getItemCount(): Int {
        return tenantList.size
    }

}
