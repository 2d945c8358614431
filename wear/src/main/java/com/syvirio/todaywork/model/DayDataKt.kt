/*
 * Two top-level integer codes, 0 and 1, named for positive and negative overtime.
 */
package com.syvirio.todaywork.model

const val OT_DATA_POSITIVE = 0

const val OT_DATA_NEGATIVE = 1
