/*
 * Arranges IntegrationAppButton children in centred rows of fixed-width buttons. Setting
 * appMessengers rebuilds every child from the list. onMeasure works out how many columns fit,
 * spreads the children evenly over the rows, and stores one Rect per child in positions. onLayout
 * then applies those rects by child index, so it relies on onMeasure having run for the current
 * children.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view.appmessenger

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.OnIntegrationClickListener
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.extension.ifTrue
import kotlin.math.max

@SuppressLint("ViewConstructor")
internal class LoungeIntegrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    private val buttonWidthSize = ResUtils.getDimen(context, R.dimen.ch_app_messenger_button_width_size)
    private val horizontalSpace = ResUtils.getDimen(
        context,
        R.dimen.ch_lounge_integration_button_horizontal_space,
    )
    private val verticalSpace = ResUtils.getDimen(
        context,
        R.dimen.ch_lounge_integration_button_vertical_space,
    )

    /**
     * This holds one Rect per child, in child order, and is rewritten on every measure that has
     * children.
     */
    private var positions: List<Rect> = emptyList()

    /**
     * Each button copies this value when it is created, so changing it later does not reach
     * buttons that already exist.
     */
    var itemClickListener: OnIntegrationClickListener? = null

    var appMessengers: List<Contact>? = null
        set(value) {
            field = value

            // Every assignment drops all old buttons, and a null list leaves none.
            removeAllViews()

            value?.map { appMessenger ->
                IntegrationAppButton(context).apply {
                    item = appMessenger
                    listener = itemClickListener
                }
            }?.let {
                for (child in it) {
                    addView(child)
                }
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        when {
            childCount > 0 -> {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    val position = positions[i]
                    child.layout(position.left, position.top, position.right, position.bottom)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val parentWidthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // n buttons fit when n*w + (n-1)*s ≤ W, which gives n = (W+s)/(w+s). For example, W=300,
        // w=64 and s=16 give 316/80 = 3 columns, and the result is never below 1.
        val columns = max(1, (parentWidthSize + horizontalSpace) / (buttonWidthSize + horizontalSpace))
        // This rounds up, so 7 children in 3 columns give 2 + 1 = 3 rows.
        val rows = (childCount / columns) + (childCount % columns > 0).ifTrue(1, 0)

        val viewWidthSpec = MeasureSpec.makeMeasureSpec(buttonWidthSize, MeasureSpec.EXACTLY)
        // Each child gets exactly the button width and an unconstrained height, so it reports its
        // natural height.
        val viewHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        val viewHeights = (0 until childCount).map { index ->
            getChildAt(index).measure(viewWidthSpec, viewHeightSpec)
            getChildAt(index).measuredHeight
        }

        val columnsPerRow = (1..rows).map { row ->
            val columns = childCount / rows + (childCount % rows >= row).ifTrue(1, 0)
            columns
        }

        // The rows become (row, columnIndex) pairs in child order, such as (0,0), (0,1), (0,2),
        // (1,0) and so on.
        val positions = columnsPerRow
            .mapIndexed { row, column ->
                (0 until column).map { columnIndex ->
                    row to columnIndex
                }
            }
            .flatten()

        // The tallest child in each row sets that row's height, and the list is ordered by row.
        val maxHeightPerRow = positions
            .mapIndexed { childIndex, position ->
                position.first to viewHeights[childIndex]
            }
            .groupBy { it.first }
            .mapValues { it.value.maxOf { y -> y.second } }
            .toList()
            .sortedBy { it.first }
            .map { it.second }

        this.positions = positions.mapIndexed { index, position ->
            val row = position.first
            val columnIndex = position.second
            val columns = columnsPerRow[row]

            val rowWidth = buttonWidthSize * columns + (columns - 1) * horizontalSpace
            // Half of the leftover width goes before the row. For example, 3 buttons give 3*64 +
            // 2*16 = 224, so (300-224)/2 = 38.
            val startOffset = (parentWidthSize - rowWidth) / 2
            val left = paddingLeft + startOffset + (buttonWidthSize + horizontalSpace) * columnIndex
            // The top of a row is the sum of the heights of all rows above it plus one vertical
            // gap per row above.
            val top = paddingTop + maxHeightPerRow.take(row).sum() + (verticalSpace * row)
            val right = left + buttonWidthSize
            val bottom = top + viewHeights[index]

            Rect(left, top, right, bottom)
        }

        // The width uses the full spec size whatever its mode, and the height is the sum of the
        // row heights plus rows-1 gaps.
        setMeasuredDimension(
            paddingLeft + parentWidthSize + paddingRight,
            paddingTop + maxHeightPerRow.sum() + (verticalSpace * (rows - 1)) + paddingBottom,
        )
    }
}
