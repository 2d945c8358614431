/*
 * Edits one salary item stored in Realm. The constructor looks the item up by id, and each
 * LiveData starts from the stored value or from a default. Every setter goes through change, which
 * raises isNeedSaveCheck only when the value really differs. saveSalary writes all fields in one
 * transaction and clears the flag. The Realm opened here is shared by every method and the found
 * Salary, and it is closed in onCleared, so nothing may touch salary after that.
 */
package kb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.realm.Salary
import com.syvirio.todaywork.data.realm.dao.salaryDao
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

/**
 * One salary item (SalaryActivity): name, amount, pay day, cycle and months. id -1 makes a new item
 * paid from year/month (month 1-12) on the given pay day.
 */
class SalaryViewModel(application: Application, id: Int, val year: Int, val month: Int, payDay: Int) : AndroidViewModel(application) {

    private val realm = Realm.getDefaultInstance()
    /**
     * When nothing is found, salary is null, isNew is true and every LiveData below falls back to
     * its default.
     */
    private val salary: Salary? = realm.salaryDao().findFirst(id)

    val name = MutableLiveData(salary?.name ?: "")
    val pay = MutableLiveData(salary?.pay ?: 0.0)
    val payDay = MutableLiveData(salary?.payday ?: payDay)
    val isPayWeekDay = MutableLiveData(salary?.isPayWeekDay ?: false)
    val cycle = MutableLiveData(salary?.cycle ?: Salary.CYCLE_EVERY_MONTH)
    /**
     * The default start is the first day of the opened month at 00:00 UTC; Joda's DateTime throws
     * if month is outside 1-12.
     */
    val startDate = MutableLiveData(salary?.payStartDate ?: DateTime(year, month, 1, 0, 0, DateTimeZone.UTC).toDate())
    /**
     * NO_END stands for "no end", so payEndDate is always given a date and never null from here.
     */
    val endDate = MutableLiveData(salary?.payEndDate ?: NO_END)
    val isNew = salary == null

    var isNeedSaveCheck = false
        private set

    /** A name is needed to save. */
    val isEnableSave: Boolean
        get() = !name.value.isNullOrBlank()

    private fun <T> MutableLiveData<T>.change(value: T) {
        // Setting the same value again leaves the flag as it was; only saveSalary lowers it.
        if (this.value != value) isNeedSaveCheck = true
        this.value = value
    }

    fun setName(value: String) = name.change(value)

    fun setPay(value: Double) = pay.change(value)

    fun setPayDay(value: Int) = payDay.change(value)

    fun setIsPayWeekDay(value: Boolean) = isPayWeekDay.change(value)

    fun setCycle(value: Int) = cycle.change(value)

    fun setStartDate(date: Date) = startDate.change(date)

    /** The end month's last day; null for no end. */
    fun setEndDate(date: Date?) = endDate.change(
        date?.let { DateTime(it, DateTimeZone.UTC).dayOfMonth().withMaximumValue().toDate() } ?: NO_END)

    /** Stores the item, then tells onSaved the year and month the screen was opened for. */
    fun saveSalary(onSaved: (Int, Int) -> Unit) {
        realm.executeTransaction {
            val dao = realm.salaryDao()
            // A new item is created under the id dao.maxId() gives, inside the same transaction as
            // its fields.
            val target = salary ?: dao.createObject(dao.maxId())
            // The !! holds because every LiveData starts non-null and the setters only take
            // non-null values (setEndDate maps null to NO_END).
            target.name = name.value!!.trim()
            target.pay = pay.value!!
            target.payday = payDay.value!!
            target.isPayWeekDay = isPayWeekDay.value!!
            target.cycle = cycle.value!!
            target.payStartDate = startDate.value!!
            target.payEndDate = endDate.value!!
        }
        // Cleared only after the transaction returned, so leaving the screen no longer asks to
        // save.
        isNeedSaveCheck = false
        // These are the year and month the screen was opened for, not the stored start date.
        onSaved(year, month)
    }

    fun deleteSalary() {
        // A new item that was never saved has no stored object, so there is nothing to delete.
        salary?.let { s -> realm.executeTransaction { s.deleteFromRealm() } }
    }

    override fun onCleared() {
        // Closing the Realm makes the managed salary unusable, so any later call on it throws.
        realm.close()
    }

    companion object {
        val NO_END: Date = DateTime(2100, 12, 31, 0, 0, DateTimeZone.UTC).toDate()
    }
}

/**
 * Hands the screen's arguments to SalaryViewModel, which a ViewModelProvider can't do with a
 * no-argument constructor; the cast is unchecked and always yields a SalaryViewModel.
 */
class SalaryViewModelFactory(private val application: Application, private val id: Int, private val year: Int,
                             private val month: Int, private val payDay: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SalaryViewModel(application, id, year, month, payDay) as T
}
