/*
 * Two fixed tabs: the rules fragment takes no arguments, and enterMain, given at construction,
 * goes only to BaseDayFragment.newInstance.
 */
package xa

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cb.BaseDayFragment
import cb.WorkConditionFragment

/** WorkEditActivity's tabs: 0 the work-change rules, 1 the base day. */
class WorkEditPagerAdapter(activity: FragmentActivity, private val enterMain: Boolean) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) WorkConditionFragment() else BaseDayFragment.newInstance(enterMain)
}
