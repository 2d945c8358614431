/*
 * Lists an overtime type's periods from setData, each showing its month range, its work type names
 * and its pay rate, followed by one add row. View type 1 is the add row, which has its own layout.
 * Taps go to a PeriodClickListener set beforehand: the add row calls onClickAdd and a period calls
 * onClickPeriod with its row position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.OverTimePeriod
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import util.AppConfig

/**
 * An overtime type's periods (months, rate), then an add row. A period tapped goes to the listener
 * by its position in the type's list.
 */
class OverTimePeriodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: PeriodClickListener? = null
    private var periods: List<OverTimePeriod> = emptyList()

    fun setListener(listener: PeriodClickListener) {
        this.listener = listener
    }

    fun setData(periods: List<OverTimePeriod>) {
        this.periods = periods
        notifyDataSetChanged()
    }

    /**
     * One more than the periods for the add row; with no periods only the add row shows.
     */
    override fun getItemCount() = periods.size + 1

    override fun getItemViewType(position: Int) = if (position == periods.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_worktype_period_add else R.layout.item_worktype_period
        // A plain holder. Bind finds the views by id each time, so the holder keeps no references.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    /**
     * Formats the date in UTC as yyyy.MM, unless its year is noneYear, which marks an open end.
     * The callers pass 1900 for "no start" and 2100 for "no end", together with the text to show
     * instead.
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
        holder.itemView.findViewById<TextView>(R.id.worktypePeriod_range_textView).text = context.getString(R.string.worktype_time_range,
            month(period.startDate, 1900, context.getString(R.string.worktype_period_no_start)),
            month(period.endDate, 2100, context.getString(R.string.worktype_period_no_end)))
        // The period's work type names, separated by commas.
        holder.itemView.findViewById<TextView>(R.id.worktypePeriod_time_textView).text = period.getWorkTypeStringArray().joinToString(", ")
        holder.itemView.findViewById<TextView>(R.id.worktypePeriod_pay_textView).text = context.getString(R.string.overtime_period_rate,
            AppConfig.getBaseCurrency(period.pay), if (period.calType == 1) 60 else period.minuteUnit)
        // The position is captured at bind, so changes to the list must go through setData, which
        // rebinds every row.
        holder.itemView.setOnClickListener { listener?.onClickPeriod(position) }
    }
}
