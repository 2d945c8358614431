/*
 * Bridges VacationListActivity's LiveData, colour dialog and row popup menu to its
 * VacationListViewModel. Observed leave types flow through VacationTypesObserver into
 * VacationTypesHandler and on to the list adapter. The colour and menu callbacks each carry one
 * leave type id and send the choice back to the view model; stored changes then return through the
 * same observer path.
 */
package wa

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.R
import com.syvirio.todaywork.VacationListActivity
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.databinding.ActivityVacationListBinding
import io.realm.RealmResults
import kb.VacationListViewModel
import xa.VacationListAdapter

// The callbacks VacationListActivity hands its view model's LiveData, its colour dialog and its row menu.

private fun VacationListActivity.listViewModel() = ViewModelProvider(this)[VacationListViewModel::class.java]

/** Hands the leave types the view model reads to the handler. */
class VacationTypesObserver(private val handler: (RealmResults<VacationType>?) -> Unit) : Observer<RealmResults<VacationType>?> {
    override fun onChanged(value: RealmResults<VacationType>?) = handler(value)
}

/** The leave types read (again after each change) fill the list. */
class VacationTypesHandler(private val activity: VacationListActivity) : (RealmResults<VacationType>?) -> Unit {
    override fun invoke(types: RealmResults<VacationType>?) {
        // A null result becomes an empty list, and toList copies the results into a plain list
        // before the adapter gets them. If the adapter isn't a VacationListAdapter, nothing
        // happens.
        val binding = activity.mDataBinding as ActivityVacationListBinding
        (binding.vacationListRecyclerView.adapter as? VacationListAdapter)?.setData(types.orEmpty().toList())
    }
}

/** The colours picked in VacationColorDialog are stored on the leave type. */
class VacationColorCallback(private val activity: VacationListActivity, private val id: Int) : (Int, Int) -> Unit {
    override fun invoke(shapeColor: Int, textColor: Int) = activity.listViewModel().setColor(id, shapeColor, textColor)
}

/** A leave type's row menu: show or hide it, move it a place up or down, delete it. */
class VacationMenuItemClickListener(
    private val activity: VacationListActivity,
    private val id: Int,
    private val isVisible: Boolean
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // ViewModelProvider hands back the activity's one stored instance, so each callback
        // reaches the same view model the activity uses without keeping a reference to it.
        val viewModel = activity.listViewModel()
        // Returning false for unknown ids leaves them to other handlers; true marks the click as
        // consumed.
        when (item.itemId) {
            // isVisible is the state when the menu was built, so this item flips it.
            R.id.menuGroup_show -> viewModel.setVisible(id, !isVisible)
            // -1 moves the type one place up and 1 moves it one place down.
            R.id.menuGroup_top -> viewModel.move(id, -1)
            R.id.menuGroup_bottom -> viewModel.move(id, 1)
            R.id.menuGroup_delete -> viewModel.delete(id)
            else -> return false
        }
        return true
    }
}
