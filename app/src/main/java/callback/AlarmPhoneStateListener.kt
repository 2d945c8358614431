/*
 * Ends the ringing alarm through finishAlarmForCall whenever the older call-state listener reports
 * a call.
 */
package callback

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.syvirio.todaywork.AlarmShowActivity

/** Before API 31: a call coming in or taken ends the ringing alarm. */
@Suppress("DEPRECATION")
class AlarmPhoneStateListener(private val activity: AlarmShowActivity) : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        // Both ringing and off-hook end the alarm; a return to idle does nothing.
        if (state != TelephonyManager.CALL_STATE_IDLE) activity.finishAlarmForCall()
    }
}
