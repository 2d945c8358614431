/*
 * A scrollable TabLayout with no ripple and an indicator sized to the tab content. An optional
 * firstMargin attribute is read at construction. When the view is attached, each tab's view is
 * replaced with the item_tab layout. Its text1 NotoTextView is styled with the tab colors and a
 * single-line bold font, and the first tab gets firstMargin as its start margin.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel start margin for the first tab; stays 0 when attrs is null or the attribute is absent.
     */
    private var firstMargin : Int


    init {
        tabMode = MODE_SCROLLABLE
        isTabIndicatorFullWidth = false
        tabRippleColor = null

        firstMargin = 0

        if(attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableRes.CustomTabLayout, defStyleAttr, 0)

            firstMargin = ta.getDimensionPixelSize(StyleableRes.CustomTabLayout_firstMargin, 0)
            ta.recycle()
        }
    }


    /**
     * Runs only on attach, so tabs added later do not get the custom view or styling.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        for(i in 0 until tabCount) {
            getTabAt(i)?.setCustomView(LayoutRes.item_tab)

            val textView = getTabAt(i)?.customView?.findViewById<NotoTextView>(android.R.id.text1)

            //tablayout 글씨 색깔 지정해줌
            textView?.setTextColor(tabTextColors)
            textView?.setFont(FontRes.notosans_bold)
            textView?.isSingleLine = true
            textView?.maxLines = 1

            // Repeated on every pass but only changes tab 0. The cast throws if that tab's
            // layoutParams are not MarginLayoutParams, and assigning them back triggers a new
            // layout.
            getTabAt(0)?.view?.let {
                with(it.layoutParams as MarginLayoutParams) {
                    marginStart = firstMargin
                    it.layoutParams = this
                }
            }
        }
    }


}
