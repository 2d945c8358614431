/*
 * Implemented by the activity hosting ShareCompanyDialog. The dialog casts its activity to this
 * type and calls onClickAddCompany for the new-workplace row, or onClickOverwriteCompany with the
 * chosen workplace id.
 */
package com.syvirio.todaywork.dialog

/**
 * What ShareCompanyDialog asks of ShareActivity: store the shared schedule as a new workplace
 * (onDone gets its id), over one of the user's workplaces, or under the shared id itself.
 * backPressTo is where the user goes next (ShareActivity.FOR_USE / FOR_COWORK).
 */
interface ShareClickListener {
    fun onClickAddCompany(shareDataId: Int, backPressTo: Int, onDone: (Int) -> (Unit))

    fun onClickOverwriteCompany(shareDataId: Int, backPressTo: Int, localId: Int, isFirst: Boolean)

    fun createCompanyShareData(shareDataId: Int)
}
