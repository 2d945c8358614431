/*
 * Pairs a company id with lists of user patterns and work types, all reassignable.
 */
package com.syvirio.todaywork.data.network.model

data class UserCompanyDataDto (
    var user_company: Int,
    var user_patterns:ArrayList<UserPatternDTO>,
    var user_work_types:ArrayList<UserWorkTypeDto>
)
