package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's reward (no ad network here). */
public interface RewardItem {
  int getAmount();
  String getType();
}
