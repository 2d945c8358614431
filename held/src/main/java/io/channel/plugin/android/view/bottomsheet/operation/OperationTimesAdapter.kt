/*
 * Feeds OperationTime rows into a RecyclerView through ListAdapter, which diffs each submitted
 * list on a background thread and binds the changed rows through ViewHolder.
 */
package io.channel.plugin.android.view.bottomsheet.operation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dordavel.channel.plugin.android.databinding.ChHolderItemOperationTimeBinding

internal class OperationTimesAdapter :
    ListAdapter<OperationTime, OperationTimesAdapter.ViewHolder>(
        OperationTimeComparator
    ) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inflates the row without attaching it to the parent, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChHolderItemOperationTimeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * Both checks use data-class equality, so an edited row counts as a removal plus an insertion
     * rather than an in-place change, and two identical rows count as the same item.
     */
    object OperationTimeComparator : DiffUtil.ItemCallback<OperationTime>() {
        override fun areItemsTheSame(oldItem: OperationTime, newItem: OperationTime): Boolean =
            oldItem == newItem
        override fun areContentsTheSame(oldItem: OperationTime, newItem: OperationTime): Boolean =
            oldItem == newItem
    }

    class ViewHolder(
        private val binding: ChHolderItemOperationTimeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(operationTime: OperationTime) {
            binding.chTextDayOfWeeks.text = operationTime.dayOfWeeks
            binding.chTextTimeRange.text = operationTime.timeRange
        }
    }
}
