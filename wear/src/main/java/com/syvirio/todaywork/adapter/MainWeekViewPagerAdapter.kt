/*
 * Backs a pager whose pages each show one group of days in a three-column grid. dayDataList holds
 * one inner list per page, indexed by page position. Each page holder owns a
 * WeekRecyclerViewAdapter and registers itself as that adapter's listener, so day clicks pass up
 * through the holder to this adapter's listener.
 */
package com.syvirio.todaywork.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.databinding.ItemMainWeekBinding
import com.syvirio.todaywork.model.DayData
import java.time.LocalDate

class MainWeekViewPagerAdapter: RecyclerView.Adapter<MainWeekViewPagerAdapter.MainWeekViewPagerHolder>() {
    var listener : WeekRecyclerViewAdapter.WeekAdapterListener? = null
    /**
     * Outer index is the page; a page past the end of this list is bound with an empty list.
     */
    var dayDataList : List<List<DayData>> = emptyList()
    inner class MainWeekViewPagerHolder(private val binding: ItemMainWeekBinding): RecyclerView.ViewHolder(binding.root), WeekRecyclerViewAdapter.WeekAdapterListener {
        private val weekAdapter = WeekRecyclerViewAdapter().apply {
            // Clicks inside this page's grid reach the holder first, which relays them to the
            // outer listener.
            listener = this@MainWeekViewPagerHolder
        }

        fun bind(dayDataList: List<DayData>?) {
            binding.mainWeekRecyclerView.apply {
                adapter = weekAdapter
                // A new GridLayoutManager with three columns is attached on each bind; the
                // weekAdapter instance stays the same.
                layoutManager = GridLayoutManager(binding.root.context, 3)
            }

            weekAdapter.updateData(dayDataList ?: emptyList())
        }

        override fun onClickDay(localDate: LocalDate, index: Int) {
            // Passes the date and index through unchanged; nothing happens if no outer listener is
            // set.
            listener?.onClickDay(localDate, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainWeekViewPagerHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = DataBindingUtil.inflate<ItemMainWeekBinding>(inflater, R.layout.item_main_week, parent, false)
        return MainWeekViewPagerHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: MainWeekViewPagerHolder, position: Int) {
        holder.bind(dayDataList.getOrNull(position))
    }

    override fun getItemCount(): Int {
        // Five pages are reported whatever the size of dayDataList, and getOrNull covers the
        // missing ones.
        return 5
    }

    fun updateData(list: List<List<DayData>>) {
        dayDataList = list
        notifyDataSetChanged()
    }
}
