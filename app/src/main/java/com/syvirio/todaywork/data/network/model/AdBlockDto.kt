/*
 * Holds ad-block state: an optional expiry flag plus a required period timestamp.
 */
package com.syvirio.todaywork.data.network.model

import java.sql.Timestamp

/**
 * Only user_adblock_period must be given; is_expired defaults to null.
 */
data class AdBlockDto(
    val is_expired: Boolean? = null,
    val user_adblock_period: Timestamp
)
