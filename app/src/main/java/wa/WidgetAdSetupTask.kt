package wa

import android.content.SharedPreferences
import com.syvirio.todaywork.WidgetAdActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * The month widget ad screen's start: the base of a reward's expiry is now. No ad is loaded by the
 * ad stand-ins, so the progress layer is dropped once both ads have answered.
 */
class WidgetAdSetupTask(
    private val activity: WidgetAdActivity,
    private val preferences: SharedPreferences
) : (AnkoAsyncContext<Any?>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<Any?>) {
        val base = System.currentTimeMillis()
        async.uiThread {
            activity.timeMillis = base
            activity.interstitialDone = true
            activity.rewardedDone = true
            activity.checkAllFail()
        }
    }
}
