/*
 * Whenever EndlessScrollListener calls loadMoreItems, onLoadMore runs instead. A subclass only has
 * to supply the fetch of the next page.
 */
package eb

import androidx.recyclerview.widget.LinearLayoutManager
import app.shared.common.listener.EndlessScrollListener

/** The chat's paging listener: EndlessScrollListener whose page request is named onLoadMore. */
abstract class ChatScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
    abstract fun onLoadMore()

    override fun loadMoreItems() = onLoadMore()
}
