/*
 * Holds one music track's id, title, artist and URI as mutable fields.
 */
package com.syvirio.todaywork.data

data class Music(var id: Long, var title: String, var artist: String, var uri: String)
