/*
 * Describes one named date, flagged by is_holiday, with an integer type; all fields are mutable.
 */
package com.syvirio.todaywork.data.network.model

import java.util.Date

data class HolidayG(var id: Int,
                  var name: String,
                  var date: Date,
                  var is_holiday: Boolean,
                  var type: Int
)
