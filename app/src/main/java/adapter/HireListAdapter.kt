/*
 * Shows a list of Hire items through the item_hire data-binding layout and gives every row the
 * same HireListener for its taps. updateData replaces the whole list with a copy and redraws all
 * rows. bind fills the row and then sets its top margin, which it drops on the first row while
 * isRemoveFirstMargin is set.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.Hire
import com.syvirio.todaywork.databinding.ItemHireBinding

/** What a row of job posts tells its screen. */
interface HireListener {
    fun onClickHire(hireId: Int)
    fun onClickBookmark(hireId: Int)
}

/** Job posts as item_hire rows; with isRemoveFirstMargin the first row has no top margin. */
class HireListAdapter : RecyclerView.Adapter<HireListAdapter.HireViewHolder>() {
    /**
     * Read when a row binds, so a listener set later only reaches rows that bind after that.
     */
    var listener: HireListener? = null
    var isRemoveFirstMargin = true

    private var hires = listOf<Hire>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<Hire>) {
        // A copy, so later changes to the caller's list don't change what the adapter indexes
        // until the next update.
        hires = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = hires.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HireViewHolder =
        HireViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_hire, parent, false))

    override fun onBindViewHolder(holder: HireViewHolder, position: Int) = holder.bind(hires[position])

    inner class HireViewHolder(private val binding: ItemHireBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(hire: Hire) {
            binding.hire = hire
            binding.listener = listener
            // Applies the bindings now rather than on the next frame, so the row has its data
            // before its margin is adjusted and before it is measured.
            binding.executePendingBindings()
            binding.itemHireNameLayout.layoutParams = (binding.itemHireNameLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Other rows get 12dp, which is 24px at density 2. This is set on every bind
                // because a recycled view may have been the first row.
                topMargin = if (isRemoveFirstMargin && adapterPosition == 0) 0 else (12 * binding.root.resources.displayMetrics.density).toInt()
            }
        }
    }
}
