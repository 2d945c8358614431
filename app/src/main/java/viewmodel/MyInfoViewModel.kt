/*
 * Backs the account screen through data-binding ObservableFields. initAuthUtil fills them from
 * RetrofitManager.authProfile. changeName sends the new name and, only once the server accepts it,
 * updates both the profile and the field. signOut drops the stored account and restarts the app at
 * RoutingActivity. The factory builds the model with no arguments.
 */
package viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.syvirio.todaywork.R
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ToastFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.UserProfile

/** The signed-in account MyInfoActivity shows: its name, how it signed in, its id. */
class MyInfoViewModel : ViewModel() {
    val name = ObservableField("")
    val regType = ObservableField("")
    val userId = ObservableField("")

    /** Reads the account RetrofitManager signed in with. */
    fun initAuthUtil(context: Context) {
        // With no signed-in profile, an empty UserProfile fills the fields.
        val profile = RetrofitManager.authProfile ?: UserProfile()
        name.set(profile.name ?: "")
        // An empty sign-in type or "TEMP" shows the temporary-account label; any other type is
        // shown as it stands.
        regType.set(if (profile.regType.isEmpty() || profile.regType == "TEMP") context.getString(R.string.myinfo_temp_account) else profile.regType)
        userId.set(profile.id)
    }

    /** Sends the new name (user/firstname/); once the server keeps it, the account and screen show it. */
    fun changeName(context: Context, newName: String) {
        val body = JsonObject().apply { addProperty("first_name", newName) }
        RetrofitManager.retrofitService.inputFirstName(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Only an HTTP success changes the name. An error reply or a failed call shows the
                // same toast and leaves the name as it was.
                if (response.isSuccessful) {
                    RetrofitManager.authProfile?.name = newName
                    name.set(newName)
                } else {
                    ToastFactory.toast(context, R.string.myinfo_name_fail_toast).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                ToastFactory.toast(context, R.string.myinfo_name_fail_toast).show()
            }
        })
    }

    /** Forgets the named account: the app starts again on its temporary one. */
    fun signOut(activity: Activity) {
        // Removing the stored type and id makes the next start use a temporary account. apply()
        // writes them asynchronously.
        activity.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .remove("common_account_type").remove("common_account_id").apply()
        RetrofitManager.authProfile = UserProfile()
        // NEW_TASK with CLEAR_TASK empties the back stack, so no screen of the old account stays,
        // and finish ends this one too.
        activity.startActivity(Intent(activity, RoutingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}

class MyInfoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyInfoViewModel() as T
}
