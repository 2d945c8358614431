/*
 * Shows the day's device calendar events, one TextView row per MemoData. setList replaces the list
 * and redraws every row. Each bind builds the row's line from the all-day label or the start time
 * plus the title, and puts a small dot in the event's colour before it. A tap passes the event
 * itself to MemoClickListener. Rows are built in code, and their sizes are scaled by density so
 * spacing matches across screens.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.MemoClickListener
import com.syvirio.todaywork.R
import com.syvirio.todaywork.fragment.MemoData
import java.text.DateFormat

/** The device calendar's events of the day shown, each as its time and title in its calendar's colour. */
class MemoAdapter : RecyclerView.Adapter<MemoAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var listener: MemoClickListener? = null
    private var events: List<MemoData> = emptyList()

    fun setClickListener(listener: MemoClickListener) { this.listener = listener }

    fun setList(list: List<MemoData>) { events = list; notifyDataSetChanged() }

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        return Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is 8dp at the sides and 4dp at top and bottom, converted with density. At a
            // density of 2 that is 16 px and 8 px.
            setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
            gravity = Gravity.START
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val event = events[position]
        val res = holder.textView.resources
        // All-day events show the all-day label. Other events show the start's short time format
        // in the device's locale.
        val time = if (event.allDay) res.getString(R.string.sliding_memo_all_day)
        else DateFormat.getTimeInstance(DateFormat.SHORT).format(event.start)
        holder.textView.text = res.getString(R.string.sliding_memo_event_line, time, event.title)
        holder.textView.setTextColor(res.getColor(R.color.main_textColor, null))
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            android.graphics.drawable.GradientDrawable().apply {
                // OR-ing in the top byte forces full alpha, so a colour without alpha such as
                // 0x00336699 draws as opaque 0xFF336699. The dot is an 8dp square.
                setColor(event.color or 0xff000000.toInt()); setSize((8 * res.displayMetrics.density).toInt(), (8 * res.displayMetrics.density).toInt())
            }, null, null, null)
        holder.textView.compoundDrawablePadding = (6 * res.displayMetrics.density).toInt()
        // The listener is read at tap time, so a tap before setClickListener does nothing.
        holder.textView.setOnClickListener { listener?.onClick(event) }
    }
}
