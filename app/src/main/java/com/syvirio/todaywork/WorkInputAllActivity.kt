/*
 * Edits the day-by-day work schedules of every group of one company on a horizontal calendar, then
 * hands the result back to the screen that started it. onCreate copies CompanyManager.tempCompany
 * into the working tempCompany. In it, each group's pattern is one comma-separated string of
 * work-type names, one entry per day counted from that group's start_date, with "#" marking an
 * empty day. Work-type, delete and delay taps act on the day under calendarAdapter.cursorDay,
 * mostly through updatePatternForDay, and each change ends with calendar redraws. groupPosition
 * picks the group being edited, and isDateSelectMode makes day taps move the start date instead of
 * choosing a cell. onClickSave writes tempCompany back to CompanyManager with RESULT_OK, while
 * back first checks for unsaved pattern edits.
 */
package com.syvirio.todaywork

import adapter.CalendarAdapter
import adapter.DayClickListener
import adapter.PatternActionListener
import adapter.PatternAdapter
import adapter.WorkTypeAdapter

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import wa.PlainBindingActivity as BaseBindingActivity

import calendar.CalendarDay
import calendar.SelectedDayHolder

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.dialog.NameInputDialog
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.view.NotoTextView

import com.syvirio.todaywork.databinding.ActivityWorkInputAllBinding as WorkInputAllBinding

import org.joda.time.DateTimeZone as DateZone
import org.joda.time.DateTime as LocalDateTimeValue

import cb.WorkInputFragment

import io.realm.Realm

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import ib.ColorResolverHolder
import util.DateFormatter
import util.DimenUtil
import util.DateFormatter as StringUtil
import ib.ThemeUtil
import ib.ToastFactory

import kb.MainViewModel

/**
 * Listens for calendar day taps and for the pattern buttons (work type, delete, delay), so those
 * adapters call back into this activity.
 */
class WorkInputAllActivity : BaseBindingActivity(), DayClickListener,
    PatternActionListener {
    companion object {
        /**
         * Fallback for groupPosition when the launching intent carries no "group" extra.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Index into tempCompany.patterns of the group being edited; nearly every edit method indexes
     * with it, so it must stay within the list size.
     */
    var groupPosition = DEFAULT_INDEX
    private lateinit var mainViewModel: MainViewModel
    private var lastPosition = 0
    private var lastUpdateTime: Long = 0
    lateinit var tempCompany: CompanyListResult
    /**
     * Start date captured when start-date selection begins; cancel restores it and the save button
     * is compared against it.
     */
    private var tempStartDate = Date()
    /**
     * Backing lists for tempCompany, filled by initTempCompany.
     */
    private val patterns = ArrayList<PatternG>()
    private val workTypes = ArrayList<WorkTypeG>()
    var lastMonth: Int = CalendarDay().month
    /**
     * Several methods set this to its own value; LiveData dispatches every setValue to active
     * observers even when the value is unchanged, so this forces them to run again.
     */
    val cursorPosition =
        MutableLiveData<Int>()
    /**
     * True while day taps move the selected group's start date instead of choosing a cell; its
     * observer redraws the calendar.
     */
    val isDateSelectMode =
        MutableLiveData<Boolean>()
    val startDate = MutableLiveData<String>()
    /**
     * Fades from 1 to 0 over one second and redraws the calendar on every frame; onDestroy strips
     * its listeners.
     */
    private val animator = ValueAnimator.ofFloat(1.0f, 0f).apply {
        duration = 1000
        addUpdateListener { calendarAdapter.notifyDataSetChanged() }
    }
    /**
     * Lazy because it needs tempCompany, which is lateinit; nothing may touch this adapter before
     * initTempCompany has assigned tempCompany.
     */
    private val calendarAdapter by lazy {
        CalendarAdapter(
            this@WorkInputAllActivity,
            false,
            tempCompany,
            startDate
        )
    }
    private val patternAdapter = PatternAdapter()
    /**
     * Lazy for the same reason: it is built from tempCompany.
     */
    private val workTypeAdapter by lazy { WorkTypeAdapter(tempCompany) }

    // Next id after the given maximum, or 1 when there is none
    private fun getLastId(id: Number?): Int {
        // For example a maximum of 3 gives 4; the null from an empty list gives 1.
        return if (id != null) id.toInt() + 1 else 1
    }

    override fun getBindingLayoutResource(): Int {
        return R.layout.activity_work_input_all
    }

    /**
     * False when the company has no groups; otherwise index must be a valid group position or the
     * lookup throws.
     */
    fun getIsPattern(index: Int): Boolean {
        return if (tempCompany.patterns.isEmpty()) false else tempCompany.patterns[index].is_pattern
    }

    /**
     * Returns "-" when there are no groups, and the group's start date with "." separators when
     * index is valid. An out-of-range index returns the initial empty string, because that
     * exception is swallowed.
     */
    fun getStartDateText(index: Int): String {
        if (tempCompany.patterns.isEmpty()) return "-"

        var startDate = ""
        try {
            startDate = DateFormatter.getYearMonthDayString(
                DimenUtil.toDateTime(tempCompany.patterns[index].start_date).toDate(),
                "."
            )
        } catch (ex: IndexOutOfBoundsException) {
        }
        return startDate
    }

    // 날짜마다 패턴 업데이트
    private fun updatePatternForDay(day: SelectedDayHolder, position: Int, text: String) {
        // Writes text (a work-type name, or "#" to clear) into the group's pattern at the slot for
        // day, then moves the cursor and redraws. For is_pattern groups, delay entries (local
        // changes whose type contains "D") push later slots back by one day each. Nothing happens
        // when there are no groups.
        if (tempCompany.patterns.isEmpty()) return
        val pattern = tempCompany.patterns[position]
        var isRefresh = true
        val patternArray = ArrayList<String>()
        // "".split(",") yields one empty element, so the next line turns that into a truly empty
        // list.
        patternArray.addAll(pattern.pattern.split(","))
        if (patternArray.isNotEmpty() && patternArray[0].isEmpty()) patternArray.clear()
        var startDateTime = DimenUtil.toDateTime(pattern.start_date)
        if (pattern.is_pattern) {
            var isLimitMin = false
            var isLimitMax = false
            // An is_pattern group may only be edited from one day before its start through the day
            // just after its last slot. minDate and maxDate hold those bounds before delays are
            // added.
            val minDate = LocalDateTimeValue(startDateTime).plusDays(-1).toDate()
            val maxDateTime = LocalDateTimeValue(startDateTime).plusDays(patternArray.size)
            var maxDate = maxDateTime.toDate()
            // First entry: the tapped day becomes start_date. Clearing an empty pattern is a
            // no-op.
            if (patternArray.isEmpty()) {
                if (text == "#") return
                patternArray.add(text)
                startDateTime = LocalDateTimeValue(day.date, DateZone.UTC)
                pattern.start_date = DimenUtil.toBarString(startDateTime.toDate())
            } else {
                if (day.date >= startDateTime.toDate()) {
                    // data is the last covered day. Each pass counts delay dates not yet seen
                    // inside checkData..data and pushes data back one day per delay. It then
                    // rescans only from the old end, so delays that fall in newly covered days
                    // also count. Example: start on the 1st, three slots, one delay on the 2nd.
                    // The first pass finds it and moves data from the 3rd to the 4th; the second
                    // pass over the 3rd..4th finds nothing and stops, so dataCount is 1.
                    var data = LocalDateTimeValue(startDateTime).plusDays(patternArray.size - 1)
                    var checkData = LocalDateTimeValue(startDateTime, DateZone.UTC)
                    var dataCount = 0
                    val saveArray = HashSet<Date>()
                    while (true) {
                        val dataDate = data.toDate()
                        var count = 0
                        pattern.local_change_works?.filter { it.type.contains("D") }
                            ?.filter {
                                val target = DimenUtil.toDateTime(it.target_date)
                                target >= checkData && target <= data
                            }?.forEach {
                                val day = DimenUtil.toUniversalDay(it.target_date).date
                                if (!saveArray.contains(day)) {
                                    saveArray.add(day)
                                    data = data.plusDays(1)
                                    count++
                                    dataCount++
                                }
                            }
                        if (count == 0) {
                            break
                        }
                        checkData = LocalDateTimeValue(dataDate, DateZone.UTC)
                    }
                    // With the example above, maxDate becomes the 1st plus 3 plus 1, the 5th, so a
                    // tap on the 5th appends a new slot.
                    maxDate = maxDateTime.plusDays(dataCount).toDate()
                    if (day.date in minDate..maxDate) {
                        // The slot index is the day distance from start, minus the delay days
                        // between start and the day before the tapped one. In the example, tapping
                        // the 4th gives 3 minus the delay on the 2nd, so slot 2 is overwritten.
                        // Tapping the 5th gives 3, equal to the size, so text is appended.
                        var index =
                            TimeUnit.MILLISECONDS.toDays(day.date.time - startDateTime.toDate().time)
                                .toInt()
                        pattern.local_change_works?.filter { it.type.contains("D") }
                            ?.forEach {
                                val target = DimenUtil.toDateTime(it.target_date)
                                if (LocalDateTimeValue(
                                        day.date,
                                        DateZone.UTC
                                    ).plusDays(-1) >= target && startDateTime <= target
                                )
                                    index--
                            }
                        if (patternArray.size <= index) patternArray.add(text)
                        else patternArray[index] = text
                        // Clearing a slot trims "#" from both ends, so the string never starts or
                        // ends with an empty day. Each trailing one pulls the cursor back a day;
                        // each leading one moves start_date forward and puts the cursor on it. A
                        // single-slot pattern is simply emptied. Any trim turns off the automatic
                        // cursor advance.
                        if (text == "#") {
                            if (patternArray.size > 1) {
                                isRefresh = true
                                while (patternArray.isNotEmpty() && patternArray.last() == "#") {
                                    patternArray.removeAt(patternArray.size - 1)
                                    calendarAdapter.cursorDay.addDay(-1)
                                    isRefresh = false
                                }
                                while (patternArray.isNotEmpty() && patternArray.first() == "#") {
                                    patternArray.removeAt(0)
                                    startDateTime = startDateTime.plusDays(1)
                                    pattern.start_date = DimenUtil.toBarString(startDateTime.toDate())
                                    calendarAdapter.cursorDay.setTime(startDateTime.toDate())
                                    isRefresh = false
                                }
                            } else {
                                patternArray.clear()
                                isRefresh = false
                            }
                        }
                    } else {
                        isLimitMax = true
                    }
                } else if (day.date >= minDate) {
                    patternArray.add(0, text)
                    startDateTime = LocalDateTimeValue(day.date, DateZone.UTC)
                    pattern.start_date = DimenUtil.toBarString(startDateTime.toDate())
                } else {
                    isLimitMin = true
                }
            }
            // Taps outside the allowed range change nothing: the cursor jumps to the nearest
            // bound, the calendar scrolls there, a toast is shown, and the pattern string is left
            // as it was.
            if (isLimitMin || isLimitMax) {
                val cursorTime = if (isLimitMin) minDate else maxDate
                calendarAdapter.cursorDay.setTime(cursorTime)
                scrollToDate(cursorTime)
                ToastFactory.toast(
                    this,
                    getString(R.string.workinput_pattern_limit_toast)
                )
                    .show()
                return
            }
        } else {
            // For groups without is_pattern, the pattern is a plain day-by-day list, and an empty
            // one starts on the tapped day.
            if (pattern.pattern.isEmpty()) {
                startDateTime = LocalDateTimeValue(day.date, DateZone.UTC)
                pattern.start_date = DimenUtil.toBarString(startDateTime.toDate())
            }

            val index =
                TimeUnit.MILLISECONDS.toDays(day.date.time - startDateTime.toDate().time).toInt()
            // Before the start: pad the front with "#" and put the text in the first slot.
            // Example: start on the 5th with [A], tap the 3rd. Index -2 gives [#,#,A], then
            // [T,#,A], and start becomes the 3rd.
            if (index < 0) {
                for (i in 0 until abs(index)) {
                    patternArray.add(0, "#")
                }
                patternArray[0] = text
                startDateTime = LocalDateTimeValue(day.date, DateZone.UTC)
                pattern.start_date = DimenUtil.toBarString(startDateTime.toDate())
            } else if (index < patternArray.size) {
                patternArray[index] = text
                // Same trimming as for is_pattern groups; here the passed day is also stepped back
                // when it is a different object from the cursor.
                if (text == "#") {
                    if (patternArray.size > 1) {
                        isRefresh = true
                        while (patternArray.isNotEmpty() && patternArray.last() == "#") {
                            patternArray.removeAt(patternArray.size - 1)
                            calendarAdapter.cursorDay.addDay(-1)
                            if (day !== calendarAdapter.cursorDay) day.addDay(-1)
                            isRefresh = false
                        }
                        while (patternArray.isNotEmpty() && patternArray.first() == "#") {
                            patternArray.removeAt(0)
                            startDateTime = startDateTime.plusDays(1)
                            pattern.start_date = DimenUtil.toBarString(startDateTime.toDate())
                            calendarAdapter.cursorDay.setTime(startDateTime.toDate())
                            isRefresh = false
                        }
                    } else {
                        patternArray.clear()
                        isRefresh = false
                    }
                }
            } else {
                // Past the end: pad with "#" up to the tapped day and append. Example: with two
                // slots and index 4, two "#" are added so the text lands in slot 4. Clearing
                // beyond the end does nothing.
                if (text == "#") return
                for (i in 0 until (abs(index) - patternArray.size)) {
                    patternArray.add("#")
                }
                patternArray.add(text)
            }
        }
        // After a normal write the cursor steps to the next day, so repeated work-type taps fill
        // consecutive days.
        if (isRefresh) {
            calendarAdapter.cursorDay.addDay(1)
        }
        // The list is joined back with commas, and the calendar scrolls to wherever the cursor
        // ended up.
        pattern.pattern = DimenUtil.toCombineString(patternArray, ",")
        calendarAdapter.notifyDataSetChanged()
        scrollToDate(calendarAdapter.cursorDay.date)
    }

    fun initTempCompany() {
        // Builds the editable company from the one held by CompanyManager. When none exists, a
        // placeholder with id -1 and empty lists is used, so tempCompany is always assigned.
        val managerTempCompany = CompanyManager.tempCompany

        if (managerTempCompany != null) {
            val patterns = patterns
            val workTypes = workTypes

            // Work types already on the shared company are taken over item by item through copy();
            // defaults are created only when it has none.
            if (managerTempCompany.work_types.isNotEmpty()) {
                workTypes.clear()
                managerTempCompany.work_types.forEach { data ->
                    workTypes.add(data.copy())
                }
            } else {
                // The four default ids continue from the largest work-type id in Realm but never
                // start below 1000001. For example, a stored maximum of 5 is raised to 1000000,
                // and the pre-increments give 1000001 to 1000004. use closes the Realm instance.
                var index = Realm.getDefaultInstance().use {
                    it.workTypeDao().maxId()
                }

                if (index <= 1000000) {
                    index = 1000000
                }

                workTypes.add(
                    WorkTypeG(
                        ++index,
                        getString(R.string.work_day),
                        "#3c3c3c",
                        "#ffd600",
                        false,
                        1,
                        Date().toString(),
                        Date().toString(),
                        managerTempCompany.id
                    )
                )
                workTypes.add(
                    WorkTypeG(
                        ++index,
                        getString(R.string.work_night),
                        "#ffffff",
                        "#424242",
                        false,
                        2,
                        Date().toString(),
                        Date().toString(),
                        managerTempCompany.id
                    )
                )
                workTypes.add(
                    WorkTypeG(
                        ++index,
                        getString(R.string.work_off),
                        "#f05a6e",
                        "#ffffff",
                        false,
                        3,
                        Date().toString(),
                        Date().toString(),
                        managerTempCompany.id
                    )
                )
                workTypes.add(
                    WorkTypeG(
                        ++index,
                        getString(R.string.work_holiday),
                        "#f05a6e",
                        "#ffffff",
                        false,
                        4,
                        Date().toString(),
                        Date().toString(),
                        managerTempCompany.id
                    )
                )
            }

            // Each group is rebuilt as a new PatternG from the shared one's fields, with the final
            // argument set to true.
            managerTempCompany.patterns.forEach { data ->
                patterns.add(
                    PatternG(
                        data.id,
                        data.group,
                        data.pattern,
                        data.is_pattern,
                        data.start_date,
                        data.end_date,
                        data.isSelected,
                        data.isCoworkVisible,
                        data.company,
                        data.change_works,
                        data.local_change_works,
                        true
                    )
                )
            }

            tempCompany = CompanyListResult(
                managerTempCompany.id,
                managerTempCompany.name,
                managerTempCompany.version,
                managerTempCompany.sort,
                patterns,
                workTypes,
                created_at = managerTempCompany.created_at
            )

            // Draws the group tabs now that the company is set; the placeholder path skips this.
            refreshGroupLayout()
        }

        if (managerTempCompany == null) {
            tempCompany = CompanyListResult(
                -1,
                "test",
                1,
                0,
                patterns,
                workTypes,
                created_at = Date().toString()
            )
        }

    }

    /**
     * True when the selected group has a delay entry (type containing "D") whose target date
     * equals checkDate exactly as a Date. An out-of-range groupPosition or a null delay list gives
     * false.
     */
    private fun hasDeletedChangeWork(checkDate: Date): Boolean {
        var hasChangeWork = false
        try {
            val pattern = tempCompany.patterns[groupPosition]
            val deletedChangeWork =
                pattern.local_change_works?.filter { it.type.contains("D") }
                    ?.find { DimenUtil.toDateTime(it.target_date).toDate() == checkDate }
            hasChangeWork = deletedChangeWork != null
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
        return hasChangeWork
    }

    private fun scrollToDate(date: Date) {
        val dateTime = date.time
        val nowTime = CalendarDay().date.time
        // Calendar position for a date, measured from the middle item, the position onCreate and
        // onClickToday scroll to. Example: with 2000 items, a date three days before now gives
        // 1000 - 3 + 1 = 998. Later dates give a negative day count and so a larger position.
        val index = calendarAdapter.itemCount / 2 - TimeUnit.MILLISECONDS.toDays(
            nowTime - dateTime
        ).toInt() + 1
        (mDataBinding as WorkInputAllBinding).workInputAllWorkRecyclerView.scrollToPosition(index)
    }

    override fun onBackPressed() {
        // While the work-type editor fragment is open, back only closes it. The header is restored
        // and work types are re-copied from CompanyManager.tempCompany, so this screen shows what
        // that object now holds. The lists redraw, and super pops the back-stack entry added in
        // onClickEditWork.
        if (supportFragmentManager.findFragmentById(R.id.workInput_fragment_container) is WorkInputFragment) {
            (mDataBinding as WorkInputAllBinding).run {
                workInputTitleTextView.text = DateFormatter.getYearMonthString(
                    calendarAdapter.cursorDay.date
                )
                workInputTodayButton.visibility = View.VISIBLE
                workInputBackButton.visibility = View.VISIBLE
            }
            val managerTempCompany = CompanyManager.tempCompany
            if (managerTempCompany != null && managerTempCompany.work_types.isNotEmpty()) {
                val workTypes = workTypes
                workTypes.clear()
                managerTempCompany.work_types.forEach { data ->
                    workTypes.add(data.copy())
                }
                tempCompany.work_types = workTypes
            }
            (mDataBinding as WorkInputAllBinding).workInputWorkTypesRecyclerView.adapter?.notifyDataSetChanged()
            calendarAdapter.notifyDataSetChanged()
            patternAdapter.updateData(tempCompany.work_types)
            super.onBackPressed()
            return
        }

        // Otherwise a prompt appears only when patterns differ from the shared company. No shared
        // company means no prompt, and a different group count always prompts. With equal counts,
        // is_pattern, group, pattern, start_date and end_date are compared per group, stopping at
        // the first difference. Delay entries and work types are not part of this check.
        val managerTempCompany = CompanyManager.tempCompany
        var isChanged = managerTempCompany != null

        if (managerTempCompany != null && managerTempCompany.patterns.size == tempCompany.patterns.size) {
            isChanged = false
            for (index in 0 until managerTempCompany.patterns.size) {
                if (managerTempCompany.patterns[index].is_pattern == tempCompany.patterns[index].is_pattern &&
                    managerTempCompany.patterns[index].group == tempCompany.patterns[index].group &&
                    managerTempCompany.patterns[index].pattern == tempCompany.patterns[index].pattern &&
                    managerTempCompany.patterns[index].start_date == tempCompany.patterns[index].start_date &&
                    managerTempCompany.patterns[index].end_date == tempCompany.patterns[index].end_date
                ) {
                    isChanged = false
                } else {
                    isChanged = true
                    break
                }
            }
        }

        if (isChanged) {
            UnsavedChangesDialog(
                this
            ) { finish() }.show()
        } else {
            finish()
        }
    }

    /**
     * Renames a work type inside every group's pattern string. Example: "A,B,A" with from A and to
     * C becomes "C,B,C"; an empty pattern stays empty.
     */
    fun onChangeWorkType(from: String, to: String) {
        tempCompany.patterns.forEach { p ->
            val patternArray = ArrayList<String>()
            patternArray.addAll(p.pattern.split(","))
            if (patternArray.size == 1 && patternArray[0].isEmpty()) {
                patternArray.removeAt(0)
            }
            for (i in 0 until patternArray.size) {
                if (patternArray[i] == from) {
                    patternArray[i] = to
                }
            }
            var pattern = ""
            for (index in patternArray) {
                pattern += "$index,"
            }
            // Drops the trailing comma left by the loop above.
            if (pattern.isNotEmpty() && pattern.last() == ',') {
                pattern = pattern.substring(0, pattern.length - 1)
            }
            p.pattern = pattern
        }
        (mDataBinding as WorkInputAllBinding).workInputAllWorkRecyclerView.adapter?.notifyDataSetChanged()
    }

    fun onClickAddGroup() {
        // Asks for a name and appends a new group with an empty pattern, not in is_pattern mode.
        // Its start and end dates are today, and its id is one above the current largest.
        val dialog = NameInputDialog(
            this,
            getString(R.string.company_edit_add_group_text),
            "",
            getString(R.string.nameinput_dialog_title)
        ) { name ->
            val today = DimenUtil.toBarString(Date())
            tempCompany.patterns.add(
                PatternG(
                    getLastId(tempCompany.patterns.maxOfOrNull { it.id }),
                    name,
                    "",
                    false,
                    today,
                    today,
                    false,
                    true,
                    tempCompany.id,
                    ArrayList(),
                    ArrayList(),
                    true
                )
            )
            refreshGroupLayout()
            calendarAdapter.notifyDataSetChanged()
        }
        dialog.show()
    }

    fun onClickBack() {
        onBackPressed()
    }

    /**
     * Leaves start-date selection and restores the start date kept in tempStartDate by
     * onClickStartDate, moving the cursor and the date label to it.
     */
    fun onClickCancelStartDate() {
        isDateSelectMode.value = false
        tempCompany.patterns[groupPosition].start_date =
            StringUtil.dateFormat.format(tempStartDate)
        val newCursorDay = tempStartDate
        calendarAdapter.cursorDay.setTime(newCursorDay)
        scrollToDate(newCursorDay)

        (mDataBinding as WorkInputAllBinding).workInputStartDateTextView.text =
            DateFormatter.getYearMonthDayString(
                StringUtil.dateFormat.parse(tempCompany.patterns[groupPosition].start_date),
                "."
            )

        refreshGroupLayout()
        calendarAdapter.notifyDataSetChanged()
    }

    override fun onClickDay(day: SelectedDayHolder, position: Int) {
        // In start-date mode only the selected group's cells respond. The tapped day becomes its
        // start_date, and the save button is highlighted only while that date differs from the one
        // saved when the mode began.
        if (isDateSelectMode.value == true) {
            if (groupPosition != position) {
                ToastFactory.toast(
                    this,
                    getString(R.string.workinput_all_selected_group_start_toast)
                )
                    .show()
                return
            }
            val pattern = tempCompany.patterns[groupPosition]
            val startDate = DimenUtil.toUniversalDay(pattern.start_date).date
            DimenUtil.toUniversalDay(pattern.end_date).date
            if (startDate != day.date) {
                pattern.start_date = DimenUtil.toBarString(day.date)
                calendarAdapter.cursorDay.setTime(day.date)
                scrollToDate(day.date)
                (mDataBinding as WorkInputAllBinding).workInputStartDateTextView.text =
                    DateFormatter.getYearMonthDayString(day.date, ".")
                calendarAdapter.notifyDataSetChanged()
            }

            if (tempStartDate != DimenUtil.toUniversalDay(pattern.start_date).date) {
                (mDataBinding as WorkInputAllBinding).workInputStartDateSaveButton.setTextColor(Color.WHITE)
                    (mDataBinding as WorkInputAllBinding).workInputStartDateSaveButton.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#0078ff"))
            } else {
                (mDataBinding as WorkInputAllBinding).workInputStartDateSaveButton.setTextColor(
                    ColorResolverHolder.getColor(
                        resources,
                        R.color.fadeTextColor
                    )
                )
                (mDataBinding as WorkInputAllBinding).workInputStartDateSaveButton.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#f0f0f0"))
            }
        } else {
            // In normal mode the tap selects the tapped group, and the work-type buttons are told
            // whether that day carries a delay entry.
            groupPosition = position
            cursorPosition.value = groupPosition
            val pattern = tempCompany.patterns[groupPosition]
            val patternArray = pattern.pattern.split(",")
            val startDate = DimenUtil.toUniversalDay(pattern.start_date).date
            workTypeAdapter.updateData(hasDeletedChangeWork(day.date))
            // The cursor moves to the tapped day here only for a group that is not is_pattern or
            // whose pattern is empty.
            if (pattern.is_pattern && pattern.pattern.isNotEmpty()) {
                val setDay = Calendar.getInstance()
                setDay.time = startDate
                setDay.add(Calendar.DATE, -1)
                setDay.time = startDate
                setDay.add(Calendar.DATE, patternArray.size)
            } else {
                calendarAdapter.cursorDay.setTime(day.date)
                scrollToDate(day.date)
            }
        }

        calendarAdapter.notifyDataSetChanged()
        refreshGroupLayout()
    }

    /**
     * Opens the work-type editor fragment over this screen and hides the today and back buttons;
     * onBackPressed reverses both.
     */
    fun onClickEditWork() {
        (mDataBinding as WorkInputAllBinding).run {
            workInputTitleTextView.text =
                getString(R.string.sliding_tab_work_todaywork_edit_text)
            workInputTodayButton.visibility = View.GONE
            workInputBackButton.visibility = View.GONE
        }
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        )
            .replace(
                R.id.workInput_fragment_container,
                WorkInputFragment.newInstance(false)
            )
            .addToBackStack(null)
            .commit()
    }

    fun onClickPatternButton(isPattern: Boolean) {
        // Switches the selected group between is_pattern and plain mode. An empty group switches
        // at once and takes the cursor day as its start and end date. A non-empty one is wiped, so
        // it first asks for confirmation in a dialog, given type 4 when the group is currently
        // is_pattern and 1 otherwise.
        if (tempCompany.patterns.isEmpty()) return

        val changeGroup = tempCompany.patterns[groupPosition]

        if (changeGroup.pattern.isEmpty()) {
            changeGroup.start_date =
                StringUtil.dateFormat.format(calendarAdapter.cursorDay.date)
            changeGroup.end_date =
                StringUtil.dateFormat.format(calendarAdapter.cursorDay.date)
            changeGroup.is_pattern = isPattern
            calendarAdapter.notifyDataSetChanged()
            // Sets the LiveData to its own value so its observers run again.
            cursorPosition.value = cursorPosition.value
            return
        }

        val changeType = when {
            changeGroup.is_pattern -> 4
            else -> 1
        }
        val dialog = DeleteAlarmDialog(
            this,
            changeType,
            null
        ) {
            changeGroup.pattern = ""
            changeGroup.is_pattern = isPattern
            calendarAdapter.notifyDataSetChanged()
            refreshGroupLayout()
        }
        dialog.show()
    }

    fun onClickSave() {
        // With the editor fragment open, save just closes it; otherwise the edited company
        // replaces the shared one and is returned with RESULT_OK.
        if (supportFragmentManager.findFragmentById(R.id.workInput_fragment_container) is WorkInputFragment) {
            onBackPressed()
            return
        }
        CompanyManager.tempCompany = tempCompany
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Keeps the start date chosen during selection; taps already wrote it, so only leaving the
     * mode and redrawing remain.
     */
    fun onClickSaveStartDate() {
        isDateSelectMode.value = false
        refreshGroupLayout()
        calendarAdapter.notifyDataSetChanged()
    }

    fun onClickStartDate() {
        // Enters start-date selection for the selected group. It shows the group's current start
        // date, fades the save button, and remembers the date in tempStartDate for cancel and
        // comparison.
        isDateSelectMode.value = true

        patternAdapter.updateData(tempCompany.patterns[groupPosition].pattern)
        (mDataBinding as WorkInputAllBinding).workInputStartDateTextView.text =
            DateFormatter.getYearMonthDayString(
                StringUtil.dateFormat.parse(tempCompany.patterns[groupPosition].start_date),
                "."
            )

        (mDataBinding as WorkInputAllBinding).workInputStartDateSaveButton.setTextColor(
            ColorResolverHolder.getColor(
                resources,
                R.color.fadeTextColor
            )
        )
        (mDataBinding as WorkInputAllBinding).workInputStartDateSaveButton.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor("#f0f0f0"))
        tempStartDate =
            StringUtil.dateFormat.parse(tempCompany.patterns[groupPosition].start_date)
        refreshGroupLayout()
        calendarAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the calendar to its middle item, where onCreate first places it.
     */
    fun onClickToday() {
        (mDataBinding as WorkInputAllBinding).workInputAllWorkRecyclerView.scrollToPosition(
            calendarAdapter.itemCount / 2
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (mDataBinding as WorkInputAllBinding).lifecycleOwner = this
        (mDataBinding as WorkInputAllBinding).activity = this

        mainViewModel = ViewModelProvider(this).get(
            MainViewModel::class.java
        )

        // When the stored holiday version is still missing (the -1 default), asks the view model
        // for it and redraws the calendar when it reports back.
        val sharedPref = getSharedPreferences("common", Context.MODE_PRIVATE)
        val defaultValue = -1
        val VERSION_CODE = "common_latest_country_holiday_version"
        val highScore = sharedPref.getInt(VERSION_CODE, defaultValue)
        if (highScore == -1) {
            mainViewModel.getHolidayVersion { calendarAdapter.notifyDataSetChanged() }
        }

        isDateSelectMode.value = false
        // LiveData calls this observer only once the activity is started, after initTempCompany
        // has run, so the lazy calendar adapter can be built from tempCompany.
        isDateSelectMode.observe(this) {
            calendarAdapter.notifyDataSetChanged()
        }
        window.statusBarColor =
            if (ThemeUtil.isDarkMode(resources.configuration)) Color.parseColor("#121212") else Color.WHITE

        // The launching intent may choose which group is selected first.
        if (intent.hasExtra("group")) {
            groupPosition = intent.getIntExtra("group", DEFAULT_INDEX)
            cursorPosition.value = groupPosition
        }
        // Must run before the adapter setup below, since the lazy adapters read tempCompany.
        initTempCompany()

        (mDataBinding as WorkInputAllBinding).workInputAllWorkRecyclerView.run {
            adapter = calendarAdapter
            // Horizontal day strip that opens on the middle item, the same position onClickToday
            // returns to.
            layoutManager = LinearLayoutManager(
                this@WorkInputAllActivity, RecyclerView.HORIZONTAL, false
            )
            layoutManager?.scrollToPosition(calendarAdapter.itemCount / 2)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }

        (mDataBinding as WorkInputAllBinding).workInputAllPatternRecyclerView.run {
            // The work-type buttons wrap onto new rows and are centred.
            val layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            this.layoutManager = layoutManager
            adapter = patternAdapter
        }

        patternAdapter.updateData(tempCompany.work_types)

        (mDataBinding as WorkInputAllBinding).workInputWorkTypesRecyclerView.run {
            adapter = workTypeAdapter
            layoutManager = LinearLayoutManager(
                this@WorkInputAllActivity, RecyclerView.HORIZONTAL, false
            )
        }

        workTypeAdapter.updateData(tempCompany.work_types, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listeners drops the animator's reference to the calendar adapter once the
        // activity is gone.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
    }

    // 지연
    override fun onPatternDelayClick() {
        // Toggles a delay on the cursor day for the selected group. Joda months run from 1 to 12,
        // so the cursor's month is passed plus one, and the time is midnight UTC. An existing
        // local change at that instant, of any type, is removed. Otherwise a new "D" entry with id
        // -1 and the bar-formatted date is added. Either way the work-type buttons are told the
        // day's new delay state.
        if (tempCompany.patterns.isEmpty()) return
        val changeDate = LocalDateTimeValue(
            calendarAdapter.cursorDay.year,
            calendarAdapter.cursorDay.month + 1,
            calendarAdapter.cursorDay.day,
            0,
            0,
            DateZone.UTC
        )
        val favoriteChange = tempCompany.patterns[groupPosition].local_change_works?.find {
            DimenUtil.toDateTime(it.target_date) == changeDate
        }
        if (favoriteChange == null) {
            tempCompany.patterns[groupPosition].local_change_works?.add(
                ChangeWorkG(
                    -1,
                    "D",
                    StringUtil.ymdBarFormat.format(changeDate.toDate()),
                    ""
                )
            )
            workTypeAdapter.updateData(true)
        } else {
            tempCompany.patterns[groupPosition].local_change_works?.remove(favoriteChange)
            workTypeAdapter.updateData(false)
        }
        calendarAdapter.notifyDataSetChanged()
    }

    // 삭제
    override fun onPatternDeleteClick() {
        // Clearing a day writes "#", which updatePatternForDay treats as an empty slot and trims
        // at the pattern's ends.
        updatePatternForDay(calendarAdapter.cursorDay, groupPosition, "#")
    }

    // 근무 형태 입력
    override fun onPatternWorkTypeClick(workTypeG: WorkTypeG) {
        // Work types cannot be set on a delayed day; the delay must be removed first.
        if (hasDeletedChangeWork(calendarAdapter.cursorDay.date)) {
            ToastFactory.toast(
                this,
                getString(R.string.sliding_tab_work_delay_first_toast)
            ).show()
            return
        }
        updatePatternForDay(calendarAdapter.cursorDay, groupPosition, workTypeG.name)
    }

    fun refreshGroupLayout() {
        // Rebuilds the group tab row from scratch on every call: first the item that opens
        // onClickAddGroup, then one tab per group. Setting cursorPosition to itself makes its
        // observers run again.
        cursorPosition.value = cursorPosition.value
        (mDataBinding as WorkInputAllBinding).workInputAllGroupLayout.removeAllViews()
        var itemView = (getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
            R.layout.item_work_all_divider, (mDataBinding as WorkInputAllBinding).workInputAllGroupLayout, false
        )

        itemView.setOnClickListener { onClickAddGroup() }
        (mDataBinding as WorkInputAllBinding).workInputAllGroupLayout.addView(itemView)

        for (position in 0 until tempCompany.patterns.size) {
            itemView = (getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater).inflate(
                R.layout.item_work_all_group, (mDataBinding as WorkInputAllBinding).workInputAllGroupLayout, false
            )

            // During start-date selection the other groups are shaded and get no click listener,
            // so the group cannot change until the mode ends.
            if (isDateSelectMode.value == true) {
                if (groupPosition != position) {
                    val constraintLayout =
                        itemView.findViewById<ConstraintLayout>(R.id.groupRootLayout)
                    constraintLayout.setBackgroundColor(
                        if (ThemeUtil.isDarkMode(constraintLayout.resources.configuration)) Color.parseColor(
                            "#090909"
                        ) else Color.parseColor(
                            "#f7f7f7"
                        )
                    )
                }
            } else {
                // Selecting a tab changes the edited group, rebuilds this row and redraws the
                // calendar.
                itemView.setOnClickListener {
                    groupPosition = position
                    cursorPosition.value = position
                    refreshGroupLayout()
                    calendarAdapter.notifyDataSetChanged()
                }
            }
            val groupTextView = itemView.findViewById<NotoTextView>(R.id.groupTextView)

            groupTextView.text = tempCompany.patterns[position].group
            // The selected group's tab gets the bold font and blue text.
            if (groupPosition == position) {
                groupTextView.setFont(R.font.notosans_bold)
                groupTextView.setTextColor(Color.parseColor("#0078ff"))
            }

            (mDataBinding as WorkInputAllBinding).workInputAllGroupLayout.addView(itemView)
        }
    }
}
