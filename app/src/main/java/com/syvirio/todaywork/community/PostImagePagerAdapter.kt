/*
 * Shows a post's image URLs as pages in a RecyclerView, binding each URL and the shared Glide
 * RequestManager through data binding. updateData swaps in a new list and redraws every page. Each
 * bound page gets a start margin if first, a click handler passing the URL and the whole list to
 * the listener, and a position counter.
 */
package com.syvirio.todaywork.community

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.syvirio.todaywork.databinding.ItemPostImageBinding

import com.bumptech.glide.RequestManager

import com.syvirio.todaywork.R.layout as LayoutRes

class PostImagePagerAdapter(private val glide: RequestManager) :
    RecyclerView.Adapter<PostImagePagerAdapter.PostImagePagerViewHolder>() {

    private var imageList = listOf<String>()
    var listener: OnPostImageAdapterListener? = null

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: PostImagePagerViewHolder, position: Int) {
        holder.bind(imageList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostImagePagerViewHolder {
        val binding = DataBindingUtil.inflate<ItemPostImageBinding>(
            LayoutInflater.from(parent.context),
            LayoutRes.item_post_image,
            parent,
            false
        )
        return PostImagePagerViewHolder(binding)
    }

    fun updateData(imageList: List<String>?) {
        // A null list becomes empty, so getItemCount returns 0 and no pages are shown.
        this.imageList = imageList ?: listOf()
        notifyDataSetChanged()
    }

    inner class PostImagePagerViewHolder(
        private val binding: ItemPostImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(imageUrl: String) {
            binding.apply {
                url = imageUrl
                glide = this@PostImagePagerAdapter.glide
                // Applies url and glide now rather than on the next frame, so a recycled holder
                // does not briefly show its old image.
                executePendingBindings()
                itemPostImageImageView.clipToOutline = true
                itemPostImageRootLayout.apply {
                    val paramLayout = layoutParams as ViewGroup.MarginLayoutParams
                    // Only the first page gets a 23 dp start margin, converted to pixels with the
                    // system density. At density 3.0 that is 69 px. Setting 0 otherwise clears the
                    // margin on reused holders.
                    paramLayout.marginStart = when (adapterPosition) {
                        0 -> (Resources.getSystem().displayMetrics.density * 23).toInt()
                        else -> 0
                    }
                    layoutParams = paramLayout
                }
                itemPostImageRootLayout.setOnClickListener {
                    listener?.onClickImage(imageUrl, imageList)
                }
                // The counter is 1-based, so position 0 of 4 images reads "1 / 4".
                binding.itemPostImageCountTextView.text =
                    "${adapterPosition + 1}" + " / " + "${imageList.size}"
            }
        }
    }

    interface OnPostImageAdapterListener {
        fun onClickImage(imageUrl: String, imageList: List<String>)
    }
}
