/*
 * This file holds small named function objects that MemoActivity hands to its view model, dialogs
 * and ad view. Save, delete and repeat-edit outcomes all end in one of two callbacks.
 * SaveSuccessCallback reports RESULT_OK and closes the screen. SaveFailureCallback hides the
 * progress and toasts a string resource. The picker and dialog callbacks forward their values to
 * mMemoViewModel setters. MemoDateSetListener is the only one with logic: it shifts the end along
 * with the start, or checks a new end against the start.
 */
package app

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.widget.DatePicker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.syvirio.todaywork.MemoActivity
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import ib.ToastFactory
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Date

// MemoActivity's named callbacks (lambdas given class names).

/** The memo was saved: the caller is told, the screen closes. */
class SaveSuccessCallback(private val activity: MemoActivity) : () -> Unit {
    override fun invoke() {
        // setResult has to come before finish, or the opener does not receive OK when the screen
        // closes.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/** The memo was not saved: the progress goes and the reason shows. */
class SaveFailureCallback(private val activity: MemoActivity) : (Int) -> Unit {
    /**
     * message is a string resource id, resolved to text here.
     */
    override fun invoke(message: Int) {
        activity.setProgressVisible(View.GONE)
        ToastFactory.toast(activity, activity.getString(message)).show()
    }
}

/** Every occurrence of the repeating memo was saved. */
class AllTimeSaveSuccessCallback(private val activity: MemoActivity) : () -> Unit by SaveSuccessCallback(activity)

/**
 * Through Kotlin delegation this fails exactly as a single save does: the progress is hidden and
 * the reason is toasted.
 */
class AllTimeSaveFailureCallback(private val activity: MemoActivity) : (Int) -> Unit by SaveFailureCallback(activity)

/** The change of a repeating memo (this day, this and after, every day) is stored: the screen closes. */
class AllTimeDeleteCallback(private val activity: MemoActivity) : () -> Unit by SaveSuccessCallback(activity)

/**
 * These four only delegate to SaveSuccessCallback; whichever one is invoked, the screen reports
 * RESULT_OK and closes.
 */
class ExceptCallback(private val activity: MemoActivity) : () -> Unit by SaveSuccessCallback(activity)

class ExceptAndSeparateCallback(private val activity: MemoActivity) : () -> Unit by SaveSuccessCallback(activity)

class SeparateCallback(private val activity: MemoActivity) : () -> Unit by SaveSuccessCallback(activity)

class RemoveThisAndAfterCallback(private val activity: MemoActivity) : () -> Unit by SaveSuccessCallback(activity)

/** The delete was confirmed: the memo is deleted and the screen closes. */
class DeleteConfirmCallback(private val activity: MemoActivity) : () -> Unit {
    override fun invoke() {
        // The screen closes only when the view model invokes the passed callback, not on
        // confirmation itself.
        activity.mMemoViewModel.onClickDelete(SaveSuccessCallback(activity))
    }
}

/** Taking the image off the memo was confirmed. */
class RemoveConfirmCallback(private val activity: MemoActivity) : () -> Unit {
    override fun invoke() {
        // A null uri takes the image off the memo.
        activity.mMemoViewModel.setImageUri(null)
    }
}

/** Leaving with unsaved changes: leave closes the screen, stay closes the question. */
class SaveCheckDialogCallback(private val activity: MemoActivity, private val dialog: Ref.ObjectRef<Dialog>) : UnsavedChangesDialog.Callback {
    override fun onLeave() {
        // This finishes without setResult, so the opener gets the default canceled result rather
        // than OK.
        activity.finish()
    }

    override fun onStay() {
        // The Ref lets this callback reach a dialog assigned after it was built; a null element
        // means there is nothing to dismiss.
        dialog.element?.dismiss()
    }
}

class TextColorSelectCallback(private val activity: MemoActivity) : (Int?) -> Unit {
    override fun invoke(color: Int?) {
        // A null text colour is ignored, so the current one stays.
        color?.let { activity.mMemoViewModel.setTextColor(it) }
    }
}

class BackgroundColorSelectCallback(private val activity: MemoActivity) : (Int?) -> Unit {
    override fun invoke(color: Int?) {
        // Unlike the text colour, a null background is forwarded to the view model as is.
        activity.mMemoViewModel.setBackgroundColor(color)
    }
}

/** A new memo colour preset (fill, text). */
class AddColorPresetCallback(private val activity: MemoActivity) : (Int, Int) -> Unit {
    override fun invoke(shape: Int, text: Int) {
        // shape is the fill colour and text the text colour; without a position, the preset is
        // added rather than replacing one.
        activity.mMemoViewModel.saveColorPreset(shape, text)
    }
}

/** The preset at position changed (fill, text). */
class EditColorPresetCallback(private val activity: MemoActivity, private val position: Int) : (Int, Int) -> Unit {
    override fun invoke(shape: Int, text: Int) {
        activity.mMemoViewModel.saveColorPreset(shape, text, position)
    }
}

/** The repeat's last day (null: no end). */
class RepeatEndSelectCallback(private val activity: MemoActivity) : (Date?) -> Unit {
    override fun invoke(end: Date?) {
        activity.mMemoViewModel.setRepeatEnd(end)
    }
}

class UrlPositiveCallback(private val activity: MemoActivity) : (String) -> Unit {
    override fun invoke(url: String) {
        // The url is passed on exactly as typed; no check is made here.
        activity.mMemoViewModel.setUrl(url)
    }
}

/** Cancel: the link stays as it was. */
class UrlNegativeCallback(private val activity: MemoActivity) : () -> Unit {
    override fun invoke() {}
}

/**
 * A day picked: type 1 moves the start to that day (its time kept, the end moved along by the
 * same days); type 0 sets the end day (read in UTC, as the picker was filled), its time kept
 * from the end or the start.
 */
class MemoDateSetListener(private val activity: MemoActivity, private val type: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val vm = activity.mMemoViewModel
        // Type 1 edits the start; any other type edits the end.
        if (type == 1) {
            val start = DateTime(vm.memoDate)
            // withDate changes only the date and keeps the time of day; DatePicker months are
            // 0-based, hence month + 1.
            val moved = start.withDate(year, month + 1, dayOfMonth)
            // The end moves by the same millisecond delta. For example, a start on the 10th at
            // 09:00 picked as the 12th gives a delta of 2 days, 172,800,000 ms. An end on the 10th
            // at 18:00 then becomes the 12th at 18:00. With no end set, only the start moves.
            vm.endDate.value?.let { end -> vm.setMemoEndDate(Date(end.time + (moved.millis - start.millis))) }
            vm.setMemoDate(moved.toDate())
        } else {
            // The time of day comes from the current end, or from the start when no end is set
            // yet.
            val from = DateTime(vm.endDate.value ?: vm.memoDate)
            // An all-day memo takes the picked day at 00:00 UTC, ignoring the time held in from.
            val end = if (vm.isAllDay.value == true) DateTime(year, month + 1, dayOfMonth, 0, 0, DateTimeZone.UTC)
            else from.withDate(year, month + 1, dayOfMonth)
            // An end before the start is refused with a toast and not stored; an end at exactly
            // the start passes.
            if (end.toDate().before(vm.memoDate)) {
                ToastFactory.toast(activity, activity.getString(com.syvirio.todaywork.R.string.vacation_end_time_toast)).show()
            } else {
                vm.setMemoEndDate(end.toDate())
            }
        }
    }
}

/** The banner at the bottom: with no ad served, its place is hidden. */
class MemoAdListener(private val activity: MemoActivity) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Only failure is handled; a loaded ad leaves the container as it is.
        activity.mDataBinding.memoAdContainerLayout.visibility = View.GONE
    }
}
