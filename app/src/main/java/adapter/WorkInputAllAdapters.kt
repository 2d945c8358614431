/*
 * Builds WorkInputAllActivity's pattern editor. CalendarAdapter lays out 2000 day columns around
 * today and shows each pattern group's work for each day. PatternAdapter lists names in a row.
 * WorkTypeAdapter offers work-type, delete and delay buttons. CalendarAdapter reads the groups and
 * work types from the CompanyListResult, and the selected group from the activity, every time it
 * binds, so the activity must change them and then notify. Day taps go back to the activity's
 * onClickDay, and WorkTypeAdapter's taps go to its hosting context as a PatternActionListener.
 */
package adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import calendar.SelectedDayHolder
import com.syvirio.todaywork.R
import com.syvirio.todaywork.WorkInputAllActivity
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import util.DimenUtil

/** A tap on a day of one group (position: the group's index) in WorkInputAllActivity's calendar. */
interface DayClickListener {
    fun onClickDay(day: SelectedDayHolder, position: Int)
}

/** The buttons under WorkInputAllActivity's calendar: a work type for the cursor day, delete it, delay the pattern. */
interface PatternActionListener {
    fun onPatternDelayClick()
    fun onPatternDeleteClick()
    fun onPatternWorkTypeClick(workTypeG: WorkTypeG)
}

/**
 * WorkInputAllActivity's calendar: one column a day (the middle item is today), each with the work
 * of every group of company that day as its pattern gives it: a repeating pattern from its start
 * date, with its delayed ("D") days taking no turn; a free one day by day ("#" an empty day).
 * The cursor day of the selected group is marked. isReadOnly: columns take no taps. startDate is
 * kept at the selected group's start date text.
 */
class CalendarAdapter(
    private val activity: WorkInputAllActivity,
    private val isReadOnly: Boolean,
    private val company: CompanyListResult,
    private val startDate: MutableLiveData<String>
) : RecyclerView.Adapter<CalendarAdapter.DayViewHolder>() {

    /**
     * The marked day. The owner moves its date and then notifies, because bind compares each
     * cell's day with it.
     */
    val cursorDay = SelectedDayHolder()

    /**
     * Taken once, from a new SelectedDayHolder's date in UTC; every column is an offset from it.
     */
    private val today: DateTime = DateTime(SelectedDayHolder().date, DateTimeZone.UTC)

    /**
     * Fills startDate now and again after every notifyDataSetChanged, so the text follows the
     * selected group. Item-range notifies don't call onChanged.
     */
    init {
        startDate.value = activity.getStartDateText(activity.groupPosition)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                startDate.value = activity.getStartDateText(activity.groupPosition)
            }
        })
    }

    class DayViewHolder(val column: LinearLayout) : RecyclerView.ViewHolder(column)

    override fun getItemCount(): Int = DAYS

    /**
     * Position DAYS / 2 = 1000 is today, 999 is yesterday and 0 is 1000 days ago.
     */
    fun dayAt(position: Int): DateTime = today.plusDays(position - DAYS / 2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(DimenUtil.getToPx(56), ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = dayAt(position)
        val column = holder.column
        // The cells are rebuilt on every bind because a recycled column may hold cells from an
        // earlier layout.
        column.removeAllViews()
        // The column is tagged with its DateTime, and each group cell below with its group index.
        column.tag = day
        column.addView(cell(column, "${day.monthOfYear}/${day.dayOfMonth}", Color.TRANSPARENT, null))
        company.patterns.forEachIndexed { index, group ->
            val name = workNameOf(group, day)
            // The work type is looked up by name; a name with no match, such as "#", gets no
            // colour.
            val workType = company.work_types.find { it.name == name }
            val text = when {
                // A delayed day shows an arrow whatever the name. A null or "#" name shows a blank
                // cell.
                isDelay(group, day) -> "↷"
                name == null || name == "#" -> ""
                else -> name
            }
            val cell = cell(column, text, workType?.let { Color.parseColor(it.shape_color) } ?: Color.TRANSPARENT, workType)
            cell.tag = index
            // The cursor cell is the selected group's cell on cursorDay. Its highlight overwrites
            // the work type's colours.
            if (index == activity.groupPosition && day.toDate() == cursorDay.date) {
                cell.setBackgroundColor(Color.parseColor("#0078ff"))
                cell.setTextColor(Color.WHITE)
            }
            // Reports the day and the group index. In read-only mode the cells take no taps.
            if (!isReadOnly) cell.setOnClickListener { activity.onClickDay(SelectedDayHolder(day.toDate()), index) }
            column.addView(cell)
        }
    }

    private fun cell(parent: ViewGroup, text: String, background: Int, workType: WorkTypeG?) = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        this.text = text
        textSize = 12f
        setTextColor(workType?.let { Color.parseColor(it.text_color) } ?: resources.getColor(R.color.main_textColor, null))
        setBackgroundColor(background)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.getToPx(40))
    }

    /**
     * Delay dates are the local_change_works whose type contains "D", converted to DateTime; with
     * none there is an empty list. The list is rebuilt on every call, and it is called for every
     * cell.
     */
    private fun delays(group: PatternG): List<DateTime> =
        group.local_change_works?.filter { it.type.contains("D") }?.map { DimenUtil.toDateTime(it.target_date) } ?: emptyList()

    /**
     * Delays count only for repeating patterns; a free pattern never has delayed days.
     */
    private fun isDelay(group: PatternG, day: DateTime) = group.is_pattern && delays(group).contains(day)

    /** The group's work on day, or null when its pattern gives none. */
    fun workNameOf(group: PatternG, day: DateTime): String? {
        if (group.pattern.isEmpty()) return null
        val names = group.pattern.split(",")
        val start = DimenUtil.toDateTime(group.start_date)
        if (day.isBefore(start)) return null
        var index = Days.daysBetween(start, day).days
        // A free pattern has one name per day from its start, so a day past the end of the list
        // gives null.
        if (!group.is_pattern) return names.getOrNull(index)
        if (isDelay(group, day)) return null
        // Every delay on or after the start and before this day pushes the pattern back by one
        // day.
        index -= delays(group).count { !it.isBefore(start) && it.isBefore(day) }
        // Example: pattern "A,B,C" with a delay on start+1. Day start+3 gives 3 − 1 = 2, which is
        // "C" instead of "A", and start+1 itself gives null.
        return names[index % names.size]
    }

    /**
     * 1000 days either side of today, about 2.7 years each way.
     */
    companion object {
        /** Columns in all; today is the middle one. */
        const val DAYS = 2000
    }
}

/** Names in a row: the work types of the workplace, or (choosing a start date) the selected group's pattern. */
class PatternAdapter : RecyclerView.Adapter<PatternAdapter.ViewHolder>() {
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var names: List<String> = emptyList()

    fun updateData(workTypes: List<WorkTypeG>) {
        names = workTypes.map { it.name }
        notifyDataSetChanged()
    }

    fun updateData(pattern: String) {
        // An empty pattern gives no items, because splitting "" would give one empty name.
        names = if (pattern.isEmpty()) emptyList() else pattern.split(",")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        setPadding(DimenUtil.getToPx(6), DimenUtil.getToPx(2), DimenUtil.getToPx(6), DimenUtil.getToPx(2))
        setTextColor(resources.getColor(R.color.main_textColor, null))
    })

    override fun getItemCount() = names.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = names[position]
    }
}

/**
 * The work types (those of company until updateData gives others) as buttons (each tagged with its WorkTypeG), then delete and delay
 * (tagged with their text's id); taps go to the screen's PatternActionListener. The delay button
 * shows whether the cursor day is delayed.
 */
class WorkTypeAdapter(private val company: CompanyListResult) : RecyclerView.Adapter<WorkTypeAdapter.ViewHolder>() {
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var isDelay = false
    /**
     * Starts as the company's work types until updateData with a list replaces it.
     */
    private var workTypes: List<WorkTypeG> = company.work_types

    /**
     * Changes only the delay button's look, but redraws every button.
     */
    fun updateData(isDelay: Boolean) {
        this.isDelay = isDelay
        notifyDataSetChanged()
    }

    fun updateData(workTypes: List<WorkTypeG>, isDelay: Boolean) {
        this.workTypes = workTypes
        this.isDelay = isDelay
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        gravity = Gravity.CENTER
        setPadding(DimenUtil.getToPx(12), DimenUtil.getToPx(8), DimenUtil.getToPx(12), DimenUtil.getToPx(8))
    })

    /**
     * Two more than the work types: delete at workTypes.size and delay after it. With 3 work types
     * they are positions 3 and 4.
     */
    override fun getItemCount() = workTypes.size + 2

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.textView
        // The listener is the view's context cast to PatternActionListener; if the context isn't
        // one, taps do nothing.
        val listener = view.context as? PatternActionListener
        val workType = workTypes.getOrNull(position)
        when {
            workType != null -> {
                view.text = workType.name
                // The tags let the screen tell the buttons apart: a WorkTypeG here, and the string
                // id on delete and delay.
                view.tag = workType
                view.setTextColor(Color.parseColor(workType.text_color))
                view.setBackgroundColor(Color.parseColor(workType.shape_color))
                view.setOnClickListener { listener?.onPatternWorkTypeClick(workType) }
            }
            position == workTypes.size -> {
                view.setText(R.string.workinput_delete)
                view.tag = R.string.workinput_delete
                view.setTextColor(view.resources.getColor(R.color.main_textColor, null))
                view.setBackgroundColor(Color.TRANSPARENT)
                view.setOnClickListener { listener?.onPatternDeleteClick() }
            }
            else -> {
                view.setText(R.string.workinput_delay)
                view.tag = R.string.workinput_delay
                // When isDelay is set, the delay button is highlighted to show that the cursor day
                // is delayed.
                view.setTextColor(if (isDelay) Color.WHITE else view.resources.getColor(R.color.main_textColor, null))
                view.setBackgroundColor(if (isDelay) Color.parseColor("#0078ff") else Color.TRANSPARENT)
                view.setOnClickListener { listener?.onPatternDelayClick() }
            }
        }
    }
}
