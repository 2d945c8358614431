/*
 * Builds LiveData over the default Realm for one work type's pay periods. The stored WorkType is
 * looked up only when isEnterMain. The periods come from a live query wrapped in LiveRealmData,
 * sorted by calStartDate ascending. The Realm stays open for those live results until onCleared.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import io.realm.Realm
import io.realm.RealmResults

/**
 * The pay periods of one work type (PayWorkTypePeriodActivity), oldest first: the stored work type's
 * when isEnterMain, else the temporary company copy the screen puts in _workTypeTemp.
 */
class PayWorkTypePeriodViewModel(application: Application, workTypeId: Int, isEnterMain: Boolean) : AndroidViewModel(application) {

    private val realm = Realm.getDefaultInstance()

    /**
     * Null when not entered from main, or when no work type has that id.
     */
    val workType: LiveData<WorkType?> = MutableLiveData(
        if (isEnterMain) realm.where(WorkType::class.java).equalTo("id", workTypeId).findFirst() else null)

    /**
     * Periods whose owners link holds workTypeId. The results stay live while the Realm is open.
     */
    val workTypePeriods: LiveData<RealmResults<WorkTypePeriod>> = LiveRealmData(
        realm.where(WorkTypePeriod::class.java).equalTo("owners.id", workTypeId).sort("calStartDate").findAll())

    /**
     * Starts null and is not set here; the screen fills it.
     */
    val _workTypeTemp = MutableLiveData<WorkTypeG?>()

    override fun onCleared() {
        realm.close()
    }
}

class PayWorkTypePeriodViewModelFactory(private val application: Application, private val workTypeId: Int,
                                        private val isEnterMain: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PayWorkTypePeriodViewModel(application, workTypeId, isEnterMain) as T
}
