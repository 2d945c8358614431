/*
 * Named callback objects for the backup screen, each reading or writing BackUpActivity's fields
 * and views. Timed steps (BackUpTask, ProgressTask) change the progress views. The config handlers
 * first copy the company name and last backup date into the activity, then refresh the attached
 * pages. Network callbacks either store a result on the activity, like the database version, or
 * open and update the share sheet. Failures end in a toast or a log line.
 */
package common

import android.app.Activity
import android.util.Log
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.syvirio.todaywork.BackUpActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.dialog.ShareDialog
import adapter.BackUpPagerAdapter
import fragment.BackUpPageFragment
import ib.ToastFactory
import io.reactivex.functions.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * BackUpActivity's named callbacks, each the lambda its call site passes.
 */

/** A function handed to Rx as a Consumer; id tells the call sites apart in a trace. */
class RxConsumer<T>(private val id: Int, private val f: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = f(t)
}

/** The tab pager's adapter, made when first used. */
class PagerAdapterInitializer(private val activity: BackUpActivity) : () -> BackUpPagerAdapter {
    override fun invoke() = BackUpPagerAdapter(activity)
}

/** Names the tabs; count is how many the pager has. */
class BackUpTabStrategy(private val activity: Activity, private val count: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions 0, 1 and 2 take the backup, auto and share titles; a position at or past count
        // keeps whatever text the tab already had.
        val titles = intArrayOf(R.string.backup_tab_backup, R.string.backup_tab_auto, R.string.backup_tab_share)
        if (position < count) tab.text = activity.getString(titles[position])
    }
}

/**
 * The screen's timed steps: 0 backs up at once (opened with force_back_up), 1 (five seconds into an
 * upload) shows the long-wait bar while it still runs, 2 ends a finished transfer.
 */
class BackUpTask(private val activity: BackUpActivity, private val type: Int) : Runnable {
    override fun run() {
        // A type other than 0, 1 or 2 does nothing.
        when (type) {
            0 -> activity.onBackUpUpload()
            // The flag is checked when the step runs, so an upload that finished within the five
            // seconds never shows the long-wait bar.
            1 -> if (activity.transferInProgress) {
                activity.mDataBinding.backupTimeoutProgressBar.visibility = View.VISIBLE
                activity.mDataBinding.backupProgressCompanyTextView.text = activity.getString(R.string.backup_timeout_text)
            }
            2 -> {
                // The flag is cleared first so that a type 1 step still queued finds no transfer
                // and leaves the long-wait bar hidden.
                activity.transferInProgress = false
                activity.hideProgress()
                ToastFactory.toast(activity, activity.getString(R.string.backup_done_toast)).show()
                // Only a screen opened on first launch closes itself, reporting RESULT_OK to its
                // caller.
                if (activity.firstLaunch) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}

/** A step of the manager's progress: the bar at step, the step's name and its chunks if counted. */
class ProgressTask(
    private val current: Int?,
    private val total: Int?,
    private val activity: BackUpActivity,
    private val name: String,
    private val step: Int
) : Runnable {
    override fun run() {
        activity.mDataBinding.backupUploadProgressBar.progress = step
        // The count shows only when both are known: name "Works" with 3 and 10 gives "Works
        // (3/10)", and a null in either gives just "Works".
        activity.mDataBinding.backupProgressStepTextView.text =
            if (current != null && total != null) "$name ($current/$total)" else name
    }
}

/** Keeps the config's company name and last backup date on the screen (off the UI thread). */
class ConfigSaveAction(private val activity: BackUpActivity) : (ConfigDTO) -> Unit {
    override fun invoke(config: ConfigDTO) {
        // A missing company name or date becomes an empty string, so both fields stay non-null.
        activity.mCompanyName = config.company_name ?: ""
        activity.mLastBackUpDate = config.last_backup_date?.let {
            // The date is formatted to the minute in the device's default locale.
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it)
        } ?: ""
    }
}

/** Shows the saved config on the tab pages. */
class ConfigSuccessHandler(private val activity: BackUpActivity) : (ConfigDTO) -> Unit {
    override fun invoke(config: ConfigDTO) {
        // The config itself is not read here; only the BackUpPageFragment instances attached at
        // this moment are refreshed.
        activity.supportFragmentManager.fragments.filterIsInstance<BackUpPageFragment>().forEach { it.refresh() }
    }
}

/**
 * Logs the failure at warning level with its stack trace.
 */
object ConfigErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Log.w("BackUpActivity", "config failed", t)
    }
}

/** The config's failure reaches the subscriber too; the pages keep what they showed. */
object ConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Only the throwable's text is logged, without its stack trace.
        Log.w("BackUpActivity", "config not shown: $t")
    }
}

/** The server's database version (GET db_version). */
class DatabaseVersionCallback(private val activity: BackUpActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // A missing body, data object or db_version key leaves dbVersion as it was, as a failed
        // request does.
        response.body()?.data?.get("db_version")?.let { activity.dbVersion = it.asInt }
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
    }
}

/** The confirm dialog's upload button. */
class UploadConfirmListener(private val activity: BackUpActivity) : () -> Unit {
    override fun invoke() {
        // The dialog is closed before the upload starts.
        activity.closeBackupDialog()
        activity.startUpload()
    }
}

/** The confirm dialog's restore button: the latest backup. */
class ConfirmDownloadListener(private val activity: BackUpActivity) : () -> Unit {
    /**
     * A null id asks for the latest backup; mCompanyName is read at click time, not when the
     * listener was made.
     */
    override fun invoke() = activity.downloadBackUp(activity.mCompanyName, null)
}

/** The confirm dialog's restore button for a backup picked in the list. */
class GroupDownloadListener(private val activity: BackUpActivity, private val id: Int, private val companyName: String) : () -> Unit {
    /**
     * Uses the company name captured when the listener was made, not the screen's current one.
     */
    override fun invoke() = activity.downloadBackUp(companyName, id)
}

object NoopButtonListener : () -> Unit {
    override fun invoke() {
    }
}

object DismissListener : () -> Unit {
    override fun invoke() {
    }
}

/** GET share/: opens the share sheet with the status and the link of the user's share key. */
class ShareStatusCallback(private val activity: BackUpActivity) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // No body, as with an unsuccessful status, ends here with neither a sheet nor a toast.
        val body = response.body() ?: return
        // The base address comes from the todaywork.webUrl system property, or the given default
        // when it is unset; the share key is appended after share/.
        val link = System.getProperty("todaywork.webUrl", "https://app-host.example/") + "share/" + body.get("share_key").asString
        ShareDialog.newInstance(body.get("share_status").asBoolean, link).show(activity.supportFragmentManager, null)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Only a transport failure reaches here, and its text fills the failure toast.
        ToastFactory.toast(activity, activity.getString(R.string.backup_fail_toast, t.toString())).show()
    }
}

/** POST share/: the sheet shows the status the server kept. */
class ToggleCallback(private val activity: BackUpActivity, private val dialog: ShareDialog) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // The toggle is set from the server's reply rather than from what was tapped; without
        // share_status it stays as it is.
        response.body()?.get("share_status")?.let { dialog.setToggle(it.asBoolean) }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // On failure the sheet's toggle is left untouched and only a toast appears.
        ToastFactory.toast(activity, activity.getString(R.string.backup_fail_toast, t.toString())).show()
    }
}
