/*
 * Lists for browsing and searching memos, all built on the chip TextHolders. MemoAdapter takes a
 * mixed list of Date headers and Memo rows and finds each memo's day by scanning up to the nearest
 * header. It sends taps, to-do long presses and URL long presses to MemoListener. The label
 * adapters show coloured chips. SearchResultAdapter words each SearchViewModel.Result by its kind
 * and sends its tap to the matching SearchResultListener method.
 */
package adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.Label
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.Memo
import util.DateFormatter
import viewmodel.SearchViewModel
import java.util.Date

interface MemoListener {
    /** id: the row; time: the memo's id; date: the day it is listed under. */
    fun onClickMemo(id: Int, time: Long, date: Date)
    /**
     * The listener calls onDone with the new done state, and MemoAdapter then stores that state on
     * the memo for the day and redraws the row.
     */
    fun onCheckMemoTodo(checkListId: Long, date: Date, onDone: (Boolean) -> Unit)
    fun onClickUrl(url: String)
}

/** The month's memos: each day (a Date) as a header, then that day's memos; a to-do memo shows its box for that day. */
class MemoAdapter : RecyclerView.Adapter<TextHolder>() {
    private var listener: MemoListener? = null
    /**
     * Each entry is a Date header or a Memo; bind treats anything that is not a Date as a Memo.
     */
    private var items: List<Any> = emptyList()

    fun setListener(listener: MemoListener) { this.listener = listener }
    fun updateData(list: List<Any>) { items = ArrayList(list); notifyDataSetChanged() }

    /** The day a memo row is listed under: the nearest header above it. */
    private fun dayOf(position: Int): Date = (position downTo 0).map { items[it] }.filterIsInstance<Date>().firstOrNull() ?: Date()

    override fun getItemCount() = items.size
    /**
     * Type 0 is a header and 1 a memo. Both use the same chip view, so the type only keeps the two
     * kinds in separate view pools.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Date) 0 else 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent).apply {
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.START
    }
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = items[position]
        val view = holder.textView
        if (item is Date) {
            // Headers show the year, month and day, then the short weekday name, in the default
            // locale.
            view.text = java.text.SimpleDateFormat("yyyy-MM-dd (E)", java.util.Locale.getDefault()).format(item)
            // Background and click are reset because a recycled memo row may have set them.
            view.setBackgroundColor(Color.TRANSPARENT)
            view.setOnClickListener(null)
            return
        }
        val memo = item as Memo
        // dayOf walks back to the nearest Date. With [header A, memo, memo, header B, memo], rows
        // 1 and 2 get A and row 4 gets B, and a memo with no header above gets the current time.
        // The header date is passed through CalendarDay and SelectedDayHolder, and the result is
        // the day used for the to-do box and its check.
        val day = calendar.SelectedDayHolder(calendar.CalendarDay(dayOf(position))).date
        view.text = memoLine(view, memo, day)
        view.setBackgroundColor(memo.getBackgroundColor(false))
        view.setTextColor(memo.getTextColor(false, memo.backgroundColor))
        // The position and the day are worked out again at tap time, so they match where the row
        // is at that moment.
        view.setOnClickListener { listener?.onClickMemo(holder.bindingAdapterPosition, memo.id, dayOf(holder.bindingAdapterPosition)) }
        view.setOnLongClickListener {
            when {
                // A long press on a to-do memo asks the listener to check it. Otherwise a memo
                // with a URL opens that URL. In every case the press is consumed.
                memo.isDo -> listener?.onCheckMemoTodo(memo.id, day) { done -> memo.setTodo(done, day); notifyItemChanged(holder.bindingAdapterPosition) }
                memo.url.isNotEmpty() -> listener?.onClickUrl(memo.url)
            }
            true
        }
    }
}

/** A memo as one line: its to-do box for the day, its text. */
internal fun memoLine(view: TextView, memo: Memo, day: Date): String {
    // The box shows only on to-do memos, ticked when the memo is done for that day: a done to-do
    // "buy" reads "☑ buy". A memo with no text shows memo_empty instead.
    val box = if (memo.isDo) (if (memo.isDone(day)) "☑ " else "☐ ") else ""
    return box + memo.text.ifEmpty { view.resources.getString(R.string.memo_empty) }
}

/** The labels the list is filtered by. */
class LabelAdapter : RecyclerView.Adapter<TextHolder>() {
    private var labels: List<Label> = emptyList()

    /**
     * A null list shows no labels.
     */
    fun setList(list: List<Label>?) { labels = list.orEmpty(); notifyDataSetChanged() }

    override fun getItemCount() = labels.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent)
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        holder.textView.text = labels[position].name
        holder.textView.paint(parseColor(labels[position].color), false)
    }
}

/** The labels searched in. */
class SearchLabelAdapter : RecyclerView.Adapter<TextHolder>() {
    /**
     * A plain public list: assigning or changing it redraws nothing until the owner calls notify.
     */
    var list: ArrayList<Label> = ArrayList()

    override fun getItemCount() = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent)
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        holder.textView.text = list[position].name
        holder.textView.paint(parseColor(list[position].color), false)
    }
}

interface SearchResultListener {
    fun onClickCompany()
    fun onClickMemo(id: Long, date: Date?)
    fun onClickOverTime()
    fun onClickSalary(date: Date?)
    fun saveHistory(string: String)
}

/** The search results: memos (with their day and labels), then workplaces, overtime types and salary items. */
class SearchResultAdapter : RecyclerView.Adapter<TextHolder>() {
    private var listener: SearchResultListener? = null
    private var results: List<SearchViewModel.Result> = emptyList()

    fun setListener(listener: SearchResultListener) { this.listener = listener }
    /**
     * A null list shows no results.
     */
    fun setList(list: List<SearchViewModel.Result>?) { results = list.orEmpty(); notifyDataSetChanged() }

    override fun getItemCount() = results.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent).apply {
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.START
    }
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val res = holder.textView.resources
        when (val result = results[position]) {
            is SearchViewModel.Result.MemoResult -> {
                val memo = result.memo.memo
                // Labels are shown as "#name" tags separated by spaces.
                val labels = result.memo.labelList.orEmpty().joinToString(" ") { "#" + it.name }
                // The date, text and tags are joined by two spaces, with empty parts dropped, so a
                // memo with no text and no labels shows only its date.
                holder.textView.text = listOf(DateFormatter.dateFormat.format(memo.createdAt), memo.text, labels)
                    .filter { it.isNotEmpty() }.joinToString("  ")
                holder.textView.setOnClickListener {
                    // The memo's text is saved to the search history before the memo is opened.
                    listener?.saveHistory(memo.text)
                    listener?.onClickMemo(memo.id, memo.createdAt)
                }
            }
            is SearchViewModel.Result.CompanyResult -> {
                holder.textView.text = res.getString(R.string.search_result_company, result.name)
                holder.textView.setOnClickListener { listener?.onClickCompany() }
            }
            is SearchViewModel.Result.OverTimeResult -> {
                holder.textView.text = res.getString(R.string.search_result_overtime, result.name)
                holder.textView.setOnClickListener { listener?.onClickOverTime() }
            }
            is SearchViewModel.Result.SalaryResult -> {
                holder.textView.text = res.getString(R.string.search_result_salary, result.name)
                // A salary result always opens at the current time, not at a date taken from the
                // result.
                holder.textView.setOnClickListener { listener?.onClickSalary(Date()) }
            }
        }
    }
}
