/*
 * Wraps one request and one size, so every banner it places loads with the same settings.
 */
package util

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/** Puts a banner of the given size into a container and asks for an ad of unit adUnitId. */
class AdUtil(private val adRequest: AdRequest, private val adSize: AdSize) {
    fun requestAdView(container: ViewGroup, adView: AdView, adUnitId: String, listener: AdListener) {
        adView.adUnitId = adUnitId
        adView.adSize = adSize
        adView.adListener = listener
        // The container is emptied first so that it holds only this banner. The view is fully
        // configured before it is added and loaded, and an AdView accepts its size only once.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(adRequest)
    }
}
