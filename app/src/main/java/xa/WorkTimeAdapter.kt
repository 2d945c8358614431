/*
 * A ListAdapter of WorkTime rows plus one extra add row past the end of the submitted list, told
 * apart by view type 1. Each time row shows its span and binds two currency fields. Edits to those
 * fields write straight into that row's WorkTime and are also reported to the listener. Taps on
 * the time, the fields and delete are reported with the row's current position.
 */
package xa

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.view.CurrencyEditText

/**
 * The work times of a pay period: each row's time span, hourly pay and day pay (typed pay is written
 * into the row's WorkTime), then an add row.
 */
class WorkTimeAdapter : ListAdapter<WorkTime, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<WorkTime>() {
    /**
     * Identity, since the same WorkTime objects are edited in place.
     */
    override fun areItemsTheSame(oldItem: WorkTime, newItem: WorkTime) = oldItem === newItem
    /**
     * Always false, so every item kept across a submitList is rebound and its fields are refreshed
     * from the WorkTime.
     */
    override fun areContentsTheSame(oldItem: WorkTime, newItem: WorkTime) = false
}) {
    private var listener: WorkTimeClickListener? = null

    fun setListener(listener: WorkTimeClickListener) {
        this.listener = listener
    }

    class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeTextView: TextView = view.findViewById(R.id.workTime_time_textView)
        val payEditText: CurrencyEditText = view.findViewById(R.id.workTime_pay_currencyEditText)
        val dayPayEditText: CurrencyEditText = view.findViewById(R.id.workTime_dayPay_currencyEditText)
        val deleteButton: View = view.findViewById(R.id.workTime_delete_button)
        /**
         * The two watchers this row currently has, pay first and day pay second, kept so a rebind
         * can remove them.
         */
        var watchers = emptyList<TextWatcher>()
    }

    override fun getItemCount() = super.getItemCount() + 1

    // super.getItemCount() is the real item count, so the add row sits at that index.
    override fun getItemViewType(position: Int) = if (position == super.getItemCount()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_work_time_add, parent, false)) {}
        } else {
            TimeViewHolder(inflater.inflate(R.layout.item_work_time, parent, false))
        }
    }

    private fun watcher(onChange: (Double) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Blank or unparsable text counts as 0.0, so clearing a field sets that pay to zero.
            onChange(s.toString().toDoubleOrNull() ?: 0.0)
        }
    }

    // Zero shows as an empty field, whole values without a fraction (1500.0 as "1500"), and others
    // in full (12.5 as "12.5").
    private fun amountText(amount: Double) = when {
        amount == 0.0 -> ""
        amount % 1.0 == 0.0 -> amount.toLong().toString()
        else -> amount.toString()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is TimeViewHolder) {
            holder.itemView.setOnClickListener { listener?.onClickAdd() }
            return
        }
        val item = getItem(position)
        val start = item.startTime
        val end = item.endTime
        holder.timeTextView.text = if (start != null && end != null) WorkTypePeriod.getTimeString(start, end) else "--"
        holder.timeTextView.setOnClickListener {
            // Reads the WorkTime's fields and the row's position at tap time, not at bind.
            listener?.onClickTime(holder.bindingAdapterPosition, item.startTime, item.endTime, item.reduceTime)
        }
        // The old watchers come off before setText; otherwise filling the fields for this item
        // would fire the last item's watchers and write into that WorkTime.
        holder.watchers.forEachIndexed { i, w -> (if (i == 0) holder.payEditText else holder.dayPayEditText).editText.removeTextChangedListener(w) }
        holder.payEditText.editText.setText(amountText(item.pay))
        holder.dayPayEditText.editText.setText(amountText(item.dayPay))
        // Added only after the text is set, so binding itself reports no pay change.
        holder.watchers = listOf(
            watcher { item.pay = it; listener?.onSetPay(holder.bindingAdapterPosition, it) },
            watcher { item.dayPay = it; listener?.onSetDayPay(holder.bindingAdapterPosition, it) })
        holder.payEditText.editText.addTextChangedListener(holder.watchers[0])
        holder.dayPayEditText.editText.addTextChangedListener(holder.watchers[1])
        holder.payEditText.setOnClickListener { listener?.onClickEditText(it) }
        holder.dayPayEditText.setOnClickListener { listener?.onClickEditText(it) }
        holder.deleteButton.setOnClickListener { listener?.onClickDeleteWorkTime(holder.bindingAdapterPosition) }
    }
}
