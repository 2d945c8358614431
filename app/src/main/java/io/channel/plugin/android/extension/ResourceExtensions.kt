/*
 * Lets a string act as a lookup key: translate passes it to ResUtils.getString, with or without an
 * explicit Language.
 */
package io.channel.plugin.android.extension

import android.content.Context
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.util.ResUtils

fun String.translate(context: Context): String = ResUtils.getString(
    context,
    this
)

fun String.translate(context: Context, language: Language): String = ResUtils.getString(
    context,
    language,
    this
)
