/*
 * Shows the tutorial's sample work types as centred TextViews in their own colours. updateData
 * replaces the list and the clickable flag together, then redraws all rows, so every row on screen
 * gets the new flag.
 */
package adapters

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.network.model.WorkTypeG

/** The tutorial's sample work types, shown in their colours (isClickable: whether they react to taps). */
class WorkTypeAdapter : RecyclerView.Adapter<WorkTypeAdapter.ViewHolder>() {
    private var data: List<WorkTypeG> = emptyList()
    private var isClickable = true

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun updateData(data: List<WorkTypeG>, isClickable: Boolean) {
        this.data = data
        this.isClickable = isClickable
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // This padding is in raw pixels and is not scaled by density.
            setPadding(24, 16, 24, 16)
        })

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val workType = data[position]
        holder.textView.text = workType.name
        // A colour Color.parseColor rejects makes the block stop. The row keeps its name, and if
        // the text colour fails, the background is skipped as well.
        runCatching {
            holder.textView.setTextColor(Color.parseColor(workType.text_color))
            holder.textView.setBackgroundColor(Color.parseColor(workType.shape_color))
        }
        // The flag is set on every bind, so a recycled row never keeps a flag from an earlier
        // updateData.
        holder.textView.isClickable = isClickable
    }
}
