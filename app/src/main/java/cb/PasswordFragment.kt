/*
 * Holds the password choice in a field and mirrors it on one text line: setPassword and
 * setPasswordUnUse each store the value and call show(), which writes only when the view exists.
 * The tap starts PasswordActivity on the host activity, so the result arrives there, not here, and
 * the host must pass it back through those setters.
 */
package cb

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.PasswordActivity
import com.syvirio.todaywork.R

/**
 * GroupActivity's page when it has no channel yet: whether the group gets a password. A tap asks
 * for one (PasswordActivity, request 1); GroupActivity hands back the password entered
 * (setPassword) or none (setPasswordUnUse).
 */
class PasswordFragment : Fragment() {
    companion object {
        fun newInstance() = PasswordFragment()
    }

    /**
     * Written only by the two setters; null and an empty string both show as no password.
     */
    var password: String? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.passwordFragment_password_layout).setOnClickListener {
            requireActivity().startActivityForResult(Intent(requireContext(), PasswordActivity::class.java)
                .putExtra("isReturn", true), 1)
        }
        // Covers a password set before the view existed, when show() found no view to write to.
        show()
    }

    fun setPassword(text: String?) {
        password = text
        show()
    }

    fun setPasswordUnUse() {
        password = null
        show()
    }

    private fun show() {
        view?.findViewById<TextView>(R.id.passwordFragment_state_textView)?.setText(
            if (password.isNullOrEmpty()) R.string.group_password_none else R.string.group_password_set)
    }
}
