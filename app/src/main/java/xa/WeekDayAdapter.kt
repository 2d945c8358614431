/*
 * Seven fixed buttons whose selection is read from the option bit set. updateData, the weekDay
 * setter and updateOption all store a new set and redraw. A tap passes the button to the listener,
 * and the button's tag holds that day's bit. The adapter does not toggle bits itself.
 */
package xa

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import option.WeekDayOption
import java.text.DateFormatSymbols

/**
 * Seven weekday buttons, Sunday first. Each button's tag is its weekday bit
 * (WeekDayOption.weekDayToOption); option holds the selected bits (0 = none).
 */
class WeekDayAdapter : RecyclerView.Adapter<WeekDayAdapter.ViewHolder>() {
    var option = 0
        private set
    private var listener: View.OnClickListener? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun updateData(weekDay: Int) = updateOption(weekDay)

    /** The selected bits (updateOption). */
    var weekDay: Int
        get() = option
        set(value) = updateOption(value)

    fun updateOption(option: Int) {
        this.option = option
        notifyDataSetChanged()
    }

    fun setListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(24, 16, 24, 16)
            setBackgroundResource(R.drawable.alarm_game_choice)
        })

    override fun getItemCount() = 7

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position + 1 gives 1 for Sunday to 7 for Saturday, matching java.util.Calendar's day
        // numbers. shortWeekdays also uses these as indices; its index 0 is empty.
        val bit = WeekDayOption.weekDayToOption(position + 1)
        holder.textView.text = DateFormatSymbols.getInstance().shortWeekdays[position + 1]
        holder.textView.tag = bit
        // Reads as (option and bit) != 0, so a button is selected when its bit is among the set
        // ones; option 0 selects none.
        holder.textView.isSelected = option and bit != 0
        holder.textView.setOnClickListener { listener?.onClick(it) }
    }
}
