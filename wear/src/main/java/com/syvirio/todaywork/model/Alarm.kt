/*
 * Serializable alarm values, each with a default: name, state, colors, game flag and memo.
 */
package com.syvirio.todaywork.model

import android.graphics.Color
import java.io.Serializable

data class Alarm(
    val name: String = "",
    val state: String = "",
    val textColor: Int = Color.WHITE,
    val backgroundColor: Int = Color.BLACK,
    val isGame: Boolean = false,
    val memo: String = ""
) : Serializable
