package io.channel.plugin.android.model.resource

/**
 * A resource an attribute points at.
 */
sealed class ResourceId(val resId: Int)
