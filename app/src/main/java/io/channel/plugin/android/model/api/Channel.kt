package io.channel.plugin.android.model.api

/**
 * The same server object as the older half's model.
 */
typealias Channel = com.dordavel.channel.plugin.android.model.rest.Channel
