/*
 * Construction starts one Retrofit request, chosen by userId: getShareData with the user and
 * company ids, or getCompany with the company id alone. Its callback fills shareData or company,
 * and gives null when the response failed or was unsuccessful. Every store method builds a
 * CompanyListResult from whichever value arrived and passes it to
 * CompanyManager.createRealmCompany along with a co-work flag. Until the response is in, those
 * methods return without doing anything.
 */
package kb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.syvirio.todaywork.ShareActivity
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.dao.companyDao
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A shared-schedule link's data: another user's shared schedule (user_id, SHARE_DATA mode) or a
 * workplace of the catalogue (company_id only, SHARE_COMPANY mode), and the ways to store it on
 * this phone: as a workplace of one's own (new, or over one that exists) or as a co-work workplace
 * whose groups show in the co-work view. Writes go through CompanyManager.createRealmCompany.
 */
class ShareViewModel(application: Application, private val userId: Int, private val companyId: Int) : AndroidViewModel(application) {
    /**
     * A userId of -1 means no user was given, so the link is for a catalogue workplace.
     */
    val mode = MutableLiveData(if (userId != -1) ShareActivity.SHARE_DATA else ShareActivity.SHARE_COMPANY)
    val shareData = MutableLiveData<ShareData?>()
    val company = MutableLiveData<CompanyListResult?>()
    /** A user's own shared schedule can't be added as their co-work. */
    val isBlockCoWork = MutableLiveData<Boolean>()

    init {
        if (userId != -1) {
            // Both ids go in the JSON body of the share-data request.
            val body = JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("company_id", companyId)
            }
            RetrofitManager.retrofitService.getShareData(body).enqueue(object : Callback<ShareData> {
                override fun onResponse(call: Call<ShareData>, response: Response<ShareData>) {
                    // Set only when a response came back; after a network failure isBlockCoWork
                    // stays unset (null).
                    isBlockCoWork.value = userId == RetrofitManager.user?.id
                    // On an error response body() is not used, so observers see null both for
                    // failures and for error codes.
                    shareData.value = if (response.isSuccessful) response.body() else null
                }

                override fun onFailure(call: Call<ShareData>, t: Throwable) {
                    shareData.value = null
                }
            })
        } else {
            RetrofitManager.retrofitService.getCompany(companyId).enqueue(object : Callback<CompanyListResult> {
                override fun onResponse(call: Call<CompanyListResult>, response: Response<CompanyListResult>) {
                    // A catalogue workplace belongs to no user, so adding it as co-work is never
                    // blocked.
                    isBlockCoWork.value = false
                    company.value = if (response.isSuccessful) response.body() else null
                }

                override fun onFailure(call: Call<CompanyListResult>, t: Throwable) {
                    company.value = null
                }
            })
        }
    }

    /** The shared schedule as a workplace with the given id (patterns, work types, schedules). */
    private fun shareCompany(id: Int): CompanyListResult? {
        // Null before the response arrives or after a failure, so callers get null and store
        // nothing.
        val data = shareData.value ?: return null
        // Patterns are renumbered: sort 1..n in list order, each pointing to company id. Work
        // types keep their own sort, and a missing local_id becomes -1.
        return CompanyListResult(
            id, data.user_company.name, data.user_company.version, data.user_company.sort,
            data.user_pattern.mapIndexedTo(ArrayList()) { i, p ->
                PatternG(p.local_id, p.group, p.pattern, p.is_pattern, p.start_date, p.end_date, company = id, sort = i + 1)
            },
            data.user_worktype.mapTo(ArrayList()) { t ->
                WorkTypeG(t.local_id ?: -1, t.name, t.text_color, t.shape_color, t.is_holiday, t.sort, t.created_date, t.modified_date, id)
            },
            created_at = ""
        )
    }

    /**
     * The new id is never below 1000000: a maxId of 42 gives 1000000, while a maxId of 1000005
     * gives 1000005.
     */
    private fun newCompanyId() = Realm.getDefaultInstance().use { realm ->
        maxOf(realm.companyDao().maxId(), 1000000)
    }

    /** The shared schedule as a co-work workplace under its own id. */
    fun createCoWorkCompanyWithShareData() {
        // The sharer's own user_company.local_id becomes the id; without loaded share data nothing
        // happens.
        shareCompany(shareData.value?.user_company?.local_id ?: return)?.let { CompanyManager.createRealmCompany(it, true) }
    }

    /** The catalogue workplace as a co-work workplace. */
    fun createCoWorkCompanyWithCompanyData() {
        company.value?.let { CompanyManager.createRealmCompany(it, true) }
    }

    /** The shared schedule as a workplace under the given id, one's own. */
    fun createCompanyWithShareData(shareDataId: Int) {
        // The shareDataId passed in becomes the workplace id.
        shareCompany(shareDataId)?.let { CompanyManager.createRealmCompany(it, false) }
    }

    /** The shared schedule as a new workplace (a new id); a co-work one when it is for co-work. */
    fun addCompanyWithShareData(shareDataId: Int, backPressTo: Int, onDone: (Int) -> Unit) {
        // The id is taken before the data check, so a missing share data still costs a Realm read
        // but calls no onDone.
        val id = newCompanyId()
        val company = shareCompany(id) ?: return
        CompanyManager.createRealmCompany(company, backPressTo == ShareActivity.FOR_COWORK)
        onDone(id)
    }

    /** The shared schedule over the stored workplace localId. */
    fun overwriteCompanyWithShareData(shareDataId: Int, backPressTo: Int, localId: Int) {
        // localId becomes the workplace id, so the stored workplace with that id is the one handed
        // to createRealmCompany.
        shareCompany(localId)?.let { CompanyManager.createRealmCompany(it, backPressTo == ShareActivity.FOR_COWORK) }
    }

    /**
     * The catalogue workplace as one's own: a new one (localId -1 takes a new id) or over localId;
     * isFirst makes its first group the selected one. onDone gets the stored id.
     */
    fun saveCompany(localId: Int, isNew: Boolean, isFirst: Boolean, onDone: (Int) -> Unit) {
        val source = company.value ?: return
        // For example, isNew false with localId 7 keeps 7, while localId -1 or isNew true takes a
        // new id from newCompanyId.
        val id = if (isNew || localId == -1) newCompanyId() else localId
        // The patterns are copied with company set to the new id, so they point to the workplace
        // they are stored under.
        val stored = source.copy(id = id, patterns = source.patterns.mapTo(ArrayList()) { it.copy(company = id) })
        // The third argument is -1 when isFirst, and the current selected group otherwise; the
        // call returns a group id or -1.
        val selected = CompanyManager.createRealmCompany(stored, false, if (isFirst) -1 else CompanyManager.selectedGroupId)
        // The selection only moves when isFirst and a group actually came back.
        if (isFirst && selected != -1) CompanyManager.selectedGroupId = selected
        onDone(id)
    }
}

/**
 * Passes the link's user and company ids to ShareViewModel; the unchecked cast always yields a
 * ShareViewModel.
 */
class ShareViewModelFactory(private val application: Application, private val userId: Int, private val companyId: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShareViewModel(application, userId, companyId) as T
}
