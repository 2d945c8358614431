/*
 * Shows year, month and day number pickers inflated from a layout, and reorders them left to right
 * according to AppSettings.getDateOrder(). Callers read and write the date through the year, month
 * and day properties, set ranges and listeners per picker, and restyle all three together for
 * enabled state and width. Reordering runs once in init, so a later change of date order does not
 * affect an existing view.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import android.widget.NumberPicker.OnValueChangeListener

import util.AppSettings
import ib.ColorResolverHolder

import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes

class YmdPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val yearPicker: SettableNumberPicker
    private val monthPicker: SettableNumberPicker
    private val dayPicker: SettableNumberPicker

    /**
     * The year, month and day properties hold no state of their own; each reads and writes its
     * picker's value directly.
     */
    var year: Int
        get() = yearPicker.value
        set(value) {
            yearPicker.value = value
        }

    var month: Int
        get() = monthPicker.value
        set(value) {
            monthPicker.value = value
        }

    var day: Int
        get() = dayPicker.value
        set(value) {
            dayPicker.value = value
        }

    init {
        inflate(context, LayoutRes.layout_ymd_picker_view, this)
        val rl = findViewById<ConstraintLayout>(IdRes.ymdPicker_rootLayout)
        yearPicker = findViewById(IdRes.ymdPicker_yearPicker)
        monthPicker = findViewById(IdRes.ymdPicker_monthPicker)
        dayPicker = findViewById(IdRes.ymdPicker_dayPicker)

        // "DMY" and "MDY" rebuild the horizontal constraints, while "YMD" and any other value keep
        // the layout's own order.
        when (AppSettings.getDateOrder()) {
            "DMY" -> {
                // Clones the current constraints and drops each picker's horizontal anchors so the
                // layout's original links cannot conflict. It then ties the first picker to the
                // root's left edge and each next picker's left to the previous one's right;
                // applyTo commits the result.
                val constraintSet = ConstraintSet()
                constraintSet.clone(rl)
                clearPickerConstraints(constraintSet)
                constraintSet.connect(dayPicker.id, ConstraintSet.LEFT, rl.id, ConstraintSet.LEFT)
                constraintSet.connect(monthPicker.id, ConstraintSet.LEFT, dayPicker.id, ConstraintSet.RIGHT)
                constraintSet.connect(yearPicker.id, ConstraintSet.LEFT, monthPicker.id, ConstraintSet.RIGHT)
                constraintSet.applyTo(rl)
            }
            "MDY" -> {
                val constraintSet = ConstraintSet()
                constraintSet.clone(rl)
                clearPickerConstraints(constraintSet)
                constraintSet.connect(monthPicker.id, ConstraintSet.LEFT, rl.id, ConstraintSet.LEFT)
                constraintSet.connect(dayPicker.id, ConstraintSet.LEFT, monthPicker.id, ConstraintSet.RIGHT)
                constraintSet.connect(yearPicker.id, ConstraintSet.LEFT, dayPicker.id, ConstraintSet.RIGHT)
                constraintSet.applyTo(rl)
            }
            "YMD" -> {
                // 레이아웃의 기본 순서를 그대로 사용
            }
        }
    }

    /**
     * Clears only LEFT and RIGHT, so vertical constraints and sizes from the layout survive the
     * reordering.
     */
    private fun clearPickerConstraints(constraintSet: ConstraintSet) {
        constraintSet.clear(yearPicker.id, ConstraintSet.LEFT)
        constraintSet.clear(yearPicker.id, ConstraintSet.RIGHT)
        constraintSet.clear(monthPicker.id, ConstraintSet.LEFT)
        constraintSet.clear(monthPicker.id, ConstraintSet.RIGHT)
        constraintSet.clear(dayPicker.id, ConstraintSet.LEFT)
        constraintSet.clear(dayPicker.id, ConstraintSet.RIGHT)
    }

    fun setYearChangeListener(changeListener: OnValueChangeListener) {
        yearPicker.setOnValueChangedListener(changeListener)
    }

    fun setMonthChangeListener(changeListener: OnValueChangeListener) {
        monthPicker.setOnValueChangedListener(changeListener)
    }

    fun setMinYear(minYear: Int) {
        yearPicker.minValue = minYear
    }

    fun setMaxYear(maxYear: Int) {
        yearPicker.maxValue = maxYear
    }

    fun setMinMonth(minMonth: Int) {
        monthPicker.minValue = minMonth
    }

    fun setMaxMonth(maxMonth: Int) {
        monthPicker.maxValue = maxMonth
    }

    fun setDayChangeListener(changeListener: OnValueChangeListener) {
        dayPicker.setOnValueChangedListener(changeListener)
    }

    fun setMaxDay(maxDay: Int) {
        dayPicker.maxValue = maxDay
    }

    fun setEnablePicker(enable: Boolean) {
        // Enabled pickers use main_textColor and disabled ones disable_text, applied to the
        // divider and selected text of all three so they always match.
        val color = if (enable) ColorResolverHolder.getColor(resources, ColorRes.main_textColor) else ColorResolverHolder.getColor(resources, ColorRes.disable_text)
        yearPicker.isEnabled = enable
        yearPicker.setDividerColor(color)
        yearPicker.setSelectedTextColor(color)

        monthPicker.isEnabled = enable
        monthPicker.setDividerColor(color)
        monthPicker.setSelectedTextColor(color)

        dayPicker.isEnabled = enable
        dayPicker.setDividerColor(color)
        dayPicker.setSelectedTextColor(color)
    }

    /**
     * GONE takes the day picker out of layout entirely rather than leaving a blank gap.
     */
    fun setDayVisibleGone() {
        dayPicker.visibility = View.GONE
    }

    /**
     * Converts dp to pixels with the screen density and applies the result as every picker's
     * layout width; at density 3 and dp 60 each picker becomes 180px wide. Reassigning
     * layoutParams makes the pickers lay out again.
     */
    fun setDividerWidth(dp: Int) {
        val d = context.resources.displayMetrics.density
        var layoutParams: ViewGroup.LayoutParams = yearPicker.layoutParams
        layoutParams.width = (d * dp).toInt()
        yearPicker.layoutParams = layoutParams

        layoutParams = monthPicker.layoutParams
        layoutParams.width = (d * dp).toInt()
        monthPicker.layoutParams = layoutParams

        layoutParams = dayPicker.layoutParams
        layoutParams.width = (d * dp).toInt()
        dayPicker.layoutParams = layoutParams
    }
}
