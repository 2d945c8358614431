/*
 * Holds the rewards screen's state in LiveData: two load flags the screen sets, and the two reward
 * ends getPeriod reads from the "common" preferences. The RewardedAd objects are kept in the
 * companion, so they outlive any one model.
 */
package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.rewarded.RewardedAd
import com.syvirio.todaywork.RewardActivity
import org.joda.time.DateTime

/**
 * The rewards screen's state: whether each rewarded ad is there to watch, and until when each
 * reward runs (null: not running). The loaded ads are kept for the process (companion).
 */
class RewardViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        @JvmStatic var mRewardedRemoveAd: RewardedAd? = null
        @JvmStatic var mRewardedWidgetAd: RewardedAd? = null
    }

    val isLoadAd = MutableLiveData(false)
    val isLoadMonth = MutableLiveData(false)
    val removeAdPeriod = MutableLiveData<DateTime?>(null)
    val monthWidgetPeriod = MutableLiveData<DateTime?>(null)

    fun setIsLoadAd(loaded: Boolean) {
        isLoadAd.value = loaded
    }

    fun setIsLoadMonth(loaded: Boolean) {
        isLoadMonth.value = loaded
    }

    /** Reads the two reward ends kept on this device. */
    fun getPeriod() {
        val prefs = getApplication<Application>().getSharedPreferences("common", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // A stored end at or before now, or no end at all (0), gives null. An end an hour ahead
        // gives that DateTime.
        removeAdPeriod.value = prefs.getLong(RewardActivity.REMOVE_AD_EXPIRED_KEY, 0).takeIf { it > now }?.let { DateTime(it) }
        monthWidgetPeriod.value = prefs.getLong(RewardActivity.MONTH_WIDGET_EXPIRED_KEY, 0).takeIf { it > now }?.let { DateTime(it) }
    }
}
