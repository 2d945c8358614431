/*
 * Adapts Retrofit callbacks so subclasses handle only successful responses, through onSuccess.
 * HTTP error responses and transport failures share one path: with a non-null context, either a
 * retry dialog is shown or, if the context implements FailHandler, the failure is reported with
 * apiId.
 */
package com.syvirio.todaywork.data.network

import android.content.Context
import android.view.WindowManager

import com.syvirio.todaywork.dialog.RetryDialog

import com.dordavel.channel.plugin.android.ChannelIO

import util.openSafe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import handler.FailHandler

abstract class BaseCallback<T>(
    private val apiId: Int,
    private val context: Context?,
    private val isCritical: Boolean = false,
    private val isShowDialog: Boolean = false,
    private val dialogTitle: String = "",
    internal val retryListener: ((retryType: Int) -> Unit)? = null
) : Callback<T> {

    private fun showRetryDialog(context: Context) {

        try {
            val dialog = RetryDialog(context, dialogTitle, isCritical) { dialogAction ->
                // Action 1 opens the ChannelIO support chat; anything else goes to the retry listener
                if (dialogAction == 1) {
                    ChannelIO::class.openSafe(context)
                } else {
                    retryListener?.invoke(dialogAction)
                }
            }
            // Critical dialogs can't be dismissed by back or outside touch, so the user must
            // choose an action.
            if (isCritical) dialog.setCancelable(false)
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }

    }

    abstract fun onSuccess(response: Response<T>)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response)
        } else {

            // With a null context the error is dropped; the dialog takes precedence over
            // FailHandler.
            context?.let {

                if (isShowDialog) showRetryDialog(it)
                else if (it is FailHandler) it.setOnFail(apiId, response.code(), null)

            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        context?.let {

            // Code -1 marks a failure that has no HTTP response.
            if (isShowDialog) showRetryDialog(it)
            else if (it is FailHandler) it.setOnFail(apiId, -1, t)

        }
    }
}
