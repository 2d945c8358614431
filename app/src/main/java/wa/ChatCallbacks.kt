/*
 * Callbacks for ChatActivity's network work. Retrofit callbacks cover member removal, owner
 * change, leaving or closing the group, and push settings; ObnoVex listeners cover loading
 * messages and marking the channel read. The message listeners write straight into the activity's
 * messages list, its adapter and its paging flags isLastPage, isOnceLoad and isLoading. Leaving is
 * a chain: an exit listener sends the request, and ChannelExitCallback finishes the activity on
 * success. Most callbacks count a reply as successful only when HTTP succeeded and the body's
 * success flag is true. The push callbacks check only the HTTP status.
 */
package wa

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.syvirio.todaywork.ChatActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BaseBody
import ib.ChatState
import ib.ToastFactory
import io.obnovex.ObnoVex
import io.obnovex.entity.channel.TPMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The server's answer to removing members: onDone once it went through. */
class KickUserCallback(private val onDone: () -> Unit) : Callback<BaseBody<ArrayList<JsonObject>>> {
    override fun onResponse(call: Call<BaseBody<ArrayList<JsonObject>>>, response: Response<BaseBody<ArrayList<JsonObject>>>) {
        // A non-2xx reply, a null body or success false all end without calling onDone.
        if (response.isSuccessful && response.body()?.success == true) onDone()
    }

    override fun onFailure(call: Call<BaseBody<ArrayList<JsonObject>>>, t: Throwable) {
        Log.w("KickUserCallback", "kick failed", t)
    }
}

/** The server's answer to an owner change: onDone with whether it went through. */
class OwnerChangeCallback(private val onDone: (Boolean) -> Unit) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // A network failure and a server refusal both reach onDone as false, so the caller cannot
        // tell them apart.
        onDone(response.isSuccessful && response.body()?.success == true)
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        onDone(false)
    }
}

/** The chat's first page of messages, newest first: shown, and paging turned on. */
class MessageListCallback(private val activity: ChatActivity) : ObnoVex.CallbackListener<List<TPMessage>> {
    override fun onSuccess(result: List<TPMessage>?) {
        // The list is cleared first, so this page replaces anything shown before.
        activity.messages.clear()
        result?.let { activity.messages.addAll(it) }
        activity.chatAdapter.updateData(activity.messages, ChatState.myId)
        // A null or empty first page marks the chat as having no older messages.
        activity.isLastPage = result.isNullOrEmpty()
        activity.isOnceLoad = true
    }

    override fun onFailure(errorCode: Int, e: Exception?) {
        Log.w("MessageListCallback", "messages not loaded: $errorCode", e)
    }
}

/** An older page: appended below the ones shown; an empty page ends the paging. */
class MoreMessageListCallback(private val activity: ChatActivity) : ObnoVex.CallbackListener<List<TPMessage>> {
    override fun onSuccess(result: List<TPMessage>?) {
        activity.mDataBinding.chatProgressBar.visibility = View.GONE
        // Older messages go after the ones already held, which keeps the list newest first.
        result?.let { activity.messages.addAll(it) }
        activity.chatAdapter.updateData(activity.messages, ChatState.myId)
        activity.isLastPage = result.isNullOrEmpty()
        activity.isLoading = false
    }

    override fun onFailure(errorCode: Int, e: Exception?) {
        activity.mDataBinding.chatProgressBar.visibility = View.GONE
        // isLoading is cleared on both outcomes so another page can be asked for. On failure
        // isLastPage is left as it was.
        activity.isLoading = false
    }
}

/** Marking the channel read: nothing is shown either way. */
class MarkReadCallback(private val activity: ChatActivity) : ObnoVex.CallbackListener<Void?> {
    override fun onSuccess(result: Void?) {}

    override fun onFailure(errorCode: Int, e: Exception?) {
        Log.w("MarkReadCallback", "${activity.channel?.channelId} not marked read: $errorCode", e)
    }
}

/** A member leaves the group; once the server agreed, the chat closes. */
class MemberExitListener(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        // With no channel, the request goes out with an empty channel id.
        RetrofitManager.retrofitService.leaveChannel(activity.channel?.channelId ?: "")
            .enqueue(ChannelExitCallback(activity))
    }
}

/** The owner, as the last member, closes the group; once the server agreed, the chat closes. */
class OwnerExitListener(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        RetrofitManager.retrofitService.deleteChannel(activity.channel?.channelId ?: "")
            .enqueue(ChannelExitCallback(activity))
    }
}

/** Leaving or closing the group: the chat closes, or a failure is shown. */
class ChannelExitCallback(private val activity: FragmentActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // A 2xx reply whose body is missing or unsuccessful is sent to onFailure, so it shows the
        // same toast.
        if (response.isSuccessful && response.body()?.success == true) activity.finish()
        else onFailure(call, IllegalStateException("HTTP ${response.code()}"))
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        ToastFactory.toast(activity, activity.getString(R.string.network_error_toast)).show()
    }
}

/** Group-chat pushes turned off on the server: stored, and the drawer's icon follows. */
class PushDisableCallback(private val prefs: SharedPreferences, private val activity: ChatActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // Only the HTTP status is checked here; the body's success flag is not read.
        if (!response.isSuccessful) return
        prefs.edit().putBoolean("common_talk_notification", false).apply()
        activity.mDataBinding.chatSideLayout.chatNotificationImageView.setImageResource(R.drawable.ic_notifications_off)
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        ToastFactory.toast(activity, activity.getString(R.string.network_error_toast)).show()
    }
}

/** Group-chat pushes turned on on the server: stored, and the drawer's icon follows. */
class PushEnableCallback(private val prefs: SharedPreferences, private val activity: ChatActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        if (!response.isSuccessful) return
        // apply writes the preference in the background, so the icon can change before the value
        // is on disk.
        prefs.edit().putBoolean("common_talk_notification", true).apply()
        activity.mDataBinding.chatSideLayout.chatNotificationImageView.setImageResource(R.drawable.ic_notifications)
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        ToastFactory.toast(activity, activity.getString(R.string.network_error_toast)).show()
    }
}
