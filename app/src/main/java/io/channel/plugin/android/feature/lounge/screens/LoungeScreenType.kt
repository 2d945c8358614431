/*
 * Lists the lounge tabs in pager order, each with its tab icon and the translation key for its
 * title.
 */
package io.channel.plugin.android.feature.lounge.screens

import androidx.annotation.DrawableRes

import com.dordavel.channel.plugin.android.R

internal enum class LoungeScreenType(
    @DrawableRes val iconDrawableRes: Int,
    val descriptionTranslationKey: String
) {

    Home(
        R.drawable.ch_icon_home_selector,
        "ch.tab_title.lounge"
    ),
    Chats(
        R.drawable.ch_icon_chat_progress_selector,
        "ch.tab_title.user_chats"
    ),
    Settings(
        R.drawable.ch_icon_settings,
        "ch.tab_title.setting"
    );

    companion object {
        /**
         * Maps a pager position to its tab by ordinal; an out-of-range index such as -1 or 3 falls
         * back to Home.
         */
        fun fromPosition(position: Int): LoungeScreenType {
            val values = values()
            return if(position in values.indices) {
                values[position]
            } else { Home }
        }
    }
}
