/*
 * Chains the ringing screen's pulse onto the work type text view, restarting it there each time
 * the animation repeats.
 */
package callback

import android.view.animation.Animation
import com.syvirio.todaywork.AlarmShowActivity

/** The ringing screen's pulse: each repeat of [animation] pulses the work type too. */
class AlarmAnimationListener(private val activity: AlarmShowActivity, private val animation: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {
        // Starts the Animation given to the constructor, not the parameter, so the same object is
        // started on the work type view at every repeat.
        activity.binding.alarmShowWorktypeTextView.startAnimation(this.animation)
    }
}
