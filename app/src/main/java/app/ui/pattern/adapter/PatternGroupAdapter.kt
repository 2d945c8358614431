/*
 * This file declares the listener interface for a workplace list's rows and an adapter for a
 * workplace's pattern groups. The adapter shows each Pattern's group and pattern text. Taps go
 * through its nullable listener: the whole row reports onGroupClick, and the name view reports
 * onEditClick.
 */
package app.ui.pattern.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.Pattern

/** What CoWorkOtherCompanyAdapter's rows are told: the more button of a workplace, or the name of one of its groups. */
interface OtherCompanyListener {
    fun onClickMore(view: View, companyId: Int)
    fun onClickName(companyId: Int, position: Int)
}

/** A workplace's groups, one row each (the group's name and its pattern); a row and its name report their position. */
class PatternGroupAdapter(private val patterns: List<Pattern>) : RecyclerView.Adapter<PatternGroupAdapter.ViewHolder>() {

    /**
     * Both methods get the adapter position as it is at tap time.
     */
    interface Listener {
        fun onGroupClick(position: Int)
        fun onEditClick(position: Int)
    }

    /**
     * This may stay null, in which case taps are ignored.
     */
    var listener: Listener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView: TextView = view.findViewById(R.id.itemPatternGroup_name_textView)
        val patternTextView: TextView = view.findViewById(R.id.itemPatternGroup_pattern_textView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pattern_group, parent, false))

    override fun getItemCount() = patterns.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pattern = patterns[position]
        holder.nameTextView.text = pattern.group
        holder.patternTextView.text = pattern.pattern
        // bindingAdapterPosition is read at tap time, so it follows moved items; it is
        // RecyclerView.NO_POSITION (-1) while a row is being removed.
        holder.itemView.setOnClickListener { listener?.onGroupClick(holder.bindingAdapterPosition) }
        // The name view's own click listener takes the tap, so tapping the name reports
        // onEditClick, not onGroupClick.
        holder.nameTextView.setOnClickListener { listener?.onEditClick(holder.bindingAdapterPosition) }
    }
}
