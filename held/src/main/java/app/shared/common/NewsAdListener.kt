package app.shared.common

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.syvirio.todaywork.NewsActivity
import com.syvirio.todaywork.R

/** NewsActivity's banner: with no ad served, the ad area is hidden. */
class NewsAdListener(private val activity: NewsActivity) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        activity.findViewById<View>(R.id.news_ad_layout).visibility = View.GONE
    }
}
