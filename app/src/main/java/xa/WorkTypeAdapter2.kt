/*
 * Shows work types as centred text cells in a RecyclerView, and lets several of them be selected.
 * The shown list (data) and the selection (selectedWorkType) are kept apart. A cell counts as
 * selected when its type's name matches a selected type's name, so the selection works by name.
 * Every change to either list calls notifyDataSetChanged, so each cell is rebound with its
 * selected state and fade.
 */
package xa

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.realm.WorkType

/**
 * The company's work types, several selectable. The selection is the list given to
 * updateSelectData (the caller's list, changed in place by setSelect). Each item's tag is its WorkType.
 */
class WorkTypeAdapter2 : RecyclerView.Adapter<WorkTypeAdapter2.ViewHolder>() {
    private var data: List<WorkType> = emptyList()
    var selectedWorkType: ArrayList<WorkType> = arrayListOf()
        private set
    private var listener: View.OnClickListener? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * Never null despite its type: it is the same name list as selectWorkTypeNames.
     */
    val selectData: List<String>?
        get() = selectWorkTypeNames

    val selectWorkTypeNames: List<String>
        get() = selectedWorkType.map { it.name }

    /** The types shown (updateData). */
    var types: List<WorkType>
        get() = data
        set(value) = updateData(value)

    /** The selection as positions in types. */
    var selectedList: List<Int>
        get() = selectedWorkType.map { data.indexOf(it) }
        set(value) = updateSelectData(ArrayList(value.mapNotNull { data.getOrNull(it) }))

    fun updateData(data: List<WorkType>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun updateSelectData(selected: ArrayList<WorkType>) {
        // The caller's list is kept, not copied, so setSelect later changes that same list in
        // place.
        selectedWorkType = selected
        notifyDataSetChanged()
    }

    /** Selects the type of that name, or deselects it if it is selected. */
    fun setSelect(name: String) {
        // Matching is by name, so when two selected types share a name, only the first is removed.
        // A name that is neither selected nor shown changes nothing, but every cell is still
        // rebound.
        val index = selectedWorkType.indexOfFirst { it.name == name }
        if (index >= 0) {
            selectedWorkType.removeAt(index)
        } else {
            // Adds the first shown type with this name; the selection gains it at its end.
            data.find { it.name == name }?.let { selectedWorkType.add(it) }
        }
        notifyDataSetChanged()
    }

    fun setWorkTypeClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // setPadding takes pixels, so this padding does not scale with screen density.
            setPadding(24, 16, 24, 16)
        })

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val workType = data[position]
        holder.textView.text = workType.name
        // runCatching swallows the exception that Color.parseColor throws for a string it cannot
        // parse.
        workType.text_color?.let { runCatching { holder.textView.setTextColor(Color.parseColor(it)) } }
        holder.textView.tag = workType
        holder.textView.isSelected = selectWorkTypeNames.contains(workType.name)
        // The type's own colours; the types not chosen are faded.
        workType.shape_color?.let { runCatching { holder.textView.setBackgroundColor(Color.parseColor(it)) } }
        // For example, a selected cell is drawn at alpha 1 and an unselected one at 0.35.
        holder.textView.alpha = if (holder.textView.isSelected) 1f else 0.35f
        // The listener is read when the click happens, so one set after binding still applies; the
        // clicked view carries its WorkType as its tag.
        holder.textView.setOnClickListener { listener?.onClick(it) }
    }
}
