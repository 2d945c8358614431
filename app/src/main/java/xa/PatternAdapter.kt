/*
 * Splits a comma-joined pattern into names and shows one plain text row per name; each updateData
 * replaces the list and redraws every row.
 */
package xa

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The pattern's work names in turn order. */
class PatternAdapter : RecyclerView.Adapter<PatternAdapter.ViewHolder>() {
    private var names: List<String> = emptyList()

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** pattern: names joined by commas. */
    fun updateData(pattern: String?) {
        // Empty pieces are dropped, so "Day,,Night," gives Day and Night, and null gives no rows.
        // Spaces around names are kept.
        names = pattern?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply { setPadding(12, 8, 12, 8) })

    override fun getItemCount() = names.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = names[position]
    }
}
