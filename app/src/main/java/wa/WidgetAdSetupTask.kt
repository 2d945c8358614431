/*
 * Starts the month widget ad screen. WidgetAdSetupTask runs off the main thread and records the
 * current time on the activity as the base of a reward's expiry. From the UI thread it then asks
 * for a rewarded and an interstitial ad. Each load callback stores its ad if one came, sets its
 * done flag and calls checkAllFail, so whichever answer arrives last sees both flags set.
 */
package wa

import android.content.SharedPreferences
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.syvirio.todaywork.WidgetAdActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * The month widget ad screen's start: the base of a reward's expiry is now, and a rewarded and an
 * interstitial ad are asked for; the progress layer is dropped once both have answered.
 */
class WidgetAdSetupTask(
    private val activity: WidgetAdActivity,
    private val preferences: SharedPreferences
) : (AnkoAsyncContext<Any?>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<Any?>) {
        // The time is read on the background thread, then handed to the activity on the UI thread
        // together with the ad requests.
        val base = System.currentTimeMillis()
        async.uiThread {
            activity.timeMillis = base
            RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(), WidgetAdRewardedLoadCallback(activity))
            InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(), WidgetAdInterstitialLoadCallback(activity))
        }
    }
}

/** The ad screen's rewarded ad: a loaded one is kept for "Watch an ad"; either way it has answered. */
class WidgetAdRewardedLoadCallback(private val activity: WidgetAdActivity) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        activity.rewardedAd = ad
        // The ad is stored before the flag, so checkAllFail can already find it once the flag is
        // set.
        activity.rewardedDone = true
        activity.checkAllFail()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failed load still counts as an answer; rewardedAd is left as it was.
        activity.rewardedDone = true
        activity.checkAllFail()
    }
}

/** The ad screen's interstitial, as WidgetAdRewardedLoadCallback. */
class WidgetAdInterstitialLoadCallback(private val activity: WidgetAdActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        activity.interstitialAd = ad
        activity.interstitialDone = true
        activity.checkAllFail()
    }

    /**
     * Same as the rewarded case: the done flag is set even on failure, so a failed interstitial
     * doesn't hold the progress layer.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        activity.interstitialDone = true
        activity.checkAllFail()
    }
}
