/*
 * Shows one Hire as three text pages in a pager. Nothing is bound until updateHire supplies the
 * hire, and then all three pages rebind. Each page joins a fixed set of the hire's fields, skips
 * the empty ones and puts a blank line between the rest.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.HireActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.Hire

/**
 * The job post's three pages, as the tabs name them: the job (duties, requirements, treatment),
 * the company (name, place) and the conditions (hours, pay, transport, lodging, welfare).
 */
class HirePagerAdapter(private val activity: HireActivity) : RecyclerView.Adapter<HirePagerAdapter.PageViewHolder>() {
    private var hire: Hire? = null

    fun updateHire(hire: Hire) {
        this.hire = hire
        // A range change over all three items rebinds the existing page views in place.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = 3

    /**
     * The root of item_hire_page must be a TextView, or this cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hire_page, parent, false) as TextView)

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Until updateHire is called, a page keeps whatever text its layout gives it.
        val hire = hire ?: return
        val lines = when (position) {
            0 -> listOf(hire.title, hire.hire_detail, hire.work_part, hire.work_detail, hire.require_career, hire.treatment)
            // The location parts are joined with spaces on one line, with empty parts dropped. An
            // all-empty location becomes an empty string, which the filter below also drops.
            1 -> listOf(hire.name, listOf(hire.location_province, hire.location_city, hire.location_detail).filter { it.isNotEmpty() }.joinToString(" "))
            else -> listOf(hire.work_time, hire.salary_detail, hire.welfare)
        }
        holder.page.text = lines.filter { it.isNotEmpty() }.joinToString("\n\n")
    }

    class PageViewHolder(val page: TextView) : RecyclerView.ViewHolder(page)
}
