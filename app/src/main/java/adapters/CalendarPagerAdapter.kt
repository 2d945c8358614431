/*
 * Fills a ViewPager2 with five month tiles for the tutorial and defines the tile view that draws
 * the sample. setData stores one pattern and rebinds every page. Each bind gives that pattern to
 * the page's tile and asks it to draw. The tile writes one line per pattern entry, moving a
 * calendar forward one day per entry from the pattern's start date.
 */
package adapters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.WeekStartDay
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.WorkPattern_temp
import com.syvirio.todaywork.databinding.CustomCalendarTileBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The tutorial's calendar pages (ViewPager2): five pages around this month, each a month tile
 * that can draw the tutorial's sample (the pattern set by setData).
 */
class CalendarPagerAdapter(private val context: Context, private val startDay: WeekStartDay) :
    RecyclerView.Adapter<CalendarPagerAdapter.CustomViewHolder>() {
    /**
     * Null until setData is called. Tiles bound before then get null, and their drawing call does
     * nothing.
     */
    private var workPattern: WorkPattern_temp? = null

    class CustomViewHolder(val binding: CustomCalendarTileBinding) : RecyclerView.ViewHolder(binding.root)

    fun setData(workPattern: WorkPattern_temp) {
        this.workPattern = workPattern
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CustomViewHolder(CustomCalendarTileBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * The count is fixed, and binding never reads the position, so all five pages show the same
     * sample.
     */
    override fun getItemCount() = 5

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.binding.customCalendarTileCalendarView.workPattern = workPattern
        holder.binding.customCalendarTileCalendarView.setTutorialCalendarSample()
    }
}

/** A month tile; the tutorial's sample lists the sample pattern's days with their work types. */
class CalendarTileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var workPattern: WorkPattern_temp? = null

    fun setTutorialCalendarSample() {
        // Without a pattern the tile's text is left as it was.
        val pattern = workPattern ?: return
        val format = SimpleDateFormat("MM.dd", Locale.getDefault())
        // The calendar starts at the pattern's start date. Each line is formatted before `also`
        // moves it on a day, so a pattern of three entries gives three lines for three consecutive
        // days.
        val day = java.util.Calendar.getInstance().apply { time = pattern.startDate }
        text = pattern.pattern.joinToString("\n") {
            "${format.format(day.time)} ${it.name}".also { day.add(java.util.Calendar.DAY_OF_MONTH, 1) }
        }
    }
}
