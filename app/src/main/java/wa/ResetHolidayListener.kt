/*
 * Marks the settings screen so holidays are fetched again and confirms this with a toast. Nothing
 * is fetched here.
 */
package wa

import com.syvirio.todaywork.R
import com.syvirio.todaywork.SettingActivity
import ib.ToastFactory

/** Holidays are to be fetched again: the caller is told on leaving (isResetHoliday), the user now. */
class ResetHolidayListener(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.isResetHoliday = true
        ToastFactory.toast(activity, activity.getString(R.string.setting_reset_holiday_toast)).show()
    }
}
