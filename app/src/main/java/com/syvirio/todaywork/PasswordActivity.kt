/*
 * Collects a password for a channel whose name is shown above the input. Launch flags choose the
 * mode: isReturn shows a new-password tip without prefill, and otherwise a passed password is
 * prefilled. On completion, isLogin sends the code as an invitation to join the channel, while the
 * other modes hand the password back as the activity result. Back returns a password only when the
 * input is full.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import com.syvirio.todaywork.databinding.ActivityPasswordBinding as PasswordBinding
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ColorResolverHolder
import jb.PasswordInputListener
import com.google.gson.JsonObject as JsonBody
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import wa.JoinChatCallback
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

class PasswordActivity : BaseTitleActivity(), PasswordInputListener {


    /**
     * When true, a completed password is sent to the server as a join request instead of being
     * returned to the caller.
     */
    private var isLogin = false

    private var isReturn = false

    private var channelId = ""

    private var channelName = ""

    override fun getTitleLayoutResource(): Int {

        return LayoutRes.activity_password
    }

    override fun getTitleText(): String {

        return ""
    }

    override fun getTitleBackgroundColor(): Int {

        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isLogin = intent.getBooleanExtra("isLogin", false)

        isReturn = intent.getBooleanExtra("isReturn", false)

        // Missing string extras become empty strings, so later uses need no null checks.
        channelId = intent.getStringExtra("channelId") ?: ""

        channelName = intent.getStringExtra("channelName") ?: ""

        getMDataBinding<PasswordBinding>().apply {

            passwordCompanyTextView.text = channelName

            passwordPasswordInputView.listener = this@PasswordActivity

        }


        if (isReturn) {
            getMDataBinding<PasswordBinding>().passwordTipTextView.text =
                getString(StringRes.password_input_new_tip)
        } else {
            getMDataBinding<PasswordBinding>().passwordTipTextView.text =
                getString(StringRes.password_input_tip)

            val password = intent.getStringExtra("password") ?: ""

            // The password is prefilled only outside the isReturn mode, and only when a non-empty
            // password was passed.
            if (password.isNotEmpty())
                getMDataBinding<PasswordBinding>().passwordPasswordInputView.setPassword(
                    password
                )

        }


    }


    // 뒤로 버튼 누를 경우
    override fun pressBackButton() {

        val isFullInput = getMDataBinding<PasswordBinding>().passwordPasswordInputView.isFullInputPassword()

        if (isFullInput) {

            // 비밀번호 입력이 있을 경우 돌려줌
            val password = getMDataBinding<PasswordBinding>().passwordPasswordInputView.getPassword()
            // A full input with an empty password finishes without setting a result, so the caller
            // sees the default RESULT_CANCELED.
            if (password.isNotEmpty()) {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("password", password)
                })
            }

            finish()

        } else {
            setResult(RESULT_CANCELED)
            finish()
        }

    }

    /**
     * Left empty because the save button is hidden on this screen.
     */
    override fun pressSaveButton() {
    }


    // 비밀번호 입력 완료되었을 경우 ( Int 값은 입력 성공 여부 )
    override fun onClickDone(success: Int, password: String) {

        // Only 1 counts as success; any other value keeps the screen open and shows the full-input
        // tip.
        if (success == 1) { // 성공

            if (isLogin) {

                // 참가 요청
                val request = JsonBody().apply {
                    addProperty("invitationCode", password)
                }

                // The request runs asynchronously, and the screen stays open until
                // JoinChatCallback handles the response.
                RetrofitManager.retrofitService.joinChatUser(channelId, request)
                    .enqueue(JoinChatCallback(this))

            } else {
                setResult(RESULT_OK, Intent().apply {
                    putExtra("password", password)
                })
                finish()
            }

        } else { // 실패

            getMDataBinding<PasswordBinding>().passwordPasswordTipTextView.text =
                getString(StringRes.password_input_all)

        }

    }

    // Stores the joined channel and opens the given screen with it
    fun setSelectedChannel(cls: Class<*>) {

        // apply writes the preference asynchronously, but the stored id is already readable
        // through SharedPreferences when the next screen starts.
        getSharedPreferences("common", MODE_PRIVATE)?.edit()?.putString("common_cowork_id", channelId)?.apply()

        startActivity(Intent(this, cls).apply {
            putExtra("isGoCoWork", true)
            putExtra("channelId", channelId)
        })

        // Finishing removes the password screen, so pressing back on the new screen does not
        // return here.
        finish()

    }


}
