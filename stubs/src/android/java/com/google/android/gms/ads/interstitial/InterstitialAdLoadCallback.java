package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's interstitial load callback (no ad network here: only "no fill" comes). */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
