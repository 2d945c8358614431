/*
 * Marks a resource id as a drawable for typed lookups.
 */
package io.channel.plugin.android.model.resource

class DrawableResourceId(resourceId: Int) : ResourceId(resourceId)
