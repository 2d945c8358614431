/*
 * Realm record of shape and text colors keyed by id, defaulting to black shape and white text;
 * type marks it as work or memo, and toDto copies all three values.
 */
package com.syvirio.todaywork.data.realm

import android.graphics.Color

import com.syvirio.todaywork.data.network.model.ColorPresetDTO

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ColorPreset : RealmObject() {

    @PrimaryKey
    var id : Int = 0
    var shapeColor : Int = Color.BLACK
    var textColor : Int = Color.WHITE
    var type : Int = TYPE_WORK

    fun toDto() : ColorPresetDTO =
        ColorPresetDTO(type,shapeColor,textColor)

    companion object {
        const val TYPE_WORK = 0
        const val TYPE_MEMO = 1
    }
}
