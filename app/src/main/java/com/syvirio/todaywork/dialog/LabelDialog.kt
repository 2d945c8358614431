/*
 * Builds its view in code: a scrollable list of label checkboxes above a name field and an add
 * button. The checked map, keyed by labelId, holds the selection across reloads, and labels holds
 * the last list read from the database. reload reads every label on SlidingTabMemoViewModel's
 * executor and rebuilds the boxes on the UI thread through boxes.post. OK filters labels by
 * checked and hands the result to the memo or the search view model, according to the dialog's
 * role.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.MemoActivity
import com.syvirio.todaywork.MemoAllActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.SearchActivity
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.MemoLabel
import viewmodel.SearchViewModel
import viewmodel.SlidingTabMemoViewModel

/**
 * The stored memo labels, each with a box, and a field to add a new one. For a memo (isMemo) the
 * ticked labels go on the memo being written; otherwise they become the labels the memo list and
 * the search are filtered by.
 */
open class LabelDialog : DialogFragment() {
    /**
     * Created in onCreateDialog; reload posts to it, so reload must not run before then.
     */
    private lateinit var boxes: LinearLayout
    /**
     * Kept apart from the views so ticks survive each reload's rebuild of the checkboxes;
     * insertion order is kept but not used for the result.
     */
    private val checked = LinkedHashMap<Long, MemoLabel>()
    /**
     * Empty until the first reload finishes; OK tapped before then sends an empty selection.
     */
    private var labels: List<MemoLabel> = emptyList()

    /**
     * False when arguments are missing, so a LabelDialogFragment takes the search role.
     */
    private val isMemo get() = arguments?.getBoolean(ARG_IS_MEMO) == true
    /**
     * Null unless the host is MemoActivity.
     */
    private val memoViewModel: SlidingTabMemoViewModel? get() = (activity as? MemoActivity)?.mMemoViewModel
    /**
     * Taken from MemoAllActivity or SearchActivity; null for any other host.
     */
    private val searchViewModel: SearchViewModel?
        get() = (activity as? MemoAllActivity)?.searchViewModel ?: (activity as? SearchActivity)?.viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val density = resources.displayMetrics.density
        boxes = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val name = EditText(context).apply {
            id = R.id.labelDialog_name_editText
            setHint(R.string.memo_label_new_hint)
            setSingleLine()
        }
        val add = Button(context).apply {
            id = R.id.labelDialog_add_button
            setText(R.string.memo_label_add)
            setOnClickListener {
                val text = name.text.toString().trim()
                // Blank or spaces-only names are ignored.
                if (text.isEmpty()) return@setOnClickListener
                name.setText("")
                // Colours rotate by the current label count: with 7 labels and 5 colours the new
                // label gets index 2.
                val color = LABEL_COLORS[labels.size % LABEL_COLORS.size]
                val vm = memoViewModel
                // With a memo view model the insert goes through it; its callback ticks the new
                // label and reloads.
                if (vm != null) {
                    vm.addLabel(text, color) { added -> checked[added.labelId] = added; reload() }
                } else {
                    SlidingTabMemoViewModel.executor.execute {
                        val dao = TodayDatabase.getInstance(context).memoDao()
                        // Reuses a stored label with the same name and colour instead of inserting
                        // a second one; a new label sorts last at labels.size + 1 and takes its id
                        // from insert.
                        val found = dao.findSameMemoLabel(text, color) ?: MemoLabel(name = text, color = color, sort = labels.size + 1)
                            .let { it.copy(labelId = dao.insert(it)) }
                        // Back on the UI thread, the label is ticked before reload, so its rebuilt
                        // box shows checked.
                        boxes.post { checked[found.labelId] = found; reload() }
                    }
                }
            }
        }
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding in dp turned into pixels: at density 2, 16 dp is 32 px.
            setPadding((16 * density).toInt(), (8 * density).toInt(), (16 * density).toInt(), 0)
            addView(ScrollView(context).apply { addView(boxes) })
            addView(LinearLayout(context).apply {
                // Width 0 with weight 1 lets the field take whatever the row leaves after the
                // button.
                addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(add)
            })
        }
        // In the memo role the memo's current labels start ticked.
        if (isMemo) memoViewModel?.label?.value?.forEach { checked[it.labelId] = it }
        // The search view model's current label ids go to reload, which ticks the stored labels
        // with those ids once they are read.
        val searched = searchViewModel?.label?.value?.map { it.id }.orEmpty().toSet()
        reload(searched)
        return AlertDialog.Builder(context)
            .setTitle(R.string.memo_label_title)
            .setView(page)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val chosen = labels.filter { checked.containsKey(it.labelId) }
                // The result keeps the stored order, not the order of ticking, because it filters
                // labels.
                if (isMemo) memoViewModel?.setLabel(chosen) else searchViewModel?.setLabel(chosen)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Reads the stored labels again and shows them, ticked as chosen (and those of ids). */
    private fun reload(ids: Set<Long> = emptySet()) {
        // Uses the application context for the background read and skips the reload when the
        // fragment is no longer attached.
        val context = context?.applicationContext ?: return
        // The database read runs off the UI thread; boxes.post brings the result back for the
        // views.
        SlidingTabMemoViewModel.executor.execute {
            val all = TodayDatabase.getInstance(context).memoDao().getAllLabel()
            boxes.post {
                labels = all
                // ids only add ticks; labels already in checked stay ticked.
                all.filter { it.labelId in ids }.forEach { checked[it.labelId] = it }
                // Every box is rebuilt from scratch, since the state lives in checked and not in
                // the views.
                boxes.removeAllViews()
                all.forEach { label ->
                    boxes.addView(CheckBox(boxes.context).apply {
                        text = label.name
                        isChecked = checked.containsKey(label.labelId)
                        // Each box writes straight into checked, so the OK handler needs no view
                        // lookups.
                        setOnCheckedChangeListener { _, on -> if (on) checked[label.labelId] = label else checked.remove(label.labelId) }
                    })
                }
            }
        }
    }

    companion object {
        private const val ARG_IS_MEMO = "is_memo"
        /**
         * Colours that new labels get in turn.
         */
        val LABEL_COLORS = listOf("#B6CFF5", "#F5C6B6", "#C6F5B6", "#F5EBB6", "#E0B6F5")

        /**
         * isMemo goes into arguments so the role survives the fragment being recreated.
         */
        fun newInstance(isMemo: Boolean = false) = LabelDialog().apply {
            arguments = Bundle().apply { putBoolean(ARG_IS_MEMO, isMemo) }
        }
    }
}

/** The search's label choice: the labels searched in. */
class LabelDialogFragment : LabelDialog() {
    /**
     * Created without arguments, so it always takes the search role.
     */
    companion object {
        fun newInstance() = LabelDialogFragment()
    }
}
