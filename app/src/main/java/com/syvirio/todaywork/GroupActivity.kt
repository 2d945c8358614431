/*
 * Hosts the group screens in one fragment container: channel info, group settings or a password
 * screen. onCreate picks the first one from the intent's channel extra or the user's membership.
 * The save and back buttons both hand off to GroupSettingFragment.updateGroupInfo with different
 * callbacks when settings are showing; otherwise back finishes. Activity results with request
 * codes 1 and 2 deliver a password to whichever fragment is current. As GroupActionListener it
 * also sends kick and owner-change requests for the current channel through Retrofit.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import cb.GroupInfoFragment
import cb.GroupSettingFragment
import cb.PasswordFragment
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.dialog.GroupActionListener
import ib.ColorResolverHolder
import ib.IntentExtras as IntentSerializableHelper
import ib.ToastFactory
import io.obnovex.entity.channel.TPChannel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import sf.ClickCallback
import sf.ResultCallback
import wa.BaseDelayActivity
import wa.GroupCheckChatUserIdCallback
import wa.GroupCheckChatUserIdErrorHandler
import com.syvirio.todaywork.R.id as IdRes
import wa.KickUserCallback
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.OwnerChangeCallback
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.R.color as ColorRes
import wa.UpdateGroupInfoCallback
import wa.UpdateGroupInfoSaveCallback

class GroupActivity : BaseDelayActivity(), GroupActionListener {

    override fun getTitleText(): String {
       return getString(StringRes.group)
    }

    override fun getTitleBackgroundColor(): Int = ColorResolverHolder.getColor(resources, ColorRes.sub_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_fragment_base

    override fun isVisibleSaveButton(): Boolean = true

    override fun pressSaveButton() {
        // Save only acts while the settings fragment is showing; on any other screen it does
        // nothing.
        val f = supportFragmentManager.findFragmentById(IdRes.fragment_container)
        if(f is GroupSettingFragment) {
            f.updateGroupInfo(UpdateGroupInfoSaveCallback(this))
        }
    }

    /**
     * Back from settings saves through UpdateGroupInfoCallback instead of finishing, while every
     * other screen finishes at once.
     */
    override fun pressBackButton() {
        val f = supportFragmentManager.findFragmentById(IdRes.fragment_container)
        if(f is GroupSettingFragment) {
            f.updateGroupInfo(UpdateGroupInfoCallback(this))
        }
        else {
            finish()
        }
    }

    /**
     * Set in onCreate or by replaceInfoFragment; while it is null, network calls send an empty
     * channel id.
     */
    var channel : TPChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33+ the helper reads the extra; older versions read the "channel" extra with a
        // safe cast, so a missing or mistyped value leaves channel null.
        channel = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) IntentSerializableHelper.getSerializableExtra(intent) else intent.getSerializableExtra("channel") as? TPChannel

        channel?.let {

            replaceInfoFragment(it)

        } ?: kotlin.run {

            // Without a channel, group members go to the password screen; others check their chat user id first
            val needPassword = ( RetrofitManager.user?.is_group_member ?: false)

            if(needPassword){

                replaceFragment(IdRes.fragment_container,PasswordFragment.newInstance())
            }
            else{

                RetrofitManager.checkChatUserId(GroupCheckChatUserIdCallback(this), GroupCheckChatUserIdErrorHandler)
            }

        }
    }

    fun replaceInfoFragment(channel: TPChannel){

        // Storing the channel here means later kick, owner and settings calls use the channel that
        // was last shown.
        this.channel = channel
        replaceFragment(IdRes.fragment_container,GroupInfoFragment.newInstance(channel))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request codes 1 and 2 are handled, and super is called after either one.
        when(requestCode){
            1 -> {

                val fragment = supportFragmentManager.findFragmentById(IdRes.fragment_container)

                val text = data?.getStringExtra("password")
                if(fragment is PasswordFragment){
                    // Only OK and CANCELED are handled; any other result code leaves the password
                    // fragment unchanged.
                    when (resultCode){
                        Activity.RESULT_OK -> {

                            fragment.setPassword(text)
                        }
                        Activity.RESULT_CANCELED -> {

                            fragment.setPasswordUnUse()
                        }
                    }
                }
                else if(fragment is GroupSettingFragment) {
                    // This branch ignores resultCode, and a null password becomes "" before the
                    // check.
                    val correct = fragment.isCorrectPassword(text ?: "")
                    if(correct){
                        fragment.setUserInputCorrectPassword(text)
                    }
                    else {
                        // onBackPressed runs pressBackButton, so while settings are still showing
                        // this goes through updateGroupInfo rather than finishing; the toast is
                        // shown after that call.
                        onBackPressed()
                        ToastFactory.toast(this,getString(StringRes.wrong_password_toast)
                        ).show()
                    }
                }


            }

            // Code 2 passes the text to settings without checking it or the result code, so it can
            // be null.
            2 -> {
                val fragment = supportFragmentManager.findFragmentById(IdRes.fragment_container)

                val text = data?.getStringExtra("password")

                if(fragment is GroupSettingFragment) {

                    fragment.setUserInputCorrectPassword(text)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * System back uses the same path as the title back button; super is not called, so the
     * activity finishes only through pressBackButton.
     */
    override fun onBackPressed() {
        pressBackButton()
    }

    override fun onClickKickUser(id: String, onDone: ClickCallback) {

        // Builds a body like {"members":["u1"]}, which holds a single id.
        val idArray = JsonArray()
        idArray.add(id)

        val json = JsonObject()
        json.add("members",idArray)

        RetrofitManager.retrofitService.kickUser(channel?.channelId ?: "",json)
            .enqueue(KickUserCallback(onDone))
    }

    override fun onClickGiveOwner(id: String, onDone: ResultCallback) {

        // The owner-change body holds a single member id, such as {"member":"u1"}.
        val json = JsonObject()
        json.addProperty("member",id)

        RetrofitManager.retrofitService.ownerChange(channel?.channelId ?: "",json)
            .enqueue(OwnerChangeCallback(onDone))
    }

    fun onClickGroupSetting(){
        // channel may still be null here and is passed on as is.
        replaceFragment(IdRes.fragment_container,GroupSettingFragment.newInstance(channel))

    }

}
