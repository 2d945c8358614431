/*
 * Callbacks for the group-invite flow across GroupInviteActivity, PasswordActivity and
 * GroupInviteCompanyActivity. ChannelInfoCallback fills the invite screen and records whether a
 * password guards the group. Once the chat user exists, GroupInviteCheckChatUserIdCallback hands
 * over to the activity to join. JoinChatUserCallback handles a join without a password, and
 * JoinChatCallback handles one through PasswordActivity. OwnerScheduleCallback then loads the
 * owner's shared schedule on the company screen. Each callback writes its results onto its
 * activity's fields and binding, and failures end in a toast, sometimes also closing the screen.
 */
package wa

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.google.gson.JsonObject
import com.syvirio.todaywork.GroupInviteActivity
import com.syvirio.todaywork.GroupInviteCompanyActivity
import com.syvirio.todaywork.PasswordActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.databinding.ActivityGroupInviteBinding
import com.syvirio.todaywork.databinding.ActivityGroupInviteCompanyBinding
import com.syvirio.todaywork.databinding.ActivityPasswordBinding
import ib.ToastFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server's answer to joining with the password as invitation code: joined, the channel is
 * kept and its owner's schedule is offered (GroupInviteCompanyActivity); refused, the password is
 * wrong and the cells warn.
 */
class JoinChatCallback(private val activity: PasswordActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // A join needs both an HTTP 2xx and a body whose success is true. A 2xx with success
        // false, or with no body, is treated as a wrong password.
        if (response.isSuccessful && response.body()?.success == true) {
            // user is nullable. When no user is loaded, the safe call simply skips the flag.
            RetrofitManager.user?.is_group_member = true
            activity.setSelectedChannel(GroupInviteCompanyActivity::class.java)
            return
        }
        // The binding type is chosen here and getMDataBinding casts it unchecked, so it must match
        // PasswordActivity's layout.
        val binding: ActivityPasswordBinding = activity.getMDataBinding()
        binding.passwordPasswordInputView.setWarn()
        binding.passwordPasswordTipTextView.text = activity.getString(R.string.wrong_password_toast)
        ToastFactory.toast(activity, activity.getString(R.string.wrong_password_toast)).show()
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        // A transport failure only shows a toast. The cells are not marked, because the password
        // was never judged.
        ToastFactory.toast(activity, activity.getString(R.string.network_error_toast)).show()
    }
}

/**
 * The channel owner's shared schedule: kept on the activity, the sharer named, and the agree and
 * decline buttons turned on. None: the user is told and the screen closes.
 */
class OwnerScheduleCallback(private val activity: GroupInviteCompanyActivity) : Callback<BaseBody<ShareData>> {
    override fun onResponse(call: Call<BaseBody<ShareData>>, response: Response<BaseBody<ShareData>>) {
        // The overlay is hidden first, so every outcome below, including the routed failure,
        // leaves it off.
        activity.setProgressVisible(View.GONE)
        val data = response.body()?.data
        // A non-2xx answer or a body without data is handled exactly like a transport failure. The
        // HTTP code goes into the logged exception.
        if (!response.isSuccessful || data == null) {
            onFailure(call, IllegalStateException("HTTP ${response.code()}"))
            return
        }
        // shareData is stored before binding.activity is assigned. Per the class comment, that
        // assignment is what turns the buttons on, so it only happens once the data is in place.
        activity.shareData = data
        val binding: ActivityGroupInviteCompanyBinding = activity.getMDataBinding()
        binding.groupInviteOwnerTextView.text = activity.getString(R.string.group_invite_company_owner, data.user_name)
        binding.activity = activity
    }

    override fun onFailure(call: Call<BaseBody<ShareData>>, t: Throwable) {
        Log.w("OwnerScheduleCallback", "no shared schedule", t)
        activity.setProgressVisible(View.GONE)
        ToastFactory.toast(activity, activity.getString(R.string.group_invite_company_fail_toast)).show()
        // This closes the screen after a server error as well as a network one, because onResponse
        // routes both here.
        activity.finish()
    }
}

/**
 * The invited group's info (name, owner, member count, whether a password guards it): shown, and
 * a guarded group is joined through PasswordActivity (isLogin). None: the user is told and the
 * screen closes.
 */
class ChannelInfoCallback(private val activity: GroupInviteActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        val info = response.body()?.data
        // A missing body or data takes the same failure path: a toast, then the screen closes.
        if (!response.isSuccessful || info == null) {
            onFailure(call, IllegalStateException("HTTP ${response.code()}"))
            return
        }
        // Each missing key falls back to a default: an empty name, no password, an empty owner, or
        // 0 members.
        activity.channelName = info["name"]?.asString ?: ""
        // isLogin holds whether the group is password-guarded. The class comment ties that to
        // joining through PasswordActivity.
        activity.isLogin = info["is_password"]?.asBoolean ?: false
        val binding: ActivityGroupInviteBinding = activity.getMDataBinding()
        binding.groupInviteNameTextView.text = activity.channelName
        // The owner and member count fill the format string, for example owner "A" and 5 members.
        // A guarded group gets the password line appended after a newline.
        val text = activity.getString(R.string.group_invite_info, info["owner"]?.asString ?: "", info["member_count"]?.asInt ?: 0)
        binding.groupInviteInfoTextView.text =
            if (activity.isLogin) text + "\n" + activity.getString(R.string.group_invite_password) else text
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        ToastFactory.toast(activity, activity.getString(R.string.group_invite_fail_toast)).show()
        activity.finish()
    }
}

/** The user is a group-chat user now: the group is joined (or its password asked for). */
class GroupInviteCheckChatUserIdCallback(private val activity: GroupInviteActivity) : () -> Unit {
    override fun invoke() {
        // Everything after the account check, joining or asking for the password, happens inside
        // joinOrOpenChannel.
        activity.joinOrOpenChannel()
    }
}

/** The group-chat user could not be checked or made: nothing is joined. */
object GroupInviteCheckChatUserIdErrorHandler : () -> Unit {
    override fun invoke() {
        // This only logs. No toast is shown, and the invite screen stays as it was.
        Log.w("GroupInviteActivity", "group-chat user not checked")
    }
}

/**
 * The server's answer to joining a group without a password: joined, the channel is kept and its
 * owner's schedule is offered (GroupInviteCompanyActivity), as PasswordActivity does after a
 * password; refused, the user is told.
 */
class JoinChatUserCallback(private val activity: GroupInviteActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // Failure is either a non-2xx code or a body whose success is not true, which includes a
        // missing body.
        if (!response.isSuccessful || response.body()?.success != true) {
            // The server's own message is shown when it is present and non-empty; otherwise the
            // generic failure text is used.
            ToastFactory.toast(activity, response.body()?.meta?.message?.takeIf { it.isNotEmpty() }
                ?: activity.getString(R.string.group_invite_fail_toast)).show()
            return
        }
        RetrofitManager.user?.is_group_member = true
        // The channel id is kept in the "common" preferences under the co-work id key.
        activity.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putString("common_cowork_id", activity.channelId).apply()
        activity.startActivity(Intent(activity, GroupInviteCompanyActivity::class.java)
            .putExtra("isGoCoWork", true).putExtra("channelId", activity.channelId))
        // The invite screen finishes once the company screen starts, so Back does not return to
        // it.
        activity.finish()
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        // Unlike ChannelInfoCallback's failure, a transport failure here keeps the invite screen
        // open.
        ToastFactory.toast(activity, activity.getString(R.string.network_error_toast)).show()
    }
}
