/*
 * Looks up a translation key's text through ResUtils for a context.
 */
package io.channel.plugin.android.extension

import android.content.Context
import com.dordavel.channel.plugin.android.util.ResUtils

fun translate(key: String, context: Context): String = ResUtils.getString(context, key)
