/*
 * Asks the user to confirm account deletion with an agreement checkbox, then sends the delete
 * request through the Retrofit service. The request is made only while the box is checked, and its
 * response goes to UserDeleteCallback. Cancelling returns result code 0, which is RESULT_CANCELED.
 */
package com.syvirio.todaywork

import android.os.Bundle
import com.syvirio.todaywork.databinding.ActivityUserQuitBinding as UserQuitBinding
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ColorResolverHolder
import q5.CheckedListenerWrapper
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import wa.UserDeleteCallback

class UserQuitActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (mDataBinding as UserQuitBinding).lifecycleOwner = this
        (mDataBinding as UserQuitBinding).activity = this

        (mDataBinding as UserQuitBinding).userQuitAgreeCheckBox.setOnCheckedChangeListener(CheckedListenerWrapper(this, 1))
    }

    override fun getTitleLayoutResource(): Int {
        return LayoutRes.activity_user_quit
    }

    override fun getTitleText(): String {
        return getString(StringRes.user_delete)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun pressSaveButton() {
    }

    override fun pressBackButton() {
        finish()
    }

    /**
     * Flips the checkbox from a bound click. Because the checked state changes, the listener set
     * in onCreate also fires.
     */
    fun onClickCheckBox() {
        (mDataBinding as UserQuitBinding).userQuitAgreeCheckBox.isChecked = !(mDataBinding as UserQuitBinding).userQuitAgreeCheckBox.isChecked
    }

    fun onClickCancel() {
        setResult(0)
        finish()
    }

    /**
     * Does nothing while the box is unchecked. Otherwise it shows progress and enqueues the call,
     * which runs asynchronously and leaves the outcome to UserDeleteCallback.
     */
    fun onClickUserDelete() {
        if ((mDataBinding as UserQuitBinding).userQuitAgreeCheckBox.isChecked) {
            setProgressVisible(0)

            val service = RetrofitManager.retrofitService
            val call = service.userDelete()
            call.enqueue(UserDeleteCallback(this))
        }
    }
}
