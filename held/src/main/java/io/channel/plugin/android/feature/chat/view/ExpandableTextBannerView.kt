/*
 * Banner that shows a description clamped to two lines, with a button that toggles between folded
 * and expanded. isExpanded and description are the view's state, and every change goes through
 * resolveTheme, which rewrites the text, button label and maxLines. resolveTheme then posts an
 * ExpandableRunnable to the text view's queue so the line checks run later, once layout has had a
 * chance to update. That runnable decides whether the toggle button is shown: when folded, only if
 * the last line is ellipsized; when expanded, only if the text spans more than two lines.
 */
package io.channel.plugin.android.feature.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.databinding.ChViewExpandableTextBannerBinding
import com.dordavel.channel.plugin.android.view.textview.ChTextView
import io.channel.plugin.android.base.view.BaseView

internal class ExpandableTextBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChViewExpandableTextBannerBinding>(context, attrs, defStyleAttr) {

    /**
     * Starts folded; only the button's click listener changes it.
     */
    private var isExpanded = false
    private var description: String = ""

    init {
        binding.run {
            chButtonExpandableTextBanner.setOnClickListener { view ->
                if (isExpanded) {
                    fold()
                } else {
                    expand()
                }
            }
        }
    }

    private fun expand() {
        isExpanded = true
        resolveTheme()
    }

    private fun fold() {
        isExpanded = false
        resolveTheme()
    }

    private fun isEllipsized(textView: ChTextView): Boolean {
        // Before the text view has a layout, this counts as not ellipsized, which hides the
        // button.
        val layout = textView.layout ?: return false

        // Only the last visible line is checked, since with maxLines 2 that is where the ellipsis
        // appears; for example, long text clamped to two lines checks line index 1.
        val currentLineIndex = textView.lineCount - 1
        val ellipsisCount = layout.getEllipsisCount(currentLineIndex)
        return ellipsisCount > 0
    }

    // Updates the button visibility once the text has been laid out
    private class ExpandableRunnable(
        private val targetView: ExpandableTextBannerView,
        private val mode: Int
    ) : Runnable {

        /**
         * Mode 0 is posted while folded and mode 1 while expanded; any other value does nothing.
         */
        override fun run() {
            when (mode) {
                0 -> updateEllipsisButton(targetView)
                1 -> updateLineCountButton(targetView)
            }
        }
    }

    companion object {
        private fun updateEllipsisButton(view: ExpandableTextBannerView) {
            val target = view.binding.chButtonExpandableTextBanner
            // button holds the description text view that is measured; target is the toggle button
            // whose visibility changes.
            val button = view.binding.chTextExpandableTextBanner

            if (view.isEllipsized(button)) {
                target.isVisible = true
            } else {
                target.isVisible = false
            }
        }

        private fun updateLineCountButton(view: ExpandableTextBannerView) {
            val target = view.binding.chButtonExpandableTextBanner

            // Example: expanded text of four lines keeps the fold button; text of two lines hides
            // it, since folding would change nothing.
            if (view.binding.chTextExpandableTextBanner.lineCount > 2) {
                target.isVisible = true
            } else {
                target.isVisible = false
            }
        }
    }

    private fun resolveTheme() {
        // The text is set again on every toggle and before maxLines changes.
        binding.chTextExpandableTextBanner.setText(description)

        if (isExpanded) {
            binding.run {
                chButtonExpandableTextBanner.setTextKey("ch.messenger.fold")
                // Removes the line limit so the full description is shown.
                chTextExpandableTextBanner.maxLines = Integer.MAX_VALUE
                chTextExpandableTextBanner.post(ExpandableRunnable(targetView = this@ExpandableTextBannerView, mode = 1))
            }
        } else {
            binding.run {
                chButtonExpandableTextBanner.setTextKey("ch.chat_list_card.button.more")
                chTextExpandableTextBanner.maxLines = 2
                chTextExpandableTextBanner.post(ExpandableRunnable(targetView = this@ExpandableTextBannerView, mode = 0))
            }
        }
    }

    /**
     * isExpanded is left as it is, so a new description appears in whichever state the banner is
     * already in.
     */
    fun setDescription(description: String) {
        this.description = description
        resolveTheme()
    }

    /**
     * Inflates with attachToParent true, so the banner's views become children of this view.
     */
    override fun initBinding(): ChViewExpandableTextBannerBinding {
        return ChViewExpandableTextBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
