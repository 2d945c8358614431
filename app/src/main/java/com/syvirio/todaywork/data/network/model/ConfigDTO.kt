package com.syvirio.todaywork.data.network.model

import java.sql.Timestamp

/**
 * company and pattern have no defaults and must always be passed; both counts default to 1 and
 * emergency_message to an empty string.
 */
data class ConfigDTO(
    var company: Int?,
    var pattern: Int?,
    var company_name: String? = "",
    var version: String? = null,
    var server_message: String? = null, // 서버에러메세지
    var server_status: Boolean = false,
    var emergency_message: String = "",
    var emergency_aos_version: String? = null,
    var last_backup_date: Timestamp? = null,
    var community_count: Int? = 1,
    var hire_count: Int? = 1, // 직원 사용 가능 카운트
    var version_int: Int? = null,
    var open_ads_time: Int? = null,
    var group_id: Int? = null, // the company (local id) selected in the backup read, selected again after a restore
)
