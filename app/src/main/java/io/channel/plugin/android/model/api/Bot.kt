package io.channel.plugin.android.model.api

/**
 * The same server object as the older half's model.
 */
typealias Bot = com.dordavel.channel.plugin.android.model.rest.Bot
