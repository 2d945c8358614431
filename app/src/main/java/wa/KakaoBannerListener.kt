/*
 * Shows or hides the widget configure screen's Kakao AdFit banner view as its ad loads or fails.
 */
package wa

import android.view.View
import com.kakao.adfit.ads.AdListener
import com.syvirio.todaywork.WidgetConfigureActivity

/** The configure screen's Kakao banner: shown once loaded, hidden when it fails (no fill). */
class KakaoBannerListener(private val activity: WidgetConfigureActivity) : AdListener {
    override fun onAdLoaded() {
        // The safe call does nothing if the view is not found in the screen's layout.
        activity.findViewById<View>(com.syvirio.todaywork.R.id.widgetConfig_kakaoAd_view)?.visibility = View.VISIBLE
    }

    override fun onAdFailed(errorCode: Int) {
        activity.findViewById<View>(com.syvirio.todaywork.R.id.widgetConfig_kakaoAd_view)?.visibility = View.GONE
    }

    override fun onAdClicked() {
    }
}
