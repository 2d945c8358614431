/*
 * Keeps the jobs board's data in two LiveData fed by Retrofit calls. getHireList pages the list,
 * getHire loads one post, and setHireBookmark toggles a bookmark on the server and patches both. A
 * reply is applied only when its body says success; failed calls are only printed. On Android,
 * Retrofit's enqueue delivers callbacks on the main thread, which lets them set value directly.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.Hire
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The jobs board's state: a list of job posts (all, or the user's bookmarks) and one job post. */
class HireViewModel(application: Application) : AndroidViewModel(application) {

    private val _hireList = MutableLiveData<List<Hire>>()
    val hireList: LiveData<List<Hire>>
        get() = _hireList

    private val _hire = MutableLiveData<Hire>()
    val hire: LiveData<Hire>
        get() = _hire

    /**
     * Loads 20 job posts, from the newest when isGetAll (replacing the list), else after the last
     * one loaded (appending); isBookmark asks for the user's bookmarks only.
     */
    fun getHireList(isGetAll: Boolean = false, isBookmark: Boolean = false) {
        // The list to build on is captured before the call. For a reload it is empty, so the
        // answer replaces the list; otherwise it is the loaded list, whose last id is the cursor
        // for the next page.
        val current = if (isGetAll) listOf() else _hireList.value ?: listOf()
        // An empty list sends a null cursor, asking from the newest. The bookmark flag goes as 1
        // or 0.
        RetrofitManager.retrofitService.getHireList(current.lastOrNull()?.id, isBookmark = if (isBookmark) 1 else 0)
            .enqueue(object : Callback<BaseBody<List<Hire>>> {
                override fun onResponse(call: Call<BaseBody<List<Hire>>>, response: Response<BaseBody<List<Hire>>>) {
                    // The page is appended to the captured list, not to whatever the LiveData
                    // holds when the answer comes: 20 loaded plus a page of 20 gives 40.
                    response.body()?.takeIf { it.success }?.let { _hireList.value = current + it.data }
                }

                override fun onFailure(call: Call<BaseBody<List<Hire>>>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    fun getHire(hireId: Int) {
        RetrofitManager.retrofitService.getHire(hireId).enqueue(object : Callback<BaseBody<Hire>> {
            override fun onResponse(call: Call<BaseBody<Hire>>, response: Response<BaseBody<Hire>>) {
                // An unsuccessful or empty body leaves the post shown before.
                response.body()?.takeIf { it.success }?.let { _hire.value = it.data }
            }

            override fun onFailure(call: Call<BaseBody<Hire>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Toggles the bookmark on the server, then applies the answer to the loaded job post and the
     * list; in the bookmark list (isBookmarkList) a job post no longer bookmarked leaves the list.
     * The callback gets the id and the new state.
     */
    fun setHireBookmark(hireId: Int, isBookmarkList: Boolean = false, callback: (Int, Boolean) -> Unit) {
        RetrofitManager.retrofitService.postHireBookmark(hireId).enqueue(object : Callback<BaseBody<JsonObject>> {
            override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
                // An unsuccessful body, or data without is_bookmark, changes nothing, and the
                // callback is not called either.
                val body = response.body()?.takeIf { it.success } ?: return
                val isBookmark = body.data.get("is_bookmark")?.asBoolean ?: return
                // The open post is changed only if it is the toggled one. Setting the same object
                // again notifies observers of the changed field.
                _hire.value?.takeIf { it.id == hireId }?.let {
                    it.is_bookmark = isBookmark
                    _hire.value = it
                }
                _hireList.value?.let { list ->
                    _hireList.value = if (isBookmarkList && !isBookmark) {
                        list.filter { it.id != hireId }
                    } else {
                        list.onEach { if (it.id == hireId) it.is_bookmark = isBookmark }
                    }
                }
                // Called only after both LiveData are updated.
                callback(hireId, isBookmark)
            }

            override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }
}
