/*
 * Callbacks for the sign-up screen's chain. A provider sign-in leads to a check_id request, which
 * either signs in an existing account or shows the sign-up agreement; a sign-up posts the user and
 * then signs in. SignInCallback stores the account in the "common" preferences and calls onLogin.
 * ConfigJsonCallback then reads the config and closes the screen, first opening the restore screen
 * for a returning account that has a backup. Every failure along the way hides the progress view
 * and shows a toast, leaving the screen open for another try.
 */
package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.gson.JsonObject
import com.syvirio.todaywork.BackUpActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.SignUpActivity
import com.syvirio.todaywork.data.network.model.ConfigDTO
import ib.ToastFactory
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import signup.SignUpFragment
import util.SignInResultListener
import util.UserProfile

/*
 * SignUpActivity's named callbacks, each the lambda its call site passes.
 */

/** A result that comes back to the sign-up screen: a finished one closes it with that result. */
class ActivityResultHandler(private val activity: SignUpActivity, private val type: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves the sign-up screen open.
        if (result.resultCode == Activity.RESULT_OK) {
            // The child screen's data is passed on unchanged to whoever opened this screen.
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }
}

/** A social sign-in that did not sign in: the reason is shown and the screen waits again. */
open class SignInFailListener(private val activity: SignUpActivity) : SignInResultListener {
    override fun onFail(reason: String) {
        // The progress view is hidden first, so the user can start another sign-in.
        activity.setProgressVisible(View.GONE)
        ToastFactory.toast(activity, activity.getString(R.string.sign_in_fail_toast, reason)).show()
    }
}

/**
 * This and the provider listeners below add nothing of their own; each handles failure exactly as
 * SignInFailListener does.
 */
class KakaoAuthListener(activity: SignUpActivity) : SignInFailListener(activity)

class GoogleAuthListener(activity: SignUpActivity) : SignInFailListener(activity)

class AppleAuthListener(activity: SignUpActivity) : SignInFailListener(activity)

class AppleLoginFailListener(activity: SignUpActivity) : SignInFailListener(activity)

class LineAuthListener(activity: SignUpActivity) : SignInFailListener(activity)

/**
 * user/{id}/check_id: an id that exists signs in; a new one keeps its profile and shows the
 * sign-up agreement.
 */
class CheckIdCallback(
    private val activity: SignUpActivity,
    private val profile: UserProfile,
    private val password: String
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val body = response.body()
        // No body, as with an unsuccessful status, goes through onFailure with the HTTP code in
        // the message, so both paths hide the progress the same way.
        if (body == null) {
            onFailure(call, IllegalStateException("check_id ${response.code()}"))
            return
        }
        // A missing or false exists is treated as a new account.
        if (body.get("exists")?.asBoolean == true) {
            activity.signIn(profile, password, false)
        } else {
            activity.setProgressVisible(View.GONE)
            // The profile is stored on the activity before the agreement appears; only the
            // SignUpFragment instances attached now are asked to show it.
            activity.authProfile = profile
            activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().forEach { it.showSignUp() }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.setProgressVisible(View.GONE)
        ToastFactory.toast(activity, activity.getString(R.string.sign_in_fail_toast, t.toString())).show()
    }
}

/** POST user/: a new account signs in; an id already taken is refused. */
class SignUpCallback(
    private val activity: SignUpActivity,
    private val profile: UserProfile,
    private val password: String
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Any unsuccessful status is reported as an id already taken; only a transport failure
        // reaches onFailure.
        if (response.isSuccessful) {
            // true tells signIn that this account was just created; check_id's path passes false.
            activity.signIn(profile, password, true)
        } else {
            activity.setProgressVisible(View.GONE)
            ToastFactory.toast(activity, R.string.sign_up_id_taken_toast).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.setProgressVisible(View.GONE)
        ToastFactory.toast(activity, activity.getString(R.string.sign_in_fail_toast, t.toString())).show()
    }
}

/**
 * token/ for the new or found account: it becomes the stored account (RetrofitManager logs in with
 * it from now on), then the config is read.
 */
class SignInCallback(
    private val profile: UserProfile,
    private val activity: SignUpActivity,
    private val isSignUp: Boolean
) : (Boolean, Int, String, Boolean) -> Unit {
    override fun invoke(isSigned: Boolean, code: Int, refresh: String, isMarketing: Boolean) {
        // The account type and id are written before onLogin, so anything onLogin starts already
        // sees the new account.
        if (isSigned) {
            activity.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                .putString("common_account_type", profile.regType)
                .putString("common_account_id", profile.id)
                .apply()
            activity.onLogin(isSignUp)
        } else {
            activity.setProgressVisible(View.GONE)
            // On failure the toast shows the status code rather than a message.
            ToastFactory.toast(activity, activity.getString(R.string.sign_in_fail_toast, code.toString())).show()
        }
    }
}

/**
 * config/ after signing in: the account's last backup. A found account that has one is offered
 * its restore (BackUpActivity, isFirst); otherwise the screen closes signed up.
 */
class ConfigJsonCallback(
    private val companyName: Ref.ObjectRef<String>,
    private val activity: SignUpActivity,
    private val lastBackUpDate: Ref.ObjectRef<String>,
    private val isSignUp: Boolean
) : Callback<ConfigDTO> {
    override fun onResponse(call: Call<ConfigDTO>, response: Response<ConfigDTO>) {
        // The Ref holders are shared with the caller, so the caller sees the values written here.
        companyName.element = response.body()?.company_name ?: ""
        // No body or no date leaves an empty string, which finish treats as having no backup to
        // restore.
        lastBackUpDate.element = response.body()?.last_backup_date?.toString() ?: ""
        finish()
    }

    /**
     * A failed config read still closes the screen, using whatever values the holders already had.
     */
    override fun onFailure(call: Call<ConfigDTO>, t: Throwable) = finish()

    private fun finish() {
        activity.setProgressVisible(View.GONE)
        // Restore is offered only for a found account (not a new sign-up) that has a last backup
        // date, and not when the screen was asked to finish on login.
        if (!isSignUp && lastBackUpDate.element.isNotEmpty() && !activity.isFinishWhenLogin) {
            activity.startActivity(Intent(activity, BackUpActivity::class.java).putExtra("isFirst", true))
        }
        // The screen closes as signed up in every case, whether or not the restore screen was
        // opened on top.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("type", SignUpActivity.RESULT_SIGN_UP))
        activity.finish()
    }
}
