package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's rewarded-ad load callback (no ad network here: only "no fill" comes). */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
