/*
 * Shows one row per WorkCount in the month summary. setData replaces the list and redraws every
 * row. Each bind paints the name in the work type's colours and formats the day count into the
 * summary string. A tap reports the work type's id, not the row position, through the optional
 * lambda.
 */
package adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import viewmodel.SummaryMonthWorkViewModel.WorkCount

/** The month summary's work types with their worked days; a row tapped goes to the click listener with its work type id. */
class WorkAdapter : RecyclerView.Adapter<WorkAdapter.ViewHolder>() {
    private var data: List<WorkCount> = emptyList()
    /**
     * Null until setClickListener is called. Taps before then do nothing.
     */
    private var clickListener: ((Int) -> Unit)? = null

    class ViewHolder(val view: android.view.View) : RecyclerView.ViewHolder(view) {
        val nameTextView: TextView = view.findViewById(R.id.payRow_name_textView)
        val countTextView: TextView = view.findViewById(R.id.payRow_detail_textView)
    }

    fun setClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    fun setData(data: List<WorkCount>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pay_row, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val work = data[position]
        holder.nameTextView.text = work.name
        // Color.parseColor throws on a string it can't read, and runCatching keeps the name shown
        // in its old colours instead. Both colours share one block, so a bad text colour also
        // skips the background.
        runCatching {
            holder.nameTextView.setTextColor(Color.parseColor(work.textColor))
            holder.nameTextView.setBackgroundColor(Color.parseColor(work.shapeColor))
        }
        // The count of worked days is formatted into the summary_work_days string.
        holder.countTextView.text = holder.view.context.getString(R.string.summary_work_days, work.count)
        holder.view.setOnClickListener { clickListener?.invoke(work.workTypeId) }
    }
}
