/*
 * Shows a paged news list with a banner ad below it. The view model's news LiveData feeds the
 * adapter. The first page is requested in onCreate, and NewsEndlessScrollListener asks for later
 * pages through this activity's public vm as the list scrolls. Tapping an item opens
 * NewsWebActivity with the item's value as "news_id". The banner view is always added to
 * news_ad_layout, but it is configured and loaded only when AdRemoval reports that ads are not
 * removed; otherwise the container is hidden, and onDestroy destroys any AdView inside it.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.syvirio.todaywork.data.network.model.News

import app.shared.common.NewsAdListener
import wa.BindingTitleActivity as BaseTitleActivity
import app.shared.common.util.AdRemoval
import ib.ColorResolverHolder as ColorUtil
import app.shared.common.viewmodel.NewsViewModel
import app.shared.common.viewmodel.NewsViewModelFactory
import app.shared.common.adapter.NewsAdapter
import com.syvirio.todaywork.databinding.ActivityNewsBinding as NewsActivityBinding
import android.view.ViewGroup

class NewsActivity: BaseTitleActivity<NewsActivityBinding>() {
    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_news
    }

    override fun getTitleBackgroundColor(): Int = ColorUtil.getColor(resources, R.color.main_background)
    override fun getTitleText(): String = getString(R.string.title_news)
    override fun isVisibleSaveButton(): Boolean = false
    override fun pressBackButton() = onBackPressed()
    override fun pressSaveButton() {}


    private val news_ad_layout by lazy { findViewById<ViewGroup>(R.id.news_ad_layout) }

    lateinit var vm: NewsViewModel

    /**
     * Text size, font and padding are set once, at construction, before the adapter is attached to
     * the RecyclerView.
     */
    private val newsAdapter: NewsAdapter = NewsAdapter().also {
        it.setItemTextSize(15F)
        it.setItemFont(R.font.notosans_medium)
        it.setPaddingHorizontal(33F)
        it.setPaddingBottom(18F)
    }
    lateinit var adRequest: AdRequest
    lateinit var adaptiveAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is built through the factory with the application. It must be assigned
        // before the scroll listener reads vm.
        vm = ViewModelProvider(this, NewsViewModelFactory(application)).get(NewsViewModel::class.java)
        // Each emitted list is handed whole to the adapter's updateData.
        vm.news.observe(this, object: Observer<ArrayList<News>>{
            override fun onChanged(t: ArrayList<News>) {
                newsAdapter.updateData(t)
            }
        })

        // 리사이클러 뷰 설정
        mDataBinding.newsMainRecyclerView.let { recyclerView ->
            recyclerView.adapter = newsAdapter
            // The clicked item's value becomes the "news_id" extra, which NewsWebActivity reads
            // with getStringExtra.
            newsAdapter.setClickListener {
                val intent = Intent(this, NewsWebActivity::class.java)
                intent.putExtra("news_id", it)
                startActivity(intent)
            }
            // 레이아웃 매니저
            val layoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = layoutManager
            // The same manager is passed for both constructor parameters; the listener gives its
            // second parameter to its base class.
            recyclerView.addOnScrollListener(NewsEndlessScrollListener(layoutManager, layoutManager, this))

            // This loads the first page; every later page is requested by the scroll listener.
            vm.loadNews()
        }

        adRequest = AdRequest.Builder().build() // 광고 요청
        // The AdView is added even when ads are removed, so onDestroy finds it either way; in that
        // case only the container is hidden.
        adaptiveAdView = AdView(this)
        news_ad_layout.addView(adaptiveAdView)

        if (!AdRemoval.isAdRemove(this)) {
            adaptiveAdView.adListener = NewsAdListener(this)
            adaptiveAdView.adUnitId = getString(R.string.ad_main_banner_id)
            adaptiveAdView.adSize = getAdSize() // 적응형 배너 생성
            adaptiveAdView.loadAd(adRequest)
        } else {
            news_ad_layout.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each child of the ad container that is an AdView is destroyed together with the
        // activity.
        for(i in 0..news_ad_layout.childCount){
            val child = news_ad_layout.getChildAt(i)
            if(child is AdView){
                child.destroy()
            }
        }
    }
}
