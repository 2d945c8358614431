/*
 * Holds a hiring company's profile. Only scale and establish_date are nullable, so those two may
 * be absent while every other field must be present.
 */
package com.syvirio.todaywork.data.network.model

import java.util.Date

data class HireCompany(val id: Int,
                     val name: String,
                     val type: String,
                     val business: String,
                     val scale: Int?,
                     val establish_date: Date?,
                     val homepage: String,
                     val introduce: String,
                     val vision: String
                    )
