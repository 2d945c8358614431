/*
 * Binds each of the day's memos to a single TextView line made of a to-do box, the memo text and
 * its label tags. setList must pass the memos together with their labels, keyed by memo id.
 * memoDate and darkMode are read only at bind time, so changing either needs a redraw to show.
 * Taps, long presses and drags all go out through MemoListListener. The adapter never changes the
 * list itself; it only reports the memo and, for sorting, the direction.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.MemoListListener
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.MemoLabel
import java.util.Date

/**
 * The day's memos in the day panel: a to-do box for the day, the text and the labels, in the
 * memo's colours. A tap opens the memo; a long press offers copy, copy text, delete and, for a
 * memo that can be sorted, moving it up or down (also by dragging it); a to-do is ticked there.
 */
class MemoListAdapter : RecyclerView.Adapter<MemoListAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** The day shown (UTC midnight, as to-dos are stored). */
    var memoDate: Date = Date()
    private var darkMode = false
    private var listener: MemoListListener? = null
    /**
     * Only setList replaces this list. onMoved passes this same list to the listener when a memo
     * is sorted.
     */
    var memos: List<Memo> = emptyList()
        private set
    /**
     * Keyed by memo id. A memo with no entry gets no tags.
     */
    private var labels: Map<Long, List<MemoLabel>> = emptyMap()

    fun setDarkMode(dark: Boolean) { darkMode = dark }
    fun setListener(listener: MemoListListener) { this.listener = listener }

    fun setList(list: List<Memo>, labelsOf: Map<Long, List<MemoLabel>>) {
        memos = list
        labels = labelsOf
        notifyDataSetChanged()
    }

    override fun getItemCount() = memos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        return Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(0, (2 * density).toInt(), 0, (2 * density).toInt()) }
            setPadding((8 * density).toInt(), (6 * density).toInt(), (8 * density).toInt(), (6 * density).toInt())
            gravity = Gravity.START
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val memo = memos[position]
        val view = holder.textView
        // isDone is checked against memoDate, so the same to-do can show ticked on one day and
        // unticked on another.
        val box = if (memo.isDo) (if (memo.isDone(memoDate)) "☑ " else "☐ ") else ""
        val tags = labels[memo.id].orEmpty().joinToString(" ") { "#" + it.name }
        // Blank parts are dropped, so a memo without labels has no trailing gap. For example, the
        // text "Buy" with labels A and B gives "☐ Buy  #A #B", and an empty text shows the
        // memo_empty string.
        view.text = listOf(box + memo.text.ifEmpty { view.resources.getString(R.string.memo_empty) }, tags)
            .filter { it.isNotBlank() }.joinToString("  ")
        val background = memo.getBackgroundColor(darkMode)
        view.setBackgroundColor(background)
        // A background of 0 is passed as null, so getTextColor receives no background colour.
        view.setTextColor(memo.getTextColor(darkMode, background.takeIf { it != 0 }))
        view.setOnClickListener { listener?.onClickMemo(memo.id) }
        // Returning true consumes the long press, so no tap fires after it.
        view.setOnLongClickListener { listener?.onLongClickMemo(memo, it); true }
    }

    /** A row dragged from one place to another: the memo moves one place up or down. */
    fun onMoved(from: Int, to: Int) {
        // Positions outside the list are ignored.
        val memo = memos.getOrNull(from) ?: return
        if (!memo.isEnableSort() || from == to) return
        // Only the direction is sent. A drag across several rows still asks for one move up or
        // down, and a memo that can't be sorted, or a drop on the same place, sends nothing.
        listener?.onSortMemo(memo.id, memos, if (to < from) util.MemoSortOrder.UP else util.MemoSortOrder.DOWN)
    }
}
