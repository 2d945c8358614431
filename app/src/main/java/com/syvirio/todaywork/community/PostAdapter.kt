/*
 * Feeds a RecyclerView with a fixed ad row, a post row and one row per comment kept in its own
 * list, so a comment's adapter position is always its list index plus two. PostActivity pushes
 * data in through updateData, updatePost and the add, put and delete calls, and gets taps back
 * through OnPostCommentListener. The post's images go through a nested horizontal list whose
 * adapter is created once and kept across rebinds. After each comment change the post row is
 * rebound, so its counts are redrawn from the current post object.
 */
package com.syvirio.todaywork.community

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.view.NotoTextView

/**
 * The post screen's list: row 0 a banner, row 1 the post (its images in a PostImagePagerAdapter),
 * then the comments in the order the view model keeps them, each reply right under its thread.
 * Comment positions given to and taken from PostActivity are adapter positions, except addComment's
 * index, which is the view model's comment index.
 */
class PostAdapter(
    private val adSize: AdSize,
    private val adRequest: AdRequest,
    private val glide: RequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks that carry row data out to the screen. A reply tap passes the comment's own id as
     * parentId, and a comment like tap passes the like state as it was before the tap.
     */
    interface OnPostCommentListener {
        fun onClickComment(parentId: Int, userName: String, comment: String)
        fun onClickImage(url: String, urlArray: List<String>?)
        fun onClickLikePost(authorId: Int)
        fun onClickLikeComment(commentId: Int, isLike: Boolean)
        fun onClickMoreComment(comment: Comment, v: View)
    }

    companion object {
        /**
         * The ad and post rows come before any comment. Every conversion between an adapter
         * position and a comments index adds or subtracts this.
         */
        private const val HEADER_COUNT = 2
        private const val TYPE_AD = 0
        private const val TYPE_POST = 1
        private const val TYPE_COMMENT = 2
    }

    private var listener: OnPostCommentListener? = null
    private var post: Post? = null
    /**
     * Replaced as a whole by updateData and edited in place by the add, put and delete methods.
     */
    private var comments = ArrayList<Comment>()
    /**
     * Maps a comment id to the display name that replies to it start with, and that the reply
     * callback passes on.
     */
    private var nameArray = SparseArray<String>()
    /**
     * Last image index asked for through imageScrollTo. The post row scrolls to it on every bind.
     */
    private var imageIndex = 0
    /**
     * The image list of the post row created last, or null before any post row exists.
     */
    private var imageRecyclerView: RecyclerView? = null

    /**
     * Built once per adapter, so the image list keeps the same adapter across post-row rebinds.
     * Its image taps go out through whatever listener this adapter holds at tap time.
     */
    private val imageAdapter = PostImagePagerAdapter(glide).apply {
        listener = object : PostImagePagerAdapter.OnPostImageAdapterListener {
            override fun onClickImage(imageUrl: String, imageList: List<String>) {
                this@PostAdapter.listener?.onClickImage(imageUrl, imageList)
            }
        }
    }

    fun setListener(listener: OnPostCommentListener) {
        this.listener = listener
    }

    /**
     * Never below 2, because an empty comment list still shows the ad and post rows.
     */
    override fun getItemCount(): Int = HEADER_COUNT + comments.size

    /**
     * The type follows the position alone, so row 0 is always the ad and row 1 always the post.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_AD
        1 -> TYPE_POST
        else -> TYPE_COMMENT
    }

    /**
     * The two fixed rows return -1 and -2, and a comment row returns its comment id; for example,
     * position 3 gives the id of comments[1].
     */
    override fun getItemId(position: Int): Long = when (position) {
        0 -> -1L
        1 -> -2L
        else -> comments[position - HEADER_COUNT].comment_id.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_AD -> AdViewHolder(inflater.inflate(R.layout.item_post_ad, parent, false))
            TYPE_POST -> PostViewHolder(inflater.inflate(R.layout.item_post_content, parent, false))
            else -> CommentViewHolder(inflater.inflate(R.layout.item_post_comment, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdViewHolder -> holder.bind()
            is PostViewHolder -> holder.bind(post)
            is CommentViewHolder -> holder.bind(comments[position - HEADER_COUNT])
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<Comment>, nameArray: SparseArray<String>) {
        // Copies the given list, so later edits here leave the caller's list untouched.
        comments = ArrayList(list)
        this.nameArray = nameArray
        // A full refresh, since the whole comment list may differ from before.
        notifyDataSetChanged()
    }

    fun updatePost(post: Post) {
        // Nothing is redrawn here. The post row picks up the new post on its next bind, such as
        // the one that follows any comment change.
        this.post = post
    }

    fun setNameArray(nameArray: SparseArray<String>) {
        // Not redrawn either, so rows bound earlier keep the names they already show.
        this.nameArray = nameArray
    }

    /** The adapter position of the comment, or -1. */
    fun getIndexComment(commentId: Int): Int {
        val index = comments.indexOfFirst { it.comment_id == commentId }
        // For example, a comment at list index 0 is at adapter position 2.
        return if (index == -1) -1 else index + HEADER_COUNT
    }

    /** Appends a comment and returns its adapter position. */
    fun addLastComment(comment: Comment): Int {
        comments.add(comment)
        // For example, with three comments the new one lands at list index 3, which is adapter
        // position 5.
        val position = HEADER_COUNT + comments.size - 1
        notifyItemInserted(position)
        notifyItemChanged(1)
        return position
    }

    /** Inserts a reply at the view model's comment index. */
    fun addComment(index: Int, comment: Comment) {
        // index is a list index, so a reply put at index 4 appears at adapter position 6.
        comments.add(index, comment)
        notifyItemInserted(index + HEADER_COUNT)
        notifyItemChanged(1)
    }

    fun putComment(position: Int, comment: Comment) {
        // Positions 0 and 1 are the fixed rows and are left alone.
        if (position < HEADER_COUNT) return
        comments[position - HEADER_COUNT] = comment
        notifyItemChanged(position)
    }

    fun deleteComment(position: Int) {
        if (position < HEADER_COUNT) return
        // position must map to an existing comment; an index past the list throws.
        comments.removeAt(position - HEADER_COUNT)
        notifyItemRemoved(position)
        notifyItemChanged(1)
    }

    fun setLikeState(isLiked: Boolean) {
        // Only the like state changes here. The like count shown is whatever the post object
        // already holds.
        post?.like_status = isLiked
        notifyItemChanged(1)
    }

    /** Scrolls the post's images to the one at index (as the full-screen viewer left it). */
    fun imageScrollTo(index: Int) {
        imageIndex = index
        // If no post row exists yet, the stored index is applied when that row is first bound.
        imageRecyclerView?.scrollToPosition(index)
    }

    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val root = view.findViewById<FrameLayout>(R.id.itemPostAd_root_layout)

        fun bind() {
            // A recycled holder that already holds an AdView keeps it, so each holder loads one
            // ad.
            if (root.childCount > 0) return
            val adView = AdView(root.context)
            adView.setAdSize(adSize)
            root.addView(adView)
            adView.loadAd(adRequest)
        }
    }

    inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val username = view.findViewById<TextView>(R.id.itemPostContent_username_textView)
        private val date = view.findViewById<TextView>(R.id.itemPostContent_date_textView)
        private val title = view.findViewById<TextView>(R.id.itemPostContent_title_textView)
        private val content = view.findViewById<TextView>(R.id.itemPostContent_content_textView)
        private val images = view.findViewById<RecyclerView>(R.id.itemPostContent_image_recyclerView)
        private val likeButton = view.findViewById<ImageButton>(R.id.itemPostContent_like_button)
        private val likeCount = view.findViewById<TextView>(R.id.itemPostContent_like_textView)
        private val commentCount = view.findViewById<TextView>(R.id.itemPostContent_comment_textView)

        init {
            images.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            images.adapter = imageAdapter
            // Remembers this list for imageScrollTo. If there are several post holders, the one
            // created last is kept.
            imageRecyclerView = images
        }

        fun bind(post: Post?) {
            // INVISIBLE rather than GONE, so the row keeps its space while the post has not
            // arrived.
            itemView.visibility = if (post == null) View.INVISIBLE else View.VISIBLE
            post ?: return
            CommunityDataBindingAdapter.setPostUsernameText(username, post)
            CommunityDataBindingAdapter.setPostDateText(date, post.created_date)
            title.text = post.title
            content.text = post.content
            images.visibility = if (post.image_url.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The image adapter is fed even when the list is hidden, so a null or empty url list
            // clears it.
            imageAdapter.updateData(post.image_url)
            images.scrollToPosition(imageIndex)
            CommunityDataBindingAdapter.setPostLikeButton(likeButton, post.like_status)
            CommunityDataBindingAdapter.setLikeCountText(likeCount, post.like_count)
            CommunityDataBindingAdapter.setCommentCountText(commentCount, post.cmt_count)
            // The post's post_id is what is passed as the listener's authorId argument.
            likeButton.setOnClickListener { listener?.onClickLikePost(post.post_id) }
        }
    }

    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val username = view.findViewById<NotoTextView>(R.id.itemPostComment_username_textView)
        private val content = view.findViewById<NotoTextView>(R.id.itemPostComment_content_textView)
        private val block = view.findViewById<TextView>(R.id.itemPostComment_block_textView)
        private val date = view.findViewById<TextView>(R.id.itemPostComment_date_textView)
        private val likeCount = view.findViewById<TextView>(R.id.itemPostComment_like_textView)
        private val reply = view.findViewById<TextView>(R.id.itemPostComment_reply_textView)
        private val likeButton = view.findViewById<ImageButton>(R.id.itemPostComment_like_button)
        private val moreButton = view.findViewById<ImageButton>(R.id.itemPostComment_more_button)

        fun bind(comment: Comment) {
            val isReply = comment.parent_comment_id != null
            val density = itemView.resources.displayMetrics.density
            // A reply sits indented under its thread.
            itemView.setPaddingRelative(((if (isReply) 55 else 23) * density).toInt(), itemView.paddingTop,
                itemView.paddingEnd, itemView.paddingBottom)

            CommunityDataBindingAdapter.setCommentUsernameText(username, comment)
            // A reply starts with the name of the comment it answers.
            CommunityDataBindingAdapter.setCommentContentText(content, comment,
                comment.parent_comment_id?.let { nameArray.get(it) })
            CommunityDataBindingAdapter.setBlockCommentText(block, comment)
            // Shown only when setBlockCommentText left some text in the view.
            block.visibility = if (block.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            CommunityDataBindingAdapter.setPostDateText(date, comment.created_date)
            CommunityDataBindingAdapter.setCommentLikeText(likeCount, comment.cmt_like_count)
            CommunityDataBindingAdapter.setPostLikeButton(likeButton, comment.cmt_like_status)

            // Only status 1 keeps the reply, like and more buttons. A banned comment hides them
            // whatever its status.
            val hidden = comment.banned_status || comment.status != 1
            reply.visibility = if (hidden) View.GONE else View.VISIBLE
            likeButton.visibility = if (hidden) View.GONE else View.VISIBLE
            moreButton.visibility = if (hidden) View.GONE else View.VISIBLE

            reply.setOnClickListener {
                // Passes the stored name for this comment id if there is one, and otherwise the
                // comment's username.
                listener?.onClickComment(comment.comment_id, nameArray.get(comment.comment_id) ?: comment.username, comment.comment)
            }
            likeButton.setOnClickListener { listener?.onClickLikeComment(comment.comment_id, comment.cmt_like_status) }
            moreButton.setOnClickListener { listener?.onClickMoreComment(comment, it) }
        }
    }
}
