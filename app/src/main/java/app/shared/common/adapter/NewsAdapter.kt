/*
 * This RecyclerView adapter builds its rows in code as plain TextViews instead of inflating a
 * layout. The size, font and padding setters only store values, and onCreateViewHolder reads them.
 * They must therefore be called before rows are created; rows made earlier keep their old look.
 * updateData replaces the whole list and rebinds every row.
 */
package app.shared.common.adapter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.network.model.News

/** The news list: one title row per article; a tap gives the article's id to the click listener. */
class NewsAdapter : RecyclerView.Adapter<NewsAdapter.NewsHolder>() {

    class NewsHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    private val items = arrayListOf<News>()
    /**
     * Text size in dp, 15 by default.
     */
    private var textSize = 15F
    /**
     * 0 means no custom font, so the default typeface stays.
     */
    private var fontRes = 0
    /**
     * Both paddings are stored in dp and turned into pixels only when a row is made.
     */
    private var paddingHorizontal = 0F
    private var paddingBottom = 0F
    /**
     * A no-op default, so taps before setClickListener do nothing.
     */
    private var clickListener: (String) -> Unit = {}

    fun setItemTextSize(size: Float) { textSize = size }
    fun setItemFont(font: Int) { fontRes = font }
    fun setPaddingHorizontal(dp: Float) { paddingHorizontal = dp }
    fun setPaddingBottom(dp: Float) { paddingBottom = dp }
    fun setClickListener(listener: (String) -> Unit) { clickListener = listener }

    fun updateData(news: List<News>) {
        items.clear()
        items.addAll(news)
        // This is a full refresh with no per-item change events, so rows get no change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsHolder {
        val metrics = parent.resources.displayMetrics
        // For example, 16 dp on a screen of density 2.0 gives 32 px; toInt drops any fraction.
        val horizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontal, metrics).toInt()
        val bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingBottom, metrics).toInt()
        val textView = TextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The unit is dp, not sp, so the text does not follow the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        if (fontRes != 0) textView.typeface = ResourcesCompat.getFont(parent.context, fontRes)
        // Rows have no top padding; only the bottom padding separates them.
        textView.setPadding(horizontal, 0, horizontal, bottom)
        return NewsHolder(textView)
    }

    override fun onBindViewHolder(holder: NewsHolder, position: Int) {
        val news = items[position]
        holder.titleView.text = news.title
        // The property is read when the tap happens, so a listener set after binding still
        // applies.
        holder.titleView.setOnClickListener { clickListener(news.id) }
    }

    override fun getItemCount(): Int = items.size
}
