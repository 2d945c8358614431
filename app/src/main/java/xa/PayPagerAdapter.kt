/*
 * A fixed three-page adapter; each page's fragment is made by PayTabFragment.newInstance from its
 * page index alone.
 */
package xa

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cb.PayTabFragment

/** PayActivity's pages: 0 the work types' pay, 1 the overtime types, 2 the salary items. */
class PayPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = PayTabFragment.newInstance(position)
}
