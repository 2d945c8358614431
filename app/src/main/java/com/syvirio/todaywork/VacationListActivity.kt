/*
 * Lists vacation types and routes each row action to the settings screen, a color dialog or a
 * popup menu. The view model's vacation-type list is observed and passed to VacationTypesHandler.
 * The adapter reports add, item, color and more taps back through VacationListListener. Adding and
 * editing open VacationSettingV2Activity for a result. The popup shows or hides its reorder
 * entries based on the type's sort value and the list size.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivityVacationListBinding as VacationListBinding
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import com.syvirio.todaywork.dialog.VacationColorDialog
import ib.ColorResolverHolder
import io.realm.Realm
import kb.VacationListViewModel
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.menu as MenuRes
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.R.style as StyleRes
import wa.VacationColorCallback
import wa.VacationMenuItemClickListener
import wa.VacationTypesHandler
import wa.VacationTypesObserver
import xa.VacationListAdapter
import xa.VacationListListener

class VacationListActivity : BaseTitleActivity(), VacationListListener {
    private lateinit var viewModel : VacationListViewModel
    private val vacationTypeAdapter = VacationListAdapter()
    /**
     * Set true when the settings screen is launched, and cleared again on resume or when a result
     * arrives.
     */
    private var waitingForResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(VacationListViewModel::class.java)
        viewModel.getVacationTypes().observe(this, VacationTypesObserver(VacationTypesHandler(this)))

        (mDataBinding as VacationListBinding).viewModel = viewModel

        (mDataBinding as VacationListBinding).vacationListRecyclerView.adapter = vacationTypeAdapter
        vacationTypeAdapter.setListener(this)
    }

    override fun onResume() {
        waitingForResult = false
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        waitingForResult = false
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTitleLayoutResource(): Int {
        return LayoutRes.activity_vacation_list
    }

    override fun getTitleText(): String {
        return getString(StringRes.vacation_list_title)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun pressSaveButton() {

    }

    override fun pressBackButton() {
        finish()
    }

    override fun onClickAdd() {
        waitingForResult = true

        val intent = Intent(this, VacationSettingV2Activity::class.java)
        startActivityForResult(intent, 0)
    }

    /**
     * Editing passes the type's "id". Adding omits it, so the settings screen falls back to its
     * default of -1.
     */
    override fun onClickItem(id: Int) {
        waitingForResult = true

        val intent = Intent(this, VacationSettingV2Activity::class.java)
        intent.putExtra("id", id)
        startActivityForResult(intent, 0)
    }

    /**
     * Nothing is shown when no vacation type has this id. Otherwise the dialog starts from the
     * type's current shape color, text color and name, and VacationColorCallback receives the
     * choice together with the id.
     */
    override fun onClickColor(id: Int) {
        val vacationType = viewModel.findFirst(id)

        vacationType?.let {
            VacationColorDialog
                .newInstance(0, false, true, it.shapeColor, it.textColor, it.name,
                    listener = VacationColorCallback(this, id))
                .show(supportFragmentManager, null)
        }
    }

    override fun onClickMore(view: View, id: Int, isVisible: Boolean) {
        // The themed context gives the popup the CustomMenuTheme style.
        val contextThemeWrapper = ContextThemeWrapper(this, StyleRes.CustomMenuTheme)
        val popupMenu = PopupMenu(contextThemeWrapper, view)
        menuInflater.inflate(MenuRes.menu_visible_sort_del, popupMenu.menu)

        // Falls back to 0 when the list has not loaded yet, which keeps the bottom entry hidden.
        val totalCount = viewModel.getVacationTypes().value?.size ?: 0

        // use closes the Realm instance after the block, even if the block throws. When no type
        // matches the id, every menu entry keeps its default title and visibility.
        Realm.getDefaultInstance().use { realm ->
            val type = realm.vacationTypeDao().findFirst(id)
            type?.let {
                val menu = popupMenu.menu
                menu.findItem(IdRes.menuGroup_show).title = if (isVisible) {
                    getString(StringRes.setting_hide)
                } else {
                    getString(StringRes.setting_show)
                }
                // Moving up/down is only offered where there is room to move
                menu.findItem(IdRes.menuGroup_top).isVisible = it.sort > 2
                // With 5 types, sort 2 hides the top entry and shows the bottom one (5 - 2 = 3 >
                // 1). Sort 4 shows the top entry and hides the bottom one (5 - 4 = 1). Lists of 2
                // or fewer never show the bottom entry.
                menu.findItem(IdRes.menuGroup_bottom).isVisible = totalCount > 2 && (totalCount - it.sort) > 1
            }
        }

        // The listener gets the id and the current visibility so it can act on the row that opened
        // the menu.
        popupMenu.setOnMenuItemClickListener(VacationMenuItemClickListener(this, id, isVisible))
        popupMenu.show()
    }
}
