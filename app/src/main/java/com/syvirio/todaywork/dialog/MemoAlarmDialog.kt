/*
 * Builds an AlertDialog list of the alarm offsets a memo can still add. newInstance packs the
 * memo's current offsets and its all-day flag into the arguments. onCreateDialog reads them back,
 * picks the all-day or timed table, drops offsets already in use and labels the rest through
 * Memo.getAlarmString. A tap hands the raw offset to the hosting activity, which must implement
 * AlarmSelectListener.
 */
package com.syvirio.todaywork.dialog

import adapter.AlarmSelectListener
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.Memo

/**
 * The alarm times a memo can have that it has not yet: for an all-day memo on the day, 1 or 2
 * days or a week before; for a timed memo at the start or minutes, hours, days before. The
 * activity gets the choice as an AlarmSelectListener.
 */
class MemoAlarmDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! relies on newInstance having stored the array. Turning it into a Set makes each
        // membership test in the filter below a hash lookup.
        val chosen = requireArguments().getIntArray(ARG_RING_LIST)!!.toSet()
        val allDay = requireArguments().getBoolean(ARG_ALL_DAY)
        // Example: an all-day memo whose ring list is [0, 1440] gets a list of only 2880 and
        // 10080.
        val times = (if (allDay) ALL_DAY_TIMES else TIMED_TIMES).filter { it !in chosen }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.memo_alarm_title)
            .setItems(times.map { Memo.getAlarmString(resources, it, allDay) }.toTypedArray()) { _, which ->
                (requireActivity() as AlarmSelectListener).onClickMemoAlarmItem(times[which])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_RING_LIST = "ring_list"
        private const val ARG_ALL_DAY = "all_day"
        /**
         * Both tables are in ascending order, and filtering keeps that order in the list shown.
         */
        val ALL_DAY_TIMES = listOf(0, 1440, 2880, 10080)
        val TIMED_TIMES = listOf(0, 5, 10, 30, 60, 120, 1440, 2880, 10080)

        fun newInstance(ringList: List<Int>, isAllDay: Boolean) = MemoAlarmDialog().apply {
            arguments = Bundle().apply {
                putIntArray(ARG_RING_LIST, ringList.toIntArray())
                putBoolean(ARG_ALL_DAY, isAllDay)
            }
        }
    }
}
