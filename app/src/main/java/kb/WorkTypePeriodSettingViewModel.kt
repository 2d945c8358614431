/*
 * Holds an editable copy of one pay period of a work type and writes it back on save. The
 * constructor picks the owner (a Realm WorkType or the in-memory WorkTypeG), finds the period by
 * periodId, and seeds each LiveData from that period or from defaults. Every setter goes through
 * change, which raises isNeedSaveCheck. saveWorkTypePeriod checks the month range and any overlap.
 * It then either rewrites the Realm period and its times in one transaction, or changes the
 * in-memory work type and marks it changed. The Realm instance opened here backs every query and
 * is closed in onCleared, so nothing here may run after that.
 */
package kb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.data.realm.dao.workTypePeriodDao
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

/**
 * One pay period of a work type (WorkTypePeriodSettingActivity): its months, pay cycle, pay day and
 * work times with their pay. The intent's "workTypeId", "periodId" (-1 for a new period) and
 * "isEnterMain" arrive through the SavedStateHandle. With isEnterMain the period is saved to Realm,
 * otherwise to the work type of CompanyManager.tempCompany being edited.
 */
class WorkTypePeriodSettingViewModel(application: Application, state: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Opened at construction and held for the view model's lifetime, because workType and period
     * are live Realm objects read through it and the save and delete transactions run on it.
     */
    private val realm = Realm.getDefaultInstance()
    private val workTypeId: Int = state["workTypeId"] ?: -1
    /**
     * A missing extra gives -1, which matches no stored period, so the screen starts as a new one.
     */
    private val periodId: Int = state["periodId"] ?: -1
    private val isEnterMain: Boolean = state["isEnterMain"] ?: false

    /**
     * Only one of workType and workTypeTemp is non-null, chosen by isEnterMain; saveWorkTypePeriod
     * returns (false, "") when the one it needs is null.
     */
    val workType = MutableLiveData<WorkType?>(
        if (isEnterMain) realm.where(WorkType::class.java).equalTo("id", workTypeId).findFirst() else null)
    val workTypeTemp = MutableLiveData<WorkTypeG?>(
        if (isEnterMain) null else CompanyManager.tempCompany?.work_types?.find { it.id == workTypeId })

    /**
     * Looked up once. A periodId that the owner's list lacks leaves it null, and that null is what
     * makes isNew true and makes save create a period.
     */
    private val period: WorkTypePeriod? = if (isEnterMain) {
        workType.value?.periods?.firstOrNull { it.id == periodId }
    } else {
        workTypeTemp.value?.workTypePeriods?.firstOrNull { it.id == periodId }
    }

    val isNew = period == null
    /**
     * Defaults for a new period are the NO_START and NO_END sentinels (an open range), the monthly
     * type, cycle 1, month offset 0, pay day 25 and one blank work time.
     */
    val startDate = MutableLiveData(period?.calStartDate ?: NO_START)
    val endDate = MutableLiveData(period?.calEndDate ?: NO_END)
    val type = MutableLiveData(period?.type ?: WorkTypePeriod.TYPE_MONTH)
    val calPeriod = MutableLiveData(period?.calPeriod ?: 1)
    val calMonth = MutableLiveData(period?.calMonth ?: 0)
    val payDay = MutableLiveData(period?.payDay ?: 25)
    val isPayWeekDay = MutableLiveData(period?.isPayWeekDay ?: false)
    val weekStartDate = MutableLiveData(period?.weekStartDate)
    /**
     * Each stored time is rebuilt as a new WorkTime, so edits made here leave the Realm or temp
     * objects alone until save.
     */
    val workTimeList = MutableLiveData<List<WorkTime>>(
        period?.times?.map { WorkTime(it.id, it.startTime, it.endTime, it.reduceTime, it.pay, it.dayPay) } ?: listOf(WorkTime()))

    /**
     * Raised by every setter and never lowered in this class; only its getter is public.
     */
    var isNeedSaveCheck = false
        private set

    /**
     * Any edit marks the screen dirty, even one that sets the value it already had.
     */
    private fun <T> MutableLiveData<T>.change(value: T) {
        isNeedSaveCheck = true
        this.value = value
    }

    /** The first day of the month of date (UTC). */
    fun setStartDate(date: Date) = startDate.change(DateTime(date, DateTimeZone.UTC).dayOfMonth().withMinimumValue().withTimeAtStartOfDay().toDate())

    /** The last day of the month of date (UTC). */
    fun setEndDate(date: Date) = endDate.change(DateTime(date, DateTimeZone.UTC).dayOfMonth().withMaximumValue().withTimeAtStartOfDay().toDate())

    /**
     * The far-off NO_START sentinel stands for no lower bound, so the range and overlap checks
     * still compare two real dates.
     */
    fun setNoStartDate() = startDate.change(NO_START)

    fun setNoEndDate() = endDate.change(NO_END)

    fun setType(value: Int) = type.change(value)

    fun setCalPeriod(value: Int) = calPeriod.change(value)

    fun setCalMonth(value: Int) = calMonth.change(value)

    fun setPayDay(value: Int) = payDay.change(value)

    fun setIsPayWeekDay(value: Boolean) = isPayWeekDay.change(value)

    fun setWeekStartDate(date: Date) = weekStartDate.change(date)

    /**
     * Builds a new list with a blank entry appended, so observers receive a new value.
     */
    fun onClickAddWorkTime() = workTimeList.change(workTimeList.value.orEmpty() + WorkTime())

    /**
     * A position outside the list filters nothing, and the unchanged list is still reposted and
     * marks the screen dirty.
     */
    fun onClickDeleteWorkTime(position: Int) = workTimeList.change(workTimeList.value.orEmpty().filterIndexed { i, _ -> i != position })

    fun setTime(position: Int, start: Int?, end: Int?, reduce: Int?) {
        // The WorkTime is changed in place, then a copy of the list is posted so observers get a
        // new list object. An unknown position changes nothing but still sets the dirty flag.
        workTimeList.value?.getOrNull(position)?.apply { startTime = start; endTime = end; reduceTime = reduce }
        workTimeList.change(workTimeList.value.orEmpty().toList())
    }

    /**
     * Copies the scalar fields onto target. The !! rely on each LiveData being seeded non-null and
     * set only through the typed setters. Times are left to the caller because the Realm and
     * in-memory paths store them differently.
     */
    private fun fill(target: WorkTypePeriod) {
        target.calStartDate = startDate.value!!
        target.calEndDate = endDate.value!!
        target.type = type.value!!
        target.calPeriod = calPeriod.value!!
        target.calMonth = calMonth.value!!
        target.payDay = payDay.value!!
        target.isPayWeekDay = isPayWeekDay.value!!
        target.weekStartDate = weekStartDate.value
    }

    /**
     * Saves the period; false with a message when its months are reversed or overlap another
     * period of the same work type.
     */
    fun saveWorkTypePeriod(): Pair<Boolean, String> {
        val context = getApplication<Application>()
        // setStartDate and setEndDate snap to the start and end of a month, so a single month
        // passes: for example, start on the 1st and end on the 31st of the same month.
        if (startDate.value!! > endDate.value!!) {
            return Pair(false, context.getString(R.string.worktype_period_wrong_range))
        }
        if (isEnterMain) {
            val owner = workType.value ?: return Pair(false, "")
            // periodId is passed so the period being edited is not counted as overlapping itself.
            if (realm.workTypePeriodDao().findOverlapPeriod(owner.id, periodId, startDate.value!!, endDate.value!!).isNotEmpty()) {
                return Pair(false, context.getString(R.string.worktype_period_already_exist_range))
            }
            realm.executeTransaction {
                val dao = realm.workTypePeriodDao()
                // A new period gets its id from the dao and is attached to the owner inside the
                // same transaction.
                val target = period ?: dao.createObject(dao.maxId()).also { owner.periods.add(it) }
                fill(target)
                // Old times are deleted and all current ones added again, rather than matched by
                // id, because entries may have been added, removed or reordered.
                target.times.deleteAllFromRealm()
                // New ids start one above the largest WorkTime id in Realm, for example 42, 43, ..
                // after a maximum of 41. An empty table starts at 1.
                var timeId = (realm.where(WorkTime::class.java).max("id")?.toInt() ?: 0) + 1
                workTimeList.value.orEmpty().forEach {
                    target.times.add(realm.copyToRealm(WorkTime(timeId++, it.startTime, it.endTime, it.reduceTime, it.pay, it.dayPay)))
                }
            }
            // Runs after the transaction has committed, so shift months built afterwards include
            // this period.
            WorkManager.removeAllShiftMonth()
        } else {
            val owner = workTypeTemp.value ?: return Pair(false, "")
            // A work type without a list gets an empty one attached, so a new period has somewhere
            // to go.
            val periods = owner.workTypePeriods ?: ArrayList<WorkTypePeriod>().also { owner.workTypePeriods = it }
            // Two ranges overlap when each starts on or before the other ends. For example,
            // January–March and March–May overlap, while January–February and March–May do not.
            // The edited period is skipped by id.
            if (periods.any { it.id != periodId && it.calStartDate <= endDate.value!! && startDate.value!! <= it.calEndDate }) {
                return Pair(false, context.getString(R.string.worktype_period_already_exist_range))
            }
            // A new id is the largest id in this work type's list plus one, or 1 when the list is
            // empty.
            val target = period ?: WorkTypePeriod((periods.maxOfOrNull { it.id } ?: 0) + 1).also { periods.add(it) }
            fill(target)
            target.times.clear()
            // The edited WorkTime objects themselves go into the period, keeping the ids they were
            // loaded with.
            target.times.addAll(workTimeList.value.orEmpty())
            owner.is_change = true
        }
        return Pair(true, "")
    }

    /** Removes this period from its work type. */
    fun deletePeriod() {
        if (isEnterMain) {
            // The times are deleted in the same transaction as the period, since Realm does not
            // cascade deletes. A new period (null) deletes nothing.
            period?.let { p -> realm.executeTransaction { p.times.deleteAllFromRealm(); p.deleteFromRealm() } }
            WorkManager.removeAllShiftMonth()
        } else {
            // A new period has a null period, so nothing is removed, but the work type is still
            // marked changed.
            workTypeTemp.value?.workTypePeriods?.remove(period)
            workTypeTemp.value?.is_change = true
        }
    }

    override fun onCleared() {
        realm.close()
    }

    companion object {
        /**
         * Sentinel dates for an open start and an open end, so the comparisons in save need no
         * null cases.
         */
        val NO_START: Date = DateTime(1900, 1, 1, 0, 0, DateTimeZone.UTC).toDate()
        val NO_END: Date = DateTime(2100, 12, 31, 0, 0, DateTimeZone.UTC).toDate()
    }
}
