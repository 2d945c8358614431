/*
 * A month-calendar pager over a fixed range of pages centred on the current month.
 * CalendarPagerAdapter turns each position into a month start and builds that month's view. On
 * setAdapter the pager links itself into its adapter, so day clicks from adapter-built views reach
 * the pager's OnDayClickListener. Each newly selected page is reported to OnCalendarChangeListener
 * as a month start.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/** Told the first day (UTC midnight) of the month the pager settles on. */
fun interface OnCalendarChangeListener {
    fun onCalendarChange(dateTime: DateTime)
}

/** Told the day (UTC midnight) whose cell was clicked. */
fun interface OnDayClickListener {
    fun onDayClick(dateTime: DateTime)
}

/**
 * Month pages: page CalendarPagerAdapter.TODAY_PAGE is this month, each page before or after it one
 * month earlier or later, so moving currentItem by n moves n months.
 */
class CalendarViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var calendarChangeListener: OnCalendarChangeListener? = null
    /**
     * internal so that CalendarPagerAdapter.clickDay can read it.
     */
    internal var dayClickListener: OnDayClickListener? = null

    init {
        // Fires on each page selection, so swiping one page reports the next or previous month.
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                calendarChangeListener?.onCalendarChange(CalendarPagerAdapter.monthOf(position))
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        (adapter as? CalendarPagerAdapter)?.pager = this
        super.setAdapter(adapter)
        // Jumps to this month without animation.
        setCurrentItem(CalendarPagerAdapter.TODAY_PAGE, false)
    }

    fun setOnCalendarChangeListener(listener: OnCalendarChangeListener) {
        calendarChangeListener = listener
    }

    fun setOnDayClickListener(listener: OnDayClickListener) {
        dayClickListener = listener
    }
}

/** A month page per position (see CalendarViewPager); pages are rebuilt on notifyDataSetChanged. */
abstract class CalendarPagerAdapter : PagerAdapter() {
    internal var pager: CalendarViewPager? = null

    companion object {
        /**
         * 2400 pages give 1200 months, a hundred years, on either side of TODAY_PAGE at 1200.
         */
        const val PAGE_COUNT = 2400
        /**
         * monthOf(1201) is the 1st of next month, and monthOf(1188) the 1st of the month twelve
         * months back.
         */
        const val TODAY_PAGE = PAGE_COUNT / 2

        /** The first day of the page's month at UTC midnight. */
        fun monthOf(position: Int): DateTime =
            LocalDate.now().withDayOfMonth(1).plusMonths(position - TODAY_PAGE).toDateTimeAtStartOfDay(DateTimeZone.UTC)
    }

    /** The page of the month starting at monthStart; day clicks go to clickDay. */
    abstract fun createMonthView(container: ViewGroup, monthStart: DateTime): View

    /**
     * Month views call this; if no pager or listener is set, the click is dropped.
     */
    protected fun clickDay(dateTime: DateTime) {
        pager?.dayClickListener?.onDayClick(dateTime)
    }

    override fun getCount() = PAGE_COUNT

    /**
     * The view itself is the page key, which isViewFromObject checks by identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        createMonthView(container, monthOf(position)).also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any) = view === item

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every live page.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE
}
