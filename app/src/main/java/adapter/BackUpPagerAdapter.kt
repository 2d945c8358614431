/*
 * Gives a ViewPager2 three pages, each a BackUpPageFragment built from its position, 0 to 2, which
 * decides what that page shows.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fragment.BackUpPageFragment

/** BackUpActivity's three tabs: backup and restore, auto backup, share. */
class BackUpPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = BackUpPageFragment.newInstance(position)
}
