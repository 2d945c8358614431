package io.channel.plugin.android.model.entity

/**
 * The same speaker of a chat as the older half's.
 */
typealias ProfileEntity = com.dordavel.channel.plugin.android.model.entity.ProfileEntity
