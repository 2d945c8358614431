/*
 * Holds a month's ShiftDay list, read by a 1-based day number.
 */
package com.syvirio.todaywork.data

class ShiftMonth {
    var shiftDays = ArrayList<ShiftDay>()
    fun getDay(i: Int): ShiftDay? {
        // An i of 0, a negative i or one past the list end returns null.
        return try {
            shiftDays[i - 1]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    var isPatternEmpty = false
}
