/*
 * Holds sign-up fields; birth_date alone may be null, and platform alone is read-only, defaulting
 * to zero.
 */
package com.syvirio.todaywork.data.network.model

data class SignUpData (
    var username : String,
    var password : String,
    var reg_type: String,
    var first_name : String,
    var access_token: String,
    var birth_date: String?,
    var gender: String,
    var email: String,
    var is_marketing: Boolean,
    val platform: Int = 0
)
