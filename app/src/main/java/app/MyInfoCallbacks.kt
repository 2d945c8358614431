/*
 * These callback objects are registered by MyInfoActivity for the screens and dialogs it opens.
 * The result callback is built with a type code that decides what a return means. The others
 * forward a dialog's confirmation to the view model, passing the activity along. PolicyTransform
 * is the Linkify transform filter for the policy links.
 */
package app

import android.app.Activity
import android.text.util.Linkify
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syvirio.todaywork.MyInfoActivity
import java.util.regex.Matcher

/*
 * MyInfoActivity's named callbacks, each the lambda its call site passes.
 */

/**
 * A screen MyInfoActivity opened has closed: 0 (backup) shows the account again, 1 (account
 * deletion) closes this screen too once the account is gone.
 */
class MyInfoResultCallback(private val activity: MyInfoActivity, private val type: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // Type 0 re-initialises the auth state whatever the result code is.
            0 -> activity.viewModel.initAuthUtil(activity)
            // Type 1 acts only on RESULT_OK: this screen then passes OK back to its own opener and
            // closes. Any other type code does nothing.
            1 -> if (result.resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}

/** The name dialog's OK: the new name goes to the server. */
class NameChangeListener(private val activity: MyInfoActivity) : (String) -> Unit {
    override fun invoke(name: String) = activity.viewModel.changeName(activity, name)
}

/** The sign-out dialog's OK. */
class SignOutListener(private val activity: MyInfoActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.signOut(activity)
}

/** Policy links: type 0, the service policy, is the link's own address with nothing added. */
class PolicyTransform(private val type: Int) : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher, url: String): String = ""
}
