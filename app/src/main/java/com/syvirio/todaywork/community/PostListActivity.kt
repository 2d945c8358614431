/*
 * Shows a paged list of community posts for one category, with a search bar that slides in and
 * actions to write or open posts whose results are merged back into the list. The activity binds a
 * PostViewModel to the layout and watches its postArray to refill the adapter. Pages are requested
 * from the scroll listener, the swipe refresh, the debounced search field and search cancel. Post
 * screens all go through one result launcher, which removes, updates or inserts a single post
 * locally instead of reloading. isSearchMode decides whether a debounced query runs and what the
 * back button does.
 */
package com.syvirio.todaywork.community

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.syvirio.todaywork.databinding.ActivityPostListBinding
import com.google.android.gms.ads.AdRequest
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import app.shared.common.listener.EndlessScrollListener as ChatScrollListener
import util.AnalyticsLogger
import ib.ColorResolverHolder
import ib.ThemeUtil
import java.util.Timer
import java.util.TimerTask
import viewmodel.PostViewModelFactory
import wa.BaseTitleActivity

class PostListActivity : BaseTitleActivity(), PostListAdapter.OnPostListener {
    /**
     * Replaced on every keystroke because a cancelled Timer cannot schedule again, so
     * afterTextChanged builds a fresh one each time.
     */
    private var timer = Timer()
    /**
     * Debounce window: a search runs only after 600 ms pass with no further text change.
     */
    private val delay : Long = 600 // Milliseconds

    override fun getTitleLayoutResource(): Int = R.layout.activity_post_list

    override fun getTitleText(): String = getString(R.string.community_title)
    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(this.getResources(), R.color.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    private lateinit var viewModel: PostViewModel

    /**
     * True while the search bar is shown. onClickSearchCancel clears it before emptying the text
     * field, so the timer that the cleared text starts finds it false and adds no second load.
     */
    var isSearchMode : Boolean = false

    /**
     * Row clicks reach onClickPost through this listener.
     */
    val postAdapter = PostListAdapter().apply {
        listener = this@PostListActivity
    }

    /**
     * Shared by the RecyclerView, the paging listener and scroll-to-top, so all three see the same
     * scroll position.
     */
    private val linearLayoutManager = LinearLayoutManager(this)

    /**
     * Sent with every list request and with the write and open intents. It comes from the
     * "category" extra and defaults to 1, which picks the community title; any other value picks
     * the Q&A title.
     */
    var categoryId = 1

    /**
     * Stays false until onCreate has issued the first page request, so scroll events during setup
     * never ask for a page before it.
     */
    var isOnceLoad: Boolean = false

    private val paginationScrollListener = object : ChatScrollListener(linearLayoutManager) {
        // Both answers come straight from the view model's flags, so the view model alone decides
        // when paging stops or waits.
        override fun isLastPage(): Boolean {
            return viewModel.isPostLastPage
        }

        override fun isLoading(): Boolean {
            return viewModel.isPostLoading
        }

        override fun loadMoreItems() {
            if (isOnceLoad) {
                this@PostListActivity.viewModel.callPostList(categoryId) {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel =
            ViewModelProvider(this, PostViewModelFactory(this)).get(PostViewModel::class.java)
        (mDataBinding as ActivityPostListBinding).vm = viewModel
        (mDataBinding as ActivityPostListBinding).activity = this

        // Each new array hides the spinner, ends any swipe refresh and hands the adapter the
        // current search keyword together with the list.
        viewModel.postArray.observe(this) {
            (mDataBinding as ActivityPostListBinding).postListProgressBar.visibility = View.GONE

            postAdapter.updateData(it, viewModel.searchKeyword.value)
            (mDataBinding as ActivityPostListBinding).postListMainSwipeLayout.isRefreshing = false
        }
        (mDataBinding as ActivityPostListBinding).postListPostRecyclerView.run {
            adapter = postAdapter
            layoutManager = linearLayoutManager
            this.addOnScrollListener(this@PostListActivity.paginationScrollListener)
        }

        categoryId = intent.getIntExtra("category", 1)

        // A post id in the intent opens that post at once, for example id 42 launches PostActivity
        // for post 42. A value of -1 means no post was given.
        val pushId = intent.getIntExtra("id", -1)
        if (pushId != -1) {
            onClickPost(pushId)
        }

        // The callback is empty because the postArray observer already hides the spinner.
        viewModel.callPostList(categoryId) {
        }

        isOnceLoad = true

        addImageButton(R.drawable.ic_post_write, null)
        (mDataBinding as ActivityPostListBinding).postListMainSwipeLayout.setOnRefreshListener {
            onRefreshPostList()
        }

        if (categoryId == 1) {
            setTitleText(getString(R.string.community_title))
        } else {
            setTitleText(getString(R.string.community_qna_title))
        }

        // The secondary title button is turned into the search button.
        val btn = imageSubButton
        btn.visibility = View.VISIBLE
        btn.setImageResource(R.drawable.ic_search)

        btn.setOnClickListener {
            onSearchClick(it)
        }

        (mDataBinding as ActivityPostListBinding).postListSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Typing "a", "b" and "c" less than 600 ms apart cancels each earlier timer, so only
            // one request runs, for "abc", 600 ms after the last key.
            override fun afterTextChanged(s: Editable?) {
                timer.cancel()
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so views and the view model
                        // are touched only on the main thread.
                        this@PostListActivity.runOnUiThread {
                            if (this@PostListActivity.isSearchMode) {
                                val searchKeyword: String =
                                    (mDataBinding as ActivityPostListBinding).postListSearchEditText.text?.toString() ?: ""

                                // The list is reset first so the search results replace the old
                                // rows instead of being appended to them.
                                this@PostListActivity.viewModel.resetPostList()
                                (mDataBinding as ActivityPostListBinding).postListProgressBar.visibility =
                                    View.VISIBLE

                                // Empty text is sent as null, which searches with no keyword.
                                this@PostListActivity.viewModel.setSearchkeyword(
                                    if (searchKeyword.isEmpty()) null else searchKeyword)

                                this@PostListActivity.viewModel.callPostList(categoryId) {
                                    (mDataBinding as ActivityPostListBinding).postListProgressBar.visibility =
                                        View.GONE
                                }
                            }
                        }
                    }
                }, delay)
            }

        })

        // Tapping the title text jumps the list back to the first row.
        this.findViewById<TextView>(R.id.baseTitle_title_textView).setOnClickListener {
            onScrollToTopClick(it)
        }
    }

    /**
     * Back first closes the search bar. Only a back press outside search mode finishes the screen
     * with RESULT_OK.
     */
    override fun pressBackButton() {
        if (isSearchMode) {
            onClickSearchCancel()
        } else {
            setResult(RESULT_OK)
            this.finish()
        }
    }

    override fun pressSaveButton() {
        // A logged-in user opens the editor with type 0 and the current category through the
        // shared launcher, so the saved post flows back into the list. Other users are sent to the
        // sign-up screen, named by class string.
        if (RetrofitManager.isLogin()) {
            AnalyticsLogger.logEvent("post_click_write")
            val intent = Intent(this, PostWriteActivity::class.java)
            intent.putExtra("type", 0)
            intent.putExtra("category", categoryId)
            postRefreshResult.launch(intent)
        } else {
            this.startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        }
    }

    private fun onSearchClick(view: View) {
        AnalyticsLogger.logEvent("post_click_search")
        isSearchMode = true

        // The bar's bottom constraint is cleared and its top is pinned to the main layout's top,
        // which brings it into view, animated over 100 ms.
        val constraintSet: ConstraintSet = ConstraintSet()
        constraintSet.clone((mDataBinding as ActivityPostListBinding).postListMainLayout)
        constraintSet.clear((mDataBinding as ActivityPostListBinding).postListSearchLayout.id, ConstraintSet.BOTTOM)
        constraintSet.setMargin((mDataBinding as ActivityPostListBinding).postListSearchLayout.id, ConstraintSet.BOTTOM, 0)
        constraintSet.connect((mDataBinding as ActivityPostListBinding).postListSearchLayout.id, ConstraintSet.TOP, (mDataBinding as ActivityPostListBinding).postListMainLayout.id, ConstraintSet.TOP)
        constraintSet.applyTo((mDataBinding as ActivityPostListBinding).postListMainLayout)

        this.imageSubButton.visibility = View.GONE
        TransitionManager.beginDelayedTransition((mDataBinding as ActivityPostListBinding).postListMainLayout, AutoTransition().apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 100
        })

        (mDataBinding as ActivityPostListBinding).postListSearchEditText.requestFocus()
        ThemeUtil.showKeyboard(this, (mDataBinding as ActivityPostListBinding).postListSearchEditText)
    }

    private fun onScrollToTopClick(view: View) {
        this.linearLayoutManager.scrollToPosition(0)
    }

    /**
     * Reverses onSearchClick and reloads the full list without a keyword, showing the spinner
     * until the callback hides it.
     */
    fun onClickSearchCancel() {
        AnalyticsLogger.logEvent("post_click_search_cancel")
        isSearchMode = false
        (mDataBinding as ActivityPostListBinding).postListSearchEditText.setText("")

        val constraintSet: ConstraintSet = ConstraintSet()
        constraintSet.clone((mDataBinding as ActivityPostListBinding).postListMainLayout)
        constraintSet.clear((mDataBinding as ActivityPostListBinding).postListSearchLayout.id, ConstraintSet.TOP)
        // Attaching the bar's bottom to the main layout's top puts it back above the visible area.
        constraintSet.connect((mDataBinding as ActivityPostListBinding).postListSearchLayout.id, ConstraintSet.BOTTOM, (mDataBinding as ActivityPostListBinding).postListMainLayout.id, ConstraintSet.TOP)
        // 1 dp in pixels uses the system density cut to an int, so a density of 2.75 gives 2 px.
        constraintSet.setMargin((mDataBinding as ActivityPostListBinding).postListSearchLayout.id, ConstraintSet.BOTTOM,  1 * Resources.getSystem().displayMetrics.density.toInt())

        constraintSet.applyTo((mDataBinding as ActivityPostListBinding).postListMainLayout)

        this.imageSubButton.visibility = View.VISIBLE

        TransitionManager.beginDelayedTransition((mDataBinding as ActivityPostListBinding).postListMainLayout, AutoTransition().apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 100
        })
        (mDataBinding as ActivityPostListBinding).postListSearchEditText.clearFocus()
        this.viewModel.resetPostList()
        (mDataBinding as ActivityPostListBinding).postListProgressBar.visibility = View.VISIBLE
        this.viewModel.setSearchkeyword(null)
        this.viewModel.callPostList(categoryId) {
            (mDataBinding as ActivityPostListBinding).postListProgressBar.visibility = View.GONE
        }
    }

    private fun onRefreshPostList() {
        // The swipe indicator is cleared by the postArray observer once new data arrives.
        viewModel.refreshPostList(categoryId)
    }

    /**
     * Only RESULT_OK results are handled. If "isDelete" is true, the post with the returned postId
     * (or -1 when absent) is removed at the position the view model reports. Otherwise a
     * serialized "post" that casts to Post goes to setPostOnLocal, which calls the change callback
     * or the insert callback with the matching position. A missing post, or an extra that is not a
     * Post, changes nothing.
     */
    private val postRefreshResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val postId = result.data?.getIntExtra("postId", -1) ?: -1

                if (result.data?.getBooleanExtra("isDelete", false) == true) {
                    viewModel.deletePostOnLocal(postId) { position ->
                        postAdapter.notifyRemoveAt(position)
                    }
                } else {
                    result.data?.getSerializableExtra("post")?.let {
                        val post = it as? Post ?: return@let

                        viewModel.setPostOnLocal(
                            post,
                            { position ->
                                postAdapter.notifyChangeAt(position, post)
                            },
                            { position ->
                                postAdapter.notifyInsert(position, post)
                            }
                        )
                    }
                }
            }
        }

    private val adRequest = AdRequest.Builder().build()

    /**
     * Opened through the shared launcher so that edits or deletions made on the post screen are
     * merged back into this list.
     */
    override fun onClickPost(postId: Int) {
        val intent = Intent(this, PostActivity::class.java)
        intent.putExtra("category", categoryId)
        intent.putExtra("id", postId)

        postRefreshResult.launch(intent)
    }
}
