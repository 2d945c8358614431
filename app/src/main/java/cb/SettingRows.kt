/*
 * Builds the settings pages in code instead of layouts: settingRow makes each line, settingColumn
 * stacks them in order inside one scroll view.
 */
package cb

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syvirio.todaywork.R

/** The settings pages' body: a scrolling column of one-line rows. */
internal fun settingColumn(context: Context, rows: List<View>): View =
    ScrollView(context).apply {
        setBackgroundColor(context.getColor(R.color.sub_background))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            rows.forEach { addView(it) }
        })
    }

internal fun settingRow(context: Context, text: String, onClick: (() -> Unit)? = null): TextView =
    TextView(context).apply {
        this.text = text
        textSize = 15f
        setTextColor(context.getColor(R.color.main_textColor))
        // Sixteen density-independent pixels in device pixels, e.g. 32 at density 2.0; any
        // fraction is dropped.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // With no action the row gets no click listener at all.
        onClick?.let { click -> setOnClickListener { click() } }
    }
