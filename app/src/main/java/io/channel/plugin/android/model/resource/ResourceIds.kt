/*
 * Looks up a resource by attribute id, returning null when none was recorded.
 */
package io.channel.plugin.android.model.resource

/**
 * The resources of a view's attributes, by attribute id.
 */
class ResourceIds(private val ids: Map<Int, ResourceId>) {
    operator fun get(attributeId: Int): ResourceId? = ids[attributeId]
}
