/*
 * Shows stickers in a grid of fixed-height image cells and reports taps by position. Each bind
 * shows the stored bitmap or the placeholder, then starts StickerImage.getImage. Its bitmap
 * replaces the placeholder only if the cell still shows the same sticker. Selection lives in
 * selectedIndex: setItems clears it, selectSticker sets it only in selectable mode, and binding
 * draws the frame on that position.
 */
package xa

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.StickerImage
import util.DimenUtil

/** What StickerActivity's sticker grid reports: the position of the sticker tapped. */
interface StickerAdapterListener {
    /**
     * index is the tapped cell's adapter position at tap time, into the list last given to
     * setItems, or -1 if the cell is no longer bound.
     */
    fun onClickSticker(index: Int)
}

/**
 * The images of a sticker group, in a grid; when selectable, the one chosen is framed. An image
 * whose file is not stored shows a placeholder until StickerImage.getImage fetches it from its key.
 */
class StickerAdapter : RecyclerView.Adapter<StickerAdapter.ViewHolder>() {
    private var items: List<StickerImage> = emptyList()
    private var selectable = false
    private var listener: StickerAdapterListener? = null

    /** The position chosen, -1 for none. */
    var selectedIndex = -1
        private set

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setListener(listener: StickerAdapterListener) {
        this.listener = listener
    }

    fun setItems(items: List<StickerImage>) {
        this.items = items
        // Cleared because an index into the old list would frame an unrelated sticker in the new
        // one.
        selectedIndex = -1
        notifyDataSetChanged()
    }

    fun selectSticker(index: Int) {
        // When not selectable, the call is ignored and selectedIndex is left as it was.
        if (!selectable) return
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val size = DimenUtil.getToPx(72)
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            val padding = DimenUtil.getToPx(8)
            setPadding(padding, padding, padding, padding)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return ViewHolder(imageView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = items[position]
        val imageView = holder.imageView
        // The tag records which sticker this cell shows now. The getImage callback compares it by
        // identity, so a late result for a recycled cell is dropped.
        imageView.tag = image
        val local = image.getLocalImage()
        if (local != null) imageView.setImageBitmap(local) else imageView.setImageResource(R.drawable.sticker_placeholder)
        image.getImage(imageView.context, { bitmap ->
            imageView.post { if (imageView.tag === image) imageView.setImageBitmap(bitmap) }
        }, {})
        // Resource 0 clears the background, removing the frame from cells reused from a selected
        // position.
        imageView.setBackgroundResource(if (position == selectedIndex) R.drawable.sticker_selected else 0)
        imageView.setOnClickListener { listener?.onClickSticker(holder.bindingAdapterPosition) }
    }

    companion object {
        /** The placeholder as a bitmap, for the calendar day of a sticker whose file is not stored. */
        fun placeholder(context: Context): Bitmap {
            // Makes a fresh square bitmap on each call, DimenUtil.getToPx(48) on a side, with the
            // placeholder drawable stretched to fill it.
            val size = DimenUtil.getToPx(48)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            ContextCompat.getDrawable(context, R.drawable.sticker_placeholder)!!.apply {
                setBounds(0, 0, size, size)
                draw(Canvas(bitmap))
            }
            return bitmap
        }
    }
}
