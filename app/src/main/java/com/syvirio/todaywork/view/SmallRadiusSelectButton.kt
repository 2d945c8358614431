/*
 * A button with two looks. When selected it uses the selected ripple drawable and white text; when
 * unselected it uses a background and text colour that setFixWhite switches between a white
 * variant and the default. The styling lives in the invalidate override, which both setSelected
 * and setFixWhite end in, so each call restyles the button from the current isSelected value and
 * white setting. init applies the font chosen by ConfigManager, centres the text and sets a
 * minimum width. Click listeners are wrapped in ViewClickWrapper before they reach the base class.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.ConfigManager
import jb.ViewClickWrapper
import ib.ColorResolverHolder as ColorResolver

class SmallRadiusSelectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {
    private var unselectedBackgroundRes : Int = R.drawable.button_ripple_small_unselected
    /**
     * init replaces this with the disable_text colour; only the white variant keeps #c8c8c8.
     */
    private var unselectedTextColor : Int = Color.parseColor("#c8c8c8")

    init {
        // isInEditMode is true in the layout editor preview, where the font and ConfigManager
        // lookup are skipped.
        if(!isInEditMode) {
            if(ConfigManager.isAppFont) {
                typeface = ResourcesCompat.getFont(context, R.font.notosans_medium)
            }
        }
        val mainBackgroundColor = if(background is ColorDrawable) {
            (background as ColorDrawable).color
        } else {
            ColorResolver.getColor(context.resources, R.color.main_background)
        }

        gravity = Gravity.CENTER

        setTextColor(ColorResolver.getColor(context.resources, R.color.colorMainBlue))

        val mDensity = Resources.getSystem().displayMetrics.density
        // Multiplies 33.3 by the system density and truncates: at density 3, 99.9 becomes 99 px.
        minWidth = (mDensity * 33.3f).toInt()

        setBackgroundResource(unselectedBackgroundRes)
        unselectedTextColor = ColorResolver.getColor(resources, R.color.disable_text)
    }

    /**
     * Restyles on each call, choosing the look from isSelected.
     */
    override fun invalidate() {
        super.invalidate()

        if(isSelected) {
            setBackgroundResource(R.drawable.button_ripple_small_selected)
            setTextColor(Color.WHITE)
        } else {
            setBackgroundResource(unselectedBackgroundRes)
            setTextColor(unselectedTextColor)
        }
    }

    /**
     * false restores the same background and text colour that init sets.
     */
    fun setFixWhite(isWhite : Boolean) {
        if(isWhite) {
            unselectedBackgroundRes = R.drawable.button_ripple_small_unselected_white
            unselectedTextColor = Color.parseColor("#c8c8c8")
        } else {
            unselectedBackgroundRes = R.drawable.button_ripple_small_unselected
            unselectedTextColor = ColorResolver.getColor(resources, R.color.disable_text)
        }

        invalidate()
    }

    /**
     * Every listener is wrapped, null included, so the base class always receives a wrapper
     * object.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(ViewClickWrapper(l, 1))
    }


    /**
     * The invalidate override reapplies the selected or unselected look.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        invalidate()
    }
}
