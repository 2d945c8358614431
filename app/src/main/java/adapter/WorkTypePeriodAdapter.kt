/*
 * Lists a work type's pay periods in a RecyclerView, with one add row at the end. The periods
 * property is read again at every count, view type and bind call. It picks the live stored data or
 * the sorted temporary list depending on the constructor flag, so only the setter that matches
 * that mode affects what is shown. A period row reports taps through onClickPeriod with its id,
 * and the add row through onClickAdd. The listener is looked up when the tap happens, so
 * setListener may come before or after the data.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A work type's pay periods (months, work times, pay per day), then an add row. With isEnterMain the
 * rows come from the stored periods (setData), otherwise from the temporary copy (setTempData).
 */
class WorkTypePeriodAdapter(private val isEnterMain: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: PeriodClickListener? = null
    private var data: LiveRealmData<WorkTypePeriod>? = null
    /**
     * Starts empty. setTempData replaces it, and it is shown only when isEnterMain is false.
     */
    private var tempData: List<WorkTypePeriod> = emptyList()

    fun setListener(listener: PeriodClickListener) {
        this.listener = listener
    }

    fun setData(data: LiveRealmData<WorkTypePeriod>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setTempData(periods: List<WorkTypePeriod>?) {
        // A null list becomes empty. Rows are sorted by start date, so the earliest period is
        // first whatever order the caller passed.
        tempData = periods.orEmpty().sortedBy { it.calStartDate }
        notifyDataSetChanged()
    }

    /**
     * With isEnterMain this is the live data's current value, read on every access. It is empty
     * until setData runs and while that value is null.
     */
    private val periods: List<WorkTypePeriod>
        get() = if (isEnterMain) data?.value.orEmpty() else tempData

    /**
     * The count is always one more than the periods. With no periods it is 1, and only the add row
     * shows.
     */
    override fun getItemCount() = periods.size + 1

    /**
     * The add row is always the last position. For example, three periods put it at position 3
     * with view type 1, and rows 0 to 2 get type 0.
     */
    override fun getItemViewType(position: Int) = if (position == periods.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_worktype_period_add else R.layout.item_worktype_period
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    /**
     * The date is read in UTC, so the year and month shown do not move with the device's zone. A
     * year equal to noneYear shows the none text instead of the "yyyy.MM" form.
     */
    private fun month(date: java.util.Date, noneYear: Int, none: String) =
        DateTime(date, DateTimeZone.UTC).let { if (it.year == noneYear) none else it.toString("yyyy.MM") }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == periods.size) {
            holder.itemView.setOnClickListener { listener?.onClickAdd() }
            return
        }
        val period = periods[position]
        val context = holder.itemView.context
        // A start whose year is 1900 shows the no-start text, and an end whose year is 2100 shows
        // the no-end text. Both go into the worktype_time_range string.
        holder.itemView.findViewById<TextView>(R.id.worktypePeriod_range_textView).text = context.getString(R.string.worktype_time_range,
            month(period.calStartDate, 1900, context.getString(R.string.worktype_period_no_start)),
            month(period.calEndDate, 2100, context.getString(R.string.worktype_period_no_end)))
        holder.itemView.findViewById<TextView>(R.id.worktypePeriod_time_textView).text = period.timeString
        holder.itemView.findViewById<TextView>(R.id.worktypePeriod_pay_textView).text = period.getCalculatedPayString()
        // The id is read at bind time, so a tap reports the period this row showed when it was
        // bound.
        val id = period.id
        holder.itemView.setOnClickListener { listener?.onClickPeriod(id) }
    }
}
