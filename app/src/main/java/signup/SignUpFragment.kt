/*
 * Reads isShare from its arguments and hands every tap to its host activity, which must implement
 * both SignUpListener and ActivityListener or the casts fail. The sign-up part stays hidden until
 * the activity calls showSignUp.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R

/**
 * SignUpActivity's page: the four sign-in buttons, then (once a new id is checked) the marketing
 * agreement and the sign-up button. isShare adds the line that sharing needs an account.
 */
class SignUpFragment : Fragment() {

    companion object {
        /**
         * isShare is passed through the arguments Bundle, so it is still there when the fragment
         * is recreated.
         */
        fun newInstance(isShare: Boolean) = SignUpFragment().apply {
            arguments = Bundle().apply { putBoolean("isShare", isShare) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_signup, container, false)
        view.findViewById<TextView>(R.id.signUp_share_textView).visibility =
            if (arguments?.getBoolean("isShare") == true) View.VISIBLE else View.GONE
        // Each button's position in this list, 0 to 3 in this order, is the login type passed to
        // onClickLogin.
        listOf(R.id.signUp_kakao_button, R.id.signUp_google_button, R.id.signUp_apple_button, R.id.signUp_line_button)
            .forEachIndexed { type, id ->
                view.findViewById<View>(id).setOnClickListener { (activity as SignUpListener).onClickLogin(type) }
            }
        // Passes whether the agreement box is checked at the moment of the tap.
        view.findViewById<View>(R.id.signUp_signUp_button).setOnClickListener {
            (activity as ActivityListener).onClickSignUp(view.findViewById<CheckBox>(R.id.signUp_agree_checkBox).isChecked)
        }
        return view
    }

    /** Shows the agreement and the sign-up button for a new id. */
    fun showSignUp() {
        // Does nothing before the view is created or after it is destroyed, because view is null
        // then.
        view?.findViewById<View>(R.id.signUp_signUp_layout)?.visibility = View.VISIBLE
    }
}
