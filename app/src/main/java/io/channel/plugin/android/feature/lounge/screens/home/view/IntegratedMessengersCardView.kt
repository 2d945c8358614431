/*
 * Rebuilds a vertical list of text rows, one per contact. Each row routes taps to a callback
 * chosen by the contact's type.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.model.entity.Contact

/**
 * The other ways to reach the channel: a phone number calls (a long press copies it), a messenger
 * opens through its connect link.
 */
class IntegratedMessengersCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setContacts(
        contacts: List<Contact>,
        onCopyClick: (String) -> Unit,
        onCallClick: (String) -> Unit,
        onConnectFetch: (String) -> Unit
    ) {
        // Clears earlier rows, so repeated calls replace the list rather than append to it.
        removeAllViews()
        contacts.forEach { contact ->
            addView(TextView(context).apply {
                // Shows the value, falling back to the name when the value is null.
                text = contact.value ?: contact.name
                // Phone contacts pass their value to the call and copy callbacks. Every other type
                // passes its name to onConnectFetch.
                if (contact.type == Contact.TYPE_PHONE) {
                    setOnClickListener { onCallClick(contact.value) }
                    // Returning true consumes the long press, so no click follows it.
                    setOnLongClickListener { onCopyClick(contact.value); true }
                } else {
                    setOnClickListener { onConnectFetch(contact.name) }
                }
            })
        }
    }
}
