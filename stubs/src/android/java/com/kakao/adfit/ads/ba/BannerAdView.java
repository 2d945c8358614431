package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Kakao AdFit's banner view (the SDK isn't served): it holds its client id and
 * serves no ads; loadAd leaves it empty.
 */
public class BannerAdView extends FrameLayout {
  private String clientId;

  public BannerAdView(Context context) { super(context); }
  public BannerAdView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setClientId(String id) { clientId = id; }
  public String getClientId() { return clientId; }
  public void loadAd() {}
  public void pause() {}
  public void resume() {}
  public void destroy() {}
}
