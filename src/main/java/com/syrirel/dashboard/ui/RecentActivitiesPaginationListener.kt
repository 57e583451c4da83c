/*
 * Pagination hook for the recent activities list. When the base listener asks for more, it sets
 * the fragment's loading flag, advances its offset by a page of 10 and fetches the next page.
 * isLoading reads that same flag for the base class.
 */
package com.syrirel.dashboard.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrirel.listeners.RecyclerViewPaginationListener

class RecentActivitiesPaginationListener(linearLayoutManager: LinearLayoutManager, private val fragment: AssetHealthDashboardFragment) : RecyclerViewPaginationListener(linearLayoutManager) {

    override fun loadMoreItems() {
        fragment.recentActivitiesLoading = true
        fragment.recentActivitiesOffset += 10
        fragment.getMoreRecentActivities()
    }

    override val isLoading: Boolean get() = fragment.recentActivitiesLoading
}
