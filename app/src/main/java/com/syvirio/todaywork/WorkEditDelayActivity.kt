/*
 * A delay-settings screen whose behaviour comes from BaseDelayActivity. It supplies the title
 * colour, layout, title text and a visible save button, and both back and save just call
 * onBackPressed.
 */
package com.syvirio.todaywork

import android.os.Bundle

import ib.ColorResolverHolder

import wa.BaseDelayActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

class WorkEditDelayActivity : BaseDelayActivity() {

    //region BaseDelayActivity

    override fun getTitleBackgroundColor(): Int =
        ColorResolverHolder.getColor(resources, ColorRes.sub_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_workedit_delay

    override fun getTitleText(): String = getString(StringRes.work_edit_delay_title)

    override fun isVisibleSaveButton(): Boolean = true

    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //endregion

    override fun pressBackButton() {
        super.onBackPressed()
    }

    override fun pressSaveButton() {
        // Save stores nothing here; it leaves the screen the same way back does.
        super.onBackPressed()
    }
}
