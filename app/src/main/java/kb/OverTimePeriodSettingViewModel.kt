/*
 * Holds one Realm instance for the view model's life. The overtime type and the period it edits
 * are live objects of that instance, so they are read on its thread and must not be used after
 * onCleared. Each field starts from the stored period or a default. Every setter goes through
 * change, which also marks isNeedSaveCheck. isSaveEnable checks the rules, and saveOverTimePeriod
 * writes all fields back in one transaction.
 */
package kb

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.OverTimePeriod
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.data.realm.dao.otPeriodDao
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

/**
 * One period of an overtime type (OverTimePeriodSettingActivity), periodId being its position in
 * the type's list (-1 for a new one): its months, rate (pay per hour, calType 1, or per minuteUnit
 * minutes), the cycle's start day, the month it is paid in and the pay day, and the automatic rule
 * (isAuto: each day of one of the chosen work types gets autoHour:autoMinute of overtime, added or,
 * autoType 1, taken off). Stored in Realm on save.
 */
class OverTimePeriodSettingViewModel(application: Application, typeId: Int, periodId: Int) : AndroidViewModel(application) {

    /**
     * Opened here and closed in onCleared; every query and write of this view model uses it.
     */
    private val realm = Realm.getDefaultInstance()

    /**
     * Null when no type has typeId; saving then does nothing and isSaveEnable answers 3.
     */
    private val otType: OTType? = realm.where(OTType::class.java).equalTo("id", typeId).findFirst()

    /**
     * periodId indexes the type's period list. An index out of range gives null like -1, so the
     * screen then edits a new period.
     */
    private val period: OverTimePeriod? = if (periodId == -1) null else otType?.periods?.getOrNull(periodId)

    /**
     * Fixed at creation; a save does not turn a new period into an existing one here.
     */
    val isNew = period == null

    /**
     * With no period, the dates start at NO_START and NO_END, an unbounded range.
     */
    val startDate = MutableLiveData(period?.startDate ?: NO_START)
    val endDate = MutableLiveData(period?.endDate ?: NO_END)
    val calType = MutableLiveData(period?.calType ?: 1)
    val minuteUnit = MutableLiveData(period?.minuteUnit ?: 60)
    val pay = MutableLiveData(period?.pay ?: 0.0)
    val startDay = MutableLiveData(period?.startDay ?: 1)
    val calMonth = MutableLiveData(period?.calMonth ?: 0)
    val payDay = MutableLiveData(period?.payDay ?: 25)
    val isPayWeekDay = MutableLiveData(period?.isPayWeekDay ?: false)
    val isAuto = MutableLiveData(period?.isAuto ?: false)
    val autoHour = MutableLiveData(period?.autoHour ?: 0)
    val autoMinute = MutableLiveData(period?.autoMinute ?: 0)
    val autoType = MutableLiveData(period?.autoType ?: 0)
    val isIncludeTime = MutableLiveData(period?.isIncludeTime ?: true)

    /** The workplace's shown work types, the choices of the automatic rule. */
    val workTypes: LiveData<List<WorkType>> = MutableLiveData(
        realm.workTypeDao().findAll(CompanyManager.company?.id ?: -1).filter { !it.is_hidden }.sortedBy { it.sort })

    /** The work types the automatic rule applies to. */
    val autoWorkTypes = MutableLiveData(ArrayList(
        period?.getWorkTypeStringArray().orEmpty().mapNotNull { name -> workTypes.value?.find { it.name == name } }))

    /** The highest hourly pay of the workplace's work times in periods holding today: the base of the ×0.5/×1.5/×2 rates. */
    val hourlyPay: Int = Date().let { today ->
        realm.where(WorkTypePeriod::class.java).lessThanOrEqualTo("calStartDate", today).greaterThanOrEqualTo("calEndDate", today).findAll()
            .flatMap { it.times }.maxOfOrNull { it.pay }?.toInt() ?: 0
    }

    /**
     * Set by every change call, even one that stores an equal value; nothing here resets it.
     */
    var isNeedSaveCheck = false
        private set

    /**
     * Marks the edit before setting the value, so observers already see the flag raised.
     */
    private fun <T> MutableLiveData<T>.change(value: T) {
        isNeedSaveCheck = true
        this.value = value
    }

    /** A work type chip tapped (its tag is its WorkType) joins or leaves the automatic rule. */
    val autoWorkTypeSelectListener = View.OnClickListener { view ->
        val workType = view.tag as? WorkType ?: return@OnClickListener
        // Works on a copy, so the LiveData gets a new list. Work types match by name;
        // autoWorkTypes was built from the period's names, and names with no current work type
        // were dropped.
        val selected = ArrayList(autoWorkTypes.value.orEmpty())
        // removeAll returns false when nothing matched, and only then is the type added, so each
        // tap toggles it.
        if (selected.removeAll { it.name == workType.name }.not()) selected.add(workType)
        autoWorkTypes.change(selected)
    }

    /**
     * A null value counts as off, so the first tap turns it on.
     */
    fun clickAutoSwitch() = isAuto.change(isAuto.value != true)

    /**
     * Both values are set separately, so observers may briefly see the new hour with the old
     * minute.
     */
    fun setAutoTime(hour: Int, minute: Int) {
        autoHour.change(hour)
        autoMinute.change(minute)
    }

    fun setCalType(type: Int, unit: Int) {
        calType.change(type)
        minuteUnit.change(unit)
    }

    fun setPay(value: Double) = pay.change(value)

    /**
     * hourlyPay is the highest pay, cut to Int, of all times in WorkTypePeriods whose calStartDate
     * to calEndDate holds today, or 0 when there are none. With 10500 as the highest, this gives
     * 5250.0, setPayOneHalf 15750.0 and setPayTwo 21000.0.
     */
    fun setPayHalf() = pay.change(hourlyPay * 0.5)

    fun setPayOneHalf() = pay.change(hourlyPay * 1.5)

    fun setPayTwo() = pay.change(hourlyPay * 2.0)

    fun setStartDay(value: Int) = startDay.change(value)

    fun setCalMonth(value: Int) = calMonth.change(value)

    fun setPayDay(value: Int) = payDay.change(value)

    fun setIsPayWeekDay(value: Boolean) = isPayWeekDay.change(value)

    /** The first day of the month of date (UTC). */
    fun setStartDate(date: Date) = startDate.change(DateTime(date, DateTimeZone.UTC).dayOfMonth().withMinimumValue().withTimeAtStartOfDay().toDate())

    /** The last day of the month of date (UTC). */
    fun setEndDate(date: Date) = endDate.change(DateTime(date, DateTimeZone.UTC).dayOfMonth().withMaximumValue().withTimeAtStartOfDay().toDate())

    /**
     * Restores the unbounded start. setStartDate, by contrast, moves any date to the 1st of its
     * month at midnight UTC, and setEndDate moves it to midnight UTC of the month's last day, such
     * as the 30th of a 30-day month.
     */
    fun setNoStartDate() = startDate.change(NO_START)

    fun setNoEndDate() = endDate.change(NO_END)

    /**
     * 0: savable; 1: the automatic rule has no work type; 2: it has no time; 3: another period of
     * the type holds these months.
     */
    fun isSaveEnable(): Int {
        // The checks run in this order, so a rule with neither a work type nor a time answers 1.
        if (isAuto.value == true && autoWorkTypes.value.isNullOrEmpty()) return 1
        if (isAuto.value == true && autoHour.value == 0 && autoMinute.value == 0) return 2
        // With no type there is nothing to store into, so this reports 3, the same answer as an
        // overlap.
        val owner = otType ?: return 3
        // The period's own id is excluded, and a new period passes -1, so a period never overlaps
        // itself.
        if (realm.otPeriodDao().findOverlapPeriod(owner.id, period?.id ?: -1, startDate.value!!, endDate.value!!).isNotEmpty()) return 3
        return 0
    }

    fun saveOverTimePeriod() {
        // Nothing is written when the type is missing.
        val owner = otType ?: return
        realm.executeTransaction {
            val dao = realm.otPeriodDao()
            // A new period gets its id from dao.maxId() and is appended to the type's list in the
            // same transaction, so it can never be stored without its owner.
            val target = period ?: dao.createObject(dao.maxId()).also { owner.periods.add(it) }
            target.startDate = startDate.value!!
            target.endDate = endDate.value!!
            target.calType = calType.value!!
            target.minuteUnit = minuteUnit.value!!
            target.pay = pay.value!!
            target.startDay = startDay.value!!
            target.calMonth = calMonth.value!!
            target.payDay = payDay.value!!
            target.isPayWeekDay = isPayWeekDay.value!!
            target.isAuto = isAuto.value!!
            target.autoHour = autoHour.value!!
            target.autoMinute = autoMinute.value!!
            target.autoType = autoType.value!!
            target.isIncludeTime = isIncludeTime.value!!
            // The chosen work types are stored as one comma-joined string of names, in the order
            // they were chosen.
            target.forWorkType = autoWorkTypes.value.orEmpty().joinToString(",") { it.name }
        }
    }

    /** Removes this period from its type. */
    fun deletePeriod() {
        // Only a stored period is deleted; for a new one, no transaction runs.
        period?.let { p -> realm.executeTransaction { p.deleteFromRealm() } }
        // Runs even when no period was deleted.
        WorkManager.removeAllShiftMonth()
    }

    /**
     * After this the otType and period objects are no longer usable.
     */
    override fun onCleared() {
        realm.close()
    }

    companion object {
        /**
         * NO_START and NO_END stand for an unbounded start and end. The overlap check receives
         * them like any other date.
         */
        val NO_START: Date = DateTime(1900, 1, 1, 0, 0, DateTimeZone.UTC).toDate()
        val NO_END: Date = DateTime(2100, 12, 31, 0, 0, DateTimeZone.UTC).toDate()
    }
}

/**
 * Passes the type id and period position through to the view model, which a ViewModelProvider
 * needs because the constructor takes arguments.
 */
class OverTimePeriodSettingViewModelFactory(private val application: Application, private val typeId: Int,
                                            private val periodId: Int) : ViewModelProvider.Factory {
    /**
     * Any requested class gets an OverTimePeriodSettingViewModel; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OverTimePeriodSettingViewModel(application, typeId, periodId) as T
}
