/*
 * Carries a string id, a chat username and nullable company and pattern names, and implements
 * Serializable.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class UserName(var id: String , val chat_username: String,
                    val company_name: String?,
                    val pattern_name: String?
): Serializable
