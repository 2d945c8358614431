package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's banner view (no ad network here): it keeps what the app sets and, on
 * loadAd, tells the listener that no ad was served.
 */
public class AdView extends FrameLayout {
  private AdListener adListener;
  private String adUnitId;
  private AdSize adSize;

  public AdView(Context context) {
    super(context);
  }

  public AdListener getAdListener() { return adListener; }
  public void setAdListener(AdListener listener) { adListener = listener; }
  public String getAdUnitId() { return adUnitId; }
  public void setAdUnitId(String id) { adUnitId = id; }
  public AdSize getAdSize() { return adSize; }
  public void setAdSize(AdSize size) { adSize = size; }

  public void loadAd(AdRequest request) {
    // The listener hears at once, inside loadAd; the real view reports asynchronously.
    if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
  }

  public void destroy() {}
}
