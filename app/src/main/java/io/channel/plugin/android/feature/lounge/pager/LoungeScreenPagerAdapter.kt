/*
 * Builds one view per LoungeScreenType in the given list, passing each the shared
 * LoungeActivityDelegate. The object instantiateItem returns as the page key is the view itself.
 * That is why isViewFromObject compares by equality and destroyItem removes the key object
 * directly from the container.
 */
package io.channel.plugin.android.feature.lounge.pager

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType
import io.channel.plugin.android.feature.lounge.screens.chats.ChatsScreenView
import io.channel.plugin.android.feature.lounge.screens.home.HomeScreenView
import io.channel.plugin.android.feature.lounge.screens.settings.SettingsScreenView

internal class LoungeScreenPagerAdapter(
    private val screenTypes: List<LoungeScreenType>,
    private val loungeActivityDelegate: LoungeActivityDelegate
): PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Objects that are not views were never added by instantiateItem, so there is nothing to
        // remove.
        if(obj !is View) { return }
        container.removeView(obj)
    }

    override fun getCount(): Int {
        return screenTypes.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position indexes screenTypes, so it must be below getCount.
        return when(screenTypes[position]) {
            LoungeScreenType.Home -> HomeScreenView(container.context, loungeActivityDelegate)
            LoungeScreenType.Chats -> ChatsScreenView(container.context, loungeActivityDelegate)
            LoungeScreenType.Settings -> SettingsScreenView(container.context, loungeActivityDelegate)
        }.also {
            container.addView(it)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
