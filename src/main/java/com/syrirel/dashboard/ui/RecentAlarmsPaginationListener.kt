/*
 * Pagination hook for the recent alarms list that shares loading state and offset with the
 * fragment. Before fetching, it marks the request as neither first nor filter-driven. It also
 * removes the existing alarm observer first.
 */
package com.syrirel.dashboard.ui

import com.syrirel.listeners.RecyclerViewPaginationListener

class RecentAlarmsPaginationListener(linearLayoutManager: AssetHealthDashboardFragment.WrapContentLinearLayoutManager,
                                     private val fragment: AssetHealthDashboardFragment) : RecyclerViewPaginationListener(linearLayoutManager) {

    override fun loadMoreItems() {
        fragment.recentAlarmsLoading = true
        fragment.recentAlarmsOffset += 10
        fragment.isRecentAlarmFirstRequest = false
        fragment.isAlarmRequestFormFilter = false
        // Removing the observer before getMoreRecentAlarms keeps the old observer from also
        // receiving the next page's result.
        fragment.removeRecentAlarmObserver()
        fragment.getMoreRecentAlarms()
    }

    override val isLoading: Boolean get() = fragment.recentAlarmsLoading
}
