/*
 * Describes one backup group: its count, company name, creation time and status.
 */
package com.syvirio.todaywork.data.network.model

import java.time.ZonedDateTime

data class BackUpGroup(
    val id: Int,
    val count: Int,
    val company_name: String,
    val created_date: ZonedDateTime,
    val status: Int
)
