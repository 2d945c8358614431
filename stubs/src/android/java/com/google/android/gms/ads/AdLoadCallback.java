package com.google.android.gms.ads;

/** Stand-in for AdMob's full-screen ad load callback (no ad network here: only failures come). */
public abstract class AdLoadCallback<AdT> {
  public void onAdLoaded(AdT ad) {}
  public void onAdFailedToLoad(LoadAdError error) {}
}
