/*
 * Styles a button with rounded ends. Outside the layout preview it sets a font. It also centers
 * the text, applies a default minimum width, and replaces the background with a ripple drawable
 * tinted by a color taken from the original background. Every click listener passed in, including
 * null, is wrapped in ViewClickWrapper before reaching the base class.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import ib.ColorResolverHolder
import jb.ViewClickWrapper
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.font as FontRes

/**
 * 동그랗게 최대한 끝까지 多둥근 多Rounding 버튼.
 */
class BigRadiusButton : AppCompatButton {
    // 버튼 배경 컬러.
    var mBackgroundColor: Int = -1

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (!isInEditMode) {
            typeface = ResourcesCompat.getFont(context, FontRes.notosans_medium)
        }

        // The color must be read before setBackgroundResource below replaces the background; a
        // ColorDrawable from XML supplies it, and any other or missing background falls back to
        // main_background.
        mBackgroundColor =
            (background as? ColorDrawable)?.color ?: ColorResolverHolder.getColor(
                context.resources,
                ColorRes.main_background
            )

        gravity = Gravity.CENTER

        val a = context.obtainStyledAttributes(attrs, intArrayOf(
            android.R.attr.minWidth
        ))
        var minWidth = a.getDimension(0, 0.0f)
        // Zero means android:minWidth was absent or zero; e.g. at density 3 the default becomes
        // 699.9px, truncated to 699.
        if (minWidth == 0.0f) {
            // 기본 값 설정
            minWidth = Resources.getSystem().displayMetrics.density * 233.3f
            this.minWidth = minWidth.toInt()
        }

        setBackgroundResource(DrawableRes.button_ripple)
        backgroundTintList = ColorStateList.valueOf(mBackgroundColor)

        a.recycle()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(ViewClickWrapper(onClickListener))
    }
}
