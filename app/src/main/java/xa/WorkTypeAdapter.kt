/*
 * Lists the work types given to updateData, treating null as none, and always appends two fixed
 * items, so the count is the types plus two. Each item passes its tap straight to the listener.
 * Its tag lets code holding the view tell a type from a button.
 */
package xa

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.WorkTypeG

/** The company's work types to append to the pattern, then delete and delay buttons. Each item's tag is its WorkTypeG, or the button's string id. */
class WorkTypeAdapter : RecyclerView.Adapter<WorkTypeAdapter.ViewHolder>() {
    private var data: List<WorkTypeG> = emptyList()
    private var listener: WorkInputListener? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setListener(listener: WorkInputListener) {
        this.listener = listener
    }

    fun updateData(data: List<WorkTypeG>?) {
        this.data = data ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(24, 16, 24, 16)
        })

    override fun getItemCount() = data.size + 2

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.textView
        // The offset picks the item. With 3 types, position 3 gives 0 (delete) and 4 gives 1
        // (delay), while positions 0 to 2 give negative values, which fall to the type branch.
        when (position - data.size) {
            0 -> {
                view.setText(R.string.workinput_delete)
                view.tag = R.string.workinput_delete
                view.setOnClickListener { listener?.onClickDelete() }
            }
            1 -> {
                view.setText(R.string.workinput_delay)
                view.tag = R.string.workinput_delay
                view.setOnClickListener { listener?.onClickDelay() }
            }
            else -> {
                val workType = data[position]
                view.text = workType.name
                // Color.parseColor throws on a missing or malformed colour; runCatching then
                // leaves the colour as it was.
                runCatching { view.setTextColor(Color.parseColor(workType.text_color)) }
                runCatching { view.setBackgroundColor(Color.parseColor(workType.shape_color)) }
                view.tag = workType
                view.setOnClickListener { listener?.onClickWorkType(workType) }
            }
        }
    }
}
