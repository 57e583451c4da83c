/*
 * Asks the subclass to load more items when a list laid out by a linear layout manager is scrolled
 * to its end and no load is already running.
 */
package com.syrirel.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewPaginationListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    companion object {
        private const val PAGE_SIZE = 10
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Fires once the visible window reaches the end, e.g. 5 children from position 15 of 20
        // items gives 20 >= 20; lists with fewer than PAGE_SIZE items never load more.
        if (!isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
            loadMoreItems()
        }
    }

    protected abstract fun loadMoreItems()
    protected abstract val isLoading: Boolean
}
