/*
 * Holds one company record; id defaults to null and sort and status default to 1, and it
 * implements Serializable.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class UserCompanyDto(
    var id: Int? = null,
    var parent_company: Int?,
    var local_id: Int,
    var name: String,
    var name_en: String,
    var name_jp: String,
    var version: Int,
    var sort: Int = 1,
    var status: Int = 1
) : Serializable
