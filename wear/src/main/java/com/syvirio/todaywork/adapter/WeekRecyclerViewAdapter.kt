/*
 * Shows a fixed grid of six day cells, each sized to half the parent's height. Cells are filled
 * from a list of DayData that updateData swaps in. Cells past the end of that list stay invisible.
 * bind sets the date, weekday color, a wrapped and sized work type label and a memo marker. A tap
 * sends the cell's date and position to the listener.
 */
package com.syvirio.todaywork.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.databinding.ItemWeekDayBinding
import com.syvirio.todaywork.model.DayData
import com.syvirio.todaywork.util.ConfigUtil
import java.time.DayOfWeek
import java.time.LocalDate

class WeekRecyclerViewAdapter() : RecyclerView.Adapter<WeekRecyclerViewAdapter.WeekViewHolder>() {

    /**
     * Captured once when the adapter is created, so the today highlight compares against that date
     * and not the current clock.
     */
    private val todayDate: LocalDate = LocalDate.now()

    private var data: List<DayData> = emptyList()

    var listener: WeekAdapterListener? = null

    inner class WeekViewHolder(private val binding: ItemWeekDayBinding, private val rootHeight: Int) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: DayData) {
            // Minimum label width is 30% of the cell height; a 200 px cell gives 60 px.
            binding.itemWeekDayWorkTypeTextView.minWidth = (rootHeight * 0.3f).toInt()
            binding.date = data.date

            binding.isToday = data.date.isEqual(todayDate)

            binding.itemWeekDayDayTextView.text = ConfigUtil.getDayWeekString(data.date)
            binding.itemWeekDayDayTextView.setTextColor(
                when (data.date.dayOfWeek) {
                    DayOfWeek.SUNDAY -> Color.parseColor("#E65100")
                    DayOfWeek.SATURDAY -> Color.parseColor("#4378C8")
                    else -> Color.WHITE
                }
            )

            binding.itemWeekDayWorkTypeBackgroundView.setBackgroundColor(data.shapeColor)

            binding.itemWeekDayWorkTypeTextView.apply {
                // Long work type names are wrapped after the 5th and 14th characters
                text = StringBuilder(data.workTypeName).apply {
                    // The second insert uses index 15 because the first newline shifts the text by
                    // one. A 17-character name becomes lines of 5, 9 and 3 characters.
                    if (data.workTypeName.length > 5) insert(5, '\n')
                    if (data.workTypeName.length > 14) insert(15, '\n')
                }.toString()
                setTextColor(data.textColor)
                // Size is chosen from the unwrapped length: 3 characters give 12sp, 8 give 7sp, 11
                // or more give 5sp.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, when {
                        data.workTypeName.length <= 3 -> 12f
                        data.workTypeName.length <= 5 -> 10f
                        data.workTypeName.length <= 10 -> 7f
                        else -> 5f
                    }
                )
            }

            // INVISIBLE keeps the marker's space in the layout, so cells line up whether or not
            // they have entries.
            binding.itemWeekDayMemoView.visibility =
                if (data.memoList.isEmpty() && data.vacationList.isEmpty() && data.overTimeList.isEmpty()) View.INVISIBLE else View.VISIBLE

            // The listener and position are read at tap time, so a listener assigned after binding
            // still receives clicks.
            binding.root.setOnClickListener { listener?.onClickDay(data.date, bindingAdapterPosition) }
        }
    }

    /**
     * Inflating with the parent but not attaching produces layout params from the RecyclerView's
     * layout manager. The cast therefore needs a GridLayoutManager, and height is set to half the
     * parent's height when each holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder = WeekViewHolder(
        DataBindingUtil.inflate<ItemWeekDayBinding>(LayoutInflater.from(parent.context), R.layout.item_week_day, parent, false).apply {
            (root.layoutParams as GridLayoutManager.LayoutParams).apply { height = parent.height / 2 }.run {
                root.layoutParams = this
            }
        }, parent.height / 2
    )

    override fun onBindViewHolder(holder: WeekViewHolder, position: Int) {
        // Positions beyond the data list are not bound and are hidden.
        val day = data.getOrNull(position)
        holder.itemView.visibility = if (day == null) View.INVISIBLE else View.VISIBLE
        day?.let { holder.bind(it) }
    }

    /**
     * The count is constant, so only the first six list entries can ever show, and a shorter list
     * leaves hidden cells.
     */
    override fun getItemCount(): Int = 6

    fun updateData(dayDataList: List<DayData>) {
        // Replaces the reference and redraws all six cells.
        data = dayDataList
        notifyDataSetChanged()
    }

    /**
     * Receives the tapped date and its adapter position.
     */
    interface WeekAdapterListener {
        fun onClickDay(localDate: LocalDate, index: Int)
    }
}
