/*
 * Keeps the context it is created with and offers sendUserMessage, which has no parameters and no
 * result.
 */
package util

import android.content.Context

/**
 * Called after each sign-in (RetrofitManager.signSync, SignInRequestCallback). Nothing in the tree
 * says what it sends or to whom, so for now it sends nothing.
 */
class UserMessageSender(private val context: Context) {
    fun sendUserMessage() {
    }
}
