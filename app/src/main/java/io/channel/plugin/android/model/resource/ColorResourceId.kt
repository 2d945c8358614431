/*
 * Wraps a colour resource id and resolves it to a colour int through ContextCompat.
 */
package io.channel.plugin.android.model.resource

import android.content.Context
import androidx.core.content.ContextCompat

class ColorResourceId(resourceId: Int) : ResourceId(resourceId) {
    fun getColorInt(context: Context): Int = ContextCompat.getColor(context, resId)
}
