/*
 * Shows posts in a RecyclerView through data-bound item rows. The adapter keeps its own copy of
 * the posts and an optional search keyword, and every bound row reads both. Callers either replace
 * the whole list with updateData or change one row at a time by inserting, removing or replacing
 * it; each change edits the copy and then sends the matching notification. Each view holder is
 * handed to its binding, and its onClickPost passes the position on to listener when one is set.
 */
package com.syvirio.todaywork.community

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.databinding.ItemPostBinding
import com.syvirio.todaywork.R.layout as LayoutRes

class PostListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnPostListener? = null

    private var postList = arrayListOf<Post>()
    private var searchKeyword : String? = null

    override fun getItemCount(): Int {
        return postList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemPostBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutRes.item_post,
            parent,
            false
        )
        return PostListViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id is the only view type, so onCreateViewHolder never reads viewType.
        return LayoutRes.item_post
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PostListViewHolder).run {
            val item = postList[position]
            bind(item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<Post>, searchKeyword: String? = null) {
        // Copies the list into a new ArrayList, so later edits made here never touch the caller's
        // list.
        postList = arrayListOf<Post>().apply { addAll(list) }
        this.searchKeyword = searchKeyword
        notifyDataSetChanged()
    }

    fun notifyInsert(position: Int, post: Post) {
        postList.add(position, post)
        notifyItemInserted(position)
    }

    fun notifyRemoveAt(position: Int) {
        postList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun notifyChangeAt(position: Int, post: Post) {
        // Does nothing when position is past the end. The entry to replace is found by post_id,
        // not by position. If no post_id matches, nothing is replaced, but position is still
        // notified.
        if (postList.size > position) {
            val targetIndex = postList.withIndex().find { it.value.post_id == post.post_id }?.index ?: -1
            if (targetIndex != -1) {
                postList[targetIndex] = post
            }
            notifyItemChanged(position)
        }
    }

    inner class PostListViewHolder(private val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(post: Post) {
            binding.holder = this
            binding.post = post
            // Keyword from the last updateData call, or null when none was given.
            binding.searchKeyword = searchKeyword
            binding.executePendingBindings()

            binding.itemPostImageImageView.clipToOutline = true
            // Three image URLs show "+3"; a null image_url clears the text so recycled rows show
            // no stale count.
            post.image_url?.let {
                binding.itemPostCountTextView.text = "+${it.size}"
            } ?: run {
                binding.itemPostCountTextView.text = ""
            }
        }

        fun onClickPost(position: Int) {
            listener?.onClickPost(position)
        }
    }

    interface OnPostListener {
        fun onClickPost(position: Int)
    }
}
