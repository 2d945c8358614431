/*
 * The ids are VacationType ids; onClickMore also gets the tapped button and the type's visibility
 * as bound.
 */
package xa

import android.view.View

/** VacationListAdapter's taps: the add row, a leave type's row, its colour chip, its menu button. */
interface VacationListListener {
    fun onClickAdd()
    fun onClickItem(id: Int)
    fun onClickColor(id: Int)
    fun onClickMore(view: View, id: Int, isVisible: Boolean)
}
