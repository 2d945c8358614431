/*
 * Shows one community post with paged comments and handles writing, editing, liking, deleting and
 * reporting. onCreate reads the post id from the intent, asks PostViewModel for the post and the
 * first comment page, and observes the view model's LiveData to push data into PostAdapter. An
 * endless-scroll listener fetches further pages while the view model reports more pages and no
 * load in flight. A single comment input serves new comments, replies and edits, chosen by the
 * view model's modifyCommentId. On exit or delete, the result intent tells the calling screen what
 * changed.
 */
package com.syvirio.todaywork.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import wa.BindingTitleActivity as BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.menu as MenuRes
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.R.style as StyleRes
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.syvirio.todaywork.ImageViewActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.databinding.ActivityPostBinding
import viewmodel.PostViewModelFactory as ViewModelFactory
import bd.KeyboardObserver as KeyboardListener
import app.shared.common.listener.EndlessScrollListener as ChatScrollListener
import com.syvirio.todaywork.R.string as CommentStringRes
import util.AnalyticsLogger
import ib.ColorResolverHolder
import ib.ThemeUtil
import ib.ToastFactory

/**
 * Implements PostAdapter.OnPostCommentListener, so taps on the post, its images and comment rows
 * arrive here and become view model calls, dialogs or launched activities.
 */
class PostActivity : BaseTitleActivity<ActivityPostBinding>(), PostAdapter.OnPostCommentListener {
    private lateinit var viewModel : PostViewModel

    /**
     * Set only after onCreate has issued the first comment request, so early scroll callbacks
     * cannot trigger a duplicate first-page fetch.
     */
    var isOnceLoad = false

    /**
     * -1 marks a missing "id" extra and is passed to the view model as is.
     */
    private var postId = -1
    private var categoryId = 1

    /**
     * Both launchers are registered as property initializers, which runs before the activity
     * starts, as the Activity Result API requires.
     */
    private val postEditActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPostEditActivityResult(it)
    }

    private val imageActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onImageActivityResult(it)
    }

    /**
     * Built lazily on first access in onCreate. setHasStableIds must run before the adapter is
     * attached, because RecyclerView rejects the change once the adapter has observers.
     */
    private val postAdapter: PostAdapter by lazy {
        PostAdapter(getAdSize(), AdRequest.Builder().build(), Glide.with(this)).apply {
            this.setListener(this@PostActivity)
            this.setHasStableIds(true)
        }
    }
    /**
     * The scroll listener and the RecyclerView share this one manager, so the listener reads
     * positions from the list it actually watches.
     */
    private val postLayoutManager = LinearLayoutManager(this)
    /**
     * isLastPage and isLoading read the view model's flags, so paging stops at the last page and
     * never overlaps a running request.
     */
    private val paginationScrollListener : ChatScrollListener = object :
        ChatScrollListener(postLayoutManager) {
        override fun loadMoreItems() {
            // Ignores scroll-triggered loads until the initial request from onCreate has been
            // sent.
            if(isOnceLoad) {
                viewModel.getComment(postId, resources)
            }
        }

        override fun isLastPage(): Boolean = viewModel.isCommentLastPage
        override fun isLoading(): Boolean = viewModel.isCommentLoading
    }

    /**
     * Comment id from a notification. It is consumed by the first comment update and then reset to
     * -1, so later updates do not jump back to it.
     */
    private var notificationCommentId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory receives the activity, and the provider keeps one view model per activity
        // across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(PostViewModel::class.java)

        mDataBinding.apply {
            this.vm = viewModel
            this.activity = this@PostActivity

            // An intent without "id" gives -1, which still reaches getPost and getComment below.
            postId = intent.getIntExtra("id", -1)

            categoryId = intent.getIntExtra("category", 1)
            notificationCommentId = intent.getIntExtra("comment_id", -1)
            // The empty callback is deliberate. Only a pull-to-refresh needs to react when the
            // post arrives.
            viewModel.getPost(postId){}
            viewModel.getComment(postId, resources)
            isOnceLoad = true
            postMainRecyclerView.apply {
                this.adapter = postAdapter
                this.layoutManager = postLayoutManager

                this.addOnScrollListener(paginationScrollListener)
            }

            // Usernames are passed with every list update so rows can resolve author names. With a
            // pending notification id, the list scrolls to that comment once.
            viewModel.commentArray.observe(this@PostActivity) {
                postAdapter.updateData(it, viewModel.commentUsernameArray)
                if(notificationCommentId != -1) {
                    val index = postAdapter.getIndexComment(notificationCommentId)

                    postLayoutManager.scrollToPosition(index)

                    notificationCommentId = -1
                }
            }

            // Notice posts hide the title's more button, so they offer no edit, delete or report
            // menu.
            viewModel.post.observe(this@PostActivity) {
                setImageButtonVisible(!it.is_notice)

                postAdapter.updatePost(it)
                // Only adapter position 1 is rebound after the post changes; comment rows keep
                // their current binding.
                postAdapter.notifyItemChanged(1)
            }

            this@PostActivity.addImageButton(
                DrawableRes.ic_btn_more,
                ColorResolverHolder.getColor(resources, ColorRes.main_textColor)
            )

            // A pull refreshes both the post and the comments. See loadPostAndComments for when
            // the spinner stops.
            this.postMainSwipeLayout.setOnRefreshListener {
                loadPostAndComments(this@PostActivity)
            }

            // Swipe-to-refresh works only while the comment box is scrolled to the top, so
            // scrolling up inside a long draft does not start a refresh.
            this.postCommentEditText.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                this.postMainSwipeLayout.isEnabled = scrollY == 0
            }

            // When the keyboard closes (false), write mode ends so the input area collapses with
            // it.
            KeyboardListener(this@PostActivity).listen {
                if(!it) {
                    viewModel.setCommentWriteMode(false)
                }
            }
        }
    }

    private fun onImageActivityResult(activityResult: ActivityResult) {
        if(activityResult.resultCode == RESULT_OK) {
            // Without result data the index falls back to 0. The adapter then shows the image the
            // viewer ended on.
            val imageIndex = activityResult.data?.getIntExtra("index", 0) ?: 0
            postAdapter.imageScrollTo(imageIndex)
        }
    }

    private fun onPostEditActivityResult(activityResult: ActivityResult) {
        if(activityResult.resultCode == RESULT_OK) {
            // The edit screen reports success with RESULT_OK, and the post is fetched again to
            // show the edited content.
            viewModel.getPost(postId){}
        }
    }

    /**
     * The refresh spinner is cleared only in the getPost callback, so it stops when the post
     * arrives, whatever the state of the comment request.
     */
    private fun loadPostAndComments(postActivity: PostActivity) {
        postActivity.apply {
            viewModel.getPost(postId){
                mDataBinding.postMainSwipeLayout.isRefreshing = false
            }
            viewModel.getComment(postId, resources)
        }
    }

    private fun onClickDeletePost(postId : Int) {
        // After confirmation and a successful removePost, the caller receives isDelete=true and
        // the loaded post's post_id, not the parameter, then the screen closes.
        DeleteAlarmDialog(this, 0, "글", positiveClick = {
            viewModel.removePost(postId) {
                val intent = Intent().apply {
                    this.putExtra("isDelete", true)
                    this.putExtra("postId", viewModel.post.value?.post_id)
                }

                this@PostActivity.setResult(RESULT_OK, intent)
                this@PostActivity.finish()
            }
        }).show()
    }

    private fun onClickReportPost(postId : Int) {
        // The dialog's listener parameter is also named postId and shadows the field, so the
        // screen's own id is taken through this@PostActivity.
        val dlg = ReportDialog.newInstance(postId)
        dlg.listener = (object : ReportDialog.OnReportDialogListener {
            override fun onReport(postId: Int, message: String?) {
                viewModel.reportPost(this@PostActivity.postId, postId, message) {
                    // 신고 성공 시 삭제된 게시글로 결과 반환
                    val intent = Intent().apply {
                        this.putExtra("isDelete", true)
                        this.putExtra("postId", viewModel.post.value?.post_id)
                    }

                    this@PostActivity.setResult(RESULT_OK, intent)
                    this@PostActivity.finish()

                    ToastFactory.toast(this@PostActivity, getString(StringRes.post_report_toast)).show()
                }
            }
        })

        dlg.show(supportFragmentManager, null)
    }

    /**
     * Shared by the post menu and each comment's menu. Items are read by position 0, 1 and 2, so
     * menu_post must keep edit, delete and report in that order.
     */
    private fun showMenu(
        v: View, isAuthor: Boolean,
        onEdit: () -> Unit, onDelete: () -> Unit, onReport: () -> Unit
    ) {
        val wrapper: Context =
            ContextThemeWrapper(this, StyleRes.CustomMenuTheme)
        val popupMenu = PopupMenu(wrapper, v)
        menuInflater.inflate(MenuRes.menu_post, popupMenu.menu)
        // Delete and report titles are recolored with a span over the whole text, since a plain
        // title cannot carry a color.
        val editMenuItem = popupMenu.menu.getItem(0)
        val deleteMenuItem = popupMenu.menu.getItem(1)
        val reportMenuItem = popupMenu.menu.getItem(2)

        val deleteTitle = SpannableString(getString(StringRes.delete))
        deleteTitle.setSpan(
            ForegroundColorSpan(ColorResolverHolder.getColor(resources, ColorRes.sunday_red)), 0, deleteTitle.length, 0
        )
        deleteMenuItem.title = deleteTitle

        val reportTitle = SpannableString(getString(StringRes.report_title))
        reportTitle.setSpan(
            ForegroundColorSpan(ColorResolverHolder.getColor(resources, ColorRes.sunday_red)), 0, reportTitle.length, 0
        )
        reportMenuItem.title = reportTitle

        // Authors see edit and delete only, everyone else sees report only. For the post, a
        // missing post counts as not the author.
        if (isAuthor) {
            editMenuItem.isVisible = true
            deleteMenuItem.isVisible = true
            reportMenuItem.isVisible = false
        } else {
            deleteMenuItem.isVisible = false
            editMenuItem.isVisible = false
            reportMenuItem.isVisible = true
        }

        popupMenu.setOnMenuItemClickListener { menuItem ->
            onMenuItemSelected(onEdit, onDelete, onReport, menuItem)
        }

        popupMenu.show()
    }

    /**
     * Always returns true, so every click counts as handled. Ids other than the three are ignored.
     */
    private fun onMenuItemSelected(onEdit : () -> Unit, onDelete: () -> Unit, onReport: () -> Unit, menuItem: MenuItem) : Boolean {
        when (menuItem.itemId) {
            IdRes.menuPost_edit -> {
                onEdit.invoke()
            }
            IdRes.menuPost_delete -> {
                onDelete.invoke()
            }
            IdRes.menuPost_report -> {
                onReport.invoke()
            }
        }

        return true
    }


    /**
     * The checkbox is toggled by hand and copied into the view model, which keeps the view model's
     * anonymous flag equal to what is shown.
     */
    fun onClickAnonymous() {
        mDataBinding.apply {
            this.postAnonymousCheckBox.isChecked = !this.postAnonymousCheckBox.isChecked

            viewModel.setAnonymous(this.postAnonymousCheckBox.isChecked)
        }
    }

    /**
     * Users who are not logged in go to SignUpActivity, started by class name. Empty input only
     * shows a toast.
     */
    fun onClickWriteComment() {
        if(RetrofitManager.isLogin()) {
            mDataBinding.apply {
                if(this.postCommentEditText.text.isNullOrEmpty()) {
                    ToastFactory.toast(this@PostActivity, getString(StringRes.post_write_empty_content_toast)).show()
                } else {
                    // -1 means a new comment. Any other value is the id of the comment being
                    // edited, set from the comment menu.
                    if(viewModel.modifyCommentId.value == -1) {
                        // The view model calls the first callback for a top-level comment, added
                        // at the end of the list, and the second for a reply, inserted at the
                        // index it supplies.
                        viewModel.writeComment(this.postCommentEditText.text.toString(), this.postAnonymousCheckBox.isChecked, this@PostActivity.resources,  { comment ->
                            AnalyticsLogger.logEvent("post_write_comment")
                            this.postCommentEditText.setText("")
                            this.postCommentEditText.clearFocus()

                            // Name arrays are refreshed before the row is added so the new row
                            // binds with the current usernames.
                            postAdapter.setNameArray(viewModel.commentUsernameArray)
                            val lastIndex = postAdapter.addLastComment(comment)

                            postLayoutManager.scrollToPosition(lastIndex)

                            ThemeUtil.hideKeyboard(this@PostActivity)

                            viewModel.setCommentWriteMode(false)
                        }, { index, comment ->
                            AnalyticsLogger.logEvent("post_write_comment_child")
                            this.postCommentEditText.setText("")
                            this.postCommentEditText.clearFocus()


                            postAdapter.setNameArray(viewModel.commentUsernameArray)
                            postAdapter.addComment(index, comment)

                            postLayoutManager.scrollToPosition(index)

                            viewModel.setModifyCommentId(-1)

                            ThemeUtil.hideKeyboard(this@PostActivity)

                            viewModel.setCommentWriteMode(false)
                        })
                    } else {
                        // Edit path: the returned comment is located by comment_id and replaced in
                        // place, then the list scrolls to it.
                        viewModel.putComment(this.postCommentEditText.text.toString(), { comment ->
                            AnalyticsLogger.logEvent("post_modify_comment")
                            this.postCommentEditText.setText("")
                            this.postCommentEditText.clearFocus()

                            postAdapter.setNameArray(viewModel.commentUsernameArray)
                            val index = postAdapter.getIndexComment(comment.comment_id)
                            postAdapter.putComment(index, comment)

                            postLayoutManager.scrollToPosition(index)

                            ThemeUtil.hideKeyboard(this@PostActivity)

                            viewModel.setCommentWriteMode(false)
                        })
                    }
                }
            }
        } else {
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        }
    }

    /**
     * Login is checked before write mode opens, so the keyboard never appears for a user who
     * cannot post.
     */
    fun onClickCommentWriteMode() {
        if(RetrofitManager.isLogin()) {
            viewModel.setCommentWriteMode(true)

            mDataBinding.apply {
                this.postCommentEditText.requestFocus()
                ThemeUtil.showKeyboard(this@PostActivity, this.postCommentEditText)
            }
        } else {
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        }
    }

    /**
     * Resetting modifyCommentId to -1 makes the next submit write a new comment. Anonymity also
     * returns to off.
     */
    fun onClickCancelModifyComment() {
        mDataBinding.apply {
            this.postCommentEditText.setText("")
            this.postCommentEditText.clearFocus()

            viewModel.setModifyCommentId(-1)
            viewModel.setAnonymous(false)

            ThemeUtil.hideKeyboard(this@PostActivity)
        }
    }

    fun onClickCancelWriteChildComment() {
        // The view model drops the pending reply target, so the next submit is a top-level comment
        // again.
        viewModel.cancelWriteChildComment()

        ThemeUtil.hideKeyboard(this@PostActivity)
    }

    override fun getTitleBackgroundColor(): Int =
        ColorResolverHolder.getColor(resources, ColorRes.main_background)

    override fun getTitleText(): String = ""

    override fun isVisibleSaveButton(): Boolean = false
    override fun getTitleLayoutResource(): Int = LayoutRes.activity_post

    /**
     * Returns the current post, or null if none has loaded yet, so the caller can update its list
     * entry.
     */
    override fun pressBackButton() {
        val intent = Intent().apply {
            this.putExtra("post", viewModel.post.value)
        }

        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    override fun pressSaveButton() {
        // The title's save hook handles the more button added in onCreate and opens the post menu
        // anchored to that view.
        showMenu(findViewById<View>(IdRes.imageButton), viewModel.post.value?.is_author ?: false, {
            // type 1 with the post id opens PostWriteActivity for editing. Its RESULT_OK leads to
            // a reload in onPostEditActivityResult.
            val intent = Intent(this, PostWriteActivity::class.java).apply {
                this.putExtra("type", 1)
                this.putExtra("id", viewModel.post.value?.post_id)
            }

            postEditActivityResult.launch(intent)
        }, {
            // -1 is sent when no post has loaded yet.
            onClickDeletePost(viewModel.post.value?.post_id ?: -1)
        }, {
            if(RetrofitManager.isLogin()) {
                onClickReportPost(viewModel.post.value?.post_id ?: -1)
            } else {
                startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
            }
        })
    }

    /**
     * The view model records the parent comment and author name for the reply. The input then
     * takes focus so the keyboard opens.
     */
    override fun onClickComment(parentId: Int, userName: String, comment: String) {
        if(!RetrofitManager.isLogin()) {
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        } else {
            AnalyticsLogger.logEvent("post_click_child_comment")

            viewModel.onClickComment(parentId, userName, comment)

            mDataBinding.apply {
                this.postCommentEditText.requestFocus()

                ThemeUtil.showKeyboard(this@PostActivity, this.postCommentEditText)
            }
        }
    }

    /**
     * The viewer gets every image URL (empty list if null) with download shown. Its result returns
     * the index to scroll to.
     */
    override fun onClickImage(url: String, urlArray: List<String>?) {
        val intent = Intent(this, ImageViewActivity::class.java).apply {
            this.putExtra("uri", url)
            this.putExtra("uriArray", ArrayList(urlArray ?: emptyList()))
            this.putExtra("isShowDownload", true)
        }

        imageActivityResult.launch(intent)
    }

    override fun onClickLikePost(authorId: Int) {
        if(!RetrofitManager.isLogin()) {
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        } else {
            // Only the like state is updated in the adapter, with no full post reload.
            viewModel.likePost(authorId) {isLiked ->
                postAdapter.setLikeState(isLiked)
            }
        }
    }

    override fun onClickLikeComment(commentId: Int, isLike: Boolean) {
        if(!RetrofitManager.isLogin()) {
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        } else {
            // On success the returned comment replaces its row by comment_id.
            viewModel.likeComment(postId, commentId, isLike, { comment ->
                AnalyticsLogger.logEvent("post_click_like_comment")

                val index = postAdapter.getIndexComment(comment.comment_id)

                postAdapter.putComment(index, comment)
            }, { errorCode ->
                if(errorCode == 15) {
                    ToastFactory.toast(this, getString(StringRes.post_like_comment_error_self)).show()
                }
            })
        }
    }

    /**
     * Edit preloads the comment's text and anonymity and sets modifyCommentId, which routes the
     * next submit to the edit path of onClickWriteComment.
     */
    override fun onClickMoreComment(comment: Comment, v: View) {
        showMenu(v, comment.is_cmt_author,
        {
            viewModel.setModifyCommentId(comment.comment_id)
            viewModel.setAnonymous(comment.is_anonymous)
            viewModel.setCommentWriteMode(true)

            mDataBinding.apply {
                this.postCommentEditText.setText(comment.comment)
                this.postCommentEditText.requestFocus()
                // The cursor is placed after the loaded text so typing continues at the end.
                this.postCommentEditText.setSelection(this.postCommentEditText.length())

                ThemeUtil.showKeyboard(this@PostActivity)
            }

        }, {
            // After confirmation, the row index is looked up only once the server delete succeeds,
            // so earlier list changes cannot shift it.
            DeleteAlarmDialog(this, 0, getString(CommentStringRes.comment), positiveClick = {
                viewModel.removeComment(comment.comment_id) {
                    val index = postAdapter.getIndexComment(comment.comment_id)

                    postAdapter.deleteComment(index)
                }
            }).show()
        }, {
            if(RetrofitManager.isLogin()) {
                val dlg = ReportDialog.newInstance(comment.comment_id)
                dlg.listener = (object : ReportDialog.OnReportDialogListener {
                    // The first argument is whatever id the dialog returns. It was created with
                    // the comment id, and the screen's post id is passed separately.
                    override fun onReport(postId: Int, message: String?) {
                        viewModel.reportComment(this@PostActivity.postId, comment.comment_id, postId, message) {
                            // After a report, the row is rebound with the comment object captured
                            // when the menu opened.
                            val index = postAdapter.getIndexComment(comment.comment_id)
                            postAdapter.putComment(index, comment)
                        }
                    }
                })

                dlg.show(supportFragmentManager, null)
            } else {
                startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
            }
        })
    }
}
