/*
 * Shows a row of weekday labels whose child layout is picked by the weekView_isForCoWork attribute
 * and inflated into this view. The constructor finds dayContainer in that layout. setWeekDayText
 * then fills each TextView child with a day name from a given start day and colours weekend names,
 * and setWeekDayTextSize gives the same children one size.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import ib.ColorResolverHolder
import com.syvirio.todaywork.R.array as ArrayRes
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class WeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    val dayContainer: ViewGroup

    init {
        // Only a non-null attribute set triggers the clear-and-inflate step, while the
        // dayContainer lookup below runs either way.
        attrs?.let { attributeSet ->
            removeAllViews()

            context.obtainStyledAttributes(attributeSet, StyleableRes.WeekView, defStyle, 0).apply {

                val isCoWork = getBoolean(StyleableRes.WeekView_weekView_isForCoWork, false)

                // The chosen layout is attached to this view, which is why dayContainer can be
                // found among its children below.
                inflate(getContext(), if (isCoWork) LayoutRes.layout_cowork_weekday else LayoutRes.layout_week_day, this@WeekView)

                recycle()
            }
        }

        dayContainer = findViewById(IdRes.weekDay_root_layout)
    }

    fun setWeekDayText(firstWeekDay: Int) {
        val weekDayArray: Array<out String> = resources.getStringArray(ArrayRes.week_days_sun_start)
        // firstWeekDay is 1-based against an array that starts on Sunday: 2 gives index 1, and
        // after index 6 the index wraps to 0, which assumes seven entries.
        var weekDay = firstWeekDay - 1

        dayContainer.forEach {
            if (it is TextView) {
                if (weekDay > 6)
                    weekDay = 0
                it.text = weekDayArray[weekDay]

                val text = weekDayArray[weekDay]

                // The colour is chosen by comparing the label with the sun and sat strings, so it
                // only works while those strings match the array entries.
                it.setTextColor(when (text) {
                    resources.getString(StringRes.sun) -> Color.parseColor("#d63939")
                    resources.getString(StringRes.sat) -> Color.parseColor("#4378c8")
                    else -> ColorResolverHolder.getColor(resources, ColorRes.main_textColor)
                })

                weekDay++
            }
        }
    }

    fun setWeekDayTextSize(size: Float) {
        dayContainer.forEach {
            if (it is TextView) {
                it.textSize = size
            }
        }
    }
}
