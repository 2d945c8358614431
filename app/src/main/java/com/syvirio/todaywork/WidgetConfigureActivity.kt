/*
 * Configures a home-screen widget. handleIntent works out the widget type, either from the
 * provider class of the widget being placed or from a "widget_type" extra, and the view model
 * drives the layout from that type. The result starts as cancelled, so leaving without confirming
 * reports a cancel to the widget host. Month-type widgets need a network time fetched in the
 * background, and then an ad, before onClickWidgetUse grants a seven-day entitlement; other types
 * confirm at once through finishWithResult. The screen background shows the wallpaper when read
 * permission is held, and a flat colour otherwise.
 */
package com.syvirio.todaywork

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.syvirio.todaywork.databinding.ActivityWidgetConfigureBinding as WidgetConfigureBinding

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.show
import com.syvirio.todaywork.data.manager.WidgetManager
import com.syvirio.todaywork.dialog.ThemeClickListener
import com.syvirio.todaywork.dialog.ThemeManager
import com.syvirio.todaywork.widget.CoWorkDay7Widget
import com.syvirio.todaywork.widget.CoWorkMonthWidget
import com.syvirio.todaywork.widget.CoWorkSmallWidget
import com.syvirio.todaywork.widget.Day1Widget
import com.syvirio.todaywork.widget.Day2Widget
import com.syvirio.todaywork.widget.Day3Widget
import com.syvirio.todaywork.widget.Day7Widget
import com.syvirio.todaywork.widget.MonthWidget
import com.syvirio.todaywork.widget.SmallMonthWidget

import androidx.core.app.ActivityCompat

import androidx.core.content.ContextCompat

import util.DateFormatter
import ib.ToastFactory

import java.io.IOException
import java.net.InetAddress
import java.util.Calendar
import java.util.Date

import kb.WidgetConfigViewModel

import util.NTPUDPClient

import wa.KakaoBannerListener
import wa.MonthWidgetPrepareTask

import org.jetbrains.anko.doAsync

class WidgetConfigureActivity : FragmentActivity(), ThemeClickListener {

    /**
     * These type codes are shared by handleIntent, the text-size visibility check and
     * onClickWidgetUse.
     */
    companion object {
        const val DAY1 = 1
        const val DAY2 = 2
        const val DAY3 = 3
        const val WEEK = 4
        const val MONTH = 5
        const val CO_DAY7 = 6
        const val CO_MONTH = 7
        const val SMALL_MONTH = 8
        const val CO_SMALL = 9
        const val NONE = 0
    }

    /**
     * Holds the id from the widget host's intent. On the widget_type path it stays 0, and
     * finishWithResult returns that value.
     */
    private var widgetId: Int = 0

    private lateinit var mViewModel: WidgetConfigViewModel
    private lateinit var mBinding: WidgetConfigureBinding

    // timing state for widget-month
    internal var timeMillis: Long = 0L

    /**
     * Must be true before a month widget can be claimed; otherwise onClickWidgetUse shows a toast
     * and stops.
     */
    internal var timeFetched: Boolean = false

    /**
     * If adEnabled is false, month widgets are confirmed without any ad. If interstitialEnabled is
     * false, onClickWidgetUse stops after the rewarded check and checkAllFail skips the Kakao
     * banner.
     */
    private var adEnabled: Boolean = true
    private var interstitialEnabled: Boolean = true

    private lateinit var sharedPreferences: SharedPreferences

    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null

    private var rewardedDone = false
    private var interstitialDone = false
    /**
     * kakaoAdLoaded gates the banner load in checkAllFail. Together with adPrepared, it opens the
     * last reward path in onClickWidgetUse.
     */
    private var kakaoAdLoaded = false
    private var adPrepared = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val factory = ViewModelProvider(this)

        // The instance built here only supplies the class. The provider returns its own instance,
        // scoped to this activity.
        mViewModel = factory.get(WidgetConfigViewModel(application)::class.java)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_widget_configure)

        mBinding.vm = mViewModel
        mBinding.lifecycleOwner = this

        sharedPreferences = getSharedPreferences("common", Context.MODE_PRIVATE)

        // default result
        setResult(RESULT_CANCELED)


        // request permission if needed
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Both branches request the permission with code 1, which onRequestPermissionsResult
            // matches before it applies the background.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
            }
        } else {
            // The permission is already held, so the wallpaper is applied at once.
            applyRootBackground()
        }


        window.statusBarColor = Color.BLACK

        // handleIntent must run after the view model and binding exist, because it writes to the
        // view model.
        handleIntent(intent)

        mBinding.widgetConfigBackButton.setOnClickListener { finish() }

        // This reads the type that handleIntent just set. Only the three CoWork types show the
        // text size option; for example, type 7 shows it and type 5 hides it.
        mBinding.widgetConfigCoWorkTextSizeLayout.visibility =
            if (mViewModel.widgetType.value == CO_DAY7 || mViewModel.widgetType.value == CO_MONTH || mViewModel.widgetType.value == CO_SMALL)
                View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Widgets are refreshed whenever this screen leaves the foreground, so setting changes
        // reach them even without confirming.
        WidgetManager.refreshWidget(application)
        // The Kakao banner view is told about pause, resume and destroy so it can follow the
        // activity lifecycle.
        mBinding.widgetConfigKakaoAdView.pause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.widgetConfigKakaoAdView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.widgetConfigKakaoAdView.destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent)

        intent?.let {
            handleIntent(it)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // An empty grantResults array counts as a denial here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyRootBackground()
            } else {
                mBinding.widgetConfigRootLayout.setBackgroundColor(Color.parseColor("#87a0c3"))
            }
        }
    }

    // Hides the progress layout once both ads are settled and falls back to the Kakao banner
    private fun checkAllFail() {
        // Both ad attempts must be finished before the spinner hides. The banner step below does
        // not depend on this check.
        if (rewardedDone && interstitialDone) {
            if (mBinding.widgetConfigProgressLayout.visibility == View.VISIBLE) {
                mBinding.widgetConfigProgressLayout.visibility = View.GONE
            }
        }
        // The banner is set up and loaded again on every call while both flags hold.
        if (interstitialEnabled && kakaoAdLoaded) {
            mBinding.widgetConfigKakaoAdView.visibility = View.VISIBLE
            mBinding.widgetConfigKakaoAdView.setClientId(getString(R.string.ad_kakao_exit_banner_id))
            mBinding.widgetConfigKakaoAdView.setAdListener(KakaoBannerListener(this))
            mBinding.widgetConfigKakaoAdView.loadAd()
        }
    }

    /**
     * This is a blocking network call, so it must run off the main thread. It returns the server's
     * receive timestamp, or null when the query fails with an IOException, including a timeout.
     */
    internal fun getCurrentNetworkTime(): Date? {
        val client = NTPUDPClient()
        client.open()
        // The timeout is 5000 ms for the reply.
        client.soTimeout = 5000
        // The system property ntp.host points the query elsewhere (e.g. 127.0.0.1 where the NTP stand-in runs).
        val address = InetAddress.getByName(System.getProperty("ntp.host", "time.google.com"))
        return try {
            client.getTime(address).message.receiveTimeStamp.date
        } catch (e: IOException) {
            null
        }
    }

    private fun handleIntent(intent: Intent) {
        // -1 means the extra is absent, which is the case when the widget host launches this
        // screen with a widget id.
        var widgetType = intent.getIntExtra("widget_type", -1)
        val extras = intent.extras

        if (widgetType == -1 && extras != null) {
            mViewModel.widgetSetting.value = false

            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

            // finish only schedules closing, so execution carries on into the lookup below.
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish()
            }

            val widgetManager = AppWidgetManager.getInstance(application)
            val info = widgetManager.getAppWidgetInfo(widgetId)

            if (info != null) {
                if (info.provider == null) finish()

                val clsName = info.provider?.className

                // An unknown provider class falls back to DAY1. For example, a SmallMonthWidget
                // provider yields 8.
                widgetType = when (clsName) {
                    Day1Widget::class.java.name -> DAY1
                    Day2Widget::class.java.name -> DAY2
                    Day3Widget::class.java.name -> DAY3
                    Day7Widget::class.java.name -> WEEK
                    MonthWidget::class.java.name -> MONTH
                    CoWorkDay7Widget::class.java.name -> CO_DAY7
                    CoWorkMonthWidget::class.java.name -> CO_MONTH
                    SmallMonthWidget::class.java.name -> SMALL_MONTH
                    CoWorkSmallWidget::class.java.name -> CO_SMALL
                    else -> DAY1
                }

                mViewModel.setWidgetType(widgetType)
            } else {
                finish()
            }

        } else {
            // widgetSetting is true for a launch from inside the app with an explicit type, and
            // false for a launch by the widget host.
            mViewModel.widgetSetting.value = true
            mViewModel.setWidgetType(widgetType)
        }


        // if month widget prepare timing (background)
        if (mViewModel.widgetType.value == MONTH || mViewModel.widgetType.value == CO_MONTH || mViewModel.widgetType.value == SMALL_MONTH) {
            doAsync(null, MonthWidgetPrepareTask(this@WidgetConfigureActivity))
        }
    }

    fun onClickWidgetTheme(view: View) {
        // The dialog opens with the current theme preselected, or 0 when unset, and reports the
        // choice through the three listener methods below.
        val dialog = ThemeManager.newInstance(mViewModel.widgetTheme.value ?: 0)
        dialog.setListener(this@WidgetConfigureActivity)
        dialog.show(supportFragmentManager, null)
    }

    override fun onClickWhiteTheme() {
        // Theme codes are 0 for white, 1 for black and 2 to follow the OS.
        mViewModel.setWidgetTheme(0)
    }

    override fun onClickBlackTheme() {
        mViewModel.setWidgetTheme(1)
    }

    override fun onClickOsTheme() {
        mViewModel.setWidgetTheme(2)
    }

    fun onClickWidgetUse(view: View) {

        // An unset type becomes 0, which matches no branch, so the tap does nothing.
        val widgetType = mViewModel.widgetType.value ?: 0

        when (widgetType) {
            DAY1, DAY2, DAY3, WEEK, CO_DAY7, CO_SMALL -> {
                finishWithResult()
            }

            MONTH, CO_MONTH, SMALL_MONTH -> {

                // For month types the checks run in order: ads off, time not fetched, rewarded ad,
                // interstitial ad, then the Kakao fallback.
                if (!adEnabled) {
                    finishWithResult()
                    return
                }

                if (!timeFetched) {
                    ToastFactory.toast(this, getString(R.string.fail_get_time_toast)).show()
                    return
                }

                // Show rewarded if loaded
                if (rewardedAd != null) {
                    // The reward and the OK result are issued from the callback passed to show.
                    rewardedAd?.show(this) {
                        // reward earned
                        grantMonthWidgetReward()
                        finishWithResult()
                    }
                    return
                }

                // If rewarded not available but interstitial is available
                if (!interstitialEnabled) return
                if (interstitialAd != null) {
                    // The reward and result are issued right after show is called, without waiting
                    // for the ad to close.
                    interstitialAd?.show(this)
                    grantMonthWidgetReward()
                    finishWithResult()
                    finish()
                    return
                }

                // This last path needs both flags; if either is false, the tap ends with no
                // message.
                if (kakaoAdLoaded && adPrepared) {
                    grantMonthWidgetReward()
                    finish()
                }
            }
        }
    }

    /**
     * For example, a timeMillis at noon gives an expiry at noon seven calendar days later. The
     * method also calls finishWithResult, so a caller that then only calls finish still returns
     * RESULT_OK.
     */
    private fun grantMonthWidgetReward() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.add(Calendar.DATE, 7)
        sharedPreferences.edit().putLong("common_month_widget_expired", calendar.timeInMillis).apply()

        ToastFactory.toast(
            this,
            getString(R.string.widget_configure_ad_reward) +
                    DateFormatter.getYMDTimeString(calendar.time) +
                    getString(R.string.widget_configure_reward_until)
        ).show()

        finishWithResult()
    }

    /**
     * Refreshes the widgets, then returns the widget id with RESULT_OK, which the host needs in
     * order to keep a newly placed widget.
     */
    private fun finishWithResult() {
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        WidgetManager.refreshWidget(application)
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }

    private fun applyRootBackground() {
        // Without read permission, the root gets a flat colour instead of the wallpaper.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mBinding.widgetConfigRootLayout.setBackgroundColor(Color.parseColor("#87a0c3"))
            return
        }

        // On Android 13 and later, READ_MEDIA_IMAGES is needed as well; if it is missing, the flat
        // colour is used too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                mBinding.widgetConfigRootLayout.setBackgroundColor(Color.parseColor("#87a0c3"))
                return
            }
        }

        val wallpaperManager = WallpaperManager.getInstance(this)
        // The current wallpaper drawable becomes the background, so the screen previews how the
        // widget will look on the home screen.
        mBinding.widgetConfigRootLayout.background = wallpaperManager.drawable
    }
}
