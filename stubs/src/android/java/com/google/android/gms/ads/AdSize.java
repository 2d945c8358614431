package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's banner size (no ad network here): width in dp, an anchored banner's 50 dp height. */
public class AdSize {
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }

  /**
   * The height is fixed at 50 here; the real SDK computes it per device.
   */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, 50);
  }
}
