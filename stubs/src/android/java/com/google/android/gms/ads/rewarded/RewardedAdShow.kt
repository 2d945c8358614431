package com.google.android.gms.ads.rewarded

import android.app.Activity

/**
 * Stand-in for the newer AdMob call show(activity, onUserEarnedReward) on the served RewardedAd:
 * the ad stand-ins load none, so a held ad shows nothing and no reward is ever earned.
 */
fun RewardedAd.show(activity: Activity, onUserEarnedReward: () -> Unit) {
}
