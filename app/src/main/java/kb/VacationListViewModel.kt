/*
 * One Realm stays open for the viewmodel's life. vacationTypes is a live query ordered by sort, so
 * every write made here reaches the list through LiveRealmData. Each change looks the type up by
 * id and returns quietly when the id is unknown. move and delete keep the sort values running 1,
 * 2, 3 … with no gaps.
 */
package kb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.asLiveData
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import io.realm.Realm
import io.realm.Sort

/**
 * The leave types of VacationListActivity, in their sort order (1 the first), and what its row
 * menu and colour dialog change: shown or hidden, moved a place up or down, deleted, coloured.
 */
class VacationListViewModel(application: Application) : AndroidViewModel(application) {

    private val realm = Realm.getDefaultInstance()

    /**
     * The query stays live, so it reorders itself after move or delete.
     */
    private val vacationTypes: LiveRealmData<VacationType> =
        realm.where(VacationType::class.java).sort("sort", Sort.ASCENDING).findAll().asLiveData()

    fun getVacationTypes(): LiveRealmData<VacationType> = vacationTypes

    fun findFirst(id: Int): VacationType? = realm.vacationTypeDao().findFirst(id)

    fun setVisible(id: Int, isVisible: Boolean) {
        val type = findFirst(id) ?: return
        realm.executeTransaction { type.isVisible = isVisible }
    }

    fun setColor(id: Int, shapeColor: Int, textColor: Int) {
        val type = findFirst(id) ?: return
        realm.executeTransaction {
            type.shapeColor = shapeColor
            type.textColor = textColor
        }
    }

    /** Swaps places with the type one above (step -1) or below (step 1), if there is one. */
    fun move(id: Int, step: Int) {
        val type = findFirst(id) ?: return
        // The neighbour is found by sort value, so at either end there is none and nothing moves.
        val other = realm.where(VacationType::class.java).equalTo("sort", type.sort + step).findFirst() ?: return
        realm.executeTransaction {
            // For example, with type sort 3 and step -1, the type at 2 takes 3 and this type takes
            // 2.
            other.sort = type.sort
            type.sort += step
        }
    }

    /** The type goes with its periods and days; the types below it move a place up. */
    fun delete(id: Int) {
        val type = findFirst(id) ?: return
        realm.executeTransaction {
            // Read before deleting, since a deleted object can no longer be read.
            val sort = type.sort
            type.periods.deleteAllFromRealm()
            type.data.deleteAllFromRealm()
            type.deleteFromRealm()
            // For example, deleting sort 2 of 1..4 makes 3 into 2 and 4 into 3.
            realm.where(VacationType::class.java).greaterThan("sort", sort).findAll().forEach { it.sort -= 1 }
        }
    }

    override fun onCleared() {
        // Closing the Realm also ends the live query.
        realm.close()
    }
}
