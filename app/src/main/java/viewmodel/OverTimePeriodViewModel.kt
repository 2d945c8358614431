/*
 * Exposes one OTType from the default Realm as LiveData. The row is found once, at construction. A
 * change listener on the whole Realm sets the same object again after every commit, so observers
 * redraw from its live fields; setName's transaction triggers it too. onCleared removes the
 * listener before it closes the Realm.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.realm.OTType
import io.realm.Realm
import io.realm.RealmChangeListener

/**
 * One overtime type (OverTimePeriodActivity): its name and its periods, in their stored order (the
 * setting screen takes a period by that position). Given again after each stored change, so a
 * period saved in the setting screen shows on coming back.
 */
class OverTimePeriodViewModel(application: Application, typeId: Int) : AndroidViewModel(application) {

    private val realm = Realm.getDefaultInstance()

    /**
     * Null when no type has typeId; setName then does nothing.
     */
    private val type: OTType? = realm.where(OTType::class.java).equalTo("id", typeId).findFirst()

    private val _otType = MutableLiveData(type)
    val otType: LiveData<OTType?> = _otType

    /**
     * Fires after any commit to this Realm, not only after changes to this type.
     */
    private val changeListener = RealmChangeListener<Realm> { _otType.value = type }

    init {
        realm.addChangeListener(changeListener)
    }

    fun setName(name: String) {
        val otType = type ?: return
        realm.executeTransaction { otType.name = name }
    }

    override fun onCleared() {
        // The listener is removed before the instance is closed.
        realm.removeChangeListener(changeListener)
        realm.close()
    }
}

class OverTimePeriodViewModelFactory(private val application: Application, private val typeId: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OverTimePeriodViewModel(application, typeId) as T
}
