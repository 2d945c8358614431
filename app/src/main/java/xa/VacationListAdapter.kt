/*
 * setData replaces the leave types and redraws every row. The list has one row per type plus a
 * final add row. View type 1 marks the add row and 0 the others, so each gets its own layout. Each
 * type row wires three taps: the name chip, the menu button and the rest of the row.
 */
package xa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.VacationType

/**
 * The leave types (VacationListActivity): each row its name on its colours, which opens the colour
 * dialog, and its menu button; a hidden type is dimmed. Then an add row. Rows go to the listener
 * by the type's id.
 */
class VacationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: VacationListListener? = null
    private var types: List<VacationType> = emptyList()

    fun setListener(listener: VacationListListener) {
        this.listener = listener
    }

    fun setData(types: List<VacationType>) {
        this.types = types
        notifyDataSetChanged()
    }

    override fun getItemCount() = types.size + 1

    override fun getItemViewType(position: Int) = if (position == types.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_vacation_type_add else R.layout.item_vacation_type
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == types.size) {
            holder.itemView.setOnClickListener { listener?.onClickAdd() }
            return
        }
        val type = types[position]
        // Read once at bind, so the click handlers report the values the row was drawn with.
        val id = type.id
        val isVisible = type.isVisible
        // Set on every bind because a recycled row may come from a hidden type.
        holder.itemView.alpha = if (isVisible) 1f else 0.4f
        holder.itemView.findViewById<TextView>(R.id.vacationType_name_textView).apply {
            text = type.name
            setBackgroundColor(type.shapeColor)
            setTextColor(type.textColor)
            // A tap on the chip is taken by the chip, so it opens the colours rather than
            // onClickItem.
            setOnClickListener { listener?.onClickColor(id) }
        }
        holder.itemView.findViewById<View>(R.id.vacationType_more_button).setOnClickListener { listener?.onClickMore(it, id, isVisible) }
        holder.itemView.setOnClickListener { listener?.onClickItem(id) }
    }
}
