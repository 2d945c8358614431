/*
 * Shows six consecutive days as rows, each with a date label colored by weekday, a work-type badge
 * whose line breaks and text size depend on the name's length, a nested list of memos, vacations
 * and overtime, and an optional sticker. updateData swaps in a new list and redraws every row.
 * onBindViewHolder turns each position into a date and binds the row only when a DayData with that
 * date exists. Row clicks pass the row's date to listener. Each holder keeps its own
 * MemoRecyclerViewAdapter and feeds it new data on every bind.
 */
package com.syvirio.todaywork.adapter

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.databinding.ItemDayBinding
import com.syvirio.todaywork.model.DayData
import com.syvirio.todaywork.util.ConfigUtil
import java.time.DayOfWeek
import java.time.LocalDate

class DayRecyclerViewAdapter: RecyclerView.Adapter<DayRecyclerViewAdapter.DayViewHolder>() {
    /**
     * Replaced as a whole by updateData and searched by date, so its order does not matter.
     */
    private var dayList : List<DayData> = emptyList()
    var listener: DayRecyclerViewListener? = null
    /**
     * Recycled holders are rebound for other days, so bind resets each view it touches rather than
     * relying on earlier state.
     */
    inner class DayViewHolder(private val binding: ItemDayBinding): RecyclerView.ViewHolder(binding.root) {
        private val memoAdapter = MemoRecyclerViewAdapter()

        fun bind(data: DayData) {
            binding.itemWeekDayRootLayout.setOnClickListener {
                listener?.onClickDay(data.date)
            }

            binding.itemDayDateTextView.text = ConfigUtil.getMonthDayWeekString(data.date)
            binding.itemDayDateTextView.setTextColor(when (data.date.dayOfWeek) {
                DayOfWeek.SATURDAY -> Color.parseColor("#4378C8")
                DayOfWeek.SUNDAY -> Color.parseColor("#E65100")
                else -> Color.WHITE
            })

            // The row's index in this adapter, 0 to 5, read while binding; it marks the first and
            // last row and sets the last row's margin.
            val position = absoluteAdapterPosition

            binding.isFirst = position == 0
            // 5 is the last index of the six items that getItemCount reports.
            binding.isLast = position == 5

            // The adapter and layout manager are set again on every bind, but the same memoAdapter
            // instance is reused.
            binding.itemDayMemoRecyclerView.apply {
                adapter = memoAdapter
                layoutManager = LinearLayoutManager(binding.root.context)
            }

            binding.itemDayWorkTypeTextView.apply {
                // Clears any background left from an earlier bind, so only
                // itemDayWorkTypeBackgroundView shows the shape color.
                background = null
                // Breaks long names into short lines. For a 16-character name, a break goes after
                // character 5. The second break is inserted at index 15 of the already-lengthened
                // string, which is before the original character 14, so the lines hold 5, 9 and 2
                // characters.
                text = java.lang.StringBuilder(data.workTypeName).apply {
                    if (data.workTypeName.length > 5) {
                        insert(5,'\n')
                    }
                    if (data.workTypeName.length > 14) {
                        insert(15,'\n')
                    }
                }.toString()
                // The size follows the original name length. For example, 3 characters get 24sp, 5
                // get 20sp, 8 get 16sp, and 12 or more get 12sp.
                setTextColor(data.textColor); setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    when (data.workTypeName.length) {
                        in 0..3 -> 24f
                        in 4..5 -> 20f
                        in 6..10 -> 16f
                        else -> 12f
                    }
                )
            }

            binding.itemDayWorkTypeBackgroundView.setBackgroundColor(data.shapeColor)

            memoAdapter.updateData(data.memoList, data.vacationList, data.overTimeList)

            binding.itemWeekDayRootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only the last row gets a 28dp bottom margin, converted to pixels with the system
                // display density. Other rows are set back to 0 so a recycled holder drops the
                // margin.
                bottomMargin = if (position == 5) (28*Resources.getSystem().displayMetrics.density).toInt() else 0
            }

            binding.itemDayStickerImageView.apply {
                // The view is hidden when there is no sticker. Otherwise the first callback passed
                // to getSticker puts the bitmap it receives into this view.
                visibility = if (data.sticker == null) View.GONE else View.VISIBLE
                data.sticker?.getSticker(binding.root.context, {
                    setImageBitmap(it)
                }, {

                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding: ItemDayBinding = DataBindingUtil.inflate(inflater, R.layout.item_day, parent, false)
        return DayViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // Items cover consecutive days starting from yesterday
        val holderPosition = LocalDate.now().plusDays(-1).plusDays(position.toLong())
        // Dates with no matching entry hide the holder so recycled content is not shown.
        val data = dayList.find { it.date == holderPosition }
        holder.itemView.visibility = if (data == null) View.INVISIBLE else View.VISIBLE
        data?.let {
            holder.bind(it)
        }
    }

    /**
     * Fixed at six, matching the window that starts from yesterday and the isLast check on index
     * 5.
     */
    override fun getItemCount(): Int {
        return 6
    }

    fun updateData(dayDataList: List<DayData>) {
        dayList = dayDataList
        notifyDataSetChanged()
    }

    interface DayRecyclerViewListener {
        fun onClickDay(localDate: LocalDate)
    }
}
