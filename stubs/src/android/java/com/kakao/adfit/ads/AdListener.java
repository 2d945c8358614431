package com.kakao.adfit.ads;

/** Stand-in for Kakao AdFit's banner listener (AdFit is not served here): loaded, failed, clicked. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
