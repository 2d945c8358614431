/*
 * Callback objects for the reward screen. Ad load callbacks keep a loaded rewarded ad in
 * RewardViewModel's shared fields and set its loaded flag, and full-screen callbacks clear that ad
 * once it shows. The reward listener extends the matching expiry, which lives as milliseconds in
 * the "common" preferences and is also handed to PremiumChecker and sent through RetrofitManager.
 * A private extension fetches the activity-scoped RewardViewModel, so every callback updates the
 * same one.
 */
package common

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.syvirio.todaywork.R
import com.syvirio.todaywork.RewardActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ToastFactory
import org.joda.time.DateTime
import util.PremiumChecker
import viewmodel.RewardViewModel

// The callbacks RewardActivity hands its preferences, rewarded ads and their rewards.

private val RewardActivity.rewardViewModel get() = androidx.lifecycle.ViewModelProvider(this)[RewardViewModel::class.java]

/** The screen's preferences ("common", where the reward expiries are kept). */
class SharedPreferencesInitializer(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = context.getSharedPreferences("common", Context.MODE_PRIVATE)
}

/** The remove-ads rewarded ad: a loaded one is kept for the next visit; none leaves the offer without an ad. */
class RemoveAdLoadCallback(private val activity: RewardActivity) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        // The ad is kept in a companion field, so it outlives this callback and the screen that
        // loaded it.
        RewardViewModel.mRewardedRemoveAd = ad
        activity.rewardViewModel.setIsLoadAd(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failed load also drops any earlier ad, so the offer shows as unavailable.
        RewardViewModel.mRewardedRemoveAd = null
        activity.rewardViewModel.setIsLoadAd(false)
    }
}

/** The month-widget rewarded ad, as RemoveAdLoadCallback. */
class WidgetAdLoadCallback(private val activity: RewardActivity) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        RewardViewModel.mRewardedWidgetAd = ad
        activity.rewardViewModel.setIsLoadMonth(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        RewardViewModel.mRewardedWidgetAd = null
        activity.rewardViewModel.setIsLoadMonth(false)
    }
}

/** A shown remove-ads ad is used up. */
class RemoveAdFullScreenCallback : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // The ad is cleared as soon as it shows, so the same ad is not offered twice; dismissal
        // clears it again with no further effect.
        RewardViewModel.mRewardedRemoveAd = null
    }

    override fun onAdShowedFullScreenContent() {
        // Clearing on show as well as on dismissal keeps an ad that is already on screen from
        // being offered again.
        RewardViewModel.mRewardedRemoveAd = null
    }
}

/** A shown month-widget ad is used up. */
class WidgetAdFullScreenCallback : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        RewardViewModel.mRewardedWidgetAd = null
    }

    override fun onAdShowedFullScreenContent() {
        RewardViewModel.mRewardedWidgetAd = null
    }
}

/**
 * A watched ad's reward: kind 1 removes ads for the reward's amount of days, kind 0 opens the month
 * widgets for seven days, each counted on from a period still running. The new end is kept on this
 * device and sent to the server, as the sign-in's period sync does.
 */
class RewardEarnedListener(private val activity: RewardActivity, private val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Any kind other than 1 is treated as the month widget.
        val key = if (kind == 1) RewardActivity.REMOVE_AD_EXPIRED_KEY else RewardActivity.MONTH_WIDGET_EXPIRED_KEY
        val prefs = activity.getSharedPreferences("common", Context.MODE_PRIVATE)
        // The period counts from the later of the stored end and now: a missing end (0) or a past
        // one starts now, while one still ahead is extended from there.
        val from = DateTime(maxOf(prefs.getLong(key, 0), System.currentTimeMillis()))
        // Example: kind 1 with amount 5 and three days left ends eight days from now. An amount of
        // 0 still grants one day, and kind 0 ignores the amount and grants seven.
        val until = from.plusDays(if (kind == 1) maxOf(rewardItem.amount, 1) else 7)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putLong(key, until.millis).apply()
        // The server receives the same end as text, in the DateTime's default-zone local time.
        val date = until.toString("yyyy-MM-dd HH:mm:ss")
        if (kind == 1) {
            PremiumChecker.setServerAdPeriod(until)
            RetrofitManager.setAdRemovePeriod(date)
        } else {
            PremiumChecker.setServerWidgetPeriod(until)
            RetrofitManager.setWidgetPeriod(date)
        }
        // Asks the view model to read the periods again, so the screen shows the new end.
        activity.rewardViewModel.getPeriod()
        ToastFactory.toast(activity, activity.getString(R.string.reward_earned_toast)).show()
    }
}
