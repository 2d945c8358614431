/*
 * Turns a list of image URLs into full-size pages, one ImageView each, and Glide loads each image
 * when its page binds. updateData copies the URLs into the adapter's own list and redraws all
 * pages. Every tap goes to the optional listener.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** ViewPager2 pages, one image URL each, loaded with Glide; a tap goes to the listener. */
class ImagePagerAdapter(private val listener: ImageClickListener?) : RecyclerView.Adapter<ImagePagerAdapter.ImageHolder>() {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private val imageUrls = arrayListOf<String>()

    fun updateData(urls: List<String>) {
        /**
         * The list is cleared and refilled rather than swapped, so it stays the adapter's own even
         * if the caller later changes its list.
         */
        imageUrls.clear()
        imageUrls.addAll(urls)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.imageView.setOnClickListener { listener?.onClick() }
        // dontTransform stops Glide from cropping or reshaping the image, so FIT_CENTER scales the
        // whole image into the page.
        Glide.with(holder.imageView).load(imageUrls[position]).dontTransform().into(holder.imageView)
    }

    override fun getItemCount(): Int = imageUrls.size
}
