package model

/** A day's work time in minutes and its start and end (minutes of the day). */
data class WorkTimeInfo(val minute: Int, val startTime: Int, val endTime: Int)
