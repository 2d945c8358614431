/*
 * Handles the server's answer to an account-delete request from UserQuitActivity. The progress
 * layer is always hidden first. Then either the stored account keys are cleared and the screen
 * closes with RESULT_OK, or a failure toast is shown and the user stays.
 */
package wa

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.syvirio.todaywork.R
import com.syvirio.todaywork.UserQuitActivity
import com.syvirio.todaywork.data.network.model.BaseBody
import ib.ToastFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server's answer to deleting the account. Once deleted, the stored account is forgotten (the
 * next start makes a new temporary one) and the screen closes with RESULT_OK; otherwise the user is
 * told and stays.
 */
class UserDeleteCallback(private val activity: UserQuitActivity) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        activity.setProgressVisible(View.GONE)
        // isSuccessful checks only the HTTP status, so any 2xx answer counts as a deletion
        // whatever the body holds.
        if (!response.isSuccessful) {
            ToastFactory.toast(activity, activity.getString(R.string.user_delete_fail_toast)).show()
            return
        }
        // The keys are removed before finishing. apply updates the in-memory preferences at once
        // and writes to disk in the background.
        activity.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .remove("username").remove("password").remove("refresh")
            .remove("common_account_type").remove("common_account_id").apply()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * A network or parsing failure gets the same toast as a refused delete, and nothing is
     * cleared.
     */
    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        activity.setProgressVisible(View.GONE)
        ToastFactory.toast(activity, activity.getString(R.string.user_delete_fail_toast)).show()
    }
}
