/*
 * Shows an item someone shared, either share data (mode SHARE_DATA) or a company (SHARE_COMPANY),
 * and lets the user take it for their own use or for co-work. onCreate builds the ShareViewModel
 * from the user_id and company_id extras and routes its shareData and company updates to handler
 * objects. The use and co-work buttons compare ids against 1000000 and look the company up in
 * Realm. Depending on the result, they open ShareCompanyDialog, open ShareConfirmDialog, or create
 * a co-work company at once. Dialog choices return through the ShareClickListener methods, which
 * call view-model save or overwrite methods and then moveActivity to leave for RoutingActivity or
 * MainActivity.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivityShareBinding as ShareActivityBinding
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.dialog.ConfirmDialogType
import com.syvirio.todaywork.dialog.ShareClickListener
import com.syvirio.todaywork.dialog.ShareCompanyDialog
import com.syvirio.todaywork.dialog.ShareConfirmDialog
import com.dordavel.channel.plugin.android.ChannelIO
import ib.ColorResolverHolder
import io.realm.Realm
import kb.ShareViewModel
import kb.ShareViewModelFactory
import wa.AddCompanyCallback
import wa.BaseTitleActivity
import wa.CompanyHandler
import wa.ObserverWrapper
import wa.OverwriteCompanyCallback
import wa.SaveCompanyCallback
import wa.ShareCompanyConfirmCallback
import wa.ShareDataConfirmCallback
import wa.ShareDataHandler
import wa.ShareGroupConfirmCallback

class ShareActivity : BaseTitleActivity(), ShareClickListener {
    lateinit var mViewModel: ShareViewModel

    companion object {
        const val SHARE_DATA = 0
        const val SHARE_COMPANY = 1

        const val FOR_USE = 0
        const val FOR_COWORK = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null intent and an absent extra both give -1, so the factory always receives an Int.
        val userId = intent?.getIntExtra("user_id", -1) ?: -1
        val companyId = intent?.getIntExtra("company_id", -1) ?: -1
        mViewModel = ViewModelProvider(this, ShareViewModelFactory(application, userId, companyId)).get(ShareViewModel::class.java)
        (mDataBinding as ShareActivityBinding).vm = mViewModel
        (mDataBinding as ShareActivityBinding).activity = this
        (mDataBinding as ShareActivityBinding).lifecycleOwner = this
        setProgressVisible(View.VISIBLE)

        // Each update is passed to a handler built around this activity, so the handlers can reach
        // the activity's methods and views.
        mViewModel.shareData.observe(this, ObserverWrapper(ShareDataHandler(this)))
        mViewModel.company.observe(this, ObserverWrapper(CompanyHandler(this)))
    }

    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_share
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, R.color.sub_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun pressBackButton() {
        finish()
    }

    override fun pressSaveButton() {}

    override fun onPause() {
        super.onPause()
        // The ChannelIO chat button is hidden whenever this screen pauses.
        ChannelIO.hideChannelButton()
    }

    fun onClickUseButton(mode: Int, sharedData: ShareData?, sharedCompany: CompanyListResult?) {
        // A null sharedData or a null user_company gives 0, which falls into the else branch
        // below.
        val activeUserId = sharedData?.user_company?.local_id ?: 0
        // Ids at or above 1000000 open the company dialog with its last flag false, while the
        // fallback further down passes true.
        if (activeUserId >= 1000000) {
            val dialog = ShareCompanyDialog.newInstance(mode, FOR_USE, sharedData, sharedCompany, false)
            dialog.show(supportFragmentManager, null)
        } else {
            val sharedPreferences = getSharedPreferences("common", Context.MODE_PRIVATE)
            val selfCompanyId = sharedPreferences.getInt("common_self_company_id", 0)
            val activeGroupId = sharedPreferences.getInt("common_selected_group_id", 0)

            // A confirmation is shown only when the shared company is the user's own stored
            // company and the selected group id is below 1000000. For example, self id 5, shared
            // id 5 and group 12 lead to a confirm; group 1000003 leads to the dialog instead. If
            // the company is missing from Realm, nothing is shown.
            if (sharedCompany != null && sharedCompany.id == selfCompanyId && activeGroupId < 1000000) {
                // use() closes the Realm instance when the block ends, including when it throws.
                Realm.getDefaultInstance().use {
                    val activeCompany = it.companyDao().findFirst(selfCompanyId)
                    if (activeCompany != null) {
                        ShareConfirmDialog(this, ConfirmDialogType.SHARE, activeCompany.name, sharedCompany.name, ShareGroupConfirmCallback(this, activeCompany, activeGroupId)).show()
                    }
                }
            } else {
                val dialog = ShareCompanyDialog.newInstance(mode, FOR_USE, sharedData, sharedCompany, true)
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    fun onClickCoWorkButton(mode: Int, sharedData: ShareData?, sharedCompany: CompanyListResult?) {
        // Both a null value and true skip the whole handler, so clicks do nothing until the flag
        // is explicitly false.
        if (mViewModel.isBlockCoWork.value == false) {
            if (mode == SHARE_DATA) {
                if (sharedData != null) {
                    // Local ids below 1000000 are looked up in Realm. If a company is found, the
                    // user confirms first; if none exists, a co-work company is created without
                    // asking.
                    if (sharedData.user_company.local_id >= 1000000) {
                        ShareCompanyDialog.newInstance(mode, FOR_COWORK, sharedData, sharedCompany, false)
                            .show(supportFragmentManager, null)
                    } else {
                        Realm.getDefaultInstance().use {
                            val company = it.companyDao().findFirst(sharedData.user_company.local_id)
                            if (company != null) {
                                ShareConfirmDialog(this, ConfirmDialogType.SHARE, sharedData.user_company.name, company.name, ShareDataConfirmCallback(this, sharedData)).show()
                            } else {
                                // Creation is requested, and then moveActivity finishes this
                                // screen without waiting for a result.
                                mViewModel.createCoWorkCompanyWithShareData()
                                moveActivity(FOR_COWORK)
                            }
                        }
                    }
                }
            } else {
                // Any mode other than SHARE_DATA takes the company path.
                if (sharedCompany != null) {
                    if (sharedCompany.id >= 1000000) {
                        ShareCompanyDialog.newInstance(mode, FOR_COWORK, sharedData, sharedCompany, false)
                            .show(supportFragmentManager, null)
                    } else {
                        Realm.getDefaultInstance().use {
                            val company = it.companyDao().findFirst(sharedCompany.id)
                            if (company != null) {
                                ShareConfirmDialog(this, ConfirmDialogType.SHARE, sharedCompany.name, company.name, ShareCompanyConfirmCallback(this)).show()
                            } else {
                                mViewModel.createCoWorkCompanyWithCompanyData()
                                moveActivity(FOR_COWORK)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both targets start the next screen and then finish this one. Any other value does nothing.
     * For use, the stored workplace companyId and its selected (else first) group become the
     * user's own, which home reads again (isShareSelect).
     */
    fun moveActivity(target: Int, companyId: Int = -1) {
        when (target) {
            FOR_USE -> {
                // FOR_COWORK callers leave companyId at -1. If no company matches, the preferences
                // stay unchanged, but the app still routes on.
                Realm.getDefaultInstance().use { realm ->
                    realm.companyDao().findFirst(companyId)?.let { company ->
                        val group = company.patterns.firstOrNull { it.isSelected } ?: company.patterns.firstOrNull()
                        // commit() writes synchronously, so RoutingActivity reads the new values.
                        // A company with no patterns stores group -1.
                        getSharedPreferences("common", Context.MODE_PRIVATE).edit().putInt("common_self_company_id", companyId)
                            .putInt("common_selected_group_id", group?.id ?: -1).commit()
                    }
                }
                val intent = Intent(this@ShareActivity, RoutingActivity::class.java)
                intent.putExtra("isShareSelect", true)
                startActivity(intent)
                finish()
            }
            FOR_COWORK -> {
                val intent = Intent(this@ShareActivity, MainActivity::class.java)
                intent.putExtra("isGoCoWork", true)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onClickAddCompany(shareDataId: Int, backPressTo: Int, onDone: (Int) -> (Unit)) {
        // A null mode, or any value other than SHARE_DATA, saves a new company with localId -1.
        when (mViewModel.mode.value) {
            SHARE_DATA -> mViewModel.addCompanyWithShareData(shareDataId, backPressTo, AddCompanyCallback(onDone))
            else -> mViewModel.saveCompany(-1, true, false, SaveCompanyCallback(onDone))
        }
    }

    override fun onClickOverwriteCompany(shareDataId: Int, backPressTo: Int, localId: Int, isFirst: Boolean) {
        when (mViewModel.mode.value) {
            SHARE_DATA -> mViewModel.overwriteCompanyWithShareData(shareDataId, backPressTo, localId)
            else -> mViewModel.saveCompany(localId, false, isFirst, OverwriteCompanyCallback)
        }
        // backPressTo is the navigation target and localId becomes the company for FOR_USE. Values
        // other than 0 or 1 leave this screen open.
        moveActivity(backPressTo, localId)
    }

    override fun createCompanyShareData(shareDataId: Int) {
        // Hands the share data id straight to the view model, with no dialog or navigation.
        mViewModel.createCompanyWithShareData(shareDataId)
    }
}
