package com.google.android.gms.ads;

/** Stand-in for AdMob's banner listener (no ad network here). */
public abstract class AdListener {
  public void onAdLoaded() {}
  public void onAdFailedToLoad(LoadAdError error) {}
  public void onAdClicked() {}
}
