/*
 * Holds the names and the selected name separately; either updateData redraws every row, and
 * binding marks the row whose name equals the selection. A tap is handed to the listener with the
 * tapped view, whose tag carries the name. The adapter changes no selection itself: a new one
 * comes only through updateData.
 */
package xa

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.WorkType

/**
 * Work type names, one (or none) selected. Each item's tag is a WorkType of that name.
 */
class SingleWorkTypeAdapter : RecyclerView.Adapter<SingleWorkTypeAdapter.ViewHolder>() {
    private var names: List<String> = emptyList()
    var selectData: String? = null
        private set
    private var listener: View.OnClickListener? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The same value as selectData, under a second name.
     */
    val selectWorkTypeName: String?
        get() = selectData

    /** Selects this name (null: none). */
    fun updateData(selected: String?) {
        selectData = selected
        notifyDataSetChanged()
    }

    fun updateData(names: List<String>) {
        this.names = names
        notifyDataSetChanged()
    }

    fun setWorkTypeClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(24, 16, 24, 16)
            setBackgroundResource(R.drawable.alarm_game_choice)
        })

    override fun getItemCount() = names.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = names[position]
        // A fresh WorkType with only its name set, made on each bind.
        holder.textView.tag = WorkType().apply { name = names[position] }
        // Matching is by name, so two rows with the same name are both selected, and a null
        // selection selects none.
        holder.textView.isSelected = names[position] == selectData
        holder.textView.setOnClickListener { listener?.onClick(it) }
    }
}
