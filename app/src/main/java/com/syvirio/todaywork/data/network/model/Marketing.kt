/*
 * Holds a single mutable is_marketing flag.
 */
package com.syvirio.todaywork.data.network.model

data class Marketing(var is_marketing: Boolean)
