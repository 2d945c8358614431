/*
 * ViewPager2 calls onPageSelected each time a new page settles, and the position goes unchecked
 * into the activity's currentIndex.
 */
package app

import androidx.viewpager2.widget.ViewPager2
import com.syvirio.todaywork.ImageViewActivity

/** Keeps ImageViewActivity.currentIndex on the page shown. */
class ImagePageChangeCallback(private val activity: ImageViewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentIndex = position
    }
}
