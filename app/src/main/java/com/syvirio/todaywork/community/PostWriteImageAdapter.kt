/*
 * Shows the images chosen for a post being written as a list of tiles. While there are fewer than
 * three images, an add tile follows them. updateData replaces the whole list and rebinds every
 * row, and getItemCount and getItemViewType together decide whether the last slot is the add tile.
 * A string that starts with "http" is treated as a server image, and anything else is parsed as a
 * local Uri. The same test picks which delete callback the listener receives.
 */
package com.syvirio.todaywork.community

import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syvirio.todaywork.databinding.ItemPostWriteImageAddBinding
import com.syvirio.todaywork.databinding.ItemPostWriteImageBinding
import com.syvirio.todaywork.R.layout as LayoutRes
import java.util.Collections

class PostWriteImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks raised from the tiles: the add tile asks for another image, and an image tile's
     * delete button reports its image either as a parsed local Uri or as the raw server string.
     */
    interface OnPostWriteImageListener {
        fun onClickAddImage()
        fun onClickDeleteLocalImage(uri: Uri)
        fun onClickDeleteServerImage(uri: String)
    }

    /**
     * This value is copied into each row's binding when the row is bound, so a listener set later
     * reaches the data-bound views only on the next bind; delete clicks read it at click time
     * instead.
     */
    var listener: OnPostWriteImageListener? = null

    /**
     * Starts empty, so the adapter shows a single add tile until updateData is called.
     */
    private var images: List<String> = Collections.emptyList()

    inner class PostWriteImageViewHolder(private val binding: ItemPostWriteImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uri: String) {
            // Strings beginning with "http" are loaded as URLs, and any other string is parsed
            // into a Uri before loading.
            if(uri.startsWith("http")) {
                Glide.with(binding.itemPostWriteImageImageView.context)
                    .load(uri)
                    .centerCrop()
                    .into(binding.itemPostWriteImageImageView)
            } else {
                Glide.with(binding.itemPostWriteImageImageView.context)
                    .load(Uri.parse(uri))
                    .centerCrop()
                    .into(binding.itemPostWriteImageImageView)
            }

            binding.listener = listener
            binding.executePendingBindings()

            // Clips the picture to the view's outline, so it follows the shape given by the view's
            // background.
            binding.itemPostWriteImageImageView.clipToOutline = true

            binding.itemPostWriteImageImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only the first tile gets a 28dp start inset; at density 3.0 that is 84px. The
                // else branch resets the margin to 0 because a recycled view may still carry the
                // inset from an earlier first position.
                this.marginStart = if(adapterPosition == 0) {
                    (Resources.getSystem().displayMetrics.density * 28).toInt()
                }else {
                    0
                }
            }

            // Uses the same "http" test as loading, so server images are reported as strings and
            // local ones as Uri.
            binding.itemPostWriteImageDeleteImageView.setOnClickListener {
                if(uri.startsWith("http")) {
                    listener?.onClickDeleteServerImage(uri)
                } else {
                    listener?.onClickDeleteLocalImage(Uri.parse(uri))
                }
            }
        }
    }

    inner class PostWriteImageAddViewHolder(private val binding: ItemPostWriteImageAddBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.listener = listener
            binding.executePendingBindings()

            // Applies the same first-position inset as image tiles, so the add tile lines up when
            // it is the only tile.
            binding.itemPostWriteImageAddImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.marginStart = if(adapterPosition == 0) {
                    (Resources.getSystem().displayMetrics.density * 28).toInt()
                } else {
                    0
                }
            }
        }

    }

    override fun getItemCount(): Int {
        // With 1 or 2 images, one extra slot is added for the add tile, so 2 images give 3 items.
        // With 3 or more images, only images are shown. An empty list still yields 1 add tile.
        return if(images.isNotEmpty()) {
            if(images.size < 3)
                images.size + 1
            else
                images.size
        } else {
            1
        }
    }

    /**
     * Layout resource ids double as view types, and onCreateViewHolder compares against them.
     */
    override fun getItemViewType(position: Int): Int {
        return if(images.isEmpty()) {
            LayoutRes.item_post_write_image_add
        } else {
            // When there is room for more images, the add tile is always the last slot; with 2
            // images, position 2 is the add tile.
            if(images.size < 3 && position == itemCount-1)
                LayoutRes.item_post_write_image_add
            else
                LayoutRes.item_post_write_image
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == LayoutRes.item_post_write_image) {
            PostWriteImageViewHolder(
                DataBindingUtil.inflate<ItemPostWriteImageBinding>(
                    LayoutInflater.from(parent.context),
                    LayoutRes.item_post_write_image,
                    parent,
                    false
                )
            )
        } else {
            PostWriteImageAddViewHolder(
                DataBindingUtil.inflate<ItemPostWriteImageAddBinding>(
                    LayoutInflater.from(parent.context),
                    LayoutRes.item_post_write_image_add,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Image positions match list indices because the add tile, when present, comes only after
        // the last image.
        if(holder is PostWriteImageViewHolder) {
            holder.bind(images[position])
        } else if(holder is PostWriteImageAddViewHolder) {
            holder.bind()
        }
    }

    fun updateData(data: List<String>) {
        images = data
        // Every change rebinds all rows, which also refreshes the first-tile margins and the
        // add-tile slot.
        notifyDataSetChanged()
    }
}
