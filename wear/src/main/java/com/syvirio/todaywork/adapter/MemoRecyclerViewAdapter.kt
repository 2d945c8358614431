/*
 * Shows one day's memos, vacations and overtime entries as a single flat list in that order, or
 * one placeholder row when all three are empty. Positions are split by offset: the memos come
 * first, then the vacations shifted by the memo count, then the overtime entries shifted by both
 * counts. Each kind has its own bind overload, which sets text, text color and background tint.
 * updateData replaces all three lists at once and redraws everything.
 */
package com.syvirio.todaywork.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.databinding.ItemMemoBinding
import com.syvirio.todaywork.model.Memo
import com.syvirio.todaywork.model.OT_DATA_POSITIVE
import com.syvirio.todaywork.model.OverTime
import com.syvirio.todaywork.model.Vacation
import java.text.DecimalFormat

class MemoRecyclerViewAdapter: RecyclerView.Adapter<MemoRecyclerViewAdapter.MemoViewHolder>() {
    private var memoList : List<Memo> = listOf()
    private var vacationList : List<Vacation> = listOf()
    private var overTimeList: List<OverTime> = listOf()
    /**
     * Shows up to three decimal places and drops trailing zeros, so a usage of 0.5 prints "0.5"
     * and 1.0 prints "1".
     */
    val vacationDecimalFormat = DecimalFormat("#.###")
    inner class MemoViewHolder(private val binding: ItemMemoBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(memo: Memo) {
            binding.itemMemoMemoTextView.text = memo.memo
            binding.itemMemoMemoTextView.setTextColor(memo.textColor)
            // When there is no color, the tint is cleared so a recycled row does not keep a
            // previous item's tint.
            memo.backgroundColor?.let {
                binding.itemMemoRootLayout.backgroundTintList = ColorStateList.valueOf(it)
            } ?: binding.itemMemoRootLayout.apply {
                backgroundTintList = null
            }
        }

        fun bind(vacation: Vacation) {
            val name = vacationDecimalFormat.format(vacation.usage)
            binding.itemMemoMemoTextView.text = (vacation.name + " " + name)
            binding.itemMemoMemoTextView.setTextColor(vacation.textColor)
            vacation.backgroundColor?.let {
                binding.itemMemoRootLayout.backgroundTintList = ColorStateList.valueOf(it)
            } ?: apply {
                binding.itemMemoRootLayout.apply {
                    backgroundTintList = null
                }
            }
        }

        fun bind(overTime: OverTime) {
            // Overtime rows always use this drawable, tinted below with otColor.
            binding.itemMemoRootLayout.setBackgroundResource(R.drawable.radius_100)

            // For example, 135 minutes becomes "02:15", and "-02:15" when otPnType is not OT_DATA_POSITIVE (0).
            val hour = overTime.otMinute / 60
            val min = overTime.otMinute % 60

            val time = "${if (overTime.otPnType == OT_DATA_POSITIVE) "" else "-"}${String.format("%02d:%02d", hour, min)}"
            binding.itemMemoMemoTextView.text = time
            // The text color is picked from the background's brightness so it stays readable on
            // it.
            binding.itemMemoMemoTextView.setTextColor(getEventTextColor(overTime.otColor))
            binding.itemMemoRootLayout.backgroundTintList = ColorStateList.valueOf(overTime.otColor)
        }

        fun bindEmpty() {
            binding.itemMemoMemoTextView.text = binding.root.resources.getString(R.string.memo_empty)
            binding.itemMemoMemoTextView.setTextColor(Color.parseColor("#646464"))
            binding.itemMemoMemoTextView.backgroundTintList = null
        }

        private fun getEventTextColor(color: Int?) : Int{
            return if (color == null) {
                Color.BLACK
            } else {
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                // Uses the weighted sum 0.299R + 0.587G + 0.114B. White gives 255, which is above
                // 186, so the text is black. Pure red gives about 76, so the text is white.
                val translucenceColor = ((red * 0.299) + (green * 0.587) + (blue * 0.114)) > 186
                if (translucenceColor) Color.BLACK else Color.WHITE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding: ItemMemoBinding = DataBindingUtil.inflate(inflater, R.layout.item_memo, parent, false)
        return MemoViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        val count = memoList.size + vacationList.size + overTimeList.size
        // Returns 1 for an empty day so the placeholder row can be shown.
        return if (count == 0) 1 else count
    }

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int) {
        // Uses the same empty test as getItemCount, so the single placeholder position lands here.
        // Example: with 2 memos, 1 vacation and 3 overtime entries, position 2 shows vacation 0
        // and position 4 shows overtime 1.
        if (memoList.size + vacationList.size + overTimeList.size == 0) {
            holder.bindEmpty()
        } else {
            when (position) {
                in 0 until memoList.size -> {
                    holder.bind(memoList[position])
                }
                in memoList.size until (memoList.size + vacationList.size) -> {
                    holder.bind(vacationList[position - memoList.size])
                }
                in (memoList.size + vacationList.size) until (memoList.size + vacationList.size + overTimeList.size) -> {
                    holder.bind(overTimeList[position - memoList.size - vacationList.size])
                }
            }
        }
    }

    /**
     * The three lists are stored by reference, and every row is redrawn because the offsets of all
     * positions may change.
     */
    fun updateData(memoList: List<Memo>, vacationList: List<Vacation>, overTimeList: List<OverTime>) {
        this.memoList = memoList
        this.vacationList = vacationList
        this.overTimeList = overTimeList
        notifyDataSetChanged()
    }
}
