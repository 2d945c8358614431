/*
 * Shows a month's work summary through SummaryMonthWorkViewModel, which the layout binds together
 * with this fragment and today's calendar. The date from ARG_DATE seeds the view model's day, and
 * changes to that day go to DaySelectedHandler. Work times and works appear in two non-scrolling
 * lists. The start day can be changed through a day picker or a week picker. When a week is
 * chosen, the view model and the work-time adapter are set to the same mode and start day, and
 * both dialogs are dismissed.
 */
package com.syvirio.todaywork.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.WorkAdapter
import calendar.CalendarDay as CalendarHelper
import callbacks.DayPickerListener
import callbacks.DaySelectedHandler
import callbacks.WorkClickListener
import callbacks.WorkDayClickListener
import com.syvirio.todaywork.adapter.SummaryWorkTimeAdapter
import com.syvirio.todaywork.dialog.DayPickerDialog
import com.syvirio.todaywork.dialog.WeekPickerDialog
import com.syvirio.todaywork.dialog.WeekPickerListener as WeekSelectListener
import com.syvirio.todaywork.databinding.FragmentSummaryMonthworkBinding as SummaryMonthWorkBinding
import java.util.Date
import com.syvirio.todaywork.R
import viewmodel.SummaryMonthWorkViewModel

class SummaryMonthWorkFragment : Fragment(), WeekSelectListener {

    private lateinit var mBinding : SummaryMonthWorkBinding
    lateinit var mViewModel: SummaryMonthWorkViewModel

    /**
     * Kept so that onClickWeek can dismiss the day picker after a week is chosen.
     */
    private var dayPickerDialog : DayPickerDialog? = null
    var weekDialog: WeekPickerDialog? = null

    private val date = Date()
    private val calendar = CalendarHelper()
    /**
     * Lazy because requireContext needs an attached fragment. It is first touched in onCreateView.
     */
    val summaryWorkTimeAdapter by lazy {
        SummaryWorkTimeAdapter(requireContext())
    }

    val workAdapter = WorkAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            date.time = bundle.getLong(ARG_DATE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The `!!` throws if the fragment has no activity when the view is created.
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(activity?.application!!)).get(SummaryMonthWorkViewModel::class.java)

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_summary_monthwork, container,false)
        // Binding LiveData expressions follow this fragment's lifecycle.
        mBinding.lifecycleOwner = this
        mBinding.vm = mViewModel
        mBinding.today = calendar
        mBinding.fragment = this

        // The observer is registered before setDay, so the initial day reaches DaySelectedHandler
        // once the view lifecycle starts.
        mViewModel.day.observe(viewLifecycleOwner, Observer(DaySelectedHandler(this)))
        mViewModel.setDay(CalendarHelper(this.date))

        summaryWorkTimeAdapter.apply {
            dayClickListener = WorkDayClickListener(this@SummaryMonthWorkFragment)
        }

        workAdapter.apply {
            setClickListener(WorkClickListener(this@SummaryMonthWorkFragment))
        }

        mBinding.summaryMonthWorkTimeRecyclerView.apply {
            adapter = summaryWorkTimeAdapter
            layoutManager = object : LinearLayoutManager(activity as Context) {
                override fun canScrollVertically() = false
            }
        }

        mBinding.summaryMonthWorkWorkRecyclerView.apply {
            adapter = workAdapter
            layoutManager = object : LinearLayoutManager(activity as Context) {
                override fun canScrollVertically() = false
            }
        }

        return mBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Lets the adapter release its resources when the fragment leaves its host.
        summaryWorkTimeAdapter.onDestroy()
    }

    /**
     * 일 선택날짜 변경용 dialog
     */
    fun onClickStartDay(modeDate: Int) {

        // Empty LiveData falls back to mode 0, start day 1 and calDay 1.
        val mode = mViewModel.mode.value ?: 0
        val startDay = mViewModel.startDay.value ?: 1
        val nCalDay = mViewModel.calDay.value ?: 1
        val pickerDialog = DayPickerDialog.newInstance(mode, startDay, nCalDay)

        // The listener receives the dialog, this fragment and the caller's modeDate.
        pickerDialog.setListener(DayPickerListener(pickerDialog, this, modeDate))
        pickerDialog.show(childFragmentManager, null)
        dayPickerDialog = pickerDialog
    }

    /**
     * 주별 날짜 변경
     */
    override fun onClickWeek(weekDay: Int) {
        // Mode and start day are set before setPageData, so the page is rebuilt from the new
        // values.
        mViewModel.run {
            setMode(0)
            setStartDay(weekDay)
            setPageData()
        }
        // Mirrors the same mode and start day in the adapter, then redraws every row.
        summaryWorkTimeAdapter.run {
            mode = 0
            startDay = weekDay
            notifyDataSetChanged()
        }

        // Either dialog may never have been shown, so the safe calls skip a null reference.
        weekDialog?.dismiss()
        dayPickerDialog?.dismiss()
    }


    companion object {
        const val ARG_DATE = "summaryMonthWorkFragment_dateLong"
    }
}
