/*
 * Adds two expression helpers: a null fallback, and a boolean choice between two values.
 */
package io.channel.plugin.android.extension

fun <T> T?.orElse(other: T): T = this ?: other

fun <T> Boolean.ifTrue(ifTrue: T, otherwise: T): T = if (this) ifTrue else otherwise
