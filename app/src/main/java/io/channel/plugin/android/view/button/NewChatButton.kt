/*
 * A button whose enabled flag and label both follow a State that callers build from the channel's
 * online flag and next opening time.
 */
package io.channel.plugin.android.view.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.dordavel.channel.plugin.android.util.ResUtils

/**
 * Starts a new chat; while the channel takes none it says so and does nothing.
 */
class NewChatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    sealed class State {
        object Enabled : State()
        class Disabled(val nextOperatingAt: Long?) : State()

        companion object {
            /**
             * isOnline true gives Enabled. false gives Disabled, carrying the next opening time,
             * which may be null.
             */
            fun create(isOnline: Boolean, nextOperatingAt: Long?): State = if (isOnline) Enabled else Disabled(nextOperatingAt)
        }
    }

    /**
     * The setter drives isEnabled and the label, so assigning state is the way to keep both in
     * step.
     */
    var state: State = State.Enabled
        set(value) {
            field = value
            isEnabled = value is State.Enabled
            // Reads the isEnabled value set on the line above, so the label always matches the
            // state.
            text = ResUtils.getString(context, if (isEnabled) "ch.chat.start_new_chat" else "ch.chat.unavailable")
        }

    init {
        // A property initializer does not run the custom setter, so this assignment sets the
        // enabled label at construction.
        state = State.Enabled
    }
}
