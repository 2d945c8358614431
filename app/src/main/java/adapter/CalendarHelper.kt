/*
 * Draws a row of round dots, one per question, with the first solvedCount of them filled. Callers
 * set the total with setQuizCount and the progress with setSolved, and each setter rebinds every
 * dot.
 */
package adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The alarm game's question indicator: one dot per question, the solved ones filled. */
class CalendarHelper : RecyclerView.Adapter<CalendarHelper.ViewHolder>() {
    /**
     * Starts at 1, so a single dot shows before setQuizCount is called.
     */
    private var quizCount = 1
    var solvedCount = 0
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setQuizCount(count: Int) {
        quizCount = count
        notifyDataSetChanged()
    }

    fun setSolved(count: Int) {
        solvedCount = count
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each dot is 10dp square with 5dp of margin on each side, so dot centres sit 20dp apart.
        val size = (10 * parent.resources.displayMetrics.density).toInt()
        return ViewHolder(View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
        })
    }

    override fun getItemCount() = quizCount

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // Positions below solvedCount get the solved colour: with 2 solved out of 5, dots 0
            // and 1 are filled. A count above quizCount simply fills every dot.
            setColor(if (position < solvedCount) 0xFFFFD600.toInt() else 0xFF616161.toInt())
        }
    }
}
