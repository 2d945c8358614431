/*
 * Holds a response message and error code, empty and zero by default.
 */
package com.syvirio.todaywork.data.network.model

data class Meta(var message: String = "", var error_code: Int = 0)
