/*
 * Shows the account screen: the bound MyInfoViewModel, backup and account deletion, name editing
 * and sign-out. Backup and deletion go through result launchers that share MyInfoResultCallback,
 * told apart by 0 and 1. Name editing and sign-out open dialogs whose listeners get this activity.
 * In onCreate, the marketing-consent text in the bound view is turned into a link.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.databinding.ActivityMyInfoBinding as MyInfoBinding
import com.syvirio.todaywork.dialog.EditTextDialog
import com.syvirio.todaywork.dialog.SignOutDialog
import util.AnalyticsLogger
import ib.ColorResolverHolder
import viewmodel.MyInfoViewModel
import viewmodel.MyInfoViewModelFactory
import wa.PlainPropertyTitleActivity as BaseTitleActivity
import app.MyInfoResultCallback
import app.NameChangeListener
import app.PolicyTransform
import app.SignOutListener
import java.util.regex.Pattern

class MyInfoActivity : BaseTitleActivity() {
    companion object {
        const val defaultValue = 0
    }

    override val titleText: String
        get() = getString(R.string.my)

    override val isVisibleSaveButton: Boolean
        get() = false

    override val titleBackgroundColor: Int
        get() = ColorResolverHolder.getColor(resources, R.color.sub_background)

    override val titleLayoutResource: Int
        get() = R.layout.activity_my_info

    override fun pressBackButton() {
        finish()
    }

    /**
     * Nothing happens here because isVisibleSaveButton is false, so the button is hidden.
     */
    override fun pressSaveButton() {
    }

    lateinit var viewModel: MyInfoViewModel
    /**
     * Both launchers are field-initialised so they register before the activity starts. The int
     * passed to MyInfoResultCallback is 0 for backup and 1 for user deletion.
     */
    private val backUpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MyInfoResultCallback(this, 0)
    )
    private val userQuitLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MyInfoResultCallback(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            MyInfoViewModelFactory(this)
        ).get(MyInfoViewModel::class.java)

        viewModel.initAuthUtil(this)

        mDataBinding?.let {
            it as MyInfoBinding
            it.vm = viewModel
            it.activity = this

            // The resource string is compiled as a regex, so any metacharacters in it act as regex
            // syntax. Linkify builds each URL from the scheme prefix plus the match as rewritten
            // by PolicyTransform(0). The null match filter accepts every match.
            Linkify.addLinks(
                it.myInfoSelectionBoldTextView,
                Pattern.compile(getString(R.string.myinfo_account_marketing_agree)),
                "http://policy-server.example/policy/service",
                null,
                PolicyTransform(0)
            )
        }
    }

    fun onClickBackUp() {
        backUpLauncher.launch(Intent(this@MyInfoActivity, BackUpActivity::class.java))
    }

    fun onClickUserDelete() {
        AnalyticsLogger.logEvent("my_info_click_user_delete")
        userQuitLauncher.launch(Intent(this@MyInfoActivity, UserQuitActivity::class.java))
    }

    fun onClickName() {
        val dialog = EditTextDialog(
            this,
            getString(R.string.myinfo_name_title),
            RetrofitManager.authProfile?.name?:"",
            null,
            NameChangeListener(this)
        )
        dialog.show()
        // setMaxLength is called with 20 only after the dialog is shown.
        dialog.setMaxLength(20)
    }

    fun onClickSignOut() {
        SignOutDialog(
            this,
            SignOutListener(this)
        ).show()
    }

}
