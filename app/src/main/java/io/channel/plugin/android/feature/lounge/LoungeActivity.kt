/*
 * Hosts the messenger's screens in a pager, with one text tab per LoungeScreenType. It routes the
 * screens' delegate calls to navigation. onCreate initialises ResUtils, inflates the binding,
 * gives the pager an adapter over every screen type in enum order and adds a clickable tab for
 * each type. Tab index and pager page are tied by the enum ordinal, so switchTab and
 * markSelectedTab depend on tab order matching values(). Chat requests open ChatActivity and carry
 * the page extra this activity was started with.
 */
package io.channel.plugin.android.feature.lounge

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType
import com.dordavel.channel.plugin.android.databinding.ChPluginActivityLoungeBinding
import com.dordavel.channel.plugin.android.enumerate.Transition
import com.dordavel.channel.plugin.android.util.IntentUtils
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.feature.lounge.pager.LoungeScreenPagerAdapter
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType

/**
 * The messenger: the home, chats and settings tabs, and the chat screens opened from them.
 * EXTRA_PAGE names the screen of the app it was opened from.
 */
internal class LoungeActivity : Activity(), LoungeActivityDelegate {
    companion object {
        const val EXTRA_PAGE = "page"
    }

    private lateinit var binding: ChPluginActivityLoungeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the tab labels are looked up through ResUtils below.
        ResUtils.init(this)
        binding = ChPluginActivityLoungeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The adapter and the tab loop get the same list in declaration order, so tab i and page i
        // name the same screen type.
        val screenTypes = LoungeScreenType.values().toList()
        binding.chPagerLounge.adapter = LoungeScreenPagerAdapter(screenTypes, this)
        screenTypes.forEach { type ->
            binding.chLayoutLoungeTabs.addView(
                // the tab's icon is a plain placeholder: its word is shown on it, and its colour marks the selected tab
                TextView(this).apply {
                    setBackgroundResource(type.iconDrawableRes)
                    text = ResUtils.getString(this@LoungeActivity, type.descriptionTranslationKey)
                    gravity = Gravity.CENTER
                    // setPadding takes raw pixels, so this vertical padding is not scaled by
                    // density.
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { switchTab(type) }
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
        // Marks whichever page the pager starts on as selected.
        markSelectedTab()
    }

    /**
     * Sets isSelected only on the tab whose child index equals the pager's current item and clears
     * it on the others. This works only because tabs were added in the same order as pages.
     */
    private fun markSelectedTab() {
        for (i in 0 until binding.chLayoutLoungeTabs.childCount) {
            binding.chLayoutLoungeTabs.getChildAt(i).isSelected = i == binding.chPagerLounge.currentItem
        }
    }

    /**
     * Returns an empty string when the activity was started without the page extra.
     */
    override fun getPage(): String = intent.getStringExtra(EXTRA_PAGE).orEmpty()

    override fun onCloseButtonClick() {
        finish()
    }

    override fun onGlobalNavigationButtonClick(button: GlobalNavigation.Button) {
        // EXIT finishes the activity directly. BACK goes through the normal back handling.
        when (button) {
            GlobalNavigation.Button.EXIT -> finish()
            GlobalNavigation.Button.BACK -> onBackPressed()
        }
    }

    /**
     * Opens ChatActivity on chatId and forwards this activity's page value as the chat screen's
     * page extra.
     */
    override fun startChat(type: ChatContentType, chatId: String, transition: Transition) {
        IntentUtils.setNextActivity(this, ChatActivity::class.java)
            .putExtra(ChatActivity.EXTRA_CHAT_ID, chatId)
            .putExtra(ChatActivity.EXTRA_PAGE, page)
            .startActivity()
    }

    /**
     * Same launch as startChat, but with no chat id extra.
     */
    override fun startNewChat(transition: Transition) {
        IntentUtils.setNextActivity(this, ChatActivity::class.java)
            .putExtra(ChatActivity.EXTRA_PAGE, page)
            .startActivity()
    }

    /**
     * The page index is the enum ordinal, which matches the adapter only while it keeps values()
     * order. markSelectedTab then moves the selected mark to the new tab.
     */
    override fun switchTab(screenType: LoungeScreenType) {
        binding.chPagerLounge.currentItem = screenType.ordinal
        markSelectedTab()
    }
}
