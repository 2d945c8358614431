/*
 * Connects the shared endless-scroll base to NewsActivity's view model. The paging checks read vm
 * flags, and loading more advances the page number before calling loadNews.
 */
package com.syvirio.todaywork

import androidx.recyclerview.widget.LinearLayoutManager

import app.shared.common.listener.EndlessScrollListener

class NewsEndlessScrollListener(
    layoutManager: LinearLayoutManager,
    layoutManager1: LinearLayoutManager,
    private val activity: NewsActivity
) :
    EndlessScrollListener(layoutManager1) {
    override fun isLastPage(): Boolean {
        return activity.vm.isLastPage
    }

    override fun isLoading(): Boolean {
        return activity.vm.isLoading
    }

    override fun loadMoreItems() {
        // Paging waits for isOnceLoad and stops at the last page; for example, from page 1 the
        // page becomes 2 before loadNews runs.
        if (activity.vm.isOnceLoad && !activity.vm.isLastPage) {
            activity.vm.page += 1
            activity.vm.loadNews()
        }
    }
}
