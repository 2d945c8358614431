/*
 * Two fixed pages built from one date given at construction. The pay page gets the year and the
 * Joda month of year (1 to 12). The work page gets the instant in milliseconds through its
 * ARG_DATE argument.
 */
package xa

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syvirio.todaywork.fragment.SummaryMonthPayFragment
import com.syvirio.todaywork.fragment.SummaryMonthWorkFragment
import org.joda.time.DateTime

/** SummaryActivity's pages for the month of date: 0 the month's pay, 1 its work time by week and work type. */
class SummaryPagerAdapter(activity: FragmentActivity, private val date: DateTime) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) {
            SummaryMonthPayFragment.newInstance(date.year, date.monthOfYear)
        } else {
            SummaryMonthWorkFragment().apply {
                arguments = Bundle().apply { putLong(SummaryMonthWorkFragment.ARG_DATE, date.millis) }
            }
        }
}
