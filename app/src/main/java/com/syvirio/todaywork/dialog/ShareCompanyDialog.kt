/*
 * A DialogFragment whose arguments carry the share mode, the next target, the shared payload in
 * one of two forms and a selectable flag. onCreateDialog derives one shareDataId from the payload
 * the mode names. It can also read the user's workplaces from Realm, and lists a fixed
 * new-workplace row above their names. Row 0 adds the workplace and then moves on through
 * ShareActivity.moveActivity. Any other row overwrites the matching workplace.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import com.syvirio.todaywork.ShareActivity
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.realm.dao.companyDao
import io.realm.Realm

/**
 * Where a shared schedule goes: "as a new workplace", or over one of the user's own workplaces
 * (offered only when selectable). The choice goes to the ShareClickListener activity; a new one
 * closes the dialog and moves on to target (ShareActivity.FOR_USE / FOR_COWORK).
 */
class ShareCompanyDialog : DialogFragment() {
    companion object {
        fun newInstance(mode: Int, target: Int, sharedData: ShareData?, sharedCompany: CompanyListResult?, selectable: Boolean) =
            ShareCompanyDialog().apply {
                arguments = bundleOf("mode" to mode, "target" to target, "sharedData" to sharedData,
                    "sharedCompany" to sharedCompany, "selectable" to selectable)
            }
    }

    /**
     * Covers the deprecated getSerializable(String) calls below.
     */
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val target = args.getInt("target")
        val sharedData = args.getSerializable("sharedData") as? ShareData
        val sharedCompany = args.getSerializable("sharedCompany") as? CompanyListResult
        // SHARE_DATA mode takes the shared payload's local workplace id, and any other mode takes
        // the listed company's id. A missing payload or id gives -1.
        val shareDataId = if (args.getInt("mode") == ShareActivity.SHARE_DATA) sharedData?.user_company?.local_id ?: -1 else sharedCompany?.id ?: -1
        // use closes the Realm instance after the query. Only plain id and name pairs leave the
        // block, so nothing managed is read after the close. Workplaces flagged isCoworkVisible
        // are left out.
        val own = if (args.getBoolean("selectable")) Realm.getDefaultInstance().use { realm ->
            realm.companyDao().findAll().filter { !it.isCoworkVisible }.map { it.id to it.name }
        } else emptyList()
        // Row 0 is the fixed new entry, so row n maps to own[n - 1]. With own = [(3, A), (7, B)],
        // tapping row 2 overwrites id 7.
        val names = listOf(getString(R.string.share_company_new)) + own.map { it.second }
        val listener = activity as? ShareClickListener
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.share_company_title)
            .setItems(names.toTypedArray()) { _, which ->
                if (which == 0) {
                    listener?.onClickAddCompany(shareDataId, target) { id -> (activity as? ShareActivity)?.moveActivity(target, id) }
                } else {
                    listener?.onClickOverwriteCompany(shareDataId, target, own[which - 1].first, false)
                }
            }
            .create()
    }
}
