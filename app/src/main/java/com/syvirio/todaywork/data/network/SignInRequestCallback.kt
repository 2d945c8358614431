/*
 * Turns a sign-in reply into session state. The tokens and parsed User go into RetrofitManager,
 * and the premium flag into PremiumChecker and preferences. A ChannelIO profile is then built from
 * the user, the device and stored company data, and ChannelIO is booted with it. It then fetches a
 * push token for ChannelIO and starts follow-up setup for logged-in users. Finally it hands the
 * refresh token and marketing consent to callBack, whose shape matches LoginSyncRetryCallback and
 * SetProfileSignInCallback.
 */
package com.syvirio.todaywork.data.network

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.model.User
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.enumerate.ChannelButtonPosition
import com.dordavel.channel.plugin.android.open.model.Profile
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption
import ib.ChatState
import util.DimenUtil
import util.PremiumChecker
import util.UserMessageSender
import util.UserProfile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the sign-in reply. It fills RetrofitManager session state, boots ChannelIO with profile
 * data, and then calls callBack. Any non-200 code or empty body gives callBack(false, code, "",
 * false).
 */
class SignInRequestCallback(
    private val callBack: (isSigned: Boolean, code: Int, refresh: String, isMarketing: Boolean) -> Unit,
    private val context: Context
) : Callback<JsonObject> {

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        // signing is cleared first on every response, so it is already reset even if parsing below
        // throws.
        RetrofitManager.isSigning = false
        // Only exactly 200 counts as success. A 201 or 204 goes to the failure branch at the end,
        // with that code passed on.
        val code = response.code()
        if (code == 200) {
            // body() is null for an empty 200 reply, which is then reported as a failure with code
            // 200.
            val data = response.body()
            if (data != null) {
                // The body must carry "access", "refresh", "user" and "is_premium". A missing key
                // throws here before callBack runs.
                val accessToken = data.get("access").asString ?: ""
                // The refresh token is not stored here; it goes to callBack, and the sign-in
                // handlers save it in preferences.
                val refreshToken = data["refresh"].asString ?: ""


                // Set before the later RetrofitManager calls in this method, so those calls see
                // the new session.
                RetrofitManager.accessToken = accessToken
                // The same "user" object is read twice: once whole into a User here, and once
                // field by field below for the profile.
                RetrofitManager.user = RetrofitManager.gson.fromJson(
                    data["user"].asJsonObject,
                    User::class.java
                )
                // id stays "-1" when the user has no id, and that value becomes the ChannelIO
                // member id.
                var id = "-1"
                // Stays false when the user object lacks is_marketing or holds a JSON null there.
                var isMarketingAgree = false
                // Sets myId and authProfile. reg_type falls back to "TEMP", and profilePicUrl is
                // always empty.
                data["user"].asJsonObject?.let { user ->
                    id = user["id"]?.takeUnless { it.isJsonNull }?.asString ?: "-1"
                    // myId holds the id as text; for example, a numeric id 42 is stored as "42".
                    RetrofitManager.myId = id
                    val type = user.get("reg_type")?.takeUnless { it.isJsonNull }?.asString ?: "TEMP"
                    // Each field here treats an absent key and an explicit JSON null alike,
                    // falling back to its default.
                    val name = user.get("first_name")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val userName = user.get("username")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val email = user.get("email")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val gender = user.get("gender")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val birthDate = user.get("birth_date")?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val profilePicUrl = ""
                    val profile =
                        UserProfile(type, name, userName, email, gender, birthDate, profilePicUrl)
                    isMarketingAgree = user["is_marketing"]?.takeUnless { it.isJsonNull }?.asBoolean ?: false
                    RetrofitManager.authProfile = profile
                }
                // Premium state is kept both in PremiumChecker and in the "common" preferences.
                val isPremium = data["is_premium"].asBoolean

                // The same reply value feeds both PremiumChecker and the stored
                // "common_is_premium" flag.
                PremiumChecker.setPremium(isPremium)
                context.getSharedPreferences(
                    "common",
                    Context.MODE_PRIVATE
                ).edit().putBoolean("common_is_premium", isPremium).apply()
                // Sent on every successful reply, before the ChannelIO profile is put together.
                UserMessageSender(context).sendUserMessage()
                // is_battery_optimized is true when the app is not exempt from battery
                // optimization.
                val manager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // For example, an app on the exemption list gives false.
                val isBatteryOptimized =
                    !manager.isIgnoringBatteryOptimizations(context.packageName)
                // Is -1 when no holiday version has been stored.
                val holidayVersion =
                    context.getSharedPreferences("common", Context.MODE_PRIVATE)
                        .getInt("common_latest_country_holiday_version", -1)
                // name and reg_type come from the authProfile set just above, or are empty strings
                // if the reply had no user object.
                val profile = Profile.create().setName(RetrofitManager.authProfile?.name ?: "")
                    .setProperty("isPremium", isPremium)
                    .setProperty("reg_type", RetrofitManager.authProfile?.regType ?: "")
                    .setProperty("is_battery_optimized", isBatteryOptimized)
                    .setProperty("holiday_version", holidayVersion)
                // Only NameNotFoundException is caught; when it is thrown, the versionCode
                // property is left out of the profile.
                try {
                    val packageInfo: PackageInfo? =
                        context.packageManager?.let { packageManager ->
                            DimenUtil.getPackageInfoCompat(packageManager, context.packageName, 0)
                        }
                    // longVersionCode exists from API 28; older versions use the Int versionCode.
                    // A null packageInfo gives -1.
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo?.longVersionCode else packageInfo?.versionCode
                    // -1L is used only when packageInfo is null.
                    profile.setProperty(
                        "versionCode",
                        versionCode ?: -1L
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // ChannelIO is still booted, just without versionCode.
                    e.printStackTrace()
                }

                // Company data is optional. Any Realm error is printed, and the boot continues
                // without those properties. use closes the instance.
                try {
                    // A Retrofit callback on Android is delivered on the main thread, so this
                    // Realm read runs there.
                    TraceableRealm.getInstance("signIn").use { realm ->
                        val selfCompanyId = context.getSharedPreferences(
                            "common",
                            Context.MODE_PRIVATE
                        ).getInt("common_self_company_id", -1)
                        // Both ids default to -1 when unset. "pattern" is added only if the
                        // selected group id matches one of the company's patterns.
                        realm.realm.companyDao().findFirst(selfCompanyId)?.also { company ->
                            profile.setProperty("company", company.name)
                            // company_version is set together with the name, so the two are either
                            // both present or both absent.
                            profile.setProperty("company_version", company.version)
                            val selectedGroup =
                                context.getSharedPreferences(
                                    "common",
                                    Context.MODE_PRIVATE
                                ).getInt("common_selected_group_id", -1)
                            company.patterns.firstOrNull { it.id == selectedGroup }
                                ?.also { pattern ->
                                    profile.setProperty("pattern", pattern.group)
                                }
                        }
                    }
                } catch (e: Exception) {
                    // Properties set before the failure stay on the profile.
                    e.printStackTrace()
                }
                // Boot runs after every property is set, because the profile is passed in the boot
                // config.
                ChannelIO.boot(
                    BootConfig.create("YOUR_CHANNEL_IO_PLUGIN_KEY")
                        .setMemberId(id).setProfile(profile).setChannelButtonOption(
                            ChannelButtonOption(
                                ChannelButtonPosition.RIGHT,
                                16f,
                                80F
                            )
                        )
                ) { _, _ ->
                    // Opens a chat that was requested before ChannelIO finished booting
                    if (ChatState.pendingChannelIoId.isNotEmpty()) {
                        // If context is not an Activity, null is passed. Clearing the id keeps the
                        // same chat from reopening on a later boot.
                        ChannelIO.openChat(context as? Activity, ChatState.pendingChannelIoId, null)
                        ChatState.pendingChannelIoId = ""
                    }
                }

                // A failed token fetch is silently skipped, so ChannelIO then gets no push token.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The token reaches ChannelIO asynchronously, possibly after callBack has
                        // already run.
                        ChannelIO.initPushToken(task.result)
                    }
                }

                // The group chat check and the ad and widget period setup run only for a logged-in
                // user with a non-empty profile id.
                if (RetrofitManager.isLogin()
                    && (RetrofitManager.authProfile?.id?.isNotEmpty() == true)
                ) {
                    // is_group_member comes from the User parsed from this reply.
                    RetrofitManager.user?.let { me ->
                        if (me.is_group_member) {
                            // Both results are ignored.
                            RetrofitManager.checkChatUserId(
                                {},
                                {}
                            )
                        }
                    }
                    // Both period setups get the context that was passed at construction.
                    RetrofitManager.initAdRemovePeriod(context)
                    RetrofitManager.initWidgetPeriod(context)
                }
                // callBack is the last step, so session fields are already set when it runs.
                callBack(true, code, refreshToken, isMarketingAgree)
            } else {
                // An empty 200 body: code 200 goes back to callBack together with the failure.
                callBack(false, code, "", false)
            }
        } else {
            // For example, a 401 reaches callBack as (false, 401, "", false), which the sign-in
            // handlers treat on its own.
            callBack(false, code, "", false)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Cleared before callBack, so callBack may start a new sign-in right away.
        RetrofitManager.isSigning = false
        // Printed only; the failure reaches the caller solely through callBack's -1 code.
        t.printStackTrace()
        // The code -1 marks a transport failure. authProfile is cleared only after callBack, so
        // callBack still sees the previous profile.
        callBack(false, -1, "", false)
        RetrofitManager.authProfile = null
    }
}
