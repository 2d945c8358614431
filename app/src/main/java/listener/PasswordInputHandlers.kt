/*
 * Callbacks that move input across the cells of a PasswordInputView. They share its inputIndex and
 * find cells by position among the children of the item layout. Typing walks forward cell by cell,
 * and writing into the last cell starts the check.
 */
package listener

import android.view.ViewGroup
import com.syvirio.todaywork.R
import com.syvirio.todaywork.view.PasswordInputItemView
import com.syvirio.todaywork.view.PasswordInputView

/**
 * Gives null past the last child or for a child that is not a cell; TextWriteHandler takes that
 * null as the end of the entry.
 */
private fun PasswordInputView.cell(index: Int): PasswordInputItemView? =
    findViewById<ViewGroup>(R.id.passwordInput_item_layout).getChildAt(index) as? PasswordInputItemView

/** A tap on a cell: that cell takes the input. */
class ItemClickHandler(private val view: PasswordInputView, private val index: Int, private val itemView: PasswordInputItemView) : () -> Unit {
    override fun invoke() {
        // inputIndex is set directly, not only through focus, so a tap on the cell that already
        // has focus still updates it.
        view.inputIndex = index
        itemView.requestEditTextFocus()
    }
}

/** A cell gained focus: it is the one being typed into. */
class FocusHandler(private val view: PasswordInputView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        view.inputIndex = index
    }
}

/**
 * A digit went into a cell: the cell is marked filled and the next one takes the input; after
 * the last cell the entry is checked without warning about empty cells.
 */
class TextWriteHandler(private val view: PasswordInputView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        view.cell(index)?.setFill()
        val next = view.cell(index + 1)
        // For example, with four cells a digit in cell 3 finds no cell 4, so onClickDone(false)
        // runs.
        if (next != null) next.requestEditTextFocus() else view.onClickDone(false)
    }
}

/** A cell was emptied: its mark is cleared. */
class TextRemoveHandler(private val view: PasswordInputView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        view.cell(index)?.setClear()
    }
}

/** Done on the keyboard: the entry is checked and reported, empty cells included. */
class DoneClickHandler(private val view: PasswordInputView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index is not used; Done always checks the whole entry.
        view.onClickDone(true)
    }
}
