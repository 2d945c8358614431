/*
 * getHolidayVersion always answers false. The answer is posted to the main looper, so the callback
 * runs after the current main-thread work, never within the call.
 */
package kb

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel

/**
 * The phone home screen's view model; WorkInputV2Activity asks it for the country's holiday
 * version when none is stored.
 *
 * Stand-in until the backend layer (data/network: RetrofitManager, RetrofitService's
 * "holiday_version") is in the build: it reports that no newer version was found, as a network
 * answer comes, on the main looper after the caller's onCreate has run.
 */
class MainViewModel : ViewModel() {
    fun getHolidayVersion(callback: (Boolean) -> Unit) {
        // The callback receives false every time.
        Handler(Looper.getMainLooper()).post { callback(false) }
    }
}
