/*
 * Edits a group's name and password, with GroupActivity as the host. Both PasswordActivity
 * requests are started on the activity, so their results reach GroupActivity, which calls
 * isCorrectPassword and setUserInputCorrectPassword back here. userInputPassword holds what the
 * user entered until updateGroupInfo sends the changed name and password as a chain of Retrofit
 * calls. The local channel is changed only after every call succeeds; in every case onDone is
 * called on the main thread once the calls finish.
 */
package cb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.syvirio.todaywork.PasswordActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ToastFactory
import io.obnovex.entity.channel.TPChannel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The group's name and password. A group with a password asks for it first (PasswordActivity,
 * request 1, checked by GroupActivity with isCorrectPassword); the password row asks for a new
 * one (request 2). updateGroupInfo sends what changed and then hands the channel on.
 */
class GroupSettingFragment : Fragment() {
    companion object {
        fun newInstance(channel: TPChannel?) = GroupSettingFragment().apply {
            arguments = bundleOf("channel" to channel)
        }
    }

    private var channel: TPChannel? = null
    /** The password the user entered (the current one checked, or a new one), or null. */
    private var userInputPassword: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_setting, container, false)

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channel = arguments?.getSerializable("channel") as? TPChannel
        view.findViewById<EditText>(R.id.groupSetting_name_editText).setText(channel?.channelName)
        view.findViewById<View>(R.id.groupSetting_password_layout).setOnClickListener {
            // Request 2 with isReturn true asks for a new password; the result goes to the
            // activity, not this fragment.
            requireActivity().startActivityForResult(Intent(requireContext(), PasswordActivity::class.java)
                .putExtra("isReturn", true).putExtra("channelName", channel?.channelName), 2)
        }
        showPassword()
        // The check runs only on the first creation, so a rotation does not ask again, and only
        // for a group that has a password.
        if (savedInstanceState == null && password().isNotEmpty()) {
            requireActivity().startActivityForResult(Intent(requireContext(), PasswordActivity::class.java)
                .putExtra("channelName", channel?.channelName), 1)
        }
    }

    /**
     * The group password is the channel's invitationCode; a missing one counts as no password.
     */
    private fun password() = channel?.invitationCode ?: ""

    private fun showPassword() {
        view?.findViewById<TextView>(R.id.groupSetting_password_textView)?.setText(
            if ((userInputPassword ?: password()).isNotEmpty()) R.string.group_password_set else R.string.group_password_none)
    }

    fun isCorrectPassword(text: String) = text == password()

    fun setUserInputCorrectPassword(text: String?) {
        // Storing null clears the entry, so showPassword falls back to the group's own password.
        userInputPassword = text
        showPassword()
    }

    /** Sends a changed name and a new password, then calls onDone with the channel. */
    fun updateGroupInfo(onDone: (TPChannel?) -> Unit) {
        // With no channel the id is empty.
        val id = channel?.channelId ?: ""
        val name = view?.findViewById<EditText>(R.id.groupSetting_name_editText)?.text?.toString()?.trim() ?: ""
        val calls = ArrayList<Observable<JsonObject>>()
        // A blank name, or the unchanged one, is not sent.
        val nameChanged = name.isNotEmpty() && name != channel?.channelName
        if (nameChanged) {
            calls.add(RetrofitManager.retrofitService.setChannelName(id, JsonObject().apply { addProperty("name", name) }))
        }
        val newPassword = userInputPassword
        // A password equal to the current one is not sent.
        if (newPassword != null && newPassword != password()) {
            calls.add(RetrofitManager.retrofitService.setChannelPassword(id, JsonObject().apply { addProperty("password", newPassword) }))
        }
        // With nothing to send, onDone runs at once on the caller's thread, and no activity is
        // needed.
        if (calls.isEmpty()) {
            onDone(channel)
            return
        }
        // The activity is captured now, because requireActivity would throw if called after the
        // fragment is detached.
        val activity: Activity = requireActivity()
        // concat sends the calls one after another on the io scheduler, and toList waits for them
        // all. The first error skips any remaining call and goes to the error branch, so a rename
        // followed by a failed password change still shows the toast.
        Observable.concat(calls).subscribeOn(Schedulers.io()).toList().subscribe({ _ ->
            activity.runOnUiThread {
                // The local channel is updated only after every call succeeded, so it matches what
                // the server accepted.
                if (nameChanged) channel?.setProperty("name", name)
                if (newPassword != null) channel?.setProperty("invitationCode", newPassword)
                onDone(channel)
            }
        }, { _ ->
            activity.runOnUiThread {
                // On failure the user sees a toast, and onDone still gets the channel with its old
                // values.
                ToastFactory.toast(activity, activity.getString(R.string.network_error_toast)).show()
                onDone(channel)
            }
        })
    }
}
