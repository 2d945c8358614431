/*
 * Declares the only lifetime a binding can take: the view's.
 */
package io.channel.plugin.android.enumerate

/**
 * VIEW: the binding lives as long as the view.
 */
enum class BindingLifecycle {
    VIEW
}
