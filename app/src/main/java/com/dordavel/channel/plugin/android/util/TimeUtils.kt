package com.dordavel.channel.plugin.android.util

/**
 * The same time helpers as the newer half's.
 */
typealias TimeUtils = io.channel.plugin.android.util.TimeUtils
