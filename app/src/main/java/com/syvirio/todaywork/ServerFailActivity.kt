/*
 * Shows a server failure screen that lets the user either quit the app or open the ChannelIO
 * messenger, and mirrors the messenger's unread count on a badge view. onCreate binds the layout,
 * starts a remote config fetch with a completion listener, and registers the activity as
 * ChannelIO's listener so that onBadgeChanged receives counts. The other listener callbacks do
 * nothing or return fixed values.
 */
package com.syvirio.todaywork

import android.os.Bundle
import android.view.View
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.listener.ChannelPluginListener
import com.dordavel.channel.plugin.android.open.model.PopupData
import com.syvirio.todaywork.databinding.ActivityServerFailBinding
import kotlin.system.exitProcess
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigSettingsBuilder
import wa.BaseBindingActivity
import ui.RemoteConfigCompleteListener
import util.AnalyticsLogger
import util.openSafe

class ServerFailActivity : BaseBindingActivity<ActivityServerFailBinding>(), ChannelPluginListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getBindingLayoutResource(): Int {
        return R.layout.activity_server_fail
    }

    override fun onBadgeChanged(unread: Int) {

    }

    fun onClickOkButton() {
        AnalyticsLogger.logEvent("serverFail_click_ok")

        // Sends the task to the background, then kills this process and exits with status 1, so no
        // code after these calls runs.
        moveTaskToBack(true)
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(1)
    }

    fun onClickRequest() {
        AnalyticsLogger.logEvent("serverFail_click_contact")
        openSafe(ChannelIO::class, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding.setActivity(this)

        val remoteConfig = RemoteConfig.getInstance()
        // fetch(0) is started without waiting for its result; the completion listener below is
        // attached only to setConfigSettingsAsync.
        remoteConfig.fetch(0)
        val configSettings = RemoteConfigSettingsBuilder().build()
        remoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener(RemoteConfigCompleteListener(remoteConfig, this, 0))

        // Registering here is what lets onBadgeChanged update the badge.
        ChannelIO.setListener(this)
    }

    override fun onBadgeChanged(unreadCount: Int, alertCount: Int) {
        // alertCount is ignored: 3 unread shows the view with the text "3", while 0 hides it with
        // GONE so it takes no space.
        if (unreadCount > 0) {
            mDataBinding.serverFailChannelChatTextView.visibility = View.VISIBLE
            mDataBinding.serverFailChannelChatTextView.text = unreadCount.toString()
        } else {
            mDataBinding.serverFailChannelChatTextView.visibility = View.GONE
        }
    }

    override fun onChatCreated(chatId: String?) {

    }

    override fun onFollowUpChanged(data: Map<String, String>?) {

    }

    override fun onHideMessenger() {

    }

    override fun onPopupDataReceived(popupData: PopupData?) {

    }

    /**
     * Returns fixed values, true for notification clicks and false for URL clicks; the arguments
     * are unused.
     */
    override fun onPushNotificationClicked(chatId: String?): Boolean {
        return true
    }

    override fun onShowMessenger() {

    }

    override fun onUrlClicked(url: String?): Boolean {
        return false
    }

}
