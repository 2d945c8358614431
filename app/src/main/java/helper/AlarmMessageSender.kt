/*
 * Forwards alarm bytes to the watch through WearManager on the alarm path.
 */
package helper

import android.content.Context
import com.syvirio.todaywork.util.PATH_ALARM
import com.syvirio.todaywork.util.WearManager

/** Tells the watch about the ringing alarm (path /alarm), which mirrors it. */
class AlarmMessageSender(private val context: Context) {
    /**
     * data goes out as given; its encoding is up to the caller.
     */
    fun sendAlarmMessage(data: ByteArray) {
        WearManager.getInstance(context).requestTranscription(PATH_ALARM, data)
    }
}
