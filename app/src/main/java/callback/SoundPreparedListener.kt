/*
 * Only writes a debug line when the MediaPlayer is ready; type tells the two sound sources apart
 * in the log.
 */
package callback

import android.media.MediaPlayer
import android.util.Log

/** Logs that the alarm sound is ready (0: the chosen sound, 1: the fallback sound). */
class SoundPreparedListener(private val type: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        Log.d("123123", "alarm sound prepared $type")
    }
}
