package com.google.android.gms.ads;

/** Stand-in for AdMob's full-screen ad callback (no ad network here, so no ad is ever shown). */
public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {}
  public void onAdFailedToShowFullScreenContent(AdError adError) {}
  public void onAdShowedFullScreenContent() {}
  public void onAdImpression() {}
  public void onAdClicked() {}
}
