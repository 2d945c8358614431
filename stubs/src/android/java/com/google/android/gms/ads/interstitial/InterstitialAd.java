package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for AdMob's newer full-screen ad (not in the play-services-ads version served here): it
 * is never loaded (no fill), so callers hold none; show does nothing.
 */
public abstract class InterstitialAd {
    public void show(Activity activity) {
    }
}
