package com.syvirio.todaywork.data.network.model

/** 회원가입 정보 */
data class AccountData(
    var username: String,
    var password: String,
    var reg_type: String = "TEMP",
    var is_marketing: Boolean = false
)
