/*
 * Groups a type number with shape and text color integers.
 */
package com.syvirio.todaywork.data.network.model

data class ColorPresetDTO (
    var type: Int,
    var shape_color: Int,
    var text_color: Int
)
