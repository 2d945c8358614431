/*
 * Maps a link button's color name to a text color spec and a popup background selector. Each named
 * constant holds a lowercase variant string, and fromString compares it with the lowercased input.
 * Unknown has a null variant and a grey background and serves as the result when nothing matches.
 */
package com.dordavel.channel.plugin.android.enumerate

import androidx.annotation.DrawableRes
import com.dordavel.channel.plugin.android.R
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.model.color.ColorSpec
import java.util.Locale

/**
 * colorVariant is private, so outside code reaches a constant only through fromString or by its
 * name.
 */
@Suppress("unused")
internal enum class LinkButtonColor(
    private val colorVariant: String?,
    val textColorSpec: ColorSpec,
    @DrawableRes val popupBackgroundRes: Int,
) {
    Cobalt(
        "cobalt",
        ColorSpec.Semantic(R.color.ch_bgtxt_cobalt_normal),
        R.color.ch_link_button_popup_cobalt_background_selector
    ),
    Green(
        "green",
        ColorSpec.Semantic(R.color.ch_bgtxt_green_normal),
        R.color.ch_link_button_popup_green_background_selector
    ),
    Orange(
        "orange",
        ColorSpec.Semantic(R.color.ch_bgtxt_orange_normal),
        R.color.ch_link_button_popup_orange_background_selector
    ),
    Red(
        "red",
        ColorSpec.Semantic(R.color.ch_bgtxt_red_normal),
        R.color.ch_link_button_popup_red_background_selector
    ),
    Pink(
        "pink",
        ColorSpec.Semantic(R.color.ch_bgtxt_pink_normal),
        R.color.ch_link_button_popup_pink_background_selector
    ),
    Purple(
        "purple",
        ColorSpec.Semantic(R.color.ch_bgtxt_purple_normal),
        R.color.ch_link_button_popup_purple_background_selector
    ),
    Black(
        "black",
        ColorSpec.Semantic(R.color.ch_bgtxt_absolute_black_dark),
        R.color.ch_link_button_popup_black_background_selector
    ),

    // fallback when no variant matches
    Unknown(
        null,
        ColorSpec.Semantic(R.color.ch_txt_black_darker),
        R.color.ch_link_button_popup_grey_background_selector
    );

    companion object {
        @JvmStatic
        fun fromString(string: String?): LinkButtonColor = values()
            .firstOrNull { it.colorVariant == string?.lowercase(Locale.getDefault()) }
            .orElse(Unknown)
    }
}
