/*
 * Connects the job-post screens to their data. Observers pass each LiveData value to a handler
 * lambda, and the handlers write into the activities' bindings and adapters. HireBookmarkActivity
 * gets its list, its empty notice and a reload after any bookmark change. HireActivity gets its
 * detail views, its bookmark button state and page-view logging. The answer to an application is
 * only logged.
 */
package app

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.syvirio.todaywork.HireActivity
import com.syvirio.todaywork.HireBookmarkActivity
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.Hire
import com.syvirio.todaywork.databinding.ActivityHireBinding
import com.syvirio.todaywork.databinding.ActivityHireBookmarkBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.AnalyticsLogger

/** Hands each new list of job posts to its handler. */
class HireListObserver(private val handler: (List<Hire>) -> Unit) : Observer<List<Hire>> {
    /**
     * The observer only forwards the value. The handler is chosen when the observer is built, so
     * the same observer works for any screen.
     */
    override fun onChanged(value: List<Hire>) = handler(value)
}

/** The bookmark list shows the job posts, or its empty notice when there are none. */
class HireListHandler(private val activity: HireBookmarkActivity) : (List<Hire>) -> Unit {
    override fun invoke(list: List<Hire>) {
        activity.hireListAdapter.updateData(list)
        val binding = activity.mDataBinding as ActivityHireBookmarkBinding
        // The empty notice shows exactly when the list is empty and is hidden otherwise. The
        // adapter gets the list either way.
        binding.hireBookmarkEmptyLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}

/** A bookmark changed in the bookmark list: the list is read again from the server. */
class HireBookmarkListCallback(private val activity: HireBookmarkActivity) : (Int, Boolean) -> Unit {
    override fun invoke(hireId: Int, isBookmark: Boolean) {
        // The post id and the new state are ignored. The whole bookmarked list is fetched again,
        // so a removed bookmark drops out of it.
        activity.viewModel.getHireList(isGetAll = true, isBookmark = true)
    }
}

/** Hands each loaded job post to its handler. */
class HireObserver(private val handler: (Hire) -> Unit) : Observer<Hire> {
    override fun onChanged(value: Hire) = handler(value)
}

/** A loaded job post fills the detail screen: its top item, its bookmark button, its pages. */
class HireChangeHandler(private val activity: HireActivity) : (Hire) -> Unit {
    override fun invoke(hire: Hire) {
        val binding = activity.mDataBinding as ActivityHireBinding
        binding.hireTopItem.setHire(hire)
        // Pending bindings are run now instead of at the next frame, so the top item already shows
        // this post when the pager is updated.
        binding.hireTopItem.executePendingBindings()
        binding.hireBookmarkButton.isSelected = hire.is_bookmark
        activity.pagerAdapter.updateHire(hire)
    }
}

/** The detail screen's bookmark button follows the server's answer. */
class HireBookmarkCallback(private val activity: HireActivity) : (Int, Boolean) -> Unit {
    /**
     * The button follows the isBookmark value it is given, and the post id isn't used.
     */
    override fun invoke(hireId: Int, isBookmark: Boolean) {
        (activity.mDataBinding as ActivityHireBinding).hireBookmarkButton.isSelected = isBookmark
    }
}

/** The answer to an application is only logged: the apply link opens either way. */
class ApplyHireCallback : Callback<BaseBody<JsonObject>> {
    override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
        // Only the HTTP status code is logged, and the body is never read.
        Log.d("ApplyHire", "apply_hire ${response.code()}")
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
        t.printStackTrace()
    }
}

/** Logs which page of the job post is looked at. */
class HirePageChangeCallback(private val activity: HireActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // One event is logged per page selected. For example, the first page logs
        // "hire_detail_tab_0".
        AnalyticsLogger.logEvent("hire_detail_tab_$position")
    }
}
