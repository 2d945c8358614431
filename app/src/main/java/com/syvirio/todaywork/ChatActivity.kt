/*
 * Shows one chat channel's conversation in a reversed list, with a side drawer for its members,
 * invite sharing, notification toggle and leaving. onCreate reads the channel from the intent,
 * wires both lists, the send actions and the drawer, then requests the first page of messages; the
 * scroll listener calls getChat for older pages, and callback objects built with this activity
 * receive the results. The shared messages list keeps the newest message at index 0, so sent,
 * picked-image and received messages are all inserted there and the list scrolls to position 0.
 * onResume registers this activity as the channel listener for channelId and marks the channel
 * read, onDestroy removes that listener, and refreshChannelInfo redraws the title and drawer
 * whenever channel is replaced.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvirio.todaywork.databinding.ActivityChatBinding as ChatActivityBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.dialog.ChatActionListener
import com.syvirio.todaywork.dialog.ConfirmDialogFragment as ConfirmDialog
import com.syvirio.todaywork.dialog.UserProfileDialog
import eb.ChatScrollListener
import util.AnalyticsLogger
import ib.ChatState
import ib.ColorResolverHolder
import ib.IntentExtras
import ib.ToastFactory
import io.obnovex.ObnoVex
import io.obnovex.entity.channel.TPChannel
import io.obnovex.entity.channel.TPMember
import io.obnovex.entity.channel.TPMessage
import io.obnovex.entity.user.TPUser
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import wa.BindingTitleActivity as BaseTitleActivity
import wa.KickUserCallback
import wa.MarkReadCallback
import wa.MemberExitListener
import wa.MessageListCallback
import wa.MoreMessageListCallback
import wa.OwnerChangeCallback
import wa.OwnerExitListener
import wa.PushDisableCallback
import wa.PushEnableCallback
import xa.ChatGroupListAdapter
import xa.ChatMessageAdapter
import xa.GroupActionListener
import xa.MessageActionListener

class ChatActivity : BaseTitleActivity<ChatActivityBinding>(), ChatActionListener, MessageActionListener, GroupActionListener, ObnoVex.ChannelListener, DrawerLayout.DrawerListener {
    companion object
    {
        var titleAlpha = 0f
    }

    /**
     * Current channel; replaced by the GroupActivity result through infoLauncher and by
     * onChannelChanged when the ids match, and read by refreshChannelInfo, sending, exit and
     * marking read.
     */
    var channel: TPChannel? = null

    /**
     * Lazy because layoutManager is declared further down: property initializers run in order, so
     * building this eagerly would read layoutManager before it is assigned. The first use, in
     * onCreate, comes after every initializer has run.
     */
    private val scrollListener by lazy {
        object : ChatScrollListener(layoutManager) {
            override fun onLoadMore() {
                // Older pages are requested only once isOnceLoad is true; isLoading is raised
                // before getChat so isLoading() reports a request in flight and the listener does
                // not fire again for it.
                if (isOnceLoad) {
                    this@ChatActivity.isLoading = true

                    getChat()
                }
            }

            override fun isLastPage(): Boolean {
                return this@ChatActivity.isLastPage
            }

            override fun isLoading(): Boolean {
                return this@ChatActivity.isLoading
            }
        }
    }
    val chatAdapter = ChatMessageAdapter()
    /**
     * This activity receives the member list's click callbacks.
     */
    private val groupAdapter = ChatGroupListAdapter().apply { setListener(this@ChatActivity) }
    /**
     * Set once in onCreate and never changed afterwards; it keys addChannelListener and
     * removeChannelListener and filters incoming messages. It stays empty when the intent carried
     * no channel.
     */
    private var channelId = ""
    /**
     * Built in refreshChannelInfo from the channel id; it is empty until that has run.
     */
    private var inviteLink = ""
    /**
     * Copied from the channel owner in refreshChannelInfo and compared in onClickUser.
     */
    var ownerId: String? = null
    var isLastPage = false
    /**
     * Newest first, matching the reversed layout, so lastOrNull() is the oldest loaded message and
     * serves as the cursor for the next page.
     */
    val messages: ArrayList<TPMessage> = ArrayList()
    var isLoading = false
    var isOnceLoad = false

    /**
     * GroupActivity may return an updated channel, which replaces the current one before the title
     * and drawer are redrawn.
     */
    private val infoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            channel = it.data?.getSerializableExtra("channel") as? TPChannel
            refreshChannelInfo()
        }
    }

    /**
     * On success it passes coWorkDate back to the caller, together with isGoCoWork set to true,
     * and finishes this chat.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val workDate = it.data?.getSerializableExtra("coWorkDate")
            val resultIntent = Intent()
            resultIntent.putExtra("isGoCoWork", true)
            resultIntent.putExtra("coWorkDate", workDate)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    // The picked picture is copied to a cache file and sent as a file message; the server's
    // answer (with its fileUrl) goes into the list as a sent text does.
    private val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.data
        if (it.resultCode == Activity.RESULT_OK && uri != null) {
            // The copy lives in cacheDir only until the send finishes, because both callbacks
            // delete it.
            val file = File.createTempFile("chat_image", ".jpg", cacheDir)
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { out -> input.copyTo(out) } }
            ObnoVex.sendFileMessage(channel, "", "text", null, file, object : ObnoVex.CallbackListener<TPMessage> {
                override fun onSuccess(message: TPMessage?) {
                    file.delete()
                    if (message != null) {
                        messages.add(0, message)
                        chatAdapter.updateLastData(messages, ChatState.myId)
                        layoutManager.scrollToPosition(0)
                    }
                }

                override fun onFailure(errorCode: Int, exception: Exception?) {
                    file.delete()
                }
            })
        }
    }

    /**
     * With reverseLayout, adapter position 0 is drawn at the bottom, so index 0 of messages sits
     * at the bottom and scrollToPosition(0) shows the latest message.
     */
    private val layoutManager = LinearLayoutManager(this).apply { reverseLayout = true }
    /**
     * Decides in pressBackButton whether leaving goes to MainActivity or simply finishes.
     */
    var isStartInstance = false

    override fun getTitleLayoutResource(): Int = R.layout.activity_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mDataBinding.apply {
            lifecycleOwner = this@ChatActivity
            activity = this@ChatActivity
            val color = ColorResolverHolder.getColor(resources, R.color.main_textColor)
            addImageButton(R.drawable.ic_dehaze_black_24dp, color)
        }


        // On API 33 and later the channel is read through IntentExtras.getChannel, and on earlier
        // versions through the untyped getSerializableExtra with a safe cast.
        val channel = if (Build.VERSION.SDK_INT >= 33) {
            IntentExtras.getChannel(intent)
        } else {
            intent.getSerializableExtra("channel") as? TPChannel
        }

        this.channel = channel

        channelId = channel?.channelId ?: ""
        isStartInstance = intent.getBooleanExtra("is_start_instance", false)

        // With is_go_info the group screen opens at once on top of the chat, and its result
        // returns through infoLauncher.
        if (intent.getBooleanExtra("is_go_info", false)) {
            val intent = Intent(this, GroupActivity::class.java)
            intent.putExtra("channel", channel)
            infoLauncher.launch(intent)
        }

        mDataBinding.chatChattingRecyclerView.apply {
            adapter = chatAdapter
            layoutManager = this@ChatActivity.layoutManager
            addOnScrollListener(scrollListener)
        }

        chatAdapter.apply { setListener(this@ChatActivity) }

        mDataBinding.chatSideLayout.chatGroupListRecyclerView.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(this@ChatActivity)
        }

        mDataBinding.chatInviteButton.setOnClickListener {
            AnalyticsLogger.logEvent("chat_drawer_invite")
            shareInvite()
        }

        // ChatState.serviceEvent is reset to an empty list each time this activity is created.
        ChatState.serviceEvent.value = arrayListOf()

        refreshChannelInfo()

        mDataBinding.chatImageSendLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            imageLauncher.launch(intent)
        }

        mDataBinding.chatChattingSendLayout.setOnClickListener {
            // The text is trimmed, so input of only spaces sends nothing. The field is cleared
            // before the server answers, and onFailure does nothing, so a failed send leaves no
            // text behind.
            val text = mDataBinding.chatChattingEditText.text.toString().trim()

            if (text.isEmpty()) {
                return@setOnClickListener
            }

            mDataBinding.chatChattingEditText.setText("")

            ObnoVex.sendMessage(channel, text, "text", null, object : ObnoVex.CallbackListener<TPMessage> {
                override fun onSuccess(message: TPMessage?) {
                    if (message != null) {
                        messages.add(0, message)
                        chatAdapter.updateLastData(messages, ChatState.myId)
                        layoutManager.scrollToPosition(0)
                    }
                }

                override fun onFailure(errorCode: Int, exception: Exception?) {}
            })
        }

        mDataBinding.chatChattingEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            // The send button is enabled only while the trimmed text is non-empty; for example, "
            // a " enables it and "   " disables it.
            override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                val text = mDataBinding.chatChattingEditText.text.toString().trim()

                mDataBinding.chatChattingSendLayout.isEnabled = text.isNotEmpty()
            }

            override fun afterTextChanged(text: Editable?) {}
        })
        mDataBinding.chatDrawerLayout.addDrawerListener(this)

        mDataBinding.chatSideLayout.chatGroupNameLayout.setOnClickListener {
            val intent = Intent(this@ChatActivity, GroupActivity::class.java)
            intent.putExtra("channel", this.channel)
            infoLauncher.launch(intent)
        }

        // The bell icon follows common_talk_notification, which counts as on when it has never
        // been stored.
        if (getSharedPreferences("common", MODE_PRIVATE).getBoolean("common_talk_notification", true)) {
            mDataBinding.chatSideLayout.chatNotificationImageView.setImageResource(R.drawable.ic_notifications)
        } else {
            mDataBinding.chatSideLayout.chatNotificationImageView.setImageResource(R.drawable.ic_notifications_off)
        }

        // A null cursor asks for the newest page; MessageListCallback receives it.
        ObnoVex.getMessageList(channel, null, MessageListCallback(this))
    }

    // Loads the page of messages older than the last one shown
    private fun getChat() {
        // With an empty list there is no cursor, so nothing is requested; the progress bar is
        // shown before the request goes out.
        if (messages.size > 0) {
            mDataBinding.chatProgressBar.visibility = View.VISIBLE
            ObnoVex.getMessageList(channel, messages.lastOrNull(), MoreMessageListCallback(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mDataBinding.chatChattingRecyclerView.removeOnScrollListener(scrollListener)
        // Removes the registration made in onResume, using the same channelId key.
        ObnoVex.removeChannelListener(channelId)
    }

    override fun onPause() {
        super.onPause()

        // Paired with onResume, which sets showChat back to true.
        ChatState.showChat = false
    }

    /**
     * An open drawer is closed first; otherwise a chat started as its own instance opens
     * MainActivity with isGoCoWork before finishing, and any other chat just finishes.
     */
    override fun pressBackButton() {
        if (mDataBinding.chatDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDataBinding.chatDrawerLayout.closeDrawers()
        } else if (isStartInstance) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("isGoCoWork", true)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Registers on every resume under channelId, so channel events reach the listener methods
        // below.
        ObnoVex.addChannelListener(channelId, this)

        ChatState.showChat = true
        ChatState.requestCancelNotification(this)

        // Marks the channel read each time the screen comes back; MarkReadCallback receives the
        // answer.
        ObnoVex.markAsReadChannel(channel, MarkReadCallback(this))
    }

    fun onClickExit() {
        // The owner may leave only while being the sole member (memberCount 1); with more members
        // a toast is shown instead. Other members always get the confirm dialog, with
        // MemberExitListener.
        if (ObnoVex.getCurrentUser().userId == channel?.channelOwnerId) {
            if (channel?.memberCount == 1) {
                ConfirmDialog().setTitleText(getString(R.string.out)).setContentText(getString(R.string.group_exit_content)).setButtonListener(1, OwnerExitListener(this)).show(supportFragmentManager, null)
            } else {
                ToastFactory.toast(this, getString(R.string.chat_leave_owner_toast)).show()
            }
        } else {
            val dialog = ConfirmDialog()
            dialog.setTitleText(getString(R.string.out))
            dialog.setContentText(getString(R.string.group_exit_content)).setButtonListener(1, MemberExitListener(this)).show(supportFragmentManager, null)
        }
    }

    fun onClickNotification() {
        val prefs = getSharedPreferences("common", MODE_PRIVATE)

        // The stored setting decides which server request goes out; the preferences and this
        // activity are handed to the callback.
        if (prefs.getBoolean("common_talk_notification", true)) {
            RetrofitManager.retrofitService.setObnoVexPushDisable().enqueue(PushDisableCallback(prefs, this))
        } else {
            RetrofitManager.retrofitService.setObnoVexPushEnable().enqueue(PushEnableCallback(prefs, this))
        }
    }

    fun shareInvite() {
        // Sends inviteLink as plain text through the system chooser.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite))
            putExtra(Intent.EXTRA_TEXT, inviteLink)
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.invite))
        startActivity(shareIntent)
    }

    fun refreshChannelInfo() {
        ownerId = channel?.channelOwnerId
        mDataBinding.chatSideLayout.chatGroupNameTextView.text = channel?.channelName
        inviteLink = "http://chat-service.example/invite/" + channel?.channelId
        // The member list is redrawn with the owner id, or an empty string when there is none.
        groupAdapter.updateData(channel?.members, channel?.channelOwnerId ?: "")

        // The title color comes from the channel's data "color" string parsed as an Int. A missing
        // value falls back to -1, and a non-numeric string makes toInt throw
        // NumberFormatException.
        val colorString = channel?.data?.get("color")?.asString
        val color = (colorString ?: "-1").toInt()
        // The text color derived from it is applied to the title, the drawer button and the back
        // button.
        val textColor = ColorResolverHolder.getEventTextColor(color)

        setTitleText(channel?.channelName ?: "")
        setTitleBackgroundColor(color)
        setTitleTextColor(textColor)
        addImageButton(R.drawable.ic_dehaze_black_24dp, textColor)
        setBackButtonColor(textColor)

        // Elvis binds tighter than >, so this tests (memberCount ?: 0) > 1: three members hide the
        // invite layout, while one member or no channel shows it.
        mDataBinding.chatInviteLayout.visibility = if (channel?.memberCount ?: 0 > 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Returns an empty title; refreshChannelInfo sets the real one with setTitleText.
     */
    override fun getTitleText() = ""

    override fun isVisibleSaveButton() = true

    /**
     * The title bar's save button slot is used to open the member drawer.
     */
    override fun pressSaveButton() {
        mDataBinding.chatDrawerLayout.openDrawer(Gravity.END)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, R.color.main_background)
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // The drawer button fades as the drawer opens: offset 0 gives alpha 1, 0.5 gives 0.5, and
        // fully open gives 0.
        setImageButtonAlpha(1 - slideOffset)
    }

    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onRequestImageCache(name: String, bitmap: Bitmap) {
        // Keeps only the part after the last '/', for example "a/b/c.jpg" gives "c.jpg"; a name
        // with no '/' is kept whole, because lastIndexOf returns -1. The file goes into filesDir
        // as JPEG at quality 60.
        val fileName = name.substring(name.lastIndexOf('/') + 1, name.length)
        val cacheDir = filesDir
        val cacheFile = File(cacheDir, fileName)
        val out = FileOutputStream(cacheFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
    }

    override fun onChannelAdded(channel: TPChannel?) {
        Log.d("123123", "channel add $channel")
    }

    override fun onPublicChannelAdded(channel: TPChannel?) {}

    /**
     * The stored channel is replaced only when the ids match, but the title and drawer are redrawn
     * on every change event.
     */
    override fun onChannelChanged(channel: TPChannel?) {
        Log.d("123123", "channel change $channel")

        if (this.channel?.channelId == channel?.channelId) {
            this.channel = channel
        }

        refreshChannelInfo()
    }

    override fun onPublicChannelChanged(channel: TPChannel?) {}

    override fun onChannelRemoved(channel: TPChannel?) {}

    override fun onPublicChannelRemoved(channel: TPChannel?) {}

    override fun onMessageReceived(channel: TPChannel?, message: TPMessage?) {
        Log.d("123123", "message received $message")

        // Only messages for this screen's channelId are added; a null message returns before
        // anything changes. The channel is then marked read and the list scrolls to the newest
        // message.
        if (TextUtils.equals(channel?.channelId, channelId)) {
            messages.add(0, message ?: return)
            chatAdapter.updateLastData(messages, ChatState.myId)
            ObnoVex.markAsReadChannel(this.channel, MarkReadCallback(this))
            layoutManager.scrollToPosition(0)
        }
    }

    override fun onMessageDeleted(channel: TPChannel?, message: TPMessage?) {
        TODO("Not yet implemented")
    }

    override fun onMemberAdded(channel: TPChannel?, members: MutableList<TPMember>?) {
        // Redraws from the member list of the channel passed in, not from the members argument.
        groupAdapter.updateData(channel?.members, channel?.channelOwnerId ?: "")
    }

    override fun onPublicMemberAdded(channel: TPChannel?, members: MutableList<TPMember>?) {}

    override fun onMemberLeft(channel: TPChannel?, members: MutableList<TPMember>?) {
        groupAdapter.updateData(channel?.members, channel?.channelOwnerId ?: "")
    }

    override fun onPublicMemberLeft(channel: TPChannel?, members: MutableList<TPMember>?) {}

    override fun onLongClick(text: String) {
        // Copies the pressed text, labelled with the app name, and confirms with a toast.
        val clipboard = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
        val clip = ClipData.newPlainText(getString(R.string.app_name), text)
        clipboard.setPrimaryClip(clip)
        ToastFactory.toast(this, getString(R.string.copy_clipboard)).show()
    }

    override fun onClickUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onClickImage(name: String, userName: String) {
        // Opens the image viewer with its name and sender name, with downloading enabled.
        val imageIntent = Intent(this, ImageViewActivity::class.java)
        imageIntent.putExtra("name", name)
        imageIntent.putExtra("userName", userName)
        imageIntent.putExtra("isShowDownload", true)
        startActivity(imageIntent)
    }

    override fun onClickUser(user: TPUser) {
        AnalyticsLogger.logEvent("chat_drawer_click_user")

        // The profile dialog opens only when the current user is the owner and taps someone else.
        // For example, owner 7 tapping member 9 opens it; owner 7 tapping themself, or a member
        // tapping anyone, does nothing.
        if (ownerId != user.userId && ChatState.myId.toString() == ownerId) {
            UserProfileDialog.newInstance(user).show(supportFragmentManager, null)
        }
    }

    override fun onClickWork(date: Date) {
        // Stores this chat's id as common_cowork_id, then opens MainActivity on the chosen date
        // and finishes this chat.
        getSharedPreferences("common", MODE_PRIVATE).edit().putString("common_cowork_id", channelId).apply()

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isGoCoWork", true)
        intent.putExtra("coWorkDate", date)
        startActivity(intent)
        finish()
    }

    override fun onClickKickUser(id: String, onDone: () -> Unit) {
        // The request body is {"members":[id]}, and the channel id is an empty string when there
        // is no channel; onDone is handed to KickUserCallback.
        val ids = JsonArray().apply { add(id) }
        val param = JsonObject().apply { add("members", ids) }
        val call = RetrofitManager.retrofitService.kickUser(channel?.channelId ?: "", param)
        call.enqueue(KickUserCallback(onDone))
    }

    override fun onClickInvite() {
        AnalyticsLogger.logEvent("chat_drawer_invite")
        shareInvite()
    }

    override fun onClickGiveOwner(id: String, onDone: (Boolean) -> Unit) {
        // The body is {"member": id}, sent for channelId; onDone receives OwnerChangeCallback's
        // Boolean result.
        val param = JsonObject().apply { addProperty("member", id) }
        val call = RetrofitManager.retrofitService.ownerChange(channelId, param)
        call.enqueue(OwnerChangeCallback(onDone))
    }
}
