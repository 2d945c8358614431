/*
 * Builds a PostViewModel with the activity's application, whatever class is asked for.
 */
package viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.community.PostViewModel

/** Makes the post screens' PostViewModel with the activity's application. */
class PostViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PostViewModel(activity.application) as T
}
