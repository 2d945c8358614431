/*
 * Tells a tap from a drag by comparing each release with the press before it. A qualifying tap
 * opens a number dialog and the event is consumed. Every other event returns false, so the picker
 * handles it as usual.
 */
package handler

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.syvirio.todaywork.view.SettableNumberPicker

/**
 * A settable picker's touches: a tap (type 1) on a picker that shows its dialog opens a field to
 * type the value in; a typed value within the picker's range becomes its value and the picker's
 * listener is told. Scrolling and flinging stay the picker's own.
 */
class TouchHandler(private val type: Int, private val picker: SettableNumberPicker, private val context: Context) : View.OnTouchListener {
    /**
     * Position and time of the last ACTION_DOWN, compared at ACTION_UP.
     */
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                // A tap moves less than the touch slop on both axes and lifts before the
                // long-press timeout; with a 24 px slop, a 10 px drift still counts.
                val isTap = Math.abs(event.x - downX) < slop && Math.abs(event.y - downY) < slop &&
                        event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()
                if (type == 1 && isTap && picker.showDialog && picker.isEnabled) {
                    showInput()
                    // Consumed so the picker does not also act on this release.
                    return true
                }
            }
        }
        return false
    }

    private fun showInput() {
        val field = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(picker.value.toString())
            selectAll()
        }
        AlertDialog.Builder(context)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val typed = field.text.toString().toIntOrNull() ?: return@setPositiveButton
                // Outside the range nothing changes: with 0..59, typing 75 leaves the old value.
                if (typed in picker.minValue..picker.maxValue) {
                    // Read before the write so the listener is given the old value.
                    val previous = picker.value
                    picker.value = typed
                    picker.notifyValueChanged(previous)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
