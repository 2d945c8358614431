/*
 * Holds the views of one week row of the month summary, so binding does not search the layout
 * again. Every lookup runs once, in the constructor, against fixed ids of the row layout. Each
 * field is declared non-null, so a row layout without one of those ids makes construction throw.
 * The adapter is kept so that code which binds this holder can reach its state.
 */
package summary

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.adapter.SummaryWorkTimeAdapter
import com.syvirio.todaywork.view.NotoTextView

/** One week row of the month summary (item_summary_work_time). */
class SummaryWorkTimeViewHolder(val adapter: SummaryWorkTimeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val weekLayout: View = view.findViewById(R.id.summaryWorkTime_week_layout)
    val weekTextView: TextView = view.findViewById(R.id.summaryWorkTime_week_textView)
    val dayRangeTextView: TextView = view.findViewById(R.id.summaryWorkTime_dayRange_textView)
    val timeTextView: NotoTextView = view.findViewById(R.id.summaryWorkTime_time_textView)
    val otherTimeTextView: TextView = view.findViewById(R.id.summaryWorkTime_otherTime_textView)
    val payTextView: TextView = view.findViewById(R.id.summaryWorkTime_pay_textView)
    val warningImageView: ImageView = view.findViewById(R.id.summaryWorkTime_warning_imageView)
    val arrowImageView: ImageView = view.findViewById(R.id.summaryWorkTime_arrow_imageView)
    val detailRecyclerView: RecyclerView = view.findViewById(R.id.summaryWorkTime_detail_recyclerView)
    val dividerView: View = view.findViewById(R.id.summaryWorkTime_divider_view)
}
