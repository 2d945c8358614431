/*
 * Runs a month-paged calendar for locking work on days, binding a WorkLockViewModel and the
 * activity into the layout so clicks and page changes reach the view model. A LockCalendarAdapter
 * draws the pages and is fully refreshed whenever the view model's focus date or select mode
 * changes. Jumps between months shift the pager index by the month difference, computed as
 * year*12+month for each side. The "day" and "id" extras set the starting month and the saved
 * locked work, and one global layout pass triggers a final refresh.
 */
package com.syvirio.todaywork

import adapters.LockCalendarAdapter
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.dialog.MonthPickerDialog
import com.syvirio.todaywork.databinding.ActivityWorkLockBinding as WorkLockBinding
import java.util.Calendar
import org.joda.time.DateTime as LocalDateTimeValue
import viewmodel.WorkLockViewModel

class WorkLockActivity : AppCompatActivity() {
    lateinit var vm : WorkLockViewModel
    lateinit var mBinding : WorkLockBinding

    fun onClickBack() {
        super.onBackPressed()
    }

    /**
     * If the focused month is 5 and today's is 2 in the same year, the difference is 3 and the
     * pager moves three pages back.
     */
    fun onClickToday(focusDateTime : LocalDateTimeValue, todayDateTime : LocalDateTimeValue) {
        mBinding.workLockCalendarViewPager.let {
            it.currentItem -= (focusDateTime.year * 12 + focusDateTime.monthOfYear) - (todayDateTime.year * 12 + todayDateTime.monthOfYear)
        }
    }

    fun onClickSave() {
        // The back navigation runs only when the view model invokes the callback.
        vm.onClickSave {
            super@WorkLockActivity.onBackPressed()
        }
    }

    fun onClickDateTitle(focusDateTime : LocalDateTimeValue) {
        MonthPickerDialog
            .newInstance(focusDateTime.year, focusDateTime.monthOfYear, getString(R.string.month_move))
            .also { dialog ->
                dialog.setListener { _, year, month, _, _ ->
                    mBinding.workLockCalendarViewPager.let {
                        // Same month arithmetic as onClickToday, with the picked year and month as
                        // the target.
                        it.currentItem -= (focusDateTime.year * 12 + focusDateTime.monthOfYear) - (year * 12 + month)
                    }
                }
            }.show(supportFragmentManager, null)
    }

    /**
     * Lazy, so it is built on first use in onCreate, once the activity context is ready.
     */
    private val adapter: LockCalendarAdapter by lazy { LockCalendarAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = ViewModelProvider(this).get(WorkLockViewModel::class.java)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_work_lock)
        mBinding.apply {
            lifecycleOwner = this@WorkLockActivity
            vm = this@WorkLockActivity.vm
            activity = this@WorkLockActivity

            workLockWeekView.setWeekDayText(ConfigManager.startDay)
            workLockCalendarViewPager.adapter = adapter
            workLockCalendarViewPager.setOnCalendarChangeListener { dateTime ->
                this@WorkLockActivity.vm.setFocusDateTime(dateTime)
            }
        }

        vm.focusDateTime.observe(this) {
            adapter.notifyDataSetChanged()
        }
        vm.selectMode.observe(this) {
            adapter.notifyDataSetChanged()
        }

        if (intent.hasExtra("day")) {
            // Calendar.MONTH is zero-based, hence the +1 below.
            val calendar = intent.getSerializableExtra("day") as Calendar

            vm.setStartDateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) +1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            vm.setStartDateTimeToFirstDay()
            mBinding.workLockCalendarViewPager.let {
                // Moves the pager back by the month offset the view model computed from the start
                // date.
                it.currentItem -= vm.calendarDiff
            }
        }
        if (intent.hasExtra("id")) {
            // Falls back to -1 when the extras bundle is null.
            val workId = intent.extras?.getInt("id") ?: -1
            vm.setSavedLockedWork(workId)
            adapter.setSelectedLockWorkId(vm.originId)
        }

        mBinding.workLockCalendarViewPager.setOnDayClickListener { dateTime ->
            vm.onClickDay(dateTime)
        }

        // Refreshes the adapter once after the pager's first layout.
        mBinding.workLockCalendarViewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the listener runs only once.
                mBinding.workLockCalendarViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.notifyDataSetChanged()
            }
        })
    }
}
