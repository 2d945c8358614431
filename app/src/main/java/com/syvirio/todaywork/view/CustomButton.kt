/*
 * Builds a button from an inflated layout holding a root, an icon image and a text view, then
 * styles it from the CustomButton XML attributes. Text, size, colour, paddings and gravity go
 * straight onto the text view. The icon flag and gravity then drive a ConstraintSet that rewrites
 * the text's edges before it is applied to the root. Clicks on the root are forwarded to
 * clickListener. After construction, only the text and its colour can change; the icon and the
 * placement are fixed.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import callback.ClickCallback

import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.styleable as StyleableRes

/**
 * The only constructor takes a non-null AttributeSet, so every instance must be built with
 * attributes, as XML inflation does.
 */
class CustomButton : ConstraintLayout {
    /**
     * Read on each click, so it can be set or replaced at any time. When it is null, clicks do
     * nothing.
     */
    var clickListener: ClickCallback? = null
    private val textView: NotoTextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, LayoutRes.layout_custom_button, this)
        val view : ConstraintLayout = findViewById(IdRes.customButton_root_layout)
        val imageView: AppCompatImageView = findViewById(IdRes.customButton_icon_imageView)
        textView = findViewById(IdRes.customButton_button_textView)

        // The listener sits on the inner root layout, so taps anywhere on the button, icon
        // included, reach clickListener.
        view.setOnClickListener {
            clickListener?.callback()
        }
        // density turns dp into px for the default paddings. At density 2.0, the 25dp default
        // becomes 50px.
        val scale = context.resources.displayMetrics.density

        val ta: TypedArray = context.obtainStyledAttributes(attrs, StyleableRes.CustomButton)
        val isIcon = ta.getBoolean(StyleableRes.CustomButton_cb_isIcon, false)
        val textGravity = ta.getInteger(StyleableRes.CustomButton_cb_textGravity, Gravity.CENTER)
        val textPaddingStart = ta.getDimension(StyleableRes.CustomButton_cb_textStartPadding, 25 * scale)
        val textPaddingEnd = ta.getDimension(StyleableRes.CustomButton_cb_textEndPadding, 25 * scale)

        // When cb_text is absent, getString returns null and the fixed default label is shown.
        textView.text = ta.getString(StyleableRes.CustomButton_cb_text) ?: "버튼"
        // getDimension already returns px, so the size is applied in px. The 15sp default is
        // converted with the display metrics: at a scaled density of 2.0 it becomes 30px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(StyleableRes.CustomButton_cb_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, context.resources.displayMetrics)))
        // A colour from cb_textColor overrides this parsed default.
        textView.setTextColor(ta.getColor(StyleableRes.CustomButton_cb_textColor, Color.parseColor("#0078ff")))
        textView.gravity = textGravity
        // toInt drops fractions, so 37.5px of padding becomes 37px. Top and bottom padding are
        // always 0.
        textView.setPadding(textPaddingStart.toInt(), 0, textPaddingEnd.toInt(),0)

        val cs = ConstraintSet()
        // Cloning copies the XML constraints, so only the edges cleared and reconnected below
        // change.
        cs.clone(view)
        // Without an icon, the text loses its start margin and is pinned to the root's start, so
        // it does not leave room for the hidden image.
        if (!isIcon) {
            cs.setMargin(IdRes.customButton_button_textView, ConstraintSet.START, 0)
            cs.clear(IdRes.customButton_button_textView, ConstraintSet.START)
            cs.connect(IdRes.customButton_button_textView, ConstraintSet.START, IdRes.customButton_root_layout, ConstraintSet.START, 0)
        }
        // LEFT/START pin only the start edge, and RIGHT/END pin only the end edge. CENTER pins all
        // four sides to the root. Any other gravity value keeps the XML constraints.
        when (textGravity) {
            Gravity.LEFT -> {
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.END)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.START, IdRes.customButton_root_layout, ConstraintSet.START, 0)
            }
            Gravity.START -> {
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.END)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.START, IdRes.customButton_root_layout, ConstraintSet.START, 0)
            }
            Gravity.RIGHT -> {
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.START)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.END, IdRes.customButton_root_layout, ConstraintSet.END, 0)
            }
            Gravity.END -> {
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.START)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.END, IdRes.customButton_root_layout, ConstraintSet.END, 0)
            }
            // CENTER is the only branch that also rewrites the top and bottom, centring the text
            // vertically as well.
            Gravity.CENTER -> {
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.END)
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.START)
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.TOP)
                cs.clear(IdRes.customButton_button_textView, ConstraintSet.BOTTOM)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.START, IdRes.customButton_root_layout, ConstraintSet.START, 0)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.END, IdRes.customButton_root_layout, ConstraintSet.END, 0)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.TOP, IdRes.customButton_root_layout, ConstraintSet.TOP, 0)
                cs.connect(IdRes.customButton_button_textView, ConstraintSet.BOTTOM, IdRes.customButton_root_layout, ConstraintSet.BOTTOM, 0)
            }
        }
        // None of the edits above take effect until applyTo runs on the same root they were cloned
        // from.
        cs.applyTo(view)

        // GONE removes the image from layout entirely, which matches the text being pinned to the
        // root's start when there is no icon.
        imageView.visibility = if (isIcon) VISIBLE else GONE
        // The drawable must be read before ta.recycle(), because a recycled TypedArray must not be
        // read again.
        imageView.setImageDrawable(ta.getDrawable(StyleableRes.CustomButton_cb_iconDrawable))
        ta.recycle()
    }

    /**
     * Only the text changes. The constraints and paddings set at construction stay as they are.
     */
    fun setText(text: String) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

}
