/*
 * Lists up to seven consecutive days of one week and reports taps on them. Each day is a text row
 * with the day and its shift work type. The day list is fixed at construction from startDay and
 * the parent's mode and maxDateTime, so later changes to those need a new adapter.
 */
package summary

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.SelectedDayHolder
import com.syvirio.todaywork.R
import com.syvirio.todaywork.adapter.SummaryWorkTimeAdapter
import com.syvirio.todaywork.data.manager.WorkManager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import util.AppSettings

/**
 * The days of one summary week, from startDay, each with its work type; in mode 1 the list stops at
 * the parent's maxDateTime. A tapped day goes to dayClickListener.
 */
class WorkTimeDetailAdapter(private val parent: SummaryWorkTimeAdapter, startDay: SelectedDayHolder) :
    RecyclerView.Adapter<WorkTimeDetailAdapter.DayViewHolder>() {

    var dayClickListener: ((DateTime) -> Unit)? = null

    /**
     * startDay.date becomes a UTC date-time and is stepped a day at a time. For example, a start
     * on the 3rd gives the 3rd through the 9th; in mode 1, with maxDateTime on the 5th, only the
     * 3rd to the 5th remain.
     */
    private val days = (0..6).map { DateTime(startDay.date, DateTimeZone.UTC).plusDays(it) }
        .filter { parent.mode != 1 || it <= parent.maxDateTime }

    class DayViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount() = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_summary_work_time_day, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = days[position]
        // A month with no shift data, or a missing day, leaves workType null, and the row then
        // shows only the date.
        val workType = WorkManager.getShiftMonth(day.year, day.monthOfYear)?.getDay(day.dayOfMonth)?.getDayWorkType()
        // Gives, for example, 05.03 followed by the type's name; without a type, trim drops the
        // trailing blank.
        holder.textView.text = "${AppSettings.getMonthDayString(day.toDate(), ".")} ${workType?.name ?: ""}".trim()
        // The listener is read at tap time, so one assigned after binding still receives the day.
        holder.textView.setOnClickListener { dayClickListener?.invoke(day) }
    }
}
