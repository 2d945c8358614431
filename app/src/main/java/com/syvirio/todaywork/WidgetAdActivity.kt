/*
 * Offers the month widget as a reward for watching an ad. onCreate fills the screen texts and
 * hands the "common" preferences to WidgetAdSetupTask, which runs off the main thread. The ad
 * slots, done flags and timeMillis are internal, so code elsewhere in the module can set them. A
 * tap on the ad button takes the first path that is available. Each path that succeeds stores an
 * expiry seven days after timeMillis, shows that date in a toast and refreshes the widgets.
 */
package com.syvirio.todaywork

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.syvirio.todaywork.databinding.ActivityWidgetAdBinding as WidgetAdBinding

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.show
import com.syvirio.todaywork.data.manager.WidgetManager

import util.DateFormatter
import ib.ToastFactory

import java.util.Calendar

import wa.BaseBindingActivity
import wa.WidgetAdSetupTask

import org.jetbrains.anko.doAsync

class WidgetAdActivity : BaseBindingActivity<WidgetAdBinding>() {

    companion object {
        const val NONE = 0
    }

    override fun getBindingLayoutResource(): Int = R.layout.activity_widget_ad

    private val handler = Handler(Looper.getMainLooper())
    private val adDelayRunnable = Runnable {
        grantMonthWidgetReward()
        finish()
    }

    /**
     * A non-null value means that ad is ready, and onClickShowAd then shows it.
     */
    internal var rewardedAd: RewardedAd? = null
    internal var interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    private var rewardReady = false
    private var adsEnabled = true
    /**
     * Each flag marks an ad attempt as finished. checkAllFail acts only once both are true.
     */
    internal var interstitialDone = false
    internal var rewardedDone = false
    /**
     * This is the base time for the reward expiry. While it stays 0, the expiry lands seven days
     * after the epoch.
     */
    internal var timeMillis: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // lifecycleOwner lets LiveData-bound views update, and activity exposes this instance to
        // the layout's binding expressions.
        mDataBinding.lifecycleOwner = this
        mDataBinding.activity = this

        window.statusBarColor = Color.parseColor("#f1f1f1")

        mDataBinding.titleTextView.text = getString(R.string.widget_configure_month_widget)
        mDataBinding.widgetAdMonthWidgetButtonTextView.text = getString(R.string.widget_configure_month_ad_button)

        val mSharedPreferences = getSharedPreferences("common", Context.MODE_PRIVATE)
        // Anko doAsync runs the setup task on a background thread. The null first argument means
        // no exception handler is set.
        doAsync(null, WidgetAdSetupTask(this@WidgetAdActivity, mSharedPreferences))
    }

    // Hides the progress layout when no ad could be loaded
    internal fun checkAllFail() {
        // The visibility test makes later calls leave the layout alone once it is hidden.
        if (interstitialDone && rewardedDone && mDataBinding.widgetAdProgressLayout.visibility == View.VISIBLE) {
            mDataBinding.widgetAdProgressLayout.visibility = View.GONE
        }
    }

    fun onClickShowAd() {
        // Checked in order: rewarded ad, then interstitial, then the no-ad fallback, else the
        // no-ad message. The interstitial branch neither grants nor finishes here.
        when {
            rewardedAd != null -> {
                // The grant and finish sit inside the callback passed to show, so they run from
                // there and not straight after this call.
                rewardedAd?.show(this) {
                    // Rewarded: grant immediately
                    grantMonthWidgetReward()
                    finish()
                }
            }
            interstitialAd != null -> {
                interstitialAd?.show(this)
            }
            // This path grants the reward without any ad and needs both flags to be true.
            adsEnabled && rewardReady -> {
                grantMonthWidgetReward()
                finish()
            }
            // No ad came ("no fill"): nothing to watch right now.
            else -> ToastFactory.toast(this, getString(R.string.reward_no_ad)).show()
        }
    }

    fun onClickBackButton() {
        finish()
    }

    private fun grantMonthWidgetReward() {
        // These are the same "common" preferences that onCreate passed to the setup task.
        val mSharedPreferences = getSharedPreferences("common", Context.MODE_PRIVATE)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // For example, a timeMillis at noon on some day gives an expiry at noon seven calendar
        // days later in the default time zone.
        calendar.add(Calendar.DATE, 7)
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so the widget refresh below can read it.
        mSharedPreferences.edit().putLong("common_month_widget_expired", calendar.timeInMillis).apply()

        ToastFactory.toast(
            this,
            getString(R.string.widget_configure_ad_reward) +
                    DateFormatter.getYMDTimeString(calendar.time) +
                    getString(R.string.widget_configure_reward_until)
        ).show()

        // Update widgets UI
        WidgetManager.refreshWidget(application)
    }
}
