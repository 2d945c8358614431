/*
 * Subclasses supply the paging state and the loader. onScrolled runs on every scroll step, checks
 * that state first, then tests whether the visible window reaches the end of the adapter.
 */
package app.shared.common.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a list: when the last item comes into view while no page is loading and pages remain,
 * loadMoreItems is called.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (isLoading() || isLastPage()) return
        val first = layoutManager.findFirstVisibleItemPosition()
        // first is -1 when nothing is laid out. For example, a first visible position of 15 with 5
        // attached children and 20 items gives 15 + 5 >= 20, which starts a load.
        if (first >= 0 && first + layoutManager.childCount >= layoutManager.itemCount) loadMoreItems()
    }
}
