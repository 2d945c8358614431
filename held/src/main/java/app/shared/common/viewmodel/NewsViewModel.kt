package app.shared.common.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BaseResult
import com.syvirio.todaywork.data.network.model.News
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The news list, a page at a time from the backend (news/?page=). Each page is appended and the
 * whole list posted; a page without "next" is the last.
 */
class NewsViewModel(application: Application) : AndroidViewModel(application) {
    val news = MutableLiveData<ArrayList<News>>()
    var page = 1
    var isLoading = false
    var isLastPage = false
    var isOnceLoad = false

    fun loadNews() {
        isLoading = true
        RetrofitManager.retrofitService.getNewsList(page).enqueue(object : Callback<BaseResult<News>> {
            override fun onResponse(call: Call<BaseResult<News>>, response: Response<BaseResult<News>>) {
                isLoading = false
                val body = response.body() ?: return
                val list = news.value ?: arrayListOf()
                list.addAll(body.results)
                isLastPage = body.next == null
                isOnceLoad = true
                news.value = list
            }

            override fun onFailure(call: Call<BaseResult<News>>, t: Throwable) {
                isLoading = false
            }
        })
    }
}
