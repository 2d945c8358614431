/*
 * Builds a settings row from item_two_setting with a title and divider, and either two selectable
 * buttons or a switch. The isButton attribute decides which of the two is shown. setTypeArray must
 * run before the visibility choice in the constructor, because it is the only place mIsButton is
 * set. setChecked keeps the switch and the button selection in step. setClickable passes the
 * view's clickable state on to the switch and both buttons.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import ib.ColorResolverHolder
import ib.SettingButton
import jb.TwoSettingClickListener
import q5.CheckedListenerWrapper
import sf.l_2
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class TwoSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    val titleView: NotoTextView

    val firstButton: SmallRadiusSelectButton
    val secondButton: SmallRadiusSelectButton

    val dividerView: View
    val switchView: SwitchCompat
    /**
     * Set only from the isButton attribute inside setTypeArray, and read once by init to decide
     * between the buttons and the switch.
     */
    var mIsButton: Boolean = false

    var mListener: l_2? = null

    /**
     * Returns FIRST both when the first button is selected and when neither is, so SECOND comes
     * back only when just the second button is selected.
     */
    val buttonSelected: SettingButton
        get() = if (firstButton.isSelected) SettingButton.FIRST
        else if (secondButton.isSelected) SettingButton.SECOND else SettingButton.FIRST

    init {
        inflate(context, LayoutRes.item_two_setting, this)

        titleView = findViewById(IdRes.itemTwoSetting_title_textView)
        firstButton = findViewById(IdRes.itemTwoSetting_first_button)
        secondButton = findViewById(IdRes.itemTwoSetting_second_button)

        dividerView = findViewById(IdRes.itemTwoSetting_divider_view)
        switchView = findViewById(IdRes.itemTwoSetting_switch)
        val buttonLayout: ConstraintLayout = findViewById(IdRes.itemTwoSetting_button_layout)

        firstButton.setOnClickListener(TwoSettingClickListener(this, 0))
        secondButton.setOnClickListener(TwoSettingClickListener(this, 1))
        switchView.setOnCheckedChangeListener(CheckedListenerWrapper(this, 8))

        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableRes.SettingView, defStyle, DEFAULT_VALUE).apply {
                setTypeArray(this)
            }
        }

        // This has to come after the attribute block, because mIsButton is still false until
        // setTypeArray runs; without attributes the switch shows and the buttons stay hidden.
        if (mIsButton) {
            buttonLayout.visibility = View.VISIBLE
            switchView.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.GONE
            switchView.visibility = View.VISIBLE
        }
    }

    private fun setTypeArray(array: TypedArray) {
        titleView.text = array.getString(StyleableRes.SettingView_titleText)
        firstButton.text = array.getString(StyleableRes.SettingView_firstButtonText)
        secondButton.text = array.getString(StyleableRes.SettingView_secondButtonText)

        // Each size falls back to the child's current pixel size, so a missing attribute leaves
        // the inflated size in place.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(StyleableRes.SettingView_titleTextSize, titleView.textSize.toInt()).toFloat())
        val buttonTextSize = array.getDimensionPixelSize(StyleableRes.SettingView_buttonTextSize, firstButton.textSize.toInt()).toFloat()
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)

        val isVisibleDivider = array.getBoolean(StyleableRes.SettingView_isVisibleDivider, true)
        dividerView.visibility = if (isVisibleDivider) View.VISIBLE else View.GONE

        val isFixWhite = array.getBoolean(StyleableRes.SettingView_isFixWhite, false)
        firstButton.isFixWhite = isFixWhite
        secondButton.isFixWhite = isFixWhite

        // This colour lasts only in fixed-white mode; otherwise the titleColor step further down
        // replaces it.
        titleView.setTextColor(if (isFixWhite) Color.parseColor("#646464") else ColorResolverHolder.getColor(resources, ColorRes.sub_text))

        mIsButton = array.getBoolean(StyleableRes.SettingView_isButton, false)
        val isRemoveHorizontalMargin = array.getBoolean(StyleableRes.SettingView_isRemoveHorizontalMargin, false)

        if (isRemoveHorizontalMargin) {
            // The casts expect the switch and divider to be direct children laid out with
            // ConstraintLayout parameters; clearing their margins and the title padding removes
            // the row's horizontal spacing.
            switchView.layoutParams = (switchView.layoutParams as LayoutParams).apply {
                marginEnd = 0
            }
            dividerView.layoutParams = (dividerView.layoutParams as LayoutParams).apply {
                marginEnd = 0
                marginStart = 0
            }
            titleView.setPadding(0, 0, 0, 0)
        }

        val resolverColor = ColorResolverHolder.getColor(resources, ColorRes.sub_text)
        // A missing titleColor attribute falls back to the resolved sub_text colour, which matches
        // the colour set earlier.
        val titleColor = array.getColor(StyleableRes.SettingView_titleColor, resolverColor)
        if (!isFixWhite) {
            titleView.setTextColor(titleColor)
        }

        if (isFixWhite) {
            // Only fixed-white mode swaps in the fixed track drawable; otherwise the switch keeps
            // its inflated track.
            switchView.setTrackResource(DrawableRes.switch_track_selector_fix)
        }

        array.recycle()
    }

    /**
     * After super stores the value, it is read back through isClickable and copied to the switch
     * and both buttons, so they can only be clicked when the row can.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        switchView.isClickable = isClickable
        firstButton.isClickable = isClickable
        secondButton.isClickable = isClickable
    }

    /**
     * Checked selects the first button and unchecked the second, so the buttons and switch agree
     * whichever one is showing.
     */
    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
        setSelected(if (checked) SettingButton.FIRST else SettingButton.SECOND)
    }

    fun setDividerVisible(visibility: Int) {
        dividerView.visibility = visibility
    }

    /**
     * Both buttons are cleared first so at most one stays selected; THIRD or any other value
     * leaves both unselected.
     */
    fun setSelected(buttonClick: SettingButton) {
        firstButton.isSelected = false
        secondButton.isSelected = false

        when (buttonClick) {
            SettingButton.FIRST -> firstButton.isSelected = true
            SettingButton.SECOND -> secondButton.isSelected = true
            else -> {}
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
