/*
 * Shows an invitation to a group channel. onCreate reads the channel id, requests the channel info
 * and sends users without a full registration to sign-up. Agree repeats that check. It then runs
 * the chat user id check for users who are not group members, or calls joinOrOpenChannel directly.
 * joinOrOpenChannel uses isLogin to choose between the password screen and a join request. Decline
 * returns to the main screen and closes this one.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.databinding.ActivityGroupInviteBinding as GroupInviteBinding
import ib.ColorResolverHolder
import ib.ToastFactory
import com.google.gson.JsonObject
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import wa.ChannelInfoCallback
import wa.GroupInviteCheckChatUserIdCallback
import wa.GroupInviteCheckChatUserIdErrorHandler
import wa.JoinChatUserCallback
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

class GroupInviteActivity : BaseTitleActivity() {
    override fun getTitleText(): String = ""

    override fun getTitleBackgroundColor(): Int = ColorResolverHolder.getColor(resources ,ColorRes.sub_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_group_invite

    override fun isVisibleSaveButton(): Boolean = false

    override fun pressSaveButton() {

    }

    override fun pressBackButton() {
        finish()
    }

    /**
     * Starts false and is only read in the shown code, so joinOrOpenChannel sends a join request
     * unless it is set to true.
     */
    var isLogin : Boolean = false

    fun onClickAgree(){


        // A missing profile (regType null) or a "TEMP" registration counts as not signed up;
        // sign-up opens on top and this activity stays in place.
        if (RetrofitManager.authProfile?.regType == null || RetrofitManager.authProfile?.regType == "TEMP") {
            ToastFactory.toast(this,getString(StringRes.share_dialog_need_login_toast)
            ).show()
            val i = Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity")
            i.putExtra("isShare",true)
            i.putExtra("isInvite",true)
            startActivity(i)
        }
        else {
            // A null user gives false here, so the flow skips the chat user id check and goes
            // straight to joinOrOpenChannel.
            val notGroupMember = (RetrofitManager.user?.let { !it.is_group_member } ?: false)

            if(notGroupMember){

                RetrofitManager.checkChatUserId(GroupInviteCheckChatUserIdCallback(this), GroupInviteCheckChatUserIdErrorHandler)
            }else{
                joinOrOpenChannel()
            }

        }

    }

    fun joinOrOpenChannel(){

        if(isLogin) {
            // The password screen gets both the name and the id; channelName is still empty unless
            // something has set it.
            val i = Intent(this,PasswordActivity::class.java)
            i.putExtra("isLogin",true)
            i.putExtra("channelName",channelName)
            i.putExtra("channelId",channelId)
            startActivity(i)
        }
        else {
            // The join request is sent with an empty JSON object as its body.
            RetrofitManager.retrofitService.joinChatUser(channelId,JsonObject())
                .enqueue(JoinChatUserCallback(this))
        }
    }

    /**
     * Filled from the "channel_id" extra in onCreate, or "" when the extra is absent; the info and
     * join requests both use it.
     */
    var channelId : String = ""

    var channelName :String = ""

    fun onClickDecline(){
        val i = Intent(this,MainActivity::class.java)
        startActivity(i)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        (mDataBinding as GroupInviteBinding).setLifecycleOwner(this)
        (mDataBinding as GroupInviteBinding).setActivity(this)

        channelId = intent?.getStringExtra("channel_id") ?: ""

        // Sent even when channelId is empty.
        RetrofitManager.retrofitService.getChannelInfo(channelId)
            .enqueue(ChannelInfoCallback(this))

        // The same check as onClickAgree, so an unregistered user is sent to sign-up both on
        // opening and again on agreeing.
        if (RetrofitManager.authProfile?.regType == null || RetrofitManager.authProfile?.regType == "TEMP") {
            ToastFactory.toast(this,getString(StringRes.share_dialog_need_login_toast)
            ).show()
            val i = Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity")
            i.putExtra("isShare",true)
            i.putExtra("isInvite",true)
            startActivity(i)
        }


    }




}
