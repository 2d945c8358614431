package picker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

/** A number picker whose numbers can take a typeface (the platform picker, its text field's font set). */
open class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    android.widget.NumberPicker(context, attrs, defStyleAttr) {

    var typeface: Typeface? = null
        set(value) {
            field = value
            for (i in 0 until childCount) (getChildAt(i) as? EditText)?.typeface = value
        }
}

typealias OnValueChangeListener = android.widget.NumberPicker.OnValueChangeListener
