/*
 * Works as a deep-link entry point with no screen of its own: it reads the "view" query parameter
 * of an incoming VIEW intent, builds an intent for the matching screen from the other query
 * parameters, starts it and then finishes. Numeric parameters are parsed with toIntOrNull, so a
 * bad value gives a null extra rather than an error. The ChannelIO case launches nothing here and
 * hands the work to DimenUtil.openSafe.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dordavel.channel.plugin.android.ChannelIO
import com.syvirio.todaywork.community.PostActivity
import util.DimenUtil

/**
 * Each constant below is a value of the "view" query parameter, and each has one branch in
 * onCreate.
 */
class LinkActivity : Activity() {
    companion object {
        const val LOGIN = "login"

        const val MAIN = "maintab"
        const val DAY_VIEW = "dayview"
        const val COMMUNITY = "community"
        const val SHOP = "shop"
        const val REWARD = "reward"
        const val SETTING = "setting"
        const val CHANNEL_IO = "channelio"

        const val EDIT_WORK = "editwork"
        const val EDIT_SALARY = "editsalary"
        const val EDIT_VACATION = "editvacation"

        const val BACKUP = "backup"
        const val LABS = "labs"
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // Only VIEW intents are routed; any other action falls through to finish() and nothing is
        // started.
        if (Intent.ACTION_VIEW == intent.getAction()) {
            val uri: Uri? = intent.getData()
            // A null data URI makes this null, which lands in the else branch and yields no
            // intent.
            val nextIntent = when (uri?.getQueryParameter("view")) {
                MAIN -> {
                    // A missing tabindex gives null. A present one that is not a plain decimal
                    // integer also gives null.
                    val tabIndex = uri?.getQueryParameter("tabindex")?.toIntOrNull()
                    // tabIndex is Int?, so this resolves to the Serializable overload of putExtra;
                    // a null still stores the "tab" key with a null value.
                    Intent().setClassName(this, "com.syvirio.todaywork.MainActivity").putExtra("tab", tabIndex)
                }
                // For example, view=dayview&tabindex=1&sticker_group_id=7 gives MainActivity with
                // dayView=1 and stickerGroupId=7.
                DAY_VIEW -> {
                    val tabIndex = uri?.getQueryParameter("tabindex")?.toIntOrNull()
                    val stickerGroupId = uri?.getQueryParameter("sticker_group_id")?.toIntOrNull()
                    val intent = Intent().setClassName(this, "com.syvirio.todaywork.MainActivity")
                    intent.putExtra("dayView", tabIndex)
                    // Unlike tabindex, the sticker group key is added only when it parses, so the
                    // receiver sees no key instead of a null one.
                    stickerGroupId?.let {
                        intent.putExtra("stickerGroupId", it)
                    }
                    intent
                }
                COMMUNITY -> {
                    val category = uri?.getQueryParameter("category_id")?.toIntOrNull()
                    val post = uri?.getQueryParameter("post_id")?.toIntOrNull()
                    Intent(this, PostActivity::class.java)
                        .putExtra("category", category)
                        .putExtra("id", post)
                }
                SHOP -> {
                    Intent(this, ShopActivity::class.java)
                }
                REWARD -> {
                    Intent(this, RewardActivity::class.java)
                }
                SETTING -> {
                    Intent(this, SettingActivity::class.java)
                }
                LABS -> {
                    // Same screen as SETTING; the "lab" flag is the only difference.
                    Intent(this, SettingActivity::class.java).putExtra("lab", true)
                }
                CHANNEL_IO -> {
                    DimenUtil.openSafe(ChannelIO::class, this)
                    null
                }
                EDIT_WORK -> {
                    val tabIndex = uri?.getQueryParameter("tabindex")?.toIntOrNull()
                    Intent().setClassName(this, "com.syvirio.todaywork.WorkEditActivity").putExtra("tab", tabIndex)
                }
                EDIT_SALARY -> {
                    val tabIndex = uri?.getQueryParameter("tabindex")?.toIntOrNull()
                    Intent(this, PayActivity::class.java).putExtra("tab", tabIndex)
                }
                EDIT_VACATION -> {
                    Intent(this, VacationListActivity::class.java)
                }
                BACKUP -> {
                    val tabIndex = uri?.getQueryParameter("tabindex")?.toIntOrNull()
                    Intent(this, BackUpActivity::class.java).putExtra("tab", tabIndex)
                }
                LOGIN -> {
                    Intent(this, SignUpActivity::class.java)
                }
                else -> {
                    // Unknown or missing views are silently dropped.
                    null
                }
            }
            nextIntent?.run {
                startActivity(this)
            }
        }

        // Runs on every path, including unmatched views, so this activity never stays on the back
        // stack.
        finish()
    }
}
