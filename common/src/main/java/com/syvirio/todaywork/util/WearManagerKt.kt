/*
 * Holds the Wearable capability name used for node lookup, and message path strings.
 */
package com.syvirio.todaywork.util

const val TRANSCRIPTION_CAPABILITY_NAME = "today_shift"

const val PATH_ACTIVITY = "/activity"

const val PATH_ALARM = "/alarm"

const val PATH_DAY_DATA = "/day_data"

const val PATH_USER = "/user"
