/*
 * setData replaces the periods and redraws every row; there is always one row more than there are
 * periods. View types pick the row: 0 a period, 1 the add row after the last period, and 2 the
 * single row shown when there are none. Types 1 and 2 share the add layout and get their text
 * once, when created.
 */
package xa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.VacationPeriod
import java.text.DecimalFormat

/**
 * A leave type's periods (VacationSettingV2Activity): each its first and last day, its days and
 * what is left of them, then an add row; with no period, one row that says so.
 */
class VacationPeriodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: VacationSettingListener? = null
    private var periods: List<VacationPeriod> = emptyList()

    fun setListener(listener: VacationSettingListener) {
        this.listener = listener
    }

    fun setData(periods: List<VacationPeriod>) {
        this.periods = periods
        notifyDataSetChanged()
    }

    override fun getItemCount() = periods.size + 1

    override fun getItemViewType(position: Int) = when {
        // Checked first: with no periods, position 0 equals periods.size and would otherwise be
        // taken for the add row.
        periods.isEmpty() -> 2
        position == periods.size -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_worktype_period else R.layout.item_worktype_period_add
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        when (viewType) {
            // The text is set here, not in bind, since a holder keeps its view type for life.
            1 -> (view as TextView).setText(R.string.vacation_period_add)
            2 -> (view as TextView).setText(R.string.vacation_period_empty)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> holder.itemView.setOnClickListener { listener?.onClickAdd() }
            2 -> holder.itemView.setOnClickListener { listener?.onClickEmpty() }
            else -> {
                val period = periods[position]
                val id = period.id
                // Up to two decimals, with trailing zeros dropped: 3.0 shows as "3", 2.5 as "2.5"
                // and 1.333 as "1.33".
                val format = DecimalFormat("0.##")
                holder.itemView.findViewById<TextView>(R.id.worktypePeriod_range_textView).text = period.getRangeDate()
                // The shared period layout has a time field that leave periods do not use.
                holder.itemView.findViewById<TextView>(R.id.worktypePeriod_time_textView).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.worktypePeriod_pay_textView).text = holder.itemView.context.getString(
                    R.string.vacation_period_days, format.format(period.days), format.format(period.getLeftDays()))
                holder.itemView.setOnClickListener { listener?.onClickItem(id) }
            }
        }
    }
}
