/*
 * Seeds two articles into the shared TestBackend, opens NewsActivity and checks the listed rows
 * and their order. It also checks the article screen a tap opens and that the ad area is hidden.
 */
package com.syvirio.todaywork

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.network.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {
    @Test
    fun newsIsListedAndATapOpensTheArticle() {
        TestBackend.get().addNews("n2", "Night pay", "pay", "")
        TestBackend.get().addNews("n1", "Shift rules change", "work", "")
        val activity = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.news_main_recyclerView)
        val deadline = System.currentTimeMillis() + 5000
        // The list fills asynchronously. Each pass sleeps 50 ms so background work can finish,
        // then idles the main looper to run what it posted, for at most 5 s.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, list.adapter!!.itemCount)
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        // n1 was added after n2, yet it is expected at position 0.
        assertEquals("Shift rules change", first.text.toString())
        first.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NewsWebActivity::class.java.name, next.component!!.className)
        assertEquals("n1", next.getStringExtra("news_id"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.news_ad_layout).visibility)
    }
}
