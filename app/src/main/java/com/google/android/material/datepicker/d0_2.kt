/*
 * Sends a click, chosen by numeric id, to a method on the target, which must be of the class that
 * id expects.
 */
package com.google.android.material.datepicker

import android.view.View
import com.syvirio.todaywork.MemoActivity
import com.syvirio.todaywork.WorkInputV2Activity
import com.syvirio.todaywork.view.CalendarPagerAdapter

/** The app's click lambdas grouped by number (the group's name is the one the code uses). 7: MemoActivity's delete button. 13: WorkInputV2Activity's today button shows this month. */
class d0_2(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A target of the wrong class throws ClassCastException; unknown ids do nothing.
        when (id) {
            7 -> (target as MemoActivity).onClickDelete()
            13 -> (target as WorkInputV2Activity).mDataBinding.workInputCalendarViewPager.setCurrentItem(CalendarPagerAdapter.TODAY_PAGE, true)
        }
    }
}
