package kb

import androidx.lifecycle.ViewModel

/**
 * The phone home screen's view model; WorkInputV2Activity asks it for the country's holiday
 * version when none is stored.
 *
 * Stand-in until the backend layer (data/network: RetrofitManager, RetrofitService's
 * "holiday_version") is in the build: it reports that no newer version was found.
 */
class MainViewModel : ViewModel() {
    fun getHolidayVersion(callback: (Boolean) -> Unit) {
        callback(false)
    }
}
