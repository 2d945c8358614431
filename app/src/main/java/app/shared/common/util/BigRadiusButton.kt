package app.shared.common.util

import android.view.View

/** A big round button that takes clicks only when enabled; a disabled one is drawn faded. */
fun setBigRadiusButtonEnable(button: View, enable: Boolean) {
    button.isEnabled = enable
    button.alpha = if (enable) 1f else 0.4f
}
