/*
 * Each value is read once when the view model is created; the screen updates the LiveData itself
 * afterwards.
 */
package kb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syvirio.todaywork.data.network.RetrofitManager
import util.AppSettings

/**
 * FirstAskJapanActivity's state: whether the user is signed in (a temporary account is not), and
 * the country and language codes (AppSettings' arrays) the screen shows as chosen.
 */
class FirstAskViewModel : ViewModel() {
    val isLogin = MutableLiveData(RetrofitManager.isLogin())

    val country = MutableLiveData(AppSettings.getCountry())

    val language = MutableLiveData(AppSettings.getLanguage())
}
