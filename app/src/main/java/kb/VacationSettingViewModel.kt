/*
 * Field initialisers run in order: the Realm, then the lookup, isNew and then type, which for a
 * new type creates the record in a transaction. The LiveData and the period query are bound to
 * type.id after that. name and the switches are plain copies of the type. isNeedSaveCheck compares
 * them with the stored type, and onClickSaveButton writes them back. onDestroy may be called by
 * the activity and again by onCleared; the isDestroyed guard lets it run once, so the Realm is
 * closed only once.
 */
package kb

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.LiveRealmObjectData
import com.syvirio.todaywork.data.asLiveData
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import ib.ToastFactory
import io.realm.Realm
import io.realm.Sort

/**
 * One leave type (VacationSettingV2Activity), by its id; -1 makes a new one, stored at once
 * after the last type so that its periods (cb.VacationSettingFragment) have an owner, and
 * deleted again in onDestroy unless it was saved. Its name and its switches (alarms ring, paid
 * days, work time) are edited here and stored by onClickSaveButton; its periods are stored by the
 * period page itself.
 */
class VacationSettingViewModel(application: Application, id: Int) : AndroidViewModel(application) {

    private val realm = Realm.getDefaultInstance()

    /**
     * An id that finds nothing also gives null, so it is handled like -1 and a new type is
     * created.
     */
    private val stored: VacationType? = if (id == -1) null else realm.vacationTypeDao().findFirst(id)

    private val isNew = stored == null

    private var isSaved = false

    private var isDestroyed = false

    private val type: VacationType = stored ?: realm.let { realm ->
        var created: VacationType? = null
        realm.executeTransaction {
            created = realm.vacationTypeDao().createObject(realm.vacationTypeDao().maxId()).apply {
                // max is null when no types exist, so the first type gets sort 1; with max 4 the
                // new one gets 5.
                sort = (realm.where(VacationType::class.java).max("sort")?.toInt() ?: 0) + 1
                shapeColor = Color.parseColor("#0078ff")
                textColor = Color.WHITE
            }
        }
        // executeTransaction runs synchronously, so created is set by the time this line runs.
        created!!
    }

    private val vacationType = MutableLiveData<VacationType?>(type)

    /** The stored type, given again when it changes (LiveRealmObjectData). */
    val mObservableVacationType: LiveRealmObjectData<VacationType>? = type.asLiveData<VacationType>()

    /**
     * Holds the periods whose owners link includes this type, oldest start first.
     */
    private val vacationPeriodList: LiveRealmData<VacationPeriod> =
        realm.where(VacationPeriod::class.java).equalTo("owners.id", type.id).sort("startDate", Sort.ASCENDING).findAll().asLiveData()

    /**
     * These copies change nothing stored until onClickSaveButton.
     */
    var name: String = type.name
    var isAlarm: Boolean = type.isAlarm
    var isCalPay: Boolean = type.isCalPay
    var isCalTime: Boolean = type.isCalTime

    fun getVacationType(): LiveData<VacationType?> = vacationType

    fun getVacationPeriodList(): LiveRealmData<VacationPeriod> = vacationPeriodList

    /** Stores the name and switches; a name left empty is refused with a toast (false). */
    fun onClickSaveButton(): Boolean {
        // A name of only spaces counts as empty.
        if (name.trim().isEmpty()) {
            ToastFactory.toast(getApplication(), R.string.toast_need_name).show()
            return false
        }
        realm.executeTransaction {
            type.name = name.trim()
            type.isAlarm = isAlarm
            type.isCalPay = isCalPay
            type.isCalTime = isCalTime
        }
        // Marks the new type as kept, so onDestroy won't delete it.
        isSaved = true
        return true
    }

    /** Whether leaving now would lose an edit: a changed name or switch, or a new type's periods. */
    fun isNeedSaveCheck(): Boolean =
        name != type.name || isAlarm != type.isAlarm || isCalPay != type.isCalPay || isCalTime != type.isCalTime ||
            (isNew && !isSaved && type.periods.isNotEmpty())

    /** A new type that was never saved goes, with its periods; the Realm is closed. */
    fun onDestroy() {
        // A second call returns here, because the Realm is already closed.
        if (isDestroyed) return
        isDestroyed = true
        // isValid is checked because touching a deleted object would throw.
        if (isNew && !isSaved && type.isValid) {
            realm.executeTransaction {
                type.periods.deleteAllFromRealm()
                type.deleteFromRealm()
            }
        }
        realm.close()
    }

    override fun onCleared() {
        // Runs the cleanup if the activity never called onDestroy.
        onDestroy()
    }
}

/**
 * Passes the type id to VacationSettingViewModel; the unchecked cast always yields that class.
 */
class VacationSettingViewModelFactory(private val application: Application, private val id: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VacationSettingViewModel(application, id) as T
}
