package com.syvirio.todaywork.model

/**
 * User model
 */
data class User(
    var language: String = "",
    var country: String = "",
    val is_premium: Boolean = false
)
