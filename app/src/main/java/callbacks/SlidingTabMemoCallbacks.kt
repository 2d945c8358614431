/*
 * Connects SlidingTabMemoFragment's two lists to their data and actions. Two observers turn
 * incoming data into adapter lists: memos, with their labels looked up on the view model's shared
 * executor, and device calendar events merged from every calendar. The click classes route taps to
 * the fragment, to the calendar app, or to the memo DAO. Database work always runs on
 * SlidingTabMemoViewModel.executor, and adapter updates are posted back to the fragment's view.
 */
package callbacks

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import adapters.MemoAdapter
import adapters.MemoListAdapter
import com.syvirio.todaywork.R
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.fragment.MemoData
import com.syvirio.todaywork.fragment.SlidingTabMemoFragment
import util.MemoSortOrder
import viewmodel.SlidingTabMemoViewModel
import java.util.Date

/** What the day panel tells the screen it sits in (nothing yet). */
interface SlidingTabMemoListener

/** The day's memos, as the query finds them, to the memo list, each with its labels. */
class MemoDataObserver(private val fragment: SlidingTabMemoFragment) : (List<Memo>) -> Unit {
    override fun invoke(value: List<Memo>) {
        // A detached fragment has no context, so the update is dropped.
        val context = fragment.context?.applicationContext ?: return
        SlidingTabMemoViewModel.executor.execute {
            val dao = TodayDatabase.getInstance(context).memoDao()
            // There is one label query per memo. An empty list gives an empty map, and a null
            // label list is stored as empty so the adapter never sees null.
            val labels: Map<Long, List<MemoLabel>> = value.associate { it.id to dao.getMemoWithLabels(it.id).labelList.orEmpty() }
            // The post goes back to the view's thread. If the view is gone by then, or its adapter
            // is not a MemoListAdapter, the list is left unchanged.
            fragment.view?.post {
                val list = fragment.view?.findViewById<RecyclerView>(R.id.sliding_memo_recyclerview)?.adapter as? MemoListAdapter
                list?.setList(value, labels)
            }
        }
    }
}

/** The device calendar's events of the day (by calendar) to the event list. */
class SlidingEventsObserver(private val fragment: SlidingTabMemoFragment) : (Map<String, ArrayList<MemoData>>) -> Unit {
    override fun invoke(value: Map<String, ArrayList<MemoData>>) {
        val adapter = fragment.view?.findViewById<RecyclerView>(R.id.sliding_events_recyclerView)?.adapter as? MemoAdapter ?: return
        // The events of all calendars are merged into one list. Because false sorts before true,
        // all-day events come first, then the rest by start time: timed 9:00, all-day, timed 8:00
        // becomes all-day, 8:00, 9:00.
        adapter.setList(value.values.flatten().sortedWith(compareBy({ !it.allDay }, { it.start })))
    }
}

/** A device calendar event opens in the calendar app, at its time. */
class MemoClickListener(private val fragment: SlidingTabMemoFragment) {
    fun onClick(event: MemoData) {
        // This builds CalendarContract's time URI, the provider URI followed by "time" and the
        // event's start in milliseconds, which asks a calendar app to open at that moment.
        val uri = ContentUris.appendId(CalendarContract.CONTENT_URI.buildUpon().appendPath("time"), event.start.time).build()
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

/** The memo list's actions: open a memo, and its menu (tick the to-do, copy, copy text, delete, move). */
class MemoListListener(private val fragment: SlidingTabMemoFragment, private val adapter: MemoListAdapter) {
    fun onClickMemo(id: Long) {
        fragment.showMemoActivity(id)
    }

    fun onSortMemo(id: Long, memos: List<Memo>, order: MemoSortOrder) {
        fragment.sortMemo(id, memos, order)
    }

    fun onLongClickMemo(memo: Memo, anchor: View) {
        val popup = PopupMenu(anchor.context, anchor)
        // Only to-do memos get a tick item, and its label depends on whether the memo is done on
        // the list's date. Item ids 1 to 6 are the keys the click handler below switches on; the
        // last argument sets the menu order.
        if (memo.isDo) popup.menu.add(0, 1, 0, if (memo.isDone(adapter.memoDate)) R.string.sliding_memo_todo_undo else R.string.sliding_memo_todo_done)
        popup.menu.add(0, 2, 1, R.string.sliding_memo_copy)
        popup.menu.add(0, 3, 2, R.string.sliding_memo_copy_text)
        popup.menu.add(0, 4, 3, R.string.sliding_memo_delete)
        // Move up and move down are offered only for memos that can be sorted.
        if (memo.isEnableSort()) {
            popup.menu.add(0, 5, 4, R.string.sliding_memo_up)
            popup.menu.add(0, 6, 5, R.string.sliding_memo_down)
        }
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> onCheckTodo(memo, adapter.memoDate)
                2 -> fragment.copyMemo(memo.id)
                3 -> fragment.copyMemoText(memo.id)
                4 -> fragment.deleteMemo(memo.id)
                5 -> fragment.sortMemo(memo.id, adapter.memos, MemoSortOrder.UP)
                6 -> fragment.sortMemo(memo.id, adapter.memos, MemoSortOrder.DOWN)
            }
            // Returning true marks every item's click as handled.
            true
        }
        popup.show()
    }

    /** Ticks (or unticks) the to-do for the day and stores it; the list follows the database. */
    fun onCheckTodo(memo: Memo, day: Date) {
        val context = fragment.context?.applicationContext ?: return
        SlidingTabMemoViewModel.executor.execute {
            // The tick is flipped for that day on the in-memory memo, on the executor thread, and
            // then only its doList is written. The list then shows the change through its database
            // observer.
            memo.setTodo(!memo.isDone(day), day)
            TodayDatabase.getInstance(context).memoDao().updateDoList(memo.id, memo.doList)
        }
    }
}
