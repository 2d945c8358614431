/*
 * This file holds an observer and a result callback that keep MemoAllActivity's month list
 * current. A change to the label list, or a return from another screen, sets cursorTime again,
 * using today if it is unset. That makes CursorTimeListener set the month title and fetch that
 * month's memos. The fetched list is applied only if cursorTime still holds the same month. It is
 * then reversed when the common_memo_all_is_reverse preference is set, stored in activity.memos,
 * and pushed to the memo adapter.
 */
package app

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import adapter.LabelAdapter
import adapter.MemoAdapter
import com.syvirio.todaywork.Label
import com.syvirio.todaywork.MemoAllActivity
import org.joda.time.DateTime

// MemoAllActivity's named callbacks.

/** A month to show: its memos are read (of the chosen labels), in the stored order, into the list; its name into the title. */
class CursorTimeListener(private val activity: MemoAllActivity) : Observer<DateTime> {
    override fun onChanged(value: DateTime) {
        val binding = activity.getMDataBinding<com.syvirio.todaywork.databinding.ActivityMemoAllBinding>()
        // Joda pattern: a four-digit year, a dot, then a two-digit month.
        binding.memoAllMonthTextView.text = value.toString("yyyy.MM")
        // monthOfYear is Joda's 1-based month and is passed on as is.
        activity.getMemo(value.year, value.monthOfYear) { list ->
            if (activity.cursorTime.value != value) return@getMemo
            // The preference is read on every load, so a toggle takes effect at the next fetch.
            val reverse = activity.getSharedPreferences("common", Activity.MODE_PRIVATE).getBoolean("common_memo_all_is_reverse", false)
            activity.memos = if (reverse) reversedDays(list) else list
            (binding.memoAllMemoRecyclerView.adapter as? MemoAdapter)?.updateData(activity.memos)
        }
    }

    /** The whole list turned round, as the sort button turns it. */
    private fun reversedDays(list: ArrayList<Any>): ArrayList<Any> {
        // The list is copied first, so the caller's list keeps its order.
        val reversed = ArrayList<Any>(list)
        reversed.reverse()
        return reversed
    }
}

/** The labels filtered by changed: they show as chips, and the month is read again. */
class LabelListener(private val activity: MemoAllActivity) : Observer<List<Label>> {
    override fun onChanged(value: List<Label>) {
        val binding = activity.getMDataBinding<com.syvirio.todaywork.databinding.ActivityMemoAllBinding>()
        (binding.memoAllLabelRecyclerView.adapter as? LabelAdapter)?.setList(value)
        // This keeps the current month, or today when none is set; assigning it again reruns the
        // month load with the new labels.
        activity.cursorTime.value = activity.cursorTime.value ?: DateTime()
    }
}

/** Back from a memo (1) or the search (0): the month is read again. */
class MemoAllResultCallback(private val activity: MemoAllActivity, private val from: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Whatever the result code, the current month (or today) is set again, which refreshes the
        // list.
        activity.cursorTime.value = activity.cursorTime.value ?: DateTime()
    }
}
