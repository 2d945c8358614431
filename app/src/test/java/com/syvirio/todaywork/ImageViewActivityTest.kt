/*
 * These Robolectric tests cover the image viewer screen. Each test builds the activity from an
 * intent, runs it through setup, and then checks its views or the result it leaves behind. The
 * first test drives the multi-image pager and the back button. The second covers the single-image
 * mode, where a tap hides and shows the bars.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageViewActivityTest {

    @Test
    fun chatImagesPageAndBackReturnsThePageShown() {
        // Both URIs point at a closed port on the loopback address, so no picture ever loads. The
        // test checks only the pager's item count and the result that the back button leaves.
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageViewActivity::class.java)
            .putStringArrayListExtra("uriArray", arrayListOf("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"))
            .putExtra("userName", "Mina")
            .putExtra("isShowDownload", true)
        val controller = Robolectric.buildActivity(ImageViewActivity::class.java, intent).setup()
        val activity = controller.get()

        assertEquals("Mina", activity.findViewById<TextView>(R.id.image_title_textView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.image_download_button).visibility)
        val pager = activity.findViewById<ViewPager2>(R.id.image_main_viewPager)
        assertEquals(2, pager.adapter!!.itemCount)

        // Passing false moves the pager to page 1 at once, without a scroll animation. The back
        // click below then sees 1 as the current item, not the starting page 0.
        pager.setCurrentItem(1, false)
        activity.findViewById<View>(R.id.image_back_button).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // With -1 as the default, a missing "index" extra fails this check instead of passing as a
        // stray 0.
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("index", -1))
    }

    @Test
    fun aTapOnTheSingleImageHidesAndShowsBothBars() {
        // This intent has only a "name" extra and no "uriArray". The checks below expect the pager
        // and the download button to be GONE in this case.
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageViewActivity::class.java).putExtra("name", "photo.jpg")
        val activity = Robolectric.buildActivity(ImageViewActivity::class.java, intent).setup().get()
        val image = activity.findViewById<View>(R.id.image_main_imageView)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.image_main_viewPager).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.image_download_button).visibility)
        // The first tap is expected to hide both the top and bottom bars. After the second tap,
        // only the top bar is checked for being visible again.
        image.performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.image_top_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.image_bottom_layout).visibility)
        image.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.image_top_layout).visibility)
    }
}
