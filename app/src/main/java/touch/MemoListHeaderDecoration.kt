/*
 * An ItemTouchHelper callback for vertical drag only, with swipe turned off. onSelectedChanged
 * records where a drag starts, and onMove keeps the latest target. clearView then reports the
 * whole move once, as onMoved(from, to), and resets both positions, so the adapter hears of a move
 * only at the drop.
 */
package touch

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.MemoListAdapter

/**
 * Dragging a day's memo up or down moves it among the memos that can be sorted. While a row is
 * dragged the page's scroll view leaves the touches to it.
 */
class MemoListHeaderDecoration(private val adapter: MemoListAdapter) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    /**
     * False by default, so the last row stays fixed unless a caller enables it.
     */
    private var isLastViewHolder = false
    private var scrollView: ViewGroup? = null
    /**
     * -1 means no drag start or no target yet; a move is reported only when both are set.
     */
    private var from = -1
    private var to = -1

    /** Whether the last row can be dragged too. */
    fun setIsLastViewHolder(last: Boolean) { isLastViewHolder = last }

    fun setScrollView(view: ViewGroup) { scrollView = view }

    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // A position outside memos disables dragging; this includes NO_POSITION (-1) during a
        // layout change.
        val memo = adapter.memos.getOrNull(position) ?: return 0
        // For example, with 5 items and isLastViewHolder false, the row at position 4 returns 0
        // and cannot be dragged.
        if (!memo.isEnableSort() || (!isLastViewHolder && position == adapter.itemCount - 1)) return 0
        return super.getDragDirs(recyclerView, viewHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        val dragging = actionState == ItemTouchHelper.ACTION_STATE_DRAG
        // Passing false when the drag ends hands touches back to the scroll view.
        scrollView?.requestDisallowInterceptTouchEvent(dragging)
        if (dragging && viewHolder != null) from = viewHolder.bindingAdapterPosition
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Only the last target counts. For example, dragging from 1 over 2 and then 3 ends as
        // onMoved(1, 3).
        to = target.bindingAdapterPosition
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A drag dropped without passing any row leaves to at -1, so nothing is reported.
        if (from != -1 && to != -1) adapter.onMoved(from, to)
        from = -1
        to = -1
    }

    /**
     * The swipe directions are 0, so ItemTouchHelper never swipes and never calls this.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
