/*
 * Creates or edits one stored work condition: a set of source work types, one target type, a
 * weekday or holiday rule, and a start and end date. onCreate loads the condition named by the id
 * extra, if it exists, into the holiday button, the weekday adapter, the source selection, the
 * target adapter and the two date holders. It then starts an async query of the current company's
 * work types, which fills both type lists. The date dialogs write into the holders and refresh
 * their labels. Back compares the screen with the stored row before leaving. Save validates in
 * three stages, then writes the row in one Realm transaction.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.syvirio.todaywork.databinding.ActivityWorkeditChangeBinding

import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.WorkCondition
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.workConditionDao
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import com.syvirio.todaywork.dialog.CalendarInfiniteType
import com.syvirio.todaywork.dialog.TwoCalendarDialog
import com.syvirio.todaywork.dialog.UnsavedChangesDialog

import util.AppSettings
import ib.ColorResolverHolder
import ib.ToastFactory
import util.showRipple
import util.toCombineString

import io.realm.RealmChangeListener
import io.realm.RealmResults

import java.util.Calendar

import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

import xa.SingleWorkTypeAdapter
import xa.WeekDayAdapter
import xa.WorkTypeAdapter2

import calendar.SelectedDayHolder

// 근무 조합 조건 추가 페이지
class WorkEditChangeActivity : BaseTitleActivity() {
    companion object {
        /**
         * An id of 0 or below means no stored condition; save calls computeId for such ids.
         */
        const val DEFAULT_ID = 0
    }

    //region MemberVariable
    // TraceableRealm of this activity
    private val realm = TraceableRealm.getInstance("WorkEditChangeActivity")

    // data holder
    private val startDate = SelectedDayHolder().apply {
        // The dialog is given month + 1, so month is zero-based here: the default start is day 1
        // of month 0, one year before the holder's initial year.
        mCalendar.add(Calendar.YEAR, -1)
        month = 0
        day = 1
    }
    private val endDate = SelectedDayHolder().apply {
        // The default end is one year after the holder's initial date. Year 2100 is reserved for
        // an open end.
        mCalendar.add(Calendar.YEAR, 1)
    }
    /**
     * The source types' selection: filled from the stored condition's fromWorkType and changed in
     * place by fromWorkTypeAdapter. Both the unsaved-change check and save build the comma list
     * from this list.
     */
    private val selectedFromWorkTypes = arrayListOf<WorkType>()

    // Adapter
    private val weekAdapter = WeekDayAdapter()
    /**
     * Multi-select list of source types, fed with WorkType objects by workTypeChangeListener.
     */
    private val fromWorkTypeAdapter = WorkTypeAdapter2()
    /**
     * Single-select list of the target type, fed only with type names and selected by name or
     * cleared with null.
     */
    private val toWorkTypeAdapter = SingleWorkTypeAdapter()

    // Realm DB
    private lateinit var workTypeResult: RealmResults<WorkType>

    // work condition id num
    private var conditionId = DEFAULT_ID

    // 1 when an existing work condition is being edited, else 0
    private var hasCondition = 0

    // dialog for pressBackButton.. when work condition is changed
    private var dialog: UnsavedChangesDialog? = null

    //endregion

    //region BaseTitleActivity

    override fun getTitleBackgroundColor(): Int =
            ColorResolverHolder.getColor(resources, ColorRes.sub_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_workedit_change

    override fun getTitleText(): String = getString(StringRes.work_edit_change_title)

    override fun isVisibleSaveButton(): Boolean = true

    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (mDataBinding as ActivityWorkeditChangeBinding).activity = this

        // id number of this condition
        if (intent.hasExtra("id")) {
            // If the extra is missing, conditionId stays DEFAULT_ID, so findFirst below finds
            // nothing and the page opens blank.
            conditionId = intent.getIntExtra("id", DEFAULT_ID)
        }

        // initialize for editor page
        realm.realm.workConditionDao().findFirst(conditionId)?.let {
            // hasCondition = 1 makes pressBackButton check for unsaved edits.
            hasCondition = 1

            (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeHolidayButton.isSelected = it.isHoliday
            weekAdapter.updateData(it.weekDay)

            // Each name from the stored comma list is looked up under the current company, or
            // under -1 when there is no company. Names with no match are dropped from the
            // selection.
            val fromTypeStrings = it.fromWorkType.split(",")
            run {
                fromTypeStrings.forEach { type ->
                    realm.realm.workTypeDao().findFirst(CompanyManager.company?.id
                            ?: -1, type)?.let { workType ->
                        selectedFromWorkTypes.add(workType)
                    }
                }
            }
            // The adapter gets the list after the lookups above have filled it.
            fromWorkTypeAdapter.updateSelectData(selectedFromWorkTypes)

            // A stored target name that no longer matches a work type of this company is shown as
            // no selection.
            if (realm.realm.workTypeDao().findFirst(CompanyManager.company?.id
                            ?: -1, it.toWorkType) == null) {
                toWorkTypeAdapter.updateData(null)
            } else {
                toWorkTypeAdapter.updateData(it.toWorkType)
            }

            // A stored year of 1900 marks an open start and 2100 an open end; the labels below
            // show the infinite text for them instead of a date.
            startDate.setTime(it.fromDate)
            endDate.setTime(it.toDate)
            (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeStartDateTextView.text = if (startDate.year == 1900) {
                getString(StringRes.salary_repeat_infinite)
            } else {
                AppSettings.getYearMonthDayString(startDate.date, ".")
            }
            (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeEndDateTextView.text = if (endDate.year == 2100) {
                getString(StringRes.salary_repeat_infinite)
            } else {
                AppSettings.getYearMonthDayString(endDate.date, ".")
            }
        } ?: run {
            hasCondition = 0
            // A new condition starts with an empty source selection and the default one-year-back
            // to one-year-ahead range.
            fromWorkTypeAdapter.updateSelectData(selectedFromWorkTypes)

            (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeStartDateTextView.text = if (startDate.year == 1900) {
                getString(StringRes.salary_repeat_infinite)
            } else {
                AppSettings.getYearMonthDayString(startDate.date, ".")
            }
            (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeEndDateTextView.text = if (endDate.year == 2100) {
                getString(StringRes.salary_repeat_infinite)
            } else {
                AppSettings.getYearMonthDayString(endDate.date, ".")
            }
        }

        // listen to WorkType changes
        workTypeResult = realm.realm.workTypeDao()
                .findAllAsync(CompanyManager.company?.id ?: -1).apply {
                    // The query is async, so the lists stay empty until the listener's first call.
                    // onDestroy removes the listener.
                    this.addChangeListener(workTypeChangeListener)
                }

        // WorkType recycler view
        (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeFromWorkTypeRecyclerView.run {
            adapter = fromWorkTypeAdapter
            layoutManager = LinearLayoutManager(this@WorkEditChangeActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        fromWorkTypeAdapter.setWorkTypeClickListener(View.OnClickListener {
            val workType = it.tag as WorkType

            // Tapping the only selected source type does nothing, so at least one source stays
            // chosen. Example: with {A} selected, tapping A returns early; with {A, B} selected,
            // tapping A passes A to setSelect.
            if (fromWorkTypeAdapter.selectData?.contains(workType.name) == true) {
                if (fromWorkTypeAdapter.selectData?.size ?: -1 <= 1) {
                    return@OnClickListener
                }
            }

            run {
                fromWorkTypeAdapter.setSelect(workType.name)
            }
        })
        (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeToWorkTypeRecyclerView.run {
            adapter = toWorkTypeAdapter
            layoutManager = LinearLayoutManager(this@WorkEditChangeActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        toWorkTypeAdapter.setWorkTypeClickListener(View.OnClickListener {
            // The check runs 100 ms after the tap, posted on the tapped view.
            it.postDelayed({
                // A target that is also among the selected sources is refused: the source list
                // ripples and a warning toast is shown.
                val workType = fromWorkTypeAdapter.selectedWorkType.find { type ->
                    type.name == (it.tag as WorkType).name
                }
                if (workType != null) {
                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeFromWorkTypeRecyclerView.showRipple()
                    ToastFactory.toast(this, getString(StringRes.work_condition_change_from_exist_warning)).show()
                } else {
                    val data = toWorkTypeAdapter.selectData
                    // Tapping the current target clears it to null; tapping any other type makes
                    // it the target.
                    toWorkTypeAdapter.updateData(if (data != (it.tag as WorkType).name) {
                        (it.tag as WorkType).name
                    } else {
                        null
                    })
                }
            }, 100)
        })

        // week recycler view
        (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeWeekRecyclerView.run {
            adapter = weekAdapter
            layoutManager = LinearLayoutManager(this@WorkEditChangeActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        weekAdapter.setListener(View.OnClickListener {
            // Clicks whose view tag is not an Int are ignored.
            val dayOfWeek = it.tag as? Int ?: return@OnClickListener
            // Tapping the selected day resets option to 0 (no day); save then accepts the
            // condition only if holiday is selected.
            if (dayOfWeek == weekAdapter.option) {
                weekAdapter.updateOption(0)
            } else {
                weekAdapter.updateOption(dayOfWeek)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // The guard keeps onDestroy from touching workTypeResult if it was never assigned.
        // Listeners are removed before the Realm is closed.
        if (::workTypeResult.isInitialized) {
            workTypeResult.removeAllChangeListeners()
        }

        // close realm db connection
        realm.close()
    }

    //endregion

    //region UI Method

    // click the start date
    fun onClickStartDate() {
        // The dialog opens in infinite-start mode when the holder holds the 1900 marker.
        TwoCalendarDialog.newInstance(getString(StringRes.start_date), startDate.year, startDate.month + 1, startDate.day, if (startDate.year == 1900) {
            CalendarInfiniteType.Start
        } else {
            CalendarInfiniteType.None
        }, object : TwoCalendarDialog.BaseCallback {
            override fun onCallback(isStart: Boolean, calendar: Calendar?) {
                if (calendar != null) {
                    startDate.time = calendar.timeInMillis

                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeStartDateTextView.text = if (startDate.year == 1900) {
                        getString(StringRes.salary_repeat_infinite)
                    } else {
                        AppSettings.getYearMonthDayString(startDate.date, ".")
                    }
                } else {
                    // A null calendar means an open start: time 0 with year 1900 and month 0, day
                    // 1 is the marker that the 1900 checks here and in onCreate recognise.
                    startDate.time = 0
                    startDate.year = 1900
                    startDate.month = 0
                    startDate.day = 1

                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeStartDateTextView.text = if (startDate.year == 1900) {
                        getString(StringRes.salary_repeat_infinite)
                    } else {
                        AppSettings.getYearMonthDayString(startDate.date, ".")
                    }
                }
            }
        }).show(supportFragmentManager, null)
    }

    // click the end date
    fun onClickEndDate() {
        // The dialog opens in infinite-end mode when the holder holds the 2100 marker.
        TwoCalendarDialog.newInstance(getString(StringRes.end_date), endDate.year, endDate.month + 1, endDate.day, if (endDate.year == 2100) {
            CalendarInfiniteType.End
        } else {
            CalendarInfiniteType.None
        }, object : TwoCalendarDialog.BaseCallback {
            override fun onCallback(isStart: Boolean, calendar: Calendar?) {
                if (calendar != null) {
                    endDate.time = calendar.timeInMillis

                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeEndDateTextView.text = if (endDate.year == 2100) {
                        getString(StringRes.salary_repeat_infinite)
                    } else {
                        AppSettings.getYearMonthDayString(endDate.date, ".")
                    }
                } else {
                    // A null calendar means an open end, stored as year 2100, month 0, day 1 with
                    // time 0.
                    endDate.time = 0
                    endDate.year = 2100
                    endDate.month = 0
                    endDate.day = 1

                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeEndDateTextView.text = if (endDate.year == 2100) {
                        getString(StringRes.salary_repeat_infinite)
                    } else {
                        AppSettings.getYearMonthDayString(endDate.date, ".")
                    }
                }
            }
        }).show(supportFragmentManager, null)
    }

    // click the button of holiday
    fun onClickHoliday() {
        (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeHolidayButton.isSelected =
                !(mDataBinding as ActivityWorkeditChangeBinding).workEditChangeHolidayButton.isSelected
    }

    //endregion

    //region Action Method

    override fun pressBackButton() {
        // A new condition has nothing stored to compare with, so back leaves at once.
        if (hasCondition == 0) {
            finish()
        } else {
            // If the stored row is gone, there is nothing to compare, so the page just closes.
            val workCondition = realm.realm.workConditionDao().findFirst(conditionId) ?: kotlin.run {
                finish()
                return
            }

            // Each field is derived exactly as pressSaveButton writes it, including "" for a
            // missing target. Any mismatch counts as an unsaved edit.
            if (workCondition.isHoliday == (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeHolidayButton.isSelected &&
                    workCondition.weekDay == weekAdapter.option &&
                    workCondition.fromWorkType == selectedFromWorkTypes.map { it.name }.toCombineString(",") &&
                    workCondition.fromDate == startDate.date &&
                    workCondition.toWorkType == (toWorkTypeAdapter.selectWorkTypeName ?: "") &&
                    workCondition.toDate == endDate.date) {
                finish()
            } else {
                // Only onLeave closes the page; onStay leaves it open.
                dialog = UnsavedChangesDialog(this, object : UnsavedChangesDialog.Callback {
                    override fun onLeave() {
                        finish()
                    }

                    override fun onStay() {
                    }
                }).apply {
                    show()
                }
            }
        }
    }

    override fun pressSaveButton() {
        // Validation order: a holiday or weekday rule, then a source and a target, then both date
        // labels. The first failure ripples its section and shows a toast, and nothing is saved.
        if ((mDataBinding as ActivityWorkeditChangeBinding).workEditChangeHolidayButton.isSelected ||
                weekAdapter.option != 0) {
            // This reads the adapters' selections, while the saved source list is built from
            // selectedFromWorkTypes.
            if (fromWorkTypeAdapter.selectWorkTypeNames.isNotEmpty() &&
                    toWorkTypeAdapter.selectWorkTypeName != null) {
                // This checks the label texts, not the date holders themselves.
                if ((mDataBinding as ActivityWorkeditChangeBinding).workEditChangeStartDateTextView.text.isNotEmpty() &&
                        (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeEndDateTextView.text.isNotEmpty()) {
                    realm.realm.executeTransaction {
                        val condition = WorkCondition().apply {
                            this.id = conditionId
                            // A new condition keeps DEFAULT_ID until computeId runs. An edited one
                            // keeps its id, so the write replaces the existing row.
                            if (this.id <= DEFAULT_ID) {
                                this.computeId()
                            }

                            this.fromDate = startDate.date
                            this.toDate = endDate.date
                            this.fromWorkType = selectedFromWorkTypes.map { it.name }.toCombineString(",")
                            this.toWorkType = toWorkTypeAdapter.selectWorkTypeName ?: ""
                            this.weekDay = weekAdapter.option
                            this.isHoliday = (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeHolidayButton.isSelected
                        }

                        // copyToRealmOrUpdate inserts the row or overwrites the one with the same
                        // primary key.
                        it.copyToRealmOrUpdate(condition)

                        // The result carries the final id, so the caller also learns the id
                        // computed for a new condition.
                        setResult(Activity.RESULT_OK, Intent().apply {
                            this.putExtra("id", condition.id)
                        })
                    }

                    // Finishing only after executeTransaction returns means the row is already
                    // written when the caller receives the result.
                    finish()
                } else {
                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeDateLayout.showRipple()
                    ToastFactory.toast(this, getString(StringRes.work_condition_select_range_toast)).show()
                }
            } else {
                // Only the first missing selection ripples: the source list when it is empty,
                // otherwise the target list.
                if (fromWorkTypeAdapter.selectWorkTypeNames.isEmpty()) {
                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeFromWorkTypeRecyclerView.showRipple()
                } else if (toWorkTypeAdapter.selectWorkTypeName == null) {
                    (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeToWorkTypeRecyclerView.showRipple()
                }

                ToastFactory.toast(this, getString(StringRes.work_condition_select_work_toast)).show()
            }
        } else {
            (mDataBinding as ActivityWorkeditChangeBinding).workEditChangeConditionLayout.showRipple()
            ToastFactory.toast(this, getString(StringRes.work_condition_select_date_toast)).show()
        }
    }

    //endregion

    //region Listener

    private val workTypeChangeListener = RealmChangeListener<RealmResults<WorkType>> { t ->
        fromWorkTypeAdapter.updateData(t.map { it })
        // On each result change, the source list gets the WorkType objects and the target list
        // gets only their names.
        toWorkTypeAdapter.updateData(t.map { it.name })
    }

    //endregion
}
