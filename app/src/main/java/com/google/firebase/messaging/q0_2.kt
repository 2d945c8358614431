/*
 * Handles an activity result, chosen by numeric id, by refreshing the target screen.
 */
package com.google.firebase.messaging

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syvirio.todaywork.SearchActivity

/** The app's result lambdas grouped by number (the group's name is the one the code uses). 11: back from a memo opened in SearchActivity, the results are read again. */
class q0_2(private val target: Any, private val id: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (id) {
            // The result code isn't read, so even a cancelled return searches again; a null
            // keyword searches for an empty string.
            11 -> (target as SearchActivity).let { it.viewModel.search(it.viewModel.keyword.value.orEmpty()) }
        }
    }
}
