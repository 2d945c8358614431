/*
 * Ends the ringing alarm through finishAlarmForCall whenever the call-state callback used on newer
 * systems reports a call.
 */
package callback

import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.syvirio.todaywork.AlarmShowActivity

/** From API 31: a call coming in or taken ends the ringing alarm. */
@RequiresApi(Build.VERSION_CODES.S)
class AlarmTelephonyCallback(private val activity: AlarmShowActivity) : TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        // Ringing and off-hook both end the alarm, as in AlarmPhoneStateListener; a return to idle
        // leaves it ringing.
        if (state != TelephonyManager.CALL_STATE_IDLE) activity.finishAlarmForCall()
    }
}
