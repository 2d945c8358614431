/*
 * Shows one news article in a WebView under a title bar. The save button is relabeled with
 * R.string.close and finishes the screen. The article comes from the "news_id" extra appended to
 * the base URL. Links stay inside the WebView, except mailto links, which go out as an
 * ACTION_SENDTO intent, and back walks the page history before leaving.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import ib.ColorResolverHolder as ColorUtil
import app.shared.common.BaseWebActivity


class NewsWebActivity : BaseWebActivity() {
    private val newsWeb_main_webView by lazy { findViewById<WebView>(R.id.newsWeb_main_webView) }

    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_news_web
    }

    override fun getTitleBackgroundColor(): Int = ColorUtil.getColor(resources, R.color.main_background)
    override fun getTitleText(): String = getString(R.string.title_news)
    override fun isVisibleSaveButton(): Boolean = true
    override fun pressBackButton() = onBackPressed()
    override fun pressSaveButton() {finish()}

    override fun onBackPressed() {
        // Back first steps through the WebView's history, so the activity closes only when there
        // is no earlier page.
        if(newsWeb_main_webView.canGoBack()){
            newsWeb_main_webView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSaveButtonText(getString(R.string.close))

        val newsId = intent.getStringExtra("news_id") ?: run {
            finish()
        }

        newsWeb_main_webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                // A mailto link cannot be displayed as a page, so it is handed to an email app
                // through ACTION_SENDTO.
                if (url.startsWith("mailto:")) {
                    val intent = Intent(Intent.ACTION_SENDTO, request.url)
                    startActivity(intent)
                    return true
                }
                // The link is loaded here and true is returned, which keeps every other link in
                // this WebView instead of an external browser.
                view.loadUrl(request.url.toString())
                return true
            }
        }

        // The news id is the last path segment.
        // The site's base comes from the system property todaywork.webUrl when set (a local server in tests).
        newsWeb_main_webView.loadUrl(System.getProperty("todaywork.webUrl", "https://app-host.example/") + "news/$newsId")

        // JavaScript and DOM storage are enabled for the article page, and minimum font sizes of 1
        // leave the page's own small text sizes in place.
        newsWeb_main_webView.settings.javaScriptEnabled = true
        newsWeb_main_webView.settings.domStorageEnabled = true
        newsWeb_main_webView.settings.minimumFontSize = 1
        newsWeb_main_webView.settings.minimumLogicalFontSize = 1
    }
}
