/*
 * Decides, once per launch, which screen the app opens by reading the launching intent. onCreate
 * turns the extras and the deep-link host into boolean fields, then either starts a login or shows
 * a no-connection toast and routes at once. navigateToTarget picks the first matching flag in a
 * fixed priority order and forwards selected extras to the chosen activity. Each completed route
 * starts one activity and finishes this one, so the router does not stay on the back stack.
 */
package com.syvirio.todaywork

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.f_2
import util.AnalyticsLogger
import ib.ChatState
import ib.IntentExtras
import ib.ThemeUtil
import ib.ToastFactory
import io.obnovex.entity.channel.TPChannel
import java.util.Date
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import wa.LoginCallback
import com.syvirio.todaywork.R.string as StringRes

class RoutingActivity : FragmentActivity() {
    private var isShareLink = false
    private var isInviteLink = false
    private var hasChannelId = false
    private var isBackgroundMessage = false
    private var hasActivityExtra = false
    private var hasWidgetMemo = false
    private var isFromAlarm = false
    private var hasMemoId = false
    private var isFromTodayNotification = false
    private var isFromWatch = false

    /**
     * Branches are tested from top to bottom and only the first match runs. An intent with both
     * memo_id and memo_date is treated as a memo notification, and a share host is checked before
     * an invite host. isFailLogin reaches MainActivity only through the fallback branch.
     */
    fun navigateToTarget(widgetMonth: Int, isFailLogin: Boolean) {
        when {
            hasMemoId -> {
                AnalyticsLogger.logEvent(
                    "start_app_with_memo_notification"
                )

                // 메모 노티 취소
                val memoId = intent.getIntExtra("memo_id", -1)
                // -1 is the default when memo_id is absent or is not an Int, and no cancel is
                // attempted then. The notification is cancelled both with the tag and without it,
                // because a tagged notification only matches a cancel that uses the same tag and
                // id.
                if (memoId != -1) {
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel("TODAY_SHIFT_MEMO_NOTIFICATION", memoId)
                    notificationManager.cancel(memoId)
                }

                val intent = Intent(this, MainActivity::class.java)
                // On API 33 and later the date is read through IntentExtras. Older versions use
                // the deprecated untyped getter with a safe cast, so a value of another type
                // becomes null and MainActivity gets no memo_date.
                val memoStartTime: Date? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentExtras.memoStartTime(getIntent())
                } else {
                    @Suppress("DEPRECATION")
                    getIntent().getSerializableExtra("memo_start_time") as? Date
                }
                memoStartTime?.let { time -> intent.putExtra("memo_date", time) }
                startActivity(intent)
                finish()
            }

            hasWidgetMemo -> {
                AnalyticsLogger.logEvent("start_app_with_widget_memo")

                val intent = Intent(this, MainActivity::class.java)
                val memoDate: Date? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentExtras.memoDate(getIntent())
                } else {
                    @Suppress("DEPRECATION")
                    getIntent().getSerializableExtra("memo_date") as? Date
                }
                // The date is forwarded under the same memo_date key as in the notification
                // branch, so MainActivity receives both cases in one form.
                memoDate?.let { time -> intent.putExtra("memo_date", time) }
                startActivity(intent)
                finish()
            }

            isShareLink -> {
                val intent = Intent(this, ShareActivity::class.java)
                intent.data = getIntent().data
                getIntent().extras?.let { intent.putExtras(it) }
                startActivity(intent)
                finish()
            }

            isInviteLink -> {
                val intent = Intent(this, GroupInviteActivity::class.java)
                intent.data = getIntent().data
                getIntent().extras?.let { intent.putExtras(it) }
                startActivity(intent)
                finish()
            }

            hasChannelId -> {
                // 알림 채널에서 왔을 때
                val intent = Intent(this, ChatActivity::class.java)
                val channel: TPChannel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentExtras.channel(getIntent())
                } else {
                    @Suppress("DEPRECATION")
                    getIntent().getSerializableExtra("channel") as? TPChannel
                }
                // The notification cancel and the channel extra happen only when a channel object
                // was read. ChatActivity is still opened with is_start_instance when the channel
                // is null.
                if (channel != null) {
                    ChatState.requestCancelNotification(this)
                    intent.putExtra("channel", channel)
                }
                intent.putExtra("is_start_instance", true)
                startActivity(intent)
                finish()
            }

            isBackgroundMessage -> {
                Log.d("123123", "isBackgroundMessage")
                Log.d("123123", "value : ${TodayApplication.bundleToMap(intent.extras)}")
                // The whole extras bundle is stored in ChatState as a map before MainActivity
                // starts.
                ChatState.setPendingMessage(TodayApplication.bundleToMap(intent.extras))
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            hasActivityExtra -> {
                // The extra holds a fully qualified class name. A name that isDeclaredActivity
                // rejects is never passed to Class.forName or startActivity, and the router
                // finishes either way.
                val intent = intent.getStringExtra("activity")
                if (intent != null) {
                    if (isDeclaredActivity(intent)) {
                        startActivity(Intent(this, Class.forName(intent)))
                    }
                    finish()
                }
                if (intent == null) {
                    finish()
                }
            }

            getIntent().hasExtra("post_id") -> {
                // These ids may arrive as Int or as String. getIntExtra returns -1 for a missing
                // or String value, so the string form is parsed next. For example, post_id "42"
                // gives -1 from the Int read and then 42 from toInt(), while an absent value stays
                // -1.
                var postId = getIntent().getIntExtra("post_id", -1)
                if (postId == -1) {
                    val pId = getIntent().getStringExtra("post_id")
                    postId = pId?.toInt() ?: -1
                }
                var commentId = getIntent().getIntExtra("comment_id", -1)
                if (commentId == -1) {
                    val cId = getIntent().getStringExtra("comment_id")
                    commentId = cId?.toInt() ?: -1
                }
                var category = getIntent().getIntExtra("category", -1)
                if (category == -1) {
                    val cId = getIntent().getStringExtra("category")
                    category = cId?.toInt() ?: -1
                }
                Log.d("123123", "Splash $category $postId $commentId")
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("post_id", postId)
                intent.putExtra("comment_id", commentId)
                intent.putExtra("category", category)
                startActivity(intent)
                finish()
            }

            isFromWatch -> {
                // Watch launches name the target by a simple name. PremiumActivity maps to
                // ShopActivity by class-name string, DayActivity opens MainActivity for a given
                // time, and MainActivity asks for a watch sync.
                if (getIntent().getStringExtra("activity") == "PremiumActivity") {
                    val intent = Intent().setClassName(this, "com.syvirio.todaywork.ShopActivity")
                    startActivity(intent)
                    finish()
                } else if (getIntent().getStringExtra("activity") == "DayActivity") {
                    val intent = Intent(this, MainActivity::class.java)
                    val time: Date? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        IntentExtras.time(getIntent())
                    } else {
                        @Suppress("DEPRECATION")
                        getIntent().getSerializableExtra("time") as? Date
                    }
                    // is_go_day is set only together with a time, so MainActivity never gets the
                    // flag without a time to open.
                    if (time != null) {
                        intent.putExtra("is_go_day", true)
                        intent.putExtra("time", time)
                    }
                    startActivity(intent)
                    finish()
                } else if (getIntent().getStringExtra("activity") == "MainActivity") {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("is_need_sync_watch", true)
                    startActivity(intent)
                    finish()
                }
            }

            else -> {
                val intent = Intent(this, MainActivity::class.java)
                // The month is forwarded only when the launch intent had the key, so a plain
                // launch does not send the 0 default.
                if (getIntent().hasExtra("widgetMonth")) {
                    intent.putExtra("widgetMonth", widgetMonth)
                }
                if (getIntent().hasExtra("isShareSelect") && getIntent().getBooleanExtra(
                        "isShareSelect",
                        false
                    )
                ) {
                    intent.putExtra("isShareSelect", true)
                }

                // The incoming go_premium key is renamed to isGoPremium for MainActivity. Both
                // booleans are forwarded only when they are true.
                if (getIntent().hasExtra("go_premium") && getIntent().getBooleanExtra(
                        "go_premium",
                        false
                    )
                ) {
                    intent.putExtra("isGoPremium", true)
                }

                intent.putExtra("is_from_alarm", isFromAlarm)
                intent.putExtra("isFailLogin", isFailLogin)

                if (getIntent().hasExtra("memo_id")) {
                    val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    manager.cancel(getIntent().getLongExtra("memo_id", -1).toInt())
                    intent.putExtra("memo_start_time", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        IntentExtras.memoStartTime(getIntent())
                    } else {
                        @Suppress("DEPRECATION")
                        getIntent().getSerializableExtra("memo_start_time") as? Date
                    })
                }

                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * getActivityInfo throws NameNotFoundException when no activity with that class is declared
     * for this package. The check turns that into a Boolean without starting anything.
     */
    private fun isDeclaredActivity(className: String): Boolean =
        try {
            packageManager.getActivityInfo(ComponentName(this, className), 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, and its keep-on-screen condition
        // is set straight away.
        val splashScreen = installSplashScreen()

        // splash 지연시키려면..
        splashScreen.setKeepOnScreenCondition(f_2(13))
        super.onCreate(savedInstanceState)
        // 위젯 월값
        var widgetMonth = 0
        if (intent.hasExtra("widgetMonth")) {
            widgetMonth = getIntent().getIntExtra("widgetMonth", 0)
        }
        // 딥링크 및 푸시 관련 값 플래그
        isShareLink = intent?.data?.host == "share"
        isInviteLink = intent?.data?.host == "invite"
        hasChannelId = intent?.hasExtra("channel_id") == true
        isBackgroundMessage = intent?.hasExtra("obnovex") == true
        hasWidgetMemo = intent?.hasExtra("memo_date") == true
        if (intent?.hasExtra("category") == true) {
            if (intent?.hasExtra("post_id") == true) {
            }
        }
        // Both presence and a true value are needed, so is_from_alarm sent as false leaves the
        // flag off.
        isFromAlarm =
            intent?.hasExtra("is_from_alarm") == true && intent?.getBooleanExtra("is_from_alarm", false) == true
        isFromWatch = intent?.getBooleanExtra("is_from_watch", false) == true
        isFromTodayNotification = intent?.getBooleanExtra("is_from_today_notification", false) == true
        // Watch launches also carry an activity extra, but it holds a simple name. The class-name
        // route is turned off for them so the isFromWatch branch handles them.
        if (!isFromWatch) {
            hasActivityExtra = intent?.hasExtra("activity") == true
        }

        // 매모 푸시 알림으로 들어온 경우
        hasMemoId = intent?.hasExtra("memo_id") == true

        if (isFromTodayNotification) {
            AnalyticsLogger.logEvent("today_notification_click_to_app")
        }

        // channel_io_id 가 있으면 대기 중인 ID 로 저장
        if (intent?.hasExtra("channel_io_id") == true) {
            ChatState.setPendingChannelIoId(intent?.getStringExtra("channel_io_id") ?: "")
        }

        val isNotificationSalary =
            intent?.getBooleanExtra("is_notification_salary", false) == true
        if (isNotificationSalary) {
            AnalyticsLogger.logEvent("start_app_with_notification_salary")
        }

        // 인터넷 연결 시 로그인 시도
        if (ThemeUtil.isInternetAvailable(this)) {
            // With a connection, no route is chosen in this method; widgetMonth is handed to the
            // LoginCallback instead. Without one, the user sees a toast and navigateToTarget runs
            // at once with isFailLogin set to true.
            RetrofitManager.login(this, LoginCallback(this, widgetMonth))
        } else {
            ToastFactory.toast(
                this@RoutingActivity,
                getString(StringRes.company_search_no_internet_text)
            )
                .show()
            navigateToTarget(widgetMonth, isFailLogin = true)
        }

        // This check runs on every launch after the login or the offline route has started,
        // whatever the flags are.
        if (ChannelIO.hasStoredPushNotification(this)) {
            ChannelIO.openStoredPushNotification(this)
        }
    }
}
