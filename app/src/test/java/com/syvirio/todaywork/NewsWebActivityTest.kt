/*
 * Checks that NewsWebActivity loads an article from a base URL taken from the todaywork.webUrl
 * system property, with JavaScript on. It also checks that the title bar's save button closes the
 * screen.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsWebActivityTest {

    @After
    fun clearUrl() {
        // System properties are global to the JVM, so a URL left set here would carry into later
        // tests.
        System.clearProperty("todaywork.webUrl")
    }

    @Test
    fun theArticleOpensOnTheSiteSetByPropertyAndCloseFinishes() {
        System.setProperty("todaywork.webUrl", "http://127.0.0.1:8089/")
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsWebActivity::class.java).putExtra("news_id", "n7")
        val activity = Robolectric.buildActivity(NewsWebActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.newsWeb_main_webView)
        assertEquals("http://127.0.0.1:8089/news/n7", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)

        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
