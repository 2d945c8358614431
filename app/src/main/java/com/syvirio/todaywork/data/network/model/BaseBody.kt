/*
 * Generic response wrapper: success flag defaulting false, required meta and payload.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable

data class BaseBody<T>(
    var success: Boolean = false,
    var meta: Meta,
    var data: T
): Serializable
