/*
 * Builds an AlertDialog around the profile layout and delegates both buttons to the host activity,
 * cast to ChatActionListener. Each request carries a completion callback, and only inside that
 * callback does the dialog post its fragment result and close. The member's username is shown, or
 * the user id when the username is null or empty.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import ib.ToastFactory
import io.obnovex.entity.user.TPUser

/**
 * A member as the group's owner sees them: remove them from the group, or make them its owner.
 * The screen underneath (a ChatActionListener) sends the request; once it is done the dialog
 * closes and tells the fragment manager that showed it (result REQUEST_KEY: "kicked" or
 * "owner" with the member's id), so a list shown there can follow.
 */
class UserProfileDialog : DialogFragment() {
    companion object {
        /**
         * The key under which listeners on the parent fragment manager receive the "kicked" or
         * "owner" bundle.
         */
        const val REQUEST_KEY = "user_profile"

        fun newInstance(user: TPUser) = UserProfileDialog().apply {
            arguments = bundleOf("user" to user)
        }
    }

    /**
     * Read back from arguments on every access; newInstance is the only place it is stored, as a
     * Serializable.
     */
    @Suppress("DEPRECATION")
    private val user: TPUser get() = requireArguments().getSerializable("user") as TPUser

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_profile, null)
        val user = user
        // A safe cast: with any other activity, listener is null and both buttons do nothing.
        val listener = activity as? ChatActionListener
        view.findViewById<TextView>(R.id.userProfile_name_textView).text = user.getProperty("username").takeUnless { it.isNullOrEmpty() } ?: user.userId
        view.findViewById<View>(R.id.userProfile_kick_button).setOnClickListener {
            // This callback takes no success flag, so the kick result is posted whenever the
            // listener calls it.
            listener?.onClickKickUser(user.userId) {
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf("kicked" to user.userId))
                // Allowing state loss lets the dismiss run even if the request finishes after the
                // host has saved its state.
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<View>(R.id.userProfile_owner_button).setOnClickListener {
            listener?.onClickGiveOwner(user.userId) { success ->
                if (success) {
                    parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf("owner" to user.userId))
                    dismissAllowingStateLoss()
                } else {
                    // On failure the dialog stays open; context?.let skips the toast if the
                    // fragment is no longer attached.
                    context?.let { ToastFactory.toast(it, it.getString(R.string.user_profile_give_owner_fail_toast)).show() }
                }
            }
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
