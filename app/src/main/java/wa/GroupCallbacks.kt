/*
 * Callbacks for GroupActivity, covering the check of the user's group-chat account and the channel
 * settings page. A successful check swaps in the password fragment. The settings results fall back
 * to the activity's own channel when none is passed. They then either redraw the info page or
 * return the channel to the caller with RESULT_OK.
 */
package wa

import android.app.Activity
import android.content.Intent
import android.util.Log
import cb.PasswordFragment
import com.syvirio.todaywork.GroupActivity
import com.syvirio.todaywork.R
import io.obnovex.entity.channel.TPChannel

/** The user is a group-chat user now: the new group's password page opens. */
class GroupCheckChatUserIdCallback(private val activity: GroupActivity) : () -> Unit {
    override fun invoke() {
        activity.replaceFragment(R.id.fragment_container, PasswordFragment.newInstance())
    }
}

/** The group-chat user could not be checked or made: the screen stays empty. */
object GroupCheckChatUserIdErrorHandler : () -> Unit {
    override fun invoke() {
        Log.w("GroupActivity", "group-chat user not checked")
    }
}

/** Back from the settings page once its changes are sent: the group page again, with the channel. */
class UpdateGroupInfoCallback(private val activity: GroupActivity) : (TPChannel?) -> Unit {
    override fun invoke(channel: TPChannel?) {
        // With neither a passed channel nor a stored one there is nothing to show, so the screen
        // closes.
        val shown = channel ?: activity.channel
        if (shown != null) activity.replaceInfoFragment(shown) else activity.finish()
    }
}

/** Saved on the settings page: the changed channel goes back to the chat. */
class UpdateGroupInfoSaveCallback(private val activity: GroupActivity) : (TPChannel?) -> Unit {
    override fun invoke(channel: TPChannel?) {
        // The channel is sent under the key "channel". When both channels are null, the extra is
        // null.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("channel", channel ?: activity.channel))
        activity.finish()
    }
}
