/*
 * Callbacks for the first-run screen, FirstAskJapanActivity. Two list pickers store a setting
 * through AppSettings and push the value into the screen's view model LiveData. One
 * activity-result handler tells the sign-up screen apart from the workplace screen by the type
 * number it was built with. A saved workplace leaves the first run by starting MainActivity in a
 * fresh task.
 */
package wa

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syvirio.todaywork.FirstAskJapanActivity
import com.syvirio.todaywork.MainActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import util.AppSettings

/** The picked country (an index into country) is stored in the settings and used, and the screen shows it. */
class CountrySelectListener(private val country: Array<String>, private val activity: FirstAskJapanActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // Out-of-range indexes are ignored before anything is stored.
        val value = country.getOrNull(which) ?: return
        AppSettings.choose(activity, AppSettings.KEY_COUNTRY, value)
        // LiveData.value may only be set on the main thread, so this listener must be called
        // there.
        activity.viewModel.country.value = value
    }
}

/**
 * The picked language (an index into locale) is stored in the settings and used; the dialog is
 * closed first and the screen drawn again in it.
 */
class LanguageSelectListener(
    private val locale: Array<String>,
    private val activity: FirstAskJapanActivity,
    private val dialog: SelectionDialogFragment
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        val language = locale.getOrNull(which) ?: return
        // Dismissing with state loss allowed does not throw if the activity's state is already
        // saved. Doing it before recreate keeps the dialog from coming back over the rebuilt
        // screen.
        dialog.dismissAllowingStateLoss()
        AppSettings.choose(activity, AppSettings.KEY_LANGUAGE, language)
        activity.viewModel.language.value = language
        // Rebuilds the activity so its texts are loaded again after the language is stored.
        activity.recreate()
    }
}

/**
 * The first-run screen's results. type 0, SignUpActivity: the screen shows whether the user is
 * now signed in. type 1, CompanyActivity: a saved workplace ends the first run at home.
 */
class FirstAskResultCallback(private val activity: FirstAskJapanActivity, private val type: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // This is checked whatever the result code is, so backing out of sign-up still
            // refreshes the login state.
            0 -> activity.viewModel.isLogin.value = RetrofitManager.isLogin()
            // Any other type, or a workplace screen closed without RESULT_OK, leaves the first-run
            // screen open.
            1 -> if (result.resultCode == Activity.RESULT_OK) {
                // NEW_TASK together with CLEAR_TASK empties the task first, so Back from home does
                // not return to the first-run screens.
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
        }
    }
}
