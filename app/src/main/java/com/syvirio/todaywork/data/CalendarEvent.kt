/*
 * Mutable record of one calendar entry, with its colour and date range.
 */
package com.syvirio.todaywork.data

import java.util.Date

data class CalendarEvent(var listId: Int, var eventContent: String, var color : Int, var startDate : Date, var endDate : Date)
