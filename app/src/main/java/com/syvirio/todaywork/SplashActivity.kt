/*
 * Decides which screen to open when the app starts, based on the launching intent. onCreate reads
 * deep-link hosts and extras into flags, stores a pending channel id, then tries to log in. Both
 * login outcomes call startMainActivity, which picks one target by a fixed priority and then
 * finishes the splash. With no network, login is skipped and MainActivity opens directly.
 */
package com.syvirio.todaywork

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.SignInListener
import com.dordavel.channel.plugin.android.ChannelIO
import util.AnalyticsLogger
import ib.ThemeUtil as DarkModeUtils
import ib.ChatState as PendingPushManager
import ib.ToastFactory as ToastHelper
import java.util.Date

class SplashActivity : AppCompatActivity() {

    /**
     * Set once in onCreate from the launching intent. startMainActivity checks them in order:
     * memo, share, invite, channel, obnovex, activity. The first true flag wins.
     */
    var isShareLink = false
    var isInviteLink = false
    var hasChannelId = false
    var isObnoVexPush = false
    var hasActivityExtra = false
    var isMemoWidget = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value of 0 means no month extra was given. A nonzero value is forwarded to
        // MainActivity, but only on the default route.
        var isMonthWidget: Int = 0
        if(intent.hasExtra("widgetMonth")){
            isMonthWidget = intent.getIntExtra("widgetMonth", 0)
        }

        // With a null intent or null data, the safe call yields null, so both link flags are
        // false.
        isShareLink = intent?.data?.host == "share"
        isInviteLink = intent?.data?.host == "invite"
        hasChannelId = (intent != null) && intent.hasExtra("channel_id")
        isObnoVexPush = (intent != null) && intent.hasExtra("obnovex")
        hasActivityExtra = (intent != null) && intent.hasExtra("activity")
        isMemoWidget = (intent != null) && intent.hasExtra("memo_date")

        intent?.hasExtra("memo_id")

        // Stored before login starts, so the id is already pending when the next screen opens. A
        // missing string is stored as empty.
        if ((intent != null) && intent.hasExtra("channel_io_id")) {
            PendingPushManager.setPendingChannelIoId(intent?.getStringExtra("channel_io_id") ?: "")
        }

        if ((intent != null) && intent.getBooleanExtra("is_notification_salary", false)) {
            AnalyticsLogger.logEvent("start_app_with_notification_salary")
        }

        // Success and failure route the same way, so navigation always waits for the login
        // callback. The offline branch ignores every flag and opens a bare MainActivity.
        if (DarkModeUtils.isInternetAvailable(this)) {
            RetrofitManager.login(this, object: SignInListener {
                override fun signInSuccess() {
                    startMainActivity(this@SplashActivity, isMonthWidget)
                }

                override fun signInFail() {
                    startMainActivity(this@SplashActivity, isMonthWidget)
                }
            })
        } else {
            ToastHelper.toast(this, this.getString(R.string.company_search_no_internet_text)).show()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        // Runs right after login is started, not after it completes.
        if (ChannelIO.hasStoredPushNotification(this)) {
            ChannelIO.openStoredPushNotification(this)
        }
    }

    /**
     * Starts exactly one activity and then finishes the splash. The checks run in a fixed priority
     * order. isMonthWidget is used only when no flag is set.
     */
    private fun startMainActivity(activity: SplashActivity, isMonthWidget: Int) {
        if (activity.isMemoWidget) {
            AnalyticsLogger.logEvent("start_app_with_widget_memo")
            val memoIntent = Intent().setClassName(activity, "com.syvirio.todaywork.MemoActivity")
            // Forwards the widget's memo_date to MemoActivity under the key "date".
            memoIntent.putExtra("date", activity.intent.getSerializableExtra("memo_date") as Date)
            activity.startActivity(memoIntent)
            activity.finish()
        } else if (activity.isShareLink) {
            val shareIntent = Intent().setClassName(activity, "com.syvirio.todaywork.ShareActivity")
            shareIntent.data = activity.intent.data
            // Forwards the link data together with every original extra.
            activity.intent.extras?.let { shareIntent.putExtras(it) }
            activity.startActivity(shareIntent)
            activity.finish()
        } else if (activity.isInviteLink) {
            val invIntent = Intent().setClassName(activity, "com.syvirio.todaywork.GroupInviteActivity")
            invIntent.data = activity.intent.data
            activity.intent.extras?.let { invIntent.putExtras(it) }
            activity.startActivity(invIntent)
            activity.finish()
        } else if (activity.hasChannelId) {
            val chatIntent = Intent().setClassName(activity, "com.syvirio.todaywork.ChatActivity")
            val channelData = activity.intent.getSerializableExtra("channel")
            if (channelData != null) {
                // The notification is cancelled only when a channel payload is present. The
                // is_start_instance flag is added in every case.
                PendingPushManager.requestCancelNotification(activity)
                chatIntent.putExtra("channel", channelData)
            }
            chatIntent.putExtra("is_start_instance", true)
            activity.startActivity(chatIntent)
            activity.finish()
        } else if (activity.isObnoVexPush) {
            Log.d("123123", "isBackgroundMessage")
            val intent = activity.intent
            Log.d("123123", "value : ${TodayApplication.bundleToMap(intent.extras)}")
            // All extras are converted to a map and stored as a pending message. MainActivity is
            // then started with no extras.
            PendingPushManager.setPendingMessage(TodayApplication.bundleToMap(activity.intent.extras))
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else if (activity.hasActivityExtra) {
            // The extra holds a class name to open. If the string is missing, the splash just
            // finishes and nothing is started.
            activity.intent.getStringExtra("activity")?.let { activityName ->
                activity.startActivity(Intent(activity, Class.forName(activityName)))
                activity.finish()
            } ?: run {
                activity.finish()
            }
        } else {
            val mainIntent = Intent(activity, MainActivity::class.java)
            // For example, widgetMonth 3 is passed on to MainActivity, while 0 adds nothing.
            if (isMonthWidget != 0) {
                mainIntent.putExtra("widgetMonth", isMonthWidget)
            }
            //공유하고 왔을때
            if(activity.intent.hasExtra("isShareSelect") && activity.intent.getBooleanExtra("isShareSelect", false)){
                mainIntent.putExtra("isShareSelect", true)
            }
            // The incoming go_premium extra is forwarded under a different key, isGoPremium.
            if (activity.intent.hasExtra("go_premium") && activity.intent.getBooleanExtra("go_premium", false)) {
                mainIntent.putExtra("isGoPremium", true)
            }
            if (activity.intent.hasExtra("memo_id")) {
                val manager = activity.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // The Long memo_id is narrowed to an Int notification id, so 42L cancels
                // notification 42. memo_start_time is then forwarded as is.
                manager.cancel(activity.intent.getLongExtra("memo_id", -1).toInt())

                mainIntent.putExtra("memo_start_time", activity.intent.getSerializableExtra("memo_start_time"))
            }
            activity.startActivity(mainIntent)
            activity.finish()
        }
    }
}
