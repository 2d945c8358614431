/*
 * The completion callback of a config fetch for the server-down screen. On success it puts the
 * fetched notice into the screen's message text.
 */
package ui

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.syvirio.todaywork.ServerFailActivity
import remoteconfig.RemoteConfig

/**
 * The server-down screen's config is in: a notice the config carries ("server_fail_message")
 * replaces the screen's own text; with none (the defaults) the screen's text stays.
 */
class RemoteConfigCompleteListener(private val remoteConfig: RemoteConfig, private val activity: ServerFailActivity,
                                   private val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val message = remoteConfig.getString("server_fail_message")
        // Both conditions must hold; a failed fetch or an empty value leaves the layout's text as
        // it was.
        if (task.isSuccessful && message.isNotEmpty()) {
            activity.mDataBinding.serverFailMessageTextView.text = message
        }
    }
}
