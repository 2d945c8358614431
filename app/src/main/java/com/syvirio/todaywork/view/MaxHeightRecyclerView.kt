/*
 * A RecyclerView whose measured height is capped by the mrv_maxHeight attribute, read once at
 * construction.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.syvirio.todaywork.R.styleable as StyleableRes

class MaxHeightRecyclerView @JvmOverloads constructor(
        context: Context
        , attrs: AttributeSet? = null
        , defStyle: Int = 0
)
    : RecyclerView(context, attrs,  defStyle)
{
    /**
     * 0 means no cap. getLayoutDimension can also return match_parent (-1) or wrap_content (-2),
     * which the > 0 check treats as no cap.
     */
    private var maxHeight = 0
    init {
        context.obtainStyledAttributes(attrs, StyleableRes.MaxHeightRecyclerView).let {
            maxHeight = it.getLayoutDimension(StyleableRes.MaxHeightRecyclerView_mrv_maxHeight, 0)
            it.recycle()
        }
    }
    /**
     * AT_MOST lets the list stay shorter than the cap and replaces the parent's height spec. With
     * a 300px cap, ten 50px rows measure 300 and three rows measure 150.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
                widthSpec,
                if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else heightSpec

        )

    }
}
