/*
 * Stores a picked currency code in the "common" preferences and then passes the same code to
 * AppConfig.init.
 */
package wa

import android.content.Context
import com.syvirio.todaywork.SettingActivity
import util.AppConfig

/** The picked currency (an index into currencyList) is stored as "common_currency" and used. */
class CurrencyListener(private val activity: SettingActivity, private val currencyList: Array<String>) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // An out-of-range index returns before anything is written or initialised.
        val currency = currencyList.getOrNull(which) ?: return
        activity.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putString("common_currency", currency).apply()
        // This runs right after the write is queued. apply() saves asynchronously, so this call
        // does not wait for the disk.
        AppConfig.init(currency)
    }
}
