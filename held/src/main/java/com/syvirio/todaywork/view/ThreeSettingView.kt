/*
 * Builds a settings row from item_three_setting: a title, three selectable buttons and a divider.
 * The constructor inflates the layout, looks up the children and gives each button a click
 * listener tagged with its position. When attributes are present, setTypeArray copies title and
 * button texts, text size, divider visibility, fixed-white styling and button width onto those
 * children. setSelected then keeps at most one of the three buttons selected.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ib.ColorResolverHolder
import ib.SettingButton
import jb.ThreeSettingClickListener
import sf.l_2
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class ThreeSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    val titleView: NotoTextView

    val firstButton: SmallRadiusSelectButton
    val secondButton: SmallRadiusSelectButton
    val thirdButton: SmallRadiusSelectButton

    val dividerView: View

    var mListener: l_2? = null

    init {
        inflate(context, LayoutRes.item_three_setting, this)

        titleView = findViewById(IdRes.itemThreeSetting_title_textView)
        firstButton = findViewById(IdRes.itemThreeSetting_first_button)
        secondButton = findViewById(IdRes.itemThreeSetting_second_button)
        thirdButton = findViewById(IdRes.itemThreeSetting_third_button)
        dividerView = findViewById(IdRes.itemThreeSetting_divider_view)

        // Each button's listener is built with this view and the button's position, 0, 1 or 2.
        firstButton.setOnClickListener(ThreeSettingClickListener(this, 0))
        secondButton.setOnClickListener(ThreeSettingClickListener(this, 1))
        thirdButton.setOnClickListener(ThreeSettingClickListener(this, 2))

        // Without attributes the values inflated from item_three_setting stay as they are, and
        // setTypeArray never runs.
        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableRes.SettingView, defStyle, DEFAULT_VALUE).apply {
                setTypeArray(this)
            }
        }
    }

    /**
     * Applies the styled attributes to the children and recycles the array at the end, so the
     * caller must not read the array after this call.
     */
    private fun setTypeArray(array: TypedArray) {
        titleView.text = array.getString(StyleableRes.SettingView_titleText)
        firstButton.text = array.getString(StyleableRes.SettingView_firstButtonText)
        secondButton.text = array.getString(StyleableRes.SettingView_secondButtonText)
        thirdButton.text = array.getString(StyleableRes.SettingView_thirdButtonText)

        // The fallback is the first button's current size in pixels, so a missing attribute keeps
        // the inflated size and applies it to all three buttons.
        val buttonTextSize = array.getDimensionPixelSize(StyleableRes.SettingView_buttonTextSize, firstButton.textSize.toInt()).toFloat()
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)

        val isVisibleDivider = array.getBoolean(StyleableRes.SettingView_isVisibleDivider, true)
        dividerView.visibility = if (isVisibleDivider) View.VISIBLE else View.GONE

        val isFixWhite = array.getBoolean(StyleableRes.SettingView_isFixWhite, false)
        firstButton.isFixWhite = isFixWhite
        secondButton.isFixWhite = isFixWhite
        thirdButton.isFixWhite = isFixWhite

        // In fixed-white mode the title gets a fixed colour; otherwise it gets the sub_text colour
        // resolved through ColorResolverHolder.
        titleView.setTextColor(if (isFixWhite) Color.parseColor("#646464") else ColorResolverHolder.getColor(resources, ColorRes.sub_text))

        // The default width is 47 dp converted with the system display density, so a density of
        // 2.0 gives 94 pixels.
        val widthDp = (47 * Resources.getSystem().displayMetrics.density).toInt()
        val buttonWidth = array.getDimensionPixelSize(StyleableRes.SettingView_buttonWidth, widthDp)

        firstButton.apply {
            // Assigning layoutParams back after changing the width makes the button request a new
            // layout.
            layoutParams = layoutParams.apply {
                width = buttonWidth
            }
        }

        secondButton.apply {
            layoutParams = layoutParams.apply {
                width = buttonWidth
            }
        }

        thirdButton.apply {
            layoutParams = layoutParams.apply {
                width = buttonWidth
            }
        }

        array.recycle()
    }

    /**
     * All three are cleared first, so at most one stays selected, and any value other than the
     * three listed leaves none selected.
     */
    fun setSelected(buttonClick: SettingButton) {
        firstButton.isSelected = false
        secondButton.isSelected = false
        thirdButton.isSelected = false

        when (buttonClick) {
            SettingButton.FIRST -> firstButton.isSelected = true
            SettingButton.SECOND -> secondButton.isSelected = true
            SettingButton.THIRD -> thirdButton.isSelected = true
            else -> {}
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
